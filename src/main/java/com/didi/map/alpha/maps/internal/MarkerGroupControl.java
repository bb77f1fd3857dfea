package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerGroup;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps marker groups: each group id maps to its markers by marker id, with the group's tap flags.
 */
public class MarkerGroupControl {
    private final Map<String, LinkedHashMap<String, Marker>> groups = new HashMap<>();
    private final Map<String, boolean[]> groupFlags = new HashMap<>();
    private final Map<String, Boolean> markerBubblesHidden = new HashMap<>();
    private final Map<String, Marker> knownMarkers = new HashMap<>();
    private int nextId;

    public synchronized MarkerGroup addMarkerGroup() {
        String id = "group_" + (nextId++);
        groups.put(id, new LinkedHashMap<String, Marker>());
        return new MarkerGroup(this, id);
    }

    public synchronized void registerMarker(Marker marker) {
        if (marker != null) {
            knownMarkers.put(marker.getMarkerId(), marker);
        }
    }

    private LinkedHashMap<String, Marker> group(String groupId) {
        LinkedHashMap<String, Marker> g = groups.get(groupId);
        if (g == null) {
            g = new LinkedHashMap<>();
            groups.put(groupId, g);
        }
        return g;
    }

    public synchronized void addMarker(String groupId, Marker marker) {
        if (marker != null) {
            group(groupId).put(marker.getMarkerId(), marker);
        }
    }

    public synchronized void addMarkerById(String groupId, String markerId) {
        Marker m = knownMarkers.get(markerId);
        if (m != null) {
            group(groupId).put(markerId, m);
        }
    }

    public synchronized void addMarkerList(String groupId, List<Marker> markers) {
        if (markers != null) {
            for (Marker m : markers) {
                addMarker(groupId, m);
            }
        }
    }

    public synchronized void clear(String groupId) {
        group(groupId).clear();
    }

    public synchronized boolean containMarker(String groupId, Marker marker) {
        return marker != null && group(groupId).containsKey(marker.getMarkerId());
    }

    public synchronized boolean containMarkerById(String groupId, String markerId) {
        return group(groupId).containsKey(markerId);
    }

    public synchronized Marker findMarkerById(String groupId, String markerId) {
        return group(groupId).get(markerId);
    }

    public synchronized List<String> getMarkerIdList(String groupId) {
        return new ArrayList<>(group(groupId).keySet());
    }

    public synchronized List<Marker> getMarkerList(String groupId) {
        return new ArrayList<>(group(groupId).values());
    }

    public synchronized boolean removeMarker(String groupId, Marker marker) {
        return marker != null && group(groupId).remove(marker.getMarkerId()) != null;
    }

    public synchronized boolean removeMarkerById(String groupId, String markerId) {
        return group(groupId).remove(markerId) != null;
    }

    private boolean[] flags(String groupId) {
        boolean[] f = groupFlags.get(groupId);
        if (f == null) {
            f = new boolean[2];
            groupFlags.put(groupId, f);
        }
        return f;
    }

    public synchronized void setMarkerGroupOnTapMapBubblesHidden(String groupId, boolean hidden) {
        flags(groupId)[0] = hidden;
    }

    public synchronized void setMarkerGroupOnTapMapInfoWindowHidden(String groupId, boolean hidden) {
        flags(groupId)[1] = hidden;
    }

    public synchronized boolean setMarkerOnTapMapBubblesHidden(String groupId, Marker marker, boolean hidden) {
        if (!containMarker(groupId, marker)) {
            return false;
        }
        markerBubblesHidden.put(marker.getMarkerId(), hidden);
        return true;
    }

    public synchronized boolean setOnTapMapBubblesHiddenById(String groupId, String markerId, boolean hidden) {
        if (!containMarkerById(groupId, markerId)) {
            return false;
        }
        markerBubblesHidden.put(markerId, hidden);
        return true;
    }

    public synchronized boolean updateMarkerOptionById(String groupId, String markerId, MarkerOptions options) {
        Marker m = findMarkerById(groupId, markerId);
        if (m == null || options == null) {
            return false;
        }
        m.applyOptions(options);
        return true;
    }
}
