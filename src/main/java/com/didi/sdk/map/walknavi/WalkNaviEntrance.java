/*
 * Draws a walking route on the map from a start point to an end point and keeps it up to date from
 * the device location until it is removed. drawWalkLine picks a line type from remote config, a
 * reverse-geo check decides whether to draw at all, and then the route comes from one of two route
 * searches or from a local straight line. Search results pass through handleSearchResult into gray
 * and blue line groups on the map. After each draw, a Handler posts a delayed tick that reads the
 * last location, repeats the reverse-geo check and searches again only when the start has moved
 * far enough. The lineRemoved gate, searchOptions, lastStartPoint and lineType are shared by all
 * of these steps, and outcomes go to DrawWalkLineCallback.
 */
package com.didi.sdk.map.walknavi;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.sdk.map.walknavi.didiwalkline.CommonInitParams;
import com.didi.sdk.map.walknavi.didiwalkline.DidiWalkLineManager;
import com.didi.sdk.map.walknavi.didiwalkline.DidiWalkLineSearchOptions;
import com.didi.sdk.map.walknavi.didiwalkline.IDidiWalkLineSearchCallback;
import com.didi.sdk.map.walknavi.didiwalkline.convert.NativeStraightLineDelegate;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseEntrance;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseParam;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseResult;
import com.didi.sdk.map.walknavi.util.DistanceUtil;
import com.didi.sdk.map.walknavi.util.OmegaUtil;
import com.didi.sdk.map.walknavi.util.WalkLineApolloUtil;
import com.didi.sdk.map.walknavi.util.WalkLineTraceLogUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 步行导航功能的入口类
 */
public class WalkNaviEntrance{
    private static final String logTag = "ONE_WALK_TAG";
    /**
     * Upper limit, in metres per the log text, for the straight distance between start and end.
     * Beyond it no line is drawn and onDrawFailed(6) is reported.
     */
    private static final int maxLineDistance = 1000;
    /**
     * Group tags for the three line layers. removeWalkLayers clears all of them and
     * getWalkLineElements collects them, so a new layer tag must be added to both.
     */
    private static final String grayLayerId = "walknai_gray";
    private static final String blueLayerId = "walknai_blue";
    private static final String pointToPointLayerId = "walkline_point_to_point";
    /**
     * Widths in dp, converted by dpToPx. The larger one is the border width and the smaller one
     * the line width, for both the blue and the gray line.
     */
    private static final float lineWidthLarge = 32f;
    private static final float lineWidthSmall = 12f;
    private Map map;
    private Context context;
    private DidiNavigation navigation;
    /**
     * Created in the constructor, so refresh ticks run on the thread that built this object.
     */
    private Handler flushHandler;
    /**
     * Refresh delays in milliseconds for searched routes (10 s) and the straight line (5 s).
     * startFlushLine replaces them with config values that pass the minimums in the setters.
     */
    private int flushIntervalNormal = 10 * 1000;
    private int flushIntervalStraight = 5 * 1000;
    /**
     * Current start and end. It is replaced on each draw and each refresh, and its endPoint is the
     * target of every refresh.
     */
    private DidiNavigation.RouteSearchOptions searchOptions;
    private final String typeOne = "1";
    private final String typeTwo = "2";
    /**
     * Gate checked by the async callbacks and the drawing steps. It is set by removeWalkLine and
     * abortDrawing and cleared only when drawWalkLineWithType starts a new draw.
     */
    private boolean lineRemoved = false;
    /**
     * True until the first report. reportOmegaOnce clears it and nothing sets it back, so there is
     * one report per instance.
     */
    private boolean omegaReported = true;
    /**
     * Start used by the last search. refreshDrawWalkLine compares the new start with it to decide
     * whether a new search is needed.
     */
    private LatLng lastStartPoint = null;
    private DrawWalkLineCallback drawCallback;
    /**
     * Set on each draw by drawWalkLineWithType and switched to the straight line by
     * downgradeToStraightLine. It selects both the search used on refresh and the refresh
     * interval.
     */
    private WalkNaviLineType lineType = WalkNaviLineType.TYPE_NULL;
    private DidiWalkLineManager walkLineManager = null;
    private WalkParams params;
    /**
     * 滴滴计算步行导航预估路线完成的回调
     */
    private IDidiWalkLineSearchCallback didiSearchCallback = new IDidiWalkLineSearchCallback() {
        @Override
        public void onSuccess(ArrayList<NaviRoute> routes) {
            // Shares result handling with the other search, so routes from both sources are
            // checked and drawn the same way.
            handleSearchResult(routes);
        }

        @Override
        public void onFailure(IOException exception) {
            // With no params, or with params.fallbackToStraightLine unset, a failed search ends the
            // line. With it set, it falls back to the straight line.
            if(params == null || !params.fallbackToStraightLine){
                abortDrawing(1);
                stopFlushing();
            }else{
                downgradeToStraightLine();
            }
        }
    };
    /**
     * 腾讯计算步行导航预估路线完成的回调
     */
    private ISearchRouteCallback searchCallback = new ISearchRouteCallback() {
        @Override
        public void onSearchStart() {
        }

        @Override
        public void onSearchSuccess(ArrayList<NaviRoute> routes, String message) {
            if(navigation != null) {
                // Sets route type 1 once a result arrives. drawWalkLineImplement and
                // refreshDrawWalkLine set 2 before each calculateRoute call.
                navigation.setNaviRouteType(1);
            }
            handleSearchResult(routes);
        }
    };

