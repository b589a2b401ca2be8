// Stand-in for the vendor SDK's extra phone number (DID) of a friend.
package com.belmevia.sdk.pub.db.data;

public class SCDidExt {
	private final String _number;

	public SCDidExt(String number) {
		_number = number;
	}

	public String getNumber() {
		return _number;
	}
}
