package com.belmevia.android.freephone.util;

import android.content.Context;

import com.belmevia.android.freephone.R;

public class TimeUtil {
	public static String getTimeAgoString(Context ctx, long timestamp) {
		// Elapsed time in whole minutes, and the largest unit wins. For example, 150 minutes gives
		// 2 hours, and 1500 minutes gives 1 day. A future timestamp falls through to "moments".
		long timeAgo = (System.currentTimeMillis() - timestamp) / 1000 / 60;
		long timeAgoHours = timeAgo / 60;
		long timeAgoDays = timeAgoHours / 24;

		if (timeAgoDays > 0)
			return ctx
					.getResources()
					.getQuantityString(
							R.plurals.sc_time_ago_days,
							ResourceUtil.toQuantity(timeAgoDays),
							timeAgoDays);
		if (timeAgoHours > 0)
			return ctx
					.getResources()
					.getQuantityString(
							R.plurals.sc_time_ago_hours,
							ResourceUtil.toQuantity(timeAgoHours),
                            timeAgoHours);

		if (timeAgo > 0)
			return ctx
					.getResources()
					.getQuantityString(
							R.plurals.sc_time_ago_minutes,
							ResourceUtil.toQuantity(timeAgo),
                            timeAgo);
		return ctx.getString(R.string.sc_time_ago_moments);
	}

	public static long getDiffInDays(long d1, long d2) {
		// Counts whole days, plus one. The same instant gives 1, and 36 hours apart gives 2.
		return ((d2 - d1) / (24 * 60 * 60 * 1000)) + 1;
	}
}
