// Stand-in for the vendor SDK's address-book helper: reads a contact from the contacts provider.
package com.belmevia.sdk.pub.db.util.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.belmevia.sdk.pub.db.data.SCFriendData;

public class ContactsContractUtil {

	/**
	 * The address-book contact with this id as user type 5 with its name and phone numbers (as
	 * extra numbers), or null when there is no such contact.
	 */
	public static SCFriendData loadContact(Context context, long id) {
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), new String[] {Contacts.DISPLAY_NAME}, null, null, null);
		if (c == null)
			return null;
		SCFriendData data = null;
		try {
			if (c.moveToFirst()) {
				data = new SCFriendData("" + id);
				data.setDisplayName(c.getString(0));
				data.setUserType(5);
			}
		} finally {
			c.close();
		}
		Cursor p = data == null ? null : cr.query(Phone.CONTENT_URI, new String[] {Phone.NUMBER}, Phone.CONTACT_ID + "=?", new String[] {"" + id}, null);
		if (p != null) {
			try {
				while (p.moveToNext())
					data.addDidExt(p.getString(0));
			} finally {
				p.close();
			}
		}
		return data;
	}
}
