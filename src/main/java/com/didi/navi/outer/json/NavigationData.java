/*
 * Mutable result of a navigation data fetch: raw route, traffic and event bytes alongside parsed
 * traffic times and statuses, ETAs and timing values. It starts out valid, unfinished, with
 * errorCode 0 and an empty message, and with null byte arrays and lists until filled.
 */
package com.didi.navi.outer.json;

import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.core.model.car.RouteGuidanceTrafficTime;

import java.util.List;

public class NavigationData {
    public boolean finished = false;
    public List<RouteGuidanceTrafficTime> trafficTimes;
    public List<RouteGuidanceTrafficStatus> trafficStatuses;
    public long timestamp;
    public int eventCount;
    public byte[] routeData = null;
    public byte[] trafficData = null;
    public byte[] trafficEventBytes;
    public boolean valid = true;
    public String message = "";
    public int errorCode = 0;
    public List<Integer> segmentIds;
    public int mandatory;
    public byte[] eventData;
    public boolean hasEvent;
    public long pushInterval;
    public List<Integer> etas;
    public long etaTimestamp;
    public long rainbowExpireTimeMs;
    public long serverTimestampNs;
}
