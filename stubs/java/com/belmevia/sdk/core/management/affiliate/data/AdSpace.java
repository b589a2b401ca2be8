// Stand-in for the vendor SDK's ad space of an affiliate: its name and its type (an AdSpaceType name).
package com.belmevia.sdk.core.management.affiliate.data;

public class AdSpace {
	private final String _name;
	private final String _type;

	public AdSpace(String name, String type) {
		_name = name;
		_type = type;
	}

	public String getName() {
		return _name;
	}

	public String getType() {
		return _type;
	}
}
