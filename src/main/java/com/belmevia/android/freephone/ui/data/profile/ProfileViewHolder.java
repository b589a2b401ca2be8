package com.belmevia.android.freephone.ui.data.profile;

import android.view.View;
import android.widget.EditText;

import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.profile.controller.SCProfileViewHolder;

/**
 * SDK profile holder plus the country field.
 */
public class ProfileViewHolder extends SCProfileViewHolder {
	/**
	 * The index comes from the base holder's counter; the SDK profile view description maps the
	 * first one to the country field.
	 */
	public static final int VD_EDIT_COUNTRY = SCProfileViewHolder.nextVdIndex();

	private final EditText _editCountry;

	public ProfileViewHolder(View view, SCViewDescription vd) {
		super(view, vd);
		_editCountry = (EditText) vd.getView(view, VD_EDIT_COUNTRY);
	}

	public EditText getItemEditCountry() { return _editCountry; }
}
