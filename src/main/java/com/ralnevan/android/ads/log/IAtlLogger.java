/*
 * Declares one log call that takes a message type, a tag and the text.
 */
package com.ralnevan.android.ads.log;

/**
 * The library's log.
 */
public interface IAtlLogger {
	enum MessageType {
		ConfigProblem, ConfigData, Event, GeneralDebug
	}

	void log(MessageType type, String tag, String message);
}
