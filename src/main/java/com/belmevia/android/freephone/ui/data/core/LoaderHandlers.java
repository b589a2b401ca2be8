/*
 * Integer constants that count down: CHATHISTORY is -10 and CALLHISTORY is -11.
 */
package com.belmevia.android.freephone.ui.data.core;

public class LoaderHandlers {

	public static final int CHATHISTORY = -10;
	public static final int CALLHISTORY = CHATHISTORY - 1;
}
