// Stand-in for the universal pay SDK's UniversalPayAPI: starts the payment and prepay screens (the payment part's UniversalPaymentActivity) and hands their outcome to the caller's callback.
package com.didi.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.api.impl.UniversalCallBack;
import com.didi.cons.util.UniversalPayParamsAPI;

public final class UniversalPayAPI {
    /** Extra holding the UniversalPayParamsAPI. */
    public static final String EXTRA_PAY_PARAMS = "universal_pay_api_params";
    /** Extra: "pay" or "prepay". */
    public static final String EXTRA_PAY_KIND = "universal_pay_api_kind";
    private static final String PAY_ACTIVITY = "com.didi.universal.pay.onecar.view.UniversalPaymentActivity";

    private static UniversalCallBack callback;
    private static Activity payActivity;
    private static Activity prepayActivity;

    private UniversalPayAPI() {
    }

    public static synchronized void startPaymentActivity(Context context, UniversalPayParamsAPI params, UniversalCallBack cb) {
        start(context, params, cb, "pay");
    }

    public static synchronized void startPrepayActivity(Context context, UniversalPayParamsAPI params, UniversalCallBack cb) {
        start(context, params, cb, "prepay");
    }

    private static void start(Context context, UniversalPayParamsAPI params, UniversalCallBack cb, String kind) {
        callback = cb;
        Intent intent = new Intent().setClassName(context, PAY_ACTIVITY);
        intent.putExtra(EXTRA_PAY_PARAMS, params);
        intent.putExtra(EXTRA_PAY_KIND, kind);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The payment screen registers itself while it shows. */
    public static synchronized void attach(Activity activity, String kind) {
        if ("prepay".equals(kind)) {
            prepayActivity = activity;
        } else {
            payActivity = activity;
        }
    }

    /** The payment screen reports its outcome. */
    public static synchronized void onPayResult(boolean paid) {
        UniversalCallBack cb = callback;
        callback = null;
        if (cb != null) {
            if (paid) {
                cb.onSuccess();
            } else {
                cb.onCancel();
            }
        }
    }

    public static synchronized void closePaymentActivity() {
        if (payActivity != null) {
            payActivity.finish();
            payActivity = null;
        }
    }

    public static synchronized void closePrepayActivity() {
        if (prepayActivity != null) {
            prepayActivity.finish();
            prepayActivity = null;
        }
    }
}
