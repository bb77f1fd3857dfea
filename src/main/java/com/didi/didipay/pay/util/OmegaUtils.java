/*
 * Wraps the Omega analytics calls for events and global key-value params, logging each event at
 * debug level. Three trackEvent overloads also forward to RavenUtils: the id-only one, the
 * key/value one and the map one. getMapWithPrePayId and getOmegaAttrs build attribute maps from
 * the current pay params, reading DidipayTask first and DidipayCache second. getUtmInfo and
 * getChannelId resolve each utm field from the params' utm info object, falling back to the
 * same-named entry in extInfo. Both checkChannelId overloads first record a DAU event, then report
 * tech_fin_pay_channel_id_error when no channel id can be found.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

@Keep
public class OmegaUtils {

    private static final String TAG = OmegaUtils.class.getSimpleName();

    /**
     * start session
     */
    public static void startSession() {
        Omega.startSession();
    }

    /**
     * stop session
     */
    public static void stopSession() {
        Omega.stopSession();
    }


    /**
     * trackEvent
     *
     * @param eventID eventID
     */
    public static void trackEvent(String eventID) {
        DidipayLog.logDebug(TAG, "trackEvent:" + eventID);
        Omega.trackEvent(eventID);
        // Sent to Raven with no attributes through trackEvent2.
        RavenUtils.trackEvent2(eventID);
    }

    /**
     * trackEvent
     *
     * @param eventID eventID
     * @param value   value
     */
    public static void trackEvent(String eventID, String value) {
        DidipayLog.logDebug(TAG, "trackEvent:" + eventID);
        // Reports only to Omega; Raven does not receive events sent through this overload.
        Omega.trackEvent(eventID, value);
    }

    public static void trackEvent(String eventID, String key, String value) {
        DidipayLog.logDebug(TAG, "trackEvent:" + eventID);
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(key, value);
        // Omega gets an empty string as the value and the single pair as attributes; Raven gets
        // the same map. A null key or value is put into the HashMap as is.
        Omega.trackEvent(eventID, "", attrs);
        RavenUtils.trackEventWithAttrs(eventID, attrs);
    }
    /**
     * trackEvent
     *
     * @param eventID eventID
     * @param value   value
     * @param attrs   attrs
     */
    public static void trackEvent(String eventID, String value, Map<String, Object> attrs) {
        DidipayLog.logDebug(TAG, "trackEvent:" + eventID);
        // Reports only to Omega, like the (eventID, value) overload.
        Omega.trackEvent(eventID, value, attrs);
    }

    /**
     * trackEvent
     *
     * @param eventID eventID
     * @param attrs   attrs
     */
    public static void trackEvent(String eventID, Map<String, Object> attrs) {
        DidipayLog.logDebug(TAG, "trackEvent:" + eventID);
        Omega.trackEvent(eventID, attrs);
        RavenUtils.trackEventWithAttrs(eventID, attrs);
    }


    /**
     * set  global K-V params
     *
     * @param key   key
     * @param value value
     */
    public static void putGlobal(String key, Object value) {
        // A null value is logged as " is null" but is still passed to Omega unchanged.
        DidipayLog.logDebug(TAG, "putGlobal:" + key + ", value: " + (value != null ? value.toString() : " is null"));
        Omega.putGlobalKV(key, value);
    }


    /**
     * remove global params
     *
     * @param key key
     */
    public static void removeGlobal(String key) {
        DidipayLog.logDebug(TAG, "removeGlobal:" + key);
        Omega.removeGlobalKV(key);
    }


    /**
     * set debug mode
     *
     * @param flag true to enable debug mode
     */
    public static void setOmegaDebugMode(boolean flag) {
        Omega.setDebugModel(flag);
    }

    /**
     * A null map is ignored, and a null or empty value is never stored, so it cannot overwrite an
     * existing entry for the key.
     */
    public static void setTrackMap(Map<String, Object> trackMap, String key, String value) {
        if (trackMap == null) {
            return;
        }
        if (!TextUtils.isEmpty(value)) {
            trackMap.put(key, value);
        }
    }

    public static void setTrackMap(Map<String, Object> trackMap, Map<String, String> attrs) {
        if (trackMap == null || attrs == null) {
            return;
        }
        // Entries from attrs replace any existing entries in trackMap with the same key.
        trackMap.putAll(attrs);
    }

    /**
     * Params on the active DidipayTask take priority over the cached ones. Only the task branch
     * adds prepay_id, and it puts channelId even when that is null. The cache branch goes through
     * setTrackMap, which skips an empty channelId. If neither source has params the map is
     * returned empty.
     */
    public static HashMap<String, Object> getMapWithPrePayId() {
        HashMap<String, Object> trackMap = new HashMap<>();
        if (DidipayTask.getInstance() != null && DidipayTask.getInstance().getPayParams() != null) {
            trackMap.put("prepay_id", DidipayTask.getInstance().getPayParams().prepay_id);
            if (DidipayTask.getInstance().getPayParams().getUtmInfo() != null) {
                trackMap.put("channelId", DidipayTask.getInstance().getPayParams().getUtmInfo().getChannelId());
            }

            // extInfo is merged in after prepay_id and channelId have been set.
            DidiPayCollectionUtil.mergeStringIntoObjectMap(trackMap,
                    DidipayTask.getInstance().getPayParams().extInfo);
        } else if (DidipayCache.getInstance().getPayParams() != null) {
            AbsParams params = DidipayCache.getInstance().getPayParams();
            if (params.getUtmInfo() != null) {
                setTrackMap(trackMap, "channelId", params.getUtmInfo().getChannelId());
            }

            DidiPayCollectionUtil.mergeStringIntoObjectMap(trackMap, params.extInfo);
        }
        return trackMap;
    }

    public static HashMap<String, Object> getOmegaAttrs() {
        HashMap<String, Object> trackMap = getMapWithPrePayId();
        // These four cache fields are put after the pay-param map is built, so they replace any
        // keys of the same name that came from extInfo.
        trackMap.put("display_secretfreepay", DidipayCache.getInstance().getExtraInfo());
        trackMap.put("display_balance", DidipayCache.getInstance().getOrderId());
        trackMap.put("display_secretfreepay_discount", DidipayCache.getInstance().getDisplayType());
        trackMap.put("activity_id", DidipayCache.getInstance().getActivityId());
        return trackMap;
    }

    public static HashMap<String, Object> getOmegaAttrs(Map<String, ?> attrs) {
        HashMap<String, Object> trackMap = getMapWithPrePayId();
        // Caller attrs replace keys taken from the pay params, but the four display fields put
        // below replace the caller's. A null attrs makes HashMap.putAll throw
        // NullPointerException.
        trackMap.putAll(attrs);
        trackMap.put("display_secretfreepay", DidipayCache.getInstance().getExtraInfo());
        trackMap.put("display_balance", DidipayCache.getInstance().getOrderId());
        trackMap.put("display_secretfreepay_discount", DidipayCache.getInstance().getDisplayType());
        trackMap.put("activity_id", DidipayCache.getInstance().getActivityId());
        return trackMap;
    }

    /**
     * utmMedium comes from scene, utmCampaign from channel and utmSource from app. Each one that
     * is empty falls back to extInfo, where a missing key yields "". Example: scene "a", channel
     * empty, extInfo {utmCampaign: "b"} gives utmMedium "a", utmCampaign "b", utmSource "". With
     * null params every value is "".
     */
    public static Map<String, String> getUtmInfo(AbsParams params) {
        String utmMedium = "";
        String utmCampaign = "";
        String utmSource = "";

        if (params != null && params.getUtmInfo() != null) {
            utmMedium = params.getUtmInfo().getScene();
            utmCampaign = params.getUtmInfo().getChannel();
            utmSource = params.getUtmInfo().getApp();
        }

        if (params != null && params.extInfo != null) {
            utmMedium = TextUtils.isEmpty(utmMedium) ? getValueFromMap(params.extInfo, "utmMedium")
                    : utmMedium;
            utmCampaign = TextUtils.isEmpty(utmCampaign) ? getValueFromMap(params.extInfo, "utmCampaign")
                    : utmCampaign;
            utmSource = TextUtils.isEmpty(utmSource) ? getValueFromMap(params.extInfo, "utmSource")
                    : utmSource;
        }

        Map<String, String> utmInfo = new HashMap<>();

        utmInfo.put("utmSource", utmSource);
        utmInfo.put("utmMedium", utmMedium);
        utmInfo.put("utmCampaign", utmCampaign);
        utmInfo.put("channelId",
                getChannelId(params));
        return utmInfo;
    }

    /**
     * Returns "" instead of null for a null map, an empty map or a missing key.
     */
    private static String getValueFromMap(Map<String,String> map, String key) {
        String value = "";
        if (map==null || map.size()<=0) {
            return value;
        }
        value = map.get(key);
        value = value == null ? "" : value;
        return value;
    }

    /**
     * The utm info's channel id wins. extInfo's "channelId" is used only when that value is empty.
     * The result is null only if the utm info returns null and extInfo is null.
     */
    public static String getChannelId(AbsParams params) {
        String channelId = "";
        if (params != null && params.getUtmInfo() != null) {
            channelId = params.getUtmInfo().getChannelId();
        }
        if (params != null && params.extInfo != null) {
            channelId = TextUtils.isEmpty(channelId) ? getChannelIdFromMap(params.extInfo)
                    : channelId;
        }
        return channelId;
    }

    /**
     * No report is sent in three cases: a channel id resolves, or the web activity context applies
     * with null params or with no params data. It also applies with a non-empty extInfo that has
     * no sourceUrl. Any exception is caught and dropped, so callers never see a failure.
     */
    public static void checkChannelId(String contextName, AbsParams params) {
        try {
            trackDauEvent();
            Map<String, Object> attrs = new HashMap<>();
            if (!TextUtils.isEmpty(contextName)) {
                attrs.put("context_name", contextName);
            }
            boolean hasChannelId = false;
            if (params == null) {
                if (TextUtils.equals(contextName, "com.didi.didipay.web.DidipayWebActivity")) {
                    return;
                }
                attrs.put("empty_params", "true");
                trackEvent("tech_fin_pay_channel_id_error", attrs);
                return;
            }
            // Taken when there is neither an extInfo entry nor a utm info object to search, so the
            // error is marked as empty_params.
            if (CollectionUtil.isEmpty(params.extInfo) && params.getUtmInfo() == null) {
                if (TextUtils.equals(contextName, "com.didi.didipay.web.DidipayWebActivity")) {
                    return;
                }
                if (params instanceof DDPSDKPayParams) {
                    // out_trade_no is attached only for DDPSDKPayParams, and only when it is
                    // non-empty.
                    String out_trade_no = ((DDPSDKPayParams) params).out_trade_no;
                    if (!TextUtils.isEmpty(out_trade_no)) {
                        attrs.put("out_trade_no", out_trade_no);
                    }
                }
                attrs.put("empty_params", "true");
                trackEvent("tech_fin_pay_channel_id_error", attrs);
                return;
            }
            Map<String, String> utmInfo = params.extInfo;
            if (!TextUtils.isEmpty(getChannelId(params))) {
                hasChannelId = true;
            }
            if (!hasChannelId) {
                String sourceUrl = null;
                if (!CollectionUtil.isEmpty(utmInfo)) {
                    // sourceUrl is copied into attrs and then removed from the caller's extInfo
                    // map, which changes the params object for later readers.
                    if (!TextUtils.isEmpty(sourceUrl = utmInfo.get("sourceUrl"))) {
                        attrs.put("source_url", sourceUrl);
                        utmInfo.remove("sourceUrl");
                    } else if (TextUtils.equals(contextName, "com.didi.didipay.web.DidipayWebActivity")) {
                        return;
                    }
                }
                if (params instanceof DDPSDKPayParams) {
                    String out_trade_no = ((DDPSDKPayParams) params).out_trade_no;
                    if (!TextUtils.isEmpty(out_trade_no)) {
                        attrs.put("out_trade_no", out_trade_no);
                    }
                }
                trackEvent("tech_fin_pay_channel_id_error", attrs);
                return;
            }
        } catch (Exception e) {

        }

    }

    /**
     * A webUrl carrying a channelId query parameter ends the check with no report. Any other
     * non-empty URL is attached as web_url. Exceptions are caught and dropped.
     */
    public static void checkChannelId(String contextName, Map<String,String> params, String webUrl) {
        try {
            trackDauEvent();
            Map<String, Object> attrs = new HashMap<>();
            String sourceUrl = null;
            boolean hasChannelIdInParam = false;
            boolean hasChannelIdInUrl = false;
            if (!TextUtils.isEmpty(contextName)) {
                attrs.put("context_name", contextName);
            }
            if (!TextUtils.isEmpty(webUrl)) {
                hasChannelIdInUrl = UrlUtils.hasQueryParam("channelId",webUrl);
                if (hasChannelIdInUrl) {
                    return;
                } else {
                    attrs.put("web_url", webUrl);
                }
            }
            // A null or empty params map is reported as empty_params unless the context is the web
            // activity.
            if (CollectionUtil.isEmpty(params)) {
                if (TextUtils.equals(contextName, "com.didi.didipay.web.DidipayWebActivity")) {
                    return;
                }
                attrs.put("empty_params", "true");
                trackEvent("tech_fin_pay_channel_id_error", attrs);
                return;
            }
            // Only the map's own "channelId" entry counts here; the utm info object is not
            // consulted.
            hasChannelIdInParam = !TextUtils.isEmpty(OmegaUtils.getChannelIdFromMap(params));
            if (!hasChannelIdInParam) {
                sourceUrl = params.get("sourceUrl");
                if (!TextUtils.isEmpty(sourceUrl)) {
                    attrs.put("source_url", sourceUrl);
                    // Removes sourceUrl from the caller's map after copying it into attrs.
                    params.remove("sourceUrl");
                } else {
                    if (TextUtils.equals(contextName, "com.didi.didipay.web.DidipayWebActivity")) {
                        return;
                    }
                }
                trackEvent("tech_fin_pay_channel_id_error", attrs);
                return;
            }
        } catch (Exception e){

        }

    }

    private static String getChannelIdFromMap(Map<String,String> params) {
        return getValueFromMap(params,"channelId");
    }

    /**
     * Sent through the map overload, so it reaches both Omega and Raven on every checkChannelId
     * call.
     */
    private static void trackDauEvent() {
        HashMap<String, Object> dauParams = new HashMap<>();
        dauParams.put("sdk_name", "com.didi.didipay");
        dauParams.put("sdk_version", "0.5.6");
        trackEvent("tech_fin_global_dau", dauParams);
    }
}
