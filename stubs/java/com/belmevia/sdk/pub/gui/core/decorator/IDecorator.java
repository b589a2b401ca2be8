// Stand-in for the vendor SDK's GUI framework: fills a controller's views from its data.
package com.belmevia.sdk.pub.gui.core.decorator;

public interface IDecorator<C> {
	void decorate(C controller);
}
