/*
 * Adds a country field to the profile screen. Touching the field opens a country picker, and the
 * picked country is shown in the field, written to the profile data and kept in _country until
 * save. On save, a picked country's code becomes the default country code before the base save
 * runs. The view holder must be a ProfileViewHolder, since the country field is reached through
 * casts to it.
 */
package com.belmevia.android.freephone.ui.data.profile;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.dialog.SCDialogCountrySelection;
import com.belmevia.sdk.pub.gui.profile.controller.IProfileViewHolder;
import com.belmevia.sdk.pub.gui.profile.controller.SCProfileController;
import com.belmevia.sdk.pub.util.SCCountry;

public class ProfileController extends SCProfileController {

    /**
     * Stays null until a country is picked in this controller's dialog. save sets the default
     * country code only when it is non-null.
     */
    private SCCountry _country;

    public ProfileController(View view, SCViewDescription viewDescription) {
        super(view, viewDescription);
    }

    @Override
    protected IProfileViewHolder onCreateViewHolder(View v, SCViewDescription vd) {
        // Supplies the holder type that the casts in this class rely on.
        return new ProfileViewHolder(v, vd);
    }


    @Override
    protected void onBindViewHolder(IProfileViewHolder vh) {
        super.onBindViewHolder(vh);
        onBindEditCountry(vh);
    }

    private void onBindEditCountry(final IProfileViewHolder vh) {
        bindTouchListener(((ProfileViewHolder)vh).getItemEditCountry(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reacting only to ACTION_DOWN opens one dialog per touch rather than one per move
                // or up event. Setting TYPE_NULL stops the keyboard for this field, and returning
                // true consumes every touch event, so the field never takes typed input by touch.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ProfileViewHolder)vh).getItemEditCountry().setInputType(InputType.TYPE_NULL);
                    openDialog(((ProfileViewHolder)vh).getItemEditCountry());
                }
                return true;
            }
        });
    }


    public boolean openDialog(final EditText editCountry) {
        final SCDialogCountrySelection dlg = new SCDialogCountrySelection(getContext());
        if (dlg != null) {
            // The selection is read when the dialog is dismissed, so it applies however the dialog
            // is closed.
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dismissing without a choice keeps an earlier pick.
                    if (dlg.getSelection() != null) {
                        _country = dlg.getSelection();
                        editCountry.setText(dlg.getSelection().getName());
                        getData().setCountry(dlg.getSelection()
                                .getName());
                    }
                }
            });
            dlg.show();
        }
        // Always returns true, whatever the user later picks.
        return true;
    }

    @Override
    public void save(boolean finishOnSuccess) {
        if(_country != null) {
            // String concatenation turns the code into text, whatever type getCode returns.
            SCCoreFacade.instance().setDefaultCountryCode(
                    "" + _country.getCode());
        }
        super.save(finishOnSuccess);
    }

}
