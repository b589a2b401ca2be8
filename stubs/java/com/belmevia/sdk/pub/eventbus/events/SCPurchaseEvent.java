// Stand-in for the vendor SDK's event classes: the result of a purchase.
package com.belmevia.sdk.pub.eventbus.events;

public class SCPurchaseEvent {
	private final boolean _success;

	public SCPurchaseEvent(boolean success) {
		_success = success;
	}

	public boolean isSuccess() {
		return _success;
	}

	@Override
	public String toString() {
		return "SCPurchaseEvent[success=" + _success + "]";
	}
}
