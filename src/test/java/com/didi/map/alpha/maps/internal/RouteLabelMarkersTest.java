package com.didi.map.alpha.maps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.outer.MapViews;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's route labels become markers on the map through the map's label callback: shown at
 * their place, dropped when the map zooms out past the label level, and a tap on a route bubble
 * selects its route.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteLabelMarkersTest {

    private static TextLableOnRoute label(String name, int type, long routeId, LatLng at, Point screen) {
        TextLableOnRoute l = new TextLableOnRoute();
        l.name = name;
        l.type = type;
        l.routeID = routeId;
        l.position.set(at.longitude, at.latitude);
        l.screenPosition.set(screen.x, screen.y);
        return l;
    }

    @Test
    public void labelsBecomeMarkersAndBubblesSelectTheirRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = MapViews.laidOut(activity);
        DidiMap map = mapView.getMap();
        LatLng road = new LatLng(39.9, 116.4);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(road, 16f));
        DidiMap.OnLableMarkerCallback labels = map.getLableMarkerCallback();
        assertNotNull("the map hands navigation its route label manager", labels);

        final long[] selected = {-1};
        labels.setOnSelectMapRouteIdListener(new LableMarkerManager.OnSelectMapRouteIdListener() {
            @Override
            public void onSelectMapRouteId(long routeId) {
                selected[0] = routeId;
            }
        });
        Point roadOnScreen = map.getProjection().toScreenLocation(road);
        LatLng other = new LatLng(39.905, 116.41);
        Point otherOnScreen = map.getProjection().toScreenLocation(other);
        List<TextLableOnRoute> batch = new ArrayList<>();
        batch.add(label("Chang'an Avenue", 1, 7, road, roadOnScreen));
        batch.add(label("3 min faster", LableMarkerManager.TYPE_MULTI_ROUTE_BUBBLE, 9, other, otherOnScreen));
        labels.onLableRouteCallback(batch);
        ShadowLooper.idleMainLooper();

        List<Rect> shown = labels.getCollideRects();
        assertEquals(2, shown.size());
        Rect roadLabel = null;
        for (Rect r : shown) {
            if (r.contains(roadOnScreen.x, roadOnScreen.y - 2)) {
                roadLabel = r;
            }
        }
        assertNotNull("the road label stands on its point", roadLabel);
        assertEquals(roadOnScreen.y, roadLabel.bottom);

        LableMarkerManager manager = (LableMarkerManager) labels;
        manager.markers.get("3 min faster;9").getOnClickListener()
                .onMarkerClick(manager.markers.get("3 min faster;9"));
        assertEquals(9, selected[0]);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(road, 6f));
        List<TextLableOnRoute> again = new ArrayList<>();
        again.add(label("Chang'an Avenue", 1, 7, road, map.getProjection().toScreenLocation(road)));
        labels.onLableRouteCallback(again);
        ShadowLooper.idleMainLooper();
        assertTrue("zoomed out past the label level the road label goes", labels.getCollideRects().isEmpty());
    }
}
