// Stand-in for the vendor SDK's default display names of friends and user ids.
package com.belmevia.sdk.pub.core;

import com.belmevia.sdk.pub.db.data.IBaseFriendData;
import com.belmevia.sdk.pub.db.data.SCFriendData;

public class SCContactResolver {

	/** The friend's display name, else its e-mail, else its id. */
	public String getDisplayNameByFriend(IBaseFriendData friend) {
		if (friend instanceof SCFriendData) {
			SCFriendData f = (SCFriendData) friend;
			if (f.getDisplayName() != null && f.getDisplayName().length() > 0)
				return f.getDisplayName();
			if (f.getEmail() != null && f.getEmail().length() > 0)
				return f.getEmail();
		}
		return friend.getId();
	}

	/** The name of the friend with this user id; for an id that is no friend the id itself when orUserid, else null. */
	public String getDisplayNameByUserid(String userid, boolean orUserid) {
		try {
			SCFriendData friend = SCFriendData.dao().queryForId(userid);
			if (friend != null)
				return getDisplayNameByFriend(friend);
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
		return orUserid ? userid : null;
	}
}
