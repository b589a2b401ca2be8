// Stand-in for the vendor SDK's affiliate data: the affiliate's ad network ids, kept in the app's storage.
package com.belmevia.sdk.core.management.affiliate;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevia.sdk.core.management.ads.AdNetworkType;
import com.belmevia.sdk.pub.core.C2CallSdk;

/**
 * The ids live in the SharedPreferences file "sc_affiliate", one string per AdNetworkType name. A
 * network is ready when the SDK is initialised and an id is stored for it.
 */
public class AffiliateManager {
	private static final AffiliateManager INSTANCE = new AffiliateManager();

	public static AffiliateManager instance() {
		return INSTANCE;
	}

	public boolean isAdNetworIdReady(AdNetworkType type) {
		SharedPreferences prefs = prefs();
		return prefs != null && prefs.contains(type.name());
	}

	/** The stored id, or defaultId when there is none. */
	public String getAdNetworkId(AdNetworkType type, String defaultId) {
		SharedPreferences prefs = prefs();
		return prefs == null ? defaultId : prefs.getString(type.name(), defaultId);
	}

	private static SharedPreferences prefs() {
		Context ctx = C2CallSdk.context();
		return ctx == null ? null : ctx.getSharedPreferences("sc_affiliate", Context.MODE_PRIVATE);
	}
}
