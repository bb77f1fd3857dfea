/*
 * Describes one intersection guidance event. fillFrom copies the intersection data and the
 * vehicle-to-target distance from an RGDIInfo_t and sets type to 1. totalDistanceLeft, userTag and
 * the reserved ints are left for other code to set. copy and clone both return a shallow
 * field-by-field duplicate, and toString gives a log line.
 */
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDIInfo_t;

public class IntersectionEvent implements Cloneable {
    public int intersection;
    public int coorIdx;
    public int distance;
    public int totalDistanceLeft;
    public int type;
    public int userTag;
    public String roadName;
    public String roadNameRaw;
    public int intersectionIndex;

    public int actionLength;
    public int connectLength;
    public String outRoadName;
    public String outRoadNameRaw;

    public int reserved1;
    public int reserved2;

    /**
     * Object.clone copies every field; the strings are shared, which is harmless because they are
     * immutable. Implementing Cloneable is what keeps super.clone from throwing.
     */
    public IntersectionEvent copy() throws CloneNotSupportedException {
        return (IntersectionEvent) super.clone();
    }

    /**
     * Overwrites fields in place, so a reused instance keeps only totalDistanceLeft, userTag and
     * the reserved ints from its earlier use. Each name and its Raw twin read the same source
     * array, as do intersection and intersectionIndex.
     */
    public void fillFrom(RGDIInfo_t rgdiInfo_t) {
        type = 1;
        intersection = (int)rgdiInfo_t.getInfoDIIntersection().getIntersection();
        coorIdx = rgdiInfo_t.getInfoDIIntersection().getTargetPos().getCoorIdx();
        roadName = RouteGuidanceJniWrapper.intArrayToString(rgdiInfo_t.getInfoDIIntersection().getRoadName(), 64);
        roadNameRaw = RouteGuidanceJniWrapper.intArrayToString(rgdiInfo_t.getInfoDIIntersection().getRoadName(), 64);
        intersectionIndex = (int)rgdiInfo_t.getInfoDIIntersection().getIntersection();
        distance = rgdiInfo_t.getDistanceOfVehicleToTarget();

        outRoadName = RouteGuidanceJniWrapper.intArrayToString(rgdiInfo_t.getInfoDIIntersection().getOutRoadName(), 64);
        outRoadNameRaw = RouteGuidanceJniWrapper.intArrayToString(rgdiInfo_t.getInfoDIIntersection().getOutRoadName(), 64);

        actionLength = (int) rgdiInfo_t.getInfoDIIntersection().getActionLength();
        connectLength = (int) rgdiInfo_t.getInfoDIIntersection().getConnectLength();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy so both entry points return the same kind of duplicate.
        return copy();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RouteGuidanceEventPoint:");
        builder.append("userTag:").append(userTag);
        builder.append(" arrowPicUrl:").append(coorIdx);
        builder.append(" intersection:").append(intersection);
        builder.append(" distance:").append(distance);
        builder.append(" type:").append(type);
        builder.append(" totalDistanceLeft:").append(totalDistanceLeft);
        return builder.toString();
    }
}
