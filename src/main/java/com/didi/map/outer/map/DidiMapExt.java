package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map with the extra calls navigation uses: screen projection, scale and parameter
 * listeners, and the navigation click listeners.
 */
public abstract class DidiMapExt extends DidiMap {

    /** Told when the map's camera parameters change. */
    public interface OnMapParamChangeCallback {
        void onMapParamChanged();

        default void onParamChanged() {
            onMapParamChanged();
        }
    }

    /** Told how long each frame took to draw, in milliseconds. */
    public interface RenderPerformance {
        void onFrameFinish(long millis);
    }

    public abstract Point toScreenLocation(LatLng latLng);

    public abstract void setCenter(GeoPoint center);

    public abstract void animateToNaviPosition(LatLng latLng, float rotate, float tilt, float zoom,
            float scale, boolean offset, boolean isNavi);

    public abstract LatLng getRouteArrowFurthestPoint();

    public abstract void addScaleChangeListener(OnMapScaleChangedListener listener);

    public abstract void removeScaleChangeListener(OnMapScaleChangedListener listener);

    public abstract void setOnMapChangeCallback(OnMapParamChangeCallback callback);

    public abstract void setNaviOnMapClickListener(OnMapClickListener listener);

    public abstract void setNaviOnPolylineClickListener(OnPolylineClickListener listener);

    public abstract List<TrafficEventRoutePoint> getTrafficEventsPointInfo();

    public abstract List<TrafficEventRoutePoint> getTrafficEventRoutePointInfo();

    public abstract void deleteBlockBubble();

    /** Shows the congestion bubble at the start of the first section, with its time and distance. */
    public abstract void addBlockBubble(ArrayList<RouteSectionWithName> sections, List<GeoPoint> routePoints, int time, int distance);

    public abstract void updateBlockBubbleInfo(int time, int distance);

    public abstract void setDisplayFishBoneGrayBubbleOnly(boolean grayOnly);
}
