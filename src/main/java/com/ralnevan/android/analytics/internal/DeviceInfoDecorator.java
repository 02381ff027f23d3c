/*
 * Adds the OS release, the device model and the Android id to every request; the Build fields are
 * static, and the id is cached per instance.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the OS version, device model and Android id.
 */
final class DeviceInfoDecorator implements EventRequestDecorator {

    private final String androidId;

    DeviceInfoDecorator(Context context) {
        // The id is read once here, so this instance never sees a later change to the secure
        // setting.
        this.androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void decorate(JSONObject request, Context context) throws JSONException {
        request.put("os_version", Build.VERSION.RELEASE);
        request.put("device_model", Build.MODEL);
        request.put("android_id", androidId);
    }
}
