package com.didi.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.adapter.googleadapter.GoogleSctxDriver;
import com.didi.common.navigation.adapter.googleadapter.GoogleSctxPassenger;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.hawiinav.standin.RouteServerStandIn;
import com.didi.map.google.DidiSCTXUrls;
import com.didi.map.google.NetUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Google same-route adapters on a Google map: the driver syncs its order route and it is drawn;
 * the passenger of that order gets the driver's route and position and the car is put there. Play
 * services would hand DDGoogleMap its GoogleMap; here a GoogleMap over a delegate that keeps what
 * is set on it (no rendering) takes that place.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSctxTest {
    private static final LatLng DRIVER = new LatLng(-23.5500, -46.6300);
    private static final LatLng PICKUP = new LatLng(-23.5530, -46.6340);

    private static RouteServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RouteServerStandIn().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What a map delegate or one of its elements was given; a delegate call answers from it. */
    static final class Kept implements InvocationHandler {
        final java.util.Map<String, Object> values = new HashMap<>();
        final List<Kept> added = new ArrayList<>();

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            String name = m.getName();
            Class<?> type = m.getReturnType();
            if (m.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "kept";
            }
            if (name.equals("addPolyline") || name.equals("addMarker")) {
                Kept element = new Kept();
                if (args[0] instanceof PolylineOptions) {
                    element.values.put("Points", ((PolylineOptions) args[0]).getPoints());
                } else {
                    element.values.put("Position", ((MarkerOptions) args[0]).getPosition());
                    element.values.put("Rotation", ((MarkerOptions) args[0]).getRotation());
                }
                added.add(element);
                return element.as(type);
            }
            if (name.startsWith("set") && args != null && args.length == 1) {
                values.put(name.substring(3), args[0]);
                return null;
            }
            if (name.startsWith("get") && values.containsKey(name.substring(3))) {
                return values.get(name.substring(3));
            }
            if (type == boolean.class) {
                return false;
            } else if (type == int.class) {
                return 0;
            } else if (type == float.class) {
                return 0f;
            } else if (type == long.class) {
                return 0L;
            } else if (type == double.class) {
                return 0d;
            }
            return type.isInterface() ? new Kept().as(type) : null;
        }

        @SuppressWarnings("unchecked")
        <T> T as(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
        }

        Kept last(String key) {
            for (int i = added.size() - 1; i >= 0; i--) {
                if (added.get(i).values.containsKey(key)) {
                    return added.get(i);
                }
            }
            return null;
        }
    }

    private static void idleUntil(boolean[] done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("no answer", true, done[0]);
    }

    private static void assertAt(LatLng expected, double lat, double lng) {
        assertEquals(expected.latitude, lat, 1e-4);
        assertEquals(expected.longitude, lng, 1e-4);
    }

    @Test
    public void driverSyncsItsRouteAndThePassengerSeesTheDriver() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DDGoogleMap google = new DDGoogleMap(activity);
        Map map = new Map(activity, google, new MapView(activity));
        Kept kept = new Kept();
        google.getView().setTag(new GoogleMap(kept.as(IGoogleMapDelegate.class)));
        CameraUpdateFactory.zza(new Kept().as(ICameraUpdateFactoryDelegate.class));

        GoogleSctxDriver driver = new GoogleSctxDriver(activity, map);
        DriverProperty property = new DriverProperty();
        property.driverId = 77;
        driver.setDriverProperty(property);
        driver.setStartDestinationPosition(new GpsLocation(DRIVER.latitude, DRIVER.longitude), PICKUP);
        final List<NaviRoute> driverRoutes = new ArrayList<>();
        final boolean[] synced = {false};
        driver.setSearchRouteCallbck(new ISearchRouteCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchSuccess(ArrayList<NaviRoute> routes, String msg) {
                driverRoutes.addAll(routes);
                synced[0] = true;
            }
        });
        driver.start("order-9", 260, 1);
        idleUntil(synced);

        List<LatLng> route = driverRoutes.get(0).getRoutePoints();
        assertAt(DRIVER, route.get(0).latitude, route.get(0).longitude);
        assertAt(PICKUP, route.get(route.size() - 1).latitude, route.get(route.size() - 1).longitude);
        List<?> drawn = (List<?>) kept.last("Points").values.get("Points");
        assertEquals(route.size(), drawn.size());

        GoogleSctxPassenger passenger = new GoogleSctxPassenger(activity, map, "13800000000");
        passenger.setOrderProperty("order-9", 260, 1, PICKUP, PICKUP, PICKUP, "ticket", 1);
        // the app posts the passenger's request and hands the answer back
        passenger.setOrderRouteResponse(NetUtils.post(DidiSCTXUrls.passengerUrlGlobal, passenger.getOrderRouteRequest()));

        LatLng seen = passenger.getCurrentDriverPosition();
        assertNotNull(seen);
        assertAt(DRIVER, seen.latitude, seen.longitude);
        assertEquals(driverRoutes.get(0).getDistance(), String.valueOf(passenger.getLeftDistance()));
        com.google.android.gms.maps.model.LatLng car =
                (com.google.android.gms.maps.model.LatLng) kept.last("Position").values.get("Position");
        assertAt(DRIVER, car.latitude, car.longitude);
    }
}
