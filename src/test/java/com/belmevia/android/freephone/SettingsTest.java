package com.belmevia.android.freephone;

import static com.belmevia.android.freephone.TestApp.app;
import static com.belmevia.android.freephone.TestApp.idle;
import static com.belmevia.android.freephone.TestApp.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.belmevia.android.freephone.ui.activities.*;
import com.belmevia.android.freephone.ui.core.Pref;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCSecurityFacade;
import com.belmevia.sdk.pub.util.SCCountry;

/** MainActivity's settings tab: sign out, My account with a country, the security checkbox. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final List<ActivityController<?>> _started = new ArrayList<ActivityController<?>>();
	private String _email;
	private MainActivity _main;
	private PreferenceFragment _settings;

	/** Signs in and opens MainActivity's settings tab. */
	private void openSettings() throws Exception {
		TestApp.startSdk();
		_email = "settings" + System.nanoTime() + "@example.com";
		assertEquals(0, TestApp.register(_email, "secret", null));
		assertEquals(0, SCCoreFacade.instance().login(_email, "secret", true));
		idle();
		_main = start(new Intent(app(), MainActivity.class), MainActivity.class);
		_main.getActionBar().setSelectedNavigationItem(2);
		idle();
		_settings = (PreferenceFragment) _main.getFragmentManager().findFragmentByTag("settings");
	}

	private static String str(int id, Object... args) {
		return app().getString(id, args);
	}

	/** Taps the preference with this key in its fragment's list. */
	private static void tap(PreferenceFragment f, int key) {
		Preference p = f.findPreference(str(key));
		ListView list = f.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == p) {
				list.performItemClick(null, i, 0);
				idle();
				return;
			}
		}
		fail(p + " not listed");
	}

	private <T extends Activity> ActivityController<T> control(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		_started.add(c);
		return c;
	}

	private <T extends Activity> T start(Intent intent, Class<T> type) {
		return control(intent, type).get();
	}

	@After
	public void destroy() {
		for (ActivityController<?> c : _started)
			c.pause().stop().destroy();
	}

	@Test
	public void signOutReturnsToLoginAndANewStartShowsTheStartScreen() throws Exception {
		openSettings();
		Pref.setLastVerifiedNumber("+49301234567");
		tap(_settings, R.string.key_signout);
		until(_main::isFinishing);
		assertFalse(SCCoreFacade.instance().isAutoLoginPossible());
		assertNull(Pref.getLastVerifiedNumber());

		LoginActivity login = start(shadowOf(_main).getNextStartedActivity(), LoginActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(login.getFragmentManager().findFragmentById(android.R.id.content) instanceof StartFragment);
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void profileSavedWithAChosenCountrySetsTheDefaultCountryAndIsStored() throws Exception {
		openSettings();
		tap(_settings, R.string.key_my_account);
		Activity profile = start(shadowOf(_main).getNextStartedActivity(), ProfileActivity.class);
		assertEquals(_email, ((TextView) profile.findViewById(R.id.sc_profile_text_email)).getText().toString());
		TextView credit = profile.findViewById(R.id.app_profile_label_credit);
		String before = credit.getText().toString();
		assertTrue(SCCoreFacade.instance().redeemVoucher("welcome5"));
		idle();
		// the label follows the credit as the settings' balance does
		assertNotEquals(before, credit.getText().toString());
		assertEquals(_settings.findPreference(str(R.string.key_current_balance)).getSummary(), credit.getText().toString());

		EditText country = profile.findViewById(R.id.sc_profile_edit_country);
		long t = SystemClock.uptimeMillis();
		country.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
		Dialog dlg = ShadowDialog.getLatestDialog();
		ListView list = (ListView) ((ViewGroup) dlg.findViewById(android.R.id.content)).getChildAt(0);
		List<SCCountry> all = SCCountry.getCountries();
		int at = 0;
		while (!all.get(at).getCode().equals("FR"))
			at++;
		list.performItemClick(null, at, at);
		idle();
		assertEquals(all.get(at).getName(), country.getText().toString());

		((EditText) profile.findViewById(R.id.sc_profile_edit_firstname)).setText("Anne");
		profile.findViewById(R.id.sc_profile_btn_save).performClick();
		until(profile::isFinishing);
		assertEquals("FR", SCCoreFacade.instance().getDefaultCountryCode());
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
		ActivityController<GenericSettingsActivity> c = control(shadowOf(_main).getNextStartedActivity(), GenericSettingsActivity.class);
		PreferenceFragment security = (PreferenceFragment) c.get().getFragmentManager().findFragmentById(android.R.id.content);
		CheckBoxPreference box = (CheckBoxPreference) security.findPreference(str(R.string.key_enable_securmessage));
		assertFalse(box.isChecked());
		assertEquals(str(R.string.info_no_certificate), box.getSummary());

		tap(security, R.string.key_enable_securmessage);
		until(() -> !str(R.string.info_no_certificate).equals(box.getSummary()));
		String fingerprint = SCSecurityFacade.instance().getFingerprint(8);
		assertEquals(23, fingerprint.length());
		assertEquals(str(R.string.info_valid_certificate, fingerprint), box.getSummary());
		assertTrue(box.isChecked());
		assertNotNull(SCProfileHandler.instance().getProfile().getPublicKeyString());

		tap(security, R.string.key_enable_securmessage);
		until(() -> str(R.string.info_no_certificate).equals(box.getSummary()));
		assertFalse(box.isChecked());
		assertNull(SCSecurityFacade.instance().getKeyPair());
		assertNull(SCProfileHandler.instance().getProfile().getPublicKeyString());

		// a profile key the device holds no private key for
		SCProfile p = SCProfileHandler.instance().getProfile();
		p.setPublicKeyString("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA");
		assertTrue(SCCoreFacade.instance().updateProfile(p));
		c.pause().resume();
		assertEquals(str(R.string.info_invalid_certificate), box.getSummary());
		assertFalse(box.isChecked());
	}
}
