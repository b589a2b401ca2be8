// Stand-in for the vendor SDK's verify-number screen: makes its controller (enter the own number,
// request a PIN through SCVerifyNumberFacade, confirm the PIN).
package com.belmevia.sdk.pub.gui.verifynumber.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.facade.SCVerifyNumberFacade;
import com.belmevia.sdk.pub.gui.core.common.SCPhoneNumberInputHandler;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseController;
import com.belmevia.sdk.pub.gui.core.controller.SCBaseViewHolder;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

public class VerifyNumberFactory {

	public static final int VD_EDIT_NUMBER = 1;
	public static final int VD_TEXT_NUMBER_INFO = 2;
	public static final int VD_BUTTON_BROWSE = 3;
	public static final int VD_BUTTON_SUBMIT = 4;
	public static final int VD_EDIT_PIN = 5;
	public static final int VD_BUTTON_CONFIRM = 6;

	/** @param vd null = the views of layout sc_verifynumber */
	public IController<?> onCreateController(View root, SCViewDescription vd) {
		return new Controller(root, vd != null ? vd : new SCViewDescription(
				new int[] {VD_EDIT_NUMBER, R.id.sc_verifynumber_edit_number},
				new int[] {VD_TEXT_NUMBER_INFO, R.id.sc_verifynumber_info_number},
				new int[] {VD_BUTTON_BROWSE, R.id.sc_verifynumber_btn_choose},
				new int[] {VD_BUTTON_SUBMIT, R.id.sc_verifynumber_btn_submit},
				new int[] {VD_EDIT_PIN, R.id.sc_verifynumber_edit_pin},
				new int[] {VD_BUTTON_CONFIRM, R.id.sc_verifynumber_btn_confirm}));
	}

	static class Controller extends SCBaseController<ViewHolder> {
		private SCPhoneNumberInputHandler _numberInput;
		/** The number the last PIN was requested for. */
		private String _number;

		Controller(View v, SCViewDescription vd) {
			super(v, vd);
		}

		@Override
		protected ViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
			return new ViewHolder(v, vd);
		}

		@Override
		protected void onBindViewHolder(ViewHolder vh) {
			_numberInput = new SCPhoneNumberInputHandler(this, vh._number, vh._info, vh._browse, getHandler(), false);
			bindClickListener(vh._submit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestPin();
				}
			});
			bindClickListener(vh._confirm, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmPin();
				}
			});
		}

		private void requestPin() {
			final String number = _numberInput.getE164Number();
			if (number == null) {
				toast(R.string.sc_verifynumber_msg_failed);
				return;
			}
			new SimpleAsyncTask<Integer>(getContext(), 0) {
				@Override
				protected Integer doInBackground(Void... params) {
					return SCVerifyNumberFacade.instance().numberVerificationForRegister(number, null, false);
				}

				@Override
				protected void onSuccess(Integer result) {
					if (result == 0) {
						_number = number;
						toast(R.string.sc_verifynumber_msg_pin_sent);
					} else {
						toast(R.string.sc_verifynumber_msg_failed);
					}
				}
			}.execute();
		}

		private void confirmPin() {
			final String number = _number;
			final String pin = getViewHolder()._pin.getText().toString().trim();
			new SimpleAsyncTask<Boolean>(getContext(), 0) {
				@Override
				protected Boolean doInBackground(Void... params) {
					return number != null && SCVerifyNumberFacade.instance().verifyNumber(number, pin);
				}

				@Override
				protected void onSuccess(Boolean result) {
					toast(R.string.sc_verifynumber_msg_verified);
					if (getActivity() != null)
						getActivity().finish();
				}

				@Override
				protected void onFailure() {
					toast(R.string.sc_verifynumber_msg_failed);
				}
			}.execute();
		}

		private void toast(int text) {
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
		}
	}

	static class ViewHolder extends SCBaseViewHolder {
		final EditText _number;
		final TextView _info;
		final View _browse;
		final View _submit;
		final EditText _pin;
		final View _confirm;

		ViewHolder(View v, SCViewDescription vd) {
			super(v, vd);
			_number = (EditText) vd.getView(v, VD_EDIT_NUMBER);
			_info = (TextView) vd.getView(v, VD_TEXT_NUMBER_INFO);
			_browse = vd.getView(v, VD_BUTTON_BROWSE);
			_submit = vd.getView(v, VD_BUTTON_SUBMIT);
			_pin = (EditText) vd.getView(v, VD_EDIT_PIN);
			_confirm = vd.getView(v, VD_BUTTON_CONFIRM);
		}
	}
}
