/*
 * Shows a preference screen that lists credit packages to buy, plus an entry for redeeming a
 * voucher. onCreate loads the XML, wires up the voucher entry and starts a background inventory
 * query for the SKUs of the user's currency. It also subscribes to the core event bus, and
 * onDestroy unsubscribes. When the inventory arrives, open purchases take precedence: a dialog
 * offers to retry finishing them, or to ignore them, which after a warning consumes them.
 * Otherwise the SKU details are sorted into the order of the SKU list and each becomes a
 * preference whose click starts a payment. Purchase events finish the activity on success, or
 * check again for pending purchases on failure.
 */
package com.belmevia.android.freephone.ui.fragments.pref;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.core.ProfileHandler;
import com.belmevia.android.freephone.data.BillingProduct;
import com.belmevia.android.freephone.ui.dialogs.VoucherDialog;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.billing.util.IabException;
import com.belmevia.sdk.pub.billing.util.IabResult;
import com.belmevia.sdk.pub.billing.util.Inventory;
import com.belmevia.sdk.pub.billing.util.Purchase;
import com.belmevia.sdk.pub.billing.util.SCBillingManager;
import com.belmevia.sdk.pub.billing.util.SkuDetails;
import com.belmevia.sdk.pub.common.SCCurrency;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCCreditUpdateEvent;
import com.belmevia.sdk.pub.eventbus.events.SCPurchaseEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;
import com.belmevia.sdk.pub.util.Validate;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("deprecation")
public class PrefAddCreditFragment extends PreferenceFragment{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        addPreferencesFromResource(R.xml.app_pref_addcredit);
        onInitPrefs();
        // Subscribing registers the @SCEventCallback methods below; this is paired with the
        // unsubscribe in onDestroy.
        SCCoreFacade.instance().subscribe(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        return v;
	}	
	
	@Override
	public void onDestroy() {
		SCCoreFacade.instance().unsubscribe(this);
		super.onDestroy();
	}

	@SCEventCallback
	private void onEvent(SCCreditUpdateEvent evt) {
		Ln.d("fc_test", "PrefAddCreditFragment.onEvent(SCCreditUpdateEvent) - evt: %s", evt);
		if(evt.getValue() != null){
			SCBillingManager.instance().setCurrency(evt.getValue().getCurrency());
		}
	}

