/*
 * Static bridge that exposes two auth-SDK flows to Hummer JS: a verification dialog and an openid
 * lookup. Both need an Activity stored with setContext in a single weak slot, which clearContext
 * empties. showVerifyDialog passes an optional unifiedProductId as productLine to DidiAuthFactory
 * and answers through buildResultJson with an integer code and the channel id. getOpenid answers
 * with a string code "0" plus the openid, or "1" on failure, including when no Activity is set.
 */
package com.didi.pay.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.payment.auth.open.DidiAuthFactory;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.callback.VerifyOpenidCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.utils.JSValueParamWrapper;
import com.didi.raven.RavenSdk;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UPPayVerify {

    private static final String TAG = "UPPayVerify";


    /**
     * One slot shared by both flows; each setContext replaces it, and the weak reference lets the
     * activity be collected.
     */
    private static WeakReference<Context> sContextRef;

    /**
     * Calls resultCallback unconditionally, so the caller must pass a non-null callback, as the
     * dialog callbacks below check.
     */
    public static void sendResult(boolean isSuccess, int typeId, @NonNull JSCallback resultCallback) {
        buildResultJson(isSuccess, typeId, resultCallback);
    }

    public static void showVerifyDialog(Map value, final JSCallback resultCallback, final Map<String, Object> extObject) {
        // Unlike getOpenid, this failure path never calls resultCallback, so JS gets no answer.
        if (sContextRef == null || sContextRef.get() == null || !(sContextRef.get() instanceof Activity)) {
            PayLogUtils.error("HummerPay", TAG, "call failed, sContext not valid.");
            PayTracker.getInstance().newErrorEvent("CONTEXT_INVALID_ERROR", "call UPPayVerify failed", "call failed, sContext not valid.").send();
            RavenSdk.getInstance().trackError("1190", TAG + "_call", "call failed, sContext not valid");
            return;
        } else {
            VerifyParam verifyParam = new VerifyParam();
            MapParamWrapper hmvalue = new JSValueParamWrapper(value);
            // productLine is overwritten only when the key is present; otherwise VerifyParam keeps
            // its own default.
            if (hmvalue.contains("unifiedProductId")) {
                int productLine = hmvalue.getInt("unifiedProductId", -1);
                verifyParam.productLine = productLine;
            }
            PayLogUtils.info("HummerPay", TAG, "showVerifyDialog, productLine: " + verifyParam.productLine);
            DidiAuthFactory.getInstance().showVerifyDialog((Activity)sContextRef.get(), verifyParam, new VerifyCallback() {
                @Override
                public void onSuccess(int typeId, String authUrl) {
                    PayLogUtils.info("HummerPay", TAG, "onSuccess, channelId: " + typeId);
                    if (resultCallback != null) {
                        sendResult(true, typeId, resultCallback);
                    }
                }

                @Override
                public void onFailure(int channelId, int errorCode) {
                    PayLogUtils.info("HummerPay", TAG, "onFailure, channelId: " + channelId + ", errCode: " + errorCode);
                    if (resultCallback != null) {
                        sendResult(false, channelId, resultCallback);
                    }
                }
            });
            return;
        }
    }

    private static void buildResultJson(boolean isSuccess, int typeId, @NonNull JSCallback resultCallback) {
        // For example, a success with typeId 3 produces a JSON object with code 0 and data
        // {"channelId":3}, and a failure gives code 1; key order follows HashMap iteration.
        Map resPose = new HashMap();
        resPose.put("code", isSuccess ? 0 : 1);
        Map obj = new HashMap();
        obj.put("channelId", typeId);
        resPose.put("data", obj);
        resultCallback.call((new Gson()).toJson(resPose));
    }

    public static void getOpenid(Map hmValue, final JSCallback resultCallback) {
        final MapParamWrapper hmvalue = new JSValueParamWrapper(hmValue);
        String app = "";
        if (hmvalue.contains("app")) {
            app = hmvalue.getString("app", "");
        }
        // Stays -1 when the key is absent, and is passed to getOpenid as it stands.
        int unifiedProductId = -1;
        if (hmvalue.contains("unifiedProductId")) {
            unifiedProductId = hmvalue.getInt("unifiedProductId", -1);
        }
        PayLogUtils.info("HummerPay", TAG, "getOpenid app: " + app + ", unifiedProductId: " + unifiedProductId);
        Context context = sContextRef == null ? null : sContextRef.get();
        // Also true when the reference is null or collected; resultCallback is called without a
        // null check here, so it must be non-null.
        if (!(context instanceof Activity)) {
            PayLogUtils.error("HummerPay", TAG, "getOpenid failed, sContext not valid.");
            Map resPose = new HashMap();
            resPose.put("code", "1");
            resultCallback.call((new Gson()).toJson(resPose));
            return;
        }
        DidiAuthFactory.getInstance().getOpenid((Activity)context, app, unifiedProductId, new VerifyOpenidCallback() {
            @Override
            public void onFailure(String openid) {
                Map resPose = new HashMap();
                resPose.put("code", "1");
                resultCallback.call((new Gson()).toJson(resPose));
            }

            @Override
            public void onSuccess(String openid) {
                Map resPose = new HashMap();
                resPose.put("code", "0");
                resPose.put("openid", openid);
                resultCallback.call((new Gson()).toJson(resPose));
            }
        });
    }

    /**
     * Replaces any earlier context without clearing the old reference first.
     */
    public static void setContext(Context context) {
        sContextRef = new WeakReference<>(context);
    }

    public static void clearContext() {
        if (sContextRef != null) {
            sContextRef.clear();
            sContextRef = null;
        }
    }



}
