/*
 * Finishes a phone registration: the user types a PIN, the registration data is sent with it, and
 * a successful registration is followed by a login with the stored verified credentials. After a
 * successful login, the background task uploads the optional user image, sets the phone number as
 * verified and saves the profile, and only then does the main screen open. The image upload blocks
 * that task on _imageUploadLock until onEvent reports that the transfer finished, failed or
 * stopped. onEvent receives events from onCreate until onDestroy. A separate button switches to
 * PinCallFragment with the same arguments.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.core.Pref;
import com.belmevia.android.freephone.util.FragmentUtil;
import com.belmevia.android.freephone.util.ServiceUtil;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.common.SCRegistrationData;
import com.belmevia.sdk.pub.common.SCRichMessageType;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCUploadEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.richmessage.SCRichMessagingManager;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;
import com.belmevia.sdk.pub.util.SimpleLock;
import com.belmevia.sdk.pub.util.Validate;

public class EnterPinCodeFragment extends Fragment {

	private EditText _editPin;
	private View _btnPinCall;
	private SCRegistrationData _data;

	private String _userImageFile;
	/**
	 * True while a user image upload is in flight; addUserPictureToProfile waits for it to turn
	 * false, and onEvent clears it.
	 */
	private SimpleLock _imageUploadLock = new SimpleLock(false);
	/**
	 * Set by an upload Error event; it tells the waiting upload to leave the image out of the
	 * profile.
	 */
	private boolean _imageUploadFailed;

	public static EnterPinCodeFragment create(SCRegistrationData data, String userImageFile) {
		// The phone number, email and password are checked before the fragment exists; the image
		// file is not checked, and an empty one skips the upload later.
		Validate.notNull(data, "Registration data must not be empty");
		Validate.notBlank(data.getPhoneNumber(), "Phone number must not be empty");
		Validate.notBlank(data.getEmail(), "Phone email must not be empty");
		Validate.notBlank(data.getPassword(), "Phone password must not be empty");

		EnterPinCodeFragment f = new EnterPinCodeFragment();
		Bundle args = new Bundle();
		args.putParcelable("c2app_extra_registration_data", data);
		args.putString("c2app_extra_registration_image", userImageFile);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_data = getArguments().getParcelable("c2app_extra_registration_data");
		_userImageFile = getArguments().getString("c2app_extra_registration_image");
		Ln.d("c2app",
				"EnterPinCodeFragment.onCreate() - data: %s, userimage: %s",
				_data,
				_userImageFile);


		Validate.notBlank(_data.getPhoneNumber(), "Phone number must not be null");
		setHasOptionsMenu(true);
		// The host activity needs an action bar, since show() is called on the result of
		// getActionBar.
		getActivity().getActionBar().show();

		// Paired with the unsubscribe in onDestroy, so upload events reach onEvent as long as a
		// registration can be waiting on the lock.
		SCCoreFacade.instance().subscribe(this);

	}

	@Override
	public void onDestroy() {
		SCCoreFacade.instance().unsubscribe(this);
		super.onDestroy();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.app_enterpincode, null);
		onInitChildren(v);
		onInitActionLsiteners();
		return v;
	}

	private void onInitChildren(View v) {
		_editPin = (EditText) v.findViewById(R.id.app_enterpincode_edit_pin);
		_btnPinCall = v.findViewById(R.id.app_enterpincode_btn_pincall);
	}

	private void onInitActionLsiteners() {
		_btnPinCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onPinCallClicked();
			}
		});
	}

	private void onPinCallClicked() {

		if(Str.isEmpty(_data.getPhoneNumber(), _data.getEmail(), _data.getPassword())) {
			Ln.w("c2app", "* * * Warning: EnterPinCodeFragment.onPinCallClicked() - data: %s", _data);
			return;
		}

		// The whole arguments bundle, with the registration data and the image file, goes to
		// PinCallFragment, which replaces this fragment in the activity's content view.
		FragmentUtil.switchFragment(this, PinCallFragment.create(getArguments()), android.R.id.content);
	}



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Ln.d("c2app", "EnterPinCodeFragment.onCreateOptionsMenu()");
		inflater.inflate(R.menu.app_menu_enterpincode, menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Ln.d("c2app", "EnterPinCodeFragment.onOptionsItemSelected()");
		boolean result = false;

		if(item.getItemId() == R.id.menu_submit) {
			onRegister();
			result = true;
		}
		return result;
	}

	private void onRegister() {

		String pin = _editPin.getText().toString();
		Ln.d("c2app", "EnterPinCodeFragment.onRegister()");
		if(Str.isEmpty(pin)) {
			Ln.w("c2app", "* * * Warning: EnterPinCodeFragment.onRegister() - pin is empty!");
			return;
		}

		_data.setNumberPIN(pin);

		SimpleAsyncTask<Integer> task = new SimpleAsyncTask<Integer> (getActivity(), 0) {
			@Override
			protected void onSuccess(Integer result) {
				// result codes that count as a successful registration
				switch(result) {
				case 0:
				case 4:
				case 14:
					Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
					// A success code stores the number in Pref and moves on to login; any other
					// code clears the stored number.
					Pref.setLastVerifiedNumber(_data.getPhoneNumber());
					login();
					break;

				default:
					Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
					Pref.setLastVerifiedNumber(null);
					break;
				}
			}

			@Override
			protected Integer doInBackground(Void... params) {
				return SCCoreFacade.instance().registerNewUser(_data);
			}
		};
		task.execute();
	}

	private void login() {
		// A null result ends here with a toast, and no login task runs.
		final SCCredentials cred = Pref.getLastVerifiedCredentials();

		Ln.d("c2app", "EnterPinCodeFragment.login() - cred: %s", cred);

		if(cred == null) {
			Toast.makeText(getActivity(), "login failed - invalid credentials", Toast.LENGTH_SHORT).show();
			return;
		}

		SimpleAsyncTask<Integer> task = new SimpleAsyncTask<Integer> (getActivity(), 0) {
			@Override
			protected void onSuccess(Integer result) {
				switch(result) {
				case 0:
					Toast.makeText(getActivity(), "Login success", Toast.LENGTH_SHORT).show();
					C2CallSdk.startControl().openMain(getActivity());
					getActivity().finish();
					break;

				default:
					Toast.makeText(getActivity(), "Login failed - error: " + result, Toast.LENGTH_SHORT).show();
					break;

				}
			}

			@Override
			protected Integer doInBackground(Void... params) {
				int res = ServiceUtil.login(cred);
				if(res == 0) {
					// The profile work runs inside the background task and only after a login
					// result of 0, so the main screen opens after the profile update; exceptions
					// from the image upload and from the save are caught inside and leave the
					// result at 0.
					handleExtraProfileData();
				}
				return res;
			}
		};
		task.execute();
	}

	private void handleExtraProfileData() {
		Ln.d("c2app", "EnterPinCodeFragment.handleExtraProfileData() - e164: %s", _data.getPhoneNumber());
		// The image and the number are set on the same profile object, which saveProfile then
		// sends in a single update.
		SCProfile profile = SCProfileHandler.instance().getProfile();

		addUserPictureToProfile(profile);

		addPhonenumberToProfile(profile);

		saveProfile(profile);
	}

	private String addPhonenumberToProfile(SCProfile profile) {
		Ln.d("c2app", "EnterPinCodeFragment.addPhonenumberToProfile() - e164: %s", _data.getPhoneNumber());
		if(!Str.isEmpty(_data.getPhoneNumber())) {
			profile.setOwnNumber(_data.getPhoneNumber());
			profile.setOwnNumberVerified(true);
		}

		return _data.getPhoneNumber();
	}

	private String addUserPictureToProfile(SCProfile profile) {
		Ln.d("c2app", "EnterPinCodeFragment.addUserPictureToProfile() - profile: %s", profile);

		String id = profile.getId();
		String largeImage = null;
		try {
			if(!Str.isEmpty(_userImageFile)) {
				// For a profile id abc, the profile gets the UserImage prefix followed by abc.jpg,
				// while the upload itself is named abc.jpg.
				largeImage = SCRichMessageType.UserImage.getPrefix() + id + ".jpg";
				String filename = id + ".jpg";
				_imageUploadFailed = false;
				// The flag and the lock are reset before the upload starts, so an event that
				// arrives before the wait still finds the lock set and releases it.
				_imageUploadLock.setValue(true);
				SCRichMessagingManager.instance().uploadUserImage(filename, _userImageFile, true, true);
				Ln.d("c2app", "EnterPinCodeFragment.addUserPictureToProfile() - wait for finish()...");
				// Blocks the calling thread until onEvent clears the lock; onEvent is delivered on
				// the main thread, so this must run off that thread, as it does from the login
				// task.
				_imageUploadLock.waitUntilFalse(0);		//wait for upload to be finished.
				Ln.d("c2app", "EnterPinCodeFragment.addUserPictureToProfile() - wait for finish()... - done");
				// A failed upload leaves the profile without the image.
				if(_imageUploadFailed)
					largeImage = null;
				else
					profile.setLargeImage(largeImage);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from the upload or from the wait, leaves the large image unset and
			// returns null.
			largeImage = null;
		}
		return largeImage;
	}


	private void saveProfile(final SCProfile profile) {

		Ln.d("c2app", "EnterPinCodeFragment.saveUserImage() - profile: %s", profile.getId());

		try {
			// An exception from the update is only printed, and the login flow goes on.
			boolean res = SCCoreFacade.instance().updateProfile(profile);
			Ln.d("c2app", "EnterPinCodeFragment.saveUserImage() - done. success: %b", res);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SCEventCallback(threadMode=SCThreadMode.MainThread)
	protected void onEvent(final SCUploadEvent evt) {
		Ln.d("fc_tmp",
				"EnterPinCodeFragment.onTransferEvent(SCUploadEvent) - evt: %s",
				evt);
		if(_data == null) {
			Ln.w("fc_tmp", "* * * Warning: EnterPinCodeFragment.onTransferEvent() - Profile data is null");
			return;
		}

		SCProfile profile = SCProfileHandler.instance().getProfile();

		String prefix = SCRichMessageType.UserImage.getPrefix();
		String key = evt.getKey();
		String profileId = profile.getId();
		// With profile id abc, a key that starts with the prefix and then abc counts as the image,
		// and one that starts with the prefix and then thumb-abc counts as the thumbnail; any
		// other key returns early.
		boolean isProfileImageEvent = key.startsWith(prefix + profileId);
		boolean isProfileThumbEvent = key.startsWith(prefix + "thumb-" + profileId);

		Ln.d("fc_tmp",
				"EnterPinCodeFragment.onTransferEvent() - isProfileImage: %b, isProfileThumb: %b",
				isProfileImageEvent,
				isProfileThumbEvent);
		if(!isProfileImageEvent && !isProfileThumbEvent)
			return;

		switch(evt.getState()) {
		case Finished:	{
			// Only the full image's Finished event releases the lock, so a finished thumbnail
			// alone does not end the wait.
			if(isProfileImageEvent)
				_imageUploadLock.setValue(false);
		} break;
		case Error:{
			// An error on either the image or the thumbnail marks the upload failed before
			// releasing the lock, so addUserPictureToProfile drops the image.
			_imageUploadFailed = true;
			_imageUploadLock.setValue(false);
			Toast t = Toast.makeText(getActivity(), R.string.sc_msg_unknown_error, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} break;
		case Stopped:
			{
				// Stopped releases the wait without setting the failure flag.
				_imageUploadLock.setValue(false);
			} break;
		default:
			break;
		}

	}

}
