// Stand-in for the SDK's cache manager: a singleton nothing in the app calls into.
package com.belmevia.sdk.lib.core.cache;

public class CacheManager {
	private static final CacheManager INSTANCE = new CacheManager();

	public static CacheManager instance() {
		return INSTANCE;
	}
}
