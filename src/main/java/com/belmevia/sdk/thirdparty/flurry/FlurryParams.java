/*
 * Shared parameter-name keys for Flurry events, passed as param to Flurry.onEvent.
 */
package com.belmevia.sdk.thirdparty.flurry;

public interface FlurryParams {
	public final static String OFFER_PROVIDER = "Provider";
}
