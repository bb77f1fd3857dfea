package com.didi.common.map.internal;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.ArrayList;
import java.util.List;

public interface IMarkerDelegate {
    void setOptions(MarkerOptions options) throws MapNotExistApiException;
    int getZIndex() throws MapNotExistApiException;
    Object getTag();
    String getId() throws MapNotExistApiException;
    void setAlpha(float alpha) throws MapNotExistApiException;
    void setZIndex(int zIndex) throws MapNotExistApiException;
    void setPosition(LatLng latLng) throws MapNotExistApiException;
    void setTitle(String title) throws MapNotExistApiException;
    void setSnippet(String snippet) throws MapNotExistApiException;
    List<LatLng> getPositions() throws MapNotExistApiException;
    boolean isClickable() throws MapNotExistApiException;
    void setPriority(int priority) throws MapNotExistApiException;
    boolean isInfoWindowShown() throws MapNotExistApiException;
    boolean isVisible() throws MapNotExistApiException;
    boolean isDraggable() throws MapNotExistApiException;
    boolean isFlat() throws MapNotExistApiException;
    void remove() throws MapNotExistApiException;
    void setVisible(boolean visible) throws MapNotExistApiException;
    void setAnchor(float u, float v) throws MapNotExistApiException;
    PointF getAnchor() throws MapNotExistApiException;
    void setAnimationListener(AnimationListener listener) throws MapNotExistApiException;
    void startAnimation(Animation animation) throws MapNotExistApiException;
    InfoWindow showInfoWindow() throws MapNotExistApiException;
    void hideInfoWindow() throws MapNotExistApiException;
    void setDraggable(boolean draggable) throws MapNotExistApiException;
    void setFlat(boolean flat) throws MapNotExistApiException;
    void setClickable(boolean clickable) throws MapNotExistApiException;
    void setInfoWindowOffset(int offsetX, int offsetY) throws MapNotExistApiException;
    void setRotation(float rotation) throws MapNotExistApiException;
    void setDrawOftenOnTop(boolean drawOftenOnTop) throws MapNotExistApiException;
    void setOnMarkerClickListener(Map.OnMarkerClickListener listener, Marker marker) throws MapNotExistApiException;
    Map.OnMarkerClickListener getOnMarkerClickListener(Marker marker) throws MapNotExistApiException;
    void setOnMarkerDragListener(Map.OnMarkerDragListener listener, Marker marker) throws MapNotExistApiException;
    Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) throws MapNotExistApiException;
    void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, Marker marker) throws MapNotExistApiException;
    void setInfoWindowAdapter(Map.InfoWindowAdapter infoWindowAdapter, Marker marker) throws MapNotExistApiException;
    void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter infoWindowAnimationAdapter, Marker marker) throws MapNotExistApiException;
    void setBounds(LatLngBounds latLngBounds, BitmapDescriptor texture);
    void setIcon(Context context, BitmapDescriptor bitmap) throws MapNotExistApiException;
    void setAnchorPoint(PointF pointf);
    void setGroupId(String groupId) throws MapNotExistApiException;
    void setSmoothMovement(boolean smoothMovement) throws MapNotExistApiException;
    void setInfoWindowAnchor(PointF pointf) throws MapNotExistApiException;
    void setInfoWindowAnchor(float anchorU, float anchorV) throws MapNotExistApiException;
    void setAnimated(boolean animated) throws MapNotExistApiException;
    void setType(int type) throws MapNotExistApiException;
    boolean isInfoWindowEnabled() throws MapNotExistApiException;
    void setInfoWindowEnabled(boolean visible) throws MapNotExistApiException;
    Rect getBoundsRect() throws MapNotExistApiException;

    // What only some vendors have: the ones a vendor lacks do nothing there.
    default void setGroundIcon(LatLngBounds bounds, BitmapDescriptor icon) {
    }
    default void setFixedPosition(boolean fixedPosition) throws MapNotExistApiException {
    }
    default boolean isFixedPosition() throws MapNotExistApiException {
        return false;
    }
    default PointF getOffset() throws MapNotExistApiException {
        return null;
    }
    default void setOffset(PointF offset) {
    }
    default void setScale(PointF scale) {
    }
    default void setFixingPoint(int x, int y) throws MapNotExistApiException {
    }
    default void setFixingPointEnabled(boolean enabled) throws MapNotExistApiException {
    }
    default boolean isBound() throws MapNotExistApiException {
        return false;
    }
    default void setBound(boolean isBound) throws MapNotExistApiException {
    }
    default Rect getScreenRect() throws MapNotExistApiException {
        return null;
    }
    default void setIndex(int index) throws MapNotExistApiException {
    }
    default List<LatLng> getBounderPoints() throws MapNotExistApiException {
        return null;
    }
    default void setPositionChecked(LatLng latLng) throws MapNotExistApiException {
        setPosition(latLng);
    }
    default void setSelected(boolean selected) {
    }
    default void setTouchableContent(String content) {
    }
}
