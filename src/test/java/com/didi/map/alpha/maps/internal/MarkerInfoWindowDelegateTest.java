package com.didi.map.alpha.maps.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.didi.map.alpha.adapt.GLMarker;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.element.MapMarker;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void aMarkerAddedWithAScaleHandsItToItsRenderer() throws Exception {
        newMap();
        control.addMarker(at(overlays.getMap().getCenterPoint()).setScale(new PointF(2f, 3f)));

        final List<GLMarker> markers = new ArrayList<>();
        overlays.forEachOverlay(new OverlayMapView.OverlayVisitor() {
            @Override
            public void visit(OverlayBase overlay) {
                if (overlay instanceof GLMarker) {
                    markers.add((GLMarker) overlay);
                }
            }
        });
        Field field = GLMarker.class.getDeclaredField("element");
        field.setAccessible(true);
        MapMarker element = (MapMarker) field.get(markers.get(0));
        assertEquals(2f, element.getRenderer().getScaleX(), 1e-6f);
        assertEquals(3f, element.getRenderer().getScaleY(), 1e-6f);
    }
}
