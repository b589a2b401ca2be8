// Stand-in for the Flurry analytics library: reports nothing anywhere, it records what it is given and writes it to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sessions are counted (start adds one, end takes one off). Each session change, event and error
 * is kept in the record; with logging enabled it is also written to the log at the set level
 * (events only if event logging is on).
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private static int __sessions;
	private static boolean __logEnabled;
	private static boolean __logEvents;
	private static int __logLevel = Log.WARN;
	private static boolean __reportLocation = true;
	private static final List<String> __record = new ArrayList<String>();

	public static synchronized void onStartSession(Context context, String apiKey) {
		__sessions++;
		record("session started, key " + apiKey + ", open sessions: " + __sessions + ", location: " + __reportLocation);
	}

	public static synchronized void onEndSession(Context context) {
		if (__sessions > 0) {
			__sessions--;
		}
		record("session ended, open sessions: " + __sessions);
	}

	public static void onEvent(String eventId) {
		onEvent(eventId, null);
	}

	public static synchronized void onEvent(String eventId, Map<String, String> params) {
		String msg = "event " + eventId + (params == null ? "" : " " + params);
		__record.add(msg);
		if (__logEvents) {
			log(msg);
		}
	}

	public static synchronized void onError(String errorId, String message, String errorClass) {
		record("error " + errorId + " (" + errorClass + "): " + message);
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

	/** What it was given so far, oldest first: "session started, key ...", "event ...", "error ...". */
	public static synchronized List<String> getRecord() {
		return new ArrayList<String>(__record);
	}

	private static void record(String msg) {
		__record.add(msg);
		log(msg);
	}

	private static void log(String msg) {
		if (__logEnabled) {
			Log.println(__logLevel, TAG, msg);
		}
	}
}
