// Stand-in for the vendor SDK's helper around one friend record.
package com.belmevia.sdk.pub.db.data;

import com.belmevia.sdk.pub.core.C2CallSdk;

public class SCFriendDataManager {
	private final SCFriendData _friend;

	public SCFriendDataManager(SCFriendData friend) {
		_friend = friend;
	}

	/** The name the app's contact resolver gives the friend. */
	public String getDisplayName() {
		return C2CallSdk.contactResolver().getDisplayNameByFriend(_friend);
	}

	public boolean hasPhoneNumbers() {
		return (_friend.getDid() != null && _friend.getDid().length() > 0) || !_friend.getDidExt().isEmpty();
	}
}
