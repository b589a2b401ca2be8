// Stand-in for the vendor SDK's rich-message manager: user-image upload through the project's AwsUploadWorker.
package com.belmevia.sdk.pub.richmessage;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.lib.upload.AwsUploadWorker;
import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.thirdparty.amazon.AwsBucket;

/**
 * Transfer results reach the app as SCUploadEvents posted by the worker; the manager's own listener
 * only logs them.
 */
public class SCRichMessagingManager {
	private static final SCRichMessagingManager _instance = new SCRichMessagingManager();

	private final IDownloadListener _downloadListener = new IDownloadListener() {
		@Override
		public void onDownloadStatus(String key, String path, SCDownloadState state, SCDownloadType type, Object extra, boolean incoming) {
			Ln.d("fc_tmp", "SCRichMessagingManager.onDownloadStatus() - %s: %s (%s, extra: %s)", key, state, path, extra);
		}

		@Override
		public void onDownloadProgress(String key, int progress, SCDownloadType type) {
			Ln.d("fc_tmp", "SCRichMessagingManager.onDownloadProgress() - %s: %d%%", key, progress);
		}
	};

	public static SCRichMessagingManager instance() {
		return _instance;
	}

	public IDownloadListener getDownloadListener() {
		return _downloadListener;
	}

	/**
	 * Uploads the picture at path to the user-image bucket, under name when useName is set (else
	 * under a new unique name), on a worker thread when async is set (else on the caller's thread).
	 */
	public void uploadUserImage(String name, String path, boolean useName, boolean async) {
		AwsUploadWorker worker = new AwsUploadWorker(this, new String[0], path, AwsBucket.UserImage, null);
		if (useName) {
			worker.setPredefinedKey(name);
		}
		if (async) {
			new Thread(worker, "sc-upload").start();
		} else {
			worker.run();
		}
	}
}
