/*
 * Handles the return to the app after a bank payment by broadcasting a local poll action, logging
 * the incoming data string, and reopening the activity that BankPayMethod recorded. It then closes
 * itself.
 */
package com.didi.universal.pay.sdk.method.bankPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.payment.base.utils.PayLogUtils;

/**
 * 网银支付过后回流到这里
 */
public class SchemeActivity extends Activity {

    private static final String TAG = "SchemeActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setAction("com.garmetro.action.bankPollAction");
        // LocalBroadcastManager delivers this only to receivers registered inside this app
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        if (getIntent() != null) {
            PayLogUtils.info("UniversalPay", TAG, "DataString: " + getIntent().getDataString());
        }

        if (BankPayMethod.getPayActivity() != null) {
            Class cls = BankPayMethod.getPayActivity().getClass();
            PayLogUtils.info("UniversalPay", TAG, "return to activity: " + cls);
            startActivity(new Intent(this, cls));
        } else {
            PayLogUtils.error("UniversalPay", TAG, "BankPayMethod Activity is null, could not return correctly.");
        }
        // Finishes whether or not a return target was found, so this activity never stays on the
        // back stack.
        finish();
    }
}
