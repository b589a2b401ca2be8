// Stand-in for the vendor SDK's contact list: the views of one contact row.
package com.belmevia.sdk.pub.gui.contactlistitem.controller;

import android.view.View;
import android.widget.TextView;

public interface IContactListItemViewHolder {
	TextView getItemTextName();
	View getItemFavoriteIcon();
	View getItemOnlineStatus();
}
