/*
 * Drives driver-side navigation by wrapping a NavigationManager engine and a NavigationOverlay2
 * map layer behind the DriverController interface. Route planning runs in background tasks,
 * RouteCalcTask or RouteSearchTask, and their results come back on the main thread, where the
 * first plan is selected or a retry is scheduled on mainHandler with a delay that grows with
 * retryCount. Engine events reach the app through navigationListener, and off-route events through
 * navigationLostListener, which starts an immediate re-plan. Traffic data arrives either pushed or
 * polled through a NavPollCoordinator, and a watchdog notices when it stops. Overlay-backed calls
 * do nothing until resetNavi has created naviOverlay.
 */
package com.didi.hawiinav.travel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.NavigationWrapperV2;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.outer.navigation.NavPollCoordinator;
import com.didi.hawiinav.outer.navigation.NavigationManager;
import com.didi.hawiinav.outer.navigation.NavigationOverlay2;
import com.didi.hawiinav.outer.navigation.NavigationResult;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.OnNavigationLostListener;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.outer.navigation.NavigationController;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.alpha.maps.internal.Prefs;
import com.didi.map.common.DayNight;
import com.didi.map.common.utils.NetSeqUtils;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.callback.DynamicChangedCallback;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

/**
 * 司机端调用导航SDK  封装好的调用类
 */
public class DriverController_V2 implements RouteSelectListener, DriverController {

    public static final int MAX_RETRY = 0xf;

    /**
     * The single engine instance, created in the constructor; planning, GPS updates, traffic data
     * and voice output all go through it.
     */
    @NonNull
    private final NavigationManager naviManager;

    public Prefs prefs;

    /**
     * Application context, not the caller's context, so holding it does not keep an Activity
     * alive; both search tasks pass it to parseRoute.
     */
    private Context appContext = null;

    /**
     * Created only by resetNavi and replaced on each call; while it is null most view methods
     * return early or return a default, and isAutoRerouting reports false.
     */
    private NavigationOverlay2 naviOverlay = null;

    /**
     * Receiver of the engine events relayed by navigationListener; it may be null, so every relay
     * that calls it checks first.
     */
    private NavigationCallback navigationCallback = null;

    /**
     * The calculation task in flight, read and written under searchLock; RouteRetryTask refuses to
     * start another while it is non-null, and onRouteCalcResult clears it.
     */
    private RouteCalcTask routeCalcTask = null;

    /**
     * Last scheduled retry; it is removed from mainHandler before a new one replaces it, so at
     * most one such retry is pending.
     */
    private RouteRetryTask routeRetryTask;

    /**
     * Pending retry for the RouteSearchTask path, replaced the same way as routeRetryTask.
     */
    private RouteRetryRunnable wayoutRetryRunnable;

    /**
     * Cached so that resetNavi and attachMap can apply the latest bitmap to an overlay created or
     * attached later.
     */
    private BitmapDescriptor carMarkerBitmap;

    /**
     * Cached z-index that resetNavi applies to each new overlay.
     */
    private float carMarkerZIndex;

    /**
     * Search task started by RouteRetryRunnable, guarded by searchLock; while non-null,
     * RouteRetryRunnable starts nothing new.
     */
    private RouteSearchTask routeSearchTask = null;

    /**
     * Set by setMapView; getDidiMap reads the map from it, so map-dependent calls do nothing until
     * a view with a map is set.
     */
    private MapView mapView = null;

    /**
     * The chosen plan, set by selectRoute and onSelectRoute and cleared by release; remaining time
     * and distance queries and traffic result checks read it.
     */
    private RoutePlanDescriptorImpl currentRoute = null;

    /**
     * Passed as the last argument of searchDriveRouteDirect; nothing in this class changes it from
     * the empty string.
     */
    private String tag = "";

    /**
     * 用来标记用户是否在地图上做了操作
     */
    private int touchCount = 0;
    /**
     * 用来标记 用户操作地图后是否跟随车辆移动,为false的时候 地图视角不会移动
     */
    private boolean cameraFollowing = false;
    /**
     * Milliseconds between the last map gesture or compass tap and resumeCameraRunnable, 5000 ms =
     * 5 s.
     */
    private int touchResumeDelay = 5000;

    /**
     * Bound to the main looper, so retries, timeouts, the traffic watchdog and overlay updates all
     * run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private copy made by setStartPosition; the search tasks take origin, accuracy, speed and
     * bearing from it, and without it only the "bus" vehicle type can search.
     */
    private NavigationGpsDescriptor startGps = null;
    private NavigationGpsDescriptor secondaryGps = null;

    /**
     * Copied by setDestinationPosition; both calculateRoute overloads refuse to start while it is
     * null unless the vehicle type is "bus".
     */
    private LatLng destination = null;
    //途经点
    private List<LatLng> wayPoints = null;

    /**
     * Offset from the last successful attach result, -1 until one arrives; getRemainingNodes keeps
     * only nodes with nodeType at or above it.
     */
    private int startIndex = -1;

    /**
     * Compared with "bus" by the calculate and search paths, where that value lets planning run
     * without a destination or a start fix.
     */
    private String vehicleType = "";
    //最大重试次数
    private int maxRetryCount = 27;

    /**
     * When true, a manual calculation result has its first plan selected and the overlay re-added
     * to the map; auto-mode results select the first plan regardless.
     */
    private boolean autoChooseRoute = true;
    //偏航后，是否自动纠偏重新搜索路线
    private boolean offRouteEnabled = true;
    //已经重试次数
    private int retryCount = 0;

    /**
     * Zero-length array used only as a monitor for the task fields routeCalcTask and
     * routeSearchTask.
     */
    private byte[] searchLock = new byte[0];

    /**
     * Set by stopCalcuteRouteTask and cleared by clearCurrentRoute; while it is true both task
     * types return no routes, discard results and schedule no retry.
     */
    private boolean calcStopped = false;

    /**
     * Passed unchanged as the first three option flags of parseRoute by both search tasks; nothing
     * in this class assigns them after construction.
     */
    private boolean strategyOne = false;
    /**
     * Refreshed from result.data.finished after each manual or search result that carries data;
     * IsMandatoryLocalNav logs and returns it.
     */
    private boolean mandatoryLocalNav = false;
    private boolean strategyTwo = false;
    private boolean strategyThree = true;

    /**
     * Code stored by setRouteIndex. A value from 20000 up to but not including 30000 cancels the
     * next retry decision in a result handler and is cleared there; any other nonzero value makes
     * the next computeRetryDelay return a random delay and is cleared.
     */
    private int randomDelayPending;

    /**
     * True from an auto-mode calc's onPreExecute until its result is handled or discarded;
     * isNaviStarted returns it.
     */
    private boolean routeStarted = false;

    private SearchOffRouteCallback offRouteCallback = null;

    private SearchRouteCallback searchRouteCallback = null;

    private AutoChooseRouteCallback autoChooseRouteCallback = null;

    /**
     * Latest request started by periodicTrafficRunnable; cancelled before the next one starts so
     * only one is queued.
     */
    private TrafficRequestTask trafficRequestTask = null;

    /**
     * Wall-clock milliseconds of the last non-null traffic data; TrafficWatchRunnbale compares the
     * current time against it.
     */
    private long lastTrafficTime = 0;

    /**
     * Consecutive watchdog checks that found traffic data older than 60 s.
     */
    private int lostCount = 0;

    /**
     * Set when the watchdog gives up; the next setTrafficData call then restarts it.
     */
    private boolean pendingTrafficStart = false;

    /**
     * Set when a re-plan is slow, either because wayoutTimeoutRunnable fired or because retries
     * reached the configured maximum; cleared when an auto-mode result is reported or a new
     * auto-mode calc starts.
     */
    private boolean wayoutTimedOut = false;

    /**
     * Poll coordinator built in the constructor around naviManager; it calls back through
     * navigationServiceListener.
     */
    private NavPollCoordinator navigationWrapper = null;

    private OnTrafficForPushListener trafficPushListener = null;

    /**
     * Set when the push stream finishes and cleared when raw push data arrives; while set,
     * setTrafficDataForPush drops incoming bytes.
     */
    private boolean trafficBanned;

    //id 用来记录是否有过时的ETA数据传过来
    private long lastEtaTimestamp;

    public DynamicChangedCallback dynamicChangedCallback;

    private int pendingIndex = 0;

    /**
     * Margins stored by setNavigationLineMargin while no overlay exists; resetNavi applies them to
     * the next overlay and clears the flag, so they are applied once.
     */
    private boolean pendingLineMargin = false;
    private int lineMarginLeft = 0;
    private int lineMarginRight = 0;
    private int lineMarginTop = 0;
    private int lineMarginBottom = 0;

    /**
     * Starts at latitude 39, longitude 116; onLocationChanged overwrites its fields with each fix,
     * and setRouteOptions feeds it to the day/night check.
     */
    public LatLng defaultPosition = new LatLng(39, 116);

    /**
     * Field initializers run before this body, so navigationLostListener and
     * navigationServiceListener are already built when they are registered here;
     * navigationListener is registered later, by setNavigationCallback.
     */
    public DriverController_V2(Context context) {
        appContext = context.getApplicationContext();
        NavigationGlobal.appContext = context.getApplicationContext();
        naviManager = new NavigationManager(context, null);
        naviManager.setEngineListener(this);
        naviManager.setLostListener(navigationLostListener);
        prefs = Prefs.getInstance(context);

        // Resets shared navigation state to 0 for each new controller.
        NavigationState.pendingState = 0;
        navigationWrapper = new NavPollCoordinator(naviManager);
        navigationWrapper.setListener(navigationServiceListener);
    }

    /**
     * Stops the refresh before restarting it with the given flag, so a second call restarts rather
     * than adding to a running refresh.
     */
    private void applyTrafficFlags(boolean paused) {
        navigationWrapper.stopRefresh();
        navigationWrapper.startRefresh(paused);
    }

