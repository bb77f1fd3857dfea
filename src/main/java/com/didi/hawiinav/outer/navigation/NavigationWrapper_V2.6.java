package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.DayNight;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes fixes from both the internal GPS and external callers, along with route selection
 * callbacks. It drives the NavigationManager and the map overlay from them.
 */
public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener, NavigationTestCallback,
        NavigationWrapper {
    private DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    private NavArrivedEventBackInfo arrivedEventInfo;
    public NetWorkStateReceiver netStateReceiver;
    private long expireTime;
    private int[] countHolder;
    private List<LatLng> routePoints;
    private boolean hasRoute;
    private MapView mapView;
    private DidiMap didiMap;
    private NavigationMapView naviOverlay;
    private RoutePlanDescriptorImpl currentRoute;
    private LatLng lastLatLng;
    private NavigationWrapper.OnNavigationPlanListener planListener;
    private int gpsErrorCount;
    private boolean offRouteEnable;
    private List<LatLng> pathPoints;
    private boolean hasLineMargin;
    public boolean boIsNavigation;
    private NavigationWrapper.OnNavigationListener navigationListener;
    private NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    private final Handler handler;
    private String[] voiceTexts;
    public Runnable gpsTrackTask;
    public Runnable gpsStateRunnable;
    private int lostCounter;
    private DidiMap.OnPolylineClickListener polylineClickListener;
    private com.didi.navi.outer.navigation.OnNavigationListener outerNavigationListener;
    private boolean drawing;
    private MapAllGestureListener gestureListener;
    private Runnable cancelRouteRunnable;
    private Runnable navViewRunnable;
    private final Runnable compensatorRunnable;
    private final BaseRunnable calcRouteTask;
    /**
     * Holds the last off-route search reason, with reason 111 stored as 1.
     */
    public int compassState;
    /**
     * Volatile so that clearing the flag in resumeCalcuteRouteTaskStatus is seen by other threads.
     */
    private volatile boolean calcRouteSuspended;
    private NavigationStateTracker.Listener stateListener;
    public LatLng carPosition;
    private INaviPlanner naviPlanner;
    @NonNull
    private final NavigationManager naviManager;

    @Override
    public void clickMapLine(long selectRouteId, int type) {
        NavLog.log("clickMapLine:" + selectRouteId + ",type = " + type);

        // Clicking the route that is already current changes nothing.
        if (selectRouteId == naviManager.getCurrentRouteId()) return;

        //多路线点击埋点
        //点击文字
        if (type == 6 || type == 7) {
            if (naviManager.getRouteById(selectRouteId) != null) {
                if (type == 6) {
                    // The stored counter must already hold a decimal integer, because
                    // Integer.valueOf throws on anything else.
                    DebugLog.putValue("click_route_times", String.valueOf(Integer.valueOf(DebugLog.getValue("click_route_times")) + 1));
                } else {
                    DebugLog.putValue("click_bubble_times", String.valueOf(Integer.valueOf(DebugLog.getValue("click_bubble_times")) + 1));
                }
            }
            if (naviOverlay != null) {
                naviOverlay.onPause();
            }
            multiRouteChoose(selectRouteId);
            if (dynamicRouteListener != null) {
                dynamicRouteListener.onMultiRouteClicked(selectRouteId, type);
            }
            Check.logEvent("多路线点击", "click routeid=" + selectRouteId);
        } else { //点击路线
            if (naviOverlay != null) {
                naviOverlay.resetView();
            }
            if (dynamicRouteListener != null) {
                dynamicRouteListener.onDynamicRouteChosen(getRouteABTest(), type);
            }

            if (naviManager.getRouteById(selectRouteId) != null) {
                if (type == 1) {
                    DebugLog.putValue("click_route_times", String.valueOf(Integer.valueOf(DebugLog.getValue("click_route_times")) + 1));
                } else if (type == 2) {
                    DebugLog.putValue("click_bubble_times", String.valueOf(Integer.valueOf(DebugLog.getValue("click_bubble_times")) + 1));
                }
            }
            dynamicRouteChoose(selectRouteId, type);
        }
    }

    public void doWayOutSearchRouteTask(int reason) {
        // search type 111 is handled like type 1
        if (reason == 111) {
            reason = 1;
        }

        compassState = reason;

        NavUtils2.logWarn("NavigationWrapper onOffRoute boOffRouteEnable:" + offRouteEnable + " searchType: " + reason);

        if (!offRouteEnable) {
            return;
        }
        gpsErrorCount = 0;
        // Removing before posting keeps at most one compensator run queued, however often this is
        // called.
        handler.removeCallbacks(compensatorRunnable);
        handler.post(compensatorRunnable);
    }

    @Override
    public void dynamicRouteChoose() {
        if (naviManager == null) return;
        List<RoutePlanDescriptorImpl> routes = naviManager.getRoutes();
        if (routes != null && routes.size() > 0) {
            // Takes the first non-null route that is not current. Type 0 marks the choice as not
            // made by a click.
            for (int i = 0; i < routes.size(); i++) {
                if (routes.get(i) != null && Long.valueOf(routes.get(i).getRouteId()) != naviManager.getCurrentRouteId()) {
                    dynamicRouteChoose(Long.valueOf(routes.get(i).getRouteId()), 0);
                    break;
                }
            }
        }
    }

    public void dynamicRouteChoose(long selectRouteId, int type) {

        NavLog.log("navsdk", "dynamicRouteChoose() called with: routeId = [" + selectRouteId + "], toggleType = [" + type + "]");

        //动态多路线用户点了一条路线日志
        if (getRouteABTest() == 0) {
            DynamicStatisUtils.recordGroup("A");
        } else {
            DynamicStatisUtils.recordGroup("B");
        }
        NavigationGlobal.selectedRouteId = selectRouteId;

        selectRoute(selectRouteId);

        if (dynamicRouteListener != null) {
            dynamicRouteListener.onDynamicRouteChosen(getRouteABTest(), type);
        }

        if (naviManager != null) {

            RoutePlanDescriptorImpl selectRoute = naviManager.getRouteById(selectRouteId);
            if (naviOverlay != null && selectRoute != null) {

                int mapsType = NavigationConfiguration.mapType;
                // Route borders are drawn for every map type except 1 and 3.
                boolean showBorder = mapsType != 3
                        && mapsType != 1;
                naviOverlay.setRouteBorder(showBorder);

                // A switch to another route skips setRouteLive when type is 3. Re-choosing the
                // current route always makes it live.
                if (naviManager.getCurrentRouteId() != selectRouteId) {
                    setNaviRoute(selectRoute);
                    if (3 != type) {
                        naviManager.setRouteLive(selectRoute.route, true);
                    }
                } else {
                    naviManager.setRouteLive(selectRoute.route, true);
                }

                naviOverlay.onResume();
                naviOverlay.recenter();
            }
        }

        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            // Type 3 also drops the navigation polyline click listener, since no alternatives
            // remain to click.
            if (type == 3) {
                ((DidiMapExt)didiMap).setNaviOnPolylineClickListener(null);
            }
        }

    }

    @Override
    public void forcePassNext() {
        if (naviManager != null) {
            naviManager.isDynamicUpdating();
        }
    }

    // the current route plus its alternatives
    public int getAllRouteCount() {
        List<Long> routeIds = naviManager != null ? naviManager.getAllRouteIds() : null;
        // The current route is counted as well, so two alternatives give 3, and a null list gives
        // 1.
        return routeIds != null ? 1 + routeIds.size() : 1;
    }

    @Override
    public List<Long> getAllRouteIds() {
        return naviManager != null ? naviManager.getAllRouteIds() : null;
    }

    @Override
    public LatLng getCarPosition() {
        if (naviOverlay == null) {
            return null;
        }
        return naviOverlay.getCarPosition();
    }

    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        NavUtils2.logWarn("navigationWrapper: getCurrentRoute=" + currentRoute);
        return currentRoute;
    }

    public LatLng getDestinationPosition() {
        return lastLatLng;
    }

    public DidiMap getDidiMap() {
        // An explicitly held map wins over the map of the view. Both are cleared in onDestroy, so
        // this returns null afterwards.
        if (didiMap != null) {
            return didiMap;
        }
        if (mapView != null) {
            return mapView.getMap();
        }
        return null;
    }

    @Override
    public NavMatchedRouteInfo getMatchedRouteInfo() {
        if (naviManager == null) {
            return null;
        }
        return naviManager.getMatchedRouteInfo();
    }

    @Override
    public int getNaviBarHight() {
        if (naviOverlay == null) {
            return 0;
        }
        return naviOverlay.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        if (naviManager != null) {
            return naviManager.getLastUpdateTime();
        }

        return 0;
    }

    public NavigationManager getNaviManager() {
        return naviManager;
    }

    public NavigationMapView getNaviOverlay() {
        return naviOverlay;
    }

    @Override
    public int getNaviTime() {
        if (currentRoute == null) {
            // -1 means there is no current route, unlike the 0 returned by getRemainTime without a
            // manager.
            return -1;
        }

        return currentRoute.getTime();
    }

    public String[] getPreRouteIds() {
        return voiceTexts;
    }

    @Override
    public int getRecentlyPassedIndex() {
        if (naviManager != null) {
            return naviManager.getCurrentPoint();
        }
        return -1;
    }

    public int getRemainDistance() {
        if (naviManager != null) {
            return (int) naviManager.getRouteLeftDistance();
        }
        return 0;

    }

    @Override
    public int getRemainTime() {
        if (naviManager != null) {
            return getRemainingTime(-1);
        }

        return 0;
    }

    @Override
    public int getRemainingDistance(int passedIndex) {
        DestinationState destinationState;

        // An index of -1 means the current position. An index equal to the node count is also read
        // as the current position, and anything past it gives 0. For example, with 5 nodes, 2
        // reads node 2, 5 reads the current state and 6 gives 0.
        if ((currentRoute != null) && ((passedIndex == -1))) {
            destinationState = currentRoute.getCurrentDestinationState();
        } else if (currentRoute != null && currentRoute.getNodes() != null) {

            int nodeCount = currentRoute.getNodes().size();
            // size() is never negative, so only the first condition can take this branch.
            if (passedIndex >= nodeCount || nodeCount < 0) {
                if (passedIndex == nodeCount) {
                    destinationState = currentRoute.getCurrentDestinationState();
                } else {
                    return 0;
                }
            } else {
                destinationState = currentRoute.getDestinationState(passedIndex);
            }
        } else {
            return 0;
        }

        return destinationState.getRemainingCount();
    }

    @Override
    public int getRemainingTime(int nodeIndex) {
        NavigationWrapper.DestinationState destination;
        // Index handling matches getRemainingDistance. This method returns the total count rather
        // than the remaining count.
        if ((currentRoute != null) && ((nodeIndex == -1))) {
            destination = currentRoute.getCurrentDestinationState();
        } else if (currentRoute != null && currentRoute.getNodes() != null) {

            int nodeCount = currentRoute.getNodes().size();
            if (nodeIndex >= nodeCount || nodeCount < 0) {
                if (nodeIndex == nodeCount) {
                    destination = currentRoute.getCurrentDestinationState();
                } else {
                    return 0;
                }
            } else {
                destination = currentRoute.getDestinationState(nodeIndex);
            }
        } else {
            return 0;
        }

        return destination.getTotalCount();
    }

    @Override
    public int getRouteABTest() {
        // Only mode 1 maps to group 1, and every other mode maps to 0.
        if (ApolloHawaii.getRouteAbTestMode() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public LatLngBounds getRouteBounds(List<LatLng> list) {
        if (naviOverlay != null) {
            return naviOverlay.getRouteBounds(list);
        }
        return null;
    }

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        if (naviManager != null) {
            return naviManager.getDownloader();
        }
        return null;
    }

    @Override
    public String getVersion() {
        if (naviManager == null) {
            return null;
        }
        return naviManager.getVersion();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        // The info window is only hidden when it is currently shown.
        if (naviOverlay != null && naviOverlay.getCarMarker() != null && naviOverlay.getCarMarker().isInfoWindowShown()) {
            naviOverlay.getCarMarker().hideInfoWindow();
        }
    }

    @Override
    public boolean isNight() {
        return DayNight.isNight();
    }

    public void multiRouteChoose(long selectRouteId) {
        NavLog.log("navsdk", "multiRouteChoose() called with: routeId = [" + selectRouteId + "]");
        if (naviManager != null) {
            RoutePlanDescriptorImpl selectRoute = naviManager.getRouteById(selectRouteId);
            if (selectRoute != null) {
                // Unlike dynamicRouteChoose, this passes false to setRouteLive.
                naviManager.setRouteLive(selectRoute.route, false);
                Check.logStep("多路线操作，是否切换备选路线成功");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Queued runnables are dropped first, so none of them runs against the state cleared
        // below.
        handler.removeCallbacksAndMessages(null);
        pathPoints = null;
        resumeNavView();
        stopNavView();

        // Long.MAX_VALUE keeps any expiry comparison from passing after destroy.
        expireTime = Long.MAX_VALUE;
        stopLocationCompensator();
        dynamicRouteListener = null;

        planListener = null;

        cancelPendingUpdates();

        boIsNavigation = false;
        hasLineMargin = false;
        if (naviOverlay != null) {
            naviOverlay.startNavigation();
        }

        stopOmegaEvent();
        stopGpsStateTrack();
        NavUtils2.logWarn("NavigationWrapper onDestroy");
        setTraverId(false, "", "", "", null);
        stopCalcuteRouteTask();
        removeNavigationOverlay();
        stopSimulateNavi();
        stopNavi();
        if (naviManager != null) {
            naviManager.removeAllMessages();
        }
        SetDayNightNotify(null);

        currentRoute = null;
        mapView = null;
        didiMap = null;
        unregisterNetStateReceiver();
        planListener = null;
        trafficPushListener = null;
        // The navigation state, start time and update time shared through NavigationGlobal are
        // reset to 0.
        NavigationGlobal.naviState = 0;
        NavigationGlobal.naviStartTime = 0;
        NavigationGlobal.naviUpdateTime = 0;

        if (naviPlanner != null) {
            naviPlanner.cancel();
        }
    }

    @Override
    public void onLocationChanged(NavigationGpsDescriptor location, int errCode, String msg) {
        if (location == null) {
            NavLog.log("hawsdk", "NavigationWrapper location=null");
            return;
        }
        // External fixes are used only in location source mode 0. Fixes from the internal GPS are
        // always posted, tagged with source 1.
        if(ApolloHawaii.getLocationSourceMode() == 0) {
            postGpsUpdate(0, location, errCode, msg);
        }
    }

    @Override
    public void onLocationChangedFromInternalGPS(NavigationGpsDescriptor location) {
        postGpsUpdate(1, location, 0, "");
    }

    @Override
    public void onProviderDisabledFromInternalGPS(String provider) {

    }

    @Override
    public void onProviderEnabledFromInternalGPS(String provider) {

    }

    @Override
    public void onSearchReplaceRoute(int type, String etaId) {
        // Replacement requests are ignored when not navigating.
        if (!boIsNavigation) {
            return;
        }
        NavLog.d("morgan", "SearchReplaceRoute callback");
        OnNavigationDataDownloaderJson routeDownloader = getRouteDownloader();
        // A route with path version 9 is replaced directly. Otherwise multi-route takes precedence
        // over dynamic route, and with neither enabled nothing is requested.
        if (routeDownloader != null && routeDownloader.getRouteParams().naviPathVersion == 9) {
            requestReplaceRoute(etaId);
        } else if (ApolloHawaii.isMultiRouteEnabled()) {
            calculateMultiRoute(type, etaId);
        } else if (ApolloHawaii.isDynamicRouteEnabled()) {
            calculateDynamicRoute(type, etaId);
        }
    }

    @Override
    public void onSelectRoute(long currentRouteId, List<Long> allRouteIds) {
        // Any exception in this callback is logged and swallowed, so a bad route update never
        // reaches the caller.
        try {

            NavLog.log("mul", allRouteIds == null ? "SelectRoute:currentRouteid:" + currentRouteId + " ,allRouteIds = null"
                    : "SelectRoute:currentRouteid:" + currentRouteId + " ,other size = " + allRouteIds.size());

            // Selection callbacks that arrive outside navigation are logged and then ignored.
            if (!boIsNavigation) {
                return;
            }

            int mapsType = NavigationConfiguration.mapType;
            boolean showBorder = mapsType != 3
                    && mapsType != 1;
            naviOverlay.setRouteBorder(showBorder);

            // This branch draws the alternatives. The else branch handles the single-route case.
            if (isRouteInvalid(currentRouteId)) {
                if (multiRouteListener != null) {
                    multiRouteListener.onMultiRouteShown();
                }
                if (allRouteIds != null) {
                    for (int i = 0; i < allRouteIds.size(); i++) {
                        NavLog.log("mul", "SelectMultiRoute:allRouteIds[" + i + "]:" + String.valueOf(allRouteIds.get(i)));
                    }
                    selectMultiRoute(currentRouteId, allRouteIds);
                }
                // More than 3 routes in total is logged as a warning, otherwise as an event.
                // getAllRouteCount counts the current route plus its alternatives.
                if (getAllRouteCount() > 3) {
                    Check.logWarning("出现多路线", 0, "multiroute size=" + getAllRouteCount());
                } else {
                    Check.logEvent("出现多路线", "multiroute size=" + getAllRouteCount());
                }
            } else {
                if (allRouteIds != null && allRouteIds.size() != 0) {

                    for (int i = 0; i < allRouteIds.size(); i++) {
                        NavLog.log("mul", "SelectRoute:allRouteIds[" + i + "]:" + String.valueOf(allRouteIds.get(i)));
                    }
                    selectRoute(currentRouteId, allRouteIds);

                } else {
                    NavLog.log("mul", "SelectRoute:allRouteIds cnt:0");
                    // With no alternatives, type 3 makes the route live and clears the polyline
                    // click listener in dynamicRouteChoose.
                    dynamicRouteChoose(currentRouteId, 3);
                }
            }

            // Everything up to here runs even if this selection fails. The route points and
            // traffic are only republished when the current route can be selected.
            if (selectRoute(currentRouteId) == false) {
                return;
            }
            // The list is cleared and refilled in place, so any holder of the list passed to
            // onRoutePointsChanged sees it change on the next call. The loop only runs when the
            // route has at least one point, so get(0) and get(size - 1) below are always in range.
            routePoints.clear();
            RouteData route = currentRoute.route;
            if (route != null && route.points.size() >= 1) {

                for (GeoPoint point : currentRoute.route.points) {
                    LatLng lat = NavigationWrapperUtil.toLatLng(point);
                    routePoints.add(lat);
                }
                if (navigationListener != null) {
                    navigationListener.onRoutePointsChanged(String.valueOf(currentRouteId), routePoints);
                }
                int size = currentRoute.route.points.size();
                GeoPoint start = currentRoute.route.points.get(0);
                GeoPoint dest = currentRoute.route.points.get(size - 1);
                // This is the index of the last point, not the point count. For example, a route
                // of 120 points gives start index 0 and a count of 119.
                int countGps = size - 1;

                naviManager.updateRouteRange(start, dest, countGps, 0, countHolder);

                NavigationTrafficResult trafficResult = new NavigationTrafficResult();
                trafficResult.routeId = String.valueOf(currentRouteId);

                ArrayList<RouteGuidanceTrafficStatus> segs = currentRoute.route.trafficStatuses;
                // Without traffic statuses no NavigationTrafficResult is sent at all, not even an
                // empty one.
                if (segs != null) {
                    for (int i = 0; i < segs.size(); i++) {

                        NavigationTrafficResult.NavigationTraffic traffic = new NavigationTrafficResult.NavigationTraffic();
                        traffic.color = segs.get(i).congestionLevel;
                        traffic.status = segs.get(i).segmentIndex;

                        traffic.startCoorIndex = segs.get(i).coorStart;
                        int startOffset = naviManager.getRouteOffsetAt(traffic.startCoorIndex, segs.get(i).startGeoPoint);
                        // Offsets of 5 or less are sent as 0, so a segment edge that lies within a
                        // few units of its shape point snaps to it. For example, an offset of 3
                        // becomes 0 and an offset of 8 stays 8.
                        traffic.startShapeOffset = startOffset > 5 ? startOffset : 0;

                        traffic.endCoorIndex = segs.get(i).coorEnd;
                        int endOffset = naviManager.getRouteOffsetAt(traffic.endCoorIndex, segs.get(i).endGeoPoint);
                        traffic.endShapeOffset = endOffset > 5 ? endOffset : 0;

                        trafficResult.navigationTraffics.add(traffic);
                    }

                    if (navigationListener != null) {
                        navigationListener.onTrafficResult(trafficResult);
                    }
                }

            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    @Override
    public void onStatusChangedFromInternalGPS(String provider, int status, Bundle extras) {
        dispatchStatus(1, provider, status, null);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
        dispatchStatus(0, provider, status, extras);
    }

    @Override
    public boolean playMannalVoice() {
        if (naviManager != null) {
            // This only reports whether the engine is running. Nothing is spoken here.
            return naviManager.isEngineRunning();
        }

        return false;
    }

    public void registerNetStateReceiver(Context context) {
        if (context == null) {
            return;
        }

        // The receiver object is reused, but it is registered again on every call that passes this
        // check.
        if (context.getPackageName().equals("com.example.hawaii")
                || ApolloHawaii.isNetStateReceiverEnabled()) {
            if (netStateReceiver == null) {
                netStateReceiver = new NetWorkStateReceiver();
            }
            IntentFilter networkIntentFilter = new IntentFilter();
            networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(netStateReceiver, networkIntentFilter);
        }

    }

    @Override
    public void removeNavigationOverlay() {
        if (naviOverlay == null) {
            return;
        }
        naviOverlay.removeFromMap();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        calcRouteSuspended = false;
    }

    public void selectMultiRoute(long selectRouteId, List<Long> allRouteIds) {
        // The selected route must be known to the manager and the id list must be non-null.
        // Otherwise nothing is drawn and a failure is logged.
        if (naviManager.getRouteById(selectRouteId) != null && allRouteIds != null) {

            List routes = naviManager.getRoutes();
            NavLog.log("mul", "allroute size = " + routes.size());

            DidiMapExt didiMap;
            DidiMap.OnPolylineClickListener clickListener;
            if (routes.size() > 1) {
                if (naviOverlay != null) {
                    boolean changeRoute = false;
                    // Light mode goes off only when the same route is selected again and the
                    // overlay is a NavigationOverlay2. Any other case turns it on, records the new
                    // selection and marks the route for redrawing.
                    if (currentRoute != null && selectRouteId == NavigationGlobal.selectedRouteId
                            && naviOverlay instanceof NavigationOverlay2) {
                        naviOverlay.setLightMode(false);
                    } else {
                        naviOverlay.setLightMode(true);
                        NavigationGlobal.selectedRouteId = selectRouteId;
                        changeRoute = true;
                    }

                    //多路线 不需要绘制当前路线
                    int findIndex = -1;
                    boolean drawOtherRoute = false;

                    try {
                        // Every route except the selected one is drawn as an alternative. The
                        // selected one is only remembered by its index and made current
                        // afterwards.
                        for (int i = 0; i < routes.size(); i++) {
                            if (routes.size() > 1) {
                                if (routes.get(i) != null
                                        && selectRouteId != Long.valueOf(((RoutePlanDescriptorImpl) routes.get(i)).getRouteId())) {
                                    HWLog.print(1, "mul", "addPolyLineAsyn == false" + ((RoutePlanDescriptorImpl) routes.get(i)).getRouteId());
                                    naviOverlay.showRoute((RoutePlanDescriptorImpl) routes.get(i), false);
                                    drawOtherRoute = true;
                                } else {
                                    findIndex = i;
                                }
                            }
                        }
                        if (findIndex >= 0) {
                            setRouteCurrrent((RoutePlanDescriptorImpl) routes.get(findIndex));
                        }
                    } catch (Exception e) {
                        NavLog.logCrash(e);
                    }
                    // If nothing but the selected route was drawn, there are no alternatives on
                    // screen. The selection is reset to -1, the route is made live and the click
                    // listener is left as it was.
                    if (!drawOtherRoute) {
                        NavigationGlobal.selectedRouteId = -1;
                        naviManager.setRouteLive(naviManager.getRouteById(selectRouteId).route, true);
                        return;
                    }
                    naviOverlay.showCar();

                    // The selected route is drawn after the alternatives, and the car is hidden
                    // only when the selection changed.
                    if (changeRoute) {
                        HWLog.print(1, "mul", "addPolyLineAsyn == true routeid = " + currentRoute.getRouteId());
                        naviOverlay.showRoute(currentRoute, true);
                        naviOverlay.hideCar();
                    }

                    // ETA bubbles come from the overlay when the map allows route bubbles.
                    // Otherwise the bubble markers are rebuilt here.
                    if (MapApolloHawaii.canShowRouteBubbles()) {
                        naviOverlay.updateEta(selectRouteId, 2);
                    } else {
                        refreshBubbleMarkers(selectRouteId);
                    }
                    Check.logEvent("出现多路线气泡", "currentRouteId=" + selectRouteId);

                    naviOverlay.recenter();
                }

                didiMap = (DidiMapExt) getDidiMap();
                if (didiMap == null) {
                    return;
                }
                // Polyline clicks are only listened for while several routes are on screen. The
                // single-route branch clears the listener.
                clickListener = polylineClickListener;
            } else {
                if (naviOverlay != null) {
                    int mapsType = NavigationConfiguration.mapType;
                    naviOverlay.setRouteBorder(mapsType != 3 && mapsType != 1);
                    if (currentRoute != null && selectRouteId == NavigationGlobal.selectedRouteId) {
                        naviOverlay.setLightMode(false);
                    } else {
                        naviOverlay.setLightMode(true);
                        selectRoute(selectRouteId);
                        naviOverlay.showRoute(currentRoute, true);
                        naviOverlay.hideCar();
                    }
                    stopNavView();
                    naviOverlay.recenter();
                }
                didiMap = (DidiMapExt) getDidiMap();
                if (didiMap == null) {
                    return;
                }
                clickListener = null;
            }
            didiMap.setNaviOnPolylineClickListener(clickListener);
            return;
        }
        HWLog.print(1, "mul", "selectMultiRoute fail route == null");
    }
}
