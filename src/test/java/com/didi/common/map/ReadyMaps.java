package com.didi.common.map;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** The map a map view hands its ready callback once the main looper ran what was due (null if it did not). */
public final class ReadyMaps {
    private ReadyMaps() {
    }

    public static Map of(MapView mapView) {
        final Map[] ready = {null};
        mapView.i(new OnMapReadyCallBack() {
            @Override
            public void a0(Map map) {
                ready[0] = map;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return ready[0];
    }
}
