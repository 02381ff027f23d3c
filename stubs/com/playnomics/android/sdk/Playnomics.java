/*
 * Each static method logs one debug line; activities are ignored and no placement is loaded or
 * shown.
 */
package com.playnomics.android.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Playnomics ad SDK: each call is only logged, with its arguments.
 */
public final class Playnomics {
	private Playnomics() {
	}

	public static void start(Activity activity, long appId) {
		Log.d("Playnomics", "start " + appId);
	}

	public static void preloadPlacements(String placementName) {
		Log.d("Playnomics", "preloadPlacements " + placementName);
	}

	public static void showPlacement(String placementName, Activity activity) {
		Log.d("Playnomics", "showPlacement " + placementName);
	}

	public static void onActivityResumed(Activity activity) {
		Log.d("Playnomics", "onActivityResumed");
	}

	public static void onActivityPaused(Activity activity) {
		Log.d("Playnomics", "onActivityPaused");
	}
}
