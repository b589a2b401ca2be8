package com.belmevia.android.freephone.util;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.core.Pref;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.util.Out;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads the contacts' phone numbers, plus e-mails built from them, through addFriends. It is
 * skipped when the data look unchanged since the last successful upload, unless the upload is
 * forced.
 */
public class UploadAddressbookTask extends Thread {
	public static final String PREF_ADDRESSBOOK_DATA_COUNT = "app_last_addressbook_data_count";
	
	private static volatile boolean __isUploading = false;
	
	private final boolean _forceUpdate;
	
	public UploadAddressbookTask() {
		this(false);
	}
	
	public UploadAddressbookTask(boolean forceUpdate) {
		_forceUpdate = forceUpdate;
	}
	
	@Override
	public void run() {
	    
	    Ln.d("c2app", "UploadAddressbookTask.UploadAddressbookTask()...");
	    // A run aborts while this flag is set; it is tested and set in one step.
	    synchronized(UploadAddressbookTask.class) {
	      if(__isUploading) {
	        Ln.d("c2app", "UploadAddressbookTask.UploadAddressbookTask()... another task is already running -> abort.");
	        return;
	      }
	      __isUploading = true;
	    }
	    try {
	      
	      // Setup addressbook user data string list:
	      // ... first add generated mails from phonenumbers,
	      List<String> data = new ArrayList<String>();
	      List<String> numbers = ContactsUtil.getAllPhoneNumbers();
	      Ln.d("c2app", "UploadAddressbookTask.UploadAddressbookTask()... numbers: %d", numbers.size());
	      List<String> generatedEmails = getGeneratedMailsFromNumbers(numbers);
	      // Generated mails come before the numbers, so data holds twice as many entries as
	      // numbers.
	      data.addAll(generatedEmails);

	      // ... then add phone numbers:
	      data.addAll(numbers);

	      // Check for changes:
	      Out<String> hash = new Out<String>();
	      // A forced update skips the check, so hash.value stays unset.
	      if(!_forceUpdate && !isUpdateNecessary(data, hash)) {
	        Ln.d("c2app", "UploadAddressbookTask.UploadAddressbookTask()... - no change -> ignore");
	      }
	      else {
	        // Change -> inform server!
	        boolean success = SCCoreFacade.instance().addFriends(data);
	        Ln.d("c2app", "UploadAddressbookTask.UploadAddressbookTask()... - done. success: %b", success);
	        // Count and hash are stored only after a successful upload, so a failed upload is
	        // tried again on the next run. After a forced update hash.value is not set, null is
	        // stored, and the next run with an equal count uploads again.
	        if(success) {
	          Pref.setLastAddressbookDataCount(data.size());
	          Pref.setLastAddressbookDataHash(hash.value);
	        }
	      }
	    }
	    catch(Exception e) {
	      e.printStackTrace();
	    }
	    finally {
	      __isUploading = false;
	    }
	}
	
	/**
	 * Formats the sc_number_registration_pattern string with each number as its only argument. A
	 * null list gives an empty list.
	 */
	private List<String> getGeneratedMailsFromNumbers(List<String> numbers) {
		List<String> list = new ArrayList<String>();
		if(numbers != null) {
			String pattern = C2CallSdk.context().getString(R.string.sc_number_registration_pattern);
			for(String cur : numbers) {
				String email = String.format(pattern, cur);
				list.add(email);
			}
		}
		return list;
	}
	
	/**
	 * data is sorted in place, which also reorders the list to be uploaded, so contact order does
	 * not matter, and its hashCode string is always handed out for storing. A different count
	 * returns true; otherwise the hash is compared with the stored one, and different data with an
	 * equal hash count as unchanged.
	 */
	private boolean isUpdateNecessary(List<String> data, Out<String> hash) {
		boolean result = true;
		int lastAddressbookDataCount = Pref.getLastAddressbookDataCount();
		Ln.d("c2app", "UploadAddressbookTask.isUpdateNecessary()... last: %d / cur: %d", lastAddressbookDataCount,	data.size());
		Collections.sort(data);
		String newHash = data.hashCode() + "";
		if(hash != null)
			hash.value = newHash;
		if(lastAddressbookDataCount != data.size()) {
			Ln.d("c2app", "UploadAddressbookTask.isUpdateNecessary() - diffrent entry count -> true");
			result = true;
		}
		else {
			String lastHash = Pref.getLastAddressbookDataHash();
			Ln.d("c2app", "UploadAddressbookTask.isUpdateNecessary() - lastHash: %s / newHash: %s", lastHash, newHash);
			result = !newHash.equals(lastHash);
		}
		
		return result;
	}
}
