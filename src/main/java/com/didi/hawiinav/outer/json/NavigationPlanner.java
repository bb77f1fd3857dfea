/*
 * Plans driving routes: it builds a route request from a driver parameter object and a route
 * parameter object, sends it asynchronously through AsyncNetUtils, and receives the reply on this
 * same object through onSuccess or onFailed. Most sources send a protobuf order-route request, and
 * sources 5 to 8 send a URL-encoded query string; both paths attach a recent GPS trajectory when
 * one is available. A reply is unwrapped from its outer protobuf envelope and parsed into a list
 * of RouteData, which is wrapped as route plan descriptors in a NavigationResult for the
 * NavigationPlannerCallback. The two parameter fields are stored by doOutWaySearch and read again
 * when the reply arrives, so each reply is parsed against the parameters of the most recent
 * search.
 */
package com.didi.hawiinav.outer.json;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.camera.DistanceFormatter;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.RouteResponse;
import com.didi.hawiinav.camera.RouteSearchResult;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.outer.navigation.NavigationResult;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.constant.NavUrls;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import navi_guide_apply_service.NaviGuideServiceApply;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * Serves as both the network callback and the planner, so one instance handles one request and its
 * reply; the reply is matched only by the fields below.
 */
@Keep
public class NavigationPlanner implements AsyncNetUtils.Callback, INavigationPlanner {

    /**
     * Scales degrees into units of 1e-5 degree for the trajectory base point, so a latitude of
     * 39.9 becomes 3990000; point-to-point deltas are scaled by a further 100.
     */
    private static final double CONV_RATIO = 1e5;
    public static final int NG_VERSION = 13;
    /**
     * Both parameter fields are written by doOutWaySearch before the request goes out;
     * parseDriverData, onSuccess and parseNavigationData read them when the reply arrives.
     */
    public DriverRouteParamReq driverRouteParamReq;
    public NavigationPlanParamWrapperJson2 navigationRouteParamReq;

    /**
     * Receives the outcome of each search that actually sends a request; the early returns in
     * doHttpTask send nothing and make no call here.
     */
    public NavigationPlannerCallback navigationPlannerCallback;

    /**
     * Pairs a destination number from a display event with the index of the route coordinate it
     * points to; used to give passing points their coordinate index.
     */
    public static class DestinationInfo {
        public int destNo;
        public int coorIdx;
    }

    /**
     * Orders ascending by destNo, so destinations 2, 0, 1 sort as 0, 1, 2.
     */
    private final Comparator<DestinationInfo> DestinationInfoComparator = new Comparator() {
        public int compareDestinations(DestinationInfo lhs, DestinationInfo rhs) {
            return lhs.destNo - rhs.destNo;
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareDestinations((DestinationInfo) o1, (DestinationInfo) o2);
        }
    };

    /**
     * onFinishToSearch gets null after a network failure, an exception while building the request,
     * or a reply that cannot be parsed; otherwise it gets a NavigationResult whose code comes from
     * the reply.
     */
    @Keep
    public interface NavigationPlannerCallback {
        void onFinishToSearch(NavigationResult navigationResult);
    }

    public NavigationPlanner(NavigationPlannerCallback navigationPlannerCallback) {
        this.navigationPlannerCallback = navigationPlannerCallback;
    }

    /**
     * Copies position, time, bearing, accuracy, speed, altitude, provider and two bundle extras
     * into a new descriptor per location. A null list returns null and null entries are skipped,
     * so the result can be shorter than the input. When a bundle exists, a missing strategy key
     * gives an empty string and a missing satellite key gives -1; without a bundle those two
     * fields keep the descriptor's defaults.
     */
    private List<NavigationGpsDescriptor> DIDILocationToGpsDescriptorTrans(List<DIDILocation> didiLocations) {
        // Trans DIDILocation to NavigationGpsDescriptor
        if (didiLocations == null) {
            return null;
        }
        List<NavigationGpsDescriptor> gpsDescriptors = new ArrayList<>();
        for (DIDILocation didiLocation : didiLocations) {
            if (null == didiLocation) {
                continue;
            }
            NavigationGpsDescriptor navigationGpsDescriptor = new NavigationGpsDescriptor();
            navigationGpsDescriptor.latitude =  didiLocation.getLatitude();
            navigationGpsDescriptor.longitude = didiLocation.getLongitude();
            navigationGpsDescriptor.time = didiLocation.getTime();
            navigationGpsDescriptor.bearing = didiLocation.getBearing();
            navigationGpsDescriptor.accuracy = didiLocation.getAccuracy();
            navigationGpsDescriptor.speed = didiLocation.getSpeed();
            navigationGpsDescriptor.altitude = didiLocation.getAltitude();
            navigationGpsDescriptor.localTime = didiLocation.getLocalTime();
            navigationGpsDescriptor.provider =  didiLocation.getProvider();
            Bundle bundle = didiLocation.getExtra();
            if (bundle != null) {
                navigationGpsDescriptor.flpStrategy = bundle.getString("EXTRA_KEY_FLP_STRATEGY", "");
                navigationGpsDescriptor.satelliteNum = bundle.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
            }

            gpsDescriptors.add(navigationGpsDescriptor);
        }

        // Every converted point, with its strategy and satellite count, goes into one log line.
        StringBuilder stringBuilder = new StringBuilder();
        for (NavigationGpsDescriptor navigationGpsDescriptor: gpsDescriptors) {
            stringBuilder.append(navigationGpsDescriptor.toString());
            stringBuilder.append(", " + navigationGpsDescriptor.flpStrategy);
            stringBuilder.append(", " + navigationGpsDescriptor.satelliteNum);
            stringBuilder.append(",");
        }
        NavLog.log("navsdk", "20 gps points vdrsdk cache : " + stringBuilder.toString());
        return gpsDescriptors;
    }

