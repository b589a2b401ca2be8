// Stand-in for the vendor SDK's dialpad screen: a controller fragment on the "sc_extra_layout" layout;
// subclasses return their own dialpad controller.
package com.belmevia.sdk.pub.fragments;

import android.os.Bundle;
import android.view.View;

import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.dialpad.controller.SCDialpadController;

public class SCDialpadFragment extends SCBaseControllerFragment<SCDialpadController> {

	public static SCDialpadFragment create(int layout) {
		return new SCDialpadFragment().withLayout(layout);
	}

	/** Sets the layout argument; for subclasses: new MyDialpadFragment().withLayout(layout). */
	public SCDialpadFragment withLayout(int layout) {
		Bundle args = new Bundle();
		args.putInt("sc_extra_layout", layout);
		setArguments(args);
		return this;
	}

	@Override
	protected SCViewDescription onCreateViewDescription() {
		return C2CallSdk.vd().dialpad();
	}

	@Override
	protected SCDialpadController onCreateController(View v, SCViewDescription vd) {
		return new SCDialpadController(v, vd);
	}
}
