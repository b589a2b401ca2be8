/*
 * Receives Flurry ad callbacks for one show request. When an ad arrives, it displays the ad in the
 * view given at construction, and when the ad closes, it detaches that view from its parent.
 * Context and view are held through weak references, so a pending listener does not keep an
 * activity or its views in memory. Once either is collected, closing does nothing and receiving
 * falls back to a new FrameLayout. The other callbacks only log, and every ad is allowed to
 * display.
 */
package com.belmevia.sdk.thirdparty.flurry;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;

import java.lang.ref.WeakReference;

class FlurryAdListenerImpl implements FlurryAdListener {
	// =========================================================================
	// Fields  
	// =========================================================================	
	private final WeakReference<Context> _contextRef;
	/**
	 * For an interstitial this is the full-screen overlay added by showInterstitial; for a banner
	 * it is the caller's container.
	 */
	private final WeakReference<ViewGroup> _adSpaceViewRef;
	
	// =========================================================================
	// Constructors
	// =========================================================================	
	public FlurryAdListenerImpl(Context ctx, ViewGroup adSpaceView) {
		_contextRef = new WeakReference<Context>(ctx);
		_adSpaceViewRef = new WeakReference<ViewGroup>(adSpaceView);
	}
	
	// =========================================================================
	// Public
	// =========================================================================	
	@Override
	public void onAdClicked(String adSpace) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.onAdClicked()");
	}

	@Override
	public void onAdClosed(String adSpace) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.onAdClosed()");
		
		Context context = _contextRef.get();
		ViewGroup viewGroup = _adSpaceViewRef.get();
		
		if(context == null || viewGroup == null)
			return;
		
		// The view is removed from its parent, not emptied, so for a banner the caller's container
		// itself leaves the layout. The null check avoids casting a missing parent.
		if(viewGroup.getParent() != null) {
			((ViewGroup)viewGroup.getParent()).removeView(viewGroup);
		}
	}

	@Override
	public void onAdOpened(String adSpace) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.onAdOpened()");
	}

	@Override
	public void onApplicationExit(String adSpace) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.onApplicationExit()");
	}

	@Override
	public void onRenderFailed(String adSpace) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.onRenderFailed()");
	}

	@Override
	public void onVideoCompleted(String adSpace) {

	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType adType) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.shouldDisplayAd()");
		// Returning true for every space and ad type lets the SDK show all ads.
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.spaceDidFailToReceiveAd()");
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.d("fc_flurry", "FlurryAdListenerImpl.spaceDidReceiveAd() - context: " + _contextRef.get());
		Context context = _contextRef.get();
		if(context != null) {
			
			ViewGroup viewGroup = _adSpaceViewRef.get();
			
			if(viewGroup == null) {
				// This fresh FrameLayout is not added to any layout here, so the ad is displayed
				// into a view outside the screen hierarchy.
				viewGroup = new FrameLayout(context);
			}
			
			FlurryAds.displayAd(context, adSpace, viewGroup);
		}
	}

}
