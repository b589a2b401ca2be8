// Stand-in for the vendor SDK's notification about a received message.
package com.belmevia.sdk.pub.notifictaions;

public class SCMessageNotification extends SCBaseNotification {
	private final String _uid;

	/** uid: id of the message. */
	public SCMessageNotification(String uid) {
		_uid = uid;
	}

	public String getUid() {
		return _uid;
	}
}
