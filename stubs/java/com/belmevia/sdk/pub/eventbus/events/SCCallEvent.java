// Stand-in for the vendor SDK's event classes: a call to userid changed its status.
package com.belmevia.sdk.pub.eventbus.events;

import com.belmevia.sdk.pub.common.SCCallStatus;

public class SCCallEvent {
	private final String _userid;
	private final SCCallStatus _status;

	public SCCallEvent(String userid, SCCallStatus status) {
		_userid = userid;
		_status = status;
	}

	public String getUserid() {
		return _userid;
	}

	public SCCallStatus getStatus() {
		return _status;
	}

	@Override
	public String toString() {
		return "SCCallEvent[" + _userid + ", " + _status + "]";
	}
}
