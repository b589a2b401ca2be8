/*
 * Singleton that, while subscribed to the SDK event bus, reacts to SCNumberNotVerifiedEvent on the
 * main thread by starting ConfirmNumberVerificationActivity. The handler is private and reached
 * only through its event-bus registration.
 */
package com.belmevia.android.freephone.core;

import android.content.Intent;

import com.belmevia.android.freephone.ui.activities.ConfirmNumberVerificationActivity;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCNumberNotVerifiedEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

public class NumberVerificationHandler {

	/* 
	 *  Singleton handling
	 */
    /**
     *  Singleton instance
     */
    private static NumberVerificationHandler __instance = new NumberVerificationHandler();
    
    public static NumberVerificationHandler instance(){
        return(__instance);
    }

    private NumberVerificationHandler(){
    }
    
	
	public void subscribe() {
		SCCoreFacade.instance().subscribe(this);
	}
	
	public void unsubscribe() {
		SCCoreFacade.instance().unsubscribe(this);
	}
	
	@SCEventCallback(threadMode = SCThreadMode.MainThread)
	private void onEvent(SCNumberNotVerifiedEvent evt) {
		Ln.d("c2app", "NumberVerificationHandler.onEvent(SCNumberNotVerifiedEvent) - evt: %s", evt);

		final Intent intent = new Intent(C2CallSdk.context(), ConfirmNumberVerificationActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		// Needed because the start uses the SDK context, not an Activity; without it Android
		// rejects the launch.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		C2CallSdk.context().startActivity(intent);
				
	}
}
