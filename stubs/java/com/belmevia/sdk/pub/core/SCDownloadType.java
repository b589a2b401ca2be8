// Stand-in for the vendor SDK's kinds of transferred media files (full image, its thumbnail, audio).
package com.belmevia.sdk.pub.core;

public enum SCDownloadType {
	Image, Thumb, Audio
}
