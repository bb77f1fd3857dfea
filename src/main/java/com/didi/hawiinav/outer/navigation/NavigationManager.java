/*
 * Drives car turn-by-turn guidance by putting one NavigationEngineWrapper and one
 * NavigationPlannerJson planner behind a single facade. EngineCallback receives engine callbacks
 * on the engine's thread and packs each into a Message with a numeric code. The Handler's
 * handleMessage then hands each payload, on the handler's own thread, to the map-view listener
 * first and the navigation listener second, while some codes go to the overlay callback or the
 * over-speed listener instead. naviRouteCurrent and routeOriginal hold the shared route state:
 * setRoute and clearRoute maintain them, and the attach, traffic and dynamic-route paths read them
 * to drop results whose route id is stale. Traffic bytes go from setTrafficData through the parser
 * into the engine and come back to listeners as codes 1025 and 1041; route searches go to the
 * planner, and the searchingOffRoute flag blocks dynamic-route changes while an off-route search
 * runs.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.camera.EyePoint;
import com.didi.hawiinav.camera.IndexedGeoPoint;
import com.didi.hawiinav.camera.NaviEventListener;
import com.didi.hawiinav.camera.NavDynamicUpdater;
import com.didi.hawiinav.camera.NavSession;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.NavigationEngineWrapper;
import com.didi.hawiinav.camera.PointAction;
import com.didi.hawiinav.camera.RouteProvider;
import com.didi.hawiinav.camera.RouteResultListener;
import com.didi.hawiinav.camera.TrafficStatusBuilder;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.CarNavCallback;
import com.didi.hawiinav.core.engine.car.CarNavEngine;
import com.didi.hawiinav.core.engine.car.NavigationWrapperV2;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.core.model.car.GuidanceBundle;
import com.didi.hawiinav.core.model.car.LaneInfo2;
import com.didi.hawiinav.core.model.car.MatchedGpsPoint;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.json.NavigationPlannerJson;
import com.didi.hawiinav.outer.json.RouteGuidanceParser;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.core.model.car.RouteGuidanceTrafficTime;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationTtsTextInfo;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车导航的总管理类
 */
public class NavigationManager {

    /**
     * Route kept when a route is set without the off-route flag; setRoute with openOffRoute true
     * leaves it alone, so searchOffRouteRequest can pass it as the old route next to the engine's
     * current one.
     */
    public RouteData routeOriginal = null;
    /**
     * Route that incoming attach events, traffic data and dynamic results are checked against by
     * route id; within this class setRoute assigns it and clearRoute nulls it, while
     * setNaviRouteCurrent only forwards a route to the engine.
     */
    public RouteData naviRouteCurrent = null;
    /**
     * Gets nearly every handler event just before navigationListener does; either may be null, and
     * each dispatch checks both separately.
     */
    private OnNavigationListener mapViewListener = null;
    /**
     * Receives the attach results of codes 1001 and 4001 and the route status, progress and error
     * codes 5001 to 5003; code 1001 logs when it is null.
     */
    private NaviEventListener mInternalOverlayCallback = null;
    private OnNavigationListener navigationListener = null;
    /**
     * Gets the full off-route event directly on the engine's thread, after both navigation
     * listeners have received its type.
     */
    private OnNavigationLostListener lostListener = null;

    /**
     * Set in the constructor and used for route, off-route, dynamic and traffic-request work; the
     * setter-style methods still check it for null before use.
     */
    private NavigationPlannerJson planner = null;
    private OnNavigationTtsListener ttsListener = null;

    private RouteChangeListener routeChangeListener;

    /**
     * Marker that speakVoiceText replaces with a full-width comma in the spoken text when
     * ttsCommaEnabled is false.
     */
    private final String pausePlaceholder = "[p0]";

    /**
     * Created once in the constructor and never replaced, so every delegate method talks to the
     * same engine instance.
     */
    private @NonNull
    final NavigationEngineWrapper navigationEngine;
    private boolean ttsCommaEnabled = true;
    private boolean crossingPictureEnabled = true;
    private boolean dynamicRouteEnabled = true;
    private boolean cameraPictureEnabled = true;
    private String engineParam;
    private boolean locatorGrey;
    @Nullable
    private final NavigationWrapper_V2 wrapper;

    /**
     * Uses the same wrapper as the planner; after parseRouteBytes it holds the route id and
     * traffic statuses of the last parsed payload, which setTrafficData and updateTrafficStatus
     * read back.
     */
    private final RouteGuidanceParser trafficJsonProcessor;

    /**
     * Uptime stamp written when a route is set or navigation starts; it is kept apart from the
     * wall-clock stamp that getLastUpdateTime returns.
     */
    private long lastUpdateTime = 0;

    /**
     * Takes the offset of the latest attached result from code 1001 and is reset to 0 whenever the
     * route is set or cleared.
     */
    private int offRouteCount = 0;

    private int counter = 0;
    private long lastEventTime = 0;

    private Context appContext = null;

    /**
     * Uses uptime rather than wall time, so clock changes do not shift the stamps; uptime does not
     * advance during deep sleep.
     */
    private long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Static, so all instances share the last traffic payload, and startNavi replays it even on a
     * manager built later.
     */
    private static byte[] trafficData;

    /**
     * Returns the shared NavUtils2 stamp, which markUpdateTime sets to wall-clock millis and the
     * constructor zeroes; it is not the uptime-based lastUpdateTime field.
     */
    public final long getLastUpdateTime() {
        return NavUtils2.lastLogTime;
    }

    /**
     * Field initializers, including internalCallback, offRouteListener and the Handler, run before
     * this body, so the engine listeners passed in below already exist.
     */
    public NavigationManager(Context context, @Nullable NavigationWrapper_V2 wrapper) {
        this.wrapper = wrapper;
        trafficJsonProcessor = new RouteGuidanceParser(wrapper);
        // The application context is kept rather than the given one; a null context leaves
        // appContext null, so loadLaneResources later returns without loading anything.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        navigationEngine = new NavigationEngineWrapper();
        // The engine is initialised before any listener is attached, and all of its guidance
        // callbacks land in internalCallback, which posts them to the handler.
        navigationEngine.init(context);
        navigationEngine.setCarEngineListener(internalCallback);
        // Off-route events do not go through the handler: offRouteListener runs on whatever thread
        // the engine calls it from.
        navigationEngine.setLostListener(offRouteListener);
        if (this.lastLocationGetter != null) {
            navigationEngine.setLastLocationGetter(this.lastLocationGetter);
        }
        NavUtils.initScale(context);
        if (context != null) {
            NetUtil.initNet(context.getApplicationContext(), MapUtil.getUserAgent());
        }
        // These NavUtils2 fields are static, so building a second manager resets the log stamp and
        // overwrites the build, network-type and package values for every user in the process.
        NavUtils2.lastLogTime = 0;
        NavUtils2.navBuild = NavigationWrapperUtil.getNavBuild(context);
        NavUtils2.sdkTag = NavUtils2.getNetworkType(context);
        NavUtils2.navVersion = NavUtils2.getAppPackage(context);
        // In a fresh instance planner is still null here, so this builds one bound to the same
        // wrapper as the traffic parser.
        if (this.planner == null) {
            this.planner = new NavigationPlannerJson(wrapper);
        }

        // Applies the remote-config engine limits once at creation; startNavi applies them again
        // each time navigation starts.
        loadApolloConfig();
    }

