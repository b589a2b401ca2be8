// Stand-in for the vendor SDK's number verification settings: how a PIN may reach the user.
package com.belmevia.sdk.pub.core;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class SCNumberVerificationHandler {
	public enum VerifyFlag {
		SMS, CALL
	}

	private static final SCNumberVerificationHandler __instance = new SCNumberVerificationHandler();
	private volatile Set<VerifyFlag> _flags = EnumSet.allOf(VerifyFlag.class);

	public static SCNumberVerificationHandler instance() {
		return __instance;
	}

	public void setVerifyFlags(VerifyFlag... flags) {
		_flags = EnumSet.copyOf(Arrays.asList(flags));
	}

	public boolean isEnabled(VerifyFlag flag) {
		return _flags.contains(flag);
	}
}
