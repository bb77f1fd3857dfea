package com.didi.hawiinav;

import com.didi.hawiinav.standin.RouteServerStandIn;
import android.os.Looper;

import com.didi.navi.outer.json.PassengerRouteReq;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
