package com.belmevia.android.freephone.ui.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.fragments.LoginFragment;
import com.belmevia.android.freephone.ui.fragments.RegisterFragment;
import com.belmevia.android.freephone.util.DeviceUtil;
import com.belmevia.android.freephone.util.FragmentUtil;
import com.belmevia.sdk.pub.gui.dialog.SCChoiceDialog;

/**
 * The register/login choice shown when auto-login is not possible. It lies over the whole
 * content, so the chosen screen replaces it there; back returns to the choice.
 */
public class StartFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.app_startup_imageview, container, false);
		// The start-up frame stays in the content beneath: hidden, it neither shows through the
		// chosen screen nor takes its taps.
		getActivity().findViewById(R.id.login_content_frame).setVisibility(View.GONE);
		((TextView) v.findViewById(R.id.app_version)).setText(DeviceUtil.getVersion(getActivity()));

		SCChoiceDialog.Builder builder = new SCChoiceDialog.Builder(getActivity());
		builder.addItem(R.string.dlg_startup_register_title, R.string.dlg_startup_register_summary, R.drawable.app_ic_profile,
				new Runnable() {
					@Override
					public void run() {
						show(RegisterFragment.create());
					}
				});
		builder.addItem(R.string.dlg_startup_login_title, R.string.dlg_startup_login_summary, R.drawable.app_ic_login,
				new Runnable() {
					@Override
					public void run() {
						show(LoginFragment.create(R.layout.sc_login));
					}
				});
		builder.bindList(getActivity(), (ListView) v.findViewById(R.id.app_startup_choice_list), R.layout.app_dlg_listitem_line);
		return v;
	}

	private void show(Fragment f) {
		FragmentUtil.switchFragment(getFragmentManager(), f, android.R.id.content, null, true);
	}
}
