package com.didi.map.alpha.maps.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkerInfoWindowDelegateTest {

    private OverlayMapView overlays;
    private MarkerControl control;

    private void newMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapManager manager = new MapManager(new FrameLayout(activity), activity);
        overlays = manager.getMapView();
        overlays.onSurfaceChanged(null, 1080, 1920);
        control = new MarkerControl(new MarkerInfoWindowDelegate(new MapView(activity), overlays));
    }

    private static MarkerOptions at(GeoPoint point) {
        return new MarkerOptions(MapUtil.getLatLngFromGeoPoint(point))
                .setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aMarkersScreenRectIsInScreenPixels() {
        newMap();
        GeoPoint center = overlays.getMap().getCenterPoint();
        Marker marker = control.addMarker(at(center));

        // Anchored at its bottom middle, the 40x40 icon stands on the marker's screen point.
        DoublePoint p = overlays.getMap().getTransformer().toScreentLocation(center);
        assertEquals(new Rect((int) (p.x - 20), (int) (p.y - 40), (int) (p.x + 20), (int) p.y), marker.getScreenRect());
    }
}
