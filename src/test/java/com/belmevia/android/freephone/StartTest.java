/*
 * Launches LoginActivity under Robolectric and follows the first screens: the permission request,
 * the start-up screen, the start screen laid over it and the login screen. It also covers the jump
 * to MainActivity when a stored session exists and the dialog after a denied permission. launch
 * starts the activity and runs queued work, answer feeds back a permission result as the system
 * would, and tap sends a real touch through the activity so the topmost view receives it. end
 * calls TestApp.endAll after each test.
 */
package com.belmevia.android.freephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.activities.StartFragment;
import com.belmevia.android.freephone.ui.fragments.LoginFragment;
import com.belmevia.android.freephone.ui.fragments.StartupFragment;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.ServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void end() {
		TestApp.endAll();
	}

	private LoginActivity launch() {
		LoginActivity a = TestApp.start(new Intent(TestApp.app(), LoginActivity.class), LoginActivity.class);
		TestApp.idle();
		return a;
	}

	/** The system's answer to the app's permission request: the first one as given, the others granted. */
	private static void answer(LoginActivity activity, int first) {
		// The shadow keeps the request the activity made last; its code and permission names are
		// passed back unchanged.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Robolectric records the permission request as a started intent; reading it here also
		// takes it off the queue, so later reads see only the activity's own starts.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
		// A new int array holds zeros and PERMISSION_GRANTED is 0, so every entry but the first
		// counts as granted.
		int[] results = new int[request.requestedPermissions.length];
		results[0] = first;
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		TestApp.idle();
	}

	/** A finger tap on the screen in the middle of the view's place. */
	private static void tap(LoginActivity activity, View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// The middle of the view on screen: a view at 0,100 sized 200 by 40 gives x 100 and y 120.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Sent to the activity rather than the view, so the touch goes to whatever view lies on
		// top at that point.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Half a second lets the click and any screen change run.
		TestApp.idleFor(500);
	}

	@Test
	public void freshInstallReachesStartScreenAndLoginOpens() throws Exception {
		LoginActivity activity = launch();
		// All permissions are granted before the activity's request is answered as granted.
		TestApp.grantAll();
		answer(activity, PackageManager.PERMISSION_GRANTED);
		StartupFragment startup = (StartupFragment) activity.getFragmentManager().findFragmentById(R.id.login_content_frame);
		assertTrue(((TextView) startup.getView().findViewById(R.id.app_version)).getText().length() > 0);
		ListView startupList = startup.getView().findViewById(R.id.app_startup_choice_list);
		// The start-up list holds two choices.
		assertEquals(2, startupList.getAdapter().getCount());

		// no session: after the start-up delay the start screen lies over the whole content
		TestApp.idleFor(2000);
		Fragment start = activity.getFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(start instanceof StartFragment);
		// Row 1 of the start screen's list is the login choice, as its text check confirms.
		View loginRow = ((ListView) start.getView().findViewById(R.id.app_startup_choice_list)).getChildAt(1);
		assertEquals(activity.getString(R.string.dlg_startup_login_title),
				((TextView) loginRow.findViewById(android.R.id.text1)).getText().toString());

		tap(activity, loginRow);
		Fragment login = activity.getFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(login instanceof LoginFragment);
		assertTrue(login.getView().isShown());
		// on screen: the start-up screen beneath neither shows through nor takes a tap on the login screen
		View beneath = startupList.getChildAt(1);
		// The start-up list's row at the same place is hidden under the screens above it.
		assertFalse(beneath.isShown());
		tap(activity, beneath);
		// The start-up screen still sits in login_content_frame after the tap on the hidden row.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.login_content_frame) instanceof StartupFragment);
	}

	@Test
	public void storedSessionGoesStraightToMain() throws Exception {
		TestApp.startSdk();
		TestApp.signIn("t3-session@example.com");
		ServiceStandIn.instance().setSignedIn(null); // the app's process ends; the stored session stays

		LoginActivity activity = launch();
		// A stored session sends the app straight to MainActivity without the start screen.
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity()); // once: the SDK was up already
		assertTrue(activity.isFinishing());
		assertTrue(SCCoreFacade.instance().isLoggedIn());
	}

	@Test
	public void deniedPermissionShowsDialog() throws Exception {
		LoginActivity activity = launch();
		answer(activity, PackageManager.PERMISSION_DENIED);
		// After a denied permission no start-up screen is added.
		assertNull(activity.getFragmentManager().findFragmentById(R.id.login_content_frame));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_perm_denied_dlg_title), shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// then dismissed: signed out, LoginActivity again (the latest started activity comes first)
		TestApp.until(activity::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent points at this app's own package through a package: URI.
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());
	}
}
