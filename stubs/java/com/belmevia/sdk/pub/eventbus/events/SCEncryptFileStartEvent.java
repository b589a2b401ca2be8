// Stand-in for the vendor SDK's event classes: encryption of the file at path starts.
package com.belmevia.sdk.pub.eventbus.events;

public class SCEncryptFileStartEvent {
	private final String _path;

	public SCEncryptFileStartEvent(String path) {
		_path = path;
	}

	public String getPath() {
		return _path;
	}
}
