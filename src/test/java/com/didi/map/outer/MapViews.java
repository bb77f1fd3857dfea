package com.didi.map.outer;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.map.outer.map.MapView;

/** The map view as a 1080x1920 screen shows it: the activity's content, measured and laid out. */
public final class MapViews {
    private MapViews() {
    }

    public static MapView laidOut(Activity activity) {
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView, new FrameLayout.LayoutParams(1080, 1920));
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 1080, 1920);
        return mapView;
    }
}
