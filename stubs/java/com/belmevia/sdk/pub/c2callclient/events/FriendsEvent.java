// Stand-in for the vendor SDK's event classes: the signed-in account's friend list (posted sticky).
package com.belmevia.sdk.pub.c2callclient.events;

import com.belmevia.sdk.pub.db.data.SCFriendData;

import java.util.List;

public class FriendsEvent {
	private final List<SCFriendData> _friends;

	public FriendsEvent(List<SCFriendData> friends) {
		_friends = friends;
	}

	public List<SCFriendData> getFriends() {
		return _friends;
	}

	@Override
	public String toString() {
		return "FriendsEvent[" + _friends.size() + " friends]";
	}
}
