// Stand-in for the vendor SDK's login screen controller: binds the form; the login button calls
// onButtonLoginClick, which the subclass implements.
package com.belmevia.sdk.pub.gui.login.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public abstract class SCLoginController extends SCBaseController<ILoginViewHolder> implements ILoginController {

	public static final int VD_EDIT_USERNAME = 1;
	public static final int VD_EDIT_PASSWORD = 2;
	public static final int VD_BUTTON_LOGIN = 3;

	/**
	 * The view description of the SDK login layout sc_login.
	 */
	public static SCViewDescription defaultViewDescription() {
		return new SCViewDescription(new int[] { VD_EDIT_USERNAME, R.id.sc_login_edit_username },
				new int[] { VD_EDIT_PASSWORD, R.id.sc_login_edit_password },
				new int[] { VD_BUTTON_LOGIN, R.id.sc_login_btn_login });
	}

	public SCLoginController(View view, SCViewDescription vd) {
		super(view, vd);
	}

	@Override
	public Activity getContext() {
		return (Activity) super.getContext();
	}

	@Override
	protected ILoginViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
		return new LoginViewHolder(v, vd);
	}

	@Override
	protected void onBindViewHolder(ILoginViewHolder vh) {
		bindClickListener(vh.getItemButtonLogin(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonLoginClick(v);
			}
		});
	}

	protected String getText(TextView v) {
		return v == null ? null : v.getText().toString();
	}

	private static class LoginViewHolder extends SCBaseViewHolder implements ILoginViewHolder {

		private final View _username;
		private final View _password;
		private final View _login;

		LoginViewHolder(View root, SCViewDescription vd) {
			super(root, vd);
			_username = vd.getView(root, VD_EDIT_USERNAME);
			_password = vd.getView(root, VD_EDIT_PASSWORD);
			_login = vd.getView(root, VD_BUTTON_LOGIN);
		}

		@Override
		public View getItemEditUsername() {
			return _username;
		}

		@Override
		public View getItemEditPassword() {
			return _password;
		}

		@Override
		public View getItemButtonLogin() {
			return _login;
		}

		@Override
		public String getUsername() {
			return ((TextView) _username).getText().toString().trim();
		}

		@Override
		public String getPassword() {
			return ((TextView) _password).getText().toString();
		}
	}
}
