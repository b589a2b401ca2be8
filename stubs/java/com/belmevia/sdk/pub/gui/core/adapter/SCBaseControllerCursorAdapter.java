// Stand-in for the vendor SDK's GUI framework: a CursorAdapter whose rows are run by item controllers
// made through the factory, decorated per row, with optional section headers (group names).
package com.belmevia.sdk.pub.gui.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.core.controller.IListItemControllerFactory;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseListItemControllerFactory;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;

public abstract class SCBaseControllerCursorAdapter<D, C extends IController<?>, F extends IListItemControllerFactory<D, C>, DEC extends IDecorator<C>>
		extends CursorAdapter {

	private final int _layout;
	private final String _groupColumnName;
	private final F _factory;
	private final SCViewDescription _vd;
	private String[] _groupNames;

	/**
	 * @param groupColumnName cursor column of the section names, or null (the subclass's getGroupName decides)
	 */
	public SCBaseControllerCursorAdapter(Context context, Cursor c, int layout, String groupColumnName, F factory,
			SCViewDescription vd, int flags) {
		super(context, c, flags);
		_layout = layout;
		_groupColumnName = groupColumnName;
		_factory = factory;
		_vd = vd;
		calculateSectionHeaders(c);
	}

	protected abstract D onCreateData(Cursor c);

	protected DEC onCreateDecorator(C controller) {
		return null;
	}

	protected void onPreCalculateSectionHeaders() {
	}

	protected String getGroupName(Cursor c, int groupColumn) {
		return groupColumn < 0 ? null : c.getString(groupColumn);
	}

	public View newItemView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(_layout, parent, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return newItemView(context, cursor, parent);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Object old = view.getTag(R.id.sc_list_item_controller);
		if (old != null) {
			((IController<?>) old).onDestroy();
		}
		C controller = _factory.onCreateController(view, _vd, onCreateData(cursor));
		view.setTag(R.id.sc_list_item_controller, controller);
		controller.onCreate(context instanceof Activity ? (Activity) context : null,
				_factory instanceof SCBaseListItemControllerFactory
						? ((SCBaseListItemControllerFactory<?, ?>) _factory).getDispatcher() : null);
		DEC decorator = onCreateDecorator(controller);
		if (decorator != null) {
			decorator.decorate(controller);
		}
		bindSectionHeader(view, cursor.getPosition());
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		Cursor old = super.swapCursor(newCursor);
		calculateSectionHeaders(newCursor);
		return old;
	}

	private void calculateSectionHeaders(Cursor c) {
		_groupNames = null;
		if (c == null || c.isClosed()) {
			return;
		}
		onPreCalculateSectionHeaders();
		int column = _groupColumnName == null ? -1 : c.getColumnIndex(_groupColumnName);
		String[] names = new String[c.getCount()];
		int position = c.getPosition();
		for (int i = 0; c.moveToPosition(i); i++) {
			names[i] = getGroupName(c, column);
		}
		c.moveToPosition(position);
		_groupNames = names;
	}

	private void bindSectionHeader(View view, int position) {
		TextView header = (TextView) view.findViewById(R.id.sc_list_section_header);
		if (header == null) {
			return;
		}
		String name = _groupNames != null && position < _groupNames.length ? _groupNames[position] : null;
		boolean first = name != null && (position == 0 || !name.equals(_groupNames[position - 1]));
		header.setText(name);
		header.setVisibility(first ? View.VISIBLE : View.GONE);
	}
}
