// Stand-in for the vendor SDK's contact list: the views of the list screen.
package com.belmevia.sdk.pub.gui.contacts.controller;

import android.widget.EditText;
import android.widget.ListView;

public interface IContactsViewHolder {
	ListView getItemList();
	EditText getItemEditFilter();
}
