/*
 * Sends a passenger route request as protobuf to the route-plan URL and turns the reply into a
 * one-element list of route plans. requestRoutePlan checks and serializes the request with
 * buildRouteReqData, calls onPlanStart and posts asynchronously. On success it parses RouteRes
 * through parseRouteRes into toPlanList, which copies ETA, distance, route id, return code,
 * geometry and traffic segments into a RouteData wrapped by RoutePlanDescriptorImpl. Failure paths
 * end in onPlanResult with a null list and a message: the validation text, the network error
 * number or the exception text.
 */
package com.didi.hawiinav.outer.navigation;

import android.text.TextUtils;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.constant.NavUrls;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;

import java.util.ArrayList;

import order_route_api_proto.Basic;
import order_route_api_proto.RouteService;

/**
 * Utils for newRoute plan request.
 *
 */
public class RoutePlanFetcher {

    /**
     * Returns null when the response or its geometry list is null. Otherwise it returns a
     * single-element list, even if the geometry has no points.
     */
    private static ArrayList<NavigationPlanDescriptor> toPlanList(RouteService.RouteRes res) {

        if (res == null || res.getGeoList() == null) {
                return null;
        }

        RouteData routeData;
        routeData = new RouteData(res.getEta(), res.getDistance());
        routeData.setRouteId(String.valueOf(res.getRouteId()));
        routeData.retCode = res.getRet();

        GeoPoint geoPoint;
        for (int i = 0; i < res.getGeoCount(); i++) {
            Basic.DoublePoint doublePoint = res.getGeo(i);
            geoPoint = new GeoPoint();
            // Degrees become microdegrees, truncated toward zero by the int cast; for example,
            // 39.9087654 gives 39908765.
            geoPoint.setLatitudeE6((int) (doublePoint.getLat() * 1E06));
            geoPoint.setLongitudeE6((int) (doublePoint.getLng() * 1E06));

            routeData.points.add(geoPoint);
        }

        if (res.getTrafficList() != null && res.getTrafficCount() > 0) {
            for (int i = 0; i < res.getTrafficCount(); i++) {
                Basic.TrafficItem trafficItem = res.getTraffic(i);

                RouteGuidanceTrafficStatus trafficStatus = new RouteGuidanceTrafficStatus();
                trafficStatus.eventType = trafficItem.getStatus();

                GeoPoint startP = new GeoPoint();
                startP.setLatitudeE6((int) (trafficItem.getStartPoint().getLat() * 1E06));
                startP.setLongitudeE6((int) (trafficItem.getStartPoint().getLng() * 1E06));
                trafficStatus.startGeoPoint = startP;

                GeoPoint endP = new GeoPoint();
                endP.setLatitudeE6((int) (trafficItem.getEndPoint().getLat() * 1E06));
                endP.setLongitudeE6((int) (trafficItem.getEndPoint().getLng() * 1E06));
                trafficStatus.endGeoPoint = endP;

                // The segment's start and end indexes go into coorStart and coorEnd.
                trafficStatus.coorStart = trafficItem.getStartIndex();
                trafficStatus.coorEnd = trafficItem.getEndIndex();

                routeData.trafficStatuses.add(trafficStatus);
                // trafficInfo gets a flat triple for each segment (status, start index, end
                // index), so two segments add six values in that order.
                routeData.trafficInfo.add(trafficStatus.eventType);
                routeData.trafficInfo.add(trafficStatus.coorStart);
                routeData.trafficInfo.add(trafficStatus.coorEnd);
            }
        }

        ArrayList<NavigationPlanDescriptor> planList = new ArrayList<>();
        planList.add(new RoutePlanDescriptorImpl(routeData));

        return planList;
    }

    /**
     * Request newRoute plans.
     * @param routePlanRequest the travel you want to go.
     * @param planListener result callback.
     */
    public static void requestRoutePlan(final PassengerRouteReq routePlanRequest, final NavigationWrapper.OnNavigationPlanListener planListener) {
        // A null payload means a required field was missing. The listener hears this at once, and
        // no request is sent and onPlanStart is not called.
        byte[] data = buildRouteReqData(routePlanRequest);
        if (data == null) {
            planListener.onPlanResult(null, "getReqData return null");
            return;
        }

        String url = NavUrls.ROUTE_PLAN_URL;

        // post the request
        planListener.onPlanStart();
        AsyncNetUtils.doPost(url, data, new AsyncNetUtils.Callback() {
            @Override public void onFailed(int errNo, Exception e) {
                // The error number becomes the message; for example, errNo 404 gives "404".
                if (planListener != null)
                    planListener.onPlanResult(null, "" + errNo);
            }

            @Override public void onSuccess(byte[] response) {
                try {
                    // Any exception from parsing or conversion is caught and reported as a null
                    // list with its toString text.
                    RouteService.RouteRes routeRes = RouteService.RouteRes.parseFrom(response);
                    if (planListener != null) {
                        // An empty message goes with the converted list.
                        planListener.onPlanResult(parseRouteRes(routeRes), "");
                    }

                } catch (Exception e) {
                    if (planListener != null) {
                        planListener.onPlanResult(null, e.toString());
                    }
                }
            }
        });
    }

