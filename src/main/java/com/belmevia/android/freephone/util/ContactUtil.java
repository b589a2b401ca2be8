/*
 * Builds display names for contacts and resolves a user id to friend data, by phone number or by
 * database lookup.
 */
package com.belmevia.android.freephone.util;

import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.db.data.SCFriendData;

public class ContactUtil {

    /**
     * Prefers the trimmed "first last" text, then email, then id. For example, first "Ann" and
     * last "" give "Ann " trimmed to "Ann"; if both are blank, a non-empty email wins.
     */
    public static String getDisplayName(String first, String last, String email, String id) {
        String result = (Str.toSafeString(first) + " " + Str.toSafeString(last)).trim();
        if(result.length() <= 0) {
            if(!Str.isEmpty(email)) {
                result = email;
            } else {
                result = Str.toSafeString(id);
            }
        }
        return result;
    }

    public static String getDisplayName(SCProfile p) {
        return getDisplayName(p.getFirstName(), p.getLastName(), p.getEmail(), p.getId());
    }

	/**
	 * Empty ids give null. Phone-number ids get a new SCFriendData built from the number without
	 * any database read. Other ids are looked up by primary key, and an exception leaves the
	 * result null.
	 */
	public static SCFriendData getFriend(String userid) {
		SCFriendData friend = null;
		
		if(Str.isEmpty(userid)) {
			return null;
		} else if(Str.isPhonenumber(userid)){
			friend = new SCFriendData(userid);
		}
		else {
			// Now read (friend) information from data base
			try {
				friend = (SCFriendData) SCFriendData.dao().queryForId(userid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return friend;

	}
	
	
}
