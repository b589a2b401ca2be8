/*
 * Shows the offer wall screen in the layout passed as "sc_extra_layout", falling back to
 * sc_offerwall.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.belmevia.android.freephone.R;

/**
 * Shows the offer wall layout given in "sc_extra_layout".
 */
public class OfferwallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getIntent().getIntExtra("sc_extra_layout", R.layout.sc_offerwall));
	}
}
