// Stand-in for the SDK's SIP stack logger: only the debug switch the app sets.
package com.actai.logger;

public class SipLogger {
	private static volatile boolean __debug;

	public static void enableDebug(boolean enable) {
		__debug = enable;
	}
}
