/*
 * Holds the file name for a temporary picture, a dot-prefixed PNG.
 */
package com.belmevia.android.freephone.util;

public class MediaUtil {

	
	public static final String TMP_IMAGE = ".c2call_tmp_picture.png";

}
