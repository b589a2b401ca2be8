// Stand-in for the SDK's logging helper: printf-style messages written through android.util.Log.
package com.belmevia.lib.androidlog;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * d/w/e(tag, format, args): the message is String.format(format, args). Without args the text is
 * logged as it is (it may hold a literal '%'); a format that does not fit its args is logged raw,
 * followed by the args.
 */
public class Ln {
	private static volatile boolean __enabled = true;

	public static void enableLogging(boolean enable) {
		__enabled = enable;
	}

	public static void d(String tag, String format, Object... args) {
		if (__enabled) {
			Log.d(tag, format(format, args));
		}
	}

	public static void w(String tag, String format, Object... args) {
		if (__enabled) {
			Log.w(tag, format(format, args));
		}
	}

	public static void e(String tag, String format, Object... args) {
		if (__enabled) {
			Log.e(tag, format(format, args));
		}
	}

	private static String format(String format, Object[] args) {
		if (args == null || args.length == 0) {
			return String.valueOf(format);
		}
		try {
			return String.format(format, args);
		} catch (IllegalFormatException e) {
			return format + " " + Arrays.toString(args);
		}
	}
}
