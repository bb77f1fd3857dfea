/*
 * Wraps a Google Maps Polygon for the common map interface. It forwards stroke width, fill and
 * stroke colours, visibility and z-index to the polygon, and reads id, z-index, clickability and
 * visibility back. Methods that use the polygon check it for null, so a delegate built with null
 * ignores setters and returns null, 0 or false from getters.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.model.Polygon;

public class PolygonDelegate implements IPolygonDelegate {
    private Polygon polygon;

    public PolygonDelegate(Polygon googlePolygon) {
        if (googlePolygon == null) {
            return;
        }
        // Skipped for null input, which leaves the field null and turns the other calls into
        // no-ops.
        polygon = googlePolygon;
    }

    @Override
    public void setOptions(PolygonOptions options) throws MapNotExistApiException {
    }

    @Override
    public Object getTag() {
        // Returns the wrapped Google polygon itself, or null when constructed with null.
        return polygon;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if (polygon == null) {
            return null;
        }
        return polygon.getId();
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        if (polygon == null) {
            return 0;
        }
        // The float z-index is truncated, so 2.7 is reported as 2.
        return (int) polygon.getZIndex();
    }

    @Override
    public void setStrokeWidth(int strokeWidth) throws MapNotExistApiException {
        if (polygon != null) {
            polygon.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        if (polygon == null) {
            return false;
        }
        return polygon.isClickable();
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        if (polygon == null) {
            return false;
        }
        return polygon.isVisible();
    }

    @Override
    public void remove() throws MapNotExistApiException {
        // The field stays set after removal, so later getters still read the removed polygon.
        if (polygon != null) {
            polygon.remove();
        }
    }

    @Override
    public void setFillColor(int color) throws MapNotExistApiException {
        if (polygon != null) {
            polygon.setFillColor(color);
        }
    }

    @Override
    public void setStrokeColor(int color) throws MapNotExistApiException {
        if (polygon != null) {
            polygon.setStrokeColor(color);
        }
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (polygon != null) {
            polygon.setVisible(visible);
        }
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        if (polygon != null) {
            polygon.setZIndex(zIndex);
        }
    }

    @Override
    public void setTextColor(int color) throws MapNotExistApiException {
        // Text colour has no counterpart here, so it always throws.
        throw new MapNotExistApiException("Not Support");
    }
}
