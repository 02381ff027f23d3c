/*
 * Each setter here only logs its argument under the tag Chartboost.
 */
package com.chartboost.sdk;

import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

/**
 * Stand-in for the Chartboost SDK's preferences: each call is only logged.
 */
public final class CBPreferences {
	private static final CBPreferences INSTANCE = new CBPreferences();

	public static CBPreferences getInstance() {
		return INSTANCE;
	}

	public void setImpressionsUseActivities(boolean useActivities) {
		Log.d("Chartboost", "setImpressionsUseActivities " + useActivities);
	}

	public void setAnimationsOff(boolean animationsOff) {
		Log.d("Chartboost", "setAnimationsOff " + animationsOff);
	}

	public void setLoggingLevel(CBLogging.Level level) {
		Log.d("Chartboost", "setLoggingLevel " + level);
	}
}
