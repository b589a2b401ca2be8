package com.belmevia.android.freephone.ui.data.contactdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.gui.contactdetail.controller.SCContactDetailController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

/**
 * Contact detail controller of the app; it also receives the result of the voice-mail recording
 * that DialogBuilderFriendMenu starts.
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
			Toast.makeText(getContext(), R.string.sc_msg_voicemail_recorded, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
