// Stand-in for the vendor SDK's debug helper: mails a device report through the platform's send chooser.
package com.belmevia.sdk.pub.facade;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class SCDebugFacade {
	private static final SCDebugFacade __instance = new SCDebugFacade();

	public static SCDebugFacade instance() {
		return __instance;
	}

	public void sendDeviceInfo(Activity activity, String to, String subject, String body) {
		String info = body + "\n\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE
				+ " (API " + Build.VERSION.SDK_INT + ")\nApp: " + activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, info);
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
