/*
 * Static Java entry points kept under fixed names by @Keep: toggle lookups, event tracking,
 * logging, the bad-GPS fusion state, fishbone link queries and the NLP query interval. Most
 * methods just forward to an existing singleton or utility. ApolloToggleNative reads a toggle's
 * experiment parameters by reflection, trying a field first and then a method, and reports an
 * event when both fail.
 */
package com.didi.flp.v2;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.utils.CoordinateUtils;
import com.didi.flp.utils.StringUtils;
import com.didi.flp.v2.scene_loc_fusion.BadGPSFusion;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.EmptyExperiment;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Keep
public class NativeUtils {

    @Keep
    public static ApolloToggleNative apolloNative(String toggleId) {
        return new ApolloToggleNative(toggleId);
    }

    @Keep
    public static void omegaNative(String eventId, Map<String, String> params) {
        // An empty or null event id sends nothing; null or empty params send the event without
        // attributes.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Event event = new Event(eventId);
        if (params != null && params.size() > 0) {
            // Raw cast lets the string map fill the event's attribute map.
            event.putAllAttrs((Map) params);
        }

        Omega.trackEvent(event);
    }

    @Keep
    public static void logNative(String msg) {
        StringUtils.log(msg);
    }

    @Keep
    public static void forceLogNative(String msg) {
        StringUtils.forceLog(msg);
    }

    @Keep
    public static GPSInternalWrapper getBadGpsFuseLoc() {
        return BadGPSFusion.getInstance().getFuseLocation();
    }

    @Keep
    public static void clearBadGpsFuseHistory() {
        BadGPSFusion.getInstance().clearHistory();
    }

    @Keep
    public static LinkBrief[] queryFishbone(double lat, double lon, int range) {
        // The rectangle is built in the "gcj" system around lat/lon with the given range; a null
        // rectangle returns null without querying.
        int[] localRec = CoordinateUtils.getLocalRect(lat, lon, range, "gcj");
        if (localRec != null) {
            FishboneQuery fishboneQuery = new FishboneQuery();
            // A new FishboneQuery per call because its latch works only once; the caller waits at
            // most 100 ms and receives null on timeout.
            LinkBrief[] fishboneLinks = fishboneQuery.queryLinks(localRec[0], localRec[1], localRec[2], localRec[3], 100);
            return fishboneLinks;
        }
        return null;
    }

    @Keep
    public static void updateNlpQueryInterval(long queryInterval) {
        // Passed to NLPManager, where the new interval applies at the next repost of its regular
        // request.
        NLPManager.getInstance().setPostInterval(queryInterval);
    }

    @Keep
    public static class ApolloToggleNative {
        @Keep
        public boolean allow;
        @Keep
        public Map<String, String> params;

        /**
         * Fills allow from the toggle, then copies experiment parameters into params, turning each
         * value into a string with String.valueOf, so a null value becomes "null".
         */
        public ApolloToggleNative(String toggleId) {
            params = new HashMap<>();
            IToggle toggle = Apollo.n(toggleId);
            IExperiment experiment = toggle.b();
            boolean mapExpFailed = false;
            boolean getAllParamFailed = false;
            StringBuilder logE = new StringBuilder();
            // Set before the empty-experiment check, so allow is filled even when params stay
            // empty.
            allow = toggle.a();
            // 空实验没有参数
            if (experiment instanceof EmptyExperiment) {
                return;
            }
            try {
                // getField only finds public fields, so a non-public mParamMap throws here and the
                // method route below is tried.
                Field paramMap = experiment.getClass().getField("mParamMap");
                paramMap.setAccessible(true);
                Object expParams = paramMap.get(experiment);
                if (expParams instanceof Map) {
                    Map expParamMap = (Map) expParams;
                    if (expParamMap != null) {
                        for (Object entry : expParamMap.entrySet()) {
                            Map.Entry set = (Map.Entry) entry;
                            ((Map) params).put(set.getKey(), String.valueOf(set.getValue()));
                        }
                    }
                } else {
                    logE.append("Experiment.mParamMap not instanceof Map; ");
                    mapExpFailed = true;
                }
            } catch (Exception e) {
                logE.append(e.getMessage() + ";");
                mapExpFailed = true;
            }

            // Second route, tried only when the field route threw or gave a non-Map; entries
            // already copied stay, and equal keys are overwritten.
            if (mapExpFailed) {
                try {
                    Method getAllParam = experiment.getClass().getMethod("getAllParam");
                    getAllParam.setAccessible(true);
                    Object expParams = getAllParam.invoke(experiment);
                    if (expParams instanceof Map) {
                        Map expParamMap = (Map) expParams;
                        if (expParamMap != null) {
                            for (Object entry : expParamMap.entrySet()) {
                                Map.Entry set = (Map.Entry) entry;
                                ((Map) params).put(set.getKey(), String.valueOf(set.getValue ()));
                            }
                        }
                    } else {
                        logE.append("Experiment.getAllParam() return object not instanceof Map; ");
                        getAllParamFailed = true;
                    }
                } catch (Exception e) {
                    logE.append(e.getMessage() + ";");
                    getAllParamFailed = true;
                }
            }

            // Only when both routes fail is the collected reason text tracked and logged; params
            // may then be empty or hold part of the entries.
            if (mapExpFailed && getAllParamFailed) {
                Map<String, Object> errInfo = new HashMap<>();
                errInfo.put("reason", logE.toString());
                Omega.trackEvent("tech_locsdk_get_apollo_exception", errInfo);
                StringUtils.forceLog("[ERROR] : get apollo exception : " + logE.toString());
            }
        }
    }
}
