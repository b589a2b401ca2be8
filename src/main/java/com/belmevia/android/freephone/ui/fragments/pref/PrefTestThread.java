/*
 * A background thread whose run writes a single debug log line; it holds the listener that created
 * it.
 */
package com.belmevia.android.freephone.ui.fragments.pref;

import com.belmevia.lib.androidlog.Ln;

class PrefTestThread extends Thread {

	PrefTestThread(PrefTestClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Ln.d("c2app", "PrefMainFragment.prefTest.run()");
	}

	final PrefTestClickListener listener;
}
