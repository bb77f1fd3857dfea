package com.didi.map.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.didi.map.config.AnimationCallback;
import com.didi.map.core.base.impl.MapControllerImpl;
import com.didi.map.core.point.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapCoreTest {

    @Test
    public void validPointsAreThoseOnTheMap() {
        assertTrue(MapCore.isValidPoint(new GeoPoint(39_908_765, 116_397_428)));
        assertTrue(MapCore.isValidPoint(new GeoPoint(-33_868_820, 151_209_296)));
        assertFalse(MapCore.isValidPoint(null));
        assertFalse(MapCore.isValidPoint(new GeoPoint(95_000_000, 116_397_428)));
        assertFalse(MapCore.isValidPoint(new GeoPoint(39_908_765, 200_000_000)));
    }

    @Test
    public void cameraMovesThroughTheEngine() {
        MapCore map = newMap();

        GeoPoint home = new GeoPoint(39_908_765, 116_397_428);
        map.moveTo(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home, map.getCenterPoint());

        GeoPoint vehicle = new GeoPoint(39_915_000, 116_404_000);
        final boolean[] arrived = {false};
        map.animateToLevel(vehicle, 14, () -> arrived[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(arrived[0]);
        assertEquals(vehicle, map.getCenterPoint());
        assertEquals(14, map.getZoomLevel());
        assertTrue(map.isPointVisible(vehicle));
    }

    @Test
    public void animationsToAPointTellTheirCallbackTheyFinished() {
        MapCore map = newMap();
        final int[] finished = {0};
        AnimationCallback callback = new AnimationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }

            @Override
            public void onCancel() {
            }
        };

        map.animateToPointAtLevel(14, new GeoPoint(39_915_000, 116_404_000), null, callback);
        map.animateTo(new GeoPoint(39_908_765, 116_397_428), null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, finished[0]);
    }

    @Test
    public void animatingToAPointAtALevelEndsAtThatLevel() {
        MapCore map = newMap();

        GeoPoint vehicle = new GeoPoint(39_915_000, 116_404_000);
        map.animateToPointAtLevel(12, vehicle, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vehicle, map.getCenterPoint());
        assertEquals(12, map.getZoomLevel());
    }

    /** The engine's map on a 1080x1920 surface. */
    private static MapCore newMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapControllerImpl view = new MapControllerImpl(activity);
        view.initMapCore();
        view.onSurfaceChanged(null, 1080, 1920);
        return view.getMap();
    }
}
