// Stand-in for the vendor SDK's profile screen: fills the profile views from the profile.
package com.belmevia.sdk.pub.gui.profile.decorator;

import android.widget.TextView;

import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.gui.core.decorator.IDecorator;
import com.belmevia.sdk.pub.gui.profile.controller.IProfileController;
import com.belmevia.sdk.pub.gui.profile.controller.IProfileViewHolder;

public class SCProfileDecorator implements IDecorator<IProfileController> {

	@Override
	public void decorate(IProfileController m) {
		SCProfile p = m.getData();
		IProfileViewHolder vh = m.getViewHolder();
		if (p == null || vh == null)
			return;
		setText(vh.getItemEditFirstname(), p.getFirstName());
		setText(vh.getItemEditLastname(), p.getLastName());
		setText(vh.getItemTextEmail(), p.getEmail());
	}

	public void setText(TextView v, String text) {
		if (v != null)
			v.setText(text);
	}
}
