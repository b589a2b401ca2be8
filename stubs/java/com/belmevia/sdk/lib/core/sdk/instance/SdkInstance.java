// Stand-in for the SDK's instance holder: a singleton nothing in the app calls into.
package com.belmevia.sdk.lib.core.sdk.instance;

public class SdkInstance {
	private static final SdkInstance INSTANCE = new SdkInstance();

	public static SdkInstance instance() {
		return INSTANCE;
	}
}
