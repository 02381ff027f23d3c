package com.ralnevan.android.analytics.internal;

import com.ralnevan.android.analytics.IEventReporter;

/**
 * An event reporter for one page, anonymous or logged in.
 */
public interface IEventReporterSession extends IEventReporter {

    void login(long userId, String sessionToken) throws AlreadyLoggedInException;

    void logout() throws IEventReporter.EventReportException;

    static class AlreadyLoggedInException extends Exception {
        public AlreadyLoggedInException(String message) {
            super(message);
        }
    }
}
