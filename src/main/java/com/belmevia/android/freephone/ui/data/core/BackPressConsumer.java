/*
 * Integer identifiers numbered consecutively: FRIENDLIST is 0 and CALLHISTORY is 1.
 */
package com.belmevia.android.freephone.ui.data.core;

public class BackPressConsumer {

	public final static int FRIENDLIST 		= 0;
	public final static int CALLHISTORY 	= FRIENDLIST + 1;
}
