// Stand-in for the vendor SDK's choice dialog: a list of items (title, optional summary and icon) that
// each run an action when tapped; the Builder can also bind the items to an existing ListView.
package com.belmevia.sdk.pub.gui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevia.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class SCChoiceDialog extends Dialog {

	private SCChoiceDialog(Context context, final Builder builder) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ListView list = new ListView(context);
		builder.bind(context, builder._itemLayout, list, new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
		setContentView(list);
	}

	public static class Builder {

		private final Context _context;
		private final int _itemLayout;
		private final List<int[]> _items = new ArrayList<int[]>();
		private final List<Runnable> _actions = new ArrayList<Runnable>();

		public Builder(Context context) {
			this(context, R.layout.sc_choice_dialog_item);
		}

		/**
		 * @param itemLayout row layout with android.R.id.text1 (title) and optionally text2 (summary) and icon
		 */
		public Builder(Context context, int itemLayout) {
			_context = context;
			_itemLayout = itemLayout;
		}

		/**
		 * @param summary string resource or 0 for none
		 * @param icon drawable resource or 0 for none
		 */
		public Builder addItem(int title, int summary, int icon, Runnable action) {
			_items.add(new int[] { title, summary, icon });
			_actions.add(action);
			return this;
		}

		/**
		 * Shows the items in the given list; a tap runs the item's action.
		 */
		public void bindList(Activity activity, ListView list, int itemLayout) {
			bind(activity, itemLayout, list, null);
		}

		public SCChoiceDialog build() {
			return new SCChoiceDialog(_context, this);
		}

		private void bind(final Context context, final int itemLayout, ListView list, final Runnable beforeAction) {
			list.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return _items.size();
				}

				@Override
				public Object getItem(int position) {
					return _items.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = convertView != null ? convertView
							: LayoutInflater.from(context).inflate(itemLayout, parent, false);
					int[] item = _items.get(position);
					((TextView) v.findViewById(android.R.id.text1)).setText(item[0]);
					TextView summary = (TextView) v.findViewById(android.R.id.text2);
					if (summary != null) {
						summary.setVisibility(item[1] != 0 ? View.VISIBLE : View.GONE);
						if (item[1] != 0) {
							summary.setText(item[1]);
						}
					}
					ImageView icon = (ImageView) v.findViewById(android.R.id.icon);
					if (icon != null) {
						icon.setVisibility(item[2] != 0 ? View.VISIBLE : View.GONE);
						icon.setImageResource(item[2]);
					}
					return v;
				}
			});
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (beforeAction != null) {
						beforeAction.run();
					}
					_actions.get(position).run();
				}
			});
		}
	}
}
