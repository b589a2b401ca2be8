// Stand-in for an obfuscated SDK class: turns a stack trace into text.
package com.belmevia.sdk.lib.p.g;

public class an {
	/**
	 * Frames from start on, one "Class.method:line" per entry, each followed by a blank line. With a
	 * non-empty interest, frames before the first one containing it are left out (marked once with
	 * " ... " when the start frame is among them). A start past the end gives a message instead.
	 */
	public static String a(StackTraceElement[] trace, int start, String interest) {
		if (start > trace.length - 1) {
			return "stack trace: invalid start " + start + " / " + (trace.length - 1);
		}
		StringBuilder b = new StringBuilder();
		boolean found = interest == null || interest.length() == 0;
		for (int i = start; i < trace.length; i++) {
			String line = trace[i].getClassName() + "." + trace[i].getMethodName() + ":" + trace[i].getLineNumber() + "\n\n";
			found = found || line.contains(interest);
			if (found) {
				b.append(line);
			} else if (i == start) {
				b.append(" ... ");
			}
		}
		return b.toString();
	}
}
