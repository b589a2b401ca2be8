/*
 * Tells the user their credit is too low; the one button opens PrefAddCreditActivity and finishes
 * this screen, so backing out of the credit screen does not return here.
 */
package com.belmevia.android.freephone.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmevia.android.freephone.R;
import com.belmevia.sdk.pub.activities.core.SCBaseFragmentActivity;

public class InsufficientCreditActivity extends SCBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_insufficent_credit);
		
		// The button in this layout uses the id app_confirm_number_btn_ok.
		View view = findViewById(R.id.app_confirm_number_btn_ok);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InsufficientCreditActivity.this.startActivity(new Intent(InsufficientCreditActivity.this, PrefAddCreditActivity.class));
				finish();				
			}
		});
	}
}
