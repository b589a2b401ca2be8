// Stand-in for the vendor SDK's login screen: the views of the login form.
package com.belmevia.sdk.pub.gui.login.controller;

import android.view.View;

public interface ILoginViewHolder {
	View getItemEditUsername();
	View getItemEditPassword();
	View getItemButtonLogin();
	String getUsername();
	String getPassword();
}
