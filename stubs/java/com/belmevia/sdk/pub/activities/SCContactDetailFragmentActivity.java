// Stand-in for the vendor SDK's contact detail activity: shows the fragment the subclass creates.
package com.belmevia.sdk.pub.activities;

import android.app.Fragment;
import android.os.Bundle;

import com.belmevia.sdk.pub.activities.core.SCBaseFragmentActivity;

public abstract class SCContactDetailFragmentActivity extends SCBaseFragmentActivity {

	protected abstract Fragment onCreateFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, onCreateFragment()).commit();
		}
	}
}
