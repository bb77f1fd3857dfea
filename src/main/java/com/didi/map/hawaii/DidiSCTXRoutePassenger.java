/*
 * Drives the passenger-side trip map. The host app first stores the order with setOrderProperty or
 * setOrderPropertyEx2; show() refuses to display without an order id and biz type, and
 * getOrderRouteRequest2 builds its protobuf request from the stored order, token and positions.
 * setOrderRouteResponse parses the reply, replaces the navigation route or draws a raw trajectory,
 * reports pass points and route changes through callbacks, and moves the driver marker, either
 * directly or through a sliding renderer for carpool downgrade orders. A timer started in the
 * constructor runs trafficTask, which fetches traffic for the current route id. Most steps also
 * log through the navigationer and send Omega events when Omega is enabled.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.map.hawaii.logger.LoggerHelper;
import com.didi.map.hawaii.slidingdowngrade.api.CarSlidingRender;
import com.didi.map.hawaii.slidingdowngrade.api.CarSlidingRenderFactory;
import com.didi.map.hawaii.slidingdowngrade.model.Driver;
import com.didi.map.hawaii.slidingdowngrade.model.DriverCollection;
import com.didi.map.hawaii.slidingdowngrade.model.RenderParams;
import com.didi.map.hawaii.slidingdowngrade.model.RenderStrategy;
import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinate;
import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinateList;
import com.didi.map.hawaii.trffic.TrafficUpdateController;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.passenger.NaviTrafficSegment;
import com.didi.map.sdk.proto.passenger.OdPoint;
import com.didi.map.sdk.proto.passenger.PassengerOrderRouteReq;
import com.didi.map.sdk.proto.passenger.RouteMsg;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficStatusReq;
import com.didi.map.sdk.proto.passenger.TrafficStatusRes;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.core.model.car.RouteGuidanceTrafficTime;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.AttachRouteCallback;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didichuxing.omega.sdk.Omega;
import com.google.protobuf.InvalidProtocolBufferException;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司乘同显业务-乘客端功能
 */
public class DidiSCTXRoutePassenger {

    private Context context = null;
    private MapView mapView = null;
    private DidiPassengerNavigationer navigationer = null;
    private NavigationExtendInfo orderInfo = null;
    /**
     * Set true only by show() and false only by hideSctx(). It gates polyline drawing, driver
     * marker updates and the delayed driver dispatch, which rechecks it on the main thread.
     */
    private volatile boolean shown = false;

    private String phoneNum;
    private String didiVersion = null;
    private String travelId = null;
    private String lastOrderId = null;
    volatile private String token;
    volatile private long driverId;
    private String productId;
    private String countryId;
    private Polyline routePolyline = null;
    private int eta;
    private int distance;
    private LatLng startPosition = null;
    private LatLng pickupPosition = null;
    private LatLng destPosition = null;
    /**
     * Decoded trajectory points, rebuilt by parseTrajPoints on each trajectory it decodes. show()
     * redraws them if a response arrived before the overlay was shown.
     */
    private List<LatLng> routePoints = null;
    /**
     * Last driver location built from a route response. It is stored even while hidden and stays
     * null until the first response that carries a driver point.
     */
    private NavigationGpsDescriptor driverGps = null;
    private DidiSctxRouteChangeCallback routeChangeCallback = null;
    private DidiSctxRoutePassPointInfoCallback passPointCallback = null;
    private DidiRoutePersonalCallback personalCallback = null;

    private TrafficUpdateController trafficUpdateController = null;
    private boolean trafficUpdateEnable = true;
    private NavigationLogger logger = null;
    private NavigationLogger navigationLogger = null;
    private boolean appPaused = false;
    /**
     * Text taken from the last successful route response's guide point copywriting field. It keeps
     * its previous value when a response omits that field.
     */
    private String guidePointCopy = "";
    private volatile boolean trafficEventEnabled;
    /**
     * Reset to -1 before every parse in setOrderRouteResponse, so a parse failure or a missing ret
     * field leaves -1, the unassigned value documented on getRetCode.
     */
    private int retCode = -1;
    /**
     * A negative value means unset. getOrderRouteRequest2 then fills it from the order's biz type
     * and keeps that value for later requests.
     */
    private int psgBizType = -1;

    /**
     * 是否是carpool降级单
     */
    private long routeDbId = 0;
    /**
     * True only when the last parsed response had a non-zero routeDbId and travelId is non-empty.
     * Any other response, including one without a routeDbId, resets it to false.
     */
    private boolean carpoolDowngrade = false;
    private CarSlidingRender carSlidingRender = null;

    /**
     * Each first-response flag is flipped once per instance, so only the first event of its kind
     * is tagged first_time=1 and every later one is tagged 0.
     */
    private boolean firstOrderRes = true;
    private boolean firstRouteRes = true;
    private boolean firstCarpoolRes = true;
    private boolean useGoogleMap = false;

    /**
     * Lets the sliding downgrade path feed the navigationer one real location before sliding
     * starts. The normal shown path clears it too, so a later switch to downgrade skips that first
     * feed.
     */
    private boolean firstLocationUpdate = true;

    /**
     * A null context or mapView is reported, but construction still goes on. trafficTask is a
     * field initializer, so it is already set when the TrafficUpdateController is built below.
     */
    public DidiSCTXRoutePassenger(Context context, MapView mapView, String passengerPhone) {
        if (context == null || mapView == null) {
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.init,
                    "Passenger init context or mapView = null");
        }
        this.context = context;
        NetUtils.init(context);

        initLogger(passengerPhone);

        this.mapView = mapView;

        this.phoneNum = passengerPhone;

        // The NavigationGlobal and NavigationConfiguration values set here are static, so each new
        // instance overwrites them for every navigation user in the process.
        NavigationGlobal.appContext = this.context.getApplicationContext();
        navigationer = new DidiPassengerNavigationer(this.context);
        navigationer.setMapStyle(passengerPhone);
        trafficUpdateController = new TrafficUpdateController(trafficTask);

        navigationer.setMapView(this.mapView);
        navigationer.setNavOverlayVisible(false);
        // 设置marker图层不可见
        navigationer.setMarkerOverlayVisible(false);
        // 设置车辆平滑移动
        navigationer.setCarSmoothEnable(true);
        // 使用默认车辆图标
        navigationer.setUseDefaultRes(true);
        // 设置规划线的宽度
        navigationer.setNavigationLineWidth(10);
        // 开始定时刷新——实时路况
        trafficUpdateController.start();
        // 设置请求订单线路pb协议中的地图模块sdktype字段
        NavigationConfiguration.mapSdkType = 2;
        // 数据进行匹配
        NavigationConfiguration.dataMatchEnabled = false;
        // 地图自动缩放
        NavigationConfiguration.autoZoomEnabled = false;

        // Read once at construction; later changes to the remote switch do not reach this
        // instance.
        trafficEventEnabled = HawaiiApolloTools.isTrafficEventEnabled();

