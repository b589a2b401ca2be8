/*
 * Loads contacts that have a phone number from the platform contacts provider into a
 * ContactsAdapter, and reloads them when the filter or the app user changes. onCreateLoader builds
 * a CursorLoader. Its selection starts from getQuerySelection, which reads the current
 * ContactsListFilter, and then adds the phone-number and name-search conditions. setFilter and an
 * AppUserUpdateEvent both update state and then call restart(). The handler is registered with the
 * core facade's event bus between onCreate and onDestroy.
 */
package com.belmevia.android.freephone.ui.data.contacts;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.events.AppUserUpdateEvent;
import com.belmevia.android.freephone.util.DBUtil;
import com.belmevia.android.freephone.util.Debug;
import com.belmevia.android.freephone.util.QuerySelection;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.db.data.SCFavoriteData;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemController;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemControllerFactory;
import com.belmevia.sdk.pub.gui.contacts.loader.SCContactsLoaderHandler;
import com.belmevia.sdk.pub.gui.core.adapter.SCBaseControllerCursorAdapter;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;
import com.belmevia.sdk.pub.gui.core.loaderhandler.ILoaderHandlerContextProvider;
import com.belmevia.sdk.pub.util.IFilterProvider;
import com.belmevia.sdk.pub.util.IListViewProvider;
import com.belmevia.sdk.pub.util.Validate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContactsLoaderHandler extends SCContactsLoaderHandler {

	/**
	 * Starts as All, so no favorite restriction applies until setFilter is called.
	 */
	private ContactsListFilter _filter = ContactsListFilter.All;
	
	public ContactsLoaderHandler(ILoaderHandlerContextProvider contextProvider, IListViewProvider listViewProvider, IContactListItemControllerFactory itemMediatorFactory, SCViewDescription itemviewDescription, IFilterProvider<SCFriendData, String> filterProvider) {
		super(contextProvider, listViewProvider, itemMediatorFactory, itemviewDescription, filterProvider);
	}
	
	public Context getContext() {
		return getContextProvider().getLoaderActivity().getLoaderContext();
	}

    @Override
    public void onCreate() {
    	super.onCreate();
        // Registers the @SCEventCallback method below; onDestroy removes the registration before
        // super.onDestroy.
        SCCoreFacade.instance().subscribe(this);
    }

    @Override
    public void onDestroy() {
        SCCoreFacade.instance().unsubscribe(this);
    	super.onDestroy();
    }

	@Override
	protected SCBaseControllerCursorAdapter<SCFriendData, IContactListItemController, IContactListItemControllerFactory, IDecorator<IContactListItemController>> onCreateAapder(Cursor c) {
		// The adapter reads cursor columns by position, matching the projection built in
		// onCreateLoader.
		return new ContactsAdapter(getContext(), c, R.layout.app_contact_listitem, getItemMediatorFactory(), getItemViewDescription(), 0);
	}

	@SCEventCallback
	public void onEvent(AppUserUpdateEvent evt) {
		Ln.d("swytch", "ContactsLoaderHandler.onEvent(SwytchUserUpdateEvent)");
		this.restart();
	}

	public void setFilter(ContactsListFilter filter) {
		Validate.notNull(filter, "filter must not be null");
		// The filter is stored before restart() because getQuerySelection reads _filter when the
		// query is built.
		_filter = filter;
		this.restart();
	}

	private QuerySelection getQuerySelection() throws SQLException {
		QuerySelection querySel = new QuerySelection();
		// always-true base clause so further conditions can be appended with " AND ..."
		querySel.selection = "1";
		querySel.args = new ArrayList<String>();
		
		switch(_filter) {
			case Favorite:
				// Favorites come from the app's own database; their ids are matched against the
				// provider's contact _ID column.
				List<SCFavoriteData> data = SCFavoriteData.dao().queryForAll();
				List<String> ids = new ArrayList<String>(data.size());
				for(SCFavoriteData cur : data) {
					ids.add(cur.getId());
				}
				String favSet = DBUtil.toSelectionSet(ids);
				Ln.d("swytch", "ContactsLoaderHandler.getQuerySelection() - favSet: %s", favSet);
				// The selection becomes "1 AND _id IN " followed by the set built from the
				// favorite ids.
				querySel.selection += " AND _id IN " + favSet;
				break;
				
			case All: 
				break;
				
			default:
				Debug.ensure(false, "unahandled filter type");
				querySel = null;
		}
		
		return querySel;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Ln.d("swytch", "ContactsLoaderHandler.onCreateLoader() - %d", id);
        CursorLoader loader = null;
        
        switch (id) {
            // Only loader id 7 gets a query; any other id returns null.
            case 7: {
            	try {
	                final String[] projection = new String[] {
	                		ContactsContract.Contacts._ID, 
	                		ContactsContract.Contacts.DISPLAY_NAME, 
	                		ContactsContract.Contacts.HAS_PHONE_NUMBER
	                	};
	
	                // Worked example: filter All with search text "an" gives the selection "1 AND
	                // has_phone_number=1 AND display_name  LIKE ?" with the one argument "%an%".
	                QuerySelection querySel = getQuerySelection();
	                querySel.selection += " AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1";
	                String filterQuery = this.getFilterQuery();
	                if(!Str.isEmpty(filterQuery)) {
	                	querySel.selection += " AND " + ContactsContract.Contacts.DISPLAY_NAME + "  LIKE ?";
	                	// The search text goes in as a bound argument rather than into the SQL
	                	// string, and the % wildcards on both sides match it anywhere in the name.
	                	querySel.args.add("%" + filterQuery + "%");
	                }
	                Uri uri = ContactsContract.Contacts.CONTENT_URI.buildUpon()
	                		.appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY, String.valueOf(0))
	                		.build();
		            Ln.d("swytch", "ContactsLoaderHandler.onCreateLoader() - uri: %s", uri);
	                loader = new CursorLoader(getContext(), uri, projection, querySel.selection , 
	                		querySel.args.toArray(new String[querySel.args.size()]), 
	                		ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");
            	}
            	catch(Exception e) {
            		// Any failure while building the query, including a failed favorites read, is
            		// only printed, and the method returns null.
            		e.printStackTrace();
            	}
                break;
            }
        }
        return loader;
    }


}