    private static byte[] buildRouteReqData(final PassengerRouteReq routePlanRequest) {
        // Origin, destination, both names, ticket, phone number and the global IMEI are required;
        // if any is null or empty, the method returns null.
        if (routePlanRequest == null
                || routePlanRequest.getOrigin() == null
                || routePlanRequest.getDestination() == null
                || TextUtils.isEmpty(routePlanRequest.getOrigin().getName())
                || TextUtils.isEmpty(routePlanRequest.getDestination().getName())
                || TextUtils.isEmpty(routePlanRequest.getTicket())
                || TextUtils.isEmpty(routePlanRequest.getPhoneNum())
                || TextUtils.isEmpty(NavigationGlobal.getImei())) {
            return null;
        }

        //request proto data string
        RouteService.RouteReq.Builder request = RouteService.RouteReq.newBuilder();
        Basic.DoublePoint.Builder builder = Basic.DoublePoint.newBuilder();
        builder.setLat(routePlanRequest.getOrigin().getLatitude());
        builder.setLng(routePlanRequest.getOrigin().getLongitude());
        builder.setName(routePlanRequest.getOrigin().getName());
        // Optional text fields are normalized so that null or empty becomes "" and the protobuf
        // setter never receives null.
        if (TextUtils.isEmpty(routePlanRequest.getOrigin().getUid())) {
            builder.setUID("");
        } else {
            builder.setUID(routePlanRequest.getOrigin().getUid());
        }

        if (TextUtils.isEmpty(routePlanRequest.getOrigin().getChooseFlag())) {
            builder.setChooseFlag("");
        } else {
            builder.setChooseFlag(routePlanRequest.getOrigin().getChooseFlag());
        }

        request.setStartPoint(builder.build());

        // A fresh builder keeps origin values such as the UID from carrying over into the
        // destination.
        builder = Basic.DoublePoint.newBuilder();
        builder.setLat(routePlanRequest.getDestination().getLatitude());
        builder.setLng(routePlanRequest.getDestination().getLongitude());
        builder.setName(routePlanRequest.getDestination().getName());
        if (TextUtils.isEmpty(routePlanRequest.getDestination().getUid())) {
            builder.setUID("");
        } else {
            builder.setUID(routePlanRequest.getDestination().getUid());
        }

        if (TextUtils.isEmpty(routePlanRequest.getDestination().getChooseFlag())) {
            builder.setChooseFlag("");
        } else {
            builder.setChooseFlag(routePlanRequest.getDestination().getChooseFlag());
        }
        request.setDestPoint(builder.build());

        // Order id and caller id get the same empty-string normalization.
        if (TextUtils.isEmpty(routePlanRequest.getOrderId())) {
            request.setOrderId("");
        } else {
            request.setOrderId(routePlanRequest.getOrderId());
        }

        request.setDriverId(routePlanRequest.getDriverId());
        request.setBizType(routePlanRequest.getBizType());
        request.setOrderStage(routePlanRequest.getOrderStage());
        if (TextUtils.isEmpty(routePlanRequest.getCallerId())) {
            request.setCallerId("");
        } else {
            request.setCallerId(routePlanRequest.getCallerId());
        }
        // The ticket is sent as the token, and the phone number fills both phone and psgPhone.
        request.setToken(routePlanRequest.getTicket());
        request.setPhone(routePlanRequest.getPhoneNum());

        request.setImei(NavigationGlobal.getImei());
        // Timestamp is taken when the request is built, in epoch milliseconds.
        request.setTimestamp(System.currentTimeMillis());
        request.setMapType("didi");
        request.setSdkVersion(String.valueOf(1));
        request.setPassengerId(routePlanRequest.getPassengerId());
        request.setNeedTraffic(routePlanRequest.getNeedTraffic());
        request.setPsgPhone(routePlanRequest.getPhoneNum());
        // An expected route id of 0 counts as absent and is left unset.
        if (routePlanRequest.getExpectedRouteId() != 0) {
            request.setExpectedRouteId(routePlanRequest.getExpectedRouteId());
        }

        return request.build().toByteArray();
    }

    /**
     * Public entry point that returns a raw ArrayList of plan descriptors, or null under
     * toPlanList's conditions.
     */
    public static ArrayList parseRouteRes(RouteService.RouteRes resp) {
        return toPlanList(resp);
    }
}
