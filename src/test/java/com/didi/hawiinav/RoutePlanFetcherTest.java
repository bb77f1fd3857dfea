package com.didi.hawiinav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.outer.navigation.RoutePlanFetcher;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Route planning: RoutePlanFetcher against the route server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanFetcherTest extends RouteServerTestBase {
    private final List<String> events = new ArrayList<>();
    private ArrayList<NavigationPlanDescriptor> plans;

    @Before
    public void setUp() {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
    }

    private void plan(PassengerRouteReq.DoublePoint from, PassengerRouteReq.DoublePoint to) throws Exception {
        events.clear();
        PassengerRouteReq req = new PassengerRouteReq.Builder().setOrigin(from).setDestination(to)
                .setTicket("ticket").setPhoneNum("13800000000").build();
        RoutePlanFetcher.requestRoutePlan(req, new NavigationWrapper.OnNavigationPlanListener() {
            @Override
            public void onPlanStart() {
                events.add("start");
            }

            @Override
            public void onPlanResult(ArrayList<NavigationPlanDescriptor> list, String msg) {
                plans = list;
                events.add("result:" + msg);
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void plansAWalkBetweenTheTwoPointsAndReportsNoRoute() throws Exception {
        plan(point("me", 39.9000f, 116.4000f), point("vehicle", 39.9030f, 116.4040f));
        assertEquals("[start, result:]", events.toString());
        NavigationPlanDescriptor route = plans.get(0);
        List<LatLng> points = route.getRoutePoints();
        assertEquals(39.9000, points.get(0).latitude, 1e-5);
        assertEquals(116.4040, points.get(points.size() - 1).longitude, 1e-5);
        // about 341 m east, then 334 m north
        assertEquals(675, route.getDistance(), 5);
        assertEquals(10, route.getTime());
        assertEquals(39.9030, route.getDestination().latitude, 1e-5);

        plan(point("me", 39.9000f, 116.4000f), point("far", 31.2300f, 121.4700f));
        RoutePlanDescriptorImpl none = (RoutePlanDescriptorImpl) plans.get(0);
        assertEquals(RouteServerStandIn.RET_NO_ROUTE, none.route.retCode);
        assertNull(none.getRoutePoints());

        // without a start name the request is not sent at all
        plan(point("", 39.9f, 116.4f), point("vehicle", 39.903f, 116.404f));
        assertEquals("[result:getReqData return null]", events.toString());
        assertNull(plans);

        // no server: the failure comes back as a null plan with error number -1
        server.stop();
        plan(point("me", 39.9f, 116.4f), point("vehicle", 39.903f, 116.404f));
        assertEquals("[start, result:-1]", events.toString());
        assertNull(plans);
    }
}
