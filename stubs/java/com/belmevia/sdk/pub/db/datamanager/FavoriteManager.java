// Stand-in for the vendor SDK's favourites store: contact ids kept in the app's SharedPreferences.
package com.belmevia.sdk.pub.db.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevia.sdk.pub.core.C2CallSdk;

import java.util.HashSet;
import java.util.Set;

public class FavoriteManager {
	private static final String KEY = "ids";

	private static SharedPreferences prefs() {
		return C2CallSdk.context().getSharedPreferences("sc_favorites", Context.MODE_PRIVATE);
	}

	public static synchronized Set<String> ids() {
		return new HashSet<String>(prefs().getStringSet(KEY, new HashSet<String>()));
	}

	public static boolean isFavorite(String id) {
		return ids().contains(id);
	}

	public static synchronized void setFavorite(String id, boolean favorite) {
		Set<String> ids = ids();
		if (favorite)
			ids.add(id);
		else
			ids.remove(id);
		prefs().edit().putStringSet(KEY, ids).commit();
	}
}
