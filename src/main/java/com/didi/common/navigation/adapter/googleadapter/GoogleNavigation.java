/*
 * Adapts the navigation delegate to Google maps for route planning only: most navigation calls are
 * empty or return null, zero or false. The real work is in addRoute, calculateRoute, removeRoute
 * and startExtraRouteSearch. A request goes either to an order-route service, using a driver or
 * passenger model built by buildReqModel, or to the global route search in doRouteSearch. Both
 * paths wrap the first result in a NaviRoute and pass it to an ISearchRouteCallback. addRoute
 * numbers requests with mRouteId, draws only the newest result, and records the line in mLines for
 * removeRoute; ids removed before their result arrives are kept in mRemoveLineIds so the late
 * result is not drawn.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.IDayNightModeChangeCallback;
import com.didi.common.navigation.callback.navi.IDynamicRouteListener;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.IOverSpeedListener;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.callback.navi.ITtsListener;
import com.didi.common.navigation.data.DidiConfig;
import com.didi.common.navigation.data.DriverOrderRouteReqParam;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.PassengerOrderRouteReqParam;
import com.didi.common.navigation.data.SameRouteProxy;
import com.didi.common.navigation.data.StatisticalInfo;
import com.didi.common.navigation.internal.navi.INavigationDelegate;
import com.didi.map.google.DidiPassengerNavigationer;
import com.didi.map.google.DidiSCTXRouteDriver;
import com.didi.map.google.DidiSCTXRoutePassenger;
import com.didi.map.google.IOrderRouteBiz;
import com.didi.map.google.IOrderRouteCallback;
import com.didi.map.google.IOrderRouteReqModel;
import com.didi.map.google.model.OrderRouteRes;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.sdk.log.Logger;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.didichuxing.routesearchsdk.IRouteSearchCallback;
import com.didichuxing.routesearchsdk.RouteSearchApiFactory;
import com.didichuxing.routesearchsdk.RouteSearchParam;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

//google route planner
@Keep
public class GoogleNavigation extends INavigationDelegate {
    /**
     * Map that addRoute draws on and removeRoute erases from; when it is null, addRoute still
     * reports results to options.callback but draws nothing.
     */
    private Map mMap;

    /**
     * Passed to each order-route service created in calculateRoute and startExtraRouteSearch.
     */
    private GoogleMap googleMap;

    private DidiPassengerNavigationer mPassengerNavigationer;

    /**
     * Holds the order-route service for the most recent order request; every order request in
     * calculateRoute or startExtraRouteSearch replaces it with a new instance.
     */
    private IOrderRouteBiz orderRouteBiz;

    /**
     * Maps a routeId returned by addRoute to the Line drawn for it; null until the first line is
     * drawn.
     */
    private SparseArray<Line> mLines;
    /**
     * Every id passed to removeRoute, consulted before drawing so a route removed while its
     * request is still running is never drawn; entries are only ever added.
     */
    private ArrayList<Integer> mRemoveLineIds;

    //路线请求ID
    private int mRouteId;
    /**
     * Line drawn by the newest accepted addRoute result; the next accepted result erases it before
     * drawing, and it is reset to null when that result draws nothing.
     */
    private Line curLine;
    /**
     * Keeps the context used for route search and dp conversion and the map used for drawing; no
     * route work starts here.
     */
    public GoogleNavigation(Context context, Map map) {
        this.mContext = context;
        this.mMap = map;
        mPassengerNavigationer = new DidiPassengerNavigationer(mContext);

    }

    /**
     * No car position is tracked by this delegate, so callers always get null.
     */
    @Override
    public LatLng getCarPosition() {
        return null;
    }

    @Override
    public void animateToCarPosition() {

    }

    @Override
    public void setNaviCallback(INavigationCallback callback) {

    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {

    }

    @Override
    public void switchToRoadType(boolean overviewState) {

    }

    /**
     * No navigation runs here, so the time is always 0.
     */
    @Override
    public int getNaviTime() {
        return 0;
    }

    @Override
    public void setUseDefaultRes(boolean defaultRes) {

    }


    @Override
    public void setNaviFixingProportion(float h, float v) {

    }

    @Override
    public void setNaviFixingProportion2D(float h, float v) {

    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean isEnable) {

    }

    @Override
    public void setElectriEyesPictureEnable(boolean isEnable) {

    }

    @Override
    public void removeNavigationOverlay() {

    }

    @Override
    public void setStartPosition(LatLng startPosition) {

    }

    @Override
    public void setDestinationPosition(LatLng destPosition) {

    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {

    }

    @Override
    public void setNaviType(NaviTypeEnum type) {

    }

    @Override
    public void setNaviRoute(NaviRoute route) {

    }

    /**
     * Turn-by-turn navigation cannot be started through this delegate; the route is ignored and
     * false is returned.
     */
    @Override
    public boolean startNavi(final NaviRoute route) {
        return false;
    }

    @Override
    public void stopNavi() {

    }

    @Override
    public void stopSimulateNavi() {

    }

    @Override
    public void stopCalcuteRouteTask() {

    }

    @Override
    public void chooseNewRoute() {

    }

    @Override
    public void chooseOldRoute() {

    }

    @Override
    public void choseDaynamicRoute() {

    }

    @Override
    public void setCurrentPasspointIndex(int passIndex) {

    }

    @Override
    public boolean setPassPointNavMode(int currentPointIndex) {
        return false;
    }

    @Override
    public void setConfig(DidiConfig config) {

    }

    @Override
    public void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter adapter) {

    }

    @Override
    public void hideCarMarkerInfoWindow() {

    }

    @Override
    public void setNavOverlayVisible(boolean visible) {

    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {

    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum type) {

    }

    @Override
    public void setVehicle(String type) {

    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor enterFence) {

    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {

    }

    @Override
    public LatLng getReportCarPosition() {
        return null;
    }

    /**
     * Always 0 for any index, because no route progress is tracked.
     */
    @Override
    public int getRemainDistance(int paramInt) {
        return 0;
    }

    @Override
    public int getRemainTime(int paramInt) {
        return 0;
    }

    @Override
    public int getRemainTime() {
        return 0;
    }

    @Override
    public void setOverSpeedListener(IOverSpeedListener cb) {

    }

    @Override
    public void setOffRouteEnable(boolean enable) {

    }

    @Override
    public void setTtsListener(ITtsListener callback) {

    }


    @Override
    public void setGetLatestLocationListener(
            ILocationChangedListener locationChangedListener) {

    }

    @Override
    public void forcePassNext() {

    }

    @Override
    public boolean playMannalVoice() {
        return false;
    }

    @Override
    public void onStatusUpdate(String event, int errCode, String info) {

    }


    @Override
    public void onLocationChanged(GpsLocation gpslocation, int callbackType, String traceData) {

    }

    /**
     * Routes are only handed out through search callbacks and never stored, so there is no current
     * route to return.
     */
    @Override
    public NaviRoute getCurrentRoute() {
        return null;
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {

    }

    /**
     * Simulation is not supported and always reports false.
     */
    @Override
    public boolean simulateNavi() {
        return false;
    }

    @Override
    public void showNaviOverlay(boolean enterSDKNavi) {

    }

    @Override
    public void setNavigationLineWidth(int width) {

    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {

    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {

    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {

    }

    @Override
    public void setGuideLineOpen(boolean isOpen) {

    }

    /**
     * Lines drawn by addRoute are not cleared here; they stay on the map until removeRoute is
     * called for their ids.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void setSearchOffRouteCallback(ISearchOffRouteCallback callback) {

    }

    @Override
    public void setIsPassNavi(boolean isPassNavi) {

    }

    @Override
    public void setDidiOrder(Order didiOrder) {

    }

    @Override
    public void setNaviRouteType(int type) {

    }

    @Override
    public void setExtraStatisticalInfo(StatisticalInfo statisticalInfo) {

    }

    @Override
    public void setDynamicRouteState(boolean isRecalculateRouteForYaw) {

    }

    /**
     * Empty here, so the call addRoute makes to it has no effect.
     */
    @Override
    public void setAutoChooseNaviRoute(boolean isAutoChooseNaviRoute) {

    }

    @Override
    public void setDynamicRouteListener(final IDynamicRouteListener listener) {

    }

    @Override
    public void setGuidelineDest(LatLng endPoint) {

    }

    @Override
    public void set3D(boolean state) {

    }

    @Override
    public void setDayNightMode(NaviDayNightTypeEnum type) {

    }

    @Override
    public void setNaviBarHighAndBom(int barHigh, int bomHigh) {

    }

    @Override
    public int getNaviBarHight() {
        return 0;
    }

    @Override
    public void setTraverId(boolean isTravel, DriverProperty driverProperty, SameRouteProxy mSameRouteProxy) {

    }

    @Override
    public boolean isNowNightMode() {
        return false;
    }

    @Override
    public void setIsShowNaviLane(boolean isShow) {

    }

    @Override
    public void setKeDaXunFei(boolean flag) {

    }


    @Override
    public long getNaviDestinationId() {
        return 0;
    }


    @Override
    public void setIsShowCamera(boolean isShow) {

    }

    @Override
    public void setNavLogger(NavLogger logger) {

    }

    @Override
    public void setTrafficIconPosition(int position, String orderInfo, LatLng pointLatlng) {

    }

    @Override
    public void setUserAttachPoints(List<GpsLocation> userAttachPoints) {

    }


    /**
     * 设置日夜模式切换回调
     *
     * @param callback
     */
    @Override
    public void setDayNightModeChangeCallback(IDayNightModeChangeCallback callback) {

    }

    /**
     * Builds the order-route request for a main route search and returns null when options or
     * either endpoint is missing. Coordinates are narrowed from double to float, which keeps about
     * seven significant digits: a latitude of 39.90876543 is stored as the nearest float, within
     * about 0.000002 degrees.
     */
    private IOrderRouteReqModel buildReqModel(DidiNavigation.RouteSearchOptions options) {
        if (options == null) {
            return null;
        }
        DoublePoint startPoint;
        DoublePoint endPoint;
        IOrderRouteReqModel model = null;
        if (options.startPoint == null || options.endPoint == null) {
            return model;
        }

        startPoint = new DoublePoint.Builder()
                .lat((float) options.startPoint.latitude).lng((float) options.startPoint.longitude).build();
        endPoint = new DoublePoint.Builder()
                .lat((float) options.endPoint.latitude).lng((float) options.endPoint.longitude).build();
        if (options.isDriverOrder) {
            DriverOrderRouteReqParam driverParam = options.driverParam;
            // calculateRoute already rejects a null driverParam, so this default object only
            // matters for other callers; it lets the getters below be read without a null check.
            if (driverParam == null) {
                driverParam = new DriverOrderRouteReqParam();
            }
            // Driver request: speed, direction and accuracy at the start point are sent as 0, and
            // the timestamp comes from the param rather than the clock.
            model = new DriverOrderRouteReq.Builder()
                    .startPoint(startPoint)
                    .endPoint(endPoint)
                    .ticket(options.token)
                    .bizType(driverParam.getRoutePreference())
                    .driverId(driverParam.getEndTime())
                    .eventType(driverParam.getSourceType())
                    .orderId(driverParam.getExtra())
                    .orderStage(driverParam.getVehicleType())
                    .timestamp(driverParam.getStartTime())
                    .phoneNum(TextUtils.isEmpty(options.phoneNum) ? "" : options.phoneNum)
                    .startPointSpeed(0)
                    .startPointDirection(0)
                    .startPointAccuracy(0)
                    .imei("")
                    .routeEngineReqPack(ByteString.decodeBase64(""))
                    .version("")
                    .build();
        } else {
            // As on the driver side, a missing passenger param is replaced by a new object so its
            // getters can be called.
            PassengerOrderRouteReqParam passengerParam = options.passengerParam;
            if (passengerParam == null) {
                passengerParam = new PassengerOrderRouteReqParam();
            }
            // Passenger request: the requested start point becomes the pickup end point and the
            // requested end point the order end point. The timestamp is the current time in
            // milliseconds, and the driver and current-route ids are 0.
            model = new PassengerOrderRouteReq.Builder()
                    .pickupEndPoint(startPoint)
                    .orderEndPoint(endPoint)
                    .orderId(passengerParam.getOrderId())
                    .bizType(passengerParam.getSeatCount())
                    .orderStage(passengerParam.getPlanType())
                    .isNeedTraj(false)
                    .version("")
                    .token(TextUtils.isEmpty(options.token) ? "" : options.token)
                    .phoneNum(TextUtils.isEmpty(options.phoneNum) ? "" : options.phoneNum)
                    .driverId((long) 0)
                    .curRouteId((long) 0)
                    .imei("")
                    .timestamp(System.currentTimeMillis())
                    .build();
        }
        return model;
    }

    /**
     * Runs a GLOBAL route search between the two coordinates and adapts the search SDK callbacks
     * to ISearchRouteCallback. With a null searchCallback the search still runs, but its start and
     * result are dropped.
     */
    private void doRouteSearch(double slat, double slng, double elat, double elng, String sugId, final ISearchRouteCallback searchCallback) {
        RouteSearchParam param = new RouteSearchParam.Builder(RouteSearchParam.BizType.GLOBAL, slat, slng, elat, elng, sugId).build();

        RouteSearchApiFactory.getRouteSearchApi(mContext).searchRoute(param, new IRouteSearchCallback() {
            @Override
            public void onBeginToSearch() {
                if (searchCallback != null) {
                    searchCallback.onSearchStart();
                }
            }

            @Override
            public void onFinishToSearch(RoutePlanRes routePlanRes, String s) {
                // The list handed on holds at most one route and is empty, not null, when the
                // response is null; the SDK's string argument is passed on as the sugId.
                if (searchCallback != null) {
                    ArrayList<NaviRoute> routeArrayList = new ArrayList<>();
                    if (null != routePlanRes) {
                        // RoutePlanDelegate adapts the raw route-plan response to the NaviRoute
                        // model.
                        routeArrayList.add(new NaviRoute(new RoutePlanDelegate(routePlanRes)));
                    }
                    searchCallback.onSearchSuccess(routeArrayList, s);
                }
            }
        });
    }


    /**
     * 请求主路线并展示在地图上
     * @param options 请求对象
     * @return 主路线的 routeId，可用来删除地图上的对应路线
     */
    @Override
    public int addRoute(final DidiNavigation.RouteSearchOptions options) {
        // Returns -1 without sending a request; valid ids start at 1 because mRouteId is
        // pre-incremented.
        if (options == null || options.startPoint == null || options.endPoint == null) {
            return -1;
        }
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.latitude = options.startPoint.latitude;
        gpsLocation.longitude = options.startPoint.longitude;
        gpsLocation.bearing = options.startBearing;
        // Each call takes the next id, for example 1, then 2. The callback captures its own id and
        // later compares it with mRouteId. If request 1 answers after request 2 has started, 1 !=
        // 2 and that result is dropped, so only the newest request can draw.
        int routeId = ++mRouteId;
        Logger.debug("zl map call addRoute -  routeId: " + routeId);
        ISearchRouteCallback searchRouteCallback = new ISearchRouteCallback() {
            @Override
            public void onSearchSuccess(final ArrayList<NaviRoute> routeArrayList, String sugId) {
                if (routeId != mRouteId) {
                    Logger.debug("zl map call onFinishToSearch -  routeId: " + routeId + ", not the latest request, ignore");
                    return;
                }
                Logger.debug("zl map call onFinishToSearch -  routeId: " + routeId + ", is the latest request");
                // The first route must have at least two points, since a line needs two; shorter
                // or empty results are dropped silently and options.callback is not called.
                if (routeArrayList != null && routeArrayList.size() != 0
                        && routeArrayList.get(0) != null && routeArrayList.get(0).getRoutePoints() != null
                        && routeArrayList.get(0).getRoutePoints().size() >= 2) {
                    // 画线
                    final List<LatLng> points = routeArrayList.get(0).getRoutePoints();
                    // The fallback is 6 pixels when there is no context; otherwise the width is
                    // 3dp converted to pixels, for example 6px at density 2.0 or 9px at density
                    // 3.0.
                    float width = 6;
                    if (null != mContext) {
                        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());
                    }
                    LineOptions lineOptions = new LineOptions();
                    // A zero colour uses the default colour; a zero or negative width below uses
                    // the default width.
                    if(options.lineColor != 0) {
                        lineOptions.color(options.lineColor);
                    }else{
                        lineOptions.color(Color.parseColor("#262B2E"));
                    }
                    if(options.lineWidth > 0) {
                        lineOptions.width(options.lineWidth);
                    }else{
                        lineOptions.width(width);
                    }
                    Line line = null;
                    LatLng lastPoint = null;
                    // Null points and points whose latitude or longitude is exactly 0 are skipped.
                    // lastPoint is set only when the final element itself passes those checks, so
                    // a skipped final point leaves it null.
                    for (int i = 0; i < points.size(); i++) {
                        LatLng latLng = points.get(i);
                        if (latLng == null) {
                            continue;
                        }
                        if (latLng.latitude == 0 || latLng.longitude == 0) {
                            continue;
                        }
                        if (i == points.size() - 1) {
                            lastPoint = latLng;
                        }
                        lineOptions.add(latLng);
                    }

                    if (null != lastPoint) {
                        // When the route's final point differs from the requested destination by
                        // exact double comparison, the destination is appended so the line ends on
                        // it; nothing is appended when lastPoint is null.
                        if (lastPoint.latitude != options.endPoint.latitude || lastPoint.longitude != options.endPoint.longitude) {
                            lineOptions.add(options.endPoint);
                        }
                    }
                    if (null != mMap) {
                        // Erases the line from the previous accepted result, but only while it is
                        // still registered in mLines; its mLines entry stays.
                        if (null != curLine && mLines.indexOfValue(curLine) != -1) {
                            mMap.removeElement2(curLine);
                            Logger.debug("zl map call onFinishToSearch -  routeId: " + routeId + ", remove old line");
                        }
                        // Created lazily because nothing is drawn before the first successful
                        // result.
                        if (mLines == null) {
                            mLines = new SparseArray<>();
                        }
                        if (mRemoveLineIds == null || !mRemoveLineIds.contains(routeId)) {
                            // 路线在请求返回前已被删除时不再画线
                            Logger.debug("zl map call onFinishToSearch -  routeId: " + routeId + ", addLine");
                            // The line goes into the "tag_route_plan" group and is registered
                            // under this request's id so removeRoute can find it.
                            line = mMap.addLineToGroup("tag_route_plan", lineOptions);
                            mLines.put(routeId, line);
                        }
                    }
                    // Set even when nothing was drawn (null map or removed id), so the next result
                    // does not try to erase a stale line.
                    curLine = line;
                    // The caller's callback runs only for the newest request with a usable route,
                    // and it runs even when the map was null or the route had been removed.
                    if (options.callback != null) {
                        options.callback.onSearchSuccess(routeArrayList, sugId);
                    }
                }
            }

            @Override
            public void onSearchStart() {

            }
        };
        // Both setters are empty in this class, so these two calls change nothing before the
        // request is sent.
        setAutoChooseNaviRoute(false);
        setNavOverlayVisible(false);
        // The boolean result is ignored. When calculateRoute declines the request, the id is still
        // returned and counted, but no line is drawn and options.callback is never called for it.
        calculateRoute(options, searchRouteCallback);
        return  routeId;
    }

    /**
     * 请求主路线数据
     *
     * @param options 请求对象
     * @param searchCallback 请求回调
     */
    @Override
    public boolean calculateRoute(DidiNavigation.RouteSearchOptions options, final ISearchRouteCallback searchCallback) {
        // Returns false when the options, either endpoint, the param for the chosen order type, or
        // the built model is missing. Returns true once the request has been handed off; the route
        // itself arrives later through searchCallback.
        if (options == null || options.startPoint == null || options.endPoint == null) {
            return false;
        }
        if (options.useOrderRoute) {
            IOrderRouteReqModel orderRouteReqModel = null;
            if (options.isDriverOrder) {
                if (options.driverParam == null) {
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                // A new driver service is created for every request and replaces orderRouteBiz.
                orderRouteBiz = new DidiSCTXRouteDriver(mContext, googleMap);
            } else {
                if (options.passengerParam == null) {
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                orderRouteBiz = new DidiSCTXRoutePassenger(mContext, googleMap, options.phoneNum);
            }
            if (orderRouteReqModel == null) {
                return false;
            }
            // Converts the order-route result into a list with zero or one NaviRoute, empty when
            // the response or its route is null, and passes the model id on as the sugId.
            IOrderRouteCallback orderRouteCallback = new IOrderRouteCallback() {
                @Override
                public void onStart() {
                    if (searchCallback != null) {
                        searchCallback.onSearchStart();
                    }
                }

                @Override
                public void onResult(OrderRouteRes res, String searchModelId) {
                    if (searchCallback != null) {
                        ArrayList<NaviRoute> routeArrayList = new ArrayList<>();
                        if (null != res && res.getRoute() != null) {
                            routeArrayList.add(new NaviRoute(new OrderRouteDelegate(res)));
                        }
                        searchCallback.onSearchSuccess(routeArrayList, searchModelId);
                    }
                }
            };
            // Sends the request; onStart and onResult above forward to searchCallback.
            orderRouteBiz.sendBrazilOrderRoute(orderRouteReqModel, orderRouteCallback);
            return true;
        } else {
            // Non-order path: both endpoints are converted with Converter.toGoogleLatLng and
            // options.token is passed as the sugId of the route search.
            doRouteSearch(Converter.toGoogleLatLng(options.startPoint).latitude, Converter.toGoogleLatLng(options.startPoint).longitude,
                    Converter.toGoogleLatLng(options.endPoint).latitude, Converter.toGoogleLatLng(options.endPoint).longitude, options.token, searchCallback);
            return true;
        }
    }

    /**
     * 删除主路线
     *
     * @param routeId 请求ID
     */
    @Override
    public void removeRoute(int routeId) {
        // Records the id before touching the map, so a request still in flight is not drawn when
        // its result arrives. Ids that were never drawn or are unknown are only recorded.
        if (mRemoveLineIds == null) {
            mRemoveLineIds = new ArrayList<>();
        }
        mRemoveLineIds.add(routeId);
        Logger.debug("zl map call removeRoute -  routeId: " + routeId);
        // Erases the drawn line and its mLines entry only when the map exists and a line was
        // registered under this id.
        if (null != mMap && mLines != null && mLines.get(routeId) != null) {
            Logger.debug("zl map call removeRoute -  routeId: " + routeId + ", remove success");
            Line line = mLines.get(routeId);
            mMap.removeElement2(line);
            mLines.remove(routeId);
        }
    }



    /**
     * 请求备选路线
     * @param options 请求对象
     * @param searchCallback 请求回调
     * @return 是否能够发起请求
     */
    @Override
    public boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options, final ISearchRouteCallback searchCallback) {
        // Same flow as calculateRoute but takes ExtraRouteSearchOptions. Results only go to
        // searchCallback, and nothing is drawn or tracked in mLines.
        if (options == null || options.startPoint == null || options.endPoint == null) {
            return false;
        }
        if (options.useOrderRoute) {
            IOrderRouteReqModel orderRouteReqModel = null;
            if (options.isDriverOrder) {
                if (options.driverParam == null) {
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                // Like calculateRoute, each request replaces orderRouteBiz with a new driver
                // service.
                orderRouteBiz = new DidiSCTXRouteDriver(mContext, googleMap);
            } else {
                if (options.passengerParam == null) {
                    return false;
                }
                orderRouteReqModel = buildReqModel(options);
                // The passenger service also receives the caller's phone number directly.
                orderRouteBiz = new DidiSCTXRoutePassenger(mContext, googleMap, options.phoneNum);
            }
            if (orderRouteReqModel == null) {
                return false;
            }
            IOrderRouteCallback orderRouteCallback = new IOrderRouteCallback() {
                @Override
                public void onStart() {
                    if (searchCallback != null) {
                        searchCallback.onSearchStart();
                    }
                }

                @Override
                public void onResult(OrderRouteRes res, String searchModelId) {
                    if (searchCallback != null) {
                        ArrayList<NaviRoute> routeArrayList = new ArrayList<>();
                        if (null != res && res.getRoute() != null) {
                            routeArrayList.add(new NaviRoute(new OrderRouteDelegate(res)));
                        }
                        searchCallback.onSearchSuccess(routeArrayList, searchModelId);
                    }
                }
            };
            // The caller learns of the result only through searchCallback.
            orderRouteBiz.sendBrazilOrderRoute(orderRouteReqModel, orderRouteCallback);
            return true;
        } else {
            // Non-order extra search goes through doRouteSearch with options.token as the sugId,
            // like the main route search.
            doRouteSearch(Converter.toGoogleLatLng(options.startPoint).latitude, Converter.toGoogleLatLng(options.startPoint).longitude,
                    Converter.toGoogleLatLng(options.endPoint).latitude, Converter.toGoogleLatLng(options.endPoint).longitude, options.token, searchCallback);
            return true;
        }
    }

    /**
     * Overload for extra route searches with the same field mapping as the main route builder:
     * null on missing options or endpoints, and coordinates narrowed to float.
     */
    private IOrderRouteReqModel buildReqModel(DidiNavigation.ExtraRouteSearchOptions options) {
        if (options == null) {
            return null;
        }
        DoublePoint startPoint;
        DoublePoint endPoint;
        IOrderRouteReqModel model = null;
        if (options.startPoint == null || options.endPoint == null) {
            return model;
        }

        startPoint = new DoublePoint.Builder()
                .lat((float) options.startPoint.latitude).lng((float) options.startPoint.longitude).build();
        endPoint = new DoublePoint.Builder()
                .lat((float) options.endPoint.latitude).lng((float) options.endPoint.longitude).build();
        if (options.isDriverOrder) {
            DriverOrderRouteReqParam driverParam = options.driverParam;
            if (driverParam == null) {
                driverParam = new DriverOrderRouteReqParam();
            }
            // Driver request fields are taken from the same param getters as in the main route
            // builder, with zeroed start speed, direction and accuracy.
            model = new DriverOrderRouteReq.Builder()
                    .startPoint(startPoint)
                    .endPoint(endPoint)
                    .ticket(options.token)
                    .bizType(driverParam.getRoutePreference())
                    .driverId(driverParam.getEndTime())
                    .eventType(driverParam.getSourceType())
                    .orderId(driverParam.getExtra())
                    .orderStage(driverParam.getVehicleType())
                    .timestamp(driverParam.getStartTime())
                    .phoneNum(TextUtils.isEmpty(options.phoneNum) ? "" : options.phoneNum)
                    .startPointSpeed(0)
                    .startPointDirection(0)
                    .startPointAccuracy(0)
                    .imei("")
                    .routeEngineReqPack(ByteString.decodeBase64(""))
                    .version("")
                    .build();
        } else {
            PassengerOrderRouteReqParam passengerParam = options.passengerParam;
            if (passengerParam == null) {
                passengerParam = new PassengerOrderRouteReqParam();
            }
            // Passenger request built exactly as in the main route builder, stamped with the
            // current time in milliseconds.
            model = new PassengerOrderRouteReq.Builder()
                    .pickupEndPoint(startPoint)
                    .orderEndPoint(endPoint)
                    .orderId(passengerParam.getOrderId())
                    .bizType(passengerParam.getSeatCount())
                    .orderStage(passengerParam.getPlanType())
                    .isNeedTraj(false)
                    .version("")
                    .token(TextUtils.isEmpty(options.token) ? "" : options.token)
                    .phoneNum(TextUtils.isEmpty(options.phoneNum) ? "" : options.phoneNum)
                    .driverId((long) 0)
                    .curRouteId((long) 0)
                    .imei("")
                    .timestamp(System.currentTimeMillis())
                    .build();
        }
        return model;
    }

}
