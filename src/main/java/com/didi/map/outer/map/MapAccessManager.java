package com.didi.map.outer.map;

import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

/**
 * Accessibility for the map: markers with touchable content appear as virtual views.
 */
public interface MapAccessManager {
    int getVirtualViewAt(float x, float y);

    void getVisibleVirtualViews(List<Integer> virtualViewIds);

    void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event);

    void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node);
}
