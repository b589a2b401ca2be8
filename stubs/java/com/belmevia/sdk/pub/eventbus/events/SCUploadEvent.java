// Stand-in for the vendor SDK's event classes: state (and progress) of the upload of key.
package com.belmevia.sdk.pub.eventbus.events;

import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.pub.richmessage.SCDownloadState;

public class SCUploadEvent {
	private final String _key;
	private final SCDownloadType _type;
	private final String _path;
	private final SCDownloadState _state;
	private final int _progress;

	public SCUploadEvent(String key, SCDownloadType type, String path, SCDownloadState state) {
		this(key, type, path, state, 0);
	}

	public SCUploadEvent(String key, SCDownloadType type, String path, SCDownloadState state, int progress) {
		_key = key;
		_type = type;
		_path = path;
		_state = state;
		_progress = progress;
	}

	public String getKey() {
		return _key;
	}

	public SCDownloadType getType() {
		return _type;
	}

	public String getPath() {
		return _path;
	}

	public SCDownloadState getState() {
		return _state;
	}

	@Override
	public String toString() {
		return "SCUploadEvent[" + _key + ", " + _type + ", " + _state + ", " + _progress + "]";
	}
}
