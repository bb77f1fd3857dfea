package com.didi.universal.pay.sdk.method.bankPay;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Online banking: the bank's page returns through SchemeActivity, which starts the activity held
 * here again.
 */
public class BankPayMethod {
    public static final String ACTION_BANK_POLL = "com.garmetro.action.bankPollAction";
    private static WeakReference<Activity> sPayActivity;

    public static void setPayActivity(Activity activity) {
        sPayActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static Activity getPayActivity() {
        return sPayActivity == null ? null : sPayActivity.get();
    }
}
