// Stand-in for the route search SDK (com.didichuxing.routesearchsdk): plans through the route server named by the "hawaii.route.host" setting.
package com.didichuxing.routesearchsdk;

import android.content.Context;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.constant.NavUrls;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import order_route_api_proto.Basic;
import order_route_api_proto.RouteService;

/**
 * Posts the two points to the route plan endpoint (AsyncNetUtils) and answers on the main thread
 * with the plan as difference-encoded points (base in 1e-5 degrees, steps in 1e-7).
 */
public class RouteSearchApiFactory {

    public static IRouteSearchApi getRouteSearchApi(Context context) {
        return new IRouteSearchApi() {
            @Override
            public void searchRoute(final RouteSearchParam param, final IRouteSearchCallback callback) {
                callback.onBeginToSearch();
                byte[] body = RouteService.RouteReq.newBuilder()
                        .setStartPoint(point(param.startLat, param.startLng))
                        .setDestPoint(point(param.endLat, param.endLng))
                        .setTimestamp(System.currentTimeMillis()).build().toByteArray();
                AsyncNetUtils.doPost(NavUrls.ROUTE_PLAN_URL, body, new AsyncNetUtils.Callback() {
                    @Override
                    public void onSuccess(byte[] response) {
                        RoutePlanRes res;
                        try {
                            res = plan(RouteService.RouteRes.parseFrom(response));
                        } catch (Exception e) {
                            callback.onFinishToSearch(null, String.valueOf(e));
                            return;
                        }
                        callback.onFinishToSearch(res, res.msg);
                    }

                    @Override
                    public void onFailed(int errNo, Exception e) {
                        callback.onFinishToSearch(null, String.valueOf(e));
                    }
                });
            }
        };
    }

    private static RoutePlanRes plan(RouteService.RouteRes res) {
        RoutePlanRes.Builder plan = new RoutePlanRes.Builder().ret(res.getRet())
                .msg(res.getRet() == 0 ? "ok" : "no route").eta(res.getEta()).distance(res.getDistance());
        List<Basic.DoublePoint> geo = res.getGeoList();
        if (res.getRet() != 0 || geo.isEmpty()) {
            return plan.routeGeos(Collections.<DiffGeoPoints>emptyList()).build();
        }
        long baseLat = Math.round(geo.get(0).getLat() * 1e5);
        long baseLng = Math.round(geo.get(0).getLng() * 1e5);
        List<Integer> dlats = new ArrayList<>();
        List<Integer> dlngs = new ArrayList<>();
        long lat = baseLat * 100;
        long lng = baseLng * 100;
        for (int i = 1; i < geo.size(); i++) {
            long nextLat = Math.round(geo.get(i).getLat() * 1e7);
            long nextLng = Math.round(geo.get(i).getLng() * 1e7);
            dlats.add((int) (nextLat - lat));
            dlngs.add((int) (nextLng - lng));
            lat = nextLat;
            lng = nextLng;
        }
        DiffGeoPoints points = new DiffGeoPoints.Builder()
                .base(new DoublePoint.Builder().lat((float) baseLat).lng((float) baseLng).build())
                .dlats(dlats).dlngs(dlngs).build();
        return plan.routeGeos(Collections.singletonList(points)).build();
    }

    private static Basic.DoublePoint point(double lat, double lng) {
        return Basic.DoublePoint.newBuilder().setLat((float) lat).setLng((float) lng).build();
    }
}
