// Stand-in for the Hummer SDK's built-in Dialog component: alert, confirm, loading and custom dialogs.
package com.didi.hummer.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.render.component.view.HMBase;

public class Dialog {
    private final Context context;
    private boolean cancelable = true;
    private android.app.Dialog dialog;

    public Dialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void alert(String title, String msg, String okText, final JSCallback okCallback) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(okText, (d, w) -> {
                    if (okCallback != null) {
                        okCallback.call();
                    }
                }).show();
    }

    public void confirm(String title, String msg, String okText, String cancelText, final JSCallback okCallback, final JSCallback cancelCallback) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(okText, (d, w) -> {
                    if (okCallback != null) {
                        okCallback.call();
                    }
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (cancelCallback != null) {
                        cancelCallback.call();
                    }
                }).show();
    }

    public void loading(String msg) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setMessage(msg).setView(new ProgressBar(context)).setCancelable(cancelable).show();
    }

    public void custom(HMBase<?> view) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setView(view.getView()).setCancelable(cancelable).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
