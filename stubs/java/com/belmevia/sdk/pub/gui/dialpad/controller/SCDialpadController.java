// Stand-in for the vendor SDK's dialpad: keys type into the number field, the call button places the
// call through SCCoreFacade and opens the call bar.
package com.belmevia.sdk.pub.gui.dialpad.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.StartType;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.core.common.SCPhoneNumberInputHandler;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

public class SCDialpadController extends SCBaseController<IDialpadViewHolder> {

	public static final int VD_EDIT_NUMBER = 1;
	public static final int VD_TEXT_NUMBER_INFO = 2;
	public static final int VD_IMAGE_FLAG = 3;
	public static final int VD_BUTTON_BROWSE_AREAS = 4;
	public static final int VD_BUTTON_CALL = 5;
	public static final int VD_BUTTON_DELETE = 6;
	/** A group whose TextView children (also nested) are the keys; each types its text. */
	public static final int VD_KEYPAD = 7;

	private SCPhoneNumberInputHandler _phoneNumberInputHandler;

	public SCDialpadController(View view, SCViewDescription vd) {
		super(view, vd);
	}

	@Override
	protected IDialpadViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
		return new ViewHolder(v, vd);
	}

	protected SCPhoneNumberInputHandler onCreatePhoneNumberInputHandler(IDialpadViewHolder vh) {
		return new SCPhoneNumberInputHandler(this, vh.getItemEditNumber(), vh.getItemTextNumberInfo(), vh.getItemImageFlag(),
				vh.getItemButtonBrowseAreas(), getHandler(), true);
	}

	public SCPhoneNumberInputHandler getPhoneNumberInputHandler() {
		return _phoneNumberInputHandler;
	}

	@Override
	protected void onBindViewHolder(final IDialpadViewHolder vh) {
		_phoneNumberInputHandler = onCreatePhoneNumberInputHandler(vh);
		bindClickListener(vh.getItemButtonCall(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCallClick(v);
			}
		});
		bindClickListener(vh.getItemButtonDelete(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Editable number = vh.getItemEditNumber().getText();
				if (number.length() > 0)
					number.delete(number.length() - 1, number.length());
			}
		});
		bindKeys(vh.getItemKeypad(), vh.getItemEditNumber());
	}

	private void bindKeys(ViewGroup group, final EditText number) {
		for (int i = 0; group != null && i < group.getChildCount(); i++) {
			View key = group.getChildAt(i);
			if (key instanceof ViewGroup) {
				bindKeys((ViewGroup) key, number);
			} else if (key instanceof TextView) {
				bindClickListener(key, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						number.getText().append(((TextView) v).getText());
					}
				});
			}
		}
	}

	/** Calls the entered number (E.164); the call bar opens when the call could be placed. */
	public void onCallClick(View v) {
		String number = _phoneNumberInputHandler.getE164Number();
		if (!TextUtils.isEmpty(number) && SCCoreFacade.instance().call(number, false)) {
			C2CallSdk.startControl().openCallbar(getContext(), v, number, R.layout.sc_callbar, StartType.Activity);
		}
	}

	static class ViewHolder extends SCBaseViewHolder implements IDialpadViewHolder {
		private final EditText _number;
		private final TextView _info;
		private final ImageView _flag;
		private final View _browse;
		private final View _call;
		private final View _delete;
		private final ViewGroup _keypad;

		ViewHolder(View v, SCViewDescription vd) {
			super(v, vd);
			_number = (EditText) vd.getView(v, VD_EDIT_NUMBER);
			_info = (TextView) vd.getView(v, VD_TEXT_NUMBER_INFO);
			_flag = (ImageView) vd.getView(v, VD_IMAGE_FLAG);
			_browse = vd.getView(v, VD_BUTTON_BROWSE_AREAS);
			_call = vd.getView(v, VD_BUTTON_CALL);
			_delete = vd.getView(v, VD_BUTTON_DELETE);
			_keypad = (ViewGroup) vd.getView(v, VD_KEYPAD);
		}

		@Override
		public EditText getItemEditNumber() { return _number; }
		@Override
		public TextView getItemTextNumberInfo() { return _info; }
		@Override
		public ImageView getItemImageFlag() { return _flag; }
		@Override
		public View getItemButtonBrowseAreas() { return _browse; }
		@Override
		public View getItemButtonCall() { return _call; }
		@Override
		public View getItemButtonDelete() { return _delete; }
		@Override
		public ViewGroup getItemKeypad() { return _keypad; }
	}
}
