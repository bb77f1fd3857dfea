package com.didi.hawiinav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** NavCreater hands out the navigation wrapper; it plans a route on the route server stand-in and starts guidance on it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationWrapperTest {
    private RouteServerStandIn server;
    private ArrayList<NavigationPlanDescriptor> plans;
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        server = new RouteServerStandIn().start();
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PassengerRouteReq.DoublePoint point(String name, float lat, float lng) {
        PassengerRouteReq.DoublePoint p = new PassengerRouteReq.DoublePoint();
        p.setName(name);
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }

    @Test
    public void plansThroughTheWrapperAndStartsGuidanceOnThePlan() throws Exception {
        NavigationWrapper wrapper = NavCreater.getNavigationWrapper(RuntimeEnvironment.getApplication());
        assumeTrue("navigation core in the build", wrapper != null);
        assertFalse(wrapper.playMannalVoice());

        wrapper.setSearchRouteCallbck(new NavigationWrapper.OnNavigationPlanListener() {
            @Override
            public void onPlanStart() {
            }

            @Override
            public void onPlanResult(ArrayList<NavigationPlanDescriptor> list, String retId) {
                plans = list;
                answered = true;
            }
        });
        PassengerRouteReq req = new PassengerRouteReq.Builder()
                .setOrigin(point("me", 39.9000f, 116.4000f)).setDestination(point("vehicle", 39.9030f, 116.4040f))
                .setTicket("ticket").setPhoneNum("13800000000").build();
        assertTrue(wrapper.calculatePassengerRoute(req));
        long end = System.currentTimeMillis() + 15000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        NavigationPlanDescriptor route = plans.get(0);
        assertEquals(675, route.getDistance(), 5);

        wrapper.setNaviRoute(route);
        assertTrue(wrapper.startNavi());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(route.getRouteId(), wrapper.getCurrentRoute().getRouteId());
        assertTrue(wrapper.playMannalVoice());
        wrapper.stopNavi();
    }
}
