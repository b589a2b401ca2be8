// Stand-in for the vendor SDK's holder of the signed-in account's profile (set by the service stand-in on login).
package com.belmevia.sdk.pub.core;

import com.belmevia.sdk.pub.common.SCProfile;

public class SCProfileHandler {
	private static final SCProfileHandler __instance = new SCProfileHandler();
	private volatile SCProfile _profile;

	public static SCProfileHandler instance() {
		return __instance;
	}

	/** The signed-in account's profile, or null. */
	public SCProfile getProfile() {
		return _profile;
	}

	public String getProfileUserId() {
		SCProfile p = _profile;
		return p == null ? null : p.getId();
	}

	public void setProfile(SCProfile profile) {
		_profile = profile;
	}
}
