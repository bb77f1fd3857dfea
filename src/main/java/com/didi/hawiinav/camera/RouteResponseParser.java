/*
 * Decodes a route-search response into a RouteSearchResult of RouteData objects, taking the start
 * and end points and the route mode from the request's NaviParams. parseRoute first tries to read
 * the bytes as a DriverOrderRouteRes wrapper. If that works, the return code, trace id and
 * confidence come from it, and NavigationDataUtil decodes the embedded engine pack into the bytes
 * read next. Those bytes are parsed as RouteGuidanceInfos, and each guidance entry becomes one
 * route with pass points, shape points, road names, traffic lights, traffic segments and, for the
 * first route, ETA tags. logPacket separately writes raw packets to the binary log with a type
 * prefix.
 */
package com.didi.hawiinav.camera;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.outer.json.NavigationDataUtil;
import com.didi.hawiinav.route.data.Poi;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.DIDestination;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.DIInfo;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.DIKindEnum;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.Event;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.EventKindEnum;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.LinkBrief;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.MapRoutePoint;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.RouteGuidanceInfo;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.RouteGuidanceInfos;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.RoutePOI;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.RouteRoadName;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.RouteTag;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.RouteTrafficInfo;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.StartNaviInfo;
import com.didi.hawiinav.v2.pb.navi_guide_apply_service.TrafficStatusLine;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DriverOrderRouteRes;
import com.didi.hawiinav.v2.request.params.NaviParams;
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
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class RouteResponseParser {
    private NaviParams naviParams;

    public RouteResponseParser(NaviParams params) {
        naviParams = params;
    }

    /**
     * Converts a passing POI, truncating its lng and lat to int before they reach TransformUtil;
     * the POI's point must be present.
     */
    private RoutePoint parsePoi(RoutePOI poi) {
        RoutePoint poi_new = new RoutePoint();
        poi_new.addr = poi.addr;
        poi_new.name = poi.name;
        poi_new.point = new GeoPoint();
        poi_new.point = TransformUtil.toGeoPoint(poi.point.lng.intValue(), poi.point.lat.intValue());
        return poi_new;
    }

    private GeoPoint convertRoutePoint(MapRoutePoint routePoint) {
        return TransformUtil.toGeoPoint(routePoint.geoPoint.lng.intValue(), routePoint.geoPoint.lat.intValue());
    }

    /**
     * Pairs a destination event's sequence number with the coordinate index where that destination
     * lies on the route shape.
     */
    public static class DestinationIndex {
        public int destNo = 0;
        public int coorIdx = 0;
    }

    /**
     * Orders ascending by destNo using subtraction: with 2 and 5 the result is -3, so 2 sorts
     * first.
     */
    private Comparator<DestinationIndex> destComparator = new Comparator<DestinationIndex>() {
        public int compare(DestinationIndex lhs, DestinationIndex rhs) {
            return lhs.destNo - rhs.destNo;
        }
    };

    /**
     * A null list is left alone, and an empty one sorts to itself.
     */
    private void sortDestinations(List<DestinationIndex> dests) {
        if (dests == null) { return; }
        Collections.sort(dests, destComparator);
    }
    
	public RouteSearchResult parseRoute(byte[] data) {
	    Wire wire = new Wire();
	    DriverOrderRouteRes orderRouteRes = null;
	    // A failed wrapper parse is only logged; orderRouteRes stays null, and the same bytes are
	    // then read directly as RouteGuidanceInfos.
	    try {
            orderRouteRes = wire.parseFrom(data, DriverOrderRouteRes.class);
        } catch (Exception e) {
	        HWLog.log(1, "parseRoute", "error1: " + e.getMessage());
        }

	    RouteSearchResult result = new RouteSearchResult();
	    // count carries the wrapper's ret when it is non-zero, and 0 otherwise, including when no
	    // wrapper was read.
	    result.count = 0;
	    if (orderRouteRes != null) {
            if (orderRouteRes.ret != 0) {
                result.count = orderRouteRes.ret;
            }

            // The trace id is stored before the route pack is checked, so it is recorded even when
            // no route came back.
            NavigationGlobal.setBackTraceId(orderRouteRes.traceId);

            if (orderRouteRes.routeEngineResPack == null) {
                // No route came back: routes is empty and type stays unset, unlike the normal exit's 2.
                result.routes = new ArrayList<RouteData>();
                return result;
            }

            // The engine pack is re-encoded to bytes and handed to NavigationDataUtil.parseData,
            // which works on navigationData, whose routeData is read back below.
            NavigationData navigationData = new NavigationData();
            navigationData.routeData = orderRouteRes.routeEngineResPack.toByteArray();
            NavigationDataUtil.parseData(navigationData);
            // Later parsing and every route's rawData use these decoded bytes, not the input.
            data = navigationData.routeData;
        }

        RouteGuidanceInfos guidanceInfos = null;
        // A failed parse is logged and guidanceInfos stays null, which yields an empty route list
        // with type 2.
        try {
            guidanceInfos = wire.parseFrom(data, RouteGuidanceInfos.class);
        } catch (Exception e) {
            HWLog.log(1, "parseRoute", "error2: " + e.getMessage());
        }

	    ArrayList<RouteData> addRoutes = new ArrayList<RouteData>();
        if (null != guidanceInfos) {
            // 依次解析每条路线
            LinkedList<RoutePoint> passPoints = new LinkedList<RoutePoint>();
            // passIndex follows the response order of passingPoint, starting at 0.
            for (int i = 0; i < guidanceInfos.passingPoint.size(); i++) {
                RoutePoint poi = parsePoi(guidanceInfos.passingPoint.get(i));
                poi.passIndex = i;
                passPoints.add(poi);
            }
			// Each rginfo entry becomes one RouteData, and all of them share the same pass points
			// and the same start and end points.
			for (int routeIndex = 0; routeIndex < guidanceInfos.rginfo.size(); routeIndex++) {
				RouteGuidanceInfo guidanceInfo = guidanceInfos.rginfo.get(routeIndex);

				List<DestinationIndex> destinations = new ArrayList<DestinationIndex>();
                for (int i = 0; i < guidanceInfo.event.size(); i++) {
                    Event event = guidanceInfo.event.get(i);
                    // Only display events whose info is a destination count; each supplies its
                    // destNo and the coordinate index of its target.
                    if (event.eventKind == EventKindEnum.EventKind_Display) {
                        DIInfo diInfo = event.diInfo;
                        if (diInfo.infoKind == DIKindEnum.DIKind_Destination) {
                            DIDestination diDest = diInfo.infoDIDest;
                            int coorIdx = diDest.targetPos.coorIdx;
                            int destNo = diDest.destNo;

                            DestinationIndex destIndex = new DestinationIndex();
                            destIndex.destNo = destNo;
                            destIndex.coorIdx = coorIdx;
                            destinations.add(destIndex);
                        }
                    }
                }
                // Sorting by destNo makes the last element the one with the highest number, so the
                // removal below drops it: destNo 0, 1, 2 leave 0 and 1, which match two pass
                // points.
                sortDestinations(destinations);
                if (!destinations.isEmpty()) {
                    // 排除终点时事件中的坐标
                    destinations.remove(destinations.size() - 1);
                }

				// traffictime is divided by 60 in integer arithmetic, so 125 becomes 2 and
				// anything under 60 becomes 0.
				RouteData route = new RouteData(guidanceInfo.traffictime.intValue() / 60, guidanceInfo.distance);
				// Confidence falls back to 0 when no wrapper was read or the wrapper had no
				// confidence.
				double confidence = orderRouteRes != null && orderRouteRes.confidence != null ? orderRouteRes.confidence : 0;
				route.setConfidence(confidence);
                route.routeJson = null;
                // rawData is the same array for every route in this response.
                route.rawData = data;
                // The route type comes from the request's route mode, not from the response.
                route.setRouteType(naviParams.getRouteMode());

                StartNaviInfo startNaviInfo = guidanceInfo.startNavi;
                if (startNaviInfo != null) {
                    route.setStartNaviSentence(startNaviInfo.sentence);
                    HWLog.log(1, "hw", "RouteStartNaviSentence_" + route.getStartNaviSentence());
                }

				// 初始化起终点
				Poi startPoi = new Poi();
				// Start and end come from the request parameters, scaled by 10^6 and truncated, so
				// latitude 39.9 becomes 39900000.
				startPoi.point = new GeoPoint((int) (naviParams.getStartPoint().latitude * 1E6), (int) (naviParams.getStartPoint().longitude * 1E6));
				route.setStartPoi(startPoi);
				Poi endPoi = new Poi();
				endPoi.point = new GeoPoint((int) (naviParams.getEndPoint().latitude * 1E6), (int) (naviParams.getEndPoint().longitude * 1E6));
				route.setEndPoi(endPoi);

                // 添加途经点
                if (passPoints.size() != destinations.size()) {
                    HWLog.logError(1, "passNodeBug", "Data inconsistence of passPoint and passPointIndex");
                    for (int i = 0; i < passPoints.size(); ++i) {
                        RoutePoint poi = new RoutePoint(passPoints.get(i));
                        poi.passIndex = i;
                        poi.coorIndex = -1;   // destination coor index is unknown
                        route.addPassPoint(poi);
                    }
                } else {
                    // With equal counts, the i-th pass point takes the coordinate index of the
                    // i-th remaining destination in destNo order, and each route gets its own
                    // RoutePoint built from the shared one.
                    for (int i = 0; i < passPoints.size(); ++i) {
                        RoutePoint poi = new RoutePoint(passPoints.get(i));
                        poi.passIndex = i;
                        poi.coorIndex = destinations.get(i).coorIdx;
                        route.addPassPoint(poi);
                    }
                }

                route.formattedDistance = DistanceFormatter.formatDistance(route.distance);

				// route mode -1 collects the points without dumping them to the log
				if (naviParams.getRouteMode() != -1) {
					NavLog.log("route parse time:" + route.parseTime);
					NavLog.log("\n\n\n");
					NavLog.log("print all point in route start");
                    StringBuilder coorLog = new StringBuilder("Route_" + Long.toString(guidanceInfo.routeid.longValue()) + "_points:");
					// Both branches fill route.points the same way from coor, in order; this one
					// also logs each point as longitude,latitude.
					for (int i = 0; i < guidanceInfo.coor.size(); ++i) {
						GeoPoint point = TransformUtil.toGeoPoint(guidanceInfo.coor.get(i).lng.intValue(), guidanceInfo.coor.get(i).lat.intValue());
						route.points.add(point);
						LatLng llpoint = MapUtil.getLatLngFromGeoPoint(point);
                        coorLog.append(llpoint.longitude + "," + llpoint.latitude + ";");
					}
                    NavLog.log(coorLog.toString());
					NavLog.log("print all point in route end");
					NavLog.log("\n\n\n");
					HWLog.log(1, "mul", "Route_" + Long.toString(guidanceInfo.routeid.longValue()) + "_MarkerSectionCount:" + guidanceInfo.markerSection.size());
				} else {
					for (int i = 0; i < guidanceInfo.coor.size(); ++i) {
						GeoPoint point = TransformUtil.toGeoPoint(guidanceInfo.coor.get(i).lng.intValue(), guidanceInfo.coor.get(i).lat.intValue());
						route.points.add(point);
					}
				}

				// Road names and link names are cleared before filling, so the lists hold only
				// this guidance entry's sections.
				route.roadNames.clear();
                for (int i = 0; i < guidanceInfo.roadName.size(); ++i) {
                    RouteSectionWithName roadNameWrapper = new RouteSectionWithName();
                    RouteRoadName roadName = guidanceInfo.roadName.get(i);
                    roadNameWrapper.roadName = MapSerializeUtil.nameToBytes(roadName.name);
                    // Each road name spans the coordinate indices from its begin position to its
                    // end position.
                    roadNameWrapper.startNum = roadName.beginPos.coorIdx;
                    roadNameWrapper.endNum = roadName.endPos.coorIdx;
                    route.roadNames.add(roadNameWrapper);
                }

                route.linkRoadNames.clear();
                // Entries with a null or empty name are skipped, so linkRoadNames indexes do not
                // line up with guidanceInfo.fishbone.
                for (int i = 0; i < guidanceInfo.fishbone.size(); ++i) {
                    RouteSectionWithName fishboneWrapper = new RouteSectionWithName();
                    LinkBrief link = guidanceInfo.fishbone.get(i);
                    String fishbone = link.roadName;
                    if (fishbone != null && fishbone.length() > 0) {
                        fishboneWrapper.roadName = MapSerializeUtil.nameToBytes(link.roadName);
                        fishboneWrapper.startNum = 0;
                        fishboneWrapper.endNum = 0;
                        route.linkRoadNames.add(fishboneWrapper);
                    }
                }

                // Traffic lights go through GeoPoint and back to LatLng from the E6 values.
                for (int i = 0; i < guidanceInfo.trafficLight.size(); ++i) {
                    GeoPoint point = convertRoutePoint(guidanceInfo.trafficLight.get(i));
                    route.trafficLights.add(TransformUtil.toLatLngFromE6(point.getLongitudeE6(), point.getLatitudeE6()));
                }

                // routeid is stored as its decimal string form.
                route.setRouteId(String.valueOf(guidanceInfo.routeid));
                route.args = guidanceInfo.args;

				RouteTrafficInfo trafficInfo = guidanceInfo.trafficInfo;
                // trafficInfo and every segment's positions and geo points must be present, since
                // each is dereferenced without a check.
                for (int i = 0; i < trafficInfo.lineStatus.size(); i++) {
                    TrafficStatusLine lineStatus = trafficInfo.lineStatus.get(i);
                    // trafficInfo gets a flat triple per segment (status, begin index, end
                    // index): two segments give six entries.
                    route.trafficInfo.add(lineStatus.status.getValue());
                    route.trafficInfo.add(lineStatus.beginPos.coorIdx);
                    route.trafficInfo.add(lineStatus.endPos.coorIdx);

                    RouteGuidanceTrafficStatus trafficStatus = new RouteGuidanceTrafficStatus();
                    trafficStatus.trafficStatus = lineStatus.color;
                    // segmentIndex and eventType both receive the status value, the begin and end
                    // shapeOffset values land in lengthMeters and delayTime, and shapeType is
                    // always 1.
                    trafficStatus.segmentIndex = lineStatus.status.getValue();
                    trafficStatus.shapeType = 1;
                    trafficStatus.eventType = lineStatus.status.getValue();
                    trafficStatus.coorStart = lineStatus.beginPos.coorIdx;
                    trafficStatus.lengthMeters = lineStatus.beginPos.shapeOffset;
                    trafficStatus.coorEnd = lineStatus.endPos.coorIdx;
                    trafficStatus.delayTime = lineStatus.endPos.shapeOffset;
                    trafficStatus.startGeoPoint = TransformUtil.toGeoPoint(lineStatus.beginPos.geoPoint.lng.intValue(), lineStatus.beginPos.geoPoint.lat.intValue());
                    trafficStatus.endGeoPoint = TransformUtil.toGeoPoint(lineStatus.endPos.geoPoint.lng.intValue(), lineStatus.endPos.geoPoint.lat.intValue());
                    route.trafficStatuses.add(trafficStatus);
                }

                route.retCode = 0;
                // retCode mirrors result.count, so it is 0 for unwrapped responses.
                if (orderRouteRes != null) {
                    route.retCode = result.count;
                }

				// timestamp is taken per route at parse time, so routes from one response can
				// carry slightly different values.
				route.timestamp = System.currentTimeMillis();

                // tag返回出行ETA
                long dynamicETA, originETA;
                // ETA tags are read only for the first route, only when the mode is 5 or -5 and
                // more than one route came back. Without tags, dynamicEta is left untouched.
                if (routeIndex == 0 && Math.abs(naviParams.getRouteMode()) == 5
                     && guidanceInfos.rginfo.size() > 1) {
                    List<RouteTag> tags = guidanceInfo.tag;
                    // Both ETAs restart at 0, so a missing tag counts as 0 in the difference.
                    if (tags != null && tags.size() > 0) {
                        dynamicETA = 0L;
                        originETA = 0L;
                        for (int i = 0; i < guidanceInfo.tag.size(); i++) {
                            if (guidanceInfo.tag.get(i) == null || guidanceInfo.tag.get(i).key == null) {
                                continue;
                            }
                            String name = guidanceInfo.tag.get(i).key;
                            switch (name) {
                            case "originRouteETA":
                                // Long.valueOf throws NumberFormatException on a non-numeric
                                // value, and nothing in parseRoute catches it, so the method would
                                // end with that exception.
                                originETA = Long.valueOf(guidanceInfo.tag.get(i).value);
                                HWLog.log(1, "parseRoute", "originRouteETA = " + originETA);
                                break;
                            case "dynamicRouteETA":
                                dynamicETA = Long.valueOf(guidanceInfo.tag.get(i).value);
                                HWLog.log(1, "parseRoute", "dynamicRouteETA = " + dynamicETA);
                                break;
                            case "KeyRoadName":
                                // KeyRoadName is read only under the same first-route conditions
                                // as the ETAs.
                                route.setKeyRoadName(guidanceInfo.tag.get(i).value);
                                NavLog.log("KeyRoadName = " + guidanceInfo.tag.get(i).value);
                                HWLog.log(1, "parseRoute", "KeyRoadName = " + guidanceInfo.tag.get(i).value);
                                break;
                            default:
                                break;
                            }
                        }
                        // The result is origin minus dynamic, so 900 and 780 give 120; with only
                        // originRouteETA present, the whole origin value is used.
                        route.dynamicEta = originETA - dynamicETA;
                        HWLog.log(1, "parseRoute", "originETA=" + originETA + " - dynamicETA=" + dynamicETA + "---rt.dynamicETA=" + route.dynamicEta);
                    }
                }

				addRoutes.add(route);
			}

        }
        // Type 2 (routes found) is set on this path even when no routes were parsed.
        result.type = 2;
		result.routes = addRoutes;
		return result;
	}

	/**
	 * Does nothing when the route log switch is off or data is null. Otherwise the binary log gets
	 * the type as a 4-byte prefix followed by data, so 100 bytes of data produce a 104-byte
	 * payload.
	 */
	public void logPacket(byte[] data, int type) {
        if (!ApolloHawaii.isRouteLogOpen() || data == null) {
            return;
        }
        byte[] payload = new byte[data.length + 4];

        // 4 bytes for packet type
        byte[] log_type = MapSerializeUtil.intToBytes(type);
        // Exactly 4 bytes are copied, so intToBytes must return at least 4.
        System.arraycopy(log_type, 0, payload, 0, 4);
        System.arraycopy(data, 0, payload, 4, data.length);
        HWLog.logBinary((byte) 0x01, payload);
	}
}
