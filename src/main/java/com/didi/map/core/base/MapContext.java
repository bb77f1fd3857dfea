package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.base.impl.ElementManager;
import com.didi.map.core.base.impl.MapController;
import com.didi.map.core.base.impl.MapGestureRegistry;
import com.didi.map.core.base.impl.MapJniWrapper;
import com.didi.map.core.base.impl.MapParam;

/**
 * What the controller, gesture handlers and element manager reach of the map they belong to.
 */
public interface MapContext {
    MapJniWrapper getMapHandle();

    OnMapTransformer getProjection();

    MapParam getMapParam();

    ElementManager elementManager();

    MapController getDrawer();

    MapGestureRegistry getViewport();

    Rect getScreenRect();
}
