/*
 * Adapts a native MarkerGroup to IMarkerGroupDelegate, tracking member markers by string id.
 * Common Marker arguments are reduced to getId() before each native call, and common MarkerOptions
 * are converted through Converter. When the wrapped group is null, mutators do nothing and queries
 * return false or null. Z index and visibility throw MapNotExistApiException, and the group
 * reports itself as not clickable.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IMarkerGroupDelegate;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.model.MarkerGroup;

import java.util.List;

public class MarkerGroupDelegate implements IMarkerGroupDelegate {

    /**
     * Wrapped native group; every method that forwards to it checks it for null first.
     */
    private MarkerGroup  markerGroup;

    public MarkerGroupDelegate(MarkerGroup markerGroup) {
        this.markerGroup = markerGroup;
    }

    /**
     * Adds each marker by id in list order; the list is iterated directly, so it must be non-null
     * whenever the group exists.
     */
    @Override
    public void addMarkers(List<Marker> markers) {
        if (markerGroup != null) {
            for (Marker marker : markers) {
                markerGroup.addMarkerById(marker.getId());
            }

        }
    }

    @Override
    public void setOnTapMapBubblesHidden(boolean isHidden) {
        if (markerGroup != null) {
            markerGroup.setMarkerGroupOnTapMapBubblesHidden(isHidden);
        }
    }

    /**
     * Returns the group's result for the marker's id, or false when there is no group.
     */
    @Override
    public boolean removeMarker(Marker marker) {
        if (markerGroup != null) {
            return markerGroup.removeMarkerById(marker.getId());
        }
        return false;
    }

    @Override
    public boolean containMarkerById(String id) {
        if (markerGroup != null) {
            return markerGroup.containMarkerById(id);
        }
        return false;
    }

    /**
     * Only the old marker's id is used to find the member, and the fresh options are converted
     * before the group applies them.
     */
    @Override
    public boolean updateMarkerOptions(Marker old, MarkerOptions fresh) {
        if (markerGroup != null) {
            return markerGroup.updateMarkerOptionById(old.getId(), Converter.convertToDidiMarkerOptions(fresh));
        }
        return false;
    }

    public boolean setOnTapMapBubblesHiddenById(String markerId, boolean isHidden) {
        if (markerGroup != null) {
            return markerGroup.setOnTapMapBubblesHiddenById(markerId, isHidden);
        }
        return false;
    }

    public String getId() throws MapNotExistApiException {
        if (markerGroup != null) {
            return markerGroup.getGroupId();
        }
        return null;
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        throw new MapNotExistApiException();
    }

    @Override
    public boolean removeMarkerById(String markerId) {
        if (markerGroup != null) {
            return markerGroup.removeMarkerById(markerId);
        }
        return false;
    }

    /**
     * Clears the native group's members; the group reference itself is kept.
     */
    public void remove() throws MapNotExistApiException {
        if (markerGroup != null) {
            markerGroup.clear();
        }
    }

    public boolean isVisible() throws MapNotExistApiException {
        throw new MapNotExistApiException();
    }

    public void setVisible(boolean visible) throws MapNotExistApiException {
        throw new MapNotExistApiException();
    }

    /**
     * Same as setOnTapMapBubblesHiddenById, using the marker's id.
     */
    public boolean setMarkerOnTapMapBubblesHidden(Marker marker, boolean isHidden) {
        if (markerGroup != null) {
            return markerGroup.setOnTapMapBubblesHiddenById(marker.getId(), isHidden);
        }
        return false;
    }

    public boolean containMarker(Marker marker) {
        if (markerGroup != null) {
            return markerGroup.containMarkerById(marker.getId());
        }
        return false;
    }

    /**
     * Returns the group's id list as it comes from the native call, without copying here; null
     * when there is no group.
     */
    public List<String> getMarkerIdList() {
        if (markerGroup != null) {
            return markerGroup.getMarkerIdList();
        }
        return null;
    }

    public void setZIndex(int zIndex) throws MapNotExistApiException {
        throw new MapNotExistApiException();
    }

    @Override
    public boolean updateMarkerOptionById(String markerId, MarkerOptions freshOptions) {
        if (markerGroup != null) {
            return markerGroup.updateMarkerOptionById(markerId, Converter.convertToDidiMarkerOptions(freshOptions));
        }
        return false;
    }

    @Override
    public void addMarker(Marker marker) {
        if (markerGroup != null) {
            markerGroup.addMarkerById(marker.getId());
        }
    }

    @Override
    public void setOnTapMapInfoWindowHidden(boolean isHidden) {
        if (markerGroup != null) {
            markerGroup.setMarkerGroupOnTapMapInfoWindowHidden(isHidden);
        }
    }

    /**
     * Exposes no native object, unlike MarkerDelegate.getTag.
     */
    public Object getTag() {
        return null;
    }

    /**
     * Fixed at false without consulting the native group.
     */
    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void addMarkerById(String markerId) throws MapNotExistApiException {
        if (markerGroup != null) {
            markerGroup.addMarkerById(markerId);
        }
    }

}
