package com.didi.hawiinav.camera;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.pb.navi_api_proto.BindInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.MapNaviReq;
import com.didi.hawiinav.v2.pb.navi_api_proto.RouteInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.SdkInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.SessionInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.SwitchInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.Time;
import com.didi.hawiinav.v2.pb.navi_api_proto.TraceInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.UserInfo;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.didi.hawiinav.v2.pb.order_route_api_proto.HisTraj;
import com.didi.hawiinav.v2.pb.order_route_api_proto.LocationSource;
import com.didi.hawiinav.v2.pb.order_route_api_proto.NaviStatus;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import java.util.ArrayList;
import java.util.List;

public class NaviRequestBuilder {
    private DriverParams driverParams;
    private NaviParams naviParams;

    public NaviRequestBuilder(DriverParams driverParams, NaviParams naviParams) {
        this.driverParams = driverParams;
        this.naviParams = naviParams;
    }

    /**
     * Lowercases the provider first, so matching ignores case. Checks run in order, so a provider
     * naming both gps and wifi maps to GPS, and one matching none maps to Unknown; provider must
     * not be null.
     */
    private LocationSource toLocationSource(String provider) {
        provider = provider.toLowerCase();
        if (provider.contains("gps") || provider.contains("vdr")) {
            return LocationSource.GPS;
        } else if (provider.contains("wifi") || provider.contains("cell")) {
            return LocationSource.Network;
        } else {
            return LocationSource.Unknown;
        }
    }

    /**
     * coorStart is always set; position and times are filled only when bindGps is present and
     * otherwise stay at the builder defaults. gpsTime is narrowed to int, and localTime is divided
     * by 1000 before narrowing, so 5000 becomes 5.
     */
    private BindInfo buildBindInfo(NavigationGpsDescriptor bindGps, int coorStart) {
        BindInfo.Builder bindInfo = new BindInfo.Builder();
        bindInfo.coorStart = coorStart;
        if (bindGps != null) {
            bindInfo.bindPos = toDoublePoint(new LatLng(bindGps.latitude, bindGps.longitude));
            bindInfo.gpsTime = (int) bindGps.time;
            bindInfo.phoneTime = (int) (bindGps.localTime / 1000);
        }

        return bindInfo.build();
    }

    /**
     * As in buildBindInfo, only coorStart is set when no fix is given; float accuracy, bearing and
     * speed are widened to double.
     */
    private NaviStatus buildNaviStatus(NavigationGpsDescriptor gpsDescriptor, int coorStart) {
        NaviStatus.Builder naviStatus = new NaviStatus.Builder();
        naviStatus.coorStart = coorStart;
        if (gpsDescriptor != null) {
            naviStatus.accuracy = (double) gpsDescriptor.accuracy;
            naviStatus.angle = (double) gpsDescriptor.getBearing();
            naviStatus.position = toDoublePoint(new LatLng(gpsDescriptor.latitude, gpsDescriptor.longitude));
            naviStatus.speed = (double) gpsDescriptor.getSpeed();
        }

        return naviStatus.build();
    }

    private Time buildTime(int gpsTime, int phoneTime) {
        Time.Builder time = new Time.Builder();
        time.lastBindGpsTime = gpsTime;
        time.phoneTime = phoneTime;
        return time.build();
    }

    private UserInfo buildUserInfo() {
        UserInfo.Builder userInfo = new UserInfo.Builder();
        userInfo.ticket = driverParams.getTicket();
        userInfo.userId = driverParams.getUserId();
        userInfo.phone = driverParams.getPhone();

        return userInfo.build();
    }

