// Stand-in for the vendor SDK's currencies; toString() gives the ISO code.
package com.belmevia.sdk.pub.common;

public enum SCCurrency {
	Dollar("USD", "$"), Euro("EUR", "\u20ac");

	private final String _code;
	private final String _symbol;

	SCCurrency(String code, String symbol) {
		_code = code;
		_symbol = symbol;
	}

	public String getSymbol() {
		return _symbol;
	}

	@Override
	public String toString() {
		return _code;
	}
}
