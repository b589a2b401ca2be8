/*
 * Specialises the SDK profile screen: it installs a profile controller with a decorator and keeps
 * the credit label up to date from credit events. The view comes from the superclass, and this
 * class then looks up the credit label in it. The fragment subscribes to the core facade's event
 * bus in onActivityCreated and unsubscribes in onDestroy. While subscribed, credit update events,
 * marked sticky and delivered on the main thread, write the compact money amount into that label.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.profile.ProfileController;
import com.belmevia.android.freephone.ui.data.profile.ProfileDecorator;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.eventbus.SCEventCallback;
import com.belmevia.sdk.pub.eventbus.SCThreadMode;
import com.belmevia.sdk.pub.eventbus.events.SCCreditUpdateEvent;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.fragments.SCProfileFragment;
import com.belmevia.sdk.pub.gui.core.controller.SCViewDescription;
import com.belmevia.sdk.pub.gui.profile.controller.IProfileController;

public class ProfileFragment extends SCProfileFragment {
  // -----------------------------------------------------------------------------------------------
  // Private
  // -----------------------------------------------------------------------------------------------
  private TextView _txtCredit;

  // -----------------------------------------------------------------------------------------------
  // Public
  // -----------------------------------------------------------------------------------------------
  public static ProfileFragment create(int layout) {
    final Bundle args = new Bundle();
    args.putInt("sc_extra_layout", layout);
    final ProfileFragment fragment = new ProfileFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected IProfileController onCreateController(View v, SCViewDescription vd) {
    // The decorator is attached before the controller is returned to the superclass.
    final ProfileController ctrl = new ProfileController(v, vd);
    ctrl.setDecorator(new ProfileDecorator());
    return ctrl;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Ln.d("avo", "ProfileFragment.onCreateView()");
    final View v = super.onCreateView(inflater, container, savedInstanceState);
    // The credit label is looked up after the superclass has built the view, and before
    // onActivityCreated subscribes for credit events.
    onInitChildren(v);
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    Ln.d("avo", "ProfileFragment.onActivityCreated()");
    super.onActivityCreated(savedInstanceState);
    SCCoreFacade.instance().subscribe(this);
  }

  @Override
  public void onDestroy() {
    SCCoreFacade.instance().unsubscribe(this);
    super.onDestroy();
  }

  // -----------------------------------------------------------------------------------------------
  // Private
  // -----------------------------------------------------------------------------------------------
  private void onInitChildren(View v) {
    _txtCredit = (TextView) v.findViewById(R.id.app_profile_label_credit);
  }

  // -----------------------------------------------------------------------------------------------
  // Events
  // -----------------------------------------------------------------------------------------------
  @SCEventCallback(isSticky = true, threadMode = SCThreadMode.MainThread)
  private void onEvent(SCCreditUpdateEvent evt) {
    Ln.d("avo", "ProfileFragment.onEvent() - evt: %s", evt);
    // Events are ignored while the label is not set or when the event carries no value.
    if (_txtCredit != null && evt.getValue() != null) {
      _txtCredit.setText(evt.getValue().getMoneyAmount().toCompactString());
    }
  }
}
