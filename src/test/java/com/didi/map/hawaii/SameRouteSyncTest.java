package com.didi.map.hawaii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.ReadyMaps;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.adapter.didiadapter.DiDiSctxDriver;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.SameRouteProxy;
import com.didi.common.navigation.internal.navi.INavigationDelegate;
import com.didi.hawiinav.RouteServerTestBase;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.navi.outer.navigation.NavigationGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Same-route sync on a DiDi map. The driver's navigation, switched to a same-route trip through
 * the DidiNavigation facade, plans its order route on the route server through DidiSameRouteProxy;
 * the SCTX driver (DiDiSctxDriver) plans its order route there too. A passenger of the driver's
 * order (DidiSCTXRoutePassenger) fetches that route and the driver's position from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SameRouteSyncTest extends RouteServerTestBase {
    private static final LatLng DRIVER = new LatLng(39.9000, 116.4000);
    private static final LatLng PICKUP = new LatLng(39.9030, 116.4040);
    private static final LatLng MOVED = new LatLng(39.9000, 116.4020);
    private static final LatLng DEST = new LatLng(39.9100, 116.4100);

    private Activity activity;
    private Map map;
    private DidiNavigation navigation;
    private ArrayList<NaviRoute> routes;
    private boolean answered;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationGlobal.appContext = activity.getApplicationContext();
        map = ReadyMaps.didiIn(activity);
        navigation = new DidiNavigation(activity, map);
    }

    @After
    public void tearDown() {
        navigation.onDestroy();
    }

    private void await(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private ISearchRouteCallback answer() {
        answered = false;
        return new ISearchRouteCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchSuccess(ArrayList<NaviRoute> routeList, String orderRouteId) {
                routes = routeList;
                answered = true;
            }
        };
    }

    /**
     * The driver's navigation switched to a same-route trip along a track: its extra route search
     * asks the route server for the trip's order route through DidiSameRouteProxy.
     */
    private NaviRoute driverJoinsTrip(long driverId, LatLng from, LatLng to, List<LatLng> track) throws Exception {
        INavigationDelegate driver = navigation.getNavigationDelegate();
        driver.setStartPosition(from);
        driver.setDestinationPosition(to);
        driver.setWayPoints(track);
        DriverProperty property = new DriverProperty();
        property.driverId = driverId;
        property.traverId = "trip-" + driverId;
        driver.setTraverId(true, property, new SameRouteProxy(map));
        DidiNavigation.ExtraRouteSearchOptions options = new DidiNavigation.ExtraRouteSearchOptions();
        options.startPoint = from;
        options.endPoint = to;
        assertTrue(driver.startExtraRouteSearch(options, answer()));
        await(15000);
        assertTrue("the driver's search never answered", answered);
        return routes == null || routes.isEmpty() ? null : routes.get(0);
    }

    @Test
    public void driverPlansTheTripsRouteOnTheServerAndShowsTheTrack() throws Exception {
        List<LatLng> track = new ArrayList<>();
        track.add(DRIVER);
        track.add(new LatLng(39.9000, 116.4040));
        track.add(PICKUP);
        NaviRoute route = driverJoinsTrip(7, DRIVER, PICKUP, track);

        List<LatLng> points = route.getRoutePoints();
        assertTrue(points.size() > 2);
        assertEquals(DRIVER.latitude, points.get(0).latitude, 1e-4);
        assertEquals(DRIVER.longitude, points.get(0).longitude, 1e-4);
        assertEquals(PICKUP.latitude, points.get(points.size() - 1).latitude, 1e-4);
        assertEquals(PICKUP.longitude, points.get(points.size() - 1).longitude, 1e-4);

        // on the trip, a planned route is drawn along the trip's track (the same-route planner)
        assertTrue(navigation.calculateRoute(new DidiNavigation.RouteSearchOptions(DRIVER, PICKUP), answer()));
        await(15000);
        assertEquals(track, routes.get(0).getRoutePoints());
    }

    private static com.didi.map.outer.model.LatLng outer(LatLng p) {
        return new com.didi.map.outer.model.LatLng(p.latitude, p.longitude);
    }

    /** The passenger of the driver's order, shown on the same map. */
    private DidiSCTXRoutePassenger passengerOf(long driverId) {
        DidiSCTXRoutePassenger passenger = new DidiSCTXRoutePassenger(activity,
                (com.didi.map.outer.map.MapView) map.getView(), "13800000000");
        passenger.setOrderProperty("order-" + driverId, 260, 3, outer(PICKUP), outer(PICKUP), outer(DEST),
                "ticket", driverId);
        passenger.show();
        return passenger;
    }

    /** The app's part: sends the passenger's order-route request and hands the answer back. */
    private void fetch(DidiSCTXRoutePassenger passenger) throws Exception {
        passenger.setOrderRouteResponse(NetUtils.post(DidiSCTXUrls.PASSENGER_ORDER_ROUTE_URL,
                passenger.getOrderRouteRequest2()));
    }

    /** The driver's position the passenger is shown: it comes a moment after a new route. */
    private void awaitDriverAt(DidiSCTXRoutePassenger passenger, LatLng at) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        com.didi.map.outer.model.LatLng driver = passenger.getCurrentDriverPosition();
        while (System.currentTimeMillis() < end && (driver == null || Math.abs(driver.latitude - at.latitude) > 1e-4
                || Math.abs(driver.longitude - at.longitude) > 1e-4)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            driver = passenger.getCurrentDriverPosition();
        }
        assertNotNull(driver);
        assertEquals(at.latitude, driver.latitude, 1e-4);
        assertEquals(at.longitude, driver.longitude, 1e-4);
    }

    @Test
    public void passengerSeesTheDriversRouteAndCarAndTheirUpdates() throws Exception {
        NaviRoute driverRoute = driverJoinsTrip(8, DRIVER, PICKUP, null);
        DidiSCTXRoutePassenger passenger = passengerOf(8);
        final com.didi.map.outer.model.LatLng[] routeEnd = {null};
        passenger.setRouteChangeCallback(new DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback() {
            @Override
            public void onRouteChanged(com.didi.map.outer.model.LatLng src, com.didi.map.outer.model.LatLng start,
                                       com.didi.map.outer.model.LatLng dest) {
                routeEnd[0] = dest;
            }
        });

        fetch(passenger);
        assertEquals(0, passenger.getRetCode());
        assertEquals(Long.parseLong(driverRoute.getRouteId()), passenger.getCurrentRouteId());
        assertEquals(PICKUP.latitude, routeEnd[0].latitude, 1e-4);
        assertEquals(PICKUP.longitude, routeEnd[0].longitude, 1e-4);
        awaitDriverAt(passenger, DRIVER);

        // the driver moves on and plans again: the passenger's next fetch follows
        NaviRoute moved = driverJoinsTrip(8, MOVED, PICKUP, null);
        fetch(passenger);
        assertEquals(Long.parseLong(moved.getRouteId()), passenger.getCurrentRouteId());
        awaitDriverAt(passenger, MOVED);
        passenger.destroy3();
    }

    @Test
    public void passengerOfADriverWithoutRouteShowsNothing() throws Exception {
        DidiSCTXRoutePassenger passenger = passengerOf(9);

        fetch(passenger);
        assertEquals(RouteServerStandIn.RET_NO_ROUTE, passenger.getRetCode());
        assertEquals(0, passenger.getCurrentRouteId());
        assertNull(passenger.getCurrentDriverPosition());
        passenger.destroy3();
    }

    @Test
    public void sctxDriversOrderRouteReachesThePassenger() throws Exception {
        DiDiSctxDriver driver = new DiDiSctxDriver(activity, map);
        DriverProperty property = new DriverProperty();
        property.driverId = 10;
        driver.setDriverProperty(property);
        driver.setStartDestinationPosition(new GpsLocation(DRIVER.latitude, DRIVER.longitude), PICKUP);
        driver.setSearchRouteCallbck(answer());
        driver.start("order-10", 260, 3);
        await(15000);
        assertTrue("the driver's route never came", answered);

        DidiSCTXRoutePassenger passenger = passengerOf(10);
        fetch(passenger);
        assertEquals(Long.parseLong(routes.get(0).getRouteId()), passenger.getCurrentRouteId());
        awaitDriverAt(passenger, DRIVER);
        passenger.destroy3();
        driver.stop();
    }
}
