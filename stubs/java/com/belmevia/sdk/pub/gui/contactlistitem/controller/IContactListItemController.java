// Stand-in for the vendor SDK's contact list: the controller of one contact row.
package com.belmevia.sdk.pub.gui.contactlistitem.controller;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.core.controller.IControllerRequestListener;

public interface IContactListItemController extends IController<IContactListItemViewHolder> {
	SCFriendData getData();
	void setRequestListener(IControllerRequestListener listener);
}