    /**
     * Checks run in this order: removal, empty route list or first route, empty points, distance
     * limit. Each empty case follows the same params.fallbackToStraightLine rule as a search
     * failure.
     */
    private void handleSearchResult(ArrayList<NaviRoute> routes) {
        // 线路已被移除时不再处理算路结果
        if(lineRemoved){
            WalkLineTraceLogUtil.log("****** (1)handleFinishToSearch isLineRemoved:"+lineRemoved+" ******");
            return;
        }
        if (routes == null || routes.size() < 1 || routes.get(0) == null) {
            if(params == null || !params.fallbackToStraightLine){
                WalkLineTraceLogUtil.log("****** (2)handleFinishToSearch with empty route points! ******");
                abortDrawing(1);
                stopFlushing();
            }else{
                downgradeToStraightLine();
            }
            return;
        }
        // Only the first route is used; any others are ignored.
        final NaviRoute route = routes.get(0);
        final List<LatLng> routePoints = route.getRoutePoints();
        if (routePoints == null || routePoints.size() == 0) {
            if(params == null || !params.fallbackToStraightLine){
                WalkLineTraceLogUtil.log("****** (3)handleFinishToSearch with empty route points! ******");
                abortDrawing(1);
                stopFlushing();
            }else{
                downgradeToStraightLine();
            }
            return;
        }
        // The limit is measured from the start given to the search, not from the route's first
        // point. Flushing goes on, so a later refresh may draw once the start is within range.
        if (searchOptions != null && !isWithinDistanceLimit(searchOptions.startPoint, searchOptions.endPoint)) {
            WalkLineTraceLogUtil.log("****** (4)handleFinishToSearch 起终点距离大于1000米 not draw walk line ******");
            removeWalkLayers();
            startFlushLine();

            if (drawCallback != null) {
                // Reported without abortDrawing, so lineRemoved stays false and the same callback
                // may later receive onDrawSuccess.
                drawCallback.onDrawFailed(6);
            }
            return;
        }
        // The route's first point, not the search start, ends the gray connector, which bridges a
        // start that lies off the route.
        boolean isAdded = addBlueLine(routePoints, routePoints.get(0));
        WalkLineTraceLogUtil.log("***** (5)handleFinishToSearch isAdded:"+isAdded+" isLineRemoved:"+lineRemoved+" ******");
        if (isAdded && !lineRemoved) {
            // getRouteDistance also fires onDrawSuccess, so success is reported only when the blue
            // line was actually added.
            int distance = getRouteDistance(route);
            if(params != null && !TextUtils.isEmpty(params.eventId)){
                OmegaUtil.trackLineDistance(params.eventId,distance);
            }
            // Each successful draw schedules one next tick. The chain then goes on through the
            // result of that tick.
            startFlushLine();
        }
    }

    public WalkNaviEntrance(WalkParams mparams) {
        params = mparams;
        // new Handler() binds to the calling thread's Looper and throws without one, so the
        // constructor must run on a thread that has a Looper.
        flushHandler = new Handler();
        // initParams must come first: it throws on null params and fills map and context, which
        // initNavigation checks.
        initParams();
        initNavigation();
    }

