/*
 * Robolectric tests under German resources of the dialpad tab and of calls. They cover the
 * low-credit warning with the call bar, the ongoing call notification and its intent, an incoming
 * ringing call, the country shown for a dialed number, and a call-me message notified after
 * sign-in. dialpad() gives each test a newly signed-in account with no credit on MainActivity's
 * tab 1. dial() types a number and idles so that handlers posted by the text change run before the
 * assertions. @After ends every activity.
 */
package com.belmevia.android.freephone;

import static com.belmevia.android.freephone.TestApp.app;
import static com.belmevia.android.freephone.TestApp.idle;
import static com.belmevia.android.freephone.TestApp.start;
import static com.belmevia.android.freephone.TestApp.text;
import static com.belmevia.android.freephone.TestApp.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.core.AppNotifier;
import com.belmevia.android.freephone.ui.activities.CallActivity;
import com.belmevia.android.freephone.ui.activities.InsufficientCreditActivity;
import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.sdk.pub.common.SCCallStatus;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.eventbus.events.SCCallEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.ServiceStandIn;

/** The dialpad tab, the call bar, the ringing call's and a message's notification; German locale (Euro credit, as CreditTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class DialpadCallTest {
	@After
	public void destroy() {
		TestApp.endAll();
	}

	/** Signs a new account in (no credit) and opens MainActivity's dialpad tab. */
	private MainActivity dialpad() throws Exception {
		TestApp.startSdk();
		TestApp.signIn("t8-" + System.nanoTime() + "@example.com");
		return TestApp.openTab(1);
	}

	private static void dial(Activity main, String number) {
		((EditText) main.findViewById(R.id.sc_dialpad_edit_number)).setText(number);
		// Runs the work posted to the main looper by the text change, so the country line and icon
		// are current.
		idle();
	}

	@Test
	public void aCallWithTooLittleCreditWarnsAndOpensTheCallBarWhoseHangUpClosesIt() throws Exception {
		MainActivity main = dialpad();
		dial(main, "+44 20 7946 0000");
		main.findViewById(R.id.sc_dialpad_btn_call).performClick();
		until(() -> ShadowToast.shownToastCount() > 0);
		// With no credit the call still starts, and a low-credit toast is the warning.
		assertEquals(app().getString(R.string.sc_dlg_low_credit_title), ShadowToast.getTextOfLatestToast());

		// the call starts at once; the service answers it with payment required
		assertEquals(InsufficientCreditActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// The notice was queued on the application and the call bar on the activity, so two
		// separate queues are read. The callee is the dialed number with its spaces removed.
		CallActivity call = start(shadowOf(main).getNextStartedActivity(), CallActivity.class);
		assertEquals("+442079460000", text(call, R.id.sc_callbar_callee));
		call.findViewById(R.id.sc_callbar_btn_hangup).performClick();
		assertTrue(call.isFinishing());
	}

	@Test
	public void aRingingCallPostsTheOngoingNotificationWhoseIntentOpensCallActivity() throws Exception {
		MainActivity main = dialpad();
		// The voucher gives enough credit that no warning appears.
		assertTrue(SCCoreFacade.instance().redeemVoucher("CALL2"));
		dial(main, "+49 30 1234567");
		main.findViewById(R.id.sc_dialpad_btn_call).performClick();
		// the credit check has ended without a warning
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		// The serial executor runs tasks in order, so once this empty task has completed, the
		// credit check queued before it has ended too. idle then runs what the check posted to the
		// main thread.
		done.get();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		Intent bar = shadowOf(main).getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), bar.getComponent().getClassName());
		// The call bar gets the number, normalized, in this extra.
		assertEquals("+49301234567", bar.getStringExtra("sc_extra_data_id"));

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The posted id is the notifier's mapping of the app's call id.
		Notification n = shadowOf(nm).getNotification(C2CallSdk.notifier().getNotificationId(AppNotifier.CALL_NOTIFICATION_ID));
		// The flags must be exactly these two, with no others set.
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR, n.flags);
		assertEquals(app().getString(R.string.sc_notification_active_call), shadowOf(n).getContentTitle());
		assertEquals("+49301234567", shadowOf(n).getContentText());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		// The notification's intent opens CallActivity with the call bar layout.
		assertEquals(R.layout.sc_callbar, tap.getIntExtra("sc_extra_layout", 0));
		CallActivity call = start(tap, CallActivity.class);
		assertEquals("+49301234567", text(call, R.id.sc_callbar_callee));
		call.findViewById(R.id.sc_callbar_btn_hangup).performClick();
		idle();
		// Hanging up removes the notification, leaving none at all.
		assertEquals(0, shadowOf(nm).size());

		// an incoming call, as the service reports it: its hang-up ends it too
		String friend = "t8-i" + System.nanoTime() + "@example.com";
		assertEquals(0, TestApp.register(friend, "secret", null));
		// The friend's id is read from the account record the service keeps for that address.
		String friendId = ServiceStandIn.instance().account(friend).optString("id");
		// The event is posted as not sticky, as the service would report a ring.
		SCCoreFacade.instance().postEvent(new SCCallEvent(friendId, SCCallStatus.Ringing), false);
		idle();
		n = shadowOf(nm).getNotification(C2CallSdk.notifier().getNotificationId(AppNotifier.CALL_NOTIFICATION_ID));
		start(shadowOf(n.contentIntent).getSavedIntent(), CallActivity.class).findViewById(R.id.sc_callbar_btn_hangup).performClick();
		idle();
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void enteringANumberShowsItsCountrysFlagOrTheSearchIcon() throws Exception {
		MainActivity main = dialpad();
		View browse = main.findViewById(R.id.sc_dialpad_btn_browse);
		TextView info = main.findViewById(R.id.sc_dialpad_info_number);
		dial(main, "+49 30 1234567");
		// The country name comes from the German resources.
		assertEquals("Deutschland +49301234567", info.getText().toString());
		assertEquals(R.drawable.sc_flagDE, shadowOf(browse.getBackground()).getCreatedFromResId());
		int flagWidth = (int) app().getResources().getDimension(R.dimen.sc_flag_size_width);
		// The flag's width is the resource's dimension, cast down to whole pixels.
		assertEquals(flagWidth, browse.getLayoutParams().width);

		// a country without a flag in the price table: no background
		dial(main, "+81 3 1234 5678");
		assertEquals("Japan +81312345678", info.getText().toString());
		// A country with no flag gets no background at all.
		assertNull(browse.getBackground());

		// no number: the search icon, in a square
		dial(main, "");
		assertEquals(R.drawable.ic_sc_action_search_grey, shadowOf(browse.getBackground()).getCreatedFromResId());
		int square = (int) app().getResources().getDimension(R.dimen.sc_std_element_distance_big);
		// The search icon sits in a square whose width and height both come from one dimension.
		assertEquals(square, browse.getLayoutParams().width);
		assertEquals(square, browse.getLayoutParams().height);
	}

	@Test
	public void aFriendsCallMeAppearsOnceAfterSignInAsTheAppsMessageNotification() throws Exception {
		TestApp.startSdk();
		String me = "t8-m" + System.nanoTime() + "@example.com", friend = "t8-f" + System.nanoTime() + "@example.com";
		assertEquals(0, TestApp.register(me, "secret", null));
		assertEquals(0, TestApp.register(friend, "secret", null));
		SCCoreFacade core = SCCoreFacade.instance();
		assertEquals(0, core.login(me, "secret", false));
		// The friend is added while signed in as me, and my id is kept for the call-me message.
		assertTrue(core.addFriends(Arrays.asList(friend)));
		String myId = SCProfileHandler.instance().getProfile().getId();
		assertEquals(0, core.login(friend, "secret", false));
		assertTrue(core.sendCallmeMessage(myId));
		idle();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// While the friend is signed in, the message raises no notification.
		assertEquals(0, shadowOf(nm).size());

		assertEquals(0, core.login(me, "secret", false));
		idle();
		// Signing in as me delivers the message as the first notification.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(R.drawable.app_ic_notification, n.getSmallIcon().getResId());
		assertEquals(app().getString(R.string.app_name), shadowOf(n).getContentTitle());
		// The notification's text is the friend's address.
		assertEquals(friend, shadowOf(n).getContentText());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		// Tapping the notification opens LoginActivity with the message attached.
		assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
		assertNotNull(tap.getStringExtra("c2app_extra_nofification_message"));
	}
}
