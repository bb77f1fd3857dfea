package com.didi.vdr;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The dead-reckoning SDK's events.
 */
public class OmegaUtils {

    public static void trackVdrStart(Context context, int errNo, String msg, Throwable t) {
        Map<String, Object> params = new HashMap<>();
        params.put("err_no", errNo);
        params.put("msg", msg);
        if (t != null) {
            params.put("exception", t.toString());
        }
        Omega.trackEvent("tech_vdr_start", params);
    }

    public static void trackStartEvent(Context context, int errNo, String msg, Throwable t) {
        trackVdrStart(context, errNo, msg, t);
    }

    public static void trackVdrLocFilter(Map<String, ?> params) {
        Omega.trackEvent("tech_vdr_loc_filter", params);
    }

    public static void trackTcnLoadFail(Map<String, ?> params) {
        Omega.trackEvent("tech_vdr_tcn_load_fail", params);
    }
}
