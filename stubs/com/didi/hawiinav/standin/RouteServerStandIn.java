// Stand-in for the navigation route server (setting "hawaii.route.host"): plans a route between the two points of each request.
package com.didi.hawiinav.standin;

import android.graphics.Point;

import com.didi.map.common.utils.TransformUtil;
import com.didi.map.constant.NavUrls;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import com.didi.hawiinav.v2.pb.navi_api_proto.MapNaviReq;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Wire;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;
import order_route_api_proto.RouteService;

/**
 * A route server on a free localhost port. A plan is a walk along the street grid: east or west
 * along the start's latitude, then north or south along the destination's longitude, with a shape
 * point at least every {@link #STEP_M} meters. Distance is in meters, eta in minutes at walking
 * speed. Points farther apart than {@link #MAX_DISTANCE_M} have no route: ret {@link #RET_NO_ROUTE}
 * and no shape. A request without both points is refused with HTTP 400.
 * The driver order-route endpoint ({@link NavUrls#ORDER_ROUTE_URL}) answers the same plan as route
 * guidance: shape in map-world pixels, eta in seconds.
 * The Google-map same-route endpoints (paths under /navi/v1/driver/orderroute/ and
 * /navi/v1/passenger/orderroute/) speak its Wire messages: a driver's order route is planned from
 * its start to its end and kept under the order id; a passenger of that order gets the driver's
 * route and position, and ret {@link #RET_NO_ROUTE} while no driver has synced the order.
 * A DiDi-map passenger (sdkmaptype "didi", the DiDi Wire messages) gets the last order route that
 * its order's driver ({@code driverId}) planned at {@link NavUrls#ORDER_ROUTE_URL}.
 * The SDK's navigation request ({@code MapNaviReq}, posted to {@link NavUrls#ROUTE_URL} or its mode URLs) is
 * planned from its bound point to its destination and answered as an order route; the requests are kept in
 * {@link #naviRequests}.
 */
public class RouteServerStandIn {
    public static final double STEP_M = 50;
    public static final double MAX_DISTANCE_M = 30000;
    public static final double WALK_SPEED_MPS = 1.2;
    public static final int RET_NO_ROUTE = 20001;

