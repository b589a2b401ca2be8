// Stand-in for the vendor SDK's video quality policy: defaults an app may override per device.
package com.belmevia.sdk.pub.video;

import android.content.Context;

import com.belmevia.sdk.pub.common.SCResolution;
import com.belmevia.sdk.pub.common.SCResolutionList;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.facade.SCMediaFacade;

/**
 * Defaults: VGA at most both ways, 25 fps (15 on single-core devices), CIF preferred for single calls
 * (VGA with 4+ cores), one coding thread per core.
 */
public class SCVideoQualityHandler {
	private static final int DEFAULT_MAX_QUANTIZER = 48;

	/** Applies the encoder settings (max quantizer, target frame rate) before a video call. */
	public void initVideoQuality(SCResolutionList resolutions, int resIdx) {
		SCMediaFacade.instance().setVideoMaxQuantizer(DEFAULT_MAX_QUANTIZER);
		SCMediaFacade.instance().setVideoTargetFramerate(getMaxFrameRate(C2CallSdk.context()));
	}

	public SCResolution getMaxLocalResolution(Context context) {
		return new SCResolution(640, 480);
	}

	public SCResolution getMaxRemoteResolution(Context context) {
		return new SCResolution(640, 480);
	}

	/** Pixel count (width x height) of the resolution preferred for a one-to-one call. */
	protected int getPreferredSingleCallResolution(Context context) {
		return cores() >= 4 ? 640 * 480 : 352 * 288;
	}

	public int getMaxFrameRate(Context context) {
		return cores() > 1 ? 25 : 15;
	}

	public int getVideoEncodingThreads(Context context) {
		return cores();
	}

	public int getVideoDecodingThreads(Context context) {
		return cores();
	}

	private static int cores() {
		return Runtime.getRuntime().availableProcessors();
	}
}