    /**
     * 执行驾车规划路径请求，对外提供的接口
     */
    @Override
    public void doOutWaySearch(DriverRouteParamReq driverRouteParamReq, NavigationPlanParamWrapperJson2 navigationRouteParamReq, int nRetryFlag) {
        this.driverRouteParamReq = driverRouteParamReq;
        this.navigationRouteParamReq = navigationRouteParamReq;
        // Any exception from building or sending the request is caught here. In that case the
        // callback receives null, as on a network failure.
        try {
            doHttpTask(driverRouteParamReq, navigationRouteParamReq, nRetryFlag);
        } catch (Exception e) {
            e.printStackTrace();
            navigationPlannerCallback.onFinishToSearch(null);
        }
    }

    /**
     * 按目的地序号排序
     */
    private void ensureDestinationInfoOrder(List<DestinationInfo> destinationInfos){
        if (null != destinationInfos) {
            Collections.sort(destinationInfos,DestinationInfoComparator);
        }
    }

    /**
     * Copies address and name and converts the longitude and latitude pair into a GeoPoint;
     * passIndex and coorIndex are set by the caller.
     */
    private RoutePoint ParsePB (NaviGuideServiceApply.RoutePOI o) {
        RoutePoint point = new RoutePoint();
        point.addr = o.getAddr();
        point.name = o.getName();
        point.point = new GeoPoint();
        point.point = TransformUtil.toGeoPoint(o.getGeoPoint().getLng(), o.getGeoPoint().getLat());
        return point;
    }

    /**
     * Converts a route point's longitude and latitude into a GeoPoint; used for traffic lights.
     */
    private GeoPoint ParseRGPB (NaviGuideServiceApply.MapRoutePoint o) {
        GeoPoint point = TransformUtil.toGeoPoint(o.getGeoPoint().getLng(), o.getGeoPoint().getLat());
        return point;
    }

