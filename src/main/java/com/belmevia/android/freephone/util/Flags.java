/*
 * Tests, sets and clears bits of an int mask.
 */
package com.belmevia.android.freephone.util;

public class Flags {
	
	public static boolean isSet(int mask, int flag) {
		// True if any bit of flag is set in mask, so isSet(0b0110, 0b0101) is true.
		return (mask & flag) != 0;
	}

	public static int set(int mask, int flag) {
		return mask | flag;
	}
	
	public static int unset(int mask, int flag) {
		return mask & ~flag;
	}
}
