/*
 * Decodes an image file from a path into a Bitmap, closing the stream even when decoding throws.
 */
package com.belmevia.android.freephone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * A missing file throws from the FileInputStream constructor; undecodable data makes
     * decodeStream return null.
     */
    public static Bitmap fromFile(String fname) throws IOException {
		InputStream is = new FileInputStream(fname);
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap b;
		try {
			b = BitmapFactory.decodeStream(is, null, options);
		} finally {
			is.close();
		}
		
		return b;		
	}
	
}
