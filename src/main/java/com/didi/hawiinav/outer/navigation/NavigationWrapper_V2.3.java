package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
import com.didi.map.alpha.maps.internal.Prefs;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.Polyline;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.IDayNightNotify;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener,
        NavigationTestCallback, NavigationWrapper {
    private DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    private long dynamicRouteTime;
    public long lastGpsTime;
    private SameRouteAdapter sameRouteAdapter;
    private NavArrivedEventBackInfo arrivedEventInfo;
    public NetWorkStateReceiver netStateReceiver;
    private long startTime = 0L;
    /**
     * volatile so that a write from one thread is visible to reads on another without locking.
     */
    private volatile boolean engineReady;
    private long expireTime;
    private int[] routeIndexes;
    private int[] countHolder;
    private List<LatLng> routePoints;
    private boolean hasRoute;
    private boolean hasFixedRoute;
    private final boolean fromSaved;
    private boolean isNightMode;
    private boolean isMapDirty;
    private MapView mapView;
    private DidiMap didiMap;
    private NavigationMapView naviOverlay;
    private RoutePlanDescriptorImpl currentRoute;
    private String routeCacheKey;
    private NavigationGpsDescriptor currentGpsDescriptor;
    private NavigationGpsDescriptor lastGpsDescriptor;
    private LatLng lastLatLng;
    private final boolean isDebugMode;
    private boolean isAutoZoom;
    private boolean autoChooseNaviRoute;
    private RouteFetchTask offRouteSearchTask;
    private RouteTrafficTask trafficTask;
    private NavPollCoordinator navTimer;
    private byte[] cachedData;
    private NavigationWrapper.OnNavigationLostListener navigationLostListener;
    private NavigationWrapper.OnNavigationPlanListener planListener;
    private int bearingAngle;
    private int planCount;
    private int planOptionB;
    private int gpsErrorCount;
    private int lostCount;
    private boolean isGuiding;
    private boolean isCameraFollowing;
    private boolean avoidHighway;
    private boolean avoidToll;
    private boolean isOverview;
    private String mapStyle;
    private boolean gpsValid;
    private boolean offRouteEnable;
    private List<LatLng> pathPoints;
    private int lineMarginLeft;
    private int lineMarginTop;
    private int lineMarginBottom;
    private int lineMarginRight;
    private final Rect navLineMargin3D;
    private boolean isCancelled;
    private boolean hasLineMargin;
    private int cameraLevel;
    private int labelLevel;
    private int headingAngle;
    private boolean hasCustomLineMargin;
    private boolean is2dMode;
    public boolean boIsNavigation;
    private boolean lineFlag;
    private boolean autoSetNaviMode;
    private int naviModeState;
    private NavigationWrapper.OnNavigationListener navigationListener;
    private NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    private final Handler handler;
    private long lastCheckTime;
    private boolean isFirstFix;
    private long lastBubbleTime;
    private int checkCount;
    private boolean backgroundState;
    private boolean isSearching;
    private int guidanceStatus;
    private int fullScreenMode;
    private String[] voiceTexts;
    private Runnable delayedNaviTask;
    public int gpsCheckInterval;
    public int mapState;
    public int gpsState;
    public Runnable gpsWeakRunnable;
    public Runnable gpsTrackTask;
    public Runnable gpsStateRunnable;
    private int locationMode;
    private long lastNaviTime;
    private final Runnable gpsCheckRunnable;
    public Runnable pushRunnable;
    private DIDILocationListener locationListener;
    private int mapScaleLevel;
    private final OnMapScaleChangedListener mapScaleChangedListener;
    private DidiMap.OnPolylineClickListener multiRouteClickListener;
    private DidiMap.OnPolylineClickListener mainRouteClickListener;
    private com.didi.navi.outer.navigation.OnNavigationListener engineNavigationListener;
    private View.OnTouchListener mapTouchListener;
    private DidiMap.OnMapClickListener mapClickListener;
    private boolean mapTouched;
    private MapAllGestureListener mapGestureListener;
    private Runnable bubbleRunnable;
    private Runnable offRouteEventTask;
    private Runnable searchRouteEventTask;
    private Runnable dynamicRouteEventTask;
    private Runnable trafficTaskRunnable;
    private final Runnable offRouteSearchRunnable;
    private final CountingRunnable routeRetryRunnable;
    private final Runnable passengerSyncSearchRunnable;
    public int searchRouteReason;
    private DidiMap.OnCompassClickedListener compassClickListener;
    private OnLastLocationGetter lastLocationGetter;
    /**
     * volatile for the same cross-thread visibility as engineReady.
     */
    private volatile boolean calcRouteSuspended;
    private NavigationController.Callback2 lostListener;
    private boolean routeRequested;
    private boolean routeReceived;
    public IDayNightNotify dayNightNotify;
    public LatLng lastMatchedLatLng;
    public LatLng carPosition;
    private HashMap<String, NavigationGpsDescriptor> gpsDescriptorCache;
    private int gpsDescriptorCount;
    private NavigationManager.RouteChangeListener naviCallback;
    private INaviPlanner naviPlanner;
    @NonNull
    private final NavigationManager naviManager;
    private Prefs prefs;
    private final InternalGpsProvider dataManager;

    /** A runnable that keeps a counter across its runs. */
    public abstract class CountingRunnable implements Runnable {
        public int count = 0;

        CountingRunnable() {}
    }

    public NavigationWrapper_V2(Context context, @NonNull DidiMap map) {
        engineReady = false;
        // Long.MAX_VALUE means no expiry until another value is set.
        expireTime = Long.MAX_VALUE;
        routeIndexes = new int[1];
        countHolder = new int[1];
        routePoints = new ArrayList<>();
        hasRoute = false;
        hasFixedRoute = false;
        // Read once at construction, so later changes to the switch do not affect this instance.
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
        // Map mode 1 counts as 2D; the value is captured once here.
        is2dMode = NavigationConfiguration.mapMode == 1;
        boIsNavigation = false;
        lineFlag = true;
        autoSetNaviMode = true;
        naviModeState = -1;
        navigationListener = null;
        trafficPushListener = null;
        // Bound to the main looper, so runnables posted through this handler run on the UI thread.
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
        delayedNaviTask = new Runnable() {
            @Override
            public void run() {
                // Event tracking and GPS state tracking stop before the arrival info is delivered.
                // The lane view is set for any map mode other than 2, even when no listener
                // exists.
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
        // Defaults that the stored preferences replace near the end of the constructor.
        gpsCheckInterval = 60;
        mapState = 30;
        gpsState = -1;
        gpsWeakRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // mapState is a timeout in seconds. With the default 30, GPS counts as lost after
                // 30000 ms without a fix. The constructor later replaces 30 with the stored GPS
                // timeout.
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
                if (getTimeoutListener(NavigationWrapper_V2.this) != null) {
                    setNetworkTimeoutStarted(NavigationWrapper_V2.this, true);
                    getTimeoutListener(NavigationWrapper_V2.this).onTimeout();
                    DebugLog.reportWayOutTimeout();
                    HWLog.log(1, "nv", "nav wayout network timeout start");
                }
            }
        };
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
                    // The voice prompt is not tied to gpsState. It plays on every pass while the
                    // timeout is exceeded and the overview check returns true.
                    if (result && getNaviManager(NavigationWrapper_V2.this) != null) {
                        NavVoiceText voiceText = new VoiceText();
                        voiceText.text = "GPS\u4fe1\u53f7\u5f31";
                        getNaviManager(NavigationWrapper_V2.this).playVoice(voiceText);
                    }
                    if (result && getNavigationListener(NavigationWrapper_V2.this) != null) {
                        // gpsState starts at -1, so the first pass always reaches onGpsWeak. After
                        // that the listener hears only transitions between 0 and 1.
                        if (gpsState != 0) {
                            gpsState = 0;
                            getNavigationListener(NavigationWrapper_V2.this).onGpsWeak(true);
                            Check.record("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                        }
                    }
                } else if ((overlay != null ? getNaviOverlay(NavigationWrapper_V2.this).checkOverview(false) : true)
                        && getNavigationListener(NavigationWrapper_V2.this) != null) {
                    if (gpsState != 1) {
                        gpsState = 1;
                        getNavigationListener(NavigationWrapper_V2.this).onGpsWeak(false);
                        Check.record("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                    }
                }
                // The state check reposts itself on every run.
                NavigationWrapper_V2.this.startGpsStateTrack();
            }
        };
        locationMode = 0;
        lastNaviTime = 0L;
        gpsCheckRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                setGpsLostDuration(NavigationWrapper_V2.this, currentTimeMillis - lastGpsTime);
                long lostDuration = getGpsLostDuration(NavigationWrapper_V2.this);
                // A loss of up to 3 s counts as normal. In that branch a previously reported weak
                // state is cleared and recovery is notified once.
                if (lostDuration > 3000L) {
                    // the GPS status decides how long a loss is tolerated before it is reported
                    switch (getGpsStatus(NavigationWrapper_V2.this)) {
                        // This status tolerates 15 s of loss and uses error code 3. The reported
                        // flag limits the weak notification to once per loss, while checkGpsWeak
                        // runs on every pass past the threshold.
                        case 768:
                            if (getGpsLostDuration(NavigationWrapper_V2.this) >= 15000L) {
                                if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                    setGpsErrorCode(NavigationWrapper_V2.this, 3);
                                    setGpsWeakReported(NavigationWrapper_V2.this, true);
                                    notifyGpsWeak(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_AVAILABLE\uff1acurErrorCode = "
                                            + getGpsErrorCode(NavigationWrapper_V2.this));
                                }
                                checkGpsWeak(NavigationWrapper_V2.this);
                            }
                            break;
                        // This status reports as soon as the 3 s threshold above is passed, with
                        // error code 1.
                        case 1024:
                            if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                setGpsErrorCode(NavigationWrapper_V2.this, 1);
                                setGpsWeakReported(NavigationWrapper_V2.this, true);
                                notifyGpsWeak(NavigationWrapper_V2.this);
                                HWLog.log(1, "hw", "GPS_STATUS_UNAVAILABLE\uff1acurErrorCode = "
                                        + getGpsErrorCode(NavigationWrapper_V2.this));
                            }
                            checkGpsWeak(NavigationWrapper_V2.this);
                            break;
                        // This status tolerates 5 s of loss and uses error code 2.
                        case 1280:
                            if (getGpsLostDuration(NavigationWrapper_V2.this) >= 5000L) {
                                if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                    setGpsErrorCode(NavigationWrapper_V2.this, 2);
                                    setGpsWeakReported(NavigationWrapper_V2.this, true);
                                    notifyGpsWeak(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_TEMPORARY_AVAILABLE\uff1acurErrorCode = "
                                            + getGpsErrorCode(NavigationWrapper_V2.this));
                                }
                                checkGpsWeak(NavigationWrapper_V2.this);
                            }
                            break;
                        // Any other status uses the same 15 s tolerance as the first case, with
                        // error code 0.
                        default:
                            if (getGpsLostDuration(NavigationWrapper_V2.this) >= 15000L) {
                                if (!isGpsWeakReported(NavigationWrapper_V2.this)) {
                                    setGpsErrorCode(NavigationWrapper_V2.this, 0);
                                    setGpsWeakReported(NavigationWrapper_V2.this, true);
                                    notifyGpsWeak(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_DEFAULT\uff1a"
                                            + getGpsErrorCode(NavigationWrapper_V2.this));
                                }
                                checkGpsWeak(NavigationWrapper_V2.this);
                            }
                            break;
                    }
                } else if (isGpsWeakReported(NavigationWrapper_V2.this)) {
                    notifyGpsRecovered(NavigationWrapper_V2.this);
                    setGpsWeakReported(NavigationWrapper_V2.this, false);
                    HWLog.log(1, "hw", "GPS_STATUS_NORMAL\uff1acurErrorCode = "
                            + getGpsErrorCode(NavigationWrapper_V2.this));
                }
                // The check reschedules itself on every pass, whichever branch ran.
                NavigationWrapper_V2.this.startGpsStatusCheck();
            }
        };
        pushRunnable = new Runnable() {
            @Override
            public void run() {
                // Each check runs 65 s after the previous one and counts a miss when no push
                // arrived in the last 60 s. Three misses in a row, about 195 s without a push,
                // report a timeout, reset the counter and mark push as stopped. The loop then ends
                // because the runnable is not reposted.
                long time = System.currentTimeMillis() - getLastPushTime(NavigationWrapper_V2.this);
                if (time > 60000L) {
                    increasePushTimeoutCount(NavigationWrapper_V2.this);
                    if (getPushTimeoutCount(NavigationWrapper_V2.this) >= 3) {
                        DebugLog.reportPushTimeout();
                        setPushTimeoutCount(NavigationWrapper_V2.this, 0);
                        setPushStopped(NavigationWrapper_V2.this, true);
                        return;
                    }
                } else {
                    // A recent push clears the miss count, so only consecutive misses reach the
                    // limit of 3.
                    setPushTimeoutCount(NavigationWrapper_V2.this, 0);
                }
                getHandler(NavigationWrapper_V2.this).postDelayed(NavigationWrapper_V2.this.pushRunnable, 65000L);
            }
        };
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                NavigationGpsDescriptor descriptor = NavUtils.fromDidiLocation(location);
                HWLog.log(1, "hw", "onLocationChanged(from LocSDK):" + descriptor.toString());
                setLocationReceived(NavigationWrapper_V2.this, true);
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
        mapScaleChangedListener = new OnMapScaleChangedListener() {
            @Override
            public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType type) {
                DidiMap didiMap = NavigationWrapper_V2.this.getDidiMap();
                if (didiMap != null) {
                    int curScaleLevel = didiMap.getCurScaleLevel();
                    // Scale events are ignored unless boIsNavigation is set. Arrival clears that
                    // flag.
                    if (boIsNavigation) {
                        // A level of 0 is ignored, and comparing against the stored level makes
                        // each change act once. Traffic icons stay visible from level 16 upward.
                        if (type == OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED && curScaleLevel != 0
                                && getMapScaleLevel(NavigationWrapper_V2.this) != curScaleLevel) {
                            setMapScaleLevel(NavigationWrapper_V2.this, curScaleLevel);
                            if (getMapScaleLevel(NavigationWrapper_V2.this) < 16) {
                                getNaviOverlay(NavigationWrapper_V2.this).hideTrafficIcons();
                            } else {
                                getNaviOverlay(NavigationWrapper_V2.this).showTrafficIcons();
                            }
                            onMapScaleUpdated(NavigationWrapper_V2.this);
                        }
                        // Whole-level changes use 15 as the cut-off and toggle lanes as well as
                        // traffic icons. That toggling happens only outside map mode 2 and while
                        // navigation status is 1.
                        if (type == OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED && curScaleLevel != 0
                                && getMapScaleLevel(NavigationWrapper_V2.this) != curScaleLevel) {
                            setMapScaleLevel(NavigationWrapper_V2.this, curScaleLevel);
                            if (NavigationConfiguration.mapMode != 2 && NavigationGlobal.getNavigationStatus() == 1) {
                                if (getMapScaleLevel(NavigationWrapper_V2.this) < 15) {
                                    getNaviOverlay(NavigationWrapper_V2.this).setLaneVisible(false);
                                    getNaviOverlay(NavigationWrapper_V2.this).hideTrafficIcons();
                                } else {
                                    getNaviOverlay(NavigationWrapper_V2.this).setLaneVisible(true);
                                    getNaviOverlay(NavigationWrapper_V2.this).showTrafficIcons();
                                }
                            }
                            onMapScaleUpdated(NavigationWrapper_V2.this);
                        }
                    }
                }
            }
        };
        multiRouteClickListener = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                // The second argument to clickMapLine is 7 for lines from the multi-route listener
                // and 1 for the main route.
                NavigationWrapper_V2.this.clickMapLine(polyline.getOptions().getRouteId(), 7);
            }
        };
        mainRouteClickListener = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                NavigationWrapper_V2.this.clickMapLine(polyline.getOptions().getRouteId(), 1);
            }
        };
        engineNavigationListener = new OnNavigationListenerAdapter() {
            @Override
            public void onUpdateAttachResult(String s, NavigationAttachResult result,
                    NavigationEventDescriptor descriptor) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onUpdateAttachResult(s, result, descriptor);
                    float ratio = 0.0F;
                    // When the manager, its route data or the result is missing, this returns
                    // after the raw attach result was already forwarded. Neither the progress
                    // update nor the attached segment update below happens then.
                    if (getNaviManager(NavigationWrapper_V2.this) == null
                            || getNaviManager(NavigationWrapper_V2.this).routeData == null || result == null) {
                        return;
                    }
                    RouteData routeData = getNaviManager(NavigationWrapper_V2.this).routeData;
                    if (getNaviManager(NavigationWrapper_V2.this) != null && routeData != null
                            && result.pointIndex != -1 && routeData.segments.size() > 0) {
                        getNaviManager(NavigationWrapper_V2.this)
                                .calculateProgress(routeData.segments.get(0), result.position, result.segmentIndex,
                                result.pointIndex, getPassedDistances(NavigationWrapper_V2.this));
                        // The progress ratio is passed distance over total distance. For example,
                        // 1500 m passed of 6000 m gives 0.25. A value of -1 marks an unknown
                        // distance, and a zero total would divide by zero, so either case leaves
                        // the ratio at 0.
                        if (getPassedDistances(NavigationWrapper_V2.this)[0] != -1
                                && getTotalDistances(NavigationWrapper_V2.this)[0] != -1
                                && getTotalDistances(NavigationWrapper_V2.this)[0] != 0) {
                            ratio = (float) getPassedDistances(NavigationWrapper_V2.this)[0]
                                    / getTotalDistances(NavigationWrapper_V2.this)[0];
                        }
                    }
                    getNavigationListener(NavigationWrapper_V2.this)
                            .onUpdateRouteProgress(result.segmentIndex, result.pointIndex, ratio);
                }
                // Without a navigation listener the block above is skipped and this still runs.
                // With a listener, it runs only if the early return was not taken.
                if (result != null && result.attached) {
                    updateAttachedSegment(NavigationWrapper_V2.this, result.segmentIndex);
                }
            }

            @Override
            public void onUpdateRouteSegments(String s, int count, long[] segments) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onUpdateRouteSegments(count, segments);
                }
            }

            @Override
            public void onCameraChanged() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onCameraChanged();
                }
            }

            @Override
            public void onShowLanePicture(String s, NavigationLaneDescriptor descriptor) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    // A missing descriptor or picture is logged but still forwarded to the
                    // listener.
                    if (descriptor == null || descriptor.picture == null) {
                        HWLog.log(1, "nv",
                                new StringBuilder().append("onShowLanePicture return null, ").append(descriptor == null)
                                .toString());
                    }
                    getNavigationListener(NavigationWrapper_V2.this).onShowLanePicture(s, descriptor);
                }
            }

            @Override
            public void onSetDistanceToTurn(String s, int distance) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetDistanceToTurn(distance);
                }
            }

            @Override
            public void onHideLanePicture() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideLanePicture();
                }
            }

            @Override
            public void onHideGuidePanel() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideGuidePanel();
                }
            }

            @Override
            public void onPassPoint(LatLng latLng) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onPassPoint(latLng);
                }
            }

            @Override
            public void onShowServiceInfo(NavigationServiceDescriptor descriptor) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onShowServiceInfo(descriptor);
                }
            }

            @Override
            public void onOffRouteChanged(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onOffRouteChanged(z);
                }
            }

            @Override
            public void onArrivedInfo(NavArrivedEventBackInfo info) {
                setArrivedInfo(NavigationWrapper_V2.this, info);
                // The client's arrival callback is delayed by a configured interval.
                // boIsNavigation is cleared and the manager is informed immediately.
                getHandler(NavigationWrapper_V2.this)
                        .postDelayed(getArriveRunnable(NavigationWrapper_V2.this), ApolloHawaii.getArriveCallbackDelay());
                boIsNavigation = false;
                if (getNaviManager(NavigationWrapper_V2.this) != null) {
                    getNaviManager(NavigationWrapper_V2.this).onArriveDestination();
                }
            }

            @Override
            public void onSetRemainTime(int time) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetRemainTime(time);
                }
            }

            @Override
            public void onUpdateTraffic(NavigationTrafficResult result) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onUpdateTraffic(result);
                }
            }

            @Override
            public void onSetRemainDistance(String s, int distance) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetRemainDistance(distance);
                }
            }

            @Override
            public void onUpdateRoadName(String s, String roadName) {
                // A null road name is not forwarded.
                if (getNavigationListener(NavigationWrapper_V2.this) != null && roadName != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onUpdateRoadName(roadName);
                }
            }

            @Override
            public void onUpdateTrafficPoints(ArrayList<Integer> list, ArrayList<LatLng> points) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onUpdateTrafficPoints(list, points);
                }
            }

            @Override
            public void onRecomputeRouteStarted() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onRecomputeRouteStarted();
                }
            }

            @Override
            public void onUpdateRouteIds(List<Long> list) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onUpdateRouteIds(list);
                }
            }

            @Override
            public void onRecomputeRouteFinished() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onRecomputeRouteFinished();
                }
            }

            @Override
            public void onSetOverview(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetOverview(z);
                }
            }

            @Override
            public int onVoiceBroadcast(NavVoiceText voiceText) {
                // voiceText is read only when a listener exists, and the engine always gets 0
                // back.
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onVoiceBroadcast(voiceText.text);
                }
                return 0;
            }

            @Override
            public void onUpdateNavigationData(NavigationData data) {
                if (data != null) {
                    // A parse failure is printed and dropped. Only a non-empty event list is
                    // passed on as traffic event data.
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
            public void onParallelRoadChanged(ParallelRoadInfo info) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onParallelRoadChanged(info);
                }
            }

            // A camera descriptor is forwarded only as a plain camera change; the descriptor
            // itself is not passed on.
            @Override
            public void onCameraDescriptor(NavigationCameraDescriptor descriptor) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onCameraChanged();
                }
            }

            @Override
            public void onSatelliteValid(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSatelliteValid(z);
                }
            }

            @Override
            public void onUpdateCameraList(boolean z, int count, List<NavigationCameraDescriptor> list) {}

            @Override
            public void onSetNextRoadName(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetNextRoadName(s);
                }
            }

            @Override
            public void onSetMultiRouteState(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetMultiRouteState(z);
                }
            }

            @Override
            public void onShowEnlargeMap(String s, Drawable drawable) {
                // A switch value of 1 suppresses the enlarged map completely, without setting the
                // shown flag.
                if (DynamicStatisUtils.getEnlargeMapSwitch() == 1) {
                    return;
                }
                setEnlargeMapShown(NavigationWrapper_V2.this, true);
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onShowEnlargeMap(s, drawable);
                }
            }

            @Override
            public void onShowGpsTip(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onShowGpsTip(z);
                }
            }

            @Override
            public void onNavigationStarted() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onNavigationStarted();
                }
            }

            @Override
            public void onError(int code, String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onError(code, s);
                }
            }

            @Override
            public void onArrivePassPoint(String s, NavArrivedEventBackInfo info) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onArrivePassPoint(s, info);
                }
            }

            @Override
            public void onShowMessage(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onShowMessage(s);
                }
            }

            @Override
            public void onSetTrafficState(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetTrafficState(z);
                }
            }

            @Override
            public void onSetSpeedWarning(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetSpeedWarning(z);
                }
            }

            @Override
            public void onHideServiceInfo() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideServiceInfo();
                }
            }

            @Override
            public void onHideSpeedWarning() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideSpeedWarning();
                }
            }

            @Override
            public void onOffRoute() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onOffRoute();
                }
            }

            @Override
            public void onOffRouteRetry() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onOffRouteRetry();
                }
            }

            @Override
            public void onSetExitName(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetExitName(s);
                }
            }

            @Override
            public void onSetTunnelState(boolean z) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetTunnelState(z);
                }
            }

            @Override
            public void onHideExitName() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideExitName();
                }
            }

            @Override
            public void onSetLimitSpeed(int speed) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetLimitSpeed(speed);
                }
            }

            @Override
            public void onHideLimitSpeed() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideLimitSpeed();
                }
            }

            @Override
            public void onShowCameras(String s, ArrayList<NavigationCameraDescriptor> list) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onShowCameras(s, list);
                }
            }

            @Override
            public void onHideCameras() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideCameras();
                }
            }

            @Override
            public void onHideEnlargeMap() {
                // The shown flag is cleared even when no listener is set.
                setEnlargeMapShown(NavigationWrapper_V2.this, false);
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideEnlargeMap();
                }
            }

            @Override
            public void onShowTurnIcon(String s, Drawable drawable) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onShowTurnIcon(s, drawable);
                }
            }

            @Override
            public void onSetTurnText(String s) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSetTurnText(s);
                }
            }

            @Override
            public void onHideTurnIcon() {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onHideTurnIcon();
                }
            }

            @Override
            public void onUpdateSpeedInfo(NavSpeedInfo info) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onUpdateSpeedInfo(info);
                }
            }
        };
        mapTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. A new touch restarts the count,
                // and from the third move onward every event counts as the user moving the map.
                if (event.getAction() == 0) {
                    setTouchMoveCount(NavigationWrapper_V2.this, 0);
                } else if (event.getAction() == 2) {
                    increaseTouchMoveCount(NavigationWrapper_V2.this);
                }
                if (getTouchMoveCount(NavigationWrapper_V2.this) > 2) {
                    onUserMoveMap(NavigationWrapper_V2.this);
                    Check.report("\u89e6\u6478\u79fb\u52a8\u5e95\u56fe");
                }
                // Returning false leaves the event to the map view, so panning still works.
                return false;
            }
        };
        mapClickListener = new DidiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                onUserMoveMap(NavigationWrapper_V2.this);
            }
        };
        mapTouched = false;
        // Every callback returns false, so the map keeps handling each gesture. Only two-finger
        // moves and double taps count as user map movement here.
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
                onUserMoveMap(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onSkew(float angle) {
                return false;
            }

            @Override
            public boolean onTwoFingerMoveHorizontal(float x, float y) {
                onUserMoveMap(NavigationWrapper_V2.this);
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
                onUserMoveMap(NavigationWrapper_V2.this);
                return false;
            }

            @Override
            public boolean onDoubleTap(float x, float y) {
                onUserMoveMap(NavigationWrapper_V2.this);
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
        bubbleRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops early without an overlay or when bubbles are disabled. Map mode 1 turns on
                // auto-follow and refreshes guidance first. Mode 3 only turns on auto-follow,
                // after the camera change.
                if (getNaviOverlay(NavigationWrapper_V2.this) == null) {
                    return;
                }
                if (!isBubbleEnabled(NavigationWrapper_V2.this)) {
                    return;
                }
                if (NavigationConfiguration.mapMode == 1) {
                    getNaviOverlay(NavigationWrapper_V2.this).setAutoFollow(true);
                    getNaviManager(NavigationWrapper_V2.this).refreshGuideInfo();
                }
                // Navigation status 0 zooms to the remaining route and clears the pending-route
                // flag. Any other status applies the bubble's full-screen mode to both the wrapper
                // and the overlay.
                if (NavigationGlobal.getNavigationStatus() == 0) {
                    NavigationWrapper_V2.this.zoomToLeftRoute2D();
                    setPendingRoute(NavigationWrapper_V2.this, false);
                } else {
                    NavigationWrapper_V2.this.FullScreen2D(getBubbleFullScreenMode(NavigationWrapper_V2.this));
                    getNaviOverlay(NavigationWrapper_V2.this)
                            .setFullScreenMode(getBubbleFullScreenMode(NavigationWrapper_V2.this));
                }
                if (NavigationConfiguration.mapMode == 3) {
                    getNaviOverlay(NavigationWrapper_V2.this).setAutoFollow(true);
                }
            }
        };
        offRouteEventTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_off_route");
            }
        };
        searchRouteEventTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_search_route");
            }
        };
        dynamicRouteEventTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_dynamic_route");
            }
        };
        trafficTaskRunnable = new Runnable() {
            @Override
            public void run() {
                // Cancelling with true may interrupt the running request. A new request starts
                // only when a route with an id exists, so otherwise the cancelled task remains the
                // last one.
                if (getTrafficTask(NavigationWrapper_V2.this) != null) {
                    getTrafficTask(NavigationWrapper_V2.this).cancel(true);
                }
                RoutePlanDescriptorImpl route = getRouteDescriptor(NavigationWrapper_V2.this);
                if (route != null && route.getRouteId() != null) {
                    setTrafficTask(NavigationWrapper_V2.this, new RouteTrafficTask(route.getRouteId()));
                    getTrafficTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        };
        offRouteSearchRunnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder()
                        .append("NavigationWrapper runOffRouteSearchRoute searchOffRouteTask:");
                RouteFetchTask task = getOffRouteSearchTask(NavigationWrapper_V2.this);
                NavUtils2.logWarn(builder.append(task != null).toString());
                // The search lock serialises this with the passenger sync search. A running
                // off-route task is cancelled and the other search tasks cleared before a new task
                // is created.
                synchronized (getSearchLock(NavigationWrapper_V2.this)) {
                    if (getOffRouteSearchTask(NavigationWrapper_V2.this) != null) {
                        getOffRouteSearchTask(NavigationWrapper_V2.this).cancelTask();
                    }
                    cancelSearchTasks(NavigationWrapper_V2.this);
                    setOffRouteSearchTask(NavigationWrapper_V2.this, new RouteFetchTask(true));
                    if (getPassPointSource(NavigationWrapper_V2.this) != null) {
                        List list = getPassPoints(NavigationWrapper_V2.this);
                        if (list != null && list.size() > 0) {
                            getOffRouteSearchTask(NavigationWrapper_V2.this).setPassPoints(list);
                        }
                    }
                    int reason = searchRouteReason;
                    // Search reasons 6 and 8 force the search; every other reason, including the
                    // initial -1, does not.
                    boolean force = reason == 6 || reason == 8;
                    getOffRouteSearchTask(NavigationWrapper_V2.this).setForceSearch(force);
                    getOffRouteSearchTask(NavigationWrapper_V2.this).setSearchReason(searchRouteReason);
                    // The serial executor runs queued tasks one after another, never in parallel.
                    getOffRouteSearchTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                    // The off-route timeout is armed 6 s after the task is started.
                    getHandler(NavigationWrapper_V2.this)
                            .postDelayed(getOffRouteTimeoutRunnable(NavigationWrapper_V2.this), 6000L);
                }
            }
        };
        routeRetryRunnable = new CountingRunnable() {
            @Override
            public void run() {
                // passengerSyncSearchRunnable is assigned only after this runnable is created.
                // That works because the field is read when run() executes, not at creation. The
                // count is never reset here, so it totals every retry since construction.
                count++;
                handler.post(NavigationWrapper_V2.this.passengerSyncSearchRunnable);
            }
        };
        passengerSyncSearchRunnable = new Runnable() {
            @Override
            public void run() {
                NavUtils2.logWarn(new StringBuilder()
                        .append("NavigationWrapper retryPassengerSyncSearchRoute searchRouteTask:")
                        .append(getSearchRouteTask(NavigationWrapper_V2.this) != null).toString());
                // Under the same lock as the off-route search, so the two never replace each
                // other's task halfway.
                synchronized (getSearchLock(NavigationWrapper_V2.this)) {
                    cancelSearchTasks(NavigationWrapper_V2.this);
                    setSearchRouteTask(NavigationWrapper_V2.this, new SearchRouteTask());
                    getSearchRouteTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
            }
        };
        // -1 is the reason before any search was requested and does not force a search.
        searchRouteReason = -1;
        compassClickListener = new DidiMap.OnCompassClickedListener() {
            @Override
            public void onCompassClicked() {
                // Tapping the compass restores the full-screen view for the configured map mode.
                NavigationWrapper_V2.this.FullScreen2D(NavigationConfiguration.mapMode);
            }
        };
        lastLocationGetter = new OnLastLocationGetter() {
            @Override
            public NavigationGpsDescriptor getLastLocation() {
                // With the switch off, this returns null without marking the location weak.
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
                        // A fix older than the configured timeout is rejected like a non-satellite
                        // one: it marks the location weak and returns null.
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

            public void onLocationWeak() {
                // gpsState is set to 0 directly here. The next state check that sees a recent fix
                // therefore reports the change back through onGpsWeak(false).
                gpsState = 0;
                getNaviOverlay(NavigationWrapper_V2.this).checkOverview(true);
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onGpsWeak(true);
                }
            }
        };
        calcRouteSuspended = false;
        lostListener = new NavigationController.Callback2() {
            @Override
            public boolean onRawData(long l, byte[] bytes) {
                // Any raw push data clears the timed-out flag. Without a push listener the data is
                // reported back as unhandled.
                setPushTimedOut(NavigationWrapper_V2.this, false);
                if (getTrafficPushListener(NavigationWrapper_V2.this) != null) {
                    return getTrafficPushListener(NavigationWrapper_V2.this).a(l, bytes);
                }
                return false;
            }

            @Override
            public void onFinish() {
                // When the poll finishes without data, push is marked timed out and the route
                // timers are restarted.
                setPushTimedOut(NavigationWrapper_V2.this, true);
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
        naviCallback = new NavigationManager.RouteChangeListener() {
            @Override
            public void onRouteChanged(RoutePlanDescriptorImpl routePlanDescriptor) {
                // The route is stored before the overlay is shown. An exception from showing the
                // overlay is swallowed, so the stored route stays in place.
                NavigationWrapper_V2.this.setRouteCurrrent(routePlanDescriptor);
                try {
                    NavigationWrapper_V2.this.showNaviOverlay(true);
                } catch (Exception ignore) {}
            }
        };
        naviPlanner = null;
        SDKSystem.init(context);
        // The application context is published to NavigationGlobal before the manager and the GPS
        // provider are built, and before any listener below that reads NavigationGlobal.appContext
        // can run. This assignment has to stay ahead of those lines.
        Context appContext = NavigationGlobal.appContext = context.getApplicationContext();
        naviManager = new NavigationManager(appContext, this);
        // The getter, route selection listener and engine listener must be built before this
        // point, since the manager is given them here.
        naviManager.setLastLocationGetter(lastLocationGetter);
        naviManager.setRouteSelectListener(this);
        naviManager.setNavigationListener(engineNavigationListener);
        prefs = Prefs.getInstance(context);
        // Stored preferences replace the defaults assigned earlier, so those defaults apply only
        // until this point.
        gpsCheckInterval = prefs.getGpsCheckInterval();
        mapState = prefs.getGpsTimeout();
        HWContextProvider.setContextIfNecessary(context);
        // SDK version 2 of the map selects the new map SDK path.
        setNewMapSdk(map.getSDKVersion() == 2);
        dataManager = new InternalGpsProvider(NavigationGlobal.appContext);
        // The wrapper receives internal GPS updates itself. The poll coordinator on the next line
        // wraps the same manager and reports through lostListener.
        dataManager.setListener(this);
        (navTimer = new NavPollCoordinator(naviManager)).setCallback(lostListener);
        // The network state receiver is registered 2 s after construction, on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationWrapper_V2.this.registerNetStateReceiver(context);
            }
        }, 2000L);
    }
}