    /**
     * Gathers most route fields from naviParams. The bind section and the current-fix section each
     * carry their own coordinate index, and a null city id from driverParams is sent as the string
     * "0".
     */
    private RouteInfo buildRouteInfo() {
        RouteInfo.Builder routeInfo = new RouteInfo.Builder();
        routeInfo.startPoint = toDoublePoint(naviParams.getStartPoint());
        routeInfo.endPoint = toDoublePoint(naviParams.getEndPoint());
        routeInfo.passPoint = buildPassPoints(naviParams.getPassPoints());
        routeInfo.eventType = naviParams.getRouteMode();
        routeInfo.naviStatus = buildNaviStatus(naviParams.getCurrentGps(), naviParams.getGpsIndex());
        routeInfo.lastRouteId = naviParams.getLastRouteId();
        routeInfo.bindInfo = buildBindInfo(naviParams.getBindGps(), naviParams.getBindIndex());
        routeInfo.routeCnt = naviParams.getRouteCount();
        routeInfo.routeScene = naviParams.getRouteScene();
        routeInfo.trajs = buildHisTraj(naviParams.getTrajectory());
        routeInfo.press_dia_link = 0L;
        routeInfo.time = buildTime(naviParams.getGpsTime(), naviParams.getPhoneTime());
        String cityId = driverParams.getCityId();
        if (null == cityId) {
            cityId = "0";
        }
        routeInfo.cityId = cityId;
        routeInfo.biztype = driverParams.getBizType();

        return routeInfo.build();
    }

    private SdkInfo buildSdkInfo() {
        SdkInfo.Builder sdkInfo = new SdkInfo.Builder();
        sdkInfo.didiVersion = driverParams.getDidiVersion();
        sdkInfo.imei = naviParams.getImei();
        sdkInfo.os = naviParams.getOs();
        sdkInfo.reqTime = naviParams.getReqTime();
        sdkInfo.version = naviParams.getVersion();

        return sdkInfo.build();
    }

    private SessionInfo buildSessionInfo() {
        SessionInfo.Builder sessionInfo = new SessionInfo.Builder();
        sessionInfo.seq = naviParams.getSeq();
        sessionInfo.sessionId = naviParams.getSessionId();

        return sessionInfo.build();
    }

    private SwitchInfo buildSwitchInfo() {
        SwitchInfo.Builder switchInfo = new SwitchInfo.Builder();
        switchInfo.cameraDisplay = naviParams.getCameraDisplay();
        switchInfo.diaUpgrade = naviParams.getDiaUpgrade();
        switchInfo.fbRoadname = naviParams.getFbRoadname();
        switchInfo.fishbone = naviParams.getFishbone();
        switchInfo.multi = naviParams.getMulti();
        switchInfo.ngFlag = naviParams.getNgFlag();
        switchInfo.ngVersion = naviParams.getNgVersion();

        return switchInfo.build();
    }

    /**
     * hintCode and spanId are fixed to 0 and an empty string, so only traceId varies per request.
     */
    private TraceInfo buildTraceInfo() {
        TraceInfo.Builder traceInfo = new TraceInfo.Builder();
        traceInfo.hintCode = 0L;
        traceInfo.spanId = "";
        traceInfo.traceId = naviParams.getTraceId();
        return traceInfo.build();
    }

    /**
     * Narrows each double to float, which keeps about seven significant digits, so a longitude
     * near 116 keeps only four to five decimal places; src must not be null.
     */
    private DoublePoint toDoublePoint(LatLng src) {
        DoublePoint.Builder pt = new DoublePoint.Builder();
        pt.lat = Double.valueOf(src.latitude).floatValue();
        pt.lng = Double.valueOf(src.longitude).floatValue();
        return pt.build();
    }

    /**
     * A null list yields an empty list rather than null, so passPoint is always set.
     */
    private List<DoublePoint> buildPassPoints(List<LatLng> latLngs) {
        List<DoublePoint> points = new ArrayList<DoublePoint>();
        if (latLngs != null) {
            for (LatLng latLng : latLngs) {
                points.add(toDoublePoint(latLng));
            }
        }

        return points;
    }

