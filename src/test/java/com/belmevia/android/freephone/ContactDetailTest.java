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
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.ui.activities.FriendDetailActivity;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.StartType;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.ServiceStandIn;

/** Contact detail: an address-book contact, a friend and the friend menu's call-me. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

	@After
	public void destroy() {
		TestApp.endAll();
	}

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
		MainActivity main = start(new Intent(app(), MainActivity.class), MainActivity.class);
		ListView list = main.findViewById(R.id.sc_contacts_list);
		until(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();

		Activity detail = start(shadowOf(main).getNextStartedActivity(), FriendDetailActivity.class);
		idle();
		assertEquals("Anna Berg", text(detail, R.id.sc_contactdetail_name));
		assertEquals(numbers[0] + "\n" + numbers[1], text(detail, R.id.sc_contactdetail_numbers));
		assertNull(detail.findViewById(R.id.sc_contactdetail_edit_numbers));
		assertEquals(Arrays.asList(), visibleItems(detail));
	}

	/** Signs in as me, befriends the account friend and opens its detail as the SDK's friend list does on a tap. */
	private Activity openFriend(String me, String friend) throws Exception {
		TestApp.signIn(me);
		assertTrue(SCCoreFacade.instance().addFriends(Arrays.asList(friend)));
		SCFriendData data = SCFriendData.dao().queryForAll().get(0);
		MainActivity main = start(new Intent(app(), MainActivity.class), MainActivity.class);
		assertTrue(C2CallSdk.startControl().openContactDetail(main, null, 0, data, StartType.Activity));
		Activity detail = start(shadowOf(main).getNextStartedActivity(), FriendDetailActivity.class);
		idle();
		return detail;
	}

	@Test
	public void aFriendsCallMeReachesThatFriendAndShowsTheToast() throws Exception {
		TestApp.startSdk();
		String me = "t9-me" + System.nanoTime() + "@example.com", friend = "t9-f" + System.nanoTime() + "@example.com";
		assertEquals(0, TestApp.register(friend, "secret", null));
		Activity detail = openFriend(me, friend);
		assertEquals(friend, text(detail, R.id.sc_contactdetail_name));
		// no numbers: nothing to edit; not editing: nothing to save
		assertEquals(Arrays.asList(R.id.menu_contact_settings), visibleItems(detail));

		assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_contact_settings));
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		ListView rows = (ListView) content.getChildAt(0);
		assertEquals(3, rows.getCount());
		rows.performItemClick(null, 2, 2);
		String sent = app().getString(R.string.callme_notification_sent_success);
		until(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		String myId = ServiceStandIn.instance().account(me).optString("id");
		assertEquals("[\"" + myId + "\"]", ServiceStandIn.instance().account(friend).optJSONArray("callme").toString());
	}

	@Test
	public void aFriendWithANumberOffersEditThenOnlySaveWhichKeepsTheTypedNumbers() throws Exception {
		TestApp.startSdk();
		String friend = "t9-n" + System.nanoTime() + "@example.com", number = "+49301" + (System.nanoTime() % 1000000);
		assertEquals(0, TestApp.register(friend, "secret", number));
		Activity detail = openFriend("t9-m" + System.nanoTime() + "@example.com", friend);
		assertEquals(Arrays.asList(R.id.menu_edit, R.id.menu_contact_settings), visibleItems(detail));

		assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_edit));
		idle();
		assertEquals(Arrays.asList(R.id.menu_save, R.id.menu_contact_settings), visibleItems(detail));
		EditText edit = detail.findViewById(R.id.sc_contactdetail_edit_numbers);
		edit.setText("+49 40 555");
		assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_save));
		idle();
		assertEquals(Arrays.asList(R.id.menu_edit, R.id.menu_contact_settings), visibleItems(detail));
		assertEquals(number + "\n+49 40 555", text(detail, R.id.sc_contactdetail_numbers));
	}
}
