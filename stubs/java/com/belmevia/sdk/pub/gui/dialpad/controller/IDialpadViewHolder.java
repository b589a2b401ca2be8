// Stand-in for the vendor SDK's dialpad: its views.
package com.belmevia.sdk.pub.gui.dialpad.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public interface IDialpadViewHolder {
	EditText getItemEditNumber();
	TextView getItemTextNumberInfo();
	ImageView getItemImageFlag();
	View getItemButtonBrowseAreas();
	View getItemButtonCall();
	View getItemButtonDelete();
	ViewGroup getItemKeypad();
}
