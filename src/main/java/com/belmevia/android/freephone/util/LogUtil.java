/*
 * Logs long text in pieces so each debug line stays within a fixed size.
 */
package com.belmevia.android.freephone.util;

import com.belmevia.lib.androidlog.Ln;

public class LogUtil {

	
	public static void logLargeMessage(String tag, String msg) {
	    final int MAX_SIZE = 2048;
	    // Chunks are [i*2048, (i+1)*2048) clipped to the length, so a 5000-character message logs
	    // 0–2048, 2048–4096 and 4096–5000.
	    for(int i = 0; i <= (msg.length() / MAX_SIZE); i++) {
	        int start = (i * MAX_SIZE);
	        int end = (i+1) * MAX_SIZE;
	        end = end > msg.length() ? msg.length() : end;
		Ln.d(tag, msg.substring(start, end));
	    }
	}

}
