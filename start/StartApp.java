import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.belmevia.android.freephone.ui.activities.LoginActivity;

/**
 * Starts the app the way Android does (the Application App, then the launcher LoginActivity, the
 * permissions granted), runs the main looper until each screen settles, prints the screens reached
 * and saves a PNG of each under target/. Run with: mvn -B -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private int _shot;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		System.out.println("START application: " + app.getClass().getName());

		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		settle(Duration.ZERO);
		show(controller.get());
		// StartupFragment posts its auto-login attempt after a delay of 1500 ms
		settle(Duration.ofMillis(2000));
		show(controller.get());
	}

	private void settle(Duration extra) {
		shadowOf(Looper.getMainLooper()).idleFor(extra);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(Activity activity) throws Exception {
		StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
		for (Fragment f : activity.getFragmentManager().getFragments()) {
			if (f.isAdded()) {
				screen.append(" > ").append(f.getClass().getSimpleName());
			}
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("app.target", "target"), "start-" + (++_shot) + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("SCREEN " + _shot + ": " + screen + "  (" + png + ")");
	}
}
