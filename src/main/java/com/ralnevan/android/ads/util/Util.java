package com.ralnevan.android.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's resources and package data.
 */
public final class Util {
	/**
	 * The app's string resource of that name, null when it has none.
	 */
	public static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return (id == 0) ? null : context.getResources().getString(id);
	}

	/**
	 * The app's versionName, "" when unknown.
	 */
	public static String getAppVersion(Context context) {
		try {
			String version = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return (version == null) ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
