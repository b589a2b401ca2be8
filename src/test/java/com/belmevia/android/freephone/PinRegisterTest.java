/*
 * Drives the PIN screen of the sign-up path in LoginActivity under Robolectric and checks three
 * outcomes: a correct PIN registers the profile and opens MainActivity, a wrong one shows a
 * failure and clears the stored last verified number, and the PIN-call screen requests a PIN only
 * for the number it holds. Each test builds registration data and switches EnterPinCodeFragment in
 * through showPinScreen. It then has SCVerifyNumberFacade issue a PIN and reads it back with
 * getIssuedPin, so the PIN to type is known. showPinScreen sets _activity, which content and
 * submit read, so it must run first in every test.
 */
package com.belmevia.android.freephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.core.Pref;
import com.belmevia.android.freephone.ui.fragments.EnterPinCodeFragment;
import com.belmevia.android.freephone.ui.fragments.PinCallFragment;
import com.belmevia.android.freephone.util.FragmentUtil;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.common.SCRegistrationData;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCVerifyNumberFacade;

@RunWith(RobolectricTestRunner.class)
public class PinRegisterTest {

	/**
	 * Set only by showPinScreen; content and submit dereference it, so calling them earlier throws
	 * a NullPointerException.
	 */
	private LoginActivity _activity;

	/** The app's start up to the start screen, then the PIN screen switched in as FragmentUtil does. */
	private EnterPinCodeFragment showPinScreen(String email, String number, String image) throws Exception {
		_activity = TestApp.openStart();
		SCRegistrationData data = new SCRegistrationData();
		data.setEmail(email);
		data.setPassword("secret1");
		data.setPhoneNumber(number);
		EnterPinCodeFragment f = EnterPinCodeFragment.create(data, image);
		// The fragment goes into android.R.id.content, the same container content() reads back, so
		// later checks see which screen is on top.
		FragmentUtil.switchFragment(_activity.getFragmentManager(), f, android.R.id.content, null, true);
		TestApp.idle();
		// The fragment must be resumed before submit looks up its PIN field and menu item through
		// the activity.
		assertTrue(f.isResumed());
		return f;
	}

	private Fragment content() {
		return _activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Types the PIN and picks the PIN screen's menu item menu_submit. */
	private void submit(String pin) {
		((EditText) _activity.findViewById(R.id.app_enterpincode_edit_pin)).setText(pin);
		// Rebuilds the options menu so the shadow's copy holds the PIN screen's items; the idle
		// lets that run before the menu is read.
		_activity.invalidateOptionsMenu();
		TestApp.idle();
		Menu menu = shadowOf(_activity).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.menu_submit));
		// performIdentifierAction returns true when the item's action was performed, so a missing
		// or unhandled submit fails here.
		assertTrue(menu.performIdentifierAction(R.id.menu_submit, 0));
	}

	@Test
	public void issuedPinRegistersAndOpensMain() throws Exception {
		String number = "+4915112340601";
		File image = new File(TestApp.app().getCacheDir(), "t6.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		showPinScreen("t6.pin@example.com", number, image.getPath());
		// The test expects 0 from this request before it reads the issued PIN back and types it.
		assertEquals(0, SCVerifyNumberFacade.instance().numberVerificationForRegister(number, null, false));
		submit(SCVerifyNumberFacade.instance().getIssuedPin(number));

		// The outcome may arrive later, so the test waits for the activity to finish before
		// reading the intent it started.
		TestApp.until(() -> _activity.isFinishing());
		Intent next = shadowOf(_activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(number, Pref.getLastVerifiedNumber());
		SCProfile profile = SCProfileHandler.instance().getProfile();
		assertEquals("t6.pin@example.com", profile.getEmail());
		assertEquals(number, profile.getOwnNumber());
		assertTrue(profile.isOwnNumberVerified());
		// The stored large image path is built from the new profile's id, not from the picked
		// file's name t6.png.
		assertEquals("userimage/" + profile.getId() + ".jpg", profile.getLargeImage());
	}

	@Test
	public void wrongPinFailsAndClearsLastVerifiedNumber() throws Exception {
		String number = "+4915112340602";
		showPinScreen("t6.wrong@example.com", number, null);
		// Set before the wrong PIN goes in, so the null read afterwards proves the failure cleared
		// it.
		Pref.setLastVerifiedNumber(number);
		SCVerifyNumberFacade.instance().numberVerificationForRegister(number, null, false);
		String pin = SCVerifyNumberFacade.instance().getIssuedPin(number);
		// Adds one to the issued PIN and wraps at 10000, keeping four digits: an issued 4821 gives
		// 4822, and 9999 gives 0000, so the entry never matches.
		submit(String.format("%04d", (Integer.parseInt(pin) + 1) % 10000));

		TestApp.until(() -> "failed".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Pref.getLastVerifiedNumber());
		// After the failure the PIN screen is still on top and no other activity was started.
		assertTrue(content() instanceof EnterPinCodeFragment);
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}

	@Test
	public void pinCallRequestsCallForEnteredNumber() throws Exception {
		showPinScreen("t6.call@example.com", "+4915112340603", null);
		_activity.findViewById(R.id.app_enterpincode_btn_pincall).performClick();
		TestApp.idle();
		// The PIN-call screen replaces the PIN screen and starts with the number from the
		// registration data.
		assertTrue(content() instanceof PinCallFragment);
		EditText edit = _activity.findViewById(R.id.sc_verifynumber_edit_number);
		assertEquals("+4915112340603", edit.getText().toString());

		// a bad number is refused in the field, nothing requested
		edit.setText("1234");
		_activity.findViewById(R.id.app_pincall_btn_call).performClick();
		TestApp.idle();
		assertEquals(_activity.getString(R.string.app_error_enter_phone), edit.getError().toString());
		assertTrue(content() instanceof PinCallFragment);

		String other = "+4915112340604";
		edit.setText(other);
		// Typing a new number leaves no error from the refused one.
		assertNull(edit.getError());
		// Resend asks first; cancelling requests nothing
		_activity.findViewById(R.id.app_pincall_btn_resend).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_activity.getString(R.string.app_dlg_verify_number_confirm_title), shadowOf(dlg).getTitle().toString());
		assertTrue(shadowOf(dlg).getMessage().toString().contains(other));
		dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
		// No PIN exists for the edited number, showing that the cancel sent no request.
		assertNull(SCVerifyNumberFacade.instance().getIssuedPin(other));

		_activity.findViewById(R.id.app_pincall_btn_call).performClick();
		// Calling switches back to the PIN screen once the request is done.
		TestApp.until(() -> content() instanceof EnterPinCodeFragment);
		assertNotNull(SCVerifyNumberFacade.instance().getIssuedPin(other));
		// Nothing was issued for the original number in this test, so the request went to the
		// edited number only.
		assertNull(SCVerifyNumberFacade.instance().getIssuedPin("+4915112340603"));
	}
}
