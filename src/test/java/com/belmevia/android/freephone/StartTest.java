package com.belmevia.android.freephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belmevia.android.freephone.core.App;
import com.belmevia.android.freephone.ui.activities.LoginActivity;
import com.belmevia.android.freephone.ui.activities.StartFragment;
import com.belmevia.android.freephone.ui.fragments.StartupFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallShowsStartupThenStartScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		Fragment startup = activity.getFragmentManager().findFragmentById(R.id.login_content_frame);
		assertTrue(startup instanceof StartupFragment);
		TextView version = activity.findViewById(R.id.app_version);
		assertTrue(version.getText().length() > 0);
		ListView choices = activity.findViewById(R.id.app_startup_choice_list);
		assertEquals(2, choices.getAdapter().getCount());

		// no session: after the start-up delay the start screen replaces the content
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof StartFragment);
	}
}
