/*
 * Wraps a native route-guidance engine reached through generated SWIG bindings, holding one opaque
 * engine handle that create() allocates and destroy() releases, which every handle-taking call
 * passes through. Most public methods are synchronized and first assert they run on the main
 * thread. They then call a native function that fills either an out-object, or a one-element count
 * array plus a pointer-to-pointer holder that the method walks with the matching array view. The
 * results are converted into map-layer types such as GeoPoint, RouteSectionWithName and
 * RouteGuidanceTrafficStatus. Native text arrives as zero-terminated 16-bit units and is turned
 * into Strings or little-endian byte arrays by the static helpers, while getRouteDisplayInfo and
 * the intersection getters combine several queries into one snapshot. Many methods catch
 * exceptions, log them as crashes and return null, an empty string or a sentinel instead of
 * throwing.
 */
package com.didi.hawiinav.core.model.car;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.camera.ApiCallbackAdapter;
import com.didi.hawiinav.camera.DistanceFormatter;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.GpsHealth_t;
import com.didi.hawiinav.swig.LinkBrief_t;
import com.didi.hawiinav.swig.LinkBrief_tArray;
import com.didi.hawiinav.swig.LinkBrief_t_pp;
import com.didi.hawiinav.swig.RGAvoidJamTypeEnum;
import com.didi.hawiinav.swig.RGBIArrvie_t;
import com.didi.hawiinav.swig.RGCameraDisplayStyle;
import com.didi.hawiinav.swig.RGDIHint_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGDIMarker_t;
import com.didi.hawiinav.swig.RGDIMarker_tArray;
import com.didi.hawiinav.swig.RGDIMarker_t_pp;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGGeoPoint_t_pp;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t_pp;
import com.didi.hawiinav.swig.RGMarkerSection_t;
import com.didi.hawiinav.swig.RGMarkerSection_tArray;
import com.didi.hawiinav.swig.RGMarkerSection_t_pp;
import com.didi.hawiinav.swig.RGMatchedRouteInfo_t;
import com.didi.hawiinav.swig.RGRemainTime_tArray;
import com.didi.hawiinav.swig.RGRemainTime_t_pp;
import com.didi.hawiinav.swig.RGRoadName_t;
import com.didi.hawiinav.swig.RGRoadName_tArray;
import com.didi.hawiinav.swig.RGRoadName_t_pp;
import com.didi.hawiinav.swig.RGRouteRequestOptionEnum;
import com.didi.hawiinav.swig.RGRouteRequestOption_t;
import com.didi.hawiinav.swig.RGRouteTag_t;
import com.didi.hawiinav.swig.RGRouteTag_tArray;
import com.didi.hawiinav.swig.RGRouteTag_t_pp;
import com.didi.hawiinav.swig.RGToastInfo_t;
import com.didi.hawiinav.swig.RGToastInfo_tArray;
import com.didi.hawiinav.swig.RGToastInfo_t_pp;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.RGTrafficLine_t;
import com.didi.hawiinav.swig.RGTrafficLine_tArray;
import com.didi.hawiinav.swig.RGTrafficLine_t_pp;
import com.didi.hawiinav.swig.RGVISentenceScenceEnum;
import com.didi.hawiinav.swig.RGZoneDayNightMode;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.VPMode_t;
import com.didi.hawiinav.swig.ng_uint64Array;
import com.didi.hawiinav.swig.ng_uint64_pp;
import com.didi.hawiinav.swig.ng_wcharArray;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.util.NavLog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 引导适配层
 */
public class RouteGuidanceJniWrapper {
    /**
     * Opaque native engine handle: null until create() and again after destroy(). Some methods
     * check it and return early or return a sentinel; others pass it to native code as is.
     */
    private SWIGTYPE_p_void nativeHandle = null;
    /**
     * One route marker as built by getMarkers, which sets only message and location, so code keeps
     * its default of 0 there.
     */
    public  static class RouteMarker {
        public long code;
        public String message;
        public GeoPoint location;
    }

    /**
     * A marked stretch of a route from getMarkerSections; startIndex and endIndex are coordinate
     * indices into the route shape, paired with the geographic points at those positions.
     */
    public static class RouteMarkerSection {
        public long routeId;
        public int startIndex;
        public int endIndex;
        public GeoPoint startPoint;
        public GeoPoint endPoint;
    }

    /**
     * Snapshot of the upcoming or current intersection filled by getNextIntersection or
     * getLastIntersection. The initial values remain whenever the native data does not supply a
     * field, e.g. both destination fields stay 0 when no destination item is available.
     */
    public static class IntersectionGuide {
        public int timeToDestination = 0;
        public int distanceToDestination = 0;
        public int intersectionId = 1;
        public long [] newIntersections;
        /**
         * Default placeholder for an unnamed road; both intersection getters overwrite it with the
         * result of intArrayToString, which can be null for an empty name array.
         */
        public String outRoadName = "无名路";
        public int[] hintTypes;
        public LaneInfo2 lane;
        public int distanceToIntersection = 0;
        public int coorIndex = 0;
        public int shapeOffset = 0;
        /**
         * Final and filled in place through TransformUtil.fillGeoPoint rather than replaced, so
         * callers holding this reference see the native coordinates.
         */
        public final GeoPoint point = new GeoPoint();
        public int actionLength = 0;
        public long connectLength = 0;
        public int selectedIndex = -1;
    }

    /**
     * 将以0结尾的宽字符缓冲区按双字节小端写入字节数组，末尾补两个0字节
     */
    public static byte[] wcharPointerToBytes(SWIGTYPE_p_unsigned_short p, int maxSize) {
        if (p == null) {
            return null;
        }
        // First pass counts characters up to the zero terminator but at most maxSize - 1 of them,
        // since i starts at 1 and must stay below maxSize; e.g. units 'A','B',0 with maxSize 10
        // give length 2, while an unterminated buffer with maxSize 3 also gives 2.
        ng_wcharArray array = ng_wcharArray.frompointer(p);
        int w = array.getitem(0);
        int i = 1;
        int length = 0;
        while (w != 0 && i < maxSize) {
            length++;
            w = array.getitem(i++);
        }
        // Two bytes per character plus two for the terminator, so the 'A','B' example needs 6
        // bytes.
        byte[] b = new byte[length * 2 + 2];
        w = array.getitem(0);
        i = 1;
        // Second pass re-reads from index 0 and writes each unit low byte first, high byte second
        // (little-endian).
        while (i <= length) {
            b[(i - 1) * 2] = (byte) (w);
            b[(i - 1) * 2 + 1] = (byte) (w >> 8);
            w = array.getitem(i);
            i++;
        }
        // After the loop i equals length + 1, so these indices are length * 2 and length * 2 + 1,
        // the final two bytes, which become the zero terminator.
        b[(i - 1) * 2] = 0;
        b[(i - 1) * 2 + 1] = 0;
        return b;
    }

