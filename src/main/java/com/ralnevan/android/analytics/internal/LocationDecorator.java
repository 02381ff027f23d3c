/*
 * Asks LocationManager for the network provider's last cached fix on every event and never
 * requests a new one.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the last known network location, when there is one and it may be read.
 */
final class LocationDecorator implements EventRequestDecorator {

    @Override
    public void decorate(JSONObject request, Context context) throws JSONException {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location;
        // Without location permission the call throws, and the request goes out without
        // coordinates.
        try {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return;
        }
        // Having no cached fix also leaves latitude and longitude out rather than sending zeros.
        if (location != null) {
            request.put("latitude", location.getLatitude());
            request.put("longitude", location.getLongitude());
        }
    }
}
