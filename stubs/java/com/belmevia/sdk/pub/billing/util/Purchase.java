// Stand-in for the vendor SDK's billing: a purchase the store reports as paid and not yet finished.
package com.belmevia.sdk.pub.billing.util;

public class Purchase {
	private final String _orderId;
	private final String _sku;

	public Purchase(String orderId, String sku) {
		_orderId = orderId;
		_sku = sku;
	}

	public String getOrderId() {
		return _orderId;
	}

	@Override
	public String toString() {
		return "Purchase[" + _orderId + ", " + _sku + "]";
	}
}
