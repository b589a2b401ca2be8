/*
 * Changes how the SDK's phone number input handler shows the country. The country is drawn on the
 * browse-areas view: its background becomes the drawable that DrawableExtra gives for the current
 * country, and its size is set to fit. Both constructors pass their arguments straight to the base
 * class; the second also takes a country icon view. Because the layout params are LinearLayout
 * ones, the browse-areas view is expected to sit in a LinearLayout.
 */
package com.belmevia.android.freephone.ui.data.core;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.util.DrawableExtra;
import com.belmevia.sdk.pub.gui.core.common.SCPhoneNumberInputHandler;
import com.belmevia.sdk.pub.gui.core.controller.IController;
import com.belmevia.sdk.pub.util.SCCountry;

public class PhoneNumberInputHandler extends SCPhoneNumberInputHandler {

	public PhoneNumberInputHandler(IController<?> controller, EditText editNumber,
			TextView numberInfo, View browseAreas, Handler handler, boolean showPopup) {
		super(controller, editNumber, numberInfo, browseAreas, handler, showPopup);
	}
	
	public PhoneNumberInputHandler(IController<?> controller, EditText editNumber,
			TextView numberInfo, ImageView countryIcon, View browseAreas, Handler handler, boolean showPopup) {
			super(controller, editNumber, numberInfo, countryIcon, browseAreas, handler, showPopup);
	}

	
	@Override
	protected void updateCountryIcon(SCCountry country) {
		// Without a browse-areas view the method changes nothing.
		if(getBrowseAreas() != null) {
			// getFlagDrawable receives the country and the grey search drawable; whatever it
			// returns becomes the background.
			final Drawable flag = DrawableExtra.getFlagDrawable(getBrowseAreas().getContext(), country, R.drawable.ic_sc_action_search_grey);
			getBrowseAreas().setBackgroundDrawable(flag);
			// With a null country the view becomes a square, sc_std_element_distance_big on each
			// side. A known country uses the flag width and height dimens. getDimension returns
			// pixels as a float, which the int casts truncate; for example, 24.75 becomes 24.
			if(country == null) {
				LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
		        		(int)getBrowseAreas().getContext().getResources().getDimension(R.dimen.sc_std_element_distance_big),
		        		(int)getBrowseAreas().getContext().getResources().getDimension(R.dimen.sc_std_element_distance_big));
		        imageViewParams.gravity = Gravity.TOP;
		        getBrowseAreas().setLayoutParams( imageViewParams );
			}
			else {
				LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
		        		(int)getBrowseAreas().getContext().getResources().getDimension(R.dimen.sc_flag_size_width),
		        		(int)getBrowseAreas().getContext().getResources().getDimension(R.dimen.sc_flag_size_height));
		        // Both branches pin the view to the top of its LinearLayout parent.
		        imageViewParams.gravity = Gravity.TOP;
		        getBrowseAreas().setLayoutParams( imageViewParams );
			}

		}
	}

	
}
