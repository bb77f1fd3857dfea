package com.didi.map.core.base.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.didi.map.core.MapComponents;
import com.didi.map.core.MapResourceProvider;
import com.didi.map.core.point.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The renderer's lookups on what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class MapRendererTest {
    private static final GeoPoint TIANANMEN = new GeoPoint(39_908_765, 116_397_428);

    private MapRenderer startedRenderer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapControllerImpl view = new MapControllerImpl(activity);
        view.initMapCore();
        view.onSurfaceChanged(null, 1080, 1920);
        view.getMap().moveTo(TIANANMEN);
        shadowOf(Looper.getMainLooper()).idle();
        return view.getRenderer();
    }

    @Test
    public void roadNamesComeFromWhereTheScreenLooks() throws Exception {
        MapRenderer renderer = startedRenderer();
        // Names only the streets around Tiananmen; elsewhere there are none.
        final MapResourceProvider streets = new MapResourceProvider() {
            @Override
            public Bitmap getBitmap(String resName) {
                return null;
            }

            @Override
            public String getLabel(GeoPoint pt) {
                return Math.abs(pt.getLatitudeE6() - TIANANMEN.getLatitudeE6()) < 100_000 ? "长安街" : "";
            }
        };
        Field field = MapRenderer.class.getDeclaredField("mapSettings");
        field.setAccessible(true);
        final Object app = field.get(renderer);
        field.set(renderer, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MapComponents.class},
                (proxy, method, args) -> method.getName().equals("getResourceProvider") ? streets : method.invoke(app, args)));

        assertArrayEquals(new String[]{"长安街"}, renderer.getRoadNamesAtScreen());
    }
}
