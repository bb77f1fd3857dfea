/*
 * Adapts the common navigation delegate API onto a NavigationWrapper obtained from NavCreater.
 * Most methods convert common model types such as LatLng, GpsLocation and NaviRoute into the
 * wrapper's outer types and forward the call, and listeners passed in are wrapped in anonymous
 * adapters that convert wrapper results back before forwarding them. A route search flows from
 * addRoute or calculateRoute into the wrapper's start and destination setters, then into a plan
 * search whose results return through OnNavigationPlanListener and are converted by
 * DiDiAdapter.toNaviRoute. addRoute and removeRoute also draw and erase polylines on the common
 * Map, keyed by a per-instance counter. Static state is shared by every instance: the statistical
 * info read by the route downloader's request builder, the flag that limits downloader
 * registration, and the NavigationConfiguration values written by several setters.
 */
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.util.SystemUtil;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.didiadapter.converter.DiDiAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.IDayNightModeChangeCallback;
import com.didi.common.navigation.callback.navi.IDynamicRouteListener;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.IOverSpeedListener;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.callback.navi.ITrafficForPushListener;
import com.didi.common.navigation.callback.navi.ITtsListener;
import com.didi.common.navigation.data.DidiConfig;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.OverSpeedInfo;
import com.didi.common.navigation.data.SameRouteProxy;
import com.didi.common.navigation.data.StatisticalInfo;
import com.didi.common.navigation.data.TtsText;
import com.didi.common.navigation.internal.navi.INavigationDelegate;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.hawaii.DidiSameRouteProxy;
import com.didi.map.outer.map.MapView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.IDayNightNotify;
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
import com.didi.navi.outer.navigation.NavigationTtsTextInfo;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航对外的接口的具体实现, 是对com.didi.navi包中功能的再包装
 */
@Keep
public class DiDiNavigation extends INavigationDelegate {
    private static final String DIDI_FORMAL_URL = "https://api.map.example";
    private static final String DIDI_DRAW_LINE_PATH = "/navi/drawline/";
    private static final String DIDI_DRAW_LINE_URL = DIDI_FORMAL_URL;
    private static final String DIDI_ROUTE_URL_PATH = "/navi/v1/driver/didiroute/";
    /**
     * Full draw-line endpoint, built by joining the host constant with its path; being static, it
     * is shared by every instance.
     */
    private static String didiDrawLineUrl = DIDI_DRAW_LINE_URL + DIDI_DRAW_LINE_PATH;
    private static String didiUrl = DIDI_FORMAL_URL + DIDI_ROUTE_URL_PATH;
    /**
     * Created once and never reassigned in this class. setExtraStatisticalInfo copies fields into
     * it, and the inner downloader's getParamReq reads it on every request, so updates made after
     * construction reach later requests.
     */
    private static StatisticalInfo mStatisticalInfo = new StatisticalInfo();
    /**
     * Static guard that lets setRouteDownloader run once across instances. It is cleared by
     * onDestroy and by a constructor that finds the wrapper holding no route downloader.
     */
    private static boolean mbInitedDownloader = false;
    /**
     * Last phone number given to setDidiDriverPhoneNumber; it is stored even when manager is null.
     */
    private static String driverPhoneNum;
    private static final boolean tempFlag = true;
    /**
     * Wrapper that the forwarding methods delegate to; both constructors assign it from
     * NavCreater.
     */
    private NavigationWrapper manager;
    private boolean isNaviRunning = false;
    private int naviRouteType = 1;
    private Context mContext;
    /**
     * Created lazily once per instance by setInnerRouteDownloader, then reused by setTraverId when
     * that feature is turned off.
     */
    private OnNavigationDataDownloaderJson innerRouteDownloader;
    private Line curLine;
    /**
     * Target map for route polylines; it stays null with the single-argument constructor, in which
     * case addRoute draws nothing and removeRoute does nothing.
     */
    private Map mMap;
    /**
     * Polylines drawn by addRoute, keyed by the route id each search callback captured; the array
     * is created on the first successful draw.
     */
    private SparseArray<Line> mLines;
    /**
     * Ids passed to removeRoute while a line existed for them; a search result whose id appears
     * here is not drawn.
     */
    private ArrayList<Integer> mRemoveLineIds;
    /**
     * Incremented by each addRoute call whose options pass validation; it starts at 0, so the
     * first id handed out is 1.
     */
    private int mRouteId;

    public DiDiNavigation(Context context, Map map) {
        // The wrapper is fetched with the application context, and the map's view is cast to
        // MapView, so map.getView() must return one.
        this.manager = NavCreater.getNavigationWrapper(context.getApplicationContext());
        // The static flag is reset before setInnerRouteDownloader runs whenever the wrapper has no
        // route downloader, so the inner downloader is registered as the active one again in that
        // case.
        if (manager.getRouteDownloader() == null) {
            mbInitedDownloader = false;
        }
        this.manager.setMapView((MapView) map.getView());

        if (null != context) {
            this.mContext = context.getApplicationContext();
        }

        this.mMap = map;
        // Runs last so that manager is already assigned; setInnerRouteDownloader returns early
        // when manager is null.
        setInnerRouteDownloader();

    }

    public DiDiNavigation(Context context) {
        // Unlike the map constructor, this passes the context as given rather than its application
        // context. mMap stays null, so nothing is drawn by addRoute.
        this.manager = NavCreater.getNavigationWrapper(context);
        if (manager.getRouteDownloader() == null) {
            mbInitedDownloader = false;
        }

        if (null != context) {
            this.mContext = context.getApplicationContext();
        }

        setInnerRouteDownloader();
    }

    /**
     * 获取当前的source
     */
    private int getDriverRouteSourceReq() {
        // Maps the shared sourceType to the request's source code: 1 gives 5, 2 gives 6, 8 gives
        // 8. Any other value gives 7; for example, sourceType 3 returns 7.
        if (mStatisticalInfo != null) {
            if (mStatisticalInfo.sourceType == 1) {
                return 5;
            } else if (mStatisticalInfo.sourceType == 2) {
                return 6;
            } else if (mStatisticalInfo.sourceType == 8) {
                return 8;
            }
        }
        return 7;
    }

