package com.didi.map.core.base.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.map.MapEngineStandIn;
import com.didi.map.core.MapCore;
import com.didi.map.core.point.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The engine's traffic data from the map server, through the download path. */
@RunWith(RobolectricTestRunner.class)
public class MapDataTest extends MapServerTestBase {
    private static final GeoPoint SHANGHAI = new GeoPoint(31_230_416, 121_473_701);

    private MapCore map;
    private MapEngineStandIn engine;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapControllerImpl view = new MapControllerImpl(activity);
        view.initMapCore();
        view.onSurfaceChanged(null, 1080, 1920);
        map = view.getMap();
        engine = engineOf(view.getRenderer().getMapHandle());
    }

    @Test
    public void trafficTurnedOnIsFetchedForTheMapsPlace() throws Exception {
        server.addEvent(7, 31.2310, 121.4740, 3);
        server.addEvent(8, 39.9087, 116.3975, 3);
        map.animateToLevel(SHANGHAI, 15, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        map.setShowTraffic(true);
        waitFor(() -> engine.getTrafficData() != null);
        String traffic = new String(engine.getTrafficData(), StandardCharsets.UTF_8);
        assertTrue(traffic, traffic.startsWith("traffic 15 "));
        assertTrue(traffic, traffic.contains("event 7,31.231000,121.474000,3"));
        assertFalse(traffic, traffic.contains("event 8,"));
    }
}
