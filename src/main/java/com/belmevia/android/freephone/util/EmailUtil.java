/*
 * Opens an email draft by launching a view intent on a mailto URI.
 */
package com.belmevia.android.freephone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailUtil {
	
	public static boolean sendEmail(Context c, String to, String subject, String text) {
		boolean result = true;
		
		try {
			final Intent intent = new  Intent(Intent.ACTION_VIEW);
			final String format = "mailto:%s?subject=%s&body=%s";
			// Subject and body are percent-encoded. The recipient is inserted as given.
			final String s = String.format(format
					          , Str.toSafeString(to)
					          , Uri.encode(subject)
					          , Uri.encode(text));
			final Uri data = Uri.parse(s);
			intent.setData(data);
			
			// If no app can handle the intent, startActivity throws; the catch turns that into
			// false.
			c.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	

}
