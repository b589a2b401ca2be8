package com.belmevia.android.freephone.events;

import com.belmevia.sdk.pub.eventbus.events.SCSingleValueEvent;

/**
* Listener will get informed whenever a chat is about to be opened
* 
* String - RemoteUserId
*/
public class OpenChatEvent extends SCSingleValueEvent<String> {
	/**
	 * The id is stored unchanged as the event's single value.
	 */
	public OpenChatEvent(String remote) {
		super(remote);
	}
}
