package com.weltetor.nova.pospay;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.router.ActivityLauncher;
import com.google.gson.Gson;

/**
 * Opens the POS pay page for the order; the listener hears success (paid), cancel or dismiss.
 */
public class PosPayAPI {

    public static void startPay(FragmentActivity activity, PosPayParams params, final PosPayListener listener) {
        Intent intent = new Intent(activity, PosPayActivity.class);
        intent.putExtra(PosPayActivity.EXTRA_POS_PARAMS, new Gson().toJson(params));
        ActivityLauncher.of(activity).launch(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (listener == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    listener.onSuccess();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    listener.onCancel();
                } else {
                    listener.onDismiss();
                }
            }
        });
    }
}