    /**
     * Returns null rather than an empty list for a null or empty input, and drops null points and
     * points that fail conversion, so the result may be shorter than the input.
     */
    private ArrayList<LatLng> convertToLatLngs(ArrayList<GeoPoint> geoPoints) {
        if (geoPoints == null) {
            return null;
        }
        int size = geoPoints.size();
        if (size <= 0) {
            return null;
        }
        ArrayList<LatLng> retList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GeoPoint geoPoint = geoPoints.get(i);
            if (geoPoint != null) {
                LatLng latLng = NavigationWrapperUtil.toLatLng(geoPoint);
                if (latLng != null) {
                    retList.add(latLng);
                }
            }
        }
        return retList;
    }

    /**
     * Passes one off-route event on in a fixed order: its type to the map-view listener, its type
     * to the navigation listener, then the whole event to lostListener.
     */
    private OnNavigationLostListener offRouteListener = new OnNavigationLostListener() {
        @Override
        public void onNavigationLost(NavigationWrapperV2.OutWayEvent outWayEvent) {
            NavUtils2.logWarn("onOffRoute");
            if (mapViewListener != null) {
                mapViewListener.onIntM(outWayEvent.type);
            }
            if (navigationListener != null) {
                navigationListener.onIntM(outWayEvent.type);
            }
            if (lostListener != null) {
                lostListener.onNavigationLost(outWayEvent);
            }
        }
    };

    /**
     * Set when a traffic result with points arrives for the current route; setRoute and clearRoute
     * clear it.
     */
    private boolean offRouteFlag = false;

    /**
     * Receives every engine guidance callback on the engine's thread and turns it into a handler
     * message, so listener code does not run there; the few callbacks that touch state directly
     * write plain fields.
     */
    public class EngineCallback implements CarNavCallback {
        /**
         * The last attach event accepted for the current route is kept in these fields, so
         * resendAttachState can replay it later from the handler thread.
         */
        private String routeId;
        private AttachInfo attachInfo;
        private PointAction pointAction;
        /**
         * Last attach that the engine reported as valid; it survives later invalid attaches and is
         * cleared when an event for another route arrives.
         */
        private AttachInfo lastAttached;

        private EngineCallback() {
        }

        @Override
        public void onTrafficSectionUpdated(final int mapType, final NavTrafficSection trafficSection) {
            // Messages come from the handler's pool and are sent without delay, so the handler
            // sees them in the order the engine made its calls.
            Message msg = handler.obtainMessage();
            msg.what = 6002;
            msg.arg1 = mapType;
            msg.obj = trafficSection;
            handler.sendMessage(msg);
        }

        @Override
        public void onFlagsChanged(final boolean parallelRoadShow, final int roadType, final int confidence) {
            //自车与辅道匹配变化消息
            Message msg = handler.obtainMessage();
            msg.what = 4002;
            ParallelRoadInfo info = new ParallelRoadInfo();
            info.setShow(parallelRoadShow);
            info.setRoadType(roadType);
            info.setConfidence(confidence);
            msg.obj = info;
            handler.sendMessage(msg);
        }

        @Override
        public void onSegmentEvent(String routeId, int mapType, long[] newSections) {
            NavLog.log("onUpdateTurnIcon:" + mapType);
            if (newSections != null && newSections.length > 0) {
                NavLog.log("newSections[0]:" + newSections[0]);
            }
            // A map type of 0 is sent as 1, so listeners of code 1004 see 1 in both cases; other
            // values pass through unchanged.
            if (mapType == 0) {
                mapType = 1;
            }
            Message msg = handler.obtainMessage();
            msg.arg1 = mapType;
            Bundle bundle = new Bundle();
            // The section ids travel in the Bundle because arg1 already holds the map type and obj
            // is left free; a null array reaches listeners as null.
            bundle.putLongArray("sections", newSections);
            msg.setData(bundle);
            msg.what = 1004;
            handler.sendMessage(msg);
        }

        @Override
        public void onLaneUpdated(boolean mainMap, int source, EyePoint eyePoint) {
            // Wraps the single eye point in a one-element list for code 6001; eyePoint must be
            // non-null, or this throws on the engine thread.
            List<NavigationCameraDescriptor> list = new ArrayList<>();
            NavigationCameraDescriptor d = new NavigationCameraDescriptor();
            d.tilt = eyePoint.speed;
            d.position = NavigationWrapperUtil.toLatLng(eyePoint.mapPoint);
            d.imageUrl = eyePoint.label;
            list.add(d);
            Message msg = handler.obtainMessage();
            msg.what = 6001;
            msg.arg1 = source;
            // arg2 encodes mainMap as 1 or 0, and case 6001 decodes it with arg2 == 1.
            msg.arg2 = mainMap ? 1 : 0;
            msg.obj = list;
            handler.sendMessage(msg);
        }

        @Override
        public void onVoiceStart(String s) {
            Message msg = handler.obtainMessage();
            msg.what = 1013;
            handler.sendMessage(msg);
        }

        @Override
        public void onStatusText(String s) {
            Message msg = handler.obtainMessage();
            msg.obj = s;
            msg.what = 1038;
            handler.sendMessage(msg);
        }

        @Override
        public void onVoiceStop(String s) {

        }

        @Override
        public void onIndexEvent(String s, int value) {
            // Written straight from the engine thread without going through the handler;
            // getRouteLeftTime reads it and returns 0 while no current route is set.
            routeLeftTime = value;
        }

        @Override
        public void onFlagEvent(String s, int value) {
            // Stored before the message is posted, so getRouteLeftDistance already returns the new
            // value while code 1007 is still queued.
            routeLeftDistance = value;
            // 更新EDA
            Message msg = handler.obtainMessage();
            // The same distance reaches the listeners through arg1 of code 1007.
            msg.arg1 = value; // 距离
            msg.what = 1007;
            handler.sendMessage(msg);
            HWLog.log(1, "hw", "GangAoTai onUpdateRouteLeftDistance sendMessageDelayed 1007");
            String title = "导航引擎回调，更新EDA";
            String msg2 = "" + value;
            Check.logEvent(title, msg2);
        }

        @Override
        public void onSearchReplaced(String s) {

        }

        @Override
        public void onCountdownUpdated(String s, int value) {

        }

        @Override
        public void onTipShown(String s) {
            Message msg = handler.obtainMessage();
            msg.what = 1011;
            handler.sendMessage(msg);
        }

        @Override
        public void onTipHidden(String s) {
            Message msg = handler.obtainMessage();
            msg.what = 1030;
            handler.sendMessage(msg);
        }

        @Override
        public void onSignShown(String s, IndexedGeoPoint signL) {
            NavigationServiceDescriptor navigationServiceDescriptor = new NavigationServiceDescriptor();
            if (signL != null) {
                navigationServiceDescriptor.index = signL.index;
                // Coordinates arrive in millionths of a degree, so 39908000 becomes 39.908; with a
                // null signL the descriptor keeps its default values.
                navigationServiceDescriptor.latitude = signL.point.getLatitudeE6() / 1E06;
                navigationServiceDescriptor.longitude = signL.point.getLongitudeE6() / 1E06;
            }
            Message msg = handler.obtainMessage();
            msg.obj = navigationServiceDescriptor;
            msg.what = 1029;
            handler.sendMessage(msg);
        }

        @Override
        public void onOverlayEvent(String s, int value) {
            Message msg = handler.obtainMessage();
            msg.arg1 = value;
            msg.what = 1006;
            handler.sendMessage(msg);
        }

        @Override
        public void onRouteItemUpdated(String s, EyePoint eyePoint) {
            Message msg = handler.obtainMessage();
            NavigationCameraDescriptor d = new NavigationCameraDescriptor();
            d.zoomLevel = eyePoint.eyeType;
            d.tilt = eyePoint.speed;
            d.position = NavigationWrapperUtil.toLatLng(eyePoint.mapPoint);
            d.heading = eyePoint.weight;
            d.width = eyePoint.zoom;
            d.height = eyePoint.tilt;
            msg.what = 1015;
            msg.obj = d;
            handler.sendMessage(msg);
        }

        @Override
        public void onGuideUpdated(String s, LaneInfo2 laneInfo) {
            NavigationLaneDescriptor navigationLaneDescriptor = new NavigationLaneDescriptor();
            navigationLaneDescriptor.laneName = laneInfo.flag;
            String arrow = laneInfo.arrow;
            navigationLaneDescriptor.laneText = arrow;
            if (arrow != null) {
                // Each character of the arrow string is one lane, so "ABC" gives a lane count of
                // 3; a null arrow leaves the count at its default.
                navigationLaneDescriptor.laneCount = arrow.length();
            }
            navigationLaneDescriptor.position = NavigationWrapperUtil.toLatLng(laneInfo.mapPoint);
            navigationLaneDescriptor.laneType = laneInfo.startIndex;
            // The merged lane image is built here on the engine thread before posting, so asset
            // loading and drawing stay off the handler thread.
            navigationLaneDescriptor.icon = configLaneBitmap(laneInfo);
            Message msg = handler.obtainMessage();
            msg.obj = navigationLaneDescriptor;
            msg.what = 1012;
            handler.sendMessage(msg);
        }

        @Override
        public void onNameChanged(String s) {

        }

        @Override
        public void onTextEvent(String s, String s1) {
            Message msg = handler.obtainMessage();
            msg.obj = s1;
            msg.what = 1005;
            handler.sendMessage(msg);
        }

        @Override
        public void onSearchStarted(String s) {

        }

        @Override
        public int playVoice(NavVoiceText navVoiceText) {
            Message msg = handler.obtainMessage();
            msg.obj = navVoiceText;
            msg.what = 1024;
            handler.sendMessage(msg);
            // Returns 1 at once; the text reaches the listeners later, when code 1024 is handled.
            return 1;
        }

        @Override
        public void onStatusChange(int value) {

        }

        @Override
        public void onMessage(String s, String s1) {
            Message msg = handler.obtainMessage();
            msg.what = 1033;
            msg.obj = s1;
            handler.sendMessage(msg);
        }

        @Override
        public void onAttachEvent(String s, AttachInfo attachInfo, PointAction pointAction, boolean moving) {
            String msg;
            // Captured once, so the later checks compare against one route even if
            // naviRouteCurrent is swapped in the meantime.
            RouteData currentRoute = NavigationManager.this.naviRouteCurrent;
            // Only events whose route id equals the current route's are stored and forwarded; any
            // other event clears lastAttached in the else branch.
            if ((!StringUtil.isEmpty(s)) && NavigationManager.this.naviRouteCurrent != null
                    && s.equals(NavigationManager.this.naviRouteCurrent.getRouteId())) {
                this.routeId = s;
                this.attachInfo = attachInfo;
                this.pointAction = pointAction;
                // A valid attach becomes the fallback that resendAttachState can post when a later
                // attach is not valid.
                if (attachInfo != null && attachInfo.isValidAttach) {
                    this.lastAttached = attachInfo;
                }
                NavigationPositionDescriptor navigationPositionDescriptor = new NavigationPositionDescriptor();
                if (attachInfo != null) {
                    NavigationAttachResult navigationAttachResult = new NavigationAttachResult();
                    navigationAttachResult.projectedPoint = NavigationWrapperUtil.toLatLng(attachInfo.attached);
                    navigationAttachResult.distance = attachInfo.direction;
                    navigationAttachResult.attached = attachInfo.isValidAttach;
                    navigationAttachResult.attachPoint = NavigationWrapperUtil.toLatLng(attachInfo.location);
                    navigationAttachResult.offset = attachInfo.prePointIndex;
                    navigationAttachResult.ratio = attachInfo.confidence;
                    navigationAttachResult.roadType = attachInfo.prePointIndex;
                    navigationAttachResult.linkIndex = attachInfo.matchIndex;
                    navigationPositionDescriptor.attachResult = navigationAttachResult;
                }
                if (pointAction != null) {
                    NavigationEventDescriptor navigationEventDescriptor = new NavigationEventDescriptor();
                    navigationEventDescriptor.eventDelay = pointAction.actionLength;
                    navigationEventDescriptor.eventDistance = pointAction.duration;
                    navigationEventDescriptor.eventId = pointAction.pointIndex;
                    navigationEventDescriptor.eventSubType = pointAction.distance;
                    navigationEventDescriptor.eventType = pointAction.actionType;
                    navigationPositionDescriptor.eventDescriptor = navigationEventDescriptor;
                }
                // The engine's moving flag travels in confident and reaches the overlay callback
                // as its third argument.
                navigationPositionDescriptor.confident = moving;
                // Posts code 1001 only while the stored id still matches the captured route;
                // otherwise the event is only logged.
                if (!(StringUtil.isEmpty(this.routeId)
                        || currentRoute == null
                        || !this.routeId.equals(currentRoute.getRouteId()))) {
                    Message msgObj = handler.obtainMessage();
                    msgObj.obj = navigationPositionDescriptor;
                    msgObj.what = 1001;
                    handler.sendMessage(msgObj);
                } else {
                    msg = "checkroute-----onUpdateMapView: routeId=StringUtil.isEmpty(mRouteId) || naviRouteCurrent == null || !mRouteId.equals(naviRouteCurrent.getRouteId())";
                    NavLog.log("navsdk", msg);
                }
            } else {
                if (NavigationManager.this.naviRouteCurrent != null
                        && !StringUtil.isEmpty(s)
                        && !s.equals(NavigationManager.this.naviRouteCurrent.getRouteId())) {
                    DebugLog.logWarning("NavigationManager onUpdateMapView routeId != currentRouteId");
                }
                msg = "checkroute-----onUpdateMapView: routeId=" + s
                        + "----currentRouteId=" + (currentRoute == null ? (Object) Integer.valueOf(-1) : (Object) currentRoute.getRouteId());
                NavLog.log("navsdk", msg);
                // Clearing lastAttached here stops resendAttachState from posting an attach that
                // belongs to another route.
                this.lastAttached = null;
            }
        }

        @Override
        public void onLocationEvent(String s, AttachInfo attachInfo, boolean b) {

        }

        @Override
        public void onGpsStateChanged(boolean b) {
            Message msg = handler.obtainMessage();
            msg.what = 2001;
            msg.obj = b;
            handler.sendMessage(msg);
        }

        @Override
        public void onRouteIdChanged(String s) {
            Message msg = handler.obtainMessage();
            msg.obj = s;
            msg.what = 1037;
            handler.sendMessage(msg);
        }

        @Override
        public void onArrived(String s, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message msg = handler.obtainMessage();
            msg.what = 1020;
            msg.obj = navArrivedEventBackInfo;
            handler.sendMessage(msg);
        }

        @Override
        public void onIconUpdated(String s, Drawable drawable) {
            Message msg = handler.obtainMessage();
            msg.obj = drawable;
            msg.what = 1010;
            handler.sendMessage(msg);
        }

        @Override
        public void onVisibleChanged(boolean b) {
            Message msg = handler.obtainMessage();
            msg.arg1 = b ? 1 : 0;
            msg.what = 1022;
            handler.sendMessage(msg);
        }

        @Override
        public void onReset() {
            Message msg = handler.obtainMessage();
            msg.what = 1002;
            handler.sendMessage(msg);
        }

        @Override
        public void onErrorReported(int i, String s) {
            Message msg = handler.obtainMessage();
            msg.what = 5006;
            msg.arg1 = i;
            msg.obj = s;
            handler.sendMessage(msg);
        }

        @Override
        public void onArrivedWithInfo(String s, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message msg = handler.obtainMessage();
            msg.obj = navArrivedEventBackInfo;
            msg.what = 1035;
            handler.sendMessage(msg);
        }

        @Override
        public void onCleared() {
            handler.sendEmptyMessage(5005);
        }

        @Override
        public void onEnabledChanged(boolean b) {
            Message msg = handler.obtainMessage();
            msg.arg1 = b ? 1 : 0;
            msg.what = 1003;
            handler.sendMessage(msg);
        }

        @Override
        public void onMuteChanged(boolean b) {
            Message msg = handler.obtainMessage();
            msg.arg1 = b ? 1 : 0;
            msg.what = 1021;
            handler.sendMessage(msg);
        }

        @Override
        public void onProgressUpdated(int i) {
            Message msg = handler.obtainMessage(5002);
            msg.arg1 = i;
            handler.sendMessage(msg);
        }

        @Override
        public void onEventCode(int i) {
            Message msg = handler.obtainMessage(5003);
            msg.arg1 = i;
            handler.sendMessage(msg);
        }

        @Override
        public void onModeChanged(int i) {
            Message msg = handler.obtainMessage(5001);
            msg.arg1 = i;
            handler.sendMessage(msg);
        }

        @Override
        public void onZoomChanged(int i) {

        }

        @Override
        public void onPanelShown(String s) {

        }

        @Override
        public void onPanelHidden(String s) {
            Message msg = handler.obtainMessage();
            msg.what = 1015;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinished() {
            Message msg = handler.obtainMessage();
            msg.what = 1040;
            handler.sendMessage(msg);
        }

        @Override
        public void onTextUpdated(String s) {
            Message msg = handler.obtainMessage();
            msg.what = 5004;
            msg.obj = s;
            handler.sendMessage(msg);
        }

        @Override
        public void onSpeedUpdated(NavSpeedInfo info) {
            Message msg = handler.obtainMessage();
            msg.obj = info;
            msg.what = 1039;
            handler.sendMessage(msg);
        }

        @Override
        public void onRouteListUpdated(String s, ArrayList<EyePoint> eyePoints) {
            ArrayList<NavigationCameraDescriptor> result = new ArrayList<>();
            // eyePoints must be non-null; null entries and entries without a map point are
            // skipped, so the posted list can be shorter than the input or empty, but it is never
            // null.
            for (int i = 0, size = eyePoints.size(); i < size; i++) {
                EyePoint eyePoint = eyePoints.get(i);
                if (eyePoint != null) {
                    NavigationCameraDescriptor d = new NavigationCameraDescriptor();
                    d.zoomLevel = eyePoint.eyeType;
                    d.tilt = eyePoint.speed;
                    GeoPoint pointL = eyePoint.mapPoint;
                    if (pointL != null) {
                        d.position = NavigationWrapperUtil.toLatLng(pointL);
                        d.heading = eyePoint.weight;
                        d.width = eyePoint.zoom;
                        d.height = eyePoint.tilt;
                        result.add(d);
                    }
                }
            }
            Message msg = handler.obtainMessage();
            msg.obj = result;
            msg.what = 1014;
            handler.sendMessage(msg);
        }

        // 重新发送最近一次的吸附状态
        public void resendAttachState() {
            // Replays the last stored attach for the current route; the handler calls this when a
            // traffic result with points arrives, and it does nothing once the stored route id no
            // longer matches.
            RouteData currentRoute = NavigationManager.this.naviRouteCurrent;
            if (!(StringUtil.isEmpty(this.routeId) || currentRoute == null || !this.routeId.equals(currentRoute.getRouteId()))) {

                if (this.attachInfo != null && this.pointAction != null) {
                    // Runs through onAttachEvent again with moving false, so the replay posts a
                    // fresh code 1001 built from the stored values.
                    onAttachEvent(this.routeId, this.attachInfo, this.pointAction, false);
                }

                AttachInfo info = this.lastAttached;
                // When the newest attach is missing or not valid but an earlier valid one exists,
                // that earlier one is also posted as code 4001, which reaches only the overlay
                // callback.
                if ((this.attachInfo == null || !this.attachInfo.isValidAttach) && info != null) {
                    NavigationAttachResult result = new NavigationAttachResult();
                    result.projectedPoint = NavigationWrapperUtil.toLatLng(info.attached);
                    result.distance = info.direction;
                    result.attached = info.isValidAttach;
                    result.attachPoint = NavigationWrapperUtil.toLatLng(info.location);
                    result.offset = info.prePointIndex;
                    result.ratio = info.confidence;
                    result.roadType = info.prePointIndex;
                    if (!(StringUtil.isEmpty(this.routeId)
                            || currentRoute == null
                            || !this.routeId.equals(currentRoute.getRouteId()))) {
                        Message msg = handler.obtainMessage();
                        msg.obj = result;
                        msg.what = 4001;
                        handler.sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean b) {
            Message msg = handler.obtainMessage();
            msg.what = 2002;
            msg.obj = b;
            handler.sendMessage(msg);
        }
    }

    /**
     * Single callback instance; the engine thread and the handler thread share its stored attach
     * state.
     */
    private EngineCallback internalCallback = new EngineCallback();

    /**
     * 把引擎回调切换到Handler所在线程分发
     */
    private Handler handler = new Handler() {
        // A Handler built without a Looper argument binds to the Looper of the thread that creates
        // the manager, so construction must happen on a Looper thread, and every case below runs
        // there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }

            // Most codes call mapViewListener first and navigationListener second with the same
            // payload; the codes with only one target are noted below.
            switch (msg.what) {
                case 1001: {
                    NavigationPositionDescriptor d = (NavigationPositionDescriptor) msg.obj;
                    // lastAttachResult keeps every attach result, even an unattached one, while
                    // routeAttachResult keeps only an attached one with a projected point, which
                    // searchDynamicRoute passes to the planner.
                    NavigationManager.this.lastAttachResult = d.attachResult;
                    NavigationAttachResult attachResult = d.attachResult;
                    if (attachResult != null && attachResult.attached && attachResult.projectedPoint != null) {
                        NavigationManager.this.routeAttachResult = attachResult;
                        // offRouteCount takes the offset of each attached result; an unattached
                        // result leaves its earlier value in place.
                        offRouteCount = d.attachResult.offset;
                    } else {
                        NavigationManager.this.routeAttachResult = null;
                    }
                    if (mInternalOverlayCallback != null) {
                        mInternalOverlayCallback.onAttachEvent(d.attachResult, d.eventDescriptor, d.confident);
                    } else {
                        NavLog.log("navsdk", "checkroute-----mInternalOverlayCallback==null");
                    }
                    if (navigationListener != null) {
                        navigationListener.onAttachResult("", d.attachResult, d.eventDescriptor);
                    }
                    break;
                }
                case 1002: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventE();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventE();
                    }
                    break;
                }
                case 1003: {
                    // Booleans cross the handler as arg1 set to 1 or 0, so only 1 means true.
                    boolean flag = (msg.arg1 == 1);
                    if (mapViewListener != null) {
                        mapViewListener.onBoolI(flag);
                    }
                    if (navigationListener != null) {
                        navigationListener.onBoolI(flag);
                    }
                    break;
                }
                case 1004: {
                    if (mapViewListener != null) {
                        mapViewListener.onRouteIdsUpdated("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    if (navigationListener != null) {
                        navigationListener.onRouteIdsUpdated("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    break;
                }
                case 1005: {
                    if (mapViewListener != null) {
                        mapViewListener.onStringPair("", (String) msg.obj);
                    }
                    if (navigationListener != null) {
                        navigationListener.onStringPair("", (String) msg.obj);
                    }
                    break;
                }
                case 1006: {
                    if (mapViewListener != null) {
                        mapViewListener.onStringIntO("", msg.arg1);
                    }
                    if (navigationListener != null) {
                        navigationListener.onStringIntO("", msg.arg1);
                    }
                    break;
                }
                case 1007: {
                    if (mapViewListener != null) {
                        mapViewListener.onStringIntF("", msg.arg1);
                    }
                    if (navigationListener != null) {
                        navigationListener.onStringIntF("", msg.arg1);
                    }
                    break;
                }
                case 1008: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventU();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventU();
                    }
                    break;
                }
                case 1009: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventM();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventM();
                    }
                    break;
                }
                case 1010: {
                    Drawable drawable = (Drawable) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onIconChanged("", drawable);
                    }
                    if (navigationListener != null) {
                        navigationListener.onIconChanged("", drawable);
                    }
                    break;
                }
                case 1011: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventV();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventV();
                    }
                    break;
                }
                case 1012: {
                    NavigationLaneDescriptor laneDescriptor = (NavigationLaneDescriptor) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onLaneChanged("", laneDescriptor);
                    }
                    if (navigationListener != null) {
                        navigationListener.onLaneChanged("", laneDescriptor);
                    }
                    break;
                }
                case 1013: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventN();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventN();
                    }
                    break;
                }
                case 1014: {
                    // A null obj is passed on to both listeners as a null list.
                    ArrayList<NavigationCameraDescriptor> result = null;
                    if (msg.obj != null) {
                        result = (ArrayList<NavigationCameraDescriptor>) msg.obj;
                    }
                    if (mapViewListener != null) {
                        mapViewListener.onCameraListUpdated("", result);
                    }
                    if (navigationListener != null) {
                        navigationListener.onCameraListUpdated("", result);
                    }
                    break;
                }
                case 1015: {
                    // Code 1015 from onPanelHidden carries no obj, so the listeners then get a
                    // null camera descriptor; onNaviEventD follows in either case.
                    NavigationCameraDescriptor d = null;
                    if (msg.obj != null) {
                        d = (NavigationCameraDescriptor) msg.obj;
                    }
                    if (mapViewListener != null) {
                        mapViewListener.onCameraChanged(d);
                        mapViewListener.onNaviEventD();
                    }
                    if (navigationListener != null) {
                        navigationListener.onCameraChanged(d);
                        navigationListener.onNaviEventD();
                    }
                    break;
                }
                case 1018: {
                    Drawable drawable = (Drawable) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onIconUpdated("", drawable);
                    }
                    if (navigationListener != null) {
                        navigationListener.onIconUpdated("", drawable);
                    }
                    break;
                }
                case 1019: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventS();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventS();
                    }
                    break;
                }
                case 1020: {
                    NavArrivedEventBackInfo navArrivedEventBackInfo = (NavArrivedEventBackInfo) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onArrivedInfo(navArrivedEventBackInfo);
                    }
                    if (navigationListener != null) {
                        navigationListener.onArrivedInfo(navArrivedEventBackInfo);
                    }
                    break;
                }
                case 1021: {
                    boolean flag = (msg.arg1 == 1);
                    if (mapViewListener != null) {
                        mapViewListener.onBoolJ(flag);
                    }
                    if (navigationListener != null) {
                        navigationListener.onBoolJ(flag);
                    }
                    break;
                }
                case 1022: {
                    boolean flag = (msg.arg1 == 1);
                    if (mapViewListener != null) {
                        mapViewListener.onBoolD(flag);
                    }
                    if (navigationListener != null) {
                        navigationListener.onBoolD(flag);
                    }
                    break;
                }
                case 1024: {
                    // Engine voice text goes to both navigation listeners here; the TTS listener
                    // is reached only through speakVoiceText.
                    NavVoiceText navVoiceText = (NavVoiceText) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onVoiceText(navVoiceText);
                    }
                    if (navigationListener != null) {
                        navigationListener.onVoiceText(navVoiceText);
                    }
                    break;
                }
                case 1025: {
                    // Traffic results are dropped when they are null or when their route id
                    // differs from the current route's, so late results for an old route never
                    // reach the listeners.
                    TrafficStatusBuilder.TrafficResult result = (TrafficStatusBuilder.TrafficResult) msg.obj;
                    if (result == null) {
                        break;
                    }
                    RouteData r = naviRouteCurrent;
                    if (r == null || r.getRouteId() == null
                            || !NavigationManager.this.naviRouteCurrent.getRouteId().equals(result.routeId)) {
                        break;
                    }
                    // A result with points sets offRouteFlag and replays the stored attach state
                    // before the listeners get the new traffic.
                    if (result.points != null) {
                        NavigationManager.this.offRouteFlag = true;
                        NavigationManager.this.internalCallback.resendAttachState();
                    }
                    // convertToLatLngs returns null for null or empty points, so listeners may
                    // receive a null list together with the status.
                    ArrayList<LatLng> latLngList = convertToLatLngs(result.points);
                    if (mapViewListener != null) {
                        mapViewListener.onIndexesAndPoints(result.trafficStatus, latLngList);
                    }
                    if (navigationListener != null) {
                        navigationListener.onIndexesAndPoints(result.trafficStatus, latLngList);
                    }
                    break;
                }
                case 1026: {
                    // Replaces the stored traffic-time list with the posted one; setRoute and
                    // clearRoute clear whatever list is held at that point.
                    NavigationManager.this.guidanceTrafficTimes = (ArrayList<RouteGuidanceTrafficTime>) msg.obj;
                    break;
                }
                case 1029: {
                    NavigationServiceDescriptor descriptor = (NavigationServiceDescriptor) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onServiceUpdated(descriptor);
                    }
                    if (navigationListener != null) {
                        navigationListener.onServiceUpdated(descriptor);
                    }
                    break;
                }
                case 1030: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventT();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventT();
                    }
                    break;
                }
                case 1033: {
                    String notice = (String) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onStringO(notice);
                    }
                    if (navigationListener != null) {
                        navigationListener.onStringO(notice);
                    }
                    break;
                }
                case 1034: {
                    // obj must be a Boolean; XOR with 1 inverts it, so true gives an
                    // overSpeedState of 0 and false gives 1.
                    int overSpeed = ((Boolean) msg.obj) ? 1 : 0;
                    if (overSpeedListener != null) {
                        OnNavigationOverSpeedListener.NavigationOverSpeedInfo info = new OnNavigationOverSpeedListener.NavigationOverSpeedInfo();
                        info.overSpeedState = overSpeed ^ 1;
                        // The speed limit is read from the engine's static latest guidance result,
                        // and only a limit above 0 is copied; otherwise the info keeps its
                        // default.
                        GuidanceBundle guidance = CarNavEngine.navResult;
                        if (guidance != null) {
                            MatchedGpsPoint matchedPoint = guidance.gps;
                            if (matchedPoint != null) {
                                float speedLimit = matchedPoint.speedLimit;
                                if (speedLimit > 0.0F) {
                                    info.speedLimit = speedLimit;
                                }
                            }
                        }
                        overSpeedListener.onOverSpeed(info);
                    }
                    break;
                }
                case 1035: {
                    NavArrivedEventBackInfo navArrivedEventBackInfo = (NavArrivedEventBackInfo) msg.obj;
                    if (mapViewListener != null) {
                        // obj must be non-null, because its route id is read for each listener
                        // call.
                        mapViewListener.onArrivedWithName(navArrivedEventBackInfo.getRouteId(), navArrivedEventBackInfo);
                    }
                    if (navigationListener != null) {
                        navigationListener.onArrivedWithName(navArrivedEventBackInfo.getRouteId(), navArrivedEventBackInfo);
                    }
                    break;
                }
                case 1036: {
                    if (mapViewListener != null) {
                        mapViewListener.onNaviEventG();
                    }
                    if (navigationListener != null) {
                        navigationListener.onNaviEventG();
                    }
                    break;
                }
                case 1037: {
                    String routeId = (String) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onStringX(routeId);
                    }
                    if (navigationListener != null) {
                        navigationListener.onStringX(routeId);
                    }
                    break;
                }
                case 1038: {
                    String statusText = (String) msg.obj;
                    if (mapViewListener != null) {
                        mapViewListener.onStringB(statusText);
                    }
                    if (navigationListener != null) {
                        navigationListener.onStringB(statusText);
                    }
                    break;
                }
                case 1039: {
                    // This case and codes 1040 to 1044, 4002, 5004 to 5006, 7001 and 7002 reach
                    // only navigationListener.
                    if (navigationListener != null) {
                        NavSpeedInfo info = (NavSpeedInfo) msg.obj;
                        navigationListener.onSpeedInfo(info);
                    }
                    break;
                }
                case 1040: {
                    if (navigationListener != null) {
                        navigationListener.onNaviEventQ();
                    }
                    break;
                }
                case 1041: {
                    if (navigationListener != null) {
                        navigationListener.onTrafficResult((NavigationTrafficResult) msg.obj);
                    }
                    break;
                }
                case 1042: {
                    if (navigationListener != null) {
                        navigationListener.onBoolP((Boolean) msg.obj);
                    }
                    break;
                }
                case 1043: {
                    if (navigationListener != null) {
                        boolean isVirtualMode = (Boolean) msg.obj;
                        navigationListener.onBoolK(isVirtualMode);
                    }
                    break;
                }
                case 1044: {
                    if (navigationListener != null) {
                        ArrayList<Long> result = (ArrayList<Long>) msg.obj;
                        navigationListener.onIdsUpdated(result);
                    }
                    break;
                }
                case 2001: {
                    if (mapViewListener != null) {
                        mapViewListener.onBoolA((Boolean) msg.obj);
                    }
                    if (navigationListener != null) {
                        navigationListener.onBoolA((Boolean) msg.obj);
                    }
                    break;
                }
                case 2002: {
                    if (mapViewListener != null) {
                        mapViewListener.onBoolU((Boolean) msg.obj);
                    }
                    if (navigationListener != null) {
                        navigationListener.onBoolU((Boolean) msg.obj);
                    }
                    break;
                }
                case 4001: {
                    NavigationAttachResult attachResult = (NavigationAttachResult) msg.obj;
                    if (mInternalOverlayCallback != null) {
                        mInternalOverlayCallback.onAttachResult(attachResult);
                    }
                    break;
                }
                case 4002: {
                    if (navigationListener != null) {
                        navigationListener.onParallelRoadInfo((ParallelRoadInfo) msg.obj);
                    }
                    break;
                }
                case 5001: {
                    // Codes 5001 to 5003 go only to the overlay callback, with the engine's int in
                    // arg1.
                    if (mInternalOverlayCallback != null) {
                        mInternalOverlayCallback.onRouteStatusChanged(msg.arg1);
                    }
                    break;
                }
                case 5002: {
                    if (mInternalOverlayCallback != null) {
                        mInternalOverlayCallback.onRouteProgress(msg.arg1);
                    }
                    break;
                }
                case 5003: {
                    if (mInternalOverlayCallback != null) {
                        mInternalOverlayCallback.onRouteError(msg.arg1);
                    }
                    break;
                }
                case 5004: {
                    if (navigationListener != null) {
                        navigationListener.onStringH((String) msg.obj);
                    }
                    break;
                }
                case 5005: {
                    if (navigationListener != null) {
                        navigationListener.onNaviEventX();
                    }
                    break;
                }
                case 5006: {
                    if (navigationListener != null) {
                        int code = msg.arg1;
                        String error = (String) msg.obj;
                        navigationListener.onIntStringF(code, error);
                    }
                    break;
                }
                case 6001: {
                    if (mapViewListener != null) {
                        // Codes 6001 and 6002 reach only mapViewListener.
                        ArrayList listL = msg.obj != null ? (ArrayList) msg.obj : null;
                        int source = msg.arg1;
                        boolean mainMap = msg.arg2 == 1;
                        mapViewListener.onCameraListChanged(mainMap, source, listL);
                    }
                    break;
                }
                case 6002: {
                    if (mapViewListener != null) {
                        NavTrafficSection trafficSection = msg.obj != null ? (NavTrafficSection) msg.obj : null;
                        mapViewListener.onTrafficSection(msg.arg1, trafficSection);
                    }
                    break;
                }
                case 7001: {
                    if (navigationListener != null) {
                        MissionInfo missionInfo = (MissionInfo) msg.obj;
                        navigationListener.onMissionInfo(missionInfo);
                        NavLog.log("onMissionShow called in NavigationManager");
                    }
                    break;
                }
                case 7002: {
                    if (navigationListener != null) {
                        navigationListener.onNaviEventH();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Lets the dynamic updater fetch the current route and ask for a better one; getDynamicRoute
     * returns null while an off-route search is running.
     */
    private RouteProvider dynamicSearchCallback = new RouteProvider() {
        @Override
        public RoutePlanDescriptorImpl getRoute() {
            // Wraps naviRouteCurrent even when it is null.
            return new RoutePlanDescriptorImpl(NavigationManager.this.naviRouteCurrent);
        }

        @Override
        public RoutePlanDescriptorImpl getDynamicRoute() {
            if (searchingOffRoute) {
                NavUtils2.logWarn("dynamic Navigationer searchDynamicRoute isOffRouting");
                return null;
            }
            // Runs the planner's attach-plan request on the caller's thread and keeps only the
            // first plan; a null result or an empty plan list gives null.
            NavigationResult result = NavigationManager.this.searchDynamicRoute();
            if (result != null) {
                ArrayList<RoutePlanDescriptorImpl> routes = result.plans;
                if (routes != null && routes.size() > 0) {
                    return result.plans.get(0);
                }
            }
            return null;
        }
    };

    /**
     * Handles a finished dynamic search in three steps: whether dynamic updates continue, what the
     * next interval is, and whether to switch to the new route.
     */
    private RouteResultListener dynamicSearchListener = new RouteResultListener() {
        @Override
        public void onResult(RoutePlanDescriptorImpl route, String message) {
            // An off-route search owns the route while it runs, so any dynamic result that arrives
            // in the meantime is discarded.
            if (searchingOffRoute) {
                NavUtils2.logWarn("dynamic Navigationer onFinishToSearch isOffRouting refuse change");
                return;
            }
            try {
                NavUtils2.logWarn("dynamic Navigationer onFinishToSearch originalRouteId="
                        + (route == null ? "null" : route.getRouteId()));
                if (route == null) {
                    return;
                }
                // When the global dynamicRouteFlag is -1, updates stop at once and the flag
                // becomes 0; otherwise they stop only when the route's dynamic interval is -1.
                if (NavigationWrapperUtil.dynamicRouteFlag != -1) {
                    RouteData routeData = route.route;
                    if (routeData != null) {
                        RouteData.DynamicInfo info = routeData.dynamicInfo;
                        if (info != null && info.interval == -1) {
                            NavigationManager.this.stopNavDynamicUpdate();
                            NavigationWrapperUtil.dynamicRouteFlag = 0;
                        }
                    }
                } else {
                    NavigationManager.this.stopNavDynamicUpdate();
                    NavigationWrapperUtil.dynamicRouteFlag = 0;
                }
                RouteData routeData = route.route;
                if (routeData != null) {
                    RouteData.DynamicInfo info = routeData.dynamicInfo;
                    // The interval arrives in seconds and the updater takes millis, so 30 becomes
                    // 30000; an interval of -1 never reaches this line.
                    if (info != null && info.interval != -1) {
                        NavUtils2.logWarn("dynamic Navigationer onFinishToSearch time=" + route.route.dynamicInfo.interval);
                        NavigationManager.this.setDynamicUpdateInterval(route.route.dynamicInfo.interval * 1000);
                    }
                }
                RouteData currentRoute = NavigationManager.this.naviRouteCurrent;
                if (currentRoute != null) {
                    RouteData newRoute = route.route;
                    if (newRoute != null) {
                        RouteData.DynamicInfo info = newRoute.dynamicInfo;
                        // The new route is adopted only if it was planned from the current route,
                        // with ids compared ignoring case; a result based on an earlier route is
                        // ignored.
                        if (info != null && info.originalRouteId != null
                                && currentRoute.getRouteId().equalsIgnoreCase(route.route.dynamicInfo.originalRouteId)) {
                            NavUtils2.logWarn("dynamic Navigationer onFinishToSearch changeRoute");
                            NavVoiceText text = new VoiceText();
                            text.text = "前方拥堵,已为您规划新路线";
                            // The announcement goes to the TTS listener even when no
                            // routeChangeListener is set and the route is then not switched.
                            NavigationManager.this.speakVoiceText(text);
                            if (routeChangeListener != null) {
                                // Hands the new route to the engine before notifying the listener;
                                // the naviRouteCurrent field itself is not assigned here.
                                NavigationManager.this.setNaviRouteCurrent(route.route);
                                routeChangeListener.onRouteChanged(route);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }
    };

    /**
     * Synchronized with the other engine setters on this manager; it passes the byte range
     * straight to the engine's GPS byte feed and leaves the static trafficData field untouched.
     */
    synchronized public void feedTrafficData(byte[] trafficData, int offset, int dataSize) {
        if (null == this.navigationEngine) {
            return;
        }
        this.navigationEngine.feedGpsBytes(trafficData, offset, dataSize);
    }

    public String getVersion() {
        return "0.0.5";
    }

    /**
     * Reads the engine's own route, which can differ from naviRouteCurrent because
     * setNaviRouteCurrent and dynamic switches update only the engine.
     */
    public RouteData getCurrentRoute() {
        if (this.navigationEngine != null) {
            return this.navigationEngine.getRouteData();
        }
        return null;
    }

    public List<GeoPoint> getRoutePoints() {
        if (this.navigationEngine == null) {
            return null;
        }
        return this.navigationEngine.getRoutePoints();
    }

    /**
     * Resets all per-route state on the manager's side only; the engine keeps its route until
     * stopNavi or stopSimulateNavi is called.
     */
    public void clearRoute() {
        NavUtils2.logWarn("clearRoute");
        NavLog.log("navsdk", "clearRoute naviRouteOrinal=null");
        this.routeOriginal = null;
        this.naviRouteCurrent = null;
        if (guidanceTrafficTimes != null) {
            guidanceTrafficTimes.clear();
        }
        this.offRouteCount = 0;
        this.routeAttachResult = null;
        this.offRouteFlag = false;
        // The next traffic update creates a fresh TrafficStatusBuilder.
        trafficEtaHelper = null;
    }

    /**
     * Drops queued engine messages for the listed codes, so events from the old session do not
     * reach listeners after teardown, and then clears the route state.
     */
    public void removeAllMessages() {
        this.handler.removeMessages(1001);
        this.handler.removeMessages(1002);
        this.handler.removeMessages(1003);
        this.handler.removeMessages(1004);
        this.handler.removeMessages(1005);
        this.handler.removeMessages(1006);
        this.handler.removeMessages(1007);
        this.handler.removeMessages(1008);
        this.handler.removeMessages(1009);
        this.handler.removeMessages(1010);
        this.handler.removeMessages(1011);
        this.handler.removeMessages(1012);
        this.handler.removeMessages(1013);
        this.handler.removeMessages(1014);
        this.handler.removeMessages(1015);
        this.handler.removeMessages(2001);
        this.handler.removeMessages(1018);
        this.handler.removeMessages(1019);
        this.handler.removeMessages(1020);
        this.handler.removeMessages(1021);
        this.handler.removeMessages(1022);
        this.handler.removeMessages(1024);
        this.handler.removeMessages(1025);
        this.handler.removeMessages(1026);
        this.handler.removeMessages(1029);
        this.handler.removeMessages(1030);
        this.handler.removeMessages(1033);
        this.handler.removeMessages(1035);
        this.handler.removeMessages(1036);
        this.handler.removeMessages(1037);
        this.handler.removeMessages(1038);
        this.handler.removeMessages(4001);
        this.handler.removeMessages(5001);
        this.handler.removeMessages(5002);
        this.handler.removeMessages(5003);
        this.handler.removeMessages(6001);
        this.handler.removeMessages(6002);
        this.handler.removeMessages(2002);
        this.handler.removeMessages(1039);
        this.handler.removeMessages(1040);
        this.handler.removeMessages(1041);
        this.handler.removeMessages(1042);
        this.handler.removeMessages(1043);
        this.handler.removeMessages(1044);
        this.handler.removeMessages(5004);
        this.handler.removeMessages(5005);
        this.handler.removeMessages(5006);
        this.handler.removeMessages(7001);
        this.handler.removeMessages(7002);

        // Route state is cleared after the purge, so the route-id check in code 1025 rejects any
        // traffic result posted in the meantime.
        this.clearRoute();
    }

    /**
     * Makes the same engine call as stopNavi and clears the engine's route; the manager's own
     * route fields stay set.
     */
    public void stopSimulateNavi() {
        NavUtils2.logWarn("stopSimulateNavi");
        if (null != this.navigationEngine) {
            this.navigationEngine.clearRoute();
        }
    }

    /**
     * Restarts the engine on naviRouteCurrent; with no current route it returns before touching
     * the engine or the uptime stamp.
     */
    public void simulateNavi() {
        NavUtils2.logWarn("simulateNavi");

        if (this.naviRouteCurrent == null) {
            return;
        }

        if (null != this.navigationEngine) {
            this.navigationEngine.restartNavigation(this.naviRouteCurrent);
        }

        this.lastUpdateTime = this.getUptimeMillis();
    }

    public void updateGps(NavigationGpsDescriptor item, int snrCount, String text) {
        if (navigationEngine != null) {
            this.navigationEngine.onGpsDataReceived(item, snrCount, text);
        } else {
            NavLog.log("navigationEngine == null");
        }
    }

    public void onStatusUpdate(String provider, int status, String desc) {
        NavUtils2.logSdkMessage("navsdk", "NavigationManager onStatusUpdate:" + status);
        if (null != this.navigationEngine) {
            this.navigationEngine.onGpsStatusChanged(provider, status, desc);
        }
    }

    /**
     * Needs a current route from setRoute; it starts the engine on that route, reapplies the
     * remote-config limits and then replays the last traffic payload stored by any instance.
     */
    public void startNavi() {
        NavUtils2.logWarn("startNavi");
        if (this.naviRouteCurrent == null) {
            DebugLog.logError("NavigationManager:this.naviRouteCurrent == null");
            return;
        }
        if (null != this.navigationEngine) {
            this.navigationEngine.startDefaultNavigation(this.naviRouteCurrent);
            loadApolloConfig();
        } else {
            DebugLog.logError("NavigationManager:this.navigationEngine == null");
        }
        this.lastUpdateTime = getUptimeMillis();

        // The replay goes through setTrafficData, which forwards the data only when its parsed
        // route id equals the current route's, so stale traffic from another route is ignored.
        if (null != trafficData) {
            setTrafficData(trafficData);
        }
    }

    public void stopNavi() {
        NavUtils2.logWarn("stopNavi");
        if (null != this.navigationEngine) {
            this.navigationEngine.clearRoute();
        }
    }

    public void setGpsDescriptors(List<NavigationGpsDescriptor> gps) {
        NavigationPlannerJson n = this.planner;
        if (n != null) {
            n.setTrackPoints(gps);
        }
    }

    /**
     * Synchronized like the other engine setters; it replaces the engine's route data and passes
     * isOffRoute through unchanged.
     */
    public synchronized void setRouteLive(final RouteData in, boolean isOffRoute) {
        if (null != this.navigationEngine) {
            this.navigationEngine.updateRouteData(in, isOffRoute);
        }
    }

    public NavMatchedRouteInfo getMatchedRouteInfo() {
        if (null == this.navigationEngine) {
            return null;
        }
        return this.navigationEngine.getMatchedRouteInfo();
    }

    /**
     * results must have at least one slot: without an engine its first slot is set to -1,
     * otherwise the engine fills it; queryRouteResult below works the same way.
     */
    public void queryRouteResultLatLng(final GeoPoint lastPointGeo, final LatLng srcPos, final int gpsZone, final int gpsSearchRadius, int[] results) {
        if (null == this.navigationEngine) {
            results[0] = -1;
            return;
        }
        this.navigationEngine.queryRouteResultLatLng(lastPointGeo, srcPos, gpsZone, gpsSearchRadius, results);
    }

    public void queryRouteResult(final GeoPoint lastPointGeo, final GeoPoint srcPos, final int gpsZone, final int gpsSearchRadius, int[] results) {
        if (null == this.navigationEngine) {
            results[0] = -1;
            return;
        }
        this.navigationEngine.queryRouteResult(lastPointGeo, srcPos, gpsZone, gpsSearchRadius, results);
    }

    /**
     * These setters write static fields of NavUtils2 and NavigationWrapperUtil, so they affect
     * every manager in the process.
     */
    public void setLogEnabled(boolean isEnabled) {
        NavUtils2.logEnabled = isEnabled;//开关
    }

    public void setPageName(String n) {
        NavUtils2.logDir = n;
    }

    public void setLogTag(String tag) {
        NavUtils2.appTag = tag;
    }

    public void setExtendInfo(NavigationExtendInfo extendInfo) {
        NavigationWrapperUtil.extendInfo = extendInfo;
    }

    /**
     * Stores wall-clock millis, which getLastUpdateTime reads back.
     */
    public void markUpdateTime() {
        NavUtils2.lastLogTime = System.currentTimeMillis();
    }

    public List<Long> getPassedRouteIds() {
        if (null != this.navigationEngine) {
            return this.navigationEngine.getPassedRouteIds();
        } else {
            return null;
        }
    }

    /**
     * Reports the engine's isRouteValid result.
     */
    public boolean isEngineRunning() {
        if (null == this.navigationEngine) {
            return false;
        }
        return this.navigationEngine.isRouteValid();
    }

    /**
     * Reports the engine's isRunning result.
     */
    public boolean isDynamicUpdating() {
        if (null == this.navigationEngine) {
            return false;
        }
        return this.navigationEngine.isRunning();
    }

    public void setEngineState(int state) {
        if (null == this.navigationEngine) {
            return;
        }
        this.navigationEngine.setNaviMode(state);
    }

    /**
     * Calls the engine's resumeEngine, whereas resumeEngine below calls the engine's reset; the
     * two are not interchangeable.
     */
    public void updateEngine() {
        navigationEngine.resumeEngine();
    }

    public void resumeEngine() {
        if (null != this.navigationEngine) {
            this.navigationEngine.reset();
        }
    }

    /**
     * stopNaviCore and refreshEngine both call the engine's recalculate.
     */
    public void stopNaviCore() {
        if (null != this.navigationEngine) {
            this.navigationEngine.recalculate();
        }
    }

    public void refreshEngine() {
        if (null != this.navigationEngine) {
            this.navigationEngine.recalculate();
        }
    }

    /**
     * Marks the planner as interrupted; setArrivedDestination does the same.
     */
    public void resetPlanner() {
        this.planner.setInterrupted(true);
    }

    public void setPlannerOption(boolean enabled) {
        this.planner.setEngineSupported(enabled);
    }

    /**
     * Destroys the engine and logs any exception instead of throwing it.
     */
    public void clearRouteCache() {
        try {
            if (null != this.navigationEngine) {
                this.navigationEngine.destroy();
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    /**
     * loadApolloConfig also calls this with a positive NavOutWayDis value.
     */
    synchronized public void setCarState(int status) {
        if (null == this.navigationEngine) {
            return;
        }
        this.navigationEngine.setCarState(status);
    }

    /**
     * loadApolloConfig also calls this with a positive NavAccLimit value.
     */
    synchronized public void setEngineMode(int mode) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setEngineMode(mode);
        }
    }

    public void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> pts) {
        if (null == this.navigationEngine) {
            return;
        }
        this.navigationEngine.setTrafficEvents(routeId, pts);
    }

    public List<RouteGuidanceJniWrapper.RouteMarker> getTrafficEvents(long routeId) {
        if (null == this.navigationEngine) {
            return null;
        }
        return this.navigationEngine.getSegments(routeId);
    }

    public boolean isTrafficReady(long routeId) {
        if (null == this.navigationEngine) {
            return false;
        }
        return this.navigationEngine.hasPassed(routeId);
    }

    public int getRouteState(long routeId) {
        if (null != this.navigationEngine) {
            return this.navigationEngine.getRouteState(routeId);
        }
        return -1;
    }

    public List<RouteGuidanceJniWrapper.RouteMarkerSection> getRouteTrafficList(long routeId) {
        if (this.navigationEngine != null) {
            return this.navigationEngine.getRouteLinkInfos(routeId);
        }
        return null;
    }

    /**
     * Returns the engine's distance from the route point at segmentIndex to locationPoint; with no
     * current route, or an index beyond the route's points, it gives 0.
     */
    public int getRouteOffsetAt(int segmentIndex, GeoPoint locationPoint) {
        RouteData currentRoute = naviRouteCurrent;
        if (currentRoute != null && currentRoute.points.size() > segmentIndex) {
            return navigationEngine.calcDistance(naviRouteCurrent.points.get(segmentIndex), locationPoint);
        }
        return 0;
    }

    /**
     * Builds the asset name for one lane. For property 1 and the default case it uses the arrow,
     * an optional flag and a suffix: arrow 'A', flag '1', property '1' gives lane_a_1_bus.png, and
     * arrow 'B', flag '0', property '0' gives lane_b.png.
     */
    private String buildLaneFileName(char arrow, char newFlg, char property) {
        String x;
        StringBuffer buffer = new StringBuffer("lane_");

        switch (property) {
            case '1':
                buffer.append(String.valueOf(arrow).toLowerCase());
                x = "_bus.png";
                if ('0' != newFlg) {
                    buffer.append("_");
                    buffer.append(String.valueOf(newFlg).toLowerCase());
                }
                break;
            // Properties 2 to 4 name the image by the flag alone, so flag '1' with property '3'
            // gives lane_1_tide.png.
            case '2':
                buffer.append(String.valueOf(newFlg).toLowerCase());
                x = "_hov.png";
                break;
            case '3':
                buffer.append(String.valueOf(newFlg).toLowerCase());
                x = "_tide.png";
                break;
            case '4':
                buffer.append(String.valueOf(newFlg).toLowerCase());
                x = "_variable.png";
                break;
            default:
                buffer.append(String.valueOf(arrow).toLowerCase());
                x = ".png";
                if ('0' != newFlg) {
                    buffer.append("_");
                    buffer.append(String.valueOf(newFlg).toLowerCase());
                }
                break;
        }
        buffer.append(x);
        return buffer.toString();
    }

    /**
     * Returns one bitmap per lane, or null when either input is null or the arrow and flag lengths
     * differ; for properties 2 to 4 newFlag is rewritten in place.
     */
    public Bitmap[] buildLaneBitmaps(char[] laneArrow, char[] newFlag, char[] property) {
        Bitmap[] laneUnits = null;
        if (laneArrow == null || newFlag == null) {
            return laneUnits;
        }
        int length = laneArrow.length;
        if (newFlag.length != length) {
            return null;
        }
        laneUnits = new Bitmap[length];

        for (int i = 0; i < length; i++) {
            // 找不到车道图时是否用公交车道的兜底图
            boolean grayOn;

            // property may be shorter than the number of lanes; the index error then lands in this
            // catch and leaves grayOn false, and the name builder below treats the missing
            // property as '0'.
            try {
                switch (property[i]) {
                    case '1':
                        grayOn = true;
                        break;
                    case '2':
                        // For property 2 the global gray setting decides the flag, '0' or '1',
                        // whatever the engine sent.
                        if (NavigationGlobal.isShowLaneHovGray()) {
                            newFlag[i] = '0';
                        } else {
                            newFlag[i] = '1';
                        }
                        grayOn = false;
                        break;
                    case '3':
                    case '4':
                        // For properties 3 and 4 any nonzero flag becomes '1', so a flag of '2'
                        // still selects the image with 1 in its name.
                        if (newFlag[i] != '0') {
                            newFlag[i] = '1';
                        }
                        grayOn = false;
                        break;
                    default:
                        grayOn = false;
                        break;
                }
            } catch (Exception e) {
                grayOn = false;
            }
            String laneFileName = buildLaneFileName(laneArrow[i], newFlag[i], i < property.length ? property[i] : '0');
            // A found image is scaled to the shared lane width and the loop moves on; otherwise a
            // fallback image is tried.
            laneUnits[i] = NavUtils2.loadAssetBitmap(appContext, laneFileName, false);
            if (laneUnits[i] != null) {
                laneUnits[i] = NavUtils.scaleBitmapByWidth(laneUnits[i]);
                continue;
            }
            // Only property 1 uses the bus fallback image; all other lanes fall back to the plain
            // default image, and a failed fallback leaves a null slot.
            if (grayOn) {
                laneUnits[i] = NavUtils2.loadAssetBitmap(appContext, "lane_d_bus.png", false);
            } else {
                laneUnits[i] = NavUtils2.loadAssetBitmap(appContext, "lane_d.png", false);
            }
            if (laneUnits[i] != null) {
                laneUnits[i] = NavUtils.scaleBitmapByWidth(laneUnits[i]);
            }
        }
        return laneUnits;
    }

    /**
     * These four methods delegate unchanged to the planner that the constructor creates.
     */
    public byte[] buildRequestData(String dr, boolean supportTraffic) {
        return this.planner.buildTrafficRequest(dr, supportTraffic);
    }

    public byte[] buildRouteBytes(String dr, boolean supportTraffic) {
        return this.planner.fetchTrafficBytes(dr, supportTraffic);
    }

    public NavigationData parseNavigationData(byte[] nd) {
        return this.planner.parseTrafficResponse(nd);
    }

    public NavigationData loadNavigationData(String nd, boolean useLocal) {
        return this.planner.fetchTrafficData(nd, useLocal);
    }

    public void setLogger(NavigationLogger logger) {
        NavUtils2.setLogger(logger);
    }

    /**
     * Posts the event ids as code 1044 only when there are points and the engine's current route
     * has a non-empty id; the ids keep the input order, duplicates included.
     */
    public void setTrafficEventPoints(List<TrafficEventRoutePoint> points) {
        if (points != null && points.size() > 0 && this.getCurrentRoute() != null
                && !TextUtils.isEmpty(this.getCurrentRoute().getRouteId())) {
            ArrayList<Long> segmentIds = new ArrayList<Long>();
            for (TrafficEventRoutePoint pt : points) {
                segmentIds.add(Long.valueOf(pt.eventId));
            }
            Message msg = this.handler.obtainMessage();
            msg.obj = segmentIds;
            msg.what = 1044;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Sets the global arrived flag, stops dynamic updates and marks the planner as interrupted;
     * the route itself is not cleared.
     */
    public void setArrivedDestination() {
        NavLog.log("navsdk", "set boArrivedDestination=true");
        NavigationWrapperUtil.arrivedDestination = true;
        stopNavDynamicUpdate();
        NavigationPlannerJson n = this.planner;
        if (n != null) {
            n.setInterrupted(true);
        }
    }

    /**
     * Stops the engine's last session if there is one and returns whether there was a session to
     * stop.
     */
    public boolean cancelApCommand() {
        NavSession session = this.navigationEngine.getLastResult();
        if (session == null) {
            return false;
        }
        session.stop();
        return true;
    }

    public void setMapViewListener(OnNavigationListener l) {
        this.mapViewListener = l;
    }

    /**
     * Posted as code 1042, so the navigation listener receives it on the handler thread.
     */
    public void sendArrivedFlag(boolean b) {
        Message msg = this.handler.obtainMessage();
        msg.obj = b;
        msg.what = 1042;
        this.handler.sendMessage(msg);
    }

    public void setPlannerPoints(List<LatLng> latLngList) {
        NavigationPlannerJson n = this.planner;
        if (n != null) {
            n.setViaPoints(latLngList);
        }
    }

    public void setEngineListener(RouteSelectListener listener) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setEngineEventListener(listener);
        }
    }

    public void setDriveMode(int driveMode) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setDriveMode(driveMode);
        }
    }

    public void setPlaybackEnabled(boolean enable) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setPlaybackEnabled(enable);
        }
    }

    public void setMockLocation(boolean isDebug) {
        if (null == this.navigationEngine) {
            return;
        }
        this.navigationEngine.setMockLocation(isDebug);
    }

    public void setAutoZoom(boolean enabled) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setAutoZoom(enabled);
        }
    }

    public void setAutoRecord(boolean isDebug) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setAutoRecord(isDebug);
        }
    }

    public void setPaused(boolean background) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setPaused(background);
        }
    }

    public void setRouteType(int type) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setRouteType(type);
        }
    }

    public void setNaviType(int type) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setNaviType(type);
        }
    }

    public void setNaviVoiceEnabled(boolean open) {
        if (null != this.navigationEngine) {
            this.navigationEngine.setNaviVoice(open);
        }
    }

    /**
     * The listener's onTtsStart is called at once on registration, on the caller's thread; passing
     * null only clears the listener.
     */
    public void setTtsListener(OnNavigationTtsListener listener) {
        this.ttsListener = listener;
        if (listener != null) {
            listener.onTtsStart();
        }
    }

    public void setTtsCommaEnabled(boolean ttsCommaEnabled) {
        this.ttsCommaEnabled = ttsCommaEnabled;
    }

    /**
     * Does nothing without a listener or a text object; navVoiceText.text must be non-null when
     * ttsCommaEnabled is false, because replace is called on it.
     */
    public void speakVoiceText(NavVoiceText navVoiceText) {
        if (this.ttsListener != null && navVoiceText != null) {
            String ttsText = navVoiceText.text;
            if (!this.ttsCommaEnabled) {
                ttsText = ttsText.replace(pausePlaceholder, "，");
            }

            // Only type 1 carries the start-sound asset path; every other type gets a null path.
            String path = navVoiceText.type != 1 ? null : "navi/" + "nav_start.wav";

            HWLog.log(1, "VoiceSpeech", navVoiceText.text);
            NavigationTtsTextInfo ttsTextInfo = new NavigationTtsTextInfo();
            // The id is copied only when voice logging is on and the navigation status is 1;
            // otherwise the listener sees the info's default id.
            if (ApolloHawaii.isVoiceLogEnabled() && NavigationGlobal.getNavigationStatus() == 1) {
                DebugLog.logVoice(navVoiceText.id + " " + navVoiceText.text + " " + navVoiceText.source);
                ttsTextInfo.id = navVoiceText.id;
            }
            ttsTextInfo.text = ttsText;
            ttsTextInfo.assetPath = path;
            ttsTextInfo.type = navVoiceText.type;
            ttsTextInfo.priority = navVoiceText.level;
            ttsTextInfo.source = navVoiceText.source;
            ttsTextInfo.extra = navVoiceText.extra;
            this.ttsListener.onTtsText(ttsTextInfo);
            Check.logEvent("SDK语音播报回调", ttsTextInfo.text);
        }
    }

    public void setInternalOverlayCallback(NaviEventListener l) {
        this.mInternalOverlayCallback = l;
    }

    /**
     * Stops the updater and drops it, so setDynamicUpdateInterval does nothing until another
     * updater is assigned.
     */
    public void stopNavDynamicUpdate() {
        NavUtils2.logWarn("dynamic Navigationer stopNavDynamicUpdate");
        if (dynamicUpdater != null) {
            dynamicUpdater.stop();
            dynamicUpdater = null;
        }
    }

    /**
     * Cancels only an update in progress and keeps the updater itself; searchOffRouteRequest calls
     * this before it searches.
     */
    public void cancelCurDynamicUpdate() {
        if (dynamicUpdater != null && dynamicUpdater.isUpdating()) {
            NavUtils2.logWarn("dynamic Navigationer cancelCurDynamicUpdate");
            dynamicUpdater.cancel();
        }
    }

    /**
     * Asks the planner for a plan from the engine's route and the latest attached position, which
     * stays null until code 1001 has delivered an attached result.
     */
    public NavigationResult searchDynamicRoute() {
        NavUtils2.logWarn("searchDynamicRoute");
        NavigationEngineWrapper engine = this.navigationEngine;
        if (engine == null) {
            return null;
        }
        if (planner == null) {
            return null;
        }
        RouteData curRoute = engine.getRouteData();
        return planner.requestAttachPlan(curRoute, routeAttachResult);
    }

    /**
     * Runs on the caller's thread: it copies the statuses, feeds them to the engine, builds both
     * result forms and posts them to the handler; any exception is logged and swallowed.
     */
    private void updateTrafficStatus(ArrayList<RouteGuidanceTrafficStatus> trafficStatuses, byte[] rawTraffic) {
        RouteData currentRoute = naviRouteCurrent;
        if (currentRoute == null || currentRoute.getRouteId() == null) {
            return;
        }
        try {
            // ArrayList.clone makes a shallow copy for getGuidanceTrafficStatuses, so later adds
            // or removes on the caller's list do not change the stored list.
            guidanceTrafficStatuses = (ArrayList<RouteGuidanceTrafficStatus>) trafficStatuses.clone();
            if (trafficEtaHelper == null) {
                trafficEtaHelper = new TrafficStatusBuilder();
            }
            // The engine receives the statuses and the raw bytes before either listener result is
            // built.
            this.navigationEngine.setRouteTraffic(currentRoute.getRouteId(), trafficStatuses, rawTraffic);
            TrafficStatusBuilder.TrafficResult trafficResult = trafficEtaHelper.buildTrafficResult(currentRoute, trafficStatuses);
            // 统一给偏移量赋值
            boolean isPass = true;
            NavigationTrafficResult navigationTrafficResult = new NavigationTrafficResult();
            navigationTrafficResult.routeId = currentRoute.getRouteId();
            // Each status becomes one NavigationTraffic holding its coordinate index range and the
            // offsets of its start and end points from those route points.
            for (int i = 0; i < trafficStatuses.size(); i++) {
                NavigationTrafficResult.NavigationTraffic navigationTraffic = new NavigationTrafficResult.NavigationTraffic();
                navigationTraffic.color = trafficStatuses.get(i).color;
                navigationTraffic.status = trafficStatuses.get(i).status;
                navigationTraffic.startCoorIndex = trafficStatuses.get(i).coorStart;
                navigationTraffic.endCoorIndex = trafficStatuses.get(i).coorEnd;
                // Both indexes must lie within the route's points: with 100 points an index of 100
                // stops the loop and clears isPass, so code 1041 is skipped while code 1025 is
                // still sent.
                if (navigationTraffic.startCoorIndex > currentRoute.points.size() - 1 ||
                        navigationTraffic.endCoorIndex > currentRoute.points.size() - 1) {
                    isPass = false;
                    break;
                }
                int startOffset = navigationEngine.calcDistance(currentRoute.points.get(navigationTraffic.startCoorIndex),
                        trafficStatuses.get(i).startPoint);
                // Offsets of 5 or less are snapped to 0, so 3 becomes 0, while 12 stays 12 and
                // also triggers the report below.
                navigationTraffic.startShapeOffset = startOffset <= 5 ? 0 : startOffset;
                int endOffset = navigationEngine.calcDistance(currentRoute.points.get(navigationTraffic.endCoorIndex),
                        trafficStatuses.get(i).endPoint);
                navigationTraffic.endShapeOffset = endOffset <= 5 ? 0 : endOffset;

                navigationTrafficResult.navigationTraffics.add(navigationTraffic);

                if (startOffset > 5 || endOffset > 5) {
                    Check.reportEvent("服务器下发路况不在路线点上");
                }
            }
            // Code 1025 is posted only if the builder produced statuses and a current route still
            // exists after the loop.
            if (trafficResult == null || trafficResult.trafficStatus == null) {
                return;
            }
            RouteData latestRoute = naviRouteCurrent;
            if (latestRoute == null || latestRoute.getRouteId() == null) {
                return;
            }
            // The result takes the parser's route id, which case 1025 compares with the current
            // route before forwarding.
            if (trafficJsonProcessor != null) {
                trafficResult.routeId = trafficJsonProcessor.routeId;
            }
            Message trafficResultMsg = this.handler.obtainMessage();
            trafficResultMsg.obj = trafficResult;
            trafficResultMsg.what = 1025;
            this.handler.sendMessage(trafficResultMsg);
            // The per-segment result goes out only if every status fitted inside the route.
            if (isPass) {
                Message navigationTrafficResultMsg = this.handler.obtainMessage();
                navigationTrafficResultMsg.obj = navigationTrafficResult;
                navigationTrafficResultMsg.what = 1041;
                this.handler.sendMessage(navigationTrafficResultMsg);
            }

            Check.reportEvent("彩虹蚯蚓刷新");
        } catch (Exception exception) {
            NavLog.logCrash(exception);
        }
    }

    /**
     * The route id string must be numeric, since Long.valueOf throws otherwise; the etas array
     * then goes to the engine for that id.
     */
    public void updateTrafficEtas(int[] etas) {
        if (naviRouteCurrent == null || naviRouteCurrent.getRouteId() == null) {
            HWLog.log(1, "BJW", "updateTrafficEtas=null");
            return;
        }
        long routeId = Long.valueOf(naviRouteCurrent.getRouteId());
        this.navigationEngine.fillTrafficInfo(routeId, etas);
    }

    /**
     * In getDownloader an override wins over the online downloader; both are also handed to the
     * planner, the online one as its fallback.
     */
    public void setDownloaderOverride(OnNavigationDataDownloaderJson downloader) {
        this.downloaderOverride = downloader;
        NavigationPlannerJson n = this.planner;
        if (n != null) {
            n.setDownloader(downloader);
        }
    }

    public void setOnlineDownloader(OnNavigationDataDownloaderJson downloader) {
        this.onlineDataDownloader = downloader;
        NavigationPlannerJson n = this.planner;
        if (n != null) {
            n.setFallbackDownloader(downloader);
        }
    }

    /**
     * Returns the override when it is set, otherwise the online downloader, otherwise null.
     */
    public OnNavigationDataDownloaderJson getDownloader() {
        if (this.downloaderOverride != null) {
            return this.downloaderOverride;
        }
        return onlineDataDownloader;
    }

    private NavDynamicUpdater dynamicUpdater = null;

    /**
     * Takes millis and does nothing while no updater exists.
     */
    public void setDynamicUpdateInterval(int u) {
        NavUtils2.logWarn("dynamic Navigationer setUpdateInterval");
        if (dynamicUpdater != null) {
            dynamicUpdater.setUpdateInterval(u);
        }
    }

    /**
     * Returns null and logs when the arrow or flag string is missing or empty, or when their
     * lengths differ.
     */
    private Bitmap configLaneBitmap(LaneInfo2 laneInfo2) {
        String errInfo = "configLaneBitmap return null";
        if (laneInfo2 == null
                || laneInfo2.arrow == null
                || laneInfo2.arrow.length() == 0
                || laneInfo2.newFlag == null
                || laneInfo2.newFlag.length() == 0) {
            HWLog.log(1, "nv", errInfo);
            return null;
        }

        int length = laneInfo2.arrow.length();
        if (laneInfo2.newFlag.length() != length) {
            errInfo = "configLaneBitmap return null, !=length ";
            HWLog.log(1, "nv", errInfo);
            return null;
        }
        char[] laneArrow = laneInfo2.arrow.toCharArray();
        char[] flag = "".toCharArray();
        if (laneInfo2.newFlag != null && laneInfo2.newFlag.length() > 0) {
            flag = laneInfo2.newFlag.toCharArray();
        }
        // property must be non-null here; it may be shorter than the arrow string, which
        // buildLaneBitmaps tolerates.
        char[] property = laneInfo2.property.toCharArray();

        // The divider image and size values are loaded once, before the per-lane images are built
        // and merged.
        loadLaneResources(appContext);

        Bitmap[] srcImageList = buildLaneBitmaps(laneArrow, flag, property);
        try {
            // Any exception while merging is logged and yields null instead of failing the engine
            // callback.
            return mergePics(srcImageList);
        } catch (Exception e) {
            errInfo = "configLaneBitmap return null, Exception:" + e.getMessage();
        }
        HWLog.log(1, "nv", errInfo);
        return null;
    }

    /**
     * Lays the lane images out left to right with a divider between neighbours; the first image
     * must be non-null.
     */
    private Bitmap mergePics(Bitmap[] mBitList) {
        String errInfo;
        if (mBitList == null || mBitList.length < 1 || mBitList[0] == null) {
            errInfo = "mergePics return null";
            HWLog.log(1, "nv", errInfo);
            return null;
        }

        int vLength = mBitList.length;

        // The height comes from the first image; later images are drawn from the top edge, so
        // taller ones are cut off at the bottom.
        laneBitmapHeight = mBitList[0].getHeight();

        int totalInterval = vLength - 1;
        // The width is the sum of all non-null image widths plus one divider width per gap: three
        // 40 px lanes with a 2 px divider give 40*3 + 2*2 = 124 px.
        int bmpWdth = dividingLineWidth * totalInterval;

        for (int i = 0; i < vLength; i++) {
            if (mBitList[i] != null) {
                bmpWdth = bmpWdth + mBitList[i].getWidth();
            }
        }
        Bitmap combinedBmp = Bitmap.createBitmap(bmpWdth, laneBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBmp);

        int length = 0;
        for (int i = 0; i < vLength; i++) {
            if (mBitList[i] != null) {
                canvas.drawBitmap(mBitList[i], length, 0, null);
                length += mBitList[i].getWidth();
                // No divider follows the last index; when no divider image was loaded, the gap
                // uses dividingLineWidth, which is then 0.
                if (i != totalInterval) {
                    if (dividingLineBitmap != null) {
                        canvas.drawBitmap(dividingLineBitmap, length, 0, null);
                    }
                    length += dividingLineWidth;
                }
            }
        }
        canvas.save();
        canvas.restore();

        if (combinedBmp == null) {
            errInfo = "mergePics return null, combinedBmp is null";
            HWLog.log(1, "nv", errInfo);
        }
        return combinedBmp;
    }

    /**
     * Divider image and its width, loaded once by loadLaneResources; they stay null and 0 if the
     * asset is missing.
     */
    private Bitmap dividingLineBitmap;
    private int dividingLineWidth;
    private int laneWidthPx = 0;
    private int laneHeightPx = 0;
    /**
     * Set from dp by loadLaneResources and later overwritten by mergePics with the first lane
     * image's height.
     */
    private int laneBitmapHeight = 0;
    /**
     * Guards loadLaneResources so the assets are read at most once per manager.
     */
    private boolean laneResourcesLoaded = false;

    /**
     * Returns early for a null context and leaves the flag false, so a later call can still load
     * the resources.
     */
    private void loadLaneResources(Context context) {
        if (context == null) return;
        if (laneResourcesLoaded) {
            return;
        }
        // Converted with the display density, so 35 dp at density 3 is 105 px.
        laneWidthPx = dpToPx(context, 35);
        laneHeightPx = dpToPx(context, 32);
        laneBitmapHeight = dpToPx(context, 44);

        dividingLineBitmap = NavUtils2.loadAssetBitmap(appContext, "lane_dividingline_hard.png", false);
        if (dividingLineBitmap != null) {
            dividingLineBitmap = NavUtils.scaleBitmapByWidth(dividingLineBitmap);
            dividingLineWidth = dividingLineBitmap.getWidth();
        }

        laneResourcesLoaded = true;
    }

    /**
     * Adds 0.5 before truncating so the value rounds to the nearest pixel: 35 dp at density 2.625
     * gives 91.875 + 0.5, truncated to 92.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * updateTrafficStatus creates this on first use and clearRoute drops it.
     */
    private TrafficStatusBuilder trafficEtaHelper = null;

    /**
     * Copy of the last traffic statuses passed to updateTrafficStatus; clearRoute does not reset
     * it.
     */
    private ArrayList<RouteGuidanceTrafficStatus> guidanceTrafficStatuses = null;

    private ArrayList<RouteGuidanceTrafficTime> guidanceTrafficTimes = null;

    public ArrayList<RouteGuidanceTrafficStatus> getGuidanceTrafficStatuses() {
        return guidanceTrafficStatuses;
    }

    /**
     * Returns the engine's status, or -1 without an engine.
     */
    public int getCurrentPoint() {
        if (null != this.navigationEngine) {
            return this.navigationEngine.getStatus();
        } else {
            return -1;
        }
    }

    public void setRouteChangeListener(RouteChangeListener l) {
        routeChangeListener = l;
    }

    /**
     * Synchronized with the other engine setters; the parameter has the same name as the field, so
     * only the engine receives the route, and the naviRouteCurrent field is set by setRoute.
     */
    public synchronized void setNaviRouteCurrent(RouteData naviRouteCurrent) {
        if (this.navigationEngine == null) {
            return;
        }
        this.navigationEngine.setCurrentRoute(naviRouteCurrent);
    }

    /**
     * Parses the current route id as a long, so "123" gives 123; a missing route or a non-numeric
     * id is logged and gives 0.
     */
    public long getCurrentRouteId() {
        String log;
        if (naviRouteCurrent != null) {
            try {
                return Long.valueOf(naviRouteCurrent.getRouteId());
            } catch (Exception e) {
                log = "getCurrentRouteId exception routeId:" + naviRouteCurrent.getRouteId();
            }
        } else {
            log = "getCurrentRouteId null";
        }
        NavUtils2.logWarn(log);
        return 0;
    }

    public interface RouteChangeListener {
        void onRouteChanged(RoutePlanDescriptorImpl navigationRouteResult);
    }

    public void setNavigationListener(OnNavigationListener l) {
        this.navigationListener = l;
    }

    /**
     * True while searchOffRouteRequest runs; the dynamic provider and listener check it so they do
     * not interfere with the search.
     */
    private boolean searchingOffRoute = false;

    public void setLostListener(OnNavigationLostListener l) {
        this.lostListener = l;
    }

    /**
     * Volatile because searches may run on worker threads while other threads read the result.
     */
    private volatile NavigationResult lastNavigationResult;

    /** The answer of the latest route or off-route search, null before any. */
    public NavigationResult getLastNavigationResult() {
        return lastNavigationResult;
    }

    /**
     * Off-route replan: it blocks dynamic changes, cancels any dynamic update in progress, then
     * plans from routeOriginal against the engine's current route and its last session.
     */
    public NavigationResult searchOffRouteRequest(int requestId, int from, int locFlag) {
        // Set first so that a dynamic result arriving during the search is rejected; each early
        // return below resets it.
        searchingOffRoute = true;
        cancelCurDynamicUpdate();

        NavUtils2.logWarn("searchOffRouteRequest:" + from);
        if (this.navigationEngine == null) {
            searchingOffRoute = false;
            NavLog.logCallingStack("navsdk");
            String errMsg = "this.navigationEngine == null: " + Log.getStackTraceString(new Exception());
            NavUtils.reportEvent(null, "searchOffRoute", errMsg);
            return null;
        }
        if (this.planner == null) {
            searchingOffRoute = false;
            NavLog.logCallingStack("navsdk");
            String errMsg = "this.naviSearcher == null: " + Log.getStackTraceString(new Exception());
            NavUtils.reportEvent(null, "searchOffRoute", errMsg);
            return null;
        }
        RouteData oldRoute = this.routeOriginal;
        RouteData currentRoute = this.navigationEngine.getRouteData();
        NavSession oldResult = this.navigationEngine.getLastResult();
        // No search is made without an original route from setRoute or without a route in the
        // engine.
        if (oldRoute == null || currentRoute == null) {
            searchingOffRoute = false;
            return null;
        }
        // The planner also receives this manager and the numeric current route id, which is 0 when
        // the id cannot be parsed.
        NavigationResult result = this.planner.searchWithRetry(requestId, oldRoute, currentRoute, oldResult, this, from, getCurrentRouteId(), locFlag);
        lastNavigationResult = result;
        // Reset after the result is stored, so the dynamic paths run again only once
        // lastNavigationResult holds the new answer.
        searchingOffRoute = false;
        String offLog = "searchOffRouteResponse: " + from + " response: " + ((result == null) ? "0" : "1");
        NavUtils2.logWarn(offLog);
        return result;
    }

    /**
     * Plans a route with traffic and trace values supplied by the caller, stores the answer and
     * passes its data to navigationListener, which must then be set.
     */
    public NavigationResult searchDriveRouteDirect(Context context, LatLng origPos, LatLng destPos, float startTime, boolean strictBypass, boolean noPass, boolean takeFirst, boolean urban, List<LatLng> preferLatLngs, int navType, float navEndTime, String vehicle, int fromAbs, int traffic, String trace) throws Exception {
        NavUtils2.logWarn("searchDriveRoute");
        NavigationPlannerJson navigationPlannerJson = this.planner;
        long currentRouteId = getCurrentRouteId();
        NavigationResult result = navigationPlannerJson.requestNavigationRoute(context, origPos, destPos, startTime, strictBypass, noPass, takeFirst, urban, preferLatLngs, navType, navEndTime, vehicle, fromAbs, traffic, trace, currentRouteId, false, 0);
        lastNavigationResult = result;

        if (result != null) {
            this.navigationListener.onTrafficData(result.data);
        }
        return result;
    }

    /**
     * Passes 1 and a null trace where the direct variant passes its traffic and trace, and hands
     * needMerge and traffic over in the last two slots.
     */
    public NavigationResult searchDriveRoute(Context context, LatLng origPos, LatLng destPos, float startTime,
                                             boolean strictBypass, boolean noPass, boolean takeFirst, boolean urban,
                                             List<LatLng> preferLatLngs, int naviType, float navEndTime, String vehicle,
                                             int fromAbs, boolean needMerge, int traffic) throws Exception {
        NavUtils2.logWarn("searchDriveRoute");
        NavigationPlannerJson navigationPlannerJson = this.planner;
        long currentRouteId = getCurrentRouteId();
        NavigationResult result = navigationPlannerJson.requestNavigationRoute(context, origPos, destPos, startTime, strictBypass, noPass, takeFirst, urban, preferLatLngs, naviType, navEndTime, vehicle, fromAbs, 1, null, currentRouteId, needMerge, traffic);
        lastNavigationResult = result;

        if (result != null) {
            this.navigationListener.onTrafficData(result.data);
        }
        return result;
    }

    /**
     * Same as searchDriveRoute with needMerge set to false.
     */
    public NavigationResult searchDriveRouteSimple(Context context, LatLng origPos, LatLng destPos, float startTime,
                                                   boolean strictBypass, boolean noPass, boolean takeFirst, boolean urban,
                                                   List<LatLng> preferLatLngs,
                                                   int naviType, float navEndTime, String vehicle,
                                                   int fromAbs, int traffic) throws Exception {
        return searchDriveRoute(context, origPos, destPos, startTime, strictBypass, noPass, takeFirst,
                urban, preferLatLngs, naviType, navEndTime, vehicle, fromAbs, false, traffic);
    }

    /**
     * Parses route bytes with the planner; unlike the search methods, it does not update
     * lastNavigationResult.
     */
    public NavigationResult parseRoute(byte[] data) {
        if (planner != null) {
            return planner.parseRoutes(data);
        } else {
            return null;
        }
    }

    /**
     * Writes the route to the log as latitude,longitude pairs, at most 100 points per write: 250
     * points make writes of 100, 100 and 50, and null points are skipped without being counted.
     */
    public void logRoutePoints(RoutePlanDescriptorImpl routePlanDescriptor) {
        if (routePlanDescriptor == null) {
            return;
        }

        List<LatLng> routePoints = routePlanDescriptor.getRoutePoints();
        if (routePoints == null) {
            return;
        }
        int size = routePoints.size();
        String out = "";
        int oneWriteLimit = 100;
        int pointCount = 0;
        for (int i = 0; i < size; i++) {
            LatLng position = routePoints.get(i);
            if (position == null) {
                continue;
            }
            // The chunk is written just before the 101st point is added, which keeps each write at
            // 100 points or fewer.
            if (pointCount == oneWriteLimit) {
                NavUtils2.writeLogFile("navicoords", out);
                out = "";
                pointCount = 0;
            }
            out += position.latitude + "," + position.longitude + ",";
            ++pointCount;
        }
        if (!out.equals("")) {
            NavUtils2.writeLogFile("navicoords", out);
        }
    }

    /**
     * Last attached result with a projected point, which anchors dynamic searches; it is reset
     * when the route is set or cleared.
     */
    private NavigationAttachResult routeAttachResult = null;

    /**
     * Last attach result of any kind from code 1001; clearRoute does not clear it.
     */
    private NavigationAttachResult lastAttachResult;
    private OnLastLocationGetter lastLocationGetter = null;

    /**
     * Stores the getter and hands it to the engine straight away, so setting it after construction
     * takes effect at once.
     */
    public void setLastLocationGetter(OnLastLocationGetter lastLocationGetter) {
        this.lastLocationGetter = lastLocationGetter;
        if (navigationEngine != null) {
            navigationEngine.setLastLocationGetter(lastLocationGetter);
        }
    }

    public RGGPSPoint_t getRGGPSPoint(long segmentId) {
        if (null == this.navigationEngine) {
            return null;
        }
        return this.navigationEngine.getGpsPoint(segmentId);
    }

    /**
     * Both are written from the engine thread, by onIndexEvent and onFlagEvent.
     */
    private long routeLeftTime = 0;
    private long routeLeftDistance = 0;

    /**
     * 获取剩余距离
     */
    public long getRouteLeftDistance() {
        // Returns 0 while no current route is set, even if an old value is still stored.
        if (naviRouteCurrent == null) {
            return 0;
        }
        return routeLeftDistance;
    }

    /**
     * 获取剩余时间
     */
    public long getRouteLeftTime() {
        if (naviRouteCurrent == null) {
            return 0;
        }
        return routeLeftTime;
    }

    public List<RoutePlanDescriptorImpl> getRoutes() {
        if (null == this.navigationEngine) {
            return null;
        }
        return this.navigationEngine.getNavPoints();
    }

    /** The navigation view greyed (weak location) or restored its locator. */
    public void onLocatorGreyChanged(boolean grey) {
        locatorGrey = grey;
    }

    /** Whether the engine's crossing enlargement pictures are wanted. */
    public void setEngineFlagB(boolean enabled) {
        crossingPictureEnabled = enabled;
    }

    /** Whether dynamic (better) routes are searched while navigating. */
    public void setEngineFlagD(boolean enabled) {
        dynamicRouteEnabled = enabled;
    }

    /** Whether the engine's speed-camera pictures are wanted. */
    public void setEngineFlagE(boolean enabled) {
        cameraPictureEnabled = enabled;
    }

    /** The engine's tuning parameters (from Apollo), handed on with the next route. */
    public void setEngineParam(String param) {
        engineParam = param;
    }

    /** Whether the guidance engine calls back on each simulated tick. */
    public void setEngineFlagF(boolean enabled) {
        // Goes straight to the native guidance API, so it affects the engine for the whole process
        // rather than for one manager.
        swig_hawiinav_didi.rg_api_SetSimTickCountCallback(enabled);
    }

    /**
     * Advances the native simulation tick count by one.
     */
    public void simTickCountIncrease() {
        swig_hawiinav_didi.rg_api_SimTickCountIncrease();
    }

    /** Ids of the routes other than the current one. */
    public List<Long> getAllRouteIds() {
        List<RoutePlanDescriptorImpl> routes = getRoutes();
        if (routes == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (RoutePlanDescriptorImpl route : routes) {
            // Each id is parsed and compared with getCurrentRouteId: routes 11 and 12 with current
            // route 11 give [12], and with no current route the comparison is against 0.
            if (route != null && !TextUtils.isEmpty(route.getRouteId())
                    && Long.parseLong(route.getRouteId()) != getCurrentRouteId()) {
                ids.add(Long.valueOf(route.getRouteId()));
            }
        }
        return ids;
    }

    /**
     * Looks up a route held by the engine by its numeric id, or returns null without an engine.
     */
    public RoutePlanDescriptorImpl getRouteById(long routeId) {
        if (null == this.navigationEngine) {
            return null;
        }
        return this.navigationEngine.getNavPoint(routeId);
    }

    public RouteGuidanceJniWrapper.IntersectionGuide getCarStatus() {
        return navigationEngine.getNaviInfo();
    }

    public RouteGuidanceJniWrapper.IntersectionGuide getCarStatusSecondary() {
        return navigationEngine.getNaviInfoAlt();
    }

    /**
     * Returns the engine's getRouteProgress for that route, or 0 without an engine.
     */
    public int getRouteSectionCount(long routeId) {
        if (null == this.navigationEngine) {
            return 0;
        }
        return this.navigationEngine.getRouteProgress(routeId);
    }

    private OnNavigationDataDownloaderJson onlineDataDownloader = null;
    private OnNavigationDataDownloaderJson downloaderOverride = null;

    private OnNavigationOverSpeedListener overSpeedListener = null;

    /**
     * Code 1034 is dispatched only to this listener.
     */
    public void setOverSpeedListener(OnNavigationOverSpeedListener l) {
        this.overSpeedListener = l;
    }

    /**
     * Makes item the current route and resets attach, traffic-time and off-route state; a null
     * item changes nothing.
     */
    public void setRoute(RoutePlanDescriptorImpl item, final boolean openOffRoute) {
        NavUtils2.logWarn("setRoute route:" + item + " isOffRoute:" + openOffRoute);

        if (item == null) {
            return;
        }
        // An off-route replacement keeps the original route, which later off-route searches start
        // from.
        if (!openOffRoute) {
            this.routeOriginal = item.route;
        }

        // Only the manager's field changes here; methods such as startNavi and simulateNavi later
        // pass this route to the engine.
        this.naviRouteCurrent = item.route;
        if (this.guidanceTrafficTimes != null) {
            this.guidanceTrafficTimes.clear();
        }
        this.offRouteCount = 0;
        this.routeAttachResult = null;
        this.offRouteFlag = false;
        this.lastUpdateTime = getUptimeMillis();
    }

    /**
     * Stores the raw payload in the static field before parsing, so startNavi can replay it even
     * when it does not match the current route yet.
     */
    public void setTrafficData(byte[] data) {
        NavLog.log("NavigationManager.setTrafficData");
        trafficData = data;
        byte[] parsed = trafficJsonProcessor.parseRouteBytes(data);
        if (parsed != null) {
            RouteData currentRoute = naviRouteCurrent;
            if (currentRoute != null) {
                String routeId = trafficJsonProcessor.routeId;
                // A parse that yields no route id stops here.
                if (routeId == null) {
                    return;
                }
                // Only traffic for the current route reaches updateTrafficStatus; traffic with a
                // different id is dropped without a log.
                if (routeId.equals(currentRoute.getRouteId())) {
                    updateTrafficStatus(trafficJsonProcessor.trafficStatuses, parsed);
                }
            }
        }
    }

    /**
     * Reads two engine limits from remote config; each one is applied only when its value is above
     * 0, so the default of -1 for a missing parameter leaves the engine unchanged.
     */
    public void loadApolloConfig() {
        IToggle toggle = Apollo.n("hw_android_navi_config");
        if (toggle.a()) {
            IExperiment ln = toggle.b();
            // NavOutWayDis goes to setCarState and NavAccLimit goes to setEngineMode.
            int newCarRouteRadius = ln.getParam("NavOutWayDis", -1).intValue();
            if (newCarRouteRadius > 0) {
                setCarState(newCarRouteRadius);
            }
            int accLimit = ln.getParam("NavAccLimit", -1).intValue();
            if (accLimit > 0) {
                setEngineMode(accLimit);
            }
        }
    }
}
