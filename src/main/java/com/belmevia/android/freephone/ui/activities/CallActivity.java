/*
 * Shows the call bar for the user id in the intent, with the callee's display name, and ends that
 * call when the hang-up button is tapped.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

/**
 * The call bar: shows the callee given in "sc_extra_data_id" and hangs up on request.
 */
public class CallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Final so the hang-up listener can use it; may be null if the extra is missing.
		final String userid = getIntent().getStringExtra("sc_extra_data_id");
		Ln.d("c2app", "CallActivity.onCreate() - userid: %s", userid);
		// The layout can be overridden by the caller; the default must contain the callee text and
		// hang-up button looked up below.
		setContentView(getIntent().getIntExtra("sc_extra_layout", R.layout.sc_callbar));

		TextView textCallee = (TextView) findViewById(R.id.sc_callbar_callee);
		textCallee.setText(C2CallSdk.contactResolver().getDisplayNameByUserid(userid, true));

		findViewById(R.id.sc_callbar_btn_hangup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hangs up first, then closes the bar.
				SCCoreFacade.instance().hangUp(userid);
				finish();
			}
		});
	}
}
