/*
 * Singleton that, once subscribed to the SDK event bus, opens InsufficientCreditActivity on the
 * main thread. Two events trigger it: an explicit insufficient-credit event, or a call event whose
 * status is PaymentRequered. The private onEvent methods are reached only through their
 * @SCEventCallback registration, so nothing fires until subscribe has been called.
 */
package com.belmevia.android.freephone.core;

import android.content.Intent;

import com.belmevia.android.freephone.ui.activities.InsufficientCreditActivity;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCallStatus;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCCallEvent;
import com.belmevia.sdk.pub.eventbus.events.SCInsufficientCreditEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

public class InsufficientCreditHandler {

	/* 
	 *  Singleton handling
	 */
    /**
     *  Singleton instance
     */
    private static InsufficientCreditHandler __instance = new InsufficientCreditHandler();
    
    public static InsufficientCreditHandler instance(){
        return(__instance);
    }

    private InsufficientCreditHandler(){
    }
    
	
	public void subscribe() {
		SCCoreFacade.instance().subscribe(this);
	}
	
	public void unsubscribe() {
		SCCoreFacade.instance().unsubscribe(this);
	}
	
	@SCEventCallback(threadMode = SCThreadMode.MainThread)
	private void onEvent(SCInsufficientCreditEvent evt) {
		Ln.d("c2app", "InsufficientCreditHandler.onEvent(SCInsufficientCreditEvent) - evt: %s", evt);
		openInsufficientCreditActivity();
	}

	@SCEventCallback(threadMode = SCThreadMode.MainThread)
	private void onEvent(SCCallEvent evt) {
		Ln.d("c2app", "InsufficientCreditHandler.onEvent(SCCallEvent) - evt: %s", evt);
		// Other call statuses are ignored; only the payment-required state leads to the credit
		// screen.
		if(evt.getStatus() == SCCallStatus.PaymentRequered) {
			openInsufficientCreditActivity();
		}
	}

	
	private void openInsufficientCreditActivity() {
		final Intent intent = new Intent(C2CallSdk.context(), InsufficientCreditActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the SDK context
		// rather than from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		C2CallSdk.context().startActivity(intent);		
	}
}
