// Stand-in for the vendor SDK's GUI framework: the controller contract of a screen or list row.
package com.belmevia.sdk.pub.gui.core.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmevia.sdk.pub.gui.core.common.SCActivityResultDispatcher;

public interface IController<VH> {
	View getView();
	Context getContext();
	VH getViewHolder();
	void onCreate(Activity activity, SCActivityResultDispatcher dispatcher);
	void onResume();
	void onPause();
	void onDestroy();
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
