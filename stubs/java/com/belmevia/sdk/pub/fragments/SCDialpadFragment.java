// Stand-in for the vendor SDK's dialpad screen: a controller fragment on the "sc_extra_layout" layout;
// subclasses return their own dialpad controller.
package com.belmevia.sdk.pub.fragments;

import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.dialpad.controller.SCDialpadController;

public abstract class SCDialpadFragment extends SCBaseControllerFragment<SCDialpadController> {

	@Override
	protected SCViewDescription onCreateViewDescription() {
		return C2CallSdk.vd().dialpad();
	}
}
