// Stand-in for the SDK's video helper: thumbnails through the platform.
package com.belmevia.sdk.lib.media.video;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class VideoUtil {
	/** kind as in MediaStore.Video.Thumbnails (1 = MINI_KIND); null when no frame can be read. */
	public static Bitmap createThumbnail(String path, int kind) {
		return ThumbnailUtils.createVideoThumbnail(path, kind);
	}
}
