// Stand-in for the vendor SDK's GUI framework: makes the controller of one list row.
package com.belmevia.sdk.pub.gui.core.controller;

import android.view.View;

public interface IListItemControllerFactory<D, C> {
	C onCreateController(View view, SCViewDescription vd, D data);
}
