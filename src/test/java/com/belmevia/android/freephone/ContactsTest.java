/*
 * Robolectric tests of the main screen: the contacts list and its filter, the dialpad and settings
 * tabs, the app-user mark after login, and the localized name of a public group. Each test seeds
 * the device address book through TestApp, starts the SDK, builds MainActivity and then polls the
 * list until its rows match. Each row becomes one string holding the visible section header, the
 * name and the favourite and app-user marks. A single list comparison therefore checks order,
 * grouping and marks together.
 */
package com.belmevia.android.freephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belmevia.android.freephone.ui.activities.FriendDetailActivity;
import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.fragments.pref.PrefMainFragment;
import com.belmevia.android.freephone.util.BatchGroupJoiner;
import com.belmevia.android.freephone.util.ServiceUtil;
import com.belmevia.android.freephone.util.UploadAddressbookTask;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.db.datamanager.FavoriteManager;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/**
	 * The nanoTime suffix gives each test instance its own address, so its registrations don't
	 * meet accounts made earlier in the same run.
	 */
	private final String _email = "t7-" + System.nanoTime() + "@example.com";

	/**
	 * Calls TestApp.contacts() first, then reads the arguments in pairs as name and number. A null
	 * number adds the contact with an empty number array. The argument count must be even, or
	 * nameNumber[i + 1] runs past the end.
	 */
	private static void seed(String... nameNumber) {
		TestApp.contacts();
		for (int i = 0; i < nameNumber.length; i += 2)
			TestApp.Contacts.add(nameNumber[i], nameNumber[i + 1] == null ? new String[0] : new String[] {nameNumber[i + 1]});
	}

	/**
	 * Returns null when the contacts fragment's views are not attached, as on the dialpad tab. The
	 * loop in until checks for that on every step.
	 */
	private static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.sc_contacts_list);
	}

	/**
	 * Gives the text only for a VISIBLE view. INVISIBLE and GONE both give "", so each optional
	 * view adds to the row string only when it is displayed.
	 */
	private static String shown(View row, int id, String text) {
		return row.findViewById(id).getVisibility() == View.VISIBLE ? text : "";
	}

	/** Waits for the rows shown: "[header] name", "*" for a favourite, "+" for an app user. */
	private static void until(MainActivity main, String... rows) throws Exception {
		// The rows are rebuilt on every poll, and only the children currently laid out count. Any
		// missing, extra or reordered row keeps the wait going.
		TestApp.until(() -> {
			List<String> shown = new ArrayList<String>();
			for (int i = 0; list(main) != null && i < list(main).getChildCount(); i++) {
				View row = list(main).getChildAt(i);
				// For example, a row with header "A", name "Anna" and a visible favourite icon
				// becomes "[A] Anna *". A nameless row with its header hidden becomes "".
				shown.add(shown(row, R.id.sc_list_section_header, "[" + ((TextView) row.findViewById(R.id.sc_list_section_header)).getText() + "] ")
						+ ((TextView) row.findViewById(R.id.sc_frienditem_name)).getText()
						+ shown(row, R.id.sc_frienditem_favorite, " *") + shown(row, R.id.sc_frienditem_extra, " +"));
			}
			return shown.equals(Arrays.asList(rows));
		});
	}

	@Test
	public void contactsWithANumberShowSortedWithHeadersAndTheFilterNarrowsThem() throws Exception {
		// Carl has no number, so he is absent from the expected rows. Sorting ignores case
		// ("alfred" before "Anna", "Berta" before "bob"), and only the first row of each letter
		// shows its header.
		seed("bob", "+49301000001", "Anna", "+49301000002", "Carl", null, "alfred", "+49301000003", "Berta", "+49301000004", null, "+49301000005");
		TestApp.startSdk();
		// Ids follow the seeding order from 1, counting Carl as well, so "2" is Anna, which gives
		// "Anna *".
		FavoriteManager.setFavorite("2", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// a contact without a name comes first, under no header
		until(main, "", "[A] alfred", "Anna *", "[B] Berta", "bob");

		shadowOf(main).clickMenuItem(R.id.menu_contacts_search);
		TextView filter = (TextView) main.findViewById(R.id.sc_contacts_edit_filter);
		assertTrue(filter.isShown());
		// "R" matches alfred and Berta case-insensitively. The headers are recomputed for the
		// narrowed list.
		filter.setText("R");
		until(main, "[A] alfred", "[B] Berta");

		// Child 1 of the narrowed list is Berta, the fifth seeded contact, hence the id extra "5".
		list(main).getChildAt(1).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("sc_extra_userids"));
		// The floating button opens the system's insert-contact screen.
		main.findViewById(R.id.app_chathistory_fab).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT + " " + ContactsContract.Contacts.CONTENT_URI, next.getAction() + " " + next.getData());
	}

	@Test
	public void tabsShowDialpadAndSettingsAndTheContactsListComesBackWorking() throws Exception {
		seed("bob", "+49301000001", "Anna", "+49301000002");
		TestApp.startSdk();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		until(main, "[A] Anna", "[B] bob");
		ActionBar bar = main.getActionBar();
		bar.selectTab(bar.getTabAt(1));
		// Runs the pending fragment transaction so that the lookup by tag sees the new tab's
		// fragment.
		TestApp.idle();
		assertTrue(main.getFragmentManager().findFragmentByTag("dialpad") instanceof MainActivity.DialpadFragment);
		// A null list shows that the contacts fragment's views were removed, not only hidden.
		assertTrue(main.findViewById(R.id.sc_dialpad_keypad).isShown() && main.findViewById(R.id.sc_contacts_list) == null);
		bar.selectTab(bar.getTabAt(2));
		TestApp.idle();
		assertTrue(main.getFragmentManager().findFragmentByTag("settings") instanceof PrefMainFragment);
		bar.selectTab(bar.getTabAt(0));
		until(main, "[A] Anna", "[B] bob");
		// the new list's controller runs the loader: its filter still reloads the list
		shadowOf(main).clickMenuItem(R.id.menu_contacts_search);
		((TextView) main.findViewById(R.id.sc_contacts_edit_filter)).setText("b");
		// "b" keeps only bob. Anna drops out along with her header.
		until(main, "[B] bob");
	}

	@Test
	public void aContactWhoseNumberIsARegisteredAccountShowsTheAppUserIconAfterLogin() throws Exception {
		seed("Dora", "+49305557001", "Emil", "+49305557002");
		TestApp.startSdk();
		// Dora's number belongs to an account. The account that logs in has no number.
		assertEquals(0, TestApp.register("dora-" + _email, "secret1", "+49305557001"));
		assertEquals(0, TestApp.register(_email, "secret1", null));

		LoginActivity login = TestApp.openStart();
		// Choice 1 on the start screen is the login form.
		TestApp.logIn(TestApp.choose(login, 1).getView(), _email, "secret1");
		TestApp.until(() -> login.isFinishing());
		// MainActivity is built from the intent the finished login screen started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		until(main, "[D] Dora +", "[E] Emil");

		// a new contact whose number is an account: the next upload marks it in the open list
		assertEquals(0, TestApp.register("fritz-" + _email, "secret1", "+49305557003"));
		TestApp.Contacts.add("Fritz", "+49305557003");
		// The task is a Thread, and start runs it off the test thread. The open list updates
		// without being rebuilt, which is why until polls for Fritz's mark.
		new UploadAddressbookTask().start();
		until(main, "[D] Dora +", "[E] Emil", "[F] Fritz +");
	}

	@Test
	public void aPublicGroupIsNamedInTheDevicesLanguageElseInEnglish() throws Exception {
		TestApp.startSdk();
		assertEquals(0, TestApp.register(_email, "secret1", null));
		assertEquals(0, ServiceUtil.login(new SCCredentials(_email, "secret1")));
		BatchGroupJoiner.instance().joinGroups(Collections.singleton("pg-travel"), 1, 10);
		Locale locale = Locale.getDefault();
		try {
			// The German default gives the German name. French, which has no name of its own here,
			// falls back to English. The finally block restores the default so later tests in the
			// same JVM keep it.
			Locale.setDefault(Locale.GERMANY);
			assertEquals("Reisen", C2CallSdk.contactResolver().getDisplayNameByUserid("pg-travel", true));
			Locale.setDefault(Locale.FRENCH);
			assertEquals("Travel", C2CallSdk.contactResolver().getDisplayNameByUserid("pg-travel", true));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
