// Stand-in for the vendor SDK's money value: an amount in hundredths (cents) of a currency.
package com.belmevia.sdk.pub.common;

import java.util.Locale;

public class SCMoney {
	private final double _amount;
	private final SCCurrency _currency;

	public SCMoney(double cents, SCCurrency currency) {
		_amount = cents;
		_currency = currency;
	}

	/** The amount in cents. */
	public double getAmount() {
		return _amount;
	}

	/** The amount in whole currency units (cents / 100). */
	public double getScaledAmount() {
		return _amount / 100.0;
	}

	public SCCurrency getCurrency() {
		return _currency;
	}

	public String toCompactString() {
		return _currency.getSymbol() + String.format(Locale.US, "%.2f", getScaledAmount());
	}

	@Override
	public String toString() {
		return toCompactString();
	}
}
