/*
 * Wraps a Google Maps Circle behind the library's circle interface and forwards each call to it,
 * converting the library's LatLng to Google's type where needed. Every forwarding method first
 * tests for a null circle and, in that case, does nothing or returns a default: a null id, a zero
 * z-index or false. A delegate built with a null circle therefore stays inert instead of failing.
 * setOptions has no body.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.model.Circle;

public class CircleDelegate implements ICircleDelegate {

    /**
     * The native circle passed to the constructor; it is never reassigned and may be null.
     */
    private Circle circle;

    public CircleDelegate(Circle circle){
        this.circle = circle;
    }

    /**
     * Returns the wrapped native Circle itself, or null, so a caller can recover the Google
     * object.
     */
    @Override
    public Object getTag() {
        return circle;
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if(circle==null){return null;}
        return circle.getId();
    }

    /**
     * Converter maps the library's LatLng to Google's LatLng before it is forwarded.
     */
    @Override
    public void setCenter(LatLng center) throws MapNotExistApiException {
        if(circle==null){return;}
        circle.setCenter(Converter.toGoogleLatLng(center));
    }

    @Override
    public void setRadius(double radius) throws MapNotExistApiException {
        if(circle==null){return;}
        circle.setRadius(radius);
    }

    /**
     * Google stores the z-index as a float, and the cast truncates toward zero, so 2.7 becomes 2.
     */
    @Override
    public int getZIndex() throws MapNotExistApiException {
        if(circle==null){return 0;}
        return (int) circle.getZIndex();
    }

    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        if(circle==null){return;}
        circle.setZIndex(zIndex);
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        if(circle==null){return false;}
        return circle.isClickable();
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        if(circle==null){return false;}
        return circle.isVisible();
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if(circle==null){return;}
        circle.setVisible(visible);
    }

    @Override
    public void setOptions(CircleOptions options) throws MapNotExistApiException {
    }

    /**
     * The field still points at the circle after removal, so later calls pass the null check and
     * reach the removed native circle.
     */
    @Override
    public void remove() throws MapNotExistApiException {
        if(circle==null){return;}
        circle.remove();
    }

    @Override
    public void setStrokeColor(int color) throws MapNotExistApiException {
        if(circle==null){return;}
        circle.setStrokeColor(color);
    }

    @Override
    public void setStrokeWidth(float width) throws MapNotExistApiException {
        if(circle==null){return;}
        circle.setStrokeWidth(width);
    }

    @Override
    public void setFillColor(int color) throws MapNotExistApiException {
        if(circle==null){return;}
        circle.setFillColor(color);
    }
}
