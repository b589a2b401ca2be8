// Stand-in for the vendor SDK's core facade: the service's API answered by the service stand-in, plus the SDK event bus.
package com.belmevia.sdk.pub.facade;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.c2callclient.events.FriendsEvent;
import com.belmevia.sdk.pub.common.SCCallStatus;
import com.belmevia.sdk.pub.common.SCCredentials;
import com.belmevia.sdk.pub.common.SCCredit;
import com.belmevia.sdk.pub.common.SCCurrency;
import com.belmevia.sdk.pub.common.SCMoney;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.common.SCRegistrationData;
import com.belmevia.sdk.pub.common.SCResolutionList;
import com.belmevia.sdk.pub.common.SCRichMessageType;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.db.data.SCFriendData;
import com.belmevia.sdk.pub.eventbus.events.SCCallEvent;
import com.belmevia.sdk.pub.eventbus.events.SCCreditUpdateEvent;
import com.belmevia.sdk.pub.eventbus.events.SCFriendsPreUpdateEvent;
import com.belmevia.sdk.pub.eventbus.events.SCNumberNotVerifiedEvent;
import com.belmevia.sdk.pub.eventbus.events.SCProfileUpdateEvent;
import com.belmevia.sdk.pub.eventbus.events.SCServiceConnectionEvent;
import com.belmevia.sdk.pub.notifictaions.SCMessageNotification;
import com.belmevia.sdk.pub.notifictaions.SCNotifier;
import com.belmevia.sdk.pub.util.SCCountry;
import com.belmevia.sdk.pub.video.SCVideoQualityHandler;
import com.belmevia.sdk.thirdparty.eventbus.EventBus;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;

import static com.belmevia.sdk.pub.facade.ServiceStandIn.put;

/**
 * The service's state is kept by {@link ServiceStandIn} in the app's storage. Results:
 * registerNewUser: the REG_* codes; login: 0 ok, 2 wrong credentials, 4 malformed e-mail (1, a
 * timeout, never happens: the stand-in needs no network); joinGroup: 0 joined, 1 not signed in,
 * 2 no such public group.
 */
public class SCCoreFacade {
	public static final int REG_OK = 0;
	public static final int REG_INVALID_EMAIL = 1;
	/** Passwords need at least 4 characters. */
	public static final int REG_INVALID_PASSWORD = 2;
	/** The e-mail belongs to an account with another password. */
	public static final int REG_EMAIL_TAKEN = 3;
	/** The account exists with this password: signing in with the data works. */
	public static final int REG_ALREADY_REGISTERED = 4;
	/** The registration has a phone number but not the PIN issued for it. */
	public static final int REG_WRONG_PIN = 5;
	/** The PIN was right but the number was registered for another account: getNumberRegCredentials gives that one. */
	public static final int REG_NUMBER_REGISTERED = 14;

	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
	private static final SCCoreFacade __instance = new SCCoreFacade();

	public static SCCoreFacade instance() {
		return __instance;
	}

	private static ServiceStandIn store() {
		return ServiceStandIn.instance();
	}

	// ---- event bus ----

