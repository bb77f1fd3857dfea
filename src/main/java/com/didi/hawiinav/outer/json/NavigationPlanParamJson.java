/*
 * Holds the inputs of a route planning request: endpoints, via points, avoidance options, heading,
 * session and matching values. The four constructors repeat the same assignments and differ only
 * in which of multiRoute, extra, mode and geoPoints they accept. List arguments are copied into
 * fresh lists, so the caller's list can change afterwards without affecting this object. getUrl
 * and toBytes return null here, and NavigationPlanParamWrapperJson overrides getUrl to produce the
 * query string.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawiinav.camera.NavigationException;
import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.camera.RouteSearchParam;
import com.didi.hawiinav.route.data.Poi;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import java.util.ArrayList;
import java.util.List;

public class NavigationPlanParamJson extends RouteSearchParam {
    /**
     * Never null after construction; a null or empty argument leaves it an empty list.
     */
    public List<RouteRequest> viaPoints;
    public boolean multiRoute;
    public float heading;
    public String sessionId;
    public int yawAngle;
    public boolean considerDirection;
    public int adsorbLen;
    public List<GeoPoint> geoPoints;
    /**
     * Set to null by every constructor and not assigned anywhere else in this class.
     */
    public List<NavigationGpsDescriptor> gpsDescriptors;

    public boolean avoidHighway;
    public boolean avoidToll;

    public String extra;
    public short mode;
    public String routeKey;

    /**
     * The first two arguments become fromPoi and toPoi in that order, whatever their names say.
     * Unlike the other constructors, this one always ends with multiRoute true, because the later
     * assignment overwrites the false set at the start.
     */
    public NavigationPlanParamJson(Poi preferHighway, Poi isNavigating, int type, boolean avoidHighway, boolean avoidToll,
            int adsorbLen, String routeMode, float heading, String sessionId, String key, int yawAngle, boolean considerDirection,
            List<RouteRequest> viaPoints) {
        this.viaPoints = new ArrayList<>();

        this.multiRoute = false;
        this.geoPoints = new ArrayList<>();
        this.gpsDescriptors = null;

        this.fromPoi = preferHighway;
        this.toPoi = isNavigating;
        this.type = type;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.routeMode = routeMode;
        this.heading = heading;
        this.sessionId = sessionId;
        this.routeKey = key;
        this.yawAngle = yawAngle;
        this.considerDirection = considerDirection;
        this.multiRoute = true;
        // Copies the elements rather than keeping the list, so adding to the caller's list later
        // does not change viaPoints.
        if (viaPoints != null && viaPoints.size() > 0) {
            this.viaPoints.addAll(viaPoints);
        }
    }

    /**
     * Same as the first constructor, but multiRoute takes the passed value instead of being forced
     * to true.
     */
    public NavigationPlanParamJson(Poi preferHighway, Poi isNavigating, int type, boolean avoidHighway, boolean avoidToll,
                                   int adsorbLen, String routeMode, float heading, String sessionId, String key, int yawAngle, boolean considerDirection,
                                   List<RouteRequest> viaPoints, boolean multiRoute) {
        this.viaPoints = new ArrayList<>();

        this.multiRoute = false;
        this.geoPoints = new ArrayList<>();
        this.gpsDescriptors = null;

        this.fromPoi = preferHighway;
        this.toPoi = isNavigating;
        this.type = type;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.routeMode = routeMode;
        this.heading = heading;
        this.sessionId = sessionId;
        this.routeKey = key;
        this.yawAngle = yawAngle;
        this.considerDirection = considerDirection;
        if (viaPoints != null && viaPoints.size() > 0) {
            this.viaPoints.addAll(viaPoints);
        }
        this.multiRoute = multiRoute;
    }

    /**
     * Adds extra on top of the previous constructor; extra stays null in the two shorter ones.
     */
    public NavigationPlanParamJson(Poi preferHighway, Poi isNavigating, int type, boolean avoidHighway, boolean avoidToll,
                                   int adsorbLen, String routeMode, float heading, String sessionId, String key, int yawAngle, boolean considerDirection,
                                   List<RouteRequest> viaPoints, boolean multiRoute, String extra) {
        this.viaPoints = new ArrayList<>();

        this.multiRoute = false;
        this.geoPoints = new ArrayList<>();
        this.gpsDescriptors = null;

        this.fromPoi = preferHighway;
        this.toPoi = isNavigating;
        this.type = type;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.routeMode = routeMode;
        this.heading = heading;
        this.sessionId = sessionId;
        this.routeKey = key;
        this.yawAngle = yawAngle;
        this.considerDirection = considerDirection;
        if (viaPoints != null && viaPoints.size() > 0) {
            this.viaPoints.addAll(viaPoints);
        }
        this.multiRoute = multiRoute;
        this.extra = extra;
    }

    /**
     * The only constructor that sets mode and geoPoints; elsewhere mode keeps its default 0 and
     * geoPoints stays empty.
     */
    public NavigationPlanParamJson(Poi preferHighway, Poi isNavigating, int type, boolean avoidHighway, boolean avoidToll,
                                   int adsorbLen, String routeMode, float heading, String sessionId, String key, int yawAngle, boolean considerDirection,
                                   List<RouteRequest> viaPoints, boolean multiRoute, String extra, short mode, List<GeoPoint> geoPoints) {
        this.viaPoints = new ArrayList<>();

        this.multiRoute = false;
        this.geoPoints = new ArrayList<>();
        this.gpsDescriptors = null;

        this.fromPoi = preferHighway;
        this.toPoi = isNavigating;
        this.type = type;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.routeMode = routeMode;
        this.heading = heading;
        this.sessionId = sessionId;
        this.routeKey = key;
        this.yawAngle = yawAngle;
        this.considerDirection = considerDirection;
        if (viaPoints != null && viaPoints.size() > 0) {
            this.viaPoints.addAll(viaPoints);
        }
        this.multiRoute = multiRoute;
        this.extra = extra;
        this.mode = mode;
        // A null or empty geoPoints argument leaves the fresh empty list in place.
        if (geoPoints != null && geoPoints.size() > 0) {
            this.geoPoints.addAll(geoPoints);
        }
    }

    @Override
    public int getType() {
        // Fixed at 1 for every instance, including the subclasses in this document, since none of
        // them override it.
        return 1;
    }

    @Override
    public String getUrl(boolean isBeta, int routeType) {
        // A plain instance gives null; a request string comes only from the
        // NavigationPlanParamWrapperJson override.
        return null;
    }

    @Override
    public byte[] toBytes() throws NavigationException {
        return null;
    }
}
