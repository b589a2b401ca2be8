// Stand-in for the vendor SDK's login screen: the login controller contract.
package com.belmevia.sdk.pub.gui.login.controller;

import android.view.View;

import com.belmevia.sdk.pub.gui.core.controller.IController;

public interface ILoginController extends IController<ILoginViewHolder> {
	void onButtonLoginClick(View v);
}
