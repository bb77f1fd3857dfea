package com.didi.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.adapter.googleadapter.GoogleSctxDriver;
import com.didi.common.navigation.adapter.googleadapter.GoogleSctxPassenger;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.hawiinav.RouteServerTestBase;
import com.didi.map.google.DidiSCTXRoutePassenger;
import com.didi.map.google.DidiSCTXUrls;
import com.didi.map.google.NetUtils;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.google.maps.android.SphericalUtil;
import com.squareup.wire.Wire;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Google same-route adapters on a Google map: the driver syncs its order route and it is drawn;
 * the passenger of that order gets the driver's route and position and the car is put there; then
 * the rules those rest on: the driver's car follows its fixes along the route, a driver off its
 * route gets a new one from its fix, the passenger's request carries the order's business type.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSctxTest extends RouteServerTestBase {
    private static final LatLng DRIVER = new LatLng(-23.5500, -46.6300);
    private static final LatLng PICKUP = new LatLng(-23.5530, -46.6340);

    private void idleUntilRoutes(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (driverRoutes.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("no route", count, driverRoutes.size());
    }

    private static void assertAt(LatLng expected, double lat, double lng) {
        assertEquals(expected.latitude, lat, 1e-4);
        assertEquals(expected.longitude, lng, 1e-4);
    }

    private Activity activity;
    private Map map;
    private KeptGoogleMap kept;
    private GoogleSctxDriver driver;
    private final List<NaviRoute> driverRoutes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DDGoogleMap google = new DDGoogleMap(activity);
        map = new Map(activity, google, new MapView(activity));
        kept = KeptGoogleMap.attach(google);
        driver = new GoogleSctxDriver(activity, map);
    }

    /** The driver starts the order from DRIVER to PICKUP; the route it got. */
    private List<LatLng> syncDriver(String order) throws InterruptedException {
        DriverProperty property = new DriverProperty();
        property.driverId = 77;
        driver.setDriverProperty(property);
        driver.setStartDestinationPosition(new GpsLocation(DRIVER.latitude, DRIVER.longitude), PICKUP);
        driver.setSearchRouteCallbck(new ISearchRouteCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchSuccess(ArrayList<NaviRoute> found, String msg) {
                driverRoutes.addAll(found);
            }
        });
        driver.start(order, 260, 1);
        idleUntilRoutes(1);
        return driverRoutes.get(0).getRoutePoints();
    }

    @Test
    public void driverSyncsItsRouteAndThePassengerSeesTheDriver() throws Exception {
        List<LatLng> route = syncDriver("order-9");

        assertAt(DRIVER, route.get(0).latitude, route.get(0).longitude);
        assertAt(PICKUP, route.get(route.size() - 1).latitude, route.get(route.size() - 1).longitude);
        List<?> drawn = (List<?>) kept.last("Points");
        assertEquals(route.size(), drawn.size());

        GoogleSctxPassenger passenger = new GoogleSctxPassenger(activity, map, "13800000000");
        passenger.setOrderProperty("order-9", 260, 1, PICKUP, PICKUP, PICKUP, "ticket", 1);
        passenger.setCarMarkerBitmap(new BitmapDescriptor(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // the app posts the passenger's request and hands the answer back
        passenger.setOrderRouteResponse(NetUtils.post(DidiSCTXUrls.passengerUrlGlobal, passenger.getOrderRouteRequest()));

        LatLng seen = passenger.getCurrentDriverPosition();
        assertNotNull(seen);
        assertAt(DRIVER, seen.latitude, seen.longitude);
        assertEquals(driverRoutes.get(0).getDistance(), String.valueOf(passenger.getLeftDistance()));
        LatLng car = passenger.getCarMarker().getPosition();
        assertAt(DRIVER, car.latitude, car.longitude);
    }

    @Test
    public void driverMarkerKeepsToItsTargetThroughAFixOffTheRoute() throws Exception {
        driver.setLocationMarkerBitmap(new BitmapDescriptor(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        List<LatLng> route = syncDriver("order-5");
        LatLng fix = route.get(5);

        driver.onLocationChanged(new GpsLocation(fix.latitude, fix.longitude), 0, "");
        driver.onLocationChanged(new GpsLocation(-23.6, -46.7), 0, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        com.google.android.gms.maps.model.LatLng car =
                (com.google.android.gms.maps.model.LatLng) kept.last("Position");
        assertTrue("the car stayed at the route's start", SphericalUtil.computeDistanceBetween(car,
                new com.google.android.gms.maps.model.LatLng(fix.latitude, fix.longitude)) < 60);
    }

    @Test
    public void driverOffTheRouteTwiceGetsANewRouteFromItsFix() throws Exception {
        driver.setLocationMarkerBitmap(new BitmapDescriptor(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        LatLng fix = syncDriver("order-6").get(5);
        driver.onLocationChanged(new GpsLocation(fix.latitude, fix.longitude), 0, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        LatLng off = new LatLng(-23.5600, -46.6300);
        driver.onLocationChanged(new GpsLocation(off.latitude, off.longitude), 0, "");
        driver.onLocationChanged(new GpsLocation(off.latitude, off.longitude), 0, "");
        idleUntilRoutes(2);
        List<LatLng> route = driverRoutes.get(1).getRoutePoints();
        assertAt(off, route.get(0).latitude, route.get(0).longitude);
        assertAt(PICKUP, route.get(route.size() - 1).latitude, route.get(route.size() - 1).longitude);

        driver.onLocationChanged(new GpsLocation(off.latitude, off.longitude), 0, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        com.google.android.gms.maps.model.LatLng car =
                (com.google.android.gms.maps.model.LatLng) kept.last("Position");
        assertAt(off, car.latitude, car.longitude);
    }

    @Test
    public void passengerRequestTakesTheOrderBizTypeUnlessSet() throws Exception {
        DidiSCTXRoutePassenger passenger = new DidiSCTXRoutePassenger(activity, null, "13800000000");
        passenger.setOrderProperty("order-2", 260, 1, null, null, null, "ticket", 0);
        assertEquals(Integer.valueOf(260), new Wire().parseFrom(passenger.buildOrderRouteRequest(), PassengerOrderRouteReq.class).psgBizType);

        passenger.setPsgBizType(5);
        assertEquals(Integer.valueOf(5), new Wire().parseFrom(passenger.buildOrderRouteRequest(), PassengerOrderRouteReq.class).psgBizType);
    }
}
