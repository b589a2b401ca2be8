// Stand-in for the vendor SDK's contact list: view holder of a contact row (name, favourite, online status).
package com.belmevia.sdk.pub.gui.contactlistitem.controller;

import android.view.View;
import android.widget.TextView;

import com.belmevia.sdk.pub.gui.core.controller.SCBaseViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public class SCContactListItemViewHolder extends SCBaseViewHolder implements IContactListItemViewHolder {

	public static final int VD_TEXT_NAME = 1;
	public static final int VD_IMAGE_FAVORITE = 2;
	public static final int VD_ONLINE_STATUS = 3;
	/** First index handed out by nextVdIndex(); C2CallSdk.vd().friendListItem() maps it to the row's extra view. */
	public static final int VD_EXTRA = 4;

	private static int __nextVdIndex = VD_EXTRA;

	private final TextView _textName;
	private final View _favorite;
	private final View _onlineStatus;

	/** Next free view-description index for subclasses' own views. */
	protected static synchronized int nextVdIndex() {
		return __nextVdIndex++;
	}

	public SCContactListItemViewHolder(View view, SCViewDescription vd) {
		super(view, vd);
		_textName = (TextView) vd.getView(view, VD_TEXT_NAME);
		_favorite = vd.getView(view, VD_IMAGE_FAVORITE);
		_onlineStatus = vd.getView(view, VD_ONLINE_STATUS);
	}

	@Override
	public TextView getItemTextName() { return _textName; }
	@Override
	public View getItemFavoriteIcon() { return _favorite; }
	@Override
	public View getItemOnlineStatus() { return _onlineStatus; }
}
