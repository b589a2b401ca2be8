/*
 * Handles a preference click by starting a PrefTestThread off the main thread and reports the
 * click as handled.
 */
package com.belmevia.android.freephone.ui.fragments.pref;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class PrefTestClickListener implements OnPreferenceClickListener {

	PrefTestClickListener(PrefMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public boolean onPreferenceClick(Preference preference) {
    	new PrefTestThread(this).start();
        return true;
    }

    final PrefMainFragment fragment;
}
