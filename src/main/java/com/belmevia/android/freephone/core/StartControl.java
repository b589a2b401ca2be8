/*
 * Supplies the app's own screens for the SDK's start-control calls. Most open methods build an
 * Intent for an app activity, put in the extras that activity reads, start it and return true.
 * openVerifyNumber instead hands a VerifyNumberFactory and VerifyNumberActivity to the base
 * class's open method and returns its result.
 */
package com.belmevia.android.freephone.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.activities.CallActivity;
import com.belmevia.android.freephone.ui.activities.FriendDetailActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.activities.OfferwallActivity;
import com.belmevia.android.freephone.ui.activities.ProfileActivity;
import com.belmevia.android.freephone.ui.activities.VerifyNumberActivity;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.SCStartControl;
import com.belmevia.sdk.pub.core.StartType;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.verifynumber.controller.VerifyNumberFactory;

public class StartControl extends SCStartControl {

	public StartControl() {

	}
	
	@Override
	public boolean openMain(Activity activity){
		activity.startActivity(new Intent(activity, MainActivity.class));
		return true;
		
	}
	
	@Override
	public boolean openContactDetail(Activity activity, View anchor, int layout, SCFriendData contact, StartType startType){
		// The contact type is only logged here; every type opens FriendDetailActivity, which picks
		// the layout from the user-type extra.
		int contactType = contact.getUserType();
		Ln.d("c2app", "StartControl.openContactDetail() - contact type: %d", contactType);

			Intent intent = new Intent(activity,  FriendDetailActivity.class);
			// FriendDetailActivity.onCreateFragment reads these keys back; if the user type is
			// missing there it defaults to 0, which gets the friend layout.
			intent.putExtra("sc_extra_userids", contact.getId());
			intent.putExtra("sc_extra_user_type", contact.getUserType());
			intent.putExtra("sc_extra_layout", layout);
			activity.startActivity(intent);
		return true;
	}

	@Override
	public boolean openCallbar(Context activity, View anchor, String userid, int layout, StartType startType){

		Intent intent = new Intent(activity, CallActivity.class);

		intent.putExtra("sc_extra_data_id", userid);
		intent.putExtra("sc_extra_layout", layout);
		intent.setAction(Intent.ACTION_VIEW);
		// The caller may pass a Context that is not an Activity, and Android needs
		// FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
		return true;
	}

    @Override
    public boolean openProfile(Activity activity, View view, int layout, StartType startType){
		Intent intent = new Intent(activity, ProfileActivity.class );
		// The profile layout is fixed to sc_edit_profile here rather than taken from the layout
		// argument; openOfferwall does the same with sc_offerwall.
		intent.putExtra("sc_extra_layout", R.layout.sc_edit_profile);
		activity.startActivity(intent);
		return true;
	}

    @Override
    public boolean openOfferwall(Activity activity, View view, int layout, StartType startType){
        Intent intent = new Intent(activity, OfferwallActivity.class);
        intent.putExtra("sc_extra_layout", R.layout.sc_offerwall);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean openVerifyNumber(Activity activity, View view, int layout, StartType startType){

        return super.open(activity, view, layout, new VerifyNumberFactory(), VerifyNumberActivity.class, startType);
    }



}
