// Stand-in for the vendor SDK's number verification: issues the PIN the service would send by SMS or call.
package com.belmevia.sdk.pub.facade;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.SCNumberVerificationHandler;
import com.belmevia.sdk.pub.core.SCProfileHandler;
import com.belmevia.sdk.pub.core.SCNumberVerificationHandler.VerifyFlag;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * The PIN (4 digits) is kept in the service stand-in's storage ("pin:<E.164>") until a registration
 * uses it; SMS and call are devices the stand-in lacks, so the PIN is written to the log and can be
 * read with getIssuedPin.
 */
public class SCVerifyNumberFacade {
	private static final SCVerifyNumberFacade __instance = new SCVerifyNumberFacade();
	private final SecureRandom _random = new SecureRandom();

	public static SCVerifyNumberFacade instance() {
		return __instance;
	}

	/** Issues a new PIN for number: 0 done, 1 not a phone number. language is not used. */
	public int numberVerificationForRegister(String number, String language, boolean forcePinCall) {
		String e164 = SCCoreFacade.instance().convertToE164(number, null);
		if (e164 == null)
			return 1;
		String pin = String.format(Locale.US, "%04d", _random.nextInt(10000));
		ServiceStandIn.instance().prefs().edit().putString("pin:" + e164, pin).commit();
		boolean sms = !forcePinCall && SCNumberVerificationHandler.instance().isEnabled(VerifyFlag.SMS);
		Ln.d("sc_service", "SCVerifyNumberFacade - PIN %s for %s sent by %s", pin, e164, sms ? "SMS" : "call");
		return 0;
	}

	/**
	 * Confirms the signed-in account's number: true when pin is the one issued for number; the PIN is
	 * then used up, the profile gets the number (E.164) as its own, verified, and
	 * getNumberRegCredentials(number) gives this account.
	 */
	public boolean verifyNumber(String number, String pin) {
		String e164 = SCCoreFacade.instance().convertToE164(number, null);
		SCProfile profile = SCProfileHandler.instance().getProfile();
		if (e164 == null || pin == null || profile == null || !pin.equals(getIssuedPin(e164)))
			return false;
		ServiceStandIn.instance().prefs().edit().remove("pin:" + e164).putString("numreg:" + e164, profile.getEmail()).commit();
		profile.setOwnNumber(e164);
		profile.setOwnNumberVerified(true);
		return SCCoreFacade.instance().updateProfile(profile);
	}

	/** The PIN issued for number and not used yet, or null. */
	public String getIssuedPin(String number) {
		return ServiceStandIn.instance().prefs().getString("pin:" + SCCoreFacade.instance().convertToE164(number, null), null);
	}
}
