package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.view.View;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.map.alpha.maps.internal.Prefs;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.util.NavLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener,
        NavigationTestCallback, NavigationWrapper {
    /**
     * volatile makes a write of the instance visible to every thread that reads it.
     */
    private static volatile NavigationWrapper_V2 instance;

    private Runnable bubbleRunnable;
    private Runnable cancelRouteRunnable;
    private byte[] cachedData;
    private Prefs prefs;
    private final Handler handler;
    private DIDILocationListener locationListener;
    private NavigationMapView naviOverlay;
    private long startTime = 0;
    private DidiMap.OnPolylineClickListener polylineClickListener;
    private com.didi.navi.outer.navigation.OnNavigationListener navListener;
    private boolean hasFixedRoute;
    private boolean drawing;
    private Runnable delayedNaviTask;
    private boolean isLostNotified;
    private int lostCounter;
    private boolean isFirstFix;
    private long lastCheckTime;
    private List<LatLng> pathPoints;
    private View.OnTouchListener touchListener;
    public OnMultiRouteListener multiRouteListener;
    private MapAllGestureListener gestureListener;
    private final Runnable pendingRunnable;
    private int[] routeIndexes;
    private OnTrafficForPushListener trafficPushListener;
    private RouteFetchTask routeRequester;
    private PassengerMultiRouteTask bubbleTask;
    private long lastBubbleTime;
    private boolean isSearching;
    private SameRouteAdapter sameRouteAdapter;
    private boolean backgroundState;
    private DidiMap.OnPolylineClickListener polylineClickListener2;
    private int fullScreenFlag;
    private NavArrivedEventBackInfo arrivedEventInfo;
    private boolean avoidHighway;
    public Runnable gpsTrackTask;
    private int fullScreenMode;
    public abstract class BaseRunnable implements Runnable {
        public int index = 0;

        BaseRunnable() {}
    }


    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> overlays) {
        NavLog.d("navdev", "NavigationWrapper_V2-zoomToLeftRoute(List<LatLng> outPoints, List<IMapElement> uiElement):");
        if (null != naviOverlay)  {
            naviOverlay.zoomToLeftRoute(points, overlays);
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> overlays, int index) {
        if (naviOverlay == null) {
            return;
        }
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getNodes();
            NavigationNodeDescriptor target = null;
            // An out-of-range index or a null node list falls back to the two-argument overload.
            // With no current route, nothing is zoomed.
            if (nodes != null && index >= 0 && index < nodes.size()) {
                target = nodes.get(index);
            }
            if (target != null) {
                naviOverlay.zoomToRoute(points, overlays, target.nodeType);
            } else {
                zoomToLeftRoute(points, overlays);
            }
        }
    }

    @Override
    public void zoomToLeftRoute2D() {
        if (naviOverlay != null) {
            zoomToLeftRoute();
        }
    }


    @Override
    public void zoomToNaviRoute() {
        if (null != naviOverlay) {
            naviOverlay.zoomToLeftRoute2D();
        }
    }

    @Override
    public void zoomtoLevel(int zoomLevel) {
        DidiMap map = getDidiMap();
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    /**
     * Fetches traffic bytes for one route in the background and applies them on completion.
     */
    public class RouteTrafficTask extends MapTask<Void, Integer, byte[]> {

        public String routeId = "";

        public RouteTrafficTask(String routeId) {
            this.routeId = routeId;
        }

        public byte[] fetchTrafficData(Void... params) {
            NavLog.log("NavigationWrapper TrafficReqTask get trafficdata");
            byte[] data = null;
            // A null or empty route id skips the request, and the task yields null.
            if (routeId != null && !routeId.equals("")) {
                data = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).buildRouteBytes(routeId, true);
            }
            return data;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public void handleTrafficData(byte[] result) {
            super.onPostExecute(result);
            // Only apply the traffic data if it still belongs to the current route
            if (NavigationWrapper_V2.getCurrentRoute2(NavigationWrapper_V2.this) != null && routeId != null
                    && NavigationWrapper_V2.getCurrentRoute2(NavigationWrapper_V2.this).getRouteId() != null
                    && NavigationWrapper_V2.getCurrentRoute2(NavigationWrapper_V2.this).getRouteId().equals(routeId)) {
                setTrafficDataForPush(result);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast requires the argument array to be a Void[] at runtime, or null.
            return fetchTrafficData((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            handleTrafficData((byte[]) result);
        }
    }

    /**
     * Plans a route between explicit points with this task's own avoid flags, then reports the
     * plans to the listener.
     */
    public class PlanRequestTask extends MapTask {

        private String errorMessage = null;
        /**
         * -1 remains the reported code when no response is parsed.
         */
        private int resultCode = -1;
        private String extraParam;

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public int requestType = 0;

        private List<LatLng> passPoints = null;
        private float heading = -1;

        private LatLng startPoint = null;
        private LatLng endPoint = null;
        private boolean avoidHighway = false;
        private boolean avoidTolls = false;
        private boolean avoidFerry = false;
        private boolean useTraffic = true;
        private OnNavigationPlanListener planListener = null;


        public void setUseTraffic(boolean useTraffic) {
            this.useTraffic = useTraffic;
        }

        public void setPlanListener(OnNavigationPlanListener planListener) {
            this.planListener = planListener;
        }

        public ArrayList<RoutePlanDescriptorImpl> fetchRoutes(Void... params) {
            // A null argument array returns null without a request. onPostExecute still reports
            // that null to the listener.
            if (params == null) {
                return null;
            }

            ArrayList<RoutePlanDescriptorImpl> descriptors = null;
            try {
                NavigationResult result = null;
                // Type 1 passes 20001 and marks the request as done. Type 5 uses the direct
                // search. Every other type passes 0.
                if (requestType == 1) {
                    result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(NavigationGlobal.appContext,
                            startPoint, endPoint, heading, avoidTolls, avoidFerry, useTraffic,
                            avoidHighway, passPoints, 0, 0, extraParam, 20001,
                            NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                    Check.markDone("画线接口请求");
                } else if (requestType == 5) {
                    // 发起一次直接规划请求
                    result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteDirect(NavigationGlobal.appContext,
                            startPoint, endPoint, heading, avoidTolls, avoidFerry, useTraffic,
                            avoidHighway, passPoints, 0, 0, extraParam, 0, true, 0);
                } else {
                    result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(NavigationGlobal.appContext,
                            startPoint, endPoint, heading, avoidTolls, avoidFerry, useTraffic,
                            avoidHighway, passPoints, 0, 0, extraParam, 0,
                            NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                }
                // When there is no result, errorMessage and resultCode keep their defaults, so the
                // listener is told "-1".
                if (result == null) {
                    return null;
                }
                descriptors = result.plans;
                errorMessage = result.message;
                resultCode = result.code;
            } catch (Exception exp) {
                Check.markFailed("导航网络请求");
                errorMessage = exp.getMessage();
            }
            return descriptors;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return fetchRoutes((Void[]) params);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (this.planListener != null) {
                this.planListener.onPlanStart();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Object result) {
            handlePlanResult((ArrayList) result);
        }

        /**
         * super.onPostExecute runs before the completion mark and the listener callback.
         */
        public void handlePlanResult(ArrayList<RoutePlanDescriptorImpl> descriptors) {
            super.onPostExecute(descriptors);
            Check.markDone("导航网络请求");
            if (planListener != null) {
                // The code is sent as a string, for example "-1" when no response was parsed.
                planListener.onPlanResult(NavigationWrapper_V2.getArrayList(descriptors), String.valueOf(resultCode));
            }
        }


        public void setPoints(LatLng start, LatLng end) {
            startPoint = start;
            endPoint = end;
        }

        public void setPassPoints(List<LatLng> points) {
            passPoints = points;
        }

        public void setHeading(float heading) {
            this.heading = heading;
        }

        public void setAvoidTolls(boolean avoidTolls) {
            this.avoidTolls = avoidTolls;
        }

        public void setAvoidFerry(boolean avoidFerry) {
            this.avoidFerry = avoidFerry;
        }

        public void setAvoidHighway2(boolean avoidHighway2) {
            this.avoidHighway = avoidHighway2;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }

    }


    /**
     * Re-plans from the last GPS fix toward the last known point and reports the plans as
     * lost-route results. On failure it may schedule a retry.
     */
    public class PassengerMultiRouteTask extends MapTask {

        private int errorCode = -1;

        private List<LatLng> passPoints = null;

        private boolean isRouteAborted() {
            return NavigationWrapper_V2.isRouteCancelled(NavigationWrapper_V2.this);
        }

        public ArrayList<RoutePlanDescriptorImpl> fetchRoutes(Void... params) {

            if (isRouteAborted()) {
                return null;
            }
            // A search runs only for the route name "bus" or when a last GPS fix exists. For "bus"
            // without a fix, the start point is null and heading, source and speed stay 0.
            if (NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this).equals("bus")
                    || NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                LatLng startGpsPt = null;
                float heading = 0;
                int source = 0;
                float speed = 0;
                if (NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    heading = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).heading;
                    startGpsPt = new LatLng(NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    source = (int) NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).source;
                    speed = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).speed;
                }
                ArrayList<RoutePlanDescriptorImpl> descriptors = null;
                try {
                    NavigationResult result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(
                            NavigationGlobal.appContext, startGpsPt, NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                            heading, NavigationWrapper_V2.isMapReady(NavigationWrapper_V2.this),
                            NavigationWrapper_V2.isTrafficEnabled(NavigationWrapper_V2.this),
                            NavigationWrapper_V2.isNightMode(NavigationWrapper_V2.this),
                            NavigationWrapper_V2.isVoiceEnabled(NavigationWrapper_V2.this), passPoints, source, speed,
                            NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this), 7,
                            NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                    if (result == null) {
                        return null;
                    }
                    NavigationDataDescriptor data = result.data;
                    if (data != null) {
                        HWLog.log(1, "nv", "navigationwrapper parse navi data mandatory ++++ " + data.mandatory);
                        // The mandatory flag from the response data updates the GPS validity state
                        // before the plans are returned.
                        NavigationWrapper_V2.setGpsValid(NavigationWrapper_V2.this, data.mandatory);
                    }
                    descriptors = result.plans;
                    errorCode = result.code;
                } catch (Exception exp) {
                    Check.markFailed("导航网络请求");
                    // IOException and its subclasses are not reported as crashes. Any other
                    // exception is logged via logCrash. In both cases descriptors stay null.
                    if (!(IOException.class.isAssignableFrom(exp.getClass()))) {
                        NavLog.logCrash(exp);
                    }
                }
                return descriptors;
            }
            return null;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return fetchRoutes((Void[]) params);
        }

        @Override
        public void onPreExecute() {
            NavLog.log("navsdk", "SearchPassengerMutiRouteTask start");
            // An aborted search returns before onPlanStart and before super.onPreExecute.
            if (isRouteAborted()) {
                return;
            }

            if (NavigationWrapper_V2.getNavigationPlanListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationPlanListener(NavigationWrapper_V2.this).onPlanStart();
            }
            super.onPreExecute();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Object result) {
            handleRoutesResult((ArrayList) result);
        }

        public void handleRoutesResult(ArrayList<RoutePlanDescriptorImpl> descriptors) {
            super.onPostExecute(descriptors);
            NavLog.log("navsdk", "SearchPassengerMultiRouteTask end");
            // This check runs after super.onPostExecute. An aborted search only cancels the
            // pending command and never reaches the lost-route listener or the retry logic.
            if (isRouteAborted()) {
                NavUtils2.logWarn("NavigationWrapper search route --- task is cancel");
                NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                return;
            }
            // Only the first plan gets a planner, and only when a log directory is set. A missing
            // adapter sets the planner to null.
            if (descriptors != null && descriptors.size() > 0 && descriptors.get(0) != null) {
                if (!StringUtil.isEmpty(NavUtils2.logDir)) {
                    descriptors.get(0).setPlanner(NavigationWrapper_V2.getSameRouteAdapter(NavigationWrapper_V2.this) == null ? null
                            : NavigationWrapper_V2.getSameRouteAdapter(NavigationWrapper_V2.this).createPlanner());
                }
            }
            // The first plan's route becomes the current navigation route before the lost-route
            // listener is called.
            if (NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this) != null && descriptors != null && descriptors.size() > 0) {
                NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).setNaviRouteCurrent(descriptors.get(0).route);
            }

            // The cancel runnable is removed only on a non-aborted result. On the aborted path
            // above it stays posted.
            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                    .removeCallbacks(NavigationWrapper_V2.getCancelRunnable(NavigationWrapper_V2.this));
            if (NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this)
                        .onLostRoutesFound(NavigationWrapper_V2.getArrayList(descriptors), String.valueOf(errorCode));
            }

            // When route retry is disabled, the listener above has already been told, and nothing
            // else happens.
            if (ApolloHawaii.isRouteRetryDisabled()) {
                return;
            }
            // Any non-null list, even an empty one, counts as an answer. It resets the weak-GPS
            // count and ends the retry logic.
            if (descriptors != null) {
                NavigationWrapper_V2.setGpsWeakCount(NavigationWrapper_V2.this, 0);
                return;
            }
            // Retry only while the weak-GPS count has not passed the plan status. For example, a
            // count of 2 against a status of 3 retries, but a count of 4 does not.
            boolean needPlan = NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this)
                    <= NavigationWrapper_V2.getPlanStatus(NavigationWrapper_V2.this);

            // Error codes in this range are not retried
            if (errorCode >= 20000 && errorCode < 30000) {
                errorCode = 0;
                needPlan = false;
            }
            if (!needPlan) {
                NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                return;
            }
            if (isRouteAborted()) {
                NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                return;
            }
            // Remove any earlier posting first so only one timeout runnable is pending. The delay
            // comes from the current weak-GPS count.
            if (null != NavigationWrapper_V2.getTimeoutRunnable(NavigationWrapper_V2.this)) {
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                        .removeCallbacks(NavigationWrapper_V2.getTimeoutRunnable(NavigationWrapper_V2.this));
            }
            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).postDelayed(
                    NavigationWrapper_V2.getTimeoutRunnable(NavigationWrapper_V2.this),
                    NavigationWrapper_V2.getRefreshIntervalForZoom(NavigationWrapper_V2.this,
                            NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this)));
        }


    }


    /**
     * Fetches routes either as an off-route search on the main route or as a fresh search from the
     * last GPS fix.
     */
    public class RouteFetchTask extends MapTask {

        public int requestType = 0;
        /**
         * -1 remains the code when no response is parsed.
         */
        private int errorCode = -1;

        private List<LatLng> passPoints = null;
        private int retryCount;
        private final boolean isMainRoute;

        private boolean cancelled = false;

        private boolean forceRefresh = false;

        public RouteFetchTask(boolean isMainRoute) {
            this.isMainRoute = isMainRoute;

        }

        /**
         * Static accessors let the outer code read the task's flags.
         */
        public static boolean getForceRefresh(NavigationWrapper_V2.RouteFetchTask task) {
            return task.forceRefresh;
        }

        public static boolean isMainRoute(NavigationWrapper_V2.RouteFetchTask task) {
            return task.isMainRoute;
        }

        public void setForceRefresh(boolean value) {
            this.forceRefresh = value;
        }

        /**
         * Abort when the whole wrapper has cancelled routing or when this task's own flag is set.
         */
        private boolean shouldAbort() {
            return (NavigationWrapper_V2.isRouteCancelled(NavigationWrapper_V2.this) || this.cancelled) ? true : false;
        }

        /**
         * The index set here is passed on as retryCount to the off-route search.
         */
        public void setRouteIndex(int index) {
            this.retryCount = index;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return fetchRoutes((Void[]) params);
        }

        public ArrayList<RoutePlanDescriptorImpl> fetchRoutes(Void... params) {

            ArrayList<RoutePlanDescriptorImpl> descriptors = null;
            boolean cancel = shouldAbort();
            if (cancel) {
                HWLog.log(1, "keepnv", "isCancel() = true," + NavigationWrapper_V2.isRouteCancelled(NavigationWrapper_V2.this) + "," + cancelled);
                return null;
            }

            // The main-route path asks for an off-route search and skips the GPS and route-name
            // checks below. Without a navigation manager it returns null.
            if (this.isMainRoute) {
                if (NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this) == null) {
                    return null;
                } else {
                    try {
                        // The delay setting is in seconds, so 5 becomes 5000 ms. The track task is
                        // posted from the background thread through the handler, once per fetch.
                        if (ApolloHawaii.isGpsTrackEnabled()) {
                            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                                    .postDelayed(gpsTrackTask, ApolloHawaii.getGpsTrackDelaySeconds() * 1000);
                        }
                        NavigationResult result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this)
                                .searchOffRouteRequest(0, retryCount, NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                        if (result == null) {
                            return null;
                        }
                        descriptors = result.plans;
                        this.errorCode = result.code;
                    } catch (Exception exp) {
                        Check.markFailed("导航网络请求");
                        // Network IOExceptions are expected and not reported as crashes. On any
                        // exception descriptors stay null.
                        if (!(IOException.class.isAssignableFrom(exp.getClass()))) {
                            NavLog.logCrash(exp);
                        }
                    }
                    return descriptors;
                }
            }

            // Off the main route, a search needs the route name "bus" or a last GPS fix. Otherwise
            // the fetch logs and returns null.
            if (NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this).equals("bus")
                    || NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                LatLng startGpsPt = null;
                float heading = 0;
                int source = 0;
                float speed = 0;
                if (NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    heading = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).heading;
                    startGpsPt = new LatLng(NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    source = (int) NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).source;
                    speed = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).speed;
                }
                try {
                    NavigationResult result = null;
                    // Type 1 passes 20001 and marks the request as done. Type 4 passes 3. Every
                    // other type passes 0.
                    if (requestType == 1) {
                        result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(NavigationGlobal.appContext,
                                startGpsPt, NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                                heading, NavigationWrapper_V2.isMapReady(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isTrafficEnabled(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isNightMode(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isVoiceEnabled(NavigationWrapper_V2.this), passPoints, source, speed,
                                NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this), 20001,
                                NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                        Check.markDone("画线接口请求");
                    } else if (requestType == 4) {
                        result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(NavigationGlobal.appContext,
                                startGpsPt, NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                                heading, NavigationWrapper_V2.isMapReady(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isTrafficEnabled(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isNightMode(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isVoiceEnabled(NavigationWrapper_V2.this), passPoints, source, speed,
                                NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this), 3,
                                NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                    } else {
                        result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(NavigationGlobal.appContext,
                                startGpsPt, NavigationWrapper_V2.getLastLatLng(NavigationWrapper_V2.this),
                                heading, NavigationWrapper_V2.isMapReady(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isTrafficEnabled(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isNightMode(NavigationWrapper_V2.this),
                                NavigationWrapper_V2.isVoiceEnabled(NavigationWrapper_V2.this), passPoints, source, speed,
                                NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this), 0,
                                NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                    }
                    if (result == null) {
                        return null;
                    }
                    // The mandatory flag from the response updates the GPS validity state whenever
                    // data is present.
                    NavigationDataDescriptor data = result.data;
                    if (data != null) {
                        HWLog.log(1, "nv", "navigationwrapper parse navi data mandatory ++++ " + data.mandatory);
                        NavigationWrapper_V2.setGpsValid(NavigationWrapper_V2.this, data.mandatory);
                    }
                    descriptors = result.plans;
                    errorCode = result.code;
                } catch (Exception exp) {
                    Check.markFailed("导航网络请求");
                    if (!(IOException.class.isAssignableFrom(exp.getClass()))) {
                        NavLog.logCrash(exp);
                    }
                }
                return descriptors;
            }

            // Reached only when there is no GPS fix and the route name is not "bus".
            HWLog.log(1, "keepnav", "startGpsPt == null," + NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this));
            return null;
        }


    }

}
