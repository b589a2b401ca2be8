// Stand-in for the vendor SDK's event classes: encryption of the file at path has ended.
package com.belmevia.sdk.pub.eventbus.events;

public class SCEncryptFileStopEvent {
	private final String _path;

	public SCEncryptFileStopEvent(String path) {
		_path = path;
	}

	public String getPath() {
		return _path;
	}
}
