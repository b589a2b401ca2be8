/*
 * Wraps two SharedPreferences files. The shared one holds the last verified phone number. A
 * second, per-user file, named after that number, holds the address-book row count and hash. Every
 * address-book accessor first reads the last verified number; with none stored, setters do nothing
 * and getters return 0 or null.
 */
package com.belmevia.android.freephone.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

public class Pref {
 	public static final String PREF_NAME = "app_local_pref";
	public static final String LAST_VERIFIED_NUMBER = "app_last_verified_number";
	public static final String LAST_ADDRESSBOOK_DATA_COUNT = "app_last_addressbook_data_count";
	public static final String LAST_ADDRESSBOOK_DATA_HASH = "app_last_addressbook_data_hash";

	
	public static SharedPreferences getPreference() {
		return C2CallSdk.context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/*
	 * Preferences of the given user.
	 * */
	public static SharedPreferences getPreference(String username) {
		// The name is "app_pref_" plus the trimmed username, for example " +4930 " gives
		// "app_pref_+4930"; a null username would throw.
		return C2CallSdk.context().getSharedPreferences("app_pref_" + username.trim(), Context.MODE_PRIVATE);
	}
	
	
	public synchronized static void setLastVerifiedNumber(String number){
		// commit writes synchronously; its success result is ignored.
		getPreference().edit().putString(LAST_VERIFIED_NUMBER, number).commit();
	}
	
	public synchronized static String getLastVerifiedNumber(){
		return getPreference().getString(LAST_VERIFIED_NUMBER, null);
	}
	
	public synchronized static SCCredentials getLastVerifiedCredentials() {
		String lastVerifiedNumber = getLastVerifiedNumber();
		if(Str.isEmpty(lastVerifiedNumber)) {
			Ln.d("c2app", "Pref.getLastVerifiedCredentials() - lastVerifiedNumber is null!");    				
			return null;
		}
		
		// Credentials are looked up by the SDK from the stored number; results failing the
		// Str.isEmpty check on username and password are discarded as null.
		SCCredentials cred = SCCoreFacade.instance().getNumberRegCredentials(C2CallSdk.context(), lastVerifiedNumber);
		Ln.d("c2app", "Pref.getLastVerifiedCredentials() - cred: %s", cred);
		if(cred != null) {
			if(Str.isEmpty(cred.username, cred.password))
				cred = null;
		}
		return(cred);
	}

	public static void setLastAddressbookDataCount(int count){
		final String username = getLastVerifiedNumber();
		if(!Str.isEmpty(username)){
			getPreference(username).edit().putInt(LAST_ADDRESSBOOK_DATA_COUNT, count).commit();
		}
	}
	
	public static int getLastAddressbookDataCount(){
		final String username = getLastVerifiedNumber();
		if(!Str.isEmpty(username)){
			// Defaults to 0 when nothing was stored for this user yet.
			return(getPreference(username).getInt(LAST_ADDRESSBOOK_DATA_COUNT, 0));
		}
		return(0);
	}

	public static void setLastAddressbookDataHash(String hash){
		final String username = getLastVerifiedNumber();
		if(!Str.isEmpty(username)){
			getPreference(username).edit().putString(LAST_ADDRESSBOOK_DATA_HASH, hash).commit();
		}		
	}
	
	public static String getLastAddressbookDataHash(){
		final String username = getLastVerifiedNumber();
		if(!Str.isEmpty(username)){
			return(getPreference(username).getString(LAST_ADDRESSBOOK_DATA_HASH, null));
		}		
		return(null);
	}

}
