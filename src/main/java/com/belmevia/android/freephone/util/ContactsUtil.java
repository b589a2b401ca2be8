package com.belmevia.android.freephone.util;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

	/**
	 * The phone numbers of all address-book contacts in E.164 (read with the default country), as
	 * stored where they can't be converted; an empty list if the contacts can't be read.
	 */
	public static List<String> getAllPhoneNumbers() {
		List<String> result = new ArrayList<String>();
		Cursor c = C2CallSdk.context().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (c == null) {
			Ln.w("c2app", "* * * Warning: ContactsUtil.getAllPhoneNumbers() - no cursor");
			return result;
		}
		try {
			while (c.moveToNext()) {
				String number = c.getString(0);
				if (!Str.isEmpty(number)) {
					String e164 = SCCoreFacade.instance().convertToE164(number, SCCoreFacade.instance().getDefaultCountryCode());
					result.add(e164 != null ? e164 : number);
				}
			}
		} finally {
			c.close();
		}
		return result;
	}
}
