// Stand-in for the Flurry ads library: an ad service that never has an ad to show.
package com.flurry.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Every fetch ends with spaceDidFailToReceiveAd (no ad to fill the space); a display without a
 * received ad ends with onRenderFailed. Nothing is ever added to a view.
 */
public class FlurryAds {
	private static volatile FlurryAdListener __listener;

	public static void setAdListener(FlurryAdListener listener) {
		__listener = listener;
	}

	public static void fetchAd(Activity activity, String adSpace, ViewGroup container, FlurryAdSize size) {
		Log.d("FlurryAds", "fetchAd " + adSpace + " (" + size + "): no ad");
		FlurryAdListener l = __listener;
		if (l != null) {
			l.spaceDidFailToReceiveAd(adSpace);
		}
	}

	public static void displayAd(Context context, String adSpace, ViewGroup container) {
		Log.d("FlurryAds", "displayAd " + adSpace + ": no ad");
		FlurryAdListener l = __listener;
		if (l != null) {
			l.onRenderFailed(adSpace);
		}
	}
}
