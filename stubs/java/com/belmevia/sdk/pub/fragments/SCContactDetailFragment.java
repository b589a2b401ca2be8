// Stand-in for the vendor SDK's contact detail screen: a controller fragment for the contact given by
// the arguments "sc_extra_userids" (one id), "sc_extra_user_type" and "sc_extra_layout".
package com.belmevia.sdk.pub.fragments;

import android.view.MenuItem;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.contactdetail.controller.IContactDetailController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public abstract class SCContactDetailFragment extends SCBaseControllerFragment<IContactDetailController> {

	public String getUserid() {
		return getArguments().getString("sc_extra_userids");
	}

	public int getUserType() {
		return getArguments().getInt("sc_extra_user_type");
	}

	@Override
	protected SCViewDescription onCreateViewDescription() {
		return C2CallSdk.vd().contactDetail();
	}

	/** A friend is read from the friend list; an address-book contact (type 5) is loaded by the subclass. */
	@Override
	protected void onControllerPostCreate(IContactDetailController controller) {
		super.onControllerPostCreate(controller);
		if (getUserType() != 5) {
			try {
				controller.setData(SCFriendData.dao().queryForId(getUserid()));
			} catch (Exception e) {
				Ln.e("sc", "SCContactDetailFragment - friend %s not readable: %s", getUserid(), e);
			}
			getActivity().invalidateOptionsMenu();
		}
	}

	public void onMenuEditClicked(MenuItem item) {
		getController().setEditing(true);
		getActivity().invalidateOptionsMenu();
	}

	public void onMenuSaveClicked(MenuItem item) {
		getController().save();
		getActivity().invalidateOptionsMenu();
	}
}
