// Stand-in for the vendor SDK's account credit: a money amount and whether prices include VAT.
package com.belmevia.sdk.pub.common;

public class SCCredit {
	private final SCMoney _money;
	private final boolean _vat;

	public SCCredit(SCMoney money, boolean vat) {
		_money = money;
		_vat = vat;
	}

	public SCMoney getMoneyAmount() {
		return _money;
	}

	public SCCurrency getCurrency() {
		return _money.getCurrency();
	}

	public boolean isVat() {
		return _vat;
	}

	@Override
	public String toString() {
		return _money.toCompactString();
	}
}
