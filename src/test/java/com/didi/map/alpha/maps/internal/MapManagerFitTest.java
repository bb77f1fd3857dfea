package com.didi.map.alpha.maps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * MapManager fits a span of points and on-screen elements through the map projection: the camera
 * comes back centred between the element (at the view centre) and the points, zoomed out so that
 * both fit.
 */
@RunWith(RobolectricTestRunner.class)
public class MapManagerFitTest {

    @Test
    public void elementsAndPointsFitIntoTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root, new FrameLayout.LayoutParams(1080, 1920));
        MapManager manager = new MapManager(root, activity);
        View view = manager.getMapView();
        root.addView(view, new FrameLayout.LayoutParams(1080, 1920));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);

        IMapElement element = new IMapElement() {
            @Override
            public Rect getBounds() {
                return new Rect(500, 900, 580, 1020);
            }
        };
        LatLng a = new LatLng(39.90, 116.38);
        LatLng b = new LatLng(39.92, 116.42);
        CameraPosition p = manager.calculateZoomToSpanLevel(Collections.singletonList(element),
                Arrays.asList(a, b), 0, 0, 0, 0);

        assertNotNull("the projection answers within the wait", p);
        assertTrue("zoom " + p.zoom, p.zoom > 3 && p.zoom < manager.getMapView().getMap().getMapZoom());
        GeoPoint c = manager.getMapView().getMap().getCenterPoint();
        double midLat = (c.getLatitudeE6() / 1E6 + 39.91) / 2;
        double midLng = (c.getLongitudeE6() / 1E6 + 116.40) / 2;
        assertEquals(midLat, p.target.latitude, 0.03);
        assertEquals(midLng, p.target.longitude, 0.03);
    }

    @Test
    public void boundsFitLeavesTheTopPaddingFree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapManager manager = new MapManager(new FrameLayout(activity), activity);
        manager.getMapView().onSurfaceChanged(null, 1080, 1920);
        manager.setNaviCameraMode(true);
        LatLngBounds bounds = new LatLngBounds(new LatLng(39.80, 116.40), new LatLng(40.00, 116.41));
        manager.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, 900, 0));

        // The top is kept free, so the centre moves north of the bounds' middle, not sideways.
        GeoPoint c = manager.getMapView().getMap().getCenterPoint();
        assertEquals(116.405, c.getLongitudeE6() / 1E6, 1E-4);
        assertTrue("latitude " + c.getLatitudeE6(), c.getLatitudeE6() > 39_950_000);
    }
}