    @Override
    public void setUserAttachPoints(List<GpsLocation> points) {
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        // A null list is forwarded as null rather than as an empty list. Otherwise each point is
        // converted, and any point that Converter returns as null is dropped, so the forwarded
        // list can be shorter than the input.
        if (null == points) {
            manager.setBusUserPoints(null);
            return;
        }
        List<com.didi.map.outer.model.LatLng> tmpPoints = new ArrayList<com.didi.map.outer.model.LatLng>();
        for (int i = 0; i < points.size(); ++i) {
            com.didi.map.outer.model.LatLng tmpPoint = Converter.toOuterLatLng(points.get(i));
            if (null != tmpPoint) {
                tmpPoints.add(tmpPoint);
            }
        }
        manager.setBusUserPoints(tmpPoints);
    }

    @Override
    public void setIsPassNavi(boolean isPassNavi) {
    }

    @Override
    public void setCurrentPasspointIndex(int pointIndex) {
    }

    @Override
    public void setKeDaXunFei(boolean iskedaxunfei) {
        manager.setKeDaXunFei(iskedaxunfei);
    }

    @Override
    public void setNaviRouteType(int type) {
        naviRouteType = type;
    }

    /**
     * 设置初始位置
     */
    private void setStartPosition(GpsLocation location) {
        // A null location is ignored. Otherwise position, speed, accuracy, bearing and time are
        // copied into a wrapper descriptor.
        if (null == location) {
            return;
        }
        NavigationGpsDescriptor policy = new NavigationGpsDescriptor();
        policy.longitude = location.longitude;
        policy.latitude = location.latitude;
        policy.speed = location.speed;
        policy.accuracy = location.accuracy;
        policy.bearing = location.bearing;
        policy.time = location.time;
        manager.setStartPosition(policy);
    }

    @Override
    public void setNavLogger(final NavLogger logger) {
    }

    @Override
    public LatLng getReportCarPosition() {
        // Reads the globally stored current position instead of asking this instance's wrapper,
        // unlike getCarPosition below.
        return Converter.toCommonLatLng(NavigationGlobal.getCurrentLatLng());
    }

    @Override
    public LatLng getCarPosition() {
        // Asks this instance's wrapper for its car position and converts it to the common LatLng
        // type.
        return Converter.toCommonLatLng(manager.getCarPosition());
    }

    @Override
    public void setGuidelineDest(LatLng latLng) {
        if (manager != null) {
            manager.setGuidelineDest(Converter.toOuterLatLng(latLng));
        }
    }

    @Override
    public void set3D(boolean flag) {
        manager.set3D(flag);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        manager.setMarkerOvelayVisible(visible);
    }

