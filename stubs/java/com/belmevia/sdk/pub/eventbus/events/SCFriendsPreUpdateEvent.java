// Stand-in for the vendor SDK's event classes: the friend list, posted just before FriendsEvent.
package com.belmevia.sdk.pub.eventbus.events;

import com.belmevia.sdk.pub.db.data.SCFriendData;

import java.util.List;

public class SCFriendsPreUpdateEvent extends SCSingleValueEvent<List<SCFriendData>> {
	public SCFriendsPreUpdateEvent(List<SCFriendData> friends) {
		super(friends);
	}
}
