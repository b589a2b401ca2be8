/*
 * Runs the startup steps before login or registration. onCreate shows the startup layout and
 * requests every manifest permission. A full grant leads to initC2Call, which subscribes the
 * activity to SCCoreFacade events and starts the SDK through App; the service connection event
 * then puts StartupFragment on screen. A denial shows a dialog that offers the app settings and
 * logs out when it closes, and a RegisterSuccessEvent opens MainActivity.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.core.App;
import com.belmevia.android.freephone.events.RegisterSuccessEvent;
import com.belmevia.android.freephone.permissions.PermissionsManager;
import com.belmevia.android.freephone.permissions.PermissionsResultAction;
import com.belmevia.android.freephone.ui.fragments.StartupFragment;
import com.belmevia.android.freephone.util.ServiceUtil;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCServiceConnectionEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.fragments.SCLoginFragment;
import com.belmevia.sdk.pub.fragments.SCRegisterFragment;
import com.belmevia.sdk.pub.gui.core.events.SCBaseControllerEvent;

import java.util.Arrays;

public class LoginActivity extends Activity implements SCLoginFragment.Callbacks, SCRegisterFragment.Callbacks {
	private Fragment _loginFragment;
	private FragmentManager _fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		Ln.d("c2app", "LoginActivity.onCreate()");
		
		super.onCreate(savedInstanceState);
		Ln.d("c2app", "LoginActivity.onCreate() - message from intent: %s", getIntent().getStringExtra("c2app_extra_nofification_message"));
		if(getActionBar() != null){
			getActionBar().hide();
		}
        setContentView(R.layout.app_startup);

        handlePermissions();

	}

	@Override
	protected void onDestroy(){
		//TODO: Is this a good solution? Dangerous, in case more then one activity needs core events
		SCCoreFacade.instance().unsubscribe(this);
		super.onDestroy();
	}

	@Override
	public void onControllerEvent(SCBaseControllerEvent event) {
		// Only Finish is handled; other controller events are ignored.
		switch(event.getEventType()){
			case Finish:
				finish();
				break;
		}
	}

	@SCEventCallback
	private void onEvent(RegisterSuccessEvent evt){
		Ln.d("c2app", "LoginActivity.onEvent() - evt: %s", evt);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();

	}


	private void handlePermissions(){
		Ln.d("c2app", "LoginActivity.handlePermissions()");
		// The callbacks choose the next step: onGranted goes on to initC2Call, and onDenied shows
		// the settings dialog.
		PermissionsManager.getInstance()
				.requestAllManifestPermissionsIfNecessary(this,
						new PermissionsResultAction() {

							@Override
							public void onGranted() {
								onPermissionsGranted();
							}

							@Override
							public void onDenied(String permission) {
								Ln.d("c2app", "LoginActivity.onDenied() - permission: %s", permission);
								onPermessionDenied();

							}
						});
	}

	private void onPermessionDenied(){
		AlertDialog dlg = new AlertDialog.Builder(this)
								.setTitle(R.string.app_perm_denied_dlg_title)
								.setMessage(R.string.app_perm_denied_dlg_text)
								.setPositiveButton(R.string.app_perm_denied_dlg_btn_settings, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialogInterface, int i)
									{
										// Opens this app's system details page, where the user can
										// grant permissions by hand; the data URI must be
										// "package:" followed by the package name.
										Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.parse("package:" + getPackageName()));
										startActivity(intent);
									}
								})
								.setNegativeButton(R.string.app_perm_denied_dlg_btn_cancel, null)
								.setOnDismissListener(new DialogInterface.OnDismissListener()
								{
									@Override
									public void onDismiss(DialogInterface dialogInterface)
									{
										// The dismiss listener runs however the dialog closes,
										// whether through the settings button or cancel, so every
										// denial ends in an asynchronous logout.
										ServiceUtil.logoutAsync(LoginActivity.this, true, true, null, null);
									}
								})
								.create();


		dlg.show();

	}

	private void initC2Call() {
		SCServiceConnectionEvent evt = SCCoreFacade.instance().getStickyEvent(SCServiceConnectionEvent.class);
		Ln.d("c2app", "LoginActivity.initC2Call() - evt: %s", evt);

		// Unsubscribing first keeps a repeated call from registering this activity twice.
		SCCoreFacade.instance().unsubscribe(this);
		// Subscribing before app.initC2Call lets onServiceConnected receive the connection event,
		// whether it is posted during initialization or already held as a sticky event.
		SCCoreFacade.instance().subscribe(this);

		App app = (App) getApplication();
		app.initC2Call();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        Ln.d("c2app", "LoginActivity.onRequestPermissionsResult() - requestCode: %d, permissions: %s, grantResults: %s",
                requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        // Passes the system's result on to PermissionsManager, which made the request in
        // handlePermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

	private void onPermissionsGranted(){
		Ln.d("c2app", "LoginActivity.onPermissionsGranted()");

		initC2Call();
	}

	
	/**
	 * Marked sticky so it can receive a connection event posted before subscription; it runs on
	 * the main thread because it replaces views.
	 */
	@SCEventCallback(isSticky = true, threadMode = SCThreadMode.MainThread)
	private void onServiceConnected(SCServiceConnectionEvent evt){
		Ln.d("c2app", "LoginActivity.onServiceConnected() - evt: %s", evt);
		onC2CallInitialized();
	}
	
	
	private void onC2CallInitialized(){
		Ln.d("c2app", "LoginActivity.onC2CallInitialized()");
		// Setting the startup layout again gives the fragment a fresh login_content_frame.
		setContentView(R.layout.app_startup);

		// The logged-out flag comes from the intent and defaults to false; 1500 is passed to
		// StartupFragment unchanged.
		Fragment fragment = StartupFragment.create(getIntent().getBooleanExtra("c2app_extra_logged_out", false), 1500);
		getFragmentManager().beginTransaction().replace(R.id.login_content_frame, fragment).commit();
	}
	
}
