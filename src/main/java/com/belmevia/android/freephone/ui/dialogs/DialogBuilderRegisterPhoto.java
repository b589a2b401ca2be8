package com.belmevia.android.freephone.ui.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.fragments.RegisterFragment;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.activities.resulthandlers.SCUserImageResultHandler;
import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.pub.facade.SCMediaFacade;
import com.belmevia.sdk.pub.gui.dialog.SCChoiceDialog;

import java.io.File;

/**
 * The picture choice of the registration: take a photo or pick one from the gallery. The result
 * goes to RegisterFragment.onActivityResult, whose SCUserImageResultHandler crops it.
 */
public class DialogBuilderRegisterPhoto {

	public SCChoiceDialog build(final RegisterFragment fragment, final String filename) {
		SCChoiceDialog.Builder builder = new SCChoiceDialog.Builder(fragment.getActivity());
		builder.addItem(R.string.app_dlg_photo_camera, 0, 0, new Runnable() {
			@Override
			public void run() {
				// The camera writes the photo to the media file named filename.
				String path = SCMediaFacade.instance().getMediaPath(SCDownloadType.Image, filename);
				Ln.d("c2app", "DialogBuilderRegisterPhoto - camera, file: %s", path);
				SCUserImageResultHandler.setCameraFile(path);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
				fragment.startActivityForResult(intent, SCUserImageResultHandler.REQUEST_TAKE_PHOTO);
			}
		});
		builder.addItem(R.string.app_dlg_photo_gallery, 0, 0, new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				fragment.startActivityForResult(intent, SCUserImageResultHandler.REQUEST_PICK_PHOTO);
			}
		});
		return builder.build();
	}
}
