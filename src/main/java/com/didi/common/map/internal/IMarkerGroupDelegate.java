package com.didi.common.map.internal;

import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.List;

public interface IMarkerGroupDelegate {
    void addMarkers(List<Marker> markers);
    void setOnTapMapBubblesHidden(boolean isHidden);
    boolean removeMarker(Marker marker);
    boolean containMarkerById(String id);
    boolean updateMarkerOptions(Marker old, MarkerOptions fresh);
    int getZIndex() throws MapNotExistApiException;
    boolean removeMarkerById(String markerId);
    boolean updateMarkerOptionById(String markerId, MarkerOptions freshOptions);
    void addMarker(Marker marker);
    void setOnTapMapInfoWindowHidden(boolean isHidden);
    boolean isClickable() throws MapNotExistApiException;
    void addMarkerById(String markerId) throws MapNotExistApiException;
}
