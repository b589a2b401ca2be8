// Stand-in for the vendor SDK's event bus: the thread an @SCEventCallback method runs on.
package com.belmevia.sdk.pub.eventbus;

public enum SCThreadMode {
	/** On the main (UI) looper. */
	MainThread,
	/** On the thread that posted the event. */
	PostThread
}
