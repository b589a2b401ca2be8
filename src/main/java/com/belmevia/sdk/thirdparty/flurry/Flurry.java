/*
 * Static entry point the app calls for Flurry analytics and ads, delegating to one
 * DefaultFlurryProvider held as an IFlurry. The Flurry key comes from AffiliateManager and is read
 * in the static initializer and again in initID. Sessions start only once that key is stored and
 * AffiliateManager reports it ready. Session, event and error calls are also gated on a.d, and a
 * counter of starts minus ends is kept for logging. Banner and interstitial calls go straight to
 * the provider, which does its own availability check.
 */
package com.belmevia.sdk.thirdparty.flurry;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.core.management.ads.AdNetworkType;
import com.belmevia.sdk.core.management.ads.AdSpaceId;
import com.belmevia.sdk.core.management.affiliate.AffiliateManager;
import com.belmevia.sdk.core.management.affiliate.data.AdSpace;
import com.belmevia.sdk.lib.h.a;
import com.belmevia.sdk.lib.p.g.an;
import com.belmevia.sdk.pub.core.C2CallSdk;

import java.util.HashMap;
import java.util.Map;

public class Flurry {
	// =========================================================================
	// Constants
	// =========================================================================
	private final static String TAG = "fc_flurry";
	// =========================================================================
	// Fields  
	// =========================================================================	
	private static String __id;
	/**
	 * Every call below delegates to this instance, which is created once in the static
	 * initializer.
	 */
	private static IFlurry __instance;
	/**
	 * Incremented for each started session and decremented for each end call; its value is only
	 * written to the log.
	 */
	private static int __startEndCount;
	
	// Initializer
	static {
		__instance = new DefaultFlurryProvider();
		// The key is read only if AffiliateManager already has it. Otherwise __id stays null and
		// onStartSession does nothing until initID stores a key.
		if(AffiliateManager.instance().isAdNetworIdReady(AdNetworkType.ADN_FLURRY)) {
			__id = AffiliateManager.instance().getAdNetworkId(AdNetworkType.ADN_FLURRY, "YOUR_FLURRY_API_KEY");
		}
		Ln.d(TAG, "Flurry.<init> - AppId: %s", __id);
		
		__startEndCount = 0;
		
	}
	
	/**
	 * Rereads the key so that a value AffiliateManager provides after class loading can still be
	 * picked up. It leaves __id unchanged when the key is not ready.
	 */
	public static void initID() {
		if(AffiliateManager.instance().isAdNetworIdReady(AdNetworkType.ADN_FLURRY)) {
			__id = AffiliateManager.instance().getAdNetworkId(AdNetworkType.ADN_FLURRY, "YOUR_FLURRY_API_KEY");
		}

	}
	// =========================================================================
	// Public
	// =========================================================================	
	public static void onStartSession(final Context ctx) {
		if(!DefaultFlurryProvider.isFlurryAvailable())
			return;
		
		boolean isReady = AffiliateManager.instance().isAdNetworIdReady(AdNetworkType.ADN_FLURRY);
		Ln.d(TAG, "Flurry.onStartSession() - id: %s, isReady: %b", __id, isReady);
		
		// A session starts only when a key is already stored, AffiliateManager still reports it
		// ready and a.d is true. initID then refreshes the key before it is passed on.
		if(__id != null && isReady && a.d) {
			
			initID();
			
			__instance.onStartSession(ctx, __id);
		
			__startEndCount++;
			Ln.d(TAG, "Flurry.onStartSession() - %d", __startEndCount);
		}
	}
	
	public static void onEndSession(final Context ctx) {
		if(!DefaultFlurryProvider.isFlurryAvailable())
			return;
		
		if(a.d) {
			__instance.onEndSession(ctx);
			// The decrement does not depend on a matching start, so the count reflects only the
			// calls made while a.d was true.
			__startEndCount--;
			Ln.d(TAG, "Flurry.onEndSession() - %d", __startEndCount);
		}
		

	}
	
	public static void onEvent(FlurryEventType type, String param, String value) {
				
		try {
			if(a.d) {
				// The single param/value pair becomes a one-entry map; for example,
				// FlurryParams.OFFER_PROVIDER with value x gives {"Provider": x}.
				Map<String, String> params = new HashMap<String, String>();
				params.put(param, value);		
				
				__instance.onEvent(type.value(), params);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	public static void onEvent(FlurryEventType type) {
		try {
			if(a.d)
				__instance.onEvent(type.value());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onUnhandledException(Throwable ex) {
		if(ex == null)
			return;
		try {
			String stack = an.a(ex.getStackTrace(), 0, "com.belmevia");		
			// The error id is DebugCrash when C2CallSdk reports debug mode and Crash otherwise.
			// The exception's class name is sent as the error class and the text from an.a as the
			// message.
			String errid = C2CallSdk.instance().isDebug() ? "DebugCrash" : "Crash"; 
			String errClass = ex.getClass().getName();
			
			Flurry.onError(errid, stack, errClass);
			Ln.d(TAG, "onUnhandledException() - %s / %s", errClass, stack);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	public static void onError(String errid, String message, String errorClass) {
		Ln.d("fc_tmp", "Flurry.onError() - %s");
		try {
			if(a.d)
				__instance.onError(errid, message, errorClass);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Passes the AdSpace type and name to the provider, which rejects nulls and supports only the
	 * two banner types.
	 */
	public static void showBanner(Activity activity, AdSpace adSpace, ViewGroup container) {
		__instance.showBanner(activity, adSpace.getType(), adSpace.getName(), container);
	}
	
	public static void showInterstitial(Activity activity, AdSpaceId adspaceId) {
		__instance.showInterstitial(activity, adspaceId.value());
	}
	
}
