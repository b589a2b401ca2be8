// Stand-in for the Flurry ads library: the kind of an ad offered to FlurryAdListener.shouldDisplayAd.
package com.flurry.android;

public enum FlurryAdType {
	BANNER,
	FULLSCREEN
}
