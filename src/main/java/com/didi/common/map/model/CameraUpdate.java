package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

import java.util.List;

/**
 * A camera move described by its parameters; the map delegate carries it out.
 */
public final class CameraUpdate {

    private final CameraUpdateParams params;

    public CameraUpdate(CameraUpdateParams params) {
        this.params = params;
    }

    public CameraUpdateParams getParams() {
        return params;
    }

    public CameraUpdateParams getCameraUpdateParams() {
        return params;
    }

    public static final class CameraUpdateParams {

        public enum CameraUpdateType {
            ZOOM_IN, ZOOM_OUT, ZOOM_TO, ZOOM_BY, CENTER, CENTER_ZOOM, CAMERA_POSITION, BOUNDS,
            BOUNDS_RECT, SCROLL_BY, ROTATE_TO, ELEMENTS_BOUNDS_RECT
        }

        public CameraUpdateType type;
        public LatLng latLng;
        public double zoom;
        public float tilt;
        public float bearing;
        public LatLngBounds bounds;
        public int padding;
        public int left;
        public int top;
        public int right;
        public int bottom;
        public float xPixel;
        public float yPixel;
        public List<IMapElement> elements;
        /**
         * Whether the vendor eases the move (set by the pin selectors for short hops).
         */
        public boolean smooth;
        /**
         * Whether the move is animated.
         */
        public boolean animated;

        public CameraUpdateParams(CameraUpdateType type) {
            this.type = type;
        }

        /**
         * One padding for all four sides: the explicit padding, else the largest of the insets.
         */
        public int getBoundsPadding() {
            if (padding > 0) {
                return padding;
            }
            return Math.max(Math.max(left, right), Math.max(top, bottom));
        }
    }
}
