// Stand-in for the vendor SDK's user-picture result handler: a camera (REQUEST_TAKE_PHOTO, file set with
// setCameraFile) or gallery (REQUEST_PICK_PHOTO) result is sent to the system crop activity; its
// result (bitmap in the "data" extra) goes to handleCropPhoto.
package com.belmevia.sdk.pub.activities.resulthandlers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.belmevia.lib.androidlog.Ln;

import java.io.File;

public class SCUserImageResultHandler {

	public static final int REQUEST_TAKE_PHOTO = 11;
	public static final int REQUEST_PICK_PHOTO = 12;
	public static final int REQUEST_CROP_PHOTO = 13;

	private static String _cameraFile;

	private int _outputX = 256;
	private int _outputY = 256;
	private int _aspectX = 1;
	private int _aspectY = 1;

	/**
	 * The file the camera app writes its picture to (EXTRA_OUTPUT of the capture intent).
	 */
	public static void setCameraFile(String path) {
		_cameraFile = path;
	}

	public void setCropParams(int outputX, int outputY, int aspectX, int aspectY) {
		_outputX = outputX;
		_outputY = outputY;
		_aspectX = aspectX;
		_aspectY = aspectY;
	}

	/**
	 * @param id the user id the picture is for, handed to handleCropPhoto
	 */
	public void onActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data, String id) {
		Ln.d("sc", "SCUserImageResultHandler.onActivityResult() - requestCode: %d, resultCode: %d", requestCode, resultCode);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TAKE_PHOTO:
			startCrop(activity, fragment, Uri.fromFile(new File(_cameraFile)));
			break;
		case REQUEST_PICK_PHOTO:
			if (data != null && data.getData() != null) {
				startCrop(activity, fragment, data.getData());
			}
			break;
		case REQUEST_CROP_PHOTO:
			if (data != null) {
				handleCropPhoto(activity, fragment, data, id);
			}
			break;
		}
	}

	private void startCrop(Activity activity, Fragment fragment, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", _aspectX);
		intent.putExtra("aspectY", _aspectY);
		intent.putExtra("outputX", _outputX);
		intent.putExtra("outputY", _outputY);
		intent.putExtra("return-data", true);
		if (fragment != null) {
			fragment.startActivityForResult(intent, REQUEST_CROP_PHOTO);
		} else {
			activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
		}
	}

	/**
	 * Receives the crop result; subclasses store the picture (the bitmap is in the "data" extra).
	 */
	protected void handleCropPhoto(Activity activity, Fragment fragment, Intent data, String id) {
	}
}
