// Stand-in for the vendor SDK's ad networks an affiliate can have ids for.
package com.belmevia.sdk.core.management.ads;

public enum AdNetworkType {
	ADN_FLURRY
}
