package com.didi.common.map.internal;

import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IPolygonDelegate {
    void setOptions(PolygonOptions options) throws MapNotExistApiException;
    void setFillColor(int color) throws MapNotExistApiException;
    void setStrokeColor(int color) throws MapNotExistApiException;
    void setTextColor(int color) throws MapNotExistApiException;
    void setZIndex(int zIndex) throws MapNotExistApiException;
    int getZIndex() throws MapNotExistApiException;
    String getId() throws MapNotExistApiException;
    boolean isVisible() throws MapNotExistApiException;
    boolean isClickable() throws MapNotExistApiException;
    void remove() throws MapNotExistApiException;
    void setVisible(boolean visible) throws MapNotExistApiException;
    Object getTag();
    default Object getElement() {
        return getTag();
    }
    default void setStrokeWidth(int width) throws MapNotExistApiException {
    }
}
