/*
 * Hosts a Hummer-rendered payment page whose script bundle is named by BUNDLE_NAME and
 * JS_BUNDLE_NAME. Constructing the view installs a PayRouterFactory and starts a BundleHelper
 * fetch whose outcome is only logged and reported. loadJsBundle reads the script through
 * BundleHelper and retries with a synchronous read when the asynchronous result has empty text. It
 * then posts a task that evaluates the script and reports read and render timing to PayLogUtils,
 * PayTracker and RavenSdk. Results from the page reach the host in handleNotify as a local
 * broadcast carrying the JSON text.
 */
package com.didi.pay;

import android.content.Context;
import android.content.Intent;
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

import org.json.JSONObject;

public class HummerExternalPayView extends UPHMBaseView implements IHummerPayView {

    /**
     * This is the same tag text as HummerGeneralPayView uses, so log lines from the two views
     * carry an identical tag.
     */
    private static final String TAG = "HummerGeneralPayView";

    /**
     * This key is passed to both fetchJsBundle and readJs.
     */
    public static final String BUNDLE_NAME = "unipay_hummer_general_travel";
    /**
     * This script name is used by readJs and by the synchronous fallback readJsSync, together with
     * the "JsBundles" card name.
     */
    public static final String JS_BUNDLE_NAME = "unipay.hummer.travel";

    private PayListener payListener;

    /**
     * Every new instance starts its own fetch of BUNDLE_NAME. loadJsBundle does not wait for that
     * fetch's callback; it reads on its own and has to be called separately.
     */
    public HummerExternalPayView(@NonNull Context context) {
        super(context);
        setRouterFactory(new PayRouterFactory());
        fetchJsBundle();
    }

    private void fetchJsBundle() {
        BundleHelper.fetchJsBundle(getContext(), BUNDLE_NAME, new BundleHelper.OnSingleDownloadCallback() {
            @Override
            public void onFailed(Exception e) {
                PayLogUtils.exception(HummerPay.LOG_TAG, TAG, "fetch js bundle[" + BUNDLE_NAME + "] failed.", e);
                PayTracker.getInstance()
                        .error("CATCHED_EXCEPTION", "BundleHelper fetchJsBundle failed, key: " + BUNDLE_NAME, "")
                        .exception(e)
                        .report();
                // Raven gets the exception message, or an empty string when e is null or its
                // message is empty.
                RavenSdk.getInstance().trackError("RAVEN_APP_ID", "HummerExternalPayView_fetchBundle_fail",
                        e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }

            @Override
            public void onSuccess(BundleInfo bundleInfo) {
                // Success only logs the fetched version; this callback renders nothing.
                PayLogUtils.info(HummerPay.LOG_TAG, TAG,
                        "fetch js bundle[" + BUNDLE_NAME + "] success. version: " + bundleInfo.version);
            }
        });
    }

    @Override
    public void handleNotify(JSONObject data) {
        // The whole JSON object is sent as a string under the "data" extra with a fixed action.
        // LocalBroadcastManager delivers it only to receivers registered in this process for that
        // action. A null data throws here, before any broadcast.
        Intent intent = new Intent();
        intent.putExtra("data", data.toString());
        intent.setAction("com.garmetro.action.PAYRESULT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void loadJsBundle() {
        // The start time is captured before the read, so both logged costs begin here.
        final long start = System.currentTimeMillis();
        PayLogUtils.debug(HummerPay.LOG_TAG, TAG, "readJs...");
        String cardBundleName = "JsBundles";
        BundleHelper.readJs(getContext(), BUNDLE_NAME, JS_BUNDLE_NAME, cardBundleName, new BundleHelper.OnJsLoadedCallback() {
            @Override
            public void onJsLoaded(BundleInfo bundleInfo) {
                // This is final so the posted Runnable can capture it.
                final BundleInfo info;
                if (TextUtils.isEmpty(bundleInfo.strJs)) { // 读取的js为空时，重新同步读取一次
                    info = BundleHelper.readJsSync(getContext(), JS_BUNDLE_NAME, cardBundleName);
                } else {
                    info = bundleInfo;
                }

                // This cost covers only the read: start at 1000 ms and a callback at 1040 ms logs
                // 40ms.
                PayLogUtils.info(HummerPay.LOG_TAG, TAG, "readJs finish, name: " + JS_BUNDLE_NAME + ", version: " + info.version + ", cost: " + (System.currentTimeMillis() - start) + "ms.");
                // Evaluation and reporting are deferred through post rather than run inside the
                // loader callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only null counts as failure; an empty string from the synchronous
                        // re-read still reaches evaluateJs.
                        if (info.strJs == null) {
                            PayLogUtils.error(HummerPay.LOG_TAG, TAG, "readJs failed.");
                            PayTracker.getInstance()
                                    .error("CATCHED_EXCEPTION", "BundleHelper readJs failed.", "name: " + JS_BUNDLE_NAME)
                                    .report();
                            RavenSdk.getInstance().trackError("RAVEN_APP_ID", "HummerExternalPayView_onJsLoaded_fail",
                                    bundleInfo == null ? "js path is null" : bundleInfo.toString());
                        } else {
                            PayTracker.getInstance().event(HummerPay.TRACKER_MODULE).action("read_js")
                                    .param("version", info.version)
                                    .param("url", info.bundleUrl)
                                    .track();
                            evaluateJs(info.strJs);
                            // This is measured after evaluateJs returns, so it includes the read,
                            // the wait in post's queue and the evaluation. For example, 40 ms of
                            // reading, 5 ms queued and 55 ms of evaluation give 100.
                            long cost = System.currentTimeMillis() - start;
                            PayLogUtils.info(HummerPay.LOG_TAG, TAG, "render finish, cost " + cost + "ms.");

                            PayTracker.getInstance().event("hummer_statistics").action("renderCost")
                                    .scene("unipay")
                                    .param("cost", cost)
                                    .track();

                            // Raven receives the bundle description and the same cost value as the
                            // tracker event.
                            HashMap<String, Object> raven = new HashMap<>();
                            raven.put("bundleInfo", info.toString());
                            raven.put("cost", cost);
                            RavenSdk.getInstance().trackEvent("RAVEN_APP_ID", "HummerExternalPayView_onJsLoaded_succ", raven);
                        }
                    }
                });

            }
        });
    }
}
