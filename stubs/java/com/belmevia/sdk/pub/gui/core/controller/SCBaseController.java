// Stand-in for the vendor SDK's GUI framework: base controller (creates and binds the view holder,
// runs the decorator, forwards events to the request listener).
package com.belmevia.sdk.pub.gui.core.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.gui.core.common.SCActivityResultDispatcher;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;
import com.belmevia.sdk.pub.gui.core.events.SCBaseControllerEvent;

public abstract class SCBaseController<VH> implements IController<VH> {

	private final View _view;
	private final SCViewDescription _viewDescription;
	private final Handler _handler = new Handler(Looper.getMainLooper());
	private Activity _activity;
	private SCActivityResultDispatcher _dispatcher;
	private VH _viewHolder;
	private IControllerRequestListener _requestListener;

	public SCBaseController(View view, SCViewDescription vd) {
		_view = view;
		_viewDescription = vd;
	}

	protected abstract VH onCreateViewHolder(View v, SCViewDescription vd);

	protected void onBindViewHolder(VH vh) {
	}

	protected IDecorator onCreateDecorator() {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Activity activity, SCActivityResultDispatcher dispatcher) {
		_activity = activity;
		_dispatcher = dispatcher;
		_viewHolder = onCreateViewHolder(_view, _viewDescription);
		onBindViewHolder(_viewHolder);
		IDecorator d = onCreateDecorator();
		if (d != null) {
			d.decorate(this);
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public Activity getActivity() {
		return _activity;
	}

	@Override
	public Context getContext() {
		return _activity != null ? _activity : _view.getContext();
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public VH getViewHolder() {
		return _viewHolder;
	}

	public Handler getHandler() {
		return _handler;
	}

	protected void bindClickListener(View v, View.OnClickListener l) {
		if (v != null) {
			v.setOnClickListener(l);
		}
	}

	protected void bindTouchListener(View v, View.OnTouchListener l) {
		if (v != null) {
			v.setOnTouchListener(l);
		}
	}

	public void startActivityForResult(Intent i, int requestCode) {
		if (_dispatcher != null) {
			_dispatcher.startActivityForResult(i, requestCode);
		} else {
			_activity.startActivityForResult(i, requestCode);
		}
	}

	protected void fireControllerEvent(SCBaseControllerEvent e) {
		Ln.d("sc", "SCBaseController.fireControllerEvent() - %s", e);
		if (_requestListener != null) {
			_requestListener.onControllerEvent(e);
		}
	}

	public IControllerRequestListener getRequestListener() {
		return _requestListener;
	}

	public void setRequestListener(IControllerRequestListener listener) {
		_requestListener = listener;
	}
}
