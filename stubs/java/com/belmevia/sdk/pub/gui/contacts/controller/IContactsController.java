// Stand-in for the vendor SDK's contact list: controller of the list screen.
package com.belmevia.sdk.pub.gui.contacts.controller;

import com.belmevia.sdk.pub.gui.core.controller.IController;

public interface IContactsController extends IController<IContactsViewHolder> {
	void showFilterInput(boolean show);
	void toggleFilterInput();
}
