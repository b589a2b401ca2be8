// Stand-in for the vendor SDK's contact list: defaults for building the list.
package com.belmevia.sdk.pub.gui.contacts.controller;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.util.IFilterProvider;

public class SCContactsFactory {
	/** Filter by name: the loader handler puts the typed text into its contacts query. */
	public static final IFilterProvider<SCFriendData, String> DEFAULT_FILTER_PROVIDER = new IFilterProvider<SCFriendData, String>() {
	};
}
