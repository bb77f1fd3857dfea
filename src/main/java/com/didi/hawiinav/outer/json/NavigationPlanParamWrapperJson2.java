/*
 * Collects route-planning request parameters through a mutable Builder, fixes them in final
 * fields, and turns them into a query string with getUrl. Callers set values on the Builder, call
 * build(), then call getUrl() on the result. getUrl mixes the stored fields with process-wide
 * state read at call time from NavigationGlobal, NavigationState, ApolloHawaii, MapApolloHawaii
 * and NetSeqUtils, so two calls on one object can produce different strings. PlanUrlBuilder
 * helpers write the parameter fragments first, then fixed flags, timing, sequence and position
 * data follow, and a fixed prefix is put in front.
 */
package com.didi.hawiinav.outer.json;

import android.graphics.Point;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.route.data.Poi;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.NetSeqUtils;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;

import java.util.List;

public class NavigationPlanParamWrapperJson2 {

    public final int passFork;
    public final int trafficMode;
    public final int maxRange;
    public final RouteData primaryRoute;
    public final RouteData secondaryRoute;
    public final String sessionKey;
    /**
     * Signed value: getUrl sends its absolute value as rt, and only the exact values 6 and 8
     * select the target-point branch there.
     */
    public final int routeType;
    public final long lastRouteId;
    public final Poi fromPoi;
    public final Poi toPoi;
    public final List<RouteRequest> viaPoints;
    public final String extraInfo;
    public final float heading;
    public final float speed;
    public final int priority;
    public final String userAgent;
    public final boolean wantLite;
    public final boolean pollEnabled;
    public final int sourceType;
    public final String tag;
    /**
     * Sent unchanged as the routecnt parameter.
     */
    public final int routeCount;
    public final int pathType;
    public final boolean debugMode;

    /**
     * Mutable holder whose public fields can be set directly or through the chained setters. Unset
     * fields keep Java defaults (0, false, null), except passFork 1, maxRange 40, pathType 0 and
     * debugMode false.
     */
    public static final class Builder {
        public int passFork = 1;// 是否路过岔路口
        public int trafficMode;
        /**
         * Passed with trafficMode to PlanUrlBuilder.appendMatchParams; 40 applies unless a caller
         * overrides it.
         */
        public int maxRange = 40;
        public RouteData secondaryRoute;
        public RouteData primaryRoute;
        public int sourceType;
        public int routeType;
        public String sessionKey;
        public String extraInfo;
        public long lastRouteId;
        public Poi fromPoi;
        public Poi toPoi;
        public List<RouteRequest> viaPoints;
        public float heading;
        public int priority;
        public float speed;
        public String userAgent;
        public boolean wantLite;
        public boolean pollEnabled;
        public String tag;
        public int routeCount;
        public boolean debugMode = false;
        public int pathType = 0;

        public Builder setPassFork(int passFork) {
            this.passFork = passFork;
            return this;
        }

        public Builder setTrafficMode(int trafficMode) {
            this.trafficMode = trafficMode;
            return this;
        }

        public Builder setMaxRange(int maxRange) {
            this.maxRange = maxRange;
            return this;
        }