    /**
     * Builds and sends one request. It returns with nothing sent when either parameter is null,
     * when source is 0, when the protobuf path meets sourceType 4, when source 3 or 4 meets
     * sourceType 5, or when the driver request lacks from and to. Any exception thrown here
     * reaches the catch in doOutWaySearch.
     */
    private void doHttpTask(DriverRouteParamReq driverRouteParamReq, NavigationPlanParamWrapperJson2 navigationRouteParamReq, int nRetryFlag) throws Exception{
        if (driverRouteParamReq == null || navigationRouteParamReq == null) {
            return;
        }

        HWLog.log(1, "nv", driverRouteParamReq.toString());

        String nRequestUrl = navigationRouteParamReq.getUrl();
        // The user id is always appended, empty when absent: driverId "123" gives
        // "...&userid=123", and a null or empty id gives "...&userid=".
        String url = nRequestUrl + (!TextUtils.isEmpty(driverRouteParamReq.driverId) ? "&userid=" + driverRouteParamReq.driverId : "&userid=");

        // Checked after the URL is built, so source 0 sends nothing and makes no callback.
        if (driverRouteParamReq.source == 0) {
            return;
        }

        // sources 5 to 8 go through the plain request, all others through the protobuf order request
        if (driverRouteParamReq.source != 5 && driverRouteParamReq.source != 6
                && driverRouteParamReq.source != 7 && driverRouteParamReq.source != 8) {
            // On the protobuf path, sourceType 4 sends nothing.
            if (navigationRouteParamReq.sourceType == 4) {
                return;
            }

            if ((driverRouteParamReq.source == 3 || driverRouteParamReq.source == 4) && navigationRouteParamReq.sourceType == 5) {
                return;
            }

            //算路请求
            NavigationGlobal.setOrderId(driverRouteParamReq.orderId);
            NavigationState.setTag(driverRouteParamReq.driverId);

            // Null strings are replaced by "", because protobuf builder setters throw on null.
            OrderRouteApi.DriverOrderRouteReq.Builder builder = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                    .setOrderId(driverRouteParamReq.orderId != null ? driverRouteParamReq.orderId : "")
                    .setPhoneNum(driverRouteParamReq.phoneNum != null ? driverRouteParamReq.phoneNum : "")
                    .setOrderStage(driverRouteParamReq == null ? 0 : driverRouteParamReq.orderStage)
                    .setBizType(driverRouteParamReq == null ? 0 : driverRouteParamReq.bizType);

            // Stays 1 unless a start point supplies an accuracy; after the scaling below that
            // becomes 100.
            double startPointAccuracy = 1;
            // The start point is taken from the route parameters' fromPoi, with heading and speed
            // truncated to int and coordinates narrowed to float.
            if (navigationRouteParamReq != null) {
                LatLng startPoint = NavigationWrapperUtil.toLatLng(navigationRouteParamReq.fromPoi.point);
                float startPointDirection = navigationRouteParamReq.heading;
                float startPointSpeed = navigationRouteParamReq.speed;
                startPointAccuracy = navigationRouteParamReq.priority;

                Basic.DoublePoint.Builder startPointBuilder = Basic.DoublePoint.newBuilder();
                startPointBuilder.setLat((float) startPoint.latitude);
                startPointBuilder.setLng((float) startPoint.longitude);
                builder.setStartPoint(startPointBuilder.build())
                        .setStartPointSpeed((int) startPointSpeed)
                        .setStartPointDirection((int) startPointDirection);
            } else if (driverRouteParamReq.hasFromAndTo()) {
                Basic.DoublePoint.Builder startPointBuilder = Basic.DoublePoint.newBuilder();
                startPointBuilder.setLat((float) driverRouteParamReq.from.latitude);
                startPointBuilder.setLng((float) driverRouteParamReq.from.longitude);
                builder.setStartPoint(startPointBuilder.build())
                        .setStartPointSpeed((int) driverRouteParamReq.from.speed)
                        .setStartPointDirection((int) driverRouteParamReq.from.bearing);
                startPointAccuracy = driverRouteParamReq.from.accuracy;
            }else{
                HWLog.log(1,"nv","null param ++ " + driverRouteParamReq.toString());
                return;
            }

            // Accuracy is sent as an int hundred times larger and truncated: 1 becomes 100, 2.567
            // becomes 256.
            builder.setStartPointAccuracy((int)(startPointAccuracy * 100));
            // Without from and to in the driver request there is no end point, so nothing is sent.
            if (driverRouteParamReq.hasFromAndTo()) {
                Basic.DoublePoint.Builder endPointBuilder = Basic.DoublePoint.newBuilder();
                endPointBuilder.setLat((float) driverRouteParamReq.to.latitude);
                endPointBuilder.setLng((float) driverRouteParamReq.to.longitude);
                builder.setEndPoint(endPointBuilder.build());
            }else {
                return;
            }

            // sourceType 2 gives event type 1; otherwise routeType 0 gives 0 and any other
            // routeType gives 2. sourceType 3, 5, 6, 7 and 8 then override this. For example,
            // sourceType 3 with routeType 1 first gives 2, then 4.
            int eventType = 0;
            if (navigationRouteParamReq.sourceType == 2) {
                eventType = 1;
            } else {
                if (navigationRouteParamReq.routeType == 0) {
                    eventType = 0;
                } else {
                    eventType = 2;
                }
            }

            if (navigationRouteParamReq.sourceType == 5) {
                eventType = 5;
            }

            if (navigationRouteParamReq.sourceType == 3) {
                eventType = 4;
            }

            // Only sourceType 7 carries the multi-route trace id.
            if (navigationRouteParamReq.sourceType == 7){
                eventType = 7;
                builder.setPsgMultiRouteTraceId(driverRouteParamReq.multiRouteTraceId != null ? driverRouteParamReq.multiRouteTraceId : "");
            }

            if (navigationRouteParamReq.sourceType == 6){
                eventType = 6;
            }

            if (navigationRouteParamReq.sourceType == 8){
                eventType = 8;
            }

            // Reads the navigation mode before the fishbone block below can change it, so the
            // light navigation flag, 1 when the mode is 0 and 0 otherwise, reflects the mode set
            // by an earlier request.
            builder = (NavigationState.getNaviMode() == 0 ? builder.setLightNavi(1) : builder.setLightNavi(0))
                    .setEventType(eventType);
            // The primary route id is parsed as a long; a non-numeric id or a missing primary
            // route throws, which ends in doOutWaySearch's catch with a null callback.
            if(navigationRouteParamReq.sourceType == 2) {
                builder.setLastDiDiRouteId(Long.valueOf(navigationRouteParamReq.primaryRoute.getRouteId()));
            }

            builder.setTimestamp(System.currentTimeMillis()).setImei(NavigationGlobal.getImei());

            // When fishbone is enabled, the value is appended to the URL and also stored as the
            // navigation mode. Sources 3 and 4 use 0 when the bus setting is off; a value of 2
            // gives "&fishbone=2" and mode 2.
            if (ApolloHawaii.isFishboneEnabled()) {
                if (driverRouteParamReq.source == 3 || driverRouteParamReq.source == 4) {
                    if (!ApolloHawaii.isBusFishboneEnabled()) {
                        //关闭
                        url += "&fishbone=" + 0;
                        NavigationState.setNaviMode(0);
                    } else {
                        url += "&fishbone=" + ApolloHawaii.getFishboneValue();
                        NavigationState.setNaviMode(ApolloHawaii.getFishboneValue());
                    }
                } else {
                    url += "&fishbone=" + ApolloHawaii.getFishboneValue();
                    NavigationState.setNaviMode(ApolloHawaii.getFishboneValue());
                }
            }

            // The full route URL is embedded in the request as UTF-8 bytes, so it must be built
            // after the fishbone parameter is appended or that parameter is lost.
            builder.setRouteEngineReqPack(ByteString.copyFromUtf8(NavUrls.ROUTE_URL + url));
            // Sources 3 and 4 send version "6" with a traverse id and waypoints; every other
            // source sends version "5" with no waypoints.
            if (driverRouteParamReq.source == 3 || driverRouteParamReq.source == 4) {
                builder.setVersion("6").setTraverId(driverRouteParamReq.traverId == null ? "" : driverRouteParamReq.traverId);
                if (driverRouteParamReq.waypoints != null) {

                    List<Basic.OdPoint> odPoints = new ArrayList<Basic.OdPoint>();
                    // Each non-null waypoint becomes an OD point. Its timestamp fills the order-id
                    // field, its index the OD-type field and its status the point-type field, and
                    // any of the three equal to -1 is left unset.
                    for (DriverRouteParamReq.OrderPoint orderPoint : driverRouteParamReq.waypoints) {
                        if (orderPoint != null) {
                            Basic.OdPoint.Builder odPointBuilder = Basic.OdPoint.newBuilder();
                            Basic.DoublePoint.Builder pointBuilder = Basic.DoublePoint.newBuilder();
                            pointBuilder.setLat((float) orderPoint.location.latitude);
                            pointBuilder.setLng((float) orderPoint.location.longitude);

                            odPointBuilder.setPoint(pointBuilder.build());
                            if (orderPoint.timestamp != -1) {
                                odPointBuilder.setOrderId(orderPoint.timestamp);
                            }
                            if (orderPoint.index != -1) {
                                odPointBuilder.setOdType(orderPoint.index);
                            }
                            if (orderPoint.status != -1) {
                                odPointBuilder.setPointType(orderPoint.status);
                            }
                            odPoints.add(odPointBuilder.build());
                        }
                    }
                    builder.addAllOdPoints(odPoints);
                }
            } else {
                builder.setVersion("5");
            }
            builder.setTicket(driverRouteParamReq.ticket == null ? "" : driverRouteParamReq.ticket).setSdkmaptype("didi");
            builder.setDidiVersion(driverRouteParamReq.clientVersion != null ? driverRouteParamReq.clientVersion : "");
            // An empty driverId is sent as 0. Long.valueOf throws on a non-numeric one. The
            // exception ends doHttpTask inside doOutWaySearch's catch, so no request is sent and
            // the callback receives null.
            builder.setDriverId(TextUtils.isEmpty(driverRouteParamReq.driverId) ? 0L : Long.valueOf(driverRouteParamReq.driverId));
            // When naviEngine is null, a fixed default engine name is sent.
            OrderRouteApi.DriverConfig.Builder configBuilder = OrderRouteApi.DriverConfig.newBuilder();
            configBuilder.setAutoStartNavi(driverRouteParamReq.autoNav);
            configBuilder.setDefaultNaviEngine(driverRouteParamReq.naviEngine == null ? "didi-native" : driverRouteParamReq.naviEngine);
            builder.setConfig(configBuilder.build());

            // Asks the location helper for up to 20 recent locations and falls back to the
            // globally stored GPS points when it returns none. The list goes into the request only
            // if a trajectory can be built from it.
            List<DIDILocation> didiLocations = DIDILocBusinessHelper.getInstance().getLocations(20);
            List<NavigationGpsDescriptor> navigationGpsDescriptors = null;
            if (didiLocations == null || didiLocations.size() == 0) {
                navigationGpsDescriptors = NavigationGlobal.getGpsPoints();
            }else {
                navigationGpsDescriptors = DIDILocationToGpsDescriptorTrans(didiLocations);
            }
            if (navigationGpsDescriptors != null && navigationGpsDescriptors.size() > 0) {
                Basic.HisTraj hisTraj = getHisTrajProto(navigationGpsDescriptors);
                if (hisTraj != null) {
                    builder.setTrajs(hisTraj);
                }
            }

            OrderRouteApi.DriverOrderRouteReq req = builder.build();

            // A retry count of 2 or more adds "DidiMap-Retry: 1"; counts of 0 and 1 add no header.
            Map<String, String> headers = new HashMap<>();
            if (nRetryFlag > 1) {
                headers.put("DidiMap-Retry", String.valueOf(1));
            }
            // The serialized protobuf is posted to the order-route URL with tracking parameters,
            // and the reply comes back to onSuccess or onFailed on this object.
            AsyncNetUtils.doPost(NavigationGlobal.appendTrackingParams((driverRouteParamReq.source == 3||driverRouteParamReq.source == 4) ? NavUrls.ORDER_ROUTE_URL : NavUrls.ORDER_ROUTE_URL), req.toByteArray(), this, headers);
        } else {
            // Unlike the protobuf path, this path applies fishbone without the bus check.
            if (ApolloHawaii.isFishboneEnabled()) {
                url += "&fishbone=" + ApolloHawaii.getFishboneValue();
                NavigationState.setNaviMode(ApolloHawaii.getFishboneValue());
            }
            String _url = null;
            // sourceType 20001 selects the alternate route URL and a GET; every other sourceType
            // posts to the main route URL.
            if (navigationRouteParamReq.sourceType == 20001) {
                _url = NavUrls.VICE_ROUTE_URL;
            } else {
                _url = NavUrls.ROUTE_URL;
            }
            // Phone and biz type are always present as keys: a bizType of 0 gives "&biztype=" with
            // no value.
            url += (!TextUtils.isEmpty(driverRouteParamReq.phoneNum) ? "&phone=" + driverRouteParamReq.phoneNum : "&phone=");
            url += (driverRouteParamReq.bizType != 0 ? "&biztype=" + driverRouteParamReq.bizType : "&biztype=");
            // Source maps to a fixed scene value; all four of these sources are distinct, so
            // exactly one is appended.
            if (driverRouteParamReq.source == 5) {
                url += "&scene=heat";
            } else if (driverRouteParamReq.source == 6) {
                url += "&scene=h5";
            } else if (driverRouteParamReq.source == 7){
                url += "&scene=other";
            } else if (driverRouteParamReq.source == 8) {
                url += "&scene=ordercard";
            }
            // The orderStatus value is sent as dispatchid and passengerId as dispatchtype, each
            // empty when null.
            url += ("&dispatchid=" + (driverRouteParamReq.orderStatus != null ? driverRouteParamReq.orderStatus : ""));
            url += ("&dispatchtype=" + (driverRouteParamReq.passengerId != null ? driverRouteParamReq.passengerId : ""));

            // The GET sends the unencoded query string joined to the base URL, with no trajectory
            // and no retry header.
            if (navigationRouteParamReq.sourceType == 20001) {
                //走GET请求
                AsyncNetUtils.doGet(_url + url, this);
            } else {
                // The trajectory is printed as JSON text by JsonFormat and appended raw as the
                // trajs parameter, before the whole string is encoded.
                List<DIDILocation> didiLocations = DIDILocBusinessHelper.getInstance().getLocations(20);
                List<NavigationGpsDescriptor> navigationGpsDescriptors = null;
                if (didiLocations == null || didiLocations.size() == 0) {
                    navigationGpsDescriptors = NavigationGlobal.getGpsPoints();
                }else {
                    navigationGpsDescriptors = DIDILocationToGpsDescriptorTrans(didiLocations);
                }
                if (navigationGpsDescriptors != null && navigationGpsDescriptors.size() > 0) {
                    Basic.HisTraj hisTraj = getHisTrajProto(navigationGpsDescriptors);
                    if (hisTraj != null) {
                        String s_traj = JsonFormat.printToString(hisTraj);
                        s_traj = s_traj.trim();
                        url += (!TextUtils.isEmpty(s_traj) ? "&trajs=" + s_traj : "&trajs=");
                    }
                }

                // The whole query string, including the leading "&", is URL-encoded as one value:
                // "&userid=1" becomes "%26userid%3D1". The encoded text is then posted as the body
                // to the base URL.
                url = URLEncoder.encode(url, "utf-8");

                Map<String, String> headers = new HashMap<>();
                if (nRetryFlag > 1) {
                    headers.put("DidiMap-Retry", String.valueOf(1));
                }
                AsyncNetUtils.doPost(_url, url.getBytes("utf-8"), this, headers);
            }
        }
    }

