package com.didi.map.outer.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that holds the map. The DidiMap is created on first use through DidiMapFactory.
 */
public class MapView extends FrameLayout {
    private DidiMap map;
    private boolean onTop;
    private MapOptions options;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapView(Context context, MapOptions options) {
        super(context);
        this.options = options;
    }

    public MapOptions getMapOptions() {
        return options;
    }

    public DidiMap getMap() {
        if (map == null) {
            map = DidiMapFactory.create(getContext(), this);
            if (map != null && options != null) {
                if (options.getCameraPosition() != null) {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(options.getCameraPosition()));
                }
                map.getUiSettings().setScrollGesturesEnabled(options.getScrollEnabled());
                map.getUiSettings().setZoomGesturesEnabled(options.getZoomEnabled());
                map.getUiSettings().setTiltGesturesEnabled(options.getTiltEnabled());
            }
        }
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(getMap());
            }
        });
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
        if (map != null) {
            map.onStart();
        }
    }

    public void onResume() {
        if (map != null) {
            map.onResume();
        }
    }

    public void onPause() {
        if (map != null) {
            map.onPause();
        }
    }

    public void onStop() {
        if (map != null) {
            map.onStop();
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
    }

    public void onLowMemory() {
    }
}
