/*
 * Shows contact details for the user whose id and type arrive as intent extras, such as those
 * StartControl.openContactDetail sets. It builds a ContactDetailFragment with a layout chosen from
 * the type.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Fragment;
import android.os.Bundle;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.fragments.ContactDetailFragment;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.activities.SCContactDetailFragmentActivity;

public class FriendDetailActivity extends SCContactDetailFragmentActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Ln.d("c2app", "FriendDetailActivity.onCreate()");
		super.onCreate(savedInstanceState);

		getActionBar().show();

	}
	
	@Override
	protected Fragment onCreateFragment(){
		String id = getIntent().getStringExtra("sc_extra_userids");
		// A missing type extra defaults to 0, which gets the friend layout.
		int usertype = getIntent().getIntExtra("sc_extra_user_type", 0);
		// user type 5 gets the contact layout, all others the friend layout
		return ContactDetailFragment.create(id, usertype, usertype == 5 ? R.layout.app_contact_detail : R.layout.app_friend_detail);
	}
	
}