    /**
     * Builds a compact trajectory. The first descriptor is the base point, scaled by CONV_RATIO
     * and stored as both float and double; each later point adds a latitude and longitude delta
     * from its predecessor in units of 1e-7 degree, truncated toward zero. Time, bearing, speed,
     * accuracy, strategy and satellite count are listed for every non-null point, so n points with
     * no nulls give n attribute entries and n-1 deltas. Empty input or a null first point returns
     * null.
     */
    private Basic.HisTraj getHisTrajProto(List<NavigationGpsDescriptor> gpsDescriptors) {
        if (gpsDescriptors == null || gpsDescriptors.size() <= 0) {
            return null;
        }

        NavigationGpsDescriptor basePoint = gpsDescriptors.get(0);

        if (basePoint == null) {
            return null;
        }

        Basic.DoublePoint.Builder diffBasePointBuilder = Basic.DoublePoint.newBuilder();

        if (diffBasePointBuilder == null) {
            return null;
        }

        diffBasePointBuilder.setLat((float)(basePoint.getLatitude() * CONV_RATIO))
                .setLng((float)(basePoint.getLongitude() * CONV_RATIO))
                .setDlng(basePoint.getLongitude() * CONV_RATIO)
                .setDlat(basePoint.getLatitude() * CONV_RATIO);

        List<Long> allTimePoint = new ArrayList<>();
        List<Integer> allHisDirection = new ArrayList<>();
        List<Integer> allHisSpeed = new ArrayList<>();
        List<Float> allHisAccuracy = new ArrayList<>();
        List<String> allFlpExts = new ArrayList<>();
        List<Integer> allSatellitesNums = new ArrayList<>();
        List<Integer> dlats = new ArrayList<>();
        List<Integer> dlngs = new ArrayList<>();

        for (int i = 0; i < gpsDescriptors.size(); i++) {
            Object object = gpsDescriptors.get(i);
            if(null == object || !(object instanceof NavigationGpsDescriptor)){
                continue;
            }
            NavigationGpsDescriptor gpsDescriptor = (NavigationGpsDescriptor)object;
            allTimePoint.add(gpsDescriptor.getTime());
            allHisDirection.add((int) gpsDescriptor.bearing);
            allHisSpeed.add((int) gpsDescriptor.getSpeed());
            allHisAccuracy.add(gpsDescriptor.getAccuracy());
            allFlpExts.add(gpsDescriptor.flpStrategy);
            allSatellitesNums.add(gpsDescriptor.satelliteNum);
            // A null entry adds no attributes and also removes the deltas on both sides of it,
            // because each delta needs both neighbours.
            if (i <= 0) {
                continue;
            } else if (gpsDescriptors.get(i) == null || gpsDescriptors.get(i - 1) == null) {
                continue;
            } else {
                // Example: longitude moving from 116.30000 to 116.30010 gives 0.0001 × 1e5 × 100 =
                // 1000.
                double distanceInternalLng = (gpsDescriptors.get(i).getLongitude() - gpsDescriptors.get(i - 1).getLongitude()) *  CONV_RATIO * 100 ; //100代表精度
                double distanceInternalLat = (gpsDescriptors.get(i).getLatitude() - gpsDescriptors.get(i - 1).getLatitude()) * CONV_RATIO * 100 ;
                dlats.add((int)distanceInternalLat);
                dlngs.add((int)distanceInternalLng);
            }
        }

        Basic.DiffGeoPoints.Builder diffGeoPointsBuilder = Basic.DiffGeoPoints.newBuilder();
        diffGeoPointsBuilder.setBase(diffBasePointBuilder.build());
        diffGeoPointsBuilder.addAllDlats(dlats);
        diffGeoPointsBuilder.addAllDlngs(dlngs);

        Basic.HisTraj.Builder hisTrajBuilder = Basic.HisTraj.newBuilder();
        hisTrajBuilder.setHistoryTraj(diffGeoPointsBuilder.build());
        hisTrajBuilder.addAllHisTimestamp(allTimePoint);
        hisTrajBuilder.addAllHisDirection(allHisDirection);
        hisTrajBuilder.addAllHisSpeed(allHisSpeed);
        hisTrajBuilder.addAllHisAccuracy(allHisAccuracy);
        hisTrajBuilder.addAllFlpExt(allFlpExts);
        hisTrajBuilder.addAllSatellitesNum(allSatellitesNums);
        return hisTrajBuilder.build();
    }

