// Stand-in for the vendor SDK's GUI framework: maps view-description indexes to view ids of a layout.
package com.belmevia.sdk.pub.gui.core.controller;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SCViewDescription {

	private final Map<Integer, Integer> _ids = new HashMap<Integer, Integer>();

	/**
	 * Each array is {vdIndex, viewResId}.
	 */
	public SCViewDescription(int[]... descriptions) {
		for (int[] d : descriptions) {
			add(d[0], d[1]);
		}
	}

	public SCViewDescription add(int vdIndex, int id) {
		_ids.put(vdIndex, id);
		return this;
	}

	public View getView(View root, int vdIndex) {
		Integer id = _ids.get(vdIndex);
		return (id == null || root == null) ? null : root.findViewById(id);
	}
}
