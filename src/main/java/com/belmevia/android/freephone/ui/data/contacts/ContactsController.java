/*
 * Sets up the contacts screen: it creates the ContactsLoaderHandler that feeds the list, redraws
 * the list adapter on resume, and binds a floating action button that opens the platform's
 * new-contact editor. The constructor takes two filter providers. One goes to the SDK base
 * controller; the other is kept and handed to the loader handler when the base class asks for one.
 */
package com.belmevia.android.freephone.ui.data.contacts;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.BaseAdapter;

import com.belmevia.android.freephone.R;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemControllerFactory;
import com.belmevia.sdk.pub.gui.contacts.controller.IContactsViewHolder;
import com.belmevia.sdk.pub.gui.contacts.controller.SCContactsController;
import com.belmevia.sdk.pub.gui.contacts.loader.SCContactsLoaderHandler;
import com.belmevia.sdk.pub.gui.core.controller.IControllerRequestListener;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescriptionMap;
import com.belmevia.sdk.pub.gui.core.loaderhandler.ILoaderHandlerContextProvider;
import com.belmevia.sdk.pub.util.IFilterProvider;
import com.belmevia.sdk.pub.util.IListViewProvider;
import com.melnykov.fab.FloatingActionButton;

public class ContactsController extends SCContactsController {
	
    private FloatingActionButton _actionButton;
	/**
	 * Filter provider for the loader handler, separate from the one given to the superclass.
	 */
	private final IFilterProvider<SCFriendData, String> _filterProvider;
	
	

	public ContactsController(View v, SCViewDescription vd, SCViewDescription itemVd, IContactListItemControllerFactory itemControllerFactory, IFilterProvider<SCFriendData, String> filterProvider, IControllerRequestListener requestListener, IFilterProvider<SCFriendData, String> loaderFilterProvider) {
		super(v, vd, itemVd, itemControllerFactory, filterProvider, requestListener);
		_filterProvider = loaderFilterProvider;		
	}

	@Override
	public final SCContactsLoaderHandler onCreateLoaderHandler(IListViewProvider listViewProvider, ILoaderHandlerContextProvider loaderHandlerMasterProvider, IContactListItemControllerFactory itemMediatorFactory, SCViewDescriptionMap itemDescriptions) {
		// The handler gets a single item view description, the first entry in the map.
		return new ContactsLoaderHandler(loaderHandlerMasterProvider, listViewProvider, itemMediatorFactory, itemDescriptions.get(0), _filterProvider);
	}
	
	@Override
	public void onResume() {
		Ln.d("avoo", "ContactsFragment.SCContactsController.onResume()");
		super.onResume();
		// Each link is checked so that a resume without a bound list or adapter does nothing;
		// otherwise the adapter redraws its rows from current data.
		if(this.getViewHolder() != null && this.getViewHolder().getItemList() != null && this.getViewHolder().getItemList().getAdapter() != null) {
			((BaseAdapter)this.getViewHolder().getItemList().getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	protected void onBindViewHolder(IContactsViewHolder vh) {
		super.onBindViewHolder(vh);
		
        // The bound view must contain this button. Attaching it to the item list ties the button
        // to that list's scrolling.
        _actionButton = (FloatingActionButton)getView().findViewById(R.id.app_chathistory_fab);
        _actionButton.attachToListView(getViewHolder().getItemList());
        _actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactsController.this.onActionButtonClicked();
            }
        });
	}

    private void onActionButtonClicked() {
        // ACTION_INSERT on the contacts content URI asks the platform to open its editor for a new
        // contact.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        getContext().startActivity(intent);
    }     
	
}
