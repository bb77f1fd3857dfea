/*
 * Plans driving routes for navigation: public entry points build request parameters from start,
 * destination and via points, searchRouteInternal turns them into a query string, and doRequest
 * sends it either as a URL request or inside a protobuf request, depending on the downloader's
 * source. The reply is parsed into RouteResponse and NavigationResult objects. The class also
 * fetches traffic updates and refreshes routes on a worker thread. Calls share the route
 * preferences stored by buildWrapperParam, engineSupported, lastSuccessTime and the interrupted
 * flag, and much of each query is read from the static NavigationGlobal and NavigationState.
 * Downloaders must be set first, because every request path returns null without one.
 */
package com.didi.hawiinav.outer.json;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.camera.NavSession;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.camera.RouteResponse;
import com.didi.hawiinav.camera.RouteSearchResult;
import com.didi.hawiinav.outer.navigation.NavigationResult;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.Poi;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RoutePoint;
import com.didi.hawiinav.travel.TravelSearchParam_V2;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.common.utils.NetSeqUtils;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.constant.NavUrls;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;
import com.didi.map.outer.model.LatLng;
import com.didi.map.service.SearchResult;
import com.didi.map.travel.TravelSearchParam;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * 线路规划
 */
public class NavigationPlannerJson {

    /**
     * Primary downloader. getDownloader prefers it, while getFallbackDownloader returns it only
     * when no fallback is set. It supplies the DriverRouteParamReq whose source decides which
     * branch doRequest takes, and it receives raw replies through onResponse.
     */
    private OnNavigationDataDownloaderJson downloader;
    /**
     * Fallback downloader, preferred by getFallbackDownloader, which most request paths use; only
     * a search with isInitSearch set goes through getDownloader instead. Both downloader fields
     * are read and written under the planner's monitor.
     */
    private OnNavigationDataDownloaderJson fallbackDownloader;

    /**
     * Route preferences captured by buildWrapperParam and reused by doWayOutSearch and
     * requestAttachPlan when they build their own parameter objects. Until buildWrapperParam runs,
     * they keep the Java defaults of 0, false and null.
     */
    private int routeMode;
    private boolean preferHighway;
    private boolean isNavigating;
    private String sceneTag;

    /**
     * Worker started by refreshRouteAsync; each new refresh interrupts and replaces the previous
     * worker.
     */
    private Thread routeThread;
    /**
     * Feeds the default event type in doRequest: for request types other than 2 and 3, true gives
     * 0 and false gives 2. parseData clears it whenever the server answers with ret 0, and
     * setEngineSupported can set it back.
     */
    private boolean engineSupported = true;
    @Nullable
    private final NavigationWrapper_V2 navigationWrapper;

    /**
     * Via points kept by setViaPoints. buildWrapperParam and doWayOutSearch convert them into the
     * parameter's geoPoints list, separately from the RouteRequest via points they build per call.
     */
    private List<LatLng> viaPoints = null;
    /**
     * GPS track that buildWrapperParam hands to every wrapper it builds, as its gpsDescriptors,
     * when it is set.
     */
    private List<NavigationGpsDescriptor> trackPoints = null;
    /**
     * Read by searchWithRetry to stop its polling loop; changed only through setInterrupted.
     */
    private boolean interrupted = false;

    private long requestStartTime = 0;// 每次请求线路的时间
    private long lastSuccessTime = 0;// 上一次正常请求的时间
    private int lastErrorCode = -1;