    /**
     * The error code and exception are only logged generically; the callback receives null, the
     * same as for an exception while sending.
     */
    @Override
    public void onFailed(int code, Exception e) {
        HWLog.log(1, "nv", "Network Failed");
        navigationPlannerCallback.onFinishToSearch(null);
    }

    /**
     * Parses the reply in two stages: parseDriverData picks the payload and error code, then
     * parseNavigationData builds routes. An unusable reply gives null. A reply with no route data
     * gives a result holding only the error code, and plans are filled only for result types 2 and
     * 6, skipping null routes.
     */
    @Override
    public void onSuccess(byte[] data) {
        RouteResponse routeResponse = null;
        NavigationData navigationData = parseDriverData(data);
        RouteSearchResult routeSearchResult = null;
        NavigationResult callbackResult = null;
        if (navigationData != null) {
            if (navigationData.routeData == null) {
                routeResponse = new RouteResponse(navigationData.errorCode, null);
            } else {
                // The record is tagged with the sourceType of the most recent search's parameters.
                recordToFile(navigationData.routeData, navigationRouteParamReq.sourceType);

                routeSearchResult = parseNavigationData(navigationData.routeData);
                // parseNavigationData returns an object on every path, so the code passed on is
                // its count: the outer ret value, or 0.
                routeResponse = new RouteResponse(routeSearchResult != null ? routeSearchResult.count : navigationData.errorCode, routeSearchResult);

                routeResponse.navigationData = navigationData;
            }
            NavigationResult navigationResult = new NavigationResult();
            navigationResult.code = routeResponse.errorCode;
            if (routeSearchResult == null) {
                callbackResult = navigationResult;
            } else if (routeSearchResult.type == 7) {
                // Type 7 reports an empty plan list rather than leaving plans unset.
                navigationResult.plans = new ArrayList<>(0);
                callbackResult = navigationResult;
            } else if (routeSearchResult.type == 2 || routeSearchResult.type == 6) {
                // When there are no routes, plans stays unset but the result is still delivered.
                if (routeSearchResult.routes != null && routeSearchResult.routes.size() > 0) {
                    List<RouteData> routes = routeSearchResult.routes;
                    ArrayList<RoutePlanDescriptorImpl> descriptors = new ArrayList<>(routes.size());
                    for (int i = 0; i < routes.size(); i++) {
                        RouteData routeData = routes.get(i);
                        if (routeData != null) {
                            descriptors.add(new RoutePlanDescriptorImpl(routeData));
                        }
                    }
                    navigationResult.plans = descriptors;
                }
                callbackResult = navigationResult;
            }
        }
        navigationPlannerCallback.onFinishToSearch(callbackResult);
    }

