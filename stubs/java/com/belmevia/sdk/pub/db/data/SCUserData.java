// Stand-in for the vendor SDK's key/value user data entry of a friend (e.g. "GroupType", "GroupName-EN").
package com.belmevia.sdk.pub.db.data;

public class SCUserData {
	private final String _key;
	private final String _value;

	public SCUserData(String key, String value) {
		_key = key;
		_value = value;
	}

	public String getKey() {
		return _key;
	}

	public String getValue() {
		return _value;
	}
}
