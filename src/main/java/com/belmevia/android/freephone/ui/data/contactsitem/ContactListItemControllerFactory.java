/*
 * Builds a ContactListItemController for each contact row the SDK's list asks for. It passes on
 * the request listener the factory was built with.
 */
package com.belmevia.android.freephone.ui.data.contactsitem;

import android.view.View;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemController;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemControllerFactory;
import com.belmevia.sdk.pub.gui.core.common.SCActivityResultDispatcher;
import com.belmevia.sdk.pub.gui.core.controller.IControllerRequestListener;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseListItemControllerFactory;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public class ContactListItemControllerFactory
extends SCBaseListItemControllerFactory<SCFriendData, IContactListItemController> 
implements IContactListItemControllerFactory {

	public ContactListItemControllerFactory(SCActivityResultDispatcher dispatcher) {
		// With this constructor the base class receives null as its request listener.
		this(dispatcher, null);
	}
	
	public ContactListItemControllerFactory(SCActivityResultDispatcher dispatcher, IControllerRequestListener listener) {
		super(dispatcher, listener);
	}

	@Override
	public IContactListItemController onCreateController(View view,
			SCViewDescription viewDescription, SCFriendData data) {
		IContactListItemController result = new ContactListItemController(view, viewDescription, data);
		// Each new controller gets the factory's request listener, so its requests reach the same
		// listener as the factory's.
		result.setRequestListener(getRequestListener());
		return result;
	}



}
