package com.ralnevan.android.ads.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the device's identifiers.
 */
public final class DeviceDetails {
	/**
	 * The telephony device id, defaultValue when there is none or it may not be read.
	 */
	public static String getTelephonyDeviceId(Context context, String defaultValue) {
		try {
			TelephonyManager telephony =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephony.getDeviceId();
			return (deviceId == null) ? defaultValue : deviceId;
		} catch (SecurityException e) {
			return defaultValue;
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The Wi-Fi MAC address, "" when there is none.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
		String mac = (info == null) ? null : info.getMacAddress();
		return (mac == null) ? "" : mac;
	}
}
