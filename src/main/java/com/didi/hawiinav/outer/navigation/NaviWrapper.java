/*
 * Adapts the INaviWrapper interface onto one NavigationWrapper_V2 and the NavigationManager and
 * NavigationMapView it exposes. Many public calls log, check they run on the main thread and
 * forward to the wrapper. Beside that, this class keeps its own state: destination, waypoints,
 * driven distance, day-night choice and listeners. It also handles going off route itself,
 * choosing between a driver reroute planner, an off-route search task and the wrapper's own
 * way-out search. Plan results of one order collect in an OrderRouteSearch, so repeated requests
 * share one answer. Engine events pass through NaviEvents to the app's listener, and a static
 * block registers getInstance with the navigation factory.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.FirstRouteRequester;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.ParallelRouteRequester;
import com.didi.hawiinav.camera.ParallelRouteRequester2;
import com.didi.hawiinav.camera.RerouteRequester;
import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.camera.RouteRequester;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.CarNavEngine;
import com.didi.hawiinav.core.engine.car.NavigationWrapperV2;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.outer.json.NavigationPlanParamWrapperJson2;
import com.didi.hawiinav.outer.json.NavigationPlannerJson;
import com.didi.hawiinav.route.data.Poi;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.hawiinav.swig.RGHintKindEnum;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.utils.MathUtil;
import com.didi.map.common.utils.NetSeqUtils;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.NavFactory;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.IDayNightNotify;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The instance used through the factory is the process-wide one from getInstance, built on
 * NavigationWrapper_V2's shared instance; the public constructor makes a separate object with its
 * own wrapper that getInstance never returns.
 */