    public NavigationPlannerJson(@Nullable NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    /**
     * Copies each location into a NavigationGpsDescriptor and skips null entries, so the result
     * can be shorter than the input. A null input returns null rather than an empty list. The
     * location's extra bundle fills the FLP strategy and the satellite count; both keep their
     * defaults when there is no bundle.
     */
    private List<NavigationGpsDescriptor> convertLocations(List<DIDILocation> lastLocations) {

        if (lastLocations == null) {
            return null;
        }
        List<NavigationGpsDescriptor> lastGpsPoints = new ArrayList<>();
        for (DIDILocation didiLoc : lastLocations) {
            if (didiLoc == null) {
                continue;
            }
            NavigationGpsDescriptor gpsPoint = new NavigationGpsDescriptor();
            gpsPoint.longitude = didiLoc.getLongitude();
            gpsPoint.latitude = didiLoc.getLatitude();
            gpsPoint.time = didiLoc.getTime();
            gpsPoint.bearing = didiLoc.getBearing();
            gpsPoint.accuracy = didiLoc.getAccuracy();
            gpsPoint.speed = didiLoc.getSpeed();
            gpsPoint.altitude = didiLoc.getAltitude();
            gpsPoint.provider = didiLoc.getProvider();
            gpsPoint.source = didiLoc.getSource();
            Bundle bundle = didiLoc.getExtra();
            if (bundle != null) {
                // The raw strategy is stored first so it survives if URL encoding throws. On
                // success it is replaced by the UTF-8 URL-encoded form, which matters because the
                // trajectory built from these points can later be appended to a query string,
                // where characters such as '&' or '=' would split it.
                gpsPoint.flpStrategy = bundle.getString("EXTRA_KEY_FLP_STRATEGY", "");
                try {
                    gpsPoint.flpStrategy = URLEncoder.encode(bundle.getString("EXTRA_KEY_FLP_STRATEGY", ""), "utf-8");
                } catch (UnsupportedEncodingException ignored) {
                    ignored.printStackTrace();
                }
                // -1 marks a missing satellite count; buildHisTraj passes the value through
                // unchanged.
                gpsPoint.satelliteNum = bundle.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
            }
            lastGpsPoints.add(gpsPoint);
        }
        // Builds one log line listing every converted point with its strategy and satellite count;
        // the string is only logged.
        StringBuilder locationRet = new StringBuilder();
        for (NavigationGpsDescriptor g : lastGpsPoints) {
            locationRet.append(g.toString());
            locationRet.append(", " + g.flpStrategy);
            locationRet.append(", " + g.satelliteNum);
            locationRet.append(",");
        }

        NavLog.log("navsdk", "20 gps points vdrsdk cache : " + locationRet.toString());
        return lastGpsPoints;
    }

    /**
     * Requests an attach route with request type 4 and search type 0 through the fallback-first
     * downloader, then parses the reply with the given purpose. A null parameter or downloader, an
     * empty URL, missing travel parameters, an exception during the request or empty route bytes
     * all give null. For sources other than 5 to 8, doRequest returns null for type 4, so only
     * those sources yield data here.
     */
    private RouteResponse searchAttachRoute(int purpose, NavigationPlanParamWrapperJson param) throws Exception {

        OnNavigationDataDownloaderJson downloader = getFallbackDownloader();
        if (param == null || downloader == null) {
            return null;
        }
        String queryXml = param.getUrl(false, 0);
        if (StringUtil.isEmpty(queryXml)) {
            return null;
        }
        NavigationData data = null;
        try {
            // When param is a NavigationAttachPlanParamJson, buildTravelParam copies its attach
            // result into the travel parameters; that is how requestAttachPlan's attach data
            // reaches the request.
            final TravelSearchParam_V2 travelParam = buildTravelParam(param);
            if (travelParam == null) {
                return null;
            }
            String queryXmlTemp = travelParam.buildUrl(queryXml);
            NavLog.log("doRouteGet:" + queryXmlTemp);
            data = doRequest(downloader.getParamReq(), Math.abs(4), queryXmlTemp, travelParam, 0);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        if (data == null || data.routeData == null || data.routeData.length == 0) {
            return null;
        }
        return NavigationRouteParserJson.parseRouteOutput(purpose, param, data, 0, this.navigationWrapper);

    }

    /**
     * Static bridge to the private doRequest, so code outside this instance's own methods, such as
     * the worker in refreshRouteAsync, can issue a raw request against a given planner.
     */
    public static NavigationData requestNavigationData(NavigationPlannerJson planner, DriverRouteParamReq param, int channel, String query, TravelSearchParam travelParam, int getLocFlag) throws Exception {
        return planner.doRequest(param, channel, query, travelParam, getLocFlag);
    }

    /**
     * Non-initial search without a route scene, so the downloader is picked fallback-first.
     */
    private RouteResponse searchRoute(int purpose, NavigationPlanParamWrapperJson param, boolean isGps, int searchType, int passfork, long lastRouteId, int getLcFlag) throws Exception {
        return this.searchRouteInternal(purpose, param, isGps, searchType, passfork, null, lastRouteId, false, getLcFlag);
    }

    /**
     * Builds the final query for one route search and runs it. The base URL from param gets the
     * travel parameters, then extra keys that depend on isGps and searchType, then time, route
     * count and feature flags. doRequest sends the query, and the reply is parsed into a
     * RouteResponse that carries the server's error code and the raw NavigationData. Returns null
     * when inputs are missing or the request yields nothing. Returns a RouteResponse with a null
     * result when the server sent an error code without route bytes.
     */
    private RouteResponse searchRouteInternal(int purpose, NavigationPlanParamWrapperJson param, boolean isGps, int searchType, int passfork, String routescene, long lastRouteId, boolean isInitSearch, int getLcFlag) throws Exception {
        OnNavigationDataDownloaderJson downloader = getFallbackDownloader();
        if (isInitSearch)
            downloader = getDownloader();
        if (param == null || downloader == null) {
            NavLog.logCallingStack("navsdk");
            NavUtils.reportEvent(null, "search", "param == null || mDownloader == null");
            return null;
        }
        String url = param.getUrl(isGps, searchType);
        if (StringUtil.isEmpty(url)) {
            NavLog.logCallingStack("navsdk");
            NavUtils.reportEvent(null, "search", "url== null");
            return null;
        }
        NavigationData data = null;
        RouteResponse route = null;

        // requestType starts as 2 for GPS (off-route) searches and 1 otherwise, and search types
        // override it: 20001 stays 20001, 7 stays 7, and 3 becomes 9. Later, 5, -5, 6 and 8 map to
        // themselves. For example, a GPS search with searchType 3 sends request type 9, which
        // doRequest turns into event type 3.
        int requestType = isGps ? 2 : 1;
        TravelSearchParam_V2 travelParam = buildTravelParam(param);
        if (20001 == searchType) {
            requestType = 20001;
        } else if (searchType == 0) {
            // A fresh search (searchType 0) re-enables navigation state and resets its status
            // before anything is sent.
            NavigationState.setEnabled(true);
            NavigationState.setStatus(0);
        } else if (7 == searchType) {
            requestType = 7;
        } else if (3 == searchType) {
            requestType = 9;
        }

        // This check comes after the request-type switch, so the state reset for searchType 0 has
        // already happened even when the method returns null here.
        if (travelParam == null) {
            return null;
        }

        String tempQuery = travelParam.buildUrl(url);

        if (!isGps) {
            // A fresh search always sends lastrouteid=0; other searches send the caller's id. For
            // example, lastRouteId 123 with searchType 5 gives '&lastrouteid=123'.
            tempQuery += "&lastrouteid=" + (searchType == 0 ? 0 : lastRouteId);
            if (searchType == 0) {
                // Fresh searches send a zero position with index 0 instead of the live point.
                String currPos = "&curpoint=0,0,0";
                tempQuery += currPos;
                tempQuery += "&passfork=" + passfork;
            } else if (searchType == 5) {
                requestType = 5;
                if (NavigationGlobal.getCurrentPoint() != null) {
                    Point curPos = TransformUtil.toPoint(NavigationGlobal.getCurrentPoint());
                    String curPosStr = "&curpoint=" + curPos.x + "," + curPos.y + "," + NavigationGlobal.pointIndex;
                    tempQuery += curPosStr;
                }
                tempQuery += "&passfork=" + passfork;
                if (routescene != null) {
                    tempQuery += "&routescene=" + routescene;
                }
            } else if (searchType == -5) {
                requestType = -5;
                if (NavigationGlobal.getCurrentPoint() != null) {
                    Point curPos = TransformUtil.toPoint(NavigationGlobal.getCurrentPoint());
                    String curPosStr = "&curpoint=" + curPos.x + "," + curPos.y + "," + NavigationGlobal.pointIndex;
                    tempQuery += curPosStr;
                }
                tempQuery += "&passfork=" + passfork;
                if (routescene != null) {
                    tempQuery += "&routescene=" + routescene;
                }
            }
        } else {
            String lastrouteid = "&lastrouteid=" + lastRouteId;
            tempQuery += lastrouteid;

            // For ordinary off-route searches, the last bind position (point, coordinate start,
            // time and angle) and the yaw type are sent. For searchType 6 and 8, the global
            // current point is sent both as curpoint and as lastbindpos, using the global point
            // index, last update time and bind angle.
            if (searchType != 6 && searchType != 8) {

                if (NavigationState.lastBindPoint != null) {
                    Point lastbindpos = TransformUtil.toPoint(NavigationState.lastBindPoint);
                    String lastbindposStr = "&lastbindpos=" + lastbindpos.x + "," + lastbindpos.y + "," + NavigationState.lastBindCoorStart
                            + "," + NavigationState.lastBindTime + "," + NavigationState.lastBindAngle;
                    tempQuery += lastbindposStr;
                }

                tempQuery += "&yawtype=" + NavigationState.yawType;

            } else {

                if (NavigationGlobal.currentPoint != null) {
                    Point bindingPoint = TransformUtil.toPoint(NavigationGlobal.currentPoint);
                    String bindingPointStr = "&curpoint=" + bindingPoint.x + "," + bindingPoint.y + "," + NavigationGlobal.pointIndex;
                    tempQuery += bindingPointStr;

                    String bindingPointStrLastBind = "&lastbindpos=" + bindingPoint.x + "," + bindingPoint.y + "," +
                            NavigationGlobal.pointIndex + "," + NavigationGlobal.lastUpdateTime + "," + NavigationGlobal.bindAngle;
                    tempQuery += bindingPointStrLastBind;
                }
                // searchType 6 and 8 become the request type, which doRequest maps to event types
                // 6 and 8. A successful type 6 request also updates lastSuccessTime.
                requestType = searchType;
            }
            // Every GPS search also carries yaw_v=1, passfork, the global trace id and the
            // dia_upgrade value, after the branch-specific position keys.
            tempQuery = tempQuery + "&yaw_v=1";
            tempQuery += "&passfork=" + passfork;
            tempQuery += "&traceid=" + NavigationGlobal.getTraceId();

            tempQuery = tempQuery + "&dia_upgrade=" + ApolloHawaii.getDiaUpgrade();
            DebugLog.logRouteRequest();
        }
        if (ApolloHawaii.isTrafficEventOpen()) {
            tempQuery += "&trfcevent=1";
        }

        // time carries three comma-separated values: the last location update time, the current
        // time in whole seconds (12,345 ms gives 12) and the global time offset.
        String timeStr = "&time=" + NavigationGlobal.lastUpdateTime + "," + System.currentTimeMillis() / 1000 + "," + NavigationGlobal.timeOffset;

        tempQuery += timeStr;
        // routecnt is added only once the wrapper has a current route.
        if (navigationWrapper != null && navigationWrapper.getCurrentRoute() != null) {
            long allRouteCount = navigationWrapper.getAllRouteCount();
            String allRouteCountStr = "&routecnt=" + allRouteCount;
            tempQuery += allRouteCountStr;
        }
        // fb_roadname is always sent, as 1 or 0, so the server never has to assume a default.
        tempQuery = MapApolloHawaii.isOpenFbRoadName() ? tempQuery + "&fb_roadname=1" : tempQuery + "&fb_roadname=0";
        // When sequence tracking is on, the same session id and sequence number are reused for up
        // to three attempts. A null reply or error 40000 ends the search with null, 40001 sleeps
        // one second and tries again, and any other code stops the loop. If all three attempts
        // return 40001, the last reply continues to the checks below. Only the first attempt of a
        // fresh search is reported as a route request.
        if (NetSeqUtils.isOpen()) {
            final String sessionId = NetSeqUtils.getSessionId();
            final String seq = NetSeqUtils.getSeq();
            String tempQueryTmp = tempQuery + "&sessionId=" + sessionId + "&seq=" + seq;
            for (int i = 0; i < 3; ++i) {
                NavLog.log("doRouteGet:" + tempQueryTmp);
                DriverRouteParamReq driverParam = downloader.getParamReq();
                if (searchType == 0 && i == 0){
                    NavigationGlobal.GlobalOmega.trackRouteRequest();
                }
                try {
                    data = doRequest(driverParam, Math.abs(requestType), tempQueryTmp, travelParam, getLcFlag);
                } catch (Exception e) {
                    NavLog.logCrash(e);
                }
                if (data == null) {
                    return null;
                }
                if (data.errorCode == 40000) {
                    DebugLog.logOrderNotFound();
                    return null;
                } else if (data.errorCode == 40001) {
                    // Thread.sleep can throw InterruptedException, which this method passes on to
                    // its caller.
                    Thread.sleep(1000);
                } else {
                    break;
                }
            }
        } else {
            // Single attempt without sequence parameters. If route bytes come back, they are also
            // parsed as a DriverOrderRouteRes so that its traffic event block can be handed to the
            // navigation wrapper. A parse failure here propagates out of the method.
            DriverRouteParamReq driverParam = downloader.getParamReq();
            try {
                data = doRequest(driverParam, Math.abs(requestType), tempQuery, travelParam, getLcFlag);
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
            if (data != null && data.routeData != null) {
                OrderRouteApi.DriverOrderRouteRes response = OrderRouteApi.DriverOrderRouteRes.parseFrom(data.routeData);
                if (navigationWrapper != null && response != null && response.getEvent() != null) {
                    navigationWrapper.setTrafficEventData(response.getEvent().toByteArray());
                }
            }
        }
        // For GPS requests, 30011 from the server is reported as 30012; the parsed route gets the
        // same mapping below.
        if (requestType == 2 && data != null && data.errorCode == 30011) {
            data.errorCode = 30012;
        }
        // An error reply without route bytes still returns a RouteResponse so the caller can see
        // the code, whereas a missing reply returns null.
        if (data != null && data.routeData == null) {
            HWLog.log(1, "nv", "search result ret code : " + data.errorCode);
            return new RouteResponse(data.errorCode, null);
        }
        if (data == null) {
            return null;
        }
        byte[] outputBytes = data.routeData;
        if (outputBytes == null || outputBytes.length == 0) {
            return null;
        }
        // The bytes are logged with the request type before parsing, so the raw reply is recorded
        // even if parsing fails.
        logRouteBytes(outputBytes, requestType);

        route = NavigationRouteParserJson.parseRouteOutput(purpose, param, data, searchType, navigationWrapper);
        if (route == null) {
            return null;
        }

        if (isGps) {
            DebugLog.logRouteSuccess();
        }

        // A parsed error code of 0 is replaced with the server's code, so a server error still
        // surfaces when the parser reported none.
        if (route.errorCode == 0) {
            route.errorCode = data.errorCode;
        }
        if (route.errorCode == 30011) {
            route.errorCode = 30012;
        }

        HWLog.log(1, "nv", "search result ret code : " + route.errorCode);

        // Attaching the raw NavigationData lets callers such as requestNavigationRoute pass it on
        // in NavigationResult.data.
        route.navigationData = data;
        RouteSearchResult routeResult = (RouteSearchResult) route.searchResult;
        if (routeResult.routes != null && routeResult.routes.size() > 0) {
            for (RouteData routeData : routeResult.routes) {
                // time (minutes) is converted to seconds; for example, 12 minutes is passed as 720.
                DebugLog.reportEtaEda(routeData.time * 60, routeData.distance, "hawaii_sdk_first_etaeda_error");
            }
        }

        return route;
    }

    public static NavigationWrapper_V2 getNavigationWrapper(NavigationPlannerJson planner) {
        return planner.navigationWrapper;
    }

    /**
     * Builds travel parameters only when the start point is known; otherwise it returns null,
     * which every caller treats as a failed search. It copies start position, heading, speed,
     * accuracy and route key. Via-point requests that have a point become LatLng waypoints, and
     * wayPoints stays unset when there are none. Attach requests also get their attach result, and
     * every result records the destination point and the original param.
     */
    private TravelSearchParam_V2 buildTravelParam(NavigationPlanParamWrapperJson param) {
        TravelSearchParam_V2 travelParam = null;
        if (param != null && param.fromPoi != null && param.fromPoi.point != null) {
            LatLng from = NavigationWrapperUtil.toLatLng(param.fromPoi.point);
            float bearing = param.heading;
            float speed = param.getSpeed();
            int accuracy = param.getAccuracy();
            String routeKey = param.routeKey;
            travelParam = new TravelSearchParam_V2();
            travelParam.origin = from;
            travelParam.bearing = bearing;
            travelParam.speed = speed;
            travelParam.accuracy = accuracy;
            travelParam.routeId = routeKey;

            List<RouteRequest> requests = param.viaPoints;
            List<LatLng> wayPoints = null;
            if (requests != null && !requests.isEmpty()) {
                wayPoints = new ArrayList<>();
                for (RouteRequest request : param.viaPoints) {
                    if (request != null
                            && request.poi != null
                            && request.poi.point != null) {
                        wayPoints.add(NavigationWrapperUtil.toLatLng(request.poi.point));
                    }
                }
                travelParam.wayPoints = wayPoints;
            }
        }
        if (param != null && param instanceof NavigationAttachPlanParamJson && travelParam != null) {
            travelParam.attachResult = ((NavigationAttachPlanParamJson) param).attachResult;
        }
        if (travelParam != null) {
            if (param != null) {
                travelParam.geoPoint = param.toPoi.point;
            }
            travelParam.paramJson = param;
        }
        return travelParam;
    }

    /**
     * Sends one route request and returns the parsed NavigationData, or null when nothing usable
     * came back. paramReq.source picks the branch. Source 0 sends nothing. Sources 5 to 8 send the
     * query over HTTP: a GET for request type 20001, otherwise a URL-encoded POST body with the
     * trajectory. Every other source builds a DriverOrderRouteReq protobuf that embeds the query.
     * Every non-empty reply is first passed to the fallback-first downloader's onResponse.
     */
    private NavigationData doRequest(DriverRouteParamReq paramReq,
                                     int requestType,
                                     String url,
                                     TravelSearchParam travelParam,
                                     int getLcFlag) throws Exception {
        if (paramReq == null)
            return null;

        HWLog.log(1, "nv", paramReq.toString() + "       " + url);

        // userid is always appended, with an empty value when no driver id is known, so the key is
        // present in every request.
        String sdkVer = "";
        if (paramReq != null && !TextUtils.isEmpty(paramReq.driverId)) {
            sdkVer = "&userid=" + paramReq.driverId;
        } else {
            sdkVer = "&userid=";
        }
        url += sdkVer;
        NavigationData data = null;
        int bool = paramReq.source;
        if (bool == 0)
            return null;
        NetUtil.NetResponse response;
        // For sources 5 to 8 the navi mode is set here from the fishbone value. Later protobuf
        // requests derive their light-navi flag from that navi mode.
        if (bool == 5 || bool == 6 || bool == 7 || bool == 8) {
            if (ApolloHawaii.isFishboneOpen()) {
                url += "&fishbone=" + ApolloHawaii.getFishbone();
                NavigationState.setNaviMode(ApolloHawaii.getFishbone());
            }
            // Type 20001 uses the separate GET endpoint; all other types post to the route URL.
            String urlTemp = requestType == 20001 ? NavUrls.routeGetUrl : NavUrls.routeUrl;
            String phoneStr = "";
            if (paramReq != null && !TextUtils.isEmpty(paramReq.phoneNum)) {
                phoneStr = "&phone=" + paramReq.phoneNum;
            } else {
                phoneStr = "&phone=";
            }
            url += phoneStr;

            String bizTypeStr = "";
            if (paramReq != null && paramReq.bizType != 0) {
                bizTypeStr = "&biztype=" + paramReq.bizType;
            } else {
                bizTypeStr = "&biztype=";
            }
            url += bizTypeStr;
            // Each of sources 5 to 8 adds its own scene value; the switch covers exactly the
            // sources this branch admits.
            switch (paramReq.source) {
                case 5:
                    url += "&scene=heat";
                    break;
                case 6:
                    url += "&scene=h5";
                    break;
                case 7:
                    url += "&scene=other";
                    break;
                case 8:
                    url += "&scene=ordercard";
                    break;
            }
            // dispatchid and dispatchtype are filled from orderStatus and passengerId
            // respectively, and are sent with empty values when those are null.
            String dispatchIdStr = "&dispatchid=";
            if (paramReq != null && paramReq.orderStatus != null) {
                dispatchIdStr += paramReq.orderStatus;
            }
            url += dispatchIdStr;
            String dispatchTypeStr = "&dispatchtype=";
            if (paramReq != null && paramReq.passengerId != null) {
                dispatchTypeStr += paramReq.passengerId;
            }
            url += dispatchTypeStr;
            if (requestType == 20001) {
                response = NetUtil.doGet(urlTemp + url);
            } else {

                // The last 20 locations from the location SDK are preferred, and the global GPS
                // cache is used only when that call yields nothing. The trajectory is printed as
                // protobuf JSON and appended as trajs.
                List<DIDILocation> dlist = DIDILocBusinessHelper.getInstance().getLocations(20);
                List<NavigationGpsDescriptor> points = null;
                if (dlist != null && dlist.size() != 0) {
                    points = convertLocations(dlist);
                } else {
                    points = NavigationGlobal.getGpsPoints();
                }
                if (points != null && points.size() > 0) {
                    Basic.HisTraj hisTraj = buildHisTraj(points);
                    if (hisTraj != null) {
                        String jsonTraj = JsonFormat.printToString(hisTraj).trim();

                        String trajs = "";
                        if (!TextUtils.isEmpty(jsonTraj)) {
                            trajs = "&trajs=" + jsonTraj;
                        } else {
                            trajs = "&trajs=";
                        }
                        url += trajs;
                    }
                }
                // The whole assembled query, including the trajectory JSON, is URL-encoded and
                // sent as the POST body, while the endpoint URL stays bare.
                url = URLEncoder.encode(url, "utf-8");
                Map<String, String> header = new HashMap<>();
                // A getLcFlag above 1 marks the request as a retry through a request header with
                // value 1.
                if (getLcFlag > 1) {
                    header.put("DidiMap-Retry", String.valueOf(1));
                }
                response = NetUtil.doPost(urlTemp, url.getBytes("utf-8"), header);
            }
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                HWLog.log(1, "nv", "get route return null");
                return null;
            }
        } else {
            // The protobuf branch never sends request type 4, and sources 3 and 4 never send
            // refresh type 5; both cases return null without a network call.
            if (requestType == 4)
                return null;
            if ((bool == 3 || bool == 4) && requestType == 5)
                return null;
            String orderId = paramReq.orderId;
            requestStartTime = System.currentTimeMillis();
            // Seconds since the last successful type 6 request, truncated by integer division. A
            // type 5 refresh within 30 seconds of it is dropped: a success 12 s ago gives an
            // interval of 12 and returns null. With no success yet, lastSuccessTime is 0, so the
            // interval is huge and the request goes ahead. An interval of 0, meaning less than one
            // second, is also let through.
            long timeInterval = (requestStartTime - lastSuccessTime) / 1000;

            // 刷新请求30秒内不重复发起
            if (requestType == 5 && timeInterval > 0 && timeInterval <= 30) {
                return null;
            }
            // The order id and driver id are published to shared navigation state before the
            // request is built.
            NavigationGlobal.setOrderId(orderId);
            NavigationState.setTag(paramReq.driverId);
            OrderRouteApi.DriverOrderRouteReq.Builder builder = OrderRouteApi.DriverOrderRouteReq.newBuilder()
                    .setOrderId(paramReq != null && paramReq.orderId != null ? paramReq.orderId : "")
                    .setPhoneNum(paramReq != null && paramReq.phoneNum != null ? paramReq.phoneNum : "")
                    .setOrderStage(paramReq == null ? 0 : paramReq.orderStage)
                    .setBizType(paramReq == null ? 0 : paramReq.bizType);
            // The start point comes from the travel parameters when they exist, otherwise from
            // paramReq.from, which requires paramReq to have both ends. refreshRouteAsync passes
            // null travel parameters and so always takes this second path.
            double startAccuracy;
            if (travelParam != null) {
                builder.setStartPoint(
                                Basic.DoublePoint.newBuilder()
                                        .setLat((float) travelParam.origin.latitude)
                                        .setLng((float) travelParam.origin.longitude)
                                        .build())
                        .setStartPointSpeed((int) travelParam.speed)
                        .setStartPointDirection((int) travelParam.bearing);
                startAccuracy = travelParam.accuracy;
            } else {
                if (!paramReq.hasFromAndTo()) {
                    HWLog.log(1, "nv", "null param ++ " + paramReq.toString());
                    return null;
                }
                builder.setStartPoint(
                                Basic.DoublePoint.newBuilder()
                                        .setLat((float) paramReq.from.latitude)
                                        .setLng((float) paramReq.from.longitude)
                                        .build())
                        .setStartPointSpeed((int) paramReq.from.speed)
                        .setStartPointDirection((int) paramReq.from.bearing);
                startAccuracy = paramReq.from.accuracy;
            }
            // Accuracy is sent as an integer in hundredths, so 12.5 becomes 1250, and fractions
            // below 0.01 are cut off.
            builder.setStartPointAccuracy((int) (startAccuracy * 100));
            // The destination always comes from paramReq.to, so both ends must be present even
            // when the travel parameters supplied the start.
            if (!paramReq.hasFromAndTo()) {
                return null;
            }
            builder.setEndPoint(
                    Basic.DoublePoint.newBuilder()
                            .setLat((float) paramReq.to.latitude)
                            .setLng((float) paramReq.to.longitude)
                            .build());
            // Request type 3 gives 4 and type 2 gives 1. Any other type gives 0 when
            // engineSupported is true, or 2 when it is false. Types 9, 5, 7, 6 and 8 then override
            // this: 9 maps to 3, and the others keep their own number. So type 1 with
            // engineSupported false sends event type 2, and type 9 sends 3.
            int defaultEventType = requestType != 3 ? requestType == 2 ? 1 : engineSupported ? 0 : 2 : 4;
            int eventType;
            if (requestType == 9) {
                eventType = 3;
            } else if (requestType == 5) {
                eventType = 5;
            } else if (requestType == 7) {
                // Type 7 requests also carry the passenger multi-route trace id, empty when it is
                // null.
                builder.setPsgMultiRouteTraceId(
                        paramReq != null && paramReq.multiRouteTraceId != null ? paramReq.multiRouteTraceId : "");
                eventType = 7;
            } else {
                eventType = requestType == 6 ? 6 : requestType == 8 ? 8 : defaultEventType;
            }
            // Light navigation is flagged when the navi mode in NavigationState is 0; fishbone
            // handling in this or earlier requests sets that mode.
            builder.setLightNavi(NavigationState.getNaviMode() == 0 ? 1 : 0)
                    .setEventType(eventType);
            if (requestType == 2 && travelParam != null) {
                // Off-route requests (type 2) send the route key as the last route id, so routeId
                // has to parse as a long there.
                builder.setLastDiDiRouteId(Long.valueOf(travelParam.routeId).longValue());
            }
            builder.setTimestamp(System.currentTimeMillis())
                    .setImei(NavigationGlobal.getImei());
            // Sources 3 and 4 use the fishbone value only when the travel fishbone flag is on, and
            // force 0 otherwise; other sources always use it. The chosen value is appended to the
            // embedded query and stored as the navi mode.
            if (ApolloHawaii.isFishboneOpen()) {
                int fishbone;
                if (bool != 4 && bool != 3) {
                    url += "&fishbone=" + ApolloHawaii.getFishbone();
                    fishbone = ApolloHawaii.getFishbone();
                } else if (!ApolloHawaii.isTravelFishboneOpen()) {
                    url += "&fishbone=0";
                    fishbone = 0;
                } else {
                    url += "&fishbone=" + ApolloHawaii.getFishbone();
                    fishbone = ApolloHawaii.getFishbone();
                }
                NavigationState.setNaviMode(fishbone);
            }
            // The full route URL with the assembled query is embedded in the protobuf as UTF-8
            // bytes, so the route engine query travels inside the order-route request.
            builder.setRouteEngineReqPack(ByteString.copyFromUtf8(NavUrls.routeUrl + url));
            // Sources 3 and 4 use version 6 and add the traver id and order points; all other
            // sources use version 5.
            if (bool != 3 && bool != 4) {
                builder.setVersion("5");
            } else {
                builder.setVersion("6")
                        .setTraverId(paramReq.traverId != null ? paramReq.traverId : "");
                if (paramReq.waypoints != null) {
                    List<Basic.OdPoint> odPoints = new ArrayList<>();
                    // Null order points are skipped. A field equal to -1 is left unset in the
                    // OdPoint, so the server sees it as absent rather than as -1.
                    for (DriverRouteParamReq.OrderPoint orderPoint : paramReq.waypoints) {
                        if (orderPoint == null) {
                            continue;
                        }

                        Basic.OdPoint.Builder b = Basic.OdPoint.newBuilder()
                                .setPoint(Basic.DoublePoint.newBuilder()
                                        .setLat((float) orderPoint.location.latitude)
                                        .setLng((float) orderPoint.location.longitude)
                                        .build()
                                );

                        if (orderPoint.timestamp != -1) {
                            b.setOrderId(orderPoint.timestamp);
                        }
                        if (orderPoint.index != -1) {
                            b.setOdType(orderPoint.index);
                        }
                        if (orderPoint.status != -1) {
                            b.setPointType(orderPoint.status);
                        }

                        odPoints.add(b.build());
                    }
                    builder.addAllOdPoints(odPoints);
                }
            }
            // An empty driver id is sent as 0. A non-numeric one makes Long.valueOf throw, and
            // that exception propagates to the caller.
            builder.setTicket(paramReq.ticket != null ? paramReq.ticket : "")
                    .setSdkmaptype("didi")
                    .setDidiVersion(paramReq.clientVersion != null ? paramReq.clientVersion : "")
                    .setDriverId(TextUtils.isEmpty(paramReq.driverId) ? 0L : Long.valueOf(paramReq.driverId))
                    .setConfig(OrderRouteApi.DriverConfig.newBuilder()
                            .setAutoStartNavi(paramReq.autoNav)
                            .setDefaultNaviEngine(paramReq.naviEngine != null ? paramReq.naviEngine : "didi-native")
                            .build()
                    );

            // Trajectory sources are tried in the same order as in the URL branch, location SDK
            // first and global cache second; here the trajectory is attached as a protobuf field
            // instead of JSON.
            List<DIDILocation> dlist = DIDILocBusinessHelper.getInstance().getLocations(20);
            List<NavigationGpsDescriptor> points = null;
            if (dlist != null && dlist.size() != 0) {
                points = convertLocations(dlist);
            } else {
                points = NavigationGlobal.getGpsPoints();
            }
            if (points != null && points.size() > 0) {
                Basic.HisTraj hisTraj = buildHisTraj(points);
                if (hisTraj != null) {
                    builder.setTrajs(hisTraj);
                }
            }
            OrderRouteApi.DriverOrderRouteReq reqpb = builder.build();

            HWLog.log(1, "navsdk", "Request orderRoute doPost " + requestType);
            Map<String, String> header = new HashMap<>();
            if (getLcFlag > 1) {
                header.put("DidiMap-Retry", String.valueOf(1));
            }
            // Posted to the order-route URL with tracking parameters appended; an empty reply
            // returns null.
            response = NetUtil.doPost(NavigationGlobal.appendTrackingParams(NavUrls.orderRouteUrl), reqpb.toByteArray(), header);
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                return null;
            }
            // Only type 6 successes move lastSuccessTime, and that timestamp gates the 30-second
            // refresh check above.
            if (requestType == 6) {
                lastSuccessTime = System.currentTimeMillis();
            }
        }
        if (response != null && response.bytResponse != null && response.bytResponse.length != 0) {
            OnNavigationDataDownloaderJson downloader_h = getFallbackDownloader();
            if (downloader_h == null) {
                return null;
            }

            // Source 8 is not in this list, so its reply is parsed by parseData just like the
            // protobuf sources, even though it was sent through the URL branch.
            if (bool == 5 || bool == 6 || bool == 7) {
                downloader_h.onResponse(response.bytResponse);
                data = new NavigationData();
                data.routeData = response.bytResponse;
                data.message = "utf-8";
                return data; // 这些场景直接返回原始数据，不做解析
            }
            downloader_h.onResponse(response.bytResponse);
            return parseData(response.bytResponse);
        }

        return null;
    }

    /**
     * Parses a DriverOrderRouteRes reply, and unparseable bytes give null. ret 0 marks success:
     * engineSupported is cleared, and when an engine pack is present the whole reply becomes
     * routeData with its mandatory flag and error code 0. Any other ret becomes errorCode, and
     * only 30009 also keeps the bytes as route data. Other codes leave routeData null, which
     * searchRouteInternal turns into an error-only RouteResponse.
     */
    private NavigationData parseData(byte[] responseBytes) {

        if (responseBytes == null || responseBytes.length == 0) {
            return null;
        }

        OrderRouteApi.DriverOrderRouteRes response = null;
        try {
            response = OrderRouteApi.DriverOrderRouteRes.parseFrom(responseBytes);
        } catch (Exception ex) {
            return null;
        }
        NavigationData data = new NavigationData();

        if (response == null || response.getRet() == 0) {
            engineSupported = false;
            if (response != null &&
                    response.getRouteEngineResPack() != null) {

                data.routeData = responseBytes;
                data.message = "UTF-8";
                int mandatory = response.getMandatory();
                data.mandatory = mandatory;

                HWLog.log(1, "nv", "parse navi data mandatory ++++ " + response.getMandatory() + "++++" + data.mandatory);

                data.errorCode = response.getRet();
            }
        } else {
            data.errorCode = response.getRet();
            if (response.getRet() == 30009) {
                data.routeData = responseBytes;
                data.message = "UTF-8";
                final int mandatory = response.getMandatory();
                data.mandatory = mandatory;
                HWLog.log(1, "nv", "parse 30009 navi data mandatory ++++ " + response.getMandatory() + "++++" + data.mandatory);
            }
        }
        return data;
    }

    /**
     * Encodes a GPS track as a base point plus deltas. The base is the first point scaled by 1e5,
     * so latitude 39.9 becomes 3990000. Each later point adds the change from its predecessor,
     * scaled by 1e7 and truncated to int: a longitude step from 116.30000 to 116.30012 gives 1200.
     * Timestamp, bearing, speed, accuracy, strategy and satellites are recorded for every non-null
     * point, so n points give n of each but only n - 1 deltas.
     */
    private Basic.HisTraj buildHisTraj(List<NavigationGpsDescriptor> points) {
        if (points == null || points.size() <= 0) {
            return null;
        }
        NavigationGpsDescriptor currentPoint = points.get(0);
        if (currentPoint == null) {
            return null;
        }
        Basic.DoublePoint.Builder base = Basic.DoublePoint.newBuilder();
        if (base == null) {
            return null;
        }

        Basic.DoublePoint basePoint = base
                .setLat((float) (currentPoint.getLatitude() * 1e5))
                .setLng((float) (currentPoint.getLongitude() * 1e5))
                .setDlng(currentPoint.getLongitude() * 1e5)
                .setDlat(currentPoint.getLatitude() * 1e5)
                .build();

        final List<Integer> dlats = new ArrayList<>();
        final List<Integer> dlngs = new ArrayList<>();
        List<Long> hisTimestamps = new ArrayList<>();
        List<Integer> hisDirections = new ArrayList<>();
        List<Integer> hisSpeeds = new ArrayList<>();
        List<Float> hisAccuracies = new ArrayList<>();
        List<String> hisLocaExt = new ArrayList<>();
        List<Integer> hisSatellites = new ArrayList<>();

        for (int i = 0; i < points.size(); i++) {
            Object obj = points.get(i);
            if (obj == null || !(obj instanceof NavigationGpsDescriptor)) {
                continue;
            }
            NavigationGpsDescriptor driverPoint = (NavigationGpsDescriptor) obj;
            Long time = driverPoint.getTime();
            hisTimestamps.add(time);
            Integer direction = (int) driverPoint.bearing;
            hisDirections.add(direction);
            Integer speed = (int) driverPoint.getSpeed();
            hisSpeeds.add(speed);
            Float accu = driverPoint.getAccuracy();
            hisAccuracies.add(accu);
            hisLocaExt.add(driverPoint.flpStrategy);
            hisSatellites.add(driverPoint.satelliteNum);

            if (i > 0 &&
                    points.get(i) != null &&
                    points.get(i - 1) != null) {
                Double dlng = (points.get(i).getLongitude()
                        - points.get(i - 1).getLongitude()) * 1e5 * 1e2;
                Double dlat = (points.get(i).getLatitude()
                        - points.get(i - 1).getLatitude()) * 1e5 * 1e2;
                dlats.add(dlat.intValue());
                dlngs.add(dlng.intValue());
            }
        }
        Basic.DiffGeoPoints.Builder his = Basic.DiffGeoPoints.newBuilder();
        his.setBase(basePoint).addAllDlats(dlats).addAllDlngs(dlngs);
        Basic.HisTraj.Builder traj = Basic.HisTraj.newBuilder();
        traj.setHistoryTraj(his.build())
                .addAllHisTimestamp(hisTimestamps)
                .addAllHisDirection(hisDirections)
                .addAllHisSpeed(hisSpeeds)
                .addAllHisAccuracy(hisAccuracies)
                .addAllFlpExt(hisLocaExt)
                .addAllSatellitesNum(hisSatellites);
        return traj.build();
    }

    /**
     * Writes the route bytes to the binary log only when route logging is enabled, prefixed with
     * the request type as four bytes from MapSerializeUtil.intToBytes; a 100-byte reply becomes a
     * 104-byte record.
     */
    private static void logRouteBytes(byte[] data, int requestType) {
        if (!ApolloHawaii.isRouteLogOpen() || data == null) {
            return;
        }
        byte[] tmp = new byte[4 + data.length];
        System.arraycopy(MapSerializeUtil.intToBytes(requestType), 0, tmp, 0, 4);
        System.arraycopy(data, 0, tmp, 4, data.length);
        HWLog.logBinary((byte) 1, tmp);
    }

    /**
     * Synchronized with both getters, so a concurrent search sees either the old downloader or the
     * new one.
     */
    public synchronized void setDownloader(OnNavigationDataDownloaderJson downloader) {
        this.downloader = downloader;
    }

    public synchronized void setFallbackDownloader(OnNavigationDataDownloaderJson downloader) {
        this.fallbackDownloader = downloader;
    }

    public void setEngineSupported(boolean supported) {
        this.engineSupported = supported;
    }

    /**
     * Parses route bytes obtained elsewhere into a NavigationResult, using purpose 0, no request
     * param and search type 0. Type 7 results get an empty plan list, types other than 2 return
     * with no plans, and type 2 wraps each non-null route in a RoutePlanDescriptorImpl. A failure
     * while building plans is rethrown when the result has no message, and only logged otherwise.
     */
    public NavigationResult parseRoutes(byte[] bytes) {
        NavigationData data = new NavigationData();
        data.routeData = bytes;
        data.message = "utf-8";

        if (bytes == null || bytes.length == 0) {
            return null;
        }

        RouteResponse route = null;
        try {
            route = NavigationRouteParserJson.parseRouteOutput(0, null, data, 0, navigationWrapper);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (route == null) {
            return null;
        }
        route.navigationData = data;

        RouteSearchResult rs = (RouteSearchResult) route.searchResult;

        NavigationResult navigationResult = new NavigationResult();
        navigationResult.data = route.navigationData;
        if (route != null) {
            navigationResult.message = route.message;
        }
        navigationResult.code = route.errorCode;

        if (rs == null) {
            return navigationResult;
        }
        try {
            if (rs.type == 7) {
                navigationResult.plans = new ArrayList<RoutePlanDescriptorImpl>(0);
                return navigationResult;
            } else if (rs.type != 2) {
                return navigationResult;
            }

            ArrayList<RouteData> list = rs.routes;
            if (list == null) {
                return navigationResult;
            }

            int size = list.size();
            ArrayList<RoutePlanDescriptorImpl> searchResults = new ArrayList<>(size);

            for (int i = 0; i < size; ++i) {
                RouteData routeData = rs.routes.get(i);
                if (routeData != null) {
                    searchResults.add(new RoutePlanDescriptorImpl(routeData));
                }
            }
            navigationResult.plans = searchResults;

        } catch (Exception e) {
            if (TextUtils.isEmpty(navigationResult.message)) {
                throw e;
            } else {
                NavLog.logCrash(e);
            }
        }
        return navigationResult;
    }

    /**
     * Replaces the stored track. The previously stored list is emptied in place first, so any
     * other holder of that list sees it empty.
     */
    public void setTrackPoints(List<NavigationGpsDescriptor> trackPoints) {
        if (this.trackPoints != null) {
            this.trackPoints.clear();
        }
        this.trackPoints = trackPoints;
    }

    /**
     * Builds request parameters from two LatLng ends and stores the highway preference, navigating
     * state, scene tag and route mode on the planner for later reroute and attach searches.
     * avoidChargeStation false gives route mode 2, and true gives 0. Null via points are skipped.
     * The via points stored by setViaPoints fill geoPoints, and the stored track, if any, becomes
     * the gps descriptors.
     */
    public NavigationPlanParamWrapperJson buildWrapperParam(LatLng start, LatLng end, float bearing, boolean isPreferHighway, boolean isNavigating,
                                                            boolean avoidChargeStation, boolean turnAlongAccess, List<LatLng> viaPoints, int accuracy,
                                                            float radius, String tag) {
        this.preferHighway = isPreferHighway;
        this.isNavigating = isNavigating;
        this.sceneTag = tag;

        GeoPoint temp = NavUtils2.toGeoPoint(start);
        GeoPoint temp1 = NavUtils2.toGeoPoint(end);

        Poi from = new Poi();
        from.point = temp;
        Poi to = new Poi();
        to.point = temp1;

        int routeMode = avoidChargeStation == false ? 2 : 0;
        this.routeMode = routeMode;

        NavigationPlanParamWrapperJson wrapper = null;
        List<RouteRequest> requests = null;
        if (viaPoints != null) {
            int size = viaPoints.size();
            if (size > 0) {
                requests = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    LatLng viaPoint = viaPoints.get(i);
                    if (viaPoint == null) {
                        continue;
                    }
                    Poi viaPoi = new Poi();
                    GeoPoint geoPoint = NavUtils2.toGeoPoint(viaPoint);
                    viaPoi.point = geoPoint;
                    requests.add(new RouteRequest(viaPoi));
                }
            }
        }
        wrapper = new NavigationPlanParamWrapperJson(from, to, routeMode, this.preferHighway, this.isNavigating, 0, "", bearing, "", "", 0, turnAlongAccess, requests, this.sceneTag);
        wrapper.setAccuracy(accuracy);
        wrapper.setRadius(radius);

        // geoPoints is cleared before refilling, so it holds only the planner's stored via points.
        wrapper.geoPoints.clear();
        if (this.viaPoints != null) {

            int size = this.viaPoints.size();
            for (int i = 0; i < size; i++) {
                GeoPoint temp2 = NavUtils2.toGeoPoint(this.viaPoints.get(i));
                if (temp2 == null) continue;
                wrapper.geoPoints.add(temp2);
            }
        }
        if (this.trackPoints != null) {
            wrapper.gpsDescriptors = this.trackPoints;
        }
        return wrapper;
    }

    /**
     * Requests routes attached to an existing route, identified by its id, from its start POI to
     * its end POI with purpose 24. Returns null when the route has no id, the request fails, the
     * result type is 7 or anything other than 2 or 6, or no routes come back. A reply without a
     * RouteSearchResult still returns its code and message.
     */
    public NavigationResult requestAttachPlan(RouteData routeData, NavigationAttachResult attachResult) {
        if (routeData == null || StringUtil.isEmpty(routeData.getRouteId())) {
            return null;
        }
        NavigationPlanParamWrapperJson wrapper = new NavigationAttachPlanParamJson(routeData.getStartPoi(), routeData.getEndPoi(), this.routeMode, this.preferHighway, this.isNavigating, 0, "", 0f, "", routeData.getRouteId(), 0, true, null, this.sceneTag, attachResult);
        wrapper.geoPoints.clear();
        RouteResponse route = null;
        try {
            route = searchAttachRoute(24, wrapper);
        } catch (Exception e) {
        }
        if (route == null) {
            return null;
        }
        RouteSearchResult rs = (RouteSearchResult) route.searchResult;
        NavigationResult navigationResult = new NavigationResult();
        if (route != null) {
            navigationResult.message = route.message;
            navigationResult.code = route.errorCode;
        }
        if (rs == null) {
            return navigationResult;
        }
        try {
            if (rs.type == 7) {
                return null;
            } else if (rs.type == 6 || rs.type == 2) {
            } else {
                return null;
            }
            ArrayList<RouteData> list = rs.routes;
            if (list == null || list.size() <= 0) {
                return null;
            }

            int size = rs.routes.size();
            ArrayList<RoutePlanDescriptorImpl> searchResults = new ArrayList<>(size);
            for (int i = 0; i < rs.routes.size(); ++i) {
                RouteData routeData1 = rs.routes.get(i);
                if (routeData1 != null) {
                    searchResults.add(new RoutePlanDescriptorImpl(routeData1));
                }
            }
            navigationResult.plans = searchResults;
        } catch (Exception e) {

        }
        return navigationResult;
    }

    /**
     * 下载路线更新数据
     */
    public NavigationData fetchTrafficData(String navigationParam, boolean needRainbow) {
        // Posts the traffic status request to the traffic URL and parses the reply. An empty
        // request or reply, or an exception during the post, gives null.
        byte[] data = buildTrafficRequest(navigationParam, needRainbow);
        if (data == null || data.length == 0) {
            return null;
        }
        String urlTemp = NavUrls.trafficUrl;
        try {
            NetUtil.NetResponse response = NetUtil.doPost(NavigationGlobal.appendTrackingParams(urlTemp), data);
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                return null;
            }
            return parseTrafficResponse(response.bytResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the same request as fetchTrafficData but returns the reply bytes unparsed.
     */
    public byte[] fetchTrafficBytes(String navigationParam, boolean needRainbow) {
        byte[] data = buildTrafficRequest(navigationParam, needRainbow);
        if (data == null || data.length == 0) {
            return null;
        }
        String urlTemp = NavUrls.trafficUrl;
        try {
            NetUtil.NetResponse response = NetUtil.doPost(NavigationGlobal.appendTrackingParams(urlTemp), data);
            if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                return null;
            }
            return response.bytResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Retries a reroute search while the server answers 30009 without routes, but only when
     * requestType is 0. Other codes, a null result or any other requestType return after one
     * attempt. Each 30009 is stored as the session status before the loop checks for plans, the
     * interrupted flag or waits.
     */
    public NavigationResult searchWithRetry(int requestType, RouteData from, RouteData currRouteData, NavSession session, Object obj, int searchType, long lastRouteId, int getLcFlag) {
        NavigationResult result = null;
        while (true) {
            result = doWayOutSearch(from, currRouteData, session, searchType, lastRouteId, getLcFlag);
            if (requestType == 0 && result != null && result.code == 30009) {
                session.setStatus(result.code);

                if (result.plans != null && result.plans.size() > 0) {
                    break;
                }
                if (isInterrupted()) {
                    break;
                }
                try {
                    NavUtils2.logSdkMessage("navsdk", "threadid:" + Thread.currentThread().getId());
                    synchronized (this) {
                        // wait releases the planner's monitor for up to 3 seconds, so the
                        // synchronized setters and getters can run meanwhile. An interrupt
                        // restores the thread's interrupt flag and stops retrying.
                        wait(3000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
                continue;
            }
            break;
        }
        // Code 31005 is only logged here, and the result is returned unchanged.
        if (result != null && result.code == 31005) {
            DebugLog.logRouteLimit();
        }
        return result;
    }

    /**
     * Builds an off-route search from the session location toward the current route's destination,
     * keeping only pass points the session has not reached. It runs as a GPS search with purpose 9
     * and passfork 1. When the result is type 2 or 6, the first route is set on the session on the
     * main thread. Returns null on request failure, an unexpected result type or an empty route
     * list.
     */
    public NavigationResult doWayOutSearch(RouteData routeData, RouteData currentRoute, final NavSession session, int searchType, long lastRouteId, int getLcFlag) {

        RouteData nativeRoute = routeData;
        LocationResult locationResult = session.getLocation();
        GeoPoint carPos = null;
        GeoPoint startPoint = null;
        // Without a session location, the start falls back to the global current point when both
        // of its coordinates are non-zero, and otherwise to the current route's start POI. A
        // zeroed LocationResult then supplies bearing, accuracy and radius of 0.
        if (locationResult == null) {

            NavUtils.reportEvent(null, "doWayOutSearch_inner", "location == null ");
            String log;
            if (NavigationGlobal.getCurrentPoint() != null && NavigationGlobal.getCurrentPoint().getLatitudeE6() != 0
                    && NavigationGlobal.getCurrentPoint().getLongitudeE6() != 0) {
                startPoint = NavigationGlobal.getCurrentPoint();
                log = "LocationResult==null_carpos";
            } else {
                startPoint = currentRoute != null && currentRoute.getStartPoi() != null
                        ? currentRoute.getStartPoi().point : null;
                log = "LocationResult==null_currentRoute";
            }
            NavUtils2.logWarn(log);
            locationResult = new LocationResult();
            locationResult.bearing = 0;
            locationResult.accuracy = 0;
            locationResult.radius = 0;
        } else {
            carPos = NavigationWrapperUtil.createPoint((float) locationResult.latitude, (float) locationResult.longitude);
            startPoint = carPos;
        }

        // Search types 6 and 8 always start from the global current point, overriding the
        // location, which matches the curpoint that searchRouteInternal sends for them.
        if (searchType == 6 || searchType == 8) {
            startPoint = NavigationGlobal.currentPoint;
        }

        Poi fromPoi = new Poi();
        fromPoi.point = startPoint;
        int status = session.getStatus();
        List<RouteRequest> viaPoints = new ArrayList<RouteRequest>();

        // Pass points with passIndex at or below the session status count as passed and are
        // skipped: with status 1 and pass indexes 1, 2 and 3, only 2 and 3 are requested.
        // routeData must be non-null here.
        int count = nativeRoute.getPassPointCount();
        if (count > 0) {
            viaPoints = new ArrayList<RouteRequest>();
            for (int i = 0; i < count; i++) {

                RoutePoint point = nativeRoute.getPassPoint(i);
                if (point == null || point.passIndex <= status) {
                    continue;
                }
                Poi poi = new Poi();

                poi.point = point.point;
                poi.name = point.name;
                viaPoints.add(new RouteRequest(poi));
            }
        }

        // Route ids come from both routeData and currentRoute, and the destination comes from
        // currentRoute, so currentRoute must be non-null as well.
        NavigationPlanParamExtJson param = new NavigationPlanParamExtJson(fromPoi, currentRoute.getEndPoi(),
                routeMode, preferHighway, isNavigating, 40, "",
                (float) locationResult.bearing, nativeRoute.getRouteId(), currentRoute.getRouteId(),
                status, false, viaPoints, sceneTag);

        param.setAccuracy((int) locationResult.accuracy);
        param.setRadius((float) locationResult.radius);
        param.setRouteFlag(nativeRoute.routeFlag);
        if (currentRoute.routeExtra != null) {
            param.setRouteIndex(currentRoute.routeExtra.routeIndex);
        }

        param.geoPoints.clear();
        if (this.viaPoints != null) {
            int size2 = this.viaPoints.size();
            for (int i = 0; i < size2; i++) {
                GeoPoint temp2 = NavUtils2.toGeoPoint(this.viaPoints.get(i));
                if (temp2 == null) continue;
                param.geoPoints.add(temp2);
            }
        }
        RouteResponse routeResponse = null;
        try {

            routeResponse = searchRoute(9, param, true, searchType, 1, lastRouteId, getLcFlag);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        if (routeResponse == null) {
            return null;
        }
        RouteSearchResult rs = null;
        SearchResult result = routeResponse.searchResult;
        if (result != null && result instanceof RouteSearchResult) {
            rs = (RouteSearchResult) result;
        }
        NavigationResult navigationResult = null;
        // 30009 without routes and 31005 both produce a bare result whose code is set at the end
        // of the method, and searchWithRetry then decides whether to poll again.
        if (routeResponse.errorCode == 30009 && (rs == null || rs.routes == null || rs.routes.size() <= 0)) {
            navigationResult = new NavigationResult();
        } else if (routeResponse.errorCode == 31005) {
            navigationResult = new NavigationResult();
        } else {
            rs = (RouteSearchResult) routeResponse.searchResult;
            navigationResult = new NavigationResult();
            if (routeResponse != null) {
                navigationResult.message = routeResponse.message;
                navigationResult.code = routeResponse.errorCode;

            }
            if (rs == null) {
                return navigationResult;
            }
            try {
            // Type 7 yields an empty plan list, types 2 and 6 continue, and any other type returns
            // null.
            if (rs.type == 7) {
                navigationResult.plans = new ArrayList<RoutePlanDescriptorImpl>(0);
                return navigationResult;
            } else if (rs.type == 2 || rs.type == 6) {
            } else {
                return null;
            }
            ArrayList<RouteData> list = rs.routes;
            if (list == null) {
                return null;
            }
            int size = list.size();
            if (size == 0) return null;
            ArrayList<RoutePlanDescriptorImpl> list2 = new ArrayList<RoutePlanDescriptorImpl>(size);
            for (int i = 0; i < size; i++) {
                RouteData temp2 = rs.routes.get(i);
                RoutePlanDescriptorImpl impl = null;
                if (temp2 != null) {
                    impl = new RoutePlanDescriptorImpl(temp2);
                    list2.add(impl);
                }
            }
                // The session update is posted to the main-thread handler, so it runs after this
                // method returns, using the first route and the response's error code.
                final RouteResponse rouResponse = routeResponse;
                final RouteSearchResult routeResult = rs;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                            session.setRoute(routeResult.routes.get(0), rouResponse.errorCode);
                    }
                });
            navigationResult.plans = list2;
            } catch (Exception e) {
            }
            return navigationResult;
        }
        navigationResult.code = routeResponse.errorCode;
        return navigationResult;
    }

    /**
     * Primary-first lookup; in this class only the initial search path uses it.
     */
    public synchronized OnNavigationDataDownloaderJson getDownloader() {
        if (downloader != null) {
            return downloader;
        } else if (fallbackDownloader != null) {
            return fallbackDownloader;
        }
        return null;
    }

    /**
     * Fallback-first lookup used by every other request path; returns whichever downloader is set,
     * or null when neither is.
     */
    public synchronized OnNavigationDataDownloaderJson getFallbackDownloader() {
        if (fallbackDownloader != null) {
            return fallbackDownloader;
        } else if (downloader != null) {
            return downloader;
        }
        return null;
    }

    /**
     * Builds a protobuf traffic status request for a route id. The ticket comes from global state,
     * or from the downloader's parameters when the global one is empty; with neither, the method
     * returns null. navigationId must be a numeric route id. The current position is converted
     * from E6 to 1e5 units by dividing by 10, so latitudeE6 39,900,000 becomes 3,990,000, the same
     * scale buildHisTraj uses.
     */
    public byte[] buildTrafficRequest(String navigationId, boolean needRainbow) {


        OnNavigationDataDownloaderJson downloader = getFallbackDownloader();
        if (TextUtils.isEmpty(navigationId) || downloader == null) {
            return null;
        }
        OrderRouteApi.TrafficStatusReq.Builder builder = OrderRouteApi.TrafficStatusReq.newBuilder();
        String ticket = NavigationGlobal.getDriverTicket();
        if (ticket == null || ticket.equals("")) {
            DriverRouteParamReq param = downloader.getParamReq();
            if (param == null || param.ticket == null || param.ticket.equals("")) {
                DebugLog.logError("driverTicket is null,server return 20002");
                HWLog.log(1, "nv", "token get failed");
                return null;
            } else {
                builder.setTicket(param.ticket);
            }
        } else {
            builder.setTicket(ticket);
        }
        DriverRouteParamReq paramReq = downloader.getParamReq();
        if (paramReq != null) {
            builder.setBizType(paramReq.bizType);
        }
        builder.setNgVersion(13)
                .setRouteId(Long.valueOf(navigationId))
                .setSdkmaptype("didi")
                .setVersion("6")
                .setRouteEngineType("didi")
                .setRole(1)
                .setPhoneNum(NavigationGlobal.getPhoneNum())
                .setIsNavi(2)
                .setImei(NavigationGlobal.getImei())
                .setNoNeedRainbow(!needRainbow)
                .setShowEvent(true);
        GeoPoint start = NavigationGlobal.currentPoint;
        Basic.DoublePoint naviPoint = Basic.DoublePoint.newBuilder()
                .setLat(start.getLatitudeE6() / 10f)
                .setLng((float) start.getLongitudeE6() / 10f)
                .build();
        // The navigation status pairs that position with the global point index along the route.
        Basic.NaviStatus status = Basic.NaviStatus.newBuilder()
                .setCoorStart(NavigationGlobal.pointIndex)
                .setPosition(naviPoint)
                .build();
        builder.setStatus(status);
        OrderRouteApi.TrafficStatusReq reqTrafficStatus = builder.build();
        return reqTrafficStatus.toByteArray();

    }

    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * Returns the value just set, so the call can be used inside a condition.
     */
    public boolean setInterrupted(boolean interrupted) {
        return this.interrupted = interrupted;
    }

    /**
     * Parses a traffic status reply; an unparseable reply or a non-zero ret gives null. On success
     * it copies the rainbow expiry, server timestamp, ETAs and traffic events, and stores the navi
     * events as routeData.
     */
    public NavigationData parseTrafficResponse(byte[] bytes) {
        NavigationData data = new NavigationData();

        OrderRouteApi.TrafficStatusRes response = null;
        try {
            response = OrderRouteApi.TrafficStatusRes.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (response == null || response.getRet() != 0) {
            return null;
        }
        data.rainbowExpireTimeMs = response.getRainbowExpireTimeMS();
        data.serverTimestampNs = response.getServerTimestampNS();
        if (response.getEtasList() != null) {
            data.etas = response.getEtasList();
        }
        if (response.getEvent() != null) {
            NavLog.log("setTrafficEventData size=" + response.getEvent().size());
            data.trafficEventBytes = response.getEvent().toByteArray();
        }
        if (response.getNaviEvents() != null) {
            data.routeData = response.getNaviEvents().toByteArray();
            NavLog.log("Get TrafficData FromServer " + data.routeData.length);
        }
        return data;
    }

    /**
     * Starts a background refresh on a new thread, interrupting the previous one first. It sends a
     * bare query with rt=4 and the current route id as request type 3, which doRequest maps to
     * event type 4. With null travel parameters, the start point comes from the downloader's
     * parameters. The reply reaches the downloader through onResponse inside doRequest, and the
     * returned data is dropped.
     */
    public void refreshRouteAsync() {
        final OnNavigationDataDownloaderJson downloader = getFallbackDownloader();
        if (downloader == null) {
            return;
        }
        try {

            if (routeThread != null) {
                routeThread.interrupt();
                routeThread = null;
            }

            routeThread = new Thread(new Runnable() {
                public void run() {

                    try {
                        String query = "?rt=4&lastrouteid="
                                + (navigationWrapper != null && navigationWrapper.getCurrentRoute() != null
                                ? navigationWrapper.getCurrentRoute().getRouteId() : "");
                        DriverRouteParamReq driverParam = downloader.getParamReq();
                        requestNavigationData(NavigationPlannerJson.this, driverParam, 3, query, null, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            routeThread.start();

        } catch (Exception e) {
            NavLog.logCrash(e);

        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler on the main looper; doWayOutSearch uses it to post session route updates to the UI
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Plans a route between two LatLng points as a non-GPS search with purpose 4, storing the
     * preferences through buildWrapperParam. For fresh searches (searchType 0), success or failure
     * is tracked. Type 7 gives empty plans and types other than 2 give no plans. A type 2 result
     * with a null route list returns without plans, but an empty list returns null.
     */
    public NavigationResult requestNavigationRoute(Context context, LatLng startPoint, LatLng endPoint, float bearing, boolean isPreferHighway, boolean isNavigating,
                                                   boolean avoidChargeStation, boolean turnAlongAccess, List<LatLng> viaPoints, int accuracy, float radius,
                                                   String sceneType, int searchType, int passfork, String routeName, long lastRouteId, boolean isInitSearch, int getLcFlag) throws Exception {

        NavigationPlanParamWrapperJson requestInput = buildWrapperParam(startPoint,
                endPoint, bearing, isPreferHighway, isNavigating, avoidChargeStation, turnAlongAccess, viaPoints, accuracy, radius, sceneType);

        RouteResponse route = null;

        route = this.searchRouteInternal(4, requestInput, false, searchType, passfork, routeName, lastRouteId, isInitSearch, getLcFlag);
        if (route == null) {
            if (searchType == 0) {
                NavigationGlobal.GlobalOmega.trackRouteFail();
            }
            return null;
        }
        if (searchType == 0) {
            NavigationGlobal.GlobalOmega.trackRouteSuccess(String.valueOf(route.errorCode));
        }

        RouteSearchResult rs = (RouteSearchResult) route.searchResult;
        NavigationResult navigationResult = new NavigationResult();
        navigationResult.data = route.navigationData;
        if (route != null) {
            navigationResult.message = route.message;
        }
        navigationResult.code = route.errorCode;
        if (rs == null) {
            return navigationResult;
        }
        try {
            if (rs.type == 7) {
                navigationResult.plans = new ArrayList<RoutePlanDescriptorImpl>(0);
                return navigationResult;
            } else if (rs.type != 2) {
                return navigationResult;
            }
            ArrayList<RouteData> list = rs.routes;
            if (list == null) {
                return navigationResult;
            }
            int size = list.size();
            if (size == 0) {
                return null;
            }
            ArrayList<RoutePlanDescriptorImpl> list2 = new ArrayList<RoutePlanDescriptorImpl>(size);
            for (int j = 0; j < size; j++) {
                RouteData routeData = rs.routes.get(j);
                RoutePlanDescriptorImpl rpi;
                if (routeData != null) {
                    rpi = new RoutePlanDescriptorImpl(routeData);
                    list2.add(rpi);
                }
            }
            navigationResult.plans = list2;
        } catch (Exception e) {
            if (TextUtils.isEmpty(navigationResult.message)) {
                throw e;
            } else {
                NavLog.logCrash(e);
            }
        }
        return navigationResult;
    }

    /**
     * Copies the given points into the planner's own list after emptying it; null or empty input
     * just leaves it empty. Later parameter builds read this list.
     */
    public void setViaPoints(List<LatLng> viaPoints) {
        if (this.viaPoints != null) this.viaPoints.clear();
        if (viaPoints == null || viaPoints.size() == 0) {
            return;
        }
        if (this.viaPoints == null) {
            this.viaPoints = new ArrayList<>();
        }
        this.viaPoints.addAll(viaPoints);
    }
}
