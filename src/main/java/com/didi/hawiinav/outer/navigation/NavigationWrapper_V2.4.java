package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.IDayNightNotify;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.util.NavLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;

import didihttpdns.toolbox.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationWrapper_V2
    implements
        InternalGpsProvider.InternalGpsListener,
        RouteSelectListener,
        NavigationTestCallback,
        NavigationWrapper {

    private static volatile NavigationWrapper_V2 instance;
    private DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    private long markTime;
    private RouteFetchTask naviRouteTask;
    private PassengerMultiRouteTask bubbleTask;
    public long lastGpsTime;
    private SameRouteAdapter sameRouteAdapter;
    private NavArrivedEventBackInfo arrivedInfo;
    private boolean useVdr;
    private long startTime = 0L;
    private volatile boolean isNewWelike;
    private List<LatLng> passPoints;
    private boolean isFiredNav;
    private final boolean fromSaved;
    private NavigationMapView naviOverlay;
    private RoutePlanDescriptorImpl currentRoute;
    private NavigationGpsDescriptor currentGpsDescriptor;
    private LatLng lastLatLng;
    private boolean autoChooseNaviRoute;
    private RouteFetchTask naviSearchTask;
    private RouteTrafficTask trafficTask;
    private NaviStatusController statusController;
    private byte[] cachedData;
    private NavigationWrapper.OnNavigationLostListener naviLostListener;
    private NavigationWrapper.OnNavigationPlanListener naviPlanListener;
    private int bearingAngle;
    private int filterCount;
    private int pendingIndex;
    private boolean testCameraStatus;
    private boolean isMapViewInited;
    private boolean isOverview;
    private boolean isFirst;
    private String mapStyle;
    private boolean gpsValid;
    private boolean isOffRoute;
    private List<LatLng> pathPoints;
    private int lastNodeType;
    private int nodeFlag;
    private int nodeIndex;
    public boolean boIsNavigation;
    private boolean isMock;
    private int fullScreenFlag;
    private NavigationWrapper.OnNavigationListener naviListener;
    private NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    private final Handler mHandler;
    private long lastRefreshTime;
    private boolean isRefreshing;
    private long retryStartTime;
    private int retryCount;
    private boolean inPartialOverviewMode;
    private boolean trafficRequested;
    private int guidanceStatus;
    private int carModeEngineFlag;
    private String[] routeTags;
    private Runnable pendingTask;
    public int displayMode;
    public int displayLevel;
    /**
     * 0 after the good-signal notice, 1 after the weak-signal notice.
     */
    public int gpsState;
    public Runnable showTask;
    public Runnable hideTask;
    public Runnable updateTask;
    private int locationMode;
    private long lastNaviTime;
    private final Runnable gpsCheckTask;
    public Runnable locationTask;
    private DIDILocationListener locationListener;
    private int zoomLevel;
    private final OnMapScaleChangedListener scaleChangedListener;
    private DidiMap.OnPolylineClickListener polylineClickListener;
    private DidiMap.OnPolylineClickListener multiPolylineClickListener;
    private com.didi.navi.outer.navigation.OnNavigationListener innerNavigationListener;
    private View.OnTouchListener touchListener;
    private DidiMap.OnMapClickListener mapClickListener;
    private boolean isGestureActive;
    private MapAllGestureListener gestureListener;
    private Runnable zoomTask;
    private Runnable overviewTask;
    private Runnable expireTask;
    private Runnable refreshTask;
    private Runnable restoreTask;
    private final Runnable routeRefreshTask;
    private final NavPollCoordinator naviTimer;
    private final Runnable retryTask;
    public int mapMode;
    private DidiMap.OnCompassClickedListener compassClickListener;
    private boolean isOnline;
    private boolean paused;
    public IDayNightNotify dayNightNotify;
    public LatLng lastMatchedLatLng;
    public LatLng carPosition;
    /**
     * Pending fixes, keyed by the string form of their time, waiting for the matching fix from the
     * other source.
     */
    private HashMap<String, NavigationGpsDescriptor> gpsDescriptorMap;
    private int routeCount;
    private NavigationManager.Listener naviManagerListener;
    private INaviPlanner naviPlanner;
    @NonNull
    private final NavigationManager naviManager;
    private final InternalGpsProvider dataManager;

    /** Runnable that keeps a count of how often it has been polled. */
    public abstract class NavPollCoordinator implements Runnable {
        /**
         * Starts at 0 for each new coordinator.
         */
        public int pollCount = 0;

        NavPollCoordinator() {}
    }

    public static String getRouteName(NavigationWrapper_V2 wrapper) {
        return wrapper.mapStyle;
    }

    private void cancelDownloadTask() {
        if (trafficTask != null) {
            // Cancels the traffic task with interruption allowed, and also drops any pending
            // restoreTask from the handler.
            trafficTask.cancel(true);
        }
        mHandler.removeCallbacks(restoreTask);
    }

    public static NavigationGpsDescriptor getLastGpsDescriptor(NavigationWrapper_V2 wrapper) {
        return wrapper.currentGpsDescriptor;
    }

    public static int setNodeIndex(NavigationWrapper_V2 wrapper, int nodeIndex) {
        // Writes fullScreenFlag, which getFuturePathPoints uses as its minimum node type. Like the
        // other setters here, it returns the value it assigned.
        wrapper.fullScreenFlag = nodeIndex;
        return nodeIndex;
    }

    public static LatLng getLastLatLng(NavigationWrapper_V2 wrapper) {
        return wrapper.lastLatLng;
    }

    public static NavigationWrapper.OnNavigationLostListener getNavigationLostListener(
            NavigationWrapper_V2 wrapper) {
        return wrapper.naviLostListener;
    }

    public static boolean isMapReady(NavigationWrapper_V2 wrapper) {
        return wrapper.isMapViewInited;
    }

    public static boolean setNavigating(NavigationWrapper_V2 wrapper, boolean z) {
        wrapper.isFiredNav = z;
        return z;
    }

    public static boolean isNightMode(NavigationWrapper_V2 wrapper) {
        return wrapper.isOverview;
    }

    /** Announces a weak GPS signal at most once every ten minutes. */
    private void checkGpsWeak() {
        long currentTimeMillis = System.currentTimeMillis();
        // startTime starts at 0, so the first call always announces. After that, announcements are
        // at least 600000 ms (10 minutes) apart. startTime moves only when an announcement is
        // made, so a null manager leaves the next call eligible.
        if (currentTimeMillis - startTime > 600000) {
            if (naviManager != null) {
                NavVoiceText textVoice = new VoiceText();
                textVoice.content = "GPS信号弱";
                naviManager.speakVoiceText(textVoice);
                startTime = currentTimeMillis;
                naviManager.updateEngine();
            }
        }
    }

    public static boolean isVoiceEnabled(NavigationWrapper_V2 wrapper) {
        return wrapper.isFirst;
    }

    private void notifyNavigationOn() {
        DebugLog.logGpsSwitch(locationMode, "yes", lastMatchedLatLng);
        // With no overlay this counts as true. checkOverview is called for its effect even when no
        // listener is set.
        boolean inOverviewMode = naviOverlay != null ? naviOverlay.checkOverview(true) : true;
        if (inOverviewMode) {
            // State 0 means the signal was last reported as good. The listener is called only on a
            // change from another state.
            if (naviListener != null && gpsState != 0) {
                gpsState = 0;
                naviListener.onGpsWeakChanged(true);
            }
        }
    }

    public static boolean isTrafficEnabled(NavigationWrapper_V2 wrapper) {
        return wrapper.testCameraStatus;
    }

    private void notifyNavigationOff() {
        DebugLog.logGpsSwitch(locationMode, "no", lastMatchedLatLng);
        boolean inOverviewMode = naviOverlay != null ? naviOverlay.checkOverview(false) : true;
        if (inOverviewMode) {
            // State 1 means the signal was last reported as weak. This matches the value stored by
            // handleGps, so the two paths do not report the same state twice.
            if (naviListener != null && gpsState != 1) {
                gpsState = 1;
                naviListener.onGpsWeakChanged(false);
            }
        }
    }

    public static Runnable getTrafficRefreshRunnable(NavigationWrapper_V2 wrapper) {
        return wrapper.refreshTask;
    }

    private void stopLocationCompensator() {
        // Stops the compensator only when the switch is on and it is running.
        if (ApolloHawaii.isLocationCompensateEnabled()) {
            if (dataManager.isStarted()) {
                dataManager.stop();
                NavUtils2.logWarn("NavigationWrapper stopLocationCompensator");
            }
        }
    }

    public static int getGpsWeakCount(NavigationWrapper_V2 wrapper) {
        return wrapper.filterCount;
    }

    private void addRouteMarkers() {
        List<RouteGuidanceJniWrapper.RouteMarker> routeMarkers = new ArrayList<>();
        if (naviManager != null) {
            List<RoutePlanDescriptorImpl> allRoutes = naviManager.getRoutes();
            for (int i = 0; i < allRoutes.size(); i++) {
                RoutePlanDescriptorImpl routePlanDescriptor = allRoutes.get(i);
                if (routePlanDescriptor != null && !TextUtils.isEmpty(routePlanDescriptor.getRouteId())) {
                    List<RouteGuidanceJniWrapper.RouteMarker> markerList = naviManager.getTrafficEvents(
                            Long.valueOf(routePlanDescriptor.getRouteId()));
                    if (markerList != null) {
                        String notice = "NavigationWrapper_V2-addDynamicRouteMarker() called naviManager.getRoadMarkers"
                                + routePlanDescriptor.getRouteId()
                                + "有"
                                + markerList.size()
                                + "个Marker";
                        for (int j = 0; j < markerList.size(); j++) {
                            // Each marker's code is overwritten with its route id, which mutates
                            // the lists returned by naviManager. Long.valueOf throws on a route id
                            // that is not numeric.
                            markerList.get(j).code = Long.valueOf(routePlanDescriptor.getRouteId());
                        }
                        routeMarkers.addAll(markerList);
                    }
                }
            }
            // The overlay receives the combined list even when it is empty, which replaces any
            // markers shown before.
            if (naviOverlay != null) {
                naviOverlay.setRouteLines(routeMarkers);
            }
        }
    }

    public static SameRouteAdapter getSameRouteAdapter(NavigationWrapper_V2 wrapper) {
        return wrapper.sameRouteAdapter;
    }

    public static int setPendingIndex(NavigationWrapper_V2 wrapper, int i) {
        wrapper.pendingIndex = i;
        return i;
    }

    public static boolean isRouteSwitched(NavigationWrapper_V2 wrapper) {
        return wrapper.autoChooseNaviRoute;
    }

    public static NavigationManager getNaviManager2(NavigationWrapper_V2 wrapper) {
        return wrapper.naviManager;
    }

    public static Runnable getCancelRunnable(NavigationWrapper_V2 wrapper) {
        return wrapper.expireTask;
    }

    private static void logRouteBytes(byte[] data) {
        // Binary route logging needs both the switch and a non-null buffer.
        if (ApolloHawaii.isRouteDataLogEnabled() && data != null)
            HWLog.logBinary((byte) 2, data);
    }

    public static int setLocationMode(NavigationWrapper_V2 wrapper, int i) {
        wrapper.locationMode = i;
        return i;
    }

    public static boolean setOverviewMode(NavigationWrapper_V2 wrapper, boolean z) {
        wrapper.isOnline = z;
        return z;
    }

    public static long setLastNaviTime(NavigationWrapper_V2 wrapper, long j) {
        wrapper.lastNaviTime = j;
        return j;
    }

    public static int setGpsWeakCount(NavigationWrapper_V2 wrapper, int i) {
        wrapper.filterCount = i;
        return i;
    }

    public static PassengerMultiRouteTask setBubbleTask(NavigationWrapper_V2 wrapper, PassengerMultiRouteTask bubbleTask) {
        wrapper.bubbleTask = bubbleTask;
        return bubbleTask;
    }

    public static long getLastNaviTime(NavigationWrapper_V2 wrapper) {
        return wrapper.lastNaviTime;
    }

    public static RouteFetchTask setRefreshTask(NavigationWrapper_V2 wrapper, RouteFetchTask naviSearchTask) {
        wrapper.naviSearchTask = naviSearchTask;
        return naviSearchTask;
    }

    public static void setPendingRoute(NavigationWrapper_V2 wrapper, boolean b) {
        wrapper.setNavViewActive(b);
    }

    public static RouteTrafficTask setDownloadTask(NavigationWrapper_V2 wrapper, RouteTrafficTask trafficTask) {
        wrapper.trafficTask = trafficTask;
        return trafficTask;
    }

    public static int getStatusCode(NavigationWrapper_V2 wrapper) {
        return wrapper.guidanceStatus;
    }

    public static NavArrivedEventBackInfo setArrivedInfo(NavigationWrapper_V2 wrapper, NavArrivedEventBackInfo naviInfo) {
        wrapper.arrivedInfo = naviInfo;
        return naviInfo;
    }

    public static int getRefreshIntervalForZoom(NavigationWrapper_V2 wrapper, int i) {
        return wrapper.getRefreshIntervalMs(i);
    }

    public static NavigationWrapper.OnNavigationListener getNavigationListener(
            NavigationWrapper_V2 wrapper) {
        return wrapper.naviListener;
    }

    public static boolean setCompensating(NavigationWrapper_V2 wrapper, boolean z) {
        wrapper.useVdr = z;

        return z;
    }

    private void postGpsUpdate(final int code, @NonNull final NavigationGpsDescriptor des, final int reportType, final String matchedJson) {
        // On the main thread the fix is handled at once. From any other thread it is posted to
        // mHandler, so handling runs on the handler's thread and keeps arrival order. The
        // descriptor is captured by reference.
        if (SystemUtil.isMainThread()) {
            handleGpsInternal(code, des, reportType, matchedJson);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleGpsInternal(code, des, reportType, matchedJson);
                }
            });
        }
    }

    private List<LatLng> getFuturePathPoints() {
        if (pathPoints == null) {
            return null;
        }
        // A negative fullScreenFlag turns off the future-point list. Otherwise it is the minimum
        // node type kept.
        if (fullScreenFlag < 0) {
            return null;
        }

        RoutePlanDescriptorImpl routeDescriptor = currentRoute;
        if (routeDescriptor == null) {
            return null;
        }

        List<NavigationNodeDescriptor> navigationNodeDescriptorList = routeDescriptor.getNodeList();
        if (navigationNodeDescriptorList == null) {
            return null;
        }

        int nodeCount = navigationNodeDescriptorList.size();
        if (nodeCount <= 0) {
            return null;
        }

        // Returns null when a precondition fails, but an empty list when no node qualifies. Only
        // nodes after the recently passed index are kept, and each point is copied into a new
        // LatLng.
        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < nodeCount; i++) {
            if (i > getRecentlyPassedIndex()) {
                NavigationNodeDescriptor node = navigationNodeDescriptorList.get(i);
                if (node != null && node.nodeType >= fullScreenFlag) {
                    LatLng cLatLng = node.point;
                    result.add(new LatLng(cLatLng.latitude, cLatLng.longitude));
                }
            }
        }
        return result;
    }

    private void dispatchStatus(int code, String data, int statusCode, String statusMessage) {
        // Status from any source other than the configured one is dropped.
        if (code == ApolloHawaii.getGpsSourceType()) {
            onStatusUpdate2(data, statusCode, statusMessage);
        }
    }

    private int getRefreshIntervalMs(int zoom) {
        // Maps a zoom value to a refresh interval in milliseconds. Example: zoom 10 gives 15000
        // and zoom 30 gives 300000. Any value below 2, including negatives, gives 5000.
        if (zoom < 2) {
            return 5000;
        } else if (zoom < 7) {
            return 10000;
        } else if (zoom < 12) {
            return 15000;
        } else if (zoom < 17) {
            return 30000;
        } else if (zoom < 22) {
            return 60000;
        } else if (zoom < 27) {
            return 120000;
        } else {
            return 300000;
        }
    }

    public static void dispatchGpsUpdate(NavigationWrapper_V2 wrapper, int flag, NavigationGpsDescriptor des, int reportType, String matchedJson) {
        wrapper.postGpsUpdate(flag, des, reportType, matchedJson);
    }

    public static boolean isEngineReady(NavigationWrapper_V2 wrapper) {
        return wrapper.isNewWelike;
    }

    public static void dispatchStatusUpdate(NavigationWrapper_V2 wrapper, int code, String data, int statusCode, String statusMessage) {
        wrapper.dispatchStatus(code, data, statusCode, statusMessage);
    }

    public static boolean setGpsValid(NavigationWrapper_V2 wrapper, boolean valid) {
        wrapper.gpsValid = valid;
        return valid;
    }

    private void handleGps(@NonNull NavigationGpsDescriptor des, int reportType, String matchedJson) {
        try {

            if (naviOverlay != null) {
                // A zero latitude or longitude counts as no fix. Such a fix does not refresh
                // lastGpsTime, lastMatchedLatLng or the weak-signal state.
                if (des.getLongitude() != 0 && des.getLatitude() != 0
                        && des.hasGpsOrVdrProvider()) {
                    lastGpsTime = System.currentTimeMillis();
                    lastMatchedLatLng = new LatLng(des.getLatitude(), des.getLongitude());
                    // fromSaved takes priority over the provider. Otherwise a provider whose name
                    // contains "vdr" in any case passes true to checkOverview, and every other
                    // provider passes false.
                    if (fromSaved) {
                        naviOverlay.checkOverview(false);
                    } else if (des.getProvider().toLowerCase().contains("vdr")) {
                        naviOverlay.checkOverview(true);
                    } else {
                        naviOverlay.checkOverview(false);
                    }
                    if (boIsNavigation && naviListener != null) {
                        // Stores state 1 after notifying, so the listener hears about weak GPS
                        // once per change, not on every fix.
                        if (gpsState != 1) {
                            naviListener.onGpsWeakChanged(false);
                            gpsState = 1;
                        }
                    }
                }
            }
            // The car position and night mode are updated for every fix, including zero
            // coordinates. carPosition must already exist, because a failure here is caught below
            // and skips naviManager.updateGps for that fix.
            carPosition.latitude = des.getLatitude();
            carPosition.longitude = des.getLongitude();
            applyTwilightMode(carPosition);
            updateNightMode(carPosition.latitude, carPosition.longitude);
            naviManager.updateGps(des, reportType, matchedJson);

            // Message 1 is cleared by any fix. Message 2 is cleared only by a fix from a GPS or
            // VDR provider.
            mHandler.removeMessages(1);
            if (des != null) {
                if (des.hasGpsOrVdrProvider()) {
                    mHandler.removeMessages(2);
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    public static void dispatchNavigationOn(NavigationWrapper_V2 wrapper) {
        wrapper.notifyNavigationOn();
    }

    public static boolean setTrafficRequested(NavigationWrapper_V2 wrapper, boolean z) {
        wrapper.trafficRequested = z;
        return z;
    }

    public static int getLocationMode(NavigationWrapper_V2 wrapper) {
        return wrapper.locationMode;
    }

    public static NavigationWrapper.OnNavigationPlanListener getNavigationPlanListener(NavigationWrapper_V2 wrapper) {
        return wrapper.naviPlanListener;
    }

    /** Follow mode can only be switched on while navigating. */
    private void updateFollowMode(boolean z) {
        NavigationMapView overlay = naviOverlay;
        if (overlay != null) {
            overlay.setFollowEnabled(!boIsNavigation ? false : z);
        }
    }

    public static int getBearingAngle(NavigationWrapper_V2 wrapper) {
        return wrapper.bearingAngle;
    }

    public static void dispatchGpsWeakCheck(NavigationWrapper_V2 wrapper) {
        wrapper.checkGpsWeak();
    }

    public static NavPollCoordinator getNaviTimer(NavigationWrapper_V2 wrapper) {
        return wrapper.naviTimer;
    }

    public static void dispatchNavigationOff(NavigationWrapper_V2 wrapper) {
        wrapper.notifyNavigationOff();
    }

    public static boolean isTrafficRequested(NavigationWrapper_V2 wrapper) {
        return wrapper.trafficRequested;
    }

    public static long getRetryStartTime(NavigationWrapper_V2 wrapper) {
        return wrapper.retryStartTime;
    }

    public static Runnable getRouteRefreshTask(NavigationWrapper_V2 wrapper) {
        return wrapper.routeRefreshTask;
    }

    /** Returns the retry count before incrementing it. */
    public static int incrementRetryCount(NavigationWrapper_V2 wrapper) {
        return wrapper.retryCount++;
    }

    public static Runnable getRetryTask(NavigationWrapper_V2 wrapper) {
        return wrapper.retryTask;
    }

    public static int getRetryCount(NavigationWrapper_V2 wrapper) {
        return wrapper.retryCount;
    }

    public static int setRetryCount(NavigationWrapper_V2 wrapper, int i) {
        wrapper.retryCount = i;
        return i;
    }

    public static Handler getHandler(NavigationWrapper_V2 wrapper) {
        return wrapper.mHandler;
    }

    public static RouteFetchTask setRouteTask(NavigationWrapper_V2 wrapper, RouteFetchTask task) {
        wrapper.naviRouteTask = task;
        return task;
    }

    private void updateEngineMode(int mode) {
        NavigationManager manager = naviManager;
        if (manager == null) {
            return;
        }
        manager.setEngineMode(mode);
    }

    public static ArrayList<NavigationPlanDescriptor> getArrayList(ArrayList<RoutePlanDescriptorImpl> list) {
        // Returns null for both a null and an empty list, never an empty copy. Otherwise it
        // returns a new list holding the same elements.
        if (list != null && list.size() != 0) {
            return new ArrayList<>(list);
        }
        return null;
    }

    public static NavigationWrapper getInstance(Context context) {
        // Double-checked locking on a volatile field, so only one instance is built even across
        // threads. The application context is kept so the singleton does not hold an activity. A
        // later call's context is ignored.
        if (instance == null) {
            synchronized (NavigationWrapper_V2.class) {
                if (instance == null) {
                    instance = new NavigationWrapper_V2(context.getApplicationContext());
                    DebugLog.setAppInfo(context.getPackageName(), AppUtils.getAppVersion(context));
                }
            }
        }
        return instance;
    }

    public static RouteTrafficTask getDownloadTask(NavigationWrapper_V2 wrapper) {
        return wrapper.trafficTask;
    }

    public static NavArrivedEventBackInfo getArrivedInfo(NavigationWrapper_V2 wrapper) {
        return wrapper.arrivedInfo;
    }

    public static int getZoomLevel(NavigationWrapper_V2 wrapper) {
        return wrapper.zoomLevel;
    }

    /** Labels the bubbles of the other routes with their time difference to the current route. */
    private void refreshRouteLabels(long ignoredRouteId) {
        List<RouteGuidanceJniWrapper.RouteMarker> checkMarkers = new ArrayList<>();
        if (naviManager != null && currentRoute != null) {
            // The current route's value is the base that every other route is compared against.
            long currentTime = naviManager.getRouteSectionCount(Long.valueOf(currentRoute.getRouteId()));
            List<RoutePlanDescriptorImpl> allRoutes = naviManager.getRoutes();
            // With no route list the method returns before touching the overlay, so the bubbles
            // shown earlier stay.
            if (allRoutes == null) {
                return;
            }
            for (int i = 0; i < allRoutes.size(); i++) {
                RoutePlanDescriptorImpl routePlanDescriptor = allRoutes.get(i);
                if (routePlanDescriptor != null && !TextUtils.isEmpty(routePlanDescriptor.getRouteId())) {
                    List<RouteGuidanceJniWrapper.RouteMarker> markerList = naviManager.getTrafficEvents(
                            Long.valueOf(routePlanDescriptor.getRouteId()));
                    if (markerList != null) {
                        NavLog.log("mul",
                                "addMultiBubble, routeid = " + routePlanDescriptor.getRouteId() +
                                ",bubble size = " + markerList.size());
                        for (int j = 0; j < markerList.size(); j++) {
                            RouteGuidanceJniWrapper.RouteMarker marker = markerList.get(j);
                            NavLog.log("mul",
                                    "bubble latlng = " + marker.location.getLatitudeE6() + "," +
                                    marker.location.getLongitudeE6());
                            marker.code = Long.valueOf(routePlanDescriptor.getRouteId());
                            // Markers of the ignored route are stamped with their route id but
                            // left out of the list sent to the overlay.
                            if (ignoredRouteId != Long.valueOf(routePlanDescriptor.getRouteId()).longValue()) {
                                // The gap is split into whole units of 60 plus a remainder, and a
                                // remainder above 30 rounds up. Example: 151 gives 2 and 31, so 3
                                // and a "faster" label; 150 gives 2 and 30, so 2 and the "close"
                                // label. Java's / and % truncate toward zero, so a negative gap is
                                // never rounded: -200 gives -3 and -20, so -3.
                                long timeDiff = (currentTime - naviManager.getRouteSectionCount(
                                        marker.code)) / 60;
                                long remMinutes = (currentTime - naviManager.getRouteSectionCount(
                                        marker.code)) % 60;
                                timeDiff += remMinutes > 30 ? 1 : 0;
                                String label;
                                // Gaps above 2 label the route as faster, gaps from -2 to 2 as
                                // close in time, and gaps below -2 as slower. The magnitude is
                                // printed without a sign.
                                if (timeDiff > 2) {
                                    label = "快" + Math.abs(timeDiff) + "分钟";
                                } else if (timeDiff >= -2) {
                                    label = "用时接近";
                                } else {
                                    label = "慢" + Math.abs(timeDiff) + "分钟";
                                }
                                marker.message = label;
                                checkMarkers.add(marker);
                            }
                        }
                    }
                }
            }
            if (naviOverlay != null) {
                naviOverlay.setTrafficEvents(checkMarkers);
            }
        }
    }

    private void handleGpsInternal(int flag, @NonNull NavigationGpsDescriptor des, int reportType, String matchedJson) {
        // Only fixes from the source type chosen in ApolloHawaii drive guidance.
        if (flag == ApolloHawaii.getGpsSourceType()) {
            handleGps(des, reportType, matchedJson);
        }
        // Pairing runs for fixes from every source, not only the one forwarded to handleGps above.
        // It is active only when the configured source type is not 1, compensation is on, and the
        // compare mode is 1.
        if (ApolloHawaii.getGpsSourceType() != 1 && ApolloHawaii.isLocationCompensateEnabled()
                && ApolloHawaii.getGpsCompareMode() == 1) {
            // Pair up fixes from both sources by time and report large timestamp gaps
            if (gpsDescriptorMap.containsKey(String.valueOf(des.getTime()))) {
                long diff = Math.abs(
                        gpsDescriptorMap.get(String.valueOf(des.getTime())).timestamp - des.timestamp);
                if (diff > ApolloHawaii.getGpsDelayThreshold()) {
                    DebugLog.reportGpsDelay(flag, diff, gpsDescriptorMap.get(
                            String.valueOf(des.getTime())).timestamp, des.timestamp);
                }
                gpsDescriptorMap.remove(String.valueOf(des.getTime()));
            } else {
                gpsDescriptorMap.put(String.valueOf(des.getTime()), des);
            }
            // Unmatched fixes pile up when one source drops a fix. Once the map passes the
            // configured limit, every entry is dumped to the debug report and the map is cleared,
            // which bounds its size.
            if (gpsDescriptorMap.size() > ApolloHawaii.getGpsCacheLimit()) {
                StringBuilder content = new StringBuilder();
                for (Map.Entry<String, NavigationGpsDescriptor> descriptorEntry : gpsDescriptorMap
                        .entrySet()) {
                    if (descriptorEntry != null) {
                        content.append(descriptorEntry.getValue().toString());
                    }
                }
                DebugLog.reportGpsBuffer(content.toString());
                gpsDescriptorMap.clear();
            }
        }
    }

    public static void dispatchResetState(NavigationWrapper_V2 wrapper) {
        wrapper.resetState();
    }

    public static RoutePlanDescriptorImpl getCurrentRoute(NavigationWrapper_V2 wrapper) {
        return wrapper.currentRoute;
    }

    public static void dispatchGpsInternal(NavigationWrapper_V2 wrapper, int flag, NavigationGpsDescriptor des, int reportType, String matchedJson) {
        wrapper.handleGpsInternal(flag, des, reportType, matchedJson);
    }

    public static Runnable getPendingTask(NavigationWrapper_V2 wrapper) {
        return wrapper.pendingTask;
    }

    public static RouteFetchTask getRefreshTask(NavigationWrapper_V2 wrapper) {
        return wrapper.naviSearchTask;
    }

    public static void dispatchRouteLabels(NavigationWrapper_V2 wrapper, long routeId) {
        wrapper.refreshRouteLabels(routeId);
    }

    private void setStatusEnabled(boolean z) {
        NaviStatusController controller = statusController;
        if (controller == null) {
            return;
        }
        controller.setEnabled(z);
    }

    public static byte[] getCachedData(NavigationWrapper_V2 wrapper) {
        return wrapper.cachedData;
    }

    private void onStatusUpdate2(String data, int statusCode, String statusMessage) {
        NavUtils2.logInfo("navsdk", "NavigationWrapper onStatusUpdate:" + statusCode);
        // Records the latest status code. The update is forwarded to the manager whether or not
        // the code changed.
        if (guidanceStatus != statusCode) {
            guidanceStatus = statusCode;
        }
        NavigationManager manager = naviManager;
        if (manager != null) {
            manager.updateStatus(data, statusCode, statusMessage);
        }
    }

    private void restartTracking(boolean z) {
        NaviStatusController controller = statusController;
        if (controller == null) {
            return;
        }
        // Stops tracking before starting it again, so a new mode never runs alongside the previous
        // one.
        controller.stopTracking();
        statusController.startTracking(z);
    }

    /** Returns the weak GPS count before incrementing it. */
    public static int incrementGpsWeakCount(NavigationWrapper_V2 wrapper) {
        return wrapper.filterCount++;
    }

    public static boolean setEngineReady(NavigationWrapper_V2 wrapper, boolean ready) {
        wrapper.isNewWelike = ready;
        return ready;
    }

    private void applyRouteToEngine(boolean showOrigin, long planTime, long timeout) {
        NaviStatusController controller = statusController;
        if (controller == null) {
            return;
        }
        // Stops the running timer before starting one with the new plan time and timeout.
        controller.stopTimer();
        statusController.startTimer(showOrigin, planTime, timeout);
    }
}
