/*
 * Keeps small values in Android SharedPreferences. One app-wide file stores the last verified
 * number, and that number then names a per-user file holding the address-book count and hash. The
 * number must therefore be stored before the address-book setters write anything; until then they
 * do nothing and the getters return 0 or null. Credentials come from SCCoreFacade, looked up by
 * the same number.
 */
package com.belmevia.android.freephone.ui.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

public class Pref {
	
	public static final String LAST_VERIFIED_NUMBER = "c2app_last_verified_number";
	
	public static final String LAST_ADDRESSBOOK_DATA_COUNT = "c2app_last_addressbook_data_count";
	public static final String LAST_ADDRESSBOOK_DATA_HASH = "c2app_last_addressbook_data_hash";
	
	public static final String PREF_NAME = "c2app_local_pref";
	
	
	public static SharedPreferences getPreference(){
		return C2CallSdk.context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * The file name is a fixed prefix plus the trimmed username, so " 555 " and "555" share one
	 * file. A null username throws NullPointerException on trim(), and the callers here pass it
	 * only after a Str.isEmpty check.
	 */
	public static SharedPreferences getPreference(String username){
		return C2CallSdk.context().getSharedPreferences("c2app_pref_" + username.trim(), Context.MODE_PRIVATE);
	}
	
	/**
	 * Synchronized on the Pref class, the same lock as the getter and getLastVerifiedCredentials;
	 * commit() writes before returning.
	 */
	public static synchronized void setLastVerifiedNumber(String number){
		getPreference().edit().putString(LAST_VERIFIED_NUMBER, number).commit();
	}
	
	public static synchronized String getLastVerifiedNumber(){
		return getPreference().getString(LAST_VERIFIED_NUMBER, null);
	}

	/**
	 * Returns null when no number is stored, when the facade gives no credentials for it, or when
	 * Str.isEmpty(username, password) is true; otherwise it returns the facade's object itself.
	 */
	public static synchronized SCCredentials getLastVerifiedCredentials(){
		SCCredentials result = null;
		String lastVerifiedNumber = getLastVerifiedNumber();
		if(Str.isEmpty(lastVerifiedNumber)){
			Ln.d("c2app", "Pref.getLastVerifiedCredentials() - lastVerifiedNumber is null!");
		}
		else{
			SCCredentials cred = SCCoreFacade.instance().getNumberRegCredentials(C2CallSdk.context(), lastVerifiedNumber);
			Ln.d("c2app", "Pref.getLastVerifiedCredentials() - cred: %s", cred);
			if(cred != null){
				if(Str.isEmpty(cred.username, cred.password) == false){
					result = cred;
				}
			}
		}
		
		return result;
	}

	
	
	public static void setLastAddressbookDataCount(int count){
		String username = Pref.getLastVerifiedNumber();
		if( !Str.isEmpty(username)){
			Pref.getPreference(username).edit().putInt(LAST_ADDRESSBOOK_DATA_COUNT, count).commit();
		}
	}

	public static int getLastAddressbookDataCount(){
		// Stays 0 both with no verified number and with no stored count, so callers cannot tell
		// the two cases apart.
		int result = 0;
		
		String username = Pref.getLastVerifiedNumber();
		if( !Str.isEmpty(username)){
			result = Pref.getPreference(username).getInt(LAST_ADDRESSBOOK_DATA_COUNT, 0);			
		}
		
		return result;		
	}
	
	public static void setLastAddressbookDataHash(String hash){
		String username = Pref.getLastVerifiedNumber();
		if( !Str.isEmpty(username)){
			Pref.getPreference(username).edit().putString(LAST_ADDRESSBOOK_DATA_HASH, hash).commit();
		}
	}
	
	public static String getLastAddressbookDataHash(){
		String result = null;
		
		String username = Pref.getLastVerifiedNumber();
		if( !Str.isEmpty(username)){
			result = Pref.getPreference(username).getString(LAST_ADDRESSBOOK_DATA_HASH, null);			
		}
		
		return result;		
	}

	
	

}
