/*
 * Choices for which contacts the loader handler lists.
 */
package com.belmevia.android.freephone.ui.data.contacts;

public enum ContactsListFilter {
	All,
	Swytch, 
	Favorite
}
