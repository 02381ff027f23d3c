package com.ralnevan.android.analytics.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds its fields to an event request.
 */
interface EventRequestDecorator {

    void decorate(JSONObject request, Context context) throws JSONException;
}
