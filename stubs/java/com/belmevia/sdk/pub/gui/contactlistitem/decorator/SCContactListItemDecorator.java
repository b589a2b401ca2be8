// Stand-in for the vendor SDK's contact list: fills a contact row (name, favourite icon, online status).
package com.belmevia.sdk.pub.gui.contactlistitem.decorator;

import android.view.View;

import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.db.datamanager.FavoriteManager;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemController;
import com.belmevia.sdk.pub.gui.contactlistitem.controller.IContactListItemViewHolder;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;

public class SCContactListItemDecorator<C extends IContactListItemController> implements IDecorator<C> {

	@Override
	public void decorate(C m) {
		IContactListItemViewHolder vh = m.getViewHolder();
		if (vh.getItemTextName() != null)
			vh.getItemTextName().setText(m.getData().getDisplayName());
		onDecorateFavoriteIcon(m);
		setVisibility(vh.getItemOnlineStatus(), getOnlineStatusVisibility(m.getData()));
	}

	protected void onDecorateFavoriteIcon(C m) {
		setVisibility(m.getViewHolder().getItemFavoriteIcon(), FavoriteManager.isFavorite(m.getData().getId()) ? View.VISIBLE : View.GONE);
	}

	/** The stand-in service reports no presence, so no contact shows as online. */
	protected int getOnlineStatusVisibility(SCFriendData contact) {
		return View.GONE;
	}

	public void setVisibility(View v, int visibility) {
		if (v != null)
			v.setVisibility(visibility);
	}
}
