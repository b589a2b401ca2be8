// Stand-in for the vendor SDK's billing: the store's answer to a billing call.
package com.belmevia.sdk.pub.billing.util;

public class IabResult {
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = 6;

	private final int _response;
	private final String _message;

	public IabResult(int response, String message) {
		_response = response;
		_message = message;
	}

	public boolean isSuccess() {
		return _response == RESULT_OK;
	}

	@Override
	public String toString() {
		return "IabResult[" + _response + ": " + _message + "]";
	}
}
