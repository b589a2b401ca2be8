/*
 * Event whose single value is the CallHistoryItemController of a clicked call-history entry, held
 * by SCSingleValueEvent.
 */
package com.belmevia.android.freephone.events;

import com.belmevia.android.freephone.ui.data.callhistory.CallHistoryItemController;
import com.belmevia.sdk.pub.eventbus.events.SCSingleValueEvent;

public class CallHistoryItemClickEvent extends SCSingleValueEvent<CallHistoryItemController> {
	
	
	public CallHistoryItemClickEvent(CallHistoryItemController c) {
		super(c);

	}
	
	

}
