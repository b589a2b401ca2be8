/*
 * Shows the login screen through a LoginController on the SDK login fragment. The Done key on the
 * password field triggers the login button, and a label shows the app's version name. The view
 * returned by the superclass is kept in _view for the version lookup made after the controller is
 * created.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.login.LoginController;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.fragments.SCLoginFragment;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.login.controller.ILoginController;

public class LoginFragment extends SCLoginFragment {

	/**
	 * Read by onControllerPostCreate to find the version label, so it must be assigned before that
	 * method runs.
	 */
	private View _view;

	public static LoginFragment create(int layout) {
		Bundle args = new Bundle();
		if(layout != 0)
			args.putInt("sc_extra_layout", layout);
		LoginFragment f = new LoginFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_view = super.onCreateView(inflater, container, savedInstanceState);
		onInitChildren(_view);
		onInitActionListeners();
		return _view;
	}

	private void onInitChildren(View v) {
	}

	private void onInitActionListeners() {
	}

	@Override
	protected ILoginController onCreateController(View v,
			SCViewDescription vd) {
		ILoginController controller = new LoginController(v, vd);
		return controller;
	}



	@Override
	protected void onControllerPostCreate(ILoginController controller) {
		super.onControllerPostCreate(controller);
		EditText edPassword = (EditText) controller.getViewHolder().getItemEditPassword();
		// Done on the password keyboard runs the same handler as the login button and passes it
		// the button view.
		edPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent event) {

				Ln.d("c2app", "LoginFragment.onEditorAction() - actionId: %d, event: %s", actionId, event);
				boolean result = false;
				switch(actionId) {
				case EditorInfo.IME_ACTION_DONE: {
					// The handler runs only when Str.isEmpty does not flag the username and
					// password.
					if(!Str.isEmpty(controller.getViewHolder().getUsername(),
							controller.getViewHolder().getPassword())) {
						controller.onButtonLoginClick(controller.getViewHolder().getItemButtonLogin());
					}
					// Done is consumed even when the fields are empty, so the keyboard's default
					// Done action does not run; other actions return false and get the default
					// handling.
					result = true;
				} break;
				}
				return result;
			}
		});
		TextView labelVersion = (TextView) _view.findViewById(R.id.login_txt_version);
		labelVersion.setText(getVersion());
	}

	private String getVersion() {
		String result = "";
		try {
			PackageInfo packageInfo =  getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			// A null package info, or any exception such as an unknown package name, gives an
			// empty string.
			result = packageInfo != null ? packageInfo.versionName : "";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
