/*
 * Renders the prepay script bundle under a fixed key and name. Construction installs the pay
 * router factory and starts a background download. loadJs reads the script, falls back to the
 * local JsBundles copy when it is empty, and evaluates it through post. Results reach the listener
 * only through handleNotify, since no broadcast receiver is registered here. The listener is an
 * instance field, so each view keeps its own, unlike HummerPayView's shared static one.
 */
package com.didi.pay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hummerx.BundleHelper;
import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.pay.router.PayRouterFactory;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

import java.util.HashMap;

import org.json.JSONObject;

public class HummerPrePayView extends UPHMBaseView implements IHummerPayView {
    private static final String TAG = "HummerPrePayView";
    private static final String BUNDLE_KEY = "unipay_hummer_general_prepay";
    private static final String BUNDLE_NAME = "unipay.hummer.general.prepay";

    /**
     * Null until setPayListener is called; handleNotify drops results while it is null.
     */
    private PayListener listener;

    public HummerPrePayView(@NonNull Context context) {
        super(context);
        setRouterFactory(new PayRouterFactory());
        fetchBundle();
    }

    private void fetchBundle() {
        // Only logs the outcome; loadJs reads through readJs on its own and can still use the
        // local copy.
        BundleHelper.fetchJsBundle(getContext(), BUNDLE_KEY, new BundleHelper.OnSingleDownloadCallback() {
            @Override
            public void onFailed(Exception e) {
                PayLogUtils.exception("HummerPay", TAG, "fetch js bundle[" + BUNDLE_KEY + "] failed.", e);
                PayTracker.getInstance().error("CATCHED_EXCEPTION", "BundleHelper fetchJsBundle failed, key: " + BUNDLE_KEY, "")
                        .throwable(e).report();
                // An exception with no message, or a null one, is reported with an empty string.
                RavenSdk.getInstance().trackError(
                        "YOUR_RAVEN_APP_ID",
                        "HummerPrePayView_fetchBundle_fail",
                        e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ""
                );
            }

            @Override
            public void onSuccess(BundleInfo info) {
                PayLogUtils.info("HummerPay", TAG, "fetch js bundle[" + BUNDLE_KEY + "]" + " success. version: " + info.version);
            }
        });
    }

    @Override
    public void handleNotify(JSONObject jsonObject) {
        if (listener != null) {
            int code = jsonObject.optInt("code", -1);
            // Missing fields become code -1 and a null message, so listeners must accept null.
            String message = jsonObject.optString("message", null);
            Object data = jsonObject.opt("data");
            listener.onResult(code, message, data);
        }
    }

    @Override
    public void setPayListener(PayListener payListener) {
        listener = payListener;
    }

    @Override
    public void loadJs() {
        // Start time for both cost figures, which include the read as well as evaluation: a start
        // at 1000 ms and evaluation done at 1350 ms gives 350 ms.
        final long startTime = System.currentTimeMillis();
        PayLogUtils.debug("HummerPay", TAG, "readJs...");
        BundleHelper.readJs(getContext(), BUNDLE_KEY, BUNDLE_NAME, "JsBundles", new BundleHelper.OnJsLoadedCallback() {
            @Override
            public void onJsLoaded(final BundleInfo jsBundle) {
                // Unlike HummerPayView, no load-failure event is sent before falling back to the
                // local copy when the script is empty.
                final BundleInfo bundleInfo = TextUtils.isEmpty(jsBundle.strJs) ?
                        BundleHelper.readLocalJs(getContext(), BUNDLE_NAME,"JsBundles") : jsBundle;

                PayLogUtils.info("HummerPay", TAG, "readJs finish, name: " + BUNDLE_NAME + ", version: " + bundleInfo.version +
                        ", cost: " +(System.currentTimeMillis() - startTime) + "ms.");
                // Evaluation is deferred through post instead of running inside the read callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null script is treated as failure; an empty non-null one is still
                        // evaluated.
                        if (bundleInfo.strJs == null) {
                            PayLogUtils.error("HummerPay", TAG, "readJs failed.");
                            PayTracker.getInstance().error("CATCHED_EXCEPTION", "BundleHelper readJs failed.", "name: " + BUNDLE_NAME).report();
                            RavenSdk.getInstance().trackError(
                                    "YOUR_RAVEN_APP_ID",
                                    "HummerPrePayView_onJsLoaded_fail",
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
                            RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", "HummerPrePayView_onJsLoaded_succ", params);
                        }
                    }
                });
                // Sent on every onJsLoaded regardless of outcome, before the posted render runs.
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
