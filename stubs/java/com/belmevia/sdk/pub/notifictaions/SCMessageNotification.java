// Stand-in for the vendor SDK's notification about a received message.
package com.belmevia.sdk.pub.notifictaions;

public class SCMessageNotification extends SCBaseNotification {
	private final String _uid;
	private final String _text;

	/** uid: id of the message; text: what the notification shows. */
	public SCMessageNotification(String uid, String text) {
		_uid = uid;
		_text = text;
	}

	public String getText() {
		return _text;
	}

	public String getUid() {
		return _uid;
	}
}
