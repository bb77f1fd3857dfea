/*
 * Holds one traffic event or traffic-coloured stretch of a guided route as plain public fields.
 * Identity rests on eventId alone: equals and hashCode both use only it. Two instances with the
 * same eventId but different coordinates, messages or traffic fields are therefore equal and
 * collapse into one entry in a hash set.
 */
package com.didi.navi.core.model.car;

import com.didi.map.core.point.GeoPoint;

public class RouteGuidanceTrafficStatus {

    public float distance = 0;
    public int eventId;     //事件编号
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int segmentIndex;
    public int coorStart;
    public int coorEnd;
    public int startShapeOffset;
    public int endShapeOffset;
    public int subType;
    public int lengthMeters;
    public String msg;

    public int delayTime;


    /**
     * Created eagerly so these two ends are never null on a fresh instance, unlike startPoint and
     * endPoint, which stay null until assigned.
     */
    public GeoPoint startGeoPoint = new GeoPoint();
    public GeoPoint endGeoPoint = new GeoPoint();
    /**
     * The traffic of a stretch of route from the same-route server: status, point indexes, ends.
     */
    public int trafficStatus;
    public int startIndex;
    public int endIndex;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
    /** Where the status came from (1: the route guidance engine's traffic lines), its colour and status. */
    public int type;
    public int color;
    public int status;


    /**
     * Compares only eventId; because of instanceof, a subclass instance carrying the same eventId
     * is also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        } else if (o instanceof RouteGuidanceTrafficStatus) {
            RouteGuidanceTrafficStatus trafficStatus = (RouteGuidanceTrafficStatus) o;
            return trafficStatus.eventId == this.eventId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning eventId keeps the hashCode contract with equals, since equal objects always
        // share eventId.
        return eventId;
    }

    @Override
    public String toString() {
        // Prints only the event fields up to msg; distance, segment offsets, points, delay and the
        // traffic colour fields are left out of the log line.
        StringBuilder sb = new StringBuilder();

        sb.append("eventId:").append(eventId).append(", ");
        sb.append("eventType:").append(eventType).append(", ");
        sb.append("informType:").append(informType).append(", ");
        sb.append("shapeType:").append(shapeType).append(", ");
        sb.append("speed:").append(speed).append(", ");
        sb.append("coorStart:").append(coorStart).append(", ");
        sb.append("coorEnd:").append(coorEnd).append(", ");
        sb.append("msg:").append(msg);
        return sb.toString();
    }
}
