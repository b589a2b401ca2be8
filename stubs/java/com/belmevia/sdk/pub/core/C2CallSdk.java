// Stand-in for the vendor SDK's entry point: keeps the app context and the app's SDK handlers.
package com.belmevia.sdk.pub.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.belmevia.sdk.lib.upload.SdkCore;
import com.belmevia.sdk.pub.affiliate.AffiliateCredentials;
import com.belmevia.sdk.pub.eventbus.events.SCServiceConnectionEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.notifictaions.SCNotifier;
import com.belmevia.sdk.pub.video.SCVideoQualityHandler;
import com.belmevia.sdk.thirdparty.eventbus.EventBus;

/**
 * init() must run first: it keeps the application context, creates the SDK core, signs in a stored
 * session and, the first time, posts the sticky SCServiceConnectionEvent (the SDK service is
 * connected from then on). The static getters return the handler the app set, or the SDK's default
 * one.
 */
public class C2CallSdk {
	private static final C2CallSdk INSTANCE = new C2CallSdk();

	private volatile Context _context;
	private volatile SCNotifier _notifier;
	private volatile SCStartControl _startControl;
	private volatile SCDialogFactory _dialogFactory;
	private volatile SCContactResolver _contactResolver;
	private volatile SCVideoQualityHandler _videoQualityHandler;
	private final SCViewDescriptions _vd = new SCViewDescriptions();

	public static C2CallSdk instance() {
		return INSTANCE;
	}

	public void init(Context context, AffiliateCredentials credentials) {
		_context = context.getApplicationContext();
		SdkCore.create();
		// The service keeps its session: a stored one is signed in again when it starts. Its answer
		// comes later (main looper), so the handlers the app subscribes after init receive its events.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!SCCoreFacade.instance().isLoggedIn())
					SCCoreFacade.instance().autoLoginIfPossible(null, true);
			}
		});
		// The service connects once; a later init finds it connected (the sticky event stays).
		if (!SCCoreFacade.instance().isConnectedToService())
			EventBus.getDefault().postSticky(new SCServiceConnectionEvent());
	}

	public Context getContext() {
		return _context;
	}

	/** True when the app is built debuggable. */
	public boolean isDebug() {
		return (_context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public void setNotifier(SCNotifier notifier) {
		_notifier = notifier;
	}

	public void setStartControl(SCStartControl startControl) {
		_startControl = startControl;
	}

	public void setDialogFactory(SCDialogFactory dialogFactory) {
		_dialogFactory = dialogFactory;
	}

	public void setContactResolver(SCContactResolver contactResolver) {
		_contactResolver = contactResolver;
	}

	public void setVideoQualityHandler(SCVideoQualityHandler videoQualityHandler) {
		_videoQualityHandler = videoQualityHandler;
	}

	public static Context context() {
		return INSTANCE._context;
	}

	public static SCNotifier notifier() {
		return INSTANCE._notifier;
	}

	public static SCVideoQualityHandler videoQualityHandler() {
		return INSTANCE._videoQualityHandler;
	}

	public static SCStartControl startControl() {
		SCStartControl s = INSTANCE._startControl;
		return s != null ? s : new SCStartControl();
	}

	public static SCDialogFactory dialogFactory() {
		SCDialogFactory f = INSTANCE._dialogFactory;
		return f != null ? f : new SCDialogFactory();
	}

	public static SCContactResolver contactResolver() {
		SCContactResolver r = INSTANCE._contactResolver;
		return r != null ? r : new SCContactResolver();
	}

	public static SCViewDescriptions vd() {
		return INSTANCE._vd;
	}
}
