/*
 * Hosts the SDK verify-number screen: the activity passes the requested layout to a nested
 * fragment, whose controller is made by the SDK's VerifyNumberFactory.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belmevia.android.freephone.R;
import com.belmevia.sdk.pub.fragments.SCBaseControllerFragment;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.verifynumber.controller.VerifyNumberFactory;

/**
 * The SDK's verify-number screen on the layout given in "sc_extra_layout"; it finishes once the
 * number is verified.
 */
public class VerifyNumberActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity already has the restored fragment, so it is added only on the first
		// creation.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			// Forwards the caller's layout, defaulting to sc_verifynumber, under the key the SDK
			// fragment reads.
			args.putInt("sc_extra_layout", getIntent().getIntExtra("sc_extra_layout", R.layout.sc_verifynumber));
			VerifyNumberFragment fragment = new VerifyNumberFragment();
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}

	/**
	 * Public, static and with no explicit constructor so the framework can recreate it by
	 * reflection after a restore.
	 */
	public static class VerifyNumberFragment extends SCBaseControllerFragment<IController<?>> {

		@Override
		protected IController<?> onCreateController(View v, SCViewDescription vd) {
			// Which controller is built for the view and its description is left to the factory.
			return new VerifyNumberFactory().onCreateController(v, vd);
		}
	}
}
