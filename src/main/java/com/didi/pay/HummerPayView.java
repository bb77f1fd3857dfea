/*
 * Hosts a script-rendered payment view. Construction stores the bundle key and name, installs the
 * pay router factory and starts a background bundle download. loadJs later reads the script by
 * that key and name, falls back to a local copy, and evaluates it. Payment results reach one
 * static PayListener by two paths: the handleNotify callback, and a local broadcast with
 * PAY_RESULT_ACTION whose receiver is registered on construction or attach and removed on detach.
 * The key, name and listener are static, so every instance shares them and the latest init or
 * setPayListener wins.
 */
package com.didi.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.hummerx.BundleHelper;
import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.pay.router.PayRouterFactory;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HummerPayView extends UPHMBaseView implements IHummerPayView {
    private static final String TAG = "HummerPayView";
    private static final String DEFAULT_BUNDLE_KEY = "Unipay_NetCar_China";
    private static final String DEFAULT_BUNDLE_NAME = "unipay.netcar.new.cn";
    /**
     * Reassigned by every init and shared by all instances. The callbacks read them through the
     * getters, so they report the value current when they run: if a second view is built with
     * another key before the first download fails, the first failure log names the second key.
     */
    private static String bundleKey = "Unipay_NetCar_China";
    private static String bundleName = "unipay.netcar.new.cn";
    /**
     * Senders must broadcast through LocalBroadcastManager with this action and a JSON string
     * extra named data for the receiver to react.
     */
    public static final String PAY_RESULT_ACTION = "com.garmetro.action.PAYRESULT";

    /**
     * Shared by the receiver and handleNotify; while null, results are dropped silently.
     */
    private static PayListener listener;
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver removes itself first, so it handles at most one broadcast per
            // registration; onAttachedToWindow registers it again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            if (getListener() == null) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                // A malformed data string is only printed, leaving jsonObject null so the method
                // returns without calling the listener.
                jsonObject = new JSONObject(intent.getStringExtra("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            // Missing fields fall back to code -1 and an empty message, unlike handleNotify, which
            // passes a null message.
            int code = jsonObject.optInt("code", -1);
            String message = jsonObject.optString("message", "");
            Object data = jsonObject.opt("data");
            getListener().onResult(code, message, data);
        }

    };

    public HummerPayView(@NonNull Context context) {
        super(context);
        init(DEFAULT_BUNDLE_KEY, DEFAULT_BUNDLE_NAME);
        // Only this constructor registers the receiver at once; the keyed constructor relies on
        // onAttachedToWindow.
        registerReceiver2();
    }

    public HummerPayView(@NonNull Context context, String key, String bundleName) {
        super(context);
        init(key, bundleName);
    }

    public static PayListener getListener() {
        return listener;
    }

    public static String getBundleName() {
        return bundleName;
    }

    public static String getBundleKey() {
        return bundleKey;
    }

    /**
     * The static key must be written before fetchBundle, because the fetch reads bundleKey.
     */
    private void init(String key, String bundle) {
        bundleKey = key;
        bundleName = bundle;
        setRouterFactory(new PayRouterFactory());
        fetchBundle();
    }

    private void fetchBundle() {
        // The download outcome is only logged and does not stop loadJs, which reads through readJs
        // and can fall back to the local copy.
        BundleHelper.fetchJsBundle(getContext(), bundleKey, new BundleHelper.OnSingleDownloadCallback() {
            @Override
            public void onFailed(Exception e) {
                PayLogUtils.exception("HummerPay", TAG, "fetch js bundle[" + getBundleKey() + "] failed.", e);
                PayTracker.getInstance().error("CATCHED_EXCEPTION", "BundleHelper fetchJsBundle failed, key: " + getBundleKey(), "")
                        .throwable(e).report();
                RavenSdk.getInstance().trackError(
                        "YOUR_RAVEN_APP_ID",
                        "HummerPayView_fetchBundle_fail",
                        e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ""
                );
            }

            @Override
            public void onSuccess(BundleInfo info) {
                PayLogUtils.info("HummerPay", TAG, "fetch js bundle[" + getBundleKey() + "]" + " success. version: " + info.version);
            }
        });
    }

    // Listens for pay results delivered as local broadcasts
    private void registerReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_RESULT_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void handleNotify(JSONObject jsonObject) {
        if (listener != null) {
            int code = jsonObject.optInt("code", -1);
            // The default message here is null, so listeners must accept a null message.
            String message = jsonObject.optString("message", null);
            Object data = jsonObject.opt("data");
            listener.onResult(code, message, data);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver2();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void setPayListener(PayListener payListener) {
        listener = payListener;
    }

    @Override
    public void loadJs() {
        // Taken before the read, so both logged costs include reading as well as evaluation: a
        // start at 1000 ms and evaluation done at 1350 ms logs 350 ms.
        final long startTime = System.currentTimeMillis();
        PayLogUtils.debug("HummerPay", TAG, "readJs...");
        BundleHelper.readJs(getContext(), bundleKey, bundleName, "JsBundles", new BundleHelper.OnJsLoadedCallback() {
            @Override
            public void onJsLoaded(final BundleInfo jsBundle) {
                // A null bundle or empty script is recorded as a load failure here, yet loading
                // continues with the local copy below.
                if (jsBundle == null || TextUtils.isEmpty(jsBundle.strJs)) {
                    PayTracker.getInstance().event("tech_paycard_js_load_faild").track();
                    HashMap<String, Object> params = new HashMap<>();
                    String msg = jsBundle == null ? "js path is null" : jsBundle.toString();
                    params.put("errmsg", msg);
                    RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "HummerPayView_onJsLoaded_fail", params);
                }

                // Falls back to the copy in the JsBundles directory under the bundle name when the
                // read bundle has no script.
                final BundleInfo bundleInfo = jsBundle == null || TextUtils.isEmpty(jsBundle.strJs) ?
                        BundleHelper.readLocalJs(getContext(), getBundleName(),"JsBundles") : jsBundle;


                PayLogUtils.info("HummerPay", TAG, "readJs finish, name: " + getBundleName() + ", version: " + bundleInfo.version +
                         ", cost: " +(System.currentTimeMillis() - startTime) + "ms.");
                // Evaluation is deferred through post rather than run inside the read callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null script counts as failure; an empty but non-null script still
                        // goes to evaluateJs.
                        if (bundleInfo.strJs == null) {
                            PayLogUtils.error("HummerPay", TAG, "readJs failed.");
                            PayTracker.getInstance().error("CATCHED_EXCEPTION", "BundleHelper readJs failed.", "name: " + getBundleName()).report();
                            RavenSdk.getInstance().trackError(
                                    "YOUR_RAVEN_APP_ID",
                                    "HummerPayView_onJsLoaded_fail",
                                    jsBundle == null ? "js path is null" : jsBundle.toString()
                            );
                        } else {
                            PayTracker.getInstance().event("hummer_pay").action("read_js").param("version", bundleInfo.version).param("url", bundleInfo.bundleUrl).track();
                            evaluateJs(bundleInfo.strJs);
                            long cost = System.currentTimeMillis() - startTime;
                            PayLogUtils.info("HummerPay", TAG, "render finish, cost " + cost + "ms.");
                            PayTracker.getInstance().event("hummer_statistics").action("renderCost").tag("unipay").param("cost", cost).track();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("cost", cost);
                            params.put("bundleInfo", bundleInfo.toString());
                            RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "HummerPayView_onJsLoaded_succ", params);
                        }
                    }
                });
                // This usage event is sent on every onJsLoaded, success or failure, before the
                // posted render runs.
                PayTracker.getInstance().event("tech_fin_global_dau")
                        .param("sdk_name", "com.weltetor.nova:unipay-psnger")
                        .param("sdk_version", "0.6.40.16")
                        .track();
                HashMap<String, Object> params = new HashMap<>();
                params.put("sdk_name", "com.weltetor.nova:unipay-psnger");
                params.put("sdk_version", "0.6.40.16");
                RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "tech_fin_global_dau", params);
            }
        });
    }
}
