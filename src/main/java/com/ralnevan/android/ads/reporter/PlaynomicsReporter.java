/*
 * Starts Playnomics for the host activity and shows an "appStart" placement, then maps activity
 * lifecycle callbacks onto the SDK's resumed and paused notices. configure must load a numeric app
 * id from resources before onCreate parses it.
 */
package com.ralnevan.android.ads.reporter;

import android.app.Activity;
import android.content.Context;

import com.ralnevan.android.ads.AtlData;
import com.ralnevan.android.ads.log.AtlLogImpl;
import com.ralnevan.android.ads.log.IAtlLogger;
import com.ralnevan.android.ads.util.Util;
import com.playnomics.android.sdk.Playnomics;

import java.util.Locale;

public final class PlaynomicsReporter implements IAdvertiser,
												 ILifecycleReporter {
	 private static final String TAG = "PlaynomicsReporter";
	 /**
	  * Kept as resource text; onCreate parses it to a long.
	  */
	 private String mAppId = null;
	
	@Override
	public boolean configure(Context context, boolean enableLoggingIfAvailable,
			boolean enableDebugModeIfAvailable) {
		// read parameters from resources
		this.mAppId = Util.getString(context, "_ad_PlaynomicsAppId");
		
		final AtlLogImpl log = AtlLogImpl.getInstance();
		boolean isConfigSuccessful = true;
	
		if (this.mAppId == null) {
			log.log(IAtlLogger.MessageType.ConfigProblem, TAG,
					"App ID is missing from resources");
			isConfigSuccessful = false;
		} else {
			log.log(IAtlLogger.MessageType.ConfigData, TAG,
					String.format(Locale.getDefault(), "App ID: %s", this.mAppId));
		}
		return isConfigSuccessful;	
	}

	@Override
	public void onCreate(Activity activity, AtlData atlData) {
		// Long.parseLong throws NumberFormatException for non-numeric text, and configure only
		// checks for null, so the resource must hold a decimal number: "12345" becomes 12345L.
		long appId = Long.parseLong(this.mAppId);
		Playnomics.start(activity, appId);
		// The placement is preloaded and then shown under the same name, "appStart".
		Playnomics.preloadPlacements("appStart");
		Playnomics.showPlacement("appStart", activity);
	}

	@Override
	public void onStart(Activity activity, AtlData atlData) {
		// onStart and onResume both report the activity as resumed; onStop and onPause both report
		// it as paused.
		final AtlLogImpl log = AtlLogImpl.getInstance();

		log.log(IAtlLogger.MessageType.GeneralDebug, TAG,
				"Call onStart()");
		Playnomics.onActivityResumed(activity);
	}

	@Override
	public void onStop(Activity activity, AtlData atlData) {
		final AtlLogImpl log = AtlLogImpl.getInstance();

		log.log(IAtlLogger.MessageType.GeneralDebug, TAG,
				"Call onStop()");
		Playnomics.onActivityPaused(activity);
	}

	@Override
	public void onDestroy(Activity activity, AtlData atlData) {
		// Only logs; no SDK call is made here.
		final AtlLogImpl log = AtlLogImpl.getInstance();

		log.log(IAtlLogger.MessageType.GeneralDebug, TAG,
				"Call onDestroy()");


	}

	@Override
	public void onRestart(Activity activity, AtlData atlData) {
		
	}

	@Override
	public void onResume(Activity activity, AtlData atlData) {
		Playnomics.onActivityResumed(activity);


	}

	@Override
	public void onPause(Activity activity, AtlData atlData) {
		
		Playnomics.onActivityPaused(activity);
	}

	@Override
	public boolean isLoggingEnabled() {
		return false;
	}

	@Override
	public String getInfoString(boolean includeVersion) {
        return (includeVersion) ? "Playnomics (1.2.2)" : "Playnomics";
	}
	
}
