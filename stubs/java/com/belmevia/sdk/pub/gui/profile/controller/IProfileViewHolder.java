// Stand-in for the vendor SDK's profile screen: its views.
package com.belmevia.sdk.pub.gui.profile.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public interface IProfileViewHolder {
	EditText getItemEditFirstname();
	EditText getItemEditLastname();
	TextView getItemTextEmail();
	View getItemButtonSave();
}
