/*
 * Wraps the SCRegistrationData of a successful registration; LoginActivity listens for it and then
 * opens MainActivity.
 */
package com.belmevia.android.freephone.events;

import com.belmevia.sdk.pub.common.SCRegistrationData;

public class RegisterSuccessEvent  extends SingleDataEvent<SCRegistrationData> {

	public RegisterSuccessEvent(SCRegistrationData data) {
		super(data);
	}

}
