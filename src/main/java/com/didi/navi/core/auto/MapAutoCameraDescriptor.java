package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

/**
 * One camera state of the automatic navigation camera: where it looks, its rotation and scale,
 * the route point index it belongs to and when it should be reached (endTime, ms).
 */
public class MapAutoCameraDescriptor implements Cloneable {
    public LatLng center;
    public float rotateAngle;
    public float scale;
    public int index = -1;
    public long endTime;
    /** The route point index an interpolated state moves towards. */
    public int targetIndex = -1;

    @Override
    public MapAutoCameraDescriptor clone() {
        try {
            return (MapAutoCameraDescriptor) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
