/*
 * Builds the main screen as three action-bar tabs, contacts, dialpad and settings, each handled by
 * a TabListener that is given the fragment class and its arguments. The dialpad tab uses the
 * nested DialpadFragment so that the app's DialpadController is used in place of the SDK one.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.dialpad.DialpadController;
import com.belmevia.android.freephone.ui.fragments.ContactsFragment;
import com.belmevia.android.freephone.ui.fragments.pref.PrefMainFragment;
import com.belmevia.android.freephone.util.TabListener;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.fragments.SCDialpadFragment;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;

/**
 * The main screen: action-bar tabs for the contacts, the dialpad and the settings.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only logs the message that a notification intent may carry.
		Ln.d("c2app", "MainActivity.onCreate() - message from intent: %s", getIntent().getStringExtra("c2app_extra_nofification_message"));

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// A ContactsFragment is built here just to take its arguments bundle for the app_contacts
		// layout; TabListener gets the class and those arguments.
		addTab(actionBar, "contacts", R.string.app_title_contacts, ContactsFragment.class, ContactsFragment.create(R.layout.app_contacts).getArguments());
		Bundle dialpadArgs = new Bundle();
		// Same layout key the SDK dialpad fragment reads.
		dialpadArgs.putInt("sc_extra_layout", R.layout.sc_dialpad);
		addTab(actionBar, "dialpad", R.string.app_title_dialpad, DialpadFragment.class, dialpadArgs);
		// Settings need no arguments.
		addTab(actionBar, "settings", R.string.app_title_settings, PrefMainFragment.class, null);
	}

	/**
	 * The title string is resolved once and used both as the tab text and as the text handed to
	 * TabListener with the tag.
	 */
	private <T extends Fragment> void addTab(ActionBar actionBar, String tag, int title, Class<T> clz, Bundle args) {
		String text = getString(title);
		actionBar.addTab(actionBar.newTab().setText(text).setTabListener(new TabListener<T>(this, tag, text, clz, args)));
	}

	/**
	 * The search item is handled by ContactsFragment.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.app_menu_main, menu);
		// True makes the inflated menu show.
		return true;
	}

	/**
	 * The dialpad tab; its controller warns about low credit before a call.
	 */
	public static class DialpadFragment extends SCDialpadFragment {

		/**
		 * Returns the app's DialpadController so the tab runs its credit check before calling.
		 */
		@Override
		protected DialpadController onCreateController(View v, SCViewDescription vd) {
			return new DialpadController(v, vd);
		}
	}
}
