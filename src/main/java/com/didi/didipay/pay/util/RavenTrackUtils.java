/*
 * Builds Raven attribute maps, starting either from converted pay params or from a caller's map.
 * It adds the context name as r_context_name and sends the event only when eventName is non-empty.
 * The map is returned either way, so callers can reuse it elsewhere.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

public class RavenTrackUtils {
    public static Map<String, Object> buildTrackParams(Context context, AbsParams absParams, String eventName) {
        Map<String, Object> trackParams;
        if (absParams != null) {
            trackParams = DidipayCovertUtils.paramsToMap(absParams);
        } else {
            trackParams = new HashMap<>();
        }
        if (context != null) {
            String contextName = DidipayUtils.getContextName(context);
            trackParams.put("r_context_name", contextName);
        }

        if (!TextUtils.isEmpty(eventName)) {
            RavenUtils.trackEventWithAttrs(eventName, trackParams);
        }
        return trackParams;
    }

    public static Map<String,Object> buildTrackParamsFromMap(Context context, Map<String, Object> trackParams, String eventName) {
        // A null or empty map is swapped for a new one. A non-empty caller map is changed in place
        // when r_context_name is added.
        if (CollectionUtil.isEmpty(trackParams)) {
            trackParams = new HashMap<>();
        }
        if (context != null) {
            String contextName = DidipayUtils.getContextName(context);
            trackParams.put("r_context_name", contextName);
        }
        if (!TextUtils.isEmpty(eventName)) {
            RavenUtils.trackEventWithAttrs(eventName, trackParams);
        }
        return trackParams;
    }
}