    /**
     * Only when route recording is enabled: the payload is prefixed with four bytes converted from
     * the sourceType, so a 100-byte payload becomes a 104-byte record.
     */
    private static void recordToFile(byte[] data, int sourceType) {
        if (ApolloHawaii.isRecordRouteDataEnabled() && data != null) {
            byte[] recordData = new byte[data.length + 4];
            byte[] seperator = MapSerializeUtil.intToBytes(sourceType);
            System.arraycopy(seperator, 0, recordData, 0, 4);
            System.arraycopy(data, 0, recordData, 4, data.length);
            HWLog.logBinary((byte) 1, recordData);
        }
    }

    /**
     * First tries the bytes as the outer order-route response; if that parse throws, res stays
     * null and the bytes are read directly as guidance. With a response, a nonzero ret is kept in
     * count, the trace id is stored globally and the embedded route-engine bytes are passed
     * through NavigationDataUtil.parseData, whose routeData then becomes the guidance bytes. The
     * guidance is parsed into RouteGuidanceInfos, and each route entry in it becomes one
     * RouteData.
     */
    public RouteSearchResult parseNavigationData(byte[] data) {
        OrderRouteApi.DriverOrderRouteRes res = null;
        int mCode;
        try {
            res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
        } catch (Exception e) {
        }
        RouteSearchResult result = new RouteSearchResult();
        result.count = 0;

        byte[] d = data;
        if (res != null) {
            // A nonzero ret does not stop parsing; it is later copied into every route's retCode.
            if (res.getRet() != 0) {
                new RouteSearchResult();
                result.count = res.getRet();
            }
            NavigationGlobal.setBackTraceId(res.getTraceId());

            if (res.getRouteEngineResPack() == null) {
                String temp = "null";
                if (res.getRouteEngineResPack() != null) {
                    temp = res.getRouteEngineResPack().toString();
                }
                NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf：res.hasRouteEngineResPack()="
                        + res.hasRouteEngineResPack() + "res.getRouteEngineResPack()="
                        + temp + "res.getRouteEngineResPack().size()="
                        + res.getRouteEngineResPack().size());

                return result;
            }

            // parse navi
            NavigationData navigationData = new NavigationData();
            // NavigationDataUtil.parseData may replace routeData, so d is reread from the data
            // object afterwards.
            navigationData.routeData = res.getRouteEngineResPack().toByteArray();
            NavigationDataUtil.parseData(navigationData);

            d = navigationData.routeData;
        }

        NaviGuideServiceApply.RouteGuidanceInfos routeGuidance = null;
        try {
            // If the guidance bytes cannot be parsed, the error is logged and routeGuidance stays
            // null, so the result is returned with no routes.
            routeGuidance = NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(d);
        } catch (InvalidProtocolBufferException e) {
            if (navigationRouteParamReq != null && navigationRouteParamReq.routeType == 1) {
                HWLog.log(0, "navsdk", "localtime=" + (new Date().toString()) + ";request_url=" + (navigationRouteParamReq == null ? "null" : navigationRouteParamReq.getUrl()) + ";msg=" + e.getMessage());
            }else {
                HWLog.log(0, "navsdk", "localtime=" + (new Date().toString()) + ";request_url=" + (navigationRouteParamReq == null ? "null" : navigationRouteParamReq.getUrl()) + ";msg=" + e.getMessage());
            }

            NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf：InvalidProtocolBufferException=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
        }

