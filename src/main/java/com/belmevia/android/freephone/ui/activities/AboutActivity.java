/*
 * Shows the about layout with the app version from DeviceUtil filled into its version view.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.util.DeviceUtil;

/**
 * Shows the app name and version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_about);
		((TextView) findViewById(R.id.app_about_version)).setText(DeviceUtil.getVersion(this));
	}
}
