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
import com.didi.hawaii.utils.AsyncNetUtils;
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

/**
 * Connects the navigation engine, the map overlay, the GPS sources and the app listener. The
 * constructor builds every callback and then wires them into the manager, the GPS provider and the
 * poll coordinator.
 */
public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener, NavigationTestCallback, NavigationWrapper {
    private DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    private long lastEtaTime;
    public long lastGpsTime;
    private SameRouteAdapter sameRouteAdapter;
    private NavArrivedEventBackInfo arrivedEventInfo;
    public NetWorkStateReceiver netStateReceiver;
    private long startTime = 0L;
    private volatile boolean calcRouteSuspended;
    private long nextCheckTime;
    private int[] etaValues;
    private int[] etaTimes;
    private List<LatLng> passPoints;
    private boolean hasRoute;
    private boolean hasFixedRoute;
    private final boolean fromSaved;
    private boolean isBackground;
    private boolean isDrawing;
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
    private RouteTrafficTask downloadTask;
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
    private boolean isOverview;
    private boolean isOffRoute;
    private boolean isRecalculating;
    private boolean isTrafficEnabled;
    private String mapStyle;
    private boolean gpsValid;
    private boolean offRouteEnable;
    private List<LatLng> pathPoints;
    private int lineMarginLeft;
    private int lineMarginTop;
    private int lineMarginRight;
    private int lineMarginBottom;
    private final Rect navLineMargin3D;
    private boolean hasLineMargin;
    private boolean hasCustomLineMargin;
    private int labelLevel;
    private int cameraLevel;
    private int headingAngle;
    private boolean isCancelled;
    private boolean is2dMode;
    public boolean boIsNavigation;
    private boolean isCameraFollowing;
    private boolean autoSetNaviMode;
    private int fullScreenFlag;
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
    private int lostCounter;
    private final OnMapScaleChangedListener scaleChangedListener;
    private DidiMap.OnPolylineClickListener polylineClickListener;
    private DidiMap.OnPolylineClickListener polylineClickListener2;
    private com.didi.navi.outer.navigation.OnNavigationListener navListener;
    private View.OnTouchListener touchListener;
    private DidiMap.OnMapClickListener mapClickListener;
    private boolean drawing;
    private MapAllGestureListener gestureListener;
    private Runnable bubbleRunnable;
    private Runnable dataRunnable;
    private Runnable calcTimeoutTask;
    private Runnable alternativeTimeoutTask;
    private Runnable cancelRouteRunnable;
    private final Runnable compensatorRunnable;
    private final BaseRunnable calcRouteTask;
    private final Runnable pendingRunnable;
    public int compassState;
    private DidiMap.OnCompassClickedListener compassClickListener;
    private OnLastLocationGetter lastLocationGetter;
    private volatile boolean isPushSuspended;
    private NavigationController.Callback2 lostListener2;
    private boolean isCompensating;
    private boolean isLostNotified;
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

    /**
     * A non-static inner class, so every instance holds a reference to the enclosing wrapper.
     * index starts at 0.
     */
    public abstract class BaseRunnable implements Runnable {
        public int index = 0;

        BaseRunnable() {
        }
    }

    public NavigationWrapper_V2(final Context context) {
        calcRouteSuspended = false;
        nextCheckTime = Long.MAX_VALUE;
        // Single-element arrays act as out-parameters that the engine fills in place. Replacing
        // them with plain ints would lose the written value.
        etaValues = new int[1];
        etaTimes = new int[1];
        passPoints = new ArrayList<>();
        hasRoute = false;
        hasFixedRoute = false;
        // Read once; later changes to the setting do not affect this instance.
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
        // Read once at construction; later changes to NavigationConfiguration.mapMode do not
        // update it.
        is2dMode = NavigationConfiguration.mapMode == 1;
        boIsNavigation = false;
        isCameraFollowing = true;
        autoSetNaviMode = true;
        fullScreenFlag = -1;
        navigationListener = null;
        trafficPushListener = null;
        // Bound to the main looper, so every runnable posted through this handler runs on the main
        // thread.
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
                // Omega reporting and GPS state tracking stop before arrival is reported, so no
                // GPS weak callbacks follow the arrival. The lane update below runs even with no
                // listener, whenever mapMode is not 2.
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.this.stopOmegaEvent();
                    NavigationWrapper_V2.this.stopGpsStateTrack();
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this)
                            .onArriveDestination(NavigationWrapper_V2.getArrivedEventInfo(NavigationWrapper_V2.this));
                }

                if (NavigationConfiguration.mapMode != 2) {
                    NavUtils2.logWarn("onArriveDestination setMapScreenCenterProportion 2d");
                    NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).setLaneShown(NavigationConfiguration.mapMode, true);
                }
            }
        };
        gpsCheckInterval = 60;
        mapState = 30;
        gpsState = -1;
        // Does not reschedule itself; each run only starts or stops the omega event once.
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
        // Acts only when a lost listener is set. The switching flag is raised before the listener
        // is told, so the listener sees it set.
        gpsTrackTask = new Runnable() {
            @Override
            public void run() {
                if (NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.setSwitchingRoute(NavigationWrapper_V2.this, true);
                    NavigationWrapper_V2.getNavigationLostListener(NavigationWrapper_V2.this).onWayOutTimeout();
                    DebugLog.trackWayOutTimeout();
                    HWLog.log(1, "nv", "nav wayout network timeout start");
                }
            }
        };
        // Runs as a self-rescheduling loop; startGpsStateTrack at the end queues the next run.
        // gpsState starts at -1, so the first evaluation reports either weak or normal. After
        // that, onGpsWeak fires only on a transition between 0 and 1. The voice prompt is not
        // gated by gpsState; it depends only on checkOverview(true) returning true and the manager
        // being present.
        gpsStateRunnable = new Runnable() {
            @Override
            public void run() {
                long timeGap = System.currentTimeMillis() - lastGpsTime;
                boolean isChangeState = false;
                NavigationMapView navView = NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this);
                // GPS信号弱
                if (timeGap > mapState * 1000) {
                    isChangeState = navView != null
                            ? NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).checkOverview(true) : true;
                    if (isChangeState && NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) != null) {
                        // GPS信号变弱时候，需要语音提示
                        NavVoiceText tempText = new VoiceText();
                        tempText.content = "GPS\u4fe1\u53f7\u5f31";
                        NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).playVoice(tempText);
                    }
                    if (isChangeState && NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null
                            && gpsState != 0) {
                        gpsState = 0;
                        NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onGpsWeak(true);
                        Check.reportState("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                    }
                } else {
                    isChangeState = (navView != null)
                            ? NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).checkOverview(false) : true;
                    if (isChangeState && NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null
                            && gpsState != 1) {
                        gpsState = 1;
                        NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onGpsWeak(false);
                        Check.reportState("GPS\u4fe1\u53f7\u5207\u6362", "" + gpsState);
                    }
                }

                startGpsStateTrack();
            }
        };
        locationMode = 0;
        lastNaviTime = 0L;
        // The gap since the last fix decides the state. At 3000 ms or less, an engine that was
        // switched on is switched off once. Above 3000 ms, the status code sets the threshold:
        // 1024 acts at once, 1280 needs 5000 ms, and 768 or any other code needs 15000 ms. A gap
        // between 3000 ms and the threshold changes nothing. For example, with a 6000 ms gap,
        // status 1280 switches on with mode 2, while status 768 does nothing yet.
        gpsCheckRunnable = new Runnable() {
            @Override
            public void run() {
                long lastGap = System.currentTimeMillis() - lastGpsTime;

                NavigationWrapper_V2.setLastNaviTime(NavigationWrapper_V2.this, lastGap);
                // Reads back the gap stored on the line above, so both branches compare the same
                // value.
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
                        case 768:
                            if (NavigationWrapper_V2.getLastNaviTime(NavigationWrapper_V2.this) >= 15000L) {
                                if (!NavigationWrapper_V2.isEngineReady(NavigationWrapper_V2.this)) {
                                    NavigationWrapper_V2.setLocationMode(NavigationWrapper_V2.this, 3);
                                    NavigationWrapper_V2.setEngineReady(NavigationWrapper_V2.this, true);
                                    NavigationWrapper_V2.triggerNavigationOn(NavigationWrapper_V2.this);
                                    HWLog.log(1, "hw", "GPS_STATUS_AVAILABLE\uff1acurErrorCode = "
                                            + NavigationWrapper_V2.getLocationMode(NavigationWrapper_V2.this));
                                }
                                NavigationWrapper_V2.triggerGpsWeakCheck(NavigationWrapper_V2.this);
                            }
                            break;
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
                // Reschedules this check. Without it, the engine on/off state is evaluated only
                // once.
                startGpsStatusCheck();
            }
        };
        // Runs every 65000 ms. A run with no bubble for over 60000 ms counts one retry, and any
        // run within 60000 ms resets the count. On the third consecutive miss the counter is
        // cleared, the retry flag is set, and the loop stops because the early return skips the
        // repost.
        pushRunnable = new Runnable() {
            @Override
            public void run() {
                long timeGap = System.currentTimeMillis() - NavigationWrapper_V2.getLastBubbleTime(NavigationWrapper_V2.this);
                if (timeGap > 60000L) {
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
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this).postDelayed(NavigationWrapper_V2.this.pushRunnable, 65000L);
            }
        };
        // Every fix marks navigation as active and is dispatched with source 2. Location errors
        // are ignored.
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
                NavigationWrapper_V2.dispatchStatusUpdate(NavigationWrapper_V2.this, 2, name, status, desc);
            }
        };
        lostCounter = 0;
        // Does nothing without a map or outside navigation, and ignores a zoom of 0 or a zoom
        // equal to the stored value. After the new zoom is stored, the value read by
        // getLostCounter picks the branch. SCALE_CHANGED uses a cut at 16. SCALE_LEVEL_CHANGED
        // uses 15, and only when mapMode is not 2 and the navigation status is 1. Both kinds of
        // event refresh the navigation state.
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

                    NavigationWrapper_V2.refreshNavigationState(NavigationWrapper_V2.this);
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

                    NavigationWrapper_V2.refreshNavigationState(NavigationWrapper_V2.this);
                }
            }
        };
        // The two polyline listeners differ only in the second argument passed to clickMapLine.
        polylineClickListener = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                clickMapLine(polyline.getOptions().getRouteId(), 7);
            }
        };
        polylineClickListener2 = new DidiMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                clickMapLine(polyline.getOptions().getRouteId(), 1);
            }
        };
        navListener = new OnNavigationListenerAdapter() {
            @Override
            public void onUpdateAttachResult(String routeId, NavigationAttachResult r, NavigationEventDescriptor a3) {
                // The early return below also skips onUpdateProgress and the node index update.
                // That happens when the manager, its routeData or the attach result is null. The
                // engine's attach callback itself is still forwarded first.
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateAttachResult(routeId, r, a3);
                    float progress = 0.0f;
                    if (NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) == null
                            || NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).routeData == null
                            || r == null) {
                        return;
                    }
                    RouteData routeData = NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).routeData;
                    // Progress is computed only with a valid link index and at least one route,
                    // and only the first route is used. calculateRemainDistance writes its result
                    // into etaValues[0].
                    if (NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) != null
                            && routeData != null && r.linkIndex != -1
                            && routeData.routes.size() > 0) {
                        NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this)
                                .calculateRemainDistance(routeData.routes.get(0),
                                r.projectedPoint,
                                r.offset,
                                r.linkIndex, NavigationWrapper_V2.getEtaValues(NavigationWrapper_V2.this));

                        // A value of -1 in either slot, or 0 in etaTimes[0], leaves progress at 0
                        // and avoids dividing by zero. For example, 3000 and 12000 give a progress
                        // of 0.25.
                        if (NavigationWrapper_V2.getEtaValues(NavigationWrapper_V2.this)[0] != -1
                                && NavigationWrapper_V2.getEtaTimes(NavigationWrapper_V2.this)[0] != -1
                                && NavigationWrapper_V2.getEtaTimes(NavigationWrapper_V2.this)[0] != 0) {
                            progress = (float) NavigationWrapper_V2.getEtaValues(NavigationWrapper_V2.this)[0]
                                    / NavigationWrapper_V2.getEtaTimes(NavigationWrapper_V2.this)[0];
                        }
                    }
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateProgress(r.offset, r.linkIndex, progress);
                }

                // This runs even with no app listener, so the node index keeps tracking attached
                // results.
                if (r != null && r.attached) {
                    NavigationWrapper_V2.setNodeIndex(NavigationWrapper_V2.this, r.offset);
                }

            }

            @Override
            public void onUpdateRouteSegments(String s, int i, long[] longs) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateRouteSegments(i, longs);
                }
            }

            @Override
            public void onHideCamera() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideCamera();
                }
            }

            @Override
            public void onShowLanePicture(String s, NavigationLaneDescriptor a3) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    if (a3 == null || a3.icon == null) {
                        HWLog.log(1, "nv", "onShowLanePicture return null, " + (a3 == null));
                    }
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowLanePicture(s, a3);
                }

            }

            @Override
            public void onUpdateRemainDistance(String s, int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateRemainDistance(i);
                }

            }

            @Override
            public void onHideLanePicture() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideLanePicture();
                }

            }

            @Override
            public void onHideServiceInfo() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideServiceInfo();
                }

            }

            @Override
            public void onUpdateCarPosition(LatLng latLng) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateCarPosition(latLng);
                }
            }

            @Override
            public void onShowServiceInfo(NavigationServiceDescriptor a3) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowServiceInfo(a3);
                }

            }

            @Override
            public void onGpsStatusChanged(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onGpsStatusChanged(b);
                }

            }

            // Stores the arrival info before posting, so the delayed runnable reads this event's
            // data. boIsNavigation is cleared at once, which makes the scale listener ignore
            // changes during the delay.
            @Override
            public void onArriveDestination(NavArrivedEventBackInfo i) {
                NavigationWrapper_V2.setArrivedInfo(NavigationWrapper_V2.this, i);
                NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                        .postDelayed(NavigationWrapper_V2.getBubbleRunnable(NavigationWrapper_V2.this), ApolloHawaii.getArriveDelayTime());
                boIsNavigation = false;
                if (NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).onArriveDestination();
                }
            }

            @Override
            public void onSatelliteCountChanged(int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSatelliteCountChanged(i);
                }
            }

            @Override
            public void onUpdateTraffic(NavigationTrafficResult a4) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateTraffic(a4);
                }
            }

            @Override
            public void onUpdateRemainTime(String s, int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateRemainTime(i);
                }

            }

            @Override
            public void onUpdateRoadName(String s, String s1) {
                // A null road name is not forwarded.
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null && s1 != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateRoadName(s1);
                }

            }

            @Override
            public void onUpdateTrafficEvents(ArrayList<Integer> integers, ArrayList<LatLng> latLngs) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateTrafficEvents(integers, latLngs);
                }

            }

            @Override
            public void onOffRoute() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onOffRoute();
                }

            }

            @Override
            public void onUpdateRouteIds(List<Long> longs) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateRouteIds(longs);
                }

            }

            @Override
            public void onRecomputeRouteFinished() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRecomputeRouteFinished();
                }

            }

            @Override
            public void onDayNightChanged(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onDayNightChanged(b);
                }

            }

            // Always returns 0, with or without a listener. task.content is read only when a
            // listener is present.
            @Override
            public int onVoiceBroadcast(NavVoiceText task) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onVoiceBroadcast(task.content);
                }

                return 0;
            }

            // rawData is parsed as a DriverOrderRouteRes message, and only a non-empty event field
            // is forwarded. Parse failures are caught here, so a malformed payload does not escape
            // into the engine callback.
            @Override
            public void onNavigationDataReceived(NavigationData data) {
                if (data != null) {
                    byte[] bytes = data.rawData;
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
            public void onShowParallelRoad(ParallelRoadInfo a0) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowParallelRoad(a0);
                }

            }

            @Override
            public void onShowCamera(NavigationCameraDescriptor a0) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideCamera();
                }

            }

            @Override
            public void onUpdateCameraList(boolean success, int errno, List<NavigationCameraDescriptor> descriptors) {

            }

            @Override
            public void onTmcStatusChanged(boolean tmcStatus) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onTmcStatusChanged(tmcStatus);
                }
            }

            @Override
            public void onShowToast(String d) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowToast(d);
                }

            }

            @Override
            public void onVdrStatusChanged(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onVdrStatusChanged(b);
                }
            }

            // When DynamicStatisUtils reports status 1, the enlarged map is dropped entirely,
            // including the overview flag.
            @Override
            public void onShowEnlargedMap(String s, Drawable drawable) {
                if (DynamicStatisUtils.getStatus() == 1) {
                    return;
                }
                NavigationWrapper_V2.setOverviewMode(NavigationWrapper_V2.this, true);
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowEnlargedMap(s, drawable);
                }

            }

            @Override
            public void onSnapedRouteChanged(boolean isSnapedRoute) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onSnapedRouteChanged(isSnapedRoute);
                }
            }

            @Override
            public void onRecomputeRouteStarted() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRecomputeRouteStarted();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onError(i, s);
                }
            }

            @Override
            public void onArrivePassPoint(String s, NavArrivedEventBackInfo info) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onArrivePassPoint(s, info);
                }
            }

            @Override
            public void onShowMessage(String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowMessage(s);
                }
            }

            @Override
            public void onLightNavigationChanged(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {

                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onLightNavigationChanged(b);
                }
            }

            @Override
            public void onExitNavigation(boolean isExit) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onExitNavigation(isExit);
                }
            }

            @Override
            public void onNavigationStarted() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNavigationStarted();
                }
            }

            @Override
            public void onNavigationStopped() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onNavigationStopped();
                }
            }

            @Override
            public void onRouteSearchStarted() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRouteSearchStarted();
                }
            }

            @Override
            public void onRouteSearchFinished() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onRouteSearchFinished();
                }
            }

            @Override
            public void onUpdateNextRoadName(String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateNextRoadName(s);
                }
            }

            @Override
            public void onParkingStateChanged(boolean b) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onParkingStateChanged(b);
                }
            }

            @Override
            public void onHideParallelRoad() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideParallelRoad();
                }
            }

            @Override
            public void onUpdateSpeedLimit(int i) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateSpeedLimit(i);
                }
            }

            @Override
            public void onHideSpeedLimit() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideSpeedLimit();
                }
            }

            @Override
            public void onShowCameras(String s, ArrayList<NavigationCameraDescriptor> aList) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowCameras(s, aList);
                }
            }

            @Override
            public void onHideCameras() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideCameras();
                }
            }

            @Override
            public void onHideEnlargedMap() {
                // The overview flag is cleared even with no listener, so it matches the engine
                // state.
                NavigationWrapper_V2.setOverviewMode(NavigationWrapper_V2.this, false);
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideEnlargedMap();
                }

            }

            @Override
            public void onShowGuideImage(String s, Drawable drawable) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onShowGuideImage(s, drawable);
                }

            }

            @Override
            public void onUpdateTurnInfo(String s) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateTurnInfo(s);
                }
            }

            @Override
            public void onHideGuideImage() {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onHideGuideImage();
                }
            }

            @Override
            public void onUpdateSpeed(NavSpeedInfo info) {
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onUpdateSpeed(info);
                }
            }
        };
        // ACTION_DOWN resets the counter and each ACTION_MOVE adds one. From the third move on,
        // every event calls startNavigationView and reports the event. Returning false lets the
        // map still handle the touch.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    NavigationWrapper_V2.setPendingIndex(NavigationWrapper_V2.this, 0);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    NavigationWrapper_V2.nextRecalcCount(NavigationWrapper_V2.this);
                }
                if (NavigationWrapper_V2.getRecalcCount(NavigationWrapper_V2.this) > 2) {
                    NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
                    Check.reportEvent("\u89e6\u6478\u79fb\u52a8\u5e95\u56fe");
                }
                return false;
            }
        };
        mapClickListener = new DidiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                NavigationWrapper_V2.startNavigationView(NavigationWrapper_V2.this);
            }
        };
        drawing = false;
        // Only drag, move, two-finger move and double tap switch to the navigation view. Every
        // callback returns false, so no gesture is consumed here.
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
        // Does nothing without a view or while the nav view is not animating. In mapMode 1, the
        // camera follows and the car position refreshes before the zoom step. In mapMode 3,
        // following is switched on only after the zoom. Status 0 zooms to the remaining route and
        // clears the pending flag. Any other status applies full screen and the zoom level from
        // fullScreenMode.
        bubbleRunnable = new Runnable() {
            @Override
            public void run() {

                if (NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this) == null) {
                    return;
                }

                if (!NavigationWrapper_V2.isNavAnimating(NavigationWrapper_V2.this)) {
                    return;
                }

                if (NavigationConfiguration.mapMode == 1) {
                    NavigationWrapper_V2.getNavView(NavigationWrapper_V2.this).setCameraFollowing(true);
                    NavigationWrapper_V2.getNaviManager(NavigationWrapper_V2.this).refreshCarPosition();
                }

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
        dataRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.trackEvent("hawaii_off_route");
            }
        };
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
        // Cancels any running traffic task with interruption before starting one for the current
        // route id. No new task is started when there is no route or route id.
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
        // Cancels the previous fetch task before creating the next one, so this path keeps at most
        // one running. Pass points are attached only when the list is non-empty. autoSearch is
        // true only when compassState is 6 or 8; compassState starts at -1, so it is false until
        // set. A follow-up task is posted 6000 ms after launch.
        compensatorRunnable = new Runnable() {
            @Override
            public void run() {
                NavUtils2.logWarn("NavigationWrapper runOffRouteSearchRoute searchOffRouteTask:"
                        + (NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this) != null));
                // All three route-search runnables lock the object returned by getRouteBytes.
                // Creating and launching one task therefore never interleaves with another.
                synchronized (NavigationWrapper_V2.getRouteBytes(NavigationWrapper_V2.this)) {
                    if (NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this) != null) {
                        NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).cancelTask();
                    }

                    NavigationWrapper_V2.incrementGpsWeakCount(NavigationWrapper_V2.this);
                    NavigationWrapper_V2.setRefreshTask(NavigationWrapper_V2.this, new RouteFetchTask(true));
                    if (NavigationWrapper_V2.getRoutePoints(NavigationWrapper_V2.this) != null) {
                        List<LatLng> points = NavigationWrapper_V2.getCurrentRoutePoints(NavigationWrapper_V2.this);
                        if (points != null && points.size() > 0) {
                            NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).setPassPoints(points);
                        }
                    }

                    boolean isScreenBrightOn = compassState == 6 || compassState == 8;
                    NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).setAutoSearch(isScreenBrightOn);
                    NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this).setSearchType(compassState);
                    NavigationWrapper_V2.getRefreshTask(NavigationWrapper_V2.this)
                            .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                    NavigationWrapper_V2.getHandler(NavigationWrapper_V2.this)
                            .postDelayed(NavigationWrapper_V2.getDynamicRouteTask(NavigationWrapper_V2.this), 6000L);
                }
            }
        };
        // Unlike compensatorRunnable, this starts a new PassengerMultiRouteTask without cancelling
        // the one held before. SERIAL_EXECUTOR runs them one after another.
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
        // Same body as calcRouteTask, kept as a separate runnable so it can be posted and removed
        // independently.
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
        compassClickListener = new DidiMap.OnCompassClickedListener() {
            @Override
            public void onCompassClicked() {
                FullScreen2D(NavigationConfiguration.mapMode);
            }
        };
        // Returns null when the feature is off, and then leaves the GPS state alone. It also
        // returns null when there is no last fix, when the provider name contains neither "gps"
        // nor "vdr" (case-insensitive), or when the fix is older than the configured timeout; each
        // of those marks GPS as weak. For example, with a 30000 ms timeout, a fix taken 45000 ms
        // ago is rejected.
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
                        boolean isNotGps = !location.getProvider().toLowerCase().contains("gps")
                                && !location.getProvider().toLowerCase().contains("vdr");
                        if (isNotGps) {
                            onLastLocationUnavailable();
                            HWLog.log(1, "hw", "getLastKnownLocation wifi signal");
                            return null;
                        } else {
                            long time = location.getTime();
                            long now = System.currentTimeMillis();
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

            // Setting gpsState to 0 here means the next weak evaluation in gpsStateRunnable skips
            // its own onGpsWeak(true), because its guard requires gpsState != 0. This path calls
            // getNavView without a null check, unlike gpsStateRunnable.
            public void onLastLocationUnavailable() {
                NavigationWrapper_V2 wrapper = NavigationWrapper_V2.this;
                wrapper.gpsState = 0;
                NavigationWrapper_V2.getNavView(wrapper).checkOverview(true);
                if (NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this) != null) {
                    NavigationWrapper_V2.getNavigationListener(NavigationWrapper_V2.this).onGpsWeak(true);
                }
            }
        };
        isPushSuspended = false;
        // onPushData clears the compensating flag and returns false when no push listener is set.
        // onPushTimeout sets the flag and restarts the route timers.
        lostListener2 = new NavigationController.Callback2() {
            @Override
            public boolean onPushData(long time, byte[] data) {
                NavigationWrapper_V2.setCompensating(NavigationWrapper_V2.this, false);
                return NavigationWrapper_V2.getTrafficPushListener(NavigationWrapper_V2.this) != null
                        ? NavigationWrapper_V2.getTrafficPushListener(NavigationWrapper_V2.this).onTrafficForPush(time, data)
                        : false;
            }

            @Override
            public void onPushTimeout() {
                NavigationWrapper_V2.setCompensating(NavigationWrapper_V2.this, true);
                HWLog.log(1, "BJW", "pushTimeOut");
                NavigationWrapper_V2.restartRouteTimers(NavigationWrapper_V2.this);
                Check.reportEvent("\u5f69\u8679\u86af\u8693\u8bf7\u6c42\u8d85\u65f6");
            }

            @Override
            public void onTrafficData(NavigationData navigationData) {
                setTrafficData(navigationData);
            }
        };
        isCompensating = false;
        isLostNotified = false;
        dayNightNotify = null;
        lastMatchedLatLng = new LatLng(0.0, 0.0);
        carPosition = new LatLng(39.0, 116.0);
        gpsDescriptorCache = new HashMap<>();
        gpsDescriptorCount = -1;
        // The route is recorded before the overlay is drawn. An exception from showNaviOverlay is
        // swallowed, so the route switch still stands.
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

        // NavigationGlobal.appContext must be set before the manager is built and before any
        // runnable above reads it. The application context is stored, not the caller's context.
        SDKSystem.init(context);
        AsyncNetUtils.init(context.getApplicationContext());
        Context appContext = NavigationGlobal.appContext = context.getApplicationContext();

        // The manager is wired only after all listener fields above are assigned. Moving these
        // calls earlier would hand it null listeners.
        naviManager = new NavigationManager(appContext, this);
        naviManager.setLastLocationGetter(lastLocationGetter);

        naviManager.setEngineListener(this);
        naviManager.setNavigationListener(navListener);

        prefs = Prefs.getInstance(context);
        // These preference values replace the defaults of 60 and 30 set above.
        gpsCheckInterval = prefs.getOmegaGpsStateInterval();
        mapState = prefs.getOmegaGpsStateSpan();
        HWContextProvider.setContextIfNecessary(context);

        createNavView(com.didi.map.common.ApolloHawaii.USE_MAPSDK_V2);

        // GPS数据
        dataManager = new InternalGpsProvider(NavigationGlobal.appContext);
        dataManager.setListener(this);

        (navTimer = new NavPollCoordinator(naviManager)).setListener(lostListener2);

        // The network receiver is registered 2000 ms later on the main thread. The posted runnable
        // keeps the constructor's context reachable until then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerNetStateReceiver(context);
            }
        }, 2000L);
    }
}
