// Stand-in for the vendor SDK's billing: what the store lists (SKU details) and holds open (purchases).
package com.belmevia.sdk.pub.billing.util;

import java.util.List;

public class Inventory {
	private final List<SkuDetails> _skuDetails;
	private final List<Purchase> _purchases;

	public Inventory(List<SkuDetails> skuDetails, List<Purchase> purchases) {
		_skuDetails = skuDetails;
		_purchases = purchases;
	}

	public List<SkuDetails> getAllSkuDetails() {
		return _skuDetails;
	}

	public List<Purchase> getAllPurchases() {
		return _purchases;
	}
}
