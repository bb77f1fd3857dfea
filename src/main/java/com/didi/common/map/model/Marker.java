package com.didi.common.map.model;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMapElementOptions;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.throwable.MapRuntimeException;

import java.util.ArrayList;
import java.util.List;

/**
 * An icon placed at a point on the map. The options mirror what the delegate was told last.
 */
public final class Marker implements IMapElement {

    private final IMarkerDelegate delegate;
    private MarkerOptions options;
    private InfoWindow infoWindow;

    public Marker(IMarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public IMarkerDelegate getDelegate() {
        return delegate;
    }

    @Override
    public String getId() {
        try {
            return delegate.getId();
        } catch (MapNotExistApiException e) {
            throw new MapRuntimeException(e);
        }
    }

    @Override
    public Object getElement() {
        return delegate.getTag();
    }

    @Override
    public MarkerOptions getOptions() {
        return options;
    }

    @Override
    public void setOptions(IMapElementOptions options) {
        if (!(options instanceof MarkerOptions)) {
            return;
        }
        try {
            delegate.setOptions((MarkerOptions) options);
            this.options = (MarkerOptions) options;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        LatLng position = getPosition();
        if (position != null) {
            points.add(position);
        }
        return points;
    }

    public LatLng getPosition() {
        return options == null ? null : options.getPosition();
    }

    public void setPosition(LatLng latLng) {
        try {
            delegate.setPosition(latLng);
            if (options != null) {
                options.setPosition(latLng);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setIcon(Context context, BitmapDescriptor icon) {
        try {
            delegate.setIcon(context, icon);
            if (options != null) {
                options.setIcon(icon);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public BitmapDescriptor getIcon() {
        return options == null ? null : options.getIcon();
    }

    public void setAnchor(float anchorX, float anchorY) {
        try {
            delegate.setAnchor(anchorX, anchorY);
            if (options != null) {
                options.setAnchor(anchorX, anchorY);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public PointF getAnchor() {
        try {
            return delegate.getAnchor();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
        return null;
    }

    public void setRotation(float rotation) {
        try {
            delegate.setRotation(rotation);
            if (options != null) {
                options.setRotation(rotation);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public float getRotation() {
        return options == null ? 0 : options.getRotation();
    }

    public void setAlpha(float alpha) {
        try {
            delegate.setAlpha(alpha);
            if (options != null) {
                options.setAlpha(alpha);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setTitle(String title) {
        try {
            delegate.setTitle(title);
            if (options != null) {
                options.setTitle(title);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setSnippet(String snippet) {
        try {
            delegate.setSnippet(snippet);
            if (options != null) {
                options.setSnippet(snippet);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setDraggable(boolean draggable) {
        try {
            delegate.setDraggable(draggable);
            if (options != null) {
                options.setDraggable(draggable);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public boolean isDraggable() {
        return options != null && options.isDraggable();
    }

    public void setFlat(boolean flat) {
        try {
            delegate.setFlat(flat);
            if (options != null) {
                options.setFlat(flat);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public int getZIndex() {
        return options == null ? 0 : options.getZIndex();
    }

    @Override
    public void setZIndex(int zIndex) {
        try {
            delegate.setZIndex(zIndex);
            if (options != null) {
                options.setZIndex(zIndex);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public boolean isVisible() {
        return options != null && options.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        try {
            delegate.setVisible(visible);
            if (options != null) {
                options.setVisible(visible);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public boolean isClickable() {
        return options != null && options.isClickable();
    }

    public void setClickable(boolean clickable) {
        try {
            delegate.setClickable(clickable);
            if (options != null) {
                options.setClickable(clickable);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public InfoWindow showInfoWindow() {
        try {
            infoWindow = delegate.showInfoWindow();
            return infoWindow;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
        return null;
    }

    /**
     * An info window of this marker that shows the view given to its show().
     */
    public InfoWindow createInfoWindow(Map map, Context context) {
        return new InfoWindow(this, null);
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void hideInfoWindow() {
        try {
            delegate.hideInfoWindow();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public boolean isInfoWindowShown() {
        try {
            return delegate.isInfoWindowShown();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
        return false;
    }

    public void setInfoWindowEnabled(boolean enabled) {
        try {
            delegate.setInfoWindowEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setOnClickListener(Map.OnMarkerClickListener listener) {
        try {
            delegate.setOnMarkerClickListener(listener, this);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public Map.OnMarkerClickListener getOnClickListener() {
        try {
            return delegate.getOnMarkerClickListener(this);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
        return null;
    }

    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener) {
        try {
            delegate.setOnMarkerDragListener(listener, this);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener) {
        try {
            delegate.setOnInfoWindowClickListener(listener, this);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        try {
            delegate.setInfoWindowAdapter(adapter, this);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setAnimationListener(AnimationListener listener) {
        try {
            delegate.setAnimationListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void startAnimation(Animation animation) {
        try {
            delegate.startAnimation(animation);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public Rect getBoundsRect() {
        try {
            return delegate.getBoundsRect();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
        return null;
    }

    /**
     * The icon's size in pixels, 0x0 without an icon.
     */
    public MarkerSize getMarkerSize() {
        BitmapDescriptor icon = getIcon();
        if (icon == null || icon.getBitmap() == null) {
            return new MarkerSize(0, 0);
        }
        return new MarkerSize(icon.getBitmap().getWidth(), icon.getBitmap().getHeight());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Marker)) {
            return false;
        }
        String id = getId();
        return id != null && id.equals(((Marker) other).getId());
    }

    @Override
    public int hashCode() {
        String id = getId();
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Takes the marker off the map.
     */
    public void remove() {
        try {
            delegate.remove();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener) {
        setOnClickListener(listener);
    }

    public static class MarkerSize {
        public int width;
        public int height;

        public MarkerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
