/*
 * Keeps a process-wide map from user id to SCFriendData that holds only friends carrying user data
 * under USERDATA_PUGROUP. After subscribe() registers the single instance with SCCoreFacade, each
 * SCFriendsPreUpdateEvent rebuilds the map from the event's friend list and swaps it in. The query
 * and removal methods always act on whichever map is current.
 */
package com.belmevia.android.freephone.core;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCFriendsPreUpdateEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PublicGroupCache {
	
	public static final String USERDATA_PUGROUP = "GroupType";
	private static PublicGroupCache __instance = new PublicGroupCache();
	/**
	 * volatile makes the swap in onEvent visible to other threads, and ConcurrentHashMap lets
	 * reads run alongside remove and clear.
	 */
	private volatile Map<String, SCFriendData> _data = new ConcurrentHashMap<String, SCFriendData>();
	
	public static PublicGroupCache instance(){
		return __instance;
	}
	
	private PublicGroupCache(){
		
	}
	
	public void subscribe(){
		SCCoreFacade.instance().subscribe(this);
	}
	
	public void unsubscribe(){
		SCCoreFacade.instance().unsubscribe(this);
	}
	
	/**
	 * Returns a live key view of the current map, not a copy; after the next update that view
	 * belongs to the cleared old map and is empty.
	 */
	public Set<String> getPublicGroupIds(){
		return _data.keySet();
	}
	
	public SCFriendData get(String userid){
		return _data.get(userid);
	}
	
	public boolean contains(String userid){
		return _data.containsKey(userid);
	}
	
	public void clear(){
		_data.clear();
	}
	
	public SCFriendData remove(String userid){
		return _data.remove(userid);
	}
	
	@SCEventCallback(threadMode = SCThreadMode.PostThread)
	private void onEvent(SCFriendsPreUpdateEvent evt){
		Ln.d("c2app", "PublicGroupCache.onEvent() - evt: %s", evt);
		Map<String, SCFriendData> newData = new ConcurrentHashMap<String, SCFriendData>();
		// The double cast assumes every element of the event's value is an SCFriendData.
		for(SCFriendData cur : (List<SCFriendData>) (List) evt.getValue()){
			// A friend counts as a public group whenever that user data is non-null, whatever its
			// value.
			if(cur.getUserData(USERDATA_PUGROUP) != null){
				Ln.d("c2app", "PublicGroupCache.onEvent() - found public group. userid: %s, name: %s", cur.getId(), cur.getManager().getDisplayName());
				newData.put(cur.getId(), cur);
			}
		}
		_data.clear();
		_data = newData;
	}
}
