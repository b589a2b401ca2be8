/*
 * Shows PrefAddCreditFragment as the whole content of this activity.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.belmevia.android.freephone.ui.fragments.pref.PrefAddCreditFragment;

/**
 * Hosts PrefAddCreditFragment.
 */
public class PrefAddCreditActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment itself; adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefAddCreditFragment()).commit();
		}
	}
}
