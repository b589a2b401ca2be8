// Stand-in for the vendor SDK's contact list: makes the controller of each contact row.
package com.belmevia.sdk.pub.gui.contactlistitem.controller;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.core.controller.IListItemControllerFactory;

public interface IContactListItemControllerFactory extends IListItemControllerFactory<SCFriendData, IContactListItemController> {
}
