/*
 * Turns each contacts-cursor row into an SCFriendData for the SDK's controller-based list adapter,
 * gives each row a ContactListItemDecorator, and builds alphabetical section headers from the
 * display name. onCreateData reads columns 0 and 1 by position, so it depends on the loader's
 * projection order: _ID first, then DISPLAY_NAME. onPreCalculateSectionHeaders caches the name
 * column index that getGroupName reads, so it has to run before headers are computed for a cursor.
 */
package com.belmevia.android.freephone.ui.data.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.contactsitem.ContactListItemDecorator;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.android.freephone.util.ThreadUtil;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemController;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemControllerFactory;
import com.belmevia.sdk.pub.gui.core.adapter.SCBaseControllerCursorAdapter;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;

public class ContactsAdapter extends SCBaseControllerCursorAdapter<SCFriendData, IContactListItemController, IContactListItemControllerFactory, IDecorator<IContactListItemController>> {

	/**
	 * Index of DISPLAY_NAME in the current cursor, set by onPreCalculateSectionHeaders; when the
	 * cursor is closed it keeps its previous value, which is 0 before any successful call.
	 */
	private int _groupColumn;

	public ContactsAdapter(Context context, Cursor c, int layout, IContactListItemControllerFactory modelFactory, SCViewDescription vd, int flags) {
		super(context, c, layout, null, modelFactory, vd, flags);
		Ln.d("swytch", "ContactsAdapter.<init> - this: %s, stack:\n%s", this, ThreadUtil.getCallStack());
	}

	@Override
	protected SCFriendData onCreateData(Cursor c) {
		// Positions are fixed rather than looked up: with the loader's projection, 0 is the
		// contact _ID and 1 its display name.
		long id = c.getLong(0);
		String name = c.getString(1);
		SCFriendData data = new SCFriendData();
		// The numeric contact id is kept as a string, e.g. 42 becomes "42".
		data.setId("" + id);
		data.setDisplayName(name);
		data.setUserType(5);
		return data;
	}

	@Override
	public View newItemView(Context context, Cursor cursor, ViewGroup parent) {
		View v = super.newItemView(context, cursor, parent);
		
		View favIcon = v.findViewById(R.id.sc_frienditem_favorite);
		Ln.d("swytch", "ContactsAdapter.newView() - favIcon: %s", favIcon);
		
		return v;
	}

	@Override
	protected IDecorator<IContactListItemController> onCreateDecorator(IContactListItemController controller) {
		return new ContactListItemDecorator();
	}

	@Override
	protected void onPreCalculateSectionHeaders() {
		if(this.getCursor().isClosed()) {
			Ln.w("swytch", "* * * Warning - ContactsAdapter.onPreCalculateSectionHeaders() - cursor is already closed!");
		}
		else {
			// With the loader's projection (_ID, DISPLAY_NAME, HAS_PHONE_NUMBER) this gives 1.
			_groupColumn = this.getCursor().getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
		}
	}

	@Override
	protected String getGroupName(Cursor c, int groupColumn) {
		String displayName = c.getString(_groupColumn);
		// The header is the first character uppercased, e.g. "anna" gives "A"; a contact without a
		// name gets no header.
		if(Str.isEmpty(displayName))
			return null;
		return ("" + displayName.charAt(0)).toUpperCase();
	}

	@Override
	public synchronized void notifyDataSetChanged() {
		Ln.d("swytch", "ContactsAdapter.notifyDataSetChanged() - this: %s", this);
		super.notifyDataSetChanged();
	}
	
	
}
