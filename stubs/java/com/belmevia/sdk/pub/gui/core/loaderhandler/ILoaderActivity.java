// Stand-in for the vendor SDK's GUI framework: the context a loader handler works in.
package com.belmevia.sdk.pub.gui.core.loaderhandler;

import android.content.Context;

public interface ILoaderActivity {
	Context getLoaderContext();
}
