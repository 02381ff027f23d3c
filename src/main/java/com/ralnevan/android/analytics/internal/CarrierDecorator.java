/*
 * Asks TelephonyManager for the network operator name on every event, so the carrier field follows
 * the current network rather than a value captured once.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the network operator name.
 */
final class CarrierDecorator implements EventRequestDecorator {

    @Override
    public void decorate(JSONObject request, Context context) throws JSONException {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        request.put("carrier", telephonyManager.getNetworkOperatorName());
    }
}
