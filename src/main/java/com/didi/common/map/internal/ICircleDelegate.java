package com.didi.common.map.internal;

import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface ICircleDelegate {
    void setOptions(CircleOptions options) throws MapNotExistApiException;
    Object getTag();
    String getId() throws MapNotExistApiException;
    void setRadius(double radius) throws MapNotExistApiException;
    void setFillColor(int color) throws MapNotExistApiException;
    void setStrokeColor(int color) throws MapNotExistApiException;
    void setStrokeWidth(float width) throws MapNotExistApiException;
    void setZIndex(int zIndex) throws MapNotExistApiException;
    int getZIndex() throws MapNotExistApiException;
    void setCenter(LatLng center) throws MapNotExistApiException;
    boolean isVisible() throws MapNotExistApiException;
    boolean isClickable() throws MapNotExistApiException;
    void remove() throws MapNotExistApiException;
    void setVisible(boolean visible) throws MapNotExistApiException;
}
