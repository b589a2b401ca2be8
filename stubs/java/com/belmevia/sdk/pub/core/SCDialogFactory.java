// Stand-in for the vendor SDK's dialog factory: the video-mail dialog (record a video with the camera
// app, or pick a video to send), started through the controller so the result returns to it.
package com.belmevia.sdk.pub.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.dialog.BaseItemRunnable;
import com.belmevia.sdk.pub.gui.dialog.SCChoiceDialog;
import com.belmevia.sdk.pub.util.MediaUtil;

import java.io.File;
import java.util.UUID;

public class SCDialogFactory {

	public static final int REQUEST_VIDEO_RECORD = 21;
	public static final int REQUEST_VIDEO_PICK = 22;

	/**
	 * @param outputPath file for the recorded video, or null for a new file in the media folder
	 * @return the dialog, or null when the device has no camera
	 */
	public SCChoiceDialog createVideoDialog(IController<?> controller, String outputPath) {
		if (!controller.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			return null;
		}
		final String path = outputPath != null ? outputPath
				: MediaUtil.getMediaPath(SCDownloadType.Image, UUID.randomUUID().toString() + ".mp4", true);
		SCChoiceDialog.Builder builder = new SCChoiceDialog.Builder(controller.getContext());
		builder.addItem(R.string.sc_video_dlg_record, 0, 0, new BaseItemRunnable<IController<?>>(controller) {
			@Override
			public void run() {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
				startActivityForResult(intent, REQUEST_VIDEO_RECORD);
			}
		});
		builder.addItem(R.string.sc_video_dlg_send, 0, 0, new BaseItemRunnable<IController<?>>(controller) {
			@Override
			public void run() {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO_PICK);
			}
		});
		return builder.build();
	}
}
