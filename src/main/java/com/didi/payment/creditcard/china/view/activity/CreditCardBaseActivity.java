/*
 * Gives credit-card screens one shared progress dialog held in a field. showToast dismisses any
 * dialog already held, then creates and shows a new one with the given message. showLoading only
 * dismisses the held dialog, if there is one. getActivity and getContext both return this
 * activity.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

/**
 * 处理Loading的基础Activity
 */
public class CreditCardBaseActivity extends FragmentActivity{

    private ProgressDialogFragment progressDialog;

    public void showLoading() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(message, true);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getSupportFragmentManager(), "");
        }
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

}
