/*
 * Describes one traffic span by start and end index, point and status.
 */
package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;

public class PassengerTrafficItem {
    public int startIndex;
    public LatLng startPoint;
    public int endIndex;
    public LatLng endPoint;
    public int trafficStatus;
}
