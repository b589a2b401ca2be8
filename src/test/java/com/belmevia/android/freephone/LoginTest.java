/*
 * Robolectric tests of the login form: a successful login with a key pair, the wrong-password
 * toast, form validation and the Done key, and the address-book upload after login with its rule
 * of not sending an unchanged book. openLogin must run first in every test. It prepares contacts,
 * opens the start screen, picks the login choice, keeps the form and registers the test account.
 * loggedIn waits for the login screen to finish, joins any running upload threads and checks that
 * MainActivity comes next.
 */
package com.belmevia.android.freephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.core.Pref;
import com.belmevia.android.freephone.ui.fragments.LoginFragment;
import com.belmevia.android.freephone.util.UploadAddressbookTask;
import com.belmevia.sdk.pub.c2callclient.events.FriendsEvent;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCSecurityFacade;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Both fields are set by openLogin; field and login need them.
	 */
	private LoginActivity _activity;
	private View _form;
	private final String _email = "t5-" + System.nanoTime() + "@example.com";

	/** The app's start: LoginActivity, the start screen, its Login choice; an account exists. */
	private void openLogin() throws Exception {
		TestApp.contacts();
		_activity = TestApp.openStart();
		Fragment f = TestApp.choose(_activity, 1);
		assertTrue(f instanceof LoginFragment);
		_form = f.getView();
		assertEquals(0, TestApp.register(_email, "secret1", null));
	}

	private EditText field(int id) {
		return (EditText) _form.findViewById(id);
	}

	private void login(String email, String password) {
		TestApp.logIn(_form, email, password);
	}

	/** Waits for the login screen to close and its address-book upload to end. */
	private void loggedIn() throws Exception {
		TestApp.until(() -> _activity.isFinishing());
		// Joining every live upload thread makes the friends and counts final, so the assertions
		// after loggedIn need no polling.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof UploadAddressbookTask)
				t.join();
		assertEquals(MainActivity.class.getName(), shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registeredAccountLogsInAndReachesMainWithAKeyPair() throws Exception {
		openLogin();
		login(_email, "secret1");
		loggedIn();
		assertEquals("Login success", ShadowToast.getTextOfLatestToast());
		SCProfile profile = SCProfileHandler.instance().getProfile();
		assertEquals(_email, profile.getEmail());
		// A successful login leaves a public key in the profile and a valid private key on the
		// device.
		assertTrue(profile.getPublicKeyString() != null);
		assertTrue(SCSecurityFacade.instance().isPrivateKeyValid(TestApp.app()));
	}

	@Test
	public void wrongPasswordShowsCredentialsFailure() throws Exception {
		openLogin();
		login(_email, "secret2");
		TestApp.until(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(_activity.getString(R.string.app_login_failed_credentials), ShadowToast.getTextOfLatestToast());
		// The failure toast is centred, the login screen stays open and nothing else is started.
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertFalse(_activity.isFinishing());
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}

	@Test
	public void formRulesStopTheLoginUntilDoneWithAValidForm() throws Exception {
		openLogin();
		EditText user = field(R.id.sc_login_edit_username), pw = field(R.id.sc_login_edit_password);
		// both fields are marked, nothing is sent
		login("t5@example", "12345");
		TestApp.idle();
		assertEquals(_activity.getString(R.string.sc_hint_enter_email), user.getError().toString());
		assertEquals(_activity.getString(R.string.sc_hint_min_length, 6), pw.getError().toString());
		// Done on the password field: ignored with a field empty, logs in when both are filled
		user.setText(_email);
		pw.setText("");
		pw.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TestApp.idle();
		// With the password empty, Done sends nothing, so no toast appears.
		assertEquals(0, ShadowToast.shownToastCount());
		pw.setText("secret1");
		pw.onEditorAction(EditorInfo.IME_ACTION_DONE);
		loggedIn();
	}

	@Test
	public void addressBookIsUploadedOnceAndNotAgainWhileUnchanged() throws Exception {
		openLogin();
		// b is found by its number, c by the e-mail made from its number
		String b = "t5-b-" + _email, n = "+49301111111";
		assertEquals(0, TestApp.register(b, "secret1", n));
		// This account has no number; the contact's number, written as an address, is what finds
		// it.
		assertEquals(0, TestApp.register("+49302222222@phone.invalid", "secret1", null));
		// The spaces in the contact numbers must not stop them from matching the stored numbers.
		TestApp.Contacts.add("B", "+49 30 1111111");
		TestApp.Contacts.add("C", "+49 30 2222222");
		// the device's verified number, as a registration with PIN leaves it
		Pref.setLastVerifiedNumber("+49303333333");

		login(_email, "secret1");
		loggedIn();
		Set<String> friends = new HashSet<String>();
		for (SCFriendData f : SCCoreFacade.instance().getStickyEvent(FriendsEvent.class).getFriends())
			friends.add(f.getEmail());
		assertEquals(new HashSet<String>(Arrays.asList(b, "+49302222222@phone.invalid")), friends);
		assertEquals(4, Pref.getLastAddressbookDataCount());

		// unchanged: the next run sends nothing (addFriends would post the friends again)
		SCCoreFacade.instance().postEvent(new FriendsEvent(new ArrayList<SCFriendData>()), true);
		// run() executes the upload on the test thread, so its result is ready on the next line.
		// The empty sticky event posted above shows that nothing was sent.
		new UploadAddressbookTask().run();
		assertEquals(0, SCCoreFacade.instance().getStickyEvent(FriendsEvent.class).getFriends().size());
		// a new contact: sent again
		TestApp.Contacts.add("D", "+49304444444");
		new UploadAddressbookTask().run();
		// D has no account, so the two friends found are B and C again: a changed book is sent
		// whole. The count grows from 4 to 6 for this one new contact.
		assertEquals(2, SCCoreFacade.instance().getStickyEvent(FriendsEvent.class).getFriends().size());
		assertEquals(6, Pref.getLastAddressbookDataCount());
	}
}
