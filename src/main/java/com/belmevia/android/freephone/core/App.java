package com.belmevia.android.freephone.core;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.actai.logger.SipLogger;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.affiliate.AffiliateCredentials;
import com.belmevia.sdk.pub.billing.util.SCBillingManager;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCNumberVerificationHandler;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

public class App extends Application {
	
	/**
	 * Only logging is set up here; the SDK and its handlers are set up when initC2Call() is
	 * called.
	 */
	@Override
	public void onCreate() {
		Log.d("c2app", "App.onCreate()");
		super.onCreate();
		/*
		 * The SDK itself is initialized lazily in initC2Call().
		 */
		boolean enableDebug = false;
		// Logging stays off until initC2Call() switches it on again.
		Ln.enableLogging(enableDebug);
		SipLogger.enableDebug(enableDebug);
	}
	
	/*
	 * Initializes the C2CallSdk and registers the app specific handlers.
	 */
	public void initC2Call(){

        String affid = "YOUR_AFFILIATE_ID";
        String secret = "YOUR_AFFILIATE_SECRET";

        // The credentials tie the affiliate to this app's package name.
        AffiliateCredentials credentials = new AffiliateCredentials(affid, this.getPackageName(),secret);
		Ln.d("c2app", "App.onCreate() - affiliate: %s", affid);
		// The setters below all act on the SDK instance initialized here, so this call comes
		// first.
		C2CallSdk.instance().init(this, credentials);
		
		/*
		 Set Log on/off
		 */
		boolean bLogOn = true;
		// Switches logging on, overriding the off setting made in onCreate().
		Ln.enableLogging(bLogOn);
		SipLogger.enableDebug(bLogOn);
		/*
		 * register notifications class which show notifications in the notification bar.
		 */
		C2CallSdk.instance().setNotifier(new AppNotifier());
		
		/*
		 * register StartControl
		 */
		C2CallSdk.instance().setStartControl(new StartControl());
		
		/*
		 * register your subclass of SCDialogFactory with the C2CallSdk.
		 */
		C2CallSdk.instance().setDialogFactory(new DialogFactory());
		
		/*
		 * register the subclass of SCContactResolver.
		 */
		C2CallSdk.instance().setContactResolver(new ContactResolver());
		
		/*
		 * register the video quality handler.
		 */
		C2CallSdk.instance().setVideoQualityHandler(new VideoQualityHandler());
		/*
		 * Number verification may be done via SMS and via call.
		 */
		SCNumberVerificationHandler.instance().setVerifyFlags(SCNumberVerificationHandler.VerifyFlag.SMS, SCNumberVerificationHandler.VerifyFlag.CALL);
		
		/*
		 * This class will receive the event SCNumberNotVerifiedEvent which
		 * is triggered if the number is not verified yet. 
		 */		
		NumberVerificationHandler.instance().subscribe();	
		/*
		 * Init. various essential function.
		 */
		init();
	}
	
	/**
	 * MultiDex.install runs here rather than in onCreate so that the secondary dex files are
	 * loaded before any class in them is touched.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	/*
	 * Inits several helpers classes.
	 */
	private void init(){
		// A failure in any helper below is only printed. Helpers after the failing one stay
		// unsubscribed, while the SDK setup done above is kept.
		try{
		    Ln.d("c2app", "App.init() - init billing helper...");
			/*
			 * initialize the billing helper class.
			 */
			SCBillingManager.instance().init(getApplicationContext());
			SCCoreFacade.instance().setEnableOfferWall(true);
			/*
			 * cache the public group ids
			 */
			PublicGroupCache.instance().subscribe();
			/*
			 * Listen for ringing events.
			 */
			RingingHandler.instance().subscribe();
			/*
			 * show ConfirmNumberVerificationActivity if a number is not verified yet.
			 */
			NumberVerificationHandler.instance().subscribe();
			/*
			 * show InsufficientCreditActivity if the credit is insufficient.
			 */
			InsufficientCreditHandler.instance().subscribe();
			/*
			 * keep track of the currency used for billing.
			 */
			ProfileHandler.instance().subscribe();
			/*
			 * load the cache of contacts that are app users.
			 */
			AppUserCache.instance().init();
			Ln.d("c2app", "App.init() - init billing helper... - done.");
		}catch (Throwable t){
			t.printStackTrace();
		}
	}
}
