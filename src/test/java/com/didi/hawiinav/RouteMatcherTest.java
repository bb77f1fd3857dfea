package com.didi.hawiinav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.core.engine.car.RouteMatcher;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The navigation SDK's route matcher over the route-guidance engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RouteMatcherTest {

    private static LocationResult at(double lat, double lng) {
        LocationResult l = new LocationResult();
        l.latitude = lat;
        l.longitude = lng;
        l.accuracy = 5;
        return l;
    }

    @Test
    public void matchesOnRouteOffRouteAndArrival() {
        RouteMatcher matcher = new RouteMatcher();
        // an L-shaped walk: east along 39.9000, then north along 116.4010
        matcher.setRoute(Arrays.asList(new GeoPoint(39900000, 116400000), new GeoPoint(39900000, 116401000),
                new GeoPoint(39901000, 116401000)));

        AttachInfo near = new AttachInfo();
        assertEquals(200, matcher.match(at(39.90005, 116.4005), near));
        assertTrue(near.isValidAttach);
        assertEquals(0, near.prePointIndex);
        assertEquals(39900000, near.attached.getLatitudeE6(), 20);
        assertEquals(116400500, near.attached.getLongitudeE6(), 20);

        AttachInfo second = new AttachInfo();
        assertEquals(200, matcher.match(at(39.9005, 116.40102), second));
        assertEquals(1, second.prePointIndex);

        AttachInfo away = new AttachInfo();
        assertEquals(401, matcher.match(at(39.9050, 116.4100), away));
        assertFalse(away.isValidAttach);

        assertEquals(201, matcher.match(at(39.90099, 116.40100), new AttachInfo()));
    }
}
