package com.didi.map.core.base.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.map.MapEngineStandIn;
import com.didi.map.constant.HostConstant;
import com.didi.map.core.MapCore;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.standin.MapServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The engine's map data (tiles, traffic) from the map server, through the download path. */
@RunWith(RobolectricTestRunner.class)
public class MapDataTest {
    private static final GeoPoint SHANGHAI = new GeoPoint(31_230_416, 121_473_701);

    private MapServerStandIn server;
    private MapCore map;
    private MapEngineStandIn engine;

    @Before
    public void setUp() throws Exception {
        server = new MapServerStandIn().start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapControllerImpl view = new MapControllerImpl(activity);
        view.initMapCore();
        view.onSurfaceChanged(null, 1080, 1920);
        map = view.getMap();
        Field jni = MapJniWrapper.class.getDeclaredField("mapJni");
        jni.setAccessible(true);
        engine = (MapEngineStandIn) jni.get(view.getRenderer().getMapHandle());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aMapMovedToAPlaceGetsThatPlacesTiles() throws Exception {
        map.animateToLevel(SHANGHAI, 15, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        int n = 1 << 15;
        int x = (int) ((121.473701 + 180) / 360 * n);
        double s = Math.sin(Math.toRadians(31.230416));
        int y = (int) ((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * n);
        String url = HostConstant.getMapTileUrl() + "?x=" + x + "&y=" + y + "&z=15";
        waitFor(() -> engine.getTiles().containsKey(url));
        String tile = new String(engine.getTiles().get(url), StandardCharsets.UTF_8);
        assertTrue(tile, tile.startsWith("tile 15/" + x + "/" + y + " "));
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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
