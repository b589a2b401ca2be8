// Stand-in for the vendor SDK's profile screen: view holder (names, e-mail, save button).
package com.belmevia.sdk.pub.gui.profile.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevia.sdk.pub.gui.core.controller.SCBaseViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public class SCProfileViewHolder extends SCBaseViewHolder implements IProfileViewHolder {

	public static final int VD_EDIT_FIRSTNAME = 1;
	public static final int VD_EDIT_LASTNAME = 2;
	public static final int VD_TEXT_EMAIL = 3;
	public static final int VD_BUTTON_SAVE = 4;
	/** First index handed out by nextVdIndex(); C2CallSdk.vd().profile() maps it to the country field. */
	public static final int VD_EXTRA = 5;

	private static int __nextVdIndex = VD_EXTRA;

	private final EditText _firstname;
	private final EditText _lastname;
	private final TextView _email;
	private final View _save;

	/** Next free view-description index for subclasses' own views. */
	protected static synchronized int nextVdIndex() {
		return __nextVdIndex++;
	}

	public SCProfileViewHolder(View v, SCViewDescription vd) {
		super(v, vd);
		_firstname = (EditText) vd.getView(v, VD_EDIT_FIRSTNAME);
		_lastname = (EditText) vd.getView(v, VD_EDIT_LASTNAME);
		_email = (TextView) vd.getView(v, VD_TEXT_EMAIL);
		_save = vd.getView(v, VD_BUTTON_SAVE);
	}

	@Override
	public EditText getItemEditFirstname() { return _firstname; }
	@Override
	public EditText getItemEditLastname() { return _lastname; }
	@Override
	public TextView getItemTextEmail() { return _email; }
	@Override
	public View getItemButtonSave() { return _save; }
}
