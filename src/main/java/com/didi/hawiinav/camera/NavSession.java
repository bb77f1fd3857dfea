package com.didi.hawiinav.camera;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.location.LocationResult;

/**
 * Status is a bare int. This interface defines no set of values, and setStatus accepts any int.
 */
public interface NavSession {
    /**
     * the status of nav session
     * @return the status of nav session
     */
    int getStatus();

    /**
     * stop
     */
    void stop();

    /**
     * set the route to nav session
     */
    void setRoute(RouteData routeData, int routeIndex);

    /**
     * the location result
     * @return the location result
     */
    LocationResult getLocation();

    /**
     * set status
     */
    void setStatus(int status);
}