        navigationer.logMessageAndReport(
                "DidiSCTXRoutePassenger init called－Hawaii" + ", passengerPhoneNumber(" + passengerPhone + ")", true);
    }


    /**
     * 获取行程状态场景
     */
    private int getTripStep() {
        // Maps orderStage 3 to 0 and 4 to 2 for the trip_step field. Any other stage, or no order
        // at all, gives -1, unlike trackPickupPage, which uses 1 for other stages.
        if (orderInfo == null) {
            return -1;
        }
        if (orderInfo.orderStage == 3) {
            return 0;
        }
        if (orderInfo.orderStage == 4) {
            return 2;
        }
        return -1;
    }

    /**
     * 处理司机定位展示
     */
    private void handleDriverLocation(MapPassengeOrderRouteRes res) {
        // Builds a location from the response's driver point, stamped with the current time and
        // fixed bearing, speed and provider values.
        NavigationGpsDescriptor driverLocation = new NavigationGpsDescriptor();
        if (res != null && res.driverPoint != null) {
            driverLocation.longitude = res.driverPoint.lng;
            driverLocation.latitude = res.driverPoint.lat;
            driverLocation.accuracy = res.direction.intValue();
            driverLocation.time = System.currentTimeMillis();
            driverLocation.bearing = 3;
            driverLocation.speed = 10;
            driverLocation.provider = "gps";

            // The sliding path is taken only when the remote disable switch is off.
            boolean downGrade = HawaiiApolloTools.isCarpoolDowngradeDisabled();
            // On the first downgrade update the navigationer receives the location once; after
            // that the sliding renderer alone moves the car marker.
            if (isShown() && carpoolDowngrade && !TextUtils.isEmpty(travelId) && firstLocationUpdate && !downGrade) {

                if (navigationer != null) {
                    firstLocationUpdate = false;
                    navigationer.onLocationChanged(driverLocation, 0, "");
                }
            }

            // Downgrade orders slide the marker on every update. Other shown orders pass each
            // location straight to the navigationer. While hidden, the location is only stored and
            // tracked.
            if (isShown() && carpoolDowngrade && !TextUtils.isEmpty(travelId) && !downGrade) {
                renderSlidingDowngrade(driverLocation);

                if (navigationer != null) {
                    navigationer.logMessageAndReport("****** handleLocation()-carpool sctx down grade!!!!!!, run innerSlidingDownGradeHandler ******", true);
                }

            } else if (isShown()) {
                firstLocationUpdate = false;
                this.navigationer.onLocationChanged(driverLocation, 0, "");
            }
            this.driverGps = driverLocation;
            if (navigationer != null) {
                navigationer.logMessageAndReport("****** handleLocation()-driver location is [ " + driverLocation.latitude + "," + driverLocation.longitude + " ] ******", true);
            }

            // The receive event is tracked whenever a driver point exists, shown or not. The
            // route_id value is the navigationer's current navi time.
            Map<String, Object> params = new HashMap<>();
            String order_id = orderInfo != null ? orderInfo.orderId : "order is null";
            params.put("order_id", order_id);

            params.put("route_id", navigationer != null ? navigationer.getNaviTime() : "routeId is null");
            params.put("map_type", 1);
            params.put("trip_step", getTripStep());
            params.put("timestamp", System.currentTimeMillis());

            params.put("lat", driverLocation.latitude);
            params.put("lng", driverLocation.longitude);
            if (HawaiiApolloTools.isOmegaEnabled()) {
                Omega.trackEvent("com_map_PassengerReceiveDriverLocUpdate_sw", params);
            }

            return;
        }
        // Reached when the response or its driver point is null; only a log line is written, and
        // driverGps keeps its old value.
        if (navigationer != null) {
            navigationer.logMessage("driver location - 2 >> handleLocation >>  driverPoint is null ");
        }
    }

    /**
     * 初始化Logger
     */
    private void initLogger(String passengerPhone) {
        // Log file names are prefixed with the passenger phone number. Every NavigationWrapperUtil
        // log line is written through LoggerHelper.writeDriverLog whatever its level.
        LoggerHelper.setFileNamePrefix(passengerPhone);
        LoggerHelper.init(context);
        logger = new NavigationLogger() {
            @Override
            public void onLog(int level, String msg) {
                LoggerHelper.writeDriverLog(msg);
            }
        };
        NavigationWrapperUtil.setLogger(logger);
    }

    /**
     * Wraps one timestamped coordinate for the current driverId in a single-driver collection and
     * asks the renderer to slide the car marker over 4000 ms. Nothing is drawn when no renderer
     * can be created because mapView is null.
     */
    private void renderSlidingDowngrade(NavigationGpsDescriptor loc) {
        long time = System.currentTimeMillis();
        Driver driver = new Driver(String.valueOf(this.driverId));
        VectorCoordinate vc = new VectorCoordinate(loc.longitude, loc.latitude, loc.accuracy, time);
        VectorCoordinateList vcl = new VectorCoordinateList();
        vcl.add(vc);
        driver.setCoordinates(vcl);
        DriverCollection vs = new DriverCollection();
        vs.add(driver);
        CarSlidingRender carSlidingRender = getCarSlidingRender();
        if (null != carSlidingRender) {
            RenderParams rarams = new RenderParams.Builder().enabled(true).drivers(vs).strategy(RenderStrategy.SLIDE)
                    .duration(4000L).timestamp(time).build();
            carSlidingRender.render(navigationer.getCarMarker(), rarams);
        }
    }

    /**
     * Tracks the pickup page event with trip_step 0 for stage 3, 2 for stage 4 and 1 otherwise.
     * Both setOrderProperty variants call it only when entering stage 3 or 4.
     */
    private void trackPickupPage(String order_id, int orderStage, String travelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);

        int scene;
        if (orderStage == 3) {
            scene = 0;
        } else if (orderStage == 4) {
            scene = 2;
        } else {
            scene = 1;
        }
        params.put("trip_step", scene);
        params.put("timestamp", System.currentTimeMillis());
        params.put("map_type", 1);
        params.put("travelid", travelId);

        if (HawaiiApolloTools.isOmegaEnabled()) {
            Omega.trackEvent("com_map_InTripPickupPage_sw", params);
        }
    }

    /**
     * These static accessors are how trafficTask, the delayed dispatch runnable and the attach
     * callback reach this instance's state.
     */
    public static void onMapMatchFail(DidiSCTXRoutePassenger sctxRoutePassenger) {
        sctxRoutePassenger.trackMapMatchFail();
    }

    public static boolean isPassengerShown(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.isShown();
    }

    public static LatLng getStartPosition(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.startPosition;
    }

    public static LatLng getDestPosition(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.destPosition;
    }

    public static String getToken(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.token;
    }

    public static String getPhoneNum(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.phoneNum;
    }

    public static void dispatchDriverLocation(DidiSCTXRoutePassenger sctxRoutePassenger, MapPassengeOrderRouteRes res) {
        sctxRoutePassenger.handleDriverLocation(res);
    }

    public static boolean isTrafficUpdateEnable(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.trafficUpdateEnable;
    }

    public static boolean isAppPaused(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.appPaused;
    }

    /**
     * Adds a new polyline on every call without removing an earlier one, so callers remove
     * routePolyline before redrawing. routePoints must be non-null here.
     */
    private void drawRoutePolyline() {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addPointIterable(routePoints);
        routePolyline = mapView.getMap().addPolyline(polylineOptions);
        // One color run with style 0 covers the whole line: with 5 points, lens[0] is 4, one entry
        // per segment.
        int[] bgstyles = new int[1];
        int[] lens = new int[1];
        bgstyles[0] = 0;
        lens[0] = routePoints.size() - 1;
        routePolyline.setColors(bgstyles, lens);
        routePolyline.setVisible(true);
    }

    public static DidiPassengerNavigationer getNavigationer(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.navigationer;
    }

    public static Context getContext(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.context;
    }

    public static boolean isTrafficEventEnabled(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.trafficEventEnabled;
    }

    public static NavigationExtendInfo getOrderInfo(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.orderInfo;
    }

    public static String getTravelId(DidiSCTXRoutePassenger sctxRoutePassenger) {
        return sctxRoutePassenger.travelId;
    }

    /**
     * Decodes a delta-encoded trajectory. The base is scaled by 1/100000 and each delta by 1/100
     * before being added. For example, base lat 3990000 gives 39.9, and a delta of 500 adds 5,
     * giving 39.90005. It returns the decoded start point, or null.
     */
    private LatLng parseTrajPoints(DiffGeoPoints trajPoints) {
        LatLng startPoint = null;
        if (trajPoints != null && trajPoints.base != null) {
            //BEST BOUND DEMO
            if (DidiSCTXConfig.enabled) {
                // While DidiSCTXConfig.enabled is set, trajectories are ignored entirely and
                // routePoints keeps its earlier contents.
                return null;
            }
            double lat = 0;
            double lng = 0;
            // Replaced, not appended to, so each response's trajectory stands alone.
            routePoints = new ArrayList<>();

            if (trajPoints.base != null) {
                lat = trajPoints.base.lat;
                lng = trajPoints.base.lng;
                startPoint = new LatLng(lat / 100000, lng / 100000);
                routePoints.add(startPoint);
            }

            if (trajPoints.dlats != null && trajPoints.dlngs != null &&
                    trajPoints.dlats.size() == trajPoints.dlngs.size()) {
                for (int i = 0; i < trajPoints.dlats.size(); i++) {
                    // Deltas accumulate on the unscaled running sums. When the lat and lng delta
                    // lists differ in size, both are skipped and only the base point is kept.
                    lat += 1.0 * trajPoints.dlats.get(i) / 100;
                    lng += 1.0 * trajPoints.dlngs.get(i) / 100;
                    LatLng point = new LatLng(lat / 100000, lng / 100000);
                    routePoints.add(point);
                }
            }

            // While hidden the points are only kept; show() draws them later.
            if (shown) {
                // 画路线
                drawRoutePolyline();
            }
        }
        return startPoint;
    }

    /**
     * 只有在送驾阶段是否隐藏起点标记
     */
    private void updateMapVisibility(int orderStage) {
        // The start marker is hidden only at stage 3, and only when the remote switch for hiding
        // it is on; every other stage shows it.
        boolean startMarkerVisible = (orderStage != 3 || !HawaiiApolloTools.isHideStartMarkerEnabled());
        if (mapView != null) {
            navigationer.attachToMap(mapView.getMap(), startMarkerVisible);
        }
    }

    /**
     * OMega: com_map_PassengerMapMatch_fail
     */
    private void trackMapMatchFail() {
        // Missing order info or travelId are sent as empty strings rather than dropping the keys.
        Map<String, Object> params = new HashMap<>();

        params.put("product_id", orderInfo != null ? orderInfo.bizType : "");
        params.put("travelid", TextUtils.isEmpty(travelId) ? "" : travelId);
        params.put("trip_step", getTripStep());
        params.put("timestamp", System.currentTimeMillis());
        params.put("map_type", 1);
        params.put("order_id", orderInfo != null ? orderInfo.orderId : "");
        if (HawaiiApolloTools.isOmegaEnabled()) {
            Omega.trackEvent("com_map_PassengerMapMatch_fail", params);
        }
    }

    /**
     * 创建滑动降级渲染器
     */
    private CarSlidingRender getCarSlidingRender() {
        // Created lazily on first use and then reused until destroy3 destroys it.
        if (null == carSlidingRender) {
            if (mapView != null) {
                carSlidingRender = CarSlidingRenderFactory.create(mapView.getMap());
            }
        }
        return carSlidingRender;
    }

    // 获取行程场景
    public int getTripScene() {
        // Returns 0 when there is no order, unlike getTripStep, which returns -1. Otherwise it
        // returns the raw order stage.
        if (orderInfo == null) {
            return 0;
        }
        navigationer.logMessageAndReport("Passenger scene :" + orderInfo.orderStage, true);
        return orderInfo.orderStage;
    }

    public String getGuidePointCopy() {
        return guidePointCopy;
    }

    /**
     * Tears down in order: car marker, gestures, overlay, navigationer map attachment and route
     * polyline. The navigationer is then reattached to the map with the start marker visible, so
     * the order-stage setting from updateMapVisibility no longer applies.
     */
    public void hideSctx() {
        navigationer.logMessageAndReport("Passenger hide sctx", true);
        if (navigationer != null && navigationer.getCarMarker() != null) {
            navigationer.getCarMarker().remove2();
        }

        navigationer.removeGestureListener();
        navigationer.setUseNaviOverlay(false);
        navigationer.removeFromMap();
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (mapView != null) {
            if (navigationer != null) {
                navigationer.attachToMap(mapView.getMap(), true);
            }
        }
        shown = false;
    }

    public boolean isNavigationEmpty() {
        if (navigationer != null) {
            return navigationer.isAutoZoomEnabled();
        }
        return true;
    }

    public boolean isShown() {
        return shown;
    }

    public void logNavigation(String tag) {
        if (navigationLogger != null) {
            navigationLogger.onLog(1, tag);
        }
    }

    /**
     * 当App切换到后台的时候,重置和onResume()
     */
    public void setAppPaused() {
        appPaused = true;
    }

    /**
     * Resuming also calls navigationer.onResume(). Pausing only sets the flag, which makes
     * trafficTask skip its requests.
     */
    public void setAppResumed() {
        appPaused = false;
        if (navigationer != null) {
            navigationer.onResume();
        }
    }

    public void setNightMode(boolean isNightMode) {
        if (navigationer != null) {
            navigationer.setAutoZoomEnabled(isNightMode);
        }
    }

    public void setCarAnimateDuration(int duration) {
        navigationer.setCarIconResId(duration);
        logNavigation("setCarAnimateDuration called");
    }

    public void setCarMarkerBitmap(BitmapDescriptor carBitmapDescriptor) {
        navigationer.setCarMarkerBitmap(carBitmapDescriptor);
        logNavigation("setCarMarkerBitmap called");
    }

    public void setDidiVersion(String didiVersion) {
        this.didiVersion = didiVersion;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setUseGoogleMap(boolean isUseGoogleMap) {
        this.useGoogleMap = isUseGoogleMap;
    }

    /**
     * 全局参数设置
     *
     * @param params 全局参数
     */
    public void setGlobalParams(Map<String, Object> params) {
        NavigationGlobal.setOmegaMap(params);
    }

    /**
     * 导航事件回调log
     *
     * @param navigationLogger 日志回调
     */
    public void setNavigationLogger(NavigationLogger navigationLogger) {
        this.navigationLogger = navigationLogger;
        navigationer.setLogger(navigationLogger);
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        // 100 extra pixels are always added to the bottom margin, so a requested bottom of 50 is
        // passed on as 150. The log shows the requested values.
        navigationer.setNavigationLineMargin(left, right, top, bottom + 100);
        logNavigation("setNavigationLineMargin called, left,right,top,bottom(" + left
                + "," + right + "," + top + "," + bottom + ")");
    }

    /**
     * The order id reaches the navigationer before the emptiness check. An empty id then returns
     * early, keeping the previous order data.
     */
    public void setOrderProperty(String oid, int bizType, int orderStage, LatLng startPosition, LatLng pickupPosition,
                                 LatLng destPosition, String token, long driverId) {
        if (navigationer != null) {
            navigationer.setOrderId(oid);
        }
        if (StringUtil.isEmpty(oid)) {
            navigationer.logMessageAndReport("Passenger setOrderProperty orderId is empty", true);
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.setOrderProperty,
                    "Passenger setOrderProperty orderId is empty");
            return;
        }
        // Compares against the previous order before it is replaced, so the pickup page event
        // fires only when entering stage 3 or 4, or on the first order set at one of those stages.
        if (orderInfo != null) {
            if (orderInfo.orderStage != orderStage && (orderStage == 3 || orderStage == 4)) {
                trackPickupPage(oid, orderStage, "");
            }
        } else {
            if (orderStage == 3 || orderStage == 4) {
                trackPickupPage(oid, orderStage, "");
            }
        }

        updateMapVisibility(orderStage);

        // bizType is stored as its decimal string, so the later Integer.valueOf calls on it in
        // getOrderRouteRequest2 parse a valid number.
        orderInfo = new NavigationExtendInfo(oid, Integer.toString(bizType), orderStage);
        this.token = token;
        this.driverId = driverId;
        this.startPosition = startPosition;
        this.pickupPosition = pickupPosition;
        this.destPosition = destPosition;

        navigationer.logMessageAndReport("setOrderProperty-called, orderid(" + oid + "),bizType(" + bizType
                + "),orderStage(" + orderStage + ")", true);
        navigationer.logMessageAndReport("setOrderProperty-orderStartPosition(" + startPosition + "),orderGetonPostion("
                + pickupPosition + ")" + ",orderDestPosition(" + destPosition + ")", true);
        // The token itself is never logged; only whether it is empty.
        navigationer.logMessageAndReport("setOrderProperty-token(" + (TextUtils.isEmpty(token) ? "empty" : "***")
                + "),driverId(" + driverId + ")", true);
    }

    /**
     * 设置当前订单属性
     *
     * @param oid          订单id
     * @param bizType      订单业务线
     * @param orderStage   订单状态
     * @param startPosition       订单起点
     * @param pickupPosition       订单接人点
     * @param destPosition        订单终点
     * @param token        token
     * @param driverId     司机id
     * @param travelId     行程id
     * @param lastOrderId  预留参数
     */
    public void setOrderPropertyEx2(String oid, int bizType, int orderStage, LatLng startPosition, LatLng pickupPosition,
                                    LatLng destPosition, String token, long driverId,
                                    String travelId, String lastOrderId) {
        // Same as setOrderProperty, and it also stores travelId and lastOrderId for carpool
        // requests and traffic requests.
        if (navigationer != null) {
            navigationer.setOrderId(oid);
        }
        if (StringUtil.isEmpty(oid)) {
            navigationer.logMessageAndReport("Passenger-setOrderPropertyEX() " +
                    "orderId is empty", true);
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.setOrderProperty,
                    "Passenger-setOrderPropertyEX() orderId is empty");
            return;
        }
        //订单状态发生变化
        if (orderInfo != null) {
            // Entering stage 3 or 4 from another stage clears the navigationer's route and zeroes
            // routeDbId, so the next request no longer carries the old route's db id.
            if (orderInfo.orderStage != orderStage && (orderStage == 3 || orderStage == 4)) {
                //行程状态从接客变为服务中,清除老的路线和routeDBID(route_id)
                navigationer.clear();
                routeDbId = 0;
                trackPickupPage(oid, orderStage, travelId);

                if (navigationer !=null) {
                    navigationer.logMessageAndReport("****** setOrderPropertyEx()-order stage changed form pickup to onTrip! clear route and routeDbId ******", true);
                }
            }
        } else {
            if (orderStage == 3 || orderStage == 4) {
                trackPickupPage(oid, orderStage, travelId);
            }
        }

        // Runs before orderInfo is replaced, using the new stage passed in.
        updateMapVisibility(orderStage);

        orderInfo = new NavigationExtendInfo(oid, Integer.toString(bizType), orderStage);
        this.token = token;
        this.driverId = driverId;
        this.travelId = travelId;
        this.lastOrderId = lastOrderId;
        this.startPosition = startPosition;
        this.pickupPosition = pickupPosition;
        this.destPosition = destPosition;

        navigationer.logMessageAndReport("setOrderPropertyEX-called, orderid(" + oid + "),bizType(" + bizType
                + "),orderStage(" + orderStage + ")", true);
        navigationer.logMessageAndReport("setOrderPropertyEX-orderStartPosition(" + startPosition +
                "),orderGetonPostion(" + pickupPosition + ")" + ",orderDestPosition(" + destPosition + ")", true);
        navigationer.logMessageAndReport("setOrderPropertyEX-token(" + (TextUtils.isEmpty(token) ? "empty" : "***")
                + "),driverId(" + driverId + ")", true);
    }

    // 填写经pb解析的订单路线信息
    public void setOrderRouteResponse(byte[] data) {

        if (navigationer == null) {
            navigationer.logMessageAndReport("Passenger setOrderRouteResponse failed: navigationer is null", true);
            return;
        }

        navigationer.logMessageAndReport("Passenger setOrderRouteResponse called, data len("
                + (data == null ? "" : data.length) + "), " + "BEST_BOUND_SWITCH(" + DidiSCTXConfig.enabled + ")", true);
        // A null or empty buffer is reported and leaves every stored route value unchanged.
        if (data == null || data.length == 0) {
            navigationer.logMessageAndReport("Passenger setOrderRouteResponse error 1", true);
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse data is null");
            return;
        }

        // Two event maps are filled in parallel, one for getting the route and one for drawing it,
        // each with its own first-time flag.
        Map<String, Object> paramsMapRoute = new HashMap<>();
        String order_id = orderInfo != null ? orderInfo.orderId : "order is null";
        paramsMapRoute.put("order_id", order_id);
        paramsMapRoute.put("travelid", TextUtils.isEmpty(travelId) ? "" : travelId);
        if (firstOrderRes) {
            firstOrderRes = false;
            paramsMapRoute.put("first_time", 1);
        } else {
            paramsMapRoute.put("first_time", 0);
        }

        Map<String, Object> paramsMapDraw = new HashMap<>();
        paramsMapDraw.put("order_id", order_id);
        paramsMapDraw.put("travelid", TextUtils.isEmpty(travelId) ? "" : travelId);
        if (firstRouteRes) {
            firstRouteRes = false;
            paramsMapDraw.put("first_time", 1);
        } else {
            paramsMapDraw.put("first_time", 0);
        }

        // Any exception other than the two caught types propagates to the caller with retCode
        // still at -1.
        retCode = -1;
        MapPassengeOrderRouteRes res = null;
        try {
            Wire wire = new Wire();
            res = wire.parseFrom(data, MapPassengeOrderRouteRes.class);
        } catch (InvalidProtocolBufferException e) {
            navigationer.logMessageAndReport("Passenger setOrderRouteResponse error 2-1", true);
            e.printStackTrace();
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse pb parse exception");
            return;
        } catch (IOException e) {
            navigationer.logMessageAndReport("Passenger setOrderRouteResponse error 2-2", true);
            e.printStackTrace();
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse io exception");
            return;
        }

        // retCode is recorded before the success check, so a non-zero server code can still be
        // read through getRetCode.
        if (res != null && res.ret != null) {
            retCode = res.ret.intValue();
        }

        if (res != null && res.routeDbId != null) {
            //获取routeDbId
            routeDbId = res.routeDbId.longValue();
            //如果routeDbId不为0 ,并且mTravelId不为空，代表是降级单
            if (routeDbId != 0 && !TextUtils.isEmpty(travelId)) {
                // Downgrade is decided from each new response: routeDbId 5 with travelId "t1" sets
                // it, routeDbId 0 or an empty travelId clears it.
                carpoolDowngrade = true;
                if (navigationer != null) {
                    navigationer.logMessageAndReport("********* setOrderRouteResponse-routeDbId not 0 : down grade ,"
                            + "mRouteDbId: " + routeDbId + " | " + "mTravelId = " + travelId + "***************", true);
                }
            } else {
                carpoolDowngrade = false;
            }
        } else {
            carpoolDowngrade = false;
        }

        // Traffic event bytes are forwarded only at order stage 4 and only when traffic events
        // were enabled at construction.
        if (res.trafficEvent != null && trafficEventEnabled && orderInfo != null && orderInfo.orderStage == 4) {
            navigationer.setTrafficEventData(res.trafficEvent.toByteArray());
        }
        // A missing or zero routeId tracks the carpool response event, with placeholder strings
        // for absent fields. This happens before the ret check, so failures are tracked too.
        if (res != null && (res.routeId == null || res.routeId.longValue() == 0)) {

            Map<String, Object> paramsMap = new HashMap<>();
            String travelId1 = TextUtils.isEmpty(this.travelId) ? "" : this.travelId;
            paramsMap.put("travel_id", travelId1);
            paramsMap.put("order_id", orderInfo != null ? orderInfo.orderId : "");

            if (firstCarpoolRes) {
                firstCarpoolRes = false;
                paramsMap.put("first_time", 1);
            } else {
                paramsMap.put("first_time", 0);
            }
            paramsMap.put("map_type", "didi");
            paramsMap.put("trip_step", orderInfo == null ? "order is null" : orderInfo.orderStage);
            if (res != null && res.driverPoint != null) {
                paramsMap.put("lat", res.driverPoint.lat);
                paramsMap.put("lng", res.driverPoint.lng);
            } else {
                paramsMap.put("lat", "res or res.driverPoint is null");
                paramsMap.put("lng", "res or res.driverPoint is null");
            }

            if (res != null && res.ret != null) {
                paramsMap.put("errorcode", res.ret);
            } else {
                paramsMap.put("errorcode", "res or res.ret is null");
            }

            if (res != null && res.msg != null) {
                paramsMap.put("errmsg", res.msg);
            } else {
                paramsMap.put("errmsg", "res or res.msg is null");
            }
            if (HawaiiApolloTools.isOmegaEnabled()) {
                Omega.trackEvent("com_home_carpool_sctx_passenger_response", paramsMap);
            }

        }


        // Everything below needs ret == 0; a failed response stops here after routeDbId and
        // downgrade state have already been updated.
        if (res == null || res.ret == null || res.ret.intValue() != 0) {
            navigationer.logMessageAndReport("Passenger setOrderRouteResponse error 3,[ res.ret=" + res.ret + " ]", true);
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.setOrderRes,
                    "Passenger setOrderRouteResponse pb ret!=0");
            return;
        }

        navigationer.logMessageAndReport("Passenger setOrderRouteResponse routeid(" + res.routeId
                + "), currentRouteId(" + navigationer.getNaviTime() + ")", true);
        // PASS POINT
        final List<PassPointInfo> passPointInfos = new ArrayList<>();
        // Every od point except the last becomes a pass point. Null points or points without
        // coordinates are skipped, and a single-point list gives an empty result.
        if (res.odPoints != null) {
            for (int i = 0; i < res.odPoints.size(); i++) {
                // The last entry is the order end point, not a pass point.
                if (i == res.odPoints.size() - 1) {
                    //the lastPoint is the orderEndPoint
                    break;
                }
                OdPoint odPoint = res.odPoints.get(i);
                if (odPoint == null || odPoint.point == null) {
                    continue;
                }
                PassPointInfo info = new PassPointInfo();
                if (odPoint.orderId != null) {
                    info.setOrderId(odPoint.orderId);
                }
                if (odPoint.odType != null) {
                    info.setOdType(odPoint.odType);
                }
                if (odPoint.point.lat != null && odPoint.point.lng != null) {
                    info.setLatitude(odPoint.point.lat);
                    info.setLongitude(odPoint.point.lng);
                }
                if (odPoint.pointType != null) {
                    info.setPointType(odPoint.pointType);
                }
                passPointInfos.add(info);
            }
        }

        // The callback runs on every successful response, even when the list is empty.
        if (passPointCallback != null) {
            passPointCallback.onPassPointsUpdated(passPointInfos);
        }
        if (res.guidePointCopywriting != null) {
            guidePointCopy = res.guidePointCopywriting.utf8();
        }
        // 导航已重新开始时延迟展示司机位置
        boolean showCarMarkerImmediate = true;
        // A new route is accepted only when its id is non-zero and differs from the current navi
        // time. For example, current 0 and new 42 installs the route, while 42 again falls to the
        // else branch.
        if (res.routeId != null && res.routeId.longValue() != navigationer.getNaviTime()
                && res.routeId.longValue() != 0) {
            // When navigation was already running, the old trajectory polyline is removed and
            // navigation is stopped before the new route replaces it.
            if (navigationer.getNaviTime() != 0) {
                // 清除之前的路线
                if (routePolyline != null) {
                    routePolyline.remove();
                    routePolyline = null;
                }
                // 客户端切换路线
                navigationer.stopNavi();
            }
            paramsMapRoute.put("route_id", res.routeId);
            paramsMapRoute.put("effectiveness", 1);
            paramsMapRoute.put("map_type", 1);
            paramsMapRoute.put("is_have_route", 1);
            // 行程状态
            paramsMapRoute.put("trip_step", getTripStep());
            paramsMapRoute.put("timestamp", System.currentTimeMillis());
            if (HawaiiApolloTools.isOmegaEnabled()) {
                Omega.trackEvent("com_map_PassengerGetRoute_sw", paramsMapRoute);
            }
            // route get end

            paramsMapDraw.put("route_id", res.routeId);
            paramsMapDraw.put("success", 1);
            paramsMapDraw.put("fail_info", "no fail info");
            paramsMapDraw.put("map_type", 1);
            paramsMapDraw.put("trip_step", getTripStep());
            paramsMapDraw.put("timestamp", System.currentTimeMillis());

            if (HawaiiApolloTools.isOmegaEnabled()) {
                Omega.trackEvent("com_map_PassengerDrawRoute_sw", paramsMapDraw);
            }
            // Decoded before setRouteDataAndShow, so its start point can be passed to the route
            // change callback.
            LatLng trajStart = parseTrajPoints(res.trajPoints);
            // 设置路线
            boolean setRouteSuccess = navigationer.setRouteDataAndShow(res, false);

            if (setRouteSuccess && routeChangeCallback != null) {
                if (trajStart == null) {
                    trajStart = navigationer.getRouteFirstPoint();
                }
                routeChangeCallback.onRouteChanged(trajStart,
                        navigationer.getRouteStartPoint(),
                        navigationer.getRouteDestPoint());
            }

            if (setRouteSuccess) {
                // 显示路线
                navigationer.showNaviOverlay(false);
            }

            // If navigation has a route after setting it, navigation restarts, and the driver
            // marker update is delayed 50 ms below.
            if (navigationer.getNaviTime() != 0) {
                // 路线算完开始继续导航
                navigationer.startNavi();
                showCarMarkerImmediate = false;
            }

            // Only the first message of type 1 or 2 is passed on; later ones in the list are
            // ignored.
            if (res.naviMsgs != null && res.naviMsgs.size() > 0 && personalCallback != null) {
                for (int j = 0; j < res.naviMsgs.size(); j++) {
                    RouteMsg msg = res.naviMsgs.get(j);
                    if (msg != null && (msg.type.intValue() == 1 || msg.type.intValue() == 2)) {
                        personalCallback.onRouteResult(msg.type, msg.msgStr);
                        break;
                    }
                }
            }
        } else {
            // Route id 0 draws the raw trajectory only while no navigation route exists, removing
            // any earlier polyline first. A repeated non-zero route id only tracks the event.
            if (res.routeId != null && res.routeId.longValue() == 0) {

                navigationer.logMessageAndReport("Passenger setOrderRouteResponse else route null", true);
                // 画traj
                if (navigationer.getNaviTime() == 0) {
                    if (res.trajPoints != null && res.trajPoints.base != null) {
                        navigationer.logMessageAndReport("Passenger setOrderRouteResponse else draw traj.size():"
                                + res.trajPoints.getSerializedSize(), true);
                        if (routePolyline != null) {
                            routePolyline.remove();
                            routePolyline = null;
                        }
                        parseTrajPoints(res.trajPoints);
                    }
                }

                navigationer.logMessageAndReport("Passenger setOrderRouteResponse error routeId:" + res.routeId, true);
            }
            paramsMapRoute.put("route_id", res.routeId == null ? "null" : res.routeId);
            paramsMapRoute.put("effectiveness", 1);
            paramsMapRoute.put("map_type", 1);
            paramsMapRoute.put("is_have_route", 0);
            // 行程状态
            paramsMapRoute.put("trip_step", getTripStep());
            paramsMapRoute.put("timestamp", System.currentTimeMillis());
            if (HawaiiApolloTools.isOmegaEnabled()) {
                Omega.trackEvent("com_map_PassengerGetRoute_sw", paramsMapRoute);
            }
        }

        final MapPassengeOrderRouteRes finalRes = res;
        // Driver position handling runs on both branches, so every successful response moves or
        // stores the driver location.
        if (showCarMarkerImmediate) {
            handleDriverLocation(finalRes);
        } else {
            // The delayed dispatch waits 50 ms on a new thread, then runs on the main thread. It
            // rechecks shown there, so a hideSctx call in between suppresses it. An interrupt only
            // ends the wait early.
            final Runnable dispatch = new Runnable() {
                @Override
                public void run() {
                    if (isPassengerShown(DidiSCTXRoutePassenger.this)) {
                        dispatchDriverLocation(DidiSCTXRoutePassenger.this, finalRes);
                    }
                }
            };
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {

                    }
                    new Handler(Looper.getMainLooper()).post(dispatch);
                }
            };
            thread.start();
        }

        // Negative or missing eta and distance values keep the previous ones.
        if (res.eta != null && res.eta.intValue() >= 0) {
            this.eta = res.eta.intValue();
        }
        if (res.distance != null && res.distance.intValue() >= 0) {
            this.distance = res.distance.intValue();
        }
    }

    public void setPassPointCallback(DidiSctxRoutePassPointInfoCallback callback) {
        this.passPointCallback = callback;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPsgBizType(int psgBizType) {
        this.psgBizType = psgBizType;
    }

    public void setRouteChangeCallback(DidiSctxRouteChangeCallback callback) {
        this.routeChangeCallback = callback;
        logNavigation("setRouteChangeCallback called");
    }

    /**
     * 个性化文案回调
     */
    public void setPersonalCallback(DidiRoutePersonalCallback callback) {
        personalCallback = callback;
    }

    public void setTrafficUpdateEnable(boolean enable) {
        this.trafficUpdateEnable = enable;
    }

    public void setZoomPoints(List<LatLng> points) {
        setZoomPointsElements(points, null);
    }

    /**
     * 设置视野坐标点和限定地图元素
     *
     * @param points 视野坐标点
     *
     * @param mapElements 限定视野的地图元素
     */
    public void setZoomPointsElements(List<LatLng> points, List<IMapElement> mapElements) {
        navigationer.logMessageAndReport("Passenger setZoomPointsElements p-"
                + (points == null ? 0 : points.size()) + ", v-"
                + (mapElements != null ? mapElements.size() : 0), true);
        navigationer.setRouteElements(points, mapElements);
    }

    /**
     * A second call while shown only logs and returns, and a missing order is reported. The guard
     * checks orderInfo before reading its fields.
     */
    public void show() {
        navigationer.logMessageAndReport("Passenger show start mIsShown:" + shown, true);

        if (orderInfo == null || StringUtil.isEmpty(orderInfo.orderId)
                || StringUtil.isEmpty(orderInfo.bizType)
                || shown) {
            if (orderInfo == null) {
                navigationer.logMessage("Passenger show mOrder: null");
            } else {
                navigationer.logMessage("Passenger show orderId:" + orderInfo.orderId
                        + " bizType:" + orderInfo.bizType);
            }
            if (!shown) {
                NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.show,
                        "Passenger show order is error");
            }
            return;
        }
        // Routes and a trajectory stored from responses that arrived while hidden are drawn here.
        navigationer.setUseNaviOverlay(true);

        navigationer.setOrderStartPosition(startPosition);
        if (routePoints != null && routePoints.size() > 0) {
            drawRoutePolyline();
        }
        navigationer.showNaviOverlay(false);

        // Google map rendering uses a fixed overlay color and a 5-pixel line; otherwise the line
        // is 10 pixels, as set in the constructor.
        if (useGoogleMap) {
            navigationer.setOverlayStyle(Color.parseColor("#4A4C5B"));
            navigationer.setNavigationLineWidth(5);
        } else {
            // 设置规划线的宽度
            navigationer.setNavigationLineWidth(10);
        }

        // Set before the listeners are attached, so callbacks arriving at once already see the
        // shown state.
        shown = true;
        // 手势监听器
        navigationer.addGestureListener();
        // 匹配结果回调监听器
        navigationer.setAttachRouteCallback(new AttachRouteCallback() {
            @Override
            public void onAttachResult(NavigationAttachResult result) {
                if (result != null) {
                    LoggerHelper.logToLogger("isValidAttach=" + result.attached
                            + " | srcLocation="
                            + (result.attachPoint != null ? result.attachPoint.toString()
                            : "null")
                            + " | attachedLocation="
                            + (result.projectedPoint != null ? result.projectedPoint.toString()
                            : "null"));

                    // Each failed attach result tracks one map match fail event; successful ones
                    // are only logged.
                    if (!result.attached) {
                        onMapMatchFail(DidiSCTXRoutePassenger.this);
                    }
                }
            }
        });
    }


    @Deprecated
    public void zoomToRoute() {
        navigationer.logMessageAndReport("Passenger zoomToNaviRoute()", true);
        // With no route (id 0), the view zooms using the navigationer's location-based zoom
        // instead.
        if (getCurrentRouteId() != 0) {
            // 设置地图视野
            navigationer.zoomToNaviRoute();
        } else {
            // 定位设置地图视野
            navigationer.zoomToLeftRouteNow();
        }
    }

    public void zoomToNaviRoutePoints(List<LatLng> points) {
        navigationer.logMessageAndReport("Passenger zoomToNaviRoute(points)", true);
        zoomToNaviRouteElements(points, null);
    }

    public void zoomToNaviRouteElements(List<LatLng> points, List<IMapElement> mapElements) {
        navigationer.logMessageAndReport("Passenger zoomToNaviRoute(points, mapElements)", true);
        // The points and elements are stored before zooming, so the zoom uses them.
        navigationer.setRouteElements(points, mapElements);
        navigationer.handleZoomToRoute(true);
    }

    /**
     * After this the instance is unusable: the navigationer is released, the traffic timer stopped
     * and the sliding renderer destroyed. Its field is not cleared, so calling it twice destroys
     * it twice.
     */
    public void destroy3() {
        navigationer.logMessageAndReport("Passenger destroy()", true);
        hideSctx();
        navigationer.release();
        if (trafficUpdateController != null) {
            // 关计时器
            trafficUpdateController.stop();
        }
        if (carSlidingRender != null) {
            // 释放车辆滑动渲染器
            carSlidingRender.destroy();
        }
    }

    public Marker getMarker() {
        return navigationer.getCarMarker();
    }

    /**
     * Built from the last handled driver point; null until a response with a driver point arrives.
     */
    public LatLng getCurrentDriverPosition() {
        if (this.driverGps == null) {
            return null;
        }
        navigationer.logMessageAndReport("Passenger getCurrentDriverPosition", true);
        return new LatLng(this.driverGps.getLatitude(), this.driverGps.getLongitude());
    }

    public long getCurrentRouteId() {
        navigationer.logMessage("Passenger getCurrentRouteId :" + navigationer.getNaviTime());
        return navigationer.getNaviTime();
    }

    public int getDistance() {
        return distance;
    }

    public int getEta() {
        return eta;
    }

    /**
     * 获取算路时bff返回的错误码
     *
     * @return 错误码, -1:表示未赋值
     */
    public int getRetCode() {
        return retCode;
    }
    /**
     * 构造订单路线请求的pb数据
     */
    public byte[] getOrderRouteRequest2() {
        // Missing order info gives an empty order id, biz type 0 and stage 0. The current navi
        // time is sent as curRouteId.
        navigationer.logMessageAndReport("Passenger getOrderRouteRequest called, orderid("
                + (orderInfo == null ? "" : orderInfo.orderId) + ")", true);

        PassengerOrderRouteReq.Builder reqBuilder = new PassengerOrderRouteReq.Builder();
        PassengerOrderRouteReq.Builder req = reqBuilder.orderId(orderInfo == null ? "" : orderInfo.orderId).phoneNum(
                this.phoneNum == null ? "" : this.phoneNum).driverId(this.driverId).curRouteId(
                this.navigationer.getNaviTime()).bizType(orderInfo == null ? 0 : Integer.valueOf(orderInfo.bizType)).orderStage(
                orderInfo == null ? 0 : orderInfo.orderStage).imei(NavigationGlobal.getDeviceId());

        // The version field is overwritten in steps: "4" or "2" from DidiSCTXConfig, "4" for
        // carpool, then "5" for Google map. For example, config off, travelId set and Google map
        // on sends "5".
        if (DidiSCTXConfig.enabled) {
            req = req.version("4");
            req = req.isNeedTraj(false);
        } else {
            req = req.version("2");
            req = req.isNeedTraj(true);
        }

        req = req.isCarpool(false);

        // A non-empty travelId marks the order as carpool, and the downgrade routeDbId is added
        // only when it is non-zero.
        if (!TextUtils.isEmpty(travelId)) {
            if (navigationer != null) {
                navigationer.logMessageAndReport("****** getOrderRouteRequest-mTravelId not empty:this is a carpool order->mTravelId = " + travelId + " ******", true);
            }
            req = req.version("4");
            //如果是carpool降级单， 带上mRouteDbId
            if (routeDbId != 0) {
                if (navigationer != null) {
                    navigationer.logMessageAndReport("****** getOrderRouteRequest-mRouteDbId not 0 : this is a carpool down grade order->mRouteDbId = " + routeDbId + " ******", true);
                }
                req = req.routeDbId(routeDbId);
            }
            req = req.travelId(travelId).isCarpool(true);
        }

        // lastOrderId is sent only when non-empty.
        if (!TextUtils.isEmpty(lastOrderId)) {
            req = req.lastOrderId(lastOrderId);
        }
        req = req.timestamp(System.currentTimeMillis());

        // Pickup and destination are narrowed to float for the request and left out when null.
        if (pickupPosition != null) {
            DoublePoint.Builder point = new DoublePoint.Builder();
            point.lat((float) pickupPosition.latitude);
            point.lng((float) pickupPosition.longitude);
            req = req.pickupEndPoint(point.build());
        }

        if (destPosition != null) {
            DoublePoint.Builder point = new DoublePoint.Builder();
            point.lat((float) destPosition.latitude);
            point.lng((float) destPosition.longitude);
            req = req.orderEndPoint(point.build());
        }

        // A null token is reported and the request is still built without it.
        if (token != null) {
            req = req.token(token);
        } else {
            navigationer.logMessageAndReport("getOrderRouteRequest() error: mToken is null", true);
            NavUserDataManager.getInstance().report(NavUserDataManager.SctxPassengerParam.getOrderReq,
                    "Passenger setOrderRouteResponse mToken is null");
        }

        // The derived value is written back to the field, so it sticks until setPsgBizType is
        // called.
        if (psgBizType < 0) {
            //psgBizType can not be null,maybe 0
            psgBizType = orderInfo == null ? 0 : Integer.valueOf(orderInfo.bizType);
        }

        req = req.didiVersion(this.didiVersion == null ? "" : this.didiVersion).psgBizType(psgBizType);

        // Only the Google map path sends productId and countryId.
        if (useGoogleMap) {
            req = req.version("5");
            req = req.sdkmaptype("google");
            req = req.productId(this.productId);
            req = req.countryId(this.countryId);

        } else {
            req = req.sdkmaptype("didi");
        }
        return req.build().toByteArray();
    }


    /**
     * 实时路况请求定时刷新任务
     */
    private Runnable trafficTask = new Runnable() {

        @Override
        public void run() {
            String sendUrl = "";
            // Skipped entirely while disabled or paused; the timer keeps firing and the next run
            // checks again.
            if (isTrafficUpdateEnable(DidiSCTXRoutePassenger.this) && !isAppPaused(DidiSCTXRoutePassenger.this)) {
                // Without a route plan or with an empty plan route id there is nothing to refresh,
                // so the run ends.
                if (getNavigationer(DidiSCTXRoutePassenger.this) != null && getNavigationer(DidiSCTXRoutePassenger.this).getRoutePlan() != null) {
                    String routeid = getNavigationer(DidiSCTXRoutePassenger.this).getRoutePlan().getRouteId();
                    if (TextUtils.isEmpty(routeid)) {
                        return;
                    }
                    if (getNavigationer(DidiSCTXRoutePassenger.this) != null) {
                        getNavigationer(DidiSCTXRoutePassenger.this).logMessageAndReport("-- 刷新彩虹蚯蚓 routeId = " + routeid + " --", true);
                    }

                    // The request is built from the route id read at the start of this run; that
                    // same id is compared again before applying the reply.
                    byte[] outBytes = buildTrafficRequest(routeid);
                    if (outBytes == null || outBytes.length == 0) {
                        return;
                    } else {
                        TrafficStatusRes res = null;
                        try {
                            // Any failure building the URL, posting or parsing is logged and ends
                            // this run without touching traffic data.
                            sendUrl = Utils.buildUrl(DidiSCTXUrls.getTrafficUrl(),
                                    getContext(DidiSCTXRoutePassenger.this));

                            byte[] inBytes = NetUtils.post(sendUrl,
                                    outBytes);

                            if (inBytes == null || inBytes.length == 0) {
                                return;
                            }
                            Wire wire = new Wire();
                            res = wire.parseFrom(inBytes, TrafficStatusRes.class);
                        } catch (Exception e) {
                            if (getNavigationer(DidiSCTXRoutePassenger.this) != null) {
                                getNavigationer(DidiSCTXRoutePassenger.this)
                                        .logMessageAndReport("traffic data parse Exception", true);
                            }
                            e.printStackTrace();
                            return;
                        }
                        // Only ret == 0 with a non-empty traffic list updates the map. Segment
                        // times are optional.
                        if (res != null && res.ret == 0) {
                            NavigationData naviObj = new NavigationData();
                            List<TrafficItem> trafficList = res.traffic;
                            List<NaviTrafficSegment> segList = res.traffic_segments;

                            if (trafficList != null && !trafficList.isEmpty()) {

                                // 路段耗时
                                if (segList != null && !segList.isEmpty()) {
                                    List<RouteGuidanceTrafficTime> segTimeList = new ArrayList<>();
                                    for (NaviTrafficSegment seg : segList) {
                                        RouteGuidanceTrafficTime time = new RouteGuidanceTrafficTime();
                                        // A null segment still adds a default entry, so the list
                                        // keeps the response's length and order.
                                        if (seg != null) {
                                            time.segmentIndex = seg.segidx;
                                            time.timeSeconds = seg.time_s;
                                        }
                                        segTimeList.add(time);
                                    }
                                    naviObj.trafficTimes = segTimeList;
                                }

                                // Each traffic item maps to a status with its status code, index
                                // range and optional end points. Null items add a default entry.
                                List<RouteGuidanceTrafficStatus> statusList = new ArrayList<>();
                                for (TrafficItem item : trafficList) {
                                    RouteGuidanceTrafficStatus status = new RouteGuidanceTrafficStatus();
                                    if (item != null) {
                                        status.trafficStatus = item.status;
                                        status.startIndex = item.startIndex;
                                        status.endIndex = item.endIndex;
                                        if (item.startPoint != null) {
                                            status.startPoint = NavigationWrapperUtil.createPoint(item.startPoint.lat,
                                                    item.startPoint.lng);
                                        }
                                        if (item.endPoint != null) {
                                            status.endPoint = NavigationWrapperUtil.createPoint(item.endPoint.lat, item.endPoint.lng);
                                        }
                                    }
                                    statusList.add(status);
                                }
                                naviObj.trafficStatuses = statusList;

                                // Event bytes are attached only at order stage 4 when traffic
                                // events are enabled; this reads orderInfo directly.
                                if (res.event != null && isTrafficEventEnabled(DidiSCTXRoutePassenger.this) && orderInfo.orderStage == 4) {
                                    naviObj.trafficEventBytes = res.event.toByteArray();
                                }
                                // The reply is dropped if the navigationer's route id changed
                                // while the request was in flight, so old traffic never lands on a
                                // new route.
                                if (getNavigationer(DidiSCTXRoutePassenger.this) != null && TextUtils.equals(routeid,
                                        getNavigationer(DidiSCTXRoutePassenger.this).getRoutePlan().getRouteId())) {
                                    getNavigationer(DidiSCTXRoutePassenger.this).setTrafficData(naviObj);
                                }
                            }
                        }
                        return;
                    }
                } else {
                    return;
                }
            } else {
                if (getNavigationer(DidiSCTXRoutePassenger.this) != null) {
                    getNavigationer(DidiSCTXRoutePassenger.this).logMessageAndReport("-- isTrafficUpdateEnable = false or " +
                            "isAppPause = true ,just return --", true);
                }
            }
        }

        //实时路况请求bytes构造
        private byte[] buildTrafficRequest(String routeid) {
            // Builds a version "6" request for the route id parsed as a long. A non-empty travelId
            // switches it to "7" and adds the travel id and passenger end point.
            if (!StringUtil.isEmpty(routeid)) {
                TrafficStatusReq.Builder reqBuilder = new TrafficStatusReq.Builder().routeId(Long.valueOf(routeid));
                reqBuilder = reqBuilder.sdkmaptype("didi");
                reqBuilder = reqBuilder.version("6");
                reqBuilder = reqBuilder.showEvent(true);

                if (!TextUtils.isEmpty(getTravelId(DidiSCTXRoutePassenger.this))) {
                    reqBuilder = reqBuilder.version("7");
                    reqBuilder = reqBuilder.routeEngineType("didi");
                    reqBuilder = reqBuilder.travelId(getTravelId(DidiSCTXRoutePassenger.this));

                    if (getOrderInfo(DidiSCTXRoutePassenger.this) != null) {
                        // Stage 3 sends the order start position and stage 4 the destination; any
                        // other stage sends no end point.
                        if (getOrderInfo(DidiSCTXRoutePassenger.this).orderStage == 3) {
                            DoublePoint.Builder pointBuilder = new DoublePoint.Builder();
                            pointBuilder.lat((float) getStartPosition(DidiSCTXRoutePassenger.this).latitude);
                            pointBuilder.lng((float) getStartPosition(DidiSCTXRoutePassenger.this).longitude);
                            reqBuilder = reqBuilder.passengerEndPoint(pointBuilder.build());
                        } else if (getOrderInfo(DidiSCTXRoutePassenger.this).orderStage == 4) {
                            DoublePoint.Builder pointBuilder = new DoublePoint.Builder();
                            pointBuilder.lat((float) getDestPosition(DidiSCTXRoutePassenger.this).latitude);
                            pointBuilder.lng((float) getDestPosition(DidiSCTXRoutePassenger.this).longitude);
                            reqBuilder = reqBuilder.passengerEndPoint(pointBuilder.build());
                        }
                    }
                }

                // An empty or null token is sent as an empty ticket. Role is fixed at 2 and a null
                // phone number becomes empty.
                reqBuilder = reqBuilder.ticket(TextUtils.isEmpty(getToken(DidiSCTXRoutePassenger.this)) ? "" :
                        getToken(DidiSCTXRoutePassenger.this));
                reqBuilder = reqBuilder.role(2);
                reqBuilder = reqBuilder.phoneNum(getPhoneNum(DidiSCTXRoutePassenger.this) != null ?
                        getPhoneNum(DidiSCTXRoutePassenger.this) : "");
                reqBuilder = reqBuilder.imei(NavigationGlobal.getDeviceId());
                TrafficStatusReq req = reqBuilder.build();
                return req.toByteArray();
            } else {
                if (getNavigationer(DidiSCTXRoutePassenger.this) != null) {
                    getNavigationer(DidiSCTXRoutePassenger.this).logMessageAndReport("getTrafficRequest:routeid is " +
                            "empty", true);
                }
                return null;
            }
        }

    };

    /**
     * Receives the pass points from each successful route response, in server order with the order
     * end point left out.
     */
    public interface DidiSctxRoutePassPointInfoCallback {
        void onPassPointsUpdated(List<PassPointInfo> passPointInfos);
    }

    /**
     * Called after a new route is installed, with the trajectory start (or the route's first
     * point), the route start and the route destination.
     */
    public interface DidiSctxRouteChangeCallback {
        void onRouteChanged(LatLng srcPoint, LatLng startPoint, LatLng destPoint);
    }
}
