/*
 * Starts a session holding the given user id and token; with a non-null token, its events carry
 * both at once and login throws until logout.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A session that starts logged in.
 */
final class LoggedInAnalyticsSession extends AnalyticsSession {

    LoggedInAnalyticsSession(ExecutorService executor, EventTransport transport,
            List<EventRequestDecorator> reporters, long userId, String sessionToken, String pageId,
            String webviewBaseUrl, Context context) {
        super(executor, transport, reporters, userId, sessionToken, pageId, context);
    }
}
