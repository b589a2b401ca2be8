/*
 * Fills in the app's register form under Robolectric and checks what reaches the service: a full
 * sign-up with a picture stored in the user image bucket, field errors for bad input, and the
 * handling of an email that is already registered. openRegister opens LoginActivity's start
 * screen, picks its Register entry and keeps the form's view in _form, which field and fill
 * search, so it must run first in each test. The photo test walks the picture choice through the
 * gallery pick and the crop results by hand. It then uses HoldUpload on the SDK event bus to delay
 * the main picture's upload while the form is submitted.
 */
package com.belmevia.android.freephone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.fragments.RegisterFragment;
import com.belmevia.sdk.pub.activities.resulthandlers.SCUserImageResultHandler;
import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.events.SCUploadEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCMediaFacade;
import com.belmevia.sdk.pub.facade.ServiceStandIn;
import com.belmevia.sdk.pub.richmessage.SCDownloadState;
import com.belmevia.sdk.thirdparty.amazon.AwsBucket;
import com.belmevia.sdk.thirdparty.amazon.S3StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private Activity _activity;
	/**
	 * The RegisterFragment's root view; every field lookup goes through it.
	 */
	private View _form;

	/** The app's start: LoginActivity, the start screen, its Register choice. */
	private void openRegister() throws Exception {
		_activity = TestApp.openStart();
		Fragment f = TestApp.choose(_activity, 0);
		assertTrue(f instanceof RegisterFragment);
		_form = f.getView();
	}

	private EditText field(int id) {
		return (EditText) _form.findViewById(id);
	}

	private void fill(String number, String email, String password, String retype) {
		field(R.id.sc_verifynumber_edit_number).setText(number);
		field(R.id.app_register_email).setText(email);
		field(R.id.app_register_password).setText(password);
		field(R.id.app_register_password_retype).setText(retype);
		// Lets queued work from the text changes run before the test clicks anything.
		TestApp.idle();
	}

	/** Holds the picture's upload (after its thumbnail's) at its start for up to a second. */
	public static class HoldUpload {
		/**
		 * Counted down once, by the test, after it has read the stored picture.
		 */
		final CountDownLatch _go = new CountDownLatch(1);

		@SCEventCallback
		void onEvent(SCUploadEvent evt) throws InterruptedException {
			if (evt.getState() == SCDownloadState.Started && !evt.getKey().contains("/thumb-"))
				_go.await(1, TimeUnit.SECONDS);
		}
	}

	@Test
	public void registersWithPhotoUploadedToStorage() throws Exception {
		openRegister();
		String email = "photo-" + System.nanoTime() + "@example.com";
		fill("(202) 555-0143", email, "secret", "secret");

		// the picture: the gallery choice, the picked image, then the crop's result
		_form.findViewById(R.id.sc_register_picture).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		// The dialog's list is the first child of its content view; item 1 is the gallery choice.
		TestApp.click((ListView) ((ViewGroup) dlg.findViewById(android.R.id.content)).getChildAt(0), 1);
		ShadowActivity sa = shadowOf(_activity);
		ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(SCUserImageResultHandler.REQUEST_PICK_PHOTO, pick.requestCode);
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		File picked = new File(_activity.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Hands the picked file back as the gallery's result; the app then asks for a crop of that
		// same file.
		sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(picked), crop.intent.getData());
		// The crop answers with the bitmap in the data extra, which the app writes to the media
		// path and shows in the picture view.
		sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		File jpeg = new File(SCMediaFacade.instance().getMediaPath(SCDownloadType.Image, ".c2call_tmp_picture.png"));
		assertTrue(jpeg.length() > 0);
		// assertSame shows that the form displays the exact bitmap object the crop returned.
		assertSame(photo, ((BitmapDrawable) ((ImageView) _form.findViewById(R.id.sc_register_picture)).getDrawable()).getBitmap());

		// The hold slows the main upload, so if the activity finished before the picture was
		// stored, the read below would come back without it.
		HoldUpload hold = new HoldUpload();
		SCCoreFacade.instance().subscribe(hold);
		_form.findViewById(R.id.sc_verifynumber_btn_submit).performClick();
		TestApp.until(() -> _activity.isFinishing());
		// the profile is saved only once the picture is stored
		byte[] stored = S3StandInServer.getObject(AwsBucket.UserImage.getName(), ServiceStandIn.instance().account(email).getString("id") + ".jpg");
		// Releases the held event thread before the hold is unsubscribed.
		hold._go.countDown();
		SCCoreFacade.instance().unsubscribe(hold);
		assertEquals(MainActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		assertEquals("Login success", ShadowToast.getTextOfLatestToast());

		JSONObject account = ServiceStandIn.instance().account(email);
		// The entered (202) 555-0143 is stored in international form as +12025550143.
		assertEquals("+12025550143", account.getString("number"));
		// No PIN was entered during this sign-up, and the number stays unverified.
		assertFalse(account.getBoolean("numberVerified"));
		String id = account.getString("id");
		assertEquals("userimage/" + id + ".jpg", account.getString("largeImage"));
		assertArrayEquals(Files.readAllBytes(jpeg.toPath()), stored);
		// The thumbnail goes to the same bucket under thumb- followed by the id.
		assertNotNull(S3StandInServer.getObject(AwsBucket.UserImage.getName(), "thumb-" + id + ".jpg"));
	}

	@Test
	public void badInputShowsEachErrorAndRegistersNothing() throws Exception {
		openRegister();
		// All four values are refused, so a single submit shows an error on each field.
		fill("1234", "nobody@", "abc", "abd");
		_form.findViewById(R.id.sc_verifynumber_btn_submit).performClick();
		TestApp.idle();
		assertEquals(_activity.getString(R.string.app_error_enter_phone), field(R.id.sc_verifynumber_edit_number).getError().toString());
		assertEquals(_activity.getString(R.string.app_error_enter_email), field(R.id.app_register_email).getError().toString());
		assertEquals(_activity.getString(R.string.app_error_enter_password), field(R.id.app_register_password).getError().toString());
		assertEquals(_activity.getString(R.string.app_error_password_mismatch), field(R.id.app_register_password_retype).getError().toString());
		// Nothing was registered: the service holds no account and no toast appeared.
		assertTrue(ServiceStandIn.instance().accounts().isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void existingEmailFailsWithOtherPasswordAndSignsInWithItsOwn() throws Exception {
		openRegister();
		String email = "known-" + System.nanoTime() + "@example.com";
		// The account already exists with the password secret before the form is used.
		assertEquals(0, TestApp.register(email, "secret", null));
		fill("(202) 555-0177", email, "other", "other");
		_form.findViewById(R.id.sc_verifynumber_btn_submit).performClick();
		// A different password for a known address fails, and the form stays open.
		TestApp.until(() -> "failed".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(_activity.isFinishing());

		// the same password: registerNewUser answers 4 and the app signs in
		fill("(202) 555-0177", email, "secret", "secret");
		_form.findViewById(R.id.sc_verifynumber_btn_submit).performClick();
		TestApp.until(() -> _activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
		JSONObject account = ServiceStandIn.instance().account(email);
		assertEquals("+12025550177", account.getString("number"));
		// No picture was chosen, so the account has no large image.
		assertFalse(account.has("largeImage"));
	}
}
