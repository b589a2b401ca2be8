/*
 * Pairs a query selection string with its argument list in public fields; the no-argument
 * constructor leaves both null.
 */
package com.belmevia.android.freephone.util;

import java.util.ArrayList;

public class QuerySelection {
	public String selection;
	public ArrayList<String> args;
	
	public QuerySelection(String selection,
		ArrayList<String> args) {
		super();
		this.selection = selection;
		this.args = args;
	}


	public QuerySelection() {
		super();
	}
}
