package com.didi.common.map.internal;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * An element drawn on the map (marker, line, circle, polygon, ...).
 */
public interface IMapElement {
    String getId();

    Object getElement();

    IMapElementOptions getOptions();

    void setOptions(IMapElementOptions options);

    List<LatLng> getPoints();

    int getZIndex();

    void setZIndex(int zIndex);

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isClickable();
}
