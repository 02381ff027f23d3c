/*
 * Stamps each request with the device's wall-clock time in epoch milliseconds at decoration,
 * before it is queued for sending.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the client time in milliseconds.
 */
final class TimeDecorator implements EventRequestDecorator {

    @Override
    public void decorate(JSONObject request, Context context) throws JSONException {
        request.put("client_time", System.currentTimeMillis());
    }
}
