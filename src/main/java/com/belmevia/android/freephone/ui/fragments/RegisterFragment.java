/*
 * Runs a sign-up screen that collects a name, phone number, email, password and an optional
 * cropped photo, validates them, registers a new user in the background, then logs in with the
 * same email and password and opens the main screen. A submit goes from onSubmit to validateInput,
 * then createRegistrationData (kept in _data), then onRegister, then login. After a successful
 * login, handleExtraProfileData runs on the same background thread to upload the photo, store the
 * E.164 number and save the profile. The photo path comes from UserImageResultHandler via
 * onActivityResult. The upload is synchronized through _imageUploadLock, which the background
 * thread sets and waits on and which onEvent clears on the main thread when a matching upload
 * event arrives.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.dialogs.DialogBuilderRegisterPhoto;
import com.belmevia.android.freephone.util.DeviceUtil;
import com.belmevia.android.freephone.util.ServiceUtil;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.activities.resulthandlers.SCUserImageResultHandler;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.common.SCRegistrationData;
import com.belmevia.sdk.pub.common.SCRichMessageType;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCUploadEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCMediaFacade;
import com.belmevia.sdk.pub.gui.core.common.SCPhoneNumberInputHandler;
import com.belmevia.sdk.pub.gui.dialog.SCChoiceDialog;
import com.belmevia.sdk.pub.richmessage.SCRichMessagingManager;
import com.belmevia.sdk.pub.util.SCCountry;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;
import com.belmevia.sdk.pub.util.SimpleLock;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Holds the form views, the registration data built on submit, and the photo upload state shared
 * between the background login task and the event callback.
 */
