/*
 * Drives the passenger-side route display on a Google map. Order details from setOrderProperty
 * feed buildOrderRouteRequest, which returns request bytes; sendOrderRoute instead hands an
 * already built request to an OrderRouteCalculator. The serialized reply comes back through
 * setOrderRouteResponse. handleOrderRouteResponse decodes it with Wire, rebuilds the track list
 * from delta-encoded points, and hands the route and car position to the shared
 * DidiPassengerNavigationer. It then notifies the route-change and personal-message callbacks. The
 * navigator's lastUpdateTime holds the id of the route last applied, so a reply with the same id
 * only refreshes the driver position, eta and distance.
 */
package com.didi.map.google;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.google.model.GpsLocation;
import com.didi.map.google.model.Order;
import com.didi.map.google.proto.DidiRoutePersonalCallback;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.map.sdk.proto.passenger.RouteMsg;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DidiSCTXRoutePassenger implements IOrderRouteBiz {

    private final Context context;

    private Order order;
    private final String phoneNum;
    private String token;
    private long driverId;

    /**
     * startPoint and destPoint are written into requests as the pickup and order end points. All
     * three are replaced on each accepted setOrderProperty call.
     */
    private LatLng convergePoint, startPoint, destPoint;

    private GoogleMap googleMap;
    private final DidiPassengerNavigationer navigationer;

    /**
     * Decoded points of the latest route or trajectory. parseGeoPoints clears and refills this
     * list, and show redraws it without changing it, so it holds only the last decoded set.
     */
    private ArrayList<LatLng> trackPoints = new ArrayList<>();
    private Polyline routePolyline;
    /**
     * True until hideRoute is called. While it is false, newly decoded points are stored but not
     * drawn until show sets it back.
     */
    private boolean routeVisible = true;
    /**
     * Both start at 0 and take only non-negative values from replies, so a negative value in a
     * reply keeps the previous figure.
     */
    private int distance, eta;
    /**
     * The last driver position built from a reply. It is null before the first accepted reply and
     * after clearRoute.
     */
    private GpsLocation driverLocation;
    private NavLogger logger = null;

    private DidiSctxRouteChangeCallback mRouteChangeCallback;
    private DidiRoutePersonalCallback mRoutePersonalCallbackCallback;
    /**
     * A value below 0 means unset. buildOrderRouteRequest then copies the order's bizType into it
     * once, and later builds keep that copy unless setPsgBizType is called.
     */
    private int psgBizType = -1;
    private String appVersion;

    public DidiSCTXRoutePassenger(Context context, GoogleMap map, String phoneNum) {
        if (context == null) {
            String className = getClass().getSimpleName();
            String s = className + " Passenger init context or mapView = null";
        }

        this.context = context;
        this.googleMap = map;
        this.phoneNum = phoneNum;

        // The navigator is created once per instance and owns drawing, the car marker, zooming and
        // route parsing. Display calls in this class are forwarded to it.
        navigationer = new DidiPassengerNavigationer(context);
        navigationer.setTrafficText(phoneNum);
        navigationer.setMap(map);
        navigationer.setTrafficEnabled(false);
        navigationer.setDebugMode(false);
        navigationer.setNavOverlayVisible(false);

        navigationer.setRotationEnabled(false);
        navigationer.setCarSmoothEnabled(true);
        navigationer.setUseDefaultRes(true);
        // attachCallbackListener is an instance field initializer, so it already exists when the
        // constructor body runs. The navigator keeps this wrapper, which lets
        // setAttachRouteCallback swap the real listener at any time.
        navigationer.setAttachRouteCallback(attachCallbackListener);

        navigationer.log("sctx ver:" + Utils.getVersion());
    }

    /**
     * 显示轨迹点
     */
    private void showDriveTrackRoute() {
        String className = getClass().getSimpleName();
        String s = className + " showDriveTrackRoute mTrackPoints.size = " + trackPoints.size() + " line = " + routePolyline;
        navigationer.showTrackPoints(trackPoints);
    }

    /**
     * The caller's listener. While it is null, attachCallbackListener drops attach events.
     */
    private AttachRouteCallback attachCallback = null;

    public void setAttachRouteCallback(AttachRouteCallback attachCallback) {
        this.attachCallback = attachCallback;
    }


    /**
     * 解析差分坐标点，返回起点
     */
    private LatLng parseGeoPoints(DiffGeoPoints res) {
        // Null input or a missing base leaves trackPoints untouched and returns null. The
        // route-change path then replaces that null with the navigator's valid start point.
        if (res == null) {
            return null;
        }
        if (res.base == null) {
            return null;
        }

        // The list is shared with show, so clearing it here drops the previous route even if this
        // route is hidden.
        trackPoints.clear();
        double lat = res.base.lat;
        double lng = res.base.lng;

        // Coordinates arrive as sums in units of 1e-5 degree, so a base lat of 3990000 becomes
        // 39.9 degrees.
        LatLng startPoint = new LatLng(lat / 100000, lng / 100000);
        trackPoints.add(startPoint);

        // Each delta is in hundredths of that unit and adds to the running sum: a dlat of 150
        // moves 3990000 to 3990001.5, which is 39.900015 degrees. If the two delta lists differ in
        // length, only the base point is kept.
        if (res.dlats.size() == res.dlngs.size()) {
            for (int i = 0; i < (res.dlats.size()); i++) {
                lat += res.dlats.get(i) / 100.0;
                lng += res.dlngs.get(i) / 100.0;
                LatLng point = new LatLng(lat / 100000, lng / 100000);
                trackPoints.add(point);
            }
        }
        // Hidden routes still have their points stored, so show can draw them later.
        if (routeVisible) {
            showDriveTrackRoute();
        }

        return startPoint;
    }

    /**
     * Registered with the navigator in the constructor. It forwards attach events to whichever
     * attachCallback is current at the time.
     */
    private AttachRouteCallback attachCallbackListener = new AttachRouteCallback() {
        @Override
        public void onAttach(float zoom, LatLng point, boolean isInEnd) {
            if (attachCallback != null) {
                attachCallback.onAttach(zoom, point, isInEnd);
            }
        }
    };

    private void handleDriverLocation(MapPassengeOrderRouteRes response) {
        GpsLocation driverLoc = new GpsLocation();
        // Without a driver point, lat and lng stay as a new GpsLocation holds them, yet the
        // location is still pushed to the navigator and stored.
        if (response.driverPoint != null) {
            driverLoc.lat = (response.driverPoint.lat);
            driverLoc.lng = (response.driverPoint.lng);
        }
        driverLoc.direction = response.direction;
        driverLoc.timestamp = System.currentTimeMillis();
        // Speed, accuracy and provider are fixed values. Only position and direction come from the
        // reply, and the timestamp is the local time of receipt.
        driverLoc.speed = 3.0f;
        driverLoc.accuracy = 10;
        driverLoc.provider = "gps";

        navigationer.updateCarLocation(driverLoc, 0, "");

        driverLocation = driverLoc;

        String className = getClass().getSimpleName();
        String s = className + " driver location >> handleLocation >> " + driverLoc.lat + " " + driverLoc.lng;
    }

    public void setRouteChangeCallback(DidiSctxRouteChangeCallback callback) {
        mRouteChangeCallback = callback;
    }

    public void setPersonalCallback(DidiRoutePersonalCallback callback) {
        mRoutePersonalCallbackCallback = callback;
    }

    /**
     * Called after the navigator accepts a new route. It receives the first decoded route point,
     * or the navigator's valid start point when there is none, followed by the navigator's route
     * start and end points.
     */
    public interface DidiSctxRouteChangeCallback {

        void onRouteChanged(LatLng driverPoint, LatLng startPoint, LatLng endPoint);
    }

    public void setZoomPoints(List<LatLng> points) {
        // Passes no extra map elements. It only sets points and does not move the camera, unlike
        // zoomToNaviRouteWithElements.
        setZoomPointsElements(points, null);
    }

    public void setZoomPointsElements(List<LatLng> points, List<LatLng> mapElements) {
        navigationer.log("setZoomPointsElements p-" + (points == null ? 0 : points.size()) + ", v-" + (mapElements == null ? 0 : mapElements.size()));
        navigationer.setPoints(points, mapElements);
    }

    /**
     * Marks the route visible and redraws the currently stored trackPoints at once.
     */
    public void show() {
        routeVisible = true;
        showDriveTrackRoute();
    }


    /**
     * 缩放地图到路线全图
     */
    public void zoomToNaviRoute3(List<LatLng> pts) {
        zoomToNaviRouteWithElements(pts, null);
    }

    /**
     * 缩放地图到路线全图
     * @param points 轨迹点
     * @param mapElement 导航图标等点
     */
    public void zoomToNaviRouteWithElements(List<LatLng> points, List<LatLng> mapElement) {
        navigationer.log("zoomToNaviRoute(points, mapElements)");
        navigationer.setPoints(points, mapElement);
        // Points are set first so the zoom fits the new set.
        navigationer.zoomToRoute(true);
    }

    @Override
    public void sendOrderRoute(IOrderRouteReqModel reqModel, IOrderRouteCallback callback, BizCategory bizCategory, boolean isEnvDebug) {
        // Anything other than a PassengerOrderRouteReq is rejected through callback.onResult with
        // a null result and an error text, and no request is made. A null callback makes the
        // rejection silent.
        if (reqModel == null || !(reqModel instanceof PassengerOrderRouteReq)) {
            if (callback != null) {
                callback.onResult(null, "请求参数非法");
            }
            return;
        }

        PassengerOrderRouteReq req = (PassengerOrderRouteReq) reqModel;

        // A new calculator is built for each call with the given category and debug flag, and it
        // receives the request serialized to bytes.
        OrderRouteCalculator orderRouteCalculator = new OrderRouteCalculator(bizCategory, false, callback, isEnvDebug);
        orderRouteCalculator.execute(req.toByteArray());
    }

    @Override
    public void sendBrazilOrderRoute(IOrderRouteReqModel reqModel, IOrderRouteCallback callback) {
        // Uses the BRAZIL category with isEnvDebug false. DidiSCTXUrls.getOrderRouteUrl has no
        // case for BRAZIL, so that method falls to its default branch for it.
        sendOrderRoute(reqModel, callback, BizCategory.BRAZIL,false);
    }

    /**
     * After this, getDriverLatLng returns null and decoded points are not drawn until show is
     * called.
     */
    public void clearRoute() {
        navigationer.clear();
        hideRoute();
        driverLocation = null;
    }

    @Deprecated
    public void clearLegacy() {
        // do nothing
    }

    public Marker getMarker() {
        return navigationer.getCarMarker();
    }

    public LatLng getDriverLatLng() {
        // Returns a new LatLng on each call, or null before any accepted reply or after
        // clearRoute.
        return driverLocation == null ? null : new LatLng(driverLocation.lat, driverLocation.lng);
    }

    /**
     * handleOrderRouteResponse writes each newly applied route id into the navigator's
     * lastUpdateTime field.
     */
    public long getCurrentRouteId() {
        navigationer.log("getCurrentRouteId :" + navigationer.getLastUpdateTime());
        return navigationer.getLastUpdateTime();
    }

    public int getDistance() {
        return distance;
    }

    public int getEta() {
        return eta;
    }

    public byte[] buildOrderRouteRequest() {
        String className = getClass().getSimpleName();
        String s = className + " getOrderRouteRequest";

        PassengerOrderRouteReq.Builder builder = new PassengerOrderRouteReq.Builder();
        // A missing order or phone number is sent as empty strings and zeros instead of failing.
        builder.orderId(order == null ? "" : order.orderId);
        builder.phoneNum(phoneNum == null ? "" : phoneNum);
        builder.driverId(driverId);
        // Reports the navigator's last update time, the same field that handleOrderRouteResponse
        // compares against the reply's routeId.
        builder.curRouteId(navigationer.getLastUpdateTime());
        // setOrderProperty stores bizType as a decimal string, so parsing it here returns the
        // original int.
        int bizType = order == null ? 0 : Integer.valueOf(order.bizType);
        builder.bizType(bizType);
        builder.orderStage(order == null ? 0 : order.scene);
        builder.imei(Global.getImei(context));

        // The global DidiSCTXConfig.useVersion3 flag decides the protocol version. Version 3 asks
        // for no trajectory and version 2 asks for one.
        if (DidiSCTXConfig.useVersion3) {
            builder.version("3");
            builder.isNeedTraj(false);
        } else {
            builder.version("2");
            builder.isNeedTraj(true);
        }

        //当前时间戳
        builder.timestamp(System.currentTimeMillis());

        //乘客上车点
        if (startPoint != null) {
            // Narrowing to float keeps 24 bits, so a latitude near 40 degrees is rounded to steps
            // of about 4e-6 degree.
            DoublePoint doublePoint = new DoublePoint.Builder()
                    .lat((float) startPoint.latitude)
                    .lng((float) startPoint.longitude).build();
            builder.pickupEndPoint(doublePoint);
        }

        // 乘客目的地
        if (destPoint != null) {
            DoublePoint doublePoint = new DoublePoint.Builder()
                    .lat((float) destPoint.latitude)
                    .lng((float) destPoint.longitude).build();
            builder.orderEndPoint(doublePoint);
        }

        // A null token is left out of the request rather than sent empty.
        if (this.token != null) {
            builder.token(this.token);
        } else {
            String className1 = getClass().getSimpleName();
            String s1 = className1 + "  getOrderRouteRequest() error: mToken is null";
        }

        //乘客业务类型
        if (psgBizType < 0) {
            //如果没有设置业务类型，用和bizType一样的
            psgBizType = bizType;
        }
        // psgBizType is latched. If the first build stores a bizType of 5, later builds still send
        // 5 after a new order with another bizType.
        builder.psgBizType(psgBizType);
        builder.sdkmaptype("google");
        builder.didiVersion(appVersion == null ? "" : appVersion);
        PassengerOrderRouteReq req = builder.build();
        // Only serializes the request; nothing is sent here.
        return req.toByteArray();
    }

    public int getScene() {
        // With no order set, the scene is reported as 0.
        if (order == null) {
            return 0;
        }
        navigationer.log("scene :" + order.scene);
        return order.scene;
    }

    public void hideRoute() {
        navigationer.log("hide");
        // Unlike clearRoute, this does not clear the navigator or forget the driver. It only stops
        // auto zoom, drops the polyline and blocks redraws.
        navigationer.setAutoZoom(false);

        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        routeVisible = false;
    }

    /**
     * @return 路线图层是否显示着
     */
    public boolean isRouteVisible() {
        return routeVisible;
    }

    public void setAutoZoom(boolean autoZoom) {
    }

    public void setNavBizType(int event) {
        // The event value is passed to the navigator as a marker index.
        navigationer.setMarkerIndex(event);
    }

    public void setMarkerIcon(BitmapDescriptor icon) {
        navigationer.setCarMarkerIcon(icon);
    }

    public void setCarAnimateDuration(int duration) {
        navigationer.setCarAnimateDuration(duration);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLogger(NavLogger logger) {
        this.logger = logger;
    }

    public void setDebugMode(boolean enableDebug) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        navigationer.setPadding(left, top, right, bottom);
    }

    public void setOrderProperty(String orderId, int bizType, int scene, LatLng convergePoint,
                                 LatLng startPoint, LatLng destPoint, String token, long driverId) {
        // An empty or null orderId ignores the whole call, so the previous order, token, driver
        // and points are kept.
        if (TextUtils.isEmpty(orderId)) {
            String className = getClass().getSimpleName();
            String s = className + " Passenger setOrderProperty orderId is empty";
            return;
        }
        // bizType is kept as a string and parsed back in buildOrderRouteRequest.
        order = new Order(orderId, Integer.toString(bizType), scene);
        this.token = token;
        this.driverId = driverId;

        this.convergePoint = convergePoint;
        this.startPoint = startPoint;
        this.destPoint = destPoint;
        if (navigationer != null) {
            navigationer.setTag(token);
        }
    }

    public void setOrderRouteResponse(byte[] array) {
        handleOrderRouteResponse(array, false);
    }

    public void handleOrderRouteResponse(byte[] array, boolean isFromSDK) {

        // Null or empty data is ignored and no state changes.
        if (array == null || array.length == 0) {
            String className = getClass().getSimpleName();
            String s = className + " Passenger setOrderRouteResponse data is null";
            return;
        }

        MapPassengeOrderRouteRes response;
        try {
            Wire wire = new Wire();
            // Wire decodes the protobuf reply. A parse failure or a nonzero ret returns early,
            // leaving the route, eta, distance and driver position unchanged.
            response = wire.parseFrom(array, MapPassengeOrderRouteRes.class);
        } catch (IOException e) {
            String className = getClass().getSimpleName();
            String s = className + " Passenger setOrderRouteResponse pb parse exception";
            return;
        }
        if (response.ret != 0) {
            String className = getClass().getSimpleName();
            String s = className + " Passenger setOrderRouteResponse pb ret = " + response.ret;
            return;
        }

        Long RouteId = response.routeId;
        String className = getClass().getSimpleName();
        String s = className + "d = " + response.direction + ",res.getRouteId()= " + RouteId + "。res.getTrajPoints()= "
                + response.trajPoints + "。res.getRoutePoints()= " + (response.routePoints != null);

        // A missing, zero or repeated route id means the route is unchanged. The trajectory is
        // then drawn only when no route has been applied yet (lastUpdateTime 0) and the reply
        // carries a trajectory with a base point. For example, if two replies carry routeId 7, the
        // first takes the else branch and the second only refreshes the driver, eta and distance.
        if (RouteId == null || RouteId == 0 || RouteId == navigationer.lastUpdateTime) {
            if (navigationer.lastUpdateTime == 0 && response.trajPoints != null && response.trajPoints.base != null) {
                if (routePolyline != null) {
                    routePolyline.remove();
                    routePolyline = null;
                }
                parseGeoPoints(response.trajPoints);
            }
        } else {
            // A new id replaces a route that was already applied, so any old polyline is removed
            // before decoding.
            if (navigationer.lastUpdateTime != 0) {
                if (routePolyline != null) {
                    routePolyline.remove();
                    routePolyline = null;
                }
            }

            // The first point of the decoded route is reported as the driver point. It is null
            // when routePoints is absent.
            LatLng startPoint = parseGeoPoints(response.routePoints);
            boolean parseOrderRoute = navigationer.parseOrderRoute(response);
            // The callback fires only when the navigator accepts the route.
            if (parseOrderRoute) {
                if (mRouteChangeCallback != null) {
                    if (startPoint == null) {
                        startPoint = navigationer.getRouteStartPointIfValid();
                    }

                    mRouteChangeCallback.onRouteChanged(startPoint,
                            navigationer.getRouteStartPoint(),
                            navigationer.getRouteEndPoint());
                }
            }
            // Only the first non-null message of type 1 or 2 is forwarded. Other types are
            // skipped, and the loop stops after one message.
            if (response.naviMsgs.size() > 0 && mRoutePersonalCallbackCallback != null) {
                for (int i = 0; i < response.naviMsgs.size(); i++) {
                    RouteMsg routeMsg = response.naviMsgs.get(i);
                    if (routeMsg == null)
                        continue;
                    if (routeMsg.type == 1 || routeMsg.type == 2) {
                        String msg = routeMsg.msgStr;
                        mRoutePersonalCallbackCallback.onMessage(routeMsg.type, msg);
                        break;
                    }
                }
            }
            // Recording the id makes a repeat of this reply take the unchanged branch. It is
            // recorded even when parseOrderRoute returned false.
            navigationer.lastUpdateTime = response.routeId;
        }
        // This runs for every reply that parsed with ret 0, whether or not the route changed.
        handleDriverLocation(response);
        // A negative eta or distance keeps the previous value.
        if (response.eta >= 0) {
            eta = response.eta;
        }
        if (response.distance >= 0) {
            distance = response.distance;
        }
    }

    public void setPsgBizType(int psgBizType) {
        this.psgBizType = psgBizType;
    }
}
