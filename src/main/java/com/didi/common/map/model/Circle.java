package com.didi.common.map.model;

import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMapElementOptions;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.throwable.MapRuntimeException;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle on the map around a center point.
 */
public class Circle implements IMapElement {

    protected final ICircleDelegate delegate;
    protected CircleOptions options;

    public Circle(ICircleDelegate delegate) {
        this.delegate = delegate;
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
    public CircleOptions getOptions() {
        return options;
    }

    @Override
    public void setOptions(IMapElementOptions options) {
        if (!(options instanceof CircleOptions)) {
            return;
        }
        try {
            delegate.setOptions((CircleOptions) options);
            this.options = (CircleOptions) options;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (options != null && options.getCenter() != null) {
            points.add(options.getCenter());
        }
        return points;
    }

    public LatLng getCenter() {
        return options == null ? null : options.getCenter();
    }

    public void setCenter(LatLng center) {
        try {
            delegate.setCenter(center);
            if (options != null) {
                options.center(center);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public double getRadius() {
        return options == null ? 0 : options.getRadius();
    }

    public void setRadius(double radius) {
        try {
            delegate.setRadius(radius);
            if (options != null) {
                options.radius(radius);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setFillColor(int color) {
        try {
            delegate.setFillColor(color);
            if (options != null) {
                options.fillColor(color);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setStrokeColor(int color) {
        try {
            delegate.setStrokeColor(color);
            if (options != null) {
                options.strokeColor(color);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setStrokeWidth(float width) {
        try {
            delegate.setStrokeWidth(width);
            if (options != null) {
                options.strokeWidth(width);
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Circle)) {
            return false;
        }
        String id = getId();
        return id != null && id.equals(((Circle) other).getId());
    }

    @Override
    public int hashCode() {
        String id = getId();
        return id == null ? 0 : id.hashCode();
    }
}
