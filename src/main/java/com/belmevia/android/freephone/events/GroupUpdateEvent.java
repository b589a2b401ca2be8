/*
 * Event that carries one SCFriendGroup as its single value, for reporting a group change.
 */
package com.belmevia.android.freephone.events;

import com.belmevia.sdk.pub.common.SCFriendGroup;
import com.belmevia.sdk.pub.eventbus.events.SCSingleValueEvent;

public class GroupUpdateEvent extends SCSingleValueEvent<SCFriendGroup> {

	public GroupUpdateEvent(SCFriendGroup value) {
		super(value);
	}

}
