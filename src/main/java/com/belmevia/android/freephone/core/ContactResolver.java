/*
 * Resolves display names for the SDK. For friends held in PublicGroupCache, it uses a localized
 * group name stored in the friend's user data. Every other friend, or a group with no usable name
 * entry, falls back to the base resolver.
 */
package com.belmevia.android.freephone.core;

import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.SCContactResolver;
import com.belmevia.sdk.pub.db.data.IBaseFriendData;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.db.data.SCUserData;

import java.util.Locale;

public class ContactResolver extends SCContactResolver {
	public static final String DEFAULT_NAME_KEY = "GroupName-EN";
	/*
	 * Public groups are shown with their group name in the current
	 * language, falling back to the English one.
	 */
	@Override
	public String getDisplayNameByFriend(IBaseFriendData rawFriend) {
		if (rawFriend instanceof SCFriendData && PublicGroupCache.instance().contains(rawFriend.getId())) {
			SCFriendData friend = (SCFriendData) rawFriend;
			String language = getLanguage();
			// Example: a German default locale gives "GroupName-DE"; if that entry is absent, the
			// English entry is tried.
			String nameKey = "GroupName-" + language;			
			
			Ln.d("c2app", "ContactResolver.getDisplayNameByFriend() - email: %s, language: %s", 
					friend.getEmail(), nameKey);
			
			SCUserData nameData = friend.getUserData(nameKey);
			
			if(nameData == null) {
				nameData = friend.getUserData(DEFAULT_NAME_KEY);
			}
			// An entry that exists but has an empty value also falls through to the base resolver,
			// with no retry of the English key.
			if (nameData!=null && !Str.isEmpty(nameData.getValue()))	
				return nameData.getValue();
		}
		return super.getDisplayNameByFriend(rawFriend);
	}
	
	 public final static String getLanguage(){
	        // Takes the part before any '-' or '_' and upper-cases it, so "de" becomes "DE" to
	        // match the user-data key suffix.
	        return Locale.getDefault().getLanguage().split("[-_]+")[0].toUpperCase();		
	 }
}