    /**
     * Same scan as wcharPointerToBytes: at most maxSize - 1 units, stopping at the first zero and
     * casting each unit straight to a char. No terminator is appended, and a buffer whose first
     * unit is 0 yields an empty string; a null pointer yields null.
     */
    public static String wcharPointerToString(SWIGTYPE_p_unsigned_short p, int maxSize) {
        if (p == null) {
            return null;
        }
        ng_wcharArray array = ng_wcharArray.frompointer(p);
        int w = array.getitem(0);
        int i = 1;
        StringBuffer buffer = new StringBuffer(maxSize);
        while (w != 0 && i < maxSize) {
            buffer.append((char) w);
            w = array.getitem(i++);
        }
        return buffer.toString();
    }

    /**
     * Builds a String from Unicode code points, stopping at the first 0 or after min(length,
     * data.length) elements; e.g. {72, 105, 0, 5} with length 10 gives "Hi". A null or empty array
     * gives null.
     */
    public static String intArrayToString(int[] data, int length) {
        if (data == null) {
            return null;
        }
        try {
            if (data == null || data.length == 0) {
                return null;
            }

            int calcLength = 0;
            for (int d = 0; d < data.length && d < length; d++) {
                if (data[d] == 0) {
                    break;
                }
                calcLength++;
            }

            // The int[] String constructor treats each value as a code point and throws for
            // invalid ones; the catch below logs that and the method returns null.
            return new String(data, 0, calcLength);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return null;
    }

    /**
     * Copies p.x into the native lat field and p.y into the lng field; callers build the Point
     * with TransformUtil.toPoint or geoPointToPoint before handing it here.
     */
    private RGGeoPoint_t toNativeGeoPoint(Point p) {
        RGGeoPoint_t ngp = new RGGeoPoint_t();
        ngp.setLat(p.x);
        ngp.setLng(p.y);
        return ngp;
    }

    /**
     * Passes the flag straight to the engine with no null-handle check, so it needs create()
     * first.
     */
    public synchronized void setRejectAvoidJam(boolean rejectAvoidJam) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_SetRejectAvoidJam(nativeHandle, rejectAvoidJam);
    }

    /**
     * data.length is read in the log line before the try block, so a null array throws there
     * instead of being caught; routeNum and routeIndex go to the engine unchanged.
     */
    public synchronized void addNewRouteData(byte[] data, int routeNum, int routeIndex) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavLog.d("jeremy", "RouteGuidanceJniWrapper-RG_AddNewRouteData");
        NavUtils2.logWarn("jni RG_AddNewRouteData,data size :" + data.length);
        try {
            swig_hawiinav_didi.RG_AddNewRouteData(nativeHandle, data, data.length, routeNum, routeIndex);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    /**
     * Native switch that is not tied to the engine handle; the method returns 0 whatever the
     * native side does.
     */
    public synchronized int setSimTickCountCallback(boolean isSet) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SetSimTickCountCallback(isSet);
        return 0;
    }

