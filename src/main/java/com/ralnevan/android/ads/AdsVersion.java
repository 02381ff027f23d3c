package com.ralnevan.android.ads;

/**
 * Version and build numbers.
 */
public interface AdsVersion {
	/**
	 * Format: [Major-Version].[Minor-Version].[Point-Version]
	 */
	public static final String VERSION = "2.5.2";
	
	/**
	 * Format: YYYYMMDD-HHmm
	 */
	public static final String BUILD = "20140507-1146";
}
