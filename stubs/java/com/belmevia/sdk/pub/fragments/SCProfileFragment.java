// Stand-in for the vendor SDK's profile screen: a controller fragment on the "sc_extra_layout" layout.
package com.belmevia.sdk.pub.fragments;

import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.profile.controller.IProfileController;

public abstract class SCProfileFragment extends SCBaseControllerFragment<IProfileController> {

	@Override
	protected SCViewDescription onCreateViewDescription() {
		return C2CallSdk.vd().profile();
	}
}
