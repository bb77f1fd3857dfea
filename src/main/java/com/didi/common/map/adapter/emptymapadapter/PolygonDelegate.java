/*
 * Gives polygon calls a target that draws nothing: setters for options, colors, z-index and
 * visibility discard their arguments, and getters return constants. EmptyMap.addPolygon wraps a
 * new instance in each Polygon it returns.
 */
package com.didi.common.map.adapter.emptymapadapter;

import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public class PolygonDelegate implements IPolygonDelegate {

    /**
     * The tag is discarded; EmptyMap passes null.
     */
    public PolygonDelegate(String tag) {
        // do nothing
    }

    @Override
    public void setOptions(PolygonOptions options) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setFillColor(int color) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setStrokeColor(int color) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setTextColor(int color) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Returns null, unlike the empty string returned by the circle, line and marker delegates,
        // so callers must null-check before using the id.
        return null;
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // False even after setVisible(true), since nothing is stored.
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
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
    public Object getTag() {
        return null;
    }

}
