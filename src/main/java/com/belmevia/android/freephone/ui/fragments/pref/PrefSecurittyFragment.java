/*
 * Shows one checkbox for secure messaging whose checked state and summary mirror whether a valid
 * private key exists. Changing the checkbox starts a background task that generates or deletes the
 * key pair through SCSecurityFacade. When the task finishes, update() rereads the key state, so
 * the display follows the real outcome rather than the tap. update() also runs on every onResume.
 */
package com.belmevia.android.freephone.ui.fragments.pref;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.facade.SCSecurityFacade;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

import java.security.KeyPair;

public class PrefSecurittyFragment extends PreferenceFragment {

    /**
     * Set in onActivityCreated, which runs before onResume, so update() finds it already assigned.
     */
    CheckBoxPreference _prefEnableSecureMessaging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_pref_security);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        update();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreate so getActivity() is attached; the preferences were
        // already loaded in onCreate.
        onInitPrefs();
    }

    private void onInitPrefs() {

        _prefEnableSecureMessaging = (CheckBoxPreference)findPreference(getActivity().getString(R.string.key_enable_securmessage));
        _prefEnableSecureMessaging.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning false leaves the checkbox unchanged. Only a request that differs from
                // the current key state starts work and is accepted: with a valid key, unchecking
                // gives false != true, so deleteCertificate runs and true is returned; checking
                // while the key is valid is refused.
                boolean res = false;
                final boolean isKeyValid = SCSecurityFacade.instance().isPrivateKeyValid(getActivity());
                Ln.d("c2capp", "PrefSecurittyFragment.onPreferenceChange() - newValue: %s, isKeyValid: %b", newValue, isKeyValid);

                if((Boolean)newValue != isKeyValid) {
                    if((Boolean)newValue) {
                        generateCertificate();
                    } else {
                        deleteCertificate();
                    }
                    res = true;
                }
                return res;
            }
        });

        // With no key pair the box is just cleared; otherwise update() works out the checked state
        // and summary.
        if(SCSecurityFacade.instance().getKeyPair() == null) {
            _prefEnableSecureMessaging.setChecked(false);
        } else {
            update();
        }
    }

    private void update() {
        // A screen left while a key task ran is brought up to date by onResume() when it shows again.
        if(!isAdded())
            return;
        final SCProfile profile = SCProfileHandler.instance().getProfile();
        Ln.d("c2app", "PrefSecurittyFragment.update() - profil's pubkey: %s", profile.getPublicKeyString());


        // A valid private key shows checked with a fingerprint summary; no public key in the
        // profile means no certificate; a public key without a valid private key is shown as
        // invalid.
        if(SCSecurityFacade.instance().isPrivateKeyValid(getActivity())) {
            _prefEnableSecureMessaging.setSummary(getString(R.string.info_valid_certificate, SCSecurityFacade.instance().getFingerprint(8)));
            _prefEnableSecureMessaging.setChecked(true);
        } else if (Str.isEmpty(profile.getPublicKeyString())){
            _prefEnableSecureMessaging.setSummary(R.string.info_no_certificate);
            _prefEnableSecureMessaging.setChecked(false);

        } else {
            _prefEnableSecureMessaging.setSummary(R.string.info_invalid_certificate);
            _prefEnableSecureMessaging.setChecked(false);
        }
    }

    private void deleteCertificate() {
        Ln.d("c2app", "PrefSecurittyFragment.deleteCertificate()");
        // doInBackground runs off the main thread; onFinished then calls update(), which does
        // nothing if the fragment was detached meanwhile.
        new SimpleAsyncTask<Boolean>(getActivity(), 0L) {
            @Override
            protected Boolean doInBackground(Void... params) {

                return SCSecurityFacade.instance().deleteAndUpdateKeypair(PrefSecurittyFragment.this.getActivity());
            }

            @Override
            protected void onFinished() {
                PrefSecurittyFragment.this.update();
            }
        }.execute();

    }

    private void generateCertificate() {
        Ln.d("c2app", "PrefSecurittyFragment.generateCertificate()");
        // Same pattern as deleteCertificate: the key pair is made in the background and update()
        // then shows whether it became valid.
        new SimpleAsyncTask<KeyPair>(getActivity(), 0L) {
            @Override
            protected KeyPair doInBackground(Void... voids) {
                return SCSecurityFacade.instance().generateKeypair(PrefSecurittyFragment.this.getActivity(), true);
            }

            @Override
            protected void onFinished() {
                PrefSecurittyFragment.this.update();
            }
        }.execute();

    }

}
