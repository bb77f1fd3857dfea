package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMapElementOptions;
import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.throwable.MapRuntimeException;

import java.util.List;

/**
 * A polygon on Map, which is a drawing on the map connecting a list of {@link LatLng} points.
 */
public final class Polygon implements IMapElement {

    private IPolygonDelegate delegate;
    /**
     * Null until setOptions succeeds, so the getters return 0, false or null until then.
     */
    private PolygonOptions options;

    public Polygon(IPolygonDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The fill color, or 0 when no options are set.
     */
    public int getFillColor() {
        PolygonOptions options = this.options;
        return options == null ? 0 : options.getFillColor();
    }

    @Override
    public Object getElement() {
        return delegate.getElement();
    }

    @Override
    public PolygonOptions getOptions() {
        return options;
    }

    @Override
    public List<LatLng> getPoints() {
        PolygonOptions options = this.options;
        return options == null ? null : options.getPoints();
    }

    @Override
    public void setOptions(IMapElementOptions options) {
        // Null or any other options type is ignored silently.
        if (!(options instanceof PolygonOptions)) {
            return;
        }
        try {
            delegate.setOptions((PolygonOptions) options);
            // Assigned only after the delegate accepts the options, so a MapNotExistApiException
            // keeps the old ones.
            this.options = (PolygonOptions) options;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Polygon)) {
            return false;
        }

        if (this == other) {
            return true;
        }
        // A null id makes the polygon equal only to itself. hashCode returns 0 for it to match.
        String id = getId();
        if (id == null) {
            return false;
        }
        return id.equals(((Polygon) other).getId());
    }

    /**
     * The stroke color, or 0 when no options are set.
     */
    public int getStrokeColor() {
        PolygonOptions options = this.options;
        return options == null ? 0 : options.getStrokeColor();
    }

    /**
     * The stroke width, or 0 when no options are set.
     */
    public int getStrokeWidth() {
        PolygonOptions options = this.options;
        // Truncates the float width toward zero: 2.7f gives 2. An options object whose width was
        // never set gives its default -1.
        return options == null ? 0 : (int) options.getStrokeWidth();
    }

    @Override
    public String getId() {
        // Rethrown as MapRuntimeException rather than handled, so equals and hashCode can throw.
        try {
            return delegate.getId();
        } catch (MapNotExistApiException e) {
            throw new MapRuntimeException(e);
        }
    }

    @Override
    public int getZIndex() {
        IMapElementOptions options = this.options;
        return options == null ? 0 : options.getZIndex();
    }

    /**
     * Sets the fill color. See {@link #getFillColor()}.
     *
     * @param color 0xAARRGGBB format (the same as Color.argb) with the most significant byte
     *              specifying the alpha component and the other three bytes specifying red green
     *              and blue color components.
     */
    public void setFillColor(int color) {
        try {
            // The delegate goes first. If it throws, the cached options keep the old color, so the
            // two stay in step.
            delegate.setFillColor(color);
            if (options != null) {
                options.setFillColor(color);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public int hashCode() {
        String id = getId();
        if (id == null) {
            return 0;
        }
        return id.hashCode();
    }

    /**
     * Sets the stroke color. See {@link #getStrokeColor()}.
     *
     * @param color the new stroke color
     */
    public void setStrokeColor(int color) {
        try {
            delegate.setStrokeColor(color);
            if (options != null) {
                options.setStrokeColor(color);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    @Override
    public boolean isClickable() {
        IMapElementOptions options = this.options;
        return options == null ? false : options.isClickable();
    }

    @Override
    public boolean isVisible() {
        IMapElementOptions options = this.options;
        return options == null ? false : options.isVisible();
    }

    /**
     * Sets the stroke width. See {@link #getStrokeWidth()}.
     *
     * @param width the new stroke width
     */
    public void setStrokeWidth(int width) {
        try {
            // The int width is widened to float when stored in the options.
            delegate.setStrokeWidth(width);
            if (options != null) {
                options.setStrokeWidth(width);
            }
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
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
}