    /**
     * The engine writes the map-matched result into a fresh native point, which is converted into
     * a new MatchedGpsPoint; no GPS heading is supplied on this path.
     */
    public synchronized MatchedGpsPoint setGpsPointNoGpsAngle(MatchedGpsPoint gpsPoint) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGGPSPoint_t gpsPointT = gpsPoint.toGpsPoint();
        RGGPSPoint_t mathcedPoint = new RGGPSPoint_t();
        swig_hawiinav_didi.RG_SetGPSPointNoGpsAngle(nativeHandle, gpsPointT, mathcedPoint);
        return MatchedGpsPoint.fromGpsPoint(mathcedPoint);
    }

    /**
     * Returns null when the engine reports no markers or an exception is caught, never an empty
     * list.
     */
    public synchronized List<RouteMarker> getMarkers(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        int[] markerNum = new int[1];
        RGDIMarker_t_pp pp = new RGDIMarker_t_pp();
        try {
            // The route id reaches the native unsigned 64-bit parameter as a BigInteger parsed
            // from its decimal string.
            swig_hawiinav_didi.RG_GetMarkers(nativeHandle, new BigInteger(routeId + ""), markerNum, pp.cast());
            if (markerNum[0] == 0) {
                return null;
            }
            List<RouteMarker> markers = new ArrayList<RouteMarker>();
            RGDIMarker_tArray array = RGDIMarker_tArray.frompointer(pp.value());
            for (int i = 0; i < markerNum[0]; i++) {
                RouteMarker routeMarker = new RouteMarker();
                RGDIMarker_t marker = array.getitem(i);
                // Message text is read as zero-terminated code points capped at the native maximum
                // message size.
                routeMarker.message = intArrayToString(marker.getMsg(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
                RGGeoPoint_t geo = marker.getTargetPos().getGeoPoint();
                // TransformUtil.toGeoPoint takes longitude first, then latitude, here and in every
                // conversion below.
                routeMarker.location = TransformUtil.toGeoPoint(geo.getLng(), geo.getLat());
                markers.add(routeMarker);
            }
            return markers;
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return null;
    }

    /**
     * Silently does nothing before create() or after destroy().
     */
    public synchronized void setDayNightMode(boolean isNight) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return;
        }
        swig_hawiinav_didi.RG_SetDayNightMode(nativeHandle, isNight ? RGZoneDayNightMode.RGZone_Night_Mode : RGZoneDayNightMode.RGZone_Day_Mode);
    }

    /**
     * Unlike most list getters here, a zero count yields an empty list, not null; null comes only
     * from a caught exception. The list is untyped and holds Long values.
     */
    public synchronized List getCanRouteIds() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            LinkedList linkedList = new LinkedList();
            int[] routaNum = new int[1];
            ng_uint64_pp pp = new ng_uint64_pp();
            swig_hawiinav_didi.RG_GetCanRouteIds(nativeHandle, routaNum, pp.cast());
            ng_uint64Array array = ng_uint64Array.frompointer(pp.value());
            for (int i = 0; i < routaNum[0]; i++) {
                // BigInteger.longValue keeps the low 64 bits, so an unsigned id above
                // Long.MAX_VALUE comes back negative.
                linkedList.add(array.getitem(i).longValue());
            }
            return linkedList;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    /**
     * Only the link id is copied into the result, as the decimal string of the native unsigned
     * value.
     */
    public synchronized NavMatchedRouteInfo getMatchedRouteInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return null;
        }
        RGMatchedRouteInfo_t out = new RGMatchedRouteInfo_t();
        swig_hawiinav_didi.RG_GetMatchedRouteInfo(nativeHandle, out);
        NavMatchedRouteInfo info = new NavMatchedRouteInfo();
        info.setLinkId(out.getLinkId().toString());
        return info;
    }

    /**
     * Static native query that does not use the engine handle, so it works before create().
     */
    public synchronized int getNavVersion() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetNavVersion();
    }

    /**
     * The kind comes back through a one-element out array; -1 signals that an exception was
     * caught.
     */
    public synchronized int getRouteType(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] kind = new int[1];
            swig_hawiinav_didi.RG_GetRouteType(nativeHandle, kind);
            return kind[0];
        } catch (Exception e) {
            NavLog.logCrash(e);
            return -1;
        }
    }

    /**
     * True only when some tag has the key "charge" and the value exactly "1"; no tags, another
     * value, a null value or a caught exception all give false.
     */
    public synchronized boolean hasChargeTag(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        boolean charge = false;
        try {
            int[] num = new int[1];
            RGRouteTag_t_pp pp = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), num, pp.cast());
            int count = num[0];
            if (count == 0) {
                return charge;
            }
            RGRouteTag_tArray routeTagArray = RGRouteTag_tArray.frompointer(pp.value());
            for (int i = 0; i < count; i++) {
                RGRouteTag_t tag = routeTagArray.getitem(i);
                // A tag with a null key throws here; the catch turns that into false.
                if (tag.getKey().equals("charge")) {
                    String cValue = tag.getValue();
                    if (cValue != null) {
                        if ("1".equals(cValue)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
            return charge;
        }
        return charge;
    }

    /**
     * Returns null for zero sections or a caught exception; each section stores the passed routeId
     * along with the coordinate indices and points of its begin and end positions.
     */
    public synchronized List<RouteMarkerSection> getMarkerSections(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] markerNum = new int[1];
            RGMarkerSection_t_pp pp = new RGMarkerSection_t_pp();
            swig_hawiinav_didi.RG_GetMarkerSections(nativeHandle, new BigInteger(routeId + ""), markerNum, pp.cast());
            if (markerNum[0] == 0) {
                return null;
            }
            List<RouteMarkerSection> markers = new ArrayList<>();
            RGMarkerSection_tArray array = RGMarkerSection_tArray.frompointer(pp.value());
            for (int i = 0; i < markerNum[0]; i++) {
                RGMarkerSection_t rgMarkerSection_t = array.getitem(i);
                RGMapRoutePoint_t beginPos = rgMarkerSection_t.getBeginPos();
                RGMapRoutePoint_t endPos = rgMarkerSection_t.getEndPos();
                RGGeoPoint_t geo = beginPos.getGeoPoint();
                GeoPoint beginGeo = TransformUtil.toGeoPoint(geo.getLng(), geo.getLat());
                geo = endPos.getGeoPoint();
                GeoPoint endGeo = TransformUtil.toGeoPoint(geo.getLng(), geo.getLat());

                RouteMarkerSection routeMarkerSection = new RouteMarkerSection();
                routeMarkerSection.routeId = routeId;
                routeMarkerSection.startIndex = beginPos.getCoorIdx();
                routeMarkerSection.endIndex = endPos.getCoorIdx();
                routeMarkerSection.startPoint = beginGeo;
                routeMarkerSection.endPoint = endGeo;
                markers.add(routeMarkerSection);
            }
            return markers;
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return null;
    }

    /**
     * The native out value is a long; the cast to int keeps only its low 32 bits.
     */
    public synchronized int getTrafficTime(long id) {
        MainThreadChecker.checkMainThread("nav_sdk");
        long[] time = new long[1];
        swig_hawiinav_didi.RG_GetTrafficTime(nativeHandle, BigInteger.valueOf(id), time);
        return (int)time[0];
    }

    /**
     * Returns -1 when the engine has no ETAs or an exception is caught; otherwise only the first
     * ETA entry's time is used.
     */
    public synchronized long getRemainTime(long id) {
        MainThreadChecker.checkMainThread("nav_sdk");
        long etaTime = -1;
        try {
            int[] remainTimeCount = new int[1];
            RGRemainTime_t_pp pp = new RGRemainTime_t_pp();
            swig_hawiinav_didi.RG_GetEtas(nativeHandle, BigInteger.valueOf(id), remainTimeCount, pp.cast());
            int remainCount = remainTimeCount[0];
            if (remainCount == 0) {
                return etaTime;
            }
            RGRemainTime_tArray remainTimeArray = RGRemainTime_tArray.frompointer(pp.value());
            // The count was already checked for zero, so this also returns -1 for a negative
            // count.
            if ((remainTimeArray == null) || (remainCount <= 0)) {
                return etaTime;
            }
            return remainTimeArray.getitem(0).getTime();
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return etaTime;
    }

    /**
     * Each native traffic line becomes one status object; returns null for no lines or a caught
     * exception.
     */
    public synchronized List<RouteGuidanceTrafficStatus> getTrafficLineStatuses(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGTrafficLine_t_pp pp = new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), count, pp.cast());
            int len = count[0];
            if (len == 0) {
                return null;
            }
            RGTrafficLine_tArray lines = RGTrafficLine_tArray.frompointer(pp.value());
            List<RouteGuidanceTrafficStatus> list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                RGTrafficLine_t line = lines.getitem(i);
                RouteGuidanceTrafficStatus status = new RouteGuidanceTrafficStatus();
                // Every status built here gets type 1.
                status.type = 1;
                status.color = line.getColor();
                // trafficStatus and status both receive the same enum value of the line's status.
                status.trafficStatus = line.getStatus().swigValue();
                status.status = line.getStatus().swigValue();
                status.startIndex = line.getTargetBeginPos().getCoorIdx();
                status.endIndex = line.getTargetEndPos().getCoorIdx();
                status.startPoint = TransformUtil.toGeoPoint(line.getTargetBeginPos().getGeoPoint().getLng(),
                        line.getTargetBeginPos().getGeoPoint().getLat());
                status.endPoint = TransformUtil.toGeoPoint(line.getTargetEndPos().getGeoPoint().getLng(),
                        line.getTargetEndPos().getGeoPoint().getLat());
                list.add(status);
            }
            return list;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    /**
     * Flattens each traffic line into three consecutive values: status, begin coordinate index,
     * end coordinate index. Two lines give [s0, b0, e0, s1, b1, e1], so the list length is always
     * three times the line count.
     */
    public synchronized List<Integer> getTrafficLineValues(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGTrafficLine_t_pp pp = new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), count, pp.cast());
            int len = count[0];
            if (len == 0) {
                return null;
            }
            RGTrafficLine_tArray lines = RGTrafficLine_tArray.frompointer(pp.value());
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                RGTrafficLine_t line = lines.getitem(i);
                list.add(line.getStatus().swigValue());
                list.add(line.getTargetBeginPos().getCoorIdx());
                list.add(line.getTargetEndPos().getCoorIdx());
            }
            return list;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    /**
     * 0 hides avoid-jam, 1 selects the new style, 2 the old one; any other value keeps the
     * default, which is the same as 1.
     */
    public synchronized void setAvoidJamType(int type) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGAvoidJamTypeEnum rgAvoidJamTypeEnum = RGAvoidJamTypeEnum.AVOID_JAM_USE_NEW;
        NavLog.d("navi","setAvoidJamType flag=" + type);
        switch (type) {
            case 0:
                rgAvoidJamTypeEnum = RGAvoidJamTypeEnum.AVOID_JAM_NOT_SHOW;
                break;
            case 1:
                rgAvoidJamTypeEnum = RGAvoidJamTypeEnum.AVOID_JAM_USE_NEW;
                break;
            case 2:
                rgAvoidJamTypeEnum = RGAvoidJamTypeEnum.AVOID_JAM_USE_OLD;
                break;
        }
        swig_hawiinav_didi.RG_SetAvoidJamType(nativeHandle, rgAvoidJamTypeEnum);
    }

    /**
     * Assembles one RouteData from separate engine queries; each helper returns null when it has
     * nothing, so the null checks just skip that part. Any exception discards the whole snapshot
     * and returns null.
     */
    public synchronized RouteData getRouteDisplayInfo(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            RGDIInfo_t rgdiInfo_t = new RGDIInfo_t();
            // Time and distance come from the last matched destination display item, which is not
            // keyed by routeId.
            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, rgdiInfo_t);
            // Integer division by 60 truncates, e.g. a native time of 125 becomes 2.
            RouteData routeData = new RouteData(rgdiInfo_t.getTimeOfVehicleToTarget() / 60,
                    rgdiInfo_t.getDistanceOfVehicleToTarget());
            routeData.setRouteId(String.valueOf(routeId));
            List<GeoPoint> mapPoints = getMapPoints(routeId);
            if (mapPoints != null) {
                routeData.mapPoints.addAll(mapPoints);
            }
            List<RouteSectionWithName> roadNames = getRoadNames(routeId);
            if (roadNames != null) {
                routeData.roadNames.addAll(roadNames);
            }
            List<RouteSectionWithName> linkRoadNames = getLinkRoadNames(routeId);
            if (linkRoadNames != null) {
                routeData.linkRoadNames.addAll(linkRoadNames);
            }
            // Formatted from the distance just taken from the destination item, so it must follow
            // the RouteData construction.
            routeData.formattedDistance = DistanceFormatter.formatDistance(routeData.distance);
            List<GeoPoint> trafficPoints = getTrafficLightPoints(routeId);
            if (trafficPoints != null) {
                // Traffic-light positions are converted from GeoPoint to LatLng before being
                // added.
                for (GeoPoint geoPoint : trafficPoints) {
                    com.didi.map.outer.model.LatLng latLng = MapUtil.getLatLngFromGeoPoint(geoPoint);
                    routeData.trafficLights.add(latLng);
                }
            }
            List<RouteGuidanceTrafficStatus> trafficLineStatuses = getTrafficLineStatuses(routeId);
            if (trafficLineStatuses != null) {
                routeData.trafficStatuses.addAll(trafficLineStatuses);
            }
            List<Integer> trafficLineValues = getTrafficLineValues(routeId);
            if (trafficLineValues != null) {
                routeData.trafficValues.addAll(trafficLineValues);
            }
            // The key road name comes from the route tag "KeyRoadName"; getRouteTagValue returns
            // an empty string when it is missing.
            String routeTagValue = getRouteTagValue(routeId, "KeyRoadName");
            HWLog.log(1 , "wrapper", "KeyRoadName = " + routeTagValue + " id: " + routeId);
            routeData.setKeyRoadName(routeTagValue);
            return routeData;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    /**
     * 设置 同意/拒接 新路线请求
     */
    public synchronized void setRouteRequestOption(int optionValue) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Does nothing before create() or after destroy().
        if (this.nativeHandle == null) {
            return;
        }
        RGRouteRequestOptionEnum rgRouteRequestOptionEnum;
        // 1 maps to NO_NEW_ROUTE; every other value, including 0 and negatives, maps to NEW_ROUTE.
        switch (optionValue) {
            case 1:
                rgRouteRequestOptionEnum = RGRouteRequestOptionEnum.NO_NEW_ROUTE;
                break;
            default:
                rgRouteRequestOptionEnum = RGRouteRequestOptionEnum.NEW_ROUTE;
                break;
        }
        RGRouteRequestOption_t rgRouteRequestOption_t = new RGRouteRequestOption_t();
        rgRouteRequestOption_t.setRoute_scene_type(rgRouteRequestOptionEnum);
        swig_hawiinav_didi.RG_setRouteRequestOption(this.nativeHandle, rgRouteRequestOption_t);
    }

    /**
     * Returns the route's shape points in native order, or null for zero points or a caught
     * exception.
     */
    public synchronized List<GeoPoint> getMapPoints(long id) {
        MainThreadChecker.checkMainThread("nav_sdk");
        List<GeoPoint> geoPointList;
        try {
            int[] count = new int[1];
            RGGeoPoint_t_pp rgGeoPoint_t_pp = new RGGeoPoint_t_pp();
            swig_hawiinav_didi.RG_GetMapPoints(this.nativeHandle, BigInteger.valueOf(id), count, rgGeoPoint_t_pp.cast());
            int c = count[0];
            if (c == 0) {
                return null;
            }
            geoPointList = new ArrayList<>(c);
            RGGeoPoint_tArray rgGeoPoint_tArray = RGGeoPoint_tArray.frompointer(rgGeoPoint_t_pp.value());
            for (int j = 0; j < c; j++) {
                RGGeoPoint_t item = rgGeoPoint_tArray.getitem(j);
                geoPointList.add(TransformUtil.toGeoPoint(item.getLng(), item.getLat()));
            }
            return geoPointList;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    /**
     * Only the geographic point of each traffic light is kept; its coordinate index and shape
     * offset are dropped.
     */
    public synchronized List<GeoPoint> getTrafficLightPoints(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] num = new int[1];
            RGMapRoutePoint_t_pp pp = new RGMapRoutePoint_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLights(nativeHandle, BigInteger.valueOf(routeId), num, pp.cast());
            int c = num[0];
            if (c == 0) {
                return null;
            }
            List<GeoPoint> points = new ArrayList<>(c);
            RGMapRoutePoint_tArray mapPoints = RGMapRoutePoint_tArray.frompointer(pp.value());
            for (int i = 0; i < c; i++) {
                RGGeoPoint_t geo = mapPoints.getitem(i).getGeoPoint();
                GeoPoint geoPoint = TransformUtil.toGeoPoint(geo.getLng(), geo.getLat());
                points.add(geoPoint);
            }
            return points;
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return null;
    }

    /**
     * A nonzero native return code means no matched point, reported as null.
     */
    public synchronized RGGPSPoint_t getMatchedPoint(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGGPSPoint_t out = new RGGPSPoint_t();
        if (0 != swig_hawiinav_didi.RG_GetMatchedPoint(nativeHandle, BigInteger.valueOf(routeId), out))
            return null;
        return out;
    }

    public synchronized void setReadyToAddRouteCallback(boolean isSet) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SetReadyToAddRouteCallback(nativeHandle, isSet);
    }

    /**
     * Static native setter, not bound to the engine handle; returns the native result.
     */
    public synchronized int setGuideType(int type) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_SetGuideType(type);
    }

    /**
     * Link briefs carry only a name here, so startNum and endNum are both set to 0; returns null
     * for zero links or a caught exception.
     */
    public synchronized List<RouteSectionWithName> getLinkRoadNames(long id) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] num = new int[1];
            LinkBrief_t_pp pp = new LinkBrief_t_pp();
            swig_hawiinav_didi.RG_GetLinkBriefs(nativeHandle,new BigInteger(String.valueOf(id)), num, pp.cast());
            int c = num[0];
            if (c == 0) {
                return null;
            }
            List<RouteSectionWithName> routeSections = new ArrayList<>(c);
            LinkBrief_tArray linkAarray = LinkBrief_tArray.frompointer(pp.value());
            for (int j = 0; j < c; j++) {
                RouteSectionWithName routeSection = new RouteSectionWithName();
                LinkBrief_t link = linkAarray.getitem(j);
                routeSection.startNum = 0;
                routeSection.endNum = 0;
                // Names are encoded with wcharPointerToBytes (little-endian, two trailing zero
                // bytes, at most the native name size minus one character), not with
                // MapSerializeUtil as in getRoadNames.
                routeSection.roadName = wcharPointerToBytes(link.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME);
                routeSections.add(routeSection);

            }
            return routeSections;
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return null;
    }

    /**
     * Static native call that reloads engine parameters and returns the native result; it does not
     * use the handle.
     */
    public synchronized int updateApolloParams() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_UpdateApolloPara();
    }

    /**
     * Each entry spans the begin and end coordinate indices of a named road segment; returns null
     * for zero names or a caught exception.
     */
    public synchronized List<RouteSectionWithName> getRoadNames(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] num = new int[1];
            RGRoadName_t_pp pp = new RGRoadName_t_pp();
            swig_hawiinav_didi.RG_GetRoadNames(nativeHandle, new BigInteger(String.valueOf(routeId)), num, pp.cast());
            int c = num[0];
            if (c == 0) {
                return null;
            }
            List<RouteSectionWithName> routeSections = new ArrayList<>(c);
            RGRoadName_tArray array = RGRoadName_tArray.frompointer(pp.value());
            for (int j = 0; j < c; j++) {
                RouteSectionWithName routeSection = new RouteSectionWithName();
                RGRoadName_t roadName = array.getitem(j);
                routeSection.startNum = roadName.getBeginPos().getCoorIdx();
                routeSection.endNum = roadName.getEndPos().getCoorIdx();
                // The name is decoded from code points by intArrayToString, then serialized to
                // bytes by MapSerializeUtil.
                routeSection.roadName = MapSerializeUtil.stringToBytes(intArrayToString(roadName.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME));
                routeSections.add(routeSection);
            }
            return routeSections;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    /**
     * Passes the icon count and a single native point struct straight through and returns the
     * native result.
     */
    public synchronized int setTrafficIconPoints(long routeId, int icons, RGTrafficIconPoint_t p) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_SetTrafficIconPoints(nativeHandle, BigInteger.valueOf(routeId), icons, p);
    }

    /**
     * Global native setting, not bound to the engine handle.
     */
    public synchronized void setVpAccLimit(int vpAccLimit) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavUtils2.logWarn("jni RG_SetVpAccLimit,acc :" + vpAccLimit);
        swig_hawiinav_didi.RG_SetVpAccLimit(vpAccLimit);
    }

    /**
     * The int scene value is converted to the native enum with swigToEnum; the voice call gets a
     * freshly converted native GPS point.
     */
    public synchronized int openVoice(MatchedGpsPoint matchedGpsPoint, int sentenceScene) {
        RGVISentenceScenceEnum scence;
        MainThreadChecker.checkMainThread("nav_sdk");
        scence = RGVISentenceScenceEnum.swigToEnum(sentenceScene);
        matchedGpsPoint.toGpsPoint();
        return swig_hawiinav_didi.RG_OpeningVoice(nativeHandle, matchedGpsPoint.toGpsPoint(), scence);
    }

    /**
     * Global native setting, not bound to the engine handle.
     */
    public synchronized void setVpOutWayDistance(int vpOutWayDis) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavUtils2.logWarn("jni RG_SetVpOutWayDis,dis :" + vpOutWayDis);
        swig_hawiinav_didi.RG_SetVpOutWayDis(vpOutWayDis);
    }

    /**
     * @param pData 原始导航数据
     * @param accTime 时间 ms
     */
    public synchronized int setNavData(byte[] pData, byte[] pbData, long accTime, int vecAcc, boolean hasGps) {
        int result;
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            // Preprocessed data in pbData takes precedence; pData is used only when pbData is
            // null.
            if (nativeHandle != null && pbData != null) {
                // Milliseconds become whole seconds by integer division, e.g. 12345 becomes 12;
                // vecAcc and hasGps are passed on this path only.
                result = swig_hawiinav_didi.RG_SetRgData(nativeHandle, pbData, pbData.length,
                        (int) (accTime / 1000), vecAcc, hasGps);
            } else if (nativeHandle != null && pData != null) {
                DebugLog.info("dlh in RG_SetOriData function");
                NavUtils2.logWarn("jni setNavData,data size :" + pData.length);
                // On this path the last native argument is fixed at 0.
                result = swig_hawiinav_didi.RG_SetOriData(nativeHandle, pData, pData.length,
                        (int) (accTime / 1000), 0);
            } else {
                // With no engine or no data nothing is sent and 0 is returned, the same value as a
                // caught RuntimeException.
                result = 0;
            }
        } catch (RuntimeException e) {
            NavLog.logCrash(e);
            return 0;
        }
        return result;
    }

    /**
     * Exclusive selection of a route, as opposed to selectRouteNonExclusive below.
     */
    public synchronized void chooseRoute(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavUtils2.logWarn("jni RG_ChooseRoute,routeID :" + routeId);
        swig_hawiinav_didi.RG_ExclusiveSelectRoute(nativeHandle, new BigInteger(String.valueOf(routeId)));
    }

    /**
     * Returns the text of the first toast whose kind matches kindValue. It returns null when the
     * engine has no toasts, and an empty string when no kind matches, the matching text is empty
     * or an exception is caught.
     */
    public synchronized String getToastInfo(long routeId, int kindValue) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] toastNum = new int[1];
            RGToastInfo_t_pp pp = new RGToastInfo_t_pp();
            swig_hawiinav_didi.RG_GetToastInfos(nativeHandle, BigInteger.valueOf(routeId), toastNum, pp.cast());
            int count = toastNum[0];
            if (count == 0) {
                return null;
            }
            RGToastInfo_tArray toastArray = RGToastInfo_tArray.frompointer(pp.value());
            for (int i = 0; i < count; i++) {
                RGToastInfo_t toast = toastArray.getitem(i);
                if (toast.getKind().swigValue() == kindValue) {
                    int[] text = toast.getText();
                    int length = text.length;
                    if (length == 0) {
                        return "";
                    }
                    StringBuffer buffer = new StringBuffer(length);
                    int j = 0;
                    // Copies units until the first 0 or the array end, casting each directly to a
                    // char rather than treating it as a code point as intArrayToString does.
                    while (j < length && text[j] != 0) {
                        buffer.append((char) text[j]);
                        j++;
                    }
                    return buffer.toString();
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return "";
    }

    /**
     * 0 selects automatic via-point passing, any other value manual; returns 1 whether or not the
     * engine exists.
     */
    public synchronized int setViaPointMode(int mode) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null) {
            swig_hawiinav_didi.RG_SetVPMode(nativeHandle, mode == 0 ? VPMode_t.AutoPassViaPointMode : VPMode_t.ManualPassViaPointMode);
        }
        return 1;
    }

    /**
     * Returns the value of the first tag whose key equals key and whose value is non-null; an
     * empty string means no tags, no match or a caught exception.
     */
    public synchronized String getRouteTagValue(long routeId, String key) {
        MainThreadChecker.checkMainThread("nav_sdk");
        String str;
        try {
            int[] codeStr = new int[1];
            RGRouteTag_t_pp pp = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), codeStr, pp.cast());
            int len = codeStr[0];
            if (len == 0) {
                return "";
            }
            RGRouteTag_tArray array = RGRouteTag_tArray.frompointer(pp.value());
            int i = 0;
            while (i < len) {
                RGRouteTag_t item = array.getitem(i);
                if (item.getKey().equals(key) && (str = item.getValue()) != null) {
                    return str;
                }
                i++;
            }
            return "";
        } catch (Exception e) {
            NavLog.logCrash(e);
            return "";
        }
    }

    /**
     * Adds the route to the selection without the exclusivity of chooseRoute.
     */
    public synchronized void selectRouteNonExclusive(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavUtils2.logWarn("jni RG_MultiChooseRoute,routeID :" + routeId);
        swig_hawiinav_didi.RG_NonExclusiveSelectRoute(nativeHandle, new BigInteger(String.valueOf(routeId)));
    }

    /**
     * The ETA count sent to the engine is the array length; a null array or missing engine skips
     * the call.
     */
    public synchronized void updateTrafficEtas(long routeId, int[] updateTimes) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null && updateTimes != null) {
            swig_hawiinav_didi.RG_UpdateTrafficEtas(nativeHandle, BigInteger.valueOf(routeId), updateTimes.length, updateTimes);
        }
    }

    /**
     * Registers the adapter as the engine's callback target; does nothing before create().
     */
    public synchronized void setCallback(ApiCallbackAdapter param) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return;
        }
        swig_hawiinav_didi.rg_api_setcallback(nativeHandle, param);
    }

    /**
     * len is passed as given and is not compared with the array length.
     */
    public synchronized void setTrafficStatus(byte[] trafficStatus, int len) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null && trafficStatus != null) {
            swig_hawiinav_didi.RG_SetTrafficStatus(nativeHandle, trafficStatus, len);
        }
    }

    /**
     * Makes two native queries: the next intersection item, then the last destination item into a
     * separate info object. Returns null if there is no engine, the first item is not an
     * intersection, or an exception is caught; lane, hints and newIntersections are not filled
     * here.
     */
    public synchronized IntersectionGuide getNextIntersection() {
        MainThreadChecker.checkMainThread("nav_sdk");

        try {
            if (nativeHandle == null) {
                return null;
            }
            RGDIInfo_t info = new RGDIInfo_t();

            swig_hawiinav_didi.RG_GetNextMatchedDisplayIntersectionItem(nativeHandle, info);
            if (info.getInfoKind() != RGDIKindEnum.RGDIKind_Intersection) {
                return null;
            }

            IntersectionGuide intersection = new IntersectionGuide();
            RGDIIntersection_t diToNextIntersection = info.getInfoDIIntersection();
            intersection.intersectionId = (int) diToNextIntersection.getIntersection();
            intersection.coorIndex = diToNextIntersection.getTargetPos().getCoorIdx();
            intersection.shapeOffset = diToNextIntersection.getTargetPos().getShapeOffset();
            RGGeoPoint_t point = diToNextIntersection.getTargetPos().getGeoPoint();
            TransformUtil.fillGeoPoint(point.getLng(), point.getLat(), intersection.point);
            intersection.outRoadName = intArrayToString(diToNextIntersection.getOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);
            intersection.distanceToIntersection = info.getDistanceOfVehicleToTarget();
            intersection.actionLength = (int) diToNextIntersection.getActionLength();
            intersection.connectLength = diToNextIntersection.getConnectLength();
            RGDIInfo_t targetDilast = new RGDIInfo_t();
            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, targetDilast);
            // Without a destination item the intersection is still returned, with both destination
            // fields left at 0.
            if (targetDilast.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return intersection;
            }

            intersection.distanceToDestination = targetDilast.getDistanceOfVehicleToTarget();
            intersection.timeToDestination = targetDilast.getTimeOfVehicleToTarget();

            return intersection;
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return null;
    }

    /**
     * Converts the engine's arrival record into an event object; the route id comes from
     * getCurRouteId, which re-enters this monitor, and the callback type is always 1.
     */
    public synchronized NavArrivedEventBackInfo getArrivedInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return null;
        }

        RGBIArrvie_t arrivedInfo = new RGBIArrvie_t();
        swig_hawiinav_didi.RG_GetArrvieInfo(nativeHandle, arrivedInfo);
        GeoPoint originalPoint = TransformUtil.toGeoPoint(arrivedInfo.getOriginalPoint().getLng(), arrivedInfo.getOriginalPoint()
                .getLat());
        GeoPoint matchedPoint = TransformUtil.toGeoPoint(arrivedInfo.getMatchedPoint().getLng(), arrivedInfo.getMatchedPoint()
                .getLat());
        GeoPoint destPoint = TransformUtil.toGeoPoint(arrivedInfo.getDestPoint().getLng(), arrivedInfo.getDestPoint()
                .getLat());
        NavArrivedEventBackInfo navArrivedEventBackInfo = new NavArrivedEventBackInfo();
        navArrivedEventBackInfo.setOriginalPoint(originalPoint);
        navArrivedEventBackInfo.setMatchedPoint(matchedPoint);
        navArrivedEventBackInfo.setDestPoint(destPoint);
        // The native destination number is narrowed to int.
        navArrivedEventBackInfo.setDestNo((int) arrivedInfo.getDestNo());
        navArrivedEventBackInfo.setRouteId(String.valueOf(getCurRouteId()));
        navArrivedEventBackInfo.setCallBackType(1);
        return navArrivedEventBackInfo;
    }

    /**
     * 获取当前路线的id
     */
    public synchronized long getCurRouteId() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // No null-handle check; the native unsigned id is narrowed with BigInteger.longValue.
        return swig_hawiinav_didi.RG_GetCurRouteId(nativeHandle).longValue();
    }

    /**
     * Has no main-thread check. Clearing the handle makes a second call do nothing and lets the
     * null-checking methods return early.
     */
    public synchronized void destroy() {
        if (nativeHandle != null) {
            swig_hawiinav_didi.RG_Destroy(nativeHandle);
            nativeHandle = null;
        }
    }

    /**
     * Returns 1 when there is no engine, otherwise the native result.
     */
    public synchronized int passViaPoint() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null) {
            return swig_hawiinav_didi.RG_PassViaPoint(nativeHandle);
        }
        return 1;
    }

    /**
     * Global native tick counter; always returns 0.
     */
    public synchronized int simTickCountIncrease() {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SimTickCountIncrease();
        return 0;
    }

    public synchronized int playManualVoice() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_MannalVoice(nativeHandle);
    }

    /**
     * Copies the engine's GPS counters into a map keyed "all_gps", "angle_gps", "av_gps",
     * "point_back" (from the back_gps field) and "no_gps"; returns null without an engine.
     */
    public synchronized Map<String, Long> getGpsHealth() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return null;
        }
        GpsHealth_t out = new GpsHealth_t();
        swig_hawiinav_didi.RG_GetGpsHealth(nativeHandle, out);
        Map<String, Long> map = new HashMap<>();
        map.put("all_gps", out.getAll_gps());
        map.put("angle_gps", out.getAngle_gps());
        map.put("av_gps", out.getAv_gps());
        map.put("point_back", out.getBack_gps());
        map.put("no_gps", out.getNo_gps());
        return map;

    }

    /**
     * Builds the engine only once; later calls do nothing until destroy() clears the handle.
     */
    public synchronized void create() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            // Logging level and config are sent to native code before the engine is created.
            swig_hawiinav_didi.LogJavaConfig(HWLog.getLogLevel(), HWLog.getLogConfig());
            HWLog.log(1, "jni_log_control", "jni_log_level=" + HWLog.getLogLevel());
            nativeHandle = swig_hawiinav_didi.RG_Create();
            // The camera display style, new or old, is chosen from a configuration switch and
            // applied to each newly created engine.
            if (ApolloHawaii.useNewCameraDisplayStyle()) {
                swig_hawiinav_didi.RG_SetCameraDisplayStyle(nativeHandle, RGCameraDisplayStyle.Camera_Display_Style_New);
            } else {
                swig_hawiinav_didi.RG_SetCameraDisplayStyle(nativeHandle, RGCameraDisplayStyle.Camera_Display_Style_Old);
            }
        }
    }

    /**
     * No main-thread check of its own; getCurRouteId and getMapPoints each perform it.
     */
    public synchronized List<GeoPoint> getCurrentMapPoints() {
        return getMapPoints(getCurRouteId());
    }

    /**
     * Always returns 0.
     */
    public synchronized int getReserved() {
        return 0;
    }

    /**
     * Like getNextIntersection but reads the last matched intersection and also fills
     * newIntersections, the lane and the hint types. One RGDIInfo_t is reused for every query, so
     * each native call overwrites what the previous one wrote; returns null on a missing engine, a
     * non-intersection item or an exception.
     */
    public synchronized IntersectionGuide getLastIntersection() {
        MainThreadChecker.checkMainThread("nav_sdk");

        try {
            if (nativeHandle == null) {
                return null;
            }
            RGDIInfo_t info = new RGDIInfo_t();

            swig_hawiinav_didi.RG_GetLastMatchedDisplayIntersectionItem(nativeHandle, info);
            if (info.getInfoKind() != RGDIKindEnum.RGDIKind_Intersection) {
                return null;
            }

            IntersectionGuide intersection = new IntersectionGuide();
            RGDIIntersection_t diToNextIntersection = info.getInfoDIIntersection();
            intersection.intersectionId = (int) diToNextIntersection.getIntersection();
            intersection.newIntersections = diToNextIntersection.getNewIntersections();
            intersection.coorIndex = diToNextIntersection.getTargetPos().getCoorIdx();
            intersection.shapeOffset = diToNextIntersection.getTargetPos().getShapeOffset();
            RGGeoPoint_t point = diToNextIntersection.getTargetPos().getGeoPoint();
            TransformUtil.fillGeoPoint(point.getLng(), point.getLat(), intersection.point);
            intersection.outRoadName = intArrayToString(diToNextIntersection.getOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);
            intersection.distanceToIntersection = info.getDistanceOfVehicleToTarget();
            intersection.actionLength = (int) diToNextIntersection.getActionLength();
            intersection.connectLength = diToNextIntersection.getConnectLength();
            // Intersection fields were already copied, so reusing info for the destination query
            // loses nothing.
            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, info);
            // This early return also skips lane and hint collection, which therefore happens only
            // when a destination item exists.
            if (info.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return intersection;
            }

            intersection.distanceToDestination = info.getDistanceOfVehicleToTarget();
            intersection.timeToDestination = info.getTimeOfVehicleToTarget();

            // Only the first active lane item (index 0) is read, even when the engine reports
            // several.
            int itemCount = swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(nativeHandle, RGDIKindEnum.RGDIKind_Lane);
            if (itemCount > 0) {
                swig_hawiinav_didi.RG_GetCurActiveDisplayItem(nativeHandle, RGDIKindEnum.RGDIKind_Lane, 0, info);
                RGDILane_t rgdiLane_t = info.getInfoDILane();
                if (rgdiLane_t != null) {
                    intersection.lane = LaneInfo2.fromLane(rgdiLane_t);
                }
            }
            itemCount = swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(nativeHandle, RGDIKindEnum.RGDIKind_Hint);
            if (itemCount > 0) {
                // One slot per active hint; a slot stays 0 when that hint or its segment type is
                // null.
                intersection.hintTypes = new int[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    swig_hawiinav_didi.RG_GetCurActiveDisplayItem(nativeHandle, RGDIKindEnum.RGDIKind_Hint, i, info);
                    RGDIHint_t hint = info.getInfoDIHint();
                    if (hint != null) {
                        if (hint.getSegHintType() != null) {
                            intersection.hintTypes[i] = hint.getSegHintType().swigValue();
                        }
                    }
                }
            }

            return intersection;
        } catch (Exception e) {
            NavLog.logCrash(e);
            return null;
        }
    }

    /**
     * Not synchronized and not tied to the engine handle. Degrees are scaled by 1e6 and truncated
     * to int, e.g. 116.397128 becomes 116397128, and longitude goes first into
     * TransformUtil.toPoint.
     */
    public int distanceBetweenPoints(LatLng startPointCoord,
                                     LatLng endPointCoord) {
        MainThreadChecker.checkMainThread("nav_sdk");
        Point startPoint = TransformUtil.toPoint((int) (startPointCoord.longitude * 1e6), (int) (startPointCoord.latitude * 1e6));
        Point endPoint = TransformUtil.toPoint((int) (endPointCoord.longitude * 1e6), (int) (endPointCoord.latitude * 1e6));
        return swig_hawiinav_didi.RG_DistanceBetweenPoints(toNativeGeoPoint(startPoint), toNativeGeoPoint(endPoint));
    }

    /**
     * matchResult must be non-null and is filled by the native matcher; the returned
     * MatchedGpsPoint is built from a fresh native output point.
     */
    public synchronized MatchedGpsPoint setGpsPoint(MatchedGpsPoint gpsPoint, @NonNull int[] matchResult) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGGPSPoint_t gps = gpsPoint.toGpsPoint();
        RGGPSPoint_t mathcedPoint = new RGGPSPoint_t();
        swig_hawiinav_didi.RG_SetGPSPoint(nativeHandle, gps, mathcedPoint, matchResult);
        return MatchedGpsPoint.fromGpsPoint(mathcedPoint);
    }

    /**
     * The distance is written to distance[0], which is set to -1 when there is no engine. The
     * start point is placed at coordinate index 0 and offset 0, the end at the given index and
     * offset, and the native call receives end before start.
     */
    public synchronized void distanceOfTwoRoutePoints(GeoPoint sP, GeoPoint eP, int endCoorIndex, int endShapeOffset, int[] distance) {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (nativeHandle == null) {
            distance[0] = -1;
            return;
        }

        RGMapRoutePoint_t start = new RGMapRoutePoint_t();
        Point p = TransformUtil.geoPointToPoint(sP);
        RGGeoPoint_t sgp = toNativeGeoPoint(p);
        start.setCoorIdx(0);
        start.setShapeOffset(0);
        start.setGeoPoint(sgp);

        RGMapRoutePoint_t end = new RGMapRoutePoint_t();
        Point pe = TransformUtil.geoPointToPoint(eP);
        RGGeoPoint_t egp = toNativeGeoPoint(pe);
        end.setCoorIdx(endCoorIndex);
        end.setShapeOffset(endShapeOffset);
        end.setGeoPoint(egp);

        swig_hawiinav_didi.RG_DistanceOfTwoRoutePoint(nativeHandle, end, start, distance);
    }

    /** A text bubble on a route line (time or distance labels). */
    public static class RouteBubble {
        public long routeId;
        public String text;
        public GeoPoint position;
    }

}
