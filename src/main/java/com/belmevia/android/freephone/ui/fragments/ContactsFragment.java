/*
 * Shows the contact list by plugging a ContactsController into the SDK contacts fragment. The
 * controller is built with the SDK's default filter provider and the SDK's friend list item
 * description. Its filter input is hidden once the controller is created, and the search menu item
 * toggles it.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.contacts.ContactsController;
import com.belmevia.android.freephone.ui.data.contactsitem.ContactListItemControllerFactory;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.fragments.SCContactsFragment;
import com.belmevia.sdk.pub.gui.contacts.controller.IContactsController;
import com.belmevia.sdk.pub.gui.contacts.controller.SCContactsFactory;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.util.IFilterProvider;

public class ContactsFragment extends SCContactsFragment {

	public static ContactsFragment create(int layout) {
		Bundle args = new Bundle();
		// With a layout of 0 the arguments bundle stays empty.
		if(layout != 0)
			args.putInt("sc_extra_layout", layout);
		ContactsFragment f = new ContactsFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set only when the hosting activity has an action bar.
		if(getActivity().getActionBar() != null)
			getActivity().getActionBar().setTitle(R.string.app_title_contacts);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		onInitChildren(v);
		onInitActionListeners();
		return v;
	}



	private void onInitChildren(View v) {

	}

	private void onInitActionListeners() {

	}



	@Override
	protected IContactsController onCreateController(View v, SCViewDescription vd) {
		// The same default filter provider fills both filter parameters of the controller, with
		// null passed between them.
		IFilterProvider<SCFriendData, String> filterProvider = SCContactsFactory.DEFAULT_FILTER_PROVIDER;

		IContactsController controller = new ContactsController(
			v,
			vd, C2CallSdk.vd().friendListItem(),
			new ContactListItemControllerFactory(null),
			filterProvider,
			null,
			filterProvider);

		return controller;
	}

	@Override
	protected void onControllerPostCreate(IContactsController controller) {
		super.onControllerPostCreate(controller);
		// The list opens with the filter field hidden; the search menu item is the only code here
		// that brings it back, through toggleFilterInput.
		controller.showFilterInput(false);

	}

	/**
	 * Adds no items and does not call the superclass, so this fragment puts nothing into the
	 * options menu itself.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Ln.d("c2app", "ContactsFragment.onOptionsItemSelected() - item: %s", item);
		boolean result = true;
		if(item.getItemId() == R.id.menu_contacts_search) {
			getController().toggleFilterInput();
		}else {
			// Other items go to the SDK fragment, and its result is returned.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
