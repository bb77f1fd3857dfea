package com.didi.hawiinav.outer.navigation;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;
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

/**
 * Navigation wrapper that is registered with NavCreater under type 1 by the static initializer
 * below, so that registration happens only once this class is initialized.
 */
public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener, RouteSelectListener, NavigationTestCallback, NavigationWrapper {

    /**
     * A runnable that carries a counter, starting at zero.
     */
    public abstract class CountedRunnable implements Runnable {
        /**
         * Public and mutable, so any holder can read or change the count between runs.
         */
        public int count = 0;

        /**
         * Being a non-static inner class, every CountedRunnable is bound to the
         * NavigationWrapper_V2 instance that created it.
         */
        CountedRunnable() {}
    }

    /**
     * Route types run from 0 to 2.
     */
    public static final int ROUTE_TYPE_NOTMAL = 0;
    public static final int ROUTE_TYPE_DYNAMIC = 1;
    public static final int ROUTE_TYPE_MULTI = 2;

    /**
     * Both scale flags hold 15, so a comparison against either one gives the same result.
     */
    public static final int FLAG_SCALE_LABMARKER = 15;
    public static final int FLAG_SCALE_CAMERA = 15;
    /**
     * Request type codes are not contiguous: DEFAULT and MULTI are negative and PARALLEL_WAYOUT
     * and DRAWLINE lie far outside the rest, so these values cannot serve as array indexes.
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
     * GPS check spans are in milliseconds: 3000 is 3 s, 5000 is 5 s and 15000 is 15 s.
     */
    public static final int GPS_CHECK_SPAN_3S = 3000;
    public static final int GPS_CHECK_SPAN_5S = 5000;
    public static final int GPS_CHECK_SPAN_15S = 15000;
    /**
     * 10 * 60 * 1000 = 600000 milliseconds, which fits easily in an int.
     */
    public static final int NAV_VOICE_INTERVAL = 10 * 60 * 1000; //10分钟

    /**
     * Volatile so a write from one thread is seen by readers on other threads without a lock.
     */
    private static volatile NavigationWrapper_V2 instance;
    private DynamicRouteListener dynamicRouteListener;
    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;
    private long expireTime;
    private RouteFetchTask routeRequester;
    private PassengerMultiRouteTask bubbleTask;
    public long lastNaviTime;
    private SameRouteAdapter sameRouteAdapter;
    private NavArrivedEventBackInfo arrivedEventInfo;
    public NetWorkStateReceiver netWorkStateReceiver;
    private boolean networkState;
    private long startTime = 0L;
    /**
     * Volatile so a readiness change made on one thread is visible to others.
     */
    private volatile boolean engineReady;
    private long lastEtaTime;
    private int[] routeIndexes;
    private int[] countHolder;
    private List<LatLng> routePoints;
    private boolean isFirstFix;
    private boolean autoSetNaviMode;
    /**
     * Final, so every constructor must assign it exactly once.
     */
    private final boolean fromSaved;
    private boolean isGuiding;
    private boolean is2dMode;
    private MapView mapView;
    private DidiMap didiMap;
    private NavigationMapView naviMapView;
    private NaviOverlay naviOverlay;
    private String routeCacheKey;
    private NavigationGpsDescriptor lastGpsDescriptor;
    private NavigationGpsDescriptor currentGpsDescriptor;
    private LatLng lastLatLng;
    /**
     * Final, so the debug setting is fixed for the life of the object.
     */
    private final boolean isDebugMode;
    private boolean offRouteEnable;
    private boolean isSearching;
    private RouteFetchTask offRouteSearchTask;
    private RouteTrafficTask routeTrafficTask;
    private NavPollCoordinator navTimer;
    private byte[] cachedData;
    private NavigationWrapper.OnNavigationLostListener navigationLostListener;
    private NavigationWrapper.OnNavigationPlanListener navigationPlanListener;
    private int bearingAngle;
    private int planCount;
    private int planOptionB;
    private int planCountValue;
    private int planOptionC;
    private boolean hasRoute;
    private boolean hasFixedRoute;
    private boolean isNightMode;
    private boolean isLostNotified;
    private boolean hasCustomLineMargin;
    private String mapStyle;
    private boolean lineFlag;
    private boolean compensating;
    private List<LatLng> pathPoints;
    private int lineMarginLeft;
    private int lineMarginTop;
    private int lineMarginRight;
    private int lineMarginBottom;
    private final Rect navLineMargin3D;
    private boolean avoidHighway;
    private boolean avoidToll;
    private int errorCode;
    private int headingAngle;
    private int cameraLevel;
    private boolean gpsError;
    private boolean backgroundState;
    public boolean boIsNavigation;
    private boolean isRecommend;
    private boolean isAutoZoom;
    private int labelLevel;
    private NavigationWrapper.OnNavigationListener navigationListener;
    private NavigationWrapper.OnTrafficForPushListener trafficForPushListener;
    private final Handler handler;
    private long lastCheckTime;
    private boolean drawing;
    private long lastGpsTime;
    private int gpsDescriptorCount;
    private boolean gpsValid;
    private boolean detectNaviStatus;
    private int checkCount;
    private int lineMargin;
    private String[] routeNames;
    private Runnable alternativeTimeoutTask;
    public int fullScreenFlag;
    public int wayoutMode;
    public int gpsCheckValue;
    public Runnable gpsWeakRunnable;
    public Runnable cancelRouteRunnable;
    public Runnable gpsTrackTask;
    private int lostCountGps;
    private long lastBubbleTime;
    private final Runnable pendingRunnable;
    public Runnable delayedNaviTask;
    private DIDILocationListener locationListener;
    private int routeCount;
    private final OnMapScaleChangedListener scaleChangedListener;
    private DidiMap.OnPolylineClickListener polylineClickListener;
    private DidiMap.OnPolylineClickListener polylineClickListener2;
    private com.didi.navi.outer.navigation.OnNavigationListener navListener;
    private View.OnTouchListener touchListener;
    private DidiMap.OnMapClickListener mapClickListener;
    private boolean isOverview;
    private MapAllGestureListener gestureListener;
    private Runnable bubbleRunnable;
    private Runnable calcTimeoutTask;
    private Runnable dataRunnable;
    private Runnable routeRetryRunnable;
    private Runnable gpsCheckRunnable;
    private final Runnable compensatorRunnable;
    private final CountedRunnable retryRunnable;
    private final Runnable locationCheckRunnable;
    public int compassState;
    private DidiMap.OnCompassClickedListener compassClickListener;
    private OnLastLocationGetter lastLocationGetter;
    /**
     * Volatile so the map-loaded state set on one thread is visible to others.
     */
    private volatile boolean mapLoaded;
    private NavigationTimer.Callback timerCallback;
    private boolean isCameraFollowing;
    private boolean autoChooseNaviRoute;
    public IDayNightNotify dayNightNotify;
    public LatLng carPosition;
    public LatLng lastMatchedLatLng;
    private HashMap<String, NavigationGpsDescriptor> gpsDescriptorCache;
    private int routeType;
    private NavigationManager.RouteChangeListener routeChangeListener;
    private INaviPlanner naviPlanner;
    /**
     * Final and marked non-null, so every constructor must supply a manager.
     */
    @NonNull
    private final NavigationManager navigationManager;
    private Prefs prefs;
    private final InternalGpsProvider internalGpsProvider;

    static {
        // registers this wrapper's factory under type 1
        NavCreater.register(1, new NavigationWrapper_V2$1());
        // Runs after the factory is registered, so instance is still null at that point and
        // callers reading it must handle null.
        instance = null;
    }
}
