/*
 * Decodes a protobuf route-planning response into a RouteSearchResult holding one RouteData per
 * route guidance entry. parseRouteResponse first tries to read the bytes as an order-route
 * wrapper. If that succeeds, it takes the return code, trace id and confidence, and the embedded
 * engine pack (after NavigationDataUtil.parseData) becomes the bytes to decode; otherwise the
 * input is decoded directly as RouteGuidanceInfos. Passing points are read once and added to every
 * route, with coordinate indexes taken from that route's sorted destination events.
 * parseRouteOutput wraps the result in a RouteResponse, and RouteGuidanceParser calls
 * parseRouteResponse with route type -1.
 */
package com.didi.hawiinav.outer.json;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.camera.DistanceFormatter;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.RouteResponse;
import com.didi.hawiinav.camera.RouteSearchResult;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;

import order_route_api_proto.OrderRouteApi;

public class NavigationRouteParserJson {


    /**
     * Pairs a destination event's number with the route coordinate index it targets, so passing
     * points can be tied to positions on the polyline.
     */
    public static class DestinationInfo {
        public int destNo;
        public int coorIdx;
    }

    /**
     * Orders destinations by ascending destNo.
     */
    private static final Comparator<DestinationInfo> destinationOrder = new Comparator<DestinationInfo>() {
        public int compare(DestinationInfo d1, DestinationInfo d2) {
            return d1.destNo - d2.destNo;
        }
    };

    /**
     * Sorts in place; a null list is ignored. Collections.sort is stable, so entries with equal
     * destNo keep their event order.
     */
    public static void sortDestinations(List<DestinationInfo> destInfos) {
        if (destInfos != null) {
            Collections.sort(destInfos, destinationOrder);
        }
    }

    /**
     * Fills address, name and a geo point converted from the POI's longitude and latitude;
     * passIndex and coorIndex are left for the caller to set.
     */
    private static RoutePoint convertPoi(NaviGuideServiceApply.RoutePOI rtInfos) {
        RoutePoint routePoint = new RoutePoint();
        routePoint.addr = rtInfos.getAddr();
        routePoint.name = rtInfos.getName();
        routePoint.point = new GeoPoint();
        routePoint.point = TransformUtil.toGeoPoint(rtInfos.
                getGeoPoint().getLng(), rtInfos.getGeoPoint().getLat());
        return routePoint;
    }

    private static GeoPoint convertPoint(NaviGuideServiceApply.MapRoutePoint mapRoutePoint) {
        return TransformUtil.toGeoPoint(mapRoutePoint.getGeoPoint().getLng(),
                mapRoutePoint.getGeoPoint().getLat());
    }


