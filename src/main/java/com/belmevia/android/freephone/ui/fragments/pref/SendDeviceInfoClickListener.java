/*
 * Handles a preference click by reading the debug mail recipient, subject and body from the
 * fragment's string resources and passing them, with its activity, to
 * SCDebugFacade.sendDeviceInfo; returning true marks the click handled.
 */
package com.belmevia.android.freephone.ui.fragments.pref;

import android.preference.Preference;

import com.belmevia.android.freephone.R;
import com.belmevia.sdk.pub.facade.SCDebugFacade;

class SendDeviceInfoClickListener implements Preference.OnPreferenceClickListener {

	SendDeviceInfoClickListener(PrefMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final String to = fragment.getString(R.string.app_debug_email_to);
		final String subj = fragment.getString(R.string.app_debug_email_subject);
		final String body = fragment.getString(R.string.app_debug_email_body);

		SCDebugFacade.instance().sendDeviceInfo(fragment.getActivity(), to, subj, body);
		return true;
	}

	final PrefMainFragment fragment;
}
