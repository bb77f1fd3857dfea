/*
 * Builds the route planning query string from the stored request parameters plus car state set
 * after construction (status, speed, args). getUrl first checks that both endpoints exist and that
 * each has a point or a name. It then calls the PlanUrlBuilder appenders in a fixed order, adds
 * global switches from ApolloHawaii and NavigationGlobal, and puts a fixed token string in front.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.route.data.Poi;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;

import java.util.List;

public class NavigationPlanParamWrapperJson extends NavigationPlanParamJson {

    /**
     * Empty by default, so appendArgs adds nothing until setArgs supplies a value.
     */
    public String args = "";
    /**
     * Sent as ngFlag=4 on every request.
     */
    public static final int NG_FLAG = 0x4;
    public int status = 0;
    public float speed = 0.0f;
    public int accuracy;
    public float radius;

    public NavigationPlanParamWrapperJson(Poi preferHighway, Poi isNavigating, int type, boolean avoidHighway, boolean avoidToll,
                                          int adsorbLen, String routeMode, float heading, String sessionId, String key, int yawAngle, boolean considerDirection,
                                          List<RouteRequest> viaPoints) {
        // Calls the parent constructor that has no multiRoute argument, so instances built this
        // way have multiRoute true and extra null.
        super(preferHighway, isNavigating, type, avoidHighway, avoidToll, adsorbLen, routeMode, heading, sessionId, key, yawAngle, considerDirection, viaPoints);
    }

    public NavigationPlanParamWrapperJson(Poi preferHighway, Poi isNavigating, int type, boolean avoidHighway, boolean avoidToll,
                                   int adsorbLen, String routeMode, float heading, String sessionId, String key, int yawAngle, boolean considerDirection,
                                   List<RouteRequest> viaPoints, String extra) {
        // Passes multiRoute as false explicitly, unlike the shorter constructor.
        super(preferHighway, isNavigating, type, avoidHighway, avoidToll, adsorbLen, routeMode, heading, sessionId, key, yawAngle, considerDirection, viaPoints, false, extra);
    }


    @Override
    public String getUrl(boolean isBeta, int routeType) {

        if (fromPoi == null || toPoi == null) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return null;
        }

        // A missing point is allowed only with a non-empty name, because the appenders then fall
        // back to sending the URL-encoded name.
        if (fromPoi.point == null && StringUtil.isEmpty(fromPoi.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return null;
        }

        if (toPoi.point == null && StringUtil.isEmpty(toPoi.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return null;
        }

        StringBuffer sb = new StringBuffer();
        PlanUrlBuilder.appendCarNo(sb, routeMode);
        PlanUrlBuilder.appendFromPoint(sb, fromPoi, routeType);
        PlanUrlBuilder.appendToPoint(sb, toPoi, routeType);
        PlanUrlBuilder.appendTrafficParams(sb);
        PlanUrlBuilder.appendMatchParams(sb, adsorbLen, yawAngle);
        PlanUrlBuilder.appendPassNodes(sb, viaPoints, routeType);
        PlanUrlBuilder.appendCarStatus(sb, heading, status, speed);
        PlanUrlBuilder.appendArgs(sb, args);
        PlanUrlBuilder.appendImei(sb, NavigationGlobal.getDeviceId());

        // The multi parameter follows the ApolloHawaii switch, not the multiRoute field.
        if (ApolloHawaii.isMultiRouteEnabled()) {
            sb.append("&multi=1");
        } else {
            sb.append("&multi=0");
        }

        sb.append("&protocol=pb&v=13");
        // The absolute value is sent, but the appenders above compared the signed routeType with
        // 20001; for -20001 the query says rt=20001 while the endpoints were written with the
        // start and dest keys.
        sb.append("&rt=" + Math.abs(routeType));
        sb.append("&ngFlag=" + NG_FLAG);

        if (NavigationGlobal.isGangAoTai()) {
            sb.append("&onlylite=1");
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai true");
        } else {
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai false");
        }

        // Each appended parameter starts with '&', so putting this prefix, which begins with '?',
        // in front yields a single query string.
        String token = "?token=YOUR_TOKEN&q=test&strategy=2&fm=1";
        if (ApolloHawaii.isCameraDisplayEnabled()) {
            sb.append("&camera_display=1");
        } else {
            sb.append("&camera_display=0");
        }

        return token + sb.toString();
    }

    public float getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    /**
     * Status, speed and args are read only when getUrl runs, so set them before calling it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
