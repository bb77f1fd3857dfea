/*
 * Sends tracking requests for click, close or exposure events. Each EventTracking entry whose
 * eventCode matches the event type contributes its channels, and each channel becomes one GET or
 * POST to its host. Channel parameters are resolved first: literal values pass through, while
 * values written as ${name} are replaced with device or location data for supported names. Android
 * ID and MAC are MD5-hashed, and the IMEI is lowercased and then hashed. A single shared instance
 * is reached through getInstance, and it keeps the user agent once fetched.
 */
package com.didi.bike.cms.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.http.Callback;
import com.didi.bike.cms.kop.data.EventTracking;
import com.didi.bike.utils.JsonUtil;
import com.didi.bike.utils.MD5Util;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.SystemUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 点位事件监控埋点上报
 * placeholderParams
 * ${os}  业务端标识
 * ${imei} 客户端imei
 * ${android} 客户端androidID
 * ${mac} 客户端MAC
 * ${ipv4} 客户的ipv4地址
 * ${timestamp} 客户端当前时间戳（毫秒）
 * ${lng} 定位经度
 * ${lat} 定位纬度
 * ${accuracy} 定位精度
 * ${lbs} 定位纬度x定位经度x精确度
 * ${ua} 客户端User-Agent
 */
@SuppressLint("DefaultLocale")
public class LegoMonitorHelper {

    /**
     * Names accepted inside ${...}; lbs packs latitude, longitude and accuracy into one value.
     */
    private List<String> placeholderParams = Arrays.asList(
            "os",
            "imei",
            "android",
            "mac",
            "ipv4",
            "timestamp",
            "lbs",
            "ua");
    /**
     * Also accepted as placeholders, so ${lat} works, and this is the full set collectDeviceInfo
     * returns.
     */
    private List<String> deviceParams = Arrays.asList(
            "imei",
            "android",
            "mac",
            "ipv4",
            "lat",
            "lng",
            "accuracy",
            "ua");

    /**
     * Empty means not fetched yet; the first successful lookup is reused by later calls.
     */
    private String userAgent = "";

    private boolean isSupportedParam(String param) {
        return placeholderParams.contains(param) || deviceParams.contains(param);
    }

    /**
     * The instance is created eagerly when this holder class loads; both getInstance methods
     * return that same object.
     */
    public static class HOLD {
        private static LegoMonitorHelper instance = new LegoMonitorHelper();

        private HOLD() {
        }

        public static LegoMonitorHelper getInstance() {
            return instance;
        }
    }

    public static LegoMonitorHelper getInstance() {
        return HOLD.getInstance();
    }

