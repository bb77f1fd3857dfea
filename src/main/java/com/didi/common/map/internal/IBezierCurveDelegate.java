package com.didi.common.map.internal;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IBezierCurveDelegate {
    void setWidth(float width) throws MapNotExistApiException;
    void remove() throws MapNotExistApiException;
    void setZIndex(int i) throws MapNotExistApiException;
    int getZIndex() throws MapNotExistApiException;
    void setVisible(boolean b) throws MapNotExistApiException;
    boolean isVisible() throws MapNotExistApiException;
    boolean isClickable() throws MapNotExistApiException;
    Object getOriginal();
    String getId() throws MapNotExistApiException;
}
