package com.didi.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.adapter.googleadapter.GoogleNavigation;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverOrderRouteReqParam;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.PassengerOrderRouteReqParam;
import com.didi.hawiinav.RouteServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * DidiNavigation on a Google map hands the search to the Google adapter: a plain search goes to
 * the route search SDK and its route is drawn on the map, an order route goes to the same-route
 * order-route service, for a driver or for a passenger of the driver's order.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleNavigationTest extends RouteServerTestBase {
    private static final LatLng FROM = new LatLng(-23.5500, -46.6300);
    private static final LatLng TO = new LatLng(-23.5530, -46.6340);

    private DidiNavigation navigation;
    private KeptGoogleMap kept;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        mapView.setMapVendor(MapVendor.GOOGLE);
        DDGoogleMap google = new DDGoogleMap(activity);
        kept = KeptGoogleMap.attach(google);
        navigation = new DidiNavigation(activity, new Map(activity, google, mapView));
        assertTrue(navigation.getNavigationDelegate() instanceof GoogleNavigation);
    }

    /** Searches (or with draw, adds the route to the map) and waits for the answer. */
    private ArrayList<NaviRoute> search(DidiNavigation.RouteSearchOptions options, boolean draw) throws InterruptedException {
        final List<ArrayList<NaviRoute>> answer = new ArrayList<>();
        ISearchRouteCallback callback = new ISearchRouteCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchSuccess(ArrayList<NaviRoute> routes, String msg) {
                answer.add(routes);
            }
        };
        if (draw) {
            options.callback = callback;
            assertEquals(1, navigation.getNavigationDelegate().addRoute(options));
        } else {
            assertTrue(navigation.calculateRoute(options, callback));
        }
        long end = System.currentTimeMillis() + 15000;
        while (answer.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the search never answered", 1, answer.size());
        return answer.get(0);
    }

    private static void assertRunsFromTo(NaviRoute route, LatLng from, LatLng to) {
        List<LatLng> points = route.getRoutePoints();
        assertEquals(from.latitude, points.get(0).latitude, 1e-4);
        assertEquals(from.longitude, points.get(0).longitude, 1e-4);
        assertEquals(to.latitude, points.get(points.size() - 1).latitude, 1e-4);
        assertEquals(to.longitude, points.get(points.size() - 1).longitude, 1e-4);
    }

    @Test
    public void searchesARouteAndDrawsIt() throws Exception {
        DidiNavigation.RouteSearchOptions options = new DidiNavigation.RouteSearchOptions(FROM, TO);
        options.lineColor = 0xFF3366CC;
        ArrayList<NaviRoute> routes = search(options, true);

        assertEquals(1, routes.size());
        assertRunsFromTo(routes.get(0), FROM, TO);
        List<?> drawn = (List<?>) kept.last("Points");
        com.google.android.gms.maps.model.LatLng end = (com.google.android.gms.maps.model.LatLng) drawn.get(drawn.size() - 1);
        assertEquals(TO.latitude, end.latitude, 1e-9);
        assertEquals(TO.longitude, end.longitude, 1e-9);
        assertEquals(0xFF3366CC, kept.last("Color"));
    }

    @Test
    public void orderRoutesOfADriverAndItsPassenger() throws Exception {
        DidiNavigation.RouteSearchOptions passenger = new DidiNavigation.RouteSearchOptions(TO, TO);
        passenger.useOrderRoute = true;
        passenger.passengerParam = new PassengerOrderRouteReqParam("order-3", 1, PassengerOrderRouteReqParam.PLAN_TYPE_FASTEST);
        assertTrue("a route before the driver synced the order", search(passenger, false).isEmpty());

        DidiNavigation.RouteSearchOptions driver = new DidiNavigation.RouteSearchOptions(FROM, TO);
        driver.useOrderRoute = true;
        driver.isDriverOrder = true;
        // the adapter sends the driver parameter's extra as the order id
        driver.driverParam = new DriverOrderRouteReqParam("order-3", DriverOrderRouteReqParam.TYPE_ORDER, 260, 0, 0, 0);
        ArrayList<NaviRoute> driverRoutes = search(driver, false);
        assertEquals(1, driverRoutes.size());
        assertRunsFromTo(driverRoutes.get(0), FROM, TO);

        ArrayList<NaviRoute> passengerRoutes = search(passenger, false);
        assertEquals(1, passengerRoutes.size());
        assertRunsFromTo(passengerRoutes.get(0), FROM, TO);
        assertEquals(driverRoutes.get(0).getDistance(), passengerRoutes.get(0).getDistance());
    }
}
