// Stand-in for the vendor SDK's contact list screen: a controller fragment (list + name filter) that
// takes part in the options menu (the host's search item toggles the filter input).
package com.belmevia.sdk.pub.fragments;

import android.os.Bundle;

import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.gui.contacts.controller.IContactsController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public abstract class SCContactsFragment extends SCBaseControllerFragment<IContactsController> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	protected SCViewDescription onCreateViewDescription() {
		return C2CallSdk.vd().contacts();
	}
}
