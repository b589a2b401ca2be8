/*
 * Contract that Flurry delegates every analytics and ad call to; DefaultFlurryProvider implements
 * it against the Flurry SDK. Its methods take only Android types and plain strings, so callers
 * need no Flurry SDK types.
 */
package com.belmevia.sdk.thirdparty.flurry;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public interface IFlurry {
	public void onStartSession(Context ctx, String appId);
	public void onEndSession(Context ctx);
	public void onEvent(String eventId, Map<String, String> params);
	public void onEvent(String eventId);
	public void onError(String errorId, String message, String errorClass);
	public void showBanner(Activity activity, String adSpaceType, String spaceName, ViewGroup container);
	public void showInterstitial(Activity activity, String spaceName);
}
