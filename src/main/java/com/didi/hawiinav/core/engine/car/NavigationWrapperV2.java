/*
 * Bridges a native route-guidance engine and the app's navigation listeners. setRoute loads a
 * route into the engine, and updateGpsPoint or updateGpsPointNoAngle feed positions and return a
 * GuidanceBundle that pairs the matched position with a copy of the current guidance state. The
 * engine reports back through the RGCallback_* methods: display callbacks are dispatched by item
 * kind to the handle* methods, which turn native structs into app models and notify
 * NavEventListener or CarNavEngine, while behavior callbacks cover leaving the route, arrival and
 * enlarged-map downloads. Shared state includes the guidance snapshot filled by display callbacks,
 * the camera list, the lane and enlarged-map flags, and a cache of route descriptors rebuilt when
 * the engine discards a route. setListener must run before guidance starts because it is what
 * registers this object as the engine's callback.
 */
package com.didi.hawiinav.core.engine.car;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.camera.ApiCallbackAdapter;
import com.didi.hawiinav.camera.CarIconRenderer;
import com.didi.hawiinav.camera.EyePoint;
import com.didi.hawiinav.camera.NavContext2;
import com.didi.hawiinav.camera.RenderPoint;
import com.didi.hawiinav.camera.SimConfig;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.model.car.CameraInfo;
import com.didi.hawiinav.core.model.car.DestinationInfo;
import com.didi.hawiinav.core.model.car.DownloadEnlargeMapInfo;
import com.didi.hawiinav.core.model.car.EnlargeMapInfo;
import com.didi.hawiinav.core.model.car.GuidanceBundle;
import com.didi.hawiinav.core.model.car.IntersectionEvent;
import com.didi.hawiinav.core.model.car.LaneInfo2;
import com.didi.hawiinav.core.model.car.MatchedGpsPoint;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.Poi;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.hawiinav.swig.RGBIArrvie_t;
import com.didi.hawiinav.swig.RGBIInfo_t;
import com.didi.hawiinav.swig.RGBIKindEnum;
import com.didi.hawiinav.swig.RGCameraKindEnum;
import com.didi.hawiinav.swig.RGDICamera_V2_t;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.hawiinav.swig.RGDICamera_tArray;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGDISpeedIcon_t;
import com.didi.hawiinav.swig.RGDITrafficSection_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGEtaCalTypeEnum;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGuideAttrEnum;
import com.didi.hawiinav.swig.RGGuideAttrInfo_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGToastKindEnum_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_tArray;
import com.didi.hawiinav.swig.RGVIPrefixKindEnum;
import com.didi.hawiinav.swig.RGVoicePlayOption_t;
import com.didi.hawiinav.swig.RGVoicePlayTypeEnum;
import com.didi.hawiinav.swig.RGVoicePriorityEnum;
import com.didi.hawiinav.swig.RGVoiceTargetKindEnum;
import com.didi.hawiinav.swig.SWIGTYPE_p_p_char;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.VDRLinkInfo_t;
import com.didi.hawiinav.swig.char_p_Array;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavigationWrapperV2 extends ApiCallbackAdapter {
    /**
     * Request type copied from the last accepted RouteData; every route item built later is
     * stamped with it, and setRoute reads it to decide whether voice is reopened from the last GPS
     * point.
     */
    private int routeReqType;
    private long routeId;
    /**
     * Pass points of the last accepted route; getOrCreateRouteItem appends them to each
     * alternative route it builds.
     */
    private List<RoutePoint> routeSegments;
    /**
     * Route id for which startNavigation last raised the traffic-restriction toast, so repeated
     * starts on the same route raise it once; starts at 0.
     */
    private long lastRouteId;

    /**
     * Draws enlarged junction images for drawEnlargeMap and the download callback; resetRenderer
     * releases it.
     */
    private CarIconRenderer enlargeMapRenderer;
    /**
     * Receives intersection, hint, marker and route-selection events; while it is null,
     * RGCallback_DisplayHappen forwards nothing.
     */
    private CarNavEngine routeGuidanceListener;
    private NavEventListener navListener;
    private RouteContext routeContext;
    /**
     * Created in the constructor and used by nearly every method; resetRenderer destroys it, and
     * several getters return a fallback when it is null.
     */
    private RouteGuidanceJniWrapper navEngine;
    /**
     * Most recent point passed to updateGpsPoint; updateRouteState falls back to it when given
     * null, and setRoute uses it as the start point when reopening voice.
     */
    private MatchedGpsPoint lastGpsPoint;
    private boolean paused;
    /**
     * Cache of route descriptors built by getOrCreateRouteItem; cacheRoute rebuilds it so the
     * current route comes last.
     */
    private List<RoutePlanDescriptorImpl> routeList;
    /**
     * Start and end POIs of the last accepted route, copied onto every alternative route item.
     */
    private Poi startPoi;
    private Poi endPoi;
    /**
     * Guidance state filled by intersection and destination display callbacks; each GPS update
     * returns a copy of it rather than the live object.
     */
    private IntersectionEvent routeGuidance;
    /**
     * The one bundle that updateGpsPoint refills and returns on every call, so a result kept by a
     * caller changes on the next update.
     */
    private GuidanceBundle lastOutput;
    /**
     * Written only by updateGpsPointNoAngle, which builds a fresh bundle each time.
     */
    public GuidanceBundle lastResult;
    /**
     * Traffic section last reported as shown; update events compare their start and end indexes
     * against it.
     */
    public NavTrafficSection activeTrafficSection;
    /**
     * Set when an enlarged map is drawn; a hide event is forwarded only while it is true, so
     * repeated hides notify once.
     */
    public boolean enlargeShown;
    /**
     * Set on lane show and cleared on hide; a hide arriving while it is false is ignored.
     */
    public boolean laneShown;
    /**
     * Flag of the lane guidance last sent to the listener; lane updates carrying the same flag are
     * suppressed, and null means no lane is showing.
     */
    private String laneFlag;
    /**
     * Cameras currently shown, used by addCamera to skip repeats; reroutes and route changes clear
     * it so later show events are reported again.
     */
    public ArrayList<EyePoint> cameraList;

    /**
     * Per-route holder replaced on every accepted setRoute; drawEnlargeMap, handlePassPoint and
     * the download callback read its routeData.
     */
    public class RouteContext {
        public RouteData routeData;
        public ArrayList<CameraInfo> cameraInfos;

        private RouteContext() {
            this.cameraInfos = new ArrayList<>();
        }
    }

    /**
     * Off-route event passed to the listener by restartNavigation; type stays 1 unless the engine
     * reports a main/side-road yaw of 1, which turns it into 111.
     */
    public static class OutWayEvent {
        public int toastBehavior;
        public int mainSideYaw;
        public GeoPoint point;
        public long coorIdx;
        public long timestamp;
        public long timeSec;
        public int type;
        /** Direction and speed at the last bound position. */
        public float direction;
        public float speed;
        public OutWayEvent() {
            this.point = new GeoPoint();
            this.toastBehavior = 0;
            this.mainSideYaw = 0;
            this.type = 1;
        }
    }

    /**
     * Returns one label for the two Enter interval kinds and another for every other kind, and an
     * empty string for null, matching the 0/1 split in getCameraKindValue.
     */
    private String getCameraKindText(RGCameraKindEnum rGCameraKindEnum) {
        if (rGCameraKindEnum == null) {
            return "";
        }
        if (rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_QujianEnter || rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_LianxuEnter) {
            return "区间起点";
        }
        return "区间终点";
    }

    /**
     * Builds an EyePoint from the native camera and, when cameraList has no equal point yet,
     * records it and sends it to the listener as a one-item list; repeated show events for the
     * same camera therefore notify once.
     */
    private void addCamera(RGDICamera_t rGDICamera_t) {
        EyePoint eyePoint = new EyePoint();
        eyePoint.eyeType = rGDICamera_t.getKind().swigValue();
        eyePoint.speed = (int) rGDICamera_t.getLimitSpeedValue();
        eyePoint.mapPoint = TransformUtil.toGeoPoint(rGDICamera_t.getTargetPos().getGeoPoint().getLng(), rGDICamera_t.getTargetPos().getGeoPoint().getLat());
        eyePoint.weight = (int) rGDICamera_t.getPriority();
        if (!this.cameraList.contains(eyePoint)) {
            ArrayList<EyePoint> arrayList2 = new ArrayList<>();
            arrayList2.add(eyePoint);
            this.cameraList.add(eyePoint);
            this.navListener.onRouteListUpdate(arrayList2);
        }
    }

    /**
     * Handles only the four interval camera kinds accepted by isLimitCamera; other kinds and a
     * missing camera return without notifying. Show and hide both call onRouteSwitched, with the
     * boolean telling which, plus the 0/1 enter/exit value and the point.
     */
    private void handleLimitSpeedCamera(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        RGDICamera_t infoDICamera = rGDIInfo_t.getInfoDICamera();
        if (infoDICamera == null) {
            return;
        }
        RGCameraKindEnum kind = infoDICamera.getKind();
        if (kind == null || !isLimitCamera(kind)) {
            return;
        }
        RGMapRoutePoint_t targetPos = infoDICamera.getTargetPos();
        long limitSpeedValue = infoDICamera.getLimitSpeedValue();
        EyePoint eyePoint = new EyePoint();
        eyePoint.speed = (int) limitSpeedValue;
        eyePoint.mapPoint = TransformUtil.toGeoPoint(targetPos.getGeoPoint().getLng(), targetPos.getGeoPoint().getLat());
        eyePoint.label = getCameraKindText(kind);
        int cameraKindValue = getCameraKindValue(kind);
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            this.navListener.onRouteSwitched(true, cameraKindValue, eyePoint);
            logAction("showLimitcamera: " + cameraKindValue + " speed: " + eyePoint.speed + " point: " + eyePoint.mapPoint);
        } else if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            this.navListener.onRouteSwitched(false, cameraKindValue, eyePoint);
            logAction("hideLimitcamera: " + cameraKindValue + " speed: " + eyePoint.speed + " point: " + eyePoint.mapPoint);
        }
    }

    /**
     * Null and the two Enter kinds give 0, every other kind gives 1; for example QujianExit gives
     * 1.
     */
    private int getCameraKindValue(RGCameraKindEnum rGCameraKindEnum) {
        if (rGCameraKindEnum == null) {
            return 0;
        }
        if (rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_QujianEnter || rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_LianxuEnter) {
            return 0;
        }
        return 1;
    }

    /**
     * Drops cached routes whose ids are not in allRouteIds, then moves the route matching id to
     * the end of the list. Both arguments must be non-null or nothing changes.
     */
    private void removeFromRouteList(long id, List<Long> allRouteIds) {
        if (this.routeList == null || allRouteIds == null) {
            return;
        }
        NavLog.d("jeremy", "NavigationWrapper_V2-removeFromRouteList allRouteList size =" + this.routeList.size());
        Iterator<RoutePlanDescriptorImpl> it = this.routeList.iterator();
        while (it.hasNext()) {
            RoutePlanDescriptorImpl routeItem = it.next();
            if (routeItem != null && !allRouteIds.contains(Long.valueOf(routeItem.getRouteId()))) {
                NavLog.d("jeremy", "NavigationWrapper_V2-removeFromRouteList:allRouteList remove routeId=" + routeItem.getRouteId());
                it.remove();
            }
        }
        // Ends with the index of the last entry whose id equals id; if none matches, i stays 0 and
        // the first entry is the one moved. Example: ids [5, 7, 9] with id 5 gives [7, 9, 5].
        int i = 0;
        for (int i2 = 0; i2 < this.routeList.size(); i2++) {
            if (this.routeList.get(i2) != null) {
                NavLog.d("jeremy", "NavigationWrapper_V2-removeFromRouteList:allRouteList[" + i2 + "]=" + this.routeList.get(i2).getRouteId());
                if (Long.valueOf(this.routeList.get(i2).getRouteId()).longValue() == id) {
                    i = i2;
                }
            }
        }
        // move the current route to the end of the list
        if (i < this.routeList.size() - 1) {
            RoutePlanDescriptorImpl tmp = this.routeList.get(i);
            this.routeList.remove(i);
            this.routeList.add(tmp);
        }
        NavLog.d("jeremy", "removeFromRouteList allRouteListe 最终size=" + this.routeList.size());
    }

    /**
     * Converts a group of cameras into EyePoints, all tagged with the group id. A show sends the
     * whole group in one list, while a hide sends each point separately through onRouteItem;
     * update events send nothing.
     */
    private void handleCameraV2(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        RGDICamera_tArray rGDICamera_tArray;
        RGDICamera_V2_t infoDICamera_V2 = rGDIInfo_t.getInfoDICamera_V2();
        if (infoDICamera_V2 == null || (rGDICamera_tArray = RGDICamera_tArray.frompointer(infoDICamera_V2.getCamerasArray())) == null) {
            return;
        }
        int cameraCount = (int) infoDICamera_V2.getCameraCount();
        int groupId = (int) infoDICamera_V2.getGroupId();
        int style = infoDICamera_V2.getStyle();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < cameraCount; i++) {
            RGDICamera_t item = rGDICamera_tArray.getitem(i);
            EyePoint eyePoint = new EyePoint();
            eyePoint.eyeType = item.getKind().swigValue();
            eyePoint.speed = (int) item.getLimitSpeedValue();
            eyePoint.mapPoint = TransformUtil.toGeoPoint(item.getTargetPos().getGeoPoint().getLng(), item.getTargetPos().getGeoPoint().getLat());
            eyePoint.weight = (int) item.getPriority();
            // The group id is carried in zoom, and tilt records the style: 0 when style is 1,
            // otherwise 1.
            eyePoint.zoom = groupId;
            eyePoint.tilt = style == 1 ? 0 : 1;
            arrayList.add(eyePoint);
        }
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            logAction("cShowid: " + groupId + "  isBubble: " + style + " eyes.size(): " + arrayList.size());
            this.navListener.onRouteListUpdate(arrayList);
        } else if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            logAction("cHideid: " + groupId + "  isBubble: " + style + " eyes.size(): " + arrayList.size());
            if (arrayList.size() > 0) {
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    this.navListener.onRouteItem((EyePoint) arrayList.get(i2));
                }
            }
        }
    }

    /**
     * A negative destination number is ignored; otherwise the arrival is reported with the current
     * route's id, and only when a route context with route data exists.
     */
    private void handlePassPoint(@NonNull NavArrivedEventBackInfo navArrivedEventBackInfo) {
        if (navArrivedEventBackInfo.getDestNo() < 0) {
            return;
        }
        RouteContext routeContext = this.routeContext;
        if (routeContext != null && routeContext.routeData != null) {
            this.navListener.onArrivedWithId(routeContext.routeData.getRouteId(), navArrivedEventBackInfo);
        }
    }

    /**
     * Copies speed-icon fields into a NavSpeedInfo. Show always sends it to the listener but logs
     * only when either icon status changed; hide logs and calls onPause. Update events fall
     * through to the tracking step only.
     */
    private void handleSpeedIcon(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        RGDISpeedIcon_t infoSpeedIcon = rGDIInfo_t.getInfoSpeedIcon();
        int gpsSpeed = infoSpeedIcon.getGpsSpeed();
        int swigValue = infoSpeedIcon.getSpeedIconKind().swigValue();
        long longValue = infoSpeedIcon.getLinkId().longValue();
        int averageSpeed = (int) infoSpeedIcon.getAverageSpeed();
        int swigValue2 = infoSpeedIcon.getAverSpeedIconKind().swigValue();
        float remanentDistance = infoSpeedIcon.getRemanentDistance();
        NavSpeedInfo navSpeedInfo = new NavSpeedInfo();
        navSpeedInfo.setGpsSpeed(gpsSpeed);
        navSpeedInfo.setSpeedIconKind(swigValue);
        navSpeedInfo.setAverageSpeed(averageSpeed);
        navSpeedInfo.setAverSpeedIconKind(swigValue2);
        navSpeedInfo.setRemanenDistance(remanentDistance);
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == rGDisplayItemHappenKind) {
            this.navListener.onSpeedUpdate(navSpeedInfo);
            if (rGDIInfo_t.getInfoSpeedIcon().getStatusChanged() || rGDIInfo_t.getInfoSpeedIcon().getAverSpeedStatusChanged()) {
                logNavEvent("ACTION_SHOW_SPEED_ICON", "speed=" + gpsSpeed + "speedIconKind=" + swigValue + " averageSpeed: " + averageSpeed + " averSpeedIconKind: " + swigValue2 + " remanenDistance: " + remanentDistance);
            }
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == rGDisplayItemHappenKind) {
            logNavEvent("ACTION_HIDE_SPEED_ICON", "speed=" + gpsSpeed + "speedIconKind=" + swigValue + " averageSpeed: " + averageSpeed + " averSpeedIconKind: " + swigValue2 + " remanenDistance: " + remanentDistance);
            this.navListener.onPause();
        }
        // Tracking runs for show, hide and update alike, but only when navigation status is 1 and
        // the speed-icon status changed; the time field uses the device clock in the shown
        // pattern.
        if (NavigationGlobal.getNavigationStatus() == 1 && rGDIInfo_t.getInfoSpeedIcon().getStatusChanged()) {
            HashMap hashMap = new HashMap();
            String tag = NavigationState.getTag();
            hashMap.put("userid", tag);
            String orderId = NavigationGlobal.getOrderId();
            hashMap.put("orderid", orderId);
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            String format = simpleDateFormat.format(date);
            hashMap.put("time", format);
            hashMap.put("speedboard_status", Integer.valueOf(swigValue));
            hashMap.put("linkid", Long.valueOf(longValue));
            hashMap.put("speed", Integer.valueOf(gpsSpeed));
            hashMap.put("speedClass", Integer.valueOf((int) rGDIInfo_t.getInfoSpeedIcon().getLinkSpeed()));
            DebugLog.trackEventWithParams("map_navigation_speedboard_change", hashMap);
        }
    }

    /**
     * Sends lane guidance to the listener on show, sends updates only when the lane flag differs
     * from the stored one, and on hide calls onNavStop and clears the lane state, but only if a
     * lane was showing.
     */
    private void handleLane(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == rGDisplayItemHappenKind) {
            RGDILane_t infoDILane = rGDIInfo_t.getInfoDILane();
            this.laneShown = true;
            LaneInfo2 laneInfo = LaneInfo2.fromLane(infoDILane);
            this.laneFlag = laneInfo.flag;
            if (ApolloHawaii.isDisplayTraceEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                DebugLog.logDisplayItem(1, laneInfo.toKeyString());
            }
            logNavEvent("ACTION_SHOW_LANE", "lane=" + laneInfo.toString());
            this.navListener.onGuideInfo(laneInfo);
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == rGDisplayItemHappenKind) {
            LaneInfo2 laneInfo2 = LaneInfo2.fromLane(rGDIInfo_t.getInfoDILane());
            String str = this.laneFlag;
            // An update with the same flag as the stored one is dropped silently; an update before
            // any show, while the flag is null, is dropped with a log line.
            if (str == null || str.equals(laneInfo2.flag)) {
                if (this.laneFlag == null) {
                    logNavEvent("ACTION_UPDATE_LANE", "mLaneFlag=null");
                    return;
                }
                return;
            }
            this.laneFlag = laneInfo2.flag;
            logNavEvent("ACTION_UPDATE_LANE", "lane=" + laneInfo2.toString());
            if (ApolloHawaii.isDisplayTraceEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                DebugLog.logDisplayItem(1, laneInfo2.toKeyString());
            }
            this.navListener.onGuideInfo(laneInfo2);
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == rGDisplayItemHappenKind && this.laneShown) {
            logAction("ACTION_HIDE_LANE");
            this.navListener.onNavStop();
            this.laneShown = false;
            this.laneFlag = null;
        }
    }

    /**
     * Builds "[HW_ENGINE] " plus the action, then " (extra)" when extra is given or a single space
     * when it is null; for example ("A", "x") logs "[HW_ENGINE] A (x)".
     */
    private static void logNavEvent(String format, String extra) {
        NavLog.log(String.format("[HW_ENGINE] %s%s", format, extra == null ? " " : String.format(" (%s)", extra)));
    }

    /**
     * Stores distance and time to the target in the shared guidance state, so later GPS results
     * carry them, and sends destination info to the listener unless it is the EMPTY value.
     */
    private void handleDestination(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        this.routeGuidance.totalDistanceLeft = rGDIInfo_t.getDistanceOfVehicleToTarget();
        this.routeGuidance.reserved2 = rGDIInfo_t.getTimeOfVehicleToTarget();
        this.routeGuidance.type = 1;
        DestinationInfo destinationInfo = DestinationInfo.fromDisplayInfo(rGDIInfo_t);
        if (destinationInfo != DestinationInfo.EMPTY) {
            this.navListener.onNavState(destinationInfo);
        }
        // When the engine marks the ETA as needing an account, the ETA source is "SDK" or
        // "Traffic" and the values are logged after scaling.
        if (rGDIInfo_t.getInfoDIDest().getNeedAccount()) {
            String str = RGEtaCalTypeEnum.RG_ETA_CAL_SDK == rGDIInfo_t.getInfoDIDest().getCalEtaType() ? "SDK" : "Traffic";
            HashMap hashMap = new HashMap();
            String tag = NavigationState.getTag();
            String orderId = NavigationGlobal.getOrderId();
            hashMap.put("userid", tag);
            hashMap.put("orderid", orderId);
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            String format = simpleDateFormat.format(date);
            hashMap.put("time", format);
            // The time is divided by 60 and the distance by 1000; for example 600 and 2500 are
            // logged as ETA=10.0 and EDA=2.5.
            float f = this.routeGuidance.reserved2;
            float f2 = f / 60.0f;
            float f3 = this.routeGuidance.totalDistanceLeft / 1000.0f;
            hashMap.put("ETA", f2);
            hashMap.put("EDA", f3);
            hashMap.put("ETA_Source", str);
            NavLog.log("displayHappenDestination: ETA=" + f2 + ",EDA=" + f3 + "ETA_Source=" + str);
        }
    }

    /**
     * Show draws the enlarged map and marks it shown; hide calls onNavStart only when one was
     * shown and then clears the mark, so extra hides do nothing. Update events are ignored.
     */
    private void handleEnlargeMap(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == rGDisplayItemHappenKind) {
            EnlargeMapInfo enlargeMapInfo = EnlargeMapInfo.fromEnlargeMap(rGDIInfo_t.getInfoDIEnlargeMap());
            logNavEvent("ACTION_SHOW_ENLARGEMENT", "arrow=" + enlargeMapInfo.arrowPicUrl + ", background=" + enlargeMapInfo.bkPicUrl);
            if (ApolloHawaii.isDisplayTraceEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                DebugLog.logDisplayItem(2, "pattern=" + enlargeMapInfo.bkPicUrl + "||arrow=" + enlargeMapInfo.arrowPicUrl);
            }
            drawEnlargeMap(enlargeMapInfo);
            this.enlargeShown = true;
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == rGDisplayItemHappenKind && this.enlargeShown) {
            logAction("ACTION_HIDE_ENLARGEMENT");
            this.navListener.onNavStart();
            this.enlargeShown = false;
        }
    }

    /**
     * On show, passes the new link ids and the highway entry or exit code to the guidance
     * listener; on hide, clears the link ids. The shared guidance state is refreshed from the
     * event in every case.
     */
    private void handleIntersection(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        RGDIIntersection_t infoDIIntersection = rGDIInfo_t.getInfoDIIntersection();
        RGGuideAttrInfo_t guideAttrInfo = infoDIIntersection.getGuideAttrInfo();
        CarNavEngine carNavEngine = this.routeGuidanceListener;
        if (carNavEngine != null) {
            if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
                long[] rawIntersections = infoDIIntersection.getNewIntersections();
                long[] newIntersections;
                if (rawIntersections != null) {
                    // the engine array is zero-terminated
                    int i2 = 0;
                    while (i2 < rawIntersections.length && rawIntersections[i2] != 0) {
                        i2++;
                    }
                    // Example: [5, 8, 0, 3] copies to [5, 8]; an array that starts with 0 or is
                    // empty yields null, which setLinkIds receives as no links.
                    if (i2 > 0) {
                        newIntersections = new long[i2];
                        System.arraycopy(rawIntersections, 0, newIntersections, 0, i2);
                    } else {
                        newIntersections = null;
                    }
                } else {
                    newIntersections = null;
                }
                this.routeGuidanceListener.setLinkIds(newIntersections);
                String message;
                // Entry attributes pass the serial number as the entry code, exit attributes pass
                // it as the exit code, and any other attribute passes a null entry code.
                if (guideAttrInfo.getGuideAttr().swigValue() == RGGuideAttrEnum.RG_GUIDE_ATTR_ENTRY.swigValue()) {
                    this.routeGuidanceListener.onHighwayEnterCode(String.valueOf(guideAttrInfo.getSerialNumber()));
                    message = "onHighWayEntry guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttrInfo.getGuideAttr().swigValue();
                } else if (guideAttrInfo.getGuideAttr().swigValue() != RGGuideAttrEnum.RG_GUIDE_ATTR_EXIT.swigValue()) {
                    this.routeGuidanceListener.onHighwayEnterCode(null);
                    message = "onHighWayHide";
                } else {
                    this.routeGuidanceListener.onExitCodeNotify(String.valueOf(guideAttrInfo.getSerialNumber()));
                    message = "onHighWayExit guideAttrInfo_t.getGuideAttr().swigValue()=" + guideAttrInfo.getGuideAttr().swigValue();
                }
                NavLog.log(message);
            } else if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
                carNavEngine.setLinkIds(null);
            }
        }
        // Runs even when no guidance listener is set, so the snapshot returned by GPS updates
        // stays current.
        this.routeGuidance.fillFrom(rGDIInfo_t);
    }

    /**
     * Updates are ignored; show and hide pass the segment hint type to updateFlags with true or
     * false.
     */
    private void handleHint(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            return;
        }
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            int swigValue = rGDIInfo_t.getInfoDIHint().getSegHintType().swigValue();
            NavLog.log("BJW", "ParallelShow" + swigValue);
            this.routeGuidanceListener.updateFlags(true, swigValue);
        } else if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            int swigValue2 = rGDIInfo_t.getInfoDIHint().getSegHintType().swigValue();
            NavLog.log("BJW", "ParallelHide" + swigValue2);
            this.routeGuidanceListener.updateFlags(false, swigValue2);
        }
    }

    /**
     * Needs both the map info and a route context. When the renderer fills both bitmaps, index 0
     * becomes the lower layer and index 1 the upper, both with zero insets, and the combined
     * drawable goes to the listener.
     */
    private void drawEnlargeMap(EnlargeMapInfo enlargeMapInfo) {
        RouteContext routeContext;
        if (enlargeMapInfo == null || (routeContext = this.routeContext) == null) {
            return;
        }
        Bitmap[] bitmapArr = new Bitmap[2];
        if (this.enlargeMapRenderer.drawCar(routeContext.routeData, enlargeMapInfo, bitmapArr)) {
            Drawable[] drawableArr = {new BitmapDrawable(bitmapArr[0]), new BitmapDrawable(bitmapArr[1])};
            LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            layerDrawable.setLayerInset(1, 0, 0, 0, 0);
            this.navListener.onIconChanged(layerDrawable);
        }
    }

    /**
     * Rebuilds the EyePoint from the same fields addCamera uses, notifies the listener, then
     * removes the equal entry from cameraList so a later show is reported again.
     */
    private void removeCamera(RGDICamera_t rGDICamera_t) {
        if (rGDICamera_t == null) {
            return;
        }
        EyePoint eyePoint = new EyePoint();
        eyePoint.eyeType = rGDICamera_t.getKind().swigValue();
        eyePoint.speed = (int) rGDICamera_t.getLimitSpeedValue();
        eyePoint.mapPoint = TransformUtil.toGeoPoint(rGDICamera_t.getTargetPos().getGeoPoint().getLng(), rGDICamera_t.getTargetPos().getGeoPoint().getLat());
        eyePoint.weight = (int) rGDICamera_t.getPriority();
        this.navListener.onRouteItem(eyePoint);
        this.cameraList.remove(eyePoint);
    }

    /**
     * Sends the section with code 0 on show and 2 on hide, and tracks it as the active section. An
     * update for the same start and end indexes sends code 1; an update for different indexes is
     * treated as a new show with code 0.
     */
    private void handleTrafficSection(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        RGDITrafficSection_t infoDITrafficSection = rGDIInfo_t.getInfoDITrafficSection();
        if (infoDITrafficSection == null) {
            return;
        }
        RGMapRoutePoint_t startPos = infoDITrafficSection.getStartPos();
        RGMapRoutePoint_t endPos = infoDITrafficSection.getEndPos();
        int leftDistance = infoDITrafficSection.getLeftDistance();
        int leftTime = infoDITrafficSection.getLeftTime();
        NavTrafficSection navTrafficSection = new NavTrafficSection();
        navTrafficSection.setDistance(leftDistance);
        navTrafficSection.setTime(leftTime);
        navTrafficSection.setStartNum(startPos.getCoorIdx());
        navTrafficSection.setEndNum(endPos.getCoorIdx());
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            logAction("addBlockCallBack");
            this.activeTrafficSection = navTrafficSection;
            this.navListener.onTrafficSection(0, navTrafficSection);
        } else if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            logAction("hideBlockCallBack");
            this.activeTrafficSection = null;
            this.navListener.onTrafficSection(2, navTrafficSection);
        }
        // An update that arrives with no active section sends nothing. Example: active section 10
        // to 40, update 10 to 40 gives code 1; update 12 to 40 gives code 0 and replaces the
        // active section.
        NavTrafficSection navTrafficSection2 = this.activeTrafficSection;
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate && navTrafficSection2 != null) {
            if (navTrafficSection.getStartNum() == navTrafficSection2.getStartNum() && navTrafficSection.getEndNum() == navTrafficSection2.getEndNum()) {
                this.navListener.onTrafficSection(1, navTrafficSection);
            } else {
                logAction("selfAddBlockCallBack");
                this.activeTrafficSection = navTrafficSection;
                this.navListener.onTrafficSection(0, navTrafficSection);
            }
        }
    }

    /**
     * Update events are ignored; show and hide add or remove the camera through the deduplicating
     * cameraList.
     */
    private void handleCamera(RGDIInfo_t rGDIInfo_t, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate) {
            return;
        }
        RGDICamera_t infoDICamera = rGDIInfo_t.getInfoDICamera();
        if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            addCamera(infoDICamera);
            CameraInfo from = CameraInfo.fromCamera(infoDICamera);
            logNavEvent("ACTION_SHOW_CAMERA", "type=" + from.subType + ", speed=" + from.limitSpeed + ", mappoint=" + from.mapPoint.toString());
            if (ApolloHawaii.isDisplayTraceEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                DebugLog.logDisplayItem(3, "speed=" + from.limitSpeed + "||mappoint=" + from.mapPoint.toString() + "||type=" + from.subType);
            }
        } else if (rGDisplayItemHappenKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide) {
            removeCamera(infoDICamera);
            CameraInfo from2 = CameraInfo.fromCamera(infoDICamera);
            logNavEvent("ACTION_HIDE_CAMERA", "type=" + from2.subType + ", speed=" + from2.limitSpeed + ", mappoint=" + from2.mapPoint.toString());
        }
    }

    /**
     * On show, passes the QR-pay link id as text to onVoiceText, or an empty string when any part
     * is missing; hide calls onFinished.
     */
    private void handleQrPay(RGDisplayItemHappenKind rGDisplayItemHappenKind, RGDIInfo_t rGInfo) {
        String str;
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == rGDisplayItemHappenKind) {
            logNavEvent("ACTION_SHOW_QRPAY_ICON", "displayQRPay called on show");
            if (rGInfo == null || rGInfo.getInfoQRPay() == null || rGInfo.getInfoQRPay().getLinkId() == null) {
                str = "";
            } else {
                str = rGInfo.getInfoQRPay().getLinkId().toString();
            }
            this.navListener.onVoiceText(str);
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == rGDisplayItemHappenKind) {
            logNavEvent("ACTION_HIDE_QRPAY_ICON", "displayQRPay called on hide");
            this.navListener.onFinished();
        }
    }

    /**
     * True only for the interval-camera kinds Qujian and Lianxu, Enter or Exit; null gives false.
     */
    private boolean isLimitCamera(RGCameraKindEnum rGCameraKindEnum) {
        if (rGCameraKindEnum == null) {
            return false;
        }
        return rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_QujianEnter || rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_QujianExit || rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_LianxuEnter || rGCameraKindEnum == RGCameraKindEnum.RGCameraKind_LianxuExit;
    }

    /**
     * Reports a route switch by comparing the cached route list, still holding the previous set,
     * with the engine's current candidates. It returns early when nothing is cached. size counts
     * the candidates plus the current route, so 0 means no candidate list.
     */
    private void reportRouteSwitch() {
        int routeList = NavigationWrapperV2.this.getRouteList().size();
        if (routeList == 0) {
            return;
        }
        // Holds at most the first two candidate ids; missing ones stay 0. Example: candidates [7,
        // 9, 11] give [7, 9] and size 4.
        long[] routeCount = new long[2];
        List<Long> list = NavigationWrapperV2.this.navEngine.getCanRouteIds();
        int size = 0;
        if (list != null) {
            size = list.size() + 1;
            for (int i = 0; i < list.size() && i < routeCount.length; i++) {
                routeCount[i] = list.get(i).longValue();
            }
        }
        // One cached route and several now: alternatives have appeared, so the switch is tracked
        // without flushing.
        if (routeList == 1 && size > 1) {
            DebugLog.trackRouteSwitch(NavigationGlobal.getOrderId(), String.valueOf(NavigationWrapperV2.this.getRouteSpeedKind(NavigationWrapperV2.this.navEngine.getCurRouteId())), String.valueOf(System.currentTimeMillis()), String.valueOf(NavigationWrapperV2.this.navEngine.getCurRouteId()), String.valueOf(routeCount[0]), String.valueOf(routeCount[1]));
        } else if (routeList > 1 && size == 1) {
            // Several cached and only the current route remaining: tracked and flushed, but only
            // if an item for the current route can be found or built.
            if (NavigationWrapperV2.this.getOrCreateRouteItem(NavigationWrapperV2.this.navEngine.getCurRouteId()) == null) {
                return;
            }
            DebugLog.trackRouteSwitch(NavigationGlobal.getOrderId(), String.valueOf(NavigationWrapperV2.this.getRouteSpeedKind(NavigationWrapperV2.this.navEngine.getCurRouteId())), String.valueOf(System.currentTimeMillis()), String.valueOf(NavigationWrapperV2.this.navEngine.getCurRouteId()), String.valueOf(routeCount[0]), String.valueOf(routeCount[1]));
            DebugLog.flushRouteSwitch();
        } else if (routeList > 1 && size > 1) {
            // Several before and several now: nothing is reported if any candidate is already
            // cached, so only a wholly new set of alternatives is tracked.
            Iterator<Long> it = list.iterator();
            while (it.hasNext()) {
                long next = it.next().longValue();
                Iterator<RoutePlanDescriptorImpl> it2 = NavigationWrapperV2.this.getRouteList().iterator();
                while (it2.hasNext()) {
                    if (it2.next().getRouteId().equals(String.valueOf(next))) {
                        return;
                    }
                }
            }
            if (NavigationWrapperV2.this.getOrCreateRouteItem(NavigationWrapperV2.this.navEngine.getCurRouteId()) == null) {
                return;
            }
            DebugLog.trackRouteSwitch(NavigationGlobal.getOrderId(), String.valueOf(NavigationWrapperV2.this.getRouteSpeedKind(NavigationWrapperV2.this.navEngine.getCurRouteId())), String.valueOf(System.currentTimeMillis()), String.valueOf(NavigationWrapperV2.this.navEngine.getCurRouteId()), String.valueOf(routeCount[0]), String.valueOf(routeCount[1]));
            DebugLog.flushRouteSwitch();
        }
    }

    /**
     * Rebuilds routeList from scratch: the candidate ids plus the current id are each turned into
     * items in order, so the current route, added last, ends up last. Without a candidate list,
     * only the current route is cached.
     */
    private void cacheRoute() {
        NavigationWrapperV2.this.routeList.clear();
        List<Long> allRouteIds = NavigationWrapperV2.this.getAllRouteIds();
        if (allRouteIds != null) {
            HWLog.log(1, "hw", "cacheRoute allRouteIdS = " + allRouteIds.size());
            allRouteIds.add(Long.valueOf(NavigationWrapperV2.this.navEngine.getCurRouteId()));
            NavigationWrapperV2.this.removeFromRouteList(NavigationWrapperV2.this.navEngine.getCurRouteId(), allRouteIds);
            for (int i = 0; i < allRouteIds.size(); i++) {
                NavigationWrapperV2.this.getOrCreateRouteItem(allRouteIds.get(i).longValue());
            }
        } else {
            HWLog.log(1, "hw", "cacheRoute allRouteIdS = null");
            NavigationWrapperV2.this.getOrCreateRouteItem(NavigationWrapperV2.this.navEngine.getCurRouteId());
        }
        HWLog.log(1, "hw", "cacheRoute allRoute size = " + NavigationWrapperV2.this.routeList.size());
    }

    /**
     * True only when the current route's hit_restrict tag is "1", none of the Reroute, IsAvoidJam
     * and PassengerSwitchRoute tags is "1", and there are no candidate routes.
     */
    private boolean shouldShowTrafficRestriction() {
        long currentRouteId = getCurrentRouteId();
        String routeTagValue = NavigationWrapperV2.this.navEngine.getRouteTagValue(currentRouteId, "hit_restrict");
        String routeTagValue2 = NavigationWrapperV2.this.navEngine.getRouteTagValue(currentRouteId, "Reroute");
        String routeTagValue3 = NavigationWrapperV2.this.navEngine.getRouteTagValue(currentRouteId, "IsAvoidJam");
        String routeTagValue4 = NavigationWrapperV2.this.navEngine.getRouteTagValue(currentRouteId, "PassengerSwitchRoute");
        int size = getAllRouteIds().size();
        return !routeTagValue2.equals("1") && !routeTagValue3.equals("1") && !routeTagValue4.equals("1") && size <= 0 && routeTagValue.equals("1");
    }

    /**
     * Logs the action with no detail, which leaves a trailing space.
     */
    private static void logAction(String action) {
        logNavEvent(action, null);
    }

    /**
     * Copies each route point's index and offset into a native array of the same length and passes
     * it to the engine for the given route. A null entry still fills its slot with a new point
     * whose fields are left unset; a null or empty list does nothing.
     */
    public void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> trafficEventRoutePoints) {
        RGTrafficIconPoint_t rGTrafficIconPoint_t;
        if (NavigationWrapperV2.this.navEngine == null || trafficEventRoutePoints == null || trafficEventRoutePoints.size() == 0) {
            return;
        }
        RGTrafficIconPoint_tArray rGTrafficIconPoint_tArray = new RGTrafficIconPoint_tArray(trafficEventRoutePoints.size());
        for (int i = 0; i < trafficEventRoutePoints.size(); i++) {
            rGTrafficIconPoint_t = new RGTrafficIconPoint_t();
            TrafficEventRoutePoint trafficEventRoutePoint = trafficEventRoutePoints.get(i);
            if (trafficEventRoutePoint != null) {
                rGTrafficIconPoint_t.setCoorIdx(trafficEventRoutePoint.coorIdx);
                rGTrafficIconPoint_t.setShapeOffset(trafficEventRoutePoint.shapeOffset);
            }
            rGTrafficIconPoint_tArray.setitem(i, rGTrafficIconPoint_t);
        }
        NavigationWrapperV2.this.navEngine.setTrafficIconPoints(routeId, trafficEventRoutePoints.size(), rGTrafficIconPoint_tArray.cast());
    }

    /**
     * Passes the value to the engine's setRejectAvoidJam; without an engine it does nothing.
     */
    public void setNavFlag(boolean value) {
        RouteGuidanceJniWrapper routeGuidanceJniWrapper = NavigationWrapperV2.this.navEngine;
        if (routeGuidanceJniWrapper != null) {
            routeGuidanceJniWrapper.setRejectAvoidJam(value);
        }
    }

    /**
     * Null or empty data is skipped; otherwise the bytes and their length go straight to the
     * engine.
     */
    public synchronized void updateTrafficData(byte[] data) {
        if (data != null && data.length != 0) {
            this.navEngine.setTrafficStatus(data, data.length);
        }
    }

    /**
     * Creates the engine, renderer and state holders, but registers no listener; setListener must
     * follow before any engine callbacks reach the app.
     */
    public NavigationWrapperV2(NavContext2 navContext2, CarNavEngine carNavEngine) {
        this.lastRouteId = 0L;
        this.paused = false;
        this.routeSegments = new ArrayList();
        this.routeList = new ArrayList();
        this.lastResult = null;
        this.enlargeShown = false;
        this.laneShown = false;
        this.laneFlag = null;
        this.cameraList = new ArrayList<>();
        this.navEngine = new RouteGuidanceJniWrapper();
        this.enlargeMapRenderer = new CarIconRenderer(navContext2);
        this.routeGuidanceListener = carNavEngine;
        this.routeGuidance = new IntersectionEvent();
        this.lastOutput = new GuidanceBundle();
    }

    /**
     * Accepts a route only when it has points and retCode is 1; any other input returns 0 without
     * changing state. Accepted routes replace the route context, become the data source for route
     * items, and are then loaded into the engine unless the requested type is 11.
     */
    public synchronized int setRoute(RouteData routeData, int routeReqType) {
        int navData;
        if (routeData != null) {
            if (routeData.points != null && routeData.retCode == 1) {
                this.startPoi = routeData.getStartPoi();
                this.endPoi = routeData.getEndPoi();
                this.routeSegments = routeData.getPassPoints();
                this.routeReqType = routeData.getRouteReqType();
                this.routeId = routeData.routeId;
                // Registering this object lets the route data call back into it; the new context
                // is what drawEnlargeMap and arrival handling read.
                routeData.setListener(this);
                this.routeContext = new RouteContext();
                this.routeContext.routeData = routeData;
                // Request type 11 only records the route and returns 0 before the engine is
                // loaded.
                if (routeReqType == 11) {
                    return 0;
                }
                if (routeReqType == 2) {
                    this.routeGuidance.intersection = 0;
                }
                boolean bool = true;
                // The flag passed to the engine is false only when the route speed lies in the
                // range above the lower limit and at or below the upper limit from ApolloHawaii;
                // any speed outside it gives true.
                if (routeData.getSpeed() <= ApolloHawaii.getSpeedUpperLimit() && routeData.getSpeed() > ApolloHawaii.getSpeedLowerLimit()) {
                    bool = false;
                }
                navData = this.navEngine.setNavData(routeData.rawData, routeData.navExtra, routeData.routeId, routeData.routeMode, bool);
                HWLog.log(1, "hw", "in setRoute this.routeReqType= " + this.routeReqType);
                // From here the request type stored from routeData decides the voice reopen, not
                // the argument; types 6 and 8 reopen voice with codes 2 and 9, starting from the
                // last GPS point reset to index 0 and offset 0.
                routeReqType = this.routeReqType;
                if ((routeReqType == 6 || routeReqType == 8) && this.lastGpsPoint != null) {
                    HWLog.log(1, "hw", "from point = " + this.lastGpsPoint.mapPoint.toString());
                    MatchedGpsPoint matchedGpsPoint = this.lastGpsPoint;
                    matchedGpsPoint.coorIdx = 0;
                    matchedGpsPoint.shapeOffset = 0;
                    float f = matchedGpsPoint.speed;
                    // A negative speed is clamped to 0, e.g. -1.5 becomes 0.0, before the point is
                    // handed to the engine.
                    if (f < 0.0f) {
                        f = 0.0f;
                    }
                    matchedGpsPoint.speed = f;
                    matchedGpsPoint.heading = !(f < 0.0f) ? matchedGpsPoint.heading : 0.0f;
                    if (routeReqType == 6) {
                        this.navEngine.openVoice(matchedGpsPoint, 2);
                    } else if (routeReqType == 8) {
                        this.navEngine.openVoice(matchedGpsPoint, 9);
                    }
                }
                return navData;
            }
        }
        return 0;
    }

    /**
     * Clears the shown cameras, sets a new trace id and records the off-route event for the
     * current route before handing the event to the listener.
     */
    public void restartNavigation(OutWayEvent tW) {
        this.cameraList.clear();
        NavigationGlobal.setTraceId();
        DebugLog.trackOutWay(getCurrentRouteId());
        this.navListener.onCameraUpdate(tW);
    }

    /**
     * Does nothing when SimConfig.sequence is 1. Otherwise it reopens voice with code 8 when the
     * restriction toast applies and 0 otherwise, using the last GPS point when none is given.
     */
    public void updateRouteState(MatchedGpsPoint matchedGpsPoint) {
        RouteGuidanceJniWrapper routeGuidanceJniWrapper;
        int i;
        if (SimConfig.sequence == 1) {
            return;
        }
        if (ApolloHawaii.isTrafficRestrictionToastEnabled() && shouldShowTrafficRestriction()) {
            if (matchedGpsPoint == null) {
                matchedGpsPoint = this.lastGpsPoint;
            }
            routeGuidanceJniWrapper = this.navEngine;
            i = 8;
        } else {
            if (matchedGpsPoint == null) {
                matchedGpsPoint = this.lastGpsPoint;
            }
            routeGuidanceJniWrapper = this.navEngine;
            i = 0;
        }
        routeGuidanceJniWrapper.openVoice(matchedGpsPoint, i);
    }

    public List<RouteGuidanceJniWrapper.RouteMarker> getRouteTrafficItems(long routeId) {
        return this.navEngine.getMarkers(routeId);
    }

    /**
     * Releases the renderer and destroys the engine; the engine-using methods that lack a null
     * check still go through the destroyed instance afterwards.
     */
    public synchronized void resetRenderer() {
        this.enlargeMapRenderer.release();
        this.navEngine.destroy();
    }

    public RGGPSPoint_t getGpsPointForRoute(long routeId) {
        return this.navEngine.getMatchedPoint(routeId);
    }

    /**
     * Turns an engine analytics event into a tracked event: the name is decoded as UTF-8 and the
     * parallel key and value arrays are read until either holds null. Any exception is logged and
     * 0 is returned either way.
     */
    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_AnalysisLog(byte[] eventBytes, SWIGTYPE_p_p_char keys, SWIGTYPE_p_p_char values, byte[] ttsNameBytes, SWIGTYPE_p_unsigned_short ttsContentPointer) {
        try {
            String eventName = new String(eventBytes, "UTF-8");
            char_p_Array keyArray = char_p_Array.frompointer(keys);
            char_p_Array valueArray = char_p_Array.frompointer(values);
            HashMap<String, Object> hashMap = new HashMap<>();
            int i = 0;
            String key;
            String value;
            // key and value arrays end with a null entry
            do {
                key = keyArray.getitem(i);
                value = valueArray.getitem(i);
                NavLog.log("RGCallback_AnalysisLog: key=" + key + ",value=" + value);
                if (key == null || value == null) {
                    break;
                }
                hashMap.put(key, value);
                i++;
            } while (key != null && value != null);
            // When both TTS parts are given, the decoded name becomes one more key whose value is
            // the spoken text, read up to the engine's maximum message size.
            if (ttsNameBytes != null && ttsContentPointer != null) {
                String ttsName = new String(ttsNameBytes, "UTF-8");
                String ttsContent = RouteGuidanceJniWrapper.wcharPointerToString(ttsContentPointer, swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
                NavLog.log("RGCallback_AnalysisLog: ttsName=" + ttsName + ",ttsContent=" + ttsContent);
                hashMap.put(ttsName, ttsContent);
            }
            DebugLog.trackEventWithParams(eventName, hashMap);
            return 0;
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    /**
     * Stores the navigation name when bytes are given, then, only when both listeners are set,
     * dispatches the display item by kind. Markers go straight to the guidance listener with their
     * decoded message; exceptions are logged and 0 is always returned.
     */
    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_DisplayHappen(RGDIInfo_t rGDIInfo_t, byte[] bytes, RGDisplayItemHappenKind rGDisplayItemHappenKind) {
        try {
            if (bytes != null && bytes.length > 0) {
                NavigationState.setNavigationName(new String(bytes));
            }
            if (this.routeGuidanceListener != null && this.navListener != null) {
                if (RGDIKindEnum.RGDIKind_Marker == rGDIInfo_t.getInfoKind()) {
                    this.routeGuidanceListener.onRoutePoint(rGDIInfo_t.getInfoDIMarker().getTargetPos(), RouteGuidanceJniWrapper.intArrayToString(rGDIInfo_t.getInfoDIMarker().getMsg(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG), rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_Camera == rGDIInfo_t.getInfoKind()) {
                    handleCamera(rGDIInfo_t, rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_Hint == rGDIInfo_t.getInfoKind()) {
                    handleHint(rGDIInfo_t, rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_Intersection == rGDIInfo_t.getInfoKind()) {
                    handleIntersection(rGDIInfo_t, rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_EnlargeMap == rGDIInfo_t.getInfoKind()) {
                    handleEnlargeMap(rGDIInfo_t, rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_Destination == rGDIInfo_t.getInfoKind()) {
                    handleDestination(rGDIInfo_t, rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_Lane == rGDIInfo_t.getInfoKind()) {
                    handleLane(rGDIInfo_t, rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_SpeedIcon == rGDIInfo_t.getInfoKind()) {
                    handleSpeedIcon(rGDIInfo_t, rGDisplayItemHappenKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficBtnIcon != rGDIInfo_t.getInfoKind()) {
                    if (RGDIKindEnum.RGDIKind_QRPay == rGDIInfo_t.getInfoKind()) {
                        handleQrPay(rGDisplayItemHappenKind, rGDIInfo_t);
                    } else if (RGDIKindEnum.RGDIKind_Camera_V2 == rGDIInfo_t.getInfoKind()) {
                        handleCameraV2(rGDIInfo_t, rGDisplayItemHappenKind);
                    } else if (RGDIKindEnum.RGDIKind_LimitSpeedSection_Camera == rGDIInfo_t.getInfoKind()) {
                        handleLimitSpeedCamera(rGDIInfo_t, rGDisplayItemHappenKind);
                    } else if (RGDIKindEnum.RGDIKind_TrafficSection == rGDIInfo_t.getInfoKind()) {
                        handleTrafficSection(rGDIInfo_t, rGDisplayItemHappenKind);
                    }
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    /**
     * When the engine discards a route, the switch is reported, the route cache rebuilt and the
     * guidance listener told the current and candidate ids.
     */
    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_OnDiscardRoute() {
        try {
            logAction("RGCallback_OnDiscardRoute");
            if (this.routeGuidanceListener != null && this.navEngine != null) {
                // reportRouteSwitch must run before cacheRoute, since it compares against the
                // previous contents of routeList, which cacheRoute clears.
                reportRouteSwitch();
                cacheRoute();
                this.routeGuidanceListener.onSelectRoute(this.navEngine.getCurRouteId(), this.navEngine.getCanRouteIds());
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    /**
     * Only when dynamic routing is open, the fork-point index and decoded bytes are passed to
     * replaceSearchRoute to request a new route.
     */
    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_ReadyToAddRoute(int i, byte[] bArr) {
        try {
            if (NavigationGlobal.isDynamicRouteOpen()) {
                logNavEvent("RGCallback_ReadyToAddRoute", "passForkPoint=" + i + "passForkPoint=" + new String(bArr));
                this.routeGuidanceListener.replaceSearchRoute(i, new String(bArr));
                Check.trace("导航引擎回调，请求避堵路线");
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    /**
     * Handles engine behavior events: leaving the route, arriving at a destination or pass point,
     * and downloading enlarged-map images. Hint events and other kinds do nothing; exceptions are
     * logged and 0 is returned.
     */
    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_BehaviorHappen(RGBIInfo_t rGBIInfo_t) {
        int swigValue2;
        try {
            if (RGBIKindEnum.RGBIKind_Outway == rGBIInfo_t.getInfoKind()) {
                logAction("ACTION_OUT_WAY");
                // Outway types 0 and 1 are stored as they are; any other type is stored as is only
                // in navi mode 1 and otherwise stored as 3.
                if (rGBIInfo_t.getInfoOutWay().getOutwayType().swigValue() != 1 && rGBIInfo_t.getInfoOutWay().getOutwayType().swigValue() != 0) {
                    if (NavigationState.getNaviMode() != 1) {
                        NavigationGlobal.setOutwayType(3);
                    } else {
                        swigValue2 = rGBIInfo_t.getInfoOutWay().getOutwayType().swigValue();
                        NavigationGlobal.setOutwayType(swigValue2);
                    }
                } else {
                    swigValue2 = rGBIInfo_t.getInfoOutWay().getOutwayType().swigValue();
                    NavigationGlobal.setOutwayType(swigValue2);
                }
                OutWayEvent outWayEvent = new OutWayEvent();
                outWayEvent.type = 1;
                // Without a last bound position the event keeps its defaults: an empty point, type
                // 1 and zero indexes. Otherwise the same values are copied into both the event and
                // NavigationState.
                if (rGBIInfo_t.getInfoOutWay() == null || rGBIInfo_t.getInfoOutWay().getLastBindPos() == null || rGBIInfo_t.getInfoOutWay().getLastBindPos().getRouteMapPos() == null) {
                    HWLog.log(1, "nv", "wayout lastpos == null");
                } else {
                    RGGeoPoint_t geoPoint = rGBIInfo_t.getInfoOutWay().getLastBindPos().getRouteMapPos().getGeoPoint();
                    outWayEvent.point = TransformUtil.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                    outWayEvent.coorIdx = rGBIInfo_t.getInfoOutWay().getLastBindPos().getRouteMapPos().getCoorIdx();
                    outWayEvent.timestamp = rGBIInfo_t.getInfoOutWay().getLastBindPos().getTimestamp();
                    outWayEvent.timeSec = System.currentTimeMillis() / 1000;
                    outWayEvent.toastBehavior = rGBIInfo_t.getInfoOutWay().getToastBehavior();
                    outWayEvent.mainSideYaw = rGBIInfo_t.getInfoOutWay().getMainSideYaw();
                    outWayEvent.direction = rGBIInfo_t.getInfoOutWay().getLastBindPos().getHeading();
                    outWayEvent.speed = rGBIInfo_t.getInfoOutWay().getLastBindPos().getVelocity();
                    NavigationState.currentLocation = TransformUtil.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                    NavigationState.lastBindPoint = outWayEvent.point;
                    NavigationState.elapsedTime2 = rGBIInfo_t.getInfoOutWay().getLastBindPos().getRouteMapPos().getCoorIdx();
                    NavigationState.lastUpdateTime2 = rGBIInfo_t.getInfoOutWay().getLastBindPos().getTimestamp();
                    NavigationState.startTime2 = System.currentTimeMillis() / 1000;
                    NavigationState.stateB = rGBIInfo_t.getInfoOutWay().getToastBehavior();
                    NavigationState.stateC = rGBIInfo_t.getInfoOutWay().getMainSideYaw();
                    // A main/side-road yaw of 1 marks the event as type 111, leaving the route
                    // from a parallel road.
                    if (NavigationState.stateC == 1) {
                        outWayEvent.type = 111;
                        HWLog.log(1, "nv", "wayout from parallel");
                    }
                }
                restartNavigation(outWayEvent);
            } else if (RGBIKindEnum.RGBIKind_Arrive == rGBIInfo_t.getInfoKind()) {
                // A missing arrive struct still reports arrival, with null info.
                RGBIArrvie_t infoArrive = rGBIInfo_t.getInfoArrive();
                if (infoArrive == null) {
                    logAction("arrvieInfo==null");
                    this.navListener.onArrived(null);
                    return 0;
                }
                int destNo = (int) infoArrive.getDestNo();
                GeoPoint originalPoint = TransformUtil.toGeoPoint(infoArrive.getOriginalPoint().getLng(), infoArrive.getOriginalPoint().getLat());
                GeoPoint matchedPoint = TransformUtil.toGeoPoint(infoArrive.getMatchedPoint().getLng(), infoArrive.getMatchedPoint().getLat());
                GeoPoint destPoint = TransformUtil.toGeoPoint(infoArrive.getDestPoint().getLng(), infoArrive.getDestPoint().getLat());
                NavArrivedEventBackInfo navArrivedEventBackInfo = new NavArrivedEventBackInfo();
                navArrivedEventBackInfo.setOriginalPoint(originalPoint);
                navArrivedEventBackInfo.setMatchedPoint(matchedPoint);
                navArrivedEventBackInfo.setDestPoint(destPoint);
                navArrivedEventBackInfo.setDestNo(destNo);
                navArrivedEventBackInfo.setRouteId(String.valueOf(getCurrentRouteId()));
                navArrivedEventBackInfo.setCallBackType(0);
                // Terminal arrivals go to onArrived; others are pass points handled by
                // handlePassPoint, which skips negative destination numbers.
                if (infoArrive.getIsTerminal()) {
                    logAction("ACTION_ARRIVED_DESTINATION");
                    this.navListener.onArrived(navArrivedEventBackInfo);
                } else {
                    logNavEvent("ACTION_ARRIVING_PASS", "passPointIndex=" + destNo);
                    handlePassPoint(navArrivedEventBackInfo);
                }
            } else if (RGBIKindEnum.RGBIKind_Hint != rGBIInfo_t.getInfoKind() && RGBIKindEnum.RGBIKind_DownloadEnlargeMap == rGBIInfo_t.getInfoKind()) {
                EnlargeMapInfo enlargeMapInfo = DownloadEnlargeMapInfo.fromDownloadMap(rGBIInfo_t.getInfoDownloadEnlargeMap());
                logNavEvent("ACTION_DOWNLOADENLARGEMAP", "arrow=" + enlargeMapInfo.arrowPicUrl + ", background=" + enlargeMapInfo.bkPicUrl);
                // Index 0 carries the arrow image and index 1 the background; both share the map
                // info's point and are drawn against the current route data.
                RenderPoint[] renderPoints = new RenderPoint[2];
                renderPoints[0] = new RenderPoint();
                renderPoints[0].url = enlargeMapInfo.arrowPicUrl;
                renderPoints[0].point = enlargeMapInfo.point;
                renderPoints[1] = new RenderPoint();
                renderPoints[1].url = enlargeMapInfo.bkPicUrl;
                renderPoints[1].point = enlargeMapInfo.point;
                this.enlargeMapRenderer.drawPoints(this.routeContext.routeData, renderPoints);
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    /**
     * Builds a voice text from the decoded bytes and wide-character message with the priority,
     * prefix and target kind. A force-play option sets flag to 1, and the text is logged with
     * routing debug fields before being sent to the listener.
     */
    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short swigtype_p_unsigned_short, byte[] bArr, RGVIPrefixKindEnum rGVIPrefixKindEnum, RGVoicePriorityEnum rGVoicePriorityEnum, RGVoiceTargetKindEnum rGVoiceTargetKindEnum, RGVoicePlayOption_t rGVoicePlayOption_t) {
        try {
            int swigValue = rGVIPrefixKindEnum.swigValue();
            int swigValue2 = rGVoicePriorityEnum.swigValue();
            String wcharPointerToString = RouteGuidanceJniWrapper.wcharPointerToString(swigtype_p_unsigned_short, swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
            NavVoiceText create = VoiceText.create(new String(bArr), wcharPointerToString, swigValue2, swigValue, rGVoiceTargetKindEnum.swigValue());
            if (RGVoicePlayTypeEnum.RGVoicePlayOption_ForcePlay == rGVoicePlayOption_t.getPlayTypeEnum()) {
                create.flag = 1;
            }
            logNavEvent("ACTION_PLAY_TTS", "text=" + create.text);
            DebugLog.logVoice("routeid=" + NavigationGlobal.elapsedTime + "||" + NavigationGlobal.requestId + "||tts=" + create.text + "||voiceKind=" + rGVoiceTargetKindEnum.swigValue() + "||action=play_tts");
            this.navListener.onVoicePlay(create);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return 0;
    }

    /**
     * VDR and traffic-light callbacks are acknowledged with 0 and otherwise ignored.
     */
    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_VDRInfo(VDRLinkInfo_t vDRLinkInfo_t, int i) {
        return 0;
    }

    @Override // com.didi.hawiinav.camera.ApiCallbackAdapter
    public int RGCallback_OnTrafficLightsPosUpdated(int i) {
        return 0;
    }

    /**
     * Clears shown cameras and calls the engine's chooseRoute; removeRoute below does the same
     * with selectRouteNonExclusive.
     */
    public synchronized void clearAndRemoveRoute(long routeId) {
        this.cameraList.clear();
        this.navEngine.chooseRoute(routeId);
    }

    /**
     * True when the engine's passViaPoint returns 0.
     */
    public boolean isAtStart() {
        return this.navEngine.passViaPoint() == 0;
    }

    public synchronized void removeRoute(long routeId) {
        this.cameraList.clear();
        this.navEngine.selectRouteNonExclusive(routeId);
    }

    /**
     * Candidate route ids from the engine, which exclude the current route; callers such as
     * cacheRoute add the current id themselves. Returns null without an engine.
     */
    public List<Long> getAllRouteIds() {
        if (this.navEngine != null) {
            return this.navEngine.getCanRouteIds();
        }
        return null;
    }

    /**
     * Returns -1 without an engine, so callers can test for that rather than for a valid id.
     */
    public long getCurrentRouteId() {
        if (this.navEngine != null) {
            return this.navEngine.getCurRouteId();
        }
        return -1L;
    }

    /**
     * Matches a GPS point and returns the shared bundle holding the matched point and a copy of
     * the guidance state. A null point returns null before lastGpsPoint is changed; otherwise the
     * point becomes the fallback used by updateRouteState and setRoute.
     */
    public synchronized GuidanceBundle updateGpsPoint(MatchedGpsPoint gpsPoint, @NonNull int[] pair) {
        if (gpsPoint == null) {
            return null;
        }
        this.lastGpsPoint = gpsPoint;
        String csv = gpsPoint.toCsvString();
        HWLog.log(1, "navsdk", " -[updateGpsPoint: " + csv + "]");
        NavigationGlobal.requestId = gpsPoint.toDebugString();
        NavigationGlobal.sessionStart = gpsPoint.timestamp;
        // The engine writes into pair during matching, which is why it must be non-null.
        this.lastOutput.gps = this.navEngine.setGpsPoint(gpsPoint, pair);
        try {
            this.lastOutput.info = this.routeGuidance.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // When the copied snapshot has no intersection or an empty out-road name, the engine's
        // last intersection supplies the id, distances, time and road name; if it is still 0
        // afterwards, that is logged.
        if (this.lastOutput.info != null && (this.lastOutput.info.intersection == 0 || this.lastOutput.info.outRoadName.length() == 0)) {
            RouteGuidanceJniWrapper.IntersectionGuide lastIntesection = this.navEngine.getLastIntersection();
            if (lastIntesection != null) {
                this.lastOutput.info.intersection = lastIntesection.intersectionId;
                this.lastOutput.info.distance = lastIntesection.distanceToIntersection;
                this.lastOutput.info.totalDistanceLeft = lastIntesection.distanceToDestination;
                this.lastOutput.info.reserved2 = lastIntesection.timeToDestination;
                this.lastOutput.info.outRoadName = lastIntesection.outRoadName;
            }
            if (this.lastOutput.info.intersection == 0) {
                NavLog.log("mRouteGuidance.nextEventPoint.intersection==0");
            }
        }
        NavigationState.setCenterPoint(this.lastOutput.gps.mapPoint);
        // Global matched position, heading, speed and index are updated only for a non-negative
        // index, so a match off the route keeps the previous values.
        if (this.lastOutput.gps.coorIdx >= 0) {
            NavigationGlobal.targetPoint = this.lastOutput.gps.mapPoint;
            NavigationGlobal.lastMatchedPoint = this.lastOutput.gps.mapPoint;
            NavigationGlobal.lastDirection = this.lastOutput.gps.heading;
            NavigationGlobal.lastSpeed = (int) this.lastOutput.gps.speed;
            NavigationGlobal.pointIndex = this.lastOutput.gps.coorIdx;
            NavigationGlobal.startTime = gpsPoint.timestamp;
            NavigationGlobal.lastUpdateTime = System.currentTimeMillis() / 1000;
        }
        // A matched point with zero longitude or latitude is replaced by the raw point, so the
        // bundle never returns a zero coordinate when the input had one.
        if (this.lastOutput.gps.mapPoint.getLongitudeE6() == 0 || this.lastOutput.gps.mapPoint.getLatitudeE6() == 0) {
            this.lastOutput.gps.mapPoint.setGeoPoint(gpsPoint.mapPoint);
        }
        // An offRoute value of 0 calls onGpsLost; any other value is only logged.
        if (this.lastOutput.gps.offRoute == 0) {
            this.navListener.onGpsLost();
        } else {
            NavLog.log("not On Road, matchedStatus == 1");
        }
        return this.lastOutput;
    }

    public NavMatchedRouteInfo getMatchedRouteInfo() {
        if (this.navEngine == null) {
            return null;
        }
        return this.navEngine.getMatchedRouteInfo();
    }

    /**
     * Passes the route id and index array to the engine's updateTrafficEtas; without an engine
     * nothing happens.
     */
    public synchronized void updateRouteIndex(long id, int[] indexes) {
        if (this.navEngine == null) {
            return;
        }
        this.navEngine.updateTrafficEtas(id, indexes);
    }

    /**
     * Returns the engine's route type for the id; reportRouteSwitch sends it as the speed kind.
     */
    public int getRouteSpeedKind(long routeId) {
        return this.navEngine.getRouteType(routeId);
    }

    public void setNavConfig(NavContext2 navContext2) {
        this.enlargeMapRenderer.setConfig(navContext2);
    }

    /**
     * Stores the listener and registers this object as the engine callback; until this runs,
     * engine callbacks do not reach this object.
     */
    public synchronized void setListener(NavEventListener listener) {
        this.navListener = listener;
        this.navEngine.setCallback(this);
    }

    /**
     * True when the engine reports a charge tag on the route.
     */
    public boolean isRouteValid(long routeId) {
        return this.navEngine.hasChargeTag(routeId);
    }

    /**
     * Prepares the engine for guidance from the given point: version check, parameter refresh,
     * guide type from navigation status, then voice opening through updateRouteState. A null point
     * returns before any of it.
     */
    public synchronized void startNavigation(MatchedGpsPoint matchedGpsPoint) {
        if (matchedGpsPoint == null) {
            return;
        }
        int naviVersion = this.navEngine.getNavVersion();
        // report when the engine version differs from the expected one
        if (2954 != naviVersion) {
            DebugLog.reportVersionMismatch(naviVersion, 2954);
        }
        this.navEngine.updateApolloParams();
        this.navEngine.setGuideType(NavigationGlobal.getNavigationStatus());
        HWLog.log(1, "hw", "passNavMode=" + SimConfig.sequence);
        // At the first shape index a negative offset is clamped to 0; other indexes keep theirs.
        if (matchedGpsPoint.coorIdx == 0 && matchedGpsPoint.shapeOffset < 0) {
            matchedGpsPoint.shapeOffset = 0;
        }
        long currentRouteId = getCurrentRouteId();
        // The toast is raised once per route id: lastRouteId is updated before the text is
        // fetched, so restarting on the same route skips it even if the text was null.
        if (ApolloHawaii.isTrafficRestrictionToastEnabled() && this.lastRouteId != currentRouteId && shouldShowTrafficRestriction()) {
            this.lastRouteId = currentRouteId;
            RGToastKindEnum_t rGToastKindEnum_t = RGToastKindEnum_t.ToastKind_TrafficRestriction;
            String toastInfo = this.navEngine.getToastInfo(currentRouteId, rGToastKindEnum_t.swigValue());
            logNavEvent("startNav", "toastText=" + toastInfo);
            if (this.navListener != null && toastInfo != null) {
                this.navListener.onError(rGToastKindEnum_t.swigValue(), toastInfo);
            }
        }
        // Runs last so that voice opens with the updated engine parameters.
        updateRouteState(matchedGpsPoint);
    }

    /**
     * Calls the engine's create and leaves the paused flag as it is.
     */
    public synchronized void pauseNavigation() {
        this.navEngine.create();
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    public List<RouteGuidanceJniWrapper.RouteMarkerSection> getRouteCameras(long routeId) {
        return this.navEngine.getMarkerSections(routeId);
    }

    /**
     * Returns the cached item for routeId, or builds one from the engine's display info and caches
     * it. Returns null when there is no engine, the id is not positive, the id is neither a
     * candidate nor the current route, or the engine has no display info for it.
     */
    public RoutePlanDescriptorImpl getOrCreateRouteItem(long routeId) {
        RoutePlanDescriptorImpl routeItem = null;
        if (this.navEngine != null && routeId > 0) {
            List<Long> canRouteIds = this.navEngine.getCanRouteIds();
            // The current route is added so it can be cached alongside the candidates.
            canRouteIds.add(Long.valueOf(this.navEngine.getCurRouteId()));
            if (canRouteIds.contains(routeId)) {
                Iterator<RoutePlanDescriptorImpl> it = this.routeList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    RoutePlanDescriptorImpl item = it.next();
                    if (Long.valueOf(item.getRouteId()).longValue() == routeId) {
                        routeItem = item;
                        break;
                    }
                }
                // New items copy the POIs, pass points and request type of the last accepted route
                // and register this object as their listener.
                if (routeItem == null) {
                    RouteData routeData = this.navEngine.getRouteDisplayInfo(routeId);
                    if (routeData != null) {
                        routeData.setStartPoi(this.startPoi);
                        routeData.setEndPoi(this.endPoi);
                        routeData.setListener(this);
                        if (this.routeSegments != null && this.routeSegments.size() > 0) {
                            for (RoutePoint routePoint : this.routeSegments) {
                                routeData.addPassPoint(routePoint);
                            }
                        }
                        routeData.setRouteReqType(this.routeReqType);
                        // The cached item takes the routeId argument. The lookup above compares
                        // against item.getRouteId(), so keep these two consistent when changing
                        // either.
                        routeData.routeId = routeId;
                        // distanceDiff is the absolute difference of the two getRouteLength
                        // values; for example 1200 for the current route and 1500 for this one
                        // give 300, and the current route itself gets 0.
                        routeData.distanceDiff = Math.abs(getRouteLength(this.navEngine.getCurRouteId()) - getRouteLength(routeId));
                        routeItem = new RoutePlanDescriptorImpl(routeData);
                        this.routeList.add(routeItem);
                        return routeItem;
                    }
                    return routeItem;
                }
                return routeItem;
            }
            return null;
        }
        return null;
    }

    /**
     * res[0] is set to -1 when either point or the engine is missing; otherwise the engine fills
     * res.
     */
    public void setGpsPointFromRoute(GeoPoint start, GeoPoint dest, int direction, int dnum, int[] res) {
        if (start == null || dest == null || this.navEngine == null) {
            res[0] = -1;
        } else {
            this.navEngine.distanceOfTwoRoutePoints(start, dest, direction, dnum, res);
        }
    }

    /**
     * Passes the mode to the engine's setVpAccLimit.
     */
    public synchronized void setNavType(int mode) {
        this.navEngine.setVpAccLimit(mode);
    }

    /**
     * Passes the avoidance data, pass index and fps to the engine's addNewRouteData.
     */
    public synchronized void applyDynamicAvoid(byte[] avoidInfo, int passIdx, int fps) {
        this.navEngine.addNewRouteData(avoidInfo, passIdx, fps);
        Check.trace("动态避堵操作是否成功");
    }

    /**
     * Returns the engine's traffic time for the route, or 0 without an engine.
     */
    public int getRouteDistance(long routeId) {
        if (this.navEngine != null) {
            return this.navEngine.getTrafficTime(routeId);
        }
        return 0;
    }

    /**
     * Passes the mode to the engine's setVpOutWayDistance.
     */
    public synchronized void setSpeedMode(int mode) {
        this.navEngine.setVpOutWayDistance(mode);
    }

    public RouteGuidanceJniWrapper.IntersectionGuide getNavStatus() {
        if (this.navEngine != null) {
            return this.navEngine.getNextIntersection();
        }
        return null;
    }

    /**
     * Returns the engine's remaining time for the route; getOrCreateRouteItem uses it for
     * distanceDiff.
     */
    public long getRouteLength(long routeId) {
        return this.navEngine.getRemainTime(routeId);
    }

    public void setRouteType(int type) {
        if (this.navEngine == null) {
            return;
        }
        this.navEngine.setGuideType(type);
    }

    public NavArrivedEventBackInfo getArrivedInfo() {
        if (this.navEngine == null) {
            return null;
        }
        NavArrivedEventBackInfo info = this.navEngine.getArrivedInfo();
        return info;
    }

    public void setGuidanceListener(CarNavEngine listener) {
        this.routeGuidanceListener = listener;
    }

    public Map<String, Long> getRouteIdMap() {
        if (this.navEngine == null) {
            return null;
        }
        Map<String, Long> map = this.navEngine.getGpsHealth();
        return map;
    }

    public void setPassForkPoint(int type) {
        if (this.navEngine == null) {
            return;
        }
        this.navEngine.setRouteRequestOption(type);
    }

    /**
     * Returns the live cached list, not a copy, so changes by callers affect reportRouteSwitch and
     * getOrCreateRouteItem.
     */
    public List<RoutePlanDescriptorImpl> getRouteList() {
        return this.routeList;
    }

    /**
     * True when the engine's playManualVoice returns 0; false without an engine.
     */
    public boolean isRouteEmpty() {
        if (this.navEngine == null) {
            return false;
        }
        return this.navEngine.playManualVoice() == 0;
    }

    public List<GeoPoint> getRoutePoints() {
        if (this.navEngine != null) {
            return this.navEngine.getCurrentMapPoints();
        }
        return null;
    }

    /**
     * Only clears the paused flag; the engine is not called.
     */
    public synchronized void resumeNavigation() {
        this.paused = false;
    }

    /**
     * Passes SimConfig.sequence to the engine's setViaPointMode and clears the paused flag.
     */
    public synchronized void stopNavigation() {
        this.navEngine.setViaPointMode(SimConfig.sequence);
        this.paused = false;
    }

    /**
     * Passes the flag to the engine's setDayNightMode; without an engine it does nothing.
     */
    public void setSoundEnabled(boolean dayOrNight) {
        if (this.navEngine == null) {
            return;
        }
        this.navEngine.setDayNightMode(dayOrNight);
    }

    /**
     * Sets the paused flag without touching the engine or synchronizing.
     */
    public void pauseUpdates() {
        this.paused = true;
    }

    /**
     * Passes the flag to the engine's setReadyToAddRouteCallback.
     */
    public void setVoiceEnabled(boolean flag) {
        this.navEngine.setReadyToAddRouteCallback(flag);
    }

    /**
     * Passes the flag to the engine's setSimTickCountCallback; without an engine it does nothing.
     */
    public void setAutoZoom(boolean flag) {
        if (this.navEngine == null) {
            return;
        }
        this.navEngine.setSimTickCountCallback(flag);
    }

    /**
     * Calls the engine's simTickCountIncrease; without an engine it does nothing.
     */
    public void clearRouteCache() {
        if (this.navEngine == null) {
            return;
        }
        this.navEngine.simTickCountIncrease();
    }

    public synchronized int getRouteStatus() {
        return this.navEngine.getReserved();
    }

    public RouteGuidanceJniWrapper.IntersectionGuide getCurrentRouteInfo() {
        if (this.navEngine != null) {
            return this.navEngine.getLastIntersection();
        }
        return null;
    }

    /**
     * Returns -1 when the engine or either point is missing; otherwise returns the engine's
     * distance between the two points.
     */
    public int getDistanceBetween(LatLng start, LatLng dest) {
        if (this.navEngine == null || start == null || dest == null) {
            return -1;
        }
        return this.navEngine.distanceBetweenPoints(start, dest);
    }

    /**
     * Matches a point without using its GPS angle and returns a new bundle, also kept in
     * lastResult. Unlike updateGpsPoint, it does not change lastGpsPoint, fill in missing
     * intersection data or guard the global index against negative values.
     */
    public synchronized GuidanceBundle updateGpsPointNoAngle(MatchedGpsPoint base) {
        if (base == null) {
            return null;
        }
        NavLog.log("updateGpsPointNoGpsAngle: " + base.toString());
        NavigationGlobal.requestId = base.toDebugString();
        GuidanceBundle output = new GuidanceBundle();
        logNavEvent("SetGPSPointNoGpsAngle", "point=" + base.toString());
        output.gps = this.navEngine.setGpsPointNoGpsAngle(base);
        try {
            output.info = this.routeGuidance.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        logNavEvent("SetGPSPointNoGpsAngle_return", "matchedSegmentIndex=" + output.gps.coorIdx + ", matchedStatus=" + output.gps.offRoute);
        NavigationState.setCenterPoint(output.gps.mapPoint);
        NavigationGlobal.pointIndex = output.gps.coorIdx;
        this.lastResult = output;
        return output;
    }

}
