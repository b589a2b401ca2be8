/*
 * A phone-number verification screen: it reads registration data from its arguments, pre-fills the
 * number field and sends that number for verification in the background. The number comes from the
 * registration data, or from the device when that is empty, and the chosen value is written back
 * into the same data object. The call button sends at once with a forced PIN call, while the
 * resend button first asks for confirmation and sends without forcing one. Each send checks the
 * input, converts the number to E.164 and returns to the previous screen when the request
 * succeeds.
 */
package com.belmevia.android.freephone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.util.DeviceUtil;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.lib.androidlog.Ln;
import com.belmevia.sdk.pub.common.SCRegistrationData;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCVerifyNumberFacade;
import com.belmevia.sdk.pub.gui.core.common.SCPhoneNumberInputHandler;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;
import com.belmevia.sdk.pub.util.Validate;

public class PinCallFragment extends Fragment {
  // -----------------------------------------------------------------------------------------------
  // Private
  // -----------------------------------------------------------------------------------------------
  private SCPhoneNumberInputHandler _phoneNumberInputHandler;

  // -----------------------------------------------------------------------------------------------
  // Private
  // -----------------------------------------------------------------------------------------------
  private final Handler _handler = new Handler();
  private SCRegistrationData _data;
  private EditText _editNumber;
  private TextView _textNumberInfo;
  private View _btnResend;
  private View _btnCall;
  private View _btnSubmit;
  private View _btnBrowseAreas;

  // -----------------------------------------------------------------------------------------------
  // Public
  // -----------------------------------------------------------------------------------------------
  public static PinCallFragment create(final Bundle args) {
    final PinCallFragment f = new PinCallFragment();
    f.setArguments(args);
    return f;
  }

  // -----------------------------------------------------------------------------------------------
  // Nested Classes
  // -----------------------------------------------------------------------------------------------
  static private class ClearErrorTextWatcher implements TextWatcher {

    private EditText _view;

    public ClearErrorTextWatcher(EditText view) {
      super();
      _view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      _view.setError(null);
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
    getActivity().getActionBar().show();

    // This must run before onCreateView, because onInitChildren reads and writes this object.
    _data = getArguments().getParcelable("c2app_extra_registration_data");
    Validate.notNull(_data, "Regastration data must not be null!");

  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated without a parent, so the root's layout parameters do not come from
    // the container; the lint suppression above covers this.
    final View v = inflater.inflate(R.layout.app_pincall, null);
    onInitChildren(v);
    onInitActionListners();
    return v;
  }

  // -----------------------------------------------------------------------------------------------
  // Private
  // -----------------------------------------------------------------------------------------------
  private void onInitChildren(View v) {
    _editNumber = (EditText) v.findViewById(R.id.sc_verifynumber_edit_number);
    _btnResend = v.findViewById(R.id.app_pincall_btn_resend);
    _btnCall = v.findViewById(R.id.app_pincall_btn_call);
    _textNumberInfo = (TextView) v.findViewById(R.id.sc_verifynumber_info_number);
    _btnBrowseAreas = v.findViewById(R.id.sc_verifynumber_btn_choose);

    // The stored number wins, and the device number is only a fallback. Either way the result is
    // written back to _data, even when it is still empty.
    String number = _data.getPhoneNumber();
    if (Str.isEmpty(number)) {
      number = DeviceUtil.getPhoneNumber(getActivity());
    }
    
    Ln.d("c2app", "PinCallFragment.onOptionsItemSelected() - device number: %s", number);
    
    if(!Str.isEmpty(number)){
      _editNumber.setText(number);
    }
    _data.setPhoneNumber(number);

    // The handler works on the number field, its info label and the browse button; a browse click
    // is redirected to handleBrowseCountry(false).
    _phoneNumberInputHandler = new SCPhoneNumberInputHandler(null, _editNumber, _textNumberInfo, _btnBrowseAreas, _handler, false) {
      @Override
      public synchronized void onBrowseAreaClick() {
        handleBrowseCountry(false);
      }

    };
    _phoneNumberInputHandler.update(true);
  }
  
  
  /**
   * This needs the views found by onInitChildren, so onCreateView calls it second.
   */
  private void onInitActionListners() {
    // Resend goes through a confirmation dialog and does not force a PIN call, while the call
    // button below sends immediately with forcing on.
    _btnResend.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        onResendNumber(false);
      }
    });

    _btnCall.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        onSendNumber(true);
      }
    });

    _editNumber.addTextChangedListener(new ClearErrorTextWatcher(_editNumber));
  }
  
  private boolean validateInput() {
    final String phoneNumber = _editNumber.getText().toString();
    // Both checks must pass: "1234" fails on length alone, while a five-character string also has
    // to pass Str.isPhonenumber.
    boolean isValid = Str.isPhonenumber(phoneNumber) && phoneNumber.length() > 4;
    if (!isValid) {
      _editNumber.setError(getString(R.string.app_error_enter_phone));
    }

    return isValid;
  }

  protected void onResendNumber(final boolean forcePinCall) {
    // The dialog text embeds the field's current content. OK sends with the same force flag, and
    // Cancel only closes the dialog.
    String text = getString(R.string.app_dlg_verify_number_confirm_text, _editNumber.getText());
    final Dialog dlg = new AlertDialog.Builder(getActivity()).setTitle(R.string.app_dlg_verify_number_confirm_title).setMessage(text)
        .setPositiveButton(R.string.sc_std_btn_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onSendNumber(forcePinCall);
          }
        }).setNegativeButton(R.string.sc_std_btn_cancel, null).create();

    dlg.show();
  }

  protected void onSendNumber(final boolean forcePinCall) {
    // Invalid input only logs a warning; the error is already shown on the field and nothing is
    // sent.
    if (!validateInput()) {
      Ln.w("c2app", "* * * Warning: PinCallFragment.onOptionsItemSelected() - input not valid!");
    } else {
      // The number is read and converted here, on the calling thread, so the background work only
      // uses the captured e164 string.
      final String number = _editNumber.getText().toString();
      final String e164 = SCCoreFacade.instance().convertToE164(number, null);
      
      
      // A false result keeps this screen and shows that the request failed.
      new SimpleAsyncTask<Boolean>(getActivity(), 0L, null, getString(R.string.sc_verifynumber_msg_failed)) {

        @Override
        protected Boolean doInBackground(Void... params) {
          Ln.d("c2app", "PinCallFragment.onSendNumber() - e164: %s, force pin call: %b", e164, forcePinCall);
          
          
          // Only a facade return value of 0 counts as success; any other code yields false.
          return SCVerifyNumberFacade.instance().numberVerificationForRegister(e164, null, forcePinCall) == 0;
        }

        @Override
        protected void onSuccess(Boolean result) {
          // Popping the back stack leaves this screen and returns to the previous one.
          getFragmentManager().popBackStack();
        }
      }.execute();
    }
  }
}
