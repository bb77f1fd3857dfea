package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.alpha.maps.internal.CamerParameter;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.List;

/**
 * Builds CameraUpdates; the type codes are the ones MapManager dispatches on.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    private static CameraUpdate of(CamerParameter p) {
        return new CameraUpdate(p);
    }

    public static CameraUpdate zoomIn() {
        CamerParameter p = new CamerParameter();
        p.type = 0;
        return of(p);
    }

    public static CameraUpdate zoomOut() {
        CamerParameter p = new CamerParameter();
        p.type = 1;
        return of(p);
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        CamerParameter p = new CamerParameter();
        p.type = 2;
        p.scrollX = xPixel;
        p.scrollY = yPixel;
        return of(p);
    }

    public static CameraUpdate zoomTo(float zoom) {
        CamerParameter p = new CamerParameter();
        p.type = 3;
        p.zoomLevel = zoom;
        return of(p);
    }

    public static CameraUpdate zoomBy(float amount) {
        CamerParameter p = new CamerParameter();
        p.type = 4;
        p.zoomDelta = amount;
        return of(p);
    }

    public static CameraUpdate zoomBy(float amount, Point focus) {
        CamerParameter p = new CamerParameter();
        p.type = 5;
        p.scale = amount;
        p.point = focus;
        return of(p);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CamerParameter p = new CamerParameter();
        p.type = 6;
        p.position = position;
        return of(p);
    }

    public static CameraUpdate fromCameraPosition(CameraPosition position) {
        return newCameraPosition(position);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CamerParameter p = new CamerParameter();
        p.type = 7;
        p.latLng = latLng;
        return of(p);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CamerParameter p = new CamerParameter();
        p.type = 8;
        p.latLng2 = latLng;
        p.zoomValue = zoom;
        return of(p);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CamerParameter p = new CamerParameter();
        p.type = 9;
        p.bounds = bounds;
        p.boundsPadding = padding;
        return of(p);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return newLatLngBoundsRect(bounds, left, right, top, bottom);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        CamerParameter p = new CamerParameter();
        p.type = 11;
        p.latLngBounds = bounds;
        p.left = left;
        p.right = right;
        p.top = top;
        p.bottom = bottom;
        return of(p);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int padding) {
        CamerParameter p = new CamerParameter();
        p.type = 10;
        p.latLngBounds = bounds;
        p.paddingAll = padding;
        return of(p);
    }

    public static CameraUpdate rotateTo(float rotation, float tilt) {
        CamerParameter p = new CamerParameter();
        p.type = 12;
        p.rotation = rotation;
        p.tilt = tilt;
        return of(p);
    }

    public static CameraUpdate newElementBoundsRect(List<IMapElement> elements, int left, int right, int top, int bottom) {
        CamerParameter p = new CamerParameter();
        p.type = 13;
        p.elements = elements;
        p.left = left;
        p.right = right;
        p.top = top;
        p.bottom = bottom;
        return of(p);
    }
}
