package com.didi.common.map.internal;

import com.didi.common.map.model.MaskLayerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IMaskLayerDelegate {
    Object getTag();
    void setOptions(MaskLayerOptions options) throws MapNotExistApiException;
    void removeById(long index) throws MapNotExistApiException;
    String getId() throws MapNotExistApiException;
    int getZIndex() throws MapNotExistApiException;
    boolean isClickable() throws MapNotExistApiException;
    boolean isVisible() throws MapNotExistApiException;
    void remove() throws MapNotExistApiException;
    void setVisible(boolean isVisible) throws MapNotExistApiException;
    void setZIndex(int zIndex) throws MapNotExistApiException;
    default Object getElement() {
        return getTag();
    }
    default void setLayerId(long layerId) throws MapNotExistApiException {
    }
}
