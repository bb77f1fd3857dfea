package com.didi.map.config;

import static org.junit.Assert.assertTrue;

import com.didi.map.core.point.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BitmapMarkerTest {

    @Test
    public void markersWithOneIdAreOneEntryOfAHashSet() {
        BitmapMarker drawn = new BitmapMarker("car", new GeoPoint(39_900_000, 116_400_000), 0.5f, 1f, 0, 0);
        BitmapMarker again = new BitmapMarker("car", new GeoPoint(39_900_000, 116_400_000), 0.5f, 1f, 0, 0);
        drawn.markerId = 7;
        again.markerId = 7;
        Set<BitmapMarker> markers = new HashSet<>();
        markers.add(drawn);
        assertTrue(markers.contains(again));
    }
}
