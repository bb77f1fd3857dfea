package com.didi.common.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

/** Map views' maps as their ready callback hands them. */
public final class ReadyMaps {
    private ReadyMaps() {
    }

    /** A DiDi map view as the activity's content, laid out at 800x1200: its ready map. */
    public static Map didiIn(Activity activity) {
        MapView mapView = new MapView(activity);
        mapView.setMapVendor(MapVendor.DIDI);
        mapView.onCreate(null);
        activity.setContentView(mapView);
        mapView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 800, 1200);
        return of(mapView);
    }

    /** The map the view hands its ready callback once the main looper ran what was due (null if it did not). */
    public static Map of(MapView mapView) {
        final Map[] ready = {null};
        mapView.getMapAsync(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map map) {
                ready[0] = map;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return ready[0];
    }
}
