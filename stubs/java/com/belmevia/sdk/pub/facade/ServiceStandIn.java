// Stand-in for the vendor's service: the state of its accounts, session, PINs and vouchers, kept in the app's storage.
package com.belmevia.sdk.pub.facade;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.db.data.SCFriendData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Everything lives in the SharedPreferences file "sc_service": "account:<e-mail in lower case>" = the
 * account as JSON (id, email, password, firstName, lastName, country, number, numberVerified,
 * largeImage, publicKey, status, credit in EUR cents, friends = account ids, groups = public group
 * ids, callme = ids of the accounts that sent a call-me message, messages = the rich messages sent
 * to it), "session" = e-mail of the stored session, "pin:<E.164>" = the PIN issued for a number,
 * "numreg:<E.164>" = e-mail of the account the number was registered for, "redeemed:<code>" = a used
 * voucher. Fixed data (prices, vouchers, public groups) comes from the class-path files
 * sc_prices/sc_vouchers/sc_groups.properties.
 */
public class ServiceStandIn {
	public static final String PREFS = "sc_service";
	private static final ServiceStandIn __instance = new ServiceStandIn();

	private String _signedIn;

	public static ServiceStandIn instance() {
		return __instance;
	}

	public SharedPreferences prefs() {
		return C2CallSdk.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public synchronized JSONObject account(String email) {
		String json = email == null ? null : prefs().getString("account:" + email.trim().toLowerCase(Locale.US), null);
		try {
			return json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized JSONObject accountById(String id) {
		for (JSONObject a : accounts()) {
			if (a.optString("id").equals(id))
				return a;
		}
		return null;
	}

	public synchronized List<JSONObject> accounts() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String key : prefs().getAll().keySet()) {
			if (key.startsWith("account:"))
				list.add(account(key.substring(8)));
		}
		return list;
	}

	public synchronized void save(JSONObject account) {
		prefs().edit().putString("account:" + account.optString("email").toLowerCase(Locale.US), account.toString()).commit();
	}

	/** The signed-in account (fresh from storage), or null. */
	public synchronized JSONObject signedIn() {
		return account(_signedIn);
	}

	public synchronized void setSignedIn(String email) {
		_signedIn = email;
	}

	/** The signed-in account's friends: matched accounts (user type 0) and joined public groups (type 2). */
	public synchronized List<SCFriendData> friends() {
		List<SCFriendData> list = new ArrayList<SCFriendData>();
		JSONObject me = signedIn();
		if (me == null)
			return list;
		JSONArray ids = me.optJSONArray("friends");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject a = accountById(ids.optString(i));
			if (a == null)
				continue;
			SCFriendData f = new SCFriendData(a.optString("id"));
			f.setEmail(a.optString("email"));
			String name = (a.optString("firstName") + " " + a.optString("lastName")).trim();
			f.setDisplayName(name.length() > 0 ? name : a.optString("email"));
			f.setDid(a.optString("number", null));
			list.add(f);
		}
		JSONArray groups = me.optJSONArray("groups");
		Properties data = data("sc_groups");
		for (int i = 0; groups != null && i < groups.length(); i++) {
			String[] names = data.getProperty(groups.optString(i)).split("\\|");
			SCFriendData g = new SCFriendData(groups.optString(i));
			g.setUserType(2);
			g.setDisplayName(names[0]);
			g.putUserData("GroupType", "public");
			g.putUserData("GroupName-EN", names[0]);
			g.putUserData("GroupName-DE", names[1]);
			list.add(g);
		}
		return list;
	}

	/** o.put(key, value) without the checked exception (keys are never null here). */
	public static JSONObject put(JSONObject o, String key, Object value) {
		try {
			return o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One of the class-path data files sc_prices, sc_vouchers, sc_groups. */
	public Properties data(String name) {
		Properties p = new Properties();
		try {
			InputStream in = getClass().getResourceAsStream("/" + name + ".properties");
			p.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}
}
