/*
 * Tracks which currency billing should use and pushes it to the billing manager and core facade. A
 * default currency comes from the device locale: Euro if the locale's currency is EUR, otherwise
 * Dollar. An actual currency is taken from credit updates that carry a positive balance.
 * getCurrency prefers the actual currency over the default. Both handlers are sticky, so the
 * latest profile and credit events are applied right after subscribe.
 */
package com.belmevia.android.freephone.core;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.billing.util.SCBillingManager;
import com.belmevia.sdk.pub.common.SCCurrency;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.events.SCCreditUpdateEvent;
import com.belmevia.sdk.pub.eventbus.events.SCProfileUpdateEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

import java.util.Currency;
import java.util.Locale;

public class ProfileHandler {

	/* 
	 *  Singleton handling
	 */
    /**
     *  Singleton instance
     */
    private static ProfileHandler __instance = new ProfileHandler();
    
    public static ProfileHandler instance(){
        return(__instance);
    }

    private ProfileHandler(){
    	
    }
    
	private SCCurrency _defaultCurrency = SCCurrency.Dollar;
	private SCCurrency _actualCurrency = null;
	
	
	public void subscribe() {
		SCCoreFacade.instance().subscribe(this);
	}
		
	public void unsubscribe() {
		SCCoreFacade.instance().unsubscribe(this);
	}
	
	@SCEventCallback(isSticky = true)
	private void onEvent(SCProfileUpdateEvent evt) {
		Ln.d("c2app", "ProfileHandler.onEvent() - evt: %s", evt);
		updateCurrency(evt);
		SCBillingManager.instance().setCurrency(getCurrency());
	}
	
	@SCEventCallback(isSticky = true)
	private void onEvent(SCCreditUpdateEvent evt) {
		Ln.d("c2app", "ProfileHandler.onEvent() - evt: %s", evt);
		// A zero or negative balance keeps the previous actual currency, and once set it is never
		// reset to null here. Example: a credit of 5 EUR sets Euro, so getCurrency returns Euro
		// even under a US locale.
		if(evt.getValue().getMoneyAmount().getAmount() > 0)
			_actualCurrency = evt.getValue().getCurrency();
	}
	
	
	private void updateCurrency(SCProfileUpdateEvent evt) {
		// With no profile value, nothing is recalculated or pushed, but the caller still pushes
		// the current currency to billing.
		if(evt.getValue() == null) {
			Ln.w("c2app", "* * * Warning: ProfileHandler.updateCurrency() - event value is null");
			return;
		}
		
		// A default locale without a country has no currency and maps to Dollar.
		Currency curCurrency = Locale.getDefault().getCountry().isEmpty() ? null : Currency.getInstance(Locale.getDefault());
		if(curCurrency != null && "EUR".equalsIgnoreCase(curCurrency.getCurrencyCode()))
			_defaultCurrency = SCCurrency.Euro;
		else
			_defaultCurrency = SCCurrency.Dollar;

		Ln.d("c2app", "ProfileHandler.updateCurrency() - number: %s -> %s", curCurrency, _defaultCurrency);
		
		// Pushes the preferred currency to billing but only the locale default to the facade, then
		// asks for fresh credit.
		SCBillingManager.instance().setCurrency(getCurrency());
		SCCoreFacade.instance().setDefaultCurrency(_defaultCurrency);
		SCCoreFacade.instance().updateCredit();
	}
	
	public SCCurrency getCurrency() {
		Ln.d("c2app", "ProfileHandler.getCurrency()");
		SCCurrency currency = _actualCurrency != null ? _actualCurrency : _defaultCurrency;
		
		Ln.d("c2app", "ProfileHandler.getCurrency() - default: %s, actual: %s -> %s", 
				_defaultCurrency, 
				_actualCurrency, 
				currency);
		return(currency);
	}
}
