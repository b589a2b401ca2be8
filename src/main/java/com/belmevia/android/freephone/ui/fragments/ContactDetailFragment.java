/*
 * Shows one contact's detail screen through a ContactDetailController and adds edit, save and
 * settings menu items to the SDK fragment. The factory methods put the user id, user type and
 * layout into the arguments bundle. Each time the fragment resumes, a contact of user type 5 is
 * loaded again and handed to the controller. Menu visibility follows the controller's editing
 * state. The settings dialog is built from the same controller and dismissed when the fragment
 * pauses.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.contactdetail.ContactDetailController;
import com.belmevia.android.freephone.ui.dialogs.DialogBuilderFriendMenu;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.db.util.contacts.ContactsContractUtil;
import com.belmevia.sdk.pub.fragments.SCContactDetailFragment;
import com.belmevia.sdk.pub.gui.contactdetail.controller.IContactDetailController;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.dialog.SCChoiceDialog;

public class ContactDetailFragment extends SCContactDetailFragment {

	/**
	 * Built on the first settings click and reused after that; onPause dismisses it but keeps the
	 * instance for the next click.
	 */
	private SCChoiceDialog _contextDialog;
	public static ContactDetailFragment create(String id, int type, int layout) {
		Bundle args = new Bundle();
		args.putString("sc_extra_userids", id);
		args.putInt("sc_extra_user_type", type);
		args.putInt("sc_extra_layout", layout);
		return create(args);
	}

	public static ContactDetailFragment create(Bundle args) {
		ContactDetailFragment f = new ContactDetailFragment();
		f.setArguments(args);
		return f;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		Ln.d("c2app", "ContactDetailFragment.onCreate()");
		super.onCreate(savedInstanceState);
		// Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
		// for this fragment.
		setHasOptionsMenu(true);

	}



	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

	}


	@Override
	public void onPause() {
		if(_contextDialog != null)
			_contextDialog.dismiss();
		super.onPause();
	}

	@Override
	public void onResume() {
		Ln.d("c2app", "ContactDetailFragment.onResume()");
		super.onResume();
		IContactDetailController controller = getController();

		// user type 5: contact from the system address book, reload it from there
		if(controller != null && getUserType() == 5) {
			Activity a = getActivity();
			// For this user type the user id must parse as a long, or parseLong throws a
			// NumberFormatException before the controller gets any data.
			Long id = Long.parseLong(this.getUserid());
			SCFriendData data = ContactsContractUtil.loadContact(a, id);

			controller.setData(data);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(getUserType() == 5) {

			// Contacts of this type get an empty menu, so edit, save and settings are not offered
			// for them.
			menu.clear();

		}else {
			inflater.inflate(R.menu.app_menu_contactdetail, menu);

			MenuItem itemEdit = menu.findItem(R.id.menu_edit);
			MenuItem itemSave = menu.findItem(R.id.menu_save);


			// Edit shows only when not editing and the contact has phone numbers, and save shows
			// only while editing; with no controller, editVisible is true but hasEditableNumbers
			// is false, so both items stay hidden.
			boolean editVisible = getController() == null
					|| !getController().isEditing();
			boolean saveVisible = !editVisible;
			boolean hasEditableNumbers = getController() != null
					&& getController().getExtraData() != null
					&& getController().getExtraData().getManager().hasPhoneNumbers();

			Ln.d("c2app", "ContactDetailFragment.onCreateOptionsMenu() - edit: %b, save: %b", editVisible, saveVisible);


			if(itemEdit != null)
				itemEdit.setVisible(editVisible && hasEditableNumbers);

			if(itemSave != null)
				itemSave.setVisible(saveVisible);

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Ln.d("c2app", "ContactDetailFragment.onOptionsItemSelected() - %d", item.getItemId());
		boolean result = true;
		switch(item.getItemId()) {
			case R.id.menu_save:
				onMenuSaveClicked(item);
				break;

			case R.id.menu_edit:
				onMenuEditClicked(item);
				break;

			case R.id.menu_contact_settings:
				onSettingsClicked();
				break;

			default:
				// Items not handled here go to the SDK fragment, and its return value is passed
				// on.
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void onSettingsClicked() {
		if(_contextDialog == null){
			// The cast holds because onCreateController always creates a ContactDetailController.
			_contextDialog = DialogBuilderFriendMenu.build((ContactDetailController)getController());
		}
		_contextDialog.show();
	}

	@Override
	protected IContactDetailController onCreateController(View v, SCViewDescription vd) {
		return new ContactDetailController(v, vd);
	}




}
