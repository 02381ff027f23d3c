package com.ralnevan.android.ads.log;

import android.util.Log;

/**
 * Writes to android.util.Log: configuration problems as warnings, the rest as debug lines.
 */
public final class AtlLogImpl implements IAtlLogger {
	private static final AtlLogImpl INSTANCE = new AtlLogImpl();

	private AtlLogImpl() {
	}

	public static AtlLogImpl getInstance() {
		return INSTANCE;
	}

	@Override
	public void log(MessageType type, String tag, String message) {
		if (type == MessageType.ConfigProblem) {
			Log.w(tag, type + ": " + message);
		} else {
			Log.d(tag, type + ": " + message);
		}
	}
}
