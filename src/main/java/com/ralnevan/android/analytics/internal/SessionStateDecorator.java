package com.ralnevan.android.analytics.internal;

import android.content.Context;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the session's id and the event's sequence number in the session, from 1.
 */
final class SessionStateDecorator implements EventRequestDecorator {

    private final String sessionId = UUID.randomUUID().toString();

    private int sequence;

    @Override
    public void decorate(JSONObject request, Context context) throws JSONException {
        request.put("session_id", sessionId);
        request.put("sequence", ++sequence);
    }
}
