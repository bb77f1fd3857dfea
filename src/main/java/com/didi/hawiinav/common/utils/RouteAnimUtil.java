package com.didi.hawiinav.common.utils;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.NavContext;

/**
 * Hands the car's moves along the route to the app's own car marker (the custom marker
 * animation): the app registers a mover, and each move goes from the last location to the
 * walked point.
 */
public class RouteAnimUtil {
    public interface CarMarkerMover {
        void moveCarMarker(NavContext context, LatLng from, LatLng to);
    }

    private static volatile CarMarkerMover mover;

    public static void setCarMarkerMover(CarMarkerMover carMarkerMover) {
        mover = carMarkerMover;
    }

    public static void moveCarMarker(NavContext context, LatLng from, LatLng to) {
        CarMarkerMover m = mover;
        if (m != null && from != null && to != null) {
            m.moveCarMarker(context, from, to);
        }
    }
}