    /**
     * Same stop-then-start pattern for polling; callers pass 120000 ms, the pushed interval, or -1
     * as the second value.
     */
    private void startTrafficPolling(boolean r, long a, long g) {
        navigationWrapper.stopPoll();
        navigationWrapper.startPoll(r, a, g);
    }

    /**
     * Fallback used when the push stream ends or pushed bytes are empty or unreadable: refresh
     * restarts with true and polling with a 120000 ms (2 minute) value and 0.
     */
    private void resetTrafficRequest() {
        applyTrafficFlags(true);
        startTrafficPolling(true, 120000, 0);
    }

    private void stopTrafficPolling() {
        navigationWrapper.stopAll();
    }

    /**
     * Forwards the flag to setActive; setTrafficDataForPush calls it with false before it switches
     * to the pushed interval.
     */
    private void setNavigationPaused(boolean r) {
        if (navigationWrapper == null)
            return;

        navigationWrapper.setActive(r);
    }

    /**
     * Adapter that relays engine events one-to-one to navigationCallback; overrides with empty
     * bodies drop their events, and onTrafficData sends event bytes to the map instead of the
     * callback.
     */
    private OnNavigationListener navigationListener = new OnNavigationListenerAdapter() {
        @Override
        public void onAttachResult(String requester, NavigationAttachResult result,
                                   NavigationEventDescriptor event) {
            if (navigationCallback != null)
                navigationCallback.onEventAttached(requester, result, event);

            // Only a successful attach moves startIndex, so a failed attach keeps the previous
            // offset for getRemainingNodes.
            if (result != null && result.attached) {
                startIndex = result.offset;
            }
        }

        @Override
        public void onServiceUpdated(NavigationServiceDescriptor desc) {
            if (navigationCallback != null)
                navigationCallback.onServiceUpdated(desc);
        }

        @Override
        public void onArrivedInfo(NavArrivedEventBackInfo arg) {
            if (navigationCallback != null)
                navigationCallback.onArrivedEvent(arg);
        }

        @Override
        public void onArrivedWithName(String name, NavArrivedEventBackInfo arg) {

        }

        @Override
        public void onRouteIdsUpdated(String sessionId, int currentIndex, long[] routeIds) {
            if (navigationCallback != null)
                navigationCallback.onTrafficLinks(currentIndex, routeIds);
        }

        @Override
        public void onNaviEventD() {
            if (navigationCallback != null)
                navigationCallback.onRouteRecalculating();
        }

        @Override
        public void onLaneChanged(String sessionId, NavigationLaneDescriptor laneDescriptor) {
            if (navigationCallback != null)
                navigationCallback.onLaneInfo(sessionId, laneDescriptor);
        }

        @Override
        public void onStringIntF(String text, int checkPoints) {
            if (navigationCallback != null)
                navigationCallback.onLightCountdown(checkPoints);
        }

        @Override
        public void onNaviEventQ() {
            if (navigationCallback != null)
                navigationCallback.onNaviFinished();
        }

        @Override
        public void onNaviEventT() {
            if (navigationCallback != null)
                navigationCallback.onNaviPaused();
        }

        @Override
        public void onPositionChanged(LatLng position) {
            if (navigationCallback != null)
                navigationCallback.onPositionUpdated(position);
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult result) {
        }

        @Override
        public void onStringIntO(String text, int tts) {
            if (navigationCallback != null)
                navigationCallback.onGuideIndexChanged(tts);
        }

        @Override
        public void onStringPair(String text, String tts) {
            // Only the tts text is forwarded, and a null tts is skipped even when a callback is
            // set.
            if (navigationCallback != null && null != tts)
                navigationCallback.onVoiceText(tts);
        }

        @Override
        public void onIndexesAndPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
            if (navigationCallback != null)
                navigationCallback.onRouteSegments(indexes, points);
        }

        // Returns 0 whether or not a callback is set or the text is null.
        @Override
        public int onVoiceText(NavVoiceText info) {
            if (navigationCallback != null && info != null)
                navigationCallback.onTurnTipShown(info.text);
            return 0;
        }

        @Override
        public void onNaviEventE() {
            if (navigationCallback != null)
                navigationCallback.onNaviReset();
        }

        @Override
        public void onNaviEventG() {
            if (navigationCallback != null)
                navigationCallback.onRouteStart();
        }

