package com.belmevia.android.freephone.ui.data.contactdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belmevia.android.freephone.R;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCRichMessageType;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.contactdetail.controller.SCContactDetailController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

import java.io.File;

/**
 * Contact detail controller of the app; it also receives the result of the voice-mail recording
 * that DialogBuilderFriendMenu starts and sends the recording to the contact shown.
 */
public class ContactDetailController extends SCContactDetailController {

	public ContactDetailController(View view, SCViewDescription vd) {
		super(view, vd);
	}

	/**
	 * Request code 8 is the voice-mail recording started by DialogBuilderFriendMenu.VoiceRunnable;
	 * every other request goes to super.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode != 8)
			return super.onActivityResult(requestCode, resultCode, data);

		Ln.d("c2app", "ContactDetailController.onActivityResult() - voice mail for %s, result: %d", getUserid(), resultCode);
		if(resultCode == Activity.RESULT_OK) {
			final Uri file = Uri.fromFile(new File(data.getStringExtra("sc_etxra_data_audio_record_output_path")));
			new SimpleAsyncTask<Boolean>(getContext(), -1, getContext().getString(R.string.app_msg_voicemail_sent),
					getContext().getString(R.string.sc_msg_unknown_error)) {
				@Override
				protected Boolean doInBackground(Void... voids) {
					return SCCoreFacade.instance().sendRichMessage(getUserid(), file, SCRichMessageType.Audio);
				}
			}.execute();
		}
		return true;
	}
}
