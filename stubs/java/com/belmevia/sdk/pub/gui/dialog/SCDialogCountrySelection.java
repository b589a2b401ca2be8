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

import java.util.List;

public class SCDialogCountrySelection extends Dialog {

	private SCCountry _selection;

	public SCDialogCountrySelection(Context context) {
		super(context);
		setTitle(R.string.sc_dlg_country_selection_title);
		final List<SCCountry> countries = SCCountry.getCountries();
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<SCCountry>(context, android.R.layout.simple_list_item_1, countries));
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
