package com.didi.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.common.map.adapter.emptymapadapter.EmptyMap;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A GOOGLE map view loads the Google adapter; with no Google Play services (as under Robolectric)
 * it falls back to the empty map. The adapter itself shows Google's MapView, waits for a
 * GoogleMap that never comes, and converts marker options onto Google's.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapAdapterTest {

    @Test
    public void googleVendorLoadsTheAdapterAndFallsBackWithoutPlayServices() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        mapView.setMapVendor(MapVendor.GOOGLE);
        assertEquals(MapVendor.GOOGLE, mapView.getMapVendor());
        int status = MapUtils.getGooglePlayServicesStatus(activity, MapVendor.GOOGLE);
        assertNotEquals("the adapter's availability check was not found", Integer.MIN_VALUE, status);
        assertNotEquals(0, status);
        assertTrue(mapView.getMap().getDelegate() instanceof EmptyMap);

        DDGoogleMap google = new DDGoogleMap(activity);
        assertTrue(google.getView() instanceof com.google.android.gms.maps.MapView);
        google.onCreate(null);
        final boolean[] ready = {false};
        google.getMapAsync(new MapView.InnerMapReadyCallBack() {
            @Override
            public void onMapReady() {
                ready[0] = true;
            }

            @Override
            public void onMapReadyFailed(int code) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ready[0]);

        MarkerOptions options = new MarkerOptions().setPosition(new LatLng(39.9100, 116.4000)).setAnchor(0.5f, 1f)
                .zIndex(7).setTitle("store").setRotation(30f);
        try {
            google.addMarker(options);
            fail("a marker was added with no GoogleMap");
        } catch (MapNotExistApiException expected) {
        }
        // Google's bitmap descriptors need an initialized Maps SDK, which a device without Play
        // services never has: the icon is left out here.
        com.google.android.gms.maps.model.MarkerOptions g = Converter.toGoogleMarkerOptions(options.setIcon(null));
        assertEquals(39.9100, g.getPosition().latitude, 1e-9);
        assertEquals(116.4000, g.getPosition().longitude, 1e-9);
        assertEquals(0.5f, g.getAnchorU(), 0f);
        assertEquals(1f, g.getAnchorV(), 0f);
        assertEquals(7f, g.getZIndex(), 0f);
        assertEquals(30f, g.getRotation(), 0f);
        assertEquals("store", g.getTitle());
    }
}
