// Stand-in for the vendor SDK's GUI framework: base of the view holders (views found through SCViewDescription).
package com.belmevia.sdk.pub.gui.core.controller;

import android.view.View;

public abstract class SCBaseViewHolder {

	private final View _view;

	public SCBaseViewHolder(View root, SCViewDescription vd) {
		_view = root;
	}

	public View getView() {
		return _view;
	}
}
