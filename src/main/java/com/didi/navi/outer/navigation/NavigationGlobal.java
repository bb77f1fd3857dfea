/*
 * Keeps process-wide navigation state in static fields and methods. This covers request and log
 * identifiers (order, trace, session, driver ticket), feature switches, the latest matched point
 * and GPS fix, and a queue of recent GPS points. Most public setters log the new value through
 * HWLog before assigning it. Several accessors read or write fields held on NavigationWrapperUtil
 * instead of this class. Trace, session and log ids are MD5 digests of the device id, the current
 * time and a random number. The device id is looked up with appContext and then cached. The nested
 * GlobalOmega sends analytics events tagged with its own separate set of ids.
 */
package com.didi.navi.outer.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.HWLogCallback;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawaii.utils.LoopQueue;
import com.didi.hawaii.utils.MD5;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didichuxing.omega.sdk.Omega;

import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Navi 相关全局变量
 *
 */
@ClassLogInject(methodReg = "set\\w*", methodModifiers = Modifier.PUBLIC)
public class NavigationGlobal {

    /**
     * Sends analytics events for route requests, route results and the navigation lifecycle. Each
     * event is tagged with driver, travel and order ids, a scene and a trace id, all held in this
     * class's own static fields. These fields are separate from NavigationGlobal's orderId and
     * traceId, so setting one never updates the other.
     */
    public static final class GlobalOmega {
        public static final String EVENT_ROUTE_REQUEST = "map_nav_route_request";
        public static final String EVENT_ROUTE_FAIL = "map_nav_route_fail";
        public static final String EVENT_ROUTE_SUCCESS = "map_nav_route_success";
        public static final String EVENT_NAV_START = "map_nav_start";
        public static final String EVENT_NAV_SUCCESS = "map_nav_success";
        public static final String EVENT_NAV_EXIT = "map_nav_exit";
        private static String driverId = "";
        private static String travelId = "";
        private static String orderId = "";
        private static String scene = "";
        public static String traceId = "";

        /**
         * Seeds MD5 with the device id, the millisecond time and an absolute random int, then
         * writes the hex digest to this class's traceId. If hashing or encoding throws, the
         * exception is logged and the previous trace id stays.
         */
        public static void refreshTraceId() {
            String md5 = getDeviceId() + System.currentTimeMillis() + Math.abs(new Random().nextInt());
            try {
                MessageDigest ex = MessageDigest.getInstance("MD5");
                byte[] bs = ex.digest(md5.getBytes("UTF-8"));
                StringBuffer strbuf = new StringBuffer();
                // Turns each signed byte into two hex digits. For example, -1 becomes 255 and then
                // "ff", and 10 becomes "0a" because of the padding. The 16 MD5 bytes give 32
                // characters, uppercased at the end.
                for (int i = 0; i < bs.length; ++i) {
                    int a = bs[i];
                    if (a < 0) {
                        a += 256;
                    }
                    if (a < 16) {
                        strbuf.append("0");
                    }
                    strbuf.append(Integer.toHexString(a));
                }
                traceId = strbuf.toString().toUpperCase();
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }

        /**
         * 发起事件埋点
         */
        public static void trackEvent(String event) {
            Omega.trackEvent(event);
        }

        /**
         * 发起事件埋点
         */
        public static void trackEventWithParams(String event, Map<String, Object> eventInfo) {
            Omega.trackEvent(event, eventInfo);
        }

        /**
         * 路线请求
         */
        public static void trackRouteRequest() {
            // Every track method builds a fresh map with the same five keys from this class's
            // fields. The values are whatever the last startTracking set, or empty strings before
            // any call.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("scene", scene);
            params.put("traceid", traceId);
            trackEventWithParams(EVENT_ROUTE_REQUEST, params);
        }

        /**
         * 路线失败
         */
        public static void trackRouteFail() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("scene", scene);
            params.put("traceid", traceId);
            trackEventWithParams(EVENT_ROUTE_FAIL, params);
        }

        /**
         * Sends the same five parameters as the other events plus ret_code, stored as given even
         * when it is null.
         */
        public static void trackRouteSuccess(String retCode) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("ret_code", retCode);
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("scene", scene);
            params.put("traceid", traceId);
            trackEventWithParams(EVENT_ROUTE_SUCCESS, params);
        }

