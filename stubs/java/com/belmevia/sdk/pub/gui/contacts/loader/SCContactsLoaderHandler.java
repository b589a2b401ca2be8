// Stand-in for the vendor SDK's contact list: runs the list's CursorLoader through the activity's
// LoaderManager and puts the subclass's adapter on the list.
package com.belmevia.sdk.pub.gui.contacts.loader;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemController;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemControllerFactory;
import com.belmevia.sdk.pub.gui.core.adapter.SCBaseControllerCursorAdapter;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;
import com.belmevia.sdk.pub.gui.core.loaderhandler.ILoaderHandlerContextProvider;
import com.belmevia.sdk.pub.util.IFilterProvider;
import com.belmevia.sdk.pub.util.IListViewProvider;

public abstract class SCContactsLoaderHandler implements LoaderManager.LoaderCallbacks<Cursor> {

	/** Id of the contact list's loader. */
	public static final int LOADER_ID = 7;

	private final ILoaderHandlerContextProvider _contextProvider;
	private final IListViewProvider _listViewProvider;
	private final IContactListItemControllerFactory _itemFactory;
	private final SCViewDescription _itemVd;
	private final Handler _handler = new Handler(Looper.getMainLooper());
	private SCBaseControllerCursorAdapter<SCFriendData, IContactListItemController, IContactListItemControllerFactory, IDecorator<IContactListItemController>> _adapter;
	private String _filterQuery;
	private boolean _destroyed;

	/** The name filter is the typed text (getFilterQuery), so filterProvider selects no other filter. */
	public SCContactsLoaderHandler(ILoaderHandlerContextProvider contextProvider, IListViewProvider listViewProvider,
			IContactListItemControllerFactory itemFactory, SCViewDescription itemVd, IFilterProvider<SCFriendData, String> filterProvider) {
		_contextProvider = contextProvider;
		_listViewProvider = listViewProvider;
		_itemFactory = itemFactory;
		_itemVd = itemVd;
	}

	@Override
	public abstract Loader<Cursor> onCreateLoader(int id, Bundle args);

	protected abstract SCBaseControllerCursorAdapter<SCFriendData, IContactListItemController, IContactListItemControllerFactory, IDecorator<IContactListItemController>> onCreateAapder(Cursor c);

	public ILoaderHandlerContextProvider getContextProvider() {
		return _contextProvider;
	}

	public IContactListItemControllerFactory getItemMediatorFactory() {
		return _itemFactory;
	}

	public SCViewDescription getItemViewDescription() {
		return _itemVd;
	}

	public String getFilterQuery() {
		return _filterQuery;
	}

	/** Reloads the list when the filter text changed. */
	public void setFilterQuery(String query) {
		if (query == null ? _filterQuery != null : !query.equals(_filterQuery)) {
			_filterQuery = query;
			restart();
		}
	}

	private LoaderManager getLoaderManager() {
		return ((Activity) _contextProvider.getLoaderActivity().getLoaderContext()).getLoaderManager();
	}

	public void onCreate() {
		getLoaderManager().initLoader(LOADER_ID, null, this);
	}

	public void onDestroy() {
		_destroyed = true;
		getLoaderManager().destroyLoader(LOADER_ID);
	}

	/** Reloads the list; callable from any thread (the reload runs on the main thread). */
	public void restart() {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				if (!_destroyed)
					getLoaderManager().restartLoader(LOADER_ID, null, SCContactsLoaderHandler.this);
			}
		});
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		if (_adapter == null) {
			_adapter = onCreateAapder(c);
			_listViewProvider.getListView().setAdapter(_adapter);
		} else {
			_adapter.swapCursor(c);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (_adapter != null)
			_adapter.swapCursor(null);
	}
}
