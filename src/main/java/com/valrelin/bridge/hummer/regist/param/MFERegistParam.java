/*
 * Injects a Java map into a Hummer context as a JS global, either under a name the caller picks or
 * under "__MFE_PDATA". Both methods take the same steps in the same order. They give up with a log
 * and a tracking event if the context, its i() value or the map is null. Otherwise they log the
 * map as JSON, copy a String channel id into "trafficSourceChannelId", and pass the map to
 * i().b(). The copy step changes the caller's map in place, so the caller sees the extra key
 * afterwards.
 */
package com.valrelin.bridge.hummer.regist.param;

import android.text.TextUtils;

import com.didi.hummer.context.HummerContext;
import com.google.gson.Gson;
import com.valrelin.bridge.hummer.regist.clazz.MFELogger;
import com.valrelin.bridge.hummer.regist.clazz.MFETracker;

import java.util.HashMap;
import java.util.Map;

public class MFERegistParam {

    private static final String globalParamName = "MFEGlobalParam";

    public static void injectParamWithKey(HummerContext hummerContext,
                                          String globalObjectName,
                                          Map<String, Object> data) {
        // All three must be non-null because the last step calls b() on i(). A null map also
        // leaves nothing to serialize.
        if (hummerContext == null ||
                hummerContext.i() == null ||
                data == null) {
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("injectGlobalParam", "inject data failed, hmJSContext not valid.");
            MFELogger.infoEvent("hummer_pay", infoMap);
            MFETracker.trackEvent("", "hummer_pay", infoMap);
            return;
        }

        // The JSON is built before the channel id copy, so the logged text shows
        // "trafficSourceChannelId" only if the caller had already set it.
        String jsonStr = new Gson().toJson(data);
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("injectGlobalParam", "inject data, set __UP_PDATA = " + jsonStr);
        MFELogger.infoEvent("hummer_pay", infoMap);

        // copy didipayChannelId to trafficSourceChannelId
        if (data.containsKey("didipayChannelId")) {
            Object didipayChannelId = data.get("didipayChannelId");
            // Only a String value is copied. A number, a null value or any other type under that
            // key leaves the map without the extra key; for example, a value of 42 is skipped.
            if (didipayChannelId instanceof String) {
                if (!TextUtils.isEmpty(globalParamName)) {
                    data.put("trafficSourceChannelId", didipayChannelId);
                }
            }
        }

        /*inject data*/
        hummerContext.i().b(globalObjectName, data);
    }

    /**
     * Same steps as injectParamWithKey, except that the global name is fixed.
     */
    public static void injectPageData(HummerContext hummerContext,
                                      Map<String, Object> data) {
        if (hummerContext == null ||
                hummerContext.i() == null ||
                data == null) {
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("injectGlobalParam", "inject data failed, hmJSContext not valid.");
            MFELogger.infoEvent("hummer_pay", infoMap);
            MFETracker.trackEvent("", "hummer_pay", infoMap);
            return;
        }

        String jsonStr = new Gson().toJson(data);
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("injectGlobalParam", "inject data, set __UP_PDATA = " + jsonStr);
        MFELogger.infoEvent("hummer_pay", infoMap);

        // copy didipayChannelId to trafficSourceChannelId
        if (data.containsKey("didipayChannelId")) {
            Object didipayChannelId = data.get("didipayChannelId");
            if (didipayChannelId instanceof String) {
                if (!TextUtils.isEmpty(globalParamName)) {
                    data.put("trafficSourceChannelId", didipayChannelId);
                }
            }
        }

        /*inject data*/
        hummerContext.i().b("__MFE_PDATA", data);
    }


}
