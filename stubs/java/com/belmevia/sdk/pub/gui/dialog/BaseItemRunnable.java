// Stand-in for the vendor SDK's dialog framework: the action of a choice-dialog item, bound to a controller.
package com.belmevia.sdk.pub.gui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;

public abstract class BaseItemRunnable<T extends IController<?>> implements Runnable {

	private final T _controller;

	public BaseItemRunnable(T controller) {
		_controller = controller;
	}

	public T getController() {
		return _controller;
	}

	public Context getContext() {
		return _controller.getContext();
	}

	/**
	 * Started through the controller, so the result comes back to it.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		if (_controller instanceof SCBaseController) {
			((SCBaseController<?>) _controller).startActivityForResult(intent, requestCode);
		} else {
			((Activity) getContext()).startActivityForResult(intent, requestCode);
		}
	}
}
