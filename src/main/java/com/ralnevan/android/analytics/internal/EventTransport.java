package com.ralnevan.android.analytics.internal;

import com.ralnevan.android.analytics.IEventReporter;

import org.json.JSONObject;

/**
 * Sends an event request to the analytics server.
 */
interface EventTransport {

    void send(JSONObject request) throws IEventReporter.EventReportException;
}
