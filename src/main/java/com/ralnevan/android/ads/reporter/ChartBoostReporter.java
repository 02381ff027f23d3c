/*
 * Shows a Chartboost interstitial when the host activity is created, and forwards stop and destroy
 * to the Chartboost SDK. configure reads the app id and signature from resources. onCreate then
 * fetches the shared Chartboost instance, sets its preferences, starts a session and shows an ad.
 * onStop and onDestroy use the instance stored by onCreate, so onCreate must run before them.
 */
package com.ralnevan.android.ads.reporter;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.chartboost.sdk.CBPreferences;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.ralnevan.android.ads.AtlData;
import com.ralnevan.android.ads.log.AtlLogImpl;
import com.ralnevan.android.ads.log.IAtlLogger;
import com.ralnevan.android.ads.util.Util;

import java.util.Locale;

/**
 * The Chartboost reporter.
 *
 */
public final class ChartBoostReporter implements IAdvertiser, ILifecycleReporter {
	private static final String TAG = "ChartBoostReporter";
	 
	/**
	 * Assigned only in onCreate and null before it.
	 */
	private Chartboost mChartboost = null;
	private String mAppId = null;
	private String mAppSignature = null;

	@Override
	public boolean configure(Context context, boolean enableLoggingIfAvailable,
			boolean enableDebugModeIfAvailable) {

		// read parameters from resources
		this.mAppId = Util.getString(context, "_ad_ChartBoostAppId");
		this.mAppSignature = Util.getString(context,
				"_ad_ChartBoostAppSignature");

		Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		final AtlLogImpl log = AtlLogImpl.getInstance();
		boolean isConfigSuccessful = true;

		// Both values are required. Each missing one is logged on its own before failing, so a
		// config lacking both produces two problem entries.
		if (this.mAppId == null || this.mAppSignature == null) {
			if (this.mAppId == null) {
				log.log(IAtlLogger.MessageType.ConfigProblem, TAG,
						"App ID is missing from resources");
			}

			if (this.mAppSignature == null) {
				log.log(IAtlLogger.MessageType.ConfigProblem, TAG,
						"App signature is missing from resources");
			}

			isConfigSuccessful = false;
		} else {
			log.log(IAtlLogger.MessageType.ConfigData, TAG,
					String.format(Locale.getDefault(), "App ID: %s", this.mAppId));
			log.log(IAtlLogger.MessageType.ConfigData, TAG,
					String.format(Locale.getDefault(), "App Signature: %s",
							this.mAppSignature));
		}

		return isConfigSuccessful;
	}

	@Override
	public void onCreate(Activity activity,
			AtlData atlData) {
		final AtlLogImpl log = AtlLogImpl.getInstance();

		log.log(IAtlLogger.MessageType.Event, TAG,
				"Create and start session.");

		mChartboost = Chartboost.sharedChartboost();

	    // Set before the SDK's onCreate so they apply to the session started below: impressions
	    // tied to activities, animations off, and SDK logging at its most verbose level.
	    CBPreferences.getInstance().setImpressionsUseActivities(true);
		CBPreferences.getInstance().setAnimationsOff(true); 
		CBPreferences.getInstance().setLoggingLevel(CBLogging.Level.ALL);

		// Runs in lifecycle order: SDK onCreate with id and signature, then onStart, then
		// startSession, and only then showInterstitial.
		this.mChartboost.onCreate(activity, this.mAppId, this.mAppSignature, null);
		this.mChartboost.onStart(activity);
		this.mChartboost.startSession();

		log.log(IAtlLogger.MessageType.Event, TAG,
				"showInterstitial");
		this.mChartboost.showInterstitial();

	}

	/**
	 * Does nothing because the SDK's onStart is already called from onCreate; onRestart, onResume
	 * and onPause also do nothing.
	 */
	@Override
	public void onStart(Activity activity, AtlData atlData) {
	}

	@Override
	public void onStop(Activity activity, AtlData atlData) {
		final AtlLogImpl log = AtlLogImpl.getInstance();

		log.log(IAtlLogger.MessageType.GeneralDebug, TAG,
				"Call onStop()");

		// Uses the instance stored by onCreate.
		this.mChartboost.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity, AtlData atlData) {
		final AtlLogImpl log = AtlLogImpl.getInstance();

		log.log(IAtlLogger.MessageType.GeneralDebug, TAG,
				"Call onDestroy()");

		this.mChartboost.onDestroy(activity);
	}

	@Override
	public void onRestart(Activity activity, AtlData atlData) {
	}

	@Override
	public void onResume(Activity activity, AtlData atlData) {

	}

	@Override
	public void onPause(Activity activity, AtlData atlData) {
	}

	@Override
	public boolean isLoggingEnabled() {
		return false;
	}

	@Override
	public String getInfoString(boolean includeVersion) {
		return (includeVersion) ? "ChartBoost (4.0.0)" : "ChartBoost";
	}

}
