/*
 * Adapts a platform Circle to ICircleDelegate. Setters convert common-model values such as options
 * and center with Converter and forward them, and getters read back from the wrapped circle. A
 * null circle turns every setter into a no-op and makes getters return 0, null or false.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.model.Circle;

public class CircleDelegate implements ICircleDelegate {

    private Circle circle;

    public CircleDelegate(Circle circle) {
        this.circle = circle;
    }

    /**
     * Converts the whole common CircleOptions to platform options and applies them to the circle
     * in one call.
     */
    @Override
    public void setOptions(CircleOptions options) throws MapNotExistApiException {
        if (circle != null)
            circle.setOptions(Converter.convertCircleOptions(options));
    }

    @Override
    public void setRadius(double radius) throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.setRadius(radius);
    }

    @Override
    public void setStrokeColor(int color) throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.setStrokeColor(color);
    }

    @Override
    public void setStrokeWidth(float width) throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.setStrokeWidth(width);
    }

    @Override
    public void setFillColor(int color) throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.setFillColor(color);
    }

    @Override
    public void setZIndex(int index) throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.setZIndex(index);
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.setVisible(visible);
    }

    /**
     * Narrowed with an int cast, so a fractional value such as 2.7 would come back as 2. Returns 0
     * when there is no circle.
     */
    @Override
    public int getZIndex() throws MapNotExistApiException {
        return circle == null ? 0 : (int) circle.getZIndex();
    }

    /**
     * The center is converted from the common LatLng to the platform LatLng before it is set.
     */
    @Override
    public void setCenter(LatLng center) throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.setCenter(Converter.convertLatLng(center));
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return circle == null ? null : circle.getId();
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (circle == null)
            return;
        circle.remove();
    }

    /**
     * Reports false whatever the circle's state.
     */
    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    /**
     * False both when no circle exists and when the platform circle is hidden.
     */
    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return circle != null && circle.isVisible();

    }

    @Override
    public Object getTag() {
        return null;
    }

}
