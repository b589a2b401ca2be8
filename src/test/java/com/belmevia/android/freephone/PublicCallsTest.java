/*
 * Calls SDK and app utilities directly under Robolectric: BatchGroupJoiner for a signed-in
 * account, Flurry reporting while a.d is changed, and TimeUtil's relative time text. The first two
 * tests start the SDK themselves. The time test needs only the application context and the clock.
 */
package com.belmevia.android.freephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belmevia.android.freephone.util.BatchGroupJoiner;
import com.belmevia.android.freephone.util.TimeUtil;
import com.belmevia.sdk.core.management.ads.AdNetworkType;
import com.belmevia.sdk.lib.h.a;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.thirdparty.flurry.Flurry;
import com.belmevia.sdk.thirdparty.flurry.FlurryEventType;
import com.belmevia.sdk.thirdparty.flurry.FlurryParams;
import com.flurry.android.FlurryAgent;

/** Public calls the app itself never makes: the callers are here. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

	@Test
	public void batchGroupJoinerReturnsOnlyTheIdsThatSucceeded() throws Exception {
		TestApp.startSdk();
		// A unique address per run keeps this registration from meeting an account made earlier.
		String email = "t12-" + System.nanoTime() + "@example.com";
		assertEquals(SCCoreFacade.REG_OK, TestApp.register(email, "secret", null));
		assertEquals(0, SCCoreFacade.instance().login(email, "secret", false));

		// pg-none is no public group of the service
		List<String> joined = BatchGroupJoiner.instance().joinGroups(
				new LinkedHashSet<String>(Arrays.asList("pg-news", "pg-none", "pg-travel")), 2, 10);
		// Compared as sets because the order of the returned ids is not asserted; the size check
		// after it catches a duplicated id, which the set comparison would hide.
		assertEquals(new HashSet<String>(Arrays.asList("pg-news", "pg-travel")), new HashSet<String>(joined));
		assertEquals(2, joined.size());

		// pg-sports was never joined
		List<String> left = BatchGroupJoiner.instance().leaveGroups(
				new LinkedHashSet<String>(Arrays.asList("pg-sports", "pg-news")), 2, 10);
		// Only groups actually left come back, so the group that was never joined drops out.
		assertEquals(Arrays.asList("pg-news"), left);
	}

	@Test
	public void flurryReportsOnlyWhileTheAnalyticsSwitchIsOn() throws Exception {
		TestApp.startSdk();
		// The key is stored under the Flurry network's name before initID runs, so the session
		// record can show it.
		TestApp.app().getSharedPreferences("sc_affiliate", Context.MODE_PRIVATE).edit()
				.putString(AdNetworkType.ADN_FLURRY.name(), "t12-flurry-key").commit();
		Flurry.initID();
		// Records already present from earlier work are skipped by slicing from this count.
		int before = FlurryAgent.getRecord().size();
		try {
			// Three reports are made with a.d true and three with it false; only the first three
			// are expected in the record.
			a.d = true;
			Flurry.onStartSession(TestApp.app());
			Flurry.onEvent(FlurryEventType.CallOut, FlurryParams.OFFER_PROVIDER, "t12");
			Flurry.onUnhandledException(new IllegalStateException("t12"));
			a.d = false;
			Flurry.onEvent(FlurryEventType.Exit);
			Flurry.onError("t12", "off", "none");
			Flurry.onEndSession(TestApp.app());
		} finally {
			// Restored in finally so a failure above cannot leave a.d false for later tests.
			a.d = true;
		}
		List<String> got = FlurryAgent.getRecord();
		got = got.subList(before, got.size());
		// The record list is the failure message, so a wrong count shows what was logged.
		assertEquals(got.toString(), 3, got.size());
		assertTrue(got.get(0), got.get(0).startsWith("session started, key t12-flurry-key,"));
		assertEquals("event CallOut {Provider=t12}", got.get(1));
		// the stack text starts at the first frame of interest: this test
		assertTrue(got.get(2), got.get(2).matches("(?s)error (Debug)?Crash \\(java.lang.IllegalStateException\\): "
				+ "com.belmevia.android.freephone.PublicCallsTest.flurryReportsOnlyWhileTheAnalyticsSwitchIsOn:\\d+\n\n.*"));
	}

	@Test
	public void timeAgoPicksDaysHoursMinutesAndMoments() {
		Context ctx = TestApp.app();
		long now = System.currentTimeMillis();
		long minute = 60 * 1000L;
		// The expected texts show whole units rounded down: 50 hours gives 2 days, 25 hours 1 day,
		// 150 minutes 2 hours, 61 minutes 1 hour.
		assertEquals("2 days ago", TimeUtil.getTimeAgoString(ctx, now - 50 * 60 * minute));
		assertEquals("1 day ago", TimeUtil.getTimeAgoString(ctx, now - 25 * 60 * minute));
		assertEquals("2 hours ago", TimeUtil.getTimeAgoString(ctx, now - 150 * minute));
		assertEquals("1 hour ago", TimeUtil.getTimeAgoString(ctx, now - 61 * minute));
		assertEquals("5 minutes ago", TimeUtil.getTimeAgoString(ctx, now - 5 * minute - 1000));
		assertEquals("1 minute ago", TimeUtil.getTimeAgoString(ctx, now - minute - 1000));
		// Thirty seconds is under a minute and gives moments ago.
		assertEquals("moments ago", TimeUtil.getTimeAgoString(ctx, now - 30 * 1000));
		// a time in the future
		assertEquals("moments ago", TimeUtil.getTimeAgoString(ctx, now + 60 * minute));
	}
}
