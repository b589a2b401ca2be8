// Stand-in for the vendor SDK's contact detail screen: its controller.
package com.belmevia.sdk.pub.gui.contactdetail.controller;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.core.controller.IController;

public interface IContactDetailController extends IController<SCContactDetailController.ViewHolder> {
	void setData(SCFriendData data);
	SCFriendData getExtraData();
	boolean isEditing();
	void setEditing(boolean editing);
	void save();
}
