/*
 * Shows ProfileFragment as the whole content, built for the caller's layout or sc_edit_profile.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.fragments.ProfileFragment;

/**
 * Hosts ProfileFragment with the layout given in "sc_extra_layout".
 */
public class ProfileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation; a restored activity keeps its restored fragment instead of
		// getting a second one.
		if (savedInstanceState == null) {
			int layout = getIntent().getIntExtra("sc_extra_layout", R.layout.sc_edit_profile);
			getFragmentManager().beginTransaction().replace(android.R.id.content, ProfileFragment.create(layout)).commit();
		}
	}
}
