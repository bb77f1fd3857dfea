/*
 * Static bridge that runs a payment-channel method for a Hummer JS call. Callers register contexts
 * with addContext, and invokePayMethod uses the newest one that is still alive and, for an
 * Activity, not finishing or destroyed. invokePayMethod reads channelId, action and data from the
 * JS map, copies two ids from extObject into data, asks PayMethodFactory for a PayMethod and
 * returns its PayResponse to JS as Gson JSON. When there is no usable context, no method for the
 * channel, or a null response or callback, the problem is logged and reported to PayTracker and
 * RavenSdk, and the JS callback is not called. clearContexts drops every reference and nulls the
 * list, and a later addContext recreates it.
 */
package com.didi.pay.channel;

import android.app.Activity;
import android.content.Context;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.pay.method.PayCallback;
import com.didi.pay.method.PayMethod;
import com.didi.pay.method.PayMethodFactory;
import com.didi.pay.model.PayResponse;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.utils.JSValueParamWrapper;
import com.didi.raven.RavenSdk;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UPPayMethods {

    private static final String TAG = "UPPayMethods";
    /**
     * Grows by one entry on each addContext; entries whose referent was collected are not pruned,
     * only skipped by getLastContext, until clearContexts empties the list.
     */
    private static List<WeakReference<Context>> sContexts = new ArrayList<>();

    public static void invokePayMethod(Map value, final JSCallback jsCallback, final Map<String, Object> extObject) {
        // Returns without calling jsCallback, so the JS side gets no reply in this case.
        if (getLastContext() == null) {
            PayLogUtils.error("HummerPay", TAG, "call failed, sContext not valid.");
            PayTracker.getInstance().newErrorEvent("CONTEXT_INVALID_ERROR", "call UPPayMethods failed", "call failed, sContext not valid.").send();
            RavenSdk.getInstance().trackError("1190", TAG + "_call", "call failed, sContext not valid");
            return;
        }
        MapParamWrapper hmvalue = new JSValueParamWrapper(value);
        // Missing keys default to 0, and those zeros are passed on to the factory as they are.
        int channelId = hmvalue.getInt("channelId", 0);
        int action = hmvalue.getInt("action", 0);
        Map data = (Map)hmvalue.getObject("data");
        // data is changed in place, and only non-null values are copied; extObject must be
        // non-null whenever data is present, because it is dereferenced here.
        if (data != null) {
            if (extObject.containsKey("didipayChannelId") && extObject.get("didipayChannelId") != null) {
                data.put("didipayChannelId", extObject.get("didipayChannelId"));
            }
            if (extObject.containsKey("trafficSourceChannelId") && extObject.get("trafficSourceChannelId") != null) {
                data.put("trafficSourceChannelId", extObject.get("trafficSourceChannelId"));
            }
        }

        PayLogUtils.info("HummerPay", TAG, "call method, channel: " + channelId + ", action:" + action + ", data: " + new Gson().toJson(data));

        PayMethod payMethod = PayMethodFactory.createPayMethod(channelId, action, getLastContext(), extObject);
        if (payMethod != null) {
            PayLogUtils.info("HummerPay", TAG, "invoke method.call, class: " + payMethod.getClass().getSimpleName());
            // The response is serialised with Gson and passed to jsCallback once for each onResult
            // call that has both a response and a callback.
            payMethod.call(action, data, new PayCallback() {
                @Override
                public void onResult(PayResponse response) {
                    if (response != null && jsCallback != null) {
                        String resultJson = new Gson().toJson(response);
                        PayLogUtils.info("HummerPay", TAG, "method result: " + resultJson);
                        jsCallback.call(resultJson);
                    } else {
                        PayLogUtils.warn("HummerPay", TAG, "response or callback not valid.");
                        PayTracker.getInstance().newErrorEvent("PARAMS_ERROR", "response or callback not valid.", "PayMethod callback params not valid.").addParam("channel", channelId).addParam("action", action).send();
                        RavenSdk.getInstance().trackError("1190", TAG + "_call", "response is null? " + (response == null) + ", callback is null? " + (jsCallback == null));
                    }
                }
            });
        } else {
            PayLogUtils.error("HummerPay", TAG, "method of channel: " + channelId + " not found.");
            PayTracker.getInstance().newErrorEvent("PARAMS_ERROR", "call UPPayMethods failed", "method of channel: " + channelId + " not found.").send();
            RavenSdk.getInstance().trackError("1190", TAG + "_call", "method of channel: " + channelId + " not found");
        }

    }

    /**
     * Scans from the newest entry to the oldest; for example, with [A, B finishing, C collected]
     * it skips C and B and returns A. A non-Activity context is returned without any lifecycle
     * check.
     */
    public static Context getLastContext() {
        if (sContexts == null || sContexts.isEmpty()) {
            return null;
        }
        for (int i = sContexts.size() - 1; i >= 0; i--) {
            WeakReference<Context> contextRef = sContexts.get(i);
            if (contextRef != null && contextRef.get() != null) {
                Context activity = contextRef.get();
                if (activity instanceof Activity) {
                    if (((Activity)activity).isFinishing() || ((Activity)activity).isDestroyed()) {// 已经关闭的页面忽略掉
                        new StringBuilder().append("getLastContext finishju name: ").append(contextRef.get() instanceof Activity ? ((Activity)contextRef.get()).getLocalClassName() : contextRef.get().toString()).toString();
                        continue;
                    }
                }
                new StringBuilder().append("getLastContext size: ").append(sContexts.size()).append(", name: ").append(contextRef.get() instanceof Activity ? ((Activity)contextRef.get()).getLocalClassName() : contextRef.get().toString()).toString();
                return contextRef.get();
            }
        }
        return null;
    }

    /**
     * A null context is still wrapped and added, and getLastContext then skips it because its
     * referent is null.
     */
    public static void addContext(Context context) {
        if (sContexts == null) {
            sContexts = new ArrayList<>();
        }
        sContexts.add(new WeakReference<>(context));
    }

    public static void clearContexts() {
        if (sContexts == null || sContexts.isEmpty()) {
            return;
        }
        for (WeakReference<Context> contextRef : sContexts) {
            if (contextRef != null) {
                contextRef.clear();
            }
        }
        sContexts.clear();
        // Nulling the list makes getLastContext return null until addContext creates a new list.
        sContexts = null;
    }

}
