// Stand-in for the vendor SDK's GUI framework: gives a loader handler the list it fills.
package com.belmevia.sdk.pub.util;

import android.widget.ListView;

public interface IListViewProvider {
	ListView getListView();
}