@Keep
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {
    private static final String TAG = "NaviWrapper";
    /**
     * Written once under the class lock in getInstance; volatile so a thread that reads it as
     * non-null also sees a fully constructed object.
     */
    private static volatile NaviWrapper sInstance;
    /**
     * Assigned only in the constructors; navigationManager and navigationOverlay are the manager
     * and overlay taken from wrapperV2, so calls through any of the three act on the same
     * navigation, and the overlay is null-checked before use.
     */
    private NavigationWrapper_V2 wrapperV2 = null;
    private NavigationManager navigationManager = null;
    private NavigationMapView navigationOverlay = null;
    /**
     * The map set directly wins over the MapView's map; getDidiMap reads them in that order.
     */
    private DidiMap didiMap;
    private Context context;
    private MapView mapView;
    /**
     * end, set by setDestinationPosition, is the destination both off-route paths route to; while
     * it is null the off-route search gets no parameters.
     */
    private LatLng start, end;
    /**
     * Waypoints from setWayPoints, sent again by the self-drive reroute request.
     */
    private List<LatLng> passPoints;
    /**
     * Replaced whole by setOption; only its plan config is passed on to the wrapper.
     */
    private Option option = new Option();
    /**
     * The last choice from setAutoDayNight; mode 5 of fullScreen2D turns auto day-night off, and
     * leaving that mode restores these two values.
     */
    private boolean isAutoDayNight = true;
    private boolean isNight = false;
    public static final int CONFIDENCETIME = 9000;
    private long getConfidenceTime = 0;
    private int confidenceTemp = 0;
    /**
     * The self-drive reroute planner most recently started; it is stopped before a new one starts
     * and in stopNavi and onDestroy, so at most one started here runs.
     */
    private RouteRequester innerNaviPlaner;
    /**
     * Kept beside the wrapper's copy so the off-route dispatch can test the request source.
     */
    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;
    /**
     * Receives results from both the self-drive planner and the off-route search task; their
     * callbacks drop a result, and skip the route change that goes with it, while this is null.
     */
    private INaviWrapper.OnNavigationLostListener navigationLostListener;
    /**
     * The listener calculateRoute enrolls in an order's search; set by setSearchRouteCallbck.
     */
    private INaviWrapper.OnNavigationPlanListener navigationPlanListener;
    private INaviWrapper.OnNavigationListener navigationListener;
    private OnTrafficForPushListener navigationTrafficForPushListener;
    /**
     * True once startNavi runs, false again after stopNavi or entering mode 5; while false,
     * leaving mode 5 also stops the engine core and dynamic updates.
     */
    private boolean hadPlayVoice = false;
    /**
     * Running total and last position of updateDefaultPosition; stopNavi resets both.
     */
    private float drivedDistance = 0;
    private LatLng drivedPosition;
    /**
     * The running off-route search task, cancelled when a new one starts or navigation stops.
     */
    private SearchWayoutRouteTask searchWayoutRouteTask = null;
    /**
     * The order search still waiting for its plan result; cleared when the result arrives and in
     * onDestroy, and replaced on each accepted calculateRoute.
     */
    private OrderRouteSearch searchRouteTask = null;
    /**
     * The one callback given to the wrapper by setNaviCallback and by mode 5 of fullScreen2D; it
     * forwards to navigationListener, read anew at each event.
     */
    private final NaviEvents onNavigationListener = new NaviEvents();



    static {
        // Registered under key 2; only getNaviWrapper yields an object, the singleton built from
        // the given context, and the other four methods return null.
        NavCreater.registerFactory(2, new NavFactory() {
            @Override
            public NavigationWrapper getNavigationWrapper(Context context) {
                return null;
            }

            @Override
            public PassengerController getPassengerController(Context context) {
                return null;
            }

            @Override
            public NavigationSimulateCreator getNavigationSimulateCreator(NavigationPlanDescriptor route) {
                return null;
            }

            @Override
            public INaviWrapper getNaviWrapper(Context context) {
                return NaviWrapper.getInstance(context);
            }

            @Override
            public DriverController getDriverController(Context context) {
                return null;
            }

        });
    }

    /**
     * 构造函数
     *
     * @param context Android Context
     * @param didiMap 地图对象
     */
    @Keep
    public NaviWrapper(Context context, DidiMap didiMap) {
        // The context provider, network helpers and sequence numbers are initialised before the
        // wrapper is built; the deprecated constructor runs the same steps in the same order.
        this.context = context;
        HWContextProvider.setContextIfNecessary(context);
        AsyncNetUtils.init(context);
        NetUtil.initNet(context, MapUtil.getUserAgent());
        NetSeqUtils.init();
        wrapperV2 = new NavigationWrapper_V2(context, didiMap);
        this.navigationManager = wrapperV2.getNaviManager();
        this.navigationOverlay = wrapperV2.getNaviOverlay();

        // Off-route events take one of three paths: a downloader request with source 9 goes to
        // rerouteForSelfDrive; otherwise, with off-route search enabled and event type neither 6
        // nor 8, to startSearchOffRoute; else to the wrapper's own way-out search. Example: source
        // 3, search enabled, type 8 falls through to doWayOutSearchRouteTask(8).
        navigationManager.setLostListener(new com.didi.hawiinav.outer.navigation.OnNavigationLostListener() {
            @Override
            public void onNavigationLost(NavigationWrapperV2.OutWayEvent event) {
                int type = event.type;
                if (navigationDataDownloaderJson != null && navigationDataDownloaderJson.getRouteParamReq().source == 9) {
                    rerouteForSelfDrive(event);
                } else if (ApolloHawaii.isSearchOffRouteEnabled() && type != 6 && type != 8) {
                    startSearchOffRoute(type);
                } else {
                    wrapperV2.doWayOutSearchRouteTask(type);
                }
            }
        });
        // Called last because it forwards to wrapperV2, which exists only from the lines above.
        setDidiMap(didiMap);
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: NaviWrapper (").append(context).append(",").append(didiMap).append(")").toString());
    }

    /**
     * @deprecated 不推荐使用
     * 构造函数
     *
     * @param context Android Context
     */
    @Deprecated
    @Keep
    private NaviWrapper(Context context, boolean useSingleton) {
        this.context = context;
        HWContextProvider.setContextIfNecessary(context);
        AsyncNetUtils.init(context);
        NetUtil.initNet(context, MapUtil.getUserAgent());
        NetSeqUtils.init();
        // The singleton path shares NavigationWrapper_V2's own instance; the other builds a
        // wrapper without a map. Either way no map is set here, so one must come later through
        // setDidiMap or setMapView.
        if (useSingleton) {
            this.wrapperV2 = (NavigationWrapper_V2) NavigationWrapper_V2.getInstance(context);
        } else {
            this.wrapperV2 = new NavigationWrapper_V2(context);
        }
        this.navigationManager = wrapperV2.getNaviManager();
        this.navigationOverlay = wrapperV2.getNaviOverlay();
        // Same off-route dispatch as the public constructor.
        navigationManager.setLostListener(new com.didi.hawiinav.outer.navigation.OnNavigationLostListener() {
            @Override
            public void onNavigationLost(NavigationWrapperV2.OutWayEvent event) {
                int type = event.type;
                if (navigationDataDownloaderJson != null && navigationDataDownloaderJson.getRouteParamReq().source == 9) {
                    rerouteForSelfDrive(event);
                } else if (ApolloHawaii.isSearchOffRouteEnabled() && type != 6 && type != 8) {
                    startSearchOffRoute(type);
                } else {
                    wrapperV2.doWayOutSearchRouteTask(type);
                }
            }
        });
    }

    /**
     * Makes the first route of the list current; a null or empty list leaves the route unchanged,
     * and an element that is not a RoutePlanDescriptorImpl fails the cast.
     */
    private void changeRoute(ArrayList<NavigationPlanDescriptor> routes) {
        if (routes != null && routes.size() > 0) {
            RoutePlanDescriptorImpl impl = (RoutePlanDescriptorImpl) routes.get(0);
            navigationManager.setNaviRouteCurrent(impl.route);
        }
    }

    /**
     * Used by startNavi and fullScreen2D: the map set directly, else the MapView's map, else null
     * when neither was set or onDestroy cleared both.
     */
    private DidiMap getDidiMap() {
        DidiMap didiMap = this.didiMap;
        if (didiMap != null) {
            return didiMap;
        }
        MapView mapView = this.mapView;
        if (mapView != null) {
            return mapView.getMap();
        }
        return null;
    }

    /**
     * 获取单例对象
     */
    public static NaviWrapper getInstance(final Context context) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: getInstance (").append(context).append(")").toString());
        // Double-checked: the outer test skips the lock once the instance exists, the inner one
        // stops two threads that both saw null from each building one. The application context is
        // stored so the long-lived instance holds no Activity.
        if (sInstance == null) {
            synchronized (NaviWrapper.class) {
                if (sInstance == null) {
                    sInstance = new NaviWrapper(context.getApplicationContext(), true);
                }
            }
        }
        return sInstance;
    }

    /**
     * 自驾场景的偏航重算
     */
    private void rerouteForSelfDrive(final NavigationWrapperV2.OutWayEvent event) {
        // The previous planner is stopped so only this reroute reports to the listener.
        if (innerNaviPlaner != null) {
            innerNaviPlaner.stop();
        }
        CarNavEngine.isRecompute = false;
        // The request as the wrapper's own driver plan builds it (NavigationWrapper_V2.requestDriverPlan).
        DriverParams params = driverParams(getRouteDownloader());
        NavigationGpsDescriptor descriptor = NavUtils.fromLatLng(NavigationGlobal.getCurrentLatLng());
        // The start prefers the location service's last known fix; without one it falls back to
        // the current navigation position, which also supplies the GPS descriptor above.
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        LatLng current = NavigationGlobal.getCurrentLatLng();
        LatLng startPoint = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : current;
        NaviParams naviParams = new NaviParams(startPoint, end, passPoints);
        naviParams.setCurrentGps(descriptor);
        naviParams.setAccuracy(NavigationGlobal.getCurrentAccuracy());
        // The request carries the current route's id, so a current route must exist when this
        // runs.
        naviParams.setLastRouteId(Long.valueOf(getCurrentRoute().getRouteId()));
        GeoPoint matchedPoint;
        // Event type 1 carries its own heading, speed and matched point; other types use the last
        // ones recorded globally. The casts cut fractions, so a heading of 87.9 is sent as 87.
        if (event.type == 1) {
            naviParams.setDirection((int) event.direction);
            naviParams.setSpeed((int) event.speed);
            matchedPoint = event.point;
        } else {
            naviParams.setDirection((int) NavigationGlobal.lastDirection);
            naviParams.setSpeed(NavigationGlobal.lastSpeed);
            matchedPoint = NavigationGlobal.lastMatchedPoint;
        }
        naviParams.setBindGps(NavUtils.fromGeoPoint(matchedPoint));
        // Each callback reads navigationLostListener when it fires, not when the planner is built,
        // so clearing it, as onDestroy does, silences a planner still running.
        INaviWrapper.OnNavigationLostListener plannerListener = new INaviWrapper.OnNavigationLostListener() {
            @Override
            public void onRouteMatched() {
                if (navigationLostListener == null) {
                    return;
                }
                navigationLostListener.onRouteMatched();
            }

            @Override
            public void onOffRouteRecommend(ArrayList<NavigationPlanDescriptor> routes, String code) {
                if (navigationLostListener == null) {
                    return;
                }
                navigationLostListener.onOffRouteRecommend(routes, code);
            }

            @Override
            public void onArriveDestination() {
                if (navigationLostListener == null) {
                    return;
                }
                navigationLostListener.onArriveDestination();
            }

            @Override
            public void onFollowRouteFail() {
                if (navigationLostListener == null) {
                    return;
                }
                navigationLostListener.onFollowRouteFail();
            }

            @Override
            public void onOffRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> routes, String code) {
                if (navigationLostListener == null) {
                    return;
                }
                // The new route becomes current before the dynamic data is set with kind 6 and
                // before the listener hears of it.
                changeRoute(routes);
                wrapperV2.setDynamicNavDataForSelf(6, routes);
                navigationLostListener.onOffRouteSearchSuccess(routes, code);
            }

            @Override
            public void onOffRouteSearchFail() {
                if (navigationLostListener == null) {
                    return;
                }
                navigationLostListener.onOffRouteSearchFail();
            }

            @Override
            public void onFollowRouteSuccess(ArrayList<NavigationPlanDescriptor> routes, String code, boolean refresh) {
                if (navigationLostListener == null) {
                    return;
                }
                // code must be numeric text, else Integer.valueOf throws; code 30009 turns the
                // engine voice back on through onVoiceMuteChanged(false).
                if (Integer.valueOf(code).intValue() == 30009) {
                    onNavigationListener.onVoiceMuteChanged(false);
                }
                // Same order as a search success, with dynamic data kind 1.
                changeRoute(routes);
                wrapperV2.setDynamicNavDataForSelf(1, routes);
                navigationLostListener.onFollowRouteSuccess(routes, code, refresh);
            }

            @Override
            public void onBeginToSearch(int wayOutType) {
                if (navigationLostListener == null) {
                    return;
                }
                navigationLostListener.onBeginToSearch(wayOutType);
            }
        };
        int type = event.type;
        // Event type 1 starts a RerouteRequester, type 8 a ParallelRouteRequester, any other type
        // a ParallelRouteRequester2; all share the driver params, navigation params and listener
        // built above.
        this.innerNaviPlaner = type == 1 ? new RerouteRequester(params, naviParams, plannerListener)
                : type == 8 ? new ParallelRouteRequester(params, naviParams, plannerListener)
                : new ParallelRouteRequester2(params, naviParams, plannerListener);
        // Started only after the field holds it, so stopNavi, onDestroy or the next reroute can
        // stop it.
        this.innerNaviPlaner.start();
    }

    @Override
    public void onDestroy() {
        NavUtils2.logKeepNav("NaviWrapper: onDestroy ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        // Puts the planner option back to true, the value calculateRoute sets for types other than
        // 2, 3 and 4.
        navigationManager.setPlannerOption(true);
        if (navigationOverlay != null) {
            navigationOverlay.setRoadNameMarkerVisible(false);
        }
        wrapperV2.onDestroy();
        // Clears the downloader, map references and listeners this object holds; the manager's TTS
        // listener and downloader override are cleared after.
        navigationDataDownloaderJson = null;
        NavigationConfiguration.naviMapType = 5;
        mapView = null;
        didiMap = null;
        navigationPlanListener = null;
        searchRouteTask = null;
        navigationTrafficForPushListener = null;
        navigationLostListener = null;
        navigationListener = null;
        if (navigationManager != null) {
            navigationManager.setTtsListener(null);
            navigationManager.setDownloaderOverride(null);
        }
        if (innerNaviPlaner != null) {
            innerNaviPlaner.stop();
        }
        NavigationGlobal.traceId = "";
    }

    /**
     * 设置地图
     *
     * @param didiMap 地图基类
     */
    @Override
    public void setDidiMap(DidiMap didiMap) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setDidiMap (").append(didiMap).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        // Kept here as well so getDidiMap can find it without the wrapper.
        this.didiMap = didiMap;
        wrapperV2.setDidiMap(didiMap);
    }

    /**
     * 设置MapView，MapView本身也可以获取地图
     *
     * @param mapView 地图展示view
     */
    @Override
    public void setMapView(MapView mapView) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setMapView (").append(mapView).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        // The overlay is attached to the view's map, so a null mapView throws when an overlay
        // exists.
        this.mapView = mapView;
        wrapperV2.setMapView(mapView);
        if (navigationOverlay != null) {
            navigationOverlay.attachMap(mapView.getMap());
        }
    }

    /**
     * 设置TTS语音模块代理
     *
     * @param ttsListener TTS代理
     */
    @Override
    public void setTtsListener(OnNavigationTtsListener ttsListener) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setTtsListener (").append(ttsListener).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setTtsListener(ttsListener);
    }

    /**
     * 路线规划
     */
    @Override
    public boolean calculateRoute(int type) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: calculateRoute (").append(type).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        // An order search is still pending for the current order: the plan listener joins it and
        // true comes back without a new request. Example: order A requested twice before its
        // result; the second call only enrolls the listener.
        if (NavigationGlobal.getOrderId() != null && searchRouteTask != null
                && NavigationGlobal.getOrderId().equals(searchRouteTask.getKey())) {
            searchRouteTask.addListener(navigationPlanListener);
            return true;
        }
        // Types 2, 3 and 4 turn the planner option off, any other type on; type 2 then reaches the
        // wrapper as 0. Example: 2 gives off and 0, 3 gives off and 3, 1 gives on and 1.
        boolean planner = !(type == 2 || type == 3 || type == 4);
        navigationManager.setPlannerOption(planner);
        type = (type == 2) ? 0 : type;
        // On refusal false comes back and any earlier order search is left in place.
        if (!wrapperV2.calculateRoute(type)) {
            return false;
        }
        // An order's search is kept until its answer (which only a plan listener receives), so
        // another request of the order joins it.
        searchRouteTask = null;
        // A new order search starts only with a non-empty order id and a plan listener; otherwise
        // the field stays null and later requests of that order start their own search.
        if (!TextUtils.isEmpty(NavigationGlobal.getOrderId()) && navigationPlanListener != null) {
            searchRouteTask = new OrderRouteSearch(NavigationGlobal.getOrderId());
            searchRouteTask.addListener(navigationPlanListener);
        }
        return true;
    }

    @Override
    public boolean calculatePassengerRoute(final PassengerRouteReq req) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: calculatePassengerRoute (").append(req).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.calculatePassengerRoute(req);
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setPassPointNavMode (").append(mode).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.setPassPointNavMode(mode);
    }

    /**
     * 切换全览和2D模式
     */
    @Override
    public void fullScreen2D(int mode) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: fullScreen2D (").append(mode).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        // Without an overlay nothing changes, not even the wrapper's mode.
        if (navigationOverlay == null) {
            return;
        }

        HWLog.log(1,"nv","nav mode = "+mode);
        navigationOverlay.setZoomLevel(mode);
        navigationOverlay.setCameraLocked(true);
        navigationOverlay.setTrafficLightVisible(NavigationGlobal.isGuideLineOpen());
        wrapperV2.showNaviOverlay(true);
        // Mode 5: navigation status goes to 0, new-route pulling and auto day-night are turned
        // off, and the overlay hides car, route, lights and road names before zoomToLeftRoute2D
        // runs. hadPlayVoice is cleared, so leaving this mode before startNavi stops the engine
        // core.
        if (mode == 5) {
            NavigationGlobal.setNavigationStatus(0);
            hadPlayVoice = false;
            wrapperV2.setPullNewRoute(false);
            // Reattaches NaviEvents as the wrapper's callback, as setNaviCallback does.
            wrapperV2.setNaviCallback(onNavigationListener);
            NavigationConfiguration.naviMapType = 5;
            if (navigationOverlay != null) {
                navigationOverlay.stopAnimation();
                navigationOverlay.setCameraFollowing(false);
                navigationOverlay.setTollVisible(false);
                navigationOverlay.setRoadNameMarkerVisible(false);
                set3D(false);
                navigationOverlay.setCompassEnabled(false);
                navigationOverlay.setCarOffset(0, 0);
                navigationOverlay.setEyeMode(true);
                navigationOverlay.setTrafficLightVisible(false);
                navigationOverlay.setRoadNameVisible(false);
                navigationOverlay.setRouteBorder(true);
                navigationOverlay.setCarMarkerVisible(false);
                navigationOverlay.set3DArrowVisible(false);
                navigationOverlay.setTollVisible(false);
                navigationOverlay.setRouteVisible(false);
                navigationOverlay.setMarkerClickable(false);
            }
            wrapperV2.zoomToLeftRoute2D();
            wrapperV2.setAutoDayNight(false, false);

            DidiMap map = getDidiMap();
            if (map != null) {
                MapParamConstant.applyNavParams(map, false);
            }

            // The app's listener gets this fixed run of callbacks in this order;
            // onRouteTypeChanged receives the remaining distance for segment -1 as text, and
            // onArrivedEvent, with two nulls, is called only when the wrapper is ready.
            if (navigationListener != null) {
                navigationListener.onNavigationStart();
                navigationListener.onStatusRefresh();
                navigationListener.onRouteRefresh();
                navigationListener.onNavigationPause();
                navigationListener.onRouteReplan();
                navigationListener.onIdle();
                navigationListener.onRouteTypeChanged(String.valueOf(getRemainingDistance(-1)));
                if (NavigationGlobal.isWrapperReady()) {
                    navigationListener.onArrivedEvent(null, null);
                }
            }
            // Dynamic updates are stopped after the listener calls.
            navigationManager.stopNavDynamicUpdate();
        } else {
            // Leaving mode 5 while status is still 0: if startNavi has not run since, dynamic
            // updates and the engine core are stopped; the camera is reset either way.
            if (NavigationGlobal.getNavigationStatus() == 0) {
                if (!hadPlayVoice) {
                    navigationManager.stopNavDynamicUpdate();
                    navigationManager.stopNaviCore();
                }
                navigationOverlay.resetCamera();
            }
            // Day-night returns to the values last stored by setAutoDayNight, undoing the off
            // state of mode 5.
            wrapperV2.setAutoDayNight(isAutoDayNight, isNight);
            NavigationGlobal.setNavigationStatus(1);
            wrapperV2.setPullNewRoute(true);
            navigationOverlay.setTrafficLightVisible(NavigationGlobal.isGuideLineOpen());
            navigationOverlay.setRoadNameMarkerVisible(true);
            navigationOverlay.setCompassEnabled(true);
            navigationOverlay.setSpeedVisible(true);
            navigationOverlay.setRoadNameVisible(true);
            navigationOverlay.setRouteBorder(false);
            navigationOverlay.setCarMarkerVisible(true);
            navigationOverlay.setRouteVisible(true);
            navigationOverlay.setTollVisible(true);
            navigationOverlay.setNightMode(wrapperV2.isNight());
            navigationOverlay.setMarkerClickable(true);
            // The wrapper's own mode switch runs last, after status 1 and the overlay settings are
            // in place.
            wrapperV2.FullScreen2D(mode);
        }
    }

    /**
     * 切换路线
     */
    @Override
    public void chooseNewRoute() {
        NavUtils2.logKeepNav("NaviWrapper: chooseNewRoute ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.chooseNewRoute();

    }

    @Override
    public boolean forcePassNext() {
        NavUtils2.logKeepNav("NaviWrapper: forcePassNext ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationManager != null) {
            return navigationManager.isDynamicUpdating();
        }
        return false;
    }

    @Override
    public void chooseOldRoute() {
        NavUtils2.logKeepNav("NaviWrapper: chooseOldRoute ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.chooseOldRoute();
    }

    @Override
    public void arriveDestination() {
        NavUtils2.logKeepNav("NaviWrapper: arriveDestination ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            // The camera is unlocked and the overlay cleared before the manager learns of arrival;
            // with no overlay the manager is not told either.
            navigationOverlay.setCameraLocked(false);
            navigationOverlay.clearAll();
            navigationManager.setArrivedDestination();
        }
    }

    /**
     * 开始导航
     */
    @Override
    public void startNavi(NavigationPlanDescriptor route) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: startNavi (").append(route).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        // A null route keeps whatever route the wrapper already has as current.
        if (route != null) {
            RoutePlanDescriptorImpl impl = (RoutePlanDescriptorImpl) route;
            wrapperV2.setRouteCurrrent(impl);
        }
        DidiMap map = getDidiMap();
        // The overlay is shown only when some map is known; the wrapper still starts without one.
        if (map != null && navigationOverlay != null) {
            navigationOverlay.show(map, false);
        }
        wrapperV2.startNavi();
        // Marks that navigation started, which keeps fullScreen2D from stopping the engine core
        // when leaving mode 5.
        hadPlayVoice = true;
        if (navigationManager != null) {
            NavigationState.setStatus(0);
            navigationManager.setPlaybackEnabled(false);
        }
    }

    /**
     * 停止导航
     */
    @Override
    public void stopNavi() {
        NavUtils2.logKeepNav("NaviWrapper: stopNavi ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        // The off-route task and reroute planner are stopped before the current route is cleared
        // and the wrapper stops.
        if (searchWayoutRouteTask != null) {
            searchWayoutRouteTask.cancel();
        }
        if (innerNaviPlaner != null) {
            innerNaviPlaner.stop();
        }
        wrapperV2.setRouteCurrrent(null);
        wrapperV2.stopNavi();
        NavigationConfiguration.naviMapType = 5;
        // Driven distance restarts from zero; the next position update only records a start point.
        drivedDistance = 0;
        drivedPosition = null;
        hadPlayVoice = false;
    }

    /**
     * 是否处于夜间模式
     */
    @Override
    public boolean isNight() {
        NavUtils2.logKeepNav("NaviWrapper: isNight ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.isNight();
    }

    /**
     * 设置是否自动切换日夜模式以及默认是否为夜间模式
     *
     * @param isAuto 是否自动切换
     * @param isNight 是否为夜间模式
     */
    @Override
    public void setAutoDayNight(boolean isAuto, boolean isNight) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setAutoDayNight (").append(isAuto).append(",").append(isNight).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        // Stored so fullScreen2D can restore them after mode 5 forces auto day-night off.
        this.isAutoDayNight = isAuto;
        this.isNight = isNight;
        wrapperV2.setAutoDayNight(isAuto, isNight);
    }

    /**
     * 播放语音
     */
    @Override
    public boolean playMannalVoice() {
        NavUtils2.logKeepNav("NaviWrapper: playMannalVoice ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        boolean isRunning = navigationManager.isEngineRunning();
        return isRunning;
    }

    @Override
    public long getNaviDestinationId() {
        NavUtils2.logKeepNav("NaviWrapper: getNaviDestinationId ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.getNaviDestinationId();
    }


    /**
     * 从地图上移除导航图层
     */
    @Override
    public void removeFromMap() {
        NavUtils2.logKeepNav("NaviWrapper: removeFromMap ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.removeFromMap();
        }
    }

    /**
     * 是否为本地导航
     */
    @Override
    public boolean IsMandatoryLocalNav() {
        NavUtils2.logKeepNav("NaviWrapper: IsMandatoryLocalNav ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.IsMandatoryLocalNav();
    }

    /**
     * 设置车标
     *
     * @param carMarkerResource   车标
     * @param gpsMarkerResource   gps失效车标
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor carMarkerResource, BitmapDescriptor gpsMarkerResource) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setCarMarkerBitmap (").append(carMarkerResource).append(",").append(gpsMarkerResource).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.setCarMarkerBitmap(carMarkerResource);
        }
    }



    /**
     * 设置途经点
     *
     * @param passPoints
     */
    @Override
    public void setWayPoints(List<LatLng> passPoints) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setWayPoints (").append(passPoints).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setWayPoints(passPoints);
        // Kept for the self-drive reroute, which sends these waypoints again.
        this.passPoints = passPoints;
    }

    /**
     * 设置终点
     */
    @Override
    public void setDestinationPosition(LatLng end) {
        NavUtils2.logKeepNav(new StringBuffer().append("NaviWrapper: setDestinationPosition (").append(end).append(")").toString());
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setDestinationPosition(end);
        // Kept as the destination of both off-route paths.
        this.end = end;
    }

    @Override
    public Option getOption() {
        return option;
    }

    @Override
    public void setOption(Option options) {
        // A null options fails on the next line; the stored object is what getOption returns.
        this.option = options;
        // Only a non-null plan config is forwarded; otherwise the wrapper's config stays as it
        // was.
        if (options.getPlanConfig() != null) {
            wrapperV2.setConfig(options.getPlanConfig());
        }
    }

    @Override
    public void setStartPosition(NavigationGpsDescriptor item) {
        wrapperV2.setStartPosition(item);
    }

    @Override
    public void set3D(boolean is3D) {
        wrapperV2.set3D(is3D);
    }

    @Override
    public void setNavigationLineMargin(int l, int t, int r, int b) {
        wrapperV2.setNavigationLineMargin(l, t, r, b);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int l, int t, int r, int b) {
        wrapperV2.setNavigationLineMargin3DOffset(l, t, r, b);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> cluster, List<IMapElement> other, int padding) {
        wrapperV2.zoomToLeftRoute(cluster, other, padding);
    }

    @Override
    public float getDrivedDistance() {
        return drivedDistance;
    }

    @Override
    public int getRemainingDistance(int segment) {
        return wrapperV2.getRemainingDistance(segment);
    }

    @Override
    public int getRemainingTime(int segment) {
        return wrapperV2.getRemainingTime(segment);
    }

    @Override
    public int getRecentlyPassedIndex() {
        return wrapperV2.getRecentlyPassedIndex();
    }

    /** The car is drawn at this position; the distance from the last one counts as driven. */
    @Override
    public void updateDefaultPosition(LatLng latLng, float speed) {
        // The first call after construction or stopNavi only records the start. Example: positions
        // P1, P2, P3 with 10 between P1 and P2 and 5 between P2 and P3 leave drivedDistance at 15,
        // in MathUtil.distance's units.
        if (drivedPosition != null) {
            drivedDistance += MathUtil.distance(drivedPosition, latLng);
        }
        drivedPosition = latLng;
        if (navigationOverlay != null) {
            navigationOverlay.updateDefaultPosition(latLng, speed);
        }
    }

    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        return wrapperV2.getCurrentRoute();
    }

    @Override
    public void setSearchOffRouteCallback(OnNavigationLostListener onSearchOffRouteCallback) {
        this.navigationLostListener = onSearchOffRouteCallback;
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener) {
        wrapperV2.setDynamicRouteListener(dynamicRouteListener);
    }

    @Override
    public NavMatchedRouteInfo getMatchedRouteInfo() {
        return wrapperV2.getMatchedRouteInfo();
    }

    @Override
    public void setTestData(byte[] data) {
        wrapperV2.setTestData(data);
    }

    @Override
    public Marker getCarMarker() {
        return navigationOverlay != null ? navigationOverlay.getCarMarker() : null;
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        wrapperV2.setTrafficDataForPush(data);
    }

    @Override
    public void switchToRoadType(int type) {
        wrapperV2.SwitchToRoadType(type);
    }

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        return wrapperV2.getRouteDownloader();
    }

    @Override
    public LatLng getCarPosition() {
        return wrapperV2.getCarPosition();
    }

    @Override
    public void setGuidelineDest(LatLng dest) {
        wrapperV2.setGuidelineDest(dest);
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener trafficForPushListener) {
        this.navigationTrafficForPushListener = trafficForPushListener;
        // The wrapper receives a method reference to the listener's onTrafficForPush, or null to
        // clear it.
        wrapperV2.setTrafficForPushListener(trafficForPushListener == null ? null : trafficForPushListener::onTrafficForPush);
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        // Also stored here so the off-route dispatch can read the request source.
        this.navigationDataDownloaderJson = downloader;
        wrapperV2.setRouteDownloader(downloader);
    }

    @Override
    public void setNaviCallback(OnNavigationListener listener) {
        // The wrapper always gets NaviEvents, never the app listener itself; a null listener only
        // stops the forwarding, since NaviEvents checks it on each event.
        this.navigationListener = listener;
        wrapperV2.setNaviCallback(onNavigationListener);
    }

    /** The wrapper's plan results go to the listener's success callback, an empty or null list included. */
    @Override
    public void setSearchRouteCallbck(final OnNavigationPlanListener listener) {
        this.navigationPlanListener = listener;
        // Adapts the wrapper's plan callback: onPlanStart maps to onRouteSearchStart, and a null
        // listener clears the wrapper's callback.
        wrapperV2.setSearchRouteCallbck(listener == null ? null : new NavigationWrapper.OnNavigationPlanListener() {
            @Override
            public void onPlanStart() {
                listener.onRouteSearchStart();
            }

            @Override
            public void onPlanResult(ArrayList<NavigationPlanDescriptor> plans, String retId) {
                // An order's search answers everyone who joined it, and ends with its answer.
                OrderRouteSearch search = searchRouteTask != null ? searchRouteTask : new OrderRouteSearch(null);
                searchRouteTask = null;
                // addListener skips duplicates, so a listener that calculateRoute already enrolled
                // hears the result once. Example: the search holds [A]; if this callback's
                // listener is A, A is called once; if it is B, A then B are called.
                search.addListener(listener);
                for (OnNavigationPlanListener joined : search.listeners) {
                    joined.onRouteSearchSuccess(plans, retId);
                }
            }
        });
    }

    /** One first-route request of the downloader's order between the two points, answered to its own listener. */
    @Override
    public void startExtraRouteSearch(String from, OnNavigationPlanListener listener, OnNavigationDataDownloaderJson downloaderJson,
                                      LatLng start, LatLng to, float angle, boolean noRoad, boolean needDiff, boolean avoidToll,
                                      boolean diff, List<LatLng> wayPoints, int timeoutMs, int routeTimeoutMs,
                                      float bearingSigma, String speedSigma, int retryCount, int threshold) {
        // The request is built from the given downloader, start, end and waypoints; its answer
        // goes straight to the given listener, outside any order search.
        new FirstRouteRequester(driverParams(downloaderJson), new NaviParams(start, to, wayPoints), listener).start();
    }

    /**
     * The wrapper's navigation events, with the voice mute that NaviWrapper itself turns, handed
     * on to the listener set with setNaviCallback where it has a callback for them.
     */
    private class NaviEvents implements NavigationWrapper.OnNavigationListener {
        /** Voice mute on or off: the engine's voice follows. */
        void onVoiceMuteChanged(boolean muted) {
            // Muting disables the engine's voice and unmuting enables it; in this class only the
            // 30009 follow-route code calls it, with false.
            navigationManager.setNaviVoiceEnabled(!muted);
        }

        @Override
        public void onStringO(String roadName) {
        }

        @Override
        public void onStringX(String name) {
        }

        @Override
        public void onIntM(int position) {
        }

        @Override
        public void onIntStringF(int distance, String time) {
        }

        @Override
        public void onBoolI(boolean traveDistanceBtnVisible) {
        }

        @Override
        public void onStringB(String streetDesc) {
        }

        @Override
        public void onStringH(String url) {
        }

        @Override
        public void onLaneChanged(String laneId, NavigationLaneDescriptor lane) {
        }

        @Override
        public void onRouteIdsUpdated(int routeIndex, long[] idBases) {
        }

        @Override
        public void onIconChanged(String url, Drawable icon) {
        }

        @Override
        public void onIconUpdated(String url, Drawable icon) {
        }

        @Override
        public void onPositionChanged(LatLng position) {
        }

        @Override
        public void onProgressChanged(int totalLen, int percentage, float streetIndex) {
        }

        @Override
        public void onNaviEventR() {
        }

        @Override
        public void onArrivedWithName(String name, NavArrivedEventBackInfo arrivedInfo) {
        }

        @Override
        public void onArrivedInfo(NavArrivedEventBackInfo arrivedInfo) {
            // Arrival info goes to onArrivedEvent with a null first argument; mode 5 of
            // fullScreen2D sends both arguments null.
            if (navigationListener != null) {
                navigationListener.onArrivedEvent(null, arrivedInfo);
            }
        }

        @Override
        public void onParallelRoadInfo(ParallelRoadInfo parallelRoadInfo) {
        }

        @Override
        public void onBoolK(boolean status) {
        }

        @Override
        public void onBoolB0(boolean isOffRoute) {
            // Only a change to off route is forwarded; false is dropped.
            if (isOffRoute && navigationListener != null) {
                navigationListener.onOffRoute();
            }
        }

        @Override
        public void onIntO(int distance) {
        }

        @Override
        public void onBoolD(boolean status) {
        }

        @Override
        public void onIntP(int offRouteFailTimes) {
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult result) {
            // Forwarded unchanged while an app listener is set, as are the service, speed, camera,
            // attach and id updates below; the other events stop here.
            if (navigationListener != null) {
                navigationListener.onTrafficResult(result);
            }
        }

        @Override
        public void onStringC0(String result) {
        }

        @Override
        public void onBoolU(boolean isChanged) {
        }

        @Override
        public void onBoolJ(boolean keepPneManEnable) {
        }

        @Override
        public void onServiceUpdated(NavigationServiceDescriptor service) {
            if (navigationListener != null) {
                navigationListener.onServiceInfo(service);
            }
        }

        @Override
        public void onNaviEventD() {
        }

        @Override
        public void onNaviEventE() {
        }

        @Override
        public void onNaviEventG() {
        }

        @Override
        public void onNaviEventH() {
        }

        @Override
        public void onNaviEventK() {
        }

        @Override
        public void onNaviEventL() {
        }

        @Override
        public void onNaviEventM() {
        }

        @Override
        public void onNaviEventN() {
        }

        @Override
        public void onNaviEventQ() {
        }

        @Override
        public void onNaviEventS() {
        }

        @Override
        public void onNaviEventT() {
        }

        @Override
        public void onNaviEventU() {
        }

        @Override
        public void onNaviEventV() {
        }

        @Override
        public void onNaviEventX() {
        }

        @Override
        public void onNaviEventY() {
        }

        @Override
        public void onNaviEventZ() {
        }

        @Override
        public void onNaviEventA0() {
        }

        @Override
        public void onBoolA(boolean isStraight) {
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {
            if (navigationListener != null) {
                navigationListener.onUpdateSpeedInfo(navSpeedInfo);
            }
        }

        @Override
        public void onBoolP(boolean flag) {
        }

        @Override
        public void onCameraListUpdated(String name, ArrayList<NavigationCameraDescriptor> list) {
            if (navigationListener != null) {
                navigationListener.onCameraUpdate(name, list);
            }
        }

        @Override
        public void onIndexesAndPoints(ArrayList<Integer> shapePointIndexes, ArrayList<LatLng> shapePoints) {
        }

        @Override
        public void onAttachResult(String routeId, NavigationAttachResult result, NavigationEventDescriptor extraData) {
            if (navigationListener != null) {
                navigationListener.onUpdateAttachResult(routeId, result, extraData);
            }
        }

        @Override
        public void onMissionInfo(MissionInfo missionInfo) {
        }

        @Override
        public void onIdsUpdated(List<Long> idBases) {
            if (navigationListener != null) {
                navigationListener.onIdListUpdate(idBases);
            }
        }

        @Override
        public void onStringA(String value) {
        }

        @Override
        public void onBoolC(boolean status) {
        }

        @Override
        public void onPointsUpdated(String name, List<LatLng> points) {
        }

        @Override
        public void onIntR(int value) {
        }
    }

    /** A running route search of one order; whoever asks for the same order joins it and hears its result. */
    private static final class OrderRouteSearch {
        /**
         * The order id the search was started for; null for the keyless search made when a result
         * arrives with none pending.
         */
        private final String key;
        /**
         * Listeners to answer, in joining order and without duplicates; the plan callback reads it
         * directly.
         */
        private final List<OnNavigationPlanListener> listeners = new ArrayList<>();

        OrderRouteSearch(String key) {
            this.key = key;
        }

        String getKey() {
            return key;
        }

        void addListener(OnNavigationPlanListener listener) {
            // Null and already-present listeners, compared by equals, are ignored, so joining
            // twice still gives one answer.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * The off-route search: a way-out route task (replacing one still running) asks the order's
     * route service for a route from the car to the destination; a route found becomes current.
     */
    private void startSearchOffRoute(final int type) {
        // A running task is cancelled first, so only the newest off-route search reports.
        if (searchWayoutRouteTask != null) {
            searchWayoutRouteTask.cancel();
        }
        searchWayoutRouteTask = new SearchWayoutRouteTask(new SearchRouteTask.ISearchRouteTaskCallback() {
            @Override
            public void onFailed(int errorCode) {
                // Failures other than CANCLE_REQUEST reach the listener as onOffRouteSearchFail; a
                // cancelled request stays silent.
                if (errorCode != CANCLE_REQUEST && navigationLostListener != null) {
                    navigationLostListener.onOffRouteSearchFail();
                }
            }

            @Override
            public void onBeginToSearch(int pageState) {
                if (navigationLostListener != null) {
                    navigationLostListener.onBeginToSearch(pageState);
                }
            }

            @Override
            public void onWaitToRetry(ArrayList<RoutePlanDescriptorImpl> routes, int errorCode) {
            }

            @Override
            public void onFinishToSearch(ArrayList<RoutePlanDescriptorImpl> routes, int code, boolean isFirst) {
                // An empty answer (the task retries it, or ends without a route) changes nothing.
                if (routes == null || routes.isEmpty() || navigationLostListener == null) {
                    return;
                }
                // Copied into a list of the interface type that changeRoute and the listener take;
                // the first route becomes current, dynamic data kind 6 is set, and then the
                // listener hears of it with the code as text.
                ArrayList<NavigationPlanDescriptor> plans = new ArrayList<NavigationPlanDescriptor>(routes);
                changeRoute(plans);
                wrapperV2.setDynamicNavDataForSelf(6, plans);
                navigationLostListener.onOffRouteSearchSuccess(plans, String.valueOf(code));
            }

            @Override
            public void onGetMandatory(boolean mandatory) {
            }

            @Override
            public NavigationPlanParamWrapperJson2 onGetNavigationParam() {
                // Without a current car position or a destination, the task gets no parameters.
                LatLng car = NavigationGlobal.getCurrentLatLng();
                if (car == null || end == null) {
                    return null;
                }
                Poi from = new Poi();
                from.point = MapUtil.getGeoPointFromLatLng(car);
                Poi to = new Poi();
                to.point = MapUtil.getGeoPointFromLatLng(end);
                // From the car to the destination, with the last recorded heading and speed and
                // the off-route event's type as the route type.
                return new NavigationPlanParamWrapperJson2.Builder().setFromPoi(from).setToPoi(to)
                        .setHeading(NavigationGlobal.lastDirection).setSpeed(NavigationGlobal.lastSpeed)
                        .setRouteType(type).build();
            }

            @Override
            public DriverRouteParamReq onGetDriverParam() {
                // The order's request as the app handed it over; its destination ends the route.
                OnNavigationDataDownloaderJson downloader = getRouteDownloader();
                return downloader == null ? null : downloader.getRouteParamReq();
            }

            @Override
            public int onGetRetryTime(int searchCount) {
                // The wait grows by 1000 per search: searchCount 1 gives 1000, 3 gives 3000.
                return searchCount * 1000;
            }
        });
        // Begins only after the field holds the task, so a later off-route event or stopNavi can
        // cancel it.
        searchWayoutRouteTask.searchRouteBegin();
    }

    private static DriverParams driverParams(OnNavigationDataDownloaderJson downloader) {
        // The downloader and its request must be non-null; seven of the request's fields are
        // copied as they are into DriverParams.
        DriverRouteParamReq req = downloader.getRouteParamReq();
        return new DriverParams(req.ticket, req.phoneNum, req.driverId, req.clientVersion, req.cityId, req.bizType, req.source);
    }
}
