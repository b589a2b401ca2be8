// Stand-in for the Flurry ads library: where a fetched ad is placed.
package com.flurry.android;

public enum FlurryAdSize {
	BANNER_TOP,
	BANNER_BOTTOM,
	FULLSCREEN
}
