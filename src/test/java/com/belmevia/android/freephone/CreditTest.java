/*
 * Robolectric tests of credit handling under German resources: voucher redemption and the settings
 * balance, the add-credit product list, a pending purchase, a call refused for payment, and an
 * unverified own number. Each test signs in a new account with no credit. Helpers take started
 * activities from the application's intent queue, wait for the next dialog that is not a progress
 * dialog, and drive the voucher input dialog. @After ends every activity through TestApp.endAll.
 */
package com.belmevia.android.freephone;

import static com.belmevia.android.freephone.TestApp.app;
import static com.belmevia.android.freephone.TestApp.idle;
import static com.belmevia.android.freephone.TestApp.str;
import static com.belmevia.android.freephone.TestApp.tap;
import static com.belmevia.android.freephone.TestApp.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.widget.EditText;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.core.NumberVerificationHandler;
import com.belmevia.android.freephone.ui.activities.*;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.ServiceStandIn;

/** Credit, vouchers, insufficient credit, number verification; German locale (Euro). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class CreditTest {
	/**
	 * The nanoTime suffix makes every account new, which is why the balance starts at €0.00.
	 * Callers ignore the returned value.
	 */
	private static String signIn() throws Exception {
		TestApp.startSdk();
		return TestApp.signIn("credit" + System.nanoTime() + "@example.com");
	}

	/** Starts the activity of this type the app last asked for. */
	private <T extends Activity> T started(Class<T> type) {
		Intent i;
		do {
			// Each call removes one intent from the application's queue. Intents for other types
			// are dropped, so an intent skipped here can't be found by a later call. The assertion
			// fails once the queue is empty.
			i = shadowOf(app()).getNextStartedActivity();
			assertNotNull(type + " not started", i);
		} while (!i.getComponent().getClassName().equals(type.getName()));
		return TestApp.start(i, type);
	}

	private <T extends Activity> T start(Class<T> type) {
		// Starts the activity through TestApp with an explicit intent against the application
		// context.
		return TestApp.start(new Intent(app(), type), type);
	}

	@After
	public void destroy() {
		TestApp.endAll();
	}

	private static PreferenceFragment content(Activity a) {
		// Throws ClassCastException when the fragment in android.R.id.content is not a
		// PreferenceFragment.
		return (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
	}

	private static PreferenceCategory products(PreferenceFragment f) throws Exception {
		PreferenceCategory cat = (PreferenceCategory) f.findPreference(str(R.string.key_cat_addcredit));
		// The products appear only after the screen opens, so the category is returned once it
		// holds at least one entry.
		until(() -> cat.getPreferenceCount() > 0);
		return cat;
	}

	/** Waits for the next dialog that is no progress dialog. */
	private static AlertDialog next(AlertDialog previous) throws Exception {
		// Accepts the latest alert dialog only when it is not a progress dialog and is a different
		// object from previous. With previous null, a dialog must exist before the wait ends.
		until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog() != previous);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types the code into the voucher dialog, confirms, returns the toast. */
	private static String redeem(PreferenceFragment addCredit, String code) throws Exception {
		// The reset means the returned text belongs to this redemption, and null means no toast
		// was shown.
		ShadowToast.reset();
		tap(addCredit, addCredit.findPreference(str(R.string.key_redeem_voucher)));
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.std_input_text_dialog_edittext)).setText(code);
		dlg.findViewById(R.id.std_input_text_dialog_button_positive).performClick();
		// Confirms the alert dialog that followed the input dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// An empty code leaves the input dialog open. It is checked and dismissed by hand, or the
		// wait below would never end.
		if (code.isEmpty()) {
			idle();
			assertTrue(dlg.isShowing());
			dlg.dismiss();
		}
		until(() -> !dlg.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void voucherRaisesSettingsBalanceOnceUnknownFails() throws Exception {
		signIn();
		MainActivity main = TestApp.openTab(2);
		PreferenceFragment settings = (PreferenceFragment) main.getFragmentManager().findFragmentByTag("settings");
		Preference balance = settings.findPreference(str(R.string.key_current_balance));
		// The balance is the settings preference's summary, formatted in Euro by the German
		// resources.
		assertEquals("\u20ac0.00", balance.getSummary());

		tap(settings, balance);
		PreferenceFragment addCredit = content(started(PrefAddCreditActivity.class));
		products(addCredit);
		assertNull(redeem(addCredit, ""));
		assertEquals(str(R.string.app_voucher_success), redeem(addCredit, "welcome5"));
		// The same settings preference object reflects the new balance while the add-credit screen
		// is still open.
		assertEquals("\u20ac5.00", balance.getSummary());
		// Entering the same code again in upper case is refused, and the balance stays at €5.00.
		assertEquals(str(R.string.app_voucher_failed), redeem(addCredit, "WELCOME5"));
		assertEquals(str(R.string.app_voucher_failed), redeem(addCredit, "NOSUCHCODE"));
		assertEquals("\u20ac5.00", balance.getSummary());
	}

	@Test
	public void addCreditListsCurrencySkusInOrderTapStaysUnpaid() throws Exception {
		// a device language without a country: the profile's sign-in still goes through
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMAN);
		try {
			signIn();
		} finally {
			Locale.setDefault(locale);
		}
		// a positive credit fixes the currency (Euro here; ProfileHandler outlives the test)
		assertTrue(SCCoreFacade.instance().redeemVoucher("TRY1"));
		Activity activity = start(PrefAddCreditActivity.class);
		PreferenceFragment f = content(activity);
		PreferenceCategory cat = products(f);
		// The German format uses a decimal comma. The currency sign follows after a non-breaking
		// space, as built below.
		String[] prices = {"1,00", "2,50", "5,00", "10,00", "20,00", "30,00"}; // add_credit_eur_100 ...
		assertEquals(prices.length, cat.getPreferenceCount());
		for (int i = 0; i < prices.length; i++) {
			String p = prices[i] + "\u00a0\u20ac";
			// Each product's title and summary are compared together, in list order.
			assertEquals(p + " credit|Price: " + p, cat.getPreference(i).getTitle() + "|" + cat.getPreference(i).getSummary());
		}

		// Index 2 is the 5,00 product. The tap leads to the unknown-error toast rather than a paid
		// purchase.
		tap(f, cat.getPreference(2));
		assertEquals(str(R.string.sc_msg_unknown_error), ShadowToast.getTextOfLatestToast());
		// the pending-purchase check ends without a dialog (only its progress dialog came and went)
		until(() -> ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pendingPurchaseAsksTryAgainOrIgnore() throws Exception {
		signIn();
		// a paid, unfinished purchase as the store would report it (test code only)
		String order = "SC.pending-1";
		// The add-credit screen finds this entry when it starts and names the order in its dialog.
		TestApp.app().getSharedPreferences("sc_billing", Context.MODE_PRIVATE).edit().putString(order, "add_credit_eur_500").commit();
		start(PrefAddCreditActivity.class);
		AlertDialog dlg = next(null);
		assertEquals(str(R.string.app_addcredit_dlg_pending_purchases_text, order), shadowOf(dlg).getMessage());

		// the store credits no unsigned purchase: trying again leaves it open and asks again
		dlg.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Retrying leaves the entry in place, so the same question comes back as a new dialog
		// object.
		AlertDialog again = next(dlg);
		assertEquals(shadowOf(dlg).getMessage(), shadowOf(again).getMessage());

		again.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		AlertDialog warning = next(again);
		assertEquals(str(R.string.app_addcredit_dlg_ignore_warning_text), shadowOf(warning).getMessage());
		warning.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Confirming the warning removes every entry from "sc_billing", not only this order.
		until(() -> app().getSharedPreferences("sc_billing", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void paymentRequiredOpensInsufficientCreditThenAddCredit() throws Exception {
		signIn();
		MainActivity main = TestApp.openTab(1);
		((EditText) main.findViewById(R.id.sc_dialpad_edit_number)).setText("+49 30 1234567");
		// The new account has no credit, so the call goes on to the insufficient-credit notice.
		main.findViewById(R.id.sc_dialpad_btn_call).performClick();
		idle();

		InsufficientCreditActivity notice = started(InsufficientCreditActivity.class);
		notice.findViewById(R.id.app_confirm_number_btn_ok).performClick();
		// The notice's OK button opens the add-credit screen and finishes the notice.
		started(PrefAddCreditActivity.class);
		assertTrue(notice.isFinishing());
	}

	@Test
	public void unverifiedNumberOpensConfirmThenVerifyNumber() throws Exception {
		signIn();
		// as RegisterFragment stores a number typed at registration: unverified
		SCProfile profile = SCProfileHandler.instance().getProfile();
		profile.setOwnNumber("+4930555123");
		assertTrue(SCCoreFacade.instance().updateProfile(profile));
		// a new start with the stored session: the service's sign-in reaches the handler App subscribes after init
		ServiceStandIn.instance().setSignedIn(null);
		NumberVerificationHandler.instance().unsubscribe();
		TestApp.startSdk();

		// started skips any other activities queued during the restart's sign-in.
		Activity confirm = started(ConfirmNumberVerificationActivity.class);
		confirm.findViewById(R.id.app_confirm_number_btn_ok).performClick();
		Activity verify = started(VerifyNumberActivity.class);
		assertTrue(confirm.isFinishing());
		assertNotNull(verify.findViewById(R.id.sc_verifynumber_btn_submit)); // the SDK's verify screen
	}
}
