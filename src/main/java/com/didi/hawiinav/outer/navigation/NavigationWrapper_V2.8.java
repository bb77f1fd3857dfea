package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.TwilightCalculator;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.DayNight;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Facade that connects the navigation manager, the map overlay and timers on the handler; start
 * and stop calls set up and tear down the GPS checks, the traffic timeouts and the map mode as
 * pairs.
 */
public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener, NavigationTestCallback, NavigationWrapper {
    private SameRouteAdapter sameRouteAdapter;
    private NavArrivedEventBackInfo arrivedEventInfo;
    public NetWorkStateReceiver netStateReceiver;
    private boolean compensating;
    private long startTime = 0;
    private boolean hasRoute;
    private boolean hasFixedRoute;
    private boolean isMapDirty;
    private NavigationMapView naviOverlay;
    private RoutePlanDescriptorImpl currentRoute;
    private NavigationGpsDescriptor currentGpsDescriptor;
    private LatLng lastLatLng;
    private NavigationWrapper.OnNavigationPlanListener planListener;
    private String mapStyle;
    private List<LatLng> pathPoints;
    private boolean is2dMode;
    public boolean boIsNavigation;
    private boolean lineFlag;
    private boolean autoSetNaviMode;
    private NavigationWrapper.OnNavigationListener navigationListener;
    private NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    private final Handler handler;
    private long lastBubbleTime;
    private boolean backgroundState;
    private String[] voiceTexts;
    private Runnable delayedNaviTask;
    public int gpsCheckInterval;
    public int gpsState;
    public Runnable gpsWeakRunnable;
    public Runnable gpsStateRunnable;
    private final Runnable gpsCheckRunnable;
    public Runnable pushRunnable;
    private DIDILocationListener locationListener;
    private int lostCounter;
    private DidiMap.OnPolylineClickListener polylineClickListener2;
    private boolean drawing;
    private MapAllGestureListener gestureListener;
    private Runnable bubbleRunnable;
    private Runnable calcTimeoutTask;
    private Runnable alternativeTimeoutTask;
    private Runnable cancelRouteRequest;
    private final BaseRunnable calcRouteTask;
    private final Runnable pendingRunnable;
    private volatile boolean calcRouteSuspended;
    private NavigationController.Callback2 lostListener;
    private boolean arrivePoint2;
    private boolean cameraLocked;
    public LatLng carPosition;
    private int gpsDescriptorCount;
    private NavigationManager.RouteChangeListener naviCallback;
    @NonNull
    private final NavigationManager naviManager;
    private final InternalGpsProvider dataManager;

    @Override
    public void setStartPosition(NavigationGpsDescriptor start) {
        // A null start is logged with its calling stack and ignored, so the previous descriptor
        // stays in place.
        if (start == null) {
            NavLog.logCallingStack("navsdk");
            NavUtils.reportEvent(null, "setStartPoint", "NavigationManager setStartPoint null: " + Log.getStackTraceString(new Exception()));
            return;
        }
        // A zero coordinate is only reported; the descriptor is still stored.
        if (start.longitude == 0 || start.latitude == 0) {
            NavUtils.reportEvent(null, "setStartPoint", "NavigationManager setStartPoint latitude=" + start.longitude + ",longitude=" + start.latitude);
        }
        // The existing descriptor is reused and its fields are overwritten one by one, so the
        // caller's object is not kept.
        if (currentGpsDescriptor == null) {
            currentGpsDescriptor = new NavigationGpsDescriptor();
        }

        currentGpsDescriptor.longitude = start.longitude;
        currentGpsDescriptor.latitude = start.latitude;
        currentGpsDescriptor.speed = start.speed;
        currentGpsDescriptor.accuracy = start.accuracy;
        currentGpsDescriptor.time = start.time;
        currentGpsDescriptor.bearing = start.bearing;
    }

    @Override
    public void setTestData(byte[] test) {
        if (naviManager == null) return;
        NavigationResult result = naviManager.parseRoute(test);
        if (result == null) return;
        ArrayList<RoutePlanDescriptorImpl> routes = result.plans;
        if (routes == null || routes.size() <= 0) {
            return;
        }

        // A planner is attached only when NavUtils2.logDir is non-empty, and it is null when no
        // same-route adapter is set.
        if (routes.get(0) != null && !StringUtil.isEmpty(NavUtils2.logDir)) {
            RoutePlanDescriptorImpl route = routes.get(0);
            route.setPlanner(sameRouteAdapter == null ? null : sameRouteAdapter.createPlanner());
        }

        setRouteCurrrent(routes.get(0));

        // The overlay is drawn later on the handler's thread; routeIndex 1 stops showNaviOverlay
        // from zooming to the route.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showNaviOverlay(false, 1);
            }
        });
        // A result has arrived, so the pending calculation timeout must not fire.
        handler.removeCallbacks(calcTimeoutTask);
        if (planListener != null) {
            planListener.onPlanResult(getArrayList(routes), String.valueOf(result.code));
        }
    }

    @Override
    public void setTrafficData(NavigationData data) {
        // Traffic arriving while in the background restarts the 65 s timeout, which also clears
        // backgroundState.
        if (backgroundState) {
            startTrafficErrorRunnable();
        }
        if (data != null) {
            lastBubbleTime = System.currentTimeMillis();
            setTrafficData(data.routeData);
            updateEtas(data.segmentIds, data.timestamp);
            // Only valid data updates traffic events, and null event bytes are still passed on
            // after being recorded as a failed refresh.
            if (data.valid) {
                if (data.trafficData == null) {
                    NavLog.log("Navigationwrapper TrafficEvent setTrafficData 调用 size = 0");
                    Check.fail("路况事件刷新");
                } else {
                    NavLog.log("Navigationwrapper TrafficEvent setTrafficData 调用 size = " + data.trafficData.length);
                    logRouteBytes(data.trafficData);
                    Check.success("路况事件刷新");
                }
                setTrafficEventData(data.trafficData);
            }
        }
    }

    public void setTrafficData(byte[] data) {
        // A null array is logged as size 0 and is not forwarded.
        NavLog.log("navsdk", "wrapper setTrafficData trafficData size:" + (data == null ? 0 : data.length));
        if (naviManager != null && data != null) {
            naviManager.setTrafficData(data);
        }
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        // While compensating is set, every pushed traffic packet is dropped without parsing, and
        // the route timers are not refreshed.
        if (compensating) {
            HWLog.log(1, "BJW", "TrafficAbandon");
            return;
        }
        if (data != null && data.length > 0) {
            NavigationData result = naviManager.parseNavigationData(data);
            if (result == null) {
                HWLog.log(1, "BJW", "pushparse=null");
                // A parse failure still refreshes the route timers, as an empty push does.
                refreshRouteTimers();
                return;
            }
            // An event count of 5000 or less is replaced by 120000 before it reaches the reporter,
            // so a count of 3000 becomes 120000 while 6000 passes through unchanged.
            if (result.eventCount <= 5000) {
                result.eventCount = 120000;
            }
            notifyTrafficReporter(false);
            notifyTrafficReporterRoute(true, result.eventCount, -1L);
            HWLog.log(1, "BJW", "pushTraffic");
            setTrafficData(result);
        } else {
            HWLog.log(1, "BJW", "pushData=null");
            refreshRouteTimers();
        }
    }

    public void setTrafficEventData(byte[] eventData) {
        if (ApolloHawaii.isTrafficEventEnabled()) {
            DidiMap mDidiMap = getDidiMap();
            if (mDidiMap != null) {
                mDidiMap.setTrafficEventData(eventData);
                // The cast requires the map from getDidiMap to be a DidiMapExt, and throws
                // ClassCastException for any other implementation.
                DidiMapExt didiMapExt = (DidiMapExt) mDidiMap;

                List<TrafficEventRoutePoint> eventPoints = didiMapExt.getTrafficEventsPointInfo();
                if (naviManager != null) {
                    naviManager.setTrafficEventPoints(eventPoints);
                }

                if (ApolloHawaii.isTrafficIconEnabled()) {
                    //获取事件点的位置信息，移交到本地算法中
                    List<TrafficEventRoutePoint> trafficEventPoinst = didiMapExt.getTrafficEventRoutePointInfo();
                    setTrafficIconPoints(trafficEventPoinst);
                }
            }
        }
    }

    @Override
    public void setTrafficForPushListener(NavigationWrapper.OnTrafficForPushListener callback) {
        this.trafficPushListener = callback;
    }

    public void setTrafficIconPoints(List<TrafficEventRoutePoint> trafficEventPoinst) {
        // The route id must be non-empty and is parsed with Long.valueOf, so an id that is not
        // numeric throws NumberFormatException.
        if (naviManager != null && trafficEventPoinst != null && trafficEventPoinst.size() > 0
                && this.getCurrentRoute() != null && !TextUtils.isEmpty(this.getCurrentRoute().getRouteId())) {
            naviManager.setTrafficEvents(Long.valueOf(this.getCurrentRoute().getRouteId()), trafficEventPoinst);
        }
    }

    @Override
    public void setTraverId(boolean isSameRoute, DriverProperty property, SameRouteAdapter adapter) {
        NavUtils2.logWarn("setTraverId isSameRoute:" + isSameRoute);
        if (naviManager == null) {
            NavUtils2.logWarn("setTraverId null return");
            NavUtils.reportEvent(null, "setTraverId", "NavigationManager setTraverId null return");
            return;
        }
        // Reset path: page name and tag are cleared, the downloader is removed, and any adapter is
        // released, prepared again and then dropped.
        if (!isSameRoute || property == null || StringUtil.isEmpty(property.traverId)) {
            naviManager.setPageName("");
            naviManager.setRoutePageTag("");
            setRouteDownloader(null);
            if (sameRouteAdapter != null) {
                sameRouteAdapter.releaseRoute();
                sameRouteAdapter.prepareRoute();
                sameRouteAdapter = null;
            }
        } else {
            // A traverId equal to NavUtils2.logDir is treated as a duplicate, so the call returns
            // and keeps the existing adapter, page name and downloader.
            if (property != null && property.traverId != null && property.traverId.equals(NavUtils2.logDir)) {
                NavUtils2.logWarn("setTraverId traverId duplicate return");
                return;
            }
            sameRouteAdapter = adapter;
            naviManager.setPageName(property.traverId);
            naviManager.setRoutePageTag(property.driverId);
            // The downloader captures the start descriptor, lastLatLng and way points as they are
            // now, so setStartPosition and setWayPoints must run before this call to be included.
            setRouteDownloader(sameRouteAdapter != null ? sameRouteAdapter.createDownloader(currentGpsDescriptor, lastLatLng, pathPoints, property) : null);
        }
    }

    @Override
    @Deprecated
    public void setTraverId(boolean isVip, String traverId, String maName, String driver, SameRouteAdapter adapter) {
        if (!isVip) {
            setTraverId(isVip, null, adapter);
        } else {
            DriverProperty property = new DriverProperty();
            property.driverId = driver;
            property.maName = maName;
            property.traverId = traverId;
            property.timestamp = 0;

            setTraverId(isVip, property, adapter);
        }
    }

    @Override
    public void setTtsListener(OnNavigationTtsListener listener) {
        if (naviManager != null) {
            naviManager.setTtsListener(listener);
        }
    }

    @Override
    @Deprecated
    public void setUseDefaultRes(boolean t) {
    }

    @Override
    public void setUserAttachPoints(List<NavigationGpsDescriptor> list) {
        if (naviManager != null) {
            naviManager.setGpsDescriptors(list);
        }
    }

    @Override
    public void setVehicle(String vehicle) {
        this.mapStyle = vehicle;
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        pathPoints = wayPoints;
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean animate) {
        if (naviOverlay != null) {
            // The animate flag is passed through as the overview mode.
            naviOverlay.setOverviewMode(animate);
        }
    }

    @Override
    public void setmManualFullScreen(boolean manualFullScreen) {
        this.cameraLocked = manualFullScreen;
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter adapter) {
        if (adapter != null && naviOverlay != null && naviOverlay.getCarMarker() != null) {
            naviOverlay.getCarMarker().setInfoWindowEnable(true);
            naviOverlay.getCarMarker().setInfoWindowAdapter(adapter);
            naviOverlay.getCarMarker().showInfoWindow();
        }
    }

    @Override
    public void showNaviOverlay(boolean redraw) {
        showNaviOverlay(redraw, 0);
    }

    public void showNaviOverlay(boolean redraw, int routeIndex) {
        // Without lineFlag the route is only handed to the manager, and nothing is drawn on the
        // map.
        if (!lineFlag) {
            naviManager.setRoute(currentRoute, redraw);
        } else {
            DidiMap didiMap = getDidiMap();

            if (didiMap == null || currentRoute == null) {
                NavUtils.reportEvent(null, "setMapView", "NavigationManager showNaviOverlay didimap = null or route = null");
                return;
            }
            createNavView(didiMap.getSDKVersion() == 2);
            naviManager.setRoute(currentRoute, redraw);

            // A failed attach is logged and swallowed, and the zoom and border steps below still
            // run.
            try {
                naviOverlay.attachMap(didiMap, redraw);
            } catch (Exception e) {
                NavUtils2.logWarn("navigationer addToMap exception e:" + e.getMessage());
            }

            // The camera is zoomed to the route only on a first draw of index 0.
            if (!redraw && routeIndex == 0) {
                naviOverlay.zoomToNaviRoute();
            }

            if (NavigationGlobal.getMapType() == 1) {
                naviOverlay.setRouteBorder(false);
            }
        }
    }

    @Override
    public void simTickCountIncrease() {
        if (naviManager != null) {
            naviManager.simTickCountIncrease();
        }
    }

    @Override
    public boolean simulateNavi() {
        startGpsStateTrack();
        autoSetNaviMode = true;
        // This returns false when lineFlag is set and the overlay is missing or has already drawn
        // the route, but GPS state tracking and autoSetNaviMode have already been started by then.
        if (lineFlag && (naviOverlay == null || naviOverlay.isRouteDrawn())) {
            return false;
        }

        DidiMap didiMap = getDidiMap();

        if (didiMap != null) {
            if (NavigationConfiguration.navMode != 2) {
                naviOverlay.setLaneShown(NavigationConfiguration.navMode, false);
            }
        }

        cancelRouteRequests();

        if (naviManager != null) {
            naviManager.simulateNavi();
        }

        if (naviOverlay != null) {
            naviOverlay.setCameraLocked(false);
        }
        boIsNavigation = true;
        naviOverlay.recenter();

        return true;
    }

    @Override
    public boolean startExtraRoutesearch(NavigationWrapper.OnNavigationPlanListener listener, LatLng start, LatLng end, float heading,
                                         boolean avoidTolls, boolean avoidFerry, boolean useTraffic, boolean avoidHighway, List<LatLng> pathPoints) {
        // Usage 5 is the default request type for this overload.
        return startExtraRoutesearch(listener, start, end, heading, avoidTolls, avoidFerry, useTraffic, avoidHighway, pathPoints, 5);
    }

    @Override
    public boolean startExtraRoutesearch(NavigationWrapper.OnNavigationPlanListener listener, LatLng start, LatLng end, float heading,
                                         boolean avoidTolls, boolean avoidFerry, boolean useTraffic, boolean avoidHighway, List<LatLng> pathPoints, int usage) {
        if (listener == null || start == null || end == null) {
            return false;
        }
        PlanRequestTask task = new PlanRequestTask();
        task.setRequestType(usage);
        task.setPlanListener(listener);
        task.setPoints(start, end);
        task.setHeading(heading);
        task.setAvoidTolls(avoidTolls);
        task.setAvoidFerry(avoidFerry);
        task.setExtraParam(mapStyle);
        task.setUseTraffic(useTraffic);
        task.setAvoidHighway2(avoidHighway);
        task.setPassPoints(pathPoints);
        task.execute();
        return true;
    }

    public void startGpsStateTrack() {
        // gpsCheckInterval is in seconds, so an interval of 5 posts the runnable after 5000 ms.
        handler.postDelayed(gpsStateRunnable, gpsCheckInterval * 1000L);
    }

    public void startGpsStatusCheck() {
        handler.postDelayed(gpsCheckRunnable, 3000L);
    }

    @Override
    public boolean startNavi() {
        voiceTexts = new String[2];

        // Source 2 registers the location listener; a nonzero result is reported, but navigation
        // still starts.
        if (ApolloHawaii.getGpsSource() == 2) {
            int gpsres = DIDILocationManager.E(NavigationGlobal.appContext).C(locationListener, "HawaiiSDK");
            if (0 != gpsres) {
                DebugLog.reportLocateError(gpsres);
            }
            NavUtils2.logWarn("NavigationWrapper startNavLocate = " + gpsres);
        }

        // hasFixedRoute stays true until stopNavi, where it is checked together with hasRoute to
        // report a location source that is not working.
        hasFixedRoute = true;
        // The count starts at 0 here; stopNavi reports it only when it is above 0 and then sets it
        // to -1.
        gpsDescriptorCount = 0;

        if (NavigationGlobal.appContext != null) {
            registerNetStateReceiver(NavigationGlobal.appContext);
        }

        NavUtils2.logWarn("NavigationWrapper startNavi");
        Check.record("开始导航", "开始导航");

        if (ApolloHawaii.isInternalGpsEnabled()) {
            dataManager.start();
        }

        startTrafficErrorRunnable();

        // Only one GPS monitor runs: either the status check, or state tracking together with the
        // omega event.
        if (ApolloHawaii.isGpsStatusCheckEnabled()) {
            startGpsStatusCheck();
        } else {
            startGpsStateTrack();
            startOmegaEvent();
        }

        // Pending route requests and the calculation task are cancelled before guidance starts.
        cancelRouteRequests();

        cancelRouteTask();

        autoSetNaviMode = true;

        // Nav mode 1 means 2D, and nav mode 3 zooms to level 19 further down.
        is2dMode = (NavigationConfiguration.navMode == 1);

        DidiMap mDidiMap = getDidiMap();

        if (mDidiMap != null) {
            MapParamConstant.applyNavParams(mDidiMap, DayNight.isNight());
            if (is2dMode) {
                mDidiMap.setDrawPillarWith2DStyle(true);
            } else {
                NavUtils2.logWarn("NavigationWrapper startNavi setMapScreenCenterProportion 2d");
                mDidiMap.setDrawPillarWith2DStyle(false);
            }

            mDidiMap.setModNav(true);
            mDidiMap.setMapMode();

            naviOverlay.setLaneShown(NavigationConfiguration.navMode, false);
        } else {
            NavLog.logCallingStack("navsdk");
            NavUtils.reportEvent(null, "startNavi", "NavigationManager startNavi mapview or diditmap is null: " + Log.getStackTraceString(new Exception()));
        }

        if (naviManager != null) {
            naviManager.startNavi();

            if (NavigationWrapperUtil.dynamicUpdateEnabled) {
                naviManager.setRouteChangeListener(naviCallback);
            }
        } else {
            DebugLog.reportError("NavigationWrapper:naviManager == null");
        }

        if (naviOverlay != null) {
            naviOverlay.setCameraLocked(false);
            naviOverlay.setFPS(2);
        } else {
            DebugLog.reportError("NavigationWrapper:naviOverlay == null");
        }

        boIsNavigation = true;

        try {
            // Messages 1 and 2 fire after 10 s; stopNavi removes them only while delayedNaviTask
            // is set.
            handler.sendEmptyMessageDelayed(1, 10 * 1000);
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (NavigationConfiguration.navMode == 3) {
            zoomtoLevel(19);
        }

        if (mDidiMap != null) {
            mDidiMap.setModDark(DayNight.isNight());

            if (naviOverlay != null) {
                naviOverlay.setRealTimeTraffic(DayNight.isNight());
                naviOverlay.setGuideLine(DayNight.isNight());
                naviOverlay.setCompass(DayNight.isNight());
            }
        }

        naviOverlay.recenter();

        if (ApolloHawaii.isTrafficReportRouteEnabled()) {
            notifyTrafficReporterRoute(true, -1, -1);
            resetTrafficReporter(false);
        } else {
            resetTrafficReporter(true);
        }

        if (currentRoute != null) {
            naviManager.setRouteLive(currentRoute.route, false);
        }

        // This clears the suspension set by stopCalcuteRouteTask, so route calculation can run
        // again.
        calcRouteSuspended = false;

        if (currentGpsDescriptor != null) {
            TwilightCalculator.calculateTwilight(new LatLng(currentGpsDescriptor.longitude, currentGpsDescriptor.latitude));
        }

        if (naviManager != null) {
            if (currentGpsDescriptor != null) {
                updateNightMode(currentGpsDescriptor.longitude, currentGpsDescriptor.latitude);
            }
        }

        return true;
    }

    public void startOmegaEvent() {
        handler.postDelayed(gpsWeakRunnable, gpsCheckInterval * 1000L);
    }

    /**
     * 记录本次路况时间并启动路况超时检测
     */
    public void startTrafficErrorRunnable() {
        lastBubbleTime = System.currentTimeMillis();
        // If no traffic arrives within 65 s, pushRunnable fires; every traffic update calls this
        // again to restart the window.
        handler.postDelayed(pushRunnable, 65000L);
        backgroundState = false;
    }

    @Override
    public void stopCalcuteRouteTask() {
        cancelRouteRequests();
        // The flag is volatile so that code on other threads sees the suspension.
        calcRouteSuspended = true;
    }

    public void stopGpsStateTrack() {
        // -1 marks GPS tracking as stopped.
        gpsState = -1;
        handler.removeCallbacks(gpsStateRunnable);
    }

    public void stopGpsStatusCheck() {
        gpsState = -1;
        handler.removeCallbacks(gpsCheckRunnable);
    }

    @Override
    public void stopNavi() {
        Check.record("停止导航", "停止导航");

        if (ApolloHawaii.getGpsSource() == 2) {
            // This releases the listener registered in startNavi when the GPS source is 2.
            DIDILocationManager.E(NavigationGlobal.appContext).f();
        }

        if (gpsDescriptorCount > 0) {
            DebugLog.reportGpsCount(NavigationGlobal.getOrderId(), gpsDescriptorCount);
        }
        gpsDescriptorCount = -1;

        DidiMap mDidiMap = getDidiMap();

        if (mDidiMap != null) {
            mDidiMap.clearActions();
            MapParamConstant.resetNavParams(mDidiMap);
        }

        // The nav view is resumed before it is stopped.
        resumeNavView();
        stopNavView();

        if (naviOverlay != null) {
            naviOverlay.stopNavigation();
        }

        stopGpsStatusCheck();
        stopOmegaEvent();


        stopGpsStateTrack();
        stopTrafficErrorRunnable();

        stopLocationCompensator();

        cancelDownloadTask();

        stopNavPlanning();

        if (naviOverlay != null) {
            naviOverlay.checkOverview(false);
            naviOverlay.setLaneShown(NavigationConfiguration.navMode, true);
        }

        // Every navigation listener event is fired once when navigation stops.
        if (navigationListener != null) {
            navigationListener.onNaviEventN();
            navigationListener.onNaviEventV();
            navigationListener.onNaviEventD();
            navigationListener.onNaviEventS();
            navigationListener.onNaviEventT();
            navigationListener.onNaviEventR();
        }

        autoSetNaviMode = false;

        cancelPendingUpdates();

        if (mDidiMap != null) {
            mDidiMap.setDrawPillarWith2DStyle(false);
            mDidiMap.setModNav(false);
            mDidiMap.setMapMode();
        }

        cancelRouteRequests();

        if (naviManager != null) {
            naviManager.stopNavi();

            if (NavigationWrapperUtil.dynamicUpdateEnabled) {
                naviManager.stopNavDynamicUpdate();
            }
        }

        if (naviOverlay != null) {
            naviOverlay.stopNavi();
        }

        boIsNavigation = false;

        try {
            if (delayedNaviTask != null) {
                handler.removeCallbacks(delayedNaviTask);
                handler.removeMessages(1);
                handler.removeMessages(2);
                if (arrivedEventInfo != null) {
                    arrivedEventInfo = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These are static globals, so resetting them affects every user of NavigationGlobal.
        NavigationGlobal.pointIndex = 0;
        NavigationGlobal.startTime = 0;
        NavigationGlobal.lastUpdateTime = 0;

        // Navigation started but no route arrived, so the location source is reported as not
        // working.
        if (!hasRoute && hasFixedRoute) {
            DebugLog.reportLocationNotWork();
            NavUtils2.logWarn("didilocationlistener_not_work   gps来源 = " + ApolloHawaii.getGpsSource());
        }

        hasFixedRoute = false;

        isMapDirty = false;
    }

    public void stopOmegaEvent() {
        handler.removeCallbacks(gpsWeakRunnable);
    }

    @Override
    public void stopSimulateNavi() {
        // Only the simulation state is stopped here; the traffic timeout, the network receiver and
        // the map mode are left as they are.
        stopGpsStateTrack();

        stopLocationCompensator();

        if (naviOverlay != null) {
            naviOverlay.stopNavigation();
        }

        autoSetNaviMode = false;

        if (bubbleRunnable != null) {
            handler.removeCallbacks(bubbleRunnable);
        }

        if (naviManager != null) {
            naviManager.stopSimulateNavi();
        }

        if (delayedNaviTask != null) {
            handler.removeCallbacks(delayedNaviTask);
        }

        if (arrivedEventInfo != null) {
            arrivedEventInfo = null;
        }
    }

    public void stopTrafficErrorRunnable() {
        handler.removeCallbacks(pushRunnable);
    }

    public void unregisterNetStateReceiver() {
        // The field is cleared after unregistering, so a second call does nothing.
        if (NavigationGlobal.appContext != null && netStateReceiver != null) {
            NavigationGlobal.appContext.unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
    }

    public void writeRoutePoints(RoutePlanDescriptorImpl routePlanDescriptor) {
        if (naviManager != null) {
            naviManager.logRoutePoints(routePlanDescriptor);
        }
    }

    public void removeBubbleRunnable() {
        handler.removeCallbacks(bubbleRunnable);
    }

    @Override
    public void zoomToLeftRoute() {
        NavLog.d("navtester", "NavigationWrapper_V2-zoomToLeftRoute():");
        if (naviOverlay != null) {
            naviOverlay.zoomToLeftRoute(null, null);
        }
    }
}
