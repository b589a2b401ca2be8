package com.belmevia.android.freephone;

import static com.belmevia.android.freephone.TestApp.app;
import static com.belmevia.android.freephone.TestApp.idle;
import static com.belmevia.android.freephone.TestApp.start;
import static com.belmevia.android.freephone.TestApp.text;
import static com.belmevia.android.freephone.TestApp.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.ui.activities.FriendDetailActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.util.UploadAddressbookTask;
import com.belmevia.sdk.pub.activities.SCAudioRecordFragmentActivity;
import com.belmevia.sdk.pub.facade.ServiceStandIn;

/** Contact detail: an address-book contact, a friend from its row, the friend menu's call-me, voice and video mail. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

	/**
	 * Stops everything TestApp started so each test begins fresh.
	 */
	@After
	public void destroy() {
		TestApp.endAll();
	}

	/**
	 * Ids of the visible items of the activity's options menu, in menu order; a missing menu fails
	 * the test.
	 */
	private static List<Integer> visibleItems(Activity a) {
		Menu m = shadowOf(a).getOptionsMenu();
		assertNotNull(m);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < m.size(); i++)
			if (m.getItem(i).isVisible())
				ids.add(m.getItem(i).getItemId());
		return ids;
	}

	@Test
	public void anAddressBookContactOpensWithItsNameAndNumbersAndNoMenu() throws Exception {
		String[] numbers = {"+49 30 1234567", "+49 171 7654321"};
		TestApp.contacts();
		TestApp.Contacts.add("Anna Berg", numbers);
		TestApp.startSdk();
		Activity detail = openOnlyRow();
		assertEquals("Anna Berg", text(detail, R.id.sc_contactdetail_name));
		// The numbers view shows each number on its own line, in the order added.
		assertEquals(numbers[0] + "\n" + numbers[1], text(detail, R.id.sc_contactdetail_numbers));
		// An address-book-only contact offers no number editing.
		assertNull(detail.findViewById(R.id.sc_contactdetail_edit_numbers));
		// And no visible menu items at all.
		assertEquals(Arrays.asList(), visibleItems(detail));
	}

	/** Signs in as me with the friend, an account with this number, in the address book and taps the friend's row. */
	private Activity openFriend(String me, String friend, String number) throws Exception {
		TestApp.contacts();
		TestApp.Contacts.add("Fritz", number);
		TestApp.startSdk();
		// The friend is registered before the upload so its number can be matched.
		assertEquals(0, TestApp.register(friend, "secret", number));
		TestApp.signIn(me);
		// Uploading the address book is what links the contact's number to the friend account.
		new UploadAddressbookTask().run();
		return openOnlyRow();
	}

	/** Opens MainActivity's contacts list, taps its only row and opens the detail screen it asks for. */
	private static Activity openOnlyRow() throws Exception {
		MainActivity main = start(new Intent(app(), MainActivity.class), MainActivity.class);
		ListView list = main.findViewById(R.id.sc_contacts_list);
		// Waits until the list has loaded exactly one row.
		until(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		// The row click only records an intent; it is started here as FriendDetailActivity.
		Activity detail = start(shadowOf(main).getNextStartedActivity(), FriendDetailActivity.class);
		idle();
		return detail;
	}

	/** The rows of the dialog showing last (the friend menu, the video dialog). */
	private static ListView dialogRows() {
		// The friend menu and the video dialog both put their ListView as the first child of the
		// content.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return (ListView) content.getChildAt(0);
	}

	private static String number() {
		// Example: nanoTime ending in 1042137 leaves 42137, padded to 042137, giving +49301042137.
		return String.format("+49301%06d", System.nanoTime() % 1000000);
	}

	@Test
	public void anAppUsersRowOpensTheFriendWithEditThenSaveAndACallMeThatReachesIt() throws Exception {
		String me = "t9-me" + System.nanoTime() + "@example.com", friend = "t9-f" + System.nanoTime() + "@example.com", number = number();
		Activity detail = openFriend(me, friend, number);
		assertEquals(friend, text(detail, R.id.sc_contactdetail_name));
		assertEquals(number, text(detail, R.id.sc_contactdetail_numbers));
		// Edit shows Save in its place; saving brings Edit back.
		assertEquals(Arrays.asList(R.id.menu_edit, R.id.menu_contact_settings), visibleItems(detail));
		assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_edit));
		idle();
		assertEquals(Arrays.asList(R.id.menu_save, R.id.menu_contact_settings), visibleItems(detail));
		assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_save));
		idle();
		assertEquals(Arrays.asList(R.id.menu_edit, R.id.menu_contact_settings), visibleItems(detail));

		assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_contact_settings));
		assertEquals(3, dialogRows().getCount());
		// Row 2 of the friend menu is call-me.
		dialogRows().performItemClick(null, 2, 2);
		String sent = app().getString(R.string.callme_notification_sent_success);
		// The toast appears once the request has gone through.
		until(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		String myId = ServiceStandIn.instance().account(me).optString("id");
		// The friend's callme list holds just the caller's account id.
		assertEquals("[\"" + myId + "\"]", ServiceStandIn.instance().account(friend).optJSONArray("callme").toString());
	}

	@Test
	public void aRecordedVoiceMailAndAPickedVideoReachTheFriendWithTheirBytes() throws Exception {
		String friend = "t9-v" + System.nanoTime() + "@example.com";
		Activity detail = openFriend("t9-w" + System.nanoTime() + "@example.com", friend, number());
		ShadowActivity sd = shadowOf(detail);
		sd.clickMenuItem(R.id.menu_contact_settings);
		// Row 0 starts the voice recording for a result.
		dialogRows().performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult record = sd.getNextStartedActivityForResult();
		Activity recorder = start(record.intent, SCAudioRecordFragmentActivity.class);
		// The first tap starts recording, the second stops it and sets the recorder's result.
		recorder.findViewById(R.id.sc_audio_record_btn).performClick();
		recorder.findViewById(R.id.sc_audio_record_btn).performClick();
		// Robolectric finds the request by its intent, so the result reaches the detail screen's
		// handler, which sends the recording.
		sd.receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
		until(() -> app().getString(R.string.app_msg_voicemail_sent).equals(ShadowToast.getTextOfLatestToast()));
		// The file the recorder wrote, under the same extra key the controller reads.
		byte[] voice = Files.readAllBytes(Paths.get(record.intent.getStringExtra("sc_etxra_data_audio_record_output_path")));

		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		sd.clickMenuItem(R.id.menu_contact_settings);
		dialogRows().performItemClick(null, 1, 1);
		// dialogRows() reads the latest dialog, so the first click takes row 1 of the friend menu
		// and the second takes row 1 of the dialog it opens.
		dialogRows().performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult pick = sd.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/video/media/7");
		// ISO-8859-1 turns each char into one byte, so the expected bytes compare exactly.
		byte[] video = "\0\0\0\30ftypmp42 a picked video".getBytes("ISO-8859-1");
		// The content resolver will serve these bytes for the picked uri.
		shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(video));
		sd.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		until(() -> app().getString(R.string.sc_msg_videomail_sent).equals(ShadowToast.getTextOfLatestToast()));

		JSONArray messages = ServiceStandIn.instance().account(friend).getJSONArray("messages");
		// The voice mail was sent first, so it is message 0.
		assertEquals(2, messages.length());
		assertEquals("Audio", messages.getJSONObject(0).getString("type"));
		// The backend keeps the payload as Base64 without line breaks.
		assertArrayEquals(voice, Base64.decode(messages.getJSONObject(0).getString("data"), Base64.NO_WRAP));
		assertEquals("Video", messages.getJSONObject(1).getString("type"));
		assertArrayEquals(video, Base64.decode(messages.getJSONObject(1).getString("data"), Base64.NO_WRAP));
	}
}
