// Stand-in for the vendor SDK's GUI framework: a fragment that inflates its "sc_extra_layout" and
// runs the controller the subclass creates for it.
package com.belmevia.sdk.pub.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevia.sdk.pub.gui.core.common.SCActivityResultDispatcher;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.core.controller.IControllerRequestListener;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public abstract class SCBaseControllerFragment<C extends IController<?>> extends Fragment {

	private C _controller;
	private final SCActivityResultDispatcher _dispatcher = new SCActivityResultDispatcher(this);

	protected abstract C onCreateController(View v, SCViewDescription vd);

	protected SCViewDescription onCreateViewDescription() {
		return null;
	}

	protected void onControllerPostCreate(C controller) {
	}

	public C getController() {
		return _controller;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(getArguments().getInt("sc_extra_layout"), container, false);
		_controller = onCreateController(v, onCreateViewDescription());
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (_controller == null) {
			return;
		}
		// Controller events go to the hosting activity when it listens and no one else was set.
		if (_controller instanceof SCBaseController && getActivity() instanceof IControllerRequestListener
				&& ((SCBaseController<?>) _controller).getRequestListener() == null) {
			((SCBaseController<?>) _controller).setRequestListener((IControllerRequestListener) getActivity());
		}
		_controller.onCreate(getActivity(), _dispatcher);
		onControllerPostCreate(_controller);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (_controller != null) {
			_controller.onResume();
		}
	}

	@Override
	public void onPause() {
		if (_controller != null) {
			_controller.onPause();
		}
		super.onPause();
	}

	/**
	 * The controller belongs to the view made in onCreateView, so it ends with that view.
	 */
	@Override
	public void onDestroyView() {
		if (_controller != null) {
			_controller.onDestroy();
		}
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (_controller == null || !_controller.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
