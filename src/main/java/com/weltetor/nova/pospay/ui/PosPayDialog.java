package com.weltetor.nova.pospay.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetor.nova.pospay.R;

/**
 * The state of a POS payment while the user waits: querying, or paid.
 */
public class PosPayDialog {
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;

    public PosPayDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        root.addView(progressBar);
        textView = new TextView(context);
        root.addView(textView);
        dialog.setContentView(root);
    }

    public void showLoading() {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        textView.setText(R.string.pos_pay_querying);
        dialog.show();
    }

    public void showSuccess() {
        progressBar.setVisibility(ProgressBar.GONE);
        textView.setText(R.string.pos_pay_success);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
