package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType;

import java.util.List;

/**
 * Makes {@link CameraUpdate}s.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(new CameraUpdateParams(CameraUpdateType.ZOOM_IN));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(new CameraUpdateParams(CameraUpdateType.ZOOM_OUT));
    }

    public static CameraUpdate zoomTo(double zoom) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.ZOOM_TO);
        params.zoom = zoom;
        return new CameraUpdate(params);
    }

    public static CameraUpdate zoomBy(double amount) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.ZOOM_BY);
        params.zoom = amount;
        return new CameraUpdate(params);
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.SCROLL_BY);
        params.xPixel = xPixel;
        params.yPixel = yPixel;
        return new CameraUpdate(params);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.CENTER);
        params.latLng = latLng;
        return new CameraUpdate(params);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.CENTER_ZOOM);
        params.latLng = latLng;
        params.zoom = zoom;
        return new CameraUpdate(params);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.CAMERA_POSITION);
        params.latLng = position.target;
        params.zoom = position.zoom;
        params.tilt = position.tilt;
        params.bearing = position.bearing;
        return new CameraUpdate(params);
    }

    public static CameraUpdate fromCameraPosition(CameraPosition position) {
        return newCameraPosition(position);
    }

    public static CameraUpdate rotateTo(float bearing, float tilt) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.ROTATE_TO);
        params.bearing = bearing;
        params.tilt = tilt;
        return new CameraUpdate(params);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.BOUNDS);
        params.bounds = bounds;
        params.padding = padding;
        return new CameraUpdate(params);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top,
                                                   int bottom) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.BOUNDS_RECT);
        params.bounds = bounds;
        params.left = left;
        params.right = right;
        params.top = top;
        params.bottom = bottom;
        return new CameraUpdate(params);
    }

    public static CameraUpdate newElementBoundsRect(List<IMapElement> elements, int left, int right,
                                                    int top, int bottom) {
        CameraUpdateParams params = new CameraUpdateParams(CameraUpdateType.ELEMENTS_BOUNDS_RECT);
        params.elements = elements;
        params.left = left;
        params.right = right;
        params.top = top;
        params.bottom = bottom;
        return new CameraUpdate(params);
    }
}
