/*
 * Pays through the installed Alipay app by opening the "no_middle_sign_url" from the parameters as
 * an intent, then waits for a local broadcast to learn the outcome. pay checks its inputs and
 * whether Alipay is installed on the calling thread, stores the callback, and starts a new thread
 * that calls startIntent. startIntent registers the shared receiver before launching. A matching
 * broadcast later yields 0 and a launch exception yields -1, both delivered by notifyResult on the
 * UI thread.
 */
package com.didi.pay.method;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayLogUtils;

import java.util.Map;

public class AliPayHZGPayMethod extends PayMethod {
    private static final String TAG = "AliPayHZGPayMethod";

    /**
     * Action the receiver listens for on LocalBroadcastManager; only the broadcast's arrival is
     * used, never its extras.
     */
    private final String action = "com.garmetro.action.EXTERNAL_INTENT";
    private final String alipayPackage = "com.eg.android.AlipayGphone";

    /**
     * Set by pay only after all checks pass, and read by notifyResult, so a later pay call
     * replaces the target of any result still pending.
     */
    private ResultCallback callback;

    /**
     * One-shot listener: it unregisters itself before reporting, so it gets no second broadcast
     * unless startIntent registers it again. Any matching broadcast counts as success (0).
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(routeMode).unregisterReceiver(receiver);
            notifyResult(0);
        }
    };

    public AliPayHZGPayMethod(int routeMode, Context context) {
        super(routeMode, context);
    }

    private boolean isAlipayInstalled() {
        if (TextUtils.isEmpty(alipayPackage)) {
            return false;
        }
        ApplicationInfo info;
        try {
            // Any lookup failure, such as the package not being found, is treated as not installed
            // instead of being propagated.
            info = routeMode.getPackageManager().getApplicationInfo(alipayPackage,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception exception) {
            PayLogUtils.warn("HummerPay", TAG, alipayPackage + " not install");
            return false;
        }
        return info != null;
    }

    private void startIntent(String payString) {
        try {
            IntentFilter filter = new IntentFilter(action);
            // Registered before startActivity so that a broadcast sent as soon as Alipay returns
            // is already being listened for.
            LocalBroadcastManager.getInstance(routeMode).registerReceiver(receiver, filter);
            Intent intent = new Intent();
            intent.setData(Uri.parse(payString));
            routeMode.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Undoing the registration keeps the receiver from later reporting 0 after -1 has
            // already been sent.
            LocalBroadcastManager.getInstance(routeMode).unregisterReceiver(receiver);
            notifyResult(-1);
        }
    }

    /**
     * Does nothing when pay has not stored a callback. The call is wrapped in a Runnable for
     * UIThreadUtil.runOnUiThread.
     */
    private void notifyResult(final int result) {
        if (callback != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result, null, null);
                }
            });
        }
    }

    @Override
    public void pay(Map<String, Object> parameter, ResultCallback callback) {
        // Early failures are reported synchronously with 1 on the calling thread, and the callback
        // field is left untouched.
        if (parameter == null) {
            PayLogUtils.warn("HummerPay", TAG, "AliPayHZGPayMethod failed: invalid parameter");
            callback.onResult(1, null, null);
            return;
        }

        if (!isAlipayInstalled()) {
            PayLogUtils.warn("HummerPay", TAG, "AliPayHZGPayMethod failed: no_middle_sign_url can not be null");
            callback.onResult(1, null, null);
            return;
        }

        final MapParamWrapper wrapper = new MapParamWrapper(parameter);
        if (!wrapper.contains("no_middle_sign_url")) {
            PayLogUtils.warn("HummerPay", TAG, "AliPayHZGPayMethod failed: AliPayHZGPayMethod not support");
            callback.onResult(1, null, null);
            return;
        }

        // Open the sign url in the installed Alipay app off the calling thread.
        this.callback = callback;
        Runnable runnable = new Runnable() {
            public void run() {
                String payString = wrapper.getString("no_middle_sign_url", "");
                startIntent(payString);
            }
        };
        // pay returns at once, and the outcome arrives later through notifyResult.
        new Thread(runnable).start();
    }
}
