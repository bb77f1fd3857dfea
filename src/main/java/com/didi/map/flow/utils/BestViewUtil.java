package com.didi.map.flow.utils;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;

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
        if (map == null || elements == null || elements.isEmpty()) {
            return;
        }
        Padding p = mapPadding != null ? mapPadding : padding != null ? padding : new Padding();
        map.animateCamera(CameraUpdateFactory.newElementBoundsRect(elements, p.left, p.right, p.top, p.bottom));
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
}
