package com.didi.map.core.base;

import com.didi.map.core.base.impl.MapRenderer;

/**
 * A projection over a renderer's current camera, made on request (MapCore.createProjection).
 */
public class MapProjection extends ScreenProjection {
    public MapProjection(MapRenderer renderer) {
        super(renderer.getMapParam(), renderer);
    }
}
