// Stand-in for the vendor SDK's in-app billing: a store that prices SKUs from their names and takes no payment.
package com.belmevia.sdk.pub.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCurrency;
import com.belmevia.sdk.pub.eventbus.events.SCPurchaseEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Products are named <...>_<currency>_<amount in hundredths>, e.g. add_credit_usd_250. The store prices
 * in the buyer's currency (the one set with setCurrency, else the one in the name) and keeps the
 * nominal amount, so add_credit_usd_250 costs 2.50 of it. Every payment is declined. Open purchases
 * (paid, not yet finished) live in the app's SharedPreferences "sc_billing" (order id -> SKU); the
 * app never makes one (only test code may put one there).
 */
public class SCBillingManager {
	private static final SCBillingManager _instance = new SCBillingManager();

	private Context _context;
	private SCCurrency _currency;

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/** Tells the app how a purchase ended: posts an SCPurchaseEvent with the result's success. */
	public static class DefaultPurchaseFinishedListener implements OnIabPurchaseFinishedListener {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			SCCoreFacade.instance().postEvent(new SCPurchaseEvent(result.isSuccess()), false);
		}
	}

	public static SCBillingManager instance() {
		return _instance;
	}

	public void init(Context context) {
		_context = context.getApplicationContext();
	}

	public void setCurrency(SCCurrency currency) {
		_currency = currency;
	}

	public Inventory queryInventory() throws IabException {
		return queryInventory(false, null);
	}

	/** The open purchases and, when querySkuDetails is set, the details of each requested SKU the store knows. */
	public Inventory queryInventory(boolean querySkuDetails, List<String> skus) throws IabException {
		List<SkuDetails> details = new ArrayList<SkuDetails>();
		if (querySkuDetails && skus != null) {
			for (String sku : skus) {
				SkuDetails d = createSkuDetails(sku);
				if (d != null) {
					details.add(d);
				}
			}
		}
		return new Inventory(details, openPurchases());
	}

	/** The store takes no payment: the purchase always ends unpaid. */
	public void doPayment(Activity activity, int requestCode, String sku, String payload, OnIabPurchaseFinishedListener listener) {
		Ln.d("sc_billing", "SCBillingManager.doPayment() - sku: %s, payload: %s, request: %d", sku, payload, requestCode);
		listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_ERROR, "payment declined: " + sku), null);
	}

	/**
	 * Finishing hands each open purchase to the service, which credits it only against a receipt
	 * signed by the store. This store signs none, so every open purchase stays open.
	 */
	public void finishOpenPurchases() throws IabException {
		for (Purchase p : openPurchases()) {
			Ln.w("sc_billing", "* * * Warning: SCBillingManager.finishOpenPurchases() - not credited (no signed receipt): %s", p);
		}
	}

	/** Drops every open purchase without credit. */
	public void consumeOpenPurchases() throws IabException {
		prefs().edit().clear().commit();
	}

	private SkuDetails createSkuDetails(String sku) {
		String[] parts = sku.split("_");
		if (parts.length < 3 || !parts[parts.length - 1].matches("\\d{1,9}")) {
			return null;
		}
		long hundredths = Long.parseLong(parts[parts.length - 1]);
		String code = _currency != null ? _currency.toString() : parts[parts.length - 2].toUpperCase(Locale.US);
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
		try {
			format.setCurrency(Currency.getInstance(code));
		} catch (IllegalArgumentException e) {
			return null;
		}
		String price = format.format(hundredths / 100.0);
		return new SkuDetails(sku, price + " credit", price, hundredths * 10000L, code);
	}

	private List<Purchase> openPurchases() throws IabException {
		List<Purchase> list = new ArrayList<Purchase>();
		for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
			list.add(new Purchase(e.getKey(), String.valueOf(e.getValue())));
		}
		return list;
	}

	private SharedPreferences prefs() throws IabException {
		if (_context == null) {
			throw new IabException("billing not set up: init(Context) first");
		}
		return _context.getSharedPreferences("sc_billing", Context.MODE_PRIVATE);
	}
}
