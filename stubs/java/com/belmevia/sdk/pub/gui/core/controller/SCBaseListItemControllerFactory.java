// Stand-in for the vendor SDK's GUI framework: base of the list-row controller factories.
package com.belmevia.sdk.pub.gui.core.controller;

import com.belmevia.sdk.pub.gui.core.common.SCActivityResultDispatcher;

public abstract class SCBaseListItemControllerFactory<D, C> implements IListItemControllerFactory<D, C> {

	private final SCActivityResultDispatcher _dispatcher;
	private final IControllerRequestListener _requestListener;

	public SCBaseListItemControllerFactory(SCActivityResultDispatcher dispatcher, IControllerRequestListener listener) {
		_dispatcher = dispatcher;
		_requestListener = listener;
	}

	public SCActivityResultDispatcher getDispatcher() {
		return _dispatcher;
	}

	public IControllerRequestListener getRequestListener() {
		return _requestListener;
	}
}
