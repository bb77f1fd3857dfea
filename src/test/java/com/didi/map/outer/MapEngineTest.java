package com.didi.map.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.outer.navigation.NavigationGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapEngineTest {

    private DidiMap newMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView, new FrameLayout.LayoutParams(1080, 1920));
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 1080, 1920);
        DidiMap map = mapView.getMap();
        assertNotNull("DidiMapFactory creates the map", map);
        return map;
    }

    @Test
    public void cameraAndProjection() {
        DidiMap map = newMap();
        LatLng target = new LatLng(39.9, 116.4);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15f));
        CameraPosition p = map.getCameraPosition();
        assertEquals(15.0, p.zoom, 1e-6);
        Point center = map.getProjection().toScreenLocation(target);
        assertEquals(540, center.x);
        assertEquals(960, center.y);
        LatLng back = map.getProjection().fromScreenLocation(new Point(540, 960));
        assertEquals(39.9, back.latitude, 1e-6);
        assertEquals(116.4, back.longitude, 1e-6);

        LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(39.8, 116.3)).include(new LatLng(40.0, 116.5)).build();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.contains(bounds));
    }

    @Test
    public void overlaysKeepTheirState() {
        DidiMap map = newMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 16f));
        Marker marker = map.addMarker(new MarkerOptions(new LatLng(39.9, 116.4)).setIcon(BitmapDescriptorFactory.defaultMarker()));
        assertEquals(new LatLng(39.9, 116.4), marker.getPosition());
        marker.setPosition(new LatLng(39.91, 116.41));
        assertEquals(new LatLng(39.91, 116.41), marker.getPosition());
        assertNotNull(marker.getBounds());

        PolylineOptions po = new PolylineOptions();
        po.setPoints(Arrays.asList(new LatLng(39.9, 116.4), new LatLng(39.91, 116.41)));
        po.setColor(Color.BLUE);
        Polyline line = map.addPolyline(po);
        assertNotNull(line.getBounds());
        line.setVisible(false);
        assertFalse(line.isVisible());

        Circle circle = map.addCircle(new CircleOptions().setCenter(new LatLng(39.9, 116.4)).setRadius(100));
        assertTrue(circle.contains(new LatLng(39.9003, 116.4)));
        marker.remove();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void navigationGlobalQueue() {
        NavigationGlobal.lastGps = null;
        assertNotNull(NavigationGlobal.getSdkVersion());
    }
}
