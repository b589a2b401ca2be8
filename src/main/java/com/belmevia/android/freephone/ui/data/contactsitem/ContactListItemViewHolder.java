/*
 * Extends the SDK contact row holder with one more view, the Swytch user image. It is found
 * through a newly reserved view-description index and kept so the controller can show or hide it.
 */
package com.belmevia.android.freephone.ui.data.contactsitem;

import android.view.View;
import android.widget.ImageView;

import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemViewHolder;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.SCContactListItemViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public class ContactListItemViewHolder  extends SCContactListItemViewHolder 
implements IContactListItemViewHolder {
/**
 * nextVdIndex reserves a slot for this view alongside the SDK's own ones, so a view description
 * can map it to a view in the row layout.
 */
public static final int VD_IMAGE_SWYTCH_USER = SCContactListItemViewHolder.nextVdIndex();

	private final ImageView _iconSwytchUser;
	
	public ContactListItemViewHolder(View view, int[]... descriptions) {
		this(view, new SCViewDescription(descriptions));
	}
	
	public ContactListItemViewHolder(View view, SCViewDescription description) {
		super(view, description);
		// Looked up once at construction; the description decides which view this index resolves
		// to.
		_iconSwytchUser 	= (ImageView) description.getView(view, VD_IMAGE_SWYTCH_USER);

	}
	
	public ImageView getItemSwytchUserIcon() { return _iconSwytchUser;}


}
