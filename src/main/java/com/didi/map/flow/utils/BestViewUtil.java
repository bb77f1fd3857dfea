package com.didi.map.flow.utils;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.address.StartEndMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the camera so that the given map elements all show inside the padding.
 */
public final class BestViewUtil {

    private BestViewUtil() {
    }

    /**
     * mapPadding is the space kept free (the caller's padding with the map's own); without it the
     * caller's padding is used.
     */
    public static void bestView(Map map, List<IMapElement> elements, Padding mapPadding, Padding padding) {
        bestView(map, true, elements, mapPadding, padding);
    }

    public static void bestView(Map map, boolean animate, List<IMapElement> elements, Padding mapPadding, Padding padding) {
        if (map == null || elements == null || elements.isEmpty()) {
            return;
        }
        Padding p = mapPadding != null ? mapPadding : padding != null ? padding : new Padding();
        CameraUpdate update = CameraUpdateFactory.newElementBoundsRect(elements, p.left, p.right, p.top, p.bottom);
        if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
    }

    /**
     * As bestView, with the markers' own extents (anchor) added to the padding, for maps that
     * frame marker positions only.
     */
    public static void bestViewWithAnchor(Map map, boolean animate, List<IMapElement> elements, Padding padding, StartEndMarker.Bounds anchor) {
        Padding p = padding != null ? padding : new Padding();
        if (anchor != null) {
            p = new Padding(p.left + anchor.left, p.top + anchor.top, p.right + anchor.right, p.bottom + anchor.bottom);
        }
        bestView(map, animate, elements, p, null);
    }

    /**
     * Centres latLng at zoom inside the padding (mapPadding first, else padding).
     */
    public static void fitCamera(Map map, boolean animate, float zoom, LatLng latLng, Padding mapPadding, Padding padding) {
        if (map == null || latLng == null) {
            return;
        }
        Padding p = mapPadding != null ? mapPadding : padding != null ? padding : new Padding();
        map.setPadding(p.left, p.top, p.right, p.bottom);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
    }

    /**
     * The main page's zoom: Google tiles read one level coarser than DiDi's.
     */
    public static Float getDefaultZoomLevel(MapVendor vendor, Context context) {
        return vendor == MapVendor.GOOGLE ? 17f : 18f;
    }

    /**
     * Frames center and all points (the centre kept in the middle, so the farthest point on either
     * side decides the span); a zoom above maxZoom is kept down to it.
     */
    public static void bestViewWithPoints(Map map, LatLng center, Float maxZoom, List<LatLng> points, Padding mapPadding, Padding padding) {
        if (map == null || center == null) {
            return;
        }
        Padding p = mapPadding != null ? mapPadding : padding != null ? padding : new Padding();
        List<LatLng> all = new ArrayList<>();
        all.add(center);
        for (LatLng point : points) {
            all.add(point);
            all.add(new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude));
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : all) {
            bounds.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), p.left, p.right, p.top, p.bottom));
        if (maxZoom != null && map.getCameraPosition() != null && map.getCameraPosition().zoom > maxZoom) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, maxZoom));
        }
    }

    public static void bestViewToPoint(Map map, LatLng center, Padding mapPadding) {
        fitCamera(map, true, getDefaultZoomLevel(map == null ? null : map.getMapVendor(), null), center, mapPadding, null);
    }
}
