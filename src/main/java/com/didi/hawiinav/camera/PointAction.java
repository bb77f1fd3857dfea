/*
 * Plain data holder for a route action at a point: distance, duration, type, point index and
 * length; toString prints only index and length.
 */
package com.didi.hawiinav.camera;

public class PointAction {
    public int distance;
    public int duration;
    public int actionType;
    public int pointIndex;
    public int actionLength;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[")
                .append("pointIndex:").append(pointIndex)
                .append(",actionLength:").append(actionLength)
                .append("]");
        return b.toString();
    }
}
