package com.didi.hawiinav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.camera.NavSimulator;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator.NavSimulatePointInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The simulated drive plays a route back point by point, from its start to its destination. */
@RunWith(RobolectricTestRunner.class)
public class NavSimulatorTest {

    @Test
    public void drivesTheRouteFromStartToDestination() {
        RouteData route = new RouteData(3, 200);
        // east along 39.9000 for about 85 m, then north along 116.4010 for about 111 m
        route.points.add(new GeoPoint(39900000, 116400000));
        route.points.add(new GeoPoint(39900000, 116401000));
        route.points.add(new GeoPoint(39901000, 116401000));
        NavSimulator.speed = 1;
        NavSimulator simulator = new NavSimulator(route);

        List<NavSimulatePointInfo> played = new ArrayList<>();
        for (NavSimulatePointInfo p; (p = simulator.pollNextPoint()) != null; ) {
            played.add(p);
        }

        assertTrue(played.size() > 50);
        NavSimulatePointInfo first = played.get(0);
        NavSimulatePointInfo last = played.get(played.size() - 1);
        assertEquals(39.9, first.point.y, 1e-6);
        assertEquals(116.4, first.point.x, 1e-6);
        assertEquals(39.901, last.point.y, 1e-6);
        assertEquals(116.401, last.point.x, 1e-6);
        for (NavSimulatePointInfo p : played) {
            boolean eastLeg = Math.abs(p.point.y - 39.9) < 1e-6 && p.point.x <= 116.401 + 1e-6;
            boolean northLeg = Math.abs(p.point.x - 116.401) < 1e-6 && p.point.y >= 39.9 - 1e-6;
            assertTrue("off the route: " + p.point.x + "," + p.point.y, eastLeg || northLeg);
        }
        assertEquals(90, played.get(1).bearing, 1);
        assertEquals(0, played.get(played.size() - 2).bearing, 1);
        assertNull(simulator.pollNextPoint());
    }
}