    /**
     * Returns a new map and never changes raw; a null or empty raw map gives an empty result.
     */
    private Map<String, String> resolveParams(Context context, Map<String, String> raw) {
        Map<String, String> result = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            Set<String> keys = raw.keySet();
            for (String key : keys) {
                String value = raw.get(key);
                // Keys with null or empty values are left out of the result entirely.
                if (value == null || TextUtils.isEmpty(value)) {
                    continue;
                }
                // "${os}" becomes "0", while "${unknown}" is dropped rather than sent literally.
                if (value.startsWith("${") && value.endsWith("}")) {
                    String substring = value.substring(2, value.length() - 1);
                    if (isSupportedParam(substring)) {
                        String curValue = resolveValue(context, substring);
                        // Hashing applies only to non-empty values, so an unavailable ID is not
                        // replaced by the hash of an empty string.
                        if ((TextUtils.equals(substring, "android") || TextUtils.equals(substring, "mac")) && !TextUtils.isEmpty(curValue)) {
                            //md5
                            curValue = MD5Util.md5(curValue);
                        }
                        if (TextUtils.equals(substring, "imei") && !TextUtils.isEmpty(curValue)) {
                            //小写->md5
                            curValue = MD5Util.md5(curValue.toLowerCase());
                        }
                        // Placeholders that resolve to empty are dropped, so the request carries
                        // only known values.
                        if (!TextUtils.isEmpty(curValue)) {
                            result.put(key, curValue);
                        }
                    }
                } else {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    /**
     * Joins entries as key=value pairs separated by &, encoding values but not keys; {a: "1 2"}
     * gives "a=1+2". HashMap order is not fixed, so parameter order can vary.
     */
    private static String buildQuery(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            try {
                // If encoding throws, the raw value is appended unchanged.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuilder.append(key).append("=").append(value)
                    .append("&");
        }
        String url = stringBuilder.toString();
        // Removes only the final ampersand; an empty map yields "".
        url = url.replaceAll("&$", "");
        return url;
    }

    /**
     * Returns "" for an unrecognized key and for any exception thrown while reading a value.
     */
    private String resolveValue(Context context, String key) {
        String result = "";
        try {
            switch (key) {
                case "os":
                    result = "0";
                    break;
                case "imei":
                    result = SystemUtil.getIMEI();
                    break;
                case "android":
                    result = SecurityUtil.getAndroidId();
                    break;
                case "mac":
                    result = SystemUtil.getMacSerialno();
                    break;
                case "ipv4":
                    result = SystemUtil.getIPAddress(context);
                    break;
                case "timestamp":
                    result = System.currentTimeMillis() + "";
                    break;
                case "lbs":
                    double lng = AmmoxBizService.getLocService().getCacheLocationInfo().longitude;
                    double lat = AmmoxBizService.getLocService().getCacheLocationInfo().latitude;
                    float accuracy = AmmoxBizService.getLocService().getCacheLocationInfo().accuracy;
                    // US symbols force '.' as the decimal mark in any locale, with at most six
                    // fraction digits: lat 39.1234567, lng 116.5, accuracy 25.8 give
                    // "39.123457x116.5x25".
                    DecimalFormat df = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
                    result = df.format(lat) + "x" + df.format(lng) + "x" + ((int) accuracy);
                    break;
                case "ua":
                    if (TextUtils.isEmpty(userAgent)) {
                        // The first lookup creates a web view container just to read its
                        // user-agent string.
                        userAgent = AmmoxBizService.getWebViewService().createWebViewContainer(context).getWebView().getSettings().getUserAgentString();
                    }
                    result = userAgent;
                    break;
                case "lat":
                    double curLat = AmmoxBizService.getLocService().getCacheLocationInfo().latitude;
                    DecimalFormat curDF = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
                    result = curDF.format(curLat);
                    break;
                case "lng":
                    double curLng = AmmoxBizService.getLocService().getCacheLocationInfo().longitude;
                    DecimalFormat curLngDF = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
                    result = curLngDF.format(curLng);
                    break;
                case "accuracy":
                    float curAccuracy = AmmoxBizService.getLocService().getCacheLocationInfo().accuracy;
                    // Truncates the accuracy to whole units, e.g. 25.8 becomes "25".
                    result = (((int) curAccuracy)) + "";
                    break;
            }
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Sends nothing for an empty host, or when the protocol is anything other than exactly "get"
     * or "post" (case-sensitive). Both requests send no extra headers, and their callbacks ignore
     * the outcome.
     */
    private void sendRequest(Context context, String protocol, String url, Map<String, String> param) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> resolvedParams = resolveParams(context, param);
        if (TextUtils.equals("get", protocol)) {
            String query = buildQuery(resolvedParams);
            String requestUrl = url;
            if (!TextUtils.isEmpty(query)) {
                // "?" and the query are added only when at least one parameter survived
                // resolution.
                requestUrl += "?" + query;
            }
            AmmoxTechService.getHttpService().get(requestUrl, new ArrayList<Pair<String, String>>(), new Callback() {
                @Override
                public void onFailure(String s) {

                }

                @Override
                public void onSuccess(String s) {
                }
            });
        } else if (TextUtils.equals("post", protocol)) {
            // POST sends the resolved map as a JSON body instead of a query string.
            String postParams = JsonUtil.toJson(resolvedParams);
            AmmoxTechService.getHttpService().post(url, postParams, new ArrayList<Pair<String, String>>(), new Callback() {
                @Override
                public void onFailure(String s) {

                }

                @Override
                public void onSuccess(String s) {
                }
            });
        }
    }

    /**
     * Unlike resolveParams, returns every device field, including empty ones, without hashing.
     */
    public Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> result = new HashMap<>();
        for (String param : deviceParams) {
            if (isSupportedParam(param)) {
                result.put(param, resolveValue(context, param));
            }
        }
        return result;
    }

    /**
     * Each value is the string compared against EventTracking.eventCode.
     */
    public enum EventType {
        CLICK("click"),
        CLOSE("close"),
        EXPOSURE("exposure");

        private String value;

        EventType(String type) {
            this.value = type;
        }

        public static String getEventCode(EventType type) {
            return type.getValue();
        }

        public String getValue() {
            return this.value;
        }

    }

    /**
     * 监控埋点上报
     */
    public void reportEventJson(Context context, EventType eventType, String tracking) {
        // Parses the JSON array into EventTracking entries; null inputs, an empty string or an
        // empty parse result send nothing.
        if (context == null || eventType == null || TextUtils.isEmpty(tracking)) {
            return;
        }
        List<EventTracking> eventTrackings = JsonUtil.fromJsonArray(tracking, EventTracking.class);
        if (eventTrackings != null && !eventTrackings.isEmpty()) {
            reportEvents(context, eventType, eventTrackings);
        }
    }

    /**
     * 监控埋点上报
     */
    public void reportEvents(Context context, EventType eventType, List<EventTracking> trackings) {
        if (context == null || eventType == null || trackings == null) {
            return;
        }
        for (EventTracking eventTracking : trackings) {
            if (eventTracking == null) {
                continue;
            }
            String eventCode = eventTracking.eventCode;
            // Only entries whose eventCode exactly matches the event type's value are sent; null
            // entries and null channel lists are skipped.
            if (TextUtils.equals(EventType.getEventCode(eventType), eventCode)) {
                List<EventTracking.Channel> channels = eventTracking.channel;
                if (channels == null) {
                    continue;
                }
                for (EventTracking.Channel channel : channels) {
                    if (channel == null) {
                        continue;
                    }
                    // Each channel becomes its own request, so one event can reach several hosts.
                    sendRequest(context, channel.protocol, channel.host, channel.param);
                }
            }
        }
    }

}
