// Stand-in for the vendor SDK's Validate: argument checks that throw IllegalArgumentException.
package com.belmevia.sdk.pub.util;

public class Validate {

	public static void notNull(Object o, String message) {
		if (o == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void notBlank(String s, String message) {
		if (s == null || s.trim().length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}
}
