// Stand-in for the vendor SDK's ad space id (the name an ad network knows the space by).
package com.belmevia.sdk.core.management.ads;

public class AdSpaceId {
	private final String _value;

	public AdSpaceId(String value) {
		_value = value;
	}

	public String value() {
		return _value;
	}
}
