/*
 * Extends the base profile decoration with one step: copying the profile data's country name into
 * the ProfileViewHolder's country field.
 */
package com.belmevia.android.freephone.ui.data.profile;

import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.gui.profile.controller.IProfileController;
import com.belmevia.sdk.pub.gui.profile.decorator.SCProfileDecorator;

public class ProfileDecorator extends SCProfileDecorator {

    @Override
    public void decorate(IProfileController m) {


        // The base decoration runs first, and only then is the country field filled.
        super.decorate(m);
        onDecorateEditCountry(m);
    }

    public void onDecorateEditCountry(IProfileController m ) {
        // If the controller, its holder or its data is null, only a warning is logged and the
        // field is left unchanged.
        if(m != null && m.getViewHolder() != null && m.getData() != null) {
            Ln.d("avoo", "ProfileDecorator.onDecorateEditCountry() - %s / %s", ((ProfileViewHolder)m.getViewHolder()).getItemEditCountry(), m.getData().getCountry());
            setText(((ProfileViewHolder)m.getViewHolder()).getItemEditCountry(), m.getData().getCountry());
        }else {
            Ln.w("avoo", "* * * Warning ProfileDecorator.onDecorateEditCountry() - invalid data");
        }
    }
}