    /**
     * Maps the config code to a line type. Any code outside 1 to 3, for example 7, gives
     * TYPE_NULL, and a draw with TYPE_NULL then aborts with reason 5 when a callback is set.
     */
    private WalkNaviLineType getLineTypeByCode(int code) {
        switch (code) {
            case 0:
                return WalkNaviLineType.TYPE_NULL;
            case 1:
                return WalkNaviLineType.TYPE_CALCUTE_BY_TENCENT;
            case 2:
                return WalkNaviLineType.TYPE_CALCUTE_BY_DIDI;
            case 3:
                return WalkNaviLineType.TYPE_NATIVE_DOTTED_STRAIGHT_LINE;
            default:
                return WalkNaviLineType.TYPE_NULL;
        }
    }

    /**
     * Vendor name used as a config key. An unlisted vendor or a null map gives an empty string.
     */
    private String getMapTypeName() {
        String mapTypeName = "";
        if (map != null) {
            switch (map.getMapVendor()) {
                case TENCENT:
                    mapTypeName = "tencent";
                    break;
                case DIDI:
                    mapTypeName = "hawaii";
                    break;
                case GOOGLE:
                    mapTypeName = "google";
                    break;
                default:
                    break;
            }
        }
        return mapTypeName;
    }

    /**
     * Builds the four config keys from order state, product, carpool flag and map vendor. For
     * example, a carpool order in USER_TYPE_WAIT_PICK on a TENCENT map asks for (wait_pick,
     * productId, carpool, tencent).
     */
    private int getApolloLineType() {
        String mapType = getMapTypeName();
        String carpool = "normal";
        String productId = "default";
        String orderStatus = "default";
        if(params != null){
            switch (params.userType){
                case USER_TYPE_ORDER_CONFIRM:
                    orderStatus = "order_confirm";
                    break;
                case USER_TYPE_WAIT_DRIVER_RESPONSE:
                    orderStatus = "wait_driver_response";
                    break;
                case USER_TYPE_WAIT_PICK:
                    orderStatus = "wait_pick";
                    break;
                default:
                    break;
            }
            // A params.productId of -1 falls back to params.reverseParam.productid. With neither
            // available, "default" is passed.
            if(params != null && params.productId != -1){
                productId = String.valueOf(params.productId);
            }else if(params != null && params.reverseParam != null){
                productId = String.valueOf(params.reverseParam.productid);
            }
            if(params.isCarpool){
                carpool = "carpool";
            }
        }
        int apolloType = WalkLineApolloUtil.getLineType(orderStatus,productId,carpool,mapType);
        return apolloType;
    }

    /**
     * Without map or context, navigation and walkLineManager stay null, and drawWalkLineWithType
     * then returns without drawing.
     */
    private void initNavigation() {
        if (map == null || context == null) {
            return;
        }
        // The navigation object is used here only to calculate routes. Its own overlay and
        // automatic route choice are turned off.
        navigation = new DidiNavigation(params.context.getApplicationContext(), map);
        navigation.setNaviRouteType(2);
        navigation.setAutoChooseNaviRoute(false);
        navigation.setNavigationOverlayEnable(false);

        CommonInitParams commonParams = new CommonInitParams();

        commonParams.mapVendor = map != null ? map.getMapVendor() : null;

        // 设置电话号码
        if(params != null && !TextUtils.isEmpty(params.phoneNum)){
            commonParams.phone = params.phoneNum;
        }else if(params != null && params.reverseParam != null){
            commonParams.phone = params.reverseParam.phoneNum;
        }

        // 设置产品线ID
        if(params != null && params.productId != -1){
            commonParams.productId = params.productId;
        }else if(params != null && params.reverseParam != null){
            commonParams.productId = params.reverseParam.productid;
        }

        if(params != null && !TextUtils.isEmpty(params.passengerId)){
            commonParams.passengerId = params.passengerId;
        }

        // Results of walkLineManager.search arrive in didiSearchCallback.
        walkLineManager = new DidiWalkLineManager(context, commonParams);
        walkLineManager.setSearchCallback(didiSearchCallback);
    }

    /**
     * Reads map without a null check, so params.map must have been set. Returns an empty list when
     * no walk line is on the map.
     */
    public List<IMapElement> getWalkLineElements() {
        List<IMapElement> elements = new ArrayList<>();
        List<IMapElement> blueElements = map.getElementsByTag(blueLayerId);
        if (blueElements != null && blueElements.size() > 0) {
            elements.addAll(blueElements);
        }
        List<IMapElement> grayElements = map.getElementsByTag(grayLayerId);
        if (grayElements != null && grayElements.size() > 0) {
            elements.addAll(grayElements);
        }
        List<IMapElement> pointToPointElements = map.getElementsByTag(pointToPointLayerId);
        if (pointToPointElements != null && pointToPointElements.size() > 0) {
            elements.addAll(pointToPointElements);
        }
        return elements;
    }

