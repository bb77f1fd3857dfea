/*
 * Thin wrappers over the Omega SDK's trackEvent. trackEvent and trackEventWithUser add the
 * passenger and city IDs from PayBaseParamUtil's base params before sending. trackSimpleEvent
 * sends only the event name. trackEventIfValid drops the event when the map is null or the ID is
 * empty.
 */
package com.didi.payment.creditcard.china.omega;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtils {
    public static void trackEvent(Context context, String eventName) {
        trackEventWithUser(context, eventName, new HashMap<String, Object>());
    }

    public static void trackEventWithUser(Context context, String eventName, Map<String, Object> params) {
        Map<String, Object> env = PayBaseParamUtil.getBaseParams(context);
        // Writes into the caller's map, so that map must be mutable, and it still holds these two
        // entries after the call.
        params.put(OmegaConstant.EventKey.passengerId, env.get("uid"));
        params.put(OmegaConstant.EventKey.cityId, env.get("trip_city_id"));
        Omega.trackEvent(eventName, params);
    }

    public static void trackSimpleEvent(String eventName) {
        Omega.trackEvent(eventName);
    }

    public static void trackEventIfValid(String eventId, Map<String, Object> params) {
        if (params == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        Omega.trackEvent(eventId, params);
    }
}
