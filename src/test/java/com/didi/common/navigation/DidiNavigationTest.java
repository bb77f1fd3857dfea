package com.didi.common.navigation;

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
import com.didi.common.map.model.Line;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.hawiinav.RouteServerTestBase;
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
 * The DidiNavigation facade, as the walking-route entrance uses it, plans a walking route on a
 * DiDi map through the DiDi navigation adapter and draws it; points too far apart find no route
 * and draw nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DidiNavigationTest extends RouteServerTestBase {
    private static final LatLng ME = new LatLng(39.9000, 116.4000);

    private Map map;
    private DidiNavigation navigation;
    private ArrayList<NaviRoute> routes;
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationGlobal.appContext = activity.getApplicationContext();
        map = ReadyMaps.didiIn(activity);
        navigation = new DidiNavigation(activity, map);
    }

    @After
    public void tearDown() {
        if (navigation != null) {
            navigation.onDestroy();
        }
    }

    private DidiNavigation.RouteSearchOptions search(LatLng to) throws InterruptedException {
        DidiNavigation.RouteSearchOptions options = new DidiNavigation.RouteSearchOptions(ME, to);
        navigation.setNaviRouteType(2);
        assertTrue(navigation.calculateRoute(options, new ISearchRouteCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchSuccess(ArrayList<NaviRoute> routeList, String orderRouteId) {
                routes = routeList;
                answered = true;
            }
        }));
        long end = System.currentTimeMillis() + 15000;
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the search never answered", answered);
        return options;
    }

    private Line drawnLine() {
        List<?> elements = map.getElementsByTag("GROUP_DEFAULT");
        if (elements != null) {
            for (Object element : elements) {
                if (element instanceof Line) {
                    return (Line) element;
                }
            }
        }
        return null;
    }

    @Test
    public void plansAWalkingRouteAndDrawsIt() throws Exception {
        LatLng vehicle = new LatLng(39.9030, 116.4040);
        DidiNavigation.RouteSearchOptions options = search(vehicle);

        List<LatLng> points = routes.get(0).getRoutePoints();
        assertEquals(ME.latitude, points.get(0).latitude, 1e-4);
        assertEquals(ME.longitude, points.get(0).longitude, 1e-4);
        assertEquals(vehicle.latitude, points.get(points.size() - 1).latitude, 1e-4);
        assertEquals(vehicle.longitude, points.get(points.size() - 1).longitude, 1e-4);

        navigation.getNavigationDelegate().addRoute(options);
        long end = System.currentTimeMillis() + 15000;
        while (drawnLine() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Line line = drawnLine();
        assertNotNull("the route was not drawn", line);
        List<LatLng> drawn = line.getPoints();
        assertEquals(vehicle.latitude, drawn.get(drawn.size() - 1).latitude, 1e-6);
        assertEquals(vehicle.longitude, drawn.get(drawn.size() - 1).longitude, 1e-6);
    }

    @Test
    public void noRouteBetweenFarPointsDrawsNothing() throws Exception {
        search(new LatLng(41.9000, 118.4000));

        assertTrue(routes == null || routes.isEmpty());
        assertNull(drawnLine());
    }
}
