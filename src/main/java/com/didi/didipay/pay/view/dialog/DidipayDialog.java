package com.didi.didipay.pay.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The wallet's one confirm dialog (cancel / confirm).
 */
public class DidipayDialog {
    private static AlertDialog sDialog;

    public static void show(Activity activity, String message, String cancel, String confirm,
                            final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (sDialog == dialog) {
                            sDialog = null;
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                })
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onClick(null);
                        }
                    }
                })
                .show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