    private final AtomicLong routeIds = new AtomicLong(1000);
    private final java.util.Map<String, DriverOrderRouteReq> drivers = new ConcurrentHashMap<>();
    private final java.util.Map<String, RouteService.RouteRes> driverRoutes = new ConcurrentHashMap<>();
    private final java.util.Map<Long, RouteService.RouteRes> didiDriverRoutes = new ConcurrentHashMap<>();
    public final List<MapNaviReq> naviRequests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public RouteServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(NavUrls.HOST_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            // ROUTE_URL and its mode URLs; the planner's query at ROUTE_URL is no MapNaviReq
            MapNaviReq navi = path.startsWith(URI.create(NavUrls.ROUTE_URL).getPath()) ? naviReq(body) : null;
            if (path.startsWith("/navi/v1/driver/orderroute/")) {
                DriverOrderRouteReq req = new Wire().parseFrom(body, DriverOrderRouteReq.class);
                if (req.startPoint == null || req.endPoint == null) {
                    status = 400;
                    reply = new byte[0];
                } else {
                    reply = sctxDriverRoute(req).toByteArray();
                }
            } else if (path.startsWith("/navi/v1/passenger/orderroute/")) {
                com.didi.map.sdk.proto.passenger.PassengerOrderRouteReq didi = didiPassengerReq(body);
                reply = didi != null ? didiPassengerRoute(didi).toByteArray()
                        : sctxPassengerRoute(new Wire().parseFrom(body, PassengerOrderRouteReq.class)).toByteArray();
            } else if (path.equals(URI.create(NavUrls.ORDER_ROUTE_URL).getPath())) {
                OrderRouteApi.DriverOrderRouteReq req = OrderRouteApi.DriverOrderRouteReq.parseFrom(body);
                if (req.getStartPoint() == null || req.getEndPoint() == null) {
                    status = 400;
                    reply = new byte[0];
                } else {
                    RouteService.RouteRes plan = plan(req.getStartPoint(), req.getEndPoint());
                    didiDriverRoutes.put(req.getDriverId(), plan);
                    reply = orderRoute(plan).toByteArray();
                }
            } else if (navi != null) {
                if (navi.routeInfo.bindInfo == null || navi.routeInfo.bindInfo.bindPos == null || navi.routeInfo.endPoint == null) {
                    status = 400;
                    reply = new byte[0];
                } else {
                    naviRequests.add(navi);
                    reply = orderRoute(plan(point(navi.routeInfo.bindInfo.bindPos), point(navi.routeInfo.endPoint))).toByteArray();
                }
            } else if (exchange.getRequestURI().getPath().equals(URI.create(NavUrls.ROUTE_URL).getPath())) {
                // the planner's route request: its query string, URL-encoded, as the body
                java.util.Map<String, String> query = new java.util.HashMap<>();
                for (String pair : java.net.URLDecoder.decode(new String(body, "UTF-8"), "UTF-8").split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                Basic.DoublePoint from = pixelPoint(query.containsKey("src") ? query.get("src") : query.get("start"));
                Basic.DoublePoint to = pixelPoint(query.containsKey("dst") ? query.get("dst") : query.get("dest"));
                if (from == null || to == null) {
                    status = 400;
                    reply = new byte[0];
                } else {
                    reply = orderRoute(plan(from, to)).toByteArray();
                }
            } else {
                RouteService.RouteReq req = RouteService.RouteReq.parseFrom(body);
                if (req.getStartPoint() == null || req.getDestPoint() == null) {
                    status = 400;
                    reply = new byte[0];
                } else {
                    reply = plan(req.getStartPoint(), req.getDestPoint()).toByteArray();
                }
            }
        } catch (IOException e) {
            status = 400;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** The point of a src/start or dst/dest field: its "x,y" map pixels; null for a name-only point. */
    private static Basic.DoublePoint pixelPoint(String field) {
        if (field == null) {
            return null;
        }
        for (String part : field.split(";;")) {
            String[] xy = part.split(",");
            if (xy.length == 2 && xy[0].matches("-?\\d+") && xy[1].matches("-?\\d+")) {
                com.didi.map.core.point.GeoPoint p = TransformUtil.toGeoPoint(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                return Basic.DoublePoint.newBuilder().setLat((float) (p.getLatitudeE6() / 1e6))
                        .setLng((float) (p.getLongitudeE6() / 1e6)).build();
            }
        }
        return null;
    }

    private RouteService.RouteRes plan(Basic.DoublePoint from, Basic.DoublePoint to) {
        RouteService.RouteRes.Builder res = RouteService.RouteRes.newBuilder().setRouteId(routeIds.incrementAndGet());
        if (distance(from.getLat(), from.getLng(), to.getLat(), to.getLng()) > MAX_DISTANCE_M) {
            return res.setRet(RET_NO_ROUTE).build();
        }
        double total = leg(res, from.getLat(), from.getLng(), from.getLat(), to.getLng(), true)
                + leg(res, from.getLat(), to.getLng(), to.getLat(), to.getLng(), false);
        return res.setRet(0).setDistance((int) Math.round(total))
                .setEta((int) Math.ceil(total / WALK_SPEED_MPS / 60)).build();
    }

    private OrderRouteApi.DriverOrderRouteRes orderRoute(RouteService.RouteRes plan) {
        if (plan.getRet() != 0) {
            return OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(plan.getRet()).build();
        }
        NaviGuideServiceApply.RouteGuidanceInfo.Builder info = NaviGuideServiceApply.RouteGuidanceInfo.newBuilder()
                .setRouteid(plan.getRouteId()).setDistance(plan.getDistance()).setTraffictime(plan.getEta() * 60)
                .setTrafficInfo(NaviGuideServiceApply.RouteTrafficInfo.getDefaultInstance());
        for (Basic.DoublePoint p : plan.getGeoList()) {
            Point pixel = TransformUtil.lngLatToPoint((int) Math.round(p.getLng() * 1e6), (int) Math.round(p.getLat() * 1e6));
            info.addCoor(NaviGuideServiceApply.GeoPoint.newBuilder().setLng(pixel.x).setLat(pixel.y).build());
        }
        byte[] guidance = NaviGuideServiceApply.RouteGuidanceInfos.newBuilder().addRginfo(info.build()).build().toByteArray();
        return OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(0).setTraceId(String.valueOf(plan.getRouteId()))
                .setRouteEngineResPack(ByteString.copyFrom(guidance)).build();
    }

    private DriverOrderRouteRes sctxDriverRoute(DriverOrderRouteReq req) {
        RouteService.RouteRes plan = plan(point(req.startPoint), point(req.endPoint));
        String order = req.orderId == null ? "" : req.orderId;
        drivers.put(order, req);
        driverRoutes.put(order, plan);
        DriverOrderRouteRes.Builder res = new DriverOrderRouteRes.Builder().ret(plan.getRet()).routeId(plan.getRouteId());
        if (plan.getRet() == 0) {
            res.routePoints(diffPoints(plan.getGeoList())).eta(plan.getEta()).distance(plan.getDistance());
        }
        return res.build();
    }

    private MapPassengeOrderRouteRes sctxPassengerRoute(PassengerOrderRouteReq req) {
        String order = req.orderId == null ? "" : req.orderId;
        DriverOrderRouteReq driver = drivers.get(order);
        RouteService.RouteRes plan = driverRoutes.get(order);
        if (driver == null || plan.getRet() != 0) {
            return new MapPassengeOrderRouteRes.Builder().ret(RET_NO_ROUTE).msg("no driver route").build();
        }
        return new MapPassengeOrderRouteRes.Builder().ret(0).routeId(plan.getRouteId()).driverPoint(driver.startPoint)
                .direction(driver.startPointDirection == null ? 0 : driver.startPointDirection)
                .routePoints(diffPoints(plan.getGeoList())).eta(plan.getEta()).distance(plan.getDistance()).build();
    }

    /** A DiDi-map passenger's request, or null for a Google-map one. */
    private static com.didi.map.sdk.proto.passenger.PassengerOrderRouteReq didiPassengerReq(byte[] body) {
        try {
            com.didi.map.sdk.proto.passenger.PassengerOrderRouteReq req =
                    new Wire().parseFrom(body, com.didi.map.sdk.proto.passenger.PassengerOrderRouteReq.class);
            return "didi".equals(req.sdkmaptype) ? req : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The SDK's navigation request (NaviRequestBuilder), or null for another body. */
    private static MapNaviReq naviReq(byte[] body) {
        try {
            MapNaviReq req = new Wire().parseFrom(body, MapNaviReq.class);
            return req.routeInfo != null ? req : null;
        } catch (Exception e) {
            return null;
        }
    }

    private com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes didiPassengerRoute(
            com.didi.map.sdk.proto.passenger.PassengerOrderRouteReq req) {
        RouteService.RouteRes plan = req.driverId == null ? null : didiDriverRoutes.get(req.driverId);
        if (plan == null || plan.getRet() != 0) {
            return new com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes.Builder().ret(RET_NO_ROUTE).routeId(0L).build();
        }
        Basic.DoublePoint driver = plan.getGeo(0);
        return new com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes.Builder().ret(0).routeId(plan.getRouteId())
                .routePoints(diffPoints(plan.getGeoList())).direction(0)
                .driverPoint(new DoublePoint.Builder().lat(driver.getLat()).lng(driver.getLng()).build())
                .eta(plan.getEta()).distance(plan.getDistance()).build();
    }

    private static Basic.DoublePoint point(DoublePoint p) {
        return Basic.DoublePoint.newBuilder().setLat(p.lat == null ? 0 : p.lat).setLng(p.lng == null ? 0 : p.lng).build();
    }

    private static Basic.DoublePoint point(com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint p) {
        return Basic.DoublePoint.newBuilder().setLat(p.lat == null ? 0 : p.lat).setLng(p.lng == null ? 0 : p.lng).build();
    }

    /** Shape points difference-encoded: the base in 1e-5 degrees, each step in 1e-7. */
    private static DiffGeoPoints diffPoints(List<Basic.DoublePoint> geo) {
        List<Integer> dlats = new ArrayList<>();
        List<Integer> dlngs = new ArrayList<>();
        long lat = Math.round(geo.get(0).getLat() * 1e5) * 100;
        long lng = Math.round(geo.get(0).getLng() * 1e5) * 100;
        DoublePoint base = new DoublePoint.Builder().lat(lat / 100f).lng(lng / 100f).build();
        for (Basic.DoublePoint p : geo.subList(1, geo.size())) {
            dlats.add((int) (Math.round(p.getLat() * 1e7) - lat));
            dlngs.add((int) (Math.round(p.getLng() * 1e7) - lng));
            lat += dlats.get(dlats.size() - 1);
            lng += dlngs.get(dlngs.size() - 1);
        }
        return new DiffGeoPoints.Builder().base(base).dlats(dlats).dlngs(dlngs).build();
    }

    /** Adds the shape points of one straight leg (its start only on the first leg) and returns its length. */
    private static double leg(RouteService.RouteRes.Builder res, double lat1, double lng1, double lat2, double lng2, boolean first) {
        double length = distance(lat1, lng1, lat2, lng2);
        int steps = Math.max(1, (int) Math.ceil(length / STEP_M));
        for (int i = first ? 0 : 1; i <= steps; i++) {
            double f = (double) i / steps;
            res.addGeo(Basic.DoublePoint.newBuilder().setLat((float) (lat1 + (lat2 - lat1) * f))
                    .setLng((float) (lng1 + (lng2 - lng1) * f)).build());
        }
        return length;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
