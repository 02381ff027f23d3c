package com.ralnevan.android.ads.reporter;

import android.content.Context;

/**
 * An advertiser configured from the app's string resources.
 */
public interface IAdvertiser {
	/**
	 * Reads the advertiser's values from the app's resources; false when one is missing.
	 */
	boolean configure(Context context, boolean enableLoggingIfAvailable,
			boolean enableDebugModeIfAvailable);

	boolean isLoggingEnabled();

	String getInfoString(boolean includeVersion);
}
