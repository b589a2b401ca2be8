/*
 * Lists the in-app credit products and derives data from their ids. getSkus selects ids by
 * substring, using either a currency code wrapped in underscores or any filter, and
 * getDefaultCreditAmount reads the number at the end of an id.
 */
package com.belmevia.android.freephone.data;

import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCCurrency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingProduct {
	/**
	 * Every id ends in its credit amount after the last underscore, which getDefaultCreditAmount
	 * depends on.
	 */
	public static final String[] PRODUCTS = new String[]{
		"add_credit_usd_100",
		"add_credit_usd_250",
		"add_credit_usd_500",
		"add_credit_usd_1000",
		"add_credit_usd_2000",
		"add_credit_usd_3000",
		
		"add_credit_eur_100",
		"add_credit_eur_250",
		"add_credit_eur_500",
		"add_credit_eur_1000",
		"add_credit_eur_2000",
		"add_credit_eur_3000",

	};
	
	public static List<String> getSkus(SCCurrency currency) {
		// A currency whose toString() is "EUR" gives the filter "_eur_", which selects the six
		// add_credit_eur_ ids.
		String filter = "_" + currency.toString().toLowerCase() + "_";
		
		return getSkus(filter);
	}
	
	public static List<String> getSkus(String filter) {
		
		Ln.d("c2app", "BillingProduct.getSkus() - filter: %s", filter);
		List<String> list = new ArrayList<String>();
		for(String cur : PRODUCTS){
			// An empty filter keeps every product, in PRODUCTS order.
			boolean match = Str.isEmpty(filter) || cur.contains(filter);
			Ln.d("c2app", "BillingProduct.getSkus() - check product: %s -> match: %b", cur, match);
			if(match)
				list.add(cur);
		}	
		return list;
	}

	public static int getDefaultCreditAmount(String product){
		int result = 0;
		if(!Str.isEmpty(product)){
			try{
				String[] parts = product.split("_");
				Ln.d("c2app", "BillingProduct.getDefaultCreditAmount() - parts: %s", Arrays.toString(parts));
				// "add_credit_usd_250" splits into add, credit, usd, 250 and yields 250; a null or
				// empty id, a last part that is not a positive integer, or any exception leaves
				// the result at 0.
				String credit = parts[parts.length - 1];
				if(!Str.isPositiveInteger(credit)){
					Ln.w("c2app", "* * * BillingProduct.getDefaultCreditAmount() - Invalid credit amount: %s", credit);
				} else {
					result = Integer.parseInt(credit);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
}
