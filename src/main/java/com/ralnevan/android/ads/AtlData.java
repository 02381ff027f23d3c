package com.ralnevan.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The library's per-install data, kept in the app's SharedPreferences.
 */
public final class AtlData {
	private static final String PREFS_NAME = "AtlData";
	private static final String INSTALL_REFERRER = "installReferrer";
	private static final String CUSTOM_DATA_PREFIX = "custom.";

	private final SharedPreferences mPrefs;

	public AtlData(Context context) {
		this.mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Keeps the install referrer as Play hands it in, URL-encoded. */
	public void setInstallReferrer(String installReferrer) {
		this.mPrefs.edit().putString(INSTALL_REFERRER, installReferrer).commit();
	}

	/** The install referrer URL-decoded, "" when there is none. */
	public String getDecodedInstallReferrer() {
		try {
			return URLDecoder.decode(this.mPrefs.getString(INSTALL_REFERRER, ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The value a reporter keeps under its id, null when none. */
	public String getCustomData(String id) {
		return this.mPrefs.getString(CUSTOM_DATA_PREFIX + id, null);
	}

	public void setCustomData(String id, String value) {
		this.mPrefs.edit().putString(CUSTOM_DATA_PREFIX + id, value).commit();
	}
}
