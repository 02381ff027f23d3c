/*
 * Hands out one shared instance whose instance methods each log one debug line, ignoring
 * activities and delegate.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ad SDK: each call is only logged, with its arguments.
 */
public final class Chartboost {
	private static final Chartboost INSTANCE = new Chartboost();

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d("Chartboost", "onCreate " + appId + " " + appSignature);
	}

	public void onStart(Activity activity) {
		Log.d("Chartboost", "onStart");
	}

	public void startSession() {
		Log.d("Chartboost", "startSession");
	}

	public void showInterstitial() {
		Log.d("Chartboost", "showInterstitial");
	}

	public void onStop(Activity activity) {
		Log.d("Chartboost", "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d("Chartboost", "onDestroy");
	}
}
