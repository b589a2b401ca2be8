/*
 * Keeps in-memory maps that link the SDK's friend list to device address-book contacts. A
 * singleton subscribes to the event bus on construction and gets the sticky FriendsEvent. For each
 * friend's DID numbers it queries the contacts provider, then rebuilds three maps: contact id to
 * friend id, number to contact name, and number to the set of contact ids. When the rebuild is
 * done it posts AppUserUpdateEvent. Lookups first convert the queried number to E.164 with the
 * default country code.
 */
package com.belmevia.android.freephone.core;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.belmevia.android.freephone.events.AppUserUpdateEvent;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.c2callclient.events.FriendsEvent;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.db.data.SCDidExt;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppUserCache{
	/* 
	 *  Singleton handling
	 */
    /**
     *  Singleton instance
     */
    private static AppUserCache __instance = new AppUserCache();
    
    public static AppUserCache instance(){
        return(__instance);
    }

	@SuppressLint("UseSparseArrays")
	private final Map<Long, String> _idCache = new ConcurrentHashMap<Long, String>();
	/**
	 * DID number to the display name of the last contact found for it.
	 */
	private final Map<String, String> _nameCache = new ConcurrentHashMap<String, String>();
	/**
	 * DID number to the contact ids whose phone entry matched it; the set is empty if none
	 * matched.
	 */
	private final Map<String, Set<Long>> _numberCache = new ConcurrentHashMap<String, Set<Long>>();

	private AppUserCache() {
		register();
	}
	
	public void init() {
	}
	
	public void register() {
		SCCoreFacade.instance().subscribe(this);
	}
	
	public void unregister() {
		SCCoreFacade.instance().unsubscribe(this);		
	}
	
	/**
	 * Sticky delivery means the most recent friend list is applied as soon as the cache
	 * subscribes, even if it was posted earlier.
	 */
	@SCEventCallback(isSticky = true)
	public void onEvent(FriendsEvent evt) {
		Ln.d("c2app", "AppUserCache.onEvent()");
		update(evt.getFriends());
	}

	/**
	 * Returns the live key view of the concurrent map, so it reflects later rebuilds and clears.
	 */
	public Set<Long> getAllContactIds(){
		return _idCache.keySet();
	}

	public void clear() {
		_idCache.clear();
		_nameCache.clear();
		_numberCache.clear();
	}

	/**
	 * A null list leaves the existing cache untouched instead of clearing it.
	 */
	public synchronized void update(List<SCFriendData> data) {
		Ln.d("c2app", "AppUserCache.update()");
		if(data == null) {
			Ln.w("c2app", "* * * Warning - AppUserCacheupdate() - data is null!");
			return;
		}
		
		// Full rebuild: unsynchronized readers such as nameLookup may briefly see empty maps
		// between this clear and the repopulation.
		clear();
		for(SCFriendData curFriend : data) {
			List<String> numbers = getDidNumbers(curFriend);
			Ln.d("c2app","AppUserCache.update() - user: %s, numbers: %s", 
					curFriend.getEmail(), 
					Arrays.toString(numbers.toArray()));
			for(String number : numbers) {
				// Example: a friend with DID "+4930123" and contacts 7 "Ann" and 9 "Bob" gives
				// _idCache {7,9 to friend id}, _nameCache "+4930123" to "Bob" (the last row wins),
				// and _numberCache "+4930123" to {7,9}.
				List<IdAndName> list = numberLookup(number);
				Set<Long> numberCacheSet = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
				for(IdAndName curIdAndName : list) {
					// A contact matching DIDs of several friends ends up mapped to the last friend
					// processed.
					_idCache.put(curIdAndName.id, curFriend.getId());
					_nameCache.put(number, curIdAndName.name);
					Ln.d("c2app","AppUserCache.update() - number to cache: %s (%s)", 
							number, 
							curIdAndName.name);
					numberCacheSet.add(curIdAndName.id);
				}
				if(number != null){
					_numberCache.put(number, numberCacheSet);
				}
			}
		}
		SCCoreFacade.instance().postEvent(new AppUserUpdateEvent(), false);
	}
	
	public synchronized List<String> getDidNumbers(SCFriendData friend) {
		List<String> list = new ArrayList<String>();
		if(friend == null)
			return list;

		// Primary DID first, then every non-empty extended DID, in collection order; a null friend
		// yields an empty list.
		if(!Str.isEmpty(friend.getDid())){
			list.add(friend.getDid());
		}
		Collection<SCDidExt> didExt = friend.getDidExt();
		if(didExt != null && !didExt.isEmpty()) {
			for(SCDidExt cur : didExt) {
				if(!Str.isEmpty(cur.getNumber())){
					list.add(cur.getNumber());
				}
			}
		}
		
		return list;
	}
	
	public synchronized boolean containsNumber(String number) {
		Set<Long> ids = getIdsForNumber(number);
		// False both for unknown numbers and for DIDs that matched no contact, since those get an
		// empty set.
		return(ids != null && !ids.isEmpty());
	}
	
	public Set<Long> getIdsForNumber(String number) {
		// The stored keys are the raw DID strings, so a query hits only if its E.164 form equals
		// the stored string exactly.
		String e164 = SCCoreFacade.instance().convertToE164(number, SCCoreFacade.instance().getDefaultCountryCode());
		return _numberCache.get(e164);
	}
	
	public synchronized boolean containsId(Long id) {
		return(_idCache.containsKey(id));
	}

	public String nameLookup(String number) {
		String e164 =  SCCoreFacade.instance().convertToE164(number, SCCoreFacade.instance().getDefaultCountryCode());
		String name = _nameCache.get(e164);
		if (!Str.isEmpty(name))
			return name;
		// With no cached name, the caller's number is returned unchanged as the display text.
		return number;
	}

	public String getSCUserid(Long contactId) {
		return _idCache.get(contactId);
	}
	
    private List<IdAndName> numberLookup(String number) {
    	Ln.d("c2app", "AppUserCache.numberLookup()");

        Cursor c = null;
        List<IdAndName> list = new ArrayList<IdAndName>();
        try {

            final String[] PROJECTION = new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME };
            Ln.d("c2app", "AppUserCache.numberLookup() - projection: %s", Arrays.toString(PROJECTION));
            
            // PhoneLookup matches phone numbers on the provider side, so the contact's number
            // format need not equal the DID string.
            final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Ln.d("c2app", "AppUserCache.numberLookup() - uri: %s", uri);

            c = C2CallSdk.context().getContentResolver().query(uri, PROJECTION, null, null, null);

            // A null cursor or zero rows both give an empty list; exceptions are printed and also
            // give whatever was collected so far.
            if ((c == null) || (c.getCount() == 0)) {
                Ln.d("c2app", "AppUserCache.numberLookup() - not found: %s", number);
                return list;
            }
            
            c.moveToPosition(-1);
            while (c.moveToNext()) {
            	Long id = c.getLong(0);
                String name = c.getString(1);
                
                IdAndName idAndName = new IdAndName(id, name);
                list.add(idAndName);
            }
    	}catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		// The cursor is closed on every path, including the early return and exceptions.
    		if(c != null && !c.isClosed()) {
    			try {
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	}
    	
    	return(list);
   }
    
    /**
     * Row of the phone lookup: the contact _ID and DISPLAY_NAME, in projection order.
     */
    private static class IdAndName {
	    Long id;
	    String name;

		public IdAndName(Long _id, String _name) {
			this.id = _id;
			this.name = _name;
	    }

	    @Override
	    public String toString() {
	        return "IdAndName [id=" + id + ", name=" + name + "]";
	    }
	}
}
