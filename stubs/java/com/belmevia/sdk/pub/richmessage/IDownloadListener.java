// Stand-in for the vendor SDK's transfer listener: status and progress of uploads/downloads.
package com.belmevia.sdk.pub.richmessage;

import com.belmevia.sdk.pub.core.SCDownloadType;

public interface IDownloadListener {
	void onDownloadStatus(String key, String path, SCDownloadState state, SCDownloadType type, Object extra, boolean incoming);

	void onDownloadProgress(String key, int progress, SCDownloadType type);
}