        public static void trackExit() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("scene", scene);
            params.put("traceid", traceId);
            trackEventWithParams(EVENT_NAV_EXIT, params);
        }

        /**
         * Stores the ids first and refreshes the trace id before sending. The start event and
         * every later event therefore share the new trace id until the next call.
         */
        public static void startTracking(String did, String trvid, String oid, String s) {
            driverId = did;
            travelId = trvid;
            orderId = oid;
            scene = s;
            refreshTraceId();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("scene", scene);
            params.put("traceid", traceId);
            trackEventWithParams(EVENT_NAV_START, params);
        }

        public static void trackSuccess() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("scene", scene);
            params.put("traceid", traceId);
            trackEventWithParams(EVENT_NAV_SUCCESS, params);
        }
    }

    //是否开启动态算路
    public static boolean dynamicRouteOpen = false;
    /**
     * Application context that getDeviceId hands to the device-id lookup.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    //当前的请求id
    public static String requestId;
    /***
     * 临时记录当前的位置
     */
    public static GeoPoint currentPoint = new GeoPoint();
    public static long elapsedTime;
    public static int pointIndex;
    public static GeoPoint targetPoint = new GeoPoint();
    /** The last point the engine matched the car to, with the direction and speed there. */
    public static GeoPoint lastMatchedPoint = new GeoPoint();
    public static float lastDirection;
    public static int lastSpeed;
    public static long startTime;
    public static long sessionStart;
    public static long lastUpdateTime;
    public static float bindAngle;
    public static long timeOffset;
    public static String userId = "";
    public static String token = "";
    public static String phoneNum = "";

    public static String getPhoneNum() {
        return phoneNum;
    }
    /***
     * 是否开启港澳台
     */
    public static boolean gangAoTaiOpen = false;
    public static boolean guideLineOpen = true;
    /***
     * 是否进入动态规划
     */
    public static boolean dynamicRouting = false;

    /**
     * 用于记录埋点过程中所有用到的相关参数
     */
    private static Map<String, Object> omegaParams = new HashMap<>();
    // 最新的一个位置点的gps
    public static NavigationGpsDescriptor lastGps;
    /**
     * Defaults to true; only setShowLaneHovGray changes it, and that setter logs before assigning.
     */
    private static boolean showLaneHovGray = true;

    public static boolean isShowLaneHovGray() {
        return showLaneHovGray;
    }

    public static void setShowLaneHovGray(boolean showLaneHovGray) {
        HWLog.log(1, "hw", "NavigationGlobal: setShowLaneHovGray (" + showLaneHovGray + ")");
        NavigationGlobal.showLaneHovGray = showLaneHovGray;
    }

    public static String orderId = "";
    public static String driverTicket = "YOUR_DRIVER_TICKET";
    public static String traceId = "";
    public static String backTraceId = "";
    public static String sessionId = "";
    public static int outwayType = 0;
    /**
     * Reads a flag that lives on NavigationWrapperUtil, not a field of this class; isWrapperReady,
     * getExtendInfo and getNavVersion work the same way.
     */
    public static boolean isNavArrivedDest() {
        return NavigationWrapperUtil.arrivedDestination;
    }

    public static boolean isWrapperReady() {
        return NavigationWrapperUtil.wrapperReady;
    }

    public static boolean isDynamicRouting() {
        return dynamicRouting;
    }

    public static String getBackTraceId() {
        return backTraceId;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /***
     * 扩展信息
     */
    public static String extraInfo = "";
    /**
     * Starts at 0; setNavigationStatus logs each new value before storing it.
     */
    public static int navigationStatus = 0;
    /** The route chosen among several, -1 when none is. */
    public static long selectedRouteId = -1;

    /***
     * 循环buffer用于存储当前最近位置点
     */
    public static final LoopQueue<NavigationGpsDescriptor> gpsQueue = new LoopQueue<>(20);

    /**
     * Keeps the tag for getLogTag and also hands it to the logger setup. Unlike the other set
     * methods here, it writes no HWLog line.
     */
    @MethodLogIgnore()
    public static void setLogTag(String logTag) {
        NavigationGlobal.logTag = logTag;
        LoggerInit.setLogTag(logTag);
    }

    private static String logTag;

    /**
     * 由设备ID、当前时间戳的后六位和一个六位随机整数拼接后取MD5
     */
    public static String generateLogId() {
        // Concatenates the device id, the last six digits of the millisecond time and a six-digit
        // random number, then hashes the result with MD5. For example, a time ending in 123456 and
        // Math.random() returning 0.5 append "123456" and "550000".
        String deviceId = getDeviceId();
        StringBuilder traceIdBd = new StringBuilder(deviceId.length() + 12).append(deviceId);
        String s = Long.toString(System.currentTimeMillis());
        int len = s.length();
        //截取后六位
        String timeStr = s.substring(len - 6, len);
        traceIdBd.append(timeStr);
        //生成六位整数
        double dot = Math.random();
        // Math.random() lies in [0,1), so dot*9+1 lies in [1,10). The cast therefore gives 100000
        // to 999999, always six digits.
        int randNum = (int) ((dot * 9 + 1) * 100000);
        traceIdBd.append(randNum);
        String traceId = traceIdBd.toString();
        //md5后返回
        traceId = MD5.toMD5(traceId);
        return traceId;
    }

    private static String deviceId;

    public static String getImei() {
        return getDeviceId();
    }

    /**
     * 获取当前的设备ID
     */
    public static String getDeviceId() {
        // Caches the id. While the cached value is empty or the "NULL" marker, each call retries
        // the lookup. An empty result or an exception stores "NULL", so the lookup is tried again
        // on the next call.
        if (TextUtils.isEmpty(deviceId) || "NULL".equals(deviceId)) {
            try {
                deviceId = NavigationWrapperUtil.getDeviceId(appContext);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "NULL";
                }
            } catch (Exception e) {
                deviceId = "NULL";
            }
        }
        return deviceId;
    }

    /**
     * 点 回放接口
     */
    public static void addGpsPoint(NavigationGpsDescriptor navigationGpsDescriptor) {
        // Adds to the shared queue that getGpsPoints reads and clearGpsPoints empties; the queue
        // was built with a capacity argument of 20.
        gpsQueue.add(navigationGpsDescriptor);
    }

    /**
     * 清空现有回放点
     */
    public static void clearGpsPoints() {
        gpsQueue.clear();
    }

    /**
     * 获取所有回放的点
     */
    public static List<NavigationGpsDescriptor> getGpsPoints() {
        // Returns the queue's toList result and logs every point joined by commas, with a trailing
        // comma.
        List<NavigationGpsDescriptor> points = gpsQueue.toList();
        StringBuilder builder = new StringBuilder();
        for (NavigationGpsDescriptor gps : points) {
            builder.append(gps.toString());
            builder.append(",");
        }
        NavLog.log("navsdk", "20 gps points navsdk cache : " + builder.toString());
        return points;
    }

    /** The accuracy of the last fix handed to the SDK, 0 before any. */
    public static float getCurrentAccuracy() {
        // Copies lastGps into a local so the null check and the read use the same object, even if
        // the public field is reassigned meanwhile.
        NavigationGpsDescriptor gps = lastGps;
        return gps != null ? gps.accuracy : 0;
    }

    public static LatLng getCurrentLatLng() {
        // currentPoint starts non-null but is public and assignable; if it is null, the method
        // returns null instead of converting.
        if (null != currentPoint) {
            return MapUtil.getLatLngFromGeoPoint(currentPoint);
        }
        return null;
    }

    /**
     * The car position reported to the server: the last GPS fix handed to the SDK, else the
     * current matched point.
     */
    public static LatLng getReportCarPosition() {
        // Uses the same local-copy pattern. A fix yields a new LatLng from its latitude and
        // longitude; otherwise the method falls back to getCurrentLatLng, which may return null.
        NavigationGpsDescriptor gps = lastGps;
        if (gps != null) {
            return new LatLng(gps.latitude, gps.longitude);
        }
        return getCurrentLatLng();
    }

    /**
     * SDK 版本
     */
    public static String getSdkVersion() {
        return "0.0.5";
    }

    public static String getOrderId() {
        return orderId;
    }

    public static String getDriverTicket() {
        return driverTicket;
    }

    public static NavigationExtendInfo getExtendInfo() {
        return NavigationWrapperUtil.extendInfo;
    }

    public static int getOutwayType() {
        return outwayType;
    }

    public static int getMapType() {
        return NavigationConfiguration.mapSdkType;
    }

    public static int getNavigationStatus() {
        return navigationStatus;
    }

    public static NavigationGpsDescriptor getLastGps() {
        return lastGps;
    }

    public static String getLogTag() {
        // Returns an empty string until setLogTag stores a non-null tag, so it never returns null.
        return logTag == null ? "" : logTag;
    }

    public static GeoPoint getCurrentPoint() {
        return currentPoint;
    }

    public static int getPointIndex() {
        return pointIndex;
    }

    public static int getNavVersion() {
        return NavigationWrapperUtil.navVersion;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setBackTraceId(String backTraceId) {
        HWLog.log(1, "hw", "NavigationGlobal: setBackTraceId (" + backTraceId + ")");
        NavigationGlobal.backTraceId = backTraceId;
    }

    public static void setDriverTicket(String driverTicket) {
        // 票据属于敏感信息，日志中不输出其内容
        HWLog.log(1, "hw", "NavigationGlobal: setDriverTicket (" + (driverTicket == null ? "null" : "***") + ")");
        // Stores a null ticket as an empty string, so this setter never leaves the field null.
        NavigationGlobal.driverTicket = driverTicket == null ? "" : driverTicket;
    }

    public static void setDynamicRouteOpen(boolean dynamicRouteOpen) {
        HWLog.log(1, "hw", "NavigationGlobal: setDynamicRouteOpen (" + dynamicRouteOpen + ")");
        NavigationGlobal.dynamicRouteOpen = dynamicRouteOpen;
    }

    public static void setDynamicRouting(boolean dynamicRouting) {
        HWLog.log(1, "hw", "NavigationGlobal: setDynamicRouting (" + dynamicRouting + ")");
        NavigationGlobal.dynamicRouting = dynamicRouting;
    }

    /**
     * setDynamicTime, setIsSctx and setNavVersion log here but write their value into
     * NavigationWrapperUtil.
     */
    public static void setDynamicTime(int dynamicTime) {
        HWLog.log(1, "hw", "NavigationGlobal: setDynamicTime (" + dynamicTime + ")");
        NavigationWrapperUtil.dynamicTime = dynamicTime;
    }

    public static void setGangAoTai(boolean gangAoTai) {
        HWLog.log(1, "hw", "NavigationGlobal: setGangAoTai (" + gangAoTai + ")");
        NavigationGlobal.gangAoTaiOpen = gangAoTai;
    }

    public static void setGuideLineOpen(boolean guideLineOpen) {
        HWLog.log(1, "hw", "NavigationGlobal: setGuideLineOpen (" + guideLineOpen + ")");
        NavigationGlobal.guideLineOpen = guideLineOpen;
    }

    public static void setIsSctx(boolean isSctx) {
        HWLog.log(1, "hw", "NavigationGlobal: setIsSctx (" + isSctx + ")");
        NavigationWrapperUtil.sctx = isSctx;
    }

    public static void setLogPath(String logPath) {
        HWLog.log(1, "hw", "NavigationGlobal: setLogPath (" + logPath + ")");
        LoggerInit.setLogPath(logPath);
    }

    public static void setNavVersion(int navVersion) {
        HWLog.log(1, "hw", "NavigationGlobal: setNavVersion (" + navVersion + ")");
        NavigationWrapperUtil.navVersion = navVersion;
    }

    public static void setReserved(String reserved) {
    }

    public static void setNavigationLogger(HWLogCallback hwLogCallback) {
        HWLog.log(1, "hw", "NavigationGlobal: setNavigationLogger (" + hwLogCallback + ")");
        HWLog.setLogCallback(hwLogCallback);
    }

    public static void setNavigationStatus(int navigationStatus) {
        HWLog.log(1, "hw", "NavigationGlobal: setNavigationStatus (" + navigationStatus + ")");
        NavigationGlobal.navigationStatus = navigationStatus;
    }

    public static void setOmegaMap(Map<String, Object> param) {
        HWLog.log(1, "hw", "NavigationGlobal: setOmegaMap (" + param + ")");
        // Keeps the caller's map reference itself, so later changes to that map show up in
        // getOmegaMap. A null argument makes getOmegaMap return null.
        NavigationGlobal.omegaParams = param;
    }

    public static void setOrderId(String order) {
        HWLog.log(1, "hw", "NavigationGlobal: setOrderId (" + order + ")");
        NavigationGlobal.orderId = order;
    }

    public static void setOutwayType(int outwayType) {
        HWLog.log(1, "hw", "NavigationGlobal: setOutwayType (" + outwayType + ")");
        NavigationGlobal.outwayType = outwayType;
    }

    /**
     * Hashes the device id, current time and a random number with MD5 into an uppercase hex
     * sessionId, using the same byte-to-hex loop as refreshTraceId. If an exception is thrown, it
     * is logged and the previous session id stays.
     */
    public static void setSessionId() {
        HWLog.log(1, "hw", "NavigationGlobal: setSessionId ()");
        String md5 = getDeviceId() + System.currentTimeMillis() + Math.abs(new Random().nextInt());
        try {
            MessageDigest ex = MessageDigest.getInstance("MD5");
            byte[] bs = ex.digest(md5.getBytes("UTF-8"));
            StringBuffer strbuf = new StringBuffer();
            for (int i = 0; i < bs.length; ++i) {
                int a = bs[i];
                if (a < 0) {
                    a += 256;
                }
                if (a < 16) {
                    strbuf.append("0");
                }
                strbuf.append(Integer.toHexString(a));
            }
            sessionId = strbuf.toString().toUpperCase();
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    public static void setTraceId() {
        HWLog.log(1, "hw", "NavigationGlobal: setTraceId ()");
        // Writes NavigationGlobal.traceId, which is separate from the GlobalOmega.traceId that
        // refreshTraceId updates.
        String prefix = getDeviceId() + System.currentTimeMillis();
        int random = Math.abs(new Random().nextInt());
        // Math.abs(Integer.MIN_VALUE) 仍为负数，此时改用 1
        String md5 = prefix + (random >= 0 ? random : 1);
        try {
            MessageDigest ex = MessageDigest.getInstance("MD5");
            byte[] bs = ex.digest(md5.getBytes("UTF-8"));
            StringBuffer strbuf = new StringBuffer();
            for (int i = 0; i < bs.length; ++i) {
                int a = bs[i];
                if (a < 0) {
                    a += 256;
                }
                if (a < 16) {
                    strbuf.append("0");
                }
                strbuf.append(Integer.toHexString(a));
            }
            traceId = strbuf.toString().toUpperCase();
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    public static boolean isGangAoTai() {
        return gangAoTaiOpen;
    }

    public static boolean isGuideLineOpen() {
        return guideLineOpen;
    }

    public static boolean isDynamicRouteOpen() {
        return dynamicRouteOpen;
    }

    public static Map<String, Object> getOmegaMap() {
        return omegaParams;
    }

    /**
     * Only logs the flag; no field changes.
     */
    @Deprecated
    public static void setTestServer(boolean isTestServer) {
        HWLog.log(1, "hw", "NavigationGlobal: setTestServer (" + isTestServer + ")");
    }

    /**
     * 追加埋点信息
     */
    public static String appendTrackingParams(String url) {
        // Empty input returns null, not the URL.
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        Uri parse = Uri.parse(url);
        // Each generateLogId call reads the clock and draws its own random number before hashing.
        // log_id is two such ids concatenated, and span_id is a third.
        String span_id = NavigationGlobal.generateLogId();
        String log_id = NavigationGlobal.generateLogId() + NavigationGlobal.generateLogId();
        String caller_id = "android.sdk";

        // appendQueryParameter encodes each value and adds it after any existing parameters,
        // without replacing a parameter of the same name.
        parse = parse.buildUpon()
                .appendQueryParameter("caller_id", caller_id)
                .appendQueryParameter("span_id", span_id)
                .appendQueryParameter("log_id", log_id)
                .build();
        return parse.toString();
    }
}
