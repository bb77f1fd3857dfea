/*
 * Pays through the bank either in its installed app, through a deep link built from
 * "app_pay_string", or on a web page routed from "pay_string". pay prefers the app when that
 * string is non-empty and the app is installed. After launching, it registers a one-shot
 * local-broadcast receiver, and only that receiver calls back: the native one always with 0, the
 * web one with the PayResult the broadcast carries. The static context reference is shared by all
 * instances and replaced by each constructor.
 */
package com.didi.pay.method;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.model.PayResult;
import com.didi.pay.router.PayRouterFactory;
import com.didi.pay.util.DeviceUtil;
import com.didi.pay.util.PayTextUtil;
import com.didi.payment.base.router.impl.IPayRouter;
import com.didi.payment.base.router.impl.RouteCallback;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.PayLogUtils;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 招商银行支付
 */
public class CMBPayMethod extends PayMethod {
    /**
     * There are two routes. The bank app is opened through a deep link when app_pay_string is
     * non-empty and DeviceUtil.isCmbAppInstalled(routeMode) holds. Otherwise a web page opens
     * through the router. Either way, the result comes only from a local broadcast.
     */
    private static final String TAG = "CMBPayMethod";
    public static final String WEB_ACTION = "com.didi.pay.bank.web";
    public static final String NATIVE_ACTION = "com.didi.pay.bank.native";
    /**
     * Held weakly, so it does not keep the last constructor's context alive; getAppContext returns
     * null before any construction or once that context has been collected.
     */
    private static WeakReference<Context> contextRef;

    public CMBPayMethod(int routeMode, Context context) {
        super(routeMode, context);
        contextRef = new WeakReference<>(context);
    }

    public static Context getAppContext() {
        if (contextRef != null) {
            return contextRef.get();
        }

        return null;
    }

    /**
     * Any NATIVE_ACTION broadcast is taken as success; the intent's contents are not read.
     */
    private void registerNativeReceiver(@NonNull final ResultCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NATIVE_ACTION);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering with this makes the receiver one-shot; each pay call registers its
                // own fresh receiver.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                callback.onResult(0, null, null);
            }
        };

        LocalBroadcastManager.getInstance(routeMode).registerReceiver(receiver, filter);
    }

    private void registerWebReceiver(@NonNull final ResultCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WEB_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                if (intent != null) {
                    // The extra must be a PayResult; a missing extra or a null intent is reported
                    // as failure (1).
                    PayResult payResult = (PayResult) intent.getSerializableExtra("BANK_PAY_RESULT");
                    if (payResult != null) {
                        callback.onResult(payResult.result, null, null);
                    } else {
                        callback.onResult(1, null, null);
                    }
                } else {
                    callback.onResult(1, null, null);
                }
            }
        };
        LocalBroadcastManager.getInstance(routeMode).registerReceiver(receiver, filter);
    }

    @Override
    public void pay(Map<String, Object> parameter, ResultCallback callback) {
        // Step1: Param check firstly.
        if (parameter == null
            || (!parameter.containsKey("pay_string") && !parameter.containsKey("app_pay_string"))) {
             // Fails synchronously with 1 when the map is null or has neither key; either key
             // alone is enough to proceed.
             callback.onResult(1, null, null);
             return;
        }

        // Step2: Prefer the app pay string, else fall back to the web page.
        String payString = (String) parameter.get("pay_string");
        String appPayString = (String) parameter.get("app_pay_string");
        if (!TextUtils.isEmpty(appPayString) && DeviceUtil.isCmbAppInstalled(routeMode)) {
            PayLogUtils.info("HummerPay", TAG, "open cmb app");
            // The single-argument URLDecoder.decode uses the platform default charset.
            String payStr = URLDecoder.decode(appPayString);
            PayLogUtils.info("HummerPay", TAG, "replace RetUrl...");
            final String flag = "MerchantRetUrl=diditaxi://didipay/callback";
            payStr = payStr.replace(flag, flag + "/" + WsgSecInfo.k0(routeMode) + "/hummer");
            PayLogUtils.info("HummerPay", TAG, "paystr: " + payStr);

            Intent intent = new Intent();
            intent.setData(Uri.parse(payStr));
            intent.setAction(Intent.ACTION_VIEW);
            routeMode.startActivity(intent);
            registerNativeReceiver(callback);
        } else {
            PayLogUtils.info("HummerPay", TAG, "open cmb web");
            String url = PayTextUtil.setQueryParameter(payString, "lang", PayBaseParamUtil.getStringParam(routeMode, "lang"));
            IPayRouter router = new PayRouterFactory().createRouter(url);
            Map<String, Object> args = new HashMap<>();
            args.put("URL_TYPE", "CMB");
            args.put("INTENT_FLAG", Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The router's own result is ignored; the payment outcome arrives only through the web
            // receiver registered next.
            router.route(routeMode, url, args, new RouteCallback() {
                @Override
                public void onResult(boolean result, Map<String, Object> extras) {
                }
            });
            registerWebReceiver(callback);
        }
    }

}
