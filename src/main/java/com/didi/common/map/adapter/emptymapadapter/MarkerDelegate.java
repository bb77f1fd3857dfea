/*
 * Gives marker calls a target that draws nothing: every setter, listener setter and animation call
 * ignores its arguments, and each query returns a fixed value with nothing stored between calls.
 * Booleans come back false, the z-index 0 and the id empty. Positions come back as a new empty
 * list, while tag, anchor, info window, listeners and bounds rectangle are null.
 * EmptyMap.addMarker creates one with the three-string constructor and null arguments for each
 * Marker it returns. Because queries ignore earlier setters, reading a marker back never reflects
 * what was written to it.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMarkerDelegate;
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

public class MarkerDelegate implements IMarkerDelegate {

    /**
     * All three arguments are discarded; EmptyMap passes null for each.
     */
    public MarkerDelegate(String tag, String title, String snippet) {
        // do nothing
    }

    /**
     * Takes an icon id and type instead of title and snippet, but discards them the same way, so
     * both constructors yield identical behaviour.
     */
    public MarkerDelegate(String tag, int iconId, String iconType) {
        // do nothing
    }

    @Override
    public void setOptions(MarkerOptions options) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        // Reads back 0 whatever setZIndex or setOptions received.
        return 0;
    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // The same empty id for every instance, so ids cannot distinguish these markers.
        return "";
    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setSnippet(String snippet) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public List<LatLng> getPositions() throws MapNotExistApiException {
        // Returns a new empty, mutable ArrayList on each call rather than null, so callers can
        // iterate without a null check; adding to it changes nothing here.
        return new ArrayList<>();
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setPriority(int priority) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // False even after setVisible(true), because no setter stores state; the same holds for
        // the draggable, flat, clickable and info-window flags.
        return false;
    }

    @Override
    public boolean isDraggable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isFlat() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void remove() throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setAnchor(float u, float v) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public PointF getAnchor() throws MapNotExistApiException {
        // Null even after setAnchor or setAnchorPoint, so callers reading the anchor must handle
        // null.
        return null;
    }

    @Override
    public void setAnimationListener(AnimationListener listener) throws MapNotExistApiException {
        // do nothing
    }

    /**
     * Nothing is animated, and the animation listener is not kept, so no animation events are
     * sent.
     */
    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public InfoWindow showInfoWindow() throws MapNotExistApiException {
        // No info window is created; callers get null, and isInfoWindowShown stays false.
        return null;
    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setDraggable(boolean draggable) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setFlat(boolean flat) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setClickable(boolean clickable) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setInfoWindowOffset(int offsetX, int offsetY) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setRotation(float rotation) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setDrawOftenOnTop(boolean drawOftenOnTop) throws MapNotExistApiException {
        // do nothing
    }

    /**
     * Neither the listener nor the marker is kept, so clicks are never delivered and
     * getOnMarkerClickListener returns null afterwards.
     */
    @Override
    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener, Marker marker)throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public Map.OnMarkerClickListener getOnMarkerClickListener(Marker marker) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener, Marker marker)throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) throws MapNotExistApiException {
        // Null regardless of any earlier setOnMarkerDragListener call.
        return null;
    }

    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, Marker marker)throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter infoWindowAdapter, Marker marker) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter infoWindowAnimationAdapter, Marker marker) throws MapNotExistApiException {
        // do nothing

    }

    /**
     * Bounds and texture are dropped, and getBoundsRect does not reflect them.
     */
    @Override
    public void setBounds(LatLngBounds latLngBounds, BitmapDescriptor texture) {
        // do nothing
    }

    /**
     * Neither the context nor the bitmap descriptor is held, so nothing here keeps a reference to
     * either.
     */
    @Override
    public void setIcon(Context context, BitmapDescriptor bitmap) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setAnchorPoint(PointF pointf) {
        // do nothing
    }

    @Override
    public void setGroupId(String groupId) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setSmoothMovement(boolean smoothMovement) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setInfoWindowAnchor(PointF pointf) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setInfoWindowAnchor(float anchorU, float anchorV) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setAnimated(boolean animated) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setType(int type) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        // Reports false even after setInfoWindowEnabled(true).
        return false;
    }

    @Override
    public void setInfoWindowEnabled(boolean visible) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public Rect getBoundsRect() throws MapNotExistApiException {
        // No bounds are computed and null is returned, so callers must check before reading the
        // rectangle.
        return null;
    }
}
