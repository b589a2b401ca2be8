// Stand-in for the vendor SDK's country: ISO code, name (java.util.Locale) and calling code (libphonenumber).
package com.belmevia.sdk.pub.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SCCountry {
	private final String _code;
	private final String _name;
	private final int _callingCode;

	public SCCountry(String isoCode) {
		_code = isoCode.toUpperCase(Locale.US);
		_name = new Locale("", _code).getDisplayCountry();
		_callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(_code);
	}

	/** Every region libphonenumber knows, sorted by name. */
	public static List<SCCountry> getCountries() {
		List<SCCountry> list = new ArrayList<SCCountry>();
		for (String region : PhoneNumberUtil.getInstance().getSupportedRegions())
			list.add(new SCCountry(region));
		Collections.sort(list, new Comparator<SCCountry>() {
			@Override
			public int compare(SCCountry a, SCCountry b) {
				return a.getName().compareTo(b.getName());
			}
		});
		return list;
	}

	/** The ISO 3166 code in upper case, e.g. "DE". */
	public String getCode() {
		return _code;
	}

	public String getName() {
		return _name;
	}

	/** The row of the country selection dialog, e.g. "Germany (+49)". */
	@Override
	public String toString() {
		return _name + " (+" + _callingCode + ")";
	}
}