        ArrayList<RouteData> routes = new ArrayList<>();
        if (routeGuidance != null) {
            // Passing points are shared by every route and keep their order in the reply as
            // passIndex.
            List<RoutePoint> passPointList = new LinkedList<>();
            for (int i = 0; i < routeGuidance.getPassingPointCount(); i++) {
                NaviGuideServiceApply.RoutePOI rs = routeGuidance.getPassingPoint(i);
                RoutePoint rp = ParsePB(rs);
                rp.passIndex = i;
                passPointList.add(rp);
            }

            mCode = routeGuidance.getRginfoCount();
            for (int i = 0; i < mCode; i++) {
                NaviGuideServiceApply.RouteGuidanceInfo rs = routeGuidance.getRginfo(i);
                List<DestinationInfo> destinationInfos = new ArrayList<>();
                // Only display events of the destination kind contribute; each records its
                // destination number and target coordinate index.
                for (int j = 0; j < rs.getEventCount(); j++) {
                    NaviGuideServiceApply.Event event = rs.getEvent(j);
                    if (event.getEventKind() == NaviGuideServiceApply.EventKindEnum.EventKind_Display) {
                        NaviGuideServiceApply.DIInfo diInfo = event.getDiInfo();
                        if (diInfo.getInfoKind() == NaviGuideServiceApply.DIKindEnum.DIKind_Destination) {
                            NaviGuideServiceApply.DIDestination diDestination = diInfo.getInfoDIDest();
                            final int coorIdx = diDestination.getTargetPos().getCoorIdx();
                            final int destNo = diDestination.getDestNo();
                            DestinationInfo destinationInfo = new DestinationInfo();
                            destinationInfo.destNo = destNo;
                            destinationInfo.coorIdx = coorIdx;
                            destinationInfos.add(destinationInfo);
                        }
                    }
                }
                // After sorting, the entry with the largest destNo is removed. Example: destNo 0,
                // 1 and 2 with two passing points keep 0 and 1, which then give the coordinate
                // indices of passing points 0 and 1.
                ensureDestinationInfoOrder(destinationInfos);
                if (null != destinationInfos && !destinationInfos.isEmpty()){
                    destinationInfos.remove(destinationInfos.size()-1);
                }
                // Traffic time is divided by 60 with integer division, so 605 becomes 10.
                RouteData rt = new RouteData(rs.getTraffictime() / 60,
                        rs.getDistance());
                rt.setConfidence(null == res ? 0 : res.getConfidence());

                rt.routeJson = null;
                // rawData refers to the whole guidance payload, the same array for every route of
                // this reply.
                rt.rawData = d;

                if (null != navigationRouteParamReq)
                    rt.setRouteType(navigationRouteParamReq.routeType);

                if (rs.getStartNavi() != null) {
                    rt.setStartNaviSentence(rs.getStartNavi().getSentence());
                    HWLog.log(1, "hw", "RouteStartNaviSentence_" + rt.getStartNaviSentence());
                }
                if (null != navigationRouteParamReq) {
                    rt.setStartPoi(navigationRouteParamReq.fromPoi);
                    rt.setEndPoi(navigationRouteParamReq.toPoi);
                }
                // When the counts differ, every passing point gets coordinate index -1; when they
                // match, the j-th passing point takes the coordinate index of the j-th sorted
                // destination.
                if (passPointList.size() != destinationInfos.size()){
                    HWLog.log(1,"passNodeBug","Data inconsistence of passPoint and passPointIndex");
                    for (int j = 0; j < passPointList.size(); j++) {
                        RoutePoint rn = new RoutePoint(passPointList.get(j));
                        rn.passIndex = j;
                        rn.coorIndex = -1;
                        rt.addPassPoint(rn);
                    }
                }else {
                    for (int j = 0; j < passPointList.size(); j++){
                        RoutePoint rn = new RoutePoint(passPointList.get(j));
                        rn.passIndex = j;
                        rn.coorIndex = destinationInfos.get(j).coorIdx;
                        rt.addPassPoint(rn);
                    }
                }

                rt.formattedDistance = DistanceFormatter.formatDistance(rt.distance);

                // Both branches fill the route points the same way; this one also logs every point
                // and the marker section count whenever routeType is not -1.
                if (null != navigationRouteParamReq && navigationRouteParamReq.routeType != -1) {
                    NavLog.log("route parse time:" + rt.parseTime);

                    NavLog.log("\n\n\n");
                    NavLog.log("print all point in route start");
                    StringBuilder stringBuffer = new StringBuilder();
                    stringBuffer.append("Route_" + Long.toString(rs.getRouteid()) + "_points:");
                    for (int j = 0; j < rs.getCoorCount(); j++) {
                        GeoPoint p = TransformUtil.toGeoPoint(rs.getCoor(j).getLng(), rs.getCoor(j).getLat());
                        rt.points.add(p);
                        LatLng latLng = MapUtil.getLatLngFromGeoPoint(p);
                        stringBuffer.append(latLng.longitude + "," + latLng.latitude + ";");
                    }
                    NavLog.log(stringBuffer.toString());
                    NavLog.log("print all point in route end");
                    NavLog.log("\n\n\n");

                    HWLog.log(1, "mul", "Route_" + Long.toString(rs.getRouteid()) + "_MarkerSectionCount:" + rs.getMarkerSectionCount());
                } else {
                    for (int j = 0; j < rs.getCoorCount(); j++) {
                        GeoPoint p = TransformUtil.toGeoPoint(rs.getCoor(j).getLng(), rs.getCoor(j).getLat());
                        rt.points.add(p);
                    }
                }

                // Road name sections store the name as bytes and span the begin and end coordinate
                // indices.
                rt.roadNames.clear();
                for (int j = 0; j < rs.getRoadNameCount(); j++) {
                    RouteSectionWithName n = new RouteSectionWithName();
                    NaviGuideServiceApply.RouteRoadName t = rs.getRoadName(j);
                    n.roadName = MapSerializeUtil.nameToBytes(t.getName());
                    n.startNum = t.getBeginPos().getCoorIdx();
                    n.endNum = t.getEndPos().getCoorIdx();
                    rt.roadNames.add(n);
                }

                rt.linkRoadNames.clear();
                // Only fishbone entries with a non-empty road name are kept, with both indices set
                // to 0.
                for (int j = 0; j < rs.getFishboneCount(); j++) {
                    RouteSectionWithName n = new RouteSectionWithName();
                    NaviGuideServiceApply.LinkBrief t = rs.getFishbone(j);
                    if (t.getRoadName()!= null && t.getRoadName().length() > 0) {
                        n.roadName = MapSerializeUtil.nameToBytes(t.getRoadName());
                        n.startNum = 0;
                        n.endNum = 0;
                        rt.linkRoadNames.add(n);
                    }
                }


                // Each traffic light is converted to a GeoPoint and then back to a coordinate
                // object through its E6 values.
                for (int j = 0; j < rs.getTrafficLightCount(); j++) {
                    GeoPoint p = ParseRGPB(rs.getTrafficLight(j));
                    rt.trafficLights.add(TransformUtil.fromE6(p.getLongitudeE6(), p.getLatitudeE6()));
                }
                rt.setRouteId(Long.toString(rs.getRouteid()));
                rt.args = rs.getArgs();

                NaviGuideServiceApply.RouteTrafficInfo trafficInfo = rs.getTrafficInfo();
                // trafficInfo is a flat list of three ints per line, status then begin index then
                // end index, so two lines give six values; a detailed status object of type 1 is
                // added per line as well.
                for (int j = 0; j < trafficInfo.getLineStatusCount(); j++) {
                    NaviGuideServiceApply.TrafficStatusLine t = trafficInfo.getLineStatus(j);
                    rt.trafficInfo.add(t.getStatus().getNumber());
                    rt.trafficInfo.add(t.getBeginPos().getCoorIdx());
                    rt.trafficInfo.add(t.getEndPos().getCoorIdx());

                    RouteGuidanceTrafficStatus status = new RouteGuidanceTrafficStatus();
                    status.color = t.getColor();
                    status.trafficStatus = t.getStatus().getNumber();
                    status.type = 1;
                    status.status = t.getStatus().getNumber();
                    status.coorStart = t.getBeginPos().getCoorIdx();
                    status.startShapeOffset = t.getBeginPos().getShapeOffset();
                    status.coorEnd = t.getEndPos().getCoorIdx();
                    status.endShapeOffset = t.getEndPos().getShapeOffset();
                    status.startPoint = TransformUtil.toGeoPoint(
                            t.getBeginPos().getGeoPoint().getLng(),
                            t.getBeginPos().getGeoPoint().getLat());
                    status.endPoint = TransformUtil.toGeoPoint(
                            t.getEndPos().getGeoPoint().getLng(),
                            t.getEndPos().getGeoPoint().getLat());
                    rt.trafficStatuses.add(status);

                }

                // retCode is 0 when the outer response could not be parsed, and otherwise the
                // outer ret value.
                rt.retCode = 0;
                if (null != res) {
                    rt.retCode = result.count;
                }

                rt.timestamp = System.currentTimeMillis();

                //组装阶跃线路ETA
                if (null != navigationRouteParamReq && i == 0) {
                    if (Math.abs(navigationRouteParamReq.routeType) == 5 && routeGuidance.getRginfoList().size() > 1) {
                        if (null != rs.getTagList() && rs.getTagCount() > 0) {
                            long originETA = 0;
                            long dynamicETA = 0;
                            for (int j = 0; j < rs.getTagCount(); j++) {
                                if (rs.getTag(j) == null || rs.getTag(j).getKey() == null) { //容错处理
                                    continue;
                                }
                                if (rs.getTag(j).getKey().equals("originRouteETA")) {
                                    originETA = Long.valueOf(rs.getTag(j).getValue());
                                    NavLog.log("originRouteETA = " + originETA);
                                } else if (rs.getTag(j).getKey().equals("dynamicRouteETA")) {
                                    dynamicETA = Long.valueOf(rs.getTag(j).getValue());
                                    NavLog.log("dynamicRouteETA = " + dynamicETA);
                                } else if(rs.getTag(j).getKey().equals("KeyRoadName")) {
                                    String mKeyRoadName = rs.getTag(j).getValue();
                                    rt.setKeyRoadName(mKeyRoadName);
                                    NavLog.log("KeyRoadName = " + mKeyRoadName);
                                    HWLog.log(1, "json", "KeyRoadName = " + mKeyRoadName);
                                }
                            }
                            rt.dynamicEta = originETA - dynamicETA;
                            NavLog.log("jeremy", "originETA=" + originETA + " - dynamicETA=" + dynamicETA + "---" + "rt.dynamicEta=" + rt.dynamicEta);
                        }
                    }
                }

                routes.add(rt);
            }
        }

