/*
 * Looks up resource ids by type and name in the SDK context's package, and maps counts to quantity
 * classes.
 */
package com.belmevia.android.freephone.util;

import com.belmevia.sdk.pub.core.C2CallSdk;

public class ResourceUtil {

	public static int getId(String name) {
		return getResource("id", name);
	}

	public static int getColor(String name) {
		return getResource("color", name);
	}

	public static int getString(String name) {
		return getResource("string", name);
	}

	/**
	 * getIdentifier returns 0 when no resource of that type and name exists.
	 */
	public static int getResource(String classname, String resName) {
		String basePackageName = C2CallSdk.instance().getContext()
				.getPackageName();
		int res = C2CallSdk.instance().getContext().getResources()
				.getIdentifier(resName, classname, basePackageName);

		return res;
	}
	
	/**
	 * Clamps a count to 0, 1 or 2. Zero or negative gives 0, one gives 1, and anything larger,
	 * such as 7, gives 2.
	 */
	public static int toQuantity(long count) {
		if(count <= 0)
			return 0;
		else if(count == 1)
			return 1;
		else
			return 2;
	}
	
}
