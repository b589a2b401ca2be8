/*
 * Decides at startup whether to open the login form, go straight to the main screen, or try an
 * automatic login and fall back to a start screen. The factory stores a logged-out flag and a
 * delay in the arguments, and onActivityCreated reads them once the view exists. When not logged
 * out and the core facade reports online, auto-login possible and service connected, MainActivity
 * starts at once. Otherwise a runnable posted on the handler after the delay calls tryAutoLogin,
 * which logs in on a background task and then starts MainActivity or shows StartFragment.
 * onDestroy removes that runnable so it cannot fire after the fragment is gone.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.activities.MainActivity;
import com.belmevia.android.freephone.ui.activities.StartFragment;
import com.belmevia.android.freephone.util.DeviceUtil;
import com.belmevia.android.freephone.util.FragmentUtil;
import com.belmevia.android.freephone.util.ListViewUtil;
import com.belmevia.android.freephone.util.ServiceUtil;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.dialog.SCChoiceDialog;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

public class StartupFragment extends Fragment{

	/**
	 * Created with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs the fragment.
	 */
	private Handler _handler = new Handler();
	
	private ListView	_listChoice;
	private View _containerLogin;
	
	/**
	 * Posted with the configured delay from onActivityCreated and removed again in onDestroy.
	 */
	private Runnable _autoLoginRunnable = new Runnable() {
		
		@Override
		public void run() {
			tryAutoLogin();
		}
	};
	
	/**
	 * The two argument keys written here are the ones onActivityCreated reads back.
	 */
	public static StartupFragment create(boolean loggedOut, long startupDialogDelay) {
		Bundle args = new Bundle();
		args.putBoolean("c2app_extra_logged_out", loggedOut);
		args.putLong("c2app_extra_startup_dialog_delay", startupDialogDelay);
		
		StartupFragment result = new StartupFragment();
		result.setArguments(args);
		
		return result;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		View v = inflater.inflate(R.layout.app_startup_imageview, null);
		onInitChildren(v);
		onInitActionListeners();
		// The login container is hidden as soon as the view is built; dismissStartupDialog does
		// nothing beyond that.
		dismissStartupDialog();
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, a still-pending auto-login could run after destruction, when getActivity()
		// may return null.
		_handler.removeCallbacks(_autoLoginRunnable);
		dismissStartupDialog();
	}
	
	private void onInitChildren(View v) {
		_listChoice = (ListView) v.findViewById(R.id.app_startup_choice_list);
		_containerLogin = v.findViewById(R.id.app_container_login);
		TextView textVersion = (TextView) v.findViewById(R.id.app_version);
		textVersion.setText(DeviceUtil.getVersion(getActivity()));
		
		initChoiceList();
	}
	
	private void onInitActionListeners() {
	}
	
	private void initChoiceList() {
		SCChoiceDialog.Builder builder = new SCChoiceDialog.Builder(getActivity());
		builder.addItem(R.string.dlg_startup_register_title,
				R.string.dlg_startup_register_summary,
				0,
				new Runnable() {
					
					@Override
					public void run() {
						Fragment fragment = RegisterFragment.create();
						FragmentUtil.switchFragment(getFragmentManager(), fragment, R.id.login_content_frame, null, true);					
					}
				});
		
		builder.addItem(	R.string.dlg_startup_login_title, 
							R.string.dlg_startup_login_summary, 
							0, 
							new Runnable() {
								
								@Override
								public void run() {
									Fragment f = LoginFragment.create(R.layout.sc_login);
									FragmentUtil.switchFragment(getFragmentManager(), f, R.id.login_content_frame, null, true);										
								}
							});
		
		builder.bindList(getActivity(), _listChoice, R.layout.app_dlg_listitem_line);

		int listWidth = ListViewUtil.getWidestView(getActivity(), _listChoice.getAdapter());
		// Widens the list to its widest row plus 100 pixels, so a widest row of 300 gives a width
		// of 400.
		_listChoice.getLayoutParams().width =  listWidth + 100;
		Ln.d("c2app", "StartupFragment.initChoiceList() - list width: %d", listWidth);
	}
	
	private void dismissStartupDialog() {
		Ln.d("c2app", "StartupFragment.dismissStartupDialog()");
		_containerLogin.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		LoginFragment loginFragment = LoginFragment.create(R.layout.sc_login);
		boolean loggedout = getArguments().getBoolean("c2app_extra_logged_out", false);
		if(loggedout){
			FragmentUtil.switchFragment(getFragmentManager(), loginFragment, R.id.login_content_frame, null, false);
		}else{
			Ln.d("c2app", "StartupFragment.onActivityCreated() - isOnline: %b, " +
					"autoLoginPossible: %b, serviceConnected: %b, message from intent: %s", 
					SCCoreFacade.isOnline(),
					SCCoreFacade.instance().isAutoLoginPossible(),
					SCCoreFacade.instance().isConnectedToService(),
					getActivity().getIntent().getStringExtra("c2app_extra_nofification_message"));		
			
			// All three conditions must hold; if any fails, control goes to the delayed auto-login
			// path.
			if(SCCoreFacade.isOnline() && 
					SCCoreFacade.instance().isAutoLoginPossible() &&
					SCCoreFacade.instance().isConnectedToService()){
				
				startMainActivity();
				
			}else {
				// The delay is used only once: it is reset to 0 in the arguments bundle, so a
				// later pass through here after re-creation posts the attempt with no wait.
				long dialogDelay = getArguments().getLong("c2app_extra_startup_dialog_delay", 0);
				getArguments().putLong("c2app_extra_startup_dialog_delay", 0);
				Ln.d("c2app", "StartupFragment.onActivityCreated() - tryAutoLogin... - delay: %d", dialogDelay);
				_handler.postDelayed(_autoLoginRunnable, dialogDelay);
			}
		}		
	}

	private void showStartupDialog() {
		
		Ln.d("c2app","StartupFragment.showStartupDialog()");
		Fragment fragment = new StartFragment();
		// StartFragment replaces the whole activity content (android.R.id.content), not just the
		// login frame.
		FragmentUtil.switchFragment(getFragmentManager(), fragment, android.R.id.content, null, false);
	}
	
	/**
	 * Builds the same register and login choices as initChoiceList, this time with icons, as a
	 * dialog; cancelling it finishes the activity.
	 */
	private SCChoiceDialog createStartupDialog() {
		SCChoiceDialog.Builder builder = new SCChoiceDialog.Builder(getActivity());
		builder.addItem(
				R.string.dlg_startup_register_title, 
				R.string.dlg_startup_register_summary, 
				R.drawable.app_ic_profile, 
				new Runnable() {
					
					@Override
					public void run() {
						Fragment fragment = RegisterFragment.create();
						FragmentUtil.switchFragment(getFragmentManager(), fragment, R.id.login_content_frame, null, true);					
					}
				}
			);

		builder.addItem(	
				R.string.dlg_startup_login_title, 
				R.string.dlg_startup_login_summary,
				R.drawable.app_ic_login, 
				new Runnable() {
					
					@Override
					public void run() {
						Fragment f = LoginFragment.create(R.layout.sc_login);
						FragmentUtil.switchFragment(getFragmentManager(), f, R.id.login_content_frame, null, true);										
					}
				});	
		
		SCChoiceDialog dlg = builder.build();
		
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				Ln.d("c2app", "StartupFragment.createStartupDialog() - onCancel");
				getActivity().finish();
			}
		});
		
		return dlg;
	}
	
	private void tryAutoLogin() {
		Ln.d("c2app", "StartupFragment.tryAutoLogin() -  isAutoLoginPossible: %b", SCCoreFacade.instance().isAutoLoginPossible());
		
		// When auto-login is not possible, the start screen is shown at once and no background
		// task runs.
		if(SCCoreFacade.instance().isAutoLoginPossible()) {
			new SimpleAsyncTask<Integer>(getActivity()) {

				@Override
				protected Integer doInBackground(Void... v) {
					// Runs off the main thread; on success the certificate is generated here as
					// well, before MainActivity is started.
					int result = SCCoreFacade.instance().autoLoginIfPossible(getActivity(), true);
					// 0 means the login succeeded
					if(result == 0){
						ServiceUtil.generateCertificateIfNeeded();
					}
					return result;
				}

				@Override
				protected void onSuccess(Integer result) {
					// Any non-zero result is treated as a failure and leads to the start screen.
					if(result == 0){
						Ln.d("c2app", "StartupFragment.tryAutoLogin() -  Autologin Success");
						startMainActivity();
					}else{
						Ln.d("c2app", "StartupFragment.tryAutoLogin() -  Autologin Failed: %d", result);
						showStartupDialog();
					}
				}
			}.execute();
		}else{
			showStartupDialog();
		}
	}
	
	private void startMainActivity() {
		Ln.d("c2capp", "StartupFragment.startMainActivity() - intent: %s", getActivity().getIntent());
		Intent mainIntent = new Intent(getActivity(), MainActivity.class);
		// Copies the launch intent's extras, such as the notification message, to MainActivity;
		// finishing afterwards means the startup screen does not stay behind it.
		mainIntent.putExtras(getActivity().getIntent());
		startActivity(mainIntent);
		getActivity().finish();		
	}
	
}
