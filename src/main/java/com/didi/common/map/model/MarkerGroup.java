package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMapElementOptions;
import com.didi.common.map.internal.IMarkerGroupDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers handled as one element: shown, hidden and removed together.
 */
public final class MarkerGroup implements IMapElement {
    private final IMarkerGroupDelegate delegate;
    private final List<Marker> markers = new ArrayList<>();
    private boolean visible = true;

    public MarkerGroup(IMarkerGroupDelegate delegate) {
        this.delegate = delegate;
    }

    public void addMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        markers.add(marker);
        delegate.addMarker(marker);
    }

    public void addMarkers(List<Marker> list) {
        if (list == null) {
            return;
        }
        markers.addAll(list);
        delegate.addMarkers(list);
    }

    public boolean removeMarker(Marker marker) {
        markers.remove(marker);
        return delegate.removeMarker(marker);
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    @Override
    public String getId() {
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public Object getElement() {
        return delegate;
    }

    @Override
    public IMapElementOptions getOptions() {
        return null;
    }

    @Override
    public void setOptions(IMapElementOptions options) {
    }

    @Override
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.getPosition() != null) {
                points.add(marker.getPosition());
            }
        }
        return points;
    }

    @Override
    public int getZIndex() {
        try {
            return delegate.getZIndex();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
        return 0;
    }

    @Override
    public void setZIndex(int zIndex) {
        for (Marker marker : markers) {
            marker.setZIndex(zIndex);
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (Marker marker : markers) {
            marker.setVisible(visible);
        }
    }

    @Override
    public boolean isClickable() {
        try {
            return delegate.isClickable();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
        return false;
    }
}
