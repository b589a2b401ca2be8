package com.belmevia.android.freephone.util;

import java.util.regex.Pattern;

/**
 * String checks used across the app.
 */
public class Str {
	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
	// A phone number as typed (PinCallFragment converts it to E.164 afterwards): an optional "+", then digits and
	// the separators space ( ) / . -, at least one digit.
	private static final Pattern PHONENUMBER = Pattern.compile("^\\+?[ ()/.-]*[0-9][0-9 ()/.-]*$");

	/**
	 * True if any of the values is null or empty.
	 */
	public static boolean isEmpty(String... values) {
		for (String s : values) {
			if (s == null || s.length() == 0)
				return true;
		}
		return false;
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static boolean isPhonenumber(String s) {
		return s != null && PHONENUMBER.matcher(s).matches();
	}

	public static boolean isPositiveInteger(String s) {
		return s != null && s.matches("[0-9]+") && !s.matches("0+");
	}

	public static String toSafeString(String s) {
		return s == null ? "" : s;
	}
}
