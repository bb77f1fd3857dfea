/*
 * Wraps a native Polygon behind IPolygonDelegate, forwarding style, visibility, z index and
 * removal, and turning each call into a no-op when the polygon is null. setOptions converts a
 * whole common options object through Converter. setTextColor edits the polygon's current native
 * options.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.model.Polygon;

public class PolygonDelegate implements IPolygonDelegate {

    private Polygon polygon;

    public PolygonDelegate(Polygon polygon) {
        if (polygon == null) {
            return;
        }

        this.polygon = polygon;
    }

    /**
     * Returns null rather than the wrapped polygon.
     */
    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public void setOptions(PolygonOptions options)throws MapNotExistApiException{
        if (null != polygon) {
            polygon.setOptions(Converter.convertToDidiPolygonOptions(options));
        }
    }

    /**
     * Reads the polygon's current native options, sets the text color on them and applies them
     * again. Nothing happens if the polygon or its options are null; all other option values stay
     * as the polygon reports them.
     */
    @Override
    public void setTextColor(int color) throws MapNotExistApiException {
        if (null != polygon && polygon.getOptions() != null) {
            polygon.setOptions(polygon.getOptions().textColor(color));
        }
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return null == polygon ? null : polygon.getId();
    }

    /**
     * The polygon's z index is narrowed to int by the cast; 0 when there is no polygon.
     */
    @Override
    public int getZIndex()throws MapNotExistApiException {
        return null == polygon ? 0 : (int)polygon.getZIndex();
    }

    @Override
    public void setStrokeWidth(int width) throws MapNotExistApiException {
        if (null != polygon) {
            polygon.setStrokeWidth(width);
        }
    }

    /**
     * Fixed at false without consulting the polygon.
     */
    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return null == polygon ? false : polygon.isVisible();
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (null != polygon) {
            polygon.remove();
        }
    }

    @Override
    public void setFillColor(int color) throws MapNotExistApiException {
        if (null != polygon) {
            polygon.setFillColor(color);
        }
    }

    @Override
    public void setStrokeColor(int strokeColor) throws MapNotExistApiException {
        if (null != polygon) {
            polygon.setStrokeColor(strokeColor);
        }
    }

    @Override
    public void setVisible(boolean isVisible) throws MapNotExistApiException {
        if (null != polygon) {
            polygon.setVisible(isVisible);
        }
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        if (null != polygon) {
            polygon.setZIndex(zIndex);
        }
    }

}