    /**
     * Each non-null descriptor adds one entry to every per-point list, so those lists stay the
     * same length and in input order, and null entries are skipped entirely. Positions go into
     * historyTraj as a base point plus deltas between neighbours.
     */
    private HisTraj buildHisTraj(List<NavigationGpsDescriptor> descriptors) {
        HisTraj.Builder hisTraj = new HisTraj.Builder();
        hisTraj.hisAccuracy = new ArrayList<Float>();
        hisTraj.hisDirection = new ArrayList<Integer>();
        hisTraj.hisLocationSource = new ArrayList<LocationSource>();
        hisTraj.hisSpeed = new ArrayList<Integer>();
        hisTraj.hisTimestamp = new ArrayList<Long>();
        hisTraj.satellitesNum = new ArrayList<Integer>();
        hisTraj.flpExt = new ArrayList<String>();

        DiffGeoPoints.Builder historyTrajDetail = new DiffGeoPoints.Builder();
        historyTrajDetail.dlats = new ArrayList<Integer>();
        historyTrajDetail.dlngs = new ArrayList<Integer>();
        // This 0,0 base stays when the list is empty or its first entry is null, because the base
        // is replaced only at index 0.
        historyTrajDetail.base = new com.didichuxing.mapprotolib.point.DoublePoint.Builder().lat(0f).lng(0f).build();

        if (descriptors != null && descriptors.size() > 0) {
            for (int i = 0; i < descriptors.size(); i++) {
                NavigationGpsDescriptor desc = descriptors.get(i);
                if (desc == null) {
                    continue;
                }

                hisTraj.hisAccuracy.add(desc.accuracy);
                hisTraj.hisDirection.add((int) (desc.getBearing()));
                hisTraj.hisLocationSource.add(toLocationSource(desc.getProvider()));
                hisTraj.hisSpeed.add((int) desc.getSpeed());
                hisTraj.hisTimestamp.add(desc.time);
                hisTraj.satellitesNum.add(desc.satelliteNum);
                hisTraj.flpExt.add(desc.flpStrategy);

                // A delta is added only when both this descriptor and the previous one are
                // non-null, so three valid fixes give two dlats and two dlngs. Deltas are degrees
                // times 10^7 truncated toward zero, so a step of 0.00001 degrees becomes 100.
                if (i > 0 && descriptors.get(i - 1) != null) {
                    int dlat = (int) ((desc.latitude - descriptors.get(i - 1).latitude) * 100000 * 100);
                    int dlng = (int) ((desc.longitude - descriptors.get(i - 1).longitude) * 100000 * 100);
                    historyTrajDetail.dlats.add(dlat);
                    historyTrajDetail.dlngs.add(dlng);
                } else if (i == 0) {
                    com.didichuxing.mapprotolib.point.DoublePoint.Builder basePoint = new com.didichuxing.mapprotolib.point.DoublePoint.Builder();
                    basePoint.lat = Double.valueOf(desc.latitude * 100000).floatValue();
                    basePoint.lng = Double.valueOf(desc.longitude * 100000).floatValue();
                    basePoint.dlat = desc.latitude * 100000;
                    basePoint.dlng = desc.longitude * 100000;
                    historyTrajDetail.base = basePoint.build();
                }
            }
        }

        hisTraj.historyTraj = historyTrajDetail.build();
        return hisTraj.build();
    }

    /**
     * Logs both parameter objects in full, then assembles and serializes the request; each call
     * builds a fresh message from the current parameter values.
     */
    public byte[] encode() {
        HWLog.log(1, "params", "driverParams = " + driverParams.toString());
        HWLog.log(1, "params", "naviParams = " + naviParams.toString());
        MapNaviReq.Builder mapNaviReq = new MapNaviReq.Builder();
        mapNaviReq.userInfo = buildUserInfo();
        mapNaviReq.routeInfo = buildRouteInfo();
        mapNaviReq.traceInfo = buildTraceInfo();
        mapNaviReq.sdkInfo = buildSdkInfo();
        mapNaviReq.sessionInfo = buildSessionInfo();
        mapNaviReq.switchInfo = buildSwitchInfo();

        MapNaviReq req = mapNaviReq.build();
        return req.toByteArray();
    }
}
