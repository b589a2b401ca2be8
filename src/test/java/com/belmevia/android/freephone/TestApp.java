package com.belmevia.android.freephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.belmevia.android.freephone.core.App;
import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.activities.StartFragment;
import com.belmevia.sdk.pub.common.SCRegistrationData;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCVerifyNumberFacade;

/** Shared steps of the tests: the app's start as LoginActivity does it, accounts, screens, waiting. */
public final class TestApp {

	private TestApp() {}

	private static final List<ActivityController<?>> STARTED = new ArrayList<ActivityController<?>>();

	/** The device's contacts in SQLite, served at the URIs the app reads. */
	public static class Contacts extends ContentProvider {
		static SQLiteDatabase db;
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name, has_phone_number)");
			db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1)");
			return true;
		}
		/** Adds a contact (ids count from 1) with these numbers. */
		public static void add(String name, String... numbers) {
			db.execSQL("INSERT INTO contacts VALUES (NULL,?,?)", new Object[] {name, numbers.length > 0 ? 1 : 0});
			for (String n : numbers)
				db.execSQL("INSERT INTO phones VALUES (last_insert_rowid(),?)", new Object[] {n});
		}
		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			String p = u.getPath();
			if (p.startsWith("/phone_lookup/"))
				return db.query("contacts JOIN phones ON _id=contact_id", cols, "data1=?", new String[] {u.getLastPathSegment()}, null, null, null);
			if (p.startsWith("/contacts/"))
				return db.query("contacts", cols, "_id=?", new String[] {u.getLastPathSegment()}, null, null, null);
			if (p.equals("/contacts"))
				return db.query("contacts", cols, s, a, null, null, o);
			return p.equals("/data/phones") ? db.query("phones", cols, s, a, null, null, o) : null;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Gives the device an empty address book (Contacts). */
	public static void contacts() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Grants every permission the manifest asks for. */
	public static void grantAll() throws Exception {
		shadowOf(app()).grantPermissions(app().getPackageManager()
				.getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	/** What LoginActivity does once the permissions are granted. */
	public static void startSdk() throws Exception {
		grantAll();
		((App) app()).initC2Call();
		idle();
	}

	/** Registers an account at the service stand-in; returns its result code. */
	public static int register(String email, String password, String e164) {
		SCRegistrationData data = new SCRegistrationData();
		data.setEmail(email);
		data.setPassword(password);
		data.setPhoneNumber(e164);
		if (e164 != null) {
			// a number is registered with the PIN the service issued for it
			SCVerifyNumberFacade.instance().numberVerificationForRegister(e164, null, false);
			data.setNumberPIN(SCVerifyNumberFacade.instance().getIssuedPin(e164));
		}
		return SCCoreFacade.instance().registerNewUser(data);
	}

	/** Registers this e-mail (password "secret", no number) and signs it in; returns the e-mail. */
	public static String signIn(String email) {
		assertEquals(0, register(email, "secret", null));
		assertEquals(0, SCCoreFacade.instance().login(email, "secret", true));
		idle();
		return email;
	}

	/** The app's start with the permissions granted: LoginActivity, after the start-up delay the start screen. */
	public static LoginActivity openStart() throws Exception {
		grantAll();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idleFor(2000);
		return a;
	}

	/** Picks the start screen's choice (0 Register, 1 Login); returns the screen it opens. */
	public static Fragment choose(Activity a, int position) {
		Fragment start = a.getFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(start instanceof StartFragment);
		click((ListView) start.getView().findViewById(R.id.app_startup_choice_list), position);
		idle();
		return a.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Types the account into the login screen and taps Login. */
	public static void logIn(View form, String email, String password) {
		((TextView) form.findViewById(R.id.sc_login_edit_username)).setText(email);
		((TextView) form.findViewById(R.id.sc_login_edit_password)).setText(password);
		form.findViewById(R.id.sc_login_btn_login).performClick();
	}

	/** Starts the activity the intent names, which must be of this type; endAll() ends it. */
	public static <T extends Activity> ActivityController<T> control(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		STARTED.add(c);
		return c;
	}

	public static <T extends Activity> T start(Intent intent, Class<T> type) {
		return control(intent, type).get();
	}

	/** Opens MainActivity on this tab (0 contacts, 1 dialpad, 2 settings). */
	public static MainActivity openTab(int tab) {
		MainActivity main = start(new Intent(app(), MainActivity.class), MainActivity.class);
		main.getActionBar().setSelectedNavigationItem(tab);
		idle();
		return main;
	}

	/** Ends the started activities: their fragments leave the SDK's event bus, which outlives the test. */
	public static void endAll() {
		for (ActivityController<?> c : STARTED)
			c.pause().stop().destroy();
		STARTED.clear();
	}

	public static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps the preference in its fragment's list. */
	public static void tap(PreferenceFragment f, Preference p) {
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

	public static String str(int id, Object... args) {
		return app().getString(id, args);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets this much time pass on the main looper. */
	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the condition holds (background work may still be running). */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
		idle();
	}
}
