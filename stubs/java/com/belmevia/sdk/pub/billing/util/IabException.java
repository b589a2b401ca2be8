// Stand-in for the vendor SDK's billing: a billing call the store could not serve.
package com.belmevia.sdk.pub.billing.util;

public class IabException extends Exception {
	public IabException(String message) {
		super(message);
	}
}
