// Stand-in for the vendor SDK's event classes: the signed-in account's credit (posted sticky).
package com.belmevia.sdk.pub.eventbus.events;

import com.belmevia.sdk.pub.common.SCCredit;

public class SCCreditUpdateEvent extends SCSingleValueEvent<SCCredit> {
	public SCCreditUpdateEvent(SCCredit credit) {
		super(credit);
	}
}