    /**
     * Returns a non-null result on every path. errorCode is the wrapper's ret when non-zero, else
     * 0. routeType is stored on each route, chooses the logging path (-1 skips point logging) and
     * enables dynamic ETA for an absolute value of 5. planWarpperJson, when given, supplies
     * start/end POIs and the request URL for error logs.
     */
    public static RouteSearchResult parseRouteResponse(byte[] bytes,
                                                       NavigationPlanParamWrapperJson planWarpperJson,
                                                       int routeType, @Nullable NavigationWrapper_V2 wrapper) {
        RouteSearchResult routeSearchResult = null;
        OrderRouteApi.DriverOrderRouteRes res = null;
        NaviGuideServiceApply.RouteGuidanceInfos routeGuidanceInfos = null;
        try {
            // A parse failure is swallowed here: res stays null and the raw input is decoded
            // directly below as RouteGuidanceInfos.
            res = OrderRouteApi.DriverOrderRouteRes.parseFrom(bytes);
        } catch (Exception e) {
        }
        routeSearchResult = new RouteSearchResult();
        routeSearchResult.errorCode = 0;
        if (res != null) {
            // A non-zero ret replaces the result with one carrying that code, but parsing
            // continues, so routes can come back together with an error code.
            if (res.getRet() != 0) {
                routeSearchResult = new RouteSearchResult();
                routeSearchResult.errorCode = res.getRet();
            }

            NavigationGlobal.setBackTraceId(res.getTraceId());
            // Without an engine pack the result is returned at once, with neither type nor route
            // list set.
            if (res.getRouteEngineResPack() == null) {
                NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf：" +
                        "res.hasRouteEngineResPack()=" + res.hasRouteEngineResPack()
                        + "res.getRouteEngineResPack()="
                        + ((res.getRouteEngineResPack() != null) ? res.getRouteEngineResPack().toString() : "null")
                        + "res.getRouteEngineResPack().size()=" + (res.getRouteEngineResPack().size()));
                return routeSearchResult;
            }

            NavigationData response = new NavigationData();
            // The pack goes through NavigationDataUtil.parseData, and whatever that leaves in
            // routeData replaces bytes for the rest of the method, including each route's rawData.
            response.routeData = res.getRouteEngineResPack().toByteArray();
            NavigationDataUtil.parseData(response);
            bytes = response.routeData;
        }
        try {
            routeGuidanceInfos = NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            // The failing request is logged with its URL; the first getUrl argument is true only
            // for route type 1.
            if (routeType != 1) {
                HWLog.log(0, "navsdk", "localtime=" + new Date().toString() + ";request_url=" + ((null == planWarpperJson) ? "null" : planWarpperJson.getUrl(false, routeType))
                        + ";msg=" + e.getMessage());
            } else {
                HWLog.log(0, "navsdk", "localtime=" + new Date().toString() + ";request_url=" + ((null == planWarpperJson) ? "null" : planWarpperJson.getUrl(true, routeType))
                        + ";msg=" + e.getMessage());
            }
            NavUtils2.logWarn("NavigationRouteParserJson---parseCarNavRouteProtoBuf：InvalidProtocolBufferException="
                    + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {

        }

        // If decoding failed, routeGuidanceInfos is null and this list stays empty.
        ArrayList<RouteData> routeList = new ArrayList<RouteData>();
        if (null != routeGuidanceInfos) {
            RouteData routeData = null;
            List<RoutePoint> passPointList = new LinkedList<RoutePoint>();
            // Passing points are read once for all routes; passIndex is each point's position in
            // the response.
            for (int i = 0; i < routeGuidanceInfos.getPassingPointCount(); i++) {

                NaviGuideServiceApply.RoutePOI poi = routeGuidanceInfos.getPassingPoint(i);
                RoutePoint rp = convertPoi(poi);
                rp.passIndex = i;
                passPointList.add(rp);
            }
            for (int i = 0; i < routeGuidanceInfos.getRginfoCount(); i++) {
                NaviGuideServiceApply.RouteGuidanceInfo rginfo = routeGuidanceInfos.getRginfo(i);
                List<DestinationInfo> destinationList = new ArrayList<DestinationInfo>();
                // Only display events of destination kind contribute a (destNo, coorIdx) pair.
                for (int j = 0; j < rginfo.getEventCount(); j++) {
                    NaviGuideServiceApply.Event event = rginfo.getEvent(j);
                    if (event.getEventKind() == NaviGuideServiceApply.EventKindEnum.EventKind_Display) {
                        NaviGuideServiceApply.DIInfo diInfos = event.getDiInfo();
                        if (diInfos.getInfoKind() == NaviGuideServiceApply.DIKindEnum.DIKind_Destination) {
                            NaviGuideServiceApply.DIDestination destInfo = diInfos.getInfoDIDest();
                            int coorIdx = destInfo.getTargetPos().getCoorIdx();
                            int destNo = destInfo.getDestNo();
                            DestinationInfo destinationInfo = new DestinationInfo();
                            destinationInfo.destNo = destNo;
                            destinationInfo.coorIdx = coorIdx;
                            destinationList.add(destinationInfo);
                        }
                    }
                }
                // After sorting, the highest destNo is dropped, leaving one entry per passing
                // point. Example: destNo 0, 1, 2 with two passing points keeps 0 and 1, which
                // match the two points in order.
                sortDestinations(destinationList);
                if (!destinationList.isEmpty())
                    destinationList.remove(destinationList.size() - 1);
                // traffictime is divided by 60 in integer arithmetic, so 125 becomes 2.
                routeData = new RouteData(rginfo.getTraffictime() / 60, rginfo.getDistance());
                // Confidence comes only from the wrapper; direct decoding gives 0.
                routeData.setConfidence(res == null ? 0 : res.getConfidence());

                routeData.routeJson = null;
                // Every route from one response holds the same byte array.
                routeData.rawData = bytes;
                routeData.setRouteType(routeType);

                if (rginfo.getStartNavi() != null) {
                    routeData.setStartNaviSentence(rginfo.getStartNavi().getSentence());
                    HWLog.log(1, "hw", "RouteStartNaviSentence_" + routeData.getStartNaviSentence());
                }
                if (null != planWarpperJson) {
                    routeData.setStartPoi(planWarpperJson.fromPoi);
                    routeData.setEndPoi(planWarpperJson.toPoi);
                }

                // When the counts differ, pass points are still added but with coorIndex -1,
                // meaning no position on the polyline; otherwise pass point j takes the coorIdx of
                // sorted destination j.
                if (passPointList.size() != destinationList.size()) {
                    HWLog.logError(1, "passNodeBug", "Data inconsistence of passPoint and passPointIndex");

                    for (int j = 0; j < passPointList.size(); j++) {
                        // A new RoutePoint is built per route from the one in the passing-point
                        // list, so the indexes set here go on that new object.
                        RoutePoint rp = new RoutePoint(passPointList.get(j));
                        rp.passIndex = j;
                        rp.coorIndex = -1;
                        routeData.addPassPoint(rp);
                    }
                } else {

                    for (int j = 0; j < passPointList.size(); j++) {
                        RoutePoint rp = new RoutePoint(passPointList.get(j));
                        rp.passIndex = j;
                        rp.coorIndex = destinationList.get(j).coorIdx;
                        routeData.addPassPoint(rp);
                    }
                }


                // Formatted from the distance passed to the constructor above.
                routeData.formattedDistance = DistanceFormatter.formatDistance(routeData.distance);
                // Both branches fill points in coordinate order; every type except -1 also logs
                // each point as longitude,latitude.
                if (routeType != -1) {
                    NavLog.log("route parse time:"+routeData.parseTime);
                    NavLog.log("\n\n\n");
                    String logRoute = "Route_" + Long.toString(rginfo.getRouteid()) + "_points:";
                    NavLog.log("print all point in route start");
                    StringBuilder routeLog = new StringBuilder(logRoute);
                    for (int j = 0; j < rginfo.getCoorCount(); j++) {
                        GeoPoint point = TransformUtil.toGeoPoint(rginfo.
                                getCoor(j).getLng(), rginfo.getCoor(j).getLat());
                        routeData.points.add(point);
                        LatLng latLng = MapUtil.getLatLngFromGeoPoint(point);
                        routeLog.append(latLng.longitude + "," + latLng.latitude + ";");
                    }
                    NavLog.log(routeLog.toString());
                    NavLog.log("print all point in route end");
                    NavLog.log("\n\n\n");
                    // 打印markernum
                    HWLog.log(1, "mul", "Route_" + Long.toString(rginfo.getRouteid()) + "_MarkerSectionCount:" + rginfo.getMarkerSectionCount());
                } else {
                    for (int j = 0; j < rginfo.getCoorCount(); j++) {
                        GeoPoint point = TransformUtil.toGeoPoint(rginfo.
                                getCoor(j).getLng(), rginfo.getCoor(j).getLat());
                        routeData.points.add(point);
                    }
                }

                // Each road-name section is bounded by the begin and end coordinate indexes of the
                // response.
                routeData.roadNames.clear();
                for (int j = 0; j < rginfo.getRoadNameCount(); j++) {
                    RouteSectionWithName rawRouteWarpper = new RouteSectionWithName();
                    NaviGuideServiceApply.RouteRoadName warpper = rginfo.getRoadName(j);
                    rawRouteWarpper.roadName = MapSerializeUtil.nameToBytes(warpper.getName());
                    rawRouteWarpper.startNum = warpper.getBeginPos().getCoorIdx();
                    rawRouteWarpper.endNum = warpper.getEndPos().getCoorIdx();
                    routeData.roadNames.add(rawRouteWarpper);
                }

                routeData.linkRoadNames.clear();
                // Fishbone entries with a null or empty road name are skipped; kept ones carry no
                // position, so start and end are 0.
                for (int j = 0; j < rginfo.getFishboneCount(); j++) {
                    RouteSectionWithName rawRouteWarpper = new RouteSectionWithName();
                    NaviGuideServiceApply.LinkBrief warpper = rginfo.getFishbone(j);
                    if (null != warpper.getRoadName() && warpper.getRoadName().length() > 0) {
                        rawRouteWarpper.roadName = MapSerializeUtil.nameToBytes(warpper.getRoadName());
                        rawRouteWarpper.startNum = 0;
                        rawRouteWarpper.endNum = 0;
                        routeData.linkRoadNames.add(rawRouteWarpper);
                    }
                }

                for (int j = 0; j < rginfo.getTrafficLightCount(); j++) {
                    GeoPoint point = convertPoint(rginfo.getTrafficLight(j));
                    routeData.trafficLights.add(MapUtil.getLatLngFromGeoPoint(point));
                }
                // The numeric route id is stored as its decimal string.
                routeData.setRouteId(Long.toString(rginfo.getRouteid()));
                routeData.args = rginfo.getArgs();
                NaviGuideServiceApply.RouteTrafficInfo trafficInfo = rginfo.getTrafficInfo();
                // trafficInfo gets three ints per line in a fixed order: status, begin coorIdx,
                // end coorIdx. Two lines give six entries, so readers must step by 3.
                for (int j = 0; j < trafficInfo.getLineStatusCount(); j++) {
                    // Besides the flat triples, each line also becomes a
                    // RouteGuidanceTrafficStatus with type 1, colour, shape offsets and converted
                    // begin and end points.
                    NaviGuideServiceApply.TrafficStatusLine statusLine = trafficInfo.getLineStatus(j);
                    routeData.trafficInfo.add(statusLine.getStatus().getNumber());
                    routeData.trafficInfo.add(statusLine.getBeginPos().getCoorIdx());
                    routeData.trafficInfo.add(statusLine.getEndPos().getCoorIdx());

                    RouteGuidanceTrafficStatus status = new RouteGuidanceTrafficStatus();
                    status.color = statusLine.getColor();
                    status.status = statusLine.getStatus().getNumber();
                    status.type = 1;
                    status.status = statusLine.getStatus().getNumber();
                    status.coorStart = statusLine.getBeginPos().getCoorIdx();
                    status.startShapeOffset = statusLine.getBeginPos().getShapeOffset();
                    status.coorEnd = statusLine.getEndPos().getCoorIdx();
                    status.endShapeOffset = statusLine.getEndPos().getShapeOffset();
                    status.startPoint = TransformUtil.toGeoPoint(statusLine.
                                    getBeginPos().getGeoPoint().getLng(),
                            statusLine.getBeginPos().getGeoPoint().getLat());

                    status.endPoint = TransformUtil.toGeoPoint(statusLine.
                                    getEndPos().getGeoPoint().getLng(),
                            statusLine.getEndPos().getGeoPoint().getLat());
                    routeData.trafficStatuses.add(status);
                }
                // retCode stays 0 for direct decoding and takes the wrapper's code otherwise,
                // since routeSearchResult.errorCode was set from ret.
                routeData.retCode = 0;

                if (res != null) {
                    routeData.retCode = routeSearchResult.errorCode;
                }
                routeData.createTime = System.currentTimeMillis();

                // set dynamicETA
                if (i == 0 && Math.abs(routeType) == 5 && routeGuidanceInfos.getRginfoList().size() > 1) {
                    // Runs only for the first route of a type 5 or -5 response with more than one
                    // route. Tag values go through Long.valueOf, so a non-numeric value throws
                    // NumberFormatException out of this method; a missing tag leaves its ETA at 0.
                    if (rginfo.getTagList() != null && rginfo.getTagCount() > 0) {
                        long originETA = 0;
                        long dynamicETA = 0;
                        for (int j = 0; j < rginfo.getTagCount(); j++) {
                            if (rginfo.getTag(j) != null && rginfo.getTag(j).getKey() != null) {
                                if (rginfo.getTag(j).getKey().equals("originRouteETA")) {
                                    originETA = Long.valueOf(rginfo.getTag(j).getValue());
                                    NavLog.log("originRouteETA = " + originETA);
                                } else if (rginfo.getTag(j).getKey().equals("dynamicRouteETA")) {
                                    dynamicETA = Long.valueOf(rginfo.getTag(j).getValue());
                                    NavLog.log("dynamicRouteETA = " + dynamicETA);
                                } else if (rginfo.getTag(j).getKey().equals("KeyRoadName")) {
                                    String roadName = rginfo.getTag(j).getValue();
                                    routeData.setKeyRoadName(roadName);
                                    NavLog.log("KeyRoadName = " + roadName);
                                    HWLog.log(1, "json", "KeyRoadName = " + roadName);

                                }
                            }
                        }
                        // Example: originRouteETA 900 and dynamicRouteETA 840 give dynamicEta 60;
                        // with only the origin tag present it equals the origin value.
                        routeData.dynamicEta = (originETA - dynamicETA);
                        NavLog.log("navdev", "originETA=" + originETA + " - dynamicETA=" + dynamicETA + "---rt.dynamicETA=" + routeData.dynamicEta);
                    }
                }
                routeList.add(routeData);

            }
        }
        // type 2 (routes found) and the route list are set on this path even when the list is empty.
        routeSearchResult.type = 2;
        routeSearchResult.routes = routeList;

        return routeSearchResult;
    }

    /**
     * Parses route.routeData and pairs the result with its errorCode; exceptions from parsing
     * propagate to the caller.
     */
    public static RouteResponse parseRouteOutput(int sourceType,
                                                 NavigationPlanParamWrapperJson json,
                                                 NavigationData route, int routeType,
                                                 @Nullable NavigationWrapper_V2 wrapper) throws Exception {
        RouteSearchResult result = parseRouteResponse(route.routeData, json, routeType,wrapper);
        return new RouteResponse(result!=null?result.errorCode:0, result);
    }
}
