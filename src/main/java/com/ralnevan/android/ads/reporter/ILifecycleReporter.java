/*
 * Declares one callback per Activity lifecycle stage, each given the activity and the per-install
 * AtlData so a reporter can read or store values across launches.
 */
package com.ralnevan.android.ads.reporter;

import android.app.Activity;

import com.ralnevan.android.ads.AtlData;

/**
 * Receives the activity's lifecycle calls.
 */
public interface ILifecycleReporter {
	void onCreate(Activity activity, AtlData atlData);

	void onStart(Activity activity, AtlData atlData);

	void onStop(Activity activity, AtlData atlData);

	void onDestroy(Activity activity, AtlData atlData);

	void onRestart(Activity activity, AtlData atlData);

	void onResume(Activity activity, AtlData atlData);

	void onPause(Activity activity, AtlData atlData);
}
