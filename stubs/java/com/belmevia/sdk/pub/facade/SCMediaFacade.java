// Stand-in for the vendor SDK's media settings and media file locations (under the app's files dir).
package com.belmevia.sdk.pub.facade;

import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.pub.util.MediaUtil;

public class SCMediaFacade {
	private static final SCMediaFacade __instance = new SCMediaFacade();
	private volatile int _videoMaxQuantizer;
	private volatile int _videoTargetFramerate;

	public static SCMediaFacade instance() {
		return __instance;
	}

	/** files/media/<type>/<filename>; the folder is created. */
	public String getMediaPath(SCDownloadType type, String filename) {
		return MediaUtil.getMediaPath(type, filename, true);
	}

	public void setVideoMaxQuantizer(int quantizer) {
		_videoMaxQuantizer = quantizer;
	}

	public void setVideoTargetFramerate(int framerate) {
		_videoTargetFramerate = framerate;
	}
}
