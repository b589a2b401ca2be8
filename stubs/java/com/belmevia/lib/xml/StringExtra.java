// Stand-in for the SDK's string helper.
package com.belmevia.lib.xml;

public class StringExtra {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