	public void subscribe(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public void unsubscribe(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public void postEvent(Object evt, boolean sticky) {
		if (sticky)
			EventBus.getDefault().postSticky(evt);
		else
			EventBus.getDefault().post(evt);
	}

	public <T> T getStickyEvent(Class<T> type) {
		return EventBus.getDefault().getStickyEvent(type);
	}

	// ---- connection ----

	/** Whether the device has a connected network. */
	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) C2CallSdk.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isConnectedToService() {
		return getStickyEvent(SCServiceConnectionEvent.class) != null;
	}

	public boolean isLoggedIn() {
		return store().signedIn() != null;
	}

	// ---- numbers and countries ----

	/** The ISO code set with setDefaultCountryCode, else the locale's country, else "US". */
	public String getDefaultCountryCode() {
		String code = store().prefs().getString("defaultCountry", Locale.getDefault().getCountry());
		return code.length() > 0 ? code : "US";
	}

	public void setDefaultCountryCode(String isoCode) {
		store().prefs().edit().putString("defaultCountry", isoCode.toUpperCase(Locale.US)).commit();
	}

	/** number in E.164 ("+4930123456"), read with countryCode (ISO; null: the default one); null if it is no phone number. */
	public String convertToE164(String number, String countryCode) {
		if (number == null)
			return null;
		PhoneNumberUtil util = PhoneNumberUtil.getInstance();
		try {
			Phonenumber.PhoneNumber n = util.parse(number, countryCode != null ? countryCode : getDefaultCountryCode());
			return util.isPossibleNumber(n) ? util.format(n, PhoneNumberUtil.PhoneNumberFormat.E164) : null;
		} catch (NumberParseException e) {
			return null;
		}
	}

	/** The country of an E.164 number, or the default country when the number has none. */
	public SCCountry getCountry(Activity activity, String e164) {
		String region = null;
		try {
			region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(PhoneNumberUtil.getInstance().parse(e164, null));
		} catch (NumberParseException e) {
			Ln.d("sc_service", "SCCoreFacade.getCountry() - no number: %s", e164);
		}
		return new SCCountry(region != null && !"ZZ".equals(region) ? region : getDefaultCountryCode());
	}

	// ---- accounts ----

	public int registerNewUser(SCRegistrationData data) {
		ServiceStandIn s = store();
		synchronized (s) {
			String email = data.getEmail() == null ? "" : data.getEmail().trim();
			if (!EMAIL.matcher(email).matches())
				return REG_INVALID_EMAIL;
			if (data.getPassword() == null || data.getPassword().length() < 4)
				return REG_INVALID_PASSWORD;
			String number = null;
			if (data.getPhoneNumber() != null && data.getPhoneNumber().length() > 0) {
				number = convertToE164(data.getPhoneNumber(), null);
				String pin = number == null ? null : s.prefs().getString("pin:" + number, null);
				if (pin == null || !pin.equals(data.getNumberPIN()))
					return REG_WRONG_PIN;
				String owner = s.prefs().getString("numreg:" + number, null);
				if (owner != null && !owner.equalsIgnoreCase(email)) {
					s.prefs().edit().remove("pin:" + number).commit();
					return REG_NUMBER_REGISTERED;
				}
			}
			JSONObject account = s.account(email);
			if (account != null && !account.optString("password").equals(data.getPassword()))
				return REG_EMAIL_TAKEN;
			int result = account != null ? REG_ALREADY_REGISTERED : REG_OK;
			if (account == null) {
				account = new JSONObject();
				put(account, "id", UUID.randomUUID().toString().replace("-", ""));
				put(account, "email", email);
				put(account, "password", data.getPassword());
				put(account, "firstName", data.getFirstName());
				put(account, "lastName", data.getLastName());
				put(account, "country", data.getCountry());
				put(account, "credit", 0.0);
			}
			if (number != null) {
				put(account, "number", number);
				put(account, "numberVerified", true);
				s.prefs().edit().remove("pin:" + number).putString("numreg:" + number, email).commit();
			}
			s.save(account);
			Ln.d("sc_service", "SCCoreFacade.registerNewUser() - %s, number: %s -> %d", email, number, result);
			return result;
		}
	}

	/** The e-mail and password of the account the number was registered for (with its PIN), or null. */
	public SCCredentials getNumberRegCredentials(Context context, String number) {
		String e164 = convertToE164(number, null);
		JSONObject account = store().account(store().prefs().getString("numreg:" + e164, null));
		return account == null ? null : new SCCredentials(account.optString("email"), account.optString("password"));
	}

	/**
	 * Signs in; with storeSession the session is kept for autoLoginIfPossible until logout. Sets the
	 * profile and posts the sticky profile, credit and friends events (and SCNumberNotVerifiedEvent for
	 * an own number not verified yet); then reports the waiting call-me and rich messages.
	 */
	public int login(String email, String password, boolean storeSession) {
		if (email == null || !EMAIL.matcher(email.trim()).matches())
			return 4;
		JSONObject account = store().account(email);
		if (account == null || !account.optString("password").equals(password))
			return 2;
		store().setSignedIn(account.optString("email"));
		if (storeSession)
			store().prefs().edit().putString("session", account.optString("email")).commit();
		SCProfile profile = profileOf(account);
		SCProfileHandler.instance().setProfile(profile);
		postEvent(new SCProfileUpdateEvent(profile), true);
		updateCredit();
		postFriends();
		if (profile.getOwnNumber() != null && !profile.isOwnNumberVerified())
			postEvent(new SCNumberNotVerifiedEvent(), false);
		Ln.d("sc_service", "SCCoreFacade.login() - signed in: %s", profile);
		// on the main looper: a sign-in during C2CallSdk.init comes before the app sets its notifier
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				reportWaitingMessages();
			}
		});
		return 0;
	}

	/**
	 * Reports each call-me message and each new rich message waiting for the signed-in account as an
	 * incoming message (once) through the app's notifier; the rich messages stay stored.
	 */
	private void reportWaitingMessages() {
		ServiceStandIn s = store();
		SCNotifier notifier = C2CallSdk.notifier();
		synchronized (s) {
			JSONObject me = s.signedIn();
			if (me == null || notifier == null)
				return;
			JSONArray senders = list(me, "callme");
			for (int i = 0; i < senders.length(); i++)
				notifyMessage(notifier, UUID.randomUUID().toString(), senders.optString(i));
			JSONArray messages = list(me, "messages");
			for (int i = 0; i < messages.length(); i++) {
				JSONObject m = messages.optJSONObject(i);
				if (!m.optBoolean("reported")) {
					notifyMessage(notifier, m.optString("id"), m.optString("from"));
					put(m, "reported", true);
				}
			}
			me.remove("callme");
			s.save(me);
		}
	}

	private static void notifyMessage(SCNotifier notifier, String uid, String senderId) {
		String sender = C2CallSdk.contactResolver().getDisplayNameByUserid(senderId, true);
		notifier.notifyMessage(C2CallSdk.context(), new SCMessageNotification(uid, sender));
	}

	public boolean isAutoLoginPossible() {
		return store().account(store().prefs().getString("session", null)) != null;
	}

	/** Signs in with the stored session: login's codes, or 2 without a session. */
	public int autoLoginIfPossible(Activity activity, boolean storeSession) {
		JSONObject account = store().account(store().prefs().getString("session", null));
		return account == null ? 2 : login(account.optString("email"), account.optString("password"), storeSession);
	}

	/** Ends the session (also the stored one) and withdraws the signed-in account's sticky events. */
	public boolean logout() {
		store().setSignedIn(null);
		// Before init (permissions denied) the service has no stored session to end.
		if (C2CallSdk.context() != null)
			store().prefs().edit().remove("session").commit();
		SCProfileHandler.instance().setProfile(null);
		EventBus.getDefault().removeStickyEvent(SCProfileUpdateEvent.class);
		EventBus.getDefault().removeStickyEvent(SCCreditUpdateEvent.class);
		EventBus.getDefault().removeStickyEvent(FriendsEvent.class);
		return true;
	}

	/** Stores the profile of the signed-in account and posts it; false for another or no account. */
	public boolean updateProfile(SCProfile profile) {
		ServiceStandIn s = store();
		synchronized (s) {
			JSONObject account = s.signedIn();
			if (account == null || profile == null || !account.optString("id").equals(profile.getId()))
				return false;
			put(account, "firstName", profile.getFirstName());
			put(account, "lastName", profile.getLastName());
			put(account, "country", profile.getCountry());
			put(account, "number", profile.getOwnNumber());
			put(account, "numberVerified", profile.isOwnNumberVerified());
			put(account, "largeImage", profile.getLargeImage());
			put(account, "publicKey", profile.getPublicKeyString());
			put(account, "status", profile.getStatus());
			s.save(account);
		}
		SCProfileHandler.instance().setProfile(profile);
		postEvent(new SCProfileUpdateEvent(profile), true);
		return true;
	}

	private static SCProfile profileOf(JSONObject a) {
		SCProfile p = new SCProfile(a.optString("id"), a.optString("email"));
		p.setFirstName(a.optString("firstName", null));
		p.setLastName(a.optString("lastName", null));
		p.setCountry(a.optString("country", null));
		p.setOwnNumber(a.optString("number", null));
		p.setOwnNumberVerified(a.optBoolean("numberVerified"));
		p.setLargeImage(a.optString("largeImage", null));
		p.setPublicKeyString(a.optString("publicKey", null));
		p.setStatus(a.optString("status", null));
		return p;
	}

	// ---- friends and groups ----

	/**
	 * Makes every account whose e-mail or number (read with the default country) is in the list a
	 * friend of the signed-in account (also when it is one already); false when nobody is signed in or
	 * no account matched.
	 */
	public boolean addFriends(List<String> entries) {
		ServiceStandIn s = store();
		boolean matched = false;
		synchronized (s) {
			JSONObject me = s.signedIn();
			if (me == null)
				return false;
			JSONArray friends = list(me, "friends");
			for (JSONObject other : s.accounts()) {
				String id = other.optString("id");
				if (id.equals(me.optString("id")))
					continue;
				for (String entry : entries) {
					if (entry.trim().equalsIgnoreCase(other.optString("email"))
							|| other.has("number") && other.optString("number").equals(convertToE164(entry, null))) {
						matched = true;
						if (!contains(friends, id))
							friends.put(id);
						break;
					}
				}
			}
			s.save(me);
		}
		postFriends();
		return matched;
	}

	/** Removes a friend or leaves a public group; false if id is neither. */
	public boolean deleteFriend(String id) {
		ServiceStandIn s = store();
		boolean removed = false;
		synchronized (s) {
			JSONObject me = s.signedIn();
			if (me == null)
				return false;
			for (String key : new String[] {"friends", "groups"}) {
				JSONArray ids = list(me, key);
				for (int i = ids.length() - 1; i >= 0; i--) {
					if (ids.optString(i).equals(id)) {
						ids.remove(i);
						removed = true;
					}
				}
			}
			s.save(me);
		}
		if (removed)
			postFriends();
		return removed;
	}

	/** 0 joined (also when already a member), 1 not signed in, 2 no public group with this id. */
	public int joinGroup(String groupId) {
		ServiceStandIn s = store();
		synchronized (s) {
			JSONObject me = s.signedIn();
			if (me == null)
				return 1;
			if (!s.data("sc_groups").containsKey(groupId))
				return 2;
			JSONArray groups = list(me, "groups");
			if (!contains(groups, groupId))
				groups.put(groupId);
			s.save(me);
		}
		postFriends();
		return 0;
	}

	/** Leaves a call-me message from the signed-in account in the account userid; false if there is none. */
	public boolean sendCallmeMessage(String userid) {
		ServiceStandIn s = store();
		synchronized (s) {
			JSONObject me = s.signedIn();
			JSONObject other = s.accountById(userid);
			if (me == null || other == null)
				return false;
			list(other, "callme").put(me.optString("id"));
			s.save(other);
			return true;
		}
	}

	/**
	 * Leaves a message of this type with the file's bytes (Base64) from the signed-in account in the
	 * account userid ("messages": id, from, type, data, reported); false if there is none or the file
	 * can't be read.
	 */
	public boolean sendRichMessage(String userid, Uri file, SCRichMessageType type) {
		byte[] bytes;
		try {
			InputStream in = C2CallSdk.context().getContentResolver().openInputStream(file);
			bytes = in.readAllBytes();
			in.close();
		} catch (IOException e) {
			Ln.w("sc_service", "SCCoreFacade.sendRichMessage() - %s: %s", file, e);
			return false;
		}
		ServiceStandIn s = store();
		synchronized (s) {
			JSONObject me = s.signedIn();
			JSONObject other = s.accountById(userid);
			if (me == null || other == null)
				return false;
			JSONObject m = new JSONObject();
			put(m, "id", UUID.randomUUID().toString());
			put(m, "from", me.optString("id"));
			put(m, "type", type.name());
			put(m, "data", Base64.encodeToString(bytes, Base64.NO_WRAP));
			list(other, "messages").put(m);
			s.save(other);
			return true;
		}
	}

	private void postFriends() {
		List<SCFriendData> friends = store().friends();
		postEvent(new SCFriendsPreUpdateEvent(friends), false);
		postEvent(new FriendsEvent(friends), true);
	}

	private static JSONArray list(JSONObject o, String key) {
		if (!o.has(key))
			put(o, key, new JSONArray());
		return o.optJSONArray(key);
	}

	private static boolean contains(JSONArray a, String value) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optString(i).equals(value))
				return true;
		}
		return false;
	}

	// ---- credit, prices, vouchers ----

	public void setDefaultCurrency(SCCurrency currency) {
		store().prefs().edit().putString("defaultCurrency", currency.name()).commit();
	}

	/** The signed-in account's credit in the default currency (0 without an account); prices in Euro include VAT. */
	public SCCredit getCredit() {
		SCCurrency currency = SCCurrency.valueOf(store().prefs().getString("defaultCurrency", SCCurrency.Dollar.name()));
		JSONObject me = store().signedIn();
		double euroCents = me == null ? 0 : me.optDouble("credit", 0);
		return new SCCredit(new SCMoney(euroCents * rate(currency), currency), currency == SCCurrency.Euro);
	}

	/** Posts the signed-in account's credit as sticky SCCreditUpdateEvent. */
	public void updateCredit() {
		if (isLoggedIn())
			postEvent(new SCCreditUpdateEvent(getCredit()), true);
	}

	/** The price of a minute to number (longest prefix in sc_prices); NaN cents for a destination the table lacks. */
	public SCMoney getPriceInfo(String number, SCCurrency currency, boolean vat, boolean ignored) {
		String e164 = convertToE164(number, null);
		Properties p = store().data("sc_prices");
		String best = null;
		int bestLength = 0;
		for (String key : p.stringPropertyNames()) {
			String digits = key.substring(key.lastIndexOf('.') + 1);
			if (key.startsWith("price.") && e164 != null && e164.startsWith("+" + digits) && digits.length() > bestLength) {
				best = key;
				bestLength = digits.length();
			}
		}
		double cents = best == null ? Double.NaN : Double.parseDouble(p.getProperty(best)) * 100 * rate(currency);
		if (vat)
			cents *= 1 + Double.parseDouble(p.getProperty("vat"));
		return new SCMoney(cents, currency);
	}

	private double rate(SCCurrency currency) {
		return Double.parseDouble(store().data("sc_prices").getProperty("rate." + currency));
	}

	/** Adds a voucher's credit (sc_vouchers) to the signed-in account; false for an unknown or used code. */
	public boolean redeemVoucher(String code) {
		ServiceStandIn s = store();
		String c = code == null ? "" : code.trim().toUpperCase(Locale.US);
		String amount = s.data("sc_vouchers").getProperty(c);
		synchronized (s) {
			JSONObject me = s.signedIn();
			if (me == null || amount == null || s.prefs().contains("redeemed:" + c))
				return false;
			put(me, "credit", me.optDouble("credit", 0) + Double.parseDouble(amount) * 100);
			s.save(me);
			s.prefs().edit().putString("redeemed:" + c, me.optString("id")).commit();
		}
		updateCredit();
		return true;
	}

	public void setEnableOfferWall(boolean enable) {
		store().prefs().edit().putBoolean("offerWall", enable).commit();
	}

	// ---- calls ----

	/**
	 * Calls a friend's user id (free) or a phone number (needs credit for a minute): then posts
	 * SCCallEvent Ringing; without enough credit the placed call gets PaymentRequered; without session,
	 * for an unknown user or an unpriced number Failed. Returns false only when the call failed.
	 */
	public boolean call(String userid, boolean video) {
		SCCallStatus status = SCCallStatus.Ringing;
		String e164 = userid != null && userid.matches("[+0-9 ()/-]+") ? convertToE164(userid, null) : null;
		if (!isLoggedIn() || userid == null) {
			status = SCCallStatus.Failed;
		} else if (e164 != null) {
			SCCredit credit = getCredit();
			double price = getPriceInfo(e164, credit.getCurrency(), credit.isVat(), false).getAmount();
			if (Double.isNaN(price))
				status = SCCallStatus.Failed;
			else if (credit.getMoneyAmount().getAmount() < price)
				status = SCCallStatus.PaymentRequered;
		} else if (store().accountById(userid) == null) {
			status = SCCallStatus.Failed;
		}
		Ln.d("sc_service", "SCCoreFacade.call() - %s, video: %b -> %s", userid, video, status);
		SCVideoQualityHandler vq = C2CallSdk.videoQualityHandler();
		if (video && vq != null) {
			// video setup: the device offers what the app's handler allows at most
			SCResolutionList resolutions = new SCResolutionList();
			resolutions.add(vq.getMaxLocalResolution(C2CallSdk.context()));
			vq.initVideoQuality(resolutions, 0);
		}
		final SCCallEvent evt = new SCCallEvent(userid, status);
		// the service answers once the call is placed (main looper)
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				postEvent(evt, false);
			}
		});
		return status != SCCallStatus.Failed;
	}

	/** Ends the call with userid, placed or incoming (posts SCCallEvent Ended). */
	public void hangUp(String userid) {
		postEvent(new SCCallEvent(userid, SCCallStatus.Ended), false);
	}
}
