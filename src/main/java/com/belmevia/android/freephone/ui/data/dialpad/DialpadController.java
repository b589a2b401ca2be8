/*
 * Extends the SDK dialpad controller in two ways. It supplies a PhoneNumberInputHandler built from
 * the dialpad's own views, and it checks the user's credit on each call tap. The check runs in an
 * AsyncTask: it fetches the price for the entered E.164 number in the credit's currency and VAT
 * setting, then compares it with the balance. When the balance falls short, a low-credit toast
 * appears.
 */
package com.belmevia.android.freephone.ui.data.dialpad;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.core.PhoneNumberInputHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.core.common.SCPhoneNumberInputHandler;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.dialpad.controller.IDialpadViewHolder;
import com.belmevia.sdk.pub.gui.dialpad.controller.SCDialpadController;

public class DialpadController extends SCDialpadController {

	private PhoneNumberInputHandler _phoneNumberInputHandler;
	
	public DialpadController(View view, SCViewDescription vd) {
		super(view, vd);
	}

	@Override
	protected SCPhoneNumberInputHandler onCreatePhoneNumberInputHandler(IDialpadViewHolder vh) {
		
		// The handler is also kept in a field and is built with showPopup set to true.
		_phoneNumberInputHandler =  new PhoneNumberInputHandler(this, 
						vh.getItemEditNumber(), 
						vh.getItemTextNumberInfo(),
						vh.getItemImageFlag(), 
						vh.getItemButtonBrowseAreas(), 
						getHandler(), 
						true);
		
		return _phoneNumberInputHandler;
	}
	
	@Override
	public void onCallClick(View v) {
		
		// Warn the user in the background if the credit does not cover the call price
		new AsyncTask<Void, Void, Boolean>() {
			
			
			@Override
			protected Boolean doInBackground(Void... params) {
				double callPrice = SCCoreFacade.instance().getPriceInfo(getPhoneNumberInputHandler().getE164Number(), SCCoreFacade.instance().getCredit().getCurrency(), SCCoreFacade.instance().getCredit().isVat(), false).getScaledAmount();
				double userBalance = SCCoreFacade.instance().getCredit().getMoneyAmount().getScaledAmount();
				
				// Both conditions must hold, so a zero balance fails even against a zero price.
				// For example, a balance of 0.50 against a price of 0.20 passes, and 0.10 against
				// 0.20 shows the toast.
				if(userBalance > 0 && userBalance >= callPrice)
					return true;
				else
					return false;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				// onPostExecute runs on the UI thread, which is why the toast can be shown here.
				if(!result) {
					Toast.makeText(getContext(), R.string.sc_dlg_low_credit_title, Toast.LENGTH_LONG).show();
				}
			}
			
		}.execute();
		
		// This runs right after execute(), so the call starts without waiting for the credit
		// check; the toast can arrive while the call is already under way.
		super.onCallClick(v);
	}
	
}