        // Parses routeData as a DriverOrderRouteRes protocol buffer and sends its event bytes to
        // the map when there are any; a parse failure is caught and printed, so a bad payload is
        // dropped without reaching the engine.
        @Override
        public void onTrafficData(final NavigationData trafficData) {
            if (trafficData != null && trafficData.routeData != null) {
                try {
                    OrderRouteApi.DriverOrderRouteRes trafficres = OrderRouteApi.DriverOrderRouteRes.parseFrom(trafficData.routeData);
                    if (trafficres != null) {
                        if (trafficres.getEvent() != null && trafficres.getEvent().size() > 0) {
                            setTrafficEventData(trafficres.getEvent().toByteArray());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onParallelRoadInfo(ParallelRoadInfo info) {
        }

        // Reported through the same onRouteRecalculating callback as onNaviEventD.
        @Override
        public void onCameraChanged(NavigationCameraDescriptor info) {
            if (navigationCallback != null)
                navigationCallback.onRouteRecalculating();
        }

        @Override
        public void onCameraListUpdated(String text, ArrayList<NavigationCameraDescriptor> info) {
            if (null != navigationCallback)
                navigationCallback.onCameraList(text, info);
        }

        @Override
        public void onBoolA(boolean hasGps) {
            if (navigationCallback != null)
                navigationCallback.onGpsStateChanged(hasGps);
        }

        @Override
        public void onIntM(int speed) {
            if (navigationCallback != null)
                navigationCallback.onSpeedChanged(speed);
        }

        @Override
        public void onStringH(String tts) {
            if (navigationCallback != null)
                navigationCallback.onTtsBroadcast(tts);
        }

        @Override
        public void onBoolU(boolean cameraVisible) {
            if (navigationCallback != null)
                navigationCallback.onCameraVisibleChanged(cameraVisible);
        }

        @Override
        public void onNaviEventS() {
            if (navigationCallback != null) {
                navigationCallback.onNaviCompleted();
            }
        }

        @Override
        public void onStringB(String tip) {
            if (navigationCallback != null)
                navigationCallback.onNotificationShown(tip);
        }

        @Override
        public void onBoolJ(boolean dayMode) {
            if (navigationCallback != null)
                navigationCallback.onNightModeChanged(dayMode);
        }

        @Override
        public void onIconUpdated(String name, Drawable icon) {
            if (null != navigationCallback)
                navigationCallback.onImageLoaded(name, icon);
        }

        @Override
        public void onBoolI(boolean trafficLight) {
            if (navigationCallback != null)
                navigationCallback.onTrafficLightChanged(trafficLight);
        }

        @Override
        public void onIconChanged(String name, Drawable icon) {
            if (null != navigationCallback)
                navigationCallback.onIconLoaded(name, icon);
        }

        @Override
        public void onNaviEventN() {
            if (null != navigationCallback)
                navigationCallback.onSessionStart();
        }

        @Override
        public void onNaviEventX() {
            if (null != navigationCallback)
                navigationCallback.onRouteCleared();
        }

        @Override
        public void onNaviEventK() {
            if (null != navigationCallback)
                navigationCallback.onDataError();
        }

        @Override
        public void onStringO(String text) {
            if (null != navigationCallback)
                navigationCallback.onMessageShown(text);
        }

        @Override
        public void onBoolD(boolean reachEnd) {

        }

        @Override
        public void onBoolB0(boolean staring) {
            if (null != navigationCallback)
                navigationCallback.onRerouteChanged(staring);
        }

        @Override
        public void onNaviEventR() {
            if (null != navigationCallback)
                navigationCallback.onCalcStart();
        }

        @Override
        public void onIntR(int desID) {
            if (null != navigationCallback)
                navigationCallback.onIndexChanged(desID);
        }

        @Override
        public void onNaviEventV() {
            if (null != navigationCallback)
                navigationCallback.onEnlargeChanged();
        }

        @Override
        public void onNaviEventM() {
            if (null != navigationCallback)
                navigationCallback.onResume();
        }

        @Override
        public void onNaviEventU() {
            if (null != navigationCallback)
                navigationCallback.onPause();
        }
    };

    /**
     * Counts move events since the last ACTION_DOWN: DOWN sets 0 and three MOVEs reach 3, the
     * first count above 2. From then on, each move while an overlay exists calls
     * setNightMode(false), records isRerouting in cameraFollowing and pushes resumeCameraRunnable
     * back by touchResumeDelay, so a long drag keeps delaying it. Returning false leaves the event
     * to the map view.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }

            if (touchCount > 2 && isAutoRerouting()) {
                cameraFollowing = isRerouting();
                setNightMode(false);
                mainHandler.removeCallbacks(resumeCameraRunnable);
                mainHandler.postDelayed(resumeCameraRunnable, touchResumeDelay);
            }

            return false;
        }
    };

    /**
     * Posted by an auto-mode calc when the remote timeout switch is on and removed when its result
     * arrives; if it fires first, the re-plan is marked as slow and offRouteCallback hears
     * onSearchStart. Nothing happens when no off-route callback is set.
     */
    public Runnable wayoutTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (offRouteCallback != null) {
                wayoutTimedOut = true;
                offRouteCallback.onSearchStart();
                DebugLog.startWayoutTimeout();
                HWLog.log(1, "nv", "driver wayout network timeout start");
            }
        }
    };

    /**
     * Runs touchResumeDelay after the last gesture; it calls setNightMode(true) only if an overlay
     * still exists and cameraFollowing was true when that gesture was recorded.
     */
    private Runnable resumeCameraRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAutoRerouting() == false)
                return;
            if (cameraFollowing == false)
                return;

            setNightMode(true);
        }
    };

    /**
     * Same handling as touchListener, but a single compass tap is enough to trigger it.
     */
    private DidiMap.OnCompassClickedListener compassClickListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            if (isAutoRerouting()) {
                cameraFollowing = isRerouting();
                setNightMode(false);
                mainHandler.removeCallbacks(resumeCameraRunnable);
                mainHandler.postDelayed(resumeCameraRunnable, touchResumeDelay);
            }
        }
    };

    /**
     * Every 65 s, checks whether traffic data arrived within the last 60 s. A fresh check resets
     * lostCount; three stale checks in a row, about 195 s, log the loss, set pendingTrafficStart
     * and stop rescheduling, so the watchdog stays off until setTrafficData sees the flag.
     */
    private class TrafficWatchRunnbale implements Runnable {
        @Override
        public void run() {
            long sub = System.currentTimeMillis() - lastTrafficTime;
            if (sub > 60 * 1000) {
                lostCount++;
                if (lostCount >= 3) {
                    DebugLog.onTrafficLost();
                    lostCount = 0;
                    pendingTrafficStart = true;
                    return;
                }
            } else {
                lostCount = 0;
            }

            mainHandler.postDelayed(trafficWatchdog, 65000);
        }
    }

    public Runnable trafficWatchdog = new TrafficWatchRunnbale();

    /**
     * On an off-route event, when enabled, resets retryCount and posts an immediate auto-mode
     * RouteRetryTask in place of any pending retry. The task raises retryCount to 1, which is why
     * the first off-route result is reported with retryCount == 1.
     */
    private OnNavigationLostListener navigationLostListener = new OnNavigationLostListener() {
        @Override
        public void onNavigationLost(NavigationWrapperV2.OutWayEvent event) {
            if (!offRouteEnabled) {
                return;
            }

            retryCount = 0;

            if (routeRetryTask != null) {
                mainHandler.removeCallbacks(routeRetryTask);
            }

            routeRetryTask = new RouteRetryTask(true);
            mainHandler.post(routeRetryTask);
        }
    };

    /**
     * Cancels any earlier request, starts a TrafficRequestTask for the current route id on the
     * serial executor, and reposts itself every 60 s, whether or not a route exists.
     */
    private Runnable periodicTrafficRunnable = new Runnable() {
        @Override
        public void run() {
            if (trafficRequestTask != null) {
                trafficRequestTask.cancel(true);
            }
            RoutePlanDescriptorImpl route = currentRoute;
            if (route != null && route.getRouteId() != null) {
                String routeId = route.getRouteId();
                trafficRequestTask = new TrafficRequestTask(routeId);
                trafficRequestTask.executeOnExecutor(
                        AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
            mainHandler.postDelayed(periodicTrafficRunnable, 60000);
        }
    };

    /**
     * onRawData hands raw push bytes to trafficPushListener and returns false without one;
     * onFinish bans pushed bytes and falls back to polling; onData feeds polled data into
     * setTrafficData.
     */
    private NavigationController.Callback2 navigationServiceListener = new NavigationController.Callback2() {
        @Override
        public boolean onRawData(long time, byte[] data) {
            trafficBanned = false;
            if (trafficPushListener != null) {
                return trafficPushListener.onTrafficForPush(time, data);
            }
            return false;
        }

        @Override
        public void onFinish() {
            trafficBanned = true;
            resetTrafficRequest();
        }

        @Override
        public void onData(NavigationData data) {
            HWLog.log(1, "BJW", "driverPullTraffic");
            setTrafficData(data);
        }
    };

    /**
     * Reads the callback field on each event, so replacing or clearing dynamicChangedCallback
     * takes effect without registering again.
     */
    private NavigationManager.RouteChangeListener dynamicRouteListener = new NavigationManager.RouteChangeListener() {
        @Override
        public void onRouteChanged(RoutePlanDescriptorImpl route) {
            DynamicChangedCallback callback = dynamicChangedCallback;
            if (callback != null) {
                callback.onRouteChanged(route);
            }
        }
    };

    /**
     * DayNight.updateLoc reports whether the day/night state changed for the point; only then is
     * the map's dark mode and the overlay texture updated, posted to the main thread and guarded
     * against exceptions.
     */
    private void updateDayNightMode(LatLng point) {
        final DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }

        boolean changed = DayNight.updateLoc(point);
        if (!changed) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (map != null) {
                        map.setModDark(DayNight.isNight());
                        if (naviOverlay != null) {
                            naviOverlay.updateDayNightTexture(DayNight.isNight());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * ETAs with a timestamp not newer than the last accepted one are logged and dropped: last
     * 1000, new 1000 is rejected and 1001 is accepted. Null entries stay 0 in the array, so [120,
     * null, 300] becomes [120, 0, 300]. An empty or null list is only logged.
     */
    private void updateEtas(List<Integer> etas, long timestamp) {
        if (etas != null && naviManager != null && etas.size() > 0) {
            if (timestamp - lastEtaTimestamp <= 0) {
                HWLog.log(1, "BJW", "overtime_eta");
                return;
            }
            lastEtaTimestamp = timestamp;
            int[] values = new int[etas.size()];
            for (int i = 0; i < etas.size(); i++) {
                if (etas.get(i) != null) {
                    values[i] = etas.get(i).intValue();
                } else {
                    HWLog.log(1, "BJW", "bad_etadata");
                }
            }
            naviManager.updateTrafficEtas(values);
            return;
        }
        HWLog.log(1, "BJW", "Etas=null");
    }

    /**
     * Under searchLock, marks the in-flight calc cancelled, resets the planner and removes the
     * pending RouteRetryTask; a RouteSearchTask and wayoutRetryRunnable are left running.
     */
    private void cancelRouteCalculation() {
        synchronized (searchLock) {
            RouteCalcTask task = this.routeCalcTask;
            if (task != null) {
                task.cancelCalc();
                this.routeCalcTask = null;
            }
            Handler handler = mainHandler;
            if (handler != null) {
                RouteRetryTask retryTask = this.routeRetryTask;
                if (retryTask != null) {
                    handler.removeCallbacks(retryTask);
                }
            }
        }
    }

    private void removeNavigationOverlay() {
        if (naviOverlay == null)
            return;
        naviOverlay.removeFromMap();
    }

    /**
     * Returns null when no view is set or the view has no map yet; callers treat null as nothing
     * to do.
     */
    private DidiMap getDidiMap() {
        if (mapView == null || mapView.getMap() == null)
            return null;
        return mapView.getMap();
    }

    /**
     * Builds the waypoints still ahead for an off-route re-plan. It returns null when there are no
     * waypoints, no successful attach, no route or no nodes; otherwise it copies each node whose
     * nodeType is at least startIndex, so startIndex 2 and nodeTypes [1, 2, 3] keep the last two
     * points.
     */
    private List<LatLng> getRemainingNodes() {
        if (wayPoints == null) {
            return null;
        }
        int start = startIndex;
        if (start < 0) {
            return null;
        }
        RoutePlanDescriptorImpl route = currentRoute;
        if (route == null) {
            return null;
        }
        List<NavigationNodeDescriptor> nodes = route.getNodes();
        if (nodes == null) {
            return null;
        }
        int size = nodes.size();
        if (size <= 0) {
            return null;
        }
        List<LatLng> remaining = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            NavigationNodeDescriptor node = nodes.get(i);
            if (node != null && node.nodeType >= start) {
                LatLng position = node.point;
                remaining.add(new LatLng(position.latitude, position.longitude));
            }
        }
        return remaining;
    }

    /**
     * 根据retry次数 返回retry等待时间
     */
    private int computeRetryDelay(int retry) {
        // Chooses the delay before the next retry. A nonzero code set by setRouteIndex is used
        // once and cleared, and it gives a random delay with 45000 ≤ d < 120000 ms, because
        // Math.random() is in [0, 1). Otherwise the delay grows with the attempt number: retry 0–1
        // waits 5 s, 2–6 waits 10 s, 7–11 waits 15 s, 12–16 waits 30 s, 17–21 waits 60 s, 22–26
        // waits 2 min, and 27 or more waits 5 min.
        if (randomDelayPending != 0) {
            randomDelayPending = 0;
            // Math.random() of 0.5 gives 45000 + 37500 = 82500 ms.
            return (int) (45000 + Math.random() * 75000);
        } else {
            int delay = 0;

            if (retry < 2) {
                delay = 5 * 1000;
            } else if (retry < 7) {
                delay = 10 * 1000;
            } else if (retry < 12) {
                delay = 15 * 1000;
            } else if (retry < 17) {
                delay = 30 * 1000;
            } else if (retry < 22) {
                delay = 60 * 1000;
            } else if (retry < 27) {
                delay = 2 * 60 * 1000;
            } else {
                delay = 5 * 60 * 1000;
            }

            return delay;
        }
    }

    @Override
    public void setMultiRouteEnabled(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setMultiRouteVisible(visible);
        }
    }

    public void updateTrafficData(byte[] data) {
        if (naviManager != null && data != null) {
            naviManager.setTrafficData(data);
        }
    }

    @Override
    public void setRouteOptions(boolean auto, boolean night) {
        DayNight.setAutoSwitch(auto, night);
        updateDayNightMode(defaultPosition);
    }

    public void startTrafficWatchdog() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(trafficWatchdog);
            mainHandler.postDelayed(trafficWatchdog, 65000);
            pendingTrafficStart = false;
        }
    }

    public void stopTrafficWatchdog() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(trafficWatchdog);
        }
    }

    public void playVoiceText(NavVoiceText voice) {
        naviManager.speakVoiceText(voice);
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log(1, "nv", "drivercontroller nav  parse navi data mandatory ++++ " + mandatoryLocalNav);
        return mandatoryLocalNav;
    }

    @Override
    public void setNightMode(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setNightMode(enable);
        }
    }

    @Override
    public void setDynamicChangedCallback(DynamicChangedCallback callback) {
        dynamicChangedCallback = callback;
        naviManager.setRouteChangeListener(dynamicRouteListener);
    }

    @Override
    public void setRouteStyle(int duration) {
        if (naviOverlay != null)
            naviOverlay.setRouteIndex(duration);
    }

    /**
     * Returns whatever naviManager.cancelApCommand returns; the retry paths below call it and
     * ignore the result.
     */
    @Override
    public boolean isRunning() {
        return naviManager.cancelApCommand();
    }

    @Override
    public void setNavigationCallback(NavigationCallback callback) {
        this.navigationCallback = callback;
        if (naviManager != null) {
            naviManager.setNavigationListener(navigationListener);
        }
    }

    /**
     * Uses the node at pinId for the zoom delta; when pinId is out of range, nodes are missing or
     * the node is null, it falls back to computeZoom. Returns 0 without an overlay or a route.
     */
    @Override
    public float computeZoomLevel(List<LatLng> greenPoints, List<IMapElement> markers, int pinId) {
        if (naviOverlay == null)
            return 0f;

        NavigationPlanDescriptor route = getCurrentRoute();
        if (route == null)
            return 0f;

        List<NavigationNodeDescriptor> nodes = route.getNodes();
        if (nodes == null || pinId < 0 || pinId >= nodes.size())
            return computeZoom(greenPoints, markers);

        NavigationNodeDescriptor destination = nodes.get(pinId);
        if (destination == null)
            return computeZoom(greenPoints, markers);

        return naviOverlay.getZoomDeltaWithRoute(greenPoints, markers, destination.nodeType);
    }

    @Override
    public boolean isNaviStarted() {
        return routeStarted;
    }

    @Override
    public void setRouteMode(int count) {
        // Sets the retry cap compared against retryCount in every result handler.
        maxRetryCount = count;
    }

    @Override
    public void setSearchRouteCallback(SearchRouteCallback callback) {
        this.searchRouteCallback = callback;
    }

    /**
     * Like computeZoomLevel but asynchronous through callback; falls back to fitRouteInView for a
     * bad pinId, and without an overlay or route returns without calling callback.
     */
    @Override
    public void calculateDeltaZoomLevel(List<LatLng> greenPoints, List<IMapElement> markers, int pinId, CalculateDeltaZoomLevelCallback callback) {
        if (naviOverlay == null)
            return;

        NavigationPlanDescriptor route = getCurrentRoute();
        if (route == null)
            return;

        List<NavigationNodeDescriptor> nodes = route.getNodes();
        if (nodes == null || pinId < 0 || pinId >= nodes.size() || nodes.get(pinId) == null) {
            fitRouteInView(greenPoints, markers, callback);
        } else {
            naviOverlay.calculateDeltaZoomLevel(greenPoints, markers, nodes.get(pinId).nodeType, callback);
        }
    }

    @Override
    public void setPadding(int x, int y) {
        if (naviOverlay != null) {
            naviOverlay.setNaviBarHeight(x, y);
        }
    }

    @Override
    public void setAutoChooseRouteCallback(AutoChooseRouteCallback callback) {
        this.autoChooseRouteCallback = callback;
    }

    public void animateToCarPositionAndLevel(int level) {
        if (naviOverlay == null) {
            return;
        }
        if (mapView == null) {
            return;
        }
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        LatLng carPosition = naviOverlay.getCarPosition();
        if (carPosition == null) {
            return;
        }
        if (NavigationConfiguration.mapMode != 2) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(carPosition, level));
        }
    }

    @Override
    public void arriveDestination() {
        naviManager.setArrivedDestination();
    }

    /**
     * Returns the overlay's isOutOfScreen result for the point, or false without an overlay.
     */
    @Override
    public boolean isOnRoute(LatLng point) {
        if (naviOverlay != null) {
            return naviOverlay.isOutOfScreen(point);
        }
        return false;
    }

    @Override
    public void clearCurrentRoute() {
        // Clears only the stop flag; currentRoute and the drawn route are kept.
        calcStopped = false;
    }

    /** Takes the route line off the map (DriverControllerV3 logs it as removeLineFromMap). */
    @Override
    public void recalculateRoute() {
        if (naviOverlay != null) {
            naviOverlay.removeRouteLines();
        }
    }

    @Override
    public void updatePassedPoints(List<LatLng> points) {
        if (naviOverlay != null) {
            naviOverlay.zoomToPoints(points);
        }
    }

    /**
     * Requires a destination unless the vehicle is "bus", starts a new session id and sequence,
     * and clears calcStopped so an earlier stop does not discard this result. The task is stored
     * under searchLock before it runs so that cancelRouteCalculation and RouteRetryTask can see
     * it; it runs in manual mode with the caller's waypoints.
     */
    @Override
    public synchronized boolean calculateRoute() {
        if (!vehicleType.equals("bus") && destination == null) {
            return false;
        }
        NavigationGlobal.setSessionId();
        NetSeqUtils.init();
        clearCurrentRoute();
        RouteCalcTask task = new RouteCalcTask();
        synchronized (searchLock) {
            routeCalcTask = task;
        }
        task.setAutoMode(false);
        task.setPassPoints(wayPoints);
        task.execute(new Void[0]);
        return true;
    }

    @Override
    public boolean calculateRoute(int type) {
        if (!vehicleType.equals("bus") && destination == null) {
            return false;
        }
        NavigationGlobal.setSessionId();
        NetSeqUtils.init();
        clearCurrentRoute();
        // Type 3 runs a RouteSearchTask, which is not stored in routeSearchTask and whose result
        // goes to setNaviRouteCurrent rather than selectRoute; any other type behaves like
        // calculateRoute().
        if (type == 3) {
            RouteSearchTask searchTask = new RouteSearchTask();
            searchTask.passPoints = wayPoints;
            searchTask.execute(new Void[0]);
        } else {
            RouteCalcTask task = new RouteCalcTask();
            synchronized (searchLock) {
                routeCalcTask = task;
            }
            task.setAutoMode(false);
            task.setPassPoints(wayPoints);
            task.execute(new Void[0]);
        }
        return true;
    }

    @Override
    public void setCompassEnabled(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setCompass(visible);
        }
    }

    @Override
    public void setLastLocationGetter(OnLastLocationGetter getter) {
        naviManager.setLastLocationGetter(getter);
    }

    @Override
    public boolean isSimulatingNavi() {
        // Returns the overlay's isRouteLineEmpty result, and true when no overlay exists.
        if (naviOverlay != null) {
            return naviOverlay.isRouteLineEmpty();
        }
        return true;
    }

    @Override
    public void setAutoZoomEnabled(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setAutoZoom(visible);
        }
    }

    @Override
    public boolean isRerouting() {
        if (naviOverlay != null) {
            return naviOverlay.isRerouting();
        }
        return false;
    }

    @Override
    public void removeRoutes() {
        naviManager.stopNavDynamicUpdate();
    }

    @Override
    public boolean forcePassNext() {
        if (naviManager != null) {
            return naviManager.isDynamicUpdating();
        }
        return false;
    }

    @Override
    public void refreshRoute() {
        if (naviOverlay != null) {
            naviOverlay.updateRouteLine();
        }
    }

    @Override
    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        offRouteCallback = callback;
    }

    @Override
    public Marker getCarMarker() {
        if (naviOverlay != null) {
            return naviOverlay.getCarMarker();
        }
        return null;
    }

    @Override
    public LatLng getCarPosition() {
        if (naviOverlay != null) {
            return naviOverlay.getCarPosition();
        }
        return null;
    }

    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public int getNaviBarHight() {
        if (naviOverlay != null)
            return naviOverlay.getNaviBarHight();

        return 0;
    }

    @Override
    public long getNaviDestinationId() {
        return naviManager.getLastUpdateTime();
    }

    @Override
    public int getRecentlyPassedIndex() {
        if (naviManager != null) {
            return naviManager.getCurrentPoint();
        }
        return -1;
    }

    /**
     * Prefers the current plan's destination state and falls back to the engine's route time only
     * when no plan is selected.
     */
    @Override
    public long getRemainTime() {
        RoutePlanDescriptorImpl route = currentRoute;
        if (route != null) {
            return route.getCurrentDestinationState().getTotalCount();
        }
        if (naviManager != null) {
            return naviManager.getRouteLeftTime();
        }
        return 0L;
    }

    /**
     * An index below the node count reads that node's state and an index equal to it reads the
     * final destination; with three nodes, 0 to 2 read nodes, 3 reads the destination and 4
     * returns 0.
     */
    @Override
    public int getRemainingDistance(int index) {
        RoutePlanDescriptorImpl route = currentRoute;
        if (route != null && route.getNodes() != null) {
            int size = currentRoute.getNodes().size();
            NavigationWrapper.DestinationState state;
            if (index < size && size >= 0) {
                state = currentRoute.getDestinationState(index);
            } else {
                if (index != size) {
                    return 0;
                }
                state = currentRoute.getCurrentDestinationState();
            }
            return state.getRemainingCount();
        }
        return 0;
    }

    /**
     * Same index rules as getRemainingDistance, but returns the state's total count.
     */
    @Override
    public int getRemainingTime(int index) {
        RoutePlanDescriptorImpl route = currentRoute;
        if (route != null && route.getNodes() != null) {
            int size = currentRoute.getNodes().size();
            NavigationWrapper.DestinationState state;
            if (index < size && size >= 0) {
                state = currentRoute.getDestinationState(index);
            } else {
                if (index != size) {
                    return 0;
                }
                state = currentRoute.getCurrentDestinationState();
            }
            return state.getTotalCount();
        }
        return 0;
    }

    @Override
    public String getVersion() {
        return naviManager.getVersion();
    }

    @Override
    public void attachMap(DidiMap map, boolean animate) {
        // When no overlay exists, reading naviOverlay.map throws; the catch absorbs that and the
        // null check below then skips the rest. An overlay on another map is removed before being
        // added to the new one, and the cached car bitmap is reapplied.
        try {
            if (this.naviOverlay.map != map) {
                removeNavigationOverlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (naviOverlay != null) {
            naviOverlay.addToMap(map, animate);
            BitmapDescriptor bitmap = carMarkerBitmap;
            if (bitmap != null) {
                this.naviOverlay.setCarMarkerBitmap(bitmap);
            }
        }
    }

    @Override
    public void setVoiceBroadcast(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setGuideVisible(visible);
        }
    }

    @Override
    public void setTrafficEnabled(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setIsEraseLine(visible);
        }
    }

    @Override
    public void bindMapView(MapView view) {
        // Only removes the route lines from the overlay; setMapView calls it when switching views.
        if (naviOverlay != null) {
            naviOverlay.removeRouteLines();
        }
    }

    @Override
    public boolean isInitialized() {
        if (naviOverlay != null) {
            return naviOverlay.isLoaded();
        }
        return false;
    }

    @Override
    public void release() {
        currentRoute = null;
        naviManager.clearRoute();
    }

    @Override
    public long getTimestamp() {
        return naviManager.getCurrentRouteId();
    }

    /**
     * 根据带上来的 几何点 去改变 navigationZoom
     */
    @Override
    public float computeZoom(List<LatLng> greenPoints, List<IMapElement> markers) {
        if (naviOverlay != null) {
            return naviOverlay.computeZoom(greenPoints, markers);
        } else {
            return 0f;
        }
    }

    /**
     * Logs on the caller's thread, then moves the work to the main thread so the position,
     * day/night check and engine GPS update happen in order on one thread. A null fix is only
     * logged.
     */
    @Override
    public void onLocationChanged(final NavigationGpsDescriptor gps, final int source, final String provider) {
        try {
            NavLog.log("hawsdk",
                    gps != null ? "driveController " + gps.getLongitude() + ":" + gps.getLatitude() + ":" + gps.getAccuracy() + ":" + gps.time + ":" + gps.getBearing()
                            : "driveController location=null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (gps != null) {
                        NavLog.log("hawsdk",
                                "driveController " + gps.getLongitude() + ":" + gps.getLatitude() + ":" + gps.getAccuracy() + ":" + gps.time + ":" + gps.getBearing());
                        // defaultPosition is changed in place. It is the point later used by
                        // setRouteOptions.
                        defaultPosition.latitude = gps.getLatitude();
                        defaultPosition.longitude = gps.getLongitude();
                        updateDayNightMode(defaultPosition);
                        naviManager.updateGps(gps, source, provider);
                    } else {
                        NavLog.log("hawsdk", "driveController location=null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSearchReplaceRoute(int type, String message) {
    }

    /**
     * Switches only when a plan is selected and the chosen id differs; the current id string is
     * parsed with Long.valueOf, and the new plan must be known to the engine. The lines are
     * cleared and the new plan drawn.
     */
    @Override
    public void onSelectRoute(long routeId, List<Long> routeIds) {
        if (naviManager != null) {
            RoutePlanDescriptorImpl route = this.currentRoute;
            if (route != null && routeId != Long.valueOf(route.getRouteId()).longValue()) {
                RoutePlanDescriptorImpl selected = naviManager.getRouteById(routeId);
                if (selected != null) {
                    this.currentRoute = selected;
                    naviManager.setRoute(selected, false);
                    if (naviOverlay != null) {
                        naviOverlay.removeRouteLines();
                        naviOverlay.showRoute(selected, true);
                    }
                }
            }
        }
    }

    @Override
    public void onStatusUpdate(String sessionId, int status, String message) {
        NavUtils2.logSdkMessage("navsdk", "DriverController onStatusUpdate:" + status);
        naviManager.onStatusUpdate(sessionId, status, message);
    }

    @Override
    public boolean isAutoRerouting() {
        return naviOverlay != null;
    }

    @Override
    public void showCarOnMap(DidiMap map, LatLng point, float drivingHeading) {
        if (naviOverlay != null) {
            // Adds the overlay to the given map first when it is on a different map or none.
            if (naviOverlay.map != map) {
                naviOverlay.addToMap(map, false);
            }
            naviOverlay.updateDefaultPosition(point, drivingHeading);
        }
    }

    public void setRouteInfo(RouteData data) {
        naviManager.setNaviRouteCurrent(data);
    }

    @Override
    public void setExtendInfo(NavigationExtendInfo info) {
        naviManager.setExtendInfo(info);
    }

    public void fitRouteInView(List<LatLng> points, List<IMapElement> markers, CalculateDeltaZoomLevelCallback callback) {
        if (naviOverlay != null)
            naviOverlay.calculateFullDeltaZoomLevel(points, markers, callback);
    }

    @Override
    public void removeFromMap() {
        if (naviOverlay != null) {
            naviOverlay.removeFromMap();
        }
    }

    @Override
    public void setPassedRoute(List<LatLng> points) {
        if (naviOverlay != null) {
            naviOverlay.zoomToLeftRoute(points, null);
        }
    }

    @Override
    public void set3D(boolean is3D) {
        if (naviOverlay != null) {
            naviOverlay.set3D(is3D);
        }
    }

    @Override
    public void setAutoChooseNaviRoute(boolean auto) {
        autoChooseRoute = auto;
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        naviManager.setPlannerPoints(points);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        // The bitmap is always kept, so createOverlay and addToMap apply the latest one later.
        carMarkerBitmap = bitmap;
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerBitmap(bitmap);
        }
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        carMarkerZIndex = zIndex;
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerZIndex(zIndex);
        }
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        naviManager.setEngineFlagB(enable);
    }

    @Override
    public void setDestinationPosition(LatLng point) {
        // A null point is ignored; the point is copied so later changes to the caller's object do
        // not move the destination.
        if (point == null) {
            return;
        }
        destination = new LatLng(point.latitude, point.longitude);
        if (naviManager != null) {
            naviManager.markUpdateTime();
        }
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        naviManager.setEngineFlagE(enable);
    }

    @Override
    public void setKeDaXunFei(boolean enable) {
        naviManager.setTtsCommaEnabled(enable);
    }

    /**
     * Removes the touch listener from the old view's first SurfaceView child and the compass
     * listener from the old map, then installs both on the new view. Inside each loop a
     * non-surface child resets child to null, so child ends null when no SurfaceView is found and
     * neither listener is installed. Passing null only detaches.
     */
    @Override
    public void setMapView(MapView view) {
        try {
            removeNavigationOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameLayout oldView = this.mapView;
        int index = 0;
        if (oldView != null) {
            int childCount = oldView.getChildCount();
            View child = null;
            for (int i = 0; i < childCount; i++) {
                child = this.mapView.getChildAt(i);
                if (child != null) {
                    if (child instanceof SurfaceView) {
                        break;
                    }
                    child = null;
                }
            }
            if (child != null) {
                child.setOnTouchListener(null);
            }
        }
        // Still reads the old view here, because mapView is replaced further down.
        DidiMap map = getDidiMap();
        if (map != null) {
            map.setOnCompassClickedListener(null);
        }
        if (this.mapView != null && isAutoRerouting()) {
            bindMapView(this.mapView);
            this.mapView = null;
        }
        // From here mapView is the new view, so the loop below reads children of view.
        this.mapView = view;
        if (view == null) {
            return;
        }
        int childCount = view.getChildCount();
        View child = null;
        for (; index < childCount; index++) {
            child = this.mapView.getChildAt(index);
            if (child != null) {
                if (child instanceof SurfaceView) {
                    break;
                }
                child = null;
            }
        }
        if (child != null) {
            child.setOnTouchListener(touchListener);
            DidiMap newMap = getDidiMap();
            if (newMap != null) {
                newMap.setOnCompassClickedListener(compassClickListener);
            }
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setMarkerOverlayVisible(visible);
        }
    }

    @Override
    public void setMultipleRoutes(boolean multiple) {
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        // Without an overlay the margins are kept and applied by the next resetNavi.
        if (naviOverlay != null) {
            naviOverlay.setNavigationLineMargin(left, right, top, bottom);
        } else {
            this.lineMarginLeft = left;
            this.lineMarginRight = right;
            this.lineMarginTop = top;
            this.lineMarginBottom = bottom;
            pendingLineMargin = true;
        }
    }

    @Override
    public void setNavigationLineWidth(int width) {
        // Widths of 0 or less are ignored.
        if (naviOverlay != null && width > 0) {
            naviOverlay.setNavigationLineWidth(width);
        }
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        offRouteEnabled = enable;
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        if (naviManager != null) {
            naviManager.setEngineMode(mode);
            return true;
        }
        return false;
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        if (naviManager != null) {
            naviManager.setDownloaderOverride(downloader);
        }
    }

    /**
     * Copies each field into a descriptor owned by this controller and reuses it across calls; a
     * null argument keeps the previous start.
     */
    @Override
    public void setStartPosition(NavigationGpsDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }
        if (startGps == null) {
            startGps = new NavigationGpsDescriptor();
        }
        NavigationGpsDescriptor start = startGps;
        start.longitude = descriptor.longitude;
        start.latitude = descriptor.latitude;
        start.speed = descriptor.speed;
        start.accuracy = descriptor.accuracy;
        start.time = descriptor.time;
        start.bearing = descriptor.bearing;
    }

    /**
     * Parses raw route bytes, reports the plans and code to searchRouteCallback, then selects the
     * first plan and re-adds the overlay to the current map on the main thread.
     */
    @Override
    public void setTestData(byte[] data) {
        if (naviManager != null) {
            NavigationResult result = naviManager.parseRoute(data);
            if (result != null) {
                ArrayList<RoutePlanDescriptorImpl> routes = result.plans;
                SearchRouteCallback callback = this.searchRouteCallback;
                if (callback != null) {
                    callback.onRoutesFound(NavigationWrapper_V2.getArrayList(routes), String.valueOf(result.code));
                }
                if (routes != null && routes.size() > 0) {
                    selectRoute(routes.get(0), false);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (naviOverlay != null) {
                                DidiMap map = getDidiMap();
                                naviOverlay.addToMap(map, false);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A watchdog that gave up is restarted by the first data after it. Non-null data stamps
     * lastTrafficTime, sends route traffic bytes and ETAs to the engine, and sends event data to
     * the map when flagged.
     */
    @Override
    public void setTrafficData(NavigationData data) {
        if (pendingTrafficStart) {
            startTrafficWatchdog();
        }
        if (data != null) {
            lastTrafficTime = System.currentTimeMillis();
            updateTrafficData(data.routeData);
            updateEtas(data.etas, data.etaTimestamp);
            if (data.hasEvent) {
                NavLog.log(data.eventData == null ? "Drivercontroller TrafficEvent setTrafficData \u8c03\u7528 size = 0"
                        : "Drivercontroller TrafficEvent setTrafficData \u8c03\u7528 size = " + data.eventData.length);
                setTrafficEventData(data.eventData);
            }
        }
    }

    /**
     * Pushed data is dropped while banned. Empty bytes or unparsable data fall back to polling. An
     * interval of 5000 ms or less is replaced by 120000, so 3000 becomes 120000 and 30000 stays;
     * the coordinator is then activated and polls at that interval before the data is applied.
     */
    @Override
    public void setTrafficDataForPush(byte[] bytes) {
        if (trafficBanned) {
            HWLog.log(1, "BJW", "DriverTrafficbandon");
            return;
        }
        if (bytes != null && bytes.length > 0) {
            NavigationData data = naviManager.parseNavigationData(bytes);
            if (data == null) {
                resetTrafficRequest();
                return;
            }
            if (data.pushInterval <= 5000) {
                data.pushInterval = 120000;
            }
            setNavigationPaused(false);
            startTrafficPolling(true, data.pushInterval, -1L);
            HWLog.log(1, "BJW", "driverPushTraffic");
            setTrafficData(data);
            return;
        }
        resetTrafficRequest();
    }

    /**
     * Event bytes reach the map only when the remote traffic-event switch is on and a map exists.
     */
    public void setTrafficEventData(byte[] data) {
        if (ApolloHawaii.isTrafficEventEnabled()) {
            DidiMap map = getDidiMap();
            if (map != null) {
                map.setTrafficEventData(data);
            }
        }
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener listener) {
        this.trafficPushListener = listener;
    }

    @Override
    public void setTtsListener(OnNavigationTtsListener listener) {
        naviManager.setTtsListener(listener);
    }

    @Override
    public void setUseDefaultRes(boolean useDefault) {
    }

    @Override
    public void setVehicle(String vehicle) {
        vehicleType = vehicle;
    }

    @Override
    public void setWayPoints(List<LatLng> points) {
        wayPoints = points;
    }

    @Override
    public void simulateNavi() {
        // Any pending calc or retry is cancelled before simulation starts.
        cancelRouteCalculation();
        if (naviManager != null) {
            naviManager.simulateNavi();
            if (naviOverlay != null) {
                naviOverlay.startNavigation();
            }
        }
    }

    /**
     * Order: reset status, cancel pending planning, start the traffic watchdog, start the engine
     * and overlay, apply navigation map parameters for day or night, then start traffic. With push
     * enabled, polling starts with -1 values and refresh with false; otherwise only refresh
     * starts, with true.
     */
    @Override
    public void startNavi() {
        NavUtils2.logInfo("drivercontroller: startNavi");
        Check.trace("\u5bfc\u822a\u5f15\u64ce\u56de\u8c03.\u8fdb\u5165\u8f7b\u5bfc\u822a");
        NavigationGlobal.setNavigationStatus(0);
        cancelRouteCalculation();
        startTrafficWatchdog();
        if (naviManager != null) {
            naviManager.startNavi();
            if (naviOverlay != null) {
                naviOverlay.startNavigation();
            } else {
                DebugLog.reportError("DriverController:naviOverlay == null");
            }
        } else {
            DebugLog.reportError("DriverController:naviManager == null");
        }
        DidiMap map = getDidiMap();
        if (map != null) {
            MapParamConstant.applyNavParams(map, DayNight.isNight());
        }
        if (ApolloHawaii.isTrafficPushEnabled()) {
            startTrafficPolling(true, -1L, -1L);
            applyTrafficFlags(false);
        } else {
            applyTrafficFlags(true);
        }
    }

    /**
     * After this, calculation and search results are discarded until clearCurrentRoute or
     * calculateRoute clears calcStopped.
     */
    @Override
    public void stopCalcuteRouteTask() {
        cancelRouteCalculation();
        // Cancels first, then sets the flag; the flag also makes a running RouteSearchTask discard
        // its result, which cancelRouteCalculation does not touch.
        calcStopped = true;
    }

    @Override
    public void stopNavi() {
        // Stops traffic, planning and the watchdog before stopping the engine and overlay.
        stopTrafficPolling();
        cancelRouteCalculation();
        stopTrafficWatchdog();
        if (naviManager != null) {
            naviManager.stopNavi();
            if (naviOverlay != null) {
                naviOverlay.stopNavi();
            }
        }
        Check.trace("\u5bfc\u822a\u5f15\u64ce\u56de\u8c03.\u9000\u51fa\u8f7b\u5bfc\u822a");
    }

    @Override
    public void stopSimulateNavi() {
        if (naviManager != null) {
            naviManager.stopSimulateNavi();
        }
    }

    @Override
    public float computeRouteLength(List<LatLng> points) {
        if (naviOverlay != null) {
            // Returns the overlay's computeZoom result for the points with no markers, or 0
            // without an overlay.
            return naviOverlay.computeZoom(points, null);
        }
        return 0.0F;
    }

    @Override
    public int getRemainDistance() {
        RoutePlanDescriptorImpl route = currentRoute;
        if (route != null) {
            return route.getCurrentDestinationState().getRemainingCount();
        }
        if (naviManager != null) {
            return (int) naviManager.getRouteLeftDistance();
        }
        return 0;
    }

    @Override
    public void setLanguage(String driverId) {
        if (naviManager != null) {
            naviManager.setLogTag(driverId);
            LoggerInit.setLogTag(driverId);
        }
    }

    @Override
    public void updateDefaultPosition(LatLng point, float direction) {
        if (naviOverlay != null) {
            naviOverlay.updateDefaultPosition(point, direction);
        }
    }

    /**
     * Prefers the engine's own stored plan with the same id when that plan carries route data;
     * otherwise the descriptor itself is used and must be a RoutePlanDescriptorImpl for the cast
     * to succeed. The id string is parsed with Long.valueOf. The plan becomes currentRoute and is
     * handed to the engine with the off-route flag.
     */
    @Override
    public void selectRoute(NavigationPlanDescriptor descriptor, boolean isOffRoute) {
        NavUtils2.logKeepNav("driverController: setRoute " + descriptor + ", isOffRoute=" + isOffRoute);
        NavigationGlobal.setNavigationStatus(0);
        if (naviManager != null && descriptor != null) {
            RoutePlanDescriptorImpl found = naviManager.getRouteById(Long.valueOf(descriptor.getRouteId()));
            RoutePlanDescriptorImpl route = this.currentRoute =
                    (RoutePlanDescriptorImpl) (found != null && found.route != null ? found : descriptor);
            this.naviManager.setRoute(route, isOffRoute);
        }
    }

    @Override
    public void setRouteIndex(int code) {
        // Read once by computeRetryDelay or by a result handler's retry decision, whichever sees
        // it first.
        randomDelayPending = code;
    }

    public NavigationResult parseRoute(Context context, LatLng origin, LatLng dest, float accuracy,
                                       boolean optionOne, boolean optionTwo, boolean optionThree, boolean optionFour,
                                       List<LatLng> passPoints, int speed, float angle, String vehicle, int option) throws Exception {
        return naviManager.searchDriveRouteDirect(context, origin, dest, accuracy, optionOne, optionTwo, optionThree, optionFour,
                passPoints, speed, angle, vehicle, option, 0, tag);
    }

    @Override
    public void setCarIcon(BitmapDescriptor bitmap) {
        carMarkerBitmap = bitmap;
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerBitmap(bitmap);
        }
    }

    public NavigationResult getLastNavigationResult() {
        return naviManager.getLastNavigationResult();
    }

    /**
     * Drops the old overlay and builds a new one, applying pending margins once, turning auto zoom
     * off, and reapplying the cached z-index and car bitmap. The new overlay is not on a map until
     * attachMap, showCarOnMap or a planning result adds it.
     */
    @Override
    public void resetNavi() {
        removeNavigationOverlay();
        naviOverlay = new NavigationOverlay2(naviManager, null);
        NavLog.log("DirectionMarkerBug", "createOverlay overlay=" + naviOverlay);
        if (pendingLineMargin) {
            naviOverlay.setNavigationLineMargin(lineMarginLeft, lineMarginRight, lineMarginTop, lineMarginBottom);
            pendingLineMargin = false;
        }
        naviOverlay.setAutoZoom(false);
        naviOverlay.setCarMarkerZIndex(carMarkerZIndex);
        BitmapDescriptor bitmap = carMarkerBitmap;
        if (bitmap != null) {
            naviOverlay.setCarMarkerBitmap(bitmap);
        }
    }

    public NavigationResult fetchNaviData() {
        // Off-route re-plan request made by auto-mode calcs on the background thread.
        return naviManager.searchOffRouteRequest(1, 1, 0);
    }

    @Override
    public void pauseNavi() {
        if (naviOverlay != null) {
            naviOverlay.restoreVehicleBitmap();
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> markers) {
        if (naviOverlay != null) {
            if (getDidiMap() != null) {
                getDidiMap().setSkewAngle(0.0F);
                getDidiMap().setRotateAngle(0.0F);
                getDidiMap().clearActions();
            }
            naviOverlay.zoomToLeftRoute(points, markers);
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> markers, int pinId) {
        // Without a selected plan nothing happens; a bad pinId or null node falls back to the
        // two-argument overload, which also resets skew, rotation and pending map actions.
        if (naviOverlay == null) {
            return;
        }
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getNodes();
            if (nodes != null && pinId >= 0 && pinId < nodes.size()) {
                NavigationNodeDescriptor node = nodes.get(pinId);
                if (node != null) {
                    naviOverlay.zoomToLeftRouteFrom(points, markers, node.nodeType);
                    return;
                }
            }
            zoomToLeftRoute(points, markers);
        }
    }

    public void zoomToLeftRoute2D() {
        if (naviOverlay != null) {
            naviOverlay.zoomToLeftRoute2D();
        }
    }

    @Override
    public void zoomToNaviRoute() {
        if (naviOverlay != null) {
            naviOverlay.zoomToNaviRoute();
        }
    }

    /**
     * Fetches traffic data for one route id in the background and applies it only if that route is
     * still current when the result arrives.
     */
    public class TrafficRequestTask extends MapTask {
        public String routeId = "";

        public TrafficRequestTask(String r) {
            routeId = r;
        }

        @Override
        public Object doInBackground(final Object[] objects) {
            return requestTraffic((Void[]) objects);
        }

        @Override
        public void onPostExecute(Object objects) {
            onTrafficResult((NavigationData) objects);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public void onTrafficResult(NavigationData trafficData) {
            super.onPostExecute(trafficData);
            //r路线切换，交通事件丢掉
            RoutePlanDescriptorImpl routeNow = currentRoute;
            if (routeId == null || routeNow == null || routeNow.getRouteId() == null) {
                return;
            }
            if (!routeId.equals(routeNow.getRouteId())) {
                return;
            }
            setTrafficData(trafficData);
        }

        /**
         * Returns null without a request when the route id is null or empty.
         */
        public NavigationData requestTraffic(Void... params) {
            NavLog.log("DriverController TrafficReqTask get trafficdata");

            if (routeId == null || routeId.equals("")) {
                return null;
            }

            return naviManager.loadNavigationData(routeId, true);
        }
    }

    /**
     * Starts a RouteSearchTask unless one is already in flight; the check, the retryCount
     * increment and the assignment happen together under searchLock, and execute runs after the
     * lock is released.
     */
    public class RouteRetryRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (searchLock) {
                if (routeSearchTask != null) {
                    return;
                }
                retryCount++;
                routeSearchTask = new RouteSearchTask();
                routeSearchTask.passPoints = wayPoints;
            }
            routeSearchTask.execute(new Void[0]);
        }
    }

    /**
     * immediate true builds an auto-mode off-route calc using only the waypoints still ahead;
     * false builds a manual calc with a copy of all waypoints. Nothing starts while another calc
     * is in flight, and retryCount is raised before each new task.
     */
    public class RouteRetryTask implements Runnable {
        private boolean immediate = false;

        public RouteRetryTask(boolean now) {
            immediate = now;
        }

        @Override
        public void run() {
            synchronized (searchLock) {
                if (routeCalcTask != null) {
                    return;
                }
                retryCount++;
                routeCalcTask = new RouteCalcTask();

                if (immediate) {
                    if (wayPoints != null) {
                        List<LatLng> remaining = getRemainingNodes();
                        if (remaining != null && remaining.size() > 0) {
                            routeCalcTask.setPassPoints(remaining);
                        }
                    }
                    routeCalcTask.setAutoMode(true);
                } else {
                    if (wayPoints != null) {
                        routeCalcTask.setPassPoints(new ArrayList<LatLng>(wayPoints));
                    }
                    routeCalcTask.setAutoMode(false);
                }
                routeCalcTask.execute(new Void[0]);
            }
        }
    }

    /**
     * Plans routes in the background; autoMode true re-plans after going off route through
     * fetchNaviData, false plans from startGps through parseRoute. onRouteCalcResult handles the
     * result on the main thread.
     */
    public class RouteCalcTask extends MapTask {
        private boolean autoMode = true;
        private String errorMessage = "";
        private String resultCode = "";
        private List<LatLng> passPoints = null;
        private boolean cancelled = false;

        /**
         * Either the controller-wide stop or this task's own cancelCalc discards its work.
         */
        private boolean isCalcAborted() {
            return calcStopped || cancelled;
        }

        public synchronized void setAutoMode(boolean auto) {
            autoMode = auto;
        }

        public ArrayList<RoutePlanDescriptorImpl> searchRoutes(Void... params) {

            if (isCalcAborted()) {
                return null;
            }

            if (autoMode) {
                //自动模式
                if (naviManager == null) {
                    return null;
                }
                ArrayList<RoutePlanDescriptorImpl> routes = null;
                try {
                    // The timeout is armed before the request and removed in onRouteCalcResult, so
                    // it fires only when the request takes longer than the configured seconds.
                    if (ApolloHawaii.isWayoutTimeoutEnabled()) {
                        mainHandler.postDelayed(wayoutTimeoutRunnable, ApolloHawaii.getWayoutTimeoutSeconds() * 1000);
                    }
                    // Any exception, including one from a null result, is recorded as code -1 with
                    // null routes, which leads to the retry branch.
                    NavigationResult result = fetchNaviData();
                    routes = result.plans;
                    errorMessage = result.message;
                    resultCode = String.valueOf(result.code);
                } catch (Exception ex) {
                    errorMessage = ex.getMessage();
                    resultCode = String.valueOf(-1);
                    ex.printStackTrace();
                }
                return routes;
            } else {
                if (params == null) {
                    return null;
                }

                // Planning needs a start fix unless the vehicle is "bus", in which case origin may
                // stay null; option 0 is passed, where RouteSearchTask passes 7.
                if (vehicleType.equals("bus") || startGps != null) {
                    LatLng origin = null;
                    float startAccuracy = 0;
                    int startSpeed = 0;
                    float startAngle = 0;

                    if (startGps != null) {
                        startAccuracy = startGps.accuracy;
                        origin = new LatLng(startGps.latitude, startGps.longitude);
                        startSpeed = (int) startGps.speed;
                        startAngle = startGps.bearing;
                    }

                    try {
                        NavigationResult result = parseRoute(appContext, origin, destination, startAccuracy,
                                strategyOne, strategyTwo, strategyThree, false,
                                passPoints, startSpeed, startAngle, vehicleType, 0);

                        if (result != null) {
                            List<RoutePlanDescriptorImpl> routes = result.plans;
                            errorMessage = result.message;
                            if (result.data != null) {
                                HWLog.log(1, "nv", "driver parse navi data mandatory ++++ " + result.data.finished);
                                mandatoryLocalNav = result.data.finished;
                            }

                            resultCode = String.valueOf(result.code);

                            return (ArrayList<RoutePlanDescriptorImpl>) routes;
                        }
                    } catch (Exception ex) {
                        errorMessage = ex.getMessage();
                        resultCode = String.valueOf(-1);
                        ex.printStackTrace();
                    }
                }

                return null;
            }
        }

        public void setPassPoints(List<LatLng> pass) {
            passPoints = pass;
        }

        /**
         * Sets the flag read by isCalcAborted and resets the engine planner.
         */
        public void cancelCalc() {
            cancelled = true;
            naviManager.resetPlanner();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        public void onRouteCalcResult(ArrayList<RoutePlanDescriptorImpl> routes) {
            super.onPostExecute(routes);
            // Removed first so the slow-search notice cannot fire after a result has arrived.
            mainHandler.removeCallbacks(wayoutTimeoutRunnable);

            // A stopped or cancelled task clears itself and reports nothing, so callbacks see no
            // result for it.
            if (isCalcAborted()) {
                routeStarted = false;
                synchronized (searchLock) {
                    routeCalcTask = null;
                }
                return;
            }

            // In auto mode the first plan is selected even when autoChooseRoute is false;
            // exceptions from autoChooseRouteCallback are swallowed so the rest of the handling
            // still runs.
            if ((autoChooseRoute || autoMode) && routes != null && routes.size() != 0) {
                selectRoute(routes.get(0), autoMode);
                //自动选择routes中路线
                if (autoChooseRouteCallback != null) {
                    try {
                        autoChooseRouteCallback.onRouteChosen(autoMode, routes.get(0));
                    } catch (Exception ex) {
                        // nothing
                    }
                }
            }

            // Cleared before any retry is scheduled, because RouteRetryTask refuses to start while
            // this field is set.
            synchronized (searchLock) {
                routeCalcTask = null;
            }

            //非自动模式
            if (!autoMode) {
                if (searchRouteCallback != null) {
                    searchRouteCallback.onRoutesFound(NavigationWrapper_V2.getArrayList(routes), resultCode);
                }

                // A non-null list, even an empty one, counts as success and resets retryCount.
                if (routes != null) {
                    retryCount = 0;
                    if (autoChooseRoute && routes.size() > 0) {
                        selectRoute(routes.get(0), false);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (naviOverlay != null) {
                                    DidiMap map = getDidiMap();
                                    naviOverlay.addToMap(map, false);
                                }
                            }
                        });
                    }
                } else {
                    // Example: retryCount 3 against the default cap 27 retries after
                    // computeRetryDelay(3), 10 s. A pending setRouteIndex code in the 20000 to
                    // 29999 range is cleared here and cancels this retry, so the caller hears
                    // onRoutesFound(null, ...) instead.
                    boolean should = retryCount <= maxRetryCount;

                    if (randomDelayPending >= 20000 && randomDelayPending < 30000) {
                        randomDelayPending = 0;
                        should = false;
                    }

                    if (should) {

                        // A stop that arrived after the result reports nothing and schedules
                        // nothing.
                        if (isCalcAborted()) {
                            isRunning();
                            return;
                        }

                        if (routeRetryTask != null) {
                            mainHandler.removeCallbacks(routeRetryTask);
                        }
                        routeRetryTask = new RouteRetryTask(false);

                        mainHandler.postDelayed(routeRetryTask, computeRetryDelay(retryCount));

                    } else {
                        if (searchRouteCallback != null) {
                            searchRouteCallback.onRoutesFound(null, resultCode);
                        }
                    }
                }
            }
            //自动模式
            else {
                // Auto mode reports every result to offRouteCallback, flagging the first attempt
                // after the off-route event, where retryCount is 1.
                routeStarted = false;

                if (offRouteCallback != null) {
                    offRouteCallback.onRoutesFoundWithFlag(NavigationWrapper_V2.getArrayList(routes),
                            resultCode, retryCount == 1);

                    if (ApolloHawaii.isWayoutTimeoutEnabled() && wayoutTimedOut) {
                        wayoutTimedOut = false;
                        DebugLog.endWayoutTimeout();
                        HWLog.log(1, "nv", "driver wayout network timeout end");
                    }

                    // onSearchEnd is sent only for an empty list, not for a null result.
                    if (routes != null && routes.size() == 0) {
                        offRouteCallback.onSearchEnd();
                    }
                }

                // These two result codes end the re-plan immediately, before the empty-list and
                // retry handling.
                if (resultCode.equals("31005") || resultCode.equals("20014")) {
                    naviManager.cancelApCommand();
                    return;
                }

                // An empty but non-null plan list stops dynamic route updates and speaks a fixed
                // prompt.
                if (routes != null && routes.size() == 0) {
                    naviManager.stopNavDynamicUpdate();

                    NavVoiceText text = new VoiceText();
                    text.text = "请驶入规划路线";
                    playVoiceText(text);
                }

                if (routes != null) {
                    retryCount = 0;
                    if (routes.size() > 0) {
                        selectRoute(routes.get(0), true);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (naviOverlay != null) {
                                    DidiMap map = getDidiMap();
                                    naviOverlay.addToMap(map, true);
                                }
                            }
                        });
                    }
                } else {
                    // Retries need the cap and no suppressing code, and the code must be outside
                    // 30009, 30011, 30012, 30014, 31005, 40000 and all of 20000 to 29999; for
                    // example 25001 never retries and -1 does. resultCode is parsed with
                    // Integer.valueOf first.
                    boolean should = retryCount <= maxRetryCount;

                    if (randomDelayPending >= 20000 && randomDelayPending < 30000) {
                        randomDelayPending = 0;
                        should = false;
                    }

                    int code = Integer.valueOf(resultCode);

                    // 这些错误码不再重试
                    if (should
                            && code != 30009
                            && code != 30011
                            && code != 40000
                            && code != 30012
                            && code != 30014
                            && code != 31005
                            && (code < 20000 || code >= 30000)) {
                        if (isCalcAborted()) {
                            isRunning();
                            return;
                        }

                        if (routeRetryTask != null) {
                            mainHandler.removeCallbacks(routeRetryTask);
                        }

                        // Once retries reach the configured maximum, the re-plan is marked slow
                        // and offRouteCallback hears onSearchStart before the next attempt.
                        if (ApolloHawaii.isWayoutTimeoutEnabled() && retryCount >= ApolloHawaii.getWayoutMaxRetryCount()) {
                            wayoutTimedOut = true;
                            if (offRouteCallback != null) {
                                offRouteCallback.onSearchStart();
                            }
                            DebugLog.startWayoutTimeout();
                            HWLog.log(1, "nv", "driver wayout network retry over 3 start");
                        }

                        // An immediate-type task is used so the retry stays in auto mode with the
                        // remaining waypoints, but it still waits computeRetryDelay.
                        routeRetryTask = new RouteRetryTask(true);
                        mainHandler.postDelayed(routeRetryTask, computeRetryDelay(retryCount));

                    } else {
                        // Out of retries or a non-retryable code: the off-route callback hears
                        // onSearchFailed.
                        if (offRouteCallback != null) {
                            offRouteCallback.onSearchFailed();
                        }
                        isRunning();
                    }
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return searchRoutes((Void[]) objects);
        }

        @Override
        public void onPostExecute(Object o) {
            onRouteCalcResult((ArrayList<RoutePlanDescriptorImpl>) o);
        }

        /**
         * Auto mode marks planning as started, clears the slow-search mark and reports the stored
         * off-route reason, then resets it to 0 so a later re-plan does not repeat it; manual mode
         * reports onSearchStart.
         */
        @Override
        public void onPreExecute() {
            if (autoMode) {
                routeStarted = true;
                wayoutTimedOut = false;
                if (offRouteCallback != null) {
                    int reason = NavigationState.offRouteReason;
                    offRouteCallback.onBeginToSearch(reason);
                    NavigationState.offRouteReason = 0;
                }
            } else {
                if (searchRouteCallback != null) {
                    searchRouteCallback.onSearchStart();
                }
            }
            super.onPreExecute();
        }
    }

    /**
     * Like a manual RouteCalcTask but with option 7; it has no cancel flag of its own, so only
     * calcStopped discards its work.
     */
    public class RouteSearchTask extends MapTask {
        private String errorMessage = "";
        private String resultCode = "";
        private List<LatLng> passPoints = null;

        private boolean isSearchBlocked() {
            return calcStopped;
        }

        public ArrayList<RoutePlanDescriptorImpl> searchRoutesSync(Void... params) {
            if (isSearchBlocked()) {
                return null;
            }

            if (params == null) {
                return null;
            }

            if (vehicleType.equals("bus") || startGps != null) {
                LatLng origin = null;
                float startAccuracy = 0;
                int startSpeed = 0;
                float startAngle = 0;

                if (startGps != null) {
                    startAccuracy = startGps.accuracy;
                    origin = new LatLng(startGps.latitude, startGps.longitude);
                    startSpeed = (int) startGps.speed;
                    startAngle = startGps.bearing;
                }

                try {
                    NavigationResult result = parseRoute(appContext, origin, destination, startAccuracy,
                            strategyOne, strategyTwo, strategyThree, false, passPoints, startSpeed, startAngle,
                            vehicleType, 7);

                    if (result != null) {
                        List<RoutePlanDescriptorImpl> routes = result.plans;
                        errorMessage = result.message;
                        if (result.data != null) {
                            HWLog.log(1, "nv", "driver parse navi data mandatory ++++ " + result.data.finished);
                            mandatoryLocalNav = result.data.finished;
                        }
                        resultCode = String.valueOf(result.code);

                        return (ArrayList<RoutePlanDescriptorImpl>) routes;
                    }
                } catch (Exception ex) {
                    errorMessage = ex.getMessage();
                    resultCode = String.valueOf(-1);
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        /**
         * Results always go to searchRouteCallback; on success the first plan's route data becomes
         * the engine's current route without selectRoute, so currentRoute is not changed here.
         */
        public void onSearchResult(ArrayList<RoutePlanDescriptorImpl> routes) {
            super.onPostExecute(routes);
            if (isSearchBlocked()) {
                routeStarted = false;
                synchronized (searchLock) {
                    routeSearchTask = null;
                }
                return;
            }
            if (autoChooseRoute) {
                if (routes != null && routes.size() != 0 && autoChooseRouteCallback != null) {
                    try {
                        autoChooseRouteCallback.onRouteChosen(false, routes.get(0));
                    } catch (Exception ex) {
                        // nothing
                    }
                }
            }

            synchronized (searchLock) {
                routeSearchTask = null;
            }

            if (searchRouteCallback != null) {
                searchRouteCallback.onRoutesFound(NavigationWrapper_V2.getArrayList(routes), resultCode);
            }

            if (routes != null) {
                retryCount = 0;
                if (naviManager != null && routes.size() > 0) {
                    naviManager.setNaviRouteCurrent(routes.get(0).route);
                }
            } else {
                // Same retry rule as the manual calc path, but retries go through
                // RouteRetryRunnable, which starts another RouteSearchTask.
                boolean should = retryCount <= maxRetryCount;

                if (randomDelayPending >= 20000 && randomDelayPending < 30000) {
                    randomDelayPending = 0;
                    should = false;
                }

                if (should) {
                    if (isSearchBlocked()) {
                        isRunning();
                        return;
                    }

                    if (wayoutRetryRunnable != null) {
                        mainHandler.removeCallbacks(wayoutRetryRunnable);
                    }

                    wayoutRetryRunnable = new RouteRetryRunnable();

                    mainHandler.postDelayed(wayoutRetryRunnable, computeRetryDelay(retryCount));

                } else {
                    if (searchRouteCallback != null) {
                        searchRouteCallback.onRoutesFound(null, resultCode);
                    }
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return searchRoutesSync((Void[]) objects);
        }

        @Override
        public void onPostExecute(Object o) {
            onSearchResult((ArrayList<RoutePlanDescriptorImpl>) o);
        }

        @Override
        public void onPreExecute() {
            if (searchRouteCallback != null) {
                searchRouteCallback.onSearchStart();
            }
            super.onPreExecute();
        }
    }
}
