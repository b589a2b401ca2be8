package com.belmevia.android.freephone.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class ListViewUtil {

	/**
	 * Measures every item view of the adapter and returns the widest measured width in pixels.
	 */
	public static int getWidestView(Activity activity, ListAdapter adapter) {
		int widest = 0;
		if (adapter == null)
			return widest;
		ViewGroup parent = new FrameLayout(activity);
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, parent);
			view.measure(spec, spec);
			widest = Math.max(widest, view.getMeasuredWidth());
		}
		return widest;
	}
}
