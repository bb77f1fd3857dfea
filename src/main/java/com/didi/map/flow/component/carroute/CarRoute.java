/*
 * Draws car routes on the order-confirm map and records taps on them, along two paths chosen in
 * updateRoute. When the bubble-page switch is on and the business id is not a special one, a
 * throttled request runs on a single-thread executor. It posts a protobuf request, turns the reply
 * into MRoute objects, and posts back to the main thread to clear old overlays and draw lines,
 * label markers and bubble markers. Otherwise a navigation route search draws or updates the one
 * line held in mCurrentLine. The volatile destroyed flag is checked before map writes, so work
 * queued or running after destroy() adds nothing. A gesture listener sends one tracking event when
 * a touch sequence both pinches and scrolls.
 */
package com.didi.map.flow.component.carroute;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.PassengerOrderRouteReqParam;
import com.didi.map.flow.R;
import com.didi.map.flow.component.IComponent;
import com.didi.map.flow.scene.global.IBizIdGetter;
import com.didi.map.flow.scene.global.IUserInfoGetter;
import com.didi.map.flow.scene.order.confirm.normal.OrderConfirmSceneParam;
import com.didi.map.flow.utils.MapFlowApolloUtils;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.didi.map.flow.utils.MapFlowViewCommonUtils;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.hawaii.NetUtils;
import com.didi.map.sdk.proto.passenger.BubblePageReq;
import com.didi.map.sdk.proto.passenger.BubblePageRes;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didi.map.sdk.proto.passenger.EstimateInfo;
import com.didi.map.sdk.proto.passenger.EstimatedPriceRoute;
import com.didi.map.sdk.proto.passenger.IconType;
import com.didi.map.sdk.proto.passenger.LabelItem;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.VisitorInfo;
import com.didi.map.sdk.proto.passenger.enumOSType;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 汽车路线
 */
public class CarRoute implements IComponent<OrderConfirmSceneParam> {

    private static final String TAG = "CarRoute";

    /**
     * Group tags for route lines, label markers and bubble markers, so that clearRouteOverlays can
     * remove each kind with one removeGroup2 call.
     */
    private static final String ROUTE_TAG = "mapflow_carRoute_route_tag";
    private static final String ROUTE_LABEL_MARKER_TAG = "mapflow_carRoute_route_label_marker_tag";
    private static final String ROUTE_BUBBLE_MARKER_TAG = "mapflow_carRoute_route_bubble_marker_tag";
    /**
     * The bubble-page endpoint parts; updateBubbleUrl either uses the default URL or builds a test
     * URL from the test host, a host segment and BUBBLE_PATH.
     */
    private static final String DEFAULT_BUBBLE_URL = "https://api.map.example/bubblepage/";
    private static final String TEST_BUBBLE_HOST = "https://testapi.map.example";
    private static final String TEST_IP_HOST = "203.0.113.21:10086";
    private static final String BUBBLE_PATH = "bubblepage/";

    private MapView mapView;
    private DidiNavigation mNaviDelegate;
    private String bubbleUrl = DEFAULT_BUBBLE_URL;
    private MMapGestureListener mapGestureListener;
    private volatile boolean hidden = false;
    private IUserInfoGetter userInfoGetter;
    /**
     * Counts navigation searches that returned no usable first route; a success resets it to 0.
     */
    private int failCount = 0;
    /**
     * Line drawn by the navigation-search path; later successes reuse it through setOptions, and
     * removeCurrentLine removes it and sets it back to null.
     */
    private Line mCurrentLine;
    /**
     * Route id last accepted by the throttled path; used to drop repeated ids inside a burst and
     * sent with every click and show tracking event.
     */
    private long routeId = -1;
    /**
     * Route id last passed to searchRoute; -1 means none, and removeCurrentLine resets it so the
     * same id can be searched again.
     */
    private long lastSearchedId = -1;
    /**
     * Map drawing from the bubble-page path is posted here so it runs on the main thread, not on
     * the executor thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last accepted throttled request; the 250 ms burst window is measured from it.
     */
    private volatile long lastRequestTime;
    /**
     * Stays -1 until the first throttled request records the business id; after that, a changed id
     * resets both counters.
     */
    private volatile int bizId = -1;
    /**
     * Counters for the throttle: requestCount counts calls since the last business-id change,
     * burstCount counts calls that came within 250 ms of the previous accepted one.
     */
    private int requestCount;
    private int burstCount;
    private boolean multiColor;
    /**
     * Last list drawn by the bubble-page path; findIconType reads it when a line or bubble is
     * tapped.
     */
    private List<MRoute> routes;
    /**
     * Single thread, so bubble-page requests run one at a time in submission order.
     */
    private ExecutorService executor;
    /**
     * Volatile because the executor thread and main-thread callbacks read it after destroy() sets
     * it.
     */
    private volatile boolean destroyed;
    private OrderConfirmSceneParam sceneParam;

