package com.ralnevan.android;

import org.robolectric.shadows.ShadowLog;

public final class LogWait {
    /** Whether a line of the tag contains the text within ten seconds. */
    public static boolean logged(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            if (ShadowLog.getLogsForTag(tag).toString().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
