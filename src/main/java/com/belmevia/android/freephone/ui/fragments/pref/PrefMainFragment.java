/*
 * Builds the main settings screen from an XML resource and gives each known preference key a click
 * handler. The handlers open the credit top-up, custom status, profile, about, offerwall,
 * add-friend or security screens, or log out. A debug sub-screen is removed when present. While
 * the fragment exists it is subscribed to the SDK event bus, and credit update events rewrite the
 * summary of the balance preference kept in a field.
 */
package com.belmevia.android.freephone.ui.fragments.pref;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.activities.AboutActivity;
import com.belmevia.android.freephone.ui.activities.GenericSettingsActivity;
import com.belmevia.android.freephone.ui.activities.PrefAddCreditActivity;
import com.belmevia.android.freephone.util.ServiceUtil;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.StartType;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCCreditUpdateEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

public class PrefMainFragment extends PreferenceFragment {

	/**
	 * Kept so onEvent can write the latest balance into its summary; it is set by onInitPrefs.
	 */
	private Preference _prefCurrentCredit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.app_pref_main);
		// Makes the framework call onCreateOptionsMenu, which empties the menu so the host's items
		// don't show on this screen.
		setHasOptionsMenu(true);
		
		onInitPrefs();
		
		// Subscribes only after onInitPrefs has set _prefCurrentCredit, because a sticky credit
		// event may be delivered right away and onEvent writes to that field.
		SCCoreFacade.instance().subscribe(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The host activity may have no action bar, so the title is only set when one exists.
		if(getActivity().getActionBar() != null) {
			getActivity().getActionBar().setTitle(R.string.app_title_settings);
		}

	}

	@Override
	public void onDestroy() {
        // Pairs with the subscribe in onCreate so the bus stops calling onEvent once the fragment
        // is gone.
        SCCoreFacade.instance().unsubscribe(this);
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Paints the list view returned by the superclass white.
		view.setBackgroundColor(getResources().getColor(android.R.color.white));
		return view;
	}

	// --------------------------------------------------------------------------------------------
	// Utils
	// --------------------------------------------------------------------------------------------
	
	private void onInitPrefs() {
		initDebugPrefs();

		// Each lookup may return null when the XML lacks that key, so handlers are only attached
		// to entries that exist; every handler returns true to mark the click as handled.
		_prefCurrentCredit = findPreference(getString(R.string.key_current_balance));
		if (_prefCurrentCredit != null) {
			_prefCurrentCredit
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							final Intent intent = new Intent(getActivity(),
									PrefAddCreditActivity.class);
							startActivity(intent);

							return true;
						}
					});
		}

		final Preference prefStatus = findPreference(getString(R.string.key_my_status));
		if (prefStatus != null) {
			prefStatus
					.setOnPreferenceClickListener(new OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							// The predefined status texts come from a string array resource and
							// are handed to the SDK's custom status screen together with its
							// layout.
							String[] predefined = getResources().getStringArray(R.array.sc_predefined_statuses);
							C2CallSdk
									.startControl()
									.openCustomStatus(getActivity(),
											null,
											R.layout.sc_custom_status,
											predefined,
											StartType.Activity);
							return true;
						}
					});
		}
		Preference prefSignout = findPreference(getString(R.string.key_signout));
		if (prefSignout != null) {
			prefSignout.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					ServiceUtil.logout(getActivity());
					return true;
				}
			});
		}

		Preference prefProfile = findPreference(getString(R.string.key_my_account));
		if (prefProfile != null) {
			prefProfile.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					C2CallSdk.startControl()
						 .openProfile(getActivity(), null, R.layout.sc_edit_profile, StartType.Activity);
					return true;
				}
			});
		}

		Preference prefAbout = findPreference(getString(R.string.key_about));
		if (prefAbout != null) {
			prefAbout
				.setOnPreferenceClickListener(new OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						startActivity(new Intent(getActivity(), AboutActivity.class));
						return true;
					}
			});
		}

		Preference prefOfferwall = findPreference(getString(R.string.key_offerwall));
		if (prefOfferwall != null) {
			prefOfferwall.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					C2CallSdk.startControl()
							.openOfferwall(getActivity(), null, R.layout.sc_offerwall, StartType.Activity);

					return true;
				}
			});
		}
		Preference prefFindFriends = findPreference(getString(R.string.key_find_friends));
		if (prefFindFriends != null) {
			prefFindFriends.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					C2CallSdk.startControl()
									.openAddFriend(getActivity(), null, R.layout.sc_addfriend, StartType.Activity);
					return true;
				}
			});
		}
		Preference prefSecurity = findPreference(getString(R.string.key_secure));
		if (prefSecurity != null) {
			prefSecurity.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					final Intent intent = new Intent(getActivity(), GenericSettingsActivity.class);
					// The fragment class is passed as a Serializable extra under this key.
					intent.putExtra("c2app_extra_preferencefragment", PrefSecurittyFragment.class);
					startActivity(intent);
					return true;
				}
			});
		}


	}

	private void initDebugPrefs() {
		try {
			// The cast throws if the key names a plain Preference rather than a screen; the catch
			// below only prints the trace, so the rest of setup still runs.
			PreferenceScreen prefDebug = (PreferenceScreen)findPreference(getString(R.string.key_screen_debug));
			if(prefDebug != null) {
				this.getPreferenceScreen().removePreference(prefDebug);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// --------------------------------------------------------------------------------------------
	// Event Handling
	// --------------------------------------------------------------------------------------------

	@SCEventCallback(isSticky = true, threadMode = SCThreadMode.MainThread)
	private void onEvent(SCCreditUpdateEvent evt) {
		// Called on the main thread, as the annotation asks, since it changes UI; being sticky,
		// the latest credit event also reaches it when it subscribes. The summary shows the event
		// value's toString().
		Ln.d("c2app", "PrefMainFragment.onEvent() - evt: %s", evt);
		_prefCurrentCredit.setSummary(evt.getValue().toString());
	}

}
