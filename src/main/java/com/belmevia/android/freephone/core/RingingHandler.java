package com.belmevia.android.freephone.core;

import android.app.NotificationManager;
import android.content.Context;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCallStatus;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCCallEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

/**
 * Shows the call notification of AppNotifier when a call rings and cancels it when the call ends.
 */
public class RingingHandler {

	/* 
	 *  Singleton handling
	 */
	private static RingingHandler __instance = new RingingHandler();

	public static RingingHandler instance(){
		return(__instance);
	}

	private RingingHandler(){
	}

	public void subscribe() {
		SCCoreFacade.instance().subscribe(this);
	}

	@SCEventCallback(threadMode = SCThreadMode.MainThread)
	private void onEvent(SCCallEvent evt) {
		Ln.d("c2app", "RingingHandler.onEvent(SCCallEvent) - evt: %s", evt);
		if(evt.getStatus() == SCCallStatus.Ringing) {
			// App registers an AppNotifier before it subscribes this handler.
			((AppNotifier) C2CallSdk.notifier()).callNotification(C2CallSdk.context(), evt.getUserid(), evt.getUserid());
		} else if(evt.getStatus() == SCCallStatus.Ended) {
			NotificationManager nm = (NotificationManager) C2CallSdk.context().getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(C2CallSdk.notifier().getNotificationId(AppNotifier.CALL_NOTIFICATION_ID));
		}
	}
}
