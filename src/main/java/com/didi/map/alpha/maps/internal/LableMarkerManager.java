package com.didi.map.alpha.maps.internal;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Turns the engine's labels on the route into markers.
 */
public abstract class LableMarkerManager {

    public interface OnSelectMapRouteIdListener {
        void onSelectMapRouteId(long routeId);
    }

    /**
     * Markers placed for labels that are not on the current route; removed markers leave it.
     */
    protected static final Set<Marker> otherMarkers = new CopyOnWriteArraySet<>();

    protected final DidiMap map;

    public LableMarkerManager(DidiMap map) {
        this.map = map;
    }

    public static void removeOtherMarker(Marker marker) {
        if (marker != null) {
            otherMarkers.remove(marker);
        }
    }

    public abstract void processMarker(List<TextLableOnRoute> lables);

    public abstract Marker createMarker(TextLableOnRoute lable);

    public abstract LatLng getPosition(TextLableOnRoute lable);

    public void setNaviMapMode(int mode) {
    }
}
