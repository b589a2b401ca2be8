/*
 * Changes how the SDK decorates a contact row. The favourite icon shows only for a contact with a
 * non-empty id that FavoriteManager reports as a favourite, and the online status is hidden for
 * every contact.
 */
package com.belmevia.android.freephone.ui.data.contactsitem;

import android.view.View;

import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.db.datamanager.FavoriteManager;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemController;
import com.belmevia.sdk.pub.gui.contactlistitem.decorator.SCContactListItemDecorator;

public class ContactListItemDecorator 
	extends SCContactListItemDecorator<IContactListItemController> {

	@Override
	public void decorate(IContactListItemController m) {
		super.decorate(m);
	}

	@Override
	protected void onDecorateFavoriteIcon(IContactListItemController m) {
		// A null controller leaves the row untouched; an empty id hides the icon without asking
		// FavoriteManager.
		if(m != null) {
			int vis = View.GONE;
			String id = m.getData().getId();
			
			if(Str.isEmpty(id)) {
				vis = View.GONE;
			}
			else {
				boolean isFavorite = FavoriteManager.isFavorite(id);
				Ln.d("avoo", "ContactListItemDecorator.onDecorateFavoriteIcon() - name: %s, id: %s -> %b, item: %s",
						m.getData().getDisplayName(), m.getData().getId(), isFavorite, m.getViewHolder().getItemFavoriteIcon());
				vis = isFavorite ? View.VISIBLE : View.GONE;
			}
			setVisibility(m.getViewHolder().getItemFavoriteIcon(), vis);
		}
		
		
	}

	@Override
	protected int getOnlineStatusVisibility(SCFriendData contact) {
		// Returning GONE for every contact hides the online status whatever its value.
		return View.GONE;
	}



	
	
	
}
