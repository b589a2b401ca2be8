package com.belmevia.android.freephone.util;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

	/**
	 * The phone numbers of all address-book contacts, as stored; an empty list if the contacts
	 * can't be read.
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
				if (!Str.isEmpty(number))
					result.add(number);
			}
		} finally {
			c.close();
		}
		return result;
	}
}
