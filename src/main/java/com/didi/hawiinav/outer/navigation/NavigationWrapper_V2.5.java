package com.didi.hawiinav.outer.navigation;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.hawiinav.v2.request.planner.PlannerFactory;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.DayNight;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.IDayNightNotify;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener, NavigationTestCallback,
        NavigationWrapper {
    private DynamicRouteListener dynamicRouteListener;
    private long lastEtaTime;
    private RouteFetchTask routeRequester;
    private PassengerMultiRouteTask bubbleTask;
    private NavArrivedEventBackInfo arrivedEventInfo;
    public NetWorkStateReceiver netStateReceiver;
    private long startTime = 0L;
    private int[] routeIndexes;
    private int[] countHolder;
    private List<LatLng> routePoints;
    private boolean lineFlag;
    private boolean lineFlag2;
    private boolean isNightMode;
    private boolean isMapDirty;
    private NavigationMapView naviOverlay;
    private NavigationGpsDescriptor lastGpsDescriptor;
    private LatLng lastLatLng;
    private boolean isAutoZoom;
    private RouteFetchTask offRouteSearchTask;
    private NavPollCoordinator navTimer;
    private byte[] cachedData;
    private NavigationWrapper.OnNavigationLostListener navigationLostListener;
    private NavigationWrapper.OnNavigationPlanListener planListener;
    private int overviewResumeDelay;
    private int gpsErrorCount;
    private int lostCount;
    private boolean isGuiding;
    private String mapStyle;
    private boolean gpsValid;
    private boolean boNavPointLoading;
    private List<LatLng> pathPoints;
    private int lineMarginLeft;
    private int lineMarginRight;
    private int lineMarginTop;
    private int lineMarginBottom;
    private final Rect navLineMargin3D;
    private boolean isCancelled;
    private boolean hasLineMargin;
    private int cameraLevel;
    private int labelLevel;
    private int headingAngle;
    private boolean hasCustomLineMargin;
    private boolean is2dMode;
    public boolean boIsNavigation;
    private boolean hasFixedRoute;
    private boolean autoSetNaviMode;
    private int fullScreenFlag;
    private NavigationWrapper.OnNavigationListener navigationListener;
    private NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    private final Handler handler;
    private boolean backgroundState;
    private int fullScreenMode;
    public Runnable gpsWeakRunnable;
    private int lostCounter;
    private DidiMap.OnPolylineClickListener polylineClickListener;
    private com.didi.navi.outer.navigation.OnNavigationListener navListener;
    private boolean drawing;
    private MapAllGestureListener gestureListener;
    private Runnable bubbleRunnable;
    private Runnable dataRunnable;
    private Runnable calcTimeoutTask;
    private Runnable alternativeTimeoutTask;
    private Runnable pendingRunnable;
    private final Runnable compensatorRunnable;
    private final BaseRunnable calcRouteTask;
    private final Runnable cancelRouteRunnable;
    public int compassState;
    private DidiMap.OnCompassClickedListener compassClickListener;
    private OnLastLocationGetter lastLocationGetter;
    /**
     * Volatile because isRouteCancelled may read it from a thread other than the one that sets it.
     */
    private volatile boolean calcRouteSuspended;
    private NavigationController.Callback routeCallback;
    private boolean isLostNotified;
    public IDayNightNotify dayNightNotify;
    public LatLng carPosition;
    private INaviPlanner naviPlanner;
    @NonNull
    private final NaviManager naviManager;

    public abstract class BaseRunnable implements Runnable {
        public int index = 0;

        BaseRunnable() {}
    }

    /**
     * These static accessors let other classes read and write private state without instance
     * getters.
     */
    public static List getRoutePoints(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.pathPoints;
    }

    private void stopNavView() {
        if (naviOverlay != null) {
            naviOverlay.pause();
        }
    }

    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    private void refreshRouteTimers() {
        resetTrafficReporter(true);
        notifyTrafficReporterRoute(true, 2 * 60 * 1000,
                0);
    }

    public static List getCurrentRoutePoints(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.getFuturePathPoints();
    }

    private void resumeNavView() {
        if (naviOverlay != null) {
            naviOverlay.resume();
        }
    }

    private void stopNavPlanning() {
        if (navTimer == null) {
            return;
        }
        navTimer.stopAll();
    }

    public static Runnable getDynamicRouteTask(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.dataRunnable;
    }

    public static int setZoomLevel(NavigationWrapper_V2 navigationWrapper, int i) {
        navigationWrapper.lostCounter = i;
        return i;
    }

    /**
     * Holds the cachedData lock while cancelling, so this cannot interleave with other code that
     * synchronizes on the same array.
     */
    private void cancelRouteRequests() {
        synchronized (cachedData) {
            if (offRouteSearchTask != null) {
                offRouteSearchTask.cancelSearch();
            }
            handler.removeCallbacks(compensatorRunnable);
        }

    }

    /**
     * Any earlier planner is cancelled first, so only one driver plan request is active at a time.
     * Results are passed to setDynamicNavDataForSelf with type 5.
     */
    private void requestDriverPlan(String scene) {
        if (naviPlanner != null) {
            naviPlanner.cancel();
        }
        DriverRouteParamReq requestParam = getRouteDownloader().getDriverRouteParam();
        DriverParams params = new DriverParams(
                requestParam.ticket,
                requestParam.phoneNum,
                requestParam.driverId,
                requestParam.clientVersion,
                requestParam.cityId,
                requestParam.bizType,
                requestParam.source);
        NavigationGpsDescriptor currentGps = NavUtils.fromLatLng(NavigationGlobal.getCurrentLatLng());

        NaviParams naviParams = new NaviParams(
                NavigationWrapperUtil.convertPoint(NavigationGlobal.targetPoint),
                lastLatLng,
                null);
        naviParams.setCurrentGps(currentGps);
        naviParams.setPointIndex(NavigationGlobal.getPointIndex());
        // The cast to int truncates the start time to 32 bits.
        naviParams.setStartTime((int)NavigationGlobal.startTime);
        naviParams.setLastPointIndex(NavigationGlobal.pointIndex);
        naviParams.setDestination(NavUtils.fromGeoPoint(NavigationGlobal.targetPoint));
        naviParams.setRouteId(Long.valueOf(this.getCurrentRoute().getRouteId()));
        naviParams.setScene(scene);
        naviParams.setRouteCount(this.getAllRouteCount());

        naviPlanner = PlannerFactory.create(params, naviParams, new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onRouteSearchStart() {

            }

            @Override
            public void onRouteSearchSuccess(final ArrayList<NavigationPlanDescriptor> routes, final String scene) {
                NavigationWrapper_V2.this.setDynamicNavDataForSelf(5,routes);

            }
        }
        );
        naviPlanner.execute();
    }

    public static NavigationMapView getNavView(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.naviOverlay;
    }

    public static int[] getEtaValues(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.routeIndexes;
    }

    public static RouteFetchTask getRouteTask(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.routeRequester;
    }

    /**
     * A value of -1.0 in either coordinate means there is no position, and nothing changes. The
     * first call always applies a mode because isMapDirty starts false. After that, the mode is
     * reapplied only when the night state at (d, d2) differs from the stored one.
     */
    private void updateNightMode(double d, double d2) {
        if (d != -1.0 && d2 != -1.0) {
            if (!isMapDirty || isNightMode != DayNight.currentIsNight(new LatLng(d, d2))) {
                isMapDirty = true;
                isNightMode = DayNight.currentIsNight(carPosition);
                naviManager.setNightMode(isNightMode);
            }

        }
    }

    public static int[] getEtaTimes(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.countHolder;
    }

    public static PassengerMultiRouteTask getMultiRouteTask(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.bubbleTask;
    }

    public static boolean setRouteRequested(NavigationWrapper_V2 navigationWrapper, boolean z) {
        navigationWrapper.backgroundState = z;
        return z;
    }

    /**
     * Work is posted to the handler and runs only when the twilight switch fires for latLng. Any
     * exception inside is logged with logCrash and is not rethrown to the poster.
     */
    private void applyTwilightMode(LatLng latLng) {
        final DidiMap didiMap = getDidiMap();
        if (didiMap != null && DayNight.checkTwilightSwitch(latLng)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dayNightNotify != null) {
                            dayNightNotify.onDayNightChanged(DayNight.isNight());
                        }
                        if (didiMap != null) {
                            didiMap.setModDark(DayNight.isNight());
                            if (getNavView(NavigationWrapper_V2.this) != null) {
                                getNavView(NavigationWrapper_V2.this).recenter();
                                getNavView(NavigationWrapper_V2.this).clearAll();
                                getNavView(NavigationWrapper_V2.this).setSatellite(DayNight.isNight());
                                getNavView(NavigationWrapper_V2.this).setGuideLine(DayNight.isNight());
                                getNavView(NavigationWrapper_V2.this).setOverviewEnabled(DayNight.isNight());
                                getNavView(NavigationWrapper_V2.this).setRealTimeTraffic(DayNight.isNight());
                                getNavView(NavigationWrapper_V2.this).setCompass(DayNight.isNight());
                                if (boIsNavigation) {
                                    MapParamConstant.applyDarkMode(didiMap, isNight());
                                }
                            }
                        }
                        // Without Apollo route bubbles, refresh the bubbles after the day/night switch
                        if (!MapApolloHawaii.canShowRouteBubbles() && getCurrentRouteImpl(NavigationWrapper_V2.this) != null) {
                            refreshBubbles(NavigationWrapper_V2.this, Long.valueOf(getCurrentRouteImpl(NavigationWrapper_V2.this).getRouteId()));
                        }
                    } catch (Exception e) {
                        NavLog.logCrash(e);
                    }
                }
            });
        }
    }

    public static NavigationWrapper.OnTrafficForPushListener getTrafficPushListener(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.trafficPushListener;
    }

    /**
     * Acts only while navigating with status 1. A counter of 15 or more shows labels, guide and
     * traffic, and anything lower hides them.
     */
    private void updateLabelVisibility() {
        if (boIsNavigation && NavigationGlobal.getNavigationStatus() == 1) {
            if (lostCounter >= 15) {
                setLableMarkerVisible(true);
                naviOverlay.setGuideVisible(true);
                naviOverlay.setTrafficVisible(true);
            } else {
                setLableMarkerVisible(false);
                naviOverlay.setGuideVisible(false);
                naviOverlay.setTrafficVisible(false);
            }
        }
    }

    /**
     * Accepts ETAs only when the timestamp j is strictly later than the last accepted one. For
     * example, if the last accepted time is 1000, an update stamped 1000 or 999 is dropped and
     * only logged.
     */
    private void updateEtas(List<Integer> list, long j) {
        if (list == null || naviManager == null || list.size() <= 0) {
            HWLog.log(1, "BJW", "Etas=null");
        } else if (j - lastEtaTime <= 0) {
            HWLog.log(1, "BJW", "overtime_eta");
        } else {
            // The timestamp is recorded before the values are converted, so a list that contains
            // null entries still counts as the latest update.
            lastEtaTime = j;
            int[] iArr = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    iArr[i] = list.get(i).intValue();
                } else {
                    // A null entry is logged and its slot keeps the int default of 0, so the array
                    // always has the same length as the list.
                    HWLog.log(1, "BJW", "bad_etadata");
                }
            }
            naviManager.updateTrafficEtas(iArr);
        }
    }

    public static void restartRouteTimers(NavigationWrapper_V2 navigationWrapper) {
        navigationWrapper.refreshRouteTimers();
    }

    private void initNavView() {
        if (naviOverlay != null) {
            setNavViewActive(true);

            naviOverlay.onStart();
            isGuiding = naviOverlay.isCarOnRoute();
            naviOverlay.setCameraFollowing(false);
            naviOverlay.setCompassEnabled(false);
            naviOverlay.setMapGesture(false, true);
            // The bubble runnable is removed before it is posted again, so at most one delayed
            // overview resume is pending. It is re-posted only when autoSetNaviMode is set.
            handler.removeCallbacks(bubbleRunnable);
            naviOverlay.setFPS(1);
            if (autoSetNaviMode) {
                handler.postDelayed(bubbleRunnable, overviewResumeDelay);
            }
        }
    }

    /**
     * Post-increment: if lostCount is 2, this returns 2 and leaves 3.
     */
    public static int nextRecalcCount(NavigationWrapper_V2 navigationWrapper) {
        int i = navigationWrapper.lostCount;
        navigationWrapper.lostCount = i + 1;
        return i;
    }

    public static DynamicRouteListener getRouteListener(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.dynamicRouteListener;
    }

    private void notifyNavigationStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNavigationStart();
                }
            }
        });
    }

    public static int getRecalcCount(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.lostCount;
    }

    /**
     * The listener is told only about real changes, so repeated calls with the same value do not
     * fire it.
     */
    private void setNavViewActive(boolean z) {
        if (drawing != z) {
            drawing = z;
            navListener.onFullViewChanged(drawing);
        }
    }

    private void notifyNavigationEnd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNavigationEnd();
                }
            }
        });
    }

    public static void startNavigationView(NavigationWrapper_V2 navigationWrapper) {
        navigationWrapper.initNavView();
    }

    /**
     * Creates the view only once. All of these settings are applied only at creation, so later
     * changes to the fields do not reach an existing view.
     */
    private void createNavView(boolean isUse3D) {
        if (naviOverlay == null) {
            if(isUse3D)
               naviOverlay = new NavigationView(this.naviManager, this);
            else
               naviOverlay = new NavigationOverlay2(this.naviManager, this);

            naviOverlay.setCarIconVisible(isAutoZoom);
            naviOverlay.setUseDefaultRes(false);
            naviOverlay.setCancelled(isCancelled);
            naviOverlay.setDayNightAuto(true);
            if (hasCustomLineMargin) {
                naviOverlay.setScreenSize(this.cameraLevel, this.labelLevel);
            }
            // A value of 0 or less keeps the view's default line width.
            if (this.headingAngle > 0) {
                naviOverlay.setNavigationLineWidth(this.headingAngle);
            }
            naviOverlay.set3D(is2dMode);
            if (hasLineMargin) {
                naviOverlay.setNavigationLineMargin(this.lineMarginLeft, this.lineMarginRight, this.lineMarginTop,
                        this.lineMarginBottom);
            }
            // The 3D margin offset is always applied, unlike the 2D margin, which needs
            // hasLineMargin.
            naviOverlay.setNavigationLineMargin3DOffset(navLineMargin3D.left, navLineMargin3D.right, navLineMargin3D.top, navLineMargin3D.bottom);
        }
    }

    public static boolean isNavAnimating(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.isGuiding;
    }

    public static boolean isRouteCancelled(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.calcRouteSuspended;
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending post and message on this handler, not
     * only the bubble runnable.
     */
    private void cancelPendingUpdates() {
        if (bubbleRunnable != null) {
            handler.removeCallbacks(bubbleRunnable);
        }
        handler.removeCallbacksAndMessages(null);
    }

    public static int getFullScreenMode(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.fullScreenMode;
    }

    /**
     * Picks one route id from the manager's routes, or returns -1 when there is no manager, the
     * list is null or empty, or nothing matches. With z true and an AB value of 0 it returns the
     * first route that is not the current one; a non-zero AB value flips the test. With z false
     * the logic is reversed. For example, with routes 10 and 20, current 10, z true and AB 0, the
     * result is 20; with AB 1 it is 10.
     */
    private long findAlternativeRouteId(boolean z) {
        long j = -1;
        if (naviManager != null) {
            List<RoutePlanDescriptorImpl> routes = naviManager.getRoutes();
            if (routes != null && routes.size() > 0) {
                for (int i = 0; i < routes.size(); i++) {
                    int routeABTest = getRouteABTest();
                    if (z) {
                        if (routeABTest == 0) {
                            if (routes.get(i) != null && Long.valueOf(routes.get(i).getRouteId()).longValue() != naviManager.getCurrentRouteId()) {
                                return Long.valueOf(routes.get(i).getRouteId()).longValue();
                            }
                        } else if (routes.get(i) != null && Long.valueOf(routes.get(i).getRouteId()).longValue() == naviManager.getCurrentRouteId()) {
                            return Long.valueOf(routes.get(i).getRouteId()).longValue();
                        }
                    } else if (routeABTest == 0) {
                        if (routes.get(i) != null && Long.valueOf(routes.get(i).getRouteId()).longValue() == naviManager.getCurrentRouteId()) {
                            return Long.valueOf(routes.get(i).getRouteId()).longValue();
                        }
                    } else if (routes.get(i) != null && Long.valueOf(routes.get(i).getRouteId()).longValue() != naviManager.getCurrentRouteId()) {
                        return Long.valueOf(routes.get(i).getRouteId()).longValue();
                    }
                }
            }
        }
        return j;
    }

    private void cancelRouteTask() {
        if (routeRequester != null) {
            routeRequester.cancelSearch();
        }
    }

    private boolean isRouteInvalid(long j) {
        return naviManager.getRouteIndex(j) == 2;
    }

    /**
     * Handles modes 1 to 4. Only modes 1 and 3 store fullScreenMode. Modes 1 and 3 end with
     * notifyNavigationEnd, while modes 2 and 4 end with notifyNavigationStart. Any other value
     * changes nothing except the label callback update and the trace.
     */
    @Override
    public void FullScreen2D(int mode) {
        if (naviOverlay != null) {
            naviOverlay.stopAnimation();
        }
        if (mode == NavigationConfiguration.mapMode) {
            Check.trace("导航模式重复设置");
        }
        if (mode != 1) {
            Check.trace("退出全屏导航");
        }
        final DidiMap didiMap = getDidiMap();
        switch (mode) {
            case 1:
                naviOverlay.recenter();
                NavigationConfiguration.mapMode = 1;
                fullScreenMode = mode;
                Check.trace("进入全屏导航");
                autoSetNaviMode = true;
                if (naviOverlay == null) {
                    notifyNavigationEnd();
                    break;
                }
                // mapMode was set to 1 just above, so this always stores true.
                is2dMode = NavigationConfiguration.mapMode == 1;
                set3D(true);
                naviOverlay.setCameraFollowing(true);
                setNavViewActive(false);
                naviManager.clearRouteCache();
                updateMapNavigation(true);
                setCurRouteNameVisible(true);
                setLableMarkerVisible(true);
                naviOverlay.setFPS(2);
                naviOverlay.setEyeMode(false);
                notifyNavigationEnd();
                break;
            case 2:
                naviOverlay.startNavigation();
                NavigationConfiguration.mapMode = 2;
                if (naviOverlay != null) {
                    isGuiding = naviOverlay.isCarOnRoute();
                    naviOverlay.setCameraFollowing(false);
                    updateMapNavigation(false);
                    setCurRouteNameVisible(false);
                    set3D(false);
                    naviOverlay.setCarOffset(0.0f, 0.0f);
                    naviOverlay.setEyeMode(true);
                    zoomToLeftRoute2D();
                }
                notifyNavigationStart();
                break;
            case 3:
                naviOverlay.recenter();
                NavigationConfiguration.mapMode = 3;
                fullScreenMode = mode;
                if (naviOverlay == null) {
                    notifyNavigationEnd();
                    break;
                }
                isGuiding = naviOverlay.isCarOnRoute();
                naviOverlay.setCameraFollowing(true);
                setNavViewActive(false);
                set3D(false);
                naviOverlay.fitRoute();
                updateMapNavigation(false);
                setCurRouteNameVisible(true);
                setLableMarkerVisible(true);
                naviOverlay.setFPS(2);
                naviOverlay.setEyeMode(false);
                notifyNavigationEnd();
                break;
            case 4:
                NavigationConfiguration.mapMode = 4;
                if (naviOverlay != null) {
                    isGuiding = naviOverlay.isCarOnRoute();
                    naviOverlay.setCameraFollowing(false);
                    set3D(false);
                    if (didiMap != null) {
                        // Skew and rotation are reset to 0 and pending camera actions are cleared
                        // before zooming, so the route fit uses a flat, north-up view.
                        didiMap.setSkewAngle(0.0f);
                        didiMap.setRotateAngle(0.0f);
                        didiMap.clearActions();
                    }
                    // Starts one point after the most recently passed index, so only the route
                    // still ahead is fitted.
                    int recentlyPassedIndex = getRecentlyPassedIndex() + 1;
                    naviOverlay.setEyeMode(true);
                    zoomToLeftRoute(null, null, recentlyPassedIndex);
                    updateMapNavigation(false);
                    setCurRouteNameVisible(false);
                    setLableMarkerVisible(false);
                }
                notifyNavigationStart();
                break;
        }
        // Runs for every mode, including unknown ones, so the label callback always sees the
        // current NavigationConfiguration.mapMode.
        if (!(didiMap == null || didiMap.getLableMarkerCallback() == null)) {
            didiMap.getLableMarkerCallback().setNaviMapMode(NavigationConfiguration.mapMode);
        }
        Check.trace("导航模式设置");
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log(1, "nv", "navigationWrapper nav  parse navi data mandatory ++++ " + this.gpsValid);
        return this.gpsValid;
    }

    @Override
    public void SetDayNightNotify(IDayNightNotify iDayNightNotify) {
        this.dayNightNotify = iDayNightNotify;
        if(this.dayNightNotify!=null){
            this.dayNightNotify.onDayNightChanged(DayNight.isNight());
        }
    }

    @Override
    public void SwitchToRoadType(int type) {
        naviManager.setEngineValue(type);
    }

    @Override
    public void animateToCarPosition() {
        if (naviOverlay == null) {
            return;
        }
        DidiMap mapView = getDidiMap();
        if (mapView == null) {
            return;
        }
        LatLng latLng = naviOverlay.getCarPosition();
        if (latLng == null) {
            return;
        }
        // In mode 2 the camera is not moved to the car.
        if (NavigationConfiguration.mapMode != 2) {
            mapView.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    public void animateToCarPositionAndLevel(int level) {
        if (naviOverlay == null) {
            return;
        }
        DidiMap mapView = getDidiMap();
        if (mapView == null) {
            return;
        }
        LatLng latLng = naviOverlay.getCarPosition();
        if (latLng == null) {
            return;
        }
        if (NavigationConfiguration.mapMode != 2) {
            mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, level));
        }
    }

    /**
     * The callback argument is passed on as the task's retry count. Unlike calculateMultiRoute,
     * this method arms a 6000 ms alternative-route timeout. It always returns true.
     */
    public boolean calculateDynamicRoute(int callback, String scene) {

        if (dynamicRouteListener != null) {
            dynamicRouteListener.onRouteCalculateStart(getRouteABTest());
        }

        SearchDynamicRouteTask searchDynamicRouteTask = new SearchDynamicRouteTask();
        searchDynamicRouteTask.setTag(scene);
        searchDynamicRouteTask.setParallel(false);
        searchDynamicRouteTask.setRoutePoints(pathPoints);
        searchDynamicRouteTask.setRetryCount(callback);
        searchDynamicRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        handler.postDelayed(alternativeTimeoutTask, 6000);

        return true;
    }

    /**
     * No timeout is posted here. Completion depends only on the task itself, and the method always
     * returns true.
     */
    public boolean calculateMultiRoute(int callback, String scene) {

        if (dynamicRouteListener != null) {
            dynamicRouteListener.onRouteCalculateStart(getRouteABTest());
        }

        SearchMultiRouteTask task = new SearchMultiRouteTask();
        task.setTag(scene);
        task.setParallel(false);
        task.setRoutePoints(pathPoints);
        task.setRetryCount(callback);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        return true;
    }

    @Override
    public boolean calculatePassengerRoute(PassengerRouteReq passengerRouteReq) {
        HWLog.log(1, "nv", "calculatePassengerRoute");

        if (planListener == null) {
            return false;
        }
        RoutePlanFetcher.requestRoutePlan(passengerRouteReq, this.planListener);

        return true;
    }

    @Override
    public synchronized boolean calculateRoute() {
        int type=0;
        return calculateRoute(type);
    }

    /**
     * Refuses to start unless the map style is "bus" or a last location is known.
     */
    @Override
    public synchronized boolean calculateRoute(int callback) {

        if (!(mapStyle.equals("bus") || lastLatLng != null)) {
            return false;
        }

        // The GPS buffer is cleared and a new session id is set before the previous request is
        // cancelled, so results from the new request belong to a fresh session.
        NavigationGlobal.clearGpsPoints();
        NavigationGlobal.setSessionId();
        this.calcRouteSuspended = false;//false表示不在停止状态

        cancelRouteTask();

        // Request type 3 goes to the passenger multi-route task. Every other type uses a single
        // route fetch, and any pending calcRouteTask post is dropped first.
        if (callback == 3) {
            bubbleTask = new PassengerMultiRouteTask();
            bubbleTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            handler.removeCallbacks(calcRouteTask);
            routeRequester = new RouteFetchTask(false);
            routeRequester.setRequestType(callback);
            routeRequester.setRoutePoints(pathPoints);
            routeRequester.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

        // The 6000 ms timeout is posted in both branches. Each task runs on the serial executor,
        // so it may wait behind earlier tasks, and that waiting time counts toward the timeout.
        handler.postDelayed(this.calcTimeoutTask, 6000);
        return true;
    }

    @Override
    public void chooseNewRoute() {
        // Accepting a new route resets the rejection count and clears the reject flag that
        // chooseOldRoute may have set.
        NavigationState.oldRouteTimes = 0;
        HWLog.log(1, "nv", "chooseNewRoute oldtimes = " + NavigationState.oldRouteTimes);

        if (naviManager != null) {
            HWLog.log(1, "nv", "setRejectAvoidJam false , " + NavigationState.oldRouteTimes);
            naviManager.setRejectAvoidJam(false);
        }
        // The stored counter must parse as an integer, or Integer.valueOf throws before the route
        // is chosen.
        DebugLog.putValue("click_banner_times",
                String.valueOf(Integer.valueOf(DebugLog.getValue("click_banner_times")).intValue() + 1));
        dynamicRouteChoose(findAlternativeRouteId(true), 4);
    }

    @Override
    public void chooseOldRoute() {
        // Each rejection counts toward the threshold. For example, with a threshold of 3, the
        // third call in a row sets reject-avoid-jam. chooseNewRoute resets both the counter and
        // the flag.
        NavigationState.oldRouteTimes++;
        HWLog.log(1, "nv", "chooseOldRoute oldtimes = " + NavigationState.oldRouteTimes);

        if (NavigationState.oldRouteTimes >= ApolloHawaii.getRejectAvoidJamTimes()) {
            if (naviManager != null) {
                HWLog.log(1, "nv", "setRejectAvoidJam true , " + NavigationState.oldRouteTimes);
                naviManager.setRejectAvoidJam(true);
            }
        }
        DebugLog.putValue("click_banner_times",
                String.valueOf(Integer.valueOf(DebugLog.getValue("click_banner_times")).intValue() + 1));
        dynamicRouteChoose(findAlternativeRouteId(false), 5);
    }
}
