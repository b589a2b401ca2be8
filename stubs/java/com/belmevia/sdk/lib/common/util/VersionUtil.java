// Stand-in for the SDK's platform-version helper.
package com.belmevia.sdk.lib.common.util;

import android.os.Build;

public class VersionUtil {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
