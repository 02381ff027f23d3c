/*
 * Starts a session with user id 0 and no session token, so its events carry no user fields until
 * login succeeds.
 */
package com.ralnevan.android.analytics.internal;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A session that starts logged out.
 */
final class AnonymousAnalyticsSession extends AnalyticsSession {

    AnonymousAnalyticsSession(ExecutorService executor, EventTransport transport,
            List<EventRequestDecorator> reporters, String pageId, String webviewBaseUrl,
            Context context) {
        super(executor, transport, reporters, 0, null, pageId, context);
    }
}
