package com.didi.hawiinav;

import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.navi.outer.json.PassengerRouteReq;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** The route server stand-in for the tests that plan routes on it, and the points they plan between. */
public abstract class RouteServerTestBase {
    // one server for the class: the route endpoints take the host setting when first used
    protected static RouteServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RouteServerStandIn().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static PassengerRouteReq.DoublePoint point(String name, float lat, float lng) {
        PassengerRouteReq.DoublePoint p = new PassengerRouteReq.DoublePoint();
        p.setName(name);
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }
}
