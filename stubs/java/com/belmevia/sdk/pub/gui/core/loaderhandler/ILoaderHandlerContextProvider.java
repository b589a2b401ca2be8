// Stand-in for the vendor SDK's GUI framework: gives a loader handler its activity.
package com.belmevia.sdk.pub.gui.core.loaderhandler;

public interface ILoaderHandlerContextProvider {
	ILoaderActivity getLoaderActivity();
}
