/*
 * Exposes map markers that carry touchable content as accessibility virtual views. The constructor
 * registers this object as the delegate's touchable listener. The delegate's onSetTouchableContent
 * and onMarkerRemoved callbacks then add and drop markers in a shared id-to-marker map. Point
 * lookups, id listing and event or node population all read that map under the object lock. They
 * turn string marker ids into integer view ids, so ids must parse as decimal integers or parseInt
 * throws. Screen bounds come from the delegate's info window item, projected through the map
 * transformer.
 */
package com.didi.map.outer.map;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.didi.map.alpha.adapt.GLMarkerOverlay;
import com.didi.map.alpha.maps.internal.MarkerInfoWindowDelegate;
import com.didi.map.outer.model.Marker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapAccessManagerImpl
        implements MarkerInfoWindowDelegate.TouchableListener,
        MapAccessManager {
    /**
     * Supplies info window items and the map transformer used for bounds, and calls back into this
     * listener.
     */
    private MarkerInfoWindowDelegate mapController;

    // Markers with touchable content, keyed by marker id (used as the virtual view id).
    private final Map<String, Marker> touchableMarkers = new HashMap<>();

    public MapAccessManagerImpl(MarkerInfoWindowDelegate mapController) {
        this.mapController = mapController;
        mapController.setTouchableListener(this);
    }

    /**
     * Returns null when any link from delegate to transformer is missing or the marker has no info
     * window item, so every caller must handle null.
     */
    private Rect getMarkerBounds(Marker s) {
        Rect markerBounds = null;
        if (s != null && mapController != null && mapController.getOverlay() != null && mapController.getOverlay().getMap() != null && mapController.getOverlay().getMap().getTransformer() != null) {
            GLMarkerOverlay marker = mapController.getInfoWindowItem(s.getMarkerId());
            if (marker != null) {
                markerBounds = marker.getScreenBounds(mapController.getOverlay().getMap().getTransformer());
            }
        }
        return markerBounds;
    }

    @Override public void onMarkerRemoved(Marker marker) {
        if (marker != null) {
            removeTouchableContent(marker);
        }
    }

    public synchronized void addTouchableContent(Marker marker) {
        // Linear scan over values. A marker already stored is left as is, while a different marker
        // with the same id replaces the old entry below.
        if (touchableMarkers.containsValue(marker)) {
            return;
        }
        // Markers with null or empty touchable content are never stored, so they get no virtual
        // view.
        if (!TextUtils.isEmpty(marker.getTouchableContent())) {
            touchableMarkers.put(marker.getMarkerId(), marker);
        }
    }

    public synchronized void removeTouchableContent(Marker marker) {
        // Removes every entry whose value equals the marker, whatever its key; marker must not be
        // null.
        Iterator<Map.Entry<String, Marker>> iterator = touchableMarkers.entrySet().iterator();
        while (iterator.hasNext()) {
            if (marker.equals(iterator.next().getValue())) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the id of the first stored marker whose bounds contain the truncated point, e.g.
     * (10.9, 5.2) tests pixel (10, 5). HashMap order decides which of several overlapping markers
     * wins.
     */
    @Override public synchronized int getVirtualViewAt(float x, float y) {
        for (Map.Entry<String, Marker> entry : touchableMarkers.entrySet()) {
            Rect markerBounds = getMarkerBounds(entry.getValue());
            if (markerBounds != null && markerBounds.contains((int) x, (int) y)) {
                return Integer.parseInt(entry.getKey());
            }
        }
        // Returned when no stored marker's bounds contain the point.
        return Integer.MIN_VALUE;
    }

    @Override public synchronized void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        for (Map.Entry<String, Marker> entry : touchableMarkers.entrySet()) {
            Marker marker = entry.getValue();
            if (marker != null) {
                virtualViewIds.add(Integer.parseInt(marker.getMarkerId()));
            }
        }
    }

    @Override public synchronized void onPopulateEventForVirtualView(int virtualViewId,
            AccessibilityEvent event) {
        // Only hover-enter events get a description; events of other types are left unchanged.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
            Marker marker = touchableMarkers.get(String.valueOf(virtualViewId));
            if (marker != null) {
                CharSequence desc = null;
                // A hidden marker still gets the event, but with an empty description.
                if (marker.isVisible()) {
                    if (!TextUtils.isEmpty(marker.getTouchableContent())) {
                        desc = marker.getTouchableContent();
                    }
                }
                event.setContentDescription(desc == null ? "" : desc);
            }
        }
    }

    @Override public synchronized void onPopulateNodeForVirtualView(int virtualViewId,
            AccessibilityNodeInfoCompat compat) {
        Marker marker = touchableMarkers.get(String.valueOf(virtualViewId));
        // An unknown id yields an empty description, and getMarkerBounds(null) then returns null
        // bounds.
        CharSequence desc = marker != null ? marker.getTouchableContent() : "";
        Rect rect = getMarkerBounds(marker);
        compat.setContentDescription(desc);
        // Missing or empty bounds fall back to a 1x1 rect at the origin, so the node never gets
        // zero-size bounds.
        if (rect == null || rect.isEmpty()) {
            rect = new Rect(0, 0, 1, 1);
        }
        compat.setBoundsInParent(rect);
    }

    /**
     * Not synchronized itself; the lock is taken inside addTouchableContent.
     */
    @Override public void onSetTouchableContent(Marker marker) {
        if (null != marker) {
            addTouchableContent(marker);
        }
    }
}
