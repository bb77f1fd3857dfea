package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import java.util.List;

/**
 * What a route request carries besides the driver: the trip's points, the request mode (its event
 * type), the car's current and last bound fixes with their route indexes, recent fixes, the
 * client's identity and clock, the request sequence and the feature switches the server reads.
 */
public class NaviParams {
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLng> passPoints;
    private int routeMode;
    private NavigationGpsDescriptor currentGps;
    private int gpsIndex;
    private long lastRouteId;
    private NavigationGpsDescriptor bindGps;
    private int bindIndex;
    private int routeCount;
    private String routeScene = "";
    private List<NavigationGpsDescriptor> trajectory;
    private int gpsTime;
    private int phoneTime;
    private String imei = "";
    private String os = "";
    private long reqTime;
    private String version = "";
    private long seq;
    private String sessionId = "";
    private String traceId = "";
    private int cameraDisplay;
    private int diaUpgrade;
    private int fbRoadname;
    private int fishbone;
    private int multi;
    private int ngFlag;
    private int ngVersion;
    private int altitudeFlag;
    private int smoothLevel;
    private int speedFlag;
    private int courseFlag;
    private int platformType;
    private int appType;

    public NaviParams(LatLng startPoint, LatLng endPoint, List<LatLng> passPoints) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.passPoints = passPoints;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public List<LatLng> getPassPoints() {
        return passPoints;
    }

    public int getRouteMode() {
        return routeMode;
    }

    public void setRouteMode(int routeMode) {
        this.routeMode = routeMode;
    }

    public NavigationGpsDescriptor getCurrentGps() {
        return currentGps;
    }

    public void setCurrentGps(NavigationGpsDescriptor currentGps) {
        this.currentGps = currentGps;
    }

    /** The current fix's accuracy, sent with it; set after the fix. */
    public void setAccuracy(float accuracy) {
        if (currentGps != null) {
            currentGps.accuracy = accuracy;
        }
    }

    /** The current fix's direction in degrees, sent with it; set after the fix. */
    public void setDirection(int direction) {
        if (currentGps != null) {
            currentGps.bearing = direction;
        }
    }

    /** The current fix's speed, sent with it; set after the fix. */
    public void setSpeed(int speed) {
        if (currentGps != null) {
            currentGps.speed = speed;
        }
    }

    public int getGpsIndex() {
        return gpsIndex;
    }

    public void setGpsIndex(int gpsIndex) {
        this.gpsIndex = gpsIndex;
    }

    public long getLastRouteId() {
        return lastRouteId;
    }

    public void setLastRouteId(long lastRouteId) {
        this.lastRouteId = lastRouteId;
    }

    public NavigationGpsDescriptor getBindGps() {
        return bindGps;
    }

    public void setBindGps(NavigationGpsDescriptor bindGps) {
        this.bindGps = bindGps;
    }

    public int getBindIndex() {
        return bindIndex;
    }

    public void setBindIndex(int bindIndex) {
        this.bindIndex = bindIndex;
    }

    public int getRouteCount() {
        return routeCount;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public String getRouteScene() {
        return routeScene;
    }

    public void setRouteScene(String routeScene) {
        this.routeScene = routeScene;
    }

    public List<NavigationGpsDescriptor> getTrajectory() {
        return trajectory;
    }

    public void setTrajectory(List<NavigationGpsDescriptor> trajectory) {
        this.trajectory = trajectory;
    }

    public int getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(int gpsTime) {
        this.gpsTime = gpsTime;
    }

    public int getPhoneTime() {
        return phoneTime;
    }

    public void setPhoneTime(int phoneTime) {
        this.phoneTime = phoneTime;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getCameraDisplay() {
        return cameraDisplay;
    }

    public int getDiaUpgrade() {
        return diaUpgrade;
    }

    public int getFbRoadname() {
        return fbRoadname;
    }

    public void setFbRoadname(int fbRoadname) {
        this.fbRoadname = fbRoadname;
    }

    public int getFishbone() {
        return fishbone;
    }

    public int getMulti() {
        return multi;
    }

    public int getNgFlag() {
        return ngFlag;
    }

    public int getNgVersion() {
        return ngVersion;
    }

    public void setAltitudeFlag(int altitudeFlag) {
        this.altitudeFlag = altitudeFlag;
    }

    public void setSmoothLevel(int smoothLevel) {
        this.smoothLevel = smoothLevel;
    }

    public void setSpeedFlag(int speedFlag) {
        this.speedFlag = speedFlag;
    }

    public void setCourseFlag(int courseFlag) {
        this.courseFlag = courseFlag;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        return "mode=" + routeMode + ",start=" + startPoint + ",end=" + endPoint + ",pass="
                + (passPoints == null ? 0 : passPoints.size()) + ",lastRouteId=" + lastRouteId
                + ",gpsIndex=" + gpsIndex + ",bindIndex=" + bindIndex + ",routeCount=" + routeCount
                + ",scene=" + routeScene + ",seq=" + seq + ",traceId=" + traceId + ",altitude=" + altitudeFlag
                + ",smooth=" + smoothLevel + ",speedFlag=" + speedFlag + ",course=" + courseFlag
                + ",platform=" + platformType + ",app=" + appType;
    }
}
