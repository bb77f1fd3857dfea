package com.didi.hawiinav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.map.outer.MapViews;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** NavCreater hands out the navigation wrapper; it plans a route on the route server stand-in, starts guidance on it and draws it on the map. */
@RunWith(RobolectricTestRunner.class)
public class NavigationWrapperTest extends RouteServerTestBase {
    private ArrayList<NavigationPlanDescriptor> plans;
    private boolean answered;

    @Before
    public void setUp() {
        NavigationGlobal.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void plansThroughTheWrapperAndStartsGuidanceOnThePlan() throws Exception {
        NavigationWrapper wrapper = NavCreater.getNavigationWrapper(RuntimeEnvironment.getApplication());
        assertNotNull("navigation core in the build", wrapper);
        assertFalse(wrapper.playMannalVoice());

        wrapper.setSearchRouteCallbck(new NavigationWrapper.OnNavigationPlanListener() {
            @Override
            public void onPlanStart() {
            }

            @Override
            public void onPlanResult(ArrayList<NavigationPlanDescriptor> list, String retId) {
                plans = list;
                answered = true;
            }
        });
        PassengerRouteReq req = new PassengerRouteReq.Builder()
                .setOrigin(point("me", 39.9000f, 116.4000f)).setDestination(point("vehicle", 39.9030f, 116.4040f))
                .setTicket("ticket").setPhoneNum("13800000000").build();
        assertTrue(wrapper.calculatePassengerRoute(req));
        long end = System.currentTimeMillis() + 15000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        NavigationPlanDescriptor route = plans.get(0);
        assertEquals(675, route.getDistance(), 5);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = MapViews.laidOut(activity);
        DidiMap map = mapView.getMap();
        wrapper.setMapView(mapView);

        wrapper.setNaviRoute(route);
        wrapper.showNaviOverlay(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation view is on the map with the route: the camera fits the route.
        LatLng target = map.getCameraPosition().target;
        assertEquals(39.9015, target.latitude, 0.0005);
        assertEquals(116.402, target.longitude, 0.0005);
        assertTrue(map.getCameraPosition().zoom > 15f);
        assertTrue(wrapper.startNavi());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(route.getRouteId(), wrapper.getCurrentRoute().getRouteId());
        assertTrue(wrapper.playMannalVoice());

        wrapper.stopNavi();
    }
}
