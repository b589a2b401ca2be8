/*
 * Tunes video limits for the SDK. The local capture limit is 176x144 on every device. When
 * isMomMobile() matches the build host, the remote resolution, frame rate, thread counts,
 * quantizer and preferred call resolution are set to fixed values; otherwise each of these methods
 * defers to SCVideoQualityHandler.
 */
package com.belmevia.android.freephone.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCResolution;
import com.belmevia.sdk.pub.common.SCResolutionList;
import com.belmevia.sdk.pub.facade.SCMediaFacade;
import com.belmevia.sdk.pub.video.SCVideoQualityHandler;

public class VideoQualityHandler extends SCVideoQualityHandler {
	public VideoQualityHandler() {
	}
	
	@Override
	public SCResolution getMaxLocalResolution(Context cxt) {
		Ln.d("c2app", "VideoQualityHandler.getMaxLocalResolution()");
		
		// Returned on every device, unlike the remote limit, which is 176x144 only when
		// isMomMobile() is true.
		return new SCResolution(176, 144);
		
		
	}
	
	@Override
    public void initVideoQuality(SCResolutionList resolutions, int resIdx) {
        super.initVideoQuality(resolutions, resIdx);
        // These settings are applied after the base initialization, and the target of 10 frames
        // per second matches what getMaxFrameRate reports for the same devices.
        if (isMomMobile()) {
            SCMediaFacade.instance().setVideoMaxQuantizer(55);
            SCMediaFacade.instance().setVideoTargetFramerate(10);
        }
    }
	
    @Override
    protected synchronized int getPreferredSingleCallResolution(Context context) {
		Ln.d("c2app", "VideoQualityHandler.getPreferredSingleCallResolution()");

        return isMomMobile() ? 25344 : super.getPreferredSingleCallResolution(context);
    }
	
	@Override
	public SCResolution getMaxRemoteResolution(Context context) {	
		Ln.d("c2app", "VideoQualityHandler.getMaxRemoteResolution()");

		return isMomMobile() ? new SCResolution(176, 144) : super.getMaxRemoteResolution(context);

	}
	
	@Override
	public int getMaxFrameRate(Context context) {
		return isMomMobile() ? 10 : super.getMaxFrameRate(context);
	}
	
	@Override
	public int getVideoEncodingThreads(Context c) {
		return isMomMobile() ? 2 : super.getVideoEncodingThreads(c);
	}
	
	@Override
	public int getVideoDecodingThreads(Context c) {
		return isMomMobile() ? 1 : super.getVideoDecodingThreads(c);
	}
	
	@SuppressLint("DefaultLocale")
	private boolean isMomMobile() {
		boolean isMom = false;
		try {
			isMom = "ces00512".equals(android.os.Build.HOST.toLowerCase());
			Ln.d("c2app", "VideoQualityHandler.isMomMobile() - isMom: %b", isMom);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return isMom;
	}
	
}
