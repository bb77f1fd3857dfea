package com.didi.hawiinav.outer.navigation;

import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawiinav.camera.InternalGpsProvider;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.common.utils.TaskRunner;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.DayNight;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.hawiinav.core.engine.car.RouteSelectListener;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.util.NavLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationWrapper_V2 implements InternalGpsProvider.InternalGpsListener
                                           ,RouteSelectListener, NavigationTestCallback
                                           , NavigationWrapper {
    /**
     * This is false until navigation starts.
     */
    public boolean boIsNavigation;//默认不导航
    @NonNull
    private final NavigationManager naviManager;
    private MapView mapView;

    private DidiMap didiMap;
    private NavigationMapView naviOverlay;
    private final InternalGpsProvider dataManager;
    private RoutePlan currentRoute;
    private int[] routeIndexes;
    private List<LatLng> routePoints;
    
    private byte[] cachedData;
    /**
     * Description 导航覆盖物是否可见
     */
    private boolean isAutoZoom;
    private boolean drawing;


    private final boolean fromSaved ;

    private int lostCounter;

    private int naviStateCode;

    private boolean compensating;

    private NavigationWrapper.OnNavigationListener navigationListener;
    private NavigationWrapper.OnNavigationPlanListener planListener;
    private NavigationWrapper.OnNavigationLostListener navigationLostListener;
    private NavPollCoordinator navTimer;

    private int bearingAngle;
    private int planCount;
    private int planOptionB;
    /**
     * 是否多路线
     */
    private boolean isCameraFollowing;
    /**
     * 是否避开高速
     */
    private boolean avoidHighway;
    /**
     * 是否避开收费
     */
    private boolean avoidToll;
    /**
     * 最短时间或者最短距离
     */
    private boolean isOverview;
    /**
     * setMandatory 设置的值
     */
    private boolean gpsValid;
    /**
     * 是否开启偏航判断
     */
    private boolean offRouteEnable;
    /**
     * 是否设置了定制的NavLineMargin
     */
    private boolean hasLineMargin;
    /**
     * setNaviBarHighAndBom 是否设置了定制的居中
     *
     * @see #setNavigationLineMargin(int, int, int, int)
     */
    private boolean hasCustomLineMargin;
    /**
     * 是否为3D模式
     */
    private boolean is2dMode;
    /**
     * 导航覆盖物是否可用
     */
    private boolean lineFlag;

    /**
     * 是否自动设置导航模式
     */
    private boolean autoSetNaviMode;

    private boolean isCancelled;
    private boolean backgroundState;
    private DidiMap.OnCompassClickedListener compassClickListener;
    private MapAllGestureListener gestureListener;

    private boolean autoChooseNaviRoute;

    private int cameraLevel;
    private int labelLevel;

    private int[] countHolder;
    private long startTime = 0L;

    private int headingAngle;

    private int lineMarginLeft;
    private int errorCode;
    private int lineMarginTop;
    private int lineMarginBottom;

    private HashMap<String, NavigationGpsDescriptor> gpsDescriptorCache;
    private String[] voiceTexts;

    private final OnMapScaleChangedListener scaleChangedListener;

    private DynamicRouteListener dynamicRouteListener;

    private SameRouteAdapter sameRouteAdapter;

    public NavigationTestCallback.OnMultiRouteListener multiRouteListener;

    private DidiMap.OnPolylineClickListener polylineClickListener2;

    private View.OnTouchListener touchListener;

    private Runnable dataRunnable;

    private final Rect navLineMargin3D;

    private final RoutePoint calcRouteTask;

    private DidiMap.OnMapClickListener mapClickListener;

    private LatLng lastLatLng;

    /**
     * 用来记录当前的车坐标
     */
    public LatLng carPosition;


    /**选择路线
     ** 1、隐藏其他路线
     ** 2、显示当前选中路线
     */
    public void selectRoute(final long elapsed, List<Long> list) {
        // Selection needs a known route id and a non-empty list. The list's contents are otherwise
        // unused.
        if(naviManager.getRouteById(elapsed) != null && list != null && list.size() != 0) {
            long mindex = 0;
            List<RoutePlan> routes = naviManager.getRoutes();
            RoutePlan d2 = currentRoute;
            if(naviOverlay != null){
                naviOverlay.refresh();
                // Every route except the selected one is drawn unselected. If no id matches, d2
                // falls back to the current route.
                for (int j = 0; j < routes.size(); j++) {
                    if(elapsed == Long.valueOf(routes.get(j).getRouteId())) {
                        d2 = routes.get(j);
                        continue;
                    }
                    naviOverlay.showRoute(routes.get(j), false);
                    // This is overwritten on each pass, so only the gap to the last unselected
                    // route survives. For example, if the selected route has 12 sections and the
                    // others have 9 and then 15, mindex ends as |12 - 15| = 3.
                    mindex = Math.abs((long)naviManager.getRouteSectionCount(elapsed) - naviManager.getRouteSectionCount(Long.valueOf(routes.get(j).getRouteId())));
                }
                naviOverlay.showRoute(d2, true);
            }

            // The overlay is refreshed before the current route changes, so the selected line is
            // already highlighted when the manager switches.
            selectRoute(elapsed);

            if(routes != null && routes.size() > 0){
                if(routes.size() > 1){
                    //多路线
                    if (MapApolloHawaii.canShowRouteBubbles()) {
                        for (int j = 0; j < routes.size(); j++) {
                          if (elapsed == Long.valueOf(routes.get(j).getRouteId())) {
                            // Only the selected route's bubble gets the value 1.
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
                        // The value is copied into a final local so the posted task reports the
                        // difference computed in this call.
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

            // The map is assumed to be a DidiMapExt. Any other DidiMap implementation throws
            // ClassCastException here.
            DidiMapExt mapExt = (DidiMapExt) getDidiMap();
            if (mapExt != null){
                mapExt.setNaviOnPolylineClickListener(polylineClickListener2);
            }

        } else {
            HWLog.logWithModule(1, "mul", "selectRoute fail route == null");
        }
    }

    /**
     * The global id is written before the lookup, so it changes even when this returns false for
     * an unknown id.
     */
    public boolean selectRoute(long routeId) {
        NavigationGlobal.elapsedTime = routeId;
        if (naviManager != null) {
            RoutePlan route = naviManager.getRouteById(routeId);
            if (route != null) {
                setRouteCurrrent(route);
                return true;
            }
        }
        return false;
    }

    @Override
    public void set3D(boolean set3D) {
        // The flag receives the 3D value as given, and the drawn route is cleared after the mode
        // switch.
        is2dMode = set3D;
        if (naviOverlay != null){
            naviOverlay.set3D(set3D);
        }
        if (boIsNavigation) {
            naviOverlay.setLaneShown(NavigationConfiguration.showLane, false);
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

    @Override
    public void setAutoDayNight(boolean autoDayNight, boolean swithcDaynight) {
        DayNight.setAutoSwitch(autoDayNight, swithcDaynight);
        // The car position may still be null here if no location has been recorded.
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

    @Override
    public void setConfig(NavigationWrapper.NavigationPlanConfig config) {
        if (config != null) {
            // The plan config fields map to planCount, planOptionB and bearingAngle in that order.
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

    public void setCurRouteNameVisible(boolean isVisible) {
        if (naviOverlay != null) {
            // The compass can be shown only while navigating. Outside navigation it is always
            // hidden.
            naviOverlay.setCompassEnabled(!boIsNavigation ? false : isVisible);
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        if (naviManager != null) {
            naviManager.setSomePrefFlag(isDebug);
        }
    }

    @Override
    public void setDefaultRouteDownloader(OnNavigationDataDownloaderJson navigationDownloader) {
        if (naviManager != null) {
            naviManager.setOnlineDownloader(navigationDownloader);
        }
    }

    @Override
    public void setDestinationPosition(LatLng latLng) {
        if (latLng == null) {
            NavUtils.reportEvent(null, "setEndPoint", "NavigationManager setEndPoint null");
            return;
        }
        // A zero latitude or longitude is reported but still accepted as the destination.
        if (latLng.latitude == 0 || latLng.longitude == 0) {
            NavUtils.reportEvent(null, "setEndPoint", "NavigationManager setEndPoint latitude=" + latLng.latitude + ",longitude=" + latLng.longitude);
        }
        // A copy is stored, so later changes to the caller's object do not move the destination.
        lastLatLng = new LatLng(latLng.latitude, latLng.longitude);

        if (naviManager != null) {
            naviManager.markUpdateTime();
        }
    }

    @Override
    public void setDidiDriverPhoneNumber(String phone) {
        if (naviManager != null) {
            naviManager.setRoutePageTag(phone);
        }
        LoggerInit.setPhoneNumber(phone);
    }

    /**
     * Listeners are registered again on every call. The map is assumed to be a DidiMapExt.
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
     * The dynamic routing flag is first reset to false. It becomes true again only when more than
     * one plan arrives with a qualifying type. Type 5 qualifies whatever the remote switch says,
     * while -5, 0 and 1 qualify only when dynamic route refresh is enabled. A null list leaves the
     * flag unchanged.
     */
    public void setDynamicNavData(int requestType, final List<RoutePlan> dynamicOnPolylineDataList) {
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
                        // With type 1, the first route id is logged whether or not the list had
                        // enough plans to be applied.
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
     * The list is only read inside the posted task, so it must not be changed by the caller after
     * this call. Only the first plan is examined. A request type of 5 or -5 feeds its traffic data
     * to the engine, and types -5, 1 and 6 notify the route listener with choice code 3. The
     * synchronized modifier covers only the posting, not the later run.
     */
    public synchronized void setDynamicNavData(final List<RoutePlan> dynamicOnPolylineDataList) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (dynamicOnPolylineDataList != null && dynamicOnPolylineDataList.size() > 0
                        && dynamicOnPolylineDataList.get(0).route != null) {
                    RouteData routeData = dynamicOnPolylineDataList.get(0).route;
                    int eTime = routeData.etaTime;
                    int eLightCnt = routeData.lightCount;
                    int requestType = routeData.getRequestType();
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
     * Every descriptor is cast to RoutePlan, so any other implementation throws ClassCastException
     * here. The incoming requestType is ignored and the plans are always handled as type 5. A null
     * or empty list does nothing.
     */
    public void setDynamicNavDataForSelf(int requestType, final List<NavigationPlanDescriptor> dynamicOnPolylineDataList) {
        if(dynamicOnPolylineDataList != null && dynamicOnPolylineDataList.size() > 0){
            List<RoutePlan> dList = new ArrayList<>();
            for (NavigationPlanDescriptor nd: dynamicOnPolylineDataList) {
                dList.add((RoutePlan)nd);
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

    public void setLableMarkerVisible(boolean isVisible) {
        if (naviOverlay != null) {
            // Speed display is likewise forced off outside navigation.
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

    @Override
    public void setMapView(MapView mapView) {
        // Listeners are detached from the old view's first SurfaceView child before the view is
        // replaced.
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
        // A null view is reported and left detached, and no listeners are attached.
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

        // The compass listener is restored only when the new view has a SurfaceView child.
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
        // The stored visibility flag is later read as isCancelled.
        isCancelled = isVisible;
        if (naviOverlay != null) {
            naviOverlay.setCarMarkerVisible(isVisible);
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

    @Override
    public void setNavOverlayVisible(boolean visible) {
        // Repeated values are ignored so the overlay is not updated twice.
        if (visible == isAutoZoom) { //重复
            return;
        }
        isAutoZoom = visible;
        if (naviOverlay != null) {
            naviOverlay.setCarIconVisible(isAutoZoom);
        }
    }

    @Override
    public void setNaviBarHighAndBom(int cameraLevel, int labelLevel){
        this.cameraLevel = cameraLevel;
        this.labelLevel = labelLevel;
        this.hasCustomLineMargin = true;
        if (naviOverlay != null){
            naviOverlay.setScreenSize(cameraLevel, labelLevel);
        }
        // This method and setNavigationLineMargin call each other. setNavigationLineMargin sets
        // hasLineMargin before calling back, which stops the loop. On this path the stored left
        // and right margins already include the 10dp offset, so it is added to them again.
        if(!hasLineMargin ){
            setNavigationLineMargin(lineMarginLeft, errorCode, cameraLevel, labelLevel);
        }
    }

    @Override
    public void setNaviCallback(NavigationWrapper.OnNavigationListener listener) {
        this.navigationListener = listener;
    }

    @Override
    public void setNaviFixingProportion(float widht, float height) {
        // Both proportions are clamped to 0..1. For example, -0.2 becomes 0 and 1.5 becomes 1.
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

    @Override
    public void setNaviFixingProportion2D(float widht, float height) {
        // The 2D proportions use the same clamping to 0..1.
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
        // The route is cast to RoutePlan, so other descriptor types throw ClassCastException here.
        setRouteCurrrent((RoutePlan)route);
        showNaviOverlay(false);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bom) {
        // A 10dp offset is added to every side. At density 3, this is 30px, so a left margin of 20
        // becomes 50.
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
            // The car scale uses the raw bottom value, without the offset.
            naviOverlay.setCarScale(bom);
        }
        // The offset top and bottom margins are reused as camera and label levels. hasLineMargin
        // is already true, so this call does not recurse.
        setNaviBarHighAndBom(lineMarginTop, lineMarginBottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        this.navLineMargin3D.left = left;
        this.navLineMargin3D.right = right;
        // Only the top margin is pulled up by 10dp. At density 3, a top of 100 becomes 70.
        this.navLineMargin3D.top = top - DisplayUtils.dip2px(NavigationGlobal.appContext, 10);
        this.navLineMargin3D.bottom = bottom;

        if (naviOverlay != null) {
            naviOverlay.setNavigationLineMargin3DOffset(
                    navLineMargin3D.left, navLineMargin3D.right, navLineMargin3D.top, bottom);
        }
    }

    @Override
    public void setNavigationLineWidth(int width) {
        // The width is stored even when it is zero or negative, but only positive widths reach the
        // overlay.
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
        // This returns true whenever a manager exists, regardless of whether the pass point id is
        // valid.
        if (naviManager != null) {
            naviManager.setSomeEngineValue(passPointId);
            return true;
        } else {
            return false;
        }
    }

    public void setPullNewRoute(boolean pullNewRoute) {
        // True maps to status 0 and false maps to status 1.
        setNaviStatus(pullNewRoute ? 0 : 1);
    }

    @Override
    public void setRoadNameMarkerVisible(boolean isVisible) {
        if (naviOverlay != null) {
            naviOverlay.setRoadNameMarkerVisible(isVisible);
        }
    }

    public void setRouteCurrrent(RoutePlan path) {
        // voiceTexts holds two route ids and must have length of at least 2. When the id differs
        // from slot 0, the ids shift left. For example, ["a","b"] with route "c" becomes
        // ["b","c"].
        if (path != null && voiceTexts != null && !path.getRouteId().equals(voiceTexts[0])) {
            voiceTexts[0] = voiceTexts[1];
            voiceTexts[1] = path.getRouteId();
        }
        // 可能会有null的情况
        currentRoute = path;
        // A null route stops navigation instead of being passed to the manager.
        if (path != null) {
            if (navTimer != null){
                navTimer.updateRouteId(path.getRouteId());
            }

            naviManager.setRoute(path, false);
        } else {
            naviManager.stopNavi();
        }

        // While navigating, the camera is recentered on the newly set route.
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

}