        public Builder setPathType(int pathType) {
            this.pathType = pathType;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setRouteCount(int routeCount) {
            this.routeCount = routeCount;
            return this;
        }

        public Builder setFromPoi(Poi fromPoi) {
            this.fromPoi = fromPoi;
            return this;
        }

        public Builder setHeading(float heading) {
            this.heading = heading;
            return this;
        }

        public Builder setToPoi(Poi toPoi) {
            this.toPoi = toPoi;
            return this;
        }

        public NavigationPlanParamWrapperJson2 build() {
            return new NavigationPlanParamWrapperJson2(this);
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setViaPoints(List<RouteRequest> viaPoints) {
            this.viaPoints = viaPoints;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setWantLite(boolean wantLite) {
            this.wantLite = wantLite;
            return this;
        }

        public Builder setPollEnabled(boolean pollEnabled) {
            this.pollEnabled = pollEnabled;
            return this;
        }

        public Builder setPrimaryRoute(RouteData primaryRoute) {
            this.primaryRoute = primaryRoute;
            return this;
        }

        public Builder setSecondaryRoute(RouteData secondaryRoute) {
            this.secondaryRoute = secondaryRoute;
            return this;
        }

        /**
         * Stores the argument in sessionKey, not in extraInfo, whatever the setter name suggests.
         */
        public Builder setExtraParam(String sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public Builder setLastRouteId(long lastRouteId) {
            this.lastRouteId = lastRouteId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRouteType(int routeType) {
            this.routeType = routeType;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

    }

    /**
     * Assigns each Builder value to the matching final field. Later Builder changes do not alter
     * this object's primitives, but list and object references such as viaPoints and the Poi
     * values are the same instances the Builder held.
     */
    public NavigationPlanParamWrapperJson2(Builder builder) {
        this.primaryRoute = builder.primaryRoute;
        this.secondaryRoute = builder.secondaryRoute;
        this.routeType = builder.routeType;
        this.sourceType = builder.sourceType;
        this.lastRouteId = builder.lastRouteId;
        this.extraInfo = builder.extraInfo;
        this.fromPoi = builder.fromPoi;
        this.toPoi = builder.toPoi;
        this.trafficMode = builder.trafficMode;
        this.viaPoints = builder.viaPoints;
        this.wantLite = builder.wantLite;
        this.pollEnabled = builder.pollEnabled;
        this.pathType = builder.pathType;
        this.sessionKey = builder.sessionKey;
        this.heading = builder.heading;
        this.priority = builder.priority;
        this.speed = builder.speed;
        this.tag = builder.tag;
        this.userAgent = builder.userAgent;
        this.routeCount = builder.routeCount;
        this.passFork = builder.passFork;
        this.maxRange = builder.maxRange;
        this.debugMode = builder.debugMode;
    }

    /**
     * Returns null when either endpoint is unusable, otherwise the full query string. Each call
     * reads global state afresh, so the time, seq and position parts differ between calls.
     */
    public String getUrl() {
        if ((null == fromPoi) || (null == toPoi)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return null;
        }
        // A Poi is accepted with either a point or a non-empty name; the request is refused only
        // when both are missing.
        if ((null == fromPoi.point) && StringUtil.isEmpty(fromPoi.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return null;
        }
        if ((null == toPoi.point) && StringUtil.isEmpty(toPoi.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return null;
        }
        StringBuffer url = new StringBuffer();
        // The helper order fixes the parameter order: car tag, both endpoints (encoded with
        // routeType), traffic, matching (maxRange and trafficMode), via points,
        // heading/priority/speed, user agent, then device id.
        PlanUrlBuilder.appendCarNo(url, tag);
        PlanUrlBuilder.appendFromPoint(url, fromPoi, routeType);
        PlanUrlBuilder.appendToPoint(url, toPoi, routeType);

        PlanUrlBuilder.appendTrafficParams(url);
        PlanUrlBuilder.appendMatchParams(url, maxRange, trafficMode);
        PlanUrlBuilder.appendPassNodes(url, viaPoints, routeType);

        PlanUrlBuilder.appendCarStatus(url, heading, priority, speed);


        PlanUrlBuilder.appendArgs(url,userAgent);

        PlanUrlBuilder.appendImei(url, NavigationGlobal.getDeviceId());
        // Multi-route is reported as 1 or 0 depending on the ApolloHawaii switch at call time.
        url.append(ApolloHawaii.isMultiRouteOpen() ? "&multi=1" : "&multi=0");

        url.append("&protocol=pb&v=13");
        // A negative type is sent without its sign, so -5 becomes rt=5, while the branch below
        // still compares the signed value.
        url.append("&rt=" + Math.abs(routeType));
        url.append("&ngFlag=4");
        // onlylite is appended only in this mode; the other case only logs.
        if (NavigationGlobal.isGangAoTai()) {

            url.append("&onlylite=1");
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai true");
        } else {
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai false");

        }
        if (ApolloHawaii.isCameraDisplayOpen()) {
            url.append("&camera_display=1");
        } else {
            url.append("&camera_display=0");
        }
        if (ApolloHawaii.isTrafficEventOpen()) {
            url.append("&trfcevent=1");
        }
        // url add time stamp
        url.append("&time=" + NavigationGlobal.startTime + "," + (System.currentTimeMillis() / 1000) + "," + NavigationGlobal.sessionStart);
        // url add routeCount
        url.append("&routecnt=" + routeCount);
        // Always present as 1 or 0, taken from the MapApolloHawaii switch.
        url.append(MapApolloHawaii.isOpenFbRoadName() ? "&fb_roadname=1" : "&fb_roadname=0");

        // sessionId and seq are added only when sequencing is enabled, with values read from
        // NetSeqUtils at this moment.
        if (NetSeqUtils.isSeqEnabled()) {
            url.append("&sessionId=");
            url.append(NetSeqUtils.getSessionId());
            url.append("&seq=");
            url.append(NetSeqUtils.getSeq());
        }
        url.append("&lastrouteid=" + lastRouteId);
        // Types 6 and 8 report NavigationGlobal.targetPoint with its pointIndex; every other type
        // reports NavigationState.currentLocation and always adds yawtype. A null point leaves the
        // position parameters out, but yawtype is still written.
        if (6 == routeType || 8 == routeType) {
            if (null != NavigationGlobal.targetPoint) {
                Point pos = TransformUtil.geoPointToPoint(NavigationGlobal.targetPoint);
                // The geo point is converted to a Point by TransformUtil and written as
                // x,y,pointIndex; lastbindpos repeats those three and adds startTime and
                // lastUpdateTime.
                url.append("&curpoint=" + pos.x + "," + pos.y + "," + NavigationGlobal.pointIndex);
                url.append( "&lastbindpos=" + pos.x + "," + pos.y + "," + NavigationGlobal.pointIndex +
                        "," + NavigationGlobal.startTime + "," + NavigationGlobal.lastUpdateTime);
            }
        }else{
            if (null != NavigationState.currentLocation) {
                Point pos = TransformUtil.geoPointToPoint(NavigationState.currentLocation);
                // In this branch lastbindpos has five fields in the order x, y, lastUpdateTime2,
                // lastBindTime, startTime2, unlike the other branch's layout.
                url.append("&lastbindpos=" + pos.x + "," + pos.y + "," +
                        NavigationState.lastUpdateTime2 + "," + NavigationState.lastBindTime +
                        "," + NavigationState.startTime2);
            }
            url.append("&yawtype=" + NavigationState.stateC);

        }
        url.append("&yaw_v=1");
        url.append("&passfork=" + passFork);
        url.append("&traceid=" + NavigationGlobal.getTraceId());
        url.append("&dia_upgrade=" + ApolloHawaii.getDiaUpgrade());
        // The fixed token, q, strategy and fm parameters come first and the built fragment is
        // appended after them, so the returned string starts with '?token='.
        return new StringBuilder("?token=").
                append("YOUR_ROUTE_TOKEN").
                append("&q=").
                append("test").
                append("&strategy=2&fm=1").
                append(url).
                toString();
    }
}
