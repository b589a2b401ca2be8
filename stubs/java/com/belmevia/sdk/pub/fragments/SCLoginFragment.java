// Stand-in for the vendor SDK's login fragment: shows the login layout ("sc_extra_layout", default
// sc_login) run by the subclass's login controller; controller events go to the activity's Callbacks.
package com.belmevia.sdk.pub.fragments;

import android.os.Bundle;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.gui.core.controller.IControllerRequestListener;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.login.controller.ILoginController;
import com.belmevia.sdk.pub.gui.login.controller.SCLoginController;

public abstract class SCLoginFragment extends SCBaseControllerFragment<ILoginController> {

	/**
	 * Implemented by the hosting activity to receive the controller's events (e.g. Finish).
	 */
	public interface Callbacks extends IControllerRequestListener {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!getArguments().containsKey("sc_extra_layout")) {
			getArguments().putInt("sc_extra_layout", R.layout.sc_login);
		}
	}

	@Override
	protected SCViewDescription onCreateViewDescription() {
		return SCLoginController.defaultViewDescription();
	}
}
