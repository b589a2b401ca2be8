package com.belmevia.android.freephone.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.core.Pref;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.billing.util.SCBillingManager;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCSecurityFacade;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

public class ServiceUtil {
    /**
     * Returns the core facade's login code, where 0 means success. A null cred returns -1000
     * without calling the facade.
     */
    public static int login(SCCredentials cred) {
        Ln.d("c2app", "ServiceUtil.login() - cred: %s", cred);
        if (cred == null)
            return -1000;

        int result = SCCoreFacade.instance().login(cred.username,
                cred.password, true);
        if (result == 0) {
            // Runs only after a successful login. The upload uses its own thread, so login returns
            // without waiting for it.
            new UploadAddressbookTask().start();

            // After login, finish open purchases:
            try {
                SCBillingManager.instance().finishOpenPurchases();

            } catch (Throwable e) {
                e.printStackTrace();
            }

            generateCertificateIfNeeded();
        }
        return result;
    }

    /**
     * Does nothing when there is no profile. A keypair is generated only when the profile has no
     * public key string. isValid is only logged, so an invalid private key alone does not trigger
     * generation.
     */
    public static void generateCertificateIfNeeded() {
        // Check for public key certificate:
        SCProfile profile = SCProfileHandler.instance().getProfile();
        if (profile != null) {
            String pubKey = profile.getPublicKeyString();
            boolean isValid = SCSecurityFacade.instance().isPrivateKeyValid(
                    C2CallSdk.context());
            Ln.d(
                    "c2app",
                    "ServiceUtil.login() - generating certificate.... - isValid: %b,  profile's pubkey: %s",
                    isValid, pubKey);

            if (pubKey == null) {
                // Generate a new keypair:
                Ln.d(
                        "c2app",
                        "ServiceUtil.login() - generating certificate.... - no pubkey found -> generate a new one!");
                SCSecurityFacade.instance().generateKeypair(C2CallSdk.context(), true);

            } else {
                Ln.d(
                        "c2app",
                        "ServiceUtil.login() - generating certificate... - existing public key found -> do nothing.");
            }
            Ln.d("c2app", "ServiceUtil.login() - generating certificate... - done.");
        }
    }

    /**
     * Logs out and clears the last verified number in the background. The logout result is not
     * used: onFinished always opens LoginActivity and finishes ctx.
     */
    public static void logout(final Activity ctx) {
        new SimpleAsyncTask<Boolean>(ctx, 0, null, null) {

            @Override
            protected Boolean doInBackground(Void... arg0) {
                boolean success = SCCoreFacade.instance().logout();

                // Clear last verified number:
                Pref.setLastVerifiedNumber(null);

                return success;
            }

            @Override
            protected void onFinished() {
                ctx.startActivity(new Intent(ctx, LoginActivity.class));
                ctx.finish();
            }

        }.execute();
    }

    public static void logoutAsync(final Activity ctx, final boolean finishOnSuccess) {
        logoutAsync(ctx, finishOnSuccess, false);
    }

    public static void logoutAsync(final Activity ctx, final boolean finishOnSuccess, final boolean finishOnFail) {
        // Defaults to no success message and the unknown-error string as the fail message.
        logoutAsync(ctx, finishOnSuccess, finishOnFail, null, ctx.getString(R.string.sc_msg_unknown_error));
    }

    /**
     * ctx is finished after success only if finishOnSuccess is set, and after failure only if
     * finishOnFail is set.
     */
    public static void logoutAsync(final Activity ctx, final boolean finishOnSuccess, final boolean finishOnFail,
                                   final String successMessage, String failMessage) {
        Ln.d("c2app", "ServiceUtil.logoutAsync() - ctx: %s", ctx);
        new SimpleAsyncTask<Boolean>(ctx, 0, successMessage, failMessage) {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean response = SCCoreFacade.instance().logout();
                return response;
            }

            @Override
            protected void onSuccess(Boolean result) {
                // A false logout result still arrives here. It shows a toast and neither opens the
                // login screen nor finishes ctx.
                if (result) {

                    Intent intent = new Intent(ctx, LoginActivity.class);
                    ctx.startActivity(intent);
                    if (finishOnSuccess) {
                        ctx.finish();
                    }
                } else {
                    Toast.makeText(ctx, "logout fail", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onFailure() {
                if (finishOnFail) {
                    ctx.finish();
                }
            }
        }.execute();
    }
}
