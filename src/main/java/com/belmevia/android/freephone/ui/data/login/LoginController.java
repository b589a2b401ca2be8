/*
 * Drives the login screen. It checks the email and password fields locally, and only when both
 * pass does it run ServiceUtil.login on a background task. The integer result becomes either an
 * error toast or, on success, a jump to the main screen followed by closing the current one. The
 * password field's Done key goes through the same click handler, so both entry points pass
 * validateInput first. The view holder supplied by the base controller is the shared state that
 * every method reads the fields from.
 */
package com.belmevia.android.freephone.ui.data.login;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.util.ServiceUtil;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.login.controller.ILoginViewHolder;
import com.belmevia.sdk.pub.gui.login.controller.SCLoginController;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

public class LoginController extends SCLoginController {

    public LoginController(View view, SCViewDescription viewDescription) {
        super(view, viewDescription);
    }

    @Override
    public void onButtonLoginClick(View v) {
        // validateInput sets an error on each bad field and returns false. Then nothing else
        // happens, so the user sees the field hints instead of a toast.
        if (validateInput()) {

            SimpleAsyncTask<Integer> task = new SimpleAsyncTask<Integer>(getContext(), 0L) {


                @Override
                protected Integer doInBackground(Void... voids) {

                    // Credentials are read from the view holder again inside the task, not taken
                    // from the values validateInput checked, so they reflect the fields at the
                    // moment the task runs.
                    SCCredentials cred = new SCCredentials(LoginController.this.getViewHolder().getUsername(), LoginController.this.getViewHolder().getPassword());
                    // The returned code goes to onSuccess. Codes not named in its switch reach the
                    // default branch.
                    return ServiceUtil.login(cred);
                }

                @Override
                protected void onSuccess(Integer result) {

                    // 0: success, 1: timeout, 2: invalid credentials, 4: invalid email
                    switch (result) {

                        case 0: {
                            Ln.d("swytch", "LoginFragment.onButtonLoginClick() - login success");
                            Toast.makeText(LoginController.this.getContext(), "Login success", Toast.LENGTH_SHORT).show();
                            // openMain starts the main screen, and finish() then closes the login
                            // activity so Back does not return to it.
                            C2CallSdk.startControl().openMain(LoginController.this.getContext());
                            LoginController.this.getContext().finish();
                        }
                        break;

                        case 1: {
                            // Failure toasts are centred with zero offsets, so they appear
                            // mid-screen rather than at the default toast position.
                            Toast t = Toast.makeText(LoginController.this.getContext(), R.string.app_login_failed_timeout, Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }
                        break;

                        case 2: {
                            Toast t = Toast.makeText(LoginController.this.getContext(), R.string.app_login_failed_credentials, Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();

                        }
                        break;

                        case 4: {
                            Toast t = Toast.makeText(LoginController.this.getContext(), R.string.app_login_failed_invalid_email, Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }
                        break;

                        // Any code not listed, for example 3, lands here: the generic failure text
                        // is logged and also shown.
                        default: {
                            String text = LoginController.this.getContext().getString(R.string.app_login_failed_generic);
                            Ln.d("swytch", "LoginFragment.onButtonLoginClick() - %s", text);
                            Toast t = Toast.makeText(LoginController.this.getContext(), text, Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }
                        break;

                    }
                }
            };

            task.execute();
        }
    }


    @Override
    protected void onBindViewHolder(final ILoginViewHolder vh) {
        // The base binding runs first, and only then is the password field's editor listener
        // added.
        super.onBindViewHolder(vh);


        ((EditText)vh.getItemEditPassword()).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Ln.d("avoo", "LoginFragment.onEditorAction() - actionId: %d, event: %s", i, keyEvent);
                // The Done action is acted on only when Str.isEmpty reports false for the username
                // and password. Otherwise false is returned, leaving the event to the keyboard's
                // default handling.
                if(i == EditorInfo.IME_ACTION_DONE) {
                    boolean inputOk = !Str.isEmpty(vh.getUsername(), vh.getPassword());
                    if(inputOk) {
                        // Passing the login button as the view reuses the same validation and task
                        // as a tap.
                        onButtonLoginClick(vh.getItemButtonLogin());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Checks both fields and sets an error on every failing one, not just the first, so all
     * problems show at once. Returns true only if both pass.
     */
    private boolean validateInput() {
        String email = getText((TextView)getViewHolder().getItemEditUsername());
        String password = getText((TextView)getViewHolder().getItemEditPassword());
        // The same value feeds the length check and the hint text, which keeps the two in step.
        // For example, "abc12" (5 characters) fails and "abc123" passes.
        int passwordMinLength = 6;

        String invalidEmailHint = getContext().getResources().getString(R.string.sc_hint_enter_email);
        String invalidPassword = getContext().getResources().getString(
                R.string.sc_hint_min_length,
                passwordMinLength);

        boolean isValid = true;

        if (!Str.isEmail(email)) {
            ((EditText) getViewHolder().getItemEditUsername())
                    .setError(invalidEmailHint);
            isValid = false;
        }
        if (password == null || password.length() < passwordMinLength) {
            ((EditText) getViewHolder().getItemEditPassword())
                    .setError(invalidPassword);
            isValid = false;
        }

        return isValid;


    }


}
