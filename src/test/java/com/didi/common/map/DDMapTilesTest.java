package com.didi.common.map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.map.MapEngineStandIn;
import com.didi.map.config.OverlayMapView;
import com.didi.map.constant.HostConstant;
import com.didi.map.core.base.impl.MapControllerImpl;
import com.didi.map.core.base.impl.MapJniWrapper;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.standin.MapServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The DiDi map the app shows runs its camera on the engine layer, which fetches the tiles of the place shown. */
@RunWith(RobolectricTestRunner.class)
public class DDMapTilesTest {
    private MapServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MapServerStandIn().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aMapMovedToAPlaceGetsThatPlacesTile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        mapView.k(MapVendor.DIDI);
        mapView.onCreate(null);
        activity.setContentView(mapView);
        final Map[] ready = {null};
        mapView.i(new OnMapReadyCallBack() {
            @Override
            public void a0(Map map) {
                ready[0] = map;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        mapView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 800, 1200);
        assertNotNull("the map never became ready", ready[0]);

        // past the map view's periodic release (every 10 s): the engine lives on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ready[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.230416, 121.473701), 15));
        shadowOf(Looper.getMainLooper()).idle();

        MapEngineStandIn engine = engineOf(mapView);
        int n = 1 << 15;
        int x = (int) ((121.473701 + 180) / 360 * n);
        double s = Math.sin(Math.toRadians(31.230416));
        int y = (int) ((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * n);
        String url = HostConstant.getMapTileUrl() + "?x=" + x + "&y=" + y + "&z=15";
        waitFor(() -> engine.getTiles().containsKey(url));
        String tile = new String(engine.getTiles().get(url), StandardCharsets.UTF_8);
        assertTrue(tile, tile.startsWith("tile 15/" + x + "/" + y + " "));
    }

    private static MapEngineStandIn engineOf(View view) throws Exception {
        if (view instanceof OverlayMapView) {
            Method renderer = MapControllerImpl.class.getDeclaredMethod("getRenderer");
            renderer.setAccessible(true);
            MapJniWrapper handle = ((MapRenderer) renderer.invoke(view)).getMapHandle();
            Field jni = MapJniWrapper.class.getDeclaredField("mapJni");
            jni.setAccessible(true);
            return (MapEngineStandIn) jni.get(handle);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapEngineStandIn engine = engineOf(((ViewGroup) view).getChildAt(i));
                if (engine != null) {
                    return engine;
                }
            }
        }
        return null;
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
