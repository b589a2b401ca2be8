/*
 * Declares an empty interface with no methods to implement.
 */
package com.belmevia.android.freephone.ui.data.contactsitem;

public interface ISwContactListItemViewHolder {
}
