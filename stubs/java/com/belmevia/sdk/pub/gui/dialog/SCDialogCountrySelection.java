// Stand-in for the vendor SDK's country selection dialog: lists all countries with their calling codes
// and remembers the one the user taps (null when dismissed without a choice).
package com.belmevia.sdk.pub.gui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmevia.sdk.R;
import com.belmevia.sdk.pub.util.SCCountry;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SCDialogCountrySelection extends Dialog {

	private SCCountry _selection;

	public SCDialogCountrySelection(Context context) {
		super(context);
		setTitle(R.string.sc_dlg_country_selection_title);
		final List<SCCountry> countries = SCCountry.getCountries();
		List<String> rows = new ArrayList<String>();
		PhoneNumberUtil util = PhoneNumberUtil.getInstance();
		for (SCCountry c : countries) {
			rows.add(c.getName() + " (+" + util.getCountryCodeForRegion(c.getCode()) + ")");
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_selection = countries.get(position);
				dismiss();
			}
		});
		setContentView(list);
	}

	public SCCountry getSelection() {
		return _selection;
	}
}
