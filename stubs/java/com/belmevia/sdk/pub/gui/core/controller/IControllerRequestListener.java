// Stand-in for the vendor SDK's GUI framework: receives the events a controller fires.
package com.belmevia.sdk.pub.gui.core.controller;

import com.belmevia.sdk.pub.gui.core.events.SCBaseControllerEvent;

public interface IControllerRequestListener {
	void onControllerEvent(SCBaseControllerEvent event);
}
