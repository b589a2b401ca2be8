/*
 * Shows a confirmation screen whose OK button opens number verification through the SDK start
 * control, asking for the sc_verifynumber layout as an activity, and then closes this screen.
 */
package com.belmevia.android.freephone.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.belmevia.android.freephone.R;
import com.belmevia.sdk.pub.activities.core.SCBaseFragmentActivity;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.StartType;

public class ConfirmNumberVerificationActivity extends SCBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_confirm_number_verification);
		
		View view = findViewById(R.id.app_confirm_number_btn_ok);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				C2CallSdk.startControl().openVerifyNumber(ConfirmNumberVerificationActivity.this, null, R.layout.sc_verifynumber, StartType.Activity);
				// Finishing keeps this screen off the back stack, so leaving verification does not
				// return here.
				finish();
			}
		});
	}
}
