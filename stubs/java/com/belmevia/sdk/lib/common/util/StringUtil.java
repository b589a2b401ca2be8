// Stand-in for the SDK's string helper.
package com.belmevia.sdk.lib.common.util;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
