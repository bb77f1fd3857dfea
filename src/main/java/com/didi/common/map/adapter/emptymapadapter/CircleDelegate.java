/*
 * Gives circle calls a target that draws nothing: every setter ignores its argument, and each
 * getter returns a constant (null tag, empty id, z-index 0, false for visible and clickable)
 * without keeping any state. EmptyMap wraps a new instance in each Circle it returns from
 * addCircle, so circle code runs unchanged when no map engine is present.
 */
package com.didi.common.map.adapter.emptymapadapter;

import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public class CircleDelegate implements ICircleDelegate {

    /**
     * The tag is discarded; EmptyMap passes null.
     */
    public CircleDelegate(String tag) {
        // do nothing
    }

    @Override
    public void setOptions(CircleOptions options) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Every instance reports the same empty id, so ids cannot tell these circles apart.
        return "";
    }

    @Override
    public void setRadius(double radius) throws MapNotExistApiException {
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
    public void setStrokeWidth(float width) throws MapNotExistApiException {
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
    public void setCenter(LatLng center) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        // Stays false even after setVisible(true), because no setter stores anything.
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

}