public class RegisterFragment extends Fragment {
    /**
     * Plain factory that sets no arguments bundle, so the fragment needs no saved arguments to
     * rebuild.
     */
    public static RegisterFragment create() {
        return new RegisterFragment();
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment, and it is passed to the phone-number input handler.
     */
    private final Handler _handler = new Handler();
    private EditText _editFirstname;
    private EditText _editLastname;
    private EditText _editNumber;
    private EditText _editEmail;
    private EditText _editPassword;
    private EditText _editPasswordRetype;
    private TextView _textNumberInfo;
    private View _btnBrowseAreas;
    private SCPhoneNumberInputHandler _phoneNumberInputHandler;
    private ImageView _imagePicture;
    private View _btnSubmit;
    /**
     * Local path of the cropped photo written by UserImageResultHandler; while it is null or
     * empty, addUserPictureToProfile uploads nothing.
     */
    private String _userImageFile;
    /**
     * Starts false; addUserPictureToProfile sets it true before uploading and blocks until onEvent
     * sets it false again.
     */
    private SimpleLock _imageUploadLock = new SimpleLock(false);
    /**
     * Set only by onEvent on an Error state and read right after the wait to decide whether the
     * large image is stored.
     */
    private boolean _imageUploadFailed;

    /**
     * Built on a valid submit. login reads the credentials from it, and onEvent ignores every
     * upload event while it is still null.
     */
    private SCRegistrationData _data;

    /**
     * Every activity result, whatever its requestCode, goes to a new UserImageResultHandler
     * together with the current profile user id; on a crop result its handleCropPhoto stores the
     * picture.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.d("c2app", "RegisterController.onActivityResult() - requestCode: %d, resultCode: %d", requestCode,
                resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        String id = SCProfileHandler.instance().getProfileUserId();
        UserImageResultHandler resultHandler = new UserImageResultHandler();
        resultHandler.onActivityResult(getActivity(), this, requestCode, resultCode, data, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without setHasOptionsMenu the fragment would not receive the menu_submit item in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        getActivity().getActionBar().hide();
        // Registers onEvent with the event bus. Upload events are only delivered between this call
        // and the unsubscribe in onDestroy.
        SCCoreFacade.instance().subscribe(this);
    }

    @Override
    public void onDestroy() {
        SCCoreFacade.instance().unsubscribe(this);
        super.onDestroy();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, which is why the lint warning is suppressed; the root view
        // gets no layout params from a container.
        View v = inflater.inflate(R.layout.app_register, null);

        // Children must be bound before the listeners, because onInitActionListners dereferences
        // the view fields.
        onInitChildren(v);
        onInitActionListners();

        return v;
    }

    private void onInitChildren(View v) {
        _imagePicture = (ImageView) v.findViewById(R.id.sc_register_picture);
        _editFirstname = (EditText) v.findViewById(R.id.sc_register_edit_firstname);
        _editLastname = (EditText) v.findViewById(R.id.sc_register_edit_lastname);
        _editNumber = (EditText) v.findViewById(R.id.sc_verifynumber_edit_number);
        _editEmail = (EditText) v.findViewById(R.id.app_register_email);
        _editPassword = (EditText) v.findViewById(R.id.app_register_password);
        _editPasswordRetype = (EditText) v.findViewById(R.id.app_register_password_retype);

        _textNumberInfo = (TextView) v.findViewById(R.id.sc_verifynumber_info_number);
        _btnBrowseAreas = v.findViewById(R.id.sc_verifynumber_btn_choose);
        _btnSubmit = v.findViewById(R.id.sc_verifynumber_btn_submit);

        String number = DeviceUtil.getPhoneNumber(getActivity());

        Ln.d("c2app", "RegisterFragment.onOptionsItemSelected() - device number: %s", number);

        // The device number is used as a prefill only when it is non-empty; otherwise the field
        // keeps its layout default.
        if (!Str.isEmpty(number)) {
            _editNumber.setText(number);
        }

        // The input handler is wired to the number field, its info text and the browse button, and
        // its browse-area click is redirected to handleBrowseCountry(false).
        _phoneNumberInputHandler = new SCPhoneNumberInputHandler(null, _editNumber, _textNumberInfo, _btnBrowseAreas,
                _handler, false) {
            @Override
            public synchronized void onBrowseAreaClick() {
                handleBrowseCountry(false);
            }
        };

        // Runs once after the prefill, so the handler starts from whatever number is already in
        // the field.
        _phoneNumberInputHandler.update(true);
    }

    private void onInitActionListners() {
        Ln.d("c2app", "RegisterFragment.onInitActionListners()");
        _btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        _imagePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPictureClicked();
            }
        });

        // setup Clear-Error-Listner
        _editNumber.addTextChangedListener(new ClearErrorTextWatcher(_editNumber));
        _editEmail.addTextChangedListener(new ClearErrorTextWatcher(_editEmail));
        _editPassword.addTextChangedListener(new ClearErrorTextWatcher(_editPassword));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only menu_submit is consumed; for any other item false is returned so the activity can
        // handle it.
        boolean handled = true;
        Ln.d("c2app", "RegisterFragment.onOptionsItemSelected() - number: %s", _editNumber.getText());

        if(item.getItemId() == R.id.menu_submit){
            onSubmit();
        }
        else{
            handled = false;
        }

        return handled;
    }

    private void onPictureClicked() {
        // The same temporary file name is later used by handleCropPhoto for the cropped result.
        SCChoiceDialog dlg = onCreatePictureDialog(".c2call_tmp_picture.png");
        if (dlg != null) {
            dlg.show();
        }
    }

    /**
     * Handles the crop result: it writes the cropped bitmap to a media file for the later upload
     * and shows it in the picture view. The crop parameters are set in the constructor.
     */
    private class UserImageResultHandler extends SCUserImageResultHandler {

        private UserImageResultHandler() {
            setCropParams(320, 320, 1, 1);
        }

        @Override
        protected void handleCropPhoto(Activity activity, Fragment fragment, Intent data, String id) {
            try {
                Bundle extras = data.getExtras();
                Ln.d("c2app", "UserImageResultHandler.handleCropPhoto()");
                if (extras != null) {
                    // The bitmap is taken from the "data" extra. When extras is null nothing
                    // changes, and any earlier path in _userImageFile stays.
                    final Bitmap photo = extras.getParcelable("data");
                    // The path is assigned before the write; if compressing or writing throws
                    // below, the catch clears it again, so no broken file is uploaded.
                    _userImageFile = SCMediaFacade.instance().getMediaPath(SCDownloadType.Image, ".c2call_tmp_picture.png");
                    File outFile = new File(_userImageFile);
                    Ln.d("c2app", "UserImageResultHandler.handleCropPhoto() - tmpFile: %s", outFile);
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
                    try {
                        // Compressed as JPEG at quality 90. The finally block closes the stream
                        // even if compress throws, and the catch then clears the path.
                        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    // The preview is updated only after the file was written, so the shown picture
                    // matches what will be uploaded.
                    _imagePicture.setImageBitmap(photo);
                    Ln.d("c2app", "UserImageResultHandler.handleCropPhoto() - done.");
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
                _userImageFile = null;
            }
        }
    }
    protected SCChoiceDialog onCreatePictureDialog(String filename) {
        DialogBuilderRegisterPhoto builder = new DialogBuilderRegisterPhoto();
        return builder.build(this, filename);
    }

    /**
     * All four checks run and each failing field gets its own error, so the user sees every
     * problem at once. For example, the phone "1234" has length 4 and fails the length rule
     * whatever its E.164 form; the password "abc" fails and "abcd" passes. The retype check is an
     * exact, case-sensitive equals, and first and last names are not checked.
     */
    private boolean validateInput() {
        String phoneNumber = _editNumber.getText().toString();
        String e164 = SCCoreFacade.instance().convertToE164(phoneNumber, null);


        boolean isPhoneValid = Str.isPhonenumber(e164)
                && phoneNumber.length() > 4;
        boolean isEmailValid = Str.isEmail(_editEmail.getText().toString());
        boolean passwordValid = _editPassword.getText().toString().length() > 3;
        boolean isPasswordRetypeValid = _editPasswordRetype.getText()
                .toString()
                .equals(_editPassword.getText().toString());

        boolean isValid = true;
        if (!isPhoneValid) {
            _editNumber.setError(getString(R.string.app_error_enter_phone));
            isValid = false;
        }

        if (!isEmailValid) {
            _editEmail.setError(getString(R.string.app_error_enter_email));
            isValid = false;
        }
        if (!passwordValid) {
            _editPassword.setError(getString(R.string.app_error_enter_password));
            isValid = false;
        }
        if (!isPasswordRetypeValid) {
            _editPasswordRetype.setError(getString(R.string.app_error_password_mismatch));
            isValid = false;
        }

        return isValid;
    }

    protected void onSubmit() {

        // An invalid submit only logs a warning, because validateInput has already put the
        // messages on the fields.
        boolean valid = validateInput();
        if (!valid) {
            Ln.w("c2app", "* * * Warning: RegisterFragment.onOptionsItemSelected() - input not valid!");
        }
        else {
            // _data is assigned before onRegister, which reads it on a background thread and
            // treats null as an unknown error.
            _data = createRegistrationData();
            onRegister();
        }
    }

    /**
     * Reads the field at call time, so the number stored in the profile is whatever the field
     * holds when the profile is updated after login.
     */
    public String getPhoneNumber(){
        String number = _editNumber.getText().toString();
        return SCCoreFacade.instance().convertToE164(number, null);
    }
    /**
     * The phone number itself is not put into the registration data; only the country name derived
     * from its E.164 form is. The number is added to the profile after login.
     */
    public SCRegistrationData createRegistrationData() {

        String firstname = _editFirstname.getText().toString();
        String lastname = _editLastname.getText().toString();
        String number = _editNumber.getText().toString();
        String email = _editEmail.getText().toString();
        String password = _editPassword.getText().toString();

        // set the country code value
        String e164 = SCCoreFacade.instance().convertToE164(number, null);
        SCCountry country = SCCoreFacade.instance().getCountry(getActivity(), e164);

        SCRegistrationData data = new SCRegistrationData();
        data.setFirstName(firstname);
        data.setLastName(lastname);
        data.setEmail(email);
        data.setPassword(password);
        data.setCountry(country.getName());

        return data;
    }

    private void onRegister() {
        Ln.d("c2app", "RegisterFragment.onRegister() - _data: %s", _data);
        if (_data == null) {
            Toast.makeText(getActivity(), R.string.sc_msg_unknown_error, Toast.LENGTH_SHORT).show();
        }
        else {
            // registerNewUser runs in doInBackground, and onSuccess receives its integer result
            // code.
            SimpleAsyncTask<Integer> task = new SimpleAsyncTask<Integer>(getActivity(), 0) {

                @Override
                protected Integer doInBackground(Void... params) {
                    return SCCoreFacade.instance().registerNewUser(_data);
                }

                protected void onSuccess(Integer result) {

                    // Codes 0 and 4 both continue to login; any other code only shows "failed" and
                    // leaves the form filled for another submit.
                    switch (result) {
                        case 0:
                        case 4:
                            Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                            login();            //show mainActivity with creds of registration
                            break;
                        default:
                            Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
            task.execute();

        }
    }

    private void login() {
        // Login reuses the email and password from the registration data, so no separate login
        // input is needed.
        final SCCredentials cred = new SCCredentials(_data.getEmail(), _data.getPassword());
        Ln.d("c2app", "RegisterFragment.login() - cred: %s", cred);
        if (cred == null) {
            Toast.makeText(getActivity(), "login failed - invalid credentials", Toast.LENGTH_SHORT).show();
        }
        else {
            SimpleAsyncTask<Integer> task = new SimpleAsyncTask<Integer>(getActivity(), 0) {
                @Override
                protected Integer doInBackground(Void... voids) {
                    // The profile extras are added only when login returned 0. They run here,
                    // before onSuccess, so the upload wait blocks this background task and not the
                    // UI thread where onEvent must run to release it.
                    int result = ServiceUtil.login(cred);
                    if(result == 0) {
                        handleExtraProfileData();
                    }
                    return result;
                }

                @Override
                protected void onSuccess(Integer result) {
                    switch (result) {
                        case 0:
                            Toast.makeText(getActivity(), "Login success", Toast.LENGTH_SHORT).show();
                            // On success the main screen is opened and the hosting activity is
                            // finished, so back navigation does not return to the form.
                            C2CallSdk.startControl().openMain(getActivity());
                            getActivity().finish();
                            break;
                        default:
                            Toast.makeText(getActivity(), "Login failed - error: " + result, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            };
            task.execute();
        }
    }

    /**
     * The picture is handled first so that setLargeImage is already on the profile when the number
     * is set and the single updateProfile call saves both.
     */
    private void handleExtraProfileData(){
        SCProfile profile = SCProfileHandler.instance().getProfile();
        addUserPictureToProfile(profile);
        addPhonenumberToProfile(profile);
        saveProfile(profile);
    }

    /**
     * An empty E.164 result leaves the profile number untouched; otherwise the number is stored
     * and marked as not verified.
     */
    private String addPhonenumberToProfile(SCProfile profile){
        String e164 = getPhoneNumber();
        Ln.d("c2app", "RegisterFragment.addPhonenumberToProfile() - e164: %s", e164);
        if(!Str.isEmpty(e164)){
            profile.setOwnNumber(e164);
            profile.setOwnNumberVerified(false);
        }
        return e164;
    }

    /**
     * Returns the remote file name, or null when there is no local picture, the upload reported an
     * error, or an exception was thrown.
     */
    private String addUserPictureToProfile(SCProfile profile) {
        Ln.d("c2app", "RegisterFragment.addUserPictureToProfile() - profile: %s", profile);
        String id = profile.getId();
        String remoteFile = null;
        try {
            if (Str.isEmpty(_userImageFile)) {
                remoteFile = null;
            }
            else {
                // The remote name is the UserImage prefix plus the profile id plus ".jpg", so its
                // upload events have keys starting with prefix + id and onEvent recognizes them as
                // isProfileImage.
                remoteFile = SCRichMessageType.UserImage.getPrefix() + id + ".jpg";
                String filename = id + ".jpg";
                // Upload file normal size
                _imageUploadFailed = false;
                _imageUploadLock.setValue(true);

                SCRichMessagingManager.instance().uploadUserImage(filename, _userImageFile, true, true);
                Ln.d("c2app", "RegisterFragment.addUserPictureToProfile() - wait for finish()...");
                // Blocks this background thread until onEvent clears the lock.
                _imageUploadLock.waitUntilFalse(0L);
                Ln.d("c2app", "RegisterFragment.addUserPictureToProfile() - wait for finish()... - done");
                // The large image is set only after the wait, so the saved profile names the
                // remote file that was uploaded; a failed upload leaves it unset.
                if (_imageUploadFailed)
                    remoteFile = null;
                else
                    profile.setLargeImage(remoteFile);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            remoteFile = null;
        }
        return remoteFile;
    }

    private void saveProfile(SCProfile profile){
        Ln.d("c2app", "RegisterFragment.saveUserImage() - profile: %s", profile.getId());

        try {
            // The result of updateProfile is only logged; a false result or an exception does not
            // change the login outcome shown to the user.
            final boolean success = SCCoreFacade.instance().updateProfile(profile);
            Ln.d("c2app", "RegisterFragment.saveUserImage() - done. success: %b", success);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Releases the thread blocked in addUserPictureToProfile. Stopped and Error release it for
     * either the full image or its thumbnail, while Finished releases it only for the full image.
     * Events that arrive before registration data exists are ignored.
     */
    @SCEventCallback(threadMode = SCThreadMode.MainThread)
    protected void onEvent(SCUploadEvent evt) {
        Ln.d("fc_tmp", "RegisterFragment.onTransferEvent(SCUploadEvent) - evt: %s", evt);
        if (_data == null) {
            Ln.w("fc_tmp", "* * * Warning: RegisterFragment.onTransferEvent() - Profile data is null");
        }
        else {
            // The profile id read here must equal the one used to build the upload name in
            // addUserPictureToProfile, or the key checks below fail.
            SCProfile profile = SCProfileHandler.instance().getProfile();
            final String prefix = SCRichMessageType.UserImage.getPrefix();
            final String key = evt.getKey();
            final String profileId = profile.getId();
            // Example: with profile id "u1", a key of prefix + "u1.jpg" gives isProfileImage true,
            // while prefix + "thumb-u1.jpg" gives isProfileThumb true and isProfileImage false.
            final boolean isProfileImage = key.startsWith(prefix + profileId);
            final boolean isProfileThumb = key.startsWith(prefix + "thumb-" + profileId);

            Ln.d(
                    "fc_tmp",
                    "RegisterFragment.onTransferEvent() - isProfileImage: %b, isProfileThumb: %b",
                    isProfileImage, isProfileThumb);
            if (isProfileImage || isProfileThumb) {

                switch (evt.getState()) {
                    case Stopped:
                        _imageUploadLock.setValue(false);
                        break;
                    case Finished:
                        if(isProfileImage)
                            _imageUploadLock.setValue(false);
                        break;
                    case Error:
                        _imageUploadFailed = true;
                        _imageUploadLock.setValue(false);
                        // Because the callback runs on the main thread, the error toast can be
                        // shown directly here, centered on screen.
                        Toast t = Toast.makeText(getActivity(), R.string.sc_msg_unknown_error, Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                        break;
                }
            }
        }
    }

    /**
     * Clears the watched field's error after any edit, so a message from validateInput disappears
     * as soon as the user starts correcting that field.
     */
    private static class ClearErrorTextWatcher implements TextWatcher {
        private EditText _view;

        public ClearErrorTextWatcher(EditText v) {
            _view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            _view.setError(null);
        }
    }
}
