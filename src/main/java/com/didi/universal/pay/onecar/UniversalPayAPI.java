package com.didi.universal.pay.onecar;

import android.app.Activity;
import android.content.Intent;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.UniversalPaymentActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

/**
 * The host's entry to the cashier.
 */
public class UniversalPayAPI {
    private static IUniversalPayPsngerManager.CallBack sPendingCallBack;

    /**
     * Opens the cashier for the order in params; callBack hears success or cancel once.
     */
    public static void startPaymentActivity(Activity activity, UniversalPayParams params, IUniversalPayPsngerManager.CallBack callBack) {
        if (activity == null || params == null) {
            return;
        }
        sPendingCallBack = callBack;
        Intent intent = new Intent(activity, UniversalPaymentActivity.class);
        intent.putExtra(UniversalPaymentActivity.EXTRA_PARAMS, params);
        activity.startActivity(intent);
    }

    /**
     * The callback of the last start; handed over once.
     */
    public static IUniversalPayPsngerManager.CallBack takeCallBack() {
        IUniversalPayPsngerManager.CallBack callBack = sPendingCallBack;
        sPendingCallBack = null;
        return callBack;
    }
}
