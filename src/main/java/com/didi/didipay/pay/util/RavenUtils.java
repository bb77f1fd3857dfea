/*
 * Sets up RavenSdk and forwards events and request errors to it, always under the fixed AID. init
 * starts the SDK if it is not running. It pushes attrs and config only when the stored config is
 * empty or its "p" differs from the current environment flag. The attrs are the risk params plus
 * x-sdk-version. Config is written once immediately and again 3 seconds later on the main thread.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.raven.RavenSdk;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RavenUtils {

    private static final String AID = "1193";

    private static final Gson gson = new Gson();

    public static void init(Context context){
        if (!RavenSdk.isInit()) {
            RavenSdk.init(context);
        }
        if (needsConfigUpdate()) {
            Map<String,Object> params = new HashMap<String,Object>(DidipayRiskUtil.getRiskParams());
            Map<String,Object> settings = new HashMap<>(params);
            String sdkVersion = !TextUtils.isEmpty("0.5.6")
                    ? "0.5.6" : "unKnow";
            settings.put("x-sdk-version",sdkVersion);
            RavenSdk.getInstance().setAttrs(AID,settings);
            updateConfig(context);
            // The posted lambda keeps a reference to context until the delayed config update runs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> updateConfig(context),3000L);
        }
    }

    private static boolean needsConfigUpdate() {
        Map<String,Object> config = RavenSdk.getInstance().getConfig(AID);
        if (CollectionUtil.isEmpty(config)) {
            return true;
        }

        // A missing "p" entry becomes the text "null" through String.valueOf, which normally
        // counts as a mismatch and forces an update.
        String cp = String.valueOf(config.get("p"));
        DidipayAPI.getInstance();
        return !TextUtils.equals(cp, TextUtils.isEmpty(DidipayUtils.getEnvFlag()) ? "unKnow" : DidipayUtils.getEnvFlag());
    }
    private static void updateConfig(Context context) {
        DidipayAPI.getInstance();
        Map<String,String> configs = new HashMap<>();
        configs.put("aid", AID);
        // Uses the same "unKnow" substitution as needsConfigUpdate, so the next comparison
        // matches.
        configs.put("p", TextUtils.isEmpty(DidipayUtils.getEnvFlag()) ? "unKnow" : DidipayUtils.getEnvFlag());
        configs.put("oid", Omega.getOmegaId());
        RavenSdk.getInstance().setConfig(AID,configs);
    }

    public static void trackEvent2(String eventName) {
        RavenSdk.getInstance().trackEvent(AID,eventName,null);
    }

    public static void trackEventWithAttrs(String eventName, Map<String,Object> attrs) {
        RavenSdk.getInstance().trackEvent(AID,eventName,attrs);
    }

    /**
     * params and response are stored as Gson JSON strings, and r_trace_id is always empty. The url
     * serves both as the error name and as the start of the message.
     */
    public static void trackRequestError(String url, Map<String,Object> params, int code, Object response) {
        Map<String,Object> errorAttrs = new HashMap<>();
        errorAttrs.put("r_url", url);
        errorAttrs.put("r_http_code", code);
        errorAttrs.put("r_type", "requestError");
        errorAttrs.put("r_params", gson.toJson(params));
        errorAttrs.put("r_trace_id", "");
        errorAttrs.put("r_response", gson.toJson(response));
        RavenSdk.getInstance().trackError(AID,url,url+" requestError",errorAttrs);
    }

}