    /**
     * Clears all three line groups without touching lineRemoved, so a scheduled refresh can still
     * draw again.
     */
    private void removeWalkLayers() {
        if (map == null) {
            return;
        }
        map.removeGroup2(blueLayerId);
        map.removeGroup2(grayLayerId);
        map.removeGroup2(pointToPointLayerId);
    }

    /**
     * Reason codes passed here: 1 for search or refresh failures, 2 when the aboard type is "1" or
     * "2", 3 for a failed first reverse-geo request or a non-zero errno, 4 for an exception while
     * handling it, and 5 for TYPE_NULL. It does not cancel a pending tick, so callers that need
     * that also call stopFlushing.
     */
    private synchronized void abortDrawing(int reason) {
        markLineRemoved();
        if (drawCallback != null) {
            drawCallback.onDrawFailed(reason);
        }
    }

    /**
     * Uses segment lengths instead of the straight distance, and reports success through the
     * callback on the way.
     */
    private int getRouteDistance(NaviRoute route) {
        return computeRouteDistance(route, false);
    }

    /**
     * Straight mode measures from route.getStartPoint() to route.getDestination(). Otherwise it
     * sums route.getSegmentLength(i) for every index below route.getSegmentCount(), skipping any
     * index that throws; for example, 120 and 80 give 200. The int cast truncates fractions. The
     * callback receives the current lineType.
     */
    private int computeRouteDistance(NaviRoute route, boolean computeStraightDistance) {
        int distance = 0;
        if (computeStraightDistance) {
            distance = (int) DistanceUtil.getDistance(route.getStartPoint(), route.getDestination());
        } else {
            final int size = route.getSegmentCount();
            for (int i = 0; i < size; i++) {
                try {
                    distance += route.getSegmentLength(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Success is reported from here for both searched and straight lines.
        if (drawCallback != null) {
            drawCallback.onDrawSuccess(route, distance, lineType);
        }
        return distance;
    }

    /**
     * Cancels the pending tick and clears the map. Results that arrive later are dropped by the
     * lineRemoved checks, and a later drawWalkLine starts over.
     */
    public synchronized void removeWalkLine(){
        WalkLineTraceLogUtil.log("****** WalkNaviEntrance removeWalkLine() was called ******");
        lineRemoved = true;
        stopFlushing();
        markLineRemoved();
    }

    /**
     * The line type is read from config on every call, so a config change takes effect on the next
     * draw.
     */
    public synchronized void drawWalkLine(final DidiNavigation.RouteSearchOptions options){
        WalkNaviLineType type = getLineTypeByCode(getApolloLineType());
        WalkLineTraceLogUtil.log("****** WalkNaviEntrance-drawWalkLine()-WalkNaviLineType = " + type.name());
        drawWalkLineWithType(options,type);
    }

    /**
     * lastStartPoint moves to the new start only when the route is searched again, so movement
     * accumulates across ticks until it reaches the threshold. For example, with a 20 m limit and
     * 10 m of movement per tick, the route is searched again every second tick.
     */
    private synchronized void refreshDrawWalkLine(final DidiNavigation.RouteSearchOptions options){
        searchOptions = options;
        int tmpLimitDistance = WalkLineApolloUtil.getRefreshDistance();
        int distance = (int)DistanceUtil.getDistance(lastStartPoint,options.startPoint);
        if(distance < tmpLimitDistance){
            if(options.startPoint != null && lastStartPoint != null){
                WalkLineTraceLogUtil.log("****** refreshDrawWalkLineImplement 本次起点经纬度["+options.startPoint.latitude+","+options.startPoint.longitude+"] 上次起点经纬度["+lastStartPoint.latitude+","+lastStartPoint.longitude+"]");
            }
            WalkLineTraceLogUtil.log("****** refreshDrawWalkLineImplement 本次和上次起点距离" + distance + "米 小于 " + tmpLimitDistance + "米，不刷新路线 ******");
            // Below the threshold nothing is searched, but the next tick is still scheduled so the
            // check repeats.
            startFlushLine();
            return;
        }
        WalkLineTraceLogUtil.log("****** refreshDrawWalkLineImplement 本次和上次起点距离" + distance + "米 大于 " + tmpLimitDistance + "米，刷新路线 ******");
        lastStartPoint = options.startPoint;
        // Same dispatch as drawWalkLineImplement, except that the straight line starts at the
        // newly recorded start point.
        if (lineType == WalkNaviLineType.TYPE_CALCUTE_BY_TENCENT) {
            navigation.setNaviRouteType(2);
            navigation.calculateRoute(options, searchCallback);
        } else if (lineType == WalkNaviLineType.TYPE_CALCUTE_BY_DIDI) {
            DidiWalkLineSearchOptions tparam = new DidiWalkLineSearchOptions();
            tparam.from = searchOptions.startPoint;
            tparam.to = searchOptions.endPoint;
            walkLineManager.search(tparam);
        } else if (lineType == WalkNaviLineType.TYPE_NATIVE_DOTTED_STRAIGHT_LINE) {
            drawStraightLine(lastStartPoint, options.endPoint);
        } else if (lineType == WalkNaviLineType.TYPE_NULL) {
            // Without a callback, TYPE_NULL returns without aborting or stopping, and no further
            // tick is scheduled.
            if(drawCallback != null) {
                abortDrawing(5);
                stopFlushing();
            }
            return;
        }
    }

    /**
     * Uses params.productId directly, unlike the config keys, which fall back to reverseParam. The
     * distance is the straight start-to-end distance truncated to int.
     */
    private void reportOmegaOnce(int cityId,WalkNaviLineType lineType,DidiNavigation.RouteSearchOptions options) {
        if (omegaReported) {
            omegaReported = false;
            OmegaUtil.trackLineType(params.userType, cityId, params.productId, lineType, map.getMapVendor(), (int)DistanceUtil.getDistance(options.startPoint, options.endPoint));
        }
    }

    /**
     * Values under 4000 ms are ignored and the previous interval stays. For example, a config
     * value of 3000 keeps 10000.
     */
    private void setFlushIntervalNormal(int millis) {
        if (millis < 4000) {
            return;
        }
        flushIntervalNormal = millis;
    }

    /**
     * Values under 2000 ms are ignored. For example, 1500 keeps the 5000 default or the last value
     * accepted.
     */
    private void setFlushIntervalStraight(int millis) {
        if (millis < 2000) {
            return;
        }
        flushIntervalStraight = millis;
    }

    /**
     * Posts one delayed tick without cancelling one already posted. drawWalkLineWithType calls
     * stopFlushing first, so each new draw starts a single chain.
     */
    private void startFlushLine() {
        WalkLineTraceLogUtil.log("****** startFlushLine() ******");
        if (flushHandler == null || lineRemoved) {
            return;
        }
        // The interval is read from config on each call, so changes apply from the next tick.
        if (lineType == WalkNaviLineType.TYPE_NATIVE_DOTTED_STRAIGHT_LINE) {
            setFlushIntervalStraight(WalkLineApolloUtil.getStraightRefreshInterval());
            flushHandler.postDelayed(flushRunnable, flushIntervalStraight);
        } else {
            setFlushIntervalNormal(WalkLineApolloUtil.getRefreshInterval());
            flushHandler.postDelayed(flushRunnable, flushIntervalNormal);
        }
    }

    /**
     * Removes only a tick that is still waiting; a tick that is already running finishes.
     */
    private void stopFlushing() {
        WalkLineTraceLogUtil.log("****** stopFlush() ******");
        if (flushHandler != null) {
            flushHandler.removeCallbacks(flushRunnable);
        }
    }

    /**
     * Returns false without drawing when searchOptions is missing or the line was removed. The
     * straight-line group is cleared in either case, so a switch from straight line to route never
     * leaves both.
     */
    private boolean addBlueLine(List<LatLng> routePoints, LatLng firstPoint) {
        map.removeGroup2(pointToPointLayerId);
        if (searchOptions == null || lineRemoved) {
            return false;
        }
        // add gray line first
        addGrayLine(searchOptions.startPoint, firstPoint);
        // then add blue line
        LineOptions options = new LineOptions();
        options.lineType(2);
        options.lineEndType(1);
        // zIndex 20 keeps the blue route under the gray connector, which uses 25.
        options.zIndex(20);
        options.borderWidth(dpToPx(lineWidthLarge));
        options.width(dpToPx(lineWidthSmall));
        options.add(routePoints);
        // Checked again just before the map changes, so a removal while the options were built
        // still prevents drawing.
        if (lineRemoved) {
            return false;
        }
        // The old group is removed first so each refresh replaces the line instead of stacking a
        // new one.
        map.removeGroup2(blueLayerId);
        map.addLineToGroup(blueLayerId, options);
        return true;
    }

    /**
     * Skips the connector when either end is null, for example when the route's first point is
     * null.
     */
    private void addGrayLine(LatLng s, LatLng e) {
        if (s == null || e == null) {
            return;
        }
        List<LatLng> latLngList = new ArrayList<LatLng>();
        latLngList.add(s);
        latLngList.add(e);
        LineOptions options = new LineOptions();
        options.lineType(2);
        options.zIndex(25);
        options.lineEndType(2);
        options.borderWidth(dpToPx(lineWidthLarge));
        options.width(dpToPx(lineWidthSmall));
        options.add(latLngList);
        if (lineRemoved) {
            return;
        }
        map.removeGroup2(grayLayerId);
        map.addLineToGroup(grayLayerId, options);
    }

    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // The current location becomes the new start, while the end stays searchOptions.endPoint.
            DIDILocationManager manager = DIDILocationManager.getInstance(params.context);
            // With no manager, or no last location below, this tick ends without scheduling
            // another one, so refreshing stops.
            if (manager == null) {
                return;
            }
            if (searchOptions == null || lineRemoved) {
                return;
            }
            DIDILocation location = manager.getLastLocation();
            if (location != null) {
                reverseGeoRefresh(new LatLng(location.getLatitude(),location.getLongitude()), searchOptions.endPoint);
            }
        }
    };

    /**
     * Same reverse-geo check as the first draw, but built from the current location, and every
     * failure also stops the refresh. When the check passes, refreshDrawWalkLine decides whether
     * to search again.
     */
    private void reverseGeoRefresh(final LatLng s, final LatLng e) {
        if (navigation == null || s == null || e == null) {
            return;
        }
        new ReverseEntrance(params.context).requestReverseGeo(params.context, map, buildReverseParam(s), new RpcService.Callback<ReverseResult>() {
            @Override
            public void onSuccess(ReverseResult httpRpcResponse) {
                // Unlike the first draw, a response that arrives after removal is ignored.
                if(lineRemoved){
                    return;
                }
                // A non-zero errno ends the line with reason 1 here, where the first draw uses 3.
                if (httpRpcResponse.errno != 0) {
                    WalkLineTraceLogUtil.log("****** (1)autoRefresh-reverse-geo : errno = " + httpRpcResponse.errno + ", not draw walk line ******");
                    abortDrawing(1);
                    stopFlushing();
                    return;
                }
                try {
                    DidiNavigation.RouteSearchOptions options = new DidiNavigation.RouteSearchOptions(s, e);
                    if (httpRpcResponse.aboardInfo == null) {
                        WalkLineTraceLogUtil.log("****** (2)autoRefresh-reverse-geo : httpRpcResponse.aboardInfo == null , draw walk line ******");
                        refreshDrawWalkLine(options);
                        return;
                    }
                    // An aboard type of "1" or "2" ends the line with reason 2. Any other type
                    // keeps drawing.
                    if ("1".equals(httpRpcResponse.aboardInfo.type) || "2".equals(httpRpcResponse.aboardInfo.type)) {
                        WalkLineTraceLogUtil.log("****** (3)autoRefresh-reverse-geo : type match , not draw walk line ******");
                        abortDrawing(2);
                        stopFlushing();
                        return;
                    }
                    WalkLineTraceLogUtil.log("****** (4)autoRefresh-reverse-geo : type not match , draw walk line ******");
                    refreshDrawWalkLine(options);
                } catch (Exception e) {
                    WalkLineTraceLogUtil.log("****** (5)autoRefresh-reverse-geo : exception  , not draw walk line ******");
                    abortDrawing(1);
                    stopFlushing();
                }
            }
            @Override
            public void onFailure(IOException e) {
                WalkLineTraceLogUtil.log("****** (6)autoRefresh-reverse-geo : request failed  , not draw walk line ******");
                abortDrawing(1);
                stopFlushing();
            }
        });
    }

    /**
     * Set this before drawWalkLine. Without a callback, outcomes are not reported and TYPE_NULL
     * does not abort.
     */
    public void setDrawCallback(DrawWalkLineCallback callback) {
        drawCallback = callback;
    }

    /**
     * Strict comparison: 999 passes and 1000 fails. The outcome is also logged.
     */
    private boolean isWithinDistanceLimit(LatLng s, LatLng e) {
        double distance = DistanceUtil.getDistance(s, e);
        if (distance < maxLineDistance) {
            WalkLineTraceLogUtil.log("****** checkDistanceAllow():起终点直线距离［小于］ 1000米, 满足画线条件******");
            return true;
        }
        WalkLineTraceLogUtil.log("****** checkDistanceAllow():起终点直线距离［大于］ 1000米, 不满足画线条件******");
        return false;
    }

    /**
     * Copies fields from params.reverseParam, so params.reverseParam must be non-null. Only the
     * coordinates are replaced, with s.
     */
    private ReverseParam buildReverseParam(LatLng s) {
        ReverseParam ret = new ReverseParam();
        ret.productid = params.reverseParam.productid;
        ret.reverseLat = s.latitude;
        ret.reverseLng = s.longitude;
        ret.phoneNum   = params.reverseParam.phoneNum;
        ret.isFence    = params.reverseParam.isFence;
        ret.mapSdkType = params.reverseParam.mapSdkType;
        ret.mapType    = params.reverseParam.mapType;
        ret.accKey     = params.reverseParam.accKey;
        return ret;
    }

    /**
     * Only clears the map and sets the gate. A pending tick is cancelled only by stopFlushing.
     */
    private void markLineRemoved() {
        lineRemoved = true;
        removeWalkLayers();
    }

    /**
     * Throws IllegalArgumentException on null params. map and context are copied without checks,
     * and initNavigation deals with them being null.
     */
    private void initParams() {
        if (params == null) {
            throw new IllegalArgumentException("Params null.");
        }
        map = params.map;
        context = params.context;
    }

    /**
     * Adds 0.5 after scaling but returns a float, so at density 3 a width of 12 dp becomes 36.5
     * px.
     */
    private float dpToPx(float dpValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * Removes the line and ends the navigation object. navigation.onDestroy is skipped when
     * initNavigation did not create it.
     */
    public void destroy() {
        removeWalkLine();
        if(navigation != null) {
            navigation.onDestroy();
        }
        WalkLineTraceLogUtil.log("WalkNaviEntrance destroy() was called");
    }

    /**
     * lineType changes before any check, so later refreshes use the straight line even if nothing
     * is drawn here. The start is the current device location, not searchOptions.startPoint.
     */
    private void downgradeToStraightLine() {
        WalkLineTraceLogUtil.log("****** downGradeToDottedStraightLine() ******");
        lineType = WalkNaviLineType.TYPE_NATIVE_DOTTED_STRAIGHT_LINE;
        DIDILocationManager manager = DIDILocationManager.getInstance(params.context);
        if (manager == null) {
            return;
        }
        if (searchOptions == null || lineRemoved) {
            return;
        }
        DIDILocation location = manager.getLastLocation();
        if (location != null) {
            drawStraightLine(new LatLng(location.getLatitude(),location.getLongitude()), searchOptions.endPoint);
        }
    }

    /**
     * Clears every line group before drawing, so a straight line replaces any searched route. It
     * schedules the next tick even when the distance limit fails, so drawing can resume once the
     * start is within range.
     */
    private void drawStraightLine(LatLng startLatLng,LatLng endLatLng) {
        if(lineRemoved){
            return;
        }
        LineOptions options = new LineOptions();
        options.lineType(2);
        options.add(startLatLng);
        options.add(endLatLng);
        options.width(9);
        options.zIndex(65);
        options.lineJoinType(1);
        options.width(28);
        options.borderWidth(100);
        if(map == null){
            return;
        }
        removeWalkLayers();
        Line ret = null;
        // Within the limit, the added line's points are wrapped as a route so computeRouteDistance
        // can report the straight distance.
        if(isWithinDistanceLimit(startLatLng,endLatLng) && !lineRemoved){
            ret = map.addLineToGroup(pointToPointLayerId, options);
        }else{
            if(drawCallback != null) {
                drawCallback.onDrawFailed(6);
            }
        }

        if(ret != null){
            // NativeStraightLineDelegate lets the drawn points act as a NaviRoute.
            // computeRouteDistance in straight mode then measures from start to destination.
            NaviRoute route = new NaviRoute(new NativeStraightLineDelegate(ret.getPoints()));
            computeRouteDistance(route, true);
        }
        startFlushLine();
    }

    /**
     * Resets state for a new draw and cancels any pending refresh. Because flushing is already
     * stopped, failures below only abort. The initial reverse-geo uses params.reverseParam as is,
     * while refreshes use the current location.
     */
    private synchronized void drawWalkLineWithType(final DidiNavigation.RouteSearchOptions options,final WalkNaviLineType type) {
        searchOptions = options;
        lineType = type;
        lineRemoved = false;
        stopFlushing();
        // navigation exists only when map and context were set. Without it nothing is drawn and no
        // callback fires.
        if (navigation == null || options == null) {
            return;
        }
        new ReverseEntrance(params.context).requestReverseGeo(params.context, map, params.reverseParam, new RpcService.Callback<ReverseResult>() {
            @Override
            public void onSuccess(ReverseResult httpRpcResponse) {
                // Failures in this first check only abort. Reason 3 covers both a non-zero errno
                // and a failed request.
                if (httpRpcResponse.errno != 0) {
                    abortDrawing(3);
                    WalkLineTraceLogUtil.log("****** (1)drawWalkLine-reverse-geo : errno = " + httpRpcResponse.errno + ", not draw walk line ******");
                    return;
                }
                try {
                    if (httpRpcResponse.aboardInfo == null) {
                        WalkLineTraceLogUtil.log("****** (2)drawWalkLine-reverse-geo : httpRpcResponse.aboardInfo == null , draw walk line ******");
                        drawWalkLineImplement(options);
                        // Reported once the search has started, not after it succeeds, and only on
                        // the first draw of this instance.
                        reportOmegaOnce(httpRpcResponse.cityId,type,options);
                        return;
                    }
                    if ("1".equals(httpRpcResponse.aboardInfo.type) || "2".equals(httpRpcResponse.aboardInfo.type)) {
                        WalkLineTraceLogUtil.log("****** (3)drawWalkLine-reverse-geo : type match , not draw walk line ******");
                        abortDrawing(2);
                        return;
                    }
                    WalkLineTraceLogUtil.log("****** (4)drawWalkLine-reverse-geo : type not match , draw walk line ******");
                    drawWalkLineImplement(options);
                    reportOmegaOnce(httpRpcResponse.cityId,type,options);
                } catch (Exception e) {
                    WalkLineTraceLogUtil.log("****** (5)drawWalkLine-reverse-geo : exception  , not draw walk line ******");
                    abortDrawing(4);
                }
            }
            @Override
            public void onFailure(IOException e) {
                WalkLineTraceLogUtil.log("****** (6)drawWalkLine-reverse-geo : request failed  , not draw walk line ******");
                abortDrawing(3);
            }
        });
    }

    /**
     * Records the start for the refresh distance check and starts the search chosen by lineType.
     * Results come back through handleSearchResult or drawStraightLine.
     */
    private synchronized void drawWalkLineImplement(DidiNavigation.RouteSearchOptions options) {
        searchOptions = options;
        lastStartPoint = options.startPoint;
        if(lastStartPoint != null) {
            WalkLineTraceLogUtil.log("****** 首次画线调用drawWalkLineImplement() lastStartLocation[" + lastStartPoint.latitude + "," + lastStartPoint.longitude + "]");
        }
        if (lineType == WalkNaviLineType.TYPE_CALCUTE_BY_TENCENT) {
            navigation.setNaviRouteType(2);
            navigation.calculateRoute(options, searchCallback);
        } else if (lineType == WalkNaviLineType.TYPE_CALCUTE_BY_DIDI) {
            DidiWalkLineSearchOptions tparam = new DidiWalkLineSearchOptions();
            tparam.from = searchOptions.startPoint;
            tparam.to = searchOptions.endPoint;
            walkLineManager.search(tparam);
        } else if (lineType == WalkNaviLineType.TYPE_NATIVE_DOTTED_STRAIGHT_LINE) {
            drawStraightLine(options.startPoint,options.endPoint);
        } else if (lineType == WalkNaviLineType.TYPE_NULL) {
            // Without a callback, TYPE_NULL leaves the line state unchanged and schedules nothing.
            if(drawCallback != null) {
                abortDrawing(5);
                stopFlushing();
            }
            return;
        }
    }
}
