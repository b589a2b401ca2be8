// Stand-in for the Flurry analytics library: reports nothing anywhere, it writes what it is given to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Sessions are counted (start adds one, end takes one off). With logging enabled, each session
 * change, event (if event logging is on) and error is written to the log at the set level.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private static int __sessions;
	private static boolean __logEnabled;
	private static boolean __logEvents;
	private static int __logLevel = Log.WARN;
	private static boolean __reportLocation = true;

	public static synchronized void onStartSession(Context context, String apiKey) {
		__sessions++;
		log("session started, key " + apiKey + ", open sessions: " + __sessions + ", location: " + __reportLocation);
	}

	public static synchronized void onEndSession(Context context) {
		if (__sessions > 0) {
			__sessions--;
		}
		log("session ended, open sessions: " + __sessions);
	}

	public static void onEvent(String eventId) {
		onEvent(eventId, null);
	}

	public static synchronized void onEvent(String eventId, Map<String, String> params) {
		if (__logEvents) {
			log("event " + eventId + (params == null ? "" : " " + params));
		}
	}

	public static synchronized void onError(String errorId, String message, String errorClass) {
		log("error " + errorId + " (" + errorClass + "): " + message);
	}

	public static synchronized void setLogEnabled(boolean enabled) {
		__logEnabled = enabled;
	}

	public static synchronized void setLogEvents(boolean logEvents) {
		__logEvents = logEvents;
	}

	public static synchronized void setLogLevel(int level) {
		__logLevel = level;
	}

	public static synchronized void setReportLocation(boolean report) {
		__reportLocation = report;
	}

	private static void log(String msg) {
		if (__logEnabled) {
			Log.println(__logLevel, TAG, msg);
		}
	}
}