	@SCEventCallback(threadMode = SCThreadMode.MainThread)
	private void onEvent(SCPurchaseEvent evt) {
		Ln.d("fc_test", "PrefAddCreditFragment.onEvent(SCPurchaseEvent) - evt: %s", evt);
		if(evt.isSuccess()){
			Toast.makeText(getActivity(),R.string.sc_payment_success, Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}else{
			Toast.makeText(getActivity(), R.string.sc_msg_unknown_error, Toast.LENGTH_SHORT).show();
			// The result is true when nothing is pending (no inventory or an empty purchase list)
			// and false on an exception or when purchases exist; _purchases keeps the list for
			// onFailure, and showPendingPurchasesDialog returns early if it is still null.
			new SimpleAsyncTask<Boolean>(getActivity(), 0, null, null){
				private List<Purchase> _purchases;
				@Override
				protected Boolean doInBackground(Void... v) {
					try {
						Inventory inv = SCBillingManager.instance().queryInventory();
						if(inv == null){
							return true;
						}
						_purchases = inv.getAllPurchases();
						return _purchases.isEmpty();
					} catch (Exception e) {
						e.printStackTrace();						
						return false;
					}
				}
				
				@Override
				protected void onFailure() {
					showPendingPurchasesDialog(_purchases);
				}
			}.execute();
		}
	}
	
	private void onInitPrefs(){
		Preference pref = findPreference(getActivity().getString(R.string.key_redeem_voucher));
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				 VoucherDialog dlg = new VoucherDialog(getActivity());
				 dlg.show();						
				 return true;
			}
		});
		
		initCreditPrefs();
	}
	
	private void initCreditPrefs() {
		final PreferenceCategory cat = (PreferenceCategory)findPreference(getActivity().getString(R.string.key_cat_addcredit));
		Validate.notNull(cat, "Add Credit categorie not found");
		
		// _skus is kept in a field because the comparator in onSuccess uses the order of that
		// list.
		new SimpleAsyncTask<Inventory>(getActivity(), 0, null){
			private List<String> _skus;	
			@Override
			protected Inventory doInBackground(Void... params) {
				Ln.d("c2app", "PrefAddCreditFragment.finishOpenPurchases()...");
				try {
					_skus = onGenerateSkus();
										
					// A null SKU list skips the billing query and returns a null inventory.
					if(_skus == null) {
						Ln.w("swytch", "* * * Warning: PrefAddCreditFragment.initCreditPrefs() - skus is null!");
						return null;
					}else{
						Ln.d("c2app", "PrefAddCreditFragment.initCreditPrefs() - skus: %s", Arrays.toString(_skus.toArray()));
						Inventory inv = SCBillingManager.instance().queryInventory(true, _skus);
						return inv;
					}
				} catch (IabException e) {
					e.printStackTrace();
				}
				
				return null;
			}
			
			@Override
			protected void onSuccess(Inventory inventory) {
				// are there any open purchases?
				Ln.d("swytch", "PrefAddCreditFragment.onSuccess()");
				// When open purchases exist, the pending dialog is shown and no purchase options
				// are listed.
				if(handleOpenPurchases(inventory)){
					return;
				}
				
				List<SkuDetails> skuDetails = inventory.getAllSkuDetails();
				if(skuDetails == null){
					Ln.w("swytch", "* * * Warning: PrefAddCreditFragment.onSuccess() - sku details is null");
				}else {
					// Sorts by position in _skus, so with _skus [A, B, C] the details C and A come
					// out as A (0) and then C (2); a lhs SKU missing from the list is placed after
					// rhs.
					Collections.sort(skuDetails, new Comparator<SkuDetails>() {
						
						@Override
						public int compare(SkuDetails lhs, SkuDetails rhs) {
							int p1 = _skus.indexOf(lhs.getSku());
							int p2 = _skus.indexOf(rhs.getSku());
							return p1 < 0 ? 1 : p2 < 0? -1 : p1 - p2;
						}
					});
					onBindAddCreditPreferences(skuDetails);
				}
				
			}
			
			@Override
			protected void onFailure() {
				Ln.d("swytch", "PrefAddCreditFragment.onFailure()");
				// Removes the whole add-credit category, so no empty heading is left on screen.
				getPreferenceScreen().removePreference(cat);
			}
		}.execute();
	}
	
	/**
	 * Returns true only when the inventory has at least one purchase and the dialog has been
	 * shown; a null inventory or an empty or null list gives false.
	 */
	private boolean handleOpenPurchases(Inventory inv) {
		if(inv == null) {
			return false;
		}
		
		List<Purchase> purchases = inv.getAllPurchases();
		if(purchases == null || purchases.isEmpty() == true){
			Ln.d("c2app", "PrefAddCreditFragment.handleOpenPurchases() - no open purcheses");
			return false;
		}else {
			showPendingPurchasesDialog(purchases);
		}
		
		return true;
	}

	private void showPendingPurchasesDialog(List<Purchase> purchases) {
		
		if(purchases == null || purchases.isEmpty() == true){
			Ln.d("c2app", "PrefAddCreditFragment.showPendingPurchasesDialog() - purchases is empty");
			return;
		}
		
		// Only the first purchase's order id is shown, while retrying or consuming acts on all
		// open purchases.
		Purchase p = purchases.get(0);
		String text = getString(R.string.app_addcredit_dlg_pending_purchases_text, p.getOrderId());
		
		new AlertDialog.Builder(getActivity())
		.setTitle(R.string.app_addcredit_dlg_pending_purchases_title)
		.setMessage(text)
		 .setPositiveButton(R.string.app_addcredit_dlg_pending_purchases_btn_try_again, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				tryFinishOpenPurchases();
			}
		})
		.setNegativeButton(R.string.app_addcredit_dlg_pending_purchases_btn_ignore,  new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showForceCancelWarning();
			}
		})
		.show();
	}
	
	private void showForceCancelWarning() {
		new AlertDialog.Builder(getActivity())
		.setTitle(R.string.app_addcredit_dlg_ignore_warning_title)
		.setMessage(R.string.app_addcredit_dlg_ignore_warning_text)				
		.setNegativeButton(R.string.app_addcredit_dlg_ignore_warning_btn_cancel, null)
		.setPositiveButton(R.string.app_addcredit_dlg_ignore_warning_btn_ok, 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						consumeOpenPurchases();
					}
				}).show();
	}

	private void consumeOpenPurchases() {
		// The Boolean result is not acted on here; failures are only printed.
		new SimpleAsyncTask<Boolean>(getActivity(), 0, null) {
			
			@Override
			protected Boolean doInBackground(Void... params) {
				Ln.d("c2app", "PrefAddCreditFragment.consumeOpenPurchases()...");
				try{
					SCBillingManager.instance().consumeOpenPurchases();
					return true;
				}catch(Exception e) {
					e.printStackTrace();
					return false;
				}				
			}
		}.execute();
	}
	
	/**
	 * Re-queries the inventory and, if purchases are open, finishes them and queries again; it
	 * returns true only when none remain afterwards, and true also when none were open.
	 */
	private void tryFinishOpenPurchases() {
		new SimpleAsyncTask<Boolean>(getActivity(),0) {
			// Holds the first query so onFailure can show the dialog again from it; it is null if
			// that query failed.
			private Inventory _inventory;
			@Override
			protected Boolean doInBackground(Void... params) {
				Ln.d("c2app", "PrefAddCreditFragment.tryFinishOpenPurchases()...");
				try {
					_inventory = SCBillingManager.instance().queryInventory();
					if(_inventory == null) {
						return false;
					}
					List<Purchase> purchases = _inventory.getAllPurchases();
					
					if(!purchases.isEmpty()){
						SCBillingManager.instance().finishOpenPurchases();
						Inventory invNew = SCBillingManager.instance().queryInventory();
						return invNew.getAllPurchases().isEmpty();
					}
					else {
						Ln.w("c2app", "* * * Warning: PrefAddCreditFragment.doInBackground() - no open purchases found.");
						return true;
					}	
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}	
			
			@Override
			protected void onFailure() {
				handleOpenPurchases(_inventory);
			}
		}.execute();
	}
	
	/**
	 * Protected hook; the returned order also decides the display order of the purchase options.
	 */
	protected List<String> onGenerateSkus() {
		return BillingProduct.getSkus(ProfileHandler.instance().getCurrency());
	}
	
	/**
	 * Keeps only the text before the first '#', so "10 Credits#x" becomes "10 Credits"; an empty
	 * title gives "".
	 */
	private String getSkuTitle(SkuDetails sku) {
		String t = sku.getTitle();
		return Str.isEmpty(t) ? "" : t.split("#")[0];
	}

	/**
	 * Adds one preference per SKU, in the sorted order, to the end of the add-credit category.
	 */
	private void onBindAddCreditPreferences(List<SkuDetails> skuDetails) {
		PreferenceCategory cat = (PreferenceCategory)findPreference(getActivity().getString(R.string.key_cat_addcredit));
		Validate.notNull(cat, "Add Credit categorie not found");
		
		for(SkuDetails cur : skuDetails){
			String price = getString(R.string.pref_addcredit_summary_pattern, cur.getPrice());
					
			
			Preference p = new Preference(getActivity());
			p.setTitle(getSkuTitle(cur));
			p.setSummary(price);
			p.setOnPreferenceClickListener(new OnAddCreditClickListener(cur));
			cat.addPreference(p);
		}
	}
	
	/**
	 * Each instance is bound to one SKU and starts its payment when the preference is clicked.
	 */
	private class OnAddCreditClickListener implements Preference.OnPreferenceClickListener{
		
		private SkuDetails _sku;
		
		public OnAddCreditClickListener(SkuDetails sku){
			_sku = sku;
		}
		
		@Override
		public boolean onPreferenceClick(Preference preference) {
			
			SCCurrency currency = ProfileHandler.instance().getCurrency();
			// Compares the user currency's string form with the SKU currency, ignoring case; a
			// null user currency counts as different.
			boolean isSameCurrency = currency != null ? currency.toString().equalsIgnoreCase(_sku.getCurrency()) : false;
			
			Ln.d("c2app", "OnAddCreditClickListener.onPreferenceClick() - sku currcny: %s, user currency: %s -> equal: %b", 
					currency,
					_sku.getCurrency(),
					isSameCurrency);

			// In the same currency, micros divided by 10000 gives hundredths of the unit, so
			// 4,990,000 micros becomes 499; otherwise a fixed default amount for the SKU is used.
			int creditToAdd =  isSameCurrency ? _sku.getPriceAmountMicros().intValue() / 10000 :
							BillingProduct.getDefaultCreditAmount(_sku.getSku()); 
				
			Ln.d("c2app", "PrefAddCreditFragment.onPreferenceClick() - details: %s, sku: %s, amount: %d (%d), activity: %s", 
					_sku,
					_sku.getSku(), 
					creditToAdd, 
					_sku.getPriceAmountMicros(), 
					getActivity());
			
			try {
				SCBillingManager.instance().doPayment(getActivity(), 
					10001, 
					_sku.getSku(), 
					""+creditToAdd, 
					new SCBillingManager.DefaultPurchaseFinishedListener(){
	
						@Override
						public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
							Ln.d("swytch", "PrefAddCreditFragment.onIabPurchaseFinished() - success: %s", result.isSuccess());
							
							super.onIabPurchaseFinished(result, purchase);
						}
						
					});
			} catch (Throwable e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "An error occurred", Toast.LENGTH_SHORT).show();
			}	
			
			return true;
		}
	}
}
