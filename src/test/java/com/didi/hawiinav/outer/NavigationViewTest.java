package com.didi.hawiinav.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.hawiinav.RouteServerTestBase;
import com.didi.hawiinav.camera.NavSimulator;
import com.didi.map.outer.MapViews;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The navigation view on the map: the planned route and the car, followed as the simulated drive moves the car. */
@RunWith(RobolectricTestRunner.class)
public class NavigationViewTest extends RouteServerTestBase {
    private ArrayList<NavigationPlanDescriptor> plans;

    @Before
    public void setUp() {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
    }

    private NavigationPlanDescriptor plan(NavigationWrapper wrapper) throws Exception {
        wrapper.setSearchRouteCallbck(new NavigationWrapper.OnNavigationPlanListener() {
            @Override
            public void onPlanStart() {
            }

            @Override
            public void onPlanResult(ArrayList<NavigationPlanDescriptor> list, String retId) {
                plans = list;
            }
        });
        wrapper.calculatePassengerRoute(new PassengerRouteReq.Builder()
                .setOrigin(point("me", 39.9000f, 116.4000f)).setDestination(point("vehicle", 39.9030f, 116.4040f))
                .setTicket("ticket").setPhoneNum("13800000000").build());
        long end = System.currentTimeMillis() + 15000;
        while (plans == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return plans.get(0);
    }

    @Test
    public void showsTheRouteAndMovesTheCarAlongItAsTheSimulatedDriveGoes() throws Exception {
        NavigationWrapper wrapper = NavCreater.getNavigationWrapper(RuntimeEnvironment.getApplication());
        NavigationPlanDescriptor route = plan(wrapper);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = MapViews.laidOut(activity);
        DidiMap map = mapView.getMap();
        wrapper.setMapView(mapView);
        List<NavigationAttachResult> attached = new CopyOnWriteArrayList<>();
        List<Boolean> gpsWeak = new CopyOnWriteArrayList<>();
        wrapper.setNaviCallback((NavigationWrapper.OnNavigationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NavigationWrapper.OnNavigationListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAttachResult")) {
                        attached.add((NavigationAttachResult) args[1]);
                    } else if (method.getName().equals("onBoolA")) {
                        gpsWeak.add((Boolean) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        wrapper.setNaviRoute(route);
        wrapper.showNaviOverlay(true);
        shadowOf(Looper.getMainLooper()).idle();

        // the overview fits the drawn line: its bounds are read in microdegrees
        wrapper.zoomToLeftRoute2D();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9015, map.getCameraPosition().target.latitude, 0.0005);
        assertEquals(116.402, map.getCameraPosition().target.longitude, 0.0005);

        NavSimulator.speed = 50;
        assertTrue(wrapper.simulateNavi());
        List<LatLng> car = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            LatLng at = map.getLocator() == null ? null : map.getLocator().getPosition();
            if (at != null && (car.isEmpty() || !at.equals(car.get(car.size() - 1)))) {
                car.add(at);
            }
            if (at != null && Math.abs(at.latitude - 39.9030) < 1e-4 && Math.abs(at.longitude - 116.4040) < 1e-4) {
                break;
            }
        }

        // the car starts at the start, goes east, then north to the vehicle, never off the walk
        assertTrue("the car moved " + car, car.size() > 3);
        assertEquals(39.9000, car.get(0).latitude, 1e-4);
        assertEquals(116.4000, car.get(0).longitude, 1e-4);
        LatLng last = car.get(car.size() - 1);
        assertEquals(39.9030, last.latitude, 1e-4);
        assertEquals(116.4040, last.longitude, 1e-4);
        for (LatLng p : car) {
            boolean eastLeg = Math.abs(p.latitude - 39.9000) < 1e-4;
            boolean northLeg = Math.abs(p.longitude - 116.4040) < 1e-4;
            assertTrue("off the route: " + p, eastLeg || northLeg);
        }
        // guidance reported each position attached to the route
        assertTrue(attached.size() >= car.size() - 1);
        assertTrue(attached.get(attached.size() - 1).attached);

        // no GPS fix came in during the drive: a minute on, the GPS check reports the signal weak
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(gpsWeak.toString(), gpsWeak.contains(true));

        // full-screen navigation centres the camera on the car
        wrapper.FullScreen2D(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        CameraPosition follow = map.getCameraPosition();
        assertEquals(39.9030, follow.target.latitude, 1e-4);
        assertEquals(116.4040, follow.target.longitude, 1e-4);
        wrapper.stopSimulateNavi();
    }

    @Test
    public void inFullScreen3DNavigationTheBestViewKeepsTheCameraOnTheCarHeadingUp() throws Exception {
        NavigationWrapper wrapper = NavCreater.getNavigationWrapper(RuntimeEnvironment.getApplication());
        NavigationPlanDescriptor route = plan(wrapper);
        MapView mapView = MapViews.laidOut(Robolectric.buildActivity(Activity.class).setup().get());
        DidiMap map = mapView.getMap();
        wrapper.setMapView(mapView);
        wrapper.setNaviRoute(route);
        wrapper.showNaviOverlay(true);
        shadowOf(Looper.getMainLooper()).idle();
        NavSimulator.speed = 50;
        assertTrue(wrapper.simulateNavi());
        // full-screen 3D navigation follows the car in route mode; its switch to 3D clears the line: drawn again
        wrapper.FullScreen2D(1);
        wrapper.showNaviOverlay(true);

        List<CameraPosition> views = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end
                && (views.isEmpty() || views.get(views.size() - 1).target.latitude < 39.9025)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            CameraPosition at = map.getCameraPosition();
            if (views.isEmpty() || !at.target.equals(views.get(views.size() - 1).target)) {
                views.add(at);
            }
        }
        // leave full screen and the map as the other drive finds them (the wrapper is one for the process)
        wrapper.FullScreen2D(2);
        wrapper.stopSimulateNavi();
        wrapper.removeNavigationOverlay();

        // the camera goes along with the car on the route, tilted 35 and turned so the car heads up:
        // east on the first leg (bearing 270), north on the second (0)
        assertTrue("the camera stayed " + views, views.size() >= 5);
        boolean turned = false;
        for (CameraPosition view : views) {
            boolean eastLeg = Math.abs(view.target.latitude - 39.9000) < 1e-4;
            turned |= !eastLeg;
            assertTrue("off the route: " + view, eastLeg || Math.abs(view.target.longitude - 116.4040) < 1e-4);
            assertEquals(view.toString(), 35f, view.tilt, 0.01);
            assertEquals(view.toString(), eastLeg ? 270f : 0f, view.bearing % 360f, 0.01);
        }
        assertTrue("the camera never turned north " + views, turned);
    }
}
