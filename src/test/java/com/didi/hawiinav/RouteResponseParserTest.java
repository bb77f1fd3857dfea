package com.didi.hawiinav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.hawaii.net.NetUtil;
import com.didi.hawiinav.camera.RouteResponseParser;
import com.didi.hawiinav.camera.RouteSearchResult;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.map.constant.NavUrls;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/** The order-route reply of the route server stand-in, read by RouteResponseParser. */
@RunWith(RobolectricTestRunner.class)
public class RouteResponseParserTest extends RouteServerTestBase {

    private static RouteSearchResult plan(LatLng from, LatLng to) throws Exception {
        byte[] req = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                .setStartPoint(Basic.DoublePoint.newBuilder().setLat((float) from.latitude).setLng((float) from.longitude).build())
                .setEndPoint(Basic.DoublePoint.newBuilder().setLat((float) to.latitude).setLng((float) to.longitude).build())
                .build().toByteArray();
        NetUtil.NetResponse res = NetUtil.doPost(NavUrls.orderRouteUrl, req);
        return new RouteResponseParser(new NaviParams(from, to, null)).parseRoute(res.bytResponse);
    }

    @Test
    public void readsTheWalkAndTheNoRouteCode() throws Exception {
        LatLng me = new LatLng(39.9000, 116.4000);
        RouteSearchResult result = plan(me, new LatLng(39.9030, 116.4040));
        assertEquals(0, result.count);
        // 2 is "routes found", the type the planners read
        assertEquals(2, result.type);
        assertEquals(1, result.routes.size());
        RouteData route = result.routes.get(0);
        // about 341 m east, then 334 m north, at walking speed
        assertEquals(675, route.distance, 5);
        assertEquals(10, route.time);
        GeoPoint first = route.points.get(0);
        GeoPoint last = route.points.get(route.points.size() - 1);
        assertEquals(39.9000, first.getLatitudeE6() / 1e6, 1e-4);
        assertEquals(116.4040, last.getLongitudeE6() / 1e6, 1e-4);
        assertEquals(39.9030, last.getLatitudeE6() / 1e6, 1e-4);

        RouteSearchResult none = plan(me, new LatLng(31.2300, 121.4700));
        assertEquals(RouteServerStandIn.RET_NO_ROUTE, none.count);
        assertTrue(none.routes.isEmpty());
    }
}
