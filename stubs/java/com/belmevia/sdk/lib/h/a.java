// Stand-in for an obfuscated SDK class: holds the SDK's analytics switch.
package com.belmevia.sdk.lib.h;

public class a {
	/** Analytics on: Flurry sessions, events and errors are reported only while this is true. */
	public static boolean d = true;
}
