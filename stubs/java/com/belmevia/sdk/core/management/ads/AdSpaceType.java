// Stand-in for the vendor SDK's ad space kinds (where an ad space shows its banner).
package com.belmevia.sdk.core.management.ads;

public enum AdSpaceType {
	AS_BANNER_TOP,
	AS_BANNER_BOTTOM,
	AS_UNKNOWN;

	/** The type named by s (constant name, any case); AS_UNKNOWN for anything else. */
	public static AdSpaceType create(String s) {
		for (AdSpaceType t : values()) {
			if (t.name().equalsIgnoreCase(s)) {
				return t;
			}
		}
		return AS_UNKNOWN;
	}
}
