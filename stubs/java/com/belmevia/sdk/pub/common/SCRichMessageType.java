// Stand-in for the vendor SDK's rich-message types: each names the key prefix of its uploads.
package com.belmevia.sdk.pub.common;

import com.belmevia.sdk.pub.core.SCDownloadType;

/**
 * Upload keys start with the type's prefix, e.g. "userimage/" + profile id + ".jpg" and
 * "userimage/thumb-" + profile id + ".jpg" for its thumbnail.
 */
public enum SCRichMessageType {
	Image("image/", 160, 160), UserImage("userimage/", 96, 96), Video("video/", 160, 120), Audio("audio/", 0, 0);

	private final String _prefix;
	private final int _thumbWidth;
	private final int _thumbHeight;

	SCRichMessageType(String prefix, int thumbWidth, int thumbHeight) {
		_prefix = prefix;
		_thumbWidth = thumbWidth;
		_thumbHeight = thumbHeight;
	}

	/** The type whose prefix starts key, or null for a key of no known type. */
	public static SCRichMessageType create(String key) {
		for (SCRichMessageType t : values()) {
			if (key != null && key.startsWith(t._prefix))
				return t;
		}
		return null;
	}

	public String getPrefix() {
		return _prefix;
	}

	public boolean isThumbAvailable() {
		return _thumbWidth > 0;
	}

	public int getThumbWidth() {
		return _thumbWidth;
	}

	public int getThumbHeight() {
		return _thumbHeight;
	}

	/** Every rich-message file, video included, is fetched as an image download by the stand-in. */
	public SCDownloadType getDownloadType() {
		return SCDownloadType.Image;
	}
}
