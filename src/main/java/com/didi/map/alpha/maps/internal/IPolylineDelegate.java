package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.List;

/**
 * The map side of polylines, addressed by polyline id.
 */
public interface IPolylineDelegate {
    Polyline addPolyline(PolylineOptions polylineOptions, PolylineControl polylineControl);
    void addRouteName(String s, List<RouteSectionWithName> list);
    void clearPolylines();
    void deleteRouteName(long l);
    Rect getBound(String s);
    Rect getNaviRouteLineVisibleRect(String s);
    Rect getNaviRouteLineVisibleRect(String s, int i);
    GeoPoint getTrueInsertPoint(String s);
    void insertPoint(String s, int i, LatLng latLng, int j);
    void polyline_addTurnArrow(String s, int i, int j, int k);
    void polyline_cleanTurnArrow(String s);
    int[][] polyline_getColors(String s);
    void polyline_remove(String s);
    void polyline_setAboveMaskLayer(String s, boolean b);
    void polyline_setAlpha(String s, float f);
    void polyline_setArrow(String s, boolean b);
    void polyline_setColor(String s, int i);
    void polyline_setColors(String s, int[] ai, int[] ai1);
    void polyline_setCustomerColorTexture(String s, String label, String sublabel, int labelWidth);
    void polyline_setGeodesic(String s, boolean b);
    void polyline_setLineCap(String s, boolean b);
    void polyline_setOriginPoints(String s, List<LatLng> list);
    void polyline_setPoints(String s, List<LatLng> list);
    void polyline_setPoints(String s, List<LatLng> list, int[] ai, int[] ai1);
    void polyline_setPoints(String s, LatLng[] alatlng, int[] ai, int[] ai1);
    void polyline_setVisible(String s, boolean b);
    void polyline_setWidth(String s, float f);
    void polyline_setZIndex(String s, float f);
    void removeRoadName(long l);
    void setAlpha(String s, float f);
    void setBoTrafficUpdate(String s, boolean b);
    void setNaviRouteLineErase(String s, boolean b);
    void setPolylineOptions(String s, PolylineOptions polylineOptions);
    void startAnimation(String polylineId, Animation anim);

    void setOnPolylineClickListener(String s, DidiMap.OnPolylineClickListener listener);
}
