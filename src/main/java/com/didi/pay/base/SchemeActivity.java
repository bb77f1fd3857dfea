/*
 * Acts as a pass-through screen with no UI of its own: on creation it sends a local broadcast with
 * the action "com.didi.pay.bank.native" and logs the incoming data URI. It then starts the
 * activity class of the context held by CMBPayMethod, when one is set, and finishes itself in
 * every case.
 */
package com.didi.pay.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.method.CMBPayMethod;
import com.didi.payment.base.utils.PayLogUtils;

/**
 * Returns to the activity that started the CMB payment
 */
public class SchemeActivity extends Activity {

    private static final String TAG = "SchemeActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent();
        intent.setAction("com.didi.pay.bank.native");
        // Sent before the return navigation, so local receivers registered for this action hear of
        // the callback even when no context is available.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        PayLogUtils.info("HummerPay", TAG, "DataString: " + this.getIntent().getDataString());

        if (CMBPayMethod.getAppContext() != null) {
            Class cls = CMBPayMethod.getAppContext().getClass();
            PayLogUtils.info("HummerPay", TAG, "return to activity: " + cls);
            // The intent names only the class, with no extras, so the target receives no data from
            // the incoming URI, and whether a new instance is created depends on that activity's
            // launch mode.
            Intent app = new Intent(this, cls);
            startActivity(app);
        } else {
            PayLogUtils.error("HummerPay", TAG, "CMBPayMethod context is null, could not return correctly.");
        }
        finish();
    }
}
