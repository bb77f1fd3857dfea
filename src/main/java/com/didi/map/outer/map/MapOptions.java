/*
 * Holds a map's initial camera position and its scroll, zoom and tilt gesture flags. Each setter
 * returns the same instance so calls can be chained, as createDefault does.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

public class MapOptions {
    /**
     * Starts from the same fixed coordinate and camera values that createDefault builds.
     */
    private CameraPosition cameraPosition = new CameraPosition
                                                    (new LatLng(40.043715, 116.290380), 17.0f, 0, 0);
    /**
     * Unset flags are false, so a bare new MapOptions() already disables all three gestures.
     */
    private boolean scrollEnabled;
    private boolean zoomEnabled;
    private boolean tiltEnabled;

    /**
     * No null check: a null position is stored and later returned as is.
     */
    public MapOptions setCameraPosition(CameraPosition position) {
        cameraPosition = position;
        return this;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public MapOptions setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        return this;
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public MapOptions setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        return this;
    }

    public boolean getZoomEnabled() {
        return zoomEnabled;
    }

    public MapOptions setTiltEnabled(boolean enabled) {
        tiltEnabled = enabled;
        return this;
    }

    public boolean getTiltEnabled() {
        return tiltEnabled;
    }

    /**
     * Yields the same settings as a bare constructor: gestures off and the fixed starting camera,
     * built as a new CameraPosition on each call.
     */
    public static MapOptions createDefault() {
        CameraPosition cameraPosition = new CameraPosition(new LatLng(40.043715d, 116.290380d), 17f, 0f, 0f);
        return new MapOptions()
                .setZoomEnabled(false)
                .setScrollEnabled(false)
                .setTiltEnabled(false)
                .setCameraPosition(cameraPosition);
    }
}
