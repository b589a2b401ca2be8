/*
 * Signs a fresh account in under Robolectric and works the settings tab of MainActivity through
 * its preferences: sign out, find friends, the account screen and the secure messaging checkbox.
 * openSettings starts the SDK, signs in with a unique address, opens tab 2 and keeps the fragment
 * tagged settings; tap then clicks a preference found by its string key. Screens that a preference
 * opens are read from the main activity's next started intent and launched with TestApp.start or
 * control. destroy calls TestApp.endAll after each test.
 */
package com.belmevia.android.freephone;

import static com.belmevia.android.freephone.TestApp.control;
import static com.belmevia.android.freephone.TestApp.idle;
import static com.belmevia.android.freephone.TestApp.start;
import static com.belmevia.android.freephone.TestApp.str;
import static com.belmevia.android.freephone.TestApp.text;
import static com.belmevia.android.freephone.TestApp.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.ui.activities.*;
import com.belmevia.android.freephone.ui.core.Pref;
import com.belmevia.sdk.pub.activities.SCAddFriendActivity;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCSecurityFacade;
import com.belmevia.sdk.pub.util.SCCountry;

/** MainActivity's settings tab: sign out, find friends, My account with a country, the security checkbox. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The address openSettings signed in with; the profile test compares it with the account
	 * screen and signs in with it again.
	 */
	private String _email;
	private MainActivity _main;
	private PreferenceFragment _settings;

	/** Signs in and opens MainActivity's settings tab. */
	private void openSettings() throws Exception {
		TestApp.startSdk();
		_email = TestApp.signIn("settings" + System.nanoTime() + "@example.com");
		_main = TestApp.openTab(2);
		// Found by the tag settings; this is the fragment whose preferences the tests tap.
		_settings = (PreferenceFragment) _main.getFragmentManager().findFragmentByTag("settings");
	}

	/** Taps the preference with this key in its fragment's list. */
	private static void tap(PreferenceFragment f, int key) {
		TestApp.tap(f, f.findPreference(str(key)));
	}

	@After
	public void destroy() {
		TestApp.endAll();
	}

	@Test
	public void signOutReturnsToLoginAndANewStartShowsTheStartScreen() throws Exception {
		openSettings();
		// Set beforehand, so the null read after sign-out shows that signing out cleared it.
		Pref.setLastVerifiedNumber("+49301234567");
		tap(_settings, R.string.key_signout);
		until(_main::isFinishing);
		// No stored session is left for an automatic login.
		assertFalse(SCCoreFacade.instance().isAutoLoginPossible());
		assertNull(Pref.getLastVerifiedNumber());

		LoginActivity login = start(shadowOf(_main).getNextStartedActivity(), LoginActivity.class);
		// Waits past the start-up delay so the start screen can replace the start-up screen.
		TestApp.idleFor(2000);
		assertTrue(login.getFragmentManager().findFragmentById(android.R.id.content) instanceof StartFragment);
		assertFalse(login.isFinishing());
		// No activity is started, so without a session the app does not go on to MainActivity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void findFriendsAddsARegisteredAddressOnly() throws Exception {
		openSettings();
		String friend = "t10-f" + System.nanoTime() + "@example.com";
		// The friend must exist on the service before its address is added.
		assertEquals(0, TestApp.register(friend, "secret", null));
		tap(_settings, R.string.key_find_friends);
		Activity add = start(shadowOf(_main).getNextStartedActivity(), SCAddFriendActivity.class);
		EditText email = add.findViewById(R.id.sc_addfriend_edit_email);
		email.setText("t10-nobody" + System.nanoTime() + "@example.com");
		add.findViewById(R.id.sc_addfriend_btn_add).performClick();
		// An unknown address is refused with a toast and the screen stays open.
		until(() -> str(R.string.sc_msg_friend_not_added).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		email.setText(friend);
		add.findViewById(R.id.sc_addfriend_btn_add).performClick();
		until(add::isFinishing);
		assertEquals(str(R.string.sc_msg_friend_added), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileSavedWithAChosenCountrySetsTheDefaultCountryAndIsStored() throws Exception {
		openSettings();
		tap(_settings, R.string.key_my_account);
		Activity profile = start(shadowOf(_main).getNextStartedActivity(), ProfileActivity.class);
		assertEquals(_email, text(profile, R.id.sc_profile_text_email));
		TextView credit = profile.findViewById(R.id.app_profile_label_credit);
		String before = credit.getText().toString();
		// Redeeming welcome5 changes the credit while the account screen is open.
		assertTrue(SCCoreFacade.instance().redeemVoucher("welcome5"));
		idle();
		// the label follows the credit as the settings' balance does
		assertNotEquals(before, credit.getText().toString());
		// After the change the label and the balance preference's summary show the same text.
		assertEquals(_settings.findPreference(str(R.string.key_current_balance)).getSummary(), credit.getText().toString());

		EditText country = profile.findViewById(R.id.sc_profile_edit_country);
		long t = SystemClock.uptimeMillis();
		// A touch down inside the country field opens the country dialog.
		country.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		Dialog dlg = ShadowDialog.getLatestDialog();
		ListView list = (ListView) ((ViewGroup) dlg.findViewById(android.R.id.content)).getChildAt(0);
		List<SCCountry> all = SCCountry.getCountries();
		int at = 0;
		// Finds the position of FR in getCountries, which the dialog's list is taken to follow; if
		// FR were absent, get would throw past the end.
		while (!all.get(at).getCode().equals("FR"))
			at++;
		// The found position is clicked as both position and id.
		list.performItemClick(null, at, at);
		idle();
		assertEquals(all.get(at).getName(), country.getText().toString());
		// opened again and closed without a choice: the pick stays
		country.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		ShadowDialog.getLatestDialog().dismiss();
		idle();

		((EditText) profile.findViewById(R.id.sc_profile_edit_firstname)).setText("Anne");
		profile.findViewById(R.id.sc_profile_btn_save).performClick();
		// Saving closes the account screen once the profile update is done.
		until(profile::isFinishing);
		assertEquals("FR", SCCoreFacade.instance().getDefaultCountryCode());
		// Signing out and in again makes the checks below read the profile as it comes back after
		// a new sign-in.
		SCCoreFacade.instance().logout();
		assertEquals(0, SCCoreFacade.instance().login(_email, "secret", true));
		SCProfile stored = SCProfileHandler.instance().getProfile();
		assertEquals("Anne", stored.getFirstName());
		assertEquals(all.get(at).getName(), stored.getCountry());
	}

	@Test
	public void securityCheckboxMakesAndDeletesTheKeyPair() throws Exception {
		openSettings();
		tap(_settings, R.string.key_secure);
		// An ActivityController is kept so the screen can be paused and resumed later to refresh
		// the summary.
		ActivityController<GenericSettingsActivity> c = control(shadowOf(_main).getNextStartedActivity(), GenericSettingsActivity.class);
		PreferenceFragment security = (PreferenceFragment) c.get().getFragmentManager().findFragmentById(android.R.id.content);
		CheckBoxPreference box = (CheckBoxPreference) security.findPreference(str(R.string.key_enable_securmessage));
		assertFalse(box.isChecked());
		assertEquals(str(R.string.info_no_certificate), box.getSummary());

		tap(security, R.string.key_enable_securmessage);
		// The key pair is made in the background, so the test waits for the summary to change.
		until(() -> !str(R.string.info_no_certificate).equals(box.getSummary()));
		String fingerprint = SCSecurityFacade.instance().getFingerprint(8);
		// getFingerprint(8) is expected to give 23 characters, and the summary embeds that text.
		assertEquals(23, fingerprint.length());
		assertEquals(str(R.string.info_valid_certificate, fingerprint), box.getSummary());
		assertTrue(box.isChecked());
		assertNotNull(SCProfileHandler.instance().getProfile().getPublicKeyString());

		tap(security, R.string.key_enable_securmessage);
		until(() -> str(R.string.info_no_certificate).equals(box.getSummary()));
		assertFalse(box.isChecked());
		// Unchecking deletes the key pair and removes the public key from the profile.
		assertNull(SCSecurityFacade.instance().getKeyPair());
		assertNull(SCProfileHandler.instance().getProfile().getPublicKeyString());

		// a profile key the device holds no private key for
		SCProfile p = SCProfileHandler.instance().getProfile();
		p.setPublicKeyString("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA");
		// Saved through updateProfile so the profile holds a public key with no matching private
		// key on the device.
		assertTrue(SCCoreFacade.instance().updateProfile(p));
		// Pausing and resuming makes the screen read the profile again and show the invalid
		// certificate text.
		c.pause().resume();
		assertEquals(str(R.string.info_invalid_certificate), box.getSummary());
		assertFalse(box.isChecked());

		// the screen is left while the key is made
		tap(security, R.string.key_enable_securmessage);
		// All activities end while the key is still being made.
		TestApp.endAll();
		// Waits until the private key is valid and the AsyncTask pool has no running task, so the
		// background work cannot run into the next test.
		until(() -> SCSecurityFacade.instance().isPrivateKeyValid(null) && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
	}
}
