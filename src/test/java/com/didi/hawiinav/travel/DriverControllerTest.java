package com.didi.hawiinav.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.hawiinav.RouteServerTestBase;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.map.outer.MapViews;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The driver controller NavCreater hands out plans the route to the passenger on the route server stand-in, draws it and guides along it. */
@RunWith(RobolectricTestRunner.class)
public class DriverControllerTest extends RouteServerTestBase {
    private DriverController driver;
    private DidiMap map;
    private final NavigationGpsDescriptor start = gps(39.9000, 116.4000);
    private NavigationGpsDescriptor passenger;
    private ArrayList<NavigationPlanDescriptor> routes;
    private boolean answered;
    private final List<String> events = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = MapViews.laidOut(activity);
        map = mapView.getMap();
        driver = NavCreater.getDriverController(activity);
        // the caller's navigation events; the controller's route searches report to it too
        driver.setNavigationCallback((NavigationCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        driver.setMapView(mapView);
        driver.resetNavi();
        // the caller hands the route requests the order's driver, start and passenger (as DidiSCTXRouteDriver does)
        driver.setRouteDownloader(new OnNavigationDataDownloaderJson() {
            @Override
            public DriverRouteParamReq getParamReq() {
                return new DriverRouteParamReq.Builder().setPhoneNum("13800000000").setTicket("ticket").setDriverId("1001")
                        .setFrom(start).setTo(passenger).setSource(2).build();
            }
        });
        driver.setSearchRouteCallback(new SearchRouteCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onRoutesFound(ArrayList<NavigationPlanDescriptor> list, String code) {
                routes = list;
                answers.add(code);
                answered = true;
            }
        });
    }

    private static NavigationGpsDescriptor gps(double lat, double lng) {
        NavigationGpsDescriptor gps = new NavigationGpsDescriptor();
        gps.latitude = lat;
        gps.longitude = lng;
        gps.accuracy = 5;
        gps.speed = 5;
        gps.bearing = 90;
        gps.provider = "gps";
        gps.time = System.currentTimeMillis();
        return gps;
    }

    private void planTo(double lat, double lng) throws InterruptedException {
        passenger = gps(lat, lng);
        driver.setStartPosition(start);
        driver.setDestinationPosition(new LatLng(lat, lng));
        assertTrue(driver.calculateRoute());
        long end = System.currentTimeMillis() + 15000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the search never answered", answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansTheRouteToThePassengerDrawsItAndGuides() throws Exception {
        // before any route the caller shows the car where the driver is
        driver.showCarOnMap(map, new LatLng(39.9000, 116.4000), 0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9000, driver.getCarPosition().latitude, 1e-6);
        planTo(39.9030, 116.4040);
        NavigationPlanDescriptor route = routes.get(0);
        assertEquals(675, route.getDistance(), 5);
        assertEquals(route.getRouteId(), driver.getCurrentRoute().getRouteId());
        // the same-route sync reads the current route's id here (non-zero while there is a route)
        assertEquals(Long.parseLong(route.getRouteId()), driver.getTimestamp());
        // the route line is on the map: the navigation view fits it
        assertFalse(driver.isSimulatingNavi());
        driver.zoomToNaviRoute();
        shadowOf(Looper.getMainLooper()).idle();
        LatLng target = map.getCameraPosition().target;
        assertEquals(39.9015, target.latitude, 0.0005);
        assertEquals(116.402, target.longitude, 0.0005);

        // guided: each fix is bound to the route and moves the car; stopped: fixes no longer are
        driver.startNavi();
        events.clear();
        driver.onLocationChanged(gps(39.9000, 116.4010), 0, "gps");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.contains("onEventAttached"));
        assertEquals(116.4010, driver.getCarPosition().longitude, 1e-5);

        driver.stopNavi();
        events.clear();
        driver.onLocationChanged(gps(39.9000, 116.4030), 0, "gps");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(events.contains("onEventAttached"));
        assertEquals(116.4010, driver.getCarPosition().longitude, 1e-5);
    }

    @Test
    public void noRouteIsRetriedUntilTheServiceErrorCodeEndsTheRetries() throws Exception {
        planTo(41.9000, 118.4000);
        assertNull(routes);
        assertEquals(String.valueOf(RouteServerStandIn.RET_NO_ROUTE), answers.get(0));
        assertNull(driver.getCurrentRoute());

        // the caller hands over the server's code; the retry planned 5 s on is the last one
        driver.setRouteIndex(RouteServerStandIn.RET_NO_ROUTE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long end = System.currentTimeMillis() + 15000;
        while (answers.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, answers.size());
        assertNull(routes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no retry after the service error code", 3, answers.size());
    }
}
