package com.didi.common.map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.map.MapEngineStandIn;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.base.impl.MapControllerImpl;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.base.impl.MapServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

/** The DiDi map the app shows runs its camera on the engine layer, which fetches the tiles of the place shown. */
@RunWith(RobolectricTestRunner.class)
public class DDMapTilesTest extends MapServerTestBase {

    @Test
    public void aMapMovedToAPlaceGetsThatPlacesTile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        mapView.setMapVendor(MapVendor.DIDI);
        mapView.onCreate(null);
        activity.setContentView(mapView);
        Map map = ReadyMaps.of(mapView);
        mapView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 800, 1200);
        assertNotNull("the map never became ready", map);

        // past the map view's periodic release (every 10 s): the engine lives on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.230416, 121.473701), 15));
        shadowOf(Looper.getMainLooper()).idle();

        assertGetsTileAt(engineOf(mapView), 31.230416, 121.473701);
    }

    private static MapEngineStandIn engineOf(View view) throws Exception {
        if (view instanceof OverlayMapView) {
            Method renderer = MapControllerImpl.class.getDeclaredMethod("getRenderer");
            renderer.setAccessible(true);
            return engineOf(((MapRenderer) renderer.invoke(view)).getMapHandle());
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
}
