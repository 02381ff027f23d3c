/*
 * Builds one JSON request per event on the caller's thread, runs it through each decorator in list
 * order, then hands it to the executor so the transport sends it later; a send failure is only
 * logged and never reaches the caller. The user id and session token go into the request only
 * while a token is held, and login and logout switch that state. All three methods are
 * synchronized, so an event is never built halfway through a login or logout.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;

import com.ralnevan.global.android.log.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds each event's request, with the user while logged in, has the decorators add to it in
 * order and sends it on the executor.
 */
abstract class AnalyticsSession implements IEventReporterSession {

    private final ExecutorService executor;
    private final EventTransport transport;
    private final List<EventRequestDecorator> reporters;
    private final String pageId;
    private final Context context;
    /**
     * This value is only sent while sessionToken is non-null, and logout resets it to 0.
     */
    private long userId;
    private String sessionToken;

    AnalyticsSession(ExecutorService executor, EventTransport transport,
            List<EventRequestDecorator> reporters, long userId, String sessionToken, String pageId,
            Context context) {
        this.executor = executor;
        this.transport = transport;
        this.reporters = reporters;
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.pageId = pageId;
        this.context = context;
    }

    @Override
    public synchronized void reportEvent(String eventName, Map<String, ?> params)
            throws EventReportException {
        final JSONObject request = new JSONObject();
        try {
            request.put("event", eventName);
            request.put("page_id", pageId);
            // A null map sends an empty params object, so the key is always present.
            request.put("params", (params == null) ? new JSONObject() : new JSONObject(params));
            if (sessionToken != null) {
                request.put("user_id", userId);
                request.put("session_token", sessionToken);
            }
            // Decorators run in list order and a later put replaces an earlier key; a
            // JSONException from any of them aborts the event before anything is queued.
            for (EventRequestDecorator reporter : reporters) {
                reporter.decorate(request, context);
            }
        } catch (JSONException e) {
            throw new EventReportException("Error building event request", e);
        }
        // The request is complete before it is queued, so a later login or logout does not change
        // an event that is already waiting to be sent.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    transport.send(request);
                } catch (EventReportException e) {
                    Logger.error("AnalyticsSession", "Error sending event", e);
                }
            }
        });
    }

    @Override
    public synchronized void login(long userId, String sessionToken)
            throws AlreadyLoggedInException {
        if (this.sessionToken != null) {
            throw new AlreadyLoggedInException("Already logged in as user " + this.userId);
        }
        this.userId = userId;
        this.sessionToken = sessionToken;
    }

    @Override
    public synchronized void logout() throws EventReportException {
        if (this.sessionToken == null) {
            throw new EventReportException("Not logged in");
        }
        this.userId = 0;
        this.sessionToken = null;
    }
}
