/*
 * Specialises the text-input dialog for redeeming a voucher. The positive button opens a
 * confirmation alert, and confirming runs the redemption on an AsyncTask while a non-cancelable
 * progress dialog covers the screen. The outcome is shown as a success or failure toast and the
 * credit is refreshed either way. Then both the progress dialog and this dialog are dismissed.
 */
package com.belmevia.android.freephone.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.util.Str;
import com.belmevia.sdk.pub.facade.SCCoreFacade;

public class VoucherDialog extends InputTextDialog {

    /**
     * Holds at most one progress dialog. onPreExecute dismisses any earlier one before creating a
     * new one, so repeated redeems do not stack spinners.
     */
    private ProgressDialog _progressDialog;

    public VoucherDialog(Context context) {
        super(context);
    }

    public VoucherDialog(Context context, int inputType) {
        super(context, inputType);
    }

    @Override
    protected String createTitle() {
        // Called from the base constructor, so it may only use what exists then, such as
        // getContext().
        return getContext().getString(R.string.app_voucher_title);
    }

    @Override
    protected void onPositiveClicked() {

        // Cancel closes only the alert and leaves the input dialog open for editing. Only OK
        // continues to redeemVoucher.
        Dialog dlg = new AlertDialog.Builder(getContext())
                .setTitle(R.string.app_dlg_voucher_confirm_title)
                .setMessage(R.string.app_dlg_voucher_confirm_text)
                .setNegativeButton(R.string.sc_std_btn_cancel, null)
                .setPositiveButton(R.string.sc_std_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        redeemVoucher();
                    }
                }).create();
        dlg.show();
    }

    public void redeemVoucher() {
        String input = getInputText();

        // When Str.isEmpty reports the input empty, no task starts and the dialog stays open.
        if(!Str.isEmpty(input)) {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected void onPreExecute() {
                    if(_progressDialog != null) {
                        _progressDialog.dismiss();
                    }
                    _progressDialog = new ProgressDialog(getContext(), R.style.AppThemeDialog);
                    _progressDialog.setCancelable(false);
                    _progressDialog.setMessage(getContext().getString(R.string.sc_msg_std_please_wait));
                    _progressDialog.show();
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    // The text is read from the field again here, not taken from the local input
                    // checked above.
                    return SCCoreFacade.instance().redeemVoucher(getInputText());
                }

                @Override
                protected void onPostExecute(Boolean success) {

                    // A null result counts as failure, so only a true result shows the success
                    // toast.
                    if(success != null && success ) {
                        Toast.makeText(getContext(), R.string.app_voucher_success, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), R.string.app_voucher_failed, Toast.LENGTH_SHORT).show();
                    }

                    // Credit is refreshed after success and failure alike.
                    SCCoreFacade.instance().updateCredit();

                    if(_progressDialog != null) {
                        _progressDialog.dismiss();
                    }
                    // This dialog closes only once the result is in, so the entered code stays
                    // visible while the task runs.
                    dismiss();
                }
            }.execute();

        }

    }



}
