// Stand-in for the vendor SDK's MediaUtil: where media files of each download type live (app storage).
package com.belmevia.sdk.pub.util;

import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCDownloadType;

import java.io.File;

public class MediaUtil {

	/**
	 * @return the path of file name in the folder of the type (files/media/<type>); createDir makes the folder
	 */
	public static String getMediaPath(SCDownloadType type, String name, boolean createDir) {
		File dir = new File(C2CallSdk.context().getFilesDir(), "media/" + type.name().toLowerCase());
		if (createDir) {
			dir.mkdirs();
		}
		return new File(dir, name).getPath();
	}
}
