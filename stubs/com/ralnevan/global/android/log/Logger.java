package com.ralnevan.global.android.log;

import android.util.Log;

/**
 * Stand-in for the company's shared log: errors go to android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
