/*
 * Opens a connection to /events through the host connector and hands it to NetworkManager.execute
 * along with the request's JSON as UTF-8 bytes; the result is treated as the HTTP status. Both an
 * IOException and a non-2xx code become EventReportException, which AnalyticsSession logs.
 */
package com.ralnevan.android.analytics.internal;

import com.ralnevan.android.analytics.IEventReporter;
import com.ralnevan.ww.android.network.core.NetworkManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * POSTs each event request as JSON to the host's /events.
 */
final class HttpEventTransport implements EventTransport {

    private final HttpHostConnector httpHostConnector;
    private final NetworkManager networkManager;

    HttpEventTransport(HttpHostConnector httpHostConnector, NetworkManager networkManager) {
        this.httpHostConnector = httpHostConnector;
        this.networkManager = networkManager;
    }

    @Override
    public void send(JSONObject request) throws IEventReporter.EventReportException {
        int code;
        try {
            HttpURLConnection connection = httpHostConnector.openConnection("/events");
            code = networkManager.execute(connection, request.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IEventReporter.EventReportException("Error sending event", e);
        }
        // Integer division keeps only the hundreds digit, so codes 200 to 299 pass, while 304 or
        // 500 throw.
        if (code / 100 != 2) {
            throw new IEventReporter.EventReportException("Event refused: HTTP " + code);
        }
    }
}
