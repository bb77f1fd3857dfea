package com.didi.hawiinav.outer.navigation;


import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import androidx.annotation.NonNull;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.camera.MultiRouteRequester;
import com.didi.map.alpha.maps.internal.Prefs;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.IDayNightNotify;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import java.util.HashMap;
import java.util.List;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import java.util.ArrayList;
import order_route_api_proto.OrderRouteApi;
import android.text.TextUtils;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.map.common.utils.SystemUtil;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.util.NavLog;
import didihttpdns.toolbox.AppUtils;
import java.util.Map;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.hawiinav.camera.RouteRequester;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.DayNight;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import android.content.IntentFilter;
import android.os.Bundle;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import android.view.SurfaceView;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawiinav.common.utils.TaskRunner;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import android.util.Log;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.TwilightCalculator;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.travel.DriverProperty;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.hawaii.task.MapTask;
import com.didi.map.outer.model.IMapElement;
import java.io.IOException;

/**
 * One object serves as the engine listener, the internal GPS listener and the public wrapper. Each
 * constructor passes this same instance to NavigationManager.setEngineListener and
 * InternalGpsProvider.setListener, so onSelectRoute, onSearchReplaceRoute and the InternalGPS
 * callbacks below are entered from those collaborators rather than from client code.
 */
public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener, NavigationTestCallback, NavigationWrapper {

    /**
     * A runnable that carries a counter, starting at zero.
     */
    public abstract class CountedRunnable implements Runnable {
        public int count = 0;

        CountedRunnable() {}
    }

    public static final int ROUTE_TYPE_NOTMAL = 0;
    public static final int ROUTE_TYPE_DYNAMIC = 1;
    public static final int ROUTE_TYPE_MULTI = 2;

    public static final int FLAG_SCALE_LABMARKER = 15;
    public static final int FLAG_SCALE_CAMERA = 15;
    /**
     * Request-type codes for route searches. The task code compares plain literals that match
     * several of these values: setDynamicNavData accepts -5, 0, 1 and 5, RouteFetchTask maps
     * requestType 1 to the 20001 draw-line request code, and doWayOutSearchRouteTask rewrites 111
     * to 1 before it starts an off-route search.
     */
    public static final int ROUTE_REQUEST_TYPE_FIRST = 0;
    public static final int ROUTE_REQUEST_TYPE_WAYOUT = 1;
    public static final int ROUTE_REQUEST_TYPE_DEFAULT = -1;
    public static final int ROUTE_REQUEST_TYPE_PASSENGER_CHANGE_DESTINATION = 3;
    public static final int ROUTE_REQUEST_TYPE_DYNAMIC = 5;
    public static final int ROUTE_REQUEST_TYPE_MAIN_SIDE = 6;
    public static final int ROUTE_REQUEST_TYPE_PASSENGERSYNC = 7;
    public static final int ROUTE_REQUEST_TYPE_PARALLEL_WAYOUT = 111;
    public static final int ROUTE_REQUEST_TYPE_ELEVATED = 8;
    public static final int ROUTE_REQUEST_TYPE_MULTI = -5;
    public static final int ROUTE_REQUEST_TYPE_DRAWLINE = 20001;
    /**
     * These spans match the 3 s, 5 s and 15 s literals in gpsCheckRunnable: a gap of up to 3 s
     * since the last fix counts as normal, status 1280 is reported as weak after 5 s, and status
     * 768 or an unlisted status after 15 s.
     */
    public static final int GPS_CHECK_SPAN_3S = 3000;
    public static final int GPS_CHECK_SPAN_5S = 5000;
    public static final int GPS_CHECK_SPAN_15S = 15000;
    /**
     * Ten minutes in milliseconds, the same as the 600000 literal that checkGpsWeak waits between
     * two spoken weak-GPS prompts.
     */
    public static final int NAV_VOICE_INTERVAL = 10 * 60 * 1000; //10分钟

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built wrapper
     * to other threads.
     */
    private static volatile NavigationWrapper_V2 instance;
    private DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    private long expireTime;
    /**
     * Normal (non-main-route) RouteFetchTask started by calculateRoute. cancelRouteTask cancels it
     * before a new one is made, and the task sets this field back to null under the cachedData
     * lock when its result arrives.
     */
    private RouteFetchTask routeRequester;
    /**
     * Latest PassengerMultiRouteTask; calculateRoute(3) and the retry runnables replace it, and
     * getMultiRouteTask exposes it for logging only.
     */
    private PassengerMultiRouteTask bubbleTask;
    /**
     * Gap in milliseconds since the last valid fix, written on every run of the Context
     * constructor's gpsCheckRunnable and read back in the same run.
     */
    public long lastNaviTime;
    private SameRouteAdapter sameRouteAdapter;
    private NavArrivedEventBackInfo arrivedEventInfo;
    public NetWorkStateReceiver netWorkStateReceiver;
    private boolean networkState;
    /**
     * Time of the last spoken weak-GPS prompt. Because it starts at zero, the first checkGpsWeak
     * call speaks at once.
     */
    private long startTime = 0L;
    private volatile boolean engineReady;
    /**
     * Timestamp of the last accepted ETA list; updateEtas drops any list whose timestamp is not
     * greater than this, so out-of-order or repeated pushes are ignored.
     */
    private long lastEtaTime;
    /**
     * One-element out-parameter filled by queryRouteResultLatLng in onAttachResult. Slot 0 is the
     * progress numerator, and -1 there means no value, which leaves the progress at 0.
     */
    private int[] routeIndexes;
    /**
     * One-element out-parameter filled by queryRouteResult in onSelectRoute. Slot 0 is the
     * progress denominator; -1 or 0 there suppresses the division in onAttachResult.
     */
    private int[] countHolder;
    /**
     * Point list of the current route, cleared and rebuilt by onSelectRoute from the route
     * geometry and then passed to onPointsUpdated.
     */
    private List<LatLng> routePoints;
    private boolean isFirstFix;
    private boolean autoSetNaviMode;
    /**
     * Fixed at construction from an ApolloHawaii switch. When true, handleGps calls
     * checkOverview(false) for every valid fix, whatever the provider.
     */
    private final boolean fromSaved;
    /**
     * Whether the overlay reported the car on its route when initNavView or FullScreen2D last ran;
     * bubbleRunnable returns without restoring the view while this is false.
     */
    private boolean isGuiding;
    /**
     * Holds the last argument given to set3D, and createNavView passes it to set3D on a newly
     * built overlay.
     */
    private boolean is2dMode;
    private MapView mapView;
    private DidiMap didiMap;
    /**
     * The overlay every view call goes through. createNavView builds it once, as NavigationView or
     * NavigationOverlay2, and most methods return quietly while it is null.
     */
    private NavigationMapView naviMapView;
    private NavigationMapView naviOverlay;
    private String routeCacheKey;
    private NavigationGpsDescriptor lastGpsDescriptor;
    /**
     * Start position copied field by field in setStartPosition. Route tasks read it through
     * getLastGpsDescriptor for start point, heading, source flag and speed or accuracy.
     */
    private NavigationGpsDescriptor currentGpsDescriptor;
    /**
     * Destination set by setDestinationPosition. calculateRoute refuses to run while it is null
     * unless the vehicle string is "bus".
     */
    private LatLng lastLatLng;
    private final boolean isDebugMode;
    /**
     * When false, doWayOutSearchRouteTask still records the reason but starts no off-route search.
     */
    private boolean offRouteEnable;
    private boolean isSearching;
    /**
     * Off-route RouteFetchTask of the map constructor's offRouteSearchRunnable;
     * cancelRouteRequests cancels it under the cachedData lock.
     */
    private RouteFetchTask offRouteSearchTask;
    private RouteTrafficTask routeTrafficTask;
    /**
     * Poll coordinator built on the manager in each constructor. Pushed data and poll timeouts
     * come back through the Callback2 listener that the constructor installs on it.
     */
    private NavPollCoordinator navTimer;
    /**
     * Empty array that is never reassigned after construction. getRouteBytes and getSearchLock
     * both return it, so every synchronized block over either accessor shares this one monitor.
     */
    private byte[] cachedData;
    private NavigationWrapper.OnNavigationLostListener navigationLostListener;
    private NavigationWrapper.OnNavigationPlanListener navigationPlanListener;
    /**
     * Receives the plan config's maxRetry, default 180. A failed search is retried only while
     * filterCount is no greater than this value.
     */
    private int bearingAngle;
    /**
     * maxDistance of the plan config, default 5000 until setConfig replaces it.
     */
    private int planCount;
    /**
     * maxTime of the plan config, default 8000 until setConfig replaces it.
     */
    private int planOptionB;
    private int planCountValue;
    private int planOptionC;
    /**
     * Set together with isFiredNav whenever the location SDK listener delivers a fix. stopNavi
     * reports a non-working location source when navigation ran but this is still false.
     */
    private boolean hasRoute;
    /**
     * Set by startNavi and cleared by stopNavi; stopNavi pairs it with hasRoute to detect a
     * session in which the SDK listener delivered no fix.
     */
    private boolean hasFixedRoute;
    /**
     * Night state last passed to the manager's setPaused by updateNightMode.
     */
    private boolean isNightMode;
    private boolean isLostNotified;
    /**
     * Set once setNaviBarHighAndBom has run, so createNavView replays the stored bar height and
     * bottom through setScreenSize on a new overlay.
     */
    private boolean hasCustomLineMargin;
    /**
     * Vehicle string from setVehicle. The value "bus" lets route searches proceed without a start
     * position, and the string is also sent as a request parameter.
     */
    private String mapStyle;
    /**
     * When false, showNaviOverlay only hands the route to the manager and draws nothing, and
     * simulateNavi skips its drawn-route check.
     */
    private boolean lineFlag;
    /**
     * True after a poll timeout (onFinish) and false after raw push data (onRawData). While true,
     * setTrafficDataForPush discards pushed data.
     */
    private boolean compensating;
    /**
     * Way points from setWayPoints. getFuturePathPoints returns null while this is null, and
     * normal searches send it as their pass points.
     */
    private List<LatLng> pathPoints;
    /**
     * Line margins in pixels, each already including the extra 10 dp that setNavigationLineMargin
     * adds; the right margin is kept in errorCode.
     */
    private int lineMarginLeft;
    private int lineMarginTop;
    private int lineMarginRight;
    private int lineMarginBottom;
    /**
     * Margins for the 3D line, replayed into each overlay that createNavView builds. The top value
     * has 10 dp subtracted when it is stored.
     */
    private final Rect navLineMargin3D;
    private boolean avoidHighway;
    private boolean avoidToll;
    /**
     * Holds the right line margin in pixels, written by setNavigationLineMargin and passed as the
     * right margin to the map padding and the overlay.
     */
    private int errorCode;
    /**
     * Line width from setNavigationLineWidth; createNavView applies it only when it is positive.
     */
    private int headingAngle;
    /**
     * Nav bar height stored by setNaviBarHighAndBom, the first argument of setScreenSize.
     */
    private int cameraLevel;
    private boolean gpsError;
    private boolean backgroundState;
    /**
     * True from startNavi or simulateNavi until stopNavi, arrival or onDestroy. Several view
     * setters force their flag off while it is false.
     */
    public boolean boIsNavigation;
    private boolean isRecommend;
    /**
     * Car icon visibility, default true. setNavOverlayVisible ignores calls that repeat the
     * current value.
     */
    private boolean isAutoZoom;
    /**
     * Bottom value stored by setNaviBarHighAndBom, the second argument of setScreenSize.
     */
    private int labelLevel;
    /**
     * Client callback that receives almost every relayed engine event; each relay checks it for
     * null first, so events are dropped while it is unset.
     */
    private NavigationWrapper.OnNavigationListener navigationListener;
    private NavigationWrapper.OnTrafficForPushListener trafficForPushListener;
    /**
     * Bound to the main looper, so every runnable posted here, and the empty messages 1 and 2
     * queued by startNavi, are handled on the main thread.
     */
    private final Handler handler;
    private long lastCheckTime;
    /**
     * Last value passed to setNavViewActive; onFullViewChanged fires only when a call changes it.
     */
    private boolean drawing;
    /**
     * Wall-clock time of the last fix with non-zero coordinates and a GPS or VDR provider. Every
     * GPS state check measures its gap from here.
     */
    public long lastGpsTime;
    /**
     * Set to 0 by startNavi and to -1 by stopNavi; stopNavi reports it only when it is positive.
     */
    private int gpsDescriptorCount;
    /**
     * Set from the route response's mandatory field (non-zero means true) or by setMandatory, and
     * returned by IsMandatoryLocalNav.
     */
    private boolean gpsValid;
    private boolean detectNaviStatus;
    private int checkCount;
    private int lineMargin;
    private String[] routeNames;
    /**
     * Logs the dynamic-route event 6 s after calculateDynamicRoute starts a search.
     */
    private Runnable alternativeTimeoutTask;
    /**
     * Minimum node type that getFuturePathPoints keeps. setNodeIndex writes it from attach
     * results, and a negative value makes getFuturePathPoints return null.
     */
    public int fullScreenFlag;
    public int wayoutMode;
    public int gpsCheckValue;
    public Runnable gpsWeakRunnable;
    public Runnable cancelRouteRunnable;
    public Runnable gpsTrackTask;
    private int lostCountGps;
    /**
     * Time of the last traffic data or timeout restart; pushRunnable measures staleness from here.
     */
    private long lastBubbleTime;
    /**
     * Set when a lost-route timeout fires or the way-out retry count is reached, and cleared when
     * a main-route search begins or ends.
     */
    private boolean switchingRoute;
    /**
     * State of the map constructor's gpsCheckRunnable: whether weak GPS is currently reported, the
     * code it was reported with, and the gap last measured.
     */
    private boolean gpsWeakReported;
    private int gpsErrorCode;
    private long gpsLostDuration;
    /**
     * Stale-traffic counter of the map constructor's pushRunnable; three stale checks in a row
     * stop the timeout loop.
     */
    private int pushTimeoutCount;
    /**
     * Move events counted by mapTouchListener since the last ACTION_DOWN.
     */
    private int touchMoveCount;
    private Runnable pendingRunnable;
    public Runnable delayedNaviTask;
    private DIDILocationListener locationListener;
    private int routeCount;
    private OnMapScaleChangedListener scaleChangedListener;
    private DidiMap.OnPolylineClickListener polylineClickListener;
    private DidiMap.OnPolylineClickListener polylineClickListener2;
    private com.didi.navi.outer.navigation.OnNavigationListener navListener;
    private View.OnTouchListener touchListener;
    private DidiMap.OnMapClickListener mapClickListener;
    /**
     * Written by setShortestTimeOrShortestDist and sent to searches through isNightMode as one of
     * the boolean request flags.
     */
    private boolean isOverview;
    private MapAllGestureListener gestureListener;
    private Runnable bubbleRunnable;
    private Runnable calcTimeoutTask;
    private Runnable dataRunnable;
    private CountingRunnable routeRetryRunnable;
    private Runnable gpsCheckRunnable;
    private Runnable compensatorRunnable;
    private CountedRunnable retryRunnable;
    private Runnable locationCheckRunnable;
    /**
     * Off-route reason most recently passed to doWayOutSearchRouteTask, read by the Context
     * constructor's compensatorRunnable; -1 until the first call.
     */
    public int compassState;
    private DidiMap.OnCompassClickedListener compassClickListener;
    private OnLastLocationGetter lastLocationGetter;
    private volatile boolean mapLoaded;
    private boolean isCameraFollowing;
    /**
     * When true, a finished normal route search makes its first plan current and draws it; tasks
     * read it through isRouteSwitched.
     */
    private boolean autoChooseNaviRoute;
    public IDayNightNotify dayNightNotify;
    /**
     * Position of the latest fix, used for the day/night decisions. Each constructor seeds it with
     * a fixed coordinate until handleGps replaces it.
     */
    public LatLng carPosition;
    /**
     * Coordinates of the latest valid GPS or VDR fix, logged when the weak-GPS state switches; (0,
     * 0) until the first such fix.
     */
    public LatLng lastMatchedLatLng;
    /**
     * Fixes keyed by their getTime() string, used to pair the same fix arriving from two sources
     * and to measure the delay between them.
     */
    private HashMap<String, NavigationGpsDescriptor> gpsDescriptorCache;
    private int routeType;
    private NavigationManager.RouteChangeListener routeChangeListener;
    private RouteRequester naviPlanner;
    @NonNull
    private NavigationManager navigationManager;
    private Prefs prefs;
    private InternalGpsProvider internalGpsProvider;

    static {
        // registers this wrapper's factory under type 1
        NavCreater.registerFactory(1, new NavigationWrapper_V2$1());
        instance = null;
    }
    public NetWorkStateReceiver netStateReceiver;
    /**
     * True after stopCalcuteRouteTask. Search tasks check it before requesting and before applying
     * results; calculateRoute, startNavi and resumeCalcuteRouteTaskStatus clear it.
     */
    private volatile boolean calcRouteSuspended;
    private long nextCheckTime;
    private List<LatLng> passPoints;
    private boolean isBackground;
    private boolean isDrawing;
    /**
     * Route being guided. setRouteCurrrent is its writer apart from onDestroy, and it also pushes
     * the route to the manager.
     */
    private RoutePlanDescriptorImpl currentRoute;
    private RouteTrafficTask downloadTask;
    private NavigationWrapper.OnNavigationPlanListener planListener;
    private int gpsErrorCount;
    /**
     * Touch move counter of the Context constructor's touchListener; ACTION_DOWN resets it.
     */
    private int lostCount;
    private boolean isOffRoute;
    private boolean isRecalculating;
    private boolean isTrafficEnabled;
    private boolean hasLineMargin;
    private boolean isCancelled;
    private NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    /**
     * Status code from the active GPS source, stored by onStatusUpdate2; gpsCheckRunnable chooses
     * its thresholds from it.
     */
    private int guidanceStatus;
    /**
     * Last FullScreen2D mode 1 or 3. bubbleRunnable restores it after the user has touched the
     * map, since modes 2 and 4 do not overwrite it.
     */
    private int fullScreenMode;
    /**
     * Two most recent route ids, created by startNavi. It is null before that, so setRouteCurrrent
     * skips the rotation.
     */
    private String[] voiceTexts;
    /**
     * Seconds between runs of the GPS state check and the weak-GPS event check, loaded from Prefs.
     */
    public int gpsCheckInterval;
    /**
     * Seconds without a valid fix after which GPS counts as weak, loaded from Prefs.
     */
    public int mapState;
    /**
     * -1 before the first check or after a stop, 0 after a weak report and 1 after a normal one;
     * listeners hear onBoolA only when it changes.
     */
    public int gpsState;
    public Runnable gpsStateRunnable;
    /**
     * Code of the status case that last reported weak GPS: 3 for 768, 1 for 1024, 2 for 1280 and 0
     * for any other status.
     */
    private int locationMode;
    public Runnable pushRunnable;
    /**
     * Map level stored through setZoomLevel; updateLabelVisibility shows labels, guide line and
     * traffic from 15 upward.
     */
    private int lostCounter;
    /**
     * Retry runnable for normal searches; both search tasks repost it with a delay after a
     * failure.
     */
    private BaseRunnable calcRouteTask;
    private volatile boolean isPushSuspended;
    private NavigationController.Callback2 lostListener2;
    private boolean isCompensating;
    private NavigationManager.RouteChangeListener naviCallback;
    /**
     * Engine manager created in each constructor; many calls still null-check it.
     */
    private final NavigationManager naviManager;
    /**
     * Internal GPS provider that startNavi starts when its switch is on; its fixes enter as source
     * 1.
     */
    private final InternalGpsProvider dataManager;

    /**
     * Runnable with a public index; RouteFetchTask writes its requestType into it before reposting
     * calcRouteTask as a retry.
     */
    public abstract class BaseRunnable implements Runnable {
        public int index = 0;

        BaseRunnable() {
        }
    }

    /**
     * Builds the wrapper from a bare Context: it initialises the SDK and network helpers, creates
     * the manager, chooses the 3D or 2D overlay from the USE_MAPSDK_V2 flag, starts wiring the GPS
     * provider and poll coordinator, and registers the network receiver two seconds later on the
     * main handler.
     */
    public NavigationWrapper_V2(final Context context) {
        calcRouteSuspended = false;
        nextCheckTime = Long.MAX_VALUE;
        routeIndexes = new int[1];
        countHolder = new int[1];
        routePoints = new ArrayList<>();
        passPoints = new ArrayList<>();
        hasRoute = false;
        hasFixedRoute = false;
        // Fixed here from an ApolloHawaii switch; it cannot change afterwards because the field is
        // final.
        fromSaved = ApolloHawaii.isFromSavedEnabled();
        isBackground = false;
        isDrawing = false;
        mapView = null;
        didiMap = null;
        naviOverlay = null;
        currentRoute = null;
        routeCacheKey = "";
        currentGpsDescriptor = null;
        lastGpsDescriptor = null;
        lastLatLng = null;
        isDebugMode = false;
        isAutoZoom = true;
        autoChooseNaviRoute = true;
        offRouteSearchTask = null;
        downloadTask = null;
        navTimer = null;
        cachedData = new byte[0];
        navigationLostListener = null;
        planListener = null;
        // Defaults used until setConfig: 180 retries, 5000 for maxDistance and 8000 for maxTime.
        bearingAngle = 180;
        planCount = 5000;
        planOptionB = 8000;
        gpsErrorCount = 0;
        lostCount = 0;
        isGuiding = false;
        isOverview = true;
        isOffRoute = false;
        isRecalculating = false;
        isTrafficEnabled = true;
        mapStyle = "";
        gpsValid = false;
        offRouteEnable = true;
        pathPoints = null;
        lineMarginLeft = 0;
        lineMarginTop = 0;
        lineMarginRight = 0;
        lineMarginBottom = 0;
        navLineMargin3D = new Rect();
        hasLineMargin = false;
        hasCustomLineMargin = false;
        labelLevel = 0;
        cameraLevel = 0;
        headingAngle = 0;
        isCancelled = false;
        // Starts as true only in map mode 1.
        is2dMode = NavigationConfiguration.mapMode == 1;
        boIsNavigation = false;
        lineFlag = true;
        isCameraFollowing = true;
        autoSetNaviMode = true;
        // Stays -1 until the first attached result, so getFuturePathPoints returns null before
        // that.
        fullScreenFlag = -1;
        navigationListener = null;
        trafficPushListener = null;
        // The handler must exist before any runnable below is posted, including the delayed
        // receiver registration at the end of this constructor.
        handler = new Handler(Looper.getMainLooper());
        lastCheckTime = -1L;
        isFirstFix = false;
        lastBubbleTime = 0L;
        checkCount = 0;
        backgroundState = false;
        isSearching = false;
        guidanceStatus = 0;
        fullScreenMode = 1;
        voiceTexts = null;
        // Posted by onArrivedInfo after the ApolloHawaii arrive delay. It stops the weak-GPS event
        // and the state tracking before passing the stored arrival info on, so no weak-GPS prompt
        // follows the arrival.
        delayedNaviTask = new Runnable() {
            @Override
            public void run() {
                // The stop calls and the arrival callback happen only while a listener is set; the
                // lane display below is restored regardless.
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.this.stopOmegaEvent();
                    NavigationWrapper_V2.this.stopGpsStateTrack();
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this)
                            .onArrivedInfo(NavigationWrapper_V2.getArrivedEventInfo(NavigationWrapper_V2.this));
                }

                if (NavigationConfiguration.mapMode != 2) {
                    NavUtils2.logWarn("onArriveDestination setMapScreenCenterProportion 2d");
                    NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).setLaneShown(NavigationConfiguration.mapMode, true);
                }
            }
        };
        // Defaults of 60 s and 30 s, replaced from Prefs once the manager exists.
        gpsCheckInterval = 60;
        mapState = 30;
        gpsState = -1;
        // One-shot check scheduled by startOmegaEvent. If no valid fix arrived within mapState
        // seconds it logs weak GPS and stops; otherwise it schedules the next check. For example,
        // with mapState 30 and the last fix 45 s ago, 45000 > 30000, so the loop ends until
        // startOmegaEvent is called again.
        gpsWeakRunnable = new Runnable() {
            @Override
            public void run() {
                long timeGap = System.currentTimeMillis() - lastGpsTime;
                // GPS信号弱
                if (timeGap > mapState * 1000) {
                    DebugLog.trackGpsWeak(NavigationGlobal.appContext);
                    stopOmegaEvent();
                } else {
                    startOmegaEvent();
                }
            }
        };
        // Posted by a main-route RouteFetchTask after the configured delay. If the search has not
        // finished by then, it marks a route switch in progress and tells the lost listener that
        // the way-out search timed out.
        gpsTrackTask = new Runnable() {
            @Override
            public void run() {
                if (NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.setSwitchingRoute(NavigationWrapper_V2.this, true);
                    NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this).onLostTimeout();
                    DebugLog.trackWayOutTimeout();
                    HWLog.log(1, "nv", "nav wayout network timeout start");
                }
            }
        };
        // Periodic GPS state check. A gap longer than mapState seconds means weak GPS, otherwise
        // normal, and the overlay's checkOverview result decides whether the change takes effect.
        gpsStateRunnable = new Runnable() {
            @Override
            public void run() {
                long timeGap = System.currentTimeMillis() - lastGpsTime;
                boolean isChangeState = false;
                NavigationMapView navView = NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this);
                // GPS信号弱
                if (timeGap > mapState * 1000) {
                    // With no overlay the change counts as accepted; otherwise checkOverview
                    // decides.
                    isChangeState = navView != null
                            ? NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).checkOverview(true) : true;
                    if (isChangeState && NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) != null) {
                        // GPS信号变弱时候，需要语音提示
                        NavVoiceText tempText = new VoiceText();
                        tempText.text = "GPS\u4fe1\u53f7\u5f31";
                        NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).speakVoiceText(tempText);
                    }
                    // The listener and the report fire only on the transition into state 0, unlike
                    // the spoken prompt above, which repeats on every run while the gap persists
                    // and checkOverview(true) returns true.
                    if (isChangeState && NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null
                            && gpsState != 0) {
                        gpsState = 0;
                        NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolA(true);
                        Check.reportState("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                    }
                } else {
                    isChangeState = (navView != null)
                            ? NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).checkOverview(false) : true;
                    if (isChangeState && NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null
                            && gpsState != 1) {
                        gpsState = 1;
                        NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolA(false);
                        Check.reportState("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                    }
                }

                // Reschedules itself, so it runs every gpsCheckInterval seconds until
                // stopGpsStateTrack removes it.
                startGpsStateTrack();
            }
        };
        locationMode = 0;
        lastNaviTime = 0L;
        // Runs every 3 s while the status-code check is enabled. It measures the fix gap and,
        // using the current status code, decides when to report weak GPS once through
        // triggerNavigationOn and when to report recovery through triggerNavigationOff. For
        // example, with status 1280 and a 6 s gap it sets locationMode 2, reports weak once and
        // calls checkGpsWeak; at 9 s only checkGpsWeak runs again.
        gpsCheckRunnable = new Runnable() {
            @Override
            public void run() {
                long lastGap = System.currentTimeMillis() - lastGpsTime;

                NavigationWrapper_V2.setLastNaviTime(NavigationWrapper_V2.this, lastGap);
                // Back within 3 s of a fix: if weak GPS had been reported, report normal once and
                // clear the flag.
                if (NavigationWrapper_V2.getLastNaviTime(NavigationWrapper_V2.this) <= 3000L) {
                    if (NavigationWrapper_V2.isEngineReady(NavigationWrapper_V2.this)) {
                        NavigationWrapper_V2.triggerNavigationOff(NavigationWrapper_V2.this);
                        NavigationWrapper_V2.setEngineReady(NavigationWrapper_V2.this, false);
                        HWLog.log(1, "hw", "GPS_STATUS_NORMAL\uff1acurErrorCode = "
                                + NavigationWrapper_V2.getLocationMode(NavigationWrapper_V2.this));
                    }
                } else {
                    // 768: available, 1024: unavailable, 1280: temporarily available
                    switch (NavigationWrapper_V2.getStatusCode(NavigationWrapper_V2.this)) {
                        // Status 768 tolerates a 15 s gap before reporting.
                        case 768:
                            if (NavigationWrapper_V2.getLastNaviTime(NavigationWrapper_V2.this) >= 15000L) {
                                if (!NavigationWrapper_V2.isEngineReady(NavigationWrapper_V2.this)) {
                                    NavigationWrapper_V2.setLocationMode(NavigationWrapper_V2.this, 3);
                                    NavigationWrapper_V2.setEngineReady(NavigationWrapper_V2.this, true);
                                    NavigationWrapper_V2.triggerNavigationOn(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_AVAILABLE\uff1acurErrorCode = "
                                            + NavigationWrapper_V2.getLocationMode(NavigationWrapper_V2.this));
                                }
                                // Runs on every check past the threshold; checkGpsWeak itself
                                // limits the spoken prompt to once per ten minutes.
                                NavigationWrapper_V2.triggerGpsWeakCheck(NavigationWrapper_V2.this);
                            }
                            break;
                        // Status 1024 reports as soon as the gap exceeds 3 s, without a further
                        // threshold.
                        case 1024:
                            if (!NavigationWrapper_V2.isEngineReady(NavigationWrapper_V2.this)) {
                                NavigationWrapper_V2.setLocationMode(NavigationWrapper_V2.this, 1);
                                NavigationWrapper_V2.setEngineReady(NavigationWrapper_V2.this, true);
                                NavigationWrapper_V2.triggerNavigationOn(NavigationWrapper_V2.this);
                                HWLog.log(1, "hw", "GPS_STATUS_UNAVAILABLE\uff1acurErrorCode = "
                                        + NavigationWrapper_V2.getLocationMode(NavigationWrapper_V2.this));
                            }
                            NavigationWrapper_V2.triggerGpsWeakCheck(NavigationWrapper_V2.this);
                            break;
                        // Status 1280 reports after a 5 s gap.
                        case 1280:
                            if (NavigationWrapper_V2.getLastNaviTime(NavigationWrapper_V2.this) >= 5000L) {
                                if (!NavigationWrapper_V2.isEngineReady(NavigationWrapper_V2.this)) {
                                    NavigationWrapper_V2.setLocationMode(NavigationWrapper_V2.this, 2);
                                    NavigationWrapper_V2.setEngineReady(NavigationWrapper_V2.this, true);
                                    NavigationWrapper_V2.triggerNavigationOn(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_TEMPORARY_AVAILABLE\uff1acurErrorCode = "
                                            + NavigationWrapper_V2.getLocationMode(NavigationWrapper_V2.this));
                                }
                                NavigationWrapper_V2.triggerGpsWeakCheck(NavigationWrapper_V2.this);
                            }
                            break;
                        // Any other status waits for 15 s, like 768, but records locationMode 0.
                        default:
                            if (NavigationWrapper_V2.getLastNaviTime(NavigationWrapper_V2.this) >= 15000L) {
                                if (!NavigationWrapper_V2.isEngineReady(NavigationWrapper_V2.this)) {
                                    NavigationWrapper_V2.setLocationMode(NavigationWrapper_V2.this, 0);
                                    NavigationWrapper_V2.setEngineReady(NavigationWrapper_V2.this, true);
                                    NavigationWrapper_V2.triggerNavigationOn(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_DEFAULT\uff1a"
                                            + NavigationWrapper_V2.getLocationMode(NavigationWrapper_V2.this));
                                }
                                NavigationWrapper_V2.triggerGpsWeakCheck(NavigationWrapper_V2.this);
                            }
                            break;
                    }
                }
                // Reposts itself every 3 s until stopGpsStatusCheck removes it.
                startGpsStatusCheck();
            }
        };
        // Traffic timeout loop started by startTrafficErrorRunnable. Each run checks whether
        // traffic data arrived in the last 60 s. Three stale runs in a row, counted through
        // incrementRetryCount, log a failure, reset the count, set needRetryPassenger and end the
        // loop; a fresh run resets the count.
        pushRunnable = new Runnable() {
            @Override
            public void run() {
                long timeGap = System.currentTimeMillis() - NavigationWrapper_V2.getLastBubbleTime(NavigationWrapper_V2.this);
                if (timeGap > 60000L) {
                    // incrementRetryCount returns the old value, so the check below reads the
                    // count again after the increment: the runs see 1, 2 and then 3, and the third
                    // stops the loop.
                    NavigationWrapper_V2.incrementRetryCount(NavigationWrapper_V2.this);
                    if (NavigationWrapper_V2.getRetryTimes(NavigationWrapper_V2.this) >= 3) {
                        DebugLog.trackPassengerRetryFailed();
                        NavigationWrapper_V2.setRetryTimes(NavigationWrapper_V2.this, 0);
                        NavigationWrapper_V2.setNeedRetryPassenger(NavigationWrapper_V2.this, true);
                        return;
                    }
                } else {
                    NavigationWrapper_V2.setRetryTimes(NavigationWrapper_V2.this, 0);
                }
                // Reposts after 65 s, just over the 60 s limit, so a check after a missed update
                // always finds data older than 60 s.
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).postDelayed(NavigationWrapper_V2.this.pushRunnable, 65000L);
            }
        };
        // Location SDK listener registered by startNavi when the GPS source is 2. Each fix is
        // converted to a descriptor, marks that the SDK delivered a fix (read by stopNavi), and is
        // dispatched as source 2.
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation loc) {
                NavigationGpsDescriptor didiNavi = NavUtils.fromDidiLocation(loc);
                HWLog.log(1, "hw", "onLocationChanged(from LocSDK):" + didiNavi.toString());
                NavigationWrapper_V2.setNavigating(NavigationWrapper_V2.this, true);
                NavigationWrapper_V2.dispatchGpsUpdate(NavigationWrapper_V2.this, 2, didiNavi, 0, "");
            }

            @Override
            public void onLocationError(int errcode, ErrInfo errInfo) {

            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                // Statuses from the SDK enter as source 2 and reach onStatusUpdate2 only when
                // source 2 is the configured one.
                NavigationWrapper_V2.dispatchStatusUpdate(NavigationWrapper_V2.this, 2, name, status, desc);
            }
        };
        lostCounter = 0;
        // Acts only while the map exists and boIsNavigation is set; a reported level of 0 is
        // ignored.
        scaleChangedListener = new OnMapScaleChangedListener() {
            @Override
            public void onScaleChanged(ScaleChangedType scaleChangedType) {
                DidiMap currentMap = NavigationWrapper_V2.this.getDidiMap();
                if (currentMap == null) {
                    return;
                }
                int zoom = currentMap.getCurScaleLevel();
                if (!boIsNavigation) {
                    return;
                }
                if (scaleChangedType == ScaleChangedType.SCALE_CHANGED && zoom != 0
                        && NavigationWrapper_V2.getLostCounter(NavigationWrapper_V2.this) != zoom) {
                    NavigationWrapper_V2.setZoomLevel(NavigationWrapper_V2.this, zoom);
                    if (NavigationWrapper_V2.getLostCounter(NavigationWrapper_V2.this) < 16) {
                        NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).startNavigation();
                    } else {
                        NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).recenter();
                    }

                    NavigationWrapper_V2.refreshLabelVisibility(NavigationWrapper_V2.this);
                }
                if (scaleChangedType == ScaleChangedType.SCALE_LEVEL_CHANGED && zoom != 0
                        && NavigationWrapper_V2.getLostCounter(NavigationWrapper_V2.this) != zoom) {
                    NavigationWrapper_V2.setZoomLevel(NavigationWrapper_V2.this, zoom);
                    if (NavigationConfiguration.mapMode != 2 && NavigationGlobal.getNavigationStatus() == 1) {
                        if (NavigationWrapper_V2.getLostCounter(NavigationWrapper_V2.this) < 15) {
                            NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).setTollVisible(false);
                            NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).startNavigation();
                        } else {
                            NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).setTollVisible(true);
                            NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).recenter();
                        }
                    }

                    NavigationWrapper_V2.refreshLabelVisibility(NavigationWrapper_V2.this);
                }
            }
        };
        // Installed by selectMultiRoute while several routes are shown; type 7 sends the click
        // down clickMapLine's bubble branch, which calls multiRouteChoose.
        polylineClickListener = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                clickMapLine(polyline.getOptions().getRouteId(), 7);
            }
        };
        // Installed by selectRoute(long, List); type 1 sends the click down clickMapLine's line
        // branch, which calls dynamicRouteChoose.
        polylineClickListener2 = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                clickMapLine(polyline.getOptions().getRouteId(), 1);
            }
        };
        // Relays engine events from the manager to the client listener for this constructor. Some
        // events are forwarded under another method name, and the map constructor's
        // engineNavigationListener maps several of them differently, so a change here does not
        // carry over there.
        navListener = new OnNavigationListenerAdapter() {
            @Override
            public void onAttachResult(String routeId, NavigationAttachResult r, NavigationEventDescriptor a3) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onAttachResult(routeId, r, a3);
                    float progress = 0.0f;
                    if (NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) == null
                            || NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).naviRouteCurrent == null
                            || r == null) {
                        // This return also skips setNodeIndex below, so the node index is not
                        // updated when the manager, its current route or the result is missing.
                        return;
                    }
                    RouteData routeData = NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).naviRouteCurrent;
                    if (NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) != null
                            && routeData != null && r.linkIndex != -1
                            && routeData.points.size() > 0) {
                        NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this)
                                .queryRouteResultLatLng(routeData.points.get(0),
                                r.projectedPoint,
                                r.offset,
                                r.linkIndex, NavigationWrapper_V2.getEtaValues(NavigationWrapper_V2.this));

                        // Both -1 sentinels and a zero denominator are excluded. For example, 3000
                        // in the numerator and 12000 in the denominator give a progress of 0.25.
                        if (NavigationWrapper_V2.getEtaValues(NavigationWrapper_V2.this)[0] != -1
                                && NavigationWrapper_V2.getEtaTimes(NavigationWrapper_V2.this)[0] != -1
                                && NavigationWrapper_V2.getEtaTimes(NavigationWrapper_V2.this)[0] != 0) {
                            progress = (float) NavigationWrapper_V2.getEtaValues(NavigationWrapper_V2.this)[0]
                                    / NavigationWrapper_V2.getEtaTimes(NavigationWrapper_V2.this)[0];
                        }
                    }
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onProgressChanged(r.offset, r.linkIndex, progress);
                }

                // Only attached results move the node index that getFuturePathPoints filters by.
                if (r != null && r.attached) {
                    NavigationWrapper_V2.setNodeIndex(NavigationWrapper_V2.this, r.offset);
                }

            }

            @Override
            public void onRouteIdsUpdated(String s, int i, long[] longs) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRouteIdsUpdated(i, longs);
                }
            }

            @Override
            public void onNaviEventD() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventD();
                }
            }

            @Override
            public void onLaneChanged(String s, NavigationLaneDescriptor a3) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    if (a3 == null || a3.icon == null) {
                        HWLog.log(1, "nv", "onShowLanePicture return null, " + (a3 == null));
                    }
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onLaneChanged(s, a3);
                }

            }

            // Relayed as onIntO; several relays below also change the method name.
            @Override
            public void onStringIntF(String s, int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIntO(i);
                }

            }

            @Override
            public void onNaviEventN() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventN();
                }

            }

            @Override
            public void onNaviEventS() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventS();
                }

            }

            @Override
            public void onPositionChanged(LatLng latLng) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onPositionChanged(latLng);
                }
            }

            @Override
            public void onServiceUpdated(NavigationServiceDescriptor a3) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onServiceUpdated(a3);
                }

            }

            // onBoolA is relayed as onBoolK here, while the map constructor's listener relays it
            // as onBoolA.
            @Override
            public void onBoolA(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolK(b);
                }

            }

            // Stores the arrival info, schedules delayedNaviTask after the ApolloHawaii arrive
            // delay and clears boIsNavigation at once, so navigation-only setters fall back to
            // their non-navigation values before the delayed callback runs.
            @Override
            public void onArrivedInfo(NavArrivedEventBackInfo i) {
                NavigationWrapper_V2.setArrivedInfo(NavigationWrapper_V2.this, i);
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                        .postDelayed(NavigationWrapper_V2.this.delayedNaviTask, ApolloHawaii.getArriveDelayTime());
                boIsNavigation = false;
                if (NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).setArrivedDestination();
                }
            }

            // onIntR is relayed as onIntP here and as onIntR by the map constructor's listener.
            @Override
            public void onIntR(int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIntP(i);
                }
            }

            @Override
            public void onTrafficResult(NavigationTrafficResult a4) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTrafficResult(a4);
                }
            }

            // onStringIntO is relayed as onIntR here and as onIntP by the map constructor's
            // listener.
            @Override
            public void onStringIntO(String s, int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIntR(i);
                }

            }

            // Passes only the second string, and only when it is non-null.
            @Override
            public void onStringPair(String s, String s1) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null && s1 != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onStringO(s1);
                }

            }

            @Override
            public void onIndexesAndPoints(ArrayList<Integer> integers, ArrayList<LatLng> latLngs) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIndexesAndPoints(integers, latLngs);
                }

            }

            @Override
            public void onNaviEventE() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventE();
                }

            }

            @Override
            public void onIdsUpdated(List<Long> longs) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIdsUpdated(longs);
                }

            }

            @Override
            public void onNaviEventL() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventL();
                }

            }

            @Override
            public void onBoolU(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolU(b);
                }

            }

            // Returns 0 whether or not a listener is set; only the text is forwarded.
            @Override
            public int onVoiceText(NavVoiceText task) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onStringA(task.text);
                }

                return 0;
            }

            // Parses the route bytes as a DriverOrderRouteRes protobuf and passes its event field
            // on only when it is non-empty. A parse failure is printed and otherwise ignored, so
            // bad data leaves the traffic events unchanged.
            @Override
            public void onTrafficData(NavigationData data) {
                if (data != null) {
                    byte[] bytes = data.routeData;
                    if (bytes != null) {
                        try {
                            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(bytes);
                            if (res != null && res.getEvent() != null && res.getEvent().size() > 0) {
                                NavigationWrapper_V2.this.setTrafficEventData(res.getEvent().toByteArray());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onParallelRoadInfo(ParallelRoadInfo a0) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onParallelRoadInfo(a0);
                }

            }

            // Camera changes are reported as onNaviEventD, without the descriptor.
            @Override
            public void onCameraChanged(NavigationCameraDescriptor a0) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventD();
                }

            }

            @Override
            public void onCameraListChanged(boolean success, int errno, List<NavigationCameraDescriptor> descriptors) {

            }

            @Override
            public void onBoolI(boolean tmcStatus) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolI(tmcStatus);
                }
            }

            @Override
            public void onStringH(String d) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onStringH(d);
                }

            }

            @Override
            public void onBoolJ(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolJ(b);
                }
            }

            // When the enlarge-map switch is 1 the event is dropped completely, including the
            // isOnline flag change.
            @Override
            public void onIconChanged(String s, Drawable drawable) {
                if (DynamicStatisUtils.getEnlargeMapSwitch() == 1) {
                    return;
                }
                NavigationWrapper_V2.setOverviewMode(NavigationWrapper_V2.this, true);
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIconChanged(s, drawable);
                }

            }

            @Override
            public void onBoolB0(boolean isSnapedRoute) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolB0(isSnapedRoute);
                }
            }

            @Override
            public void onNaviEventK() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventK();
                }
            }

            @Override
            public void onIntStringF(int i, String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIntStringF(i, s);
                }
            }

            @Override
            public void onArrivedWithName(String s, NavArrivedEventBackInfo info) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onArrivedWithName(s, info);
                }
            }

            // onStringO is relayed as onStringC0.
            @Override
            public void onStringO(String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onStringC0(s);
                }
            }

            @Override
            public void onBoolP(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {

                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolP(b);
                }
            }

            // onBoolD is relayed as onBoolC here and as onBoolD by the map constructor's listener.
            @Override
            public void onBoolD(boolean isExit) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolC(isExit);
                }
            }

            @Override
            public void onNaviEventQ() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventQ();
                }
            }

            @Override
            public void onNaviEventX() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventX();
                }
            }

            @Override
            public void onNaviEventY() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventY();
                }
            }

            // onNaviEventG is relayed as onNaviEventA0 here and as onNaviEventG by the map
            // constructor's listener.
            @Override
            public void onNaviEventG() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventA0();
                }
            }

            @Override
            public void onStringX(String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onStringX(s);
                }
            }

            // onBoolK is relayed as onBoolD here and as onBoolK by the map constructor's listener.
            @Override
            public void onBoolK(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolD(b);
                }
            }

            @Override
            public void onNaviEventU() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventU();
                }
            }

            @Override
            public void onIntM(int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIntM(i);
                }
            }

            @Override
            public void onNaviEventM() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventM();
                }
            }

            @Override
            public void onCameraListUpdated(String s, ArrayList<NavigationCameraDescriptor> aList) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onCameraListUpdated(s, aList);
                }
            }

            @Override
            public void onNaviEventT() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventT();
                }
            }

            // Clears the isOnline flag that onIconChanged set, before relaying.
            @Override
            public void onNaviEventV() {
                NavigationWrapper_V2.setOverviewMode(NavigationWrapper_V2.this, false);
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventV();
                }

            }

            @Override
            public void onIconUpdated(String s, Drawable drawable) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onIconUpdated(s, drawable);
                }

            }

            @Override
            public void onStringB(String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onStringB(s);
                }
            }

            @Override
            public void onNaviEventR() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNaviEventR();
                }
            }

            @Override
            public void onSpeedInfo(NavSpeedInfo info) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSpeedInfo(info);
                }
            }
        };
        // Installed on the map's SurfaceView by setMapView. ACTION_DOWN resets the move count and
        // ACTION_MOVE increments it; once more than two moves have been seen, each later event of
        // the gesture, including ACTION_UP, calls startNavigationView and reports the touch.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    NavigationWrapper_V2.this.lostCount = 0;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    NavigationWrapper_V2.nextRecalcCount(NavigationWrapper_V2.this);
                }
                if (NavigationWrapper_V2.getRecalcCount(NavigationWrapper_V2.this) > 2) {
                    NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
                    Check.reportEvent("\u89e6\u6478\u79fb\u52a8\u5e95\u56fe");
                }
                // Returning false leaves the event to the map, so panning still works.
                return false;
            }
        };
        // Any tap on the map switches to the touched view through initNavView.
        mapClickListener = new DidiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
            }
        };
        drawing = false;
        // Gesture listener added by setDidiMap and setMapView. Drag, double tap, move and
        // two-finger move switch to the touched view; every callback returns false so the map
        // still handles the gesture.
        gestureListener = new MapAllGestureListener() {
            @Override
            public boolean onScroll(float v, float v1) {
                return false;
            }

            @Override
            public void onMapStable() {
            }

            @Override
            public boolean onDown(float v, float v1) {
                return false;
            }

            @Override
            public boolean onSingleTap(float v, float v1) {
                return false;
            }

            @Override
            public boolean onDrag(float x, float y) {
                NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
                return false;
            }


            @Override
            public boolean onTwoFingerSingleTap(float v, float v1) {
                return false;
            }

            @Override
            public boolean onUp(float v, float v1) {
                return false;
            }

            @Override
            public boolean onDoubleTap(float v, float v1) {
                NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onTwoFingerDown(float v, float v1) {
                return false;
            }

            @Override
            public boolean onTwoFingerUp() {
                return false;
            }

            @Override
            public boolean onTwoFingerRotate(PointF pointF, PointF pointF1, float v) {
                return false;
            }

            @Override
            public boolean onScaleEnd() {
                return false;
            }

            @Override
            public boolean onFling(float v, float v1) {
                return false;
            }

            @Override
            public boolean onMove(float x, float y) {
                NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onTwoFingerMove(float x, float y) {
                NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onLongPress(float v, float v1) {
                return false;
            }

            @Override
            public boolean onRotateAngleChanged(float v) {
                return false;
            }

            @Override
            public boolean onTwoFingerMoveAgainst(float v) {
                return false;
            }

            @Override
            public boolean onScale(PointF pointF, PointF pointF1, double v, double v2) {
                return false;
            }
        };
        // Posted by initNavView after the resume delay to restore the automatic view after a
        // touch. It returns unless the overlay exists and the car was on the route; otherwise it
        // zooms to the remaining route while status is 0, or reapplies the last stored full-screen
        // mode.
        bubbleRunnable = new Runnable() {
            @Override
            public void run() {

                if (NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this) == null) {
                    return;
                }

                if (!NavigationWrapper_V2.isNavAnimating(NavigationWrapper_V2.this)) {
                    return;
                }

                // Modes 1 and 3 turn camera following back on; mode 1 also refreshes the engine.
                if (NavigationConfiguration.mapMode == 1) {
                    NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).setCameraFollowing(true);
                    NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).refreshEngine();
                }

                // Status 0 zooms to the remaining route and marks the view inactive again; status
                // 1 re-enters the stored mode and zoom level.
                if (NavigationGlobal.getNavigationStatus() == 0) {
                    NavigationWrapper_V2.this.zoomToLeftRoute2D();
                    NavigationWrapper_V2.setPendingRoute(NavigationWrapper_V2.this, false);
                } else {
                    NavigationWrapper_V2.this.FullScreen2D(NavigationWrapper_V2.getFullScreenMode(NavigationWrapper_V2.this));
                    NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this)
                            .setZoomLevel(NavigationWrapper_V2.getFullScreenMode(NavigationWrapper_V2.this));
                }

                if (NavigationConfiguration.mapMode == 3) {
                    NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).setCameraFollowing(true);
                }
            }
        };
        // Posted 6 s after each off-route search starts; the main-route result handler removes it,
        // so the event is logged only for slow searches.
        dataRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_off_route");
            }
        };
        // Posted 6 s after calculateRoute starts a search; setTestData removes it.
        calcTimeoutTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_search_route");
            }
        };
        alternativeTimeoutTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_dynamic_route");
            }
        };
        // Cancels any running traffic task and starts a new one for the current route id; nothing
        // starts when there is no route or it has no id.
        cancelRouteRunnable = new Runnable() {
            @Override
            public void run() {
                if (NavigationWrapper_V2.getDownloadTask(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getDownloadTask(NavigationWrapper_V2.this).cancel(true);
                }
                RoutePlanDescriptorImpl route = NavigationWrapper_V2.getCurrentRoute2(NavigationWrapper_V2.this);
                if (route != null && route.getRouteId() != null) {
                    NavigationWrapper_V2.setDownloadTask(NavigationWrapper_V2.this, new RouteTrafficTask(route.getRouteId()));
                    NavigationWrapper_V2.getDownloadTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        };
        // Off-route search runnable of the Context constructor, posted by doWayOutSearchRouteTask
        // and by the main-route retry. It cancels the previous off-route task, counts the attempt,
        // builds a main-route RouteFetchTask with the future path points and the stored reason,
        // and starts it.
        compensatorRunnable = new Runnable() {
            @Override
            public void run() {
                NavUtils2.logWarn("NavigationWrapper runOffRouteSearchRoute searchOffRouteTask:"
                        + (NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this) != null));
                // Serialises with cancelRouteRequests and the result handlers, which take the same
                // lock.
                synchronized (NavigationWrapper_V2.getRouteBytes(NavigationWrapper_V2.this)) {
                    if (NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this) != null) {
                        NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).cancelTask();
                    }

                    // Counts this attempt; the new count drives the retry limit, the backoff and
                    // the first-attempt flag sent to the lost listener.
                    NavigationWrapper_V2.incrementGpsWeakCount(NavigationWrapper_V2.this);
                    NavigationWrapper_V2.setRefreshTask(NavigationWrapper_V2.this, new RouteFetchTask(true));
                    if (NavigationWrapper_V2.getRoutePoints(NavigationWrapper_V2.this) != null) {
                        List<LatLng> points = NavigationWrapper_V2.getCurrentRoutePoints(NavigationWrapper_V2.this);
                        if (points != null && points.size() > 0) {
                            NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).setPassPoints(points);
                        }
                    }

                    // Reasons 6 and 8 force a refresh, which makes the result go to
                    // onLostRouteUpdate instead of onLostRouteChosen.
                    boolean isScreenBrightOn = compassState == 6 || compassState == 8;
                    NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).setForceSearch(isScreenBrightOn);
                    NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).setSearchType(compassState);
                    NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                    // The off-route event is logged only if no result removes it within 6 s.
                    NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                            .postDelayed(NavigationWrapper_V2.getDynamicRouteTask(NavigationWrapper_V2.this), 6000L);
                }
            }
        };
        // Retry for normal searches, posted by both search tasks after a failure; it counts the
        // attempt and starts a fresh PassengerMultiRouteTask under the shared lock.
        calcRouteTask = new BaseRunnable() {
            @Override
            public void run() {
                NavUtils2.logWarn("NavigationWrapper runSearchRoute searchRouteTask:"
                        + (NavigationWrapper_V2.getMultiRouteTask(NavigationWrapper_V2.this) != null));
                synchronized (NavigationWrapper_V2.getRouteBytes(NavigationWrapper_V2.this)) {
                    NavigationWrapper_V2.incrementGpsWeakCount(NavigationWrapper_V2.this);
                    NavigationWrapper_V2.setBubbleTask(NavigationWrapper_V2.this, new PassengerMultiRouteTask());
                    NavigationWrapper_V2.getMultiRouteTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        };
        // Does the same work as calcRouteTask.
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                NavUtils2.logWarn("NavigationWrapper retryPassengerSyncSearchRoute searchRouteTask:"
                        + (NavigationWrapper_V2.getMultiRouteTask(NavigationWrapper_V2.this) != null));
                synchronized (NavigationWrapper_V2.getRouteBytes(NavigationWrapper_V2.this)) {
                    NavigationWrapper_V2.incrementGpsWeakCount(NavigationWrapper_V2.this);
                    NavigationWrapper_V2.setBubbleTask(NavigationWrapper_V2.this, new PassengerMultiRouteTask());
                    NavigationWrapper_V2.getMultiRouteTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        };
        compassState = -1;
        // A compass tap re-enters the current map mode through FullScreen2D.
        compassClickListener = new DidiMap.OnCompassClickedListener() {
            @Override
            public void onCompassClicked() {
                FullScreen2D(NavigationConfiguration.mapMode);
            }
        };
        // Supplies the manager with a start fix. The location SDK's last known fix is used only
        // when the ApolloHawaii switch is on, the provider names gps or vdr, and the fix is no
        // older than the configured timeout; every other case marks GPS weak and returns null.
        lastLocationGetter = new OnLastLocationGetter() {
            @Override
            public NavigationGpsDescriptor getLastLocation() {
                NavigationGpsDescriptor didiNavi = null;
                boolean isUseLastLatLng = ApolloHawaii.isUseLastLocation();
                if (isUseLastLatLng) {
                    DIDILocationManager locationManager = DIDILocationManager.getInstance(NavigationGlobal.appContext);
                    DIDILocation location = locationManager.getLastKnownLocation();
                    if (location != null) {
                        HWLog.log(1, "hw", "LastKnownLocation = " + location.toString());
                        // Only satellite or VDR fixes are accepted; any other provider marks GPS
                        // weak.
                        boolean isNotGps = !location.getProvider().toLowerCase().contains("gps")
                                && !location.getProvider().toLowerCase().contains("vdr");
                        if (isNotGps) {
                            onLastLocationUnavailable();
                            HWLog.log(1, "hw", "getLastKnownLocation wifi signal");
                            return null;
                        } else {
                            long time = location.getTime();
                            long now = System.currentTimeMillis();
                            // Age of the fix. For example, a fix 20 s old with a 10 s timeout is
                            // rejected.
                            long offset = now - time;
                            long expired = ApolloHawaii.getLastLocationTimeout();
                            if (offset > expired) {
                                onLastLocationUnavailable();
                                HWLog.log(1, "hw", "getLastKnownLocation timeout");
                                return null;
                            } else {
                                didiNavi = NavUtils.fromDidiLocation(location);
                                HWLog.log(1, "hw", "getLastKnownLocation=" + didiNavi.toString());
                                return didiNavi;
                            }
                        }
                    } else {
                        onLastLocationUnavailable();
                        HWLog.log(1, "hw", "getLastKnownLocation weak");
                        return null;
                    }
                } else {
                    return null;
                }

            }

            // Marks GPS weak without checking the previous state, so the listener hears
            // onBoolA(true) on every failed lookup.
            public void onLastLocationUnavailable() {
                NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
                wrapper.gpsState = 0;
                NavigationWrapper_V2.getNavView(wrapper).checkOverview(true);
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onBoolA(true);
                }
            }
        };
        isPushSuspended = false;
        // onRawData clears the compensating flag and returns false when no push listener is set.
        // onFinish sets the flag and restarts the route timers.
        lostListener2 = new NavigationController.Callback2() {
            @Override
            public boolean onRawData(long time, byte[] data) {
                NavigationWrapper_V2.setCompensating(NavigationWrapper_V2.this, false);
                return NavigationWrapper_V2.getTrafficPushListener(NavigationWrapper_V2.this) != null
                        ? NavigationWrapper_V2.getTrafficPushListener(NavigationWrapper_V2.this).onTrafficPushData(time, data)
                        : false;
            }

            @Override
            public void onFinish() {
                NavigationWrapper_V2.setCompensating(NavigationWrapper_V2.this, true);
                HWLog.log(1, "BJW", "pushTimeOut");
                NavigationWrapper_V2.restartRouteTimers(NavigationWrapper_V2.this);
                Check.reportEvent("\u5f69\u8679\u86af\u8693\u8bf7\u6c42\u8d85\u65f6");
            }

            @Override
            public void onData(NavigationData navigationData) {
                setTrafficData(navigationData);
            }
        };
        isCompensating = false;
        isLostNotified = false;
        dayNightNotify = null;
        // Placeholder until the first valid fix replaces it.
        lastMatchedLatLng = new LatLng(0.0, 0.0);
        // Fixed starting coordinate for the day/night decisions until the first fix replaces it.
        carPosition = new LatLng(39.0, 116.0);
        gpsDescriptorCache = new HashMap<>();
        gpsDescriptorCount = -1;
        // Registered by startNavi while dynamic routing is open. A route change from the manager
        // becomes the current route and is redrawn; exceptions from drawing are ignored so the
        // switch itself still stands.
        naviCallback = new NavigationManager.RouteChangeListener() {
            @Override
            public void onRouteChanged(RoutePlanDescriptorImpl route) {
                setRouteCurrrent(route);
                try {
                    showNaviOverlay(true);
                } catch (Exception e) {

                }
            }
        };
        naviPlanner = null;

        // SDK and network helpers are initialised before the manager is built.
        SDKSystem.init(context);
        AsyncNetUtils.init(context.getApplicationContext());
        // NavigationGlobal.appContext is set here because the manager, the InternalGpsProvider and
        // the tasks below read it.
        Context appContext = NavigationGlobal.appContext = context.getApplicationContext();

        // The getter, the engine listener and the event listener are installed before any
        // navigation call can reach the manager.
        naviManager = new NavigationManager(appContext, this);
        naviManager.setLastLocationGetter(lastLocationGetter);

        naviManager.setEngineListener(this);
        naviManager.setNavigationListener(navListener);

        prefs = Prefs.getInstance(context);
        // Replaces the 60 s and 30 s defaults set above.
        gpsCheckInterval = prefs.getOmegaGpsStateInterval();
        mapState = prefs.getOmegaGpsStateSpan();
        HWContextProvider.setContextIfNecessary(context);

        // The overlay is built before the GPS provider, so fixes never meet a missing overlay once
        // construction ends.
        createNavView(com.didi.map.common.ApolloHawaii.USE_MAPSDK_V2);

        // GPS数据
        dataManager = new InternalGpsProvider(NavigationGlobal.appContext);
        dataManager.setListener(this);

        (navTimer = new NavPollCoordinator(naviManager)).setListener(lostListener2);

        // The poll coordinator built just above routes pushes and timeouts to lostListener2. The
        // network receiver is registered two seconds later on the main handler, not during
        // construction.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerNetStateReceiver(context);
            }
        }, 2000L);
    }
    /**
     * Time of the last dynamic route request.
     */
    private long dynamicRouteTime;
    /**
     * False until updateNightMode first runs; stopNavi resets it so the next session decides the
     * night state again.
     */
    private boolean isMapDirty;
    private RouteTrafficTask trafficTask;
    private int naviModeState;
    private int mapScaleLevel;
    private OnMapScaleChangedListener mapScaleChangedListener;
    private DidiMap.OnPolylineClickListener multiRouteClickListener;
    private DidiMap.OnPolylineClickListener mainRouteClickListener;
    private com.didi.navi.outer.navigation.OnNavigationListener engineNavigationListener;
    private View.OnTouchListener mapTouchListener;
    private boolean mapTouched;
    private MapAllGestureListener mapGestureListener;
    private Runnable offRouteEventTask;
    private Runnable searchRouteEventTask;
    private Runnable dynamicRouteEventTask;
    private Runnable trafficTaskRunnable;
    private Runnable offRouteSearchRunnable;
    private Runnable passengerSyncSearchRunnable;
    /**
     * Off-route reason read by offRouteSearchRunnable; -1 until doWayOutSearchRouteTask sets it.
     */
    public int searchRouteReason;
    private NavigationController.Callback2 lostListener;
    private boolean routeRequested;
    private boolean routeReceived;

    /** A runnable that keeps a counter across its runs. */
    public abstract class CountingRunnable implements Runnable {
        public int count = 0;

        CountingRunnable() {}
    }

    /**
     * Builds the wrapper for a given map. The wiring matches the Context constructor, but the
     * overlay type comes from the map's SDK version (2 selects NavigationView), AsyncNetUtils is
     * not initialised, and this constructor installs its own listeners and runnables:
     * engineNavigationListener, mapScaleChangedListener, mapGestureListener,
     * offRouteSearchRunnable and lostListener.
     */
    public NavigationWrapper_V2(Context context, @NonNull DidiMap map) {
        engineReady = false;
        expireTime = Long.MAX_VALUE;
        routeIndexes = new int[1];
        countHolder = new int[1];
        routePoints = new ArrayList<>();
        hasRoute = false;
        hasFixedRoute = false;
        // Reads a different ApolloHawaii switch for fromSaved than the Context constructor.
        fromSaved = ApolloHawaii.isSavedRouteEnabled();
        isNightMode = false;
        isMapDirty = false;
        mapView = null;
        didiMap = null;
        naviOverlay = null;
        currentRoute = null;
        routeCacheKey = "";
        currentGpsDescriptor = null;
        lastGpsDescriptor = null;
        lastLatLng = null;
        isDebugMode = false;
        isAutoZoom = true;
        autoChooseNaviRoute = true;
        offRouteSearchTask = null;
        trafficTask = null;
        navTimer = null;
        cachedData = new byte[0];
        navigationLostListener = null;
        planListener = null;
        bearingAngle = 180;
        planCount = 5000;
        planOptionB = 8000;
        gpsErrorCount = 0;
        lostCount = 0;
        isGuiding = false;
        isCameraFollowing = true;
        avoidHighway = false;
        avoidToll = false;
        isOverview = true;
        mapStyle = "";
        gpsValid = false;
        offRouteEnable = true;
        pathPoints = null;
        lineMarginLeft = 0;
        lineMarginTop = 0;
        lineMarginBottom = 0;
        lineMarginRight = 0;
        navLineMargin3D = new Rect();
        isCancelled = false;
        hasLineMargin = false;
        cameraLevel = 0;
        labelLevel = 0;
        headingAngle = 0;
        hasCustomLineMargin = false;
        is2dMode = NavigationConfiguration.mapMode == 1;
        boIsNavigation = false;
        lineFlag = true;
        autoSetNaviMode = true;
        naviModeState = -1;
        navigationListener = null;
        trafficPushListener = null;
        handler = new Handler(Looper.getMainLooper());
        lastCheckTime = -1L;
        isFirstFix = false;
        lastBubbleTime = 0L;
        checkCount = 0;
        backgroundState = false;
        isSearching = false;
        guidanceStatus = 0;
        fullScreenMode = 1;
        voiceTexts = null;
        // The same arrival follow-up as the Context constructor's, reading the overlay through
        // getNaviOverlay.
        delayedNaviTask = new Runnable() {
            @Override
            public void run() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.this.stopOmegaEvent();
                    NavigationWrapper_V2.this.stopGpsStateTrack();
                    getNavigationListener(NavigationWrapper_V2.this)
                            .onArrivedInfo(getArrivedInfo(NavigationWrapper_V2.this));
                }
                if (NavigationConfiguration.mapMode != 2) {
                    NavUtils2.logWarn("onArriveDestination setMapScreenCenterProportion 2d");
                    getNaviOverlay(NavigationWrapper_V2.this).setLaneShown(NavigationConfiguration.mapMode, true);
                }
            }
        };
        gpsCheckInterval = 60;
        mapState = 30;
        gpsState = -1;
        // Same one-shot weak-GPS event check as the Context constructor's, reported through
        // DebugLog.reportGpsLost.
        gpsWeakRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastGpsTime > mapState * 1000) {
                    DebugLog.reportGpsLost(NavigationGlobal.appContext);
                    NavigationWrapper_V2.this.stopOmegaEvent();
                } else {
                    NavigationWrapper_V2.this.startOmegaEvent();
                }
            }
        };
        gpsTrackTask = new Runnable() {
            @Override
            public void run() {
                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    setSwitchingRoute(NavigationWrapper_V2.this, true);
                    getNavigationLostListener(NavigationWrapper_V2.this).onLostTimeout();
                    DebugLog.reportWayOutTimeout();
                    HWLog.log(1, "nv", "nav wayout network timeout start");
                }
            }
        };
        // Same periodic GPS state check as the Context constructor's; the spoken prompt repeats
        // while the gap persists, but onBoolA fires only on a transition.
        gpsStateRunnable = new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - lastGpsTime;
                long timeout = mapState * 1000;
                NavigationMapView overlay = getNaviOverlay(NavigationWrapper_V2.this);
                if (elapsed > timeout) {
                    boolean result;
                    if (overlay != null) {
                        result = getNaviOverlay(NavigationWrapper_V2.this).checkOverview(true);
                    } else {
                        result = true;
                    }
                    if (result && getNaviManager(NavigationWrapper_V2.this) != null) {
                        NavVoiceText voiceText = new VoiceText();
                        voiceText.text = "GPS\u4fe1\u53f7\u5f31";
                        getNaviManager(NavigationWrapper_V2.this).speakVoiceText(voiceText);
                    }
                    if (result && getNavigationListener(NavigationWrapper_V2.this) != null) {
                        if (gpsState != 0) {
                            gpsState = 0;
                            getNavigationListener(NavigationWrapper_V2.this).onBoolA(true);
                            Check.record("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                        }
                    }
                } else if ((overlay != null ? getNaviOverlay(NavigationWrapper_V2.this).checkOverview(false) : true)
                        && getNavigationListener(NavigationWrapper_V2.this) != null) {
                    // Normal state is reported only when the overlay accepts the change and a
                    // listener exists.
                    if (gpsState != 1) {
                        gpsState = 1;
                        getNavigationListener(NavigationWrapper_V2.this).onBoolA(false);
                        Check.record("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                    }
                }
                // Reschedules itself every gpsCheckInterval seconds until stopGpsStateTrack.
                NavigationWrapper_V2.this.startGpsStateTrack();
            }
        };
        locationMode = 0;
        lastNaviTime = 0L;
        // Same thresholds as the Context constructor's check, but its state is kept in
        // gpsWeakReported, gpsErrorCode and gpsLostDuration. For example, status 768 with a 16 s
        // gap records code 3, reports weak once and calls checkGpsWeak.
        gpsCheckRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                setGpsLostDuration(NavigationWrapper_V2.this, currentTimeMillis - lastGpsTime);
                long lostDuration = getGpsLostDuration(NavigationWrapper_V2.this);
                if (lostDuration > 3000L) {
                    // the GPS status decides how long a loss is tolerated before it is reported
                    switch (getStatusCode(NavigationWrapper_V2.this)) {
                        case 768:
                            if (getGpsLostDuration(NavigationWrapper_V2.this) >= 15000L) {
                                if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                    setGpsErrorCode(NavigationWrapper_V2.this, 3);
                                    setGpsWeakReported(NavigationWrapper_V2.this, true);
                                    triggerNavigationOn(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_AVAILABLE\uff1acurErrorCode = "
                                            + getGpsErrorCode(NavigationWrapper_V2.this));
                                }
                                checkGpsWeak(NavigationWrapper_V2.this);
                            }
                            break;
                        case 1024:
                            if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                setGpsErrorCode(NavigationWrapper_V2.this, 1);
                                setGpsWeakReported(NavigationWrapper_V2.this, true);
                                triggerNavigationOn(NavigationWrapper_V2.this);
                                HWLog.log(1, "hw", "GPS_STATUS_UNAVAILABLE\uff1acurErrorCode = "
                                        + getGpsErrorCode(NavigationWrapper_V2.this));
                            }
                            checkGpsWeak(NavigationWrapper_V2.this);
                            break;
                        case 1280:
                            if (getGpsLostDuration(NavigationWrapper_V2.this) >= 5000L) {
                                if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                    setGpsErrorCode(NavigationWrapper_V2.this, 2);
                                    setGpsWeakReported(NavigationWrapper_V2.this, true);
                                    triggerNavigationOn(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_TEMPORARY_AVAILABLE\uff1acurErrorCode = "
                                            + getGpsErrorCode(NavigationWrapper_V2.this));
                                }
                                checkGpsWeak(NavigationWrapper_V2.this);
                            }
                            break;
                        default:
                            if (getGpsLostDuration(NavigationWrapper_V2.this) >= 15000L) {
                                if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                    setGpsErrorCode(NavigationWrapper_V2.this, 0);
                                    setGpsWeakReported(NavigationWrapper_V2.this, true);
                                    triggerNavigationOn(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_DEFAULT\uff1a"
                                            + getGpsErrorCode(NavigationWrapper_V2.this));
                                }
                                checkGpsWeak(NavigationWrapper_V2.this);
                            }
                            break;
                    }
                } else if (isGpsWeakReported(NavigationWrapper_V2.this)) {
                    // The gap is 3 s or less again after a report: report normal once and clear
                    // the flag.
                    triggerNavigationOff(NavigationWrapper_V2.this);
                    setGpsWeakReported(NavigationWrapper_V2.this, false);
                    HWLog.log(1, "hw", "GPS_STATUS_NORMAL\uff1acurErrorCode = "
                            + getGpsErrorCode(NavigationWrapper_V2.this));
                }
                // Reposts itself every 3 s until stopGpsStatusCheck.
                NavigationWrapper_V2.this.startGpsStatusCheck();
            }
        };
        // Same traffic timeout loop as the Context constructor's, counted in pushTimeoutCount.
        // increasePushTimeoutCount returns the new value, so the third stale run in a row stops
        // the loop.
        pushRunnable = new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis() - getLastBubbleTime(NavigationWrapper_V2.this);
                if (time > 60000L) {
                    increasePushTimeoutCount(NavigationWrapper_V2.this);
                    if (getPushTimeoutCount(NavigationWrapper_V2.this) >= 3) {
                        DebugLog.reportPushTimeout();
                        setPushTimeoutCount(NavigationWrapper_V2.this, 0);
                        setNeedRetryPassenger(NavigationWrapper_V2.this, true);
                        return;
                    }
                } else {
                    setPushTimeoutCount(NavigationWrapper_V2.this, 0);
                }
                getHandler(NavigationWrapper_V2.this).postDelayed(NavigationWrapper_V2.this.pushRunnable, 65000L);
            }
        };
        // Same SDK listener as in the Context constructor; fixes enter as source 2.
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                NavigationGpsDescriptor descriptor = NavUtils.fromDidiLocation(location);
                HWLog.log(1, "hw", "onLocationChanged(from LocSDK):" + descriptor.toString());
                setNavigating(NavigationWrapper_V2.this, true);
                dispatchGpsUpdate(NavigationWrapper_V2.this, 2, descriptor, 0, "");
            }

            @Override
            public void onLocationError(int code, ErrInfo info) {}

            @Override
            public void onStatusUpdate(String provider, int status, String message) {
                dispatchStatusUpdate(NavigationWrapper_V2.this, 2, provider, status, message);
            }
        };
        mapScaleLevel = 0;
        // Acts only while the map exists and navigation is on; a level of 0 is ignored.
        mapScaleChangedListener = new OnMapScaleChangedListener() {
            @Override
            public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType type) {
                DidiMap didiMap = NavigationWrapper_V2.this.getDidiMap();
                if (didiMap != null) {
                    int curScaleLevel = didiMap.getCurScaleLevel();
                    if (boIsNavigation) {
                        if (type == OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED && curScaleLevel != 0
                                && getMapScaleLevel(NavigationWrapper_V2.this) != curScaleLevel) {
                            setMapScaleLevel(NavigationWrapper_V2.this, curScaleLevel);
                            if (getMapScaleLevel(NavigationWrapper_V2.this) < 16) {
                                getNaviOverlay(NavigationWrapper_V2.this).setTrafficVisible(false);
                            } else {
                                getNaviOverlay(NavigationWrapper_V2.this).setTrafficVisible(true);
                            }
                            refreshLabelVisibility(NavigationWrapper_V2.this);
                        }
                        if (type == OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED && curScaleLevel != 0
                                && getMapScaleLevel(NavigationWrapper_V2.this) != curScaleLevel) {
                            setMapScaleLevel(NavigationWrapper_V2.this, curScaleLevel);
                            if (NavigationConfiguration.mapMode != 2 && NavigationGlobal.getNavigationStatus() == 1) {
                                if (getMapScaleLevel(NavigationWrapper_V2.this) < 15) {
                                    getNaviOverlay(NavigationWrapper_V2.this).setGuideLine(false);
                                    getNaviOverlay(NavigationWrapper_V2.this).setTrafficVisible(false);
                                } else {
                                    getNaviOverlay(NavigationWrapper_V2.this).setGuideLine(true);
                                    getNaviOverlay(NavigationWrapper_V2.this).setTrafficVisible(true);
                                }
                            }
                            refreshLabelVisibility(NavigationWrapper_V2.this);
                        }
                    }
                }
            }
        };
        // Clicks enter clickMapLine with type 7, the multi-route branch.
        multiRouteClickListener = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                NavigationWrapper_V2.this.clickMapLine(polyline.getOptions().getRouteId(), 7);
            }
        };
        // Clicks enter clickMapLine with type 1, the line branch.
        mainRouteClickListener = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                NavigationWrapper_V2.this.clickMapLine(polyline.getOptions().getRouteId(), 1);
            }
        };
        // Relays engine events to the client listener for this constructor. Its name mapping
        // differs from the Context constructor's navListener for onBoolA, onBoolD, onBoolK,
        // onBoolU, onIntR, onStringIntO, onNaviEventG and onNaviEventU.
        engineNavigationListener = new OnNavigationListenerAdapter() {
            @Override
            public void onAttachResult(String s, NavigationAttachResult result,
                    NavigationEventDescriptor descriptor) {
                // Progress and the node index use result.segmentIndex here, where the Context
                // constructor's listener passes result.offset.
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onAttachResult(s, result, descriptor);
                    float ratio = 0.0F;
                    if (getNaviManager(NavigationWrapper_V2.this) == null
                            || getNaviManager(NavigationWrapper_V2.this).naviRouteCurrent == null || result == null) {
                        return;
                    }
                    RouteData routeData = getNaviManager(NavigationWrapper_V2.this).naviRouteCurrent;
                    if (getNaviManager(NavigationWrapper_V2.this) != null && routeData != null
                            && result.linkIndex != -1 && routeData.points.size() > 0) {
                        getNaviManager(NavigationWrapper_V2.this)
                                .queryRouteResultLatLng(routeData.points.get(0), result.projectedPoint, result.segmentIndex,
                                result.linkIndex, getEtaValues(NavigationWrapper_V2.this));
                        if (getEtaValues(NavigationWrapper_V2.this)[0] != -1
                                && getEtaTimes(NavigationWrapper_V2.this)[0] != -1
                                && getEtaTimes(NavigationWrapper_V2.this)[0] != 0) {
                            ratio = (float) getEtaValues(NavigationWrapper_V2.this)[0]
                                    / getEtaTimes(NavigationWrapper_V2.this)[0];
                        }
                    }
                    getNavigationListener(NavigationWrapper_V2.this)
                            .onProgressChanged(result.segmentIndex, result.linkIndex, ratio);
                }
                // Only attached results move the node index.
                if (result != null && result.attached) {
                    setNodeIndex(NavigationWrapper_V2.this, result.segmentIndex);
                }
            }

            @Override
            public void onRouteIdsUpdated(String s, int count, long[] segments) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onRouteIdsUpdated(count, segments);
                }
            }

            @Override
            public void onNaviEventD() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventD();
                }
            }

            @Override
            public void onLaneChanged(String s, NavigationLaneDescriptor descriptor) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    if (descriptor == null || descriptor.icon == null) {
                        HWLog.log(1, "nv",
                                new StringBuilder().append("onShowLanePicture return null, ").append(descriptor == null)
                                .toString());
                    }
                    getNavigationListener(NavigationWrapper_V2.this).onLaneChanged(s, descriptor);
                }
            }

            @Override
            public void onStringIntO(String s, int distance) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIntP(distance);
                }
            }

            @Override
            public void onNaviEventN() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventN();
                }
            }

            @Override
            public void onNaviEventG() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventG();
                }
            }

            @Override
            public void onPositionChanged(LatLng latLng) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onPositionChanged(latLng);
                }
            }

            @Override
            public void onServiceUpdated(NavigationServiceDescriptor descriptor) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onServiceUpdated(descriptor);
                }
            }

            @Override
            public void onBoolB0(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolB0(z);
                }
            }

            // Same arrival handling as the Context constructor's, with the delay from
            // getArriveCallbackDelay.
            @Override
            public void onArrivedInfo(NavArrivedEventBackInfo info) {
                setArrivedInfo(NavigationWrapper_V2.this, info);
                getHandler(NavigationWrapper_V2.this)
                        .postDelayed(NavigationWrapper_V2.this.delayedNaviTask, ApolloHawaii.getArriveCallbackDelay());
                boIsNavigation = false;
                if (getNaviManager(NavigationWrapper_V2.this) != null) {
                    getNaviManager(NavigationWrapper_V2.this).setArrivedDestination();
                }
            }

            @Override
            public void onIntR(int time) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIntR(time);
                }
            }

            @Override
            public void onTrafficResult(NavigationTrafficResult result) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onTrafficResult(result);
                }
            }

            @Override
            public void onStringIntF(String s, int distance) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIntO(distance);
                }
            }

            @Override
            public void onStringPair(String s, String roadName) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null && roadName != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onStringO(roadName);
                }
            }

            @Override
            public void onIndexesAndPoints(ArrayList<Integer> list, ArrayList<LatLng> points) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIndexesAndPoints(list, points);
                }
            }

            @Override
            public void onNaviEventK() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventK();
                }
            }

            @Override
            public void onIdsUpdated(List<Long> list) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIdsUpdated(list);
                }
            }

            @Override
            public void onNaviEventL() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventL();
                }
            }

            @Override
            public void onBoolD(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolD(z);
                }
            }

            @Override
            public int onVoiceText(NavVoiceText voiceText) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onStringA(voiceText.text);
                }
                return 0;
            }

            // Forwards only a non-empty event field of the parsed response; parse errors are
            // printed and ignored.
            @Override
            public void onTrafficData(NavigationData data) {
                if (data != null) {
                    byte[] bytes = data.routeData;
                    if (bytes != null) {
                        try {
                            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(bytes);
                            if (res != null && res.getEvent() != null && res.getEvent().size() > 0) {
                                NavigationWrapper_V2.this.setTrafficEventData(res.getEvent().toByteArray());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onParallelRoadInfo(ParallelRoadInfo info) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onParallelRoadInfo(info);
                }
            }

            @Override
            public void onCameraChanged(NavigationCameraDescriptor descriptor) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventD();
                }
            }

            @Override
            public void onBoolK(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolK(z);
                }
            }

            @Override
            public void onCameraListChanged(boolean z, int count, List<NavigationCameraDescriptor> list) {}

            @Override
            public void onStringX(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onStringX(s);
                }
            }

            @Override
            public void onBoolP(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolP(z);
                }
            }

            // Dropped entirely when the enlarge-map switch is 1, as in the Context constructor.
            @Override
            public void onIconChanged(String s, Drawable drawable) {
                if (DynamicStatisUtils.getEnlargeMapSwitch() == 1) {
                    return;
                }
                setOverviewMode(NavigationWrapper_V2.this, true);
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIconChanged(s, drawable);
                }
            }

            @Override
            public void onBoolA(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolA(z);
                }
            }

            @Override
            public void onNaviEventQ() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventQ();
                }
            }

            @Override
            public void onIntStringF(int code, String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIntStringF(code, s);
                }
            }

            @Override
            public void onArrivedWithName(String s, NavArrivedEventBackInfo info) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onArrivedWithName(s, info);
                }
            }

            @Override
            public void onStringO(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onStringC0(s);
                }
            }

            @Override
            public void onBoolI(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolI(z);
                }
            }

            // onBoolU is relayed as onBoolC.
            @Override
            public void onBoolU(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolC(z);
                }
            }

            @Override
            public void onNaviEventS() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventS();
                }
            }

            @Override
            public void onNaviEventH() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventH();
                }
            }

            @Override
            public void onNaviEventE() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventE();
                }
            }

            @Override
            public void onNaviEventY() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventY();
                }
            }

            @Override
            public void onStringH(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onStringH(s);
                }
            }

            @Override
            public void onBoolJ(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolJ(z);
                }
            }

            // onNaviEventU is relayed as onNaviEventZ.
            @Override
            public void onNaviEventU() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventZ();
                }
            }

            @Override
            public void onIntM(int speed) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIntM(speed);
                }
            }

            @Override
            public void onNaviEventM() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventM();
                }
            }

            @Override
            public void onCameraListUpdated(String s, ArrayList<NavigationCameraDescriptor> list) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onCameraListUpdated(s, list);
                }
            }

            @Override
            public void onNaviEventT() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventT();
                }
            }

            // Clears the isOnline flag that onIconChanged set, before relaying.
            @Override
            public void onNaviEventV() {
                setOverviewMode(NavigationWrapper_V2.this, false);
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventV();
                }
            }

            @Override
            public void onIconUpdated(String s, Drawable drawable) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onIconUpdated(s, drawable);
                }
            }

            @Override
            public void onStringB(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onStringB(s);
                }
            }

            @Override
            public void onNaviEventR() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventR();
                }
            }

            @Override
            public void onSpeedInfo(NavSpeedInfo info) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSpeedInfo(info);
                }
            }
        };
        mapTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A new touch restarts the count, and from the third move onward every event
                // counts as the user moving the map.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setTouchMoveCount(NavigationWrapper_V2.this, 0);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    increaseTouchMoveCount(NavigationWrapper_V2.this);
                }
                if (getTouchMoveCount(NavigationWrapper_V2.this) > 2) {
                    startNavigationView(NavigationWrapper_V2.this);
                    Check.report("\u89e6\u6478\u79fb\u52a8\u5e95\u56fe");
                }
                return false;
            }
        };
        // Any tap on the map switches to the touched view.
        mapClickListener = new DidiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                startNavigationView(NavigationWrapper_V2.this);
            }
        };
        mapTouched = false;
        // Two-finger vertical or horizontal moves, double-tap moves and double taps switch to the
        // touched view; every callback returns false so the map keeps handling the gesture.
        mapGestureListener = new MapAllGestureListener() {
            @Override
            public boolean onRotate(PointF first, PointF second, float angle) {
                return false;
            }

            @Override
            public boolean onTwoFingerDown(float x, float y) {
                return false;
            }

            @Override
            public boolean onTwoFingerMoveVertical(float x, float y) {
                startNavigationView(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onSkew(float angle) {
                return false;
            }

            @Override
            public boolean onTwoFingerMoveHorizontal(float x, float y) {
                startNavigationView(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onTwoFingerSingleTap() {
                return false;
            }

            @Override
            public boolean onTwoFingerUp(float x, float y) {
                return false;
            }

            @Override
            public boolean onGestureCancel() {
                return false;
            }

            @Override
            public boolean onScale(float scale) {
                return false;
            }

            @Override
            public boolean onTwoFingerScale(PointF first, PointF second, double distance, double scale) {
                return false;
            }

            @Override
            public boolean onDoubleTapMove(float x, float y) {
                startNavigationView(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onDoubleTap(float x, float y) {
                startNavigationView(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onDown(float x, float y) {
                return false;
            }

            @Override
            public boolean onFling(float x, float y) {
                return false;
            }

            @Override
            public boolean onLongPress(float x, float y) {
                return false;
            }

            @Override
            public void onMapStable() {}

            @Override
            public boolean onScroll(float x, float y) {
                return false;
            }

            @Override
            public boolean onSingleTap(float x, float y) {
                return false;
            }

            @Override
            public boolean onUp(float x, float y) {
                return false;
            }
        };
        // Same view restore as the Context constructor's bubbleRunnable, reading the overlay
        // through getNaviOverlay.
        bubbleRunnable = new Runnable() {
            @Override
            public void run() {
                if (getNaviOverlay(NavigationWrapper_V2.this) == null) {
                    return;
                }
                if (!isNavAnimating(NavigationWrapper_V2.this)) {
                    return;
                }
                if (NavigationConfiguration.mapMode == 1) {
                    getNaviOverlay(NavigationWrapper_V2.this).setCameraFollowing(true);
                    getNaviManager(NavigationWrapper_V2.this).refreshEngine();
                }
                if (NavigationGlobal.getNavigationStatus() == 0) {
                    NavigationWrapper_V2.this.zoomToLeftRoute2D();
                    setPendingRoute(NavigationWrapper_V2.this, false);
                } else {
                    NavigationWrapper_V2.this.FullScreen2D(getFullScreenMode(NavigationWrapper_V2.this));
                    getNaviOverlay(NavigationWrapper_V2.this)
                            .setZoomLevel(getFullScreenMode(NavigationWrapper_V2.this));
                }
                if (NavigationConfiguration.mapMode == 3) {
                    getNaviOverlay(NavigationWrapper_V2.this).setCameraFollowing(true);
                }
            }
        };
        // Off-route event logged only when no result removes it within 6 s.
        offRouteEventTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_off_route");
            }
        };
        // Logged 6 s after calculateRoute starts a search unless setTestData removes it.
        searchRouteEventTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_search_route");
            }
        };
        // Logged 6 s after calculateDynamicRoute starts a search.
        dynamicRouteEventTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_dynamic_route");
            }
        };
        // Cancels any running traffic task and starts a new one for the current route id.
        trafficTaskRunnable = new Runnable() {
            @Override
            public void run() {
                if (getTrafficTask(NavigationWrapper_V2.this) != null) {
                    getTrafficTask(NavigationWrapper_V2.this).cancel(true);
                }
                RoutePlanDescriptorImpl route = getCurrentRoute2(NavigationWrapper_V2.this);
                if (route != null && route.getRouteId() != null) {
                    setTrafficTask(NavigationWrapper_V2.this, new RouteTrafficTask(route.getRouteId()));
                    getTrafficTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        };
        // Off-route search of this constructor. It works like the Context constructor's
        // compensatorRunnable but keeps its task in offRouteSearchTask and reads
        // searchRouteReason.
        offRouteSearchRunnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder()
                        .append("NavigationWrapper runOffRouteSearchRoute searchOffRouteTask:");
                RouteFetchTask task = getOffRouteSearchTask(NavigationWrapper_V2.this);
                NavUtils2.logWarn(builder.append(task != null).toString());
                // Shares the cachedData lock with cancelRouteRequests and the result handlers.
                synchronized (getSearchLock(NavigationWrapper_V2.this)) {
                    if (getOffRouteSearchTask(NavigationWrapper_V2.this) != null) {
                        getOffRouteSearchTask(NavigationWrapper_V2.this).cancelTask();
                    }
                    incrementGpsWeakCount(NavigationWrapper_V2.this);
                    setOffRouteSearchTask(NavigationWrapper_V2.this, new RouteFetchTask(true));
                    if (getRoutePoints(NavigationWrapper_V2.this) != null) {
                        List list = getCurrentRoutePoints(NavigationWrapper_V2.this);
                        if (list != null && list.size() > 0) {
                            getOffRouteSearchTask(NavigationWrapper_V2.this).setPassPoints(list);
                        }
                    }
                    int reason = searchRouteReason;
                    // Reasons 6 and 8 force a refresh, which routes the result to
                    // onLostRouteUpdate.
                    boolean force = reason == 6 || reason == 8;
                    getOffRouteSearchTask(NavigationWrapper_V2.this).setForceSearch(force);
                    getOffRouteSearchTask(NavigationWrapper_V2.this).setSearchType(searchRouteReason);
                    getOffRouteSearchTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                    // The off-route event is logged only if no result removes it within 6 s.
                    getHandler(NavigationWrapper_V2.this)
                            .postDelayed(getDynamicRouteTask(NavigationWrapper_V2.this), 6000L);
                }
            }
        };
        // Aliased so that doWayOutSearchRouteTask, cancelRouteRequests and the main-route retry,
        // which all use compensatorRunnable, post and remove this same object.
        compensatorRunnable = offRouteSearchRunnable;
        // Counts its runs and posts the passenger-sync search. The passengerSyncSearchRunnable
        // field is read only when run() executes, after the assignment below has finished.
        routeRetryRunnable = new CountingRunnable() {
            @Override
            public void run() {
                count++;
                handler.post(NavigationWrapper_V2.this.passengerSyncSearchRunnable);
            }
        };
        // Counts the attempt and starts a fresh PassengerMultiRouteTask under the shared lock.
        passengerSyncSearchRunnable = new Runnable() {
            @Override
            public void run() {
                NavUtils2.logWarn(new StringBuilder()
                        .append("NavigationWrapper retryPassengerSyncSearchRoute searchRouteTask:")
                        .append(getMultiRouteTask(NavigationWrapper_V2.this) != null).toString());
                synchronized (getSearchLock(NavigationWrapper_V2.this)) {
                    incrementGpsWeakCount(NavigationWrapper_V2.this);
                    setBubbleTask(NavigationWrapper_V2.this, new PassengerMultiRouteTask());
                    getMultiRouteTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        };
        searchRouteReason = -1;
        compassClickListener = new DidiMap.OnCompassClickedListener() {
            @Override
            public void onCompassClicked() {
                NavigationWrapper_V2.this.FullScreen2D(NavigationConfiguration.mapMode);
            }
        };
        // Same acceptance rules as the Context constructor's getter: the switch must be on, the
        // provider must name gps or vdr, and the fix must be fresh; every failure marks GPS weak
        // and returns null.
        lastLocationGetter = new OnLastLocationGetter() {
            @Override
            public NavigationGpsDescriptor getLastLocation() {
                boolean enabled = ApolloHawaii.isLastLocationEnabled();
                NavigationGpsDescriptor descriptor = null;
                if (enabled) {
                    DIDILocation location = DIDILocationManager.getInstance(NavigationGlobal.appContext)
                            .getLastKnownLocation();
                    String message;
                    if (location != null) {
                        HWLog.log(1, "hw", "LastKnownLocation = " + location.toString());
                        // only satellite based fixes are trusted
                        if (!location.getProvider().toLowerCase().contains("gps")
                                && !location.getProvider().toLowerCase().contains("vdr")) {
                            onLocationWeak();
                            HWLog.log(1, "hw", "getLastKnownLocation wifi signal");
                            return null;
                        }
                        // For example, with a 10 s timeout, a fix taken 12 s ago is rejected.
                        if (System.currentTimeMillis() - location.getTime() > ApolloHawaii.getLastLocationTimeout()) {
                            onLocationWeak();
                            HWLog.log(1, "hw", "getLastKnownLocation timeout");
                            return null;
                        }
                        descriptor = NavUtils.fromDidiLocation(location);
                        message = "getLastKnownLocation=" + descriptor.toString();
                    } else {
                        onLocationWeak();
                        message = "getLastKnownLocation weak";
                    }
                    HWLog.log(1, "hw", message);
                }
                return descriptor;
            }

            // Marks GPS weak on every failed lookup, without checking the previous state.
            public void onLocationWeak() {
                gpsState = 0;
                getNaviOverlay(NavigationWrapper_V2.this).checkOverview(true);
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onBoolA(true);
                }
            }
        };
        calcRouteSuspended = false;
        // Same push handling as lostListener2: raw data clears the compensating flag, a timeout
        // sets it and restarts the polling timers.
        lostListener = new NavigationController.Callback2() {
            @Override
            public boolean onRawData(long l, byte[] bytes) {
                setCompensating(NavigationWrapper_V2.this, false);
                if (getTrafficPushListener(NavigationWrapper_V2.this) != null) {
                    return getTrafficPushListener(NavigationWrapper_V2.this).onTrafficPushData(l, bytes);
                }
                return false;
            }

            @Override
            public void onFinish() {
                setCompensating(NavigationWrapper_V2.this, true);
                HWLog.log(1, "BJW", "pushTimeOut");
                restartRouteTimers(NavigationWrapper_V2.this);
                Check.report("\u5f69\u8679\u86af\u8693\u8bf7\u6c42\u8d85\u65f6");
            }

            @Override
            public void onData(NavigationData data) {
                NavigationWrapper_V2.this.setTrafficData(data);
            }
        };
        routeRequested = false;
        routeReceived = false;
        dayNightNotify = null;
        lastMatchedLatLng = new LatLng(0.0, 0.0);
        carPosition = new LatLng(39.0, 116.0);
        gpsDescriptorCache = new HashMap<>();
        gpsDescriptorCount = -1;
        // Route changes from the manager become current and are redrawn; drawing errors are
        // ignored.
        naviCallback = new NavigationManager.RouteChangeListener() {
            @Override
            public void onRouteChanged(RoutePlanDescriptorImpl routePlanDescriptor) {
                NavigationWrapper_V2.this.setRouteCurrrent(routePlanDescriptor);
                try {
                    NavigationWrapper_V2.this.showNaviOverlay(true);
                } catch (Exception ignore) {}
            }
        };
        naviPlanner = null;
        SDKSystem.init(context);
        // NavigationGlobal.appContext is set before the manager and the GPS provider are built
        // from it.
        Context appContext = NavigationGlobal.appContext = context.getApplicationContext();
        naviManager = new NavigationManager(appContext, this);
        naviManager.setLastLocationGetter(lastLocationGetter);
        naviManager.setEngineListener(this);
        naviManager.setNavigationListener(engineNavigationListener);
        prefs = Prefs.getInstance(context);
        gpsCheckInterval = prefs.getOmegaGpsStateInterval();
        mapState = prefs.getOmegaGpsStateSpan();
        HWContextProvider.setContextIfNecessary(context);
        // SDK version 2 selects the 3D NavigationView, any other version NavigationOverlay2.
        createNavView(map.getSDKVersion() == 2);
        dataManager = new InternalGpsProvider(NavigationGlobal.appContext);
        dataManager.setListener(this);
        (navTimer = new NavPollCoordinator(naviManager)).setListener(lostListener);
        // The network receiver registers two seconds after construction on the main handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationWrapper_V2.this.registerNetStateReceiver(context);
            }
        }, 2000L);
    }
    private long markTime;
    private NavArrivedEventBackInfo arrivedInfo;
    private boolean useVdr;
    private volatile boolean isNewWelike;
    private boolean isFiredNav;
    private RouteFetchTask naviSearchTask;
    private int filterCount;
    private boolean needRetryPassenger;
    private int pendingIndex;
    private boolean testCameraStatus;
    private boolean isMapViewInited;
    private boolean isFirst;
    private int lastNodeType;
    private int nodeFlag;
    private int nodeIndex;
    private boolean isMock;
    private long lastRefreshTime;
    private boolean isRefreshing;
    private long retryStartTime;
    private int retryCount;
    private boolean inPartialOverviewMode;
    private boolean trafficRequested;
    private int carModeEngineFlag;
    private String[] routeTags;
    private Runnable pendingTask;
    public int displayMode;
    public int displayLevel;
    public Runnable showTask;
    public Runnable hideTask;
    public Runnable updateTask;
    private Runnable gpsCheckTask;
    public Runnable locationTask;
    private int zoomLevel;
    private DidiMap.OnPolylineClickListener multiPolylineClickListener;
    private com.didi.navi.outer.navigation.OnNavigationListener innerNavigationListener;
    private boolean isGestureActive;
    private Runnable zoomTask;
    private Runnable overviewTask;
    private Runnable expireTask;
    private Runnable refreshTask;
    private Runnable restoreTask;
    private Runnable routeRefreshTask;
    private Runnable retryTask;
    public int mapMode;
    private boolean isOnline;
    private boolean paused;

    /**
     * Returns the vehicle string from setVehicle, which tasks compare with "bus" and send as a
     * parameter.
     */
    public static String getRouteName(NavigationWrapper_V2 wrapper) {
        return wrapper.mapStyle;
    }

    /**
     * Cancels the running traffic task and removes a pending restoreTask post.
     */
    private void cancelDownloadTask() {
        if (trafficTask != null) {
            trafficTask.cancel(true);
        }
        handler.removeCallbacks(restoreTask);
    }

    /**
     * Returns the start position stored by setStartPosition, not a fix from the GPS stream.
     */
    public static NavigationGpsDescriptor getLastGpsDescriptor(NavigationWrapper_V2 wrapper) {
        return wrapper.currentGpsDescriptor;
    }

    /**
     * Stores the attach offset in fullScreenFlag, the minimum node type used by
     * getFuturePathPoints.
     */
    public static int setNodeIndex(NavigationWrapper_V2 wrapper, int nodeIndex) {
        wrapper.fullScreenFlag = nodeIndex;
        return nodeIndex;
    }

    public static LatLng getLastLatLng(NavigationWrapper_V2 wrapper) {
        return wrapper.lastLatLng;
    }

    public static NavigationWrapper.OnNavigationLostListener getNavigationLostListener(
            NavigationWrapper_V2 wrapper) {
        return wrapper.navigationLostListener;
    }

    public static boolean isMapReady(NavigationWrapper_V2 wrapper) {
        return wrapper.isMapViewInited;
    }

    /**
     * Sets both isFiredNav and hasRoute; stopNavi checks hasRoute to see whether the SDK listener
     * delivered a fix.
     */
    public static boolean setNavigating(NavigationWrapper_V2 wrapper, boolean z) {
        wrapper.isFiredNav = z;
        wrapper.hasRoute = z;
        return z;
    }

    /**
     * Returns isOverview, the flag written by setShortestTimeOrShortestDist, which searches send
     * as one of their boolean parameters.
     */
    public static boolean isNightMode(NavigationWrapper_V2 wrapper) {
        return wrapper.isOverview;
    }

    /** Announces a weak GPS signal at most once every ten minutes. */
    private void checkGpsWeak() {
        // For example, after a prompt at time t, a call at t + 5 min is silent and a call at t +
        // 10 min + 1 ms speaks again. startTime moves only when the manager exists and the prompt
        // is spoken.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - startTime > 600000) {
            if (naviManager != null) {
                NavVoiceText textVoice = new VoiceText();
                textVoice.text = "GPS信号弱";
                naviManager.speakVoiceText(textVoice);
                startTime = currentTimeMillis;
                naviManager.updateEngine();
            }
        }
    }

    /**
     * Returns isFirst, sent by the search tasks as one of their boolean request flags.
     */
    public static boolean isVoiceEnabled(NavigationWrapper_V2 wrapper) {
        return wrapper.isFirst;
    }

    /**
     * Reports weak GPS: it logs the switch with the current locationMode and the last matched
     * point, then calls onBoolA(true) only when the overlay accepts overview mode and the state
     * was not already 0.
     */
    private void notifyNavigationOn() {
        DebugLog.logGpsSwitch(locationMode, "yes", lastMatchedLatLng);
        boolean inOverviewMode = naviOverlay != null ? naviOverlay.checkOverview(true) : true;
        if (inOverviewMode) {
            if (navigationListener != null && gpsState != 0) {
                gpsState = 0;
                navigationListener.onBoolA(true);
            }
        }
    }

    /**
     * Returns testCameraStatus, sent by the search tasks as one of their boolean request flags.
     */
    public static boolean isTrafficEnabled(NavigationWrapper_V2 wrapper) {
        return wrapper.testCameraStatus;
    }

    /**
     * Reports GPS back to normal: the mirror of notifyNavigationOn, using checkOverview(false),
     * state 1 and onBoolA(false).
     */
    private void notifyNavigationOff() {
        DebugLog.logGpsSwitch(locationMode, "no", lastMatchedLatLng);
        boolean inOverviewMode = naviOverlay != null ? naviOverlay.checkOverview(false) : true;
        if (inOverviewMode) {
            if (navigationListener != null && gpsState != 1) {
                gpsState = 1;
                navigationListener.onBoolA(false);
            }
        }
    }

    public static Runnable getTrafficRefreshRunnable(NavigationWrapper_V2 wrapper) {
        return wrapper.refreshTask;
    }

    private void stopLocationCompensator() {
        // Stops the compensator only when either switch is on and it is running.
        if (ApolloHawaii.isLocationCompensateEnabled() || ApolloHawaii.isInternalGpsEnabled()) {
            if (dataManager.isStarted()) {
                dataManager.stop();
                NavUtils2.logWarn("NavigationWrapper stopLocationCompensator");
            }
        }
    }

    public static int getGpsWeakCount(NavigationWrapper_V2 wrapper) {
        return wrapper.filterCount;
    }

    /**
     * Gathers the traffic-event markers of every route, tags each marker's code with its route id,
     * and gives the combined list to the overlay. Route ids are parsed with Long.valueOf, so a
     * non-numeric id throws NumberFormatException.
     */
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
                        // The tag tells the overlay which route each marker belongs to.
                        for (int j = 0; j < markerList.size(); j++) {
                            markerList.get(j).code = Long.valueOf(routePlanDescriptor.getRouteId());
                        }
                        routeMarkers.addAll(markerList);
                    }
                }
            }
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

    /**
     * Returns autoChooseNaviRoute, which lets finished normal searches switch the current route.
     */
    public static boolean isRouteSwitched(NavigationWrapper_V2 wrapper) {
        return wrapper.autoChooseNaviRoute;
    }

    public static NavigationManager getNaviManager(NavigationWrapper_V2 wrapper) {
        return wrapper.getNaviManager();
    }

    public static NavigationMapView getNaviOverlay(NavigationWrapper_V2 wrapper) {
        return wrapper.getNaviOverlay();
    }

    public static void checkGpsWeak(NavigationWrapper_V2 wrapper) {
        wrapper.checkGpsWeak();
    }

    public static void triggerNavigationOn(NavigationWrapper_V2 wrapper) {
        dispatchNavigationOn(wrapper);
    }

    public static void triggerNavigationOff(NavigationWrapper_V2 wrapper) {
        dispatchNavigationOff(wrapper);
    }

    public static void triggerGpsWeakCheck(NavigationWrapper_V2 wrapper) {
        dispatchGpsWeakCheck(wrapper);
    }

    public static NavArrivedEventBackInfo getArrivedEventInfo(NavigationWrapper_V2 wrapper) {
        return getArrivedInfo(wrapper);
    }

    public static RoutePlanDescriptorImpl getCurrentRoute2(NavigationWrapper_V2 wrapper) {
        return getCurrentRoute(wrapper);
    }

    public static int getRetryTimes(NavigationWrapper_V2 wrapper) {
        return getRetryCount(wrapper);
    }

    public static int setRetryTimes(NavigationWrapper_V2 wrapper, int i) {
        return setRetryCount(wrapper, i);
    }

    /**
     * Reads zoomLevel through getZoomLevel.
     */
    public static int getLostCounter(NavigationWrapper_V2 wrapper) {
        return getZoomLevel(wrapper);
    }

    public static long getLastBubbleTime(NavigationWrapper_V2 wrapper) {
        return wrapper.lastBubbleTime;
    }

    public static Runnable getBubbleRunnable(NavigationWrapper_V2 wrapper) {
        return wrapper.bubbleRunnable;
    }

    /**
     * Returns the lock object that is shared by every route-search block in this file.
     */
    public static Object getRouteBytes(NavigationWrapper_V2 wrapper) {
        return wrapper.cachedData;
    }

    /**
     * Same object as getRouteBytes, so both names guard one monitor.
     */
    public static Object getSearchLock(NavigationWrapper_V2 wrapper) {
        return wrapper.cachedData;
    }

    public static RouteFetchTask getOffRouteSearchTask(NavigationWrapper_V2 wrapper) {
        return wrapper.offRouteSearchTask;
    }

    public static RouteFetchTask setOffRouteSearchTask(NavigationWrapper_V2 wrapper, RouteFetchTask task) {
        wrapper.offRouteSearchTask = task;
        return task;
    }

    public static RouteTrafficTask getTrafficTask(NavigationWrapper_V2 wrapper) {
        return getDownloadTask(wrapper);
    }

    public static RouteTrafficTask setTrafficTask(NavigationWrapper_V2 wrapper, RouteTrafficTask task) {
        return setDownloadTask(wrapper, task);
    }

    public static RoutePlanDescriptorImpl getCurrentRouteImpl(NavigationWrapper_V2 wrapper) {
        return getCurrentRoute(wrapper);
    }

    /**
     * Reads zoomLevel through getZoomLevel.
     */
    public static int getMapScaleLevel(NavigationWrapper_V2 wrapper) {
        return getZoomLevel(wrapper);
    }

    /**
     * Writes through setZoomLevel, which stores into lostCounter.
     */
    public static void setMapScaleLevel(NavigationWrapper_V2 wrapper, int level) {
        setZoomLevel(wrapper, level);
    }

    public static boolean setSwitchingRoute(NavigationWrapper_V2 wrapper, boolean switching) {
        wrapper.switchingRoute = switching;
        return switching;
    }

    public static boolean isSwitchingRoute(NavigationWrapper_V2 wrapper) {
        return wrapper.switchingRoute;
    }

    public static Runnable getCompensatorRunnable(NavigationWrapper_V2 wrapper) {
        return wrapper.compensatorRunnable;
    }

    public static BaseRunnable getCompensatorTask(NavigationWrapper_V2 wrapper) {
        return wrapper.calcRouteTask;
    }

    public static boolean isGpsWeakReported(NavigationWrapper_V2 wrapper) {
        return wrapper.gpsWeakReported;
    }

    public static void setGpsWeakReported(NavigationWrapper_V2 wrapper, boolean reported) {
        wrapper.gpsWeakReported = reported;
    }

    public static int getGpsErrorCode(NavigationWrapper_V2 wrapper) {
        return wrapper.gpsErrorCode;
    }

    public static void setGpsErrorCode(NavigationWrapper_V2 wrapper, int code) {
        wrapper.gpsErrorCode = code;
    }

    public static long getGpsLostDuration(NavigationWrapper_V2 wrapper) {
        return wrapper.gpsLostDuration;
    }

    public static void setGpsLostDuration(NavigationWrapper_V2 wrapper, long duration) {
        wrapper.gpsLostDuration = duration;
    }

    public static int getPushTimeoutCount(NavigationWrapper_V2 wrapper) {
        return wrapper.pushTimeoutCount;
    }

    public static void setPushTimeoutCount(NavigationWrapper_V2 wrapper, int count) {
        wrapper.pushTimeoutCount = count;
    }

    /**
     * Pre-increment: returns the count after it has been raised, unlike incrementRetryCount.
     */
    public static int increasePushTimeoutCount(NavigationWrapper_V2 wrapper) {
        return ++wrapper.pushTimeoutCount;
    }

    public static int getTouchMoveCount(NavigationWrapper_V2 wrapper) {
        return wrapper.touchMoveCount;
    }

    public static void setTouchMoveCount(NavigationWrapper_V2 wrapper, int count) {
        wrapper.touchMoveCount = count;
    }

    public static int increaseTouchMoveCount(NavigationWrapper_V2 wrapper) {
        return ++wrapper.touchMoveCount;
    }

    public static NavigationManager getNaviManager2(NavigationWrapper_V2 wrapper) {
        return wrapper.naviManager;
    }

    /**
     * Returns expireTask, which the result handlers remove from the handler when a result arrives.
     */
    public static Runnable getCancelRunnable(NavigationWrapper_V2 wrapper) {
        return wrapper.expireTask;
    }

    /**
     * Dumps pushed traffic bytes to the binary log when the ApolloHawaii switch is on; a null
     * array is skipped.
     */
    private static void logRouteBytes(byte[] data) {
        if (ApolloHawaii.isRouteDataLogEnabled() && data != null)
            HWLog.logBinary((byte) 2, data);
    }

    public static int setLocationMode(NavigationWrapper_V2 wrapper, int i) {
        wrapper.locationMode = i;
        return i;
    }

    /**
     * Writes the isOnline flag that onIconChanged sets and onNaviEventV clears.
     */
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

    /**
     * Marks the view active or inactive through setNavViewActive.
     */
    public static void setPendingRoute(NavigationWrapper_V2 wrapper, boolean b) {
        wrapper.setNavViewActive(b);
    }

    public static RouteTrafficTask setDownloadTask(NavigationWrapper_V2 wrapper, RouteTrafficTask trafficTask) {
        wrapper.trafficTask = trafficTask;
        return trafficTask;
    }

    /**
     * Returns the last status code stored by onStatusUpdate2.
     */
    public static int getStatusCode(NavigationWrapper_V2 wrapper) {
        return wrapper.guidanceStatus;
    }

    public static NavArrivedEventBackInfo setArrivedInfo(NavigationWrapper_V2 wrapper, NavArrivedEventBackInfo naviInfo) {
        wrapper.arrivedInfo = naviInfo;
        return naviInfo;
    }

    /**
     * Turns the attempt count into a retry delay through getRefreshIntervalMs.
     */
    public static int getRefreshIntervalForZoom(NavigationWrapper_V2 wrapper, int i) {
        return wrapper.getRefreshIntervalMs(i);
    }

    public static NavigationWrapper.OnNavigationListener getNavigationListener(
            NavigationWrapper_V2 wrapper) {
        return wrapper.navigationListener;
    }

    public static boolean setCompensating(NavigationWrapper_V2 wrapper, boolean z) {
        wrapper.compensating = z;

        return z;
    }

    private void postGpsUpdate(final int code, @NonNull final NavigationGpsDescriptor des, final int reportType, final String matchedJson) {
        // On the main thread the fix is handled at once. From any other thread it is posted to
        // handler, so handling runs on the handler's thread and keeps arrival order. The
        // descriptor is captured by reference.
        if (SystemUtil.isMainThread()) {
            handleGpsInternal(code, des, reportType, matchedJson);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleGpsInternal(code, des, reportType, matchedJson);
                }
            });
        }
    }

    /**
     * Returns the coordinates of the current route's nodes that lie after the manager's current
     * point and whose node type is at least fullScreenFlag, as fresh LatLng copies. For example,
     * with node types [1, 3, 2, 4], current point 0 and fullScreenFlag 2, nodes 1 to 3 are kept.
     * Null when way points are unset, the flag is negative, or the route has no nodes.
     */
    private List<LatLng> getFuturePathPoints() {
        if (pathPoints == null) {
            return null;
        }
        if (fullScreenFlag < 0) {
            return null;
        }

        RoutePlanDescriptorImpl routeDescriptor = currentRoute;
        if (routeDescriptor == null) {
            return null;
        }

        List<NavigationNodeDescriptor> navigationNodeDescriptorList = routeDescriptor.getNodes();
        if (navigationNodeDescriptorList == null) {
            return null;
        }

        int nodeCount = navigationNodeDescriptorList.size();
        if (nodeCount <= 0) {
            return null;
        }

        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < nodeCount; i++) {
            // The current point is asked for on every pass; with no manager it is -1, so every
            // node is considered.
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

    /**
     * Source numbers: 0 for the manager's onStatusUpdate, 1 for the internal GPS provider and 2
     * for the location SDK. Only the configured source reaches onStatusUpdate2.
     */
    private void dispatchStatus(int code, String data, int statusCode, String statusMessage) {
        if (code == ApolloHawaii.getGpsSourceType()) {
            onStatusUpdate2(data, statusCode, statusMessage);
        }
    }

    /**
     * Retry backoff: the argument is the attempt count that callers pass in, and larger counts
     * wait longer. For example, 1 gives 5000 ms, 3 gives 10000, 8 gives 15000, 13 gives 30000 and
     * 27 or more gives 300000.
     */
    private int getRefreshIntervalMs(int zoom) {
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

    /**
     * Returns isNewWelike, the flag the Context constructor's gpsCheckRunnable sets while weak GPS
     * is reported.
     */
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

    /**
     * Handles one fix from the configured source. A fix with non-zero coordinates and a GPS or VDR
     * provider refreshes lastGpsTime, the matched point and the overlay's overview state, and
     * reports recovery once while navigating; every fix then updates the car position and
     * day/night and is passed to the manager.
     */
    private void handleGps(@NonNull NavigationGpsDescriptor des, int reportType, String matchedJson) {
        try {

            if (naviOverlay != null) {
                if (des.getLongitude() != 0 && des.getLatitude() != 0
                        && des.hasGpsOrVdrProvider()) {
                    lastGpsTime = System.currentTimeMillis();
                    lastMatchedLatLng = new LatLng(des.getLatitude(), des.getLongitude());
                    // fromSaved forces overview off; otherwise a VDR fix turns it on and a
                    // satellite fix turns it off.
                    if (fromSaved) {
                        naviOverlay.checkOverview(false);
                    } else if (des.getProvider().toLowerCase().contains("vdr")) {
                        naviOverlay.checkOverview(true);
                    } else {
                        naviOverlay.checkOverview(false);
                    }
                    // Recovery is reported only on a transition into state 1.
                    if (boIsNavigation && navigationListener != null) {
                        if (gpsState != 1) {
                            navigationListener.onBoolA(false);
                            gpsState = 1;
                        }
                    }
                }
            }
            carPosition = new LatLng(des.getLatitude(), des.getLongitude());
            applyTwilightMode(carPosition);
            updateNightMode(carPosition.latitude, carPosition.longitude);
            naviManager.updateGps(des, reportType, matchedJson);

            // Each fix removes the pending message 1 that startNavi queued 10 s after start;
            // message 2 is removed only by a GPS or VDR fix.
            handler.removeMessages(1);
            if (des != null) {
                if (des.hasGpsOrVdrProvider()) {
                    handler.removeMessages(2);
                }
            }
        } catch (Exception e) {
            // Any exception is logged as a crash so the caller's thread keeps running.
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
        return wrapper.planListener;
    }

    /** Follow mode can only be switched on while navigating. */
    private void updateFollowMode(boolean z) {
        NavigationMapView overlay = naviOverlay;
        if (overlay != null) {
            overlay.setRouteMode(!boIsNavigation ? false : z);
        }
    }

    public static int getBearingAngle(NavigationWrapper_V2 wrapper) {
        return wrapper.bearingAngle;
    }

    public static void dispatchGpsWeakCheck(NavigationWrapper_V2 wrapper) {
        wrapper.checkGpsWeak();
    }

    public static NavPollCoordinator getNaviTimer(NavigationWrapper_V2 wrapper) {
        return wrapper.navTimer;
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
        return wrapper.handler;
    }

    public static RouteFetchTask setRouteTask(NavigationWrapper_V2 wrapper, RouteFetchTask task) {
        wrapper.routeRequester = task;
        return task;
    }

    /**
     * Passes the mode to the manager when it exists.
     */
    private void updateEngineMode(int mode) {
        NavigationManager manager = naviManager;
        if (manager == null) {
            return;
        }
        manager.setEngineMode(mode);
    }

    /**
     * Copies into a list typed as plan descriptors; a null or empty input gives null, so listeners
     * receive null rather than an empty list.
     */
    public static ArrayList<NavigationPlanDescriptor> getArrayList(ArrayList<RoutePlanDescriptorImpl> list) {
        if (list != null && list.size() != 0) {
            return new ArrayList<>(list);
        }
        return null;
    }

    /**
     * Lazily builds one wrapper from the application context with double-checked locking on the
     * class. The package name and app version are recorded once, when the instance is first made.
     */
    public static NavigationWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (NavigationWrapper_V2.class) {
                if (instance == null) {
                    instance = new NavigationWrapper_V2(context.getApplicationContext());
                    DebugLog.putValue(context.getPackageName(), AppUtils.getAppVersion(context));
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
            long currentTime = naviManager.getRouteSectionCount(Long.valueOf(currentRoute.getRouteId()));
            List<RoutePlanDescriptorImpl> allRoutes = naviManager.getRoutes();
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
                            // The route passed in (the selected one) gets no bubbles; only the
                            // others are labelled.
                            if (ignoredRouteId != Long.valueOf(routePlanDescriptor.getRouteId()).longValue()) {
                                long timeDiff = (currentTime - naviManager.getRouteSectionCount(
                                        marker.code)) / 60;
                                long remMinutes = (currentTime - naviManager.getRouteSectionCount(
                                        marker.code)) % 60;
                                timeDiff += remMinutes > 30 ? 1 : 0;
                                String label;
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
            // The overlay receives the full list, even when it is empty.
            if (naviOverlay != null) {
                naviOverlay.setTrafficEvents(checkMarkers);
            }
        }
    }

    /**
     * Passes the fix to handleGps only when it comes from the configured source. When comparison
     * is enabled and source 1 is not the primary, fixes from every source are also paired by their
     * getTime() key to measure delivery delay between sources.
     */
    private void handleGpsInternal(int flag, @NonNull NavigationGpsDescriptor des, int reportType, String matchedJson) {
        if (flag == ApolloHawaii.getGpsSourceType()) {
            handleGps(des, reportType, matchedJson);
        }
        if (ApolloHawaii.getGpsSourceType() != 1 && ApolloHawaii.isLocationCompensateEnabled()
                && ApolloHawaii.getGpsCompareMode() == 1) {
            // Pair up fixes from both sources by time and report large timestamp gaps
            if (gpsDescriptorCache.containsKey(String.valueOf(des.getTime()))) {
                long diff = Math.abs(
                        gpsDescriptorCache.get(String.valueOf(des.getTime())).timestamp - des.timestamp);
                if (diff > ApolloHawaii.getGpsDelayThreshold()) {
                    DebugLog.reportGpsDelay(flag, diff, gpsDescriptorCache.get(
                            String.valueOf(des.getTime())).timestamp, des.timestamp);
                }
                gpsDescriptorCache.remove(String.valueOf(des.getTime()));
            } else {
                gpsDescriptorCache.put(String.valueOf(des.getTime()), des);
            }
            // Unpaired fixes pile up when one source stops; past the limit they are all dumped to
            // the log and the cache is cleared.
            if (gpsDescriptorCache.size() > ApolloHawaii.getGpsCacheLimit()) {
                StringBuilder content = new StringBuilder();
                for (Map.Entry<String, NavigationGpsDescriptor> descriptorEntry : gpsDescriptorCache
                        .entrySet()) {
                    if (descriptorEntry != null) {
                        content.append(descriptorEntry.getValue().toString());
                    }
                }
                DebugLog.reportGpsBuffer(content.toString());
                gpsDescriptorCache.clear();
            }
        }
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

    /**
     * Reapplies the label, guide line and traffic visibility for the current lostCounter.
     */
    public static void refreshLabelVisibility(NavigationWrapper_V2 wrapper) {
        wrapper.updateLabelVisibility();
    }

    public static void setNeedRetryPassenger(NavigationWrapper_V2 wrapper, boolean z) {
        wrapper.needRetryPassenger = z;
    }

    public static void dispatchRouteLabels(NavigationWrapper_V2 wrapper, long routeId) {
        wrapper.refreshRouteLabels(routeId);
    }

    /**
     * Forwards the flag to the poll coordinator when it exists.
     */
    private void setStatusEnabled(boolean z) {
        NavPollCoordinator controller = navTimer;
        if (controller == null) {
            return;
        }
        controller.setActive(z);
    }

    public static byte[] getCachedData(NavigationWrapper_V2 wrapper) {
        return wrapper.cachedData;
    }

    /**
     * Stores the status code that gpsCheckRunnable switches on, then forwards the status to the
     * manager.
     */
    private void onStatusUpdate2(String data, int statusCode, String statusMessage) {
        NavUtils2.logSdkMessage("navsdk", "NavigationWrapper onStatusUpdate:" + statusCode);
        if (guidanceStatus != statusCode) {
            guidanceStatus = statusCode;
        }
        NavigationManager manager = naviManager;
        if (manager != null) {
            manager.onStatusUpdate(data, statusCode, statusMessage);
        }
    }

    /**
     * Stops before starting, so each call restarts the refresh cycle instead of adding a second
     * one.
     */
    private void restartTracking(boolean z) {
        NavPollCoordinator controller = navTimer;
        if (controller == null) {
            return;
        }
        controller.stopRefresh();
        controller.startRefresh(z);
    }

    /** Returns the weak GPS count before incrementing it. */
    public static int incrementGpsWeakCount(NavigationWrapper_V2 wrapper) {
        return wrapper.filterCount++;
    }

    public static boolean setEngineReady(NavigationWrapper_V2 wrapper, boolean ready) {
        wrapper.isNewWelike = ready;
        return ready;
    }

    /**
     * Restarts polling with the given flag, interval and timeout; stopping first keeps a single
     * poll running.
     */
    private void applyRouteToEngine(boolean showOrigin, long planTime, long timeout) {
        NavPollCoordinator controller = navTimer;
        if (controller == null) {
            return;
        }
        controller.stopPoll();
        controller.startPoll(showOrigin, planTime, timeout);
    }
    private boolean lineFlag2;
    private int overviewResumeDelay;
    private boolean boNavPointLoading;

    public static List getRoutePoints(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.pathPoints;
    }

    private void stopNavView() {
        if (naviOverlay != null) {
            naviOverlay.onPause();
        }
    }

    /**
     * Restarts both timers after a push failure or timeout: the refresh cycle with true, and
     * polling at 120000 with timeout 0.
     */
    private void refreshRouteTimers() {
        restartTracking(true);
        applyRouteToEngine(true, 2 * 60 * 1000,
                0);
    }

    /**
     * Exposes getFuturePathPoints to the runnables and tasks.
     */
    public static List getCurrentRoutePoints(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.getFuturePathPoints();
    }

    private void resumeNavView() {
        if (naviOverlay != null) {
            naviOverlay.onResume();
        }
    }

    /**
     * Stops every timer of the poll coordinator.
     */
    private void stopNavPlanning() {
        if (navTimer == null) {
            return;
        }
        navTimer.stopAll();
    }

    /**
     * Returns dataRunnable, the delayed off-route event log.
     */
    public static Runnable getDynamicRouteTask(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.dataRunnable;
    }

    /**
     * Stores the level in lostCounter, the field updateLabelVisibility compares with 15.
     */
    public static int setZoomLevel(NavigationWrapper_V2 navigationWrapper, int i) {
        navigationWrapper.lostCounter = i;
        return i;
    }

    /**
     * Cancels the running off-route search and removes any queued compensatorRunnable under the
     * shared lock, so no off-route retry fires afterwards.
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
     * Starts a MultiRouteRequester for a replacement route. The request is built from the
     * downloader's driver parameters and from the destination, current and bound GPS data, the
     * current route id and the route count, and success is passed to setDynamicNavDataForSelf. It
     * needs a non-null downloader and current route, since both are dereferenced.
     */
    private void requestDriverPlan(String scene) {
        // A previous planner is stopped so only one request is active.
        if (naviPlanner != null) {
            naviPlanner.stop();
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
                NavigationWrapperUtil.toLatLng(NavigationGlobal.targetPoint),
                lastLatLng,
                null);
        naviParams.setCurrentGps(currentGps);
        naviParams.setGpsIndex(NavigationGlobal.getPointIndex());
        naviParams.setGpsTime((int)NavigationGlobal.startTime);
        naviParams.setBindIndex(NavigationGlobal.pointIndex);
        naviParams.setBindGps(NavUtils.fromGeoPoint(NavigationGlobal.targetPoint));
        // The current route id is parsed with Long.valueOf and must be numeric.
        naviParams.setLastRouteId(Long.valueOf(this.getCurrentRoute().getRouteId()));
        naviParams.setRouteScene(scene);
        naviParams.setRouteCount(this.getAllRouteCount());

        naviPlanner = new MultiRouteRequester(params, naviParams, new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onRouteSearchFail() {

            }

            @Override
            public void onRouteSearchSuccess(final ArrayList<NavigationPlanDescriptor> routes, final String scene) {
                NavigationWrapper_V2.this.setDynamicNavDataForSelf(5,routes);

            }
        }
        );
        naviPlanner.start();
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
     * Skips the -1 coordinates. On the first call after start, or when the night state at the
     * given point differs from the stored one, it recomputes night at carPosition and pauses or
     * resumes the manager with it.
     */
    private void updateNightMode(double d, double d2) {
        if (d != -1.0 && d2 != -1.0) {
            if (!isMapDirty || isNightMode != DayNight.currentIsNight(new LatLng(d, d2))) {
                isMapDirty = true;
                isNightMode = DayNight.currentIsNight(carPosition);
                naviManager.setPaused(isNightMode);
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
     * Switches day/night styling when DayNight.checkTwilightSwitch reports a change for this
     * point. The work is posted to the main handler, and any exception inside is logged instead of
     * thrown.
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
                                // While navigating, the navigation map parameters are applied
                                // again in the new mode.
                                if (boIsNavigation) {
                                    MapParamConstant.applyDarkMode(didiMap, isNight());
                                }
                            }
                        }
                        // Without Apollo route bubbles, refresh the bubbles after the day/night switch
                        if (!MapApolloHawaii.canShowRouteBubbles() && getCurrentRouteImpl(NavigationWrapper_V2.this) != null) {
                            dispatchRouteLabels(NavigationWrapper_V2.this, Long.valueOf(getCurrentRouteImpl(NavigationWrapper_V2.this).getRouteId()));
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
     * Applies only while navigating with status 1. A stored level of 15 or more shows labels,
     * guide line and traffic, and a lower level hides them; for example, 14 hides all three.
     */
    private void updateLabelVisibility() {
        if (boIsNavigation && NavigationGlobal.getNavigationStatus() == 1) {
            if (lostCounter >= 15) {
                setLableMarkerVisible(true);
                naviOverlay.setGuideLine(true);
                naviOverlay.setTrafficVisible(true);
            } else {
                setLableMarkerVisible(false);
                naviOverlay.setGuideLine(false);
                naviOverlay.setTrafficVisible(false);
            }
        }
    }

    /**
     * Converts the ETA list into an int array for the manager. For example, [120, null, 300]
     * becomes [120, 0, 300] and logs one bad entry; a list with a timestamp no newer than the last
     * one is dropped whole.
     */
    private void updateEtas(List<Integer> list, long j) {
        if (list == null || naviManager == null || list.size() <= 0) {
            HWLog.log(1, "BJW", "Etas=null");
        } else if (j - lastEtaTime <= 0) {
            HWLog.log(1, "BJW", "overtime_eta");
        } else {
            lastEtaTime = j;
            int[] iArr = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    iArr[i] = list.get(i).intValue();
                } else {
                    HWLog.log(1, "BJW", "bad_etadata");
                }
            }
            naviManager.updateTrafficEtas(iArr);
        }
    }

    public static void restartRouteTimers(NavigationWrapper_V2 navigationWrapper) {
        navigationWrapper.refreshRouteTimers();
    }

    /**
     * Switches to the view the user is touching. It marks the view active, records whether the car
     * is on the route, stops camera following, lowers the frame rate and restarts the countdown
     * after which bubbleRunnable restores the automatic view.
     */
    private void initNavView() {
        if (naviOverlay != null) {
            setNavViewActive(true);

            naviOverlay.onStart();
            isGuiding = naviOverlay.isCarOnRoute();
            naviOverlay.setCameraFollowing(false);
            naviOverlay.setCompassEnabled(false);
            naviOverlay.setMapGesture(false, true);
            // Removing before posting keeps a single pending restore, so each touch restarts the
            // countdown.
            handler.removeCallbacks(bubbleRunnable);
            naviOverlay.setFPS(1);
            if (autoSetNaviMode) {
                handler.postDelayed(bubbleRunnable, overviewResumeDelay);
            }
        }
    }

    /**
     * Post-increment on the touch move count; returns the old value.
     */
    public static int nextRecalcCount(NavigationWrapper_V2 navigationWrapper) {
        int i = navigationWrapper.lostCount;
        navigationWrapper.lostCount = i + 1;
        return i;
    }

    public static DynamicRouteListener getRouteListener(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.dynamicRouteListener;
    }

    /**
     * Posted so that onNaviEventQ reaches the listener after the current main-thread work, such as
     * the rest of FullScreen2D.
     */
    private void notifyNavigationStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventQ();
                }
            }
        });
    }

    public static int getRecalcCount(NavigationWrapper_V2 navigationWrapper) {
        return navigationWrapper.lostCount;
    }

    /**
     * Uses whichever engine listener the running constructor created; onFullViewChanged fires only
     * on a change.
     */
    private void setNavViewActive(boolean z) {
        if (drawing != z) {
            drawing = z;
            (navListener != null ? navListener : engineNavigationListener).onFullViewChanged(drawing);
        }
    }

    /**
     * Posted so that onNaviEventX reaches the listener after the current main-thread work.
     */
    private void notifyNavigationEnd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNaviEventX();
                }
            }
        });
    }

    public static void startNavigationView(NavigationWrapper_V2 navigationWrapper) {
        navigationWrapper.initNavView();
    }

    /**
     * Builds the overlay only when none exists, then replays the settings stored before it
     * existed: car and marker visibility, screen size, line width, 3D state and both margin sets.
     */
    private void createNavView(boolean isUse3D) {
        if (naviOverlay == null) {
            if(isUse3D)
               naviOverlay = new NavigationView(this.naviManager, this);
            else
               naviOverlay = new NavigationOverlay2(this.naviManager, this);

            naviOverlay.setCarIconVisible(isAutoZoom);
            naviOverlay.setUseDefaultRes(false);
            naviOverlay.setMapElementsVisible(isCancelled);
            naviOverlay.setDayNightAuto(true);
            if (hasCustomLineMargin) {
                naviOverlay.setScreenSize(this.cameraLevel, this.labelLevel);
            }
            if (this.headingAngle > 0) {
                naviOverlay.setNavigationLineWidth(this.headingAngle);
            }
            naviOverlay.set3D(is2dMode);
            if (hasLineMargin) {
                naviOverlay.setNavigationLineMargin(this.lineMarginLeft, this.lineMarginRight, this.lineMarginTop,
                        this.lineMarginBottom);
            }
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
     * removeCallbacksAndMessages(null) clears every pending runnable and message on the handler,
     * including the GPS checks, the traffic timeout and messages 1 and 2.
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
     * The A/B group flips which route is returned. With routes [A (current), B]: z true returns B
     * in group 0 and A in group 1; z false returns A in group 0 and B in group 1. -1 when there is
     * no manager, no route or no match.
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

    /**
     * True when the manager reports state 2 for the id; onSelectRoute then takes its multi-route
     * branch.
     */
    private boolean isRouteInvalid(long j) {
        return naviManager.getRouteState(j) == 2;
    }

    /**
     * Switches the map mode. Mode 1 recenters and follows in 3D, mode 2 browses the remaining
     * route in 2D, mode 3 follows in 2D fitted to the route, and mode 4 flattens the map and zooms
     * to the route from the next node. Only modes 1 and 3 store fullScreenMode, so bubbleRunnable
     * later returns to the last of those.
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
                // Modes 1 and 3 still send the end event when no overlay exists.
                if (naviOverlay == null) {
                    notifyNavigationEnd();
                    break;
                }
                is2dMode = NavigationConfiguration.mapMode == 1;
                set3D(true);
                naviOverlay.setCameraFollowing(true);
                setNavViewActive(false);
                naviManager.clearRouteCache();
                updateFollowMode(true);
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
                    updateFollowMode(false);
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
                updateFollowMode(false);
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
                        didiMap.setSkewAngle(0.0f);
                        didiMap.setRotateAngle(0.0f);
                        didiMap.clearActions();
                    }
                    // Zooms from the node after the current point; with no manager that is node 0.
                    int recentlyPassedIndex = getRecentlyPassedIndex() + 1;
                    naviOverlay.setEyeMode(true);
                    zoomToLeftRoute(null, null, recentlyPassedIndex);
                    updateFollowMode(false);
                    setCurRouteNameVisible(false);
                    setLableMarkerVisible(false);
                }
                notifyNavigationStart();
                break;
        }
        // The label callback learns the mode for every case, including unknown modes that change
        // nothing else.
        if (!(didiMap == null || didiMap.getLableMarkerCallback() == null)) {
            didiMap.getLableMarkerCallback().setNaviMapMode(NavigationConfiguration.mapMode);
        }
        Check.trace("导航模式设置");
    }

    /**
     * Reports the mandatory flag last set by a route response or setMandatory.
     */
    @Override
    public boolean IsMandatoryLocalNav() {
        HWLog.log(1, "nv", "navigationWrapper nav  parse navi data mandatory ++++ " + this.gpsValid);
        return this.gpsValid;
    }

    /**
     * A new listener is told the current day/night state at once; null clears it.
     */
    @Override
    public void SetDayNightNotify(IDayNightNotify iDayNightNotify) {
        this.dayNightNotify = iDayNightNotify;
        if(this.dayNightNotify!=null){
            this.dayNightNotify.onDayNightChanged(DayNight.isNight());
        }
    }

    @Override
    public void SwitchToRoadType(int type) {
        naviManager.setRouteType(type);
    }

    /**
     * Does nothing in browse mode 2, or when the overlay, the map or the car position is missing.
     */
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
        if (NavigationConfiguration.mapMode != 2) {
            mapView.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Same as animateToCarPosition but also sets the zoom level.
     */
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
     * Starts a dynamic route search (request code 5) from the last start position with the way
     * points; the callback argument becomes the task's search type. It always returns true, and
     * the result reaches setDynamicNavData(5).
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
        searchDynamicRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        handler.postDelayed(alternativeTimeoutTask, 6000);

        return true;
    }

    /**
     * Starts a multi-route search (request code -5) without a timeout log; it always returns true,
     * and the result reaches setDynamicNavData(-5).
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
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);

        return true;
    }

    /**
     * Returns false without a plan listener, since the result would have nowhere to go.
     */
    @Override
    public boolean calculatePassengerRoute(PassengerRouteReq passengerRouteReq) {
        HWLog.log(1, "nv", "calculatePassengerRoute");

        if (planListener == null) {
            return false;
        }
        RoutePlanFetcher.requestRoutePlan(passengerRouteReq, this.planListener);

        return true;
    }

    /**
     * Same as calculateRoute(0).
     */
    @Override
    public synchronized boolean calculateRoute() {
        int type=0;
        return calculateRoute(type);
    }

    /**
     * Starts a new route search session: it needs a destination unless the vehicle is "bus",
     * clears the recorded GPS points, starts a new session id and ends the suspended state. Type 3
     * runs a PassengerMultiRouteTask; any other type runs a normal RouteFetchTask with the way
     * points.
     */
    @Override
    public synchronized boolean calculateRoute(int callback) {

        if (!(mapStyle.equals("bus") || lastLatLng != null)) {
            return false;
        }

        NavigationGlobal.clearGpsPoints();
        NavigationGlobal.setSessionId();
        this.calcRouteSuspended = false;//false表示不在停止状态

        // The previous normal search is cancelled so its result is not applied over the new one.
        cancelRouteTask();

        if (callback == 3) {
            bubbleTask = new PassengerMultiRouteTask();
            bubbleTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        } else {
            // A queued retry from an earlier failure is dropped before the new search starts.
            handler.removeCallbacks(calcRouteTask);
            routeRequester = new RouteFetchTask(false);
            routeRequester.setRequestType(callback);
            routeRequester.setRoutePoints(pathPoints);
            routeRequester.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        }

        handler.postDelayed(this.calcTimeoutTask, 6000);
        return true;
    }

    /**
     * Accepts the suggested new route: it resets the rejection counter, turns playback off, counts
     * the banner click and switches with type 4. DebugLog's stored value must parse as an integer.
     */
    @Override
    public void chooseNewRoute() {
        NavigationState.oldRouteTimes = 0;
        HWLog.log(1, "nv", "chooseNewRoute oldtimes = " + NavigationState.oldRouteTimes);

        if (naviManager != null) {
            HWLog.log(1, "nv", "setRejectAvoidJam false , " + NavigationState.oldRouteTimes);
            naviManager.setPlaybackEnabled(false);
        }
        DebugLog.putValue("click_banner_times",
                String.valueOf(Integer.valueOf(DebugLog.getValue("click_banner_times")).intValue() + 1));
        dynamicRouteChoose(findAlternativeRouteId(true), 4);
    }

    /**
     * Keeps the old route and counts the rejection. Once the count reaches the ApolloHawaii limit,
     * for example the third rejection with a limit of 3, playback is turned on. The click is
     * counted and the switch uses type 5.
     */
    @Override
    public void chooseOldRoute() {
        NavigationState.oldRouteTimes++;
        HWLog.log(1, "nv", "chooseOldRoute oldtimes = " + NavigationState.oldRouteTimes);

        if (NavigationState.oldRouteTimes >= ApolloHawaii.getRejectAvoidJamTimes()) {
            if (naviManager != null) {
                HWLog.log(1, "nv", "setRejectAvoidJam true , " + NavigationState.oldRouteTimes);
                naviManager.setPlaybackEnabled(true);
            }
        }
        DebugLog.putValue("click_banner_times",
                String.valueOf(Integer.valueOf(DebugLog.getValue("click_banner_times")).intValue() + 1));
        dynamicRouteChoose(findAlternativeRouteId(false), 5);
    }
    private com.didi.navi.outer.navigation.OnNavigationListener outerNavigationListener;
    private Runnable navViewRunnable;

    /**
     * Handles a click on a route line or bubble. A click on the current route is ignored; types 6
     * and 7 make the route live through multiRouteChoose, and every other type switches through
     * dynamicRouteChoose. Click counters are kept as strings in DebugLog and must parse as
     * integers.
     */
    @Override
    public void clickMapLine(long selectRouteId, int type) {
        NavLog.log("clickMapLine:" + selectRouteId + ",type = " + type);

        if (selectRouteId == naviManager.getCurrentRouteId()) return;

        //多路线点击埋点
        //点击文字
        if (type == 6 || type == 7) {
            if (naviManager.getRouteById(selectRouteId) != null) {
                if (type == 6) {
                    DebugLog.putValue("click_route_times", String.valueOf(Integer.valueOf(DebugLog.getValue("click_route_times")) + 1));
                } else {
                    DebugLog.putValue("click_bubble_times", String.valueOf(Integer.valueOf(DebugLog.getValue("click_bubble_times")) + 1));
                }
            }
            // The overlay pauses before the multi-route choice.
            if (naviOverlay != null) {
                naviOverlay.onPause();
            }
            multiRouteChoose(selectRouteId);
            if (dynamicRouteListener != null) {
                dynamicRouteListener.onMultiRouteClicked(selectRouteId, type);
            }
            Check.logEvent("多路线点击", "click routeid=" + selectRouteId);
        } else { //点击路线
            // The line branch resets the view before switching.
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

    /**
     * Records the off-route reason in both compassState and searchRouteReason, so whichever
     * constructor's runnable sits in compensatorRunnable reads it. When off-route search is
     * enabled, any queued search is replaced by an immediate one.
     */
    public void doWayOutSearchRouteTask(int reason) {
        // search type 111 is handled like type 1
        if (reason == 111) {
            reason = 1;
        }

        compassState = reason;
        searchRouteReason = reason;

        NavUtils2.logWarn("NavigationWrapper onOffRoute boOffRouteEnable:" + offRouteEnable + " searchType: " + reason);

        if (!offRouteEnable) {
            return;
        }
        gpsErrorCount = 0;
        handler.removeCallbacks(compensatorRunnable);
        handler.post(compensatorRunnable);
    }

    /**
     * Switches to the first route that is not current, with type 0.
     */
    @Override
    public void dynamicRouteChoose() {
        if (naviManager == null) return;
        List<RoutePlanDescriptorImpl> routes = naviManager.getRoutes();
        if (routes != null && routes.size() > 0) {
            for (int i = 0; i < routes.size(); i++) {
                if (routes.get(i) != null && Long.valueOf(routes.get(i).getRouteId()) != naviManager.getCurrentRouteId()) {
                    dynamicRouteChoose(Long.valueOf(routes.get(i).getRouteId()), 0);
                    break;
                }
            }
        }
    }

    /**
     * Makes the chosen route current and live. It records the A/B group, stores the id globally,
     * tells the dynamic route listener, sets the route border and, when the route differs from the
     * current one, installs it as the navi route; type 3 does not make a new route live and
     * removes the navi polyline click listener.
     */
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

                int mapsType = NavigationConfiguration.mapSdkType;
                // Borders are hidden for map SDK types 1 and 3.
                boolean showBorder = mapsType != 3
                        && mapsType != 1;
                naviOverlay.setRouteBorder(showBorder);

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
        // Each call writes a log line.
        NavUtils2.logWarn("navigationWrapper: getCurrentRoute=" + currentRoute);
        return currentRoute;
    }

    public LatLng getDestinationPosition() {
        return lastLatLng;
    }

    /**
     * Prefers the map given to setDidiMap over the one from the MapView.
     */
    public DidiMap getDidiMap() {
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

    /**
     * Returns the manager's last update time, which setDestinationPosition marks through
     * markUpdateTime; 0 without a manager.
     */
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
            return -1;
        }

        return currentRoute.getTime();
    }

    /**
     * Returns the two-slot id array kept by setRouteCurrrent; null before startNavi.
     */
    public String[] getPreRouteIds() {
        return voiceTexts;
    }

    /**
     * The manager's current point, or -1 without a manager.
     */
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

    /**
     * Total count of the current destination state, or 0 without a manager.
     */
    @Override
    public int getRemainTime() {
        if (naviManager != null) {
            return getRemainingTime(-1);
        }

        return 0;
    }

    /**
     * -1 reads the current state, an index inside the node list reads that node's state, and an
     * index equal to the node count reads the current state again. Any higher index gives 0; for
     * example, with 4 nodes, 2 reads node 2, 4 reads the current state and 5 returns 0.
     */
    @Override
    public int getRemainingDistance(int passedIndex) {
        DestinationState destinationState;

        if ((currentRoute != null) && ((passedIndex == -1))) {
            destinationState = currentRoute.getCurrentDestinationState();
        } else if (currentRoute != null && currentRoute.getNodes() != null) {

            int nodeCount = currentRoute.getNodes().size();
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

    /**
     * Same index rules as getRemainingDistance, but returns the total count instead of the
     * remaining count.
     */
    @Override
    public int getRemainingTime(int nodeIndex) {
        NavigationWrapper.DestinationState destination;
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

    /**
     * Group 1 only when the ApolloHawaii mode is 1, otherwise group 0.
     */
    @Override
    public int getRouteABTest() {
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
        if (naviOverlay != null && naviOverlay.getCarMarker() != null && naviOverlay.getCarMarker().isInfoWindowShown()) {
            naviOverlay.getCarMarker().hideInfoWindow();
        }
    }

    @Override
    public boolean isNight() {
        return DayNight.isNight();
    }

    /**
     * Makes the chosen route live with the flag false; it does not redraw or change the current
     * route.
     */
    public void multiRouteChoose(long selectRouteId) {
        NavLog.log("navsdk", "multiRouteChoose() called with: routeId = [" + selectRouteId + "]");
        if (naviManager != null) {
            RoutePlanDescriptorImpl selectRoute = naviManager.getRouteById(selectRouteId);
            if (selectRoute != null) {
                naviManager.setRouteLive(selectRoute.route, false);
                Check.logStep("多路线操作，是否切换备选路线成功");
            }
        }
    }

    /**
     * Tears the wrapper down: it clears every handler post, stops tracking and searches, removes
     * the overlay, stops simulation and navigation, drops listeners and map references,
     * unregisters the network receiver and resets the shared navigation globals.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        pathPoints = null;
        // The overlay is resumed and then paused, leaving it paused.
        resumeNavView();
        stopNavView();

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
        // Clears the same-route state and the downloader override.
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
        NavigationGlobal.navigationStatus = 0;
        NavigationGlobal.startTime = 0;
        NavigationGlobal.lastUpdateTime = 0;

        if (naviPlanner != null) {
            naviPlanner.stop();
        }
    }

    /**
     * Fixes from the manager enter as source 0 and only when the location source mode is 0; the
     * fix is also stored as the global last GPS.
     */
    @Override
    public void onLocationChanged(NavigationGpsDescriptor location, int errCode, String msg) {
        if (location == null) {
            NavLog.log("hawsdk", "NavigationWrapper location=null");
            return;
        }
        if(ApolloHawaii.getLocationSourceMode() == 0) {
            NavigationGlobal.lastGps = location;
            postGpsUpdate(0, location, errCode, msg);
        }
    }

    /**
     * Internal GPS fixes always enter as source 1; handleGpsInternal decides whether they are
     * used.
     */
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

    /**
     * Looks for a replacement route while navigating. Path version 9 uses the driver planner with
     * etaId as the scene; otherwise the multi-route switch, then the dynamic-route switch, chooses
     * the search, and with neither nothing happens.
     */
    @Override
    public void onSearchReplaceRoute(int type, String etaId) {
        if (!boIsNavigation) {
            return;
        }
        NavLog.d("morgan", "SearchReplaceRoute callback");
        OnNavigationDataDownloaderJson routeDownloader = getRouteDownloader();
        if (routeDownloader != null && routeDownloader.getDriverRouteParam().naviPathVersion == 9) {
            requestDriverPlan(etaId);
        } else if (ApolloHawaii.isMultiRouteEnabled()) {
            calculateMultiRoute(type, etaId);
        } else if (ApolloHawaii.isDynamicRouteEnabled()) {
            calculateDynamicRoute(type, etaId);
        }
    }

    /**
     * Applies the engine's route choice. State 2 shows the alternatives as a multi-route view;
     * otherwise the chosen route is shown with its alternatives, or alone through
     * dynamicRouteChoose type 3. It then publishes the route's points, total length and traffic
     * segments. Any exception is logged and swallowed.
     */
    @Override
    public void onSelectRoute(long currentRouteId, List<Long> allRouteIds) {
        try {

            NavLog.log("mul", allRouteIds == null ? "SelectRoute:currentRouteid:" + currentRouteId + " ,allRouteIds = null"
                    : "SelectRoute:currentRouteid:" + currentRouteId + " ,other size = " + allRouteIds.size());

            if (!boIsNavigation) {
                return;
            }

            int mapsType = NavigationConfiguration.mapSdkType;
            boolean showBorder = mapsType != 3
                    && mapsType != 1;
            naviOverlay.setRouteBorder(showBorder);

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
                // More than three routes is logged as a warning, otherwise as an event.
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
                    dynamicRouteChoose(currentRouteId, 3);
                }
            }

            // Stops here when the manager does not know the route id.
            if (selectRoute(currentRouteId) == false) {
                return;
            }
            routePoints.clear();
            RouteData route = currentRoute.route;
            if (route != null && route.points.size() >= 1) {

                for (GeoPoint point : currentRoute.route.points) {
                    LatLng lat = NavigationWrapperUtil.toLatLng(point);
                    routePoints.add(lat);
                }
                if (navigationListener != null) {
                    navigationListener.onPointsUpdated(String.valueOf(currentRouteId), routePoints);
                }
                int size = currentRoute.route.points.size();
                GeoPoint start = currentRoute.route.points.get(0);
                GeoPoint dest = currentRoute.route.points.get(size - 1);
                int countGps = size - 1;

                // Fills countHolder, the denominator onAttachResult uses for progress.
                naviManager.queryRouteResult(start, dest, countGps, 0, countHolder);

                NavigationTrafficResult trafficResult = new NavigationTrafficResult();
                trafficResult.routeId = String.valueOf(currentRouteId);

                List<RouteGuidanceTrafficStatus> segs = currentRoute.route.trafficStatuses;
                if (segs != null) {
                    for (int i = 0; i < segs.size(); i++) {

                        NavigationTrafficResult.NavigationTraffic traffic = new NavigationTrafficResult.NavigationTraffic();
                        traffic.color = segs.get(i).color;
                        traffic.status = segs.get(i).segmentIndex;

                        traffic.startCoorIndex = segs.get(i).coorStart;
                        int startOffset = naviManager.getRouteOffsetAt(traffic.startCoorIndex, segs.get(i).startGeoPoint);
                        // Shape offsets of 5 or less collapse to 0; for example, 3 becomes 0 and
                        // 12 stays 12.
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
            return naviManager.isEngineRunning();
        }

        return false;
    }

    /**
     * Registers for connectivity changes only for one package name or when the ApolloHawaii switch
     * is on; an existing receiver object is reused.
     */
    public void registerNetStateReceiver(Context context) {
        if (context == null) {
            return;
        }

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

    /**
     * Lets search tasks apply results again after stopCalcuteRouteTask.
     */
    @Override
    public void resumeCalcuteRouteTaskStatus() {
        calcRouteSuspended = false;
    }

    /**
     * Shows several routes for the user to pick from. Every route except the selected one is drawn
     * as an alternative; the selected one becomes current and, when it differs from the remembered
     * selection, is drawn as current. Bubbles and the polyline click listener follow. With a
     * single route only the selected route is shown and the click listener is removed.
     */
    public void selectMultiRoute(long selectRouteId, List<Long> allRouteIds) {
        if (naviManager.getRouteById(selectRouteId) != null && allRouteIds != null) {

            List routes = naviManager.getRoutes();
            NavLog.log("mul", "allroute size = " + routes.size());

            DidiMapExt didiMap;
            DidiMap.OnPolylineClickListener clickListener;
            if (routes.size() > 1) {
                if (naviOverlay != null) {
                    boolean changeRoute = false;
                    // The same selection on a NavigationOverlay2 keeps light mode off; anything
                    // else turns it on and remembers the new selection.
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
                    // No alternative was drawn, so the selection is forgotten and the selected
                    // route is made live without installing a click listener.
                    if (!drawOtherRoute) {
                        NavigationGlobal.selectedRouteId = -1;
                        naviManager.setRouteLive(naviManager.getRouteById(selectRouteId).route, true);
                        return;
                    }
                    naviOverlay.showCar();

                    if (changeRoute) {
                        HWLog.print(1, "mul", "addPolyLineAsyn == true routeid = " + currentRoute.getRouteId());
                        naviOverlay.showRoute(currentRoute, true);
                        naviOverlay.hideCar();
                    }

                    // Bubbles come from the overlay when the ApolloHawaii switch allows it,
                    // otherwise from refreshRouteLabels.
                    if (MapApolloHawaii.canShowRouteBubbles()) {
                        naviOverlay.updateEta(selectRouteId, 2);
                    } else {
                        refreshRouteLabels(selectRouteId);
                    }
                    Check.logEvent("出现多路线气泡", "currentRouteId=" + selectRouteId);

                    naviOverlay.recenter();
                }

                didiMap = (DidiMapExt) getDidiMap();
                if (didiMap == null) {
                    return;
                }
                clickListener = polylineClickListener;
            } else {
                if (naviOverlay != null) {
                    int mapsType = NavigationConfiguration.mapSdkType;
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

    private int naviStateCode;


    /**选择路线
     ** 1、隐藏其他路线
     ** 2、显示当前选中路线
     */
    public void selectRoute(final long elapsed, List<Long> list) {
        // The overlay is cleared, every other route is drawn as an alternative and the selected
        // route is drawn last as current. mindex is overwritten on each pass, so it ends as the
        // gap to the last alternative drawn; for example, the selected route at 1200 with others
        // at 1000 and then 1500 gives 300.
        if(naviManager.getRouteById(elapsed) != null && list != null && list.size() != 0) {
            long mindex = 0;
            List<RoutePlanDescriptorImpl> routes = naviManager.getRoutes();
            RoutePlanDescriptorImpl d2 = currentRoute;
            if(naviOverlay != null){
                naviOverlay.clearRoute();
                for (int j = 0; j < routes.size(); j++) {
                    if(elapsed == Long.valueOf(routes.get(j).getRouteId())) {
                        d2 = routes.get(j);
                        continue;
                    }
                    naviOverlay.showRoute(routes.get(j), false);
                    mindex = Math.abs((long)naviManager.getRouteSectionCount(elapsed) - naviManager.getRouteSectionCount(Long.valueOf(routes.get(j).getRouteId())));
                }
                naviOverlay.showRoute(d2, true);
            }

            selectRoute(elapsed);

            // Several routes show ETA bubbles or markers and report the duration gap; a single
            // route reports onRouteChoosed with type 3.
            if(routes != null && routes.size() > 0){
                if(routes.size() > 1){
                    //多路线
                    if (MapApolloHawaii.canShowRouteBubbles()) {
                        for (int j = 0; j < routes.size(); j++) {
                          if (elapsed == Long.valueOf(routes.get(j).getRouteId())) {
                            naviOverlay.updateEta(Long.valueOf(routes.get(j).getRouteId()), 1);
                          }
                        }
                    } else {
                        addRouteMarkers();
                    }
                    setmManualFullScreen(false);
                    NavUtils2.logWarn("NavigationWrapper_V2---selectRoute---FullScreen2D(NAVI_MAP_MODE_2DFULLBROWSER)");
                    DynamicStatisUtils.reportFullBrowseShow(1);
                    if(this.dynamicRouteListener != null) {
                        NavLog.d("nav_dev","mDynamicRouteListener!=null");
                        final long eta = mindex;
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                NavLog.log("dynamic eta = " + eta + " abtest = " + getRouteABTest());
                                if (NavigationWrapper_V2.getRouteListener(NavigationWrapper_V2.this) != null) {
                                    NavigationWrapper_V2.getRouteListener(NavigationWrapper_V2.this).onRouteDurationChange(eta, getRouteABTest());
                                }
                            }
                        });
                    } else {
                        NavLog.d("nav_dev","mDynamicRouteListener==null");
                    }
                }else{
                    //单独一条路线
                    if (this.dynamicRouteListener != null) {
                        NavLog.d("nav_dev","mDynamicRouteListener.onRouteChoosed");
                        dynamicRouteListener.onRouteChoosed(getRouteABTest(), 3);
                    }
                }
            }

            DidiMapExt mapExt = (DidiMapExt) getDidiMap();
            if (mapExt != null){
                mapExt.setNaviOnPolylineClickListener(polylineClickListener2);
            }

        } else {
            HWLog.log(1, "mul", "selectRoute fail route == null");
        }
    }

    /**
     * Stores the id in NavigationGlobal.elapsedTime even when it is unknown, then makes the route
     * current if the manager has it; returns whether it was found.
     */
    public boolean selectRoute(long routeId) {
        NavigationGlobal.elapsedTime = routeId;
        if (naviManager != null) {
            RoutePlanDescriptorImpl route = naviManager.getRouteById(routeId);
            if (route != null) {
                setRouteCurrrent(route);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the flag, passes it to the overlay, refreshes the lanes while navigating and clears
     * the drawn route from the overlay.
     */
    @Override
    public void set3D(boolean set3D) {
        is2dMode = set3D;
        if (naviOverlay != null){
            naviOverlay.set3D(set3D);
        }
        if (boIsNavigation) {
            naviOverlay.setLaneShown(NavigationConfiguration.mapMode, false);
        }
        if(naviOverlay != null) {
            naviOverlay.clearRoute();
        }
        Check.trace("视野切换3D", "" + set3D);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean autoChooseNaviRoute) {
        this.autoChooseNaviRoute = autoChooseNaviRoute;
    }

    /**
     * The new setting is applied at once at the last car position.
     */
    @Override
    public void setAutoDayNight(boolean autoDayNight, boolean swithcDaynight) {
        DayNight.setAutoSwitch(autoDayNight, swithcDaynight);
        applyTwilightMode(carPosition);
    }

    @Override
    public void setAutoSetNaviMode(boolean state) {
        this.autoSetNaviMode = state;
    }

    @Override
    public void setAvoidHighway(boolean avoidHighway) {
        this.avoidHighway = avoidHighway;
    }

    @Override
    public void setAvoidToll(boolean avoidToll) {
        this.avoidToll = avoidToll;
    }

    @Override
    public void setBusUserPoints(List<LatLng> routePoints) {
        if (naviManager != null) {
            naviManager.setPlannerPoints(routePoints);
        }
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor carDescriptor) {
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerBitmap(carDescriptor);
        }
    }

    @Override
    public void setCarMarkerZIndex(float carMarkerZIndex) {
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerZIndex(carMarkerZIndex);
        }
    }

    /**
     * maxDistance, maxTime and maxRetry land in planCount, planOptionB and bearingAngle; a null
     * config keeps 5000, 8000 and 180.
     */
    @Override
    public void setConfig(NavigationWrapper.NavigationPlanConfig config) {
        if (config != null) {
            planCount = config.maxDistance;
            planOptionB = config.maxTime;
            bearingAngle = config.maxRetry;
        }
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean isEnabled) {
        if (naviManager != null) {
            naviManager.setEngineFlagB(isEnabled);
        }
    }

    @Override
    public void setCurRouteNameViewSpaceY(float fContainerVSpace) {
        if (naviOverlay != null) {
            naviOverlay.setCarScale( fContainerVSpace);
        }
    }

    /**
     * While not navigating the overlay receives false, whatever the argument.
     */
    public void setCurRouteNameVisible(boolean isVisible) {
        if (naviOverlay != null) {
            naviOverlay.setCompassEnabled(!boIsNavigation ? false : isVisible);
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        if (naviManager != null) {
            naviManager.setAutoRecord(isDebug);
        }
    }

    @Override
    public void setDefaultRouteDownloader(OnNavigationDataDownloaderJson navigationDownloader) {
        if (naviManager != null) {
            naviManager.setOnlineDownloader(navigationDownloader);
        }
    }

    /**
     * A null position is reported and ignored; a zero latitude or longitude is reported but still
     * stored. A copy is stored, and the manager's update time is marked.
     */
    @Override
    public void setDestinationPosition(LatLng latLng) {
        if (latLng == null) {
            NavUtils.reportEvent(null, "setEndPoint", "NavigationManager setEndPoint null");
            return;
        }
        if (latLng.latitude == 0 || latLng.longitude == 0) {
            NavUtils.reportEvent(null, "setEndPoint", "NavigationManager setEndPoint latitude=" + latLng.latitude + ",longitude=" + latLng.longitude);
        }
        lastLatLng = new LatLng(latLng.latitude, latLng.longitude);

        if (naviManager != null) {
            naviManager.markUpdateTime();
        }
    }

    @Override
    public void setDidiDriverPhoneNumber(String phone) {
        if (naviManager != null) {
            naviManager.setLogTag(phone);
        }
        LoggerInit.setLogTag(phone);
    }

    /**
     * Stores the map, then installs the compass, gesture, scale and click listeners on the
     * effective map, which must be a DidiMapExt for the scale listener.
     */
    public void setDidiMap(DidiMap didiMap) {
        this.didiMap = didiMap;
        DidiMap map = getDidiMap();
        if (map != null) {
            map.setOnCompassClickedListener(compassClickListener);
            map.addMapAllGestureListener(gestureListener);
            // 地图缩放的回调
            DidiMapExt mapExt = (DidiMapExt) map;
            mapExt.addScaleChangeListener(scaleChangedListener);
            //地图点击回调
            map.setOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void setDidiOrder(NavigationExtendInfo extendInfo) {
        if (naviManager != null) {
            naviManager.setExtendInfo(extendInfo);
        }
    }

    /**
     * Decides whether a search result becomes dynamic route data. Type 5 with more than one plan
     * turns dynamic routing on and feeds the data; with the refresh switch on, types -5, 0 and 1
     * do the same. For example, type 0 with one plan leaves dynamic routing off and feeds nothing;
     * a null list changes nothing.
     */
    public void setDynamicNavData(int requestType, final List<RoutePlanDescriptorImpl> dynamicOnPolylineDataList) {
        if (dynamicOnPolylineDataList != null) {
            NavigationGlobal.setDynamicRouting(false);
            if (requestType == 5) {
                if ( dynamicOnPolylineDataList.size() > 1) {
                    NavigationGlobal.setDynamicRouting(true);
                    setDynamicNavData(dynamicOnPolylineDataList);
                }
            } else {
                if (ApolloHawaii.isDynamicRouteRefreshEnabled()) {
                    if (requestType == -5
                            || requestType == 0
                            || requestType == 1
                            ) {
                        if (dynamicOnPolylineDataList.size() > 1) {
                            NavigationGlobal.setDynamicRouting(true);
                            setDynamicNavData(dynamicOnPolylineDataList);
                        }
                        if (requestType == 1 && dynamicOnPolylineDataList.size() > 0 && dynamicOnPolylineDataList.get(0) != null) {
                            DebugLog.v(dynamicOnPolylineDataList.get(0).getRouteId());
                        }
                    }
                } else {
                    if (requestType == 1 && dynamicOnPolylineDataList.size() > 0 && dynamicOnPolylineDataList.get(0) != null) {
                        DebugLog.v(dynamicOnPolylineDataList.get(0).getRouteId());
                    }
                }
            }
        }
    }

    /**
     * Posted to TaskRunner. It reads the first plan's own request type rather than the caller's: a
     * type of 5 or -5 sets the engine parameters and feeds traffic data with time and light count,
     * and types -5, 1 and 6 report onRouteChoosed with type 3.
     */
    public synchronized void setDynamicNavData(final List<RoutePlanDescriptorImpl> dynamicOnPolylineDataList) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (dynamicOnPolylineDataList != null && dynamicOnPolylineDataList.size() > 0
                        && dynamicOnPolylineDataList.get(0).route != null) {
                    RouteData routeData = dynamicOnPolylineDataList.get(0).route;
                    int eTime = routeData.time;
                    int eLightCnt = routeData.trafficLights.size();
                    int requestType = routeData.getRouteReqType();
                    if(Math.abs(requestType) == 5) {
                        NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).setEngineParam(ApolloHawaii.getEngineParam());
                        NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).feedTrafficData(dynamicOnPolylineDataList.get(0).route.trafficData, eTime, eLightCnt);
                    }
                    if(requestType == -5
                            || requestType == 1
                            || requestType == 6) {
                        if(NavigationWrapper_V2.getRouteListener(NavigationWrapper_V2.this) != null) {
                            NavigationWrapper_V2.getRouteListener(NavigationWrapper_V2.this).onRouteChoosed(getRouteABTest(), 3);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every descriptor is cast to RoutePlanDescriptorImpl, so any other implementation throws ClassCastException
     * here. The incoming requestType is ignored and the plans are always handled as type 5. A null
     * or empty list does nothing.
     */
    public void setDynamicNavDataForSelf(int requestType, final List<NavigationPlanDescriptor> dynamicOnPolylineDataList) {
        if(dynamicOnPolylineDataList != null && dynamicOnPolylineDataList.size() > 0){
            List<RoutePlanDescriptorImpl> dList = new ArrayList<>();
            for (NavigationPlanDescriptor nd: dynamicOnPolylineDataList) {
                dList.add((RoutePlanDescriptorImpl)nd);
            }
            setDynamicNavData(5,dList);
        }
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener) {
        NavLog.d("nav_dev","setDynamicRouteListener");
        this.dynamicRouteListener = dynamicRouteListener;
    }

    @Override
    public void setDynamicRouteState(boolean isDynamicRouteOpen) {
        if (naviManager != null) {
            naviManager.setEngineFlagD(isDynamicRouteOpen);
        }
        NavigationGlobal.setDynamicRouteOpen(isDynamicRouteOpen);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean isEnabled) {
        if (naviManager != null) {
            naviManager.setEngineFlagE(isEnabled);
        }
    }

    @Override
    public void setGetLatestLocationListener(OnLastLocationGetter getter) {

    }

    @Override
    public void setGuidelineDest(LatLng latLng) {
        if (naviOverlay != null) {
            naviOverlay.setGuidelineDest(latLng);
        }
    }

    @Override
    public void setKeDaXunFei(boolean isDaXunFei) {
        if (naviManager != null) {
            naviManager.setTtsCommaEnabled(isDaXunFei);
        }
    }

    /**
     * While not navigating the overlay receives false, whatever the argument.
     */
    public void setLableMarkerVisible(boolean isVisible) {
        if (naviOverlay != null) {
            naviOverlay.setSpeedVisible( !boIsNavigation ? false : isVisible);
        }
    }

    @Override
    public void setLostListener(NavigationWrapper.OnNavigationLostListener lostListener) {
        this.navigationLostListener = lostListener;
    }

    public void setMandatory(boolean gpsValid) {
        this.gpsValid = gpsValid;
    }

    /**
     * Moves the listeners from the old map view to the new one. The touch listener goes on the
     * first SurfaceView child, and the compass listener is installed only when such a child
     * exists; gesture, scale and navi click listeners go on the new map. A null view is reported
     * after the old listeners are removed.
     */
    @Override
    public void setMapView(MapView mapView) {
        if (this.mapView != null) {
            int childCount = this.mapView.getChildCount();
            View childAt = null;
            View surfaceView = null;
            for (int i = 0; i < childCount; i++) {
                childAt = this.mapView.getChildAt(i);
                if (childAt != null && childAt instanceof SurfaceView) {
                    surfaceView = childAt;
                    break;
                }
            }
            if (surfaceView != null) {
                surfaceView.setOnTouchListener(null);
            }
        }

        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.setOnCompassClickedListener(null);
        }

        if (this.mapView != null && naviOverlay != null) {
            this.mapView = null;
        }
        this.mapView = mapView;
        if (this.mapView == null) {
            NavUtils.reportEvent(null, "setMapView", "NavigationWrapper setMapView = null");
            return;
        }
        int childCount = this.mapView.getChildCount();
        View childAt = null;
        View surfaceView = null;
        for (int i = 0; i < childCount; i++) {
            childAt = this.mapView.getChildAt(i);
            if (childAt != null && childAt instanceof SurfaceView) {
                surfaceView = childAt;
                break;
            }
        }

        DidiMap didiMap1 = getDidiMap();

        if (surfaceView != null) {
            surfaceView.setOnTouchListener(this.touchListener);
            if (didiMap1 != null) {
                didiMap1.setOnCompassClickedListener(compassClickListener);
            }
        }

        if (didiMap1 != null) {
            didiMap1.addMapAllGestureListener(gestureListener);
            DidiMapExt mapExt = (DidiMapExt) didiMap1;
            mapExt.addScaleChangeListener(scaleChangedListener);

            mapExt.setNaviOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean isVisible) {
        isCancelled = isVisible;
        if (naviOverlay != null) {
            naviOverlay.setCarIconVisible(isVisible);
        }
    }

    @Override
    public void setMaxNaviLevel(int maxNaviLevel) {
        NavigationOverlay2.setMaxLevel(maxNaviLevel);
    }

    @Override
    public void setMinNaviLevel(int minNaviLevel) {
        NavigationOverlay2.setMinLevel(minNaviLevel);
    }

    @Override
    public void setMultipleRoutes(boolean isMultipleRoutes) {
        this.isCameraFollowing = isMultipleRoutes;
    }

    @Override
    public void setNavLogger(NavigationLogger logger) {
        if (naviManager != null) {
            naviManager.setLogger(logger);
        }
    }

    /**
     * Repeated values are ignored so the overlay is not touched needlessly.
     */
    @Override
    public void setNavOverlayVisible(boolean visible) {
        if (visible == isAutoZoom) { //重复
            return;
        }
        isAutoZoom = visible;
        if (naviOverlay != null) {
            naviOverlay.setCarIconVisible(isAutoZoom);
        }
    }

    /**
     * Stores and applies the bar height and bottom. When no margin was set yet, it derives the
     * margins from them; setNavigationLineMargin sets hasLineMargin before calling back here, so
     * the nested call stops. For example, (100, 200) with a 30 px offset gives margins 30, 30,
     * 130, 230, then stores 130 and 230.
     */
    @Override
    public void setNaviBarHighAndBom(int cameraLevel, int labelLevel){
        this.cameraLevel = cameraLevel;
        this.labelLevel = labelLevel;
        this.hasCustomLineMargin = true;
        if (naviOverlay != null){
            naviOverlay.setScreenSize(cameraLevel, labelLevel);
        }
        if(!hasLineMargin ){
            setNavigationLineMargin(lineMarginLeft, errorCode, cameraLevel, labelLevel);
        }
    }

    @Override
    public void setNaviCallback(NavigationWrapper.OnNavigationListener listener) {
        this.navigationListener = listener;
    }

    /**
     * Both values are clamped to [0, 1]; for example, 1.4 becomes 1.0 and -0.2 becomes 0.
     */
    @Override
    public void setNaviFixingProportion(float widht, float height) {
        if (widht < 0.0f) {
            widht = 0.0f;
        } else if (widht > 1.0f) {
            widht = 1.0f;
        }
        if (height < 0.0f) {
            height = 0.0f;
        } else if (height > 1.0f) {
            height = 1.0f;
        }
        if (naviOverlay != null) {
            naviOverlay.setNaviFixingProportion(widht, height);
        }
    }

    /**
     * Same clamping as setNaviFixingProportion, for the 2D view.
     */
    @Override
    public void setNaviFixingProportion2D(float widht, float height) {
        if (widht < 0.0f) {
            widht = 0.0f;
        } else if (widht > 1.0f) {
            widht = 1.0f;
        }
        if (height < 0.0f) {
            height = 0.0f;
        } else if (height > 1.0f) {
            height = 1.0f;
        }
        if (naviOverlay != null) {
            naviOverlay.setNaviFixingProportion2D(widht, height);
        }
    }

    @Override
    public void setNaviRoute(NavigationPlanDescriptor route) {
        // The route is cast to RoutePlanDescriptorImpl, so other descriptor types throw ClassCastException here.
        setRouteCurrrent((RoutePlanDescriptorImpl)route);
        showNaviOverlay(false);
    }

    /**
     * Each margin gets an extra 10 dp. The margins go to the map padding and the overlay, the raw
     * bottom sets the car scale, and the bar height and bottom are then synced from the new top
     * and bottom.
     */
    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bom) {
        int offset = DisplayUtils.dip2px(NavigationGlobal.appContext, 10);
        this.lineMarginLeft = left + offset;
        this.errorCode = right + offset;
        this.lineMarginTop = top + offset;
        this.lineMarginBottom = bom + offset;
        this.hasLineMargin = true;
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.setMapPadding(lineMarginLeft, lineMarginTop, errorCode, lineMarginBottom, true);
        }
        if (naviOverlay != null) {
            NavLog.log("navsdk"
                    , "setNavigationLineMargin() called with:"
                            + " left = [" + lineMarginLeft + "]"
                            + ", right = [" + errorCode + "]"
                            + ", top = [" + lineMarginTop + "]"
                            + ", bom = [" + lineMarginBottom + "]");
            naviOverlay.setNavigationLineMargin(
                    lineMarginLeft, errorCode, lineMarginTop, lineMarginBottom);
            naviOverlay.setCarScale(bom);
        }
        setNaviBarHighAndBom(lineMarginTop, lineMarginBottom);
    }

    /**
     * The top is reduced by 10 dp before it is stored and applied.
     */
    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        this.navLineMargin3D.left = left;
        this.navLineMargin3D.right = right;
        this.navLineMargin3D.top = top - DisplayUtils.dip2px(NavigationGlobal.appContext, 10);
        this.navLineMargin3D.bottom = bottom;

        if (naviOverlay != null) {
            naviOverlay.setNavigationLineMargin3DOffset(
                    navLineMargin3D.left, navLineMargin3D.right, navLineMargin3D.top, bottom);
        }
    }

    /**
     * The width is stored even when it is zero or negative, but applied only when positive.
     */
    @Override
    public void setNavigationLineWidth(int width) {
        headingAngle = width;
        if (naviOverlay != null && width > 0) {
            naviOverlay.setNavigationLineWidth(width);
        }
    }

    @Override
    public void setNavigationOverlayEnable(boolean isEnabled) {
        lineFlag = isEnabled;
    }

    @Override
    public void setOffRouteEnable(boolean isOffRouteEnable) {
        this.offRouteEnable = isOffRouteEnable;
    }

    @Override
    public void setOnMultiRouteCallback(NavigationTestCallback.OnMultiRouteListener listener) {
        multiRouteListener = listener;
    }

    @Override
    public void setOverSpeedListener(OnNavigationOverSpeedListener navOverSpeedListener) {
        if (naviManager != null) {
            naviManager.setOverSpeedListener(navOverSpeedListener);
        }
    }

    @Override
    public boolean setPassPointNavMode(int passPointId) {
        if (naviManager != null) {
            naviManager.setEngineMode(passPointId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * true sets navigation status 0 and false sets 1; bubbleRunnable zooms to the remaining route
     * while the status is 0.
     */
    public void setPullNewRoute(boolean pullNewRoute) {
        NavigationGlobal.setNavigationStatus(pullNewRoute ? 0 : 1);
    }

    @Override
    public void setRoadNameMarkerVisible(boolean isVisible) {
        if (naviOverlay != null) {
            naviOverlay.setRoadNameMarkerVisible(isVisible);
        }
    }

    public void setRouteCurrrent(RoutePlanDescriptorImpl path) {
        // voiceTexts holds two route ids and must have length of at least 2. When the id differs
        // from slot 1, the ids shift left. For example, ["a","b"] with route "c" becomes
        // ["b","c"].
        if (path != null && voiceTexts != null && !path.getRouteId().equals(voiceTexts[1])) {
            // A null path only stops the manager's navigation and leaves the id array as it is.
            voiceTexts[0] = voiceTexts[1];
            voiceTexts[1] = path.getRouteId();
        }
        // 可能会有null的情况
        currentRoute = path;
        if (path != null) {
            if (navTimer != null){
                navTimer.setRouteId(path.getRouteId());
            }

            naviManager.setRoute(path, false);
        } else {
            naviManager.stopNavi();
        }

        if(boIsNavigation ){
            naviOverlay.recenter();
        }
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson navigationDownloader) {
        if (naviManager != null) {
            naviManager.setDownloaderOverride(navigationDownloader);
        }
    }

    @Override
    public void setSearchRouteCallbck(NavigationWrapper.OnNavigationPlanListener callback) {
        planListener = callback;
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean isShortest) {
        this.isOverview = isShortest;
    }

    @Override
    public void setSimTickCountCallBack(boolean results) {
        if (naviManager != null) {
            naviManager.setEngineFlagF(results);
        }
    }
    private Runnable cancelRouteRequest;
    private boolean arrivePoint2;
    private boolean cameraLocked;

    /**
     * Copies six fields into a reused descriptor. A null start is reported and ignored; zero
     * coordinates are reported but kept.
     */
    @Override
    public void setStartPosition(NavigationGpsDescriptor start) {
        if (start == null) {
            NavLog.logCallingStack("navsdk");
            NavUtils.reportEvent(null, "setStartPoint", "NavigationManager setStartPoint null: " + Log.getStackTraceString(new Exception()));
            return;
        }
        if (start.longitude == 0 || start.latitude == 0) {
            NavUtils.reportEvent(null, "setStartPoint", "NavigationManager setStartPoint latitude=" + start.longitude + ",longitude=" + start.latitude);
        }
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

    /**
     * Loads a route from raw test bytes: the first plan becomes current, the overlay is drawn on
     * the next main-loop turn with index 1, which skips the zoom, the search timeout log is
     * removed and the plan listener receives all plans.
     */
    @Override
    public void setTestData(byte[] test) {
        if (naviManager == null) return;
        NavigationResult result = naviManager.parseRoute(test);
        if (result == null) return;
        ArrayList<RoutePlanDescriptorImpl> routes = result.plans;
        if (routes == null || routes.size() <= 0) {
            return;
        }

        if (routes.get(0) != null && !StringUtil.isEmpty(NavUtils2.logDir)) {
            RoutePlanDescriptorImpl route = routes.get(0);
            route.setPlanner(sameRouteAdapter == null ? null : sameRouteAdapter.createPlanner());
        }

        setRouteCurrrent(routes.get(0));

        handler.post(new Runnable() {
            @Override
            public void run() {
                showNaviOverlay(false, 1);
            }
        });
        handler.removeCallbacks(calcTimeoutTask);
        if (planListener != null) {
            planListener.onPlanResult(getArrayList(routes), String.valueOf(result.code));
        }
    }

    /**
     * Applies a traffic update. When backgroundState was set, the traffic timeout loop is
     * restarted first; then the route bytes, the ETAs and, for valid data, the event data are
     * applied, and lastBubbleTime is refreshed for pushRunnable.
     */
    @Override
    public void setTrafficData(NavigationData data) {
        if (backgroundState) {
            startTrafficErrorRunnable();
        }
        if (data != null) {
            lastBubbleTime = System.currentTimeMillis();
            setTrafficData(data.routeData);
            updateEtas(data.segmentIds, data.timestamp);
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

    /**
     * Null data is logged with size 0 and not forwarded.
     */
    public void setTrafficData(byte[] data) {
        NavLog.log("navsdk", "wrapper setTrafficData trafficData size:" + (data == null ? 0 : data.length));
        if (naviManager != null && data != null) {
            naviManager.setTrafficData(data);
        }
    }

    /**
     * Handles pushed traffic bytes. They are ignored after a poll timeout; empty or unparseable
     * data restarts the polling timers. Otherwise polling restarts with the pushed event count,
     * raised to 120000 when it is 5000 or less, and the data is applied. For example, 3000 becomes
     * 120000 and 90000 stays.
     */
    @Override
    public void setTrafficDataForPush(byte[] data) {
        if (compensating) {
            HWLog.log(1, "BJW", "TrafficAbandon");
            return;
        }
        if (data != null && data.length > 0) {
            NavigationData result = naviManager.parseNavigationData(data);
            if (result == null) {
                HWLog.log(1, "BJW", "pushparse=null");
                refreshRouteTimers();
                return;
            }
            if (result.eventCount <= 5000) {
                result.eventCount = 120000;
            }
            setStatusEnabled(false);
            applyRouteToEngine(true, result.eventCount, -1L);
            HWLog.log(1, "BJW", "pushTraffic");
            setTrafficData(result);
        } else {
            HWLog.log(1, "BJW", "pushData=null");
            refreshRouteTimers();
        }
    }

    /**
     * Applies traffic events only when the ApolloHawaii switch is on and a map exists. The map
     * parses the events, their points go to the manager and, when icons are enabled, the route
     * points are attached to the current route.
     */
    public void setTrafficEventData(byte[] eventData) {
        if (ApolloHawaii.isTrafficEventEnabled()) {
            DidiMap mDidiMap = getDidiMap();
            if (mDidiMap != null) {
                mDidiMap.setTrafficEventData(eventData);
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

    /**
     * Attaches the event points to the current route, whose id is parsed with Long.valueOf.
     */
    public void setTrafficIconPoints(List<TrafficEventRoutePoint> trafficEventPoinst) {
        if (naviManager != null && trafficEventPoinst != null && trafficEventPoinst.size() > 0
                && this.getCurrentRoute() != null && !TextUtils.isEmpty(this.getCurrentRoute().getRouteId())) {
            naviManager.setTrafficEvents(Long.valueOf(this.getCurrentRoute().getRouteId()), trafficEventPoinst);
        }
    }

    /**
     * Sets up or clears the same-route mode. Without a same-route flag or a traverId, the page
     * name, log tag and downloader override are cleared and the adapter is released. A traverId
     * equal to NavUtils2.logDir is ignored as a repeat; any other one installs the adapter, tags
     * and a downloader built from start, destination and way points.
     */
    @Override
    public void setTraverId(boolean isSameRoute, DriverProperty property, SameRouteAdapter adapter) {
        NavUtils2.logWarn("setTraverId isSameRoute:" + isSameRoute);
        if (naviManager == null) {
            NavUtils2.logWarn("setTraverId null return");
            NavUtils.reportEvent(null, "setTraverId", "NavigationManager setTraverId null return");
            return;
        }
        if (!isSameRoute || property == null || StringUtil.isEmpty(property.traverId)) {
            naviManager.setPageName("");
            naviManager.setLogTag("");
            setRouteDownloader(null);
            if (sameRouteAdapter != null) {
                sameRouteAdapter.releaseRoute();
                sameRouteAdapter.prepareRoute();
                sameRouteAdapter = null;
            }
        } else {
            if (property != null && property.traverId != null && property.traverId.equals(NavUtils2.logDir)) {
                NavUtils2.logWarn("setTraverId traverId duplicate return");
                return;
            }
            sameRouteAdapter = adapter;
            naviManager.setPageName(property.traverId);
            naviManager.setLogTag(String.valueOf(property.driverId));
            setRouteDownloader(sameRouteAdapter != null ? sameRouteAdapter.createDownloader(currentGpsDescriptor, lastLatLng, pathPoints, property) : null);
        }
    }

    /**
     * The driver string is parsed with Long.valueOf, so it must be numeric when isVip is true.
     */
    @Override
    @Deprecated
    public void setTraverId(boolean isVip, String traverId, String maName, String driver, SameRouteAdapter adapter) {
        if (!isVip) {
            setTraverId(isVip, null, adapter);
        } else {
            DriverProperty property = new DriverProperty();
            property.driverId = Long.valueOf(driver);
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
            naviOverlay.getCarMarker().setInfoWindowEnabled(true);
            naviOverlay.getCarMarker().setInfoWindowAdapter(adapter);
            naviOverlay.getCarMarker().showInfoWindow();
        }
    }

    @Override
    public void showNaviOverlay(boolean redraw) {
        showNaviOverlay(redraw, 0);
    }

    /**
     * Draws the current route. Without lineFlag only the manager receives the route; otherwise the
     * map and current route must exist, the overlay is built if needed, the route is drawn and, on
     * a first draw with index 0, the view zooms to it.
     */
    public void showNaviOverlay(boolean redraw, int routeIndex) {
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

            try {
                naviOverlay.show(didiMap, redraw);
            } catch (Exception e) {
                NavUtils2.logWarn("navigationer addToMap exception e:" + e.getMessage());
            }

            if (!redraw && routeIndex == 0) {
                naviOverlay.zoomToNaviRoute();
            }

            // Map type 1 hides the route border.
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
        // This returns false when lineFlag is set and the overlay is missing or has no route drawn
        // to drive on, but GPS state tracking and autoSetNaviMode have already been started by then.
        if (lineFlag && (naviOverlay == null || !naviOverlay.isRouteDrawn())) {
            return false;
        }

        // Lanes are hidden outside browse mode 2; off-route work is cancelled and the simulation
        // starts with the camera unlocked.
        DidiMap didiMap = getDidiMap();

        if (didiMap != null) {
            if (NavigationConfiguration.mapMode != 2) {
                naviOverlay.setLaneShown(NavigationConfiguration.mapMode, false);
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
        return startExtraRoutesearch(listener, start, end, heading, avoidTolls, avoidFerry, useTraffic, avoidHighway, pathPoints, 5);
    }

    /**
     * Runs a one-off route plan for explicit endpoints without touching the current route. Usage 1
     * sends the draw-line request and 5 a direct search; null listener or endpoints return false.
     */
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
        task.execute(new Void[0]);
        return true;
    }

    /**
     * Schedules the next GPS state check gpsCheckInterval seconds from now.
     */
    public void startGpsStateTrack() {
        handler.postDelayed(gpsStateRunnable, gpsCheckInterval * 1000L);
    }

    /**
     * Schedules the next status-code check 3 s from now.
     */
    public void startGpsStatusCheck() {
        handler.postDelayed(gpsCheckRunnable, 3000L);
    }

    /**
     * Starts navigation. It resets the per-session state, starts GPS sources and the traffic
     * timeout, chooses between the status-code check and the state track plus weak event, applies
     * navigation map parameters, starts the manager and the overlay, restarts polling and makes
     * the current route live. It always returns true.
     */
    @Override
    public boolean startNavi() {
        // A fresh two-slot id array for setRouteCurrrent's rotation.
        voiceTexts = new String[2];

        // Source 2 uses the location SDK listener; a non-zero return code is reported.
        if (ApolloHawaii.getGpsSource() == 2) {
            int gpsres = DIDILocationManager.getInstance(NavigationGlobal.appContext).startNavLocate(locationListener, "HawaiiSDK");
            if (0 != gpsres) {
                DebugLog.reportLocateError(gpsres);
            }
            NavUtils2.logWarn("NavigationWrapper startNavLocate = " + gpsres);
        }

        hasFixedRoute = true;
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

        // Only one of the two GPS monitoring styles runs in a session.
        if (ApolloHawaii.isGpsStatusCheckEnabled()) {
            startGpsStatusCheck();
        } else {
            startGpsStateTrack();
            startOmegaEvent();
        }

        // Pending searches are cancelled so they cannot replace the route being started.
        cancelRouteRequests();

        cancelRouteTask();

        autoSetNaviMode = true;

        is2dMode = (NavigationConfiguration.mapMode == 1);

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

            naviOverlay.setLaneShown(NavigationConfiguration.mapMode, false);
        } else {
            NavLog.logCallingStack("navsdk");
            NavUtils.reportEvent(null, "startNavi", "NavigationManager startNavi mapview or diditmap is null: " + Log.getStackTraceString(new Exception()));
        }

        if (naviManager != null) {
            naviManager.startNavi();

            if (NavigationGlobal.isDynamicRouteOpen()) {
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
            // Messages 1 and 2 stay queued until a fix removes them in handleGps.
            handler.sendEmptyMessageDelayed(1, 10 * 1000);
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 3 starts at level 19.
        if (NavigationConfiguration.mapMode == 3) {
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

        // With the traffic-report switch, polling starts with -1 interval and timeout and the
        // refresh runs with false; otherwise only the refresh restarts, with true.
        if (ApolloHawaii.isTrafficReportRouteEnabled()) {
            applyRouteToEngine(true, -1, -1);
            restartTracking(false);
        } else {
            restartTracking(true);
        }

        if (currentRoute != null) {
            naviManager.setRouteLive(currentRoute.route, false);
        }

        calcRouteSuspended = false;

        // Twilight and night mode are seeded from the start position before the first fix.
        if (currentGpsDescriptor != null) {
            TwilightCalculator.calculateTwilight(new LatLng(currentGpsDescriptor.latitude, currentGpsDescriptor.longitude));
        }

        if (naviManager != null) {
            if (currentGpsDescriptor != null) {
                updateNightMode(currentGpsDescriptor.latitude, currentGpsDescriptor.longitude);
            }
        }

        return true;
    }

    /**
     * Schedules the one-shot weak-GPS event check gpsCheckInterval seconds from now.
     */
    public void startOmegaEvent() {
        handler.postDelayed(gpsWeakRunnable, gpsCheckInterval * 1000L);
    }

    /**
     * 记录本次路况时间并启动路况超时检测
     */
    public void startTrafficErrorRunnable() {
        lastBubbleTime = System.currentTimeMillis();
        handler.postDelayed(pushRunnable, 65000L);
        // Clearing backgroundState stops setTrafficData from restarting this loop until
        // setRouteRequested sets it again.
        backgroundState = false;
    }

    /**
     * Cancels off-route work and marks searches suspended, so running tasks drop their results.
     */
    @Override
    public void stopCalcuteRouteTask() {
        cancelRouteRequests();
        calcRouteSuspended = true;
    }

    /**
     * Resets gpsState so the next check reports a transition afresh.
     */
    public void stopGpsStateTrack() {
        gpsState = -1;
        handler.removeCallbacks(gpsStateRunnable);
    }

    /**
     * Resets gpsState so the next check reports a transition afresh.
     */
    public void stopGpsStatusCheck() {
        gpsState = -1;
        handler.removeCallbacks(gpsCheckRunnable);
    }

    /**
     * Ends navigation. It reports the fix count, restores the map, stops every timer and GPS
     * source, sends the end events to the listener, clears pending posts, stops the manager and
     * resets the per-session flags and globals.
     */
    @Override
    public void stopNavi() {
        Check.record("停止导航", "停止导航");

        if (ApolloHawaii.getGpsSource() == 2) {
            DIDILocationManager.getInstance(NavigationGlobal.appContext).stopNavLocate();
        }

        // Only a positive count, meaning one that was set during this session, is reported.
        if (gpsDescriptorCount > 0) {
            DebugLog.reportGpsCount(NavigationGlobal.getOrderId(), gpsDescriptorCount);
        }
        gpsDescriptorCount = -1;

        DidiMap mDidiMap = getDidiMap();

        if (mDidiMap != null) {
            mDidiMap.clearActions();
            MapParamConstant.resetNavParams(mDidiMap);
        }

        resumeNavView();
        stopNavView();

        if (naviOverlay != null) {
            naviOverlay.stopNavi();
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
            naviOverlay.setLaneShown(NavigationConfiguration.mapMode, true);
        }

        // Six end events tell the client to clear its navigation views.
        if (navigationListener != null) {
            navigationListener.onNaviEventN();
            navigationListener.onNaviEventV();
            navigationListener.onNaviEventD();
            navigationListener.onNaviEventS();
            navigationListener.onNaviEventT();
            navigationListener.onNaviEventR();
        }

        autoSetNaviMode = false;

        // Clears every remaining handler post, including messages 1 and 2.
        cancelPendingUpdates();

        if (mDidiMap != null) {
            mDidiMap.setDrawPillarWith2DStyle(false);
            mDidiMap.setModNav(false);
            mDidiMap.setMapMode();
        }

        cancelRouteRequests();

        if (naviManager != null) {
            naviManager.stopNavi();

            if (NavigationGlobal.isDynamicRouteOpen()) {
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

        NavigationGlobal.pointIndex = 0;
        NavigationGlobal.startTime = 0;
        NavigationGlobal.lastUpdateTime = 0;

        // Navigation started but the location listener delivered no fix, so the location source
        // is reported as not working.
        if (!hasRoute && hasFixedRoute) {
            DebugLog.reportLocationNotWork();
            NavUtils2.logWarn("didilocationlistener_not_work   gps来源 = " + ApolloHawaii.getGpsSource());
        }

        hasFixedRoute = false;
        hasRoute = false;

        isMapDirty = false;
    }

    public void stopOmegaEvent() {
        handler.removeCallbacks(gpsWeakRunnable);
    }

    /**
     * Stops a simulation: GPS tracking, the compensator, overlay navigation, the auto view
     * restore, the manager's simulation and the pending arrival callback.
     */
    @Override
    public void stopSimulateNavi() {
        stopGpsStateTrack();

        stopLocationCompensator();

        if (naviOverlay != null) {
            naviOverlay.stopNavi();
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

    /**
     * Unregisters only a registered receiver and then drops it, so a repeated call does nothing.
     */
    public void unregisterNetStateReceiver() {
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


    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> overlays) {
        NavLog.d("navdev", "NavigationWrapper_V2-zoomToLeftRoute(List<LatLng> outPoints, List<IMapElement> uiElement):");
        if (null != naviOverlay)  {
            naviOverlay.zoomToLeftRoute(points, overlays);
        }
    }

    /**
     * Zooms to the route from a given node. A valid index uses that node's type, anything else
     * falls back to zoomToLeftRoute; without a current route nothing happens.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> overlays, int index) {
        if (naviOverlay == null) {
            return;
        }
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getNodes();
            NavigationNodeDescriptor target = null;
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


    /**
     * Calls the overlay's zoomToLeftRoute2D.
     */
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
     * Fetches traffic bytes for one route id and applies them as pushed data only when that route
     * is still current, so results for a replaced route are dropped.
     */
    public class RouteTrafficTask extends MapTask {

        public String routeId = "";

        public RouteTrafficTask(String routeId) {
            this.routeId = routeId;
        }

        public byte[] fetchTrafficData(Void... params) {
            NavLog.log("NavigationWrapper TrafficReqTask get trafficdata");
            byte[] data = null;
            // An empty or null id returns null, which setTrafficDataForPush treats as a failed
            // push.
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
            return fetchTrafficData((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            handleTrafficData((byte[]) result);
        }
    }

    /**
     * One-off route plan for explicit endpoints and options; the plans and result code go to the
     * listener given to this task.
     */
    public class PlanRequestTask extends MapTask {

        private String errorMessage = null;
        /**
         * Stays -1 when the request throws or returns null.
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
            if (params == null) {
                return null;
            }

            ArrayList<RoutePlanDescriptorImpl> descriptors = null;
            try {
                NavigationResult result = null;
                // Type 1 sends the draw-line request with code 20001, 5 a direct search and any
                // other type a simple search with code 0.
                if (requestType == 1) {
                    result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(NavigationGlobal.appContext,
                            startPoint, endPoint, heading, avoidTolls, avoidFerry, useTraffic,
                            avoidHighway, passPoints, 0, 0, extraParam, 20001,
                            NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                    Check.markDone("画线接口请求");
                } else if (requestType == 5) {
                    // 发起一次直接规划请求
                    result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRoute(NavigationGlobal.appContext,
                            startPoint, endPoint, heading, avoidTolls, avoidFerry, useTraffic,
                            avoidHighway, passPoints, 0, 0, extraParam, 0, true, 0);
                } else {
                    result = NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteSimple(NavigationGlobal.appContext,
                            startPoint, endPoint, heading, avoidTolls, avoidFerry, useTraffic,
                            avoidHighway, passPoints, 0, 0, extraParam, 0,
                            NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this));
                }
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
         * The listener receives null for a failed or empty result, and the result code as a
         * string.
         */
        public void handlePlanResult(ArrayList<RoutePlanDescriptorImpl> descriptors) {
            super.onPostExecute(descriptors);
            Check.markDone("导航网络请求");
            if (planListener != null) {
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
     * Passenger route search from the stored start position to the destination, with request code
     * 7. A failure schedules calcRouteTask again with a backoff delay until the attempt count
     * passes the limit.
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
            // Searches need a start position unless the vehicle is "bus"; for "bus" without one
            // the start stays null.
            if (NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this).equals("bus")
                    || NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                LatLng startGpsPt = null;
                float heading = 0;
                int source = 0;
                float speed = 0;
                if (NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    heading = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                    startGpsPt = new LatLng(NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    source = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).getFlag();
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
                    NavigationData data = result.data;
                    if (data != null) {
                        HWLog.log(1, "nv", "navigationwrapper parse navi data mandatory ++++ " + data.mandatory);
                        // A non-zero mandatory field switches IsMandatoryLocalNav to true.
                        NavigationWrapper_V2.setGpsValid(NavigationWrapper_V2.this, data.mandatory != 0);
                    }
                    descriptors = result.plans;
                    errorCode = result.code;
                } catch (Exception exp) {
                    Check.markFailed("导航网络请求");
                    // I/O failures are expected network errors and are not logged as crashes.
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

        /**
         * Applies a passenger search result. A suspended session cancels the engine command.
         * Otherwise the first plan becomes the manager's current route, the lost listener receives
         * the plans, and a failure is retried after getRefreshIntervalMs of the attempt count.
         */
        public void handleRoutesResult(ArrayList<RoutePlanDescriptorImpl> descriptors) {
            super.onPostExecute(descriptors);
            NavLog.log("navsdk", "SearchPassengerMultiRouteTask end");
            if (isRouteAborted()) {
                NavUtils2.logWarn("NavigationWrapper search route --- task is cancel");
                NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                return;
            }
            if (descriptors != null && descriptors.size() > 0 && descriptors.get(0) != null) {
                if (!StringUtil.isEmpty(NavUtils2.logDir)) {
                    descriptors.get(0).setPlanner(NavigationWrapper_V2.getSameRouteAdapter(NavigationWrapper_V2.this) == null ? null
                            : NavigationWrapper_V2.getSameRouteAdapter(NavigationWrapper_V2.this).createPlanner());
                }
            }
            if (NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this) != null && descriptors != null && descriptors.size() > 0) {
                NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this).setNaviRouteCurrent(descriptors.get(0).route);
            }

            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                    .removeCallbacks(NavigationWrapper_V2.getCancelRunnable(NavigationWrapper_V2.this));
            if (NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this)
                        .onLostRoutesFound(NavigationWrapper_V2.getArrayList(descriptors), String.valueOf(errorCode));
            }

            if (ApolloHawaii.isRouteRetryDisabled()) {
                return;
            }
            // Success resets the attempt count to 0.
            if (descriptors != null) {
                NavigationWrapper_V2.setGpsWeakCount(NavigationWrapper_V2.this, 0);
                return;
            }
            // For example, with maxRetry 180 and count 3, a failure with code 30001 is retried
            // after 10000 ms.
            boolean needPlan = NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this)
                    <= NavigationWrapper_V2.getBearingAngle(NavigationWrapper_V2.this);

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
            if (null != NavigationWrapper_V2.getCompensatorTask(NavigationWrapper_V2.this)) {
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                        .removeCallbacks(NavigationWrapper_V2.getCompensatorTask(NavigationWrapper_V2.this));
            }
            NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).postDelayed(
                    NavigationWrapper_V2.getCompensatorTask(NavigationWrapper_V2.this),
                    NavigationWrapper_V2.getRefreshIntervalForZoom(NavigationWrapper_V2.this,
                            NavigationWrapper_V2.getGpsWeakCount(NavigationWrapper_V2.this)));
        }


    }


    /**
     * Route search task in two roles: with isMainRoute true it re-searches after leaving the
     * route, otherwise it plans a normal route. Results go to the lost-route or plan listener, and
     * failures are retried through compensatorRunnable or calcRouteTask.
     */
    public class RouteFetchTask extends MapTask {

        public int requestType = 0;
        private int errorCode = -1;

        private List<LatLng> passPoints = null;
        /**
         * Attempt number sent with off-route requests; setIndex and retry change it.
         */
        private int retryCount;
        private final boolean isMainRoute;

        private boolean cancelled = false;

        private boolean forceRefresh = false;

        public RouteFetchTask(boolean isMainRoute) {
            this.isMainRoute = isMainRoute;

        }

        /**
         * Static accessor used by the posted draw runnable in handleRouteResult.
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
         * True when the session is suspended or this task was cancelled.
         */
        private boolean shouldAbort() {
            return (NavigationWrapper_V2.isRouteCancelled(NavigationWrapper_V2.this) || this.cancelled) ? true : false;
        }

        public void setRouteIndex(int index) {
            this.retryCount = index;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        /**
         * Alias that stores the off-route reason as the request type.
         */
        public void setSearchType(int searchType) {
            setRequestType(searchType);
        }

        public void setIndex(int index) {
            setRouteIndex(index);
        }

        /** The task is reused for the retry: its off-route request counts one more attempt. */
        public void retry() {
            retryCount++;
        }

        public void setForceSearch(boolean value) {
            setForceRefresh(value);
        }

        public void setPassPoints(List<LatLng> points) {
            setRoutePoints(points);
        }

        public void cancelTask() {
            cancelSearch();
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

            if (this.isMainRoute) {
                if (NavigationWrapper_V2.getNaviManager2(NavigationWrapper_V2.this) == null) {
                    return null;
                } else {
                    try {
                        // When enabled, a lost timeout fires after the configured delay unless the
                        // search ends first.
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
                        if (!(IOException.class.isAssignableFrom(exp.getClass()))) {
                            NavLog.logCrash(exp);
                        }
                    }
                    return descriptors;
                }
            }

            if (NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this).equals("bus")
                    || NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                LatLng startGpsPt = null;
                float heading = 0;
                int source = 0;
                float speed = 0;
                if (NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    heading = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                    startGpsPt = new LatLng(NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    source = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).getFlag();
                    speed = NavigationWrapper_V2.getLastGpsDescriptor(NavigationWrapper_V2.this).speed;
                }
                try {
                    NavigationResult result = null;
                    // Type 1 sends code 20001, type 4 sends code 3 and every other type sends 0.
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
                    NavigationData data = result.data;
                    if (data != null) {
                        HWLog.log(1, "nv", "navigationwrapper parse navi data mandatory ++++ " + data.mandatory);
                        NavigationWrapper_V2.setGpsValid(NavigationWrapper_V2.this, data.mandatory != 0);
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

            HWLog.log(1, "keepnav", "startGpsPt == null," + NavigationWrapper_V2.getRouteName(NavigationWrapper_V2.this));
            return null;
        }

        public void setRoutePoints(List<LatLng> points) {
            this.passPoints = points;
        }

        /**
         * Besides flagging this task, resets the manager's planner, which all searches share.
         */
        public void cancelSearch() {
            cancelled = true;
            getNaviManager2(NavigationWrapper_V2.this).resetPlanner();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onPostExecute(Object list) {
            // 路线请求完成
            handleRouteResult((ArrayList<RoutePlanDescriptorImpl>) list);
        }

        /**
         * A main-route search clears the switching flag and reports its start with
         * NavigationState.stateB, then resets stateB so each reason is reported once.
         */
        @Override
        public void onPreExecute() {
            NavLog.log("navsdk", "SearchRouteTask start");
            if (shouldAbort()) {
                HWLog.log(1, "keepnv", "isCancel() = true," + isRouteCancelled(NavigationWrapper_V2.this) + "," + cancelled);
                return;
            }
            if (isMainRoute) {
                setSwitchingRoute(NavigationWrapper_V2.this, false);
                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    int guidanceStatus = NavigationState.stateB;
                    getNavigationLostListener(NavigationWrapper_V2.this).onBeginToSearch(guidanceStatus);
                    NavigationState.stateB = 0;
                }
            } else {
                if (getNavigationPlanListener(NavigationWrapper_V2.this) != null) {
                    getNavigationPlanListener(NavigationWrapper_V2.this).onPlanStart();
                }
            }
            super.onPreExecute();
        }

        /**
         * Applies a search result. A suspended or cancelled task reports null to the lost listener
         * and cancels the engine command; otherwise normal searches may switch the current route
         * and feed plan listeners, and main-route searches feed the lost listener, announce an
         * empty result and retry failures.
         */
        public void handleRouteResult(ArrayList<RoutePlanDescriptorImpl> list) {
            super.onPostExecute(list);
            // Any result stops the traffic timeout loop.
            getHandler(NavigationWrapper_V2.this).removeCallbacks(NavigationWrapper_V2.this.pushRunnable);
            NavLog.log("navsdk", "SearchRouteTask end " + shouldAbort());
            if (shouldAbort()) {
                NavUtils2.logWarn("NavigationWrapper search route --- task is cancel");
                synchronized (getRouteBytes(NavigationWrapper_V2.this)) {
                    setRefreshTask(NavigationWrapper_V2.this, null);
                }
                if (isMainRoute && getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    if (forceRefresh) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteUpdate(null, String.valueOf(-1));
                    } else {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteChosen(null, String.valueOf(-1), getGpsWeakCount(NavigationWrapper_V2.this) == 1);
                    }
                }

                getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                return;
            }
            if (list != null && !(list.size() <= 0)) {
                Check.markSuccess("导航网络请求");
                if (list.get(0) != null && !StringUtil.isEmpty(NavUtils2.logDir)) {
                    list.get(0).setPlanner(getSameRouteAdapter(NavigationWrapper_V2.this) == null ? null
                            : getSameRouteAdapter(NavigationWrapper_V2.this).createPlanner());
                }
                Check.markSuccess("算路是否成功");

            }
            // Auto-choose applies only to normal, non-forced, non-draw-line searches; a new route
            // becomes current and a known one is selected.
            if (isRouteSwitched(NavigationWrapper_V2.this) && !isMainRoute && !forceRefresh
                    && list != null && list.size() != 0 && list.get(0) != null && requestType != 1) {
                NavUtils2.logWarn("setRouteCurrrent: " + forceRefresh);
                if (getNaviManager2(NavigationWrapper_V2.this) != null) {
                    if (getNaviManager2(NavigationWrapper_V2.this).getRouteById(Long.valueOf(list.get(0).getRouteId())) == null) {
                        setRouteCurrrent(list.get(0));
                    } else {
                        selectRoute(Long.valueOf(list.get(0).getRouteId()));
                    }
                }
                try {
                    getHandler(NavigationWrapper_V2.this).post(new Runnable() {
                        @Override
                        public void run() {
                            boolean refresh = getForceRefresh(RouteFetchTask.this);
                            NavigationWrapper_V2.this.showNaviOverlay(RouteFetchTask.isMainRoute(RouteFetchTask.this), refresh ? 1 : 0);
                        }
                    });
                } catch (Exception e) {
                }
            }
            if (!isMainRoute) { //非主路线请求
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getCancelRunnable(NavigationWrapper_V2.this));
                synchronized (getRouteBytes(NavigationWrapper_V2.this)) {
                    setRouteTask(NavigationWrapper_V2.this, null);
                }

                setDynamicNavData(0, list);
                if (getNavigationPlanListener(NavigationWrapper_V2.this) != null) {
                    getNavigationPlanListener(NavigationWrapper_V2.this).onPlanResult(getArrayList(list), String.valueOf(errorCode));
                }

                if (ApolloHawaii.isRetryDisabled()) {
                    return;
                }

                if (list != null) {
                    setGpsWeakCount(NavigationWrapper_V2.this, 0);
                    return;
                }
                // A retry is allowed only while getGpsWeakCount is no greater than getBearingAngle.
                // The error-code check below can still veto it.
                boolean canRetry = getGpsWeakCount(NavigationWrapper_V2.this) <= getBearingAngle(NavigationWrapper_V2.this);
                // These codes end the retry loop and clear the stored error code.
                if (errorCode == 30009
                        || errorCode == 30011
                        || errorCode == 40000
                        || errorCode == 30012
                        || errorCode == 30014
                        || errorCode == 31005
                        || errorCode >= 20000 && errorCode < 30000) {
                    canRetry = false;
                    this.errorCode = 0;
                }

                if (!canRetry) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                if (shouldAbort()) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }
                // 失败后延时重试
                if (getCompensatorTask(NavigationWrapper_V2.this) != null) {
                    getHandler(NavigationWrapper_V2.this).removeCallbacks(getCompensatorTask(NavigationWrapper_V2.this));
                    // The retry remembers this task's request type in the runnable's index.
                    getCompensatorTask(NavigationWrapper_V2.this).index = requestType;
                    getHandler(NavigationWrapper_V2.this).postDelayed(getCompensatorTask(NavigationWrapper_V2.this), getRefreshIntervalForZoom(NavigationWrapper_V2.this, getGpsWeakCount(NavigationWrapper_V2.this)));
                }
            } else { // 主路线绕路
                // The result arrived, so the delayed off-route event log is dropped.
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getDynamicRouteTask(NavigationWrapper_V2.this));
                synchronized (getRouteBytes(NavigationWrapper_V2.this)) {
                    setRefreshTask(NavigationWrapper_V2.this, null);
                }

                setDynamicNavData(1, list);
                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    if (forceRefresh) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteUpdate(getArrayList(list), String.valueOf(errorCode));
                        if (list != null && list.size() == 0) {
                            NavUtils2.logWarn("onParallelRoadFail");
                            getNavigationLostListener(NavigationWrapper_V2.this).onLostEnd();
                        }
                    } else {
                        // The last argument is true when this was the first attempt since the
                        // count was reset.
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostRouteChosen(getArrayList(list), String.valueOf(errorCode), getGpsWeakCount(NavigationWrapper_V2.this) == 1);
                        if (list == null) { //绕路重新算路网络失败
                            getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                        }
                        if (ApolloHawaii.isWayoutTimeoutEnabled()) {
                            if (isSwitchingRoute(NavigationWrapper_V2.this)) {
                                setSwitchingRoute(NavigationWrapper_V2.this, false);
                                DebugLog.endWayoutTimeout();
                                HWLog.log(1, "nv", "nav wayout network timeout end");
                            }
                        }

                        if (list != null && list.size() == 0) {
                            getNavigationLostListener(NavigationWrapper_V2.this).onLostTimeout();
                        }
                    }
                }

                // Code 31005 ends the off-route handling without announcement or retry.
                if (errorCode == 31005) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                // An empty result stops dynamic updates and asks the driver to rejoin the planned
                // route.
                if (list != null && list.size() == 0) {
                    // 绕路重新算路失败播报
                    NavUtils2.logWarn("NavigationWrapper search route bound speek");
                    getNaviManager2(NavigationWrapper_V2.this).stopNavDynamicUpdate();

                    NavVoiceText voice = new VoiceText();
                    voice.text = "请驶入规划路线";
                    getNaviManager2(NavigationWrapper_V2.this).speakVoiceText(voice);
                }
                if (list != null) {
                    return; // 算路成功
                }
                if (forceRefresh) {
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        NavUtils2.logWarn("onParallelRoadFail");
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostEnd();
                    }
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                if (ApolloHawaii.isRetryDisabled()) {
                    return;
                }

                // Codes 31010 and 31011 also stop main-route retries, in addition to the ones
                // normal searches stop on.
                boolean canRetry = (getGpsWeakCount(NavigationWrapper_V2.this) <= getBearingAngle(NavigationWrapper_V2.this));
                if (errorCode == 30009
                        || errorCode == 30011
                        || errorCode == 40000
                        || errorCode == 30012
                        || errorCode == 30014
                        || errorCode == 31005
                        || (errorCode >= 20000 && errorCode < 30000)
                        || errorCode == 31010
                        || errorCode == 31011) {
                    canRetry = false;
                }

                if (!canRetry) { // 不再重试
                    if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                        getNavigationLostListener(NavigationWrapper_V2.this).onLostCancel();
                    }

                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                if (shouldAbort()) {
                    getNaviManager2(NavigationWrapper_V2.this).cancelApCommand();
                    return;
                }

                if (ApolloHawaii.isWayoutTimeoutEnabled()) {
                    int weakCount = getGpsWeakCount(NavigationWrapper_V2.this);
                    // For example, with a limit of 3, the third failed attempt after a reset
                    // starts the way-out timeout and calls onLostStart.
                    if (weakCount == ApolloHawaii.getWayoutRetryCount()) {
                        setSwitchingRoute(NavigationWrapper_V2.this, true);
                        if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                            getNavigationLostListener(NavigationWrapper_V2.this).onLostStart();
                        }
                        DebugLog.startWayoutTimeout();
                        HWLog.log(1, "nv", "nav wayout network retry over 3 start");
                    }
                }


                // 5秒后失败重试
                getHandler(NavigationWrapper_V2.this).removeCallbacks(getCompensatorRunnable(NavigationWrapper_V2.this));
                getHandler(NavigationWrapper_V2.this).postDelayed(getCompensatorRunnable(NavigationWrapper_V2.this), 5000);
            }
        }


    }

    /**
     * Multi-route search with request code -5; the result goes to setDynamicNavData(-5), which
     * ignores null.
     */
    public class SearchMultiRouteTask extends MapTask {
        private boolean parallelFlag = false;
        private int searchType = 0;
        private String errorMsg = "";
        private int errorCode = -1;
        private List<LatLng> routePoints = null;

        private boolean shouldAbort() {
            return isRouteCancelled(NavigationWrapper_V2.this) || cancelled;
        }

        private boolean cancelled = false;
        private String tag = null;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public synchronized void setParallel(boolean parallel) {
            this.parallelFlag = parallel;
        }

        /**
         * Stores the caller's callback value as the search type.
         */
        public synchronized void setRetryCount(int retry) {
            this.searchType = retry;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return searchRoutes((Void[]) params);
        }

        public ArrayList<RoutePlanDescriptorImpl> searchRoutes(Void... params) {
            ArrayList<RoutePlanDescriptorImpl> list = null;
            if (shouldAbort()) {
                return null;
            }

            // A parallel task returns nothing; both callers set the flag to false.
            if (parallelFlag) {
                return null;
            }

            if (!getRouteName(NavigationWrapper_V2.this).equals("bus") && getLastGpsDescriptor(NavigationWrapper_V2.this) == null) {
                return null;
            }
            float bearing = 0;
            int gpsType = 0;
            float accuracy = 0;
            LatLng startPoint = null;
            if (getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                bearing = getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                startPoint = new LatLng(getLastGpsDescriptor(NavigationWrapper_V2.this).latitude, getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                gpsType = getLastGpsDescriptor(NavigationWrapper_V2.this).getFlag();
                accuracy = getLastGpsDescriptor(NavigationWrapper_V2.this).accuracy;
            }

            NavigationResult result;
            try {
                NavLog.d("navdev", "SearchMultiRouteTask");
                result = getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteDirect(NavigationGlobal.appContext, startPoint, getLastLatLng(NavigationWrapper_V2.this),
                        bearing, isMapReady(NavigationWrapper_V2.this), isTrafficEnabled(NavigationWrapper_V2.this), isNightMode(NavigationWrapper_V2.this), isVoiceEnabled(NavigationWrapper_V2.this), routePoints,
                        gpsType, accuracy, getRouteName(NavigationWrapper_V2.this), -5, searchType, tag);
                if (result == null) {
                    return null;
                }

                list = result.plans;
                errorMsg = result.message;
                errorCode = result.code;
            } catch (Exception e) {
                Check.markFailure("导航网络请求");
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    errorMsg = e.getMessage();
                    NavLog.logCrash(e);
                }
            }
            return list;
        }

        public void setRoutePoints(List<LatLng> routePoints) {
            this.routePoints = routePoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Object list) {
            handleRouteResult((ArrayList<RoutePlanDescriptorImpl>) list);
        }

        @Override
        public void onPreExecute() {
            NavLog.log("navsdk", "SearchMultiRouteTask start");
            if (shouldAbort()) {
                return;
            }
            super.onPreExecute();
        }

        public void handleRouteResult(ArrayList<RoutePlanDescriptorImpl> list) {
            super.onPostExecute(list);
            NavLog.log("navsdk", "SearchMultiRouteTask end");
            if (list != null && list.size() > 0) {
                Check.markSuccess("导航网络请求");
                Check.markSuccess("多路线请求是否成功");
            }

            setDynamicNavData(-5, list);
        }
    }

    /**
     * Dynamic route search with request code 5. On its result the traffic refresh post is removed
     * and the plans go to setDynamicNavData(5).
     */
    public class SearchDynamicRouteTask extends MapTask {
        private boolean parallelFlag = false;
        private int searchType = 0;
        private String errorMsg = "";
        private int errorCode = -1;
        private List<LatLng> routePoints = null;

        private boolean shouldAbort() {
            return isRouteCancelled(NavigationWrapper_V2.this) || cancelled;
        }

        private boolean cancelled = false;
        private String tag = "";

        public void setTag(String tag) {
            this.tag = tag;
        }

        public synchronized void setParallel(boolean parallel) {
            this.parallelFlag = parallel;
        }

        /**
         * Stores the caller's callback value as the search type.
         */
        public synchronized void setRetryCount(int retry) {
            this.searchType = retry;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return searchRoutes((Void[]) params);
        }

        public ArrayList<RoutePlanDescriptorImpl> searchRoutes(Void... params) {
            ArrayList<RoutePlanDescriptorImpl> list = null;
            if (shouldAbort()) {
                return null;
            }

            if (parallelFlag) {
                return null;
            }

            if (!getRouteName(NavigationWrapper_V2.this).equals("bus") && getLastGpsDescriptor(NavigationWrapper_V2.this) == null) {
                return null;
            }
            float bearing = 0;
            int gpsType = 0;
            float accuracy = 0;
            LatLng startPoint = null;
            if (getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                bearing = getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                startPoint = new LatLng(getLastGpsDescriptor(NavigationWrapper_V2.this).latitude, getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                gpsType = getLastGpsDescriptor(NavigationWrapper_V2.this).getFlag();
                accuracy = getLastGpsDescriptor(NavigationWrapper_V2.this).accuracy;
            }
            NavigationResult result;
            try {
                NavLog.d("navdev", "SearchDynamicRouteTask");
                result = getNaviManager2(NavigationWrapper_V2.this).searchDriveRouteDirect(NavigationGlobal.appContext, startPoint, getLastLatLng(NavigationWrapper_V2.this),
                        bearing, isMapReady(NavigationWrapper_V2.this), isTrafficEnabled(NavigationWrapper_V2.this), isNightMode(NavigationWrapper_V2.this),
                        isVoiceEnabled(NavigationWrapper_V2.this), routePoints,
                        gpsType, accuracy, getRouteName(NavigationWrapper_V2.this), 5, searchType, tag);
                if (result == null) {
                    return null;
                }

                list = result.plans;
                errorMsg = result.message;
                errorCode = result.code;
            } catch (Exception e) {
                Check.markFailure("导航网络请求");
                if (!IOException.class.isAssignableFrom(e.getClass())) {
                    errorMsg = e.getMessage();
                    NavLog.logCrash(e);
                }
            }
            return list;
        }

        public void setRoutePoints(List<LatLng> routePoints) {
            this.routePoints = routePoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Object list) {
            handleRouteResult((ArrayList<RoutePlanDescriptorImpl>) list);
        }

        @Override
        public void onPreExecute() {
            NavLog.log("navsdk", "SearchDynamicRouteTask start");
            if (shouldAbort()) {
                return;
            }
            super.onPreExecute();
        }

        public void handleRouteResult(ArrayList<RoutePlanDescriptorImpl> list) {
            NavLog.log("navsdk", "SearchDynamicRouteTask end");
            // Removes the pending refreshTask post before applying the new plans.
            getHandler(NavigationWrapper_V2.this).removeCallbacks(getTrafficRefreshRunnable(NavigationWrapper_V2.this));
            Check.markSuccess("导航网络请求");

            super.onPostExecute(list);
            setDynamicNavData(5, list);
        }
    }
}