    /**
     * multiColor decides whether the navigation path colours the line per segment or uses the
     * fixed colour index 6.
     */
    public CarRoute(MapView mapView, boolean multiColor) {
        this.mapView = mapView;
        this.multiColor = multiColor;
        destroyed = false;
    }

    /**
     * Keeps the scene param, whose bizIdGetter drives throttle resets, the navigation bizId and
     * the special-id check. Also registers the gesture listener and starts the executor; it always
     * returns true.
     */
    @Override
    public boolean create(OrderConfirmSceneParam param) {
        this.sceneParam = param;
        addGestureListener();
        executor = Executors.newSingleThreadExecutor();
        return true;
    }

    @Override
    public String getId() {
        return "CAR_ROUTE_ID";
    }

    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    public void update(OrderConfirmSceneParam param) {
        // The new param is not stored; the call only makes sure the gesture listener is
        // registered, which is a no-op if it already is.
        addGestureListener();
    }

    @Override
    public void destroy() {
        // destroyed is set first so that queued tasks and callbacks that check it stop before
        // touching the map.
        destroyed = true;
        clearRouteOverlays();
        // mNaviDelegate is non-null only after the navigation-search path has run, so only then
        // can there be a current line to remove.
        if (mNaviDelegate != null) {
            removeCurrentLine();
        }
        removeGestureListener();
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow drops queued fetches and interrupts a running one; the executor field is
            // not cleared.
            executor.shutdownNow();
        }
    }

    @Override
    public void hide() {
        hidden = true;
    }

    @Override
    public void show() {
        hidden = false;
    }

    /**
     * The null check on mapGestureListener keeps repeated create and update calls from registering
     * a second listener.
     */
    private void addGestureListener() {
        if (mapView != null && mapView.getMap() != null) {
            if (mapGestureListener == null) {
                mapGestureListener = new MMapGestureListener();
                mapView.getMap().addOnMapAllGestureListener(mapGestureListener);
            }
        }
    }

    private void removeGestureListener() {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().removeOnMapAllGestureListener(mapGestureListener);
        }
    }

    /**
     * The three groups are removed only when the route-line group has at least one element;
     * markers left with no lines in that group stay on the map.
     */
    private void clearRouteOverlays() {
        if (mapView != null) {
            Map map = mapView.getMap();
            if (map != null) {
                ArrayList<IMapElement> list = map.getElementsByTag(ROUTE_TAG);
                if (list != null && list.size() > 0) {
                    map.removeGroup2(ROUTE_TAG);
                    map.removeGroup2(ROUTE_BUBBLE_MARKER_TAG);
                    map.removeGroup2(ROUTE_LABEL_MARKER_TAG);
                }
            }
        }
    }

    /**
     * Maps the server's traffic status 0 to 4 to the colour index used in MultiColorLineInfo; for
     * example status 3 gives 2. Any other status falls back to 6, the same as status 0.
     */
    private int convertTrafficStatus(int status) {
        if (status == 0) {
            return 6;
        }
        if (status == 1) {
            return 4;
        }
        if (status == 2) {
            return 3;
        }
        if (status == 3) {
            return 2;
        }
        if (status == 4) {
            return 9;
        }
        return 6;
    }

    /**
     * departure and destination are used only by the navigation-search branch; the bubble-page
     * branch needs only the route id and user info.
     */
    public void updateRoute(IUserInfoGetter getter, RpcPoiBaseInfo departure, RpcPoiBaseInfo destination,
                            long routeId) {
        if (MapFlowApolloUtils.isBubblePageRouteEnabled() && !isBizIdSpecial()) {
            requestRouteThrottled(getter, routeId);
        } else {
            requestRouteIfChanged(routeId, getter, departure, destination);
        }
    }

    /**
     * Throttles bubble-page requests and decides whether this draw shows labels and sends show
     * events. Trace from a fresh instance: a call at t=0 is far from lastRequestTime 0, so
     * requestCount becomes 1 and no labels are shown. A call at t=100 ms gives burstCount 1, so
     * labels are shown. A call at t=200 ms with the same id gives burstCount 2 and is dropped. A
     * call at t=1000 ms is outside the window with requestCount 3, so labels are shown. burstCount
     * is only reset when the business id changes.
     */
    private void requestRouteThrottled(final IUserInfoGetter getter, final long routeId) {
        userInfoGetter = getter;
        long currentTimeMillis = System.currentTimeMillis();
        long delta = currentTimeMillis - lastRequestTime;
        if (sceneParam != null && sceneParam.bizIdGetter != null) {
            int dynamicBizId = sceneParam.bizIdGetter.getBizId();
            // The reset only happens once bizId has been recorded (it is -1 before the first
            // accepted request, which sets it below).
            if (bizId != -1 && dynamicBizId != bizId) {
                bizId = dynamicBizId;
                requestCount = 0;
                burstCount = 0;
            }
        }
        requestCount++;
        boolean isFirstInBurst = false;
        if (delta <= 250L) {
            burstCount++;
            if (burstCount == 1) {
                isFirstInBurst = true;
            } else if (routeId == this.routeId) {
                // Returns before lastRequestTime is updated, so the window stays measured from the
                // last accepted request.
                return;
            }
        } else if (requestCount > 2) {
            isFirstInBurst = true;
        }
        this.routeId = routeId;
        lastRequestTime = currentTimeMillis;
        final boolean showLabels = isFirstInBurst;
        if (sceneParam != null && sceneParam.bizIdGetter != null) {
            bizId = sceneParam.bizIdGetter.getBizId();
        }
        // The executor is created lazily here too, so a call made before create() still runs.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // A non-empty debug route id from the remote config replaces the caller's id; it
                // must parse as a long, or Long.valueOf throws.
                String debugId = MapFlowApolloUtils.getDebugRouteId();
                if (!TextUtils.isEmpty(debugId)) {
                    fetchBubblePage(Long.valueOf(debugId), getter, showLabels);
                } else {
                    fetchBubblePage(routeId, getter, showLabels);
                }
            }
        });
    }

    /**
     * Returns false when there is no scene param or getter, so the bubble-page path stays
     * available.
     */
    private boolean isBizIdSpecial() {
        if (sceneParam != null && sceneParam.bizIdGetter != null) {
            return MapFlowViewCommonUtils.isTargetCode(sceneParam.bizIdGetter.getBizId());
        }
        return false;
    }

    /**
     * Runs on the executor thread and blocks on the network post. An IOException is printed and
     * leaves the result null, so nothing is drawn and the old overlays stay. Only ret == 0 with at
     * least one route leads to drawing. Each route's points become LatLng, skipping null points,
     * and route 0 is marked highlighted. The new list is then handed to the main thread.
     */
    private void fetchBubblePage(long routeId, IUserInfoGetter getter, final boolean showLabels) {
        // The URL is recomputed before every request, so a change to the test-env setting takes
        // effect on the next call.
        updateBubbleUrl();
        VisitorInfo.Builder visitorBuilder = new VisitorInfo.Builder();
        visitorBuilder.imei = SystemUtil.getIMEI();
        visitorBuilder.token = getter.getToken();
        visitorBuilder.phoneNum = getter.getPhoneNum();
        visitorBuilder.OS = enumOSType.Android;
        visitorBuilder.timeStampSec = System.currentTimeMillis() / 1000;

        visitorBuilder.didiVersion = MapUtil.getAppVersionName(mapView.getContext().getApplicationContext());
        VisitorInfo mVisitorInfo = visitorBuilder.build();

        BubblePageReq.Builder requestBuilder = new BubblePageReq.Builder();
        requestBuilder.estimateRouteID = routeId;
        requestBuilder.visitorInfo = mVisitorInfo;
        Message mMessageLite = requestBuilder.build();

        BubblePageRes bubblePageRes = null;

        try {
            // The network library is set up lazily with the map view's context on first use.
            if (!NetUtils.isInited()) {
                // 首次使用时初始化网络库
                NetUtils.init(mapView.getContext());
            }

            // Checked just before the blocking post, so no request starts after destroy().
            if (destroyed) {
                return;
            }
            byte[] buff = NetUtils.post(bubbleUrl, mMessageLite.toByteArray());

            bubblePageRes = new Wire().parseFrom(buff, BubblePageRes.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bubblePageRes != null && bubblePageRes.ret != null && bubblePageRes.ret == 0 && bubblePageRes.estimateInfo != null) {
            List<EstimatedPriceRoute> estimatePriceRoutes = bubblePageRes.estimateInfo.route;
            if (estimatePriceRoutes != null && estimatePriceRoutes.size() > 0) {
                final List<MRoute> routes = new ArrayList<>();
                for (int i = 0; i < estimatePriceRoutes.size(); i++) {
                    EstimatedPriceRoute priceRoute = estimatePriceRoutes.get(i);
                    final MRoute mRoute = new MRoute();
                    List<DoublePoint> geo = priceRoute.geo;
                    if (geo != null && geo.size() > 0) {
                        List<LatLng> routePoints = new ArrayList<>();
                        for (DoublePoint p : geo) {
                            if (p != null) {
                                // Coordinates pass through floatValue before building the LatLng.
                                LatLng latLng = new LatLng(p.lat.floatValue(), p.lng.floatValue());
                                routePoints.add(latLng);
                            }
                            mRoute.setRoutePoints(routePoints);
                        }
                    }
                    mRoute.setLabelItems(priceRoute.label);
                    mRoute.setTrafficItems(priceRoute.traffic);
                    // The server's first route becomes the highlighted one, which drawRoutes draws
                    // on top.
                    if (i == 0) {
                        mRoute.setHighLight(true);
                    } else {
                        mRoute.setHighLight(false);
                    }

                    routes.add(mRoute);
                }
                // destroyed is checked again on the main thread because destroy() may run between
                // post and run. Old overlays are cleared before the new list is stored and drawn.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CarRoute.class) {
                            if (destroyed) return;
                            clearRouteOverlays();
                            CarRoute.this.routes = routes;
                            drawRoutes(routes, showLabels);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null or empty list draws nothing and leaves the existing overlays as they are.
     */
    private void drawRoutes(List<MRoute> routes, boolean showLabels) {
        if (routes != null && routes.size() > 0) {
            // Alternate routes are drawn first and route 0, the highlighted one, is drawn last.
            // options.zIndex also gives it 20 against 10 for the others.
            for (int i = 0; i < routes.size(); i++) {
                if (i > 0) {
                    drawRouteLine(routes.get(i), routes.get(i).isHighLight(), showLabels);
                }
            }
            drawRouteLine(routes.get(0), routes.get(0).isHighLight(), showLabels);
        }
    }

    /**
     * Skips a repeated route id unless the repeat-search config is on. lastSearchedId is recorded
     * before the search finishes, so a failed search for an id is not retried until
     * removeCurrentLine resets it.
     */
    private void requestRouteIfChanged(final long routeId, final IUserInfoGetter getter, final RpcPoiBaseInfo departure, final RpcPoiBaseInfo destination) {
        if (!MapFlowApolloUtils.isRepeatRouteSearchEnabled() && lastSearchedId == routeId) {
            return;
        }
        lastSearchedId = routeId;
        searchRoute(routeId, getter, departure, destination, multiColor);
    }

    /**
     * With the test-env setting on, a configured test host string is inserted as a path segment
     * after the test host; otherwise the built-in test segment is used.
     */
    private void updateBubbleUrl() {
        if (MapFlowApolloUtils.isBubblePageTestEnv()) {
            String ip = MapFlowApolloUtils.getBubblePageTestHost();
            if (!TextUtils.isEmpty(ip)) {
                bubbleUrl = TEST_BUBBLE_HOST + "/" + ip + "/" + BUBBLE_PATH;
            } else {
                bubbleUrl = TEST_BUBBLE_HOST + "/" + TEST_IP_HOST + "/" + BUBBLE_PATH;
            }
        } else {
            bubbleUrl = DEFAULT_BUBBLE_URL;
        }
    }

    /**
     * Does nothing unless both endpoints are non-null. The navigation delegate is created once
     * with the map and reused. The callback draws only the first returned route.
     */
    private void searchRoute(final long routeId, final IUserInfoGetter getter, final RpcPoiBaseInfo departure, final RpcPoiBaseInfo destination, final boolean multiColor) {
        if (departure != null && destination != null) {
            if (mNaviDelegate == null) {
                mNaviDelegate = new DidiNavigation(mapView.getContext(), mapView.getMap());
            }
            ISearchRouteCallback searchRouteCallback = new ISearchRouteCallback() {
                @Override
                public void onSearchStart() {
                }

                @Override
                public synchronized void onSearchSuccess(ArrayList<NaviRoute> routes, String tips) {
                    // Results that arrive after destroy() are dropped before any map call.
                    if (destroyed) return;
                    if (routes != null && routes.size() != 0 && routes.get(0) != null) {
                        failCount = 0;
                        List<LatLng> allPoints = routes.get(0).getRoutePoints();
                        if (allPoints != null) {
                            // 30 px is used only if mapView is null; otherwise the width is 10 dp
                            // converted to pixels.
                            float routeWidth = 30;
                            if (mapView != null) {
                                routeWidth = com.didi.common.map.util.SystemUtil.dp2px(mapView.getContext(), 10f);
                            }

                            LineOptions options = new LineOptions();
                            options.lineJoinType(1);
                            options.width(routeWidth);

                            for (int i = 0; i < allPoints.size(); i++) {
                                LatLng point = allPoints.get(i);
                                // Points with a zero latitude or longitude are skipped. If fewer
                                // than two points remain, nothing is drawn and failCount is not
                                // changed.
                                if (point != null && point.latitude != 0 && point.longitude != 0) {
                                    options.add(point);
                                }
                            }
                            if (options.getPoints().size() < 2) {
                                return;
                            }

                            // In multi-colour mode the route's own colour segments are used only
                            // when present; otherwise the options keep their default colour.
                            if (multiColor) {
                                LineOptions.MultiColorLineInfo[] colorInfos = routes.get(0).getMultiColorLineInfos();
                                if (colorInfos != null && colorInfos.length > 0) {
                                    options.setMultiColorLineInfos(colorInfos);
                                }
                            } else {
                                options.color(6);
                            }
                            if (mapView.getMap() != null) {
                                if (destroyed) return;
                                PoiBaseLog.info("MapFlowView", "CarRoute--addLine-Success--(mCurrentLine==null)=" + (mCurrentLine == null));
                                // The first success adds a line. Later successes update the same
                                // Line through setOptions instead of adding another.
                                if (mCurrentLine == null) {
                                    mCurrentLine = mapView.getMap().addLine(options);
                                } else {
                                    mCurrentLine.setOptions(options);
                                }
                                // destroyed is re-checked after the add, so a line added while
                                // destroy() ran is removed at once.
                                if (destroyed) {
                                    removeCurrentLine();
                                }
                            }
                        }
                    } else {
                        // A null or empty route list, or a null first route, counts as a failure.
                        failCount++;
                    }
                }
            };
            // The route line is drawn by the callback through mapView, so the delegate is set not
            // to auto-choose a route or show its own overlay.
            mNaviDelegate.setAutoChooseNaviRoute(false);
            mNaviDelegate.setNavOverlayVisible(false);
            DidiNavigation.RouteSearchOptions searchOptions = new DidiNavigation.RouteSearchOptions(new LatLng(departure.lat, departure.lng), new LatLng(destination.lat, destination.lng));
            searchOptions.startPoiId = departure.poi_id;
            searchOptions.startName = departure.displayname;
            searchOptions.startSrcTag = departure.srctag;
            searchOptions.endPoiId = destination.poi_id;
            searchOptions.endName = destination.displayname;
            searchOptions.endSrcTag = destination.srctag;
            // Empty token, phone number or passenger id values leave the matching option unset.
            if (getter != null) {
                String token = getter.getToken();
                String phoneNum = getter.getPhoneNum();
                String uid = getter.getPassengerId();
                if (!TextUtils.isEmpty(token)) {
                    searchOptions.token = token;
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    searchOptions.phoneNum = phoneNum;
                }
                if (!TextUtils.isEmpty(uid)) {
                    searchOptions.passengerId = uid;
                }
            }
            searchOptions.j = true;
            searchOptions.routeId = routeId;
            // The param object is attached before the bizId is set on it; both refer to the same
            // object, so the search sees the bizId.
            PassengerOrderRouteReqParam passengerIds = new PassengerOrderRouteReqParam();

            searchOptions.passengerParam = passengerIds;
            if (sceneParam != null && sceneParam.bizIdGetter != null) {
                passengerIds.d(sceneParam.bizIdGetter.getBizId());
            }
            // A route-search-type setting of 1 selects routeSearchType 2; other settings leave the
            // default.
            if (MapFlowApolloUtils.getRouteSearchType() == 1) {
                searchOptions.routeSearchType = 2;
            }
            // Special bizIds override the route id with 0 and force routeSearchType to 2,
            // whatever the search-type setting chose.
            if (isBizIdSpecial()) {
                searchOptions.routeId = 0L;
                searchOptions.routeSearchType = 2;
            }
            mNaviDelegate.calculateRoute(searchOptions, searchRouteCallback);
        }
    }

    /**
     * Draws one bubble-page route. The highlighted route is 10 dp wide with zIndex 20; the others
     * are 7 dp with zIndex 10. Each traffic item becomes a colour segment starting at its
     * startIndex, with the status mapped by convertTrafficStatus. The map's line texture is set
     * for this line, then reset to TEXTURE_TYPE_1 once the line is added. Only non-highlighted
     * lines get a click handler.
     */
    private void drawRouteLine(MRoute route, boolean highLight, boolean showLabels) {
        if (mapView != null && route != null) {
            Map map = mapView.getMap();
            if (map == null) {
                return;
            }
            if (highLight) {
                map.setLineColorTexture(Map.ColorTextureType.TEXTURE_TYPE_3);
            } else {
                map.setLineColorTexture(Map.ColorTextureType.TEXTURE_TYPE_2);
            }
            LineOptions options = new LineOptions();
            options.lineType(0);
            options.add(route.getRoutePoints());
            if (highLight) {
                options.width(MapUtil.dpToPx(mapView.getContext(), 10f));
            } else {
                options.width(MapUtil.dpToPx(mapView.getContext(), 7f));
            }
            options.clickable(true);
            options.lineJoinType(1);
            options.zIndex(highLight ? 20 : 10);
            options.highlighted(highLight);
            LineOptions.MultiColorLineInfo[] colors = null;
            List<TrafficItem> trafficItems = route.getTrafficItems();
            if (trafficItems != null && !trafficItems.isEmpty()) {
                colors = new LineOptions.MultiColorLineInfo[trafficItems.size()];
                for (int i = 0; i < trafficItems.size(); ++i) {
                    TrafficItem item = trafficItems.get(i);
                    if (item != null) {
                        colors[i] = new LineOptions.MultiColorLineInfo();
                        colors[i].pointIndex = item.startIndex;
                        colors[i].colorIndex = convertTrafficStatus(item.status);
                    }
                }
            }
            if (colors != null) {
                options.setMultiColorLineInfos(colors);
            }
            // Checked before the line is added, so nothing is drawn after destroy().
            if (destroyed) return;
            Line line = map.addLineToGroup(ROUTE_TAG, options);
            map.setLineColorTexture(Map.ColorTextureType.TEXTURE_TYPE_1);
            // Labels are added for every route, highlighted or not.
            addLabels(route, showLabels);
            if (line != null && !highLight) {
                line.setOnLineClickListener(new Map.OnLineClickListener() {
                    @Override
                    public void onLineClick(Line line) {
                        // The icon type comes from findIconType over all non-highlighted routes,
                        // not from the line that was tapped.
                        IconType iconType = findIconType();
                        if (userInfoGetter != null && iconType != null) {
                            switch (iconType) {
                                case Jam:
                                    MapFlowOmegaUtils.trackJamLineClick(userInfoGetter.getPassengerId(), routeId);
                                    break;
                                case Restrict:
                                case Close:
                                    MapFlowOmegaUtils.trackRestrictLineClick(userInfoGetter.getPassengerId(), routeId);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Scans the non-highlighted routes in order and returns the icon type of the last non-null
     * label found. For example, with route 1 labelled Jam then Restrict and route 2 unlabelled, it
     * returns Restrict. It returns null when no such label exists.
     */
    private IconType findIconType() {
        IconType iconType = null;
        if (routes != null && routes.size() > 0) {
            for (MRoute route : routes) {
                if (route != null && !route.isHighLight()) {
                    List<LabelItem> items = route.getLabelItems();
                    if (items != null && items.size() > 0) {
                        for (LabelItem item : items) {
                            if (item != null) {
                                iconType = item.iconType;
                            }
                        }
                    }
                }
            }
        }
        return iconType;
    }

    /**
     * Each label sits on the route point at geoIdx. An index outside 0 to size-1 is skipped; for
     * example, geoIdx 5 on a 5-point route adds no marker.
     */
    private void addLabels(MRoute route, boolean showLabels) {
        List<LabelItem> items = route.getLabelItems();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LabelItem item = items.get(i);
                if (item != null) {
                    List<LatLng> points = route.getRoutePoints();
                    if (points != null && points.size() > 0 && item.geoIdx >= 0 && item.geoIdx < points.size()) {
                        addLabelMarker(item.iconType, points.get(item.geoIdx), showLabels);
                        addBubbleMarker(item.buddleContent, points.get(item.geoIdx), showLabels);
                    }
                }
            }
        }
    }

    /**
     * The marker is centred on the point. getLabelDrawableRes also sends the label-show event when
     * showLabels is true.
     */
    private void addLabelMarker(IconType iconType, LatLng latLng, boolean showLabels) {
        if (iconType != null && latLng != null) {
            int res = getLabelDrawableRes(iconType, showLabels);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.setAnchor(0.5f, 0.5f);
            markerOptions.setPosition(latLng);
            markerOptions.setIcon(BitmapDescriptorFactory.fromResource(mapView.getContext(), res));
            markerOptions.setInfoWindowEnabled(false);
            markerOptions.setAnimated(false);
            if (destroyed) return;
            mapView.getMap().addMarkerWithOptions(ROUTE_LABEL_MARKER_TAG, markerOptions);
        }
    }

    /**
     * MapUtil.checkAndIncrementTipCount decides whether this bubble may be shown; when it refuses,
     * no view is inflated. The layout is rendered to a bitmap for the icon. Anchor (1, 0) puts the
     * icon's top-right corner on the point. Tapping any bubble removes the whole bubble group,
     * sends a click event by icon type and consumes the tap.
     */
    private void addBubbleMarker(String content, LatLng latLng, boolean showLabels) {
        if (!TextUtils.isEmpty(content) && latLng != null) {
            IconType iconType = findIconType();
            if (!MapUtil.checkAndIncrementTipCount(mapView.getContext().getApplicationContext(), iconType, showLabels)) {
                return;
            }
            View bubble = LayoutInflater.from(mapView.getContext().getApplicationContext()).inflate(R.layout.car_route_bubble, null);
            TextView textView = (TextView) bubble.findViewById(R.id.car_route_bubble_content);
            textView.setText(content);
            Bitmap bitmap = MapUtil.viewToBitmap(bubble);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.setAnchor(1.0f, 0);
            markerOptions.setPosition(latLng);
            markerOptions.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerOptions.setInfoWindowEnabled(false);
            markerOptions.setAnimated(false);
            if (destroyed) {
                return;
            }
            Marker marker = mapView.getMap().addMarkerWithOptions(ROUTE_BUBBLE_MARKER_TAG, markerOptions);
            if (marker != null) {
                marker.setOnClickListener(new Map.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (mapView != null) {
                            mapView.getMap().removeGroup2(ROUTE_BUBBLE_MARKER_TAG);
                        }
                        if (userInfoGetter != null) {
                            IconType iconType = findIconType();
                            if (iconType != null) {
                                switch (iconType) {
                                    case Jam:
                                        MapFlowOmegaUtils.trackJamBubbleClick(userInfoGetter.getPassengerId(), routeId);
                                        break;
                                    case Restrict:
                                    case Close:
                                        MapFlowOmegaUtils.trackRestrictBubbleClick(userInfoGetter.getPassengerId(), routeId);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Returns -1 for any icon type other than Jam, Restrict or Close. Close shares the restrict
     * show event. Show events are sent only when showLabels is true and user info is known.
     */
    private int getLabelDrawableRes(IconType iconType, boolean showLabels) {
        int res = -1;
        switch (iconType) {
            case Jam:
                res = R.drawable.mfv_car_route_label_jam;
                if (userInfoGetter != null && showLabels) {
                    MapFlowOmegaUtils.trackJamLabelShow(userInfoGetter.getPassengerId(), routeId);
                }
                break;
            case Restrict:
                res = R.drawable.mfv_car_route_label_restrict;
                if (userInfoGetter != null && showLabels) {
                    MapFlowOmegaUtils.trackRestrictLabelShow(userInfoGetter.getPassengerId(), routeId);
                }
                break;
            case Close:
                res = R.drawable.mfv_car_route_lebel_close;
                if (userInfoGetter != null && showLabels) {
                    MapFlowOmegaUtils.trackRestrictLabelShow(userInfoGetter.getPassengerId(), routeId);
                }
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Sends order_confirm_drag_map on onUp when the touch sequence since onDown had both a pinch
     * start and a scroll. Every callback returns false. The private constructor means only
     * CarRoute creates it.
     */
    public static class MMapGestureListener implements Map.OnMapAllGestureListener {
        private volatile boolean moved;
        private volatile boolean scrolled;

        private MMapGestureListener() {
        }

        @Override
        public boolean onGestureEnd() {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            scrolled = true;
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            if (moved && scrolled) {
                Omega.trackEvent("order_confirm_drag_map");
            }
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            // Each new touch clears both flags, so earlier gestures do not count.
            moved = false;
            scrolled = false;
            return false;
        }

        @Override
        public void onMapStable() {
        }

        @Override
        public boolean onPinchStart(float x, float y) {
            moved = true;
            return false;
        }

        @Override
        public boolean onPinchEnd() {
            return false;
        }

        @Override
        public boolean onMultiTouchScale(PointF point1, PointF point2, float scaleChange) {
            return false;
        }

        @Override
        public boolean onScaleChange(float scaleChange) {
            return false;
        }

        @Override
        public boolean onTwoFingerDrag(float x, float y) {
            return false;
        }

        @Override
        public boolean onDragEnd(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onHorizontalScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onRotationAngle(float angle) {
            return false;
        }

        @Override
        public boolean onRotateWithAngle(PointF point1, PointF point2, double angle, double deltaAngle) {
            return false;
        }

        @Override
        public boolean onRotateEnd() {
            return false;
        }
    }

    /**
     * Also clears the bubble-page overlays. Resetting lastSearchedId lets requestRouteIfChanged
     * search the same route id again.
     */
    public void removeCurrentLine() {
        clearRouteOverlays();
        if (mapView != null && mCurrentLine != null) {
            mapView.getMap().removeElement2(mCurrentLine);
            mCurrentLine = null;
            lastSearchedId = -1;
        }
    }
}
