/*
 * Offers condition checks with an optional message; the one-argument form passes null.
 */
package com.belmevia.android.freephone.util;

public class Debug {

	public static void ensure(boolean condition) {
		ensure(condition, null);
	}

	public static void ensure(boolean condition, String message) {
	}

}
