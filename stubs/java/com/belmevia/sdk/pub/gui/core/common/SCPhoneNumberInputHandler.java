// Stand-in for the vendor SDK's phone-number input helper: watches a number field, shows the number's
// E.164 form and country in an info text, the country's flag in an icon, and lets the user pick the
// country (calling code) from a country dialog through the browse-areas view.
package com.belmevia.sdk.pub.gui.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.gui.dialog.SCDialogCountrySelection;
import com.belmevia.sdk.pub.util.SCCountry;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class SCPhoneNumberInputHandler {

	private final Context _context;
	private final EditText _editNumber;
	private final TextView _numberInfo;
	private final ImageView _countryIcon;
	private final View _browseAreas;
	private final Handler _handler;
	private final boolean _showPopup;

	private final Runnable _updateRunnable = new Runnable() {
		@Override
		public void run() {
			update(false);
		}
	};

	public SCPhoneNumberInputHandler(IController<?> controller, EditText editNumber, TextView numberInfo,
			View browseAreas, Handler handler, boolean showPopup) {
		this(controller, editNumber, numberInfo, null, browseAreas, handler, showPopup);
	}

	/**
	 * @param showPopup the default onBrowseAreaClick passes it to handleBrowseCountry
	 */
	public SCPhoneNumberInputHandler(IController<?> controller, EditText editNumber, TextView numberInfo,
			ImageView countryIcon, View browseAreas, Handler handler, boolean showPopup) {
		_context = controller != null ? controller.getContext() : editNumber.getContext();
		_editNumber = editNumber;
		_numberInfo = numberInfo;
		_countryIcon = countryIcon;
		_browseAreas = browseAreas;
		_handler = handler;
		_showPopup = showPopup;
		_editNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				_handler.removeCallbacks(_updateRunnable);
				_handler.post(_updateRunnable);
			}
		});
		if (_browseAreas != null) {
			_browseAreas.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBrowseAreaClick();
				}
			});
		}
	}

	public View getBrowseAreas() {
		return _browseAreas;
	}

	/**
	 * @return the field's number in E.164 form, or null when it is no valid number
	 */
	public String getE164Number() {
		return SCCoreFacade.instance().convertToE164(_editNumber.getText().toString(), null);
	}

	public void onBrowseAreaClick() {
		handleBrowseCountry(_showPopup);
	}

	/**
	 * Lets the user choose a country; its calling code replaces the one of the number in the field.
	 * @param showPopup also show the chosen country and number in a short popup (toast)
	 */
	protected void handleBrowseCountry(final boolean showPopup) {
		final SCDialogCountrySelection dlg = new SCDialogCountrySelection(_context);
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				SCCountry country = dlg.getSelection();
				if (country == null) {
					return;
				}
				PhoneNumberUtil util = PhoneNumberUtil.getInstance();
				String national = _editNumber.getText().toString().replaceAll("[^0-9]", "");
				String e164 = getE164Number();
				if (e164 != null) {
					try {
						national = "" + util.parse(e164, null).getNationalNumber();
					} catch (Exception e) {
						// keep the typed digits
					}
				} else if (national.startsWith("0")) {
					national = national.substring(1);
				}
				_editNumber.setText("+" + util.getCountryCodeForRegion(country.getCode()) + national);
				update(true);
				if (showPopup) {
					Toast.makeText(_context, _numberInfo.getText(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		dlg.show();
	}

	/**
	 * Shows the number's country and E.164 form; force also when the field did not change.
	 */
	public void update(boolean force) {
		String e164 = getE164Number();
		SCCountry country = e164 == null ? null : SCCoreFacade.instance().getCountry((Activity) _context, e164);
		String info = country == null ? "" : country.getName() + " " + e164;
		if (force || !info.contentEquals(_numberInfo.getText())) {
			_numberInfo.setText(info);
			updateCountryIcon(country);
		}
	}

	/**
	 * Puts the country's flag (drawable sc_flag<CODE>) into the country icon, if there is one.
	 */
	protected void updateCountryIcon(SCCountry country) {
		if (_countryIcon == null) {
			return;
		}
		int id = country == null ? 0 : _context.getResources().getIdentifier("sc_flag" + country.getCode(),
				"drawable", _context.getPackageName());
		_countryIcon.setImageResource(id);
	}
}
