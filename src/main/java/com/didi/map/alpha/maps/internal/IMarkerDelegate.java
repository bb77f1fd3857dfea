package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.InfoWindowAnimationManager;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.List;

/**
 * The map side of markers, addressed by marker id.
 */
public interface IMarkerDelegate {
    Marker addMarker(MarkerOptions options, MarkerControl control);
    void clearMarkers();
    Rect getBound(String markerId);
    List<LatLng> getBounderPoints(String markerId);
    Point getFixingPoint(String markerId);
    InfoWindowAnimationManager getInfoWindowAnimationManager();
    DidiMap.OnMarkerClickListener getOnClickListener(String markerId);
    LatLng getPosition(String markerId);
    float getRotateAngle(String markerId);
    Rect getScreenRect(String markerId);
    boolean hideInfoWindow(String markerId);
    boolean isClickable(String markerId);
    boolean isFixingPointEnabled(String markerId);
    boolean isInfoWindowShown(String markerId);
    void onSetTouchableContent(Marker marker);
    void removeMarker(String markerId);
    void setAlpha(String markerId, float value);
    void setAnchor(String markerId, float x, float y);
    void setAnimation(String markerId, Animation animation);
    void setAnimationListener(String markerId, Animation.AnimationListener listener);
    void setBitmap(String markerId, Bitmap bitmap);
    void setClickable(String markerId, boolean clickable);
    void setDraggable(String markerId, boolean draggable);
    void setFixingPoint(String markerId, int x, int y);
    void setFixingPointEnable(String markerId, boolean isFixingPointEnable);
    void setGroundIcon(String markerId,LatLngBounds bounds,BitmapDescriptor descriptor);
    void setIcon(String markerId, BitmapDescriptor descriptor);
    void setInfoWindowUnique(boolean unique);
    void setMarkerOptions(String markerId, MarkerOptions options);
    void setMarkerRotateAngle(String markerId,float rotation);
    void setNaviState(String markerId, boolean followNaviCenter,boolean visible);
    void setOffset(String markerId, PointF offset);
    void setOnClickListener(String markerId, DidiMap.OnMarkerClickListener listener);
    void setOnTapMapInfoWindowHidden(String markerId, boolean isOnTapMapInfoWindowHidden);
    void setPosition(String markerId, LatLng position);
    void setPositionNotUpdate(String markerId, LatLng position);
    void setRotateAngleNotUpdate(String markerId, float angle);
    void setScale(String markerId, PointF scale);
    void setSnippet(String markerId, String snippet);
    void setTitle(String markerId, String title);
    void setVisible(String markerId, boolean visible);
    void setZIndex(String markerId, float zIndex);
    boolean showInfoWindow(String markerId);
    boolean startAnimation(String markerId);
}
