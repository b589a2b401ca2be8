/*
 * Sizes and scales drawables and bitmaps, and finds country flag drawables by building an
 * R.drawable field name and reading it by reflection. addFlagLeftOfView chains these pieces. It
 * resolves the flag through getFlagDrawable and getFlagDrawableId, sets bounds with
 * adjustIconBoundsToFitHeight, then places the flag left of a TextView's text. A resource id of 0
 * means no drawable throughout.
 */
package com.belmevia.android.freephone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.util.SCCountry;

import java.lang.reflect.Field;

public class DrawableExtra {

	public static void adjustIconBoundsToFitHeight(Drawable icon, int height) {
		// adjust icon size
		if (icon != null) {
			// Scales width by the same factor as height, keeping the aspect ratio. For example, a
			// 20x30 icon fitted to height 60 gives d = 2, w = 40 and bounds (0, 0, 40, 60).
			float d = (float) height / icon.getIntrinsicHeight();
			float w = (icon.getIntrinsicWidth() * d);
			icon.setBounds(0, 0, Math.round(w), height);
		}
	}

	/**
	 * Decodes the resource at full size, then scales it to exactly w by h.
	 */
	public static Drawable resizeImage(Context context, int imgid, int w, int h) {
		// load the original Bitmap
		Bitmap orig = BitmapFactory.decodeResource(context.getResources(), imgid);

		Bitmap resizedBitmap = resizeBitmap(context, orig, w, h);
		// return the new Bitmap
		return new BitmapDrawable(resizedBitmap);
	}
	
	public static Bitmap resizeBitmap(Context context, Bitmap orig, int w, int h) {

		int width = orig.getWidth();
	        int height = orig.getHeight();
	        // calculate the scale
	        float scaleWidth = ((float) w) / width;
	        float scaleHeight = ((float) h) / height;

	        // createa matrix for the manipulation
	        Matrix matrix = new Matrix();
	        // resize the bit map
	        matrix.postScale(scaleWidth, scaleHeight);

	        // recreate the new Bitmap
	        Bitmap resizedBitmap = Bitmap.createBitmap(orig, 0, 0, width,
	                height, matrix, true);
	        return resizedBitmap;
	}

	public static int getFlagDrawableId(SCCountry country) {
		int drawableId = 0;
		if (country != null) {
			final Class<R.drawable> clazz = R.drawable.class;
			// A country code X maps to the field named sc_flagX. If there is no such field, the
			// catch leaves 0.
			final String name4Id = "sc_flag" + country.getCode();

			try {
				final Field fId = clazz.getField(name4Id);
				drawableId = fId.getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return drawableId;
	}
	
	public static boolean addFlagLeftOfView(Context context, TextView view, SCCountry country, int defaultResId) {
		boolean result = false;
		if (view != null) {
			Drawable drawable = getFlagDrawable(context, country, defaultResId);
			if(drawable == null) {
                view.setCompoundDrawables(null, null, null, null);
            } else {
                // setCompoundDrawables draws nothing without bounds, so bounds are set here at the
                // intrinsic size.
                final int height = drawable.getIntrinsicHeight();
                adjustIconBoundsToFitHeight(drawable, height);
                view.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(
                        com.belmevia.android.freephone.R.dimen.std_inner_padding_small));

                view.setCompoundDrawables(drawable, null, null, null );
                view.setGravity(Gravity.CENTER_VERTICAL);

                result = true;
            }

		}

		// True only when a flag drawable was attached; otherwise any existing compound drawables
		// are cleared.
		return result;
	}
	
	public static Drawable getFlagDrawable(Context ctx, SCCountry country, final int defResId) {
		Ln.d("sc_tmp", "DrawableExtra.getFlagDrawable() - conutry: %s", country);
		// defResId is used only for a null country. A non-null country with no matching flag gives
		// 0 and so null, not the default.
		final int resId = (country == null) ? defResId : getFlagDrawableId(country);
		return resId == 0 ? null : ctx.getResources().getDrawable(resId);
	}


}
