/*
 * Keeps at most one KeyReportProgressDialog open, along with a showing flag for it. show dismisses
 * any previous dialog, builds a new one with a cancel listener and shows it. dismiss and the
 * cancel listener both reset the flag, so isShowing reflects the last show, dismiss or user
 * cancel.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.content.DialogInterface;

public class KeyReportLoadingDialog {

    private KeyReportProgressDialog progressDialog;
    private Context context;
    private boolean showing = false;

    /**
     * Android calls this only when the dialog is cancelled, such as by the back key or an outside
     * touch; dismiss clears the flag itself.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            showing = false;
        }
    };


    public KeyReportLoadingDialog(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {

        }
        progressDialog = null;
        showing = false;
    }

    /**
     * Applies only to the dialog that exists now, and show creates a new dialog, so a listener set
     * before show is not carried over.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (null != progressDialog) {
            progressDialog.setOnKeyListener(listener);
        }
    }

    public void show(boolean canceledOutside) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = new KeyReportProgressDialog(context);
            progressDialog.setOnCancelListener(cancelListener);
            progressDialog.showDialog(canceledOutside);
            // Called after showDialog, so false means neither the back key nor an outside touch
            // can cancel, and true lets both cancel.
            progressDialog.setCancelable(canceledOutside);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWithText(boolean canceledOutside, String text) {
        show(canceledOutside);
        progressDialog.showWithMessage(canceledOutside, text);
    }
}
