// Stand-in for the vendor SDK's contact list: controller of the list screen (list + name filter input);
// the loader handler the subclass makes fills the list.
package com.belmevia.sdk.pub.gui.contacts.controller;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemControllerFactory;
import com.belmevia.sdk.pub.gui.contacts.loader.SCContactsLoaderHandler;
import com.belmevia.sdk.pub.gui.core.common.SCActivityResultDispatcher;
import com.belmevia.sdk.pub.gui.core.controller.IControllerRequestListener;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescriptionMap;
import com.belmevia.sdk.pub.gui.core.loaderhandler.ILoaderActivity;
import com.belmevia.sdk.pub.gui.core.loaderhandler.ILoaderHandlerContextProvider;
import com.belmevia.sdk.pub.util.IFilterProvider;
import com.belmevia.sdk.pub.util.IListViewProvider;

public abstract class SCContactsController extends SCBaseController<IContactsViewHolder>
		implements IContactsController, IListViewProvider, ILoaderHandlerContextProvider, ILoaderActivity {

	public static final int VD_LIST = 1;
	public static final int VD_EDIT_FILTER = 2;

	private final SCViewDescriptionMap _itemDescriptions = new SCViewDescriptionMap();
	private final IContactListItemControllerFactory _itemFactory;
	private SCContactsLoaderHandler _loaderHandler;

	/**
	 * itemVd describes every row (key 0 of the item descriptions). The name filter runs in the
	 * loader's query, so filterProvider only selects that default.
	 */
	public SCContactsController(View v, SCViewDescription vd, SCViewDescription itemVd, IContactListItemControllerFactory itemFactory,
			IFilterProvider<SCFriendData, String> filterProvider, IControllerRequestListener requestListener) {
		super(v, vd);
		_itemDescriptions.put(0, itemVd);
		_itemFactory = itemFactory;
		setRequestListener(requestListener);
	}

	public abstract SCContactsLoaderHandler onCreateLoaderHandler(IListViewProvider listViewProvider, ILoaderHandlerContextProvider contextProvider,
			IContactListItemControllerFactory itemFactory, SCViewDescriptionMap itemDescriptions);

	@Override
	protected IContactsViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
		return new ViewHolder(v, vd);
	}

	@Override
	protected void onBindViewHolder(IContactsViewHolder vh) {
		if (vh.getItemEditFilter() != null) {
			vh.getItemEditFilter().addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String query = s.toString().trim();
					if (_loaderHandler != null)
						_loaderHandler.setFilterQuery(query.length() == 0 ? null : query);
				}
			});
		}
	}

	@Override
	public void onCreate(Activity activity, SCActivityResultDispatcher dispatcher) {
		super.onCreate(activity, dispatcher);
		_loaderHandler = onCreateLoaderHandler(this, this, _itemFactory, _itemDescriptions);
		_loaderHandler.onCreate();
	}

	@Override
	public void onDestroy() {
		if (_loaderHandler != null)
			_loaderHandler.onDestroy();
		super.onDestroy();
	}

	/** Hiding the input also clears the filter. */
	@Override
	public void showFilterInput(boolean show) {
		EditText filter = getViewHolder().getItemEditFilter();
		if (filter == null)
			return;
		filter.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show)
			filter.requestFocus();
		else
			filter.setText("");
	}

	@Override
	public void toggleFilterInput() {
		EditText filter = getViewHolder().getItemEditFilter();
		showFilterInput(filter != null && filter.getVisibility() != View.VISIBLE);
	}

	@Override
	public ListView getListView() {
		return getViewHolder().getItemList();
	}

	@Override
	public ILoaderActivity getLoaderActivity() {
		return this;
	}

	/** The hosting activity: its LoaderManager runs the list's loader. */
	@Override
	public Context getLoaderContext() {
		return getContext();
	}

	static class ViewHolder extends SCBaseViewHolder implements IContactsViewHolder {
		private final ListView _list;
		private final EditText _filter;

		ViewHolder(View v, SCViewDescription vd) {
			super(v, vd);
			_list = (ListView) vd.getView(v, VD_LIST);
			_filter = (EditText) vd.getView(v, VD_EDIT_FILTER);
		}

		@Override
		public ListView getItemList() { return _list; }
		@Override
		public EditText getItemEditFilter() { return _filter; }
	}
}
