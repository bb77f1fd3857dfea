package com.didi.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.didi.common.map.adapter.didiadapter.DDMap;
import com.didi.common.map.adapter.didiadapter.MarkerDelegate;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A DIDI map view gets the DiDi engine adapter, becomes ready, moves its camera, places a marker
 * and projects between screen and map.
 */
@RunWith(RobolectricTestRunner.class)
public class DDMapTest {

    @Test
    public void didiMapBecomesReadyAndDrawsOnTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map map = ReadyMaps.didiIn(activity);
        assertNotNull("the map never became ready", map);
        assertEquals(MapVendor.DIDI, map.getMapVendor());
        assertTrue(map.getDelegate() instanceof DDMap);

        LatLng store = new LatLng(39.9087, 116.3975);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(store, 16));
        assertEquals(store.latitude, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(store.longitude, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(16, map.getCameraPosition().zoom, 1e-6);

        MarkerOptions options = new MarkerOptions().setPosition(new LatLng(39.9100, 116.4000))
                .setIcon(new BitmapDescriptor(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        Marker marker = map.addMarkerToDefault(options);
        assertNotNull(marker);
        assertNotNull(marker.getId());

        PointF center = map.getProjection().toScreenLocation(store);
        LatLng back = map.getProjection().fromScreenLocation(center);
        assertEquals(store.latitude, back.latitude, 1e-4);
        assertEquals(store.longitude, back.longitude, 1e-4);
    }

    @Test
    public void dragEventsReachTheListenerAsTheyHappen() throws Exception {
        com.didi.map.outer.model.MarkerOptions options = new com.didi.map.outer.model.MarkerOptions();
        com.didi.map.outer.model.Marker engineMarker = new com.didi.map.outer.model.Marker(options, null, "m1");
        MarkerDelegate delegate = new MarkerDelegate(engineMarker, options, null);
        final List<String> events = new ArrayList<>();
        delegate.setOnMarkerDragListener(new Map.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                events.add("start");
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                events.add("drag");
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                events.add("end");
            }
        }, null);

        engineMarker.getDragListener().onMarkerDragStart(engineMarker);
        engineMarker.getDragListener().onMarkerDrag(engineMarker);
        engineMarker.getDragListener().onMarkerDragEnd(engineMarker);
        assertEquals("[start, drag, end]", events.toString());
    }
}
