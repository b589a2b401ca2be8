// Stand-in for the vendor SDK's billing: one product as the store lists it.
package com.belmevia.sdk.pub.billing.util;

public class SkuDetails {
	private final String _sku;
	private final String _title;
	private final String _price;
	private final long _priceAmountMicros;
	private final String _currency;

	public SkuDetails(String sku, String title, String price, long priceAmountMicros, String currency) {
		_sku = sku;
		_title = title;
		_price = price;
		_priceAmountMicros = priceAmountMicros;
		_currency = currency;
	}

	public String getSku() {
		return _sku;
	}

	public String getTitle() {
		return _title;
	}

	/** The formatted price, e.g. "$2.50". */
	public String getPrice() {
		return _price;
	}

	/** The price in millionths of the currency unit: 2.50 gives 2,500,000. */
	public Long getPriceAmountMicros() {
		return _priceAmountMicros;
	}

	/** ISO 4217 code, e.g. "USD". */
	public String getCurrency() {
		return _currency;
	}

	@Override
	public String toString() {
		return "SkuDetails[" + _sku + ", " + _price + "]";
	}
}