        // Type is always 2 here, so onSuccess builds plans from these routes.
        result.type = 2;
        result.routes = routes;

        // The dynamic-routing flag is cleared on every parse that reaches this point.
        NavigationGlobal.setDynamicRouting(false);

        // The branches below only log; every one of them returns the same result.
        if (navigationRouteParamReq !=null && navigationRouteParamReq.routeType == 5) {
            if (routeGuidance != null && routeGuidance.getRginfoList().size() > 1) {
                NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf：routeGuidance.getRginfoList().size()>1");
            } else {
                NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf：routeGuidance.getRginfoList().size()<=1");
            }
            return result;
        }

        if (navigationRouteParamReq != null && ApolloHawaii.isMultiRouteLogEnabled() && (navigationRouteParamReq.routeType == -5 || navigationRouteParamReq.routeType == 0 || navigationRouteParamReq.routeType == 1)) {
            if (routeGuidance != null && routeGuidance.getRginfoList().size() > 1) {
                NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf--multi：routeGuidance.getRginfoList().size()>1");
            } else {
                NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf--multi：routeGuidance.getRginfoList().size()<=1");
            }
            if (navigationRouteParamReq != null && navigationRouteParamReq.routeType == 1 && routes.size() > 0 && routes.get(0) != null) {
                DebugLog.v(routes.get(0).getRouteId());
            }
           return  result;
        }

        if (navigationRouteParamReq != null && navigationRouteParamReq.routeType == 1 && routes.size() > 0 && routes.get(0) != null) {
            DebugLog.v(routes.get(0).getRouteId());
        }
        return result;
    }

    /**
     * Picks the payload according to the current driver request, so doOutWaySearch must have
     * stored one first. Sources 5 to 8 pass the bytes through unchanged; other sources must parse
     * as the outer response, and a parse failure returns null. Null or empty data returns null.
     */
    private NavigationData parseDriverData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        NavigationData navData = null;
        if (driverRouteParamReq.source == 5 || driverRouteParamReq.source == 6
                || driverRouteParamReq.source == 7 || driverRouteParamReq.source == 8) {
            navData = new NavigationData();
            navData.routeData = data;
            navData.message = "utf-8";
        } else {
            OrderRouteApi.DriverOrderRouteRes res = null;
            try {
                res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
            } catch (Exception e) {
                return null;
            }

            navData = new NavigationData();
            // A nonzero ret records the error code. Only ret 30009 also keeps the payload and its
            // mandatory flag; any other nonzero ret leaves routeData null, so onSuccess reports
            // the code alone.
            if (null != res && res.getRet() != 0) {
                navData.errorCode = res.getRet();
                if (res.getRet() == 30009) {
                    navData.routeData = data;
                    navData.message = "UTF-8";
                    navData.mandatory = res.getMandatory();
                    HWLog.log(1, "nv", "parse 30009 navi data mandatory ++++ " + res.getMandatory() + "++++" + navData.mandatory);
                }

            } else if (null != res && null != res.getRouteEngineResPack()) {
                navData.routeData = data;
                navData.message = "UTF-8";
                navData.mandatory = res.getMandatory();
                HWLog.log(1, "nv", "parse navi data mandatory ++++ " + res.getMandatory() + "++++" + navData.mandatory);
                navData.errorCode = res.getRet();
            }
        }
        return navData;
    }
}
