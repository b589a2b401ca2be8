// Stand-in for the vendor SDK's event classes: the signed-in account's profile (posted sticky).
package com.belmevia.sdk.pub.eventbus.events;

import com.belmevia.sdk.pub.common.SCProfile;

public class SCProfileUpdateEvent extends SCSingleValueEvent<SCProfile> {
	public SCProfileUpdateEvent(SCProfile profile) {
		super(profile);
	}
}
