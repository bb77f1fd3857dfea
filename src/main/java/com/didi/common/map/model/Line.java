package com.didi.common.map.model;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMapElementOptions;
import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.throwable.MapRuntimeException;

import java.util.List;

/**
 * A polyline on the map.
 */
public final class Line implements IMapElement {

    private final ILineDelegate delegate;
    private LineOptions options;

    public Line(ILineDelegate delegate, LineOptions options) {
        this.delegate = delegate;
        this.options = options;
    }

    public Line(ILineDelegate delegate) {
        this(delegate, null);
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
    public LineOptions getOptions() {
        return options;
    }

    @Override
    public void setOptions(IMapElementOptions options) {
        if (!(options instanceof LineOptions)) {
            return;
        }
        try {
            delegate.setOptions((LineOptions) options);
            this.options = (LineOptions) options;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public List<LatLng> getPoints() {
        return options == null ? null : options.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        try {
            delegate.setPoints(points);
            if (options != null) {
                options.points(points);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void setWidth(double width) {
        try {
            delegate.setWidth(width);
            if (options != null) {
                options.width(width);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public double getWidth() {
        return options == null ? 0 : options.getWidth();
    }

    public void setColor(int color) {
        try {
            delegate.setColor(color);
            if (options != null) {
                options.color(color);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public int getColor() {
        return options == null ? 0 : options.getColor();
    }

    public void setOnLineClickListener(Map.OnLineClickListener listener) {
        try {
            delegate.setOnLineClickListener(listener, this);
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
        if (!(other instanceof Line)) {
            return false;
        }
        String id = getId();
        return id != null && id.equals(((Line) other).getId());
    }

    @Override
    public int hashCode() {
        String id = getId();
        return id == null ? 0 : id.hashCode();
    }
}
