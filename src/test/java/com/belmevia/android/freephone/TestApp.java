package com.belmevia.android.freephone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import com.belmevia.android.freephone.core.App;
import com.belmevia.sdk.pub.common.SCRegistrationData;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCVerifyNumberFacade;

/** Shared steps of the tests: the app's start as LoginActivity does it, accounts, waiting. */
public final class TestApp {

	private TestApp() {}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Grants every permission the manifest asks for. */
	public static void grantAll() throws Exception {
		shadowOf(app()).grantPermissions(app().getPackageManager()
				.getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	/** What LoginActivity does once the permissions are granted. */
	public static void startSdk() throws Exception {
		grantAll();
		((App) app()).initC2Call();
		idle();
	}

	/** Registers an account at the service stand-in; returns its result code. */
	public static int register(String email, String password, String e164) {
		SCRegistrationData data = new SCRegistrationData();
		data.setEmail(email);
		data.setPassword(password);
		data.setPhoneNumber(e164);
		if (e164 != null) {
			// a number is registered with the PIN the service issued for it
			SCVerifyNumberFacade.instance().numberVerificationForRegister(e164, null, false);
			data.setNumberPIN(SCVerifyNumberFacade.instance().getIssuedPin(e164));
		}
		return SCCoreFacade.instance().registerNewUser(data);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background work may still be running). */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
		idle();
	}
}
