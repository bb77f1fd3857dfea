/*
 * Collects device and app values into a map of x-* request headers. Each value comes from a
 * library call, and any null or empty result is replaced by the unKnow placeholder. So once a
 * context is given, all ten keys are always present.
 */
package com.didi.payment.hummer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DidipayRiskUtil {
    private static IBizParam bizParam;
    /**
     * Placeholder written for any header whose source value is null or empty.
     */
    public static final String UNKNOWN_VALUE = "unKnow";

    /**
     * A null context gives an empty map with no headers. Otherwise the application context is used
     * for every lookup.
     */
    public static Map<String, String> getRiskHeaders(Context context) {
        // ConcurrentHashMap rejects null values, and the empty checks below make sure no null is
        // ever put.
        Map<String, String> headers = new ConcurrentHashMap();
        if (context == null) {
            return headers;
        }
        String value;
        Context appCtx = context.getApplicationContext();
        String appName = WsgSecInfo.k0(appCtx);
        if (TextUtils.isEmpty(appName)) {
            appName = UNKNOWN_VALUE;
        }
        headers.put("x-app-name", appName);
        // The oid and the oaid come from Omega rather than WsgSecInfo and take no context.
        String oid = Omega.getOmegaId();
        if (TextUtils.isEmpty(oid)) {
            oid = UNKNOWN_VALUE;
        }
        headers.put("x-oid", oid);
        String model = WsgSecInfo.a0(appCtx);
        if (TextUtils.isEmpty(model)) {
            model = UNKNOWN_VALUE;
        }
        headers.put("x-model", model);
        String osVersion = WsgSecInfo.i0(appCtx);
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = UNKNOWN_VALUE;
        }
        headers.put("x-os-version", osVersion);
        String osType = WsgSecInfo.g0(appCtx);
        if (TextUtils.isEmpty(osType)) {
            osType = UNKNOWN_VALUE;
        }
        headers.put("x-os-type", osType);
        String appVersion = WsgSecInfo.p(appCtx);
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = UNKNOWN_VALUE;
        }
        headers.put("x-app-version", appVersion);
        String realIp = WsgSecInfo.R(appCtx);
        if (TextUtils.isEmpty(realIp)) {
            realIp = UNKNOWN_VALUE;
        }
        headers.put("x-real-ip", realIp);
        String ddfp = WsgSecInfo.B(appCtx);
        if (TextUtils.isEmpty(ddfp)) {
            ddfp = UNKNOWN_VALUE;
        }
        headers.put("x-ddfp", ddfp);
        String oaid = Omega.getOAID();
        if (TextUtils.isEmpty(oaid)) {
            oaid = UNKNOWN_VALUE;
        }
        headers.put("x-oaid", oaid);
        // The SDK version is a fixed literal, so this check always takes the else branch.
        if (TextUtils.isEmpty("0.3.7")) {
            value = UNKNOWN_VALUE;
        } else {
            value = "0.3.7";
        }
        headers.put("x-sdk-version", value);
        return headers;
    }

    private static Map<String, String> getHttpParams() {
        return DidipayHttpManager.getInstance().getUtmParams();
    }
}
