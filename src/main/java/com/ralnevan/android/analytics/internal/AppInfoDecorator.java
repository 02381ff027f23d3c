/*
 * Copies four values fixed at construction onto every request under the keys region_code,
 * client_id, client_version and ndk_version, and reads nothing from the context.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the app's region and client package details.
 */
final class AppInfoDecorator implements EventRequestDecorator {

    private final String regionCode;
    private final String miniPackageClientId;
    private final String miniPackageVersion;
    private final String ndkVersion;

    AppInfoDecorator(String regionCode, String miniPackageClientId, String miniPackageVersion,
            String ndkVersion) {
        this.regionCode = regionCode;
        this.miniPackageClientId = miniPackageClientId;
        this.miniPackageVersion = miniPackageVersion;
        this.ndkVersion = ndkVersion;
    }

    @Override
    public void decorate(JSONObject request, Context context) throws JSONException {
        // In org.json, put with a null value removes the key, so a value passed to the constructor
        // as null leaves that field out of every request.
        request.put("region_code", regionCode);
        request.put("client_id", miniPackageClientId);
        request.put("client_version", miniPackageVersion);
        request.put("ndk_version", ndkVersion);
    }
}
