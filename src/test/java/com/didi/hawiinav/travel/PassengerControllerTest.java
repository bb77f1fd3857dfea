package com.didi.hawiinav.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.map.outer.MapViews;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.PassengerController;
import com.didi.map.travel.PassengerRoute;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The passenger controller NavCreater hands out shows the order's route on the map and follows the car along it. */
@RunWith(RobolectricTestRunner.class)
public class PassengerControllerTest {
    private PassengerController passenger;
    private DidiMap map;

    @Before
    public void setUp() {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = MapViews.laidOut(activity);
        map = mapView.getMap();
        passenger = NavCreater.getPassengerController(activity);
        passenger.setMapView(mapView);
    }

    /** The order route as the same-route sync hands it over: east along the start's latitude, then north. */
    private static PassengerRoute orderRoute(String routeId) {
        PassengerRoute route = new PassengerRoute();
        route.routeId = routeId;
        route.eta = 9;
        route.points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            route.points.add(new LatLng(39.9000, 116.4000 + 0.0004 * i));
        }
        for (int i = 1; i <= 10; i++) {
            route.points.add(new LatLng(39.9000 + 0.0003 * i, 116.4040));
        }
        return route;
    }

    @Test
    public void showsTheOrderRouteAndFollowsTheCar() {
        // as DidiPassengerNavigationer shows it: the overlay first, then the route selected and shown
        passenger.pauseNavi();
        assertTrue(passenger.hasOverlay());
        PassengerRoute route = orderRoute("2001");
        NavigationPlanDescriptor plan = passenger.buildPlanDescriptor(route);
        assertEquals("2001", plan.getRouteId());
        passenger.selectRoute(plan, false);
        passenger.showMap(map, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the route line is drawn", passenger.isSimulatingNavi());

        // during navigation DidiPassengerNavigationer hands the car's fixes on; the camera fits what is left
        passenger.startNavi();
        NavigationGpsDescriptor fix = new NavigationGpsDescriptor();
        fix.latitude = 39.9000;
        fix.longitude = 116.4020;
        fix.accuracy = 5;
        fix.speed = 5;
        fix.bearing = 90;
        fix.provider = "gps";
        passenger.onLocationChanged(fix, 0, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(passenger.getCarMarker());
        assertEquals(39.9000, passenger.getCarPosition().latitude, 1e-6);
        assertEquals(116.4020, passenger.getCarPosition().longitude, 1e-6);
        passenger.zoomToLeftRoute(route.points, null);
        shadowOf(Looper.getMainLooper()).idle();
        LatLng target = map.getCameraPosition().target;
        assertEquals(39.9015, target.latitude, 0.0005);
        assertEquals(116.402, target.longitude, 0.0005);
        // a same-route update names the order route it belongs to
        assertTrue(passenger.isSameRoute("2001"));
        assertFalse(passenger.isSameRoute("2002"));

        passenger.stopNavi();
        assertFalse(passenger.isNavigation());
    }
}
