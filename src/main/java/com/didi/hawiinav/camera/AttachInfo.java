/*
 * Plain data holder for one result of attaching a location to a route: raw and attached points,
 * time, heading, speed, confidence, validity and route indexes, with a bracketed log form.
 */
package com.didi.hawiinav.camera;

import com.didi.map.core.point.GeoPoint;

public class AttachInfo {
    public GeoPoint attached;
    public GeoPoint location;
    public long timestamp;
    public float direction;
    /**
     * Starts at -1 until set; InertialTracker reads it as the route point index reached by this
     * attach.
     */
    public int prePointIndex = -1;
    public float confidence;
    public boolean isValidAttach; // whether this attaching result is valid
    public float speed;
    public int matchIndex;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[")
                .append("isValidAttach:").append(isValidAttach)
                .append(" location:(").append(location).append(")")
                .append(",attached:(").append(attached).append(")")
                .append(",prePointIndex:").append(prePointIndex)
                .append(",direction:").append(direction)
                .append("]");
        return b.toString();
    }
}
