/*
 * Declares reporting of a named event with a parameter map, which fails with the nested checked
 * EventReportException that carries a message and optionally a cause.
 */
package com.ralnevan.android.analytics;

import java.util.Map;

/**
 * Reports analytics events.
 */
public interface IEventReporter {

    void reportEvent(String eventName, Map<String, ?> params) throws EventReportException;

    static class EventReportException extends Exception {
        public EventReportException(String message) {
            super(message);
        }

        public EventReportException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
