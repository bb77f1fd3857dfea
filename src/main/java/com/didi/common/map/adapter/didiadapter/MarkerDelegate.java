/*
 * Adapts one native DidiMap Marker to the IMarkerDelegate interface of the common map layer. Most
 * calls first check the wrapped native marker for null and then forward to it. Common model types
 * such as LatLng, bounds, bitmap descriptors, animations and options are converted through
 * Converter on the way in and out. Listener setters wrap the common listener in a native one that
 * reports the common Marker passed to the setter, not the native Marker it receives. The click and
 * drag listeners are also kept in fields for their getters, and several operations with no native
 * counterpart throw MapNotExistApiException.
 */
package com.didi.common.map.adapter.didiadapter;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.InfoWindowAnimationManager;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class MarkerDelegate implements IMarkerDelegate {

    /**
     * Wrapped native marker, possibly null; when it is null, most setters do nothing and getters
     * return false, null or an empty list.
     */
    private Marker   marker;
    /**
     * Native map holding the marker; read only by setInfoWindowAnimationAdapter and
     * getBounderPoints.
     */
    private DidiMap  map;
    // Z index captured from the options at creation time
    private int      zIndex = 0;

    /**
     * Last listener given to setOnMarkerClickListener, stored even when the native marker is null
     * so getOnMarkerClickListener still returns it.
     */
    private Map.OnMarkerClickListener clickListener;

    /**
     * Last listener given to setOnMarkerDragListener, stored before the native-marker null check
     * so getOnMarkerDragListener reflects every call.
     */
    private Map.OnMarkerDragListener dragListener;

    /**
     * Of the creation options, only the z index is read, narrowed to int by the cast; it is the
     * value getZIndex reports later.
     */
    public MarkerDelegate(Marker mk, MarkerOptions options, DidiMap map) {
        this.map = map;
        marker = mk;
        zIndex = (int) options.getZIndex();
    }

    /**
     * Both bounds and icon are converted to native types before being applied; setBounds routes
     * here as well.
     */
    @Override
    public void setGroundIcon(LatLngBounds bounds,final BitmapDescriptor icon) {
        if (marker != null) {
            marker.setGroundIcon(Converter.convertToDidiLatLngBounds(bounds), Converter.convertToDidiBitmapDescriptor(icon));
        }
    }

    @Override
    public void setFixedPosition(boolean fixedPosition) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setFixedPositionFlag(fixedPosition);
    }

    @Override
    public void setIcon(final Context context, final BitmapDescriptor icon) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setIcon(Converter.convertToDidiBitmapDescriptor(icon));
    }

    @Override
    public PointF getOffset() throws MapNotExistApiException {
        if (marker != null) {
            return marker.getOffset();
        }
        return null;
    }

    /**
     * A null listener clears the native drag listener, but is still recorded in dragListener
     * first.
     */
    @Override
    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener, final com.didi.common.map.model.Marker marker)
            throws MapNotExistApiException {
        dragListener = listener;

        if (null == this.marker) {
            return;
        }

        if (listener == null) {
            this.marker.setDragListener(null);
            return;
        }
        final Map.OnMarkerDragListener listener1 = listener;
        // Each native callback ignores its native Marker argument and passes the common Marker
        // captured from this method's parameter.
        this.marker.setDragListener(new DidiMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDragStart(Marker mk) {
                listener1.onMarkerDragStart(marker);
            }

            @Override
            public void onMarkerDrag(Marker mk) {
                listener1.onMarkerDrag(marker);
            }

            @Override
            public void onMarkerDragEnd(Marker mk) {
                listener1.onMarkerDragEnd(marker);
            }

        });
    }

    @Override
    public void setInfoWindowEnabled(boolean enabled) {
        if (null == marker) {
            return;
        }
        marker.setInfoWindowEnabled(enabled);
    }

    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        return this.dragListener;
    }

    /**
     * Copies the adapter's update, show, move and hide animations for this marker onto the
     * InfoWindowAnimationManager obtained from the map, not from the marker. Returns early if the
     * adapter, the common marker or the manager is null.
     */
    @Override
    public void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter adapter,
                                              final com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        if (adapter == null || marker == null) {
            return;
        }

        InfoWindowAnimationManager animationManager = this.map.getInfoWindowAnimationManager();
        if (animationManager == null) {
            return;
        }

        animationManager.setUpdateAnimation(Converter.convertToDidiAnimation(adapter.getUpdateAnimation(marker)));
        animationManager.setShowAnimation(Converter.convertToDidiAnimation(adapter.getShowAnimation(marker)));
        animationManager.setMoveAnimation(Converter.convertToDidiAnimation(adapter.getMoveAnimation(marker)));

        // Only the hide animation is given a listener; a null common listener gives a null native
        // listener instead of a wrapper.
        final AnimationListener animationListener = adapter.getAnimationListener(marker);
        Animation.AnimationListener osAnimListener = animationListener == null ? null
                : new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        animationListener.onAnimationEnd();
                    }

                    @Override
                    public void onAnimationStart() {
                        animationListener.onAnimationStart();
                    }
                };
        animationManager.setHideAnimation(Converter.convertToDidiAnimation(adapter.getHideAnimation(marker)), osAnimListener);
    }

    @Override
    public void setFixingPoint(int x, int y) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setFixingPoint(x, y);
    }

    /**
     * Unlike the marker click and drag setters, this stores nothing, and returns before touching
     * the listener when the native marker is null.
     */
    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, final com.didi.common.map.model.Marker marker)
            throws MapNotExistApiException {
        if (null == this.marker) {
            return;
        }

        final Map.OnInfoWindowClickListener clickListener = listener;
        if (listener == null) {
            this.marker.setInfoWindowClickListener(null);
            return;
        }

        // Area clicks pass position, action and coordinates through unchanged; whole-window clicks
        // report the common Marker captured here.
        this.marker.setInfoWindowClickListener(new DidiMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowAreaClick(int position,int action, int x, int y) {
                if (clickListener != null) {
                    clickListener.onInfoWindowAreaClick(position,action, x, y);
                }
            }

            @Override
            public void onInfoWindowClick(Marker mk) {
                if (clickListener != null || mk != null || marker != null) {
                    clickListener.onInfoWindowClick(marker);
                }
            }
        });
    }

    @Override
    public void setPriority(int priority) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setScale(PointF scale) {
        if (null == marker) {
            return;
        }
        marker.setScale(scale);
    }

    /**
     * Maps the native multi-position adapter onto the common one: getInfoWindows and getInfoWindow
     * both request the TOP position, getBottomInfoWindows requests BOTTOM, each for the captured
     * common Marker. If either argument or the native marker is null it returns without change, so
     * passing null leaves any earlier adapter in place.
     */
    @Override
    public void setInfoWindowAdapter(final Map.InfoWindowAdapter infoWindowAdapter, final com.didi.common.map.model.Marker marker)
            throws MapNotExistApiException {
        if (infoWindowAdapter == null || marker == null) {
            return;
        }

        if (null == this.marker) {
            return;
        }
        this.marker.setInfoWindowAdapter(new DidiMap.MultiPositionInfoWindowAdapter() {
            @Override
            public View[] getInfoWindows(Marker markerParam) {
                return infoWindowAdapter.getInfoWindows(marker, Map.InfoWindowAdapter.Position.TOP);
            }

            @Override
            public View getInfoWindow(Marker markerParam) {
                return infoWindowAdapter.getInfoWindow(marker, Map.InfoWindowAdapter.Position.TOP);
            }

            @Override
            public View[] getBottomInfoWindows(Marker markerParam) {
                return infoWindowAdapter.getInfoWindows(marker, Map.InfoWindowAdapter.Position.BOTTOM);
            }
        });
    }

    @Override
    public boolean isBound() throws MapNotExistApiException {
        if (null == marker) {
            return false;
        }
        return marker.isBound();
    }

    @Override
    public void setFixingPointEnabled(boolean enabled) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setFixingPointEnabled(enabled);
    }

    @Override
    public Rect getScreenRect() throws MapNotExistApiException {
        if (marker != null) {
            return marker.getScreenRect();
        }
        return null;
    }

    /**
     * Exposes the wrapped native marker object itself, which may be null.
     */
    @Override
    public Object getTag() {
        return marker;
    }

    @Override
    public void setIndex(int index) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    /**
     * Asks the map, not the marker, for boundary points and copies them into common LatLng values,
     * skipping null entries. For example, native points [A, null, B] yield a two-element list; a
     * null result from the map gives null.
     */
    @Override
    public List<LatLng> getBounderPoints() throws MapNotExistApiException {
        List<com.didi.map.outer.model.LatLng> points = map.getBounderPoints(marker);
        if (points != null) {
            List<LatLng> outPoints = new ArrayList<LatLng>();
            for (com.didi.map.outer.model.LatLng latLng : points) {
                if (latLng != null) {
                    outPoints.add(new LatLng(latLng.latitude, latLng.longitude));
                }
            }
            return outPoints;
        }
        return null;
    }

    @Override
    public void setPositionChecked(LatLng latLng) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setPositionChecked(Converter.convertToDidiLatLng(latLng));
    }

    /**
     * Start and end events are forwarded to the common listener; null installs a null native
     * listener. The listener is not stored, and nothing happens when the native marker is null.
     */
    @Override
    public void setAnimationListener(AnimationListener listener) throws MapNotExistApiException {
        final AnimationListener animationListener = listener;
        if (marker != null) {
            Animation.AnimationListener osAniListener = animationListener == null ? null
                    : new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            animationListener.onAnimationEnd();
                        }

                        @Override
                        public void onAnimationStart() {
                            animationListener.onAnimationStart();
                        }
                    };
            marker.setAnimationListener(osAniListener);
        }
    }

    /**
     * Sets the converted animation on the marker and then starts it; listeners come from
     * setAnimationListener, installed separately.
     */
    @Override
    public void startAnimation(com.didi.common.map.model.animation.Animation animation) throws MapNotExistApiException {
        if (marker != null) {
            marker.setAnimation(Converter.convertToDidiAnimation(animation));
            marker.startAnimation();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (marker == null) {
            return;
        }
        marker.setSelected(selected);
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        return marker.getMarkerId();
    }

    /**
     * Returns the value captured in the constructor; setZIndex forwards to the native marker
     * without updating this field.
     */
    @Override
    public int getZIndex() throws MapNotExistApiException {
        return zIndex;
    }

    @Override
    public void setOffset(PointF p) {
        if (null == marker) {
            return;
        }
        marker.setOffset(p);
    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        this.marker.hideInfoWindow();
    }

    /**
     * The native callback returns false after calling the common listener, whatever that listener
     * does.
     */
    @Override
    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener, final com.didi.common.map.model.Marker marker)
            throws MapNotExistApiException {
        this.clickListener = listener;
        if (null == this.marker) {
            return;
        }
        final Map.OnMarkerClickListener clickListener = this.clickListener;
        if (clickListener == null) {
            this.marker.setOnClickListener(null);
            return;
        }
        this.marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker mk) {
                clickListener.onMarkerClick(marker);
                return false;
            }
        });
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        if (null == marker) {
            return false;
        }
        return marker.isClickable();
    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        if (null == marker) {
            return false;
        }
        return marker.isInfoWindowShown();
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return marker == null ? false : marker.isVisible();
    }

    @Override
    public boolean isFixedPosition() throws MapNotExistApiException {
        if (null == marker) {
            return false;
        }
        return marker.isFixedPositionFlag();
    }

    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        if (null == marker) {
            return false;
        }
        return marker.isInfoWindowEnabled();
    }

    @Override
    public void setBound(boolean isBound) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setBound(isBound);
    }

    @Override
    public void setTouchableContent(String content) {
        if (marker != null) {
            marker.setTouchableContent(content);
        }
    }

    /**
     * Hides a shown info window before removing the marker through remove2. The native reference
     * is kept, so later calls still forward to that marker object.
     */
    @Override
    public void remove() throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        marker.remove2();
    }

    @Override
    public Map.OnMarkerClickListener getOnMarkerClickListener(com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        return clickListener;
    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setAlpha(alpha);
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setAnchor(anchorU, anchorV);
    }

    @Override
    public void setDraggable(boolean draggable) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setDraggable(draggable);
    }

    @Override
    public void setFlat(boolean flat) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setInfoWindowAnchor(float anchorU, float anchorV) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setRotation(float rotation) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setRotateAngle(rotation);
    }

    @Override
    public void setSnippet(String content) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setSnippet(content);
    }

    @Override
    public void setTitle(String content) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setTitle(content);
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setVisible2(visible);
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        if (null == marker) {
            return;
        }
        marker.setZIndex(zIndex);
    }

    /**
     * Returns null both when the native marker is missing and after showing, so callers receive no
     * InfoWindow handle from this adapter.
     */
    @Override
    public InfoWindow showInfoWindow() throws MapNotExistApiException {
        if (null == marker) {
            return null;
        }
        marker.showInfoWindow();
        return null;
    }

    /**
     * Converts the common options and applies them to the existing native marker; the stored
     * zIndex field is not refreshed from them.
     */
    @Override
    public void setOptions(com.didi.common.map.model.MarkerOptions options) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }

        marker.applyOptions(Converter.convertToDidiMarkerOptions(options));
    }

    /**
     * A null position is ignored rather than converted.
     */
    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {
        if (marker == null || latLng == null) {
            return;
        }
        marker.setPosition(Converter.convertToDidiLatLng(latLng));
    }

    /**
     * Returns a new list holding at most the marker's one position; it is empty, never null, when
     * the marker or its position is null.
     */
    @Override
    public List<LatLng> getPositions() throws MapNotExistApiException {
        List<LatLng> positions = new ArrayList<LatLng>();
        if (marker != null && marker.getPosition() != null) {
            positions.add(Converter.convertFromDidiLatLng(marker.getPosition()));
        }
        return positions;
    }

    @Override
    public boolean isDraggable() throws MapNotExistApiException {
        return marker != null && marker.isDraggable();
    }

    /**
     * Fixed at false; setFlat throws instead of changing anything.
     */
    @Override
    public boolean isFlat() throws MapNotExistApiException {
        return false;
    }

    /**
     * Builds a fresh PointF from the marker's current anchor X and Y.
     */
    @Override
    public PointF getAnchor() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        return new PointF(marker.getAnchorX(), marker.getAnchorY());
    }

    @Override
    public void setClickable(boolean clickable) throws MapNotExistApiException {
        if (marker != null) {
            marker.setClickable(clickable);
        }
    }

    @Override
    public void setInfoWindowOffset(int offsetX, int offsetY) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setDrawOftenOnTop(boolean drawOftenOnTop) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setBounds(LatLngBounds latLngBounds, BitmapDescriptor texture) {
        setGroundIcon(latLngBounds, texture);
    }

    /**
     * Same effect as setAnchor with the point's x and y, except that a null point is ignored.
     */
    @Override
    public void setAnchorPoint(PointF pointf) {
        if (marker != null && pointf != null) {
            marker.setAnchor(pointf.x, pointf.y);
        }
    }

    @Override
    public void setGroupId(String groupId) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setSmoothMovement(boolean smoothMovement) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setInfoWindowAnchor(PointF pointf) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setAnimated(boolean animated) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setType(int type) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    /**
     * Same rectangle as getScreenRect, null when the native marker is null.
     */
    @Override
    public Rect getBoundsRect() throws MapNotExistApiException {
        return getScreenRect();
    }
}
