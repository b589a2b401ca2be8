/*
 * Implements IFlurry on top of the Flurry Android SDK, passing session, event, error and ad
 * requests to FlurryAgent and FlurryAds. Every public method first calls isFlurryAvailable, which
 * checks once per process whether the Flurry classes can be loaded and caches the answer in a
 * static field. Event, error and banner calls catch exceptions and print their stack traces, so
 * SDK failures there do not reach the caller. Both ad methods register a FlurryAdListenerImpl that
 * later places the fetched ad into the given view.
 */
package com.belmevia.sdk.thirdparty.flurry;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.core.management.ads.AdSpaceType;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;

import java.util.Map;

public class DefaultFlurryProvider implements IFlurry {
	// =========================================================================
	// Fields  
	// =========================================================================	
	private static Boolean __isFlurryAvailable;
	
	// =========================================================================
	// Public
	// =========================================================================	
	@Override
	public void onStartSession(Context ctx, String appId) {
		if(!isFlurryAvailable())
			return;
		Ln.d("fc_flurry", "DefaultFlurryProvider.onStartSession() - id: %s", appId);
				
		FlurryAgent.onStartSession(ctx, appId);
	}
	
	@Override
	public void onEndSession(Context ctx) {
		if(!isFlurryAvailable())
			return;
		Log.d("fc_flurry", "endSession()");
		
		FlurryAgent.onEndSession(ctx);
	}	

	@Override
	public void onEvent(String eventId, Map<String, String> params) {
		if(!isFlurryAvailable())
			return;
		
		// Failures inside the SDK call are printed and dropped, so a tracking call never throws to
		// its caller.
		try {
			Ln.d("fc_flurry", "DefaultFlurryProvider.onEvent() - event: %s, params: %s",	eventId, params);
			
			FlurryAgent.onEvent(eventId, params);		
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}
	@Override
	public void onEvent(String eventId) {
		if(!isFlurryAvailable())
			return;
		
		try {
			Ln.d("fc_flurry", "DefaultFlurryProvider.onEvent() - evt: %s", eventId);
				
			FlurryAgent.onEvent(eventId);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onError(String errorId, String message, String errorClass) {
		if(!isFlurryAvailable())
			return;
		
			try {
				Ln.d("fc_flurry", "DefaultFlurryProvider.onEvent() - errid: %s, message: %s, class: %s",	errorId, message, errorClass);
				
				FlurryAgent.onError(errorId, message, errorClass);			
			}
			catch(Exception e) {
				e.printStackTrace();
			}
	}



	@Override
	public void showBanner(Activity activity, String adSpaceType, 
			String spaceName, ViewGroup container) {
	
		if(!isFlurryAvailable())
			return;
		
		Log.d("fc_flurry", "FlurryProvider.showBanner()");
		
		// All three values are required: container receives the ad, spaceName names the Flurry
		// space and adSpaceType picks the size. Any null logs a warning and fetches nothing.
		if(container == null || spaceName == null || adSpaceType == null) {
			Log.d("fc_flurry", "* * * Warning: Flurry.showBanner() - invalid data");
			return;
		}
		try {
			
		// The listener is set before the type is checked, so it is installed even when the type
		// below is unsupported and no ad is fetched.
		FlurryAds.setAdListener(new FlurryAdListenerImpl(activity, container));
		
		FlurryAdSize adSize = null;
		
		AdSpaceType adspaceType = AdSpaceType.create(adSpaceType); 
			
		Log.d("fc_flurry", "FlurryProvider.showBanner() - adspaceType: " + adspaceType);
		// Only the two banner types map to a Flurry size. For example, a type string that
		// AdSpaceType.create maps to AS_BANNER_TOP fetches a BANNER_TOP ad, while any other type
		// returns here without fetching.
		switch (adspaceType) {
			case AS_BANNER_BOTTOM:
				adSize = FlurryAdSize.BANNER_BOTTOM;
				break;
			case AS_BANNER_TOP:
				adSize = FlurryAdSize.BANNER_TOP;
				break;
			default : {
				return;
			}
		}
		
		FlurryAds.fetchAd(activity, spaceName, container, adSize);
		
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void showInterstitial(Activity activity, String spaceName) {

		if(!isFlurryAvailable())
			return;
		// A full-screen FrameLayout is laid over the activity content.
		// FlurryAdListenerImpl.onAdClosed removes it from its parent.
		FrameLayout layout = new FrameLayout(activity);
		activity.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		FlurryAds.setAdListener(new FlurryAdListenerImpl(activity, layout));
		// Unlike showBanner, this method has no null check or try/catch, so a null activity or an
		// SDK exception reaches the caller.
		FlurryAds.fetchAd(activity, spaceName, layout, FlurryAdSize.FULLSCREEN);
		
	}

	public static boolean isFlurryAvailable() {
		// Returning the cached answer means the class lookup and the logging setup below run only
		// once.
		if(__isFlurryAvailable != null)
			return __isFlurryAvailable;
		
		try {
			// Class.forName throws ClassNotFoundException when the Flurry SDK is not on the
			// classpath, and the catch below turns that into false.
			__isFlurryAvailable = Class.forName("com.flurry.android.FlurryAgent") != null;
		}
		catch(Exception e) {
			e.printStackTrace();
			__isFlurryAvailable = false;
		}
		Ln.d("fc_flurry", "DefaultFlurryProvider - Flurry available: %b" , __isFlurryAvailable);
			
		// This runs only on the first successful check. It turns on verbose SDK logging and
		// switches off location reporting before any session is started through this class.
		if(__isFlurryAvailable) {
			Ln.d("fc_flurry", "DefaultFlurryProvider.isFlurryAvailable() - enabling logging");
			FlurryAgent.setLogEnabled(true);
			FlurryAgent.setLogEvents(true);
			FlurryAgent.setLogLevel(Log.VERBOSE);
			FlurryAgent.setReportLocation(false);
		}
			
		
		return __isFlurryAvailable;
	}

}
