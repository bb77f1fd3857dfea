package com.didi.bike.polaris.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.didi.bike.polaris.biz.standin.VehicleStandIn;
import com.didi.bike.polaris.biz.vehicle.VehicleTestBase;
import com.didi.bike.polaris.biz.widgets.map.MapFragment;
import com.didi.bike.polaris.biz.widgets.mapimlp.navigation.WalkNaviEntrance;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.map.common.utils.TransformUtil;
import com.sdk.poibase.standin.PoiServerStandIn;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Find my vehicle on the map: the page hosts the polaris MapFragment, my position comes from the
 * DiDi location SDK, the walking route from me to the vehicle is planned by the navigation core
 * (route server stand-in) after the reverse-geocode check, and the camera takes in both.
 */
@RunWith(RobolectricTestRunner.class)
public class FindCarMapTest extends VehicleTestBase {
    // one route server for the class: the route endpoints take the host setting when first used
    private static RouteServerStandIn routeServer;
    private static PoiServerStandIn poiServer;

    @BeforeClass
    public static void startServers() throws Exception {
        routeServer = new RouteServerStandIn().start();
        poiServer = new PoiServerStandIn().start();
    }

    @AfterClass
    public static void stopServers() {
        routeServer.stop();
        poiServer.stop();
    }

    /** The find-car page, with my GPS fix due north of the vehicle's reported position. */
    private Map openFindCar(VehicleStandIn.Vehicle car, double myLat) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // the page twice: the second visit shows the map again
        startDestination(R.id.fragmentFindCar, null);
        driver.close();
        startDestination(R.id.fragmentFindCar, null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(myLat);
        fix.setLongitude(car.lng);
        fix.setAccuracy(5);
        for (int i = 0; i < 200 && text("tvDistance").equals("无法获取您的位置"); i++) {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            shadowOf(lm).simulateLocation(fix);
            waitReal(100);
        }
        Map map = MapFragment.Companion.getMap();
        assertNotNull("the map never became ready", map);
        for (int i = 0; i < 100 && map.getElementsByTag("tag_route") == null && !NO_ROUTE.equals(lastToast()); i++) {
            waitReal(100);
        }
        return map;
    }

    @Test
    public void mapShowsTheVehicleMeAndTheWalkingRoute() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        Map map = openFindCar(car, car.lat + 0.009);
        assertTrue(text("tvDistance"), text("tvDistance").matches("距您1\\.\\dkm"));
        assertSame(MapFragment.Companion.getMapView().getParent(), driver.find("find_car_map"));

        assertNotNull("no walking route drawn", map.getElementsByTag("tag_route"));
        List<LatLng> route = ((Line) map.getElementsByTag("tag_route").get(0)).getPoints();
        // the planned walk has a shape point every 50 m, not the straight two-point line
        assertTrue(String.valueOf(route.size()), route.size() > 10);
        assertEquals(car.lat, route.get(route.size() - 1).latitude, 1e-4);
        assertEquals(car.lng, route.get(route.size() - 1).longitude, 1e-4);
        assertTrue(String.valueOf(route.get(0)), route.get(0).latitude > car.lat + 0.005);
        // the walk's length is reported: its segments summed (1 m a segment lost to whole metres)
        double walk = 0;
        for (int i = 1; i < route.size(); i++) {
            walk += TransformUtil.distanceBetween(route.get(i - 1).latitude, route.get(i - 1).longitude, route.get(i).latitude, route.get(i).longitude);
        }
        assertEquals(walk, reportedWalkDistance(), route.size());
        for (String control : new String[] {"refresh_btn", "reset_btn", "tvNavigation"}) {
            assertTrue(control, driver.find(control).getHeight() > 0);
        }
        driver.find("reset_btn").performClick();
        driver.waitMs(100);
        LatLng target = map.getCameraPosition().target;
        // between the vehicle and me (my fix is 0.009 degrees north of it)
        assertTrue(String.valueOf(target), target.latitude > car.lat && target.latitude < car.lat + 0.02);
        assertEquals(car.lng, target.longitude, 0.01);
        assertEquals(car.poiName, ((TextView) driver.find("tvLocation")).getText().toString());
    }

    @Test
    public void aFarVehicleGetsNoRouteAnswerAndNoLine() {
        VehicleStandIn.Vehicle car = bindFirstVehicle();
        Map map = openFindCar(car, car.lat + 1.0);

        assertEquals(NO_ROUTE, lastToast());
        assertNull(map.getElementsByTag("tag_route"));
    }

    /** The route distance the walk entrance last reported to the page, as it logs it. */
    private static int reportedWalkDistance() {
        int distance = -1;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WalkNaviEntrance.LOG_TAG)) {
            Matcher m = Pattern.compile("distance is =(\\d+)endDistance is=(\\d+)").matcher(item.msg);
            if (m.matches()) {
                distance = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));
            }
        }
        return distance;
    }

    private static final String NO_ROUTE = "暂无步行路线";
}