    @Override
    public void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter infoAdapter) {
        if (manager == null) {
            return;
        }
        // DiDiAdapter converts the common adapter into the wrapper's multi-position info window
        // adapter before it is shown.
        manager.showCarMarkerInfoWindow(DiDiAdapter.toMultiPosInfoWindowAdapter(infoAdapter));
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        if (manager == null) {
            return;
        }
        manager.hideCarMarkerInfoWindow();
    }

    @Override
    public void removeNavigationOverlay() {
        if (manager == null) {
            return;
        }
        manager.removeNavigationOverlay();
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        if (manager != null) {
            manager.setCarMarkerBitmap(Converter.toOuterBitmapDescriptor(bitmap));
        }
    }

    @Override
    public void onStatusUpdate(String provider, int status, String msg) {
        manager.onStatusUpdate(provider, status, msg);
    }

    @Override
    public int getRemainTime() {
        return manager.getRemainTime();
    }

    @Override
    public int getRemainTime(int start) {
        // Falls back to 0 when manager is null; otherwise the wrapper computes the remaining time
        // from the given start.
        if (manager != null) {
            return manager.getRemainingTime(start);
        }
        return 0;
    }

    @Override
    public int getRemainDistance(int start) {
        // Same fallback as getRemainTime(int): 0 when there is no wrapper, otherwise the wrapper's
        // remaining distance from start.
        if (manager != null) {
            return manager.getRemainingDistance(start);
        }
        return 0;
    }

    @Override
    public int getNaviBarHight() {
        return manager.getNaviBarHight();
    }

    @Override
    public void setNaviBarHighAndBom(int top, int bottom) {
        manager.setNaviBarHighAndBom(top, bottom);
    }

    @Override
    public void setStartPosition(LatLng point) {
        // Only latitude and longitude are set here. The descriptor's speed, accuracy, bearing and
        // time keep whatever NavigationGpsDescriptor initializes them to.
        if (point == null) {
            return;
        }
        NavigationGpsDescriptor policy = new NavigationGpsDescriptor();
        policy.longitude = point.longitude;
        policy.latitude = point.latitude;
        manager.setStartPosition(policy);
    }

    @Override
    public int addRoute(DidiNavigation.RouteSearchOptions options) {
        // Returns -1 without searching or advancing mRouteId when options or either endpoint is
        // missing. Real ids count up from 1.
        if (options == null || options.startPoint == null || options.endPoint == null) {
            return -1;
        }

        final DidiNavigation.RouteSearchOptions routeOptions = options;
        GpsLocation startPoint = new GpsLocation();
        startPoint.latitude = routeOptions.startPoint.latitude;
        startPoint.longitude = routeOptions.startPoint.longitude;
        startPoint.accuracy = routeOptions.startAccuracy;

        // The counter is advanced before the callback object is built, so the anonymous class's
        // routeId field captures this call's id. The result is later filed under that id even if
        // more routes were added in the meantime.
        mRouteId++;
        ISearchRouteCallback callback = new ISearchRouteCallback() {
            int routeId = mRouteId;

            @Override
            public void onSearchStart() {

            }

            @Override
            public void onSearchSuccess(ArrayList<NaviRoute> routes, String msg) {
                // Only the first route of a result is drawn. A null or empty result, or a null
                // first route, draws nothing.
                if (routes != null && routes.size() != 0) {
                    if (routes.get(0) == null) {
                        return;
                    }
                    List<LatLng> pointList = routes.get(0).getRoutePoints();
                    if (pointList == null) return;
                    // Width defaults to 30 pixels without a context, otherwise to 10 dp converted
                    // to pixels. A nonzero routeOptions.lineWidth overrides both.
                    float width = 30;
                    if (mContext != null) {
                        width = SystemUtil.dp2px(mContext, 10);
                    }
                    LineOptions lineOptions = new LineOptions();
                    if (routeOptions.lineWidth == 0) {
                        lineOptions.width(width);
                    } else {
                        lineOptions.width(routeOptions.lineWidth);
                    }
                    LatLng tmp = null;
                    for (int i = 0; i < pointList.size(); i++) {
                        LatLng latLng = pointList.get(i);
                        // Points that are null or have a latitude or longitude of exactly 0.0 are
                        // skipped. tmp is set only when the last list element itself passes this
                        // filter, so if the final point is skipped, tmp stays null and the end
                        // point is not appended below.
                        if (latLng == null || latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                            continue;
                        }
                        if (i == pointList.size() - 1) {
                            tmp = latLng;
                        }
                        lineOptions.add(latLng);
                    }

                    // 终点与路线末点不一致时补上终点
                    LatLng desPoint = routeOptions.endPoint;
                    // Example: a route whose last kept point is (30.1, 120.2) with endPoint (30.1,
                    // 120.3) gets endPoint appended as one more vertex. An exact match on both
                    // coordinates adds nothing.
                    if (tmp != null && (tmp.latitude != desPoint.latitude || tmp.longitude != desPoint.longitude))
                        lineOptions.add(desPoint);

                    // A polyline needs at least two vertices; results with fewer surviving points
                    // are dropped without drawing.
                    if (lineOptions.getPoints().size() < 2) {
                        return;
                    }
                    // In multi-color mode, the route's color segments are applied only when
                    // present. If they are null or empty, the line keeps LineOptions' default
                    // color, because color(6) is set only in the other branch.
                    if (routeOptions.showMultiColorLine) {
                        //多色线
                        LineOptions.MultiColorLineInfo[] multiInfo = routes.get(0).getMultiColorLineInfos();
                        if (multiInfo != null && multiInfo.length > 0) {
                            lineOptions.setMultiColorLineInfos(multiInfo);
                        }
                    } else {
                        lineOptions.color(6);
                    }

                    if (mMap != null) {
                        // The array is created on the first drawn line. The line is added to the
                        // map and stored only when its id is not listed in mRemoveLineIds.
                        if (mLines == null) {
                            mLines = new SparseArray<>();
                        }
                        if (mRemoveLineIds == null || !mRemoveLineIds.contains(routeId)) {
                            mLines.put(routeId, mMap.addLine(lineOptions));
                        }
                    }
                }
            }
        };
        // Before searching, automatic route choice and the navigation overlay are switched off on
        // the wrapper. calculateRoute then installs the drawing callback and starts the search.
        setAutoChooseNaviRoute(false);
        setNavOverlayVisible(false);
        calculateRoute(options, callback);
        // The returned id is read after calculateRoute. It equals the value the callback captured
        // as long as no other addRoute call ran in between.
        int routeId = mRouteId;
        return routeId;
    }

    @Override
    public void removeRoute(int id) {
        // Only an id that has a drawn line is recorded and erased; an unknown id or a null map
        // does nothing. The id stays in mRemoveLineIds, so a later result delivered to that id's
        // callback is not drawn again.
        if (mMap != null && mLines != null && mLines.get(id) != null) {
            if (mRemoveLineIds == null) {
                mRemoveLineIds = new ArrayList<>();
            }
            mRemoveLineIds.add(id);

            Line line = mLines.get(id);
            // The line is taken off the map before its entry is dropped from mLines, so the Line
            // reference is still available for removal.
            mMap.removeElement2(line);
            mLines.remove(id);
        }
    }

    @Override
    public boolean calculateRoute(DidiNavigation.RouteSearchOptions options, final ISearchRouteCallback callback) {
        // options and its startPoint are dereferenced without checks, so callers other than
        // addRoute must supply both. Start and destination are pushed into the wrapper before the
        // search begins. The start carries only latitude and longitude, and a null endPoint leaves
        // the destination untouched.
        GpsLocation startPoint = new GpsLocation();
        startPoint.latitude = options.startPoint.latitude;
        startPoint.longitude = options.startPoint.longitude;
        LatLng location = options.endPoint;
        setStartPosition(startPoint);
        setDestinationPosition(location);

        // A null callback clears the wrapper's plan listener. Otherwise plan results are converted
        // with DiDiAdapter.toNaviRoute, entries that convert to null are skipped, and a null plan
        // list is passed on as null together with the route id.
        if (callback == null) {
            manager.setSearchRouteCallbck(null);
        } else {
            manager.setSearchRouteCallbck(new NavigationWrapper.OnNavigationPlanListener() {
                @Override
                public void onPlanStart() {
                    callback.onSearchStart();
                }

                @Override
                public void onPlanResult(ArrayList<NavigationPlanDescriptor> plans, String routeId) {
                    if (plans == null) {
                        callback.onSearchSuccess(null, routeId);
                    } else {
                        ArrayList<NaviRoute> tmpPlans = new ArrayList<NaviRoute>();
                        for (int i = 0; i < plans.size(); ++i) {
                            NaviRoute tmpPlan = DiDiAdapter.toNaviRoute(plans.get(i));
                            if (null != tmpPlan) {
                                tmpPlans.add(tmpPlan);
                            }
                        }
                        callback.onSearchSuccess(tmpPlans, routeId);
                    }
                }
            });
        }
        // naviType 0 and 1 pass straight through to calculateRoute. Type 2 takes the
        // passenger-route path with parameters built from the whole options object. Any other
        // value falls back to calculateRoute(0); for example, 5 behaves like 0.
        int naviType = options.naviType;
        switch (naviType) {
            case 0:
                return manager.calculateRoute(0);
            case 1:
                return manager.calculateRoute(1);
            case 2:
                return manager.calculatePassengerRoute(DiDiAdapter.toPassengerRouteParam(options));
            default:
                return manager.calculateRoute(0);
        }
    }

    @Override
    public boolean startNavi(NaviRoute route) {
        // Starts navigation on the route the wrapper already holds, such as one passed to
        // setNaviRoute. The route argument is not passed on.
        return manager.startNavi();
    }

    @Override
    public void stopNavi() {
        // Stopping also removes the navigation overlay, as stopSimulateNavi does.
        manager.stopNavi();
        manager.removeNavigationOverlay();
    }

    @Override
    public void stopCalcuteRouteTask() {
        if (manager == null) {
            return;
        }
        manager.stopCalcuteRouteTask();
    }

    /**
     * Installs the inner downloader as the wrapper's default on every call, but as the active
     * route downloader only while the static flag is clear, and then sets the flag. With several
     * instances alive, only the first one does this, or the first after onDestroy or after a
     * constructor found no downloader.
     */
    private void setInnerRouteDownloader() {
        if (manager == null) {
            return;
        }

        if (innerRouteDownloader == null) {
            // Built once per instance. Its onResponse ignores the data, and its request parameters
            // come from getParamReq.
            innerRouteDownloader = new OnNavigationDataDownloaderJson() {

                @Override
                public void onResponse(byte[] data) throws Exception {
                }

                @Override
                public DriverRouteParamReq getParamReq() {
                    // A fresh request is built on each call from the shared statistical info. A
                    // null info would give bizType 0 and empty strings for the text fields. The
                    // source comes from getDriverRouteSourceReq.
                    DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
                    builder.setBizType(mStatisticalInfo == null ? 0 : mStatisticalInfo.bizType)
                            .setDriverId(mStatisticalInfo == null ? "" : mStatisticalInfo.driverId)
                            .setPhoneNum(mStatisticalInfo == null ? "" : mStatisticalInfo.phoneNum)
                            .setTicket(mStatisticalInfo == null ? "" : mStatisticalInfo.ticket)
                            .setOrderStatus(mStatisticalInfo == null ? "" : mStatisticalInfo.orderStatus)
                            .setPassengerId(mStatisticalInfo == null ? "" : mStatisticalInfo.passengerId)
                            .setSource(getDriverRouteSourceReq());

                    return builder.build();
                }
            };
        }

        manager.setDefaultRouteDownloader(innerRouteDownloader);

        if (mbInitedDownloader) {
            return;
        }
        mbInitedDownloader = true;

        manager.setRouteDownloader(innerRouteDownloader);
    }

    @Override
    public long getNaviDestinationId() {
        return manager.getNaviDestinationId();
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enabled) {
        manager.setElectriEyesPictureEnable(enabled);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        manager.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setUseDefaultRes(boolean isDidi) {
        manager.setUseDefaultRes(isDidi);
    }

    @Override
    public int getNaviTime() {
        return manager.getNaviTime();
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // Forwards the margins unchanged; unlike the 3D variant below, it does not check manager
        // for null.
        manager.setNavigationLineMargin(left, top, right, bottom);

    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        if (manager != null) {
            manager.setNavigationLineMargin3DOffset(left, top, right, bottom);
        }
    }

    @Override
    public void setNavigationOverlayEnable(boolean isShow) {
        manager.setNavigationOverlayEnable(isShow);
    }

    @Override
    public void setIsShowNaviLane(boolean isShow) {
        // Writes a static configuration field, so the value is shared by everything that reads
        // NavigationConfiguration, not only this instance.
        NavigationConfiguration.showNaviLane = isShow;
    }

    @Override
    public void setVehicle(String carLic) {
        manager.setVehicle(carLic);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        manager.setOffRouteEnable(enable);
    }

    @Override
    public void setIsShowCamera(boolean isShow) {
        // Static like showNaviLane, so the camera setting is shared in the same way.
        NavigationConfiguration.showCamera = isShow;
    }

    @Override
    public void setNavigationLineWidth(int width) {
        manager.setNavigationLineWidth(width);
    }

    @Override
    public void onLocationChanged(GpsLocation gpsPoint, int state, String provider) {
        // The common GPS point is converted by DiDiAdapter before the wrapper sees it; state and
        // provider pass through unchanged.
        NavigationGpsDescriptor position = DiDiAdapter.toGpsDescriptor(gpsPoint);
        manager.onLocationChanged(position, state, provider);
    }

    @Override
    public void setNaviCallback(final INavigationCallback callback) {
        // A null callback clears the wrapper listener. Otherwise wrapper events with a matching
        // INavigationCallback method are forwarded, and the handlers with empty bodies drop their
        // events.
        if (callback == null) {
            manager.setNaviCallback(null);
            return;
        }
        manager.setNaviCallback(new NavigationWrapper.OnNavigationListener() {

            @Override
            public void onNaviEventE() {
            }

            public void onLoadingEnd() {
                callback.onLoadingEnd();
            }

            @Override
            public void onBoolA(boolean on) {
                callback.onGpsStateChanged(on);
            }

            @Override
            public void onBoolI(boolean onMute) {
            }

            @Override
            public void onParallelRoadInfo(ParallelRoadInfo parallelRoadInfo) {
                // A null info is ignored. The second flag is true only for road type 3: type 3
                // with isShow true reports (true, true), and type 2 reports (true, false).
                if (null != parallelRoadInfo) {
                    int roadType = parallelRoadInfo.getRoadType();
                    callback.onCameraStateChanged(parallelRoadInfo.isShow(), roadType == 3);
                }
            }

            @Override
            public void onMissionInfo(MissionInfo event) {
                // The mission info is converted with DiDiAdapter.toMissionItem before being
                // forwarded.
                callback.onMissionChanged(DiDiAdapter.toMissionItem(event));
            }

            @Override
            public void onStringC0(String path) {
            }

            @Override
            public void onStringA(String text) {
                // Plain text is wrapped in a TtsText with type 0 and no extra info.
                // setTtsListener, by contrast, copies extra info and sequence.
                TtsText tts = new TtsText();
                tts.extraInfo = null;
                tts.type = 0;
                tts.text = text;

                callback.onTtsTextChanged(tts);
            }

            @Override
            public void onBoolP(boolean b) {
            }

            public void onRerouteFailed() {
                callback.onRerouteFailed();
            }

            @Override
            public void onIntR(int remainTime) {
            }

            @Override
            public void onArrivedInfo(NavArrivedEventBackInfo arrivedInfo) {
                callback.onArrived();
            }

            public void onFinished() {
                callback.onFinished();
            }

            @Override
            public void onRouteIdsUpdated(int second, long[] avoidBlock) {
                // Codes 90 and 92 become 65 and 66, for the scalar and for the first array element
                // only; other codes and later elements pass through. Example: second 92 with
                // avoidBlock {90, 92} reaches the callback as 66 and {65, 92}. The caller's array
                // is modified in place.
                second = second == 90 ? 65 : second;
                second = second == 92 ? 66 : second;
                if (avoidBlock != null && avoidBlock.length > 0) {
                    if (avoidBlock[0] == 90) {
                        avoidBlock[0] = 65;
                    } else if (avoidBlock[0] == 92) {
                        avoidBlock[0] = 66;
                    }
                }
                callback.onTrafficSegmentsChanged(second, avoidBlock);
            }

            @Override
            public void onIconChanged(String road, Drawable drawable) {
                callback.onIconChanged(road, drawable);
            }

            @Override
            public void onIconUpdated(String road, Drawable drawable) {
                // The wrapper's icon update is reported to the caller as a sign board change,
                // while onIconChanged above keeps its own name.
                callback.onSignBoardChanged(road, drawable);
            }

            @Override
            public void onNaviEventQ() {
                callback.onNaviStart();
            }

            @Override
            public void onNaviEventX() {
                callback.onNaviStop();
            }

            @Override
            public void onStringO(String result) {
                callback.onRoadNameChanged(result);
            }

            @Override
            public void onArrivedWithName(String road, NavArrivedEventBackInfo plate) {
                // The destination number from the arrival info is passed along with the road name.
                callback.onNextRoadChanged(road, plate.getDestNo());
            }

            @Override
            public void onIntStringF(int pixel, String time) {
            }

            @Override
            public void onBoolJ(boolean isMute) {
                callback.onMuteChanged(isMute);
            }

            @Override
            public void onCameraListUpdated(String distanceStr, ArrayList<NavigationCameraDescriptor> cameraDescriptor) {
            }

            @Override
            public void onNaviEventV() {
            }

            @Override
            public void onNaviEventD() {
            }

            @Override
            public void onBoolD(boolean isArrive) {
            }

            public void onNaviResume() {
                callback.onNaviResume();
            }

            public void onNaviPause() {
                callback.onNaviPause();
            }

            @Override
            public void onStringB(String s) {
                callback.onNaviNotified(s);
            }

            @Override
            public void onPositionChanged(com.didi.map.outer.model.LatLng vectorLatLngs) {
            }

            @Override
            public void onPointsUpdated(String distanceStr, List<com.didi.map.outer.model.LatLng> subPoints) {
            }

            @Override
            public void onNaviEventS() {
            }

            @Override
            public void onNaviEventT() {
            }

            @Override
            public void onSpeedInfo(NavSpeedInfo speedInfo) {
            }

            public void onVoiceStateChanged(boolean isAutoBackToOverView) {
                callback.onVoiceStateChanged(isAutoBackToOverView);
            }

            @Override
            public void onStringH(String s) {
            }

            @Override
            public void onIntO(int remainDistance) {
                callback.onRemainDistanceChanged(remainDistance);
            }

            public void onProgressChanged(int progress) {
                callback.onProgressChanged(progress);
            }

            public void onSpeedLimitChanged(int speed) {
                callback.onSpeedLimitChanged(speed);
            }

            public void onNavigationModeChanged(boolean isNightMode) {
                callback.onNavigationModeChanged(isNightMode);
            }

            public void onRerouteStart() {
                callback.onRerouteStart();
            }

            @Override
            public void onIndexesAndPoints(ArrayList<Integer> arrayList, ArrayList<com.didi.map.outer.model.LatLng> arrayList1) {
            }

            @Override
            public void onNaviEventR() {
            }

            public void onRerouteSuccess(NavArrivedEventBackInfo plate) {
                callback.onRerouteSuccess();
            }

            @Override
            public void onProgressChanged(int curIndex, int remainDis, float speed) {
            }

            @Override
            public void onIdsUpdated(List<Long> ids) {
            }

            @Override
            public void onServiceUpdated(NavigationServiceDescriptor navigationServiceDescriptor) {
            }

            @Override
            public void onAttachResult(final String str, final NavigationAttachResult result, NavigationEventDescriptor event) {
            }

            @Override
            public void onLaneChanged(String result, NavigationLaneDescriptor laneDescriptor) {
                // Lane data is converted with DiDiAdapter.toLaneInfo, and the result string passes
                // through unchanged.
                callback.onLaneInfoChanged(result, DiDiAdapter.toLaneInfo(laneDescriptor));
            }

            @Override
            public void onTrafficResult(NavigationTrafficResult result) {
            }

            @Override
            public void onNaviEventN() {

            }

            @Override
            public void onBoolB0(final boolean type) {
                // Every value of the flag is reported the same way, as a route deviation.
                callback.onRouteDeviated();
            }

            @Override
            public void onBoolU(final boolean isPlanedRoute) {
            }

            public void onNightModeChanged(boolean onNight) {
                callback.onNightModeChanged(onNight);
            }

            public void onRouteRefreshed() {
                callback.onRouteRefreshed();
            }

            public void onRouteRecalculated() {
                callback.onRouteRecalculated();
            }

            @Override
            public void onStringX(String name) {
            }

            @Override
            public void onIntM(int position) {
            }

            @Override
            public void onBoolK(boolean status) {
            }

            @Override
            public void onIntP(int offRouteFailTimes) {
            }

            @Override
            public void onBoolC(boolean status) {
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
            public void onNaviEventU() {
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
        });
    }

    @Override
    public void setNaviType(NaviTypeEnum naviType) {

    }

    @Override
    public void setOverSpeedListener(final IOverSpeedListener listener) {
        // A null listener clears the wrapper's listener. Events with null info are dropped.
        if (null == listener) {
            manager.setOverSpeedListener(null);
        } else {
            manager.setOverSpeedListener(new OnNavigationOverSpeedListener() {
                @Override
                public void onOverSpeed(NavigationOverSpeedInfo info) {
                    if (info == null) {
                        return;
                    }
                    OverSpeedInfo overInfo = new OverSpeedInfo();
                    // Current speed is copied as is. Speed limit and overspeed distance are
                    // narrowed to int by cast, so a floating value such as 59.9 becomes 59.
                    overInfo.currentSpeed = info.currentSpeed;
                    overInfo.limitSpeed = (int) info.speedLimit;
                    overInfo.overSpeedDistance = (int) info.overSpeedDistance;
                    listener.onOverSpeed(overInfo);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // Clears the static flag first, so the next setInnerRouteDownloader call from any instance
        // registers its downloader again. The wrapper is then destroyed.
        mbInitedDownloader = false;
        manager.onDestroy();
    }

    @Override
    public void setConfig(DidiConfig config) {
        // The common config is converted with DiDiAdapter.toNavigationConfig before the wrapper
        // applies it.
        manager.setConfig(DiDiAdapter.toNavigationConfig(config));
    }

    @Override
    public void switchToRoadType(boolean mainRoad) {
        // true selects road type 3 and false selects 4. Nothing happens when manager is null.
        if (mainRoad) {
            if (this.manager != null) {
                this.manager.SwitchToRoadType(3);
            }
        } else {
            if (this.manager != null) {
                this.manager.SwitchToRoadType(4);
            }
        }
    }

    @Override
    public void setWayPoints(List<LatLng> points) {
        // Same conversion as setBusUserPoints: null goes through as null, and points that convert
        // to null are dropped.
        if (null == points) {
            manager.setWayPoints(null);
            return;
        }
        List<com.didi.map.outer.model.LatLng> tmpPoints = new ArrayList<com.didi.map.outer.model.LatLng>();
        for (int i = 0; i < points.size(); ++i) {
            com.didi.map.outer.model.LatLng tmpPoint = Converter.toOuterLatLng(points.get(i));
            if (null != tmpPoint) {
                tmpPoints.add(tmpPoint);
            }
        }
        manager.setWayPoints(tmpPoints);
    }

    @Override
    public void setDidiOrder(Order order) {
        if (manager == null) {
            return;
        }
        manager.setDidiOrder(DiDiAdapter.toDidiOrder(order));
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        // The number is stored in the static field before the null check, so it is kept even when
        // there is no wrapper to forward it to.
        driverPhoneNum = phoneNumber;
        if (manager == null) {
            return;
        }
        manager.setDidiDriverPhoneNumber(phoneNumber);
    }

    @Override
    public void setDayNightMode(NaviDayNightTypeEnum type) {
        if (manager == null) {
            return;
        }

        // Day mode gives auto off with night false, night mode gives auto off with night true, and
        // auto mode or any other value gives auto on with night false. type must not be null,
        // because switching on a null enum throws.
        switch (type) {
            case NAV_DAY_MODE:
                this.manager.setAutoDayNight(false, false);
                break;
            case NAV_NIGHT_MODE:
                this.manager.setAutoDayNight(false, true);
                break;
            case NAV_AUTO_MODE:
                this.manager.setAutoDayNight(true, false);
                break;
            default:
                this.manager.setAutoDayNight(true, false);
        }
    }

    @Override
    public boolean playMannalVoice() {
        // Reports false without contacting the wrapper.
        return false;
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        this.manager.setNavOverlayVisible(visible);
    }

    @Override
    public void setNaviRoute(NaviRoute route) {
        // The common route is turned into a plan descriptor with DiDiAdapter.toPlanDescriptor
        // before the wrapper stores it.
        manager.setNaviRoute(DiDiAdapter.toPlanDescriptor(route));
    }

    @Override
    public void setAutoChooseNaviRoute(boolean autoChoose) {
        this.manager.setAutoChooseNaviRoute(autoChoose);
    }

    @Override
    public void setDestinationPosition(LatLng destination) {
        if (null == destination) {
            return;
        }
        // A null destination is ignored, so the wrapper keeps whatever destination it had.
        // Otherwise a new outer LatLng is built from the two coordinates.
        com.didi.map.outer.model.LatLng tmpPosition = new com.didi.map.outer.model.LatLng(destination.latitude, destination.longitude);
        this.manager.setDestinationPosition(tmpPosition);
    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum naviMapType) {
        // NAVIGATION_3D maps to 1, FULLBROWSER_2D to 2, NAVIGATION_2D to 3 and
        // FULLBROWSER_PASSPOINT_2D to 4 in the static configuration. Any other value leaves the
        // stored type unchanged, and FullScreen2D is still called with it. A null naviMapType
        // throws.
        switch (naviMapType) {
            case NAVIGATION_3D: {
                NavigationConfiguration.naviMapType = 1;
                break;
            }
            case NAVIGATION_2D:
                NavigationConfiguration.naviMapType = 3;
                break;
            case FULLBROWSER_2D: {
                NavigationConfiguration.naviMapType = 2;
                break;
            }
            case FULLBROWSER_PASSPOINT_2D: {
                NavigationConfiguration.naviMapType = 4;
                break;
            }
            default:
                break;
        }
        if (manager != null) {
            manager.FullScreen2D(NavigationConfiguration.naviMapType);
        }
    }

    @Override
    public boolean isNowNightMode() {
        if (manager != null) {
            return this.manager.isNight();
        }
        return false;
    }

    @Override
    public void setDayNightModeChangeCallback(final IDayNightModeChangeCallback callback) {
        if (this.manager != null) {
            // The notifier is installed even when callback is null, and the null check runs on
            // each event, so passing null makes the wrapper's notifications go nowhere.
            manager.SetDayNightNotify(new IDayNightNotify() {
                @Override
                public void onDayNightChanged(boolean isNight) {
                    if (callback != null) {
                        callback.onDayNightModeChanged(isNight);
                    }
                }
            });
        }
    }

    @Override
    public void choseDaynamicRoute() {
        if (null != this.manager) {
            this.manager.dynamicRouteChoose();
        }
    }

    @Override
    public boolean simulateNavi() {
        return manager.simulateNavi();
    }

    @Override
    public void stopSimulateNavi() {
        // Like stopNavi, this also removes the navigation overlay after stopping.
        manager.stopSimulateNavi();
        manager.removeNavigationOverlay();
    }

    @Override
    public void showNaviOverlay(boolean visible) {
        if (manager == null) {
            return;
        }
        manager.showNaviOverlay(visible);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
        manager.setZoomToRouteAnimEnable(enable);
    }

    @Override
    public void chooseNewRoute() {
        if (null != manager) {
            manager.chooseNewRoute();
        }
    }

    @Override
    public void chooseOldRoute() {
        if (null != manager) {
            manager.chooseOldRoute();
        }
    }

    /**
     * Exposes the wrapper directly; calls made through it skip this class's type conversions and
     * null checks.
     */
    public NavigationWrapper getManager() {
        return manager;
    }

    @Override
    public void setDynamicRouteState(boolean on) {
        if (null != manager) {
            manager.setDynamicRouteState(on);
        }
    }

    @Override
    public void setDynamicRouteListener(final IDynamicRouteListener listener) {
        if (null != manager) {
            // Expiry events are dropped. Progress, result and found events are forwarded only when
            // a listener was given. Nothing is installed when manager is null.
            manager.setDynamicRouteListener(new DynamicRouteListener() {

                @Override
                public void onDynamicRouteProgress(int progress) {
                    if (listener != null) {
                        listener.onDynamicRouteProgress(progress);
                    }
                }

                @Override
                public void onDynamicRouteExpired(long routeId, int value) {

                }

                @Override
                public void onDynamicRouteResult(int result, int errorcode) {
                    if (listener != null) {
                        listener.onDynamicRouteResult(result, errorcode);
                    }
                }

                @Override
                public void onDynamicRouteFound(long routeId, int value) {
                    if (listener != null) {
                        listener.onDynamicRouteFound(routeId, value);
                    }
                }
            });
        }
    }

    @Override
    public boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options, final ISearchRouteCallback callback) {
        // Returns false only when there is no wrapper; otherwise it returns the wrapper's result.
        // Endpoints and way points are converted with Converter. callback is not null-checked, so
        // it must be non-null by the time plan events arrive.
        if (null == manager) {
            return false;
        }
        return manager.startExtraRoutesearch(new NavigationWrapper.OnNavigationPlanListener() {
            @Override
            public void onPlanStart() {
                callback.onSearchStart();
            }

            @Override
            public void onPlanResult(ArrayList<NavigationPlanDescriptor> plans, String routeId) {
                // Results are converted exactly as in calculateRoute: a null list stays null, and
                // entries that convert to null are skipped.
                if (plans == null) {
                    callback.onSearchSuccess(null, routeId);
                } else {
                    ArrayList<NaviRoute> tmpPlans = new ArrayList<NaviRoute>();
                    for (int i = 0; i < plans.size(); ++i) {
                        NaviRoute tmpPlan = DiDiAdapter.toNaviRoute(plans.get(i));
                        if (null != tmpPlan) {
                            tmpPlans.add(tmpPlan);
                        }
                    }
                    callback.onSearchSuccess(tmpPlans, routeId);
                }
            }
        }, Converter.toOuterLatLng(options.startPoint), Converter.toOuterLatLng(options.endPoint),
                options.startDirection, options.startAccuracy, options.startProvider, options.startTag, options.startSpeed,
                Converter.toOuterLatLngList(options.wayPoints));
    }

    @Override
    public void setExtraStatisticalInfo(StatisticalInfo statisticalInfo) {
        // Copies seven fields into the shared static object instead of replacing it, so
        // getParamReq and getDriverRouteSourceReq keep reading the same instance. A null argument
        // changes nothing.
        if (mStatisticalInfo != null && statisticalInfo != null) {
            mStatisticalInfo.sourceType = statisticalInfo.sourceType;
            mStatisticalInfo.phoneNum = statisticalInfo.phoneNum;
            mStatisticalInfo.ticket = statisticalInfo.ticket;
            mStatisticalInfo.driverId = statisticalInfo.driverId;
            mStatisticalInfo.passengerId = statisticalInfo.passengerId;
            mStatisticalInfo.orderStatus = statisticalInfo.orderStatus;
            mStatisticalInfo.bizType = statisticalInfo.bizType;
            // The new ticket and phone number are also pushed to NavigationGlobal, as driver
            // ticket and log tag respectively.
            NavigationGlobal.setDriverTicket(mStatisticalInfo.ticket);
            NavigationGlobal.setLogTag(DiDiNavigation.mStatisticalInfo.phoneNum);
        }
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
        this.manager.setNaviFixingProportion(x, y);
    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {
        this.manager.setNaviFixingProportion2D(x, y);
    }

    @Override
    public void setTraverId(boolean enable, DriverProperty property, SameRouteProxy proxy) {
        if (manager == null) {
            return;
        }
        // The wrapper receives a same-route proxy built from the stored application context.
        // Turning the feature off re-installs the inner downloader as the active route downloader,
        // whatever the static flag says.
        manager.setTraverId(enable, DiDiAdapter.toDriverProperty(property), new DidiSameRouteProxy(mContext));
        if (!enable) {
            manager.setRouteDownloader(innerRouteDownloader);
        }
    }

    @Override
    public void setTrafficIconPosition(int trafficIconType, String param, LatLng latLng) {
        // param is parsed with Long.valueOf, so a null or non-numeric string throws
        // NumberFormatException before anything is reported.
        TrafficEventManager.getInstance().reportTrafficEvent(trafficIconType, Long.valueOf(param), Converter.toOuterLatLng(latLng));
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        if (manager != null) {
            manager.setTrafficDataForPush(data);
        }
    }

    @Override
    public void setTrafficForPushListener(final ITrafficForPushListener listener) {
        // Nothing is installed when listener or manager is null, so passing null does not clear a
        // listener that was set earlier.
        if (listener != null && manager != null) {
            manager.setTrafficForPushListener(new NavigationWrapper.OnTrafficForPushListener() {
                @Override
                public boolean onTrafficPushData(long time, byte[] data) {
                    // The listener's boolean answer is returned to the wrapper unchanged.
                    return listener.onTrafficForPush(time, data);
                }
            });
        }
    }

    @Override
    public void forcePassNext() {
        if (null != manager) {
            manager.forcePassNext();
        }
    }

    @Override
    public void setSearchOffRouteCallback(final ISearchOffRouteCallback callback) {
        // A null callback clears the lost listener. Lost-route choices and route updates convert
        // plans the same way as plan results but report through onSearchSuccess and onSearchUpdate
        // respectively. End, timeout and cancel map to finish, failure and cancel, and onLostStart
        // and onLostRoutesFound are not forwarded.
        if (null == callback) {
            manager.setLostListener(null);
            return;
        }
        manager.setLostListener(new NavigationWrapper.OnNavigationLostListener() {
            @Override
            public void onBeginToSearch(final int type) {
                callback.onSearchStart();
            }

            @Override
            public void onLostRouteChosen(final ArrayList<NavigationPlanDescriptor> plans, final String routeId, final boolean isReroute) {
                if (plans == null) {
                    callback.onSearchSuccess(null, routeId);
                    return;
                }

                ArrayList<NaviRoute> tmpPlans = new ArrayList<NaviRoute>();
                for (int i = 0; i < plans.size(); ++i) {
                    NaviRoute tmpPlan = DiDiAdapter.toNaviRoute(plans.get(i));
                    if (tmpPlan != null) {
                        tmpPlans.add(tmpPlan);
                    }
                }
                callback.onSearchSuccess(tmpPlans, routeId);
            }

            @Override
            public void onLostStart() {
            }

            @Override
            public void onLostRoutesFound(ArrayList<NavigationPlanDescriptor> plans, String routeId) {
            }

            @Override
            public void onLostEnd() {
                callback.onSearchFinish();
            }

            @Override
            public void onLostTimeout() {
                callback.onSearchFailure();
            }

            @Override
            public void onLostCancel() {
                callback.onSearchCancel();
            }

            @Override
            public void onLostRouteUpdate(ArrayList<NavigationPlanDescriptor> plans, String routeId) {
                if (plans == null) {
                    callback.onSearchSuccess(null, routeId);
                    return;
                }

                ArrayList<NaviRoute> tmpPlans = new ArrayList<NaviRoute>();
                for (int i = 0; i < plans.size(); ++i) {
                    NaviRoute tmpPlan = DiDiAdapter.toNaviRoute(plans.get(i));
                    if (tmpPlan != null) {
                        tmpPlans.add(tmpPlan);
                    }
                }
                callback.onSearchUpdate(tmpPlans, routeId);
            }

        });
    }

    @Override
    public void setGetLatestLocationListener(final ILocationChangedListener listener) {
        if (listener == null) {
            manager.setGetLatestLocationListener(null);
            return;
        }
        // Asks the caller for its latest location each time the wrapper requests one, and converts
        // it with DiDiAdapter.toGpsDescriptor.
        manager.setGetLatestLocationListener(new OnLastLocationGetter() {
            @Override
            public NavigationGpsDescriptor getLastLocation() {
                GpsLocation loacation = listener.getLatestLocation();
                return DiDiAdapter.toGpsDescriptor(loacation);


            }
        });


    }

    @Override
    public void setGuideLineOpen(boolean open) {
        NavigationGlobal.setGuideLineOpen(open);
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        // Returns false when there is no wrapper; otherwise returns the wrapper's own answer for
        // the mode.
        if (this.manager != null) {
            return this.manager.setPassPointNavMode(mode);
        } else {
            return false;
        }
    }

    @Override
    public void setTtsListener(final ITtsListener listener) {
        if (null == listener) {
            manager.setTtsListener(null);
        } else {
            manager.setTtsListener(new OnNavigationTtsListener() {
                @Override
                public void onTtsStart() {
                    listener.onTtsStart();
                }

                @Override
                public void onTtsText(NavigationTtsTextInfo info) {
                    // Null text info is dropped. Type is fixed at 0, while extra info, text and
                    // sequence are copied from the wrapper's info.
                    if (info == null) {
                        return;
                    }
                    TtsText tts = new TtsText();
                    tts.type = 0;
                    tts.extraInfo = info.extraInfo;
                    tts.text = info.text;
                    tts.sequence = info.sequence;
                    listener.onTtsText(tts);
                }
            });
        }
    }

    @Override
    public void animateToCarPosition() {
        manager.animateToCarPosition();
    }

    @Override
    public NaviRoute getCurrentRoute() {
        // Converts the wrapper's current plan descriptor with DiDiAdapter.toNaviRoute on every
        // call, so each call returns a newly converted route.
        return DiDiAdapter.toNaviRoute(this.manager.getCurrentRoute());
    }
}
