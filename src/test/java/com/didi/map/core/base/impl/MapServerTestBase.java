package com.didi.map.core.base.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.MapEngineStandIn;
import com.didi.map.constant.HostConstant;
import com.didi.map.standin.MapServerStandIn;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The map server stand-in for each test, and what the engine stand-in behind a map got from it. */
public abstract class MapServerTestBase {
    protected MapServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new MapServerStandIn().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The engine stand-in behind a map's engine handle. */
    protected static MapEngineStandIn engineOf(MapJniWrapper handle) throws Exception {
        Field jni = MapJniWrapper.class.getDeclaredField("mapJni");
        jni.setAccessible(true);
        return (MapEngineStandIn) jni.get(handle);
    }

    /** Waits until the engine got the tile (zoom 15) of the place, and checks it is that tile. */
    protected static void assertGetsTileAt(MapEngineStandIn engine, double lat, double lng) throws Exception {
        int n = 1 << 15;
        int x = (int) ((lng + 180) / 360 * n);
        double s = Math.sin(Math.toRadians(lat));
        int y = (int) ((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * n);
        String url = HostConstant.getMapTileUrl() + "?x=" + x + "&y=" + y + "&z=15";
        waitFor(() -> engine.getTiles().containsKey(url));
        String tile = new String(engine.getTiles().get(url), StandardCharsets.UTF_8);
        assertTrue(tile, tile.startsWith("tile 15/" + x + "/" + y + " "));
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
