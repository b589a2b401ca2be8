// Stand-in for the vendor SDK's GUI framework: view descriptions by key (e.g. one per row type).
package com.belmevia.sdk.pub.gui.core.controller;

import java.util.HashMap;
import java.util.Map;

public class SCViewDescriptionMap {

	private final Map<Integer, SCViewDescription> _map = new HashMap<Integer, SCViewDescription>();

	public SCViewDescriptionMap put(int key, SCViewDescription vd) {
		_map.put(key, vd);
		return this;
	}

	public SCViewDescription get(int key) {
		return _map.get(key);
	}
}
