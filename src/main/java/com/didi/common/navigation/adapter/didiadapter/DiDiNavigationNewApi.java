package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.util.SystemUtil;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.didiadapter.converter.DiDiAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.IDayNightModeChangeCallback;
import com.didi.common.navigation.callback.navi.IDynamicRouteListener;
import com.didi.common.navigation.callback.navi.ILocationChangedListener;
import com.didi.common.navigation.callback.navi.INavigationCallback;
import com.didi.common.navigation.callback.navi.IOverSpeedListener;
import com.didi.common.navigation.callback.navi.ISearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.callback.navi.ITrafficForPushListener;
import com.didi.common.navigation.callback.navi.ITtsListener;
import com.didi.common.navigation.data.DidiConfig;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.Order;
import com.didi.common.navigation.data.SameRouteProxy;
import com.didi.common.navigation.data.StatisticalInfo;
import com.didi.common.navigation.data.TtsText;
import com.didi.common.navigation.internal.navi.INavigationDelegate;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.outer.map.MapView;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationTtsTextInfo;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DiDiNavigationNewApi extends INavigationDelegate {
    /**
     * Static, so it is shared by all instances: once one instance installs its downloader, later
     * instances skip installing theirs until the flag is cleared by a constructor that finds no
     * downloader on the wrapper, or by onDestroy.
     */
    private static boolean mbInitedDownloader = false;

    private Context mContext;
    private INaviWrapper manager;
    private Map mMap;
    private Line curLine;
    /**
     * Counter behind the ids returned by addRoute; it is pre-incremented, so the first id handed
     * out is 1 and ids never repeat within one instance.
     */
    private int mRouteId;
    /**
     * Route lines drawn by addRoute, keyed by the id addRoute returned; created lazily on the
     * first successful draw and only when a map was supplied.
     */
    private SparseArray<Line> mLines;
    /**
     * Built once per instance by setInnerRouteDownloader and also passed explicitly to
     * startExtraRouteSearch.
     */
    private OnNavigationDataDownloaderJson innerRouteDownloader;

    /**
     * Static and shared by every instance, so statistical info set through any one instance is
     * what every instance's downloader reports.
     */
    private static StatisticalInfo mStatisticalInfo = new StatisticalInfo();
    /**
     * Ids passed to removeRoute for lines that had been drawn; addRoute's success callback checks
     * this list and skips drawing any id found in it.
     */
    private ArrayList<Integer> mRemoveLineIds;
    /**
     * Read at event time by the navigation callback's day/night handler, so it may be set before
     * or after setNaviCallback; onDestroy clears it.
     */
    private IDayNightModeChangeCallback changeCallback;

    @Keep
    public DiDiNavigationNewApi(Context app) {
        // The wrapper is obtained before the null check on app, so the null guard below only
        // protects mContext.
        manager = NavCreater.getNaviWrapper(app);
        // The downloader flag is static and may have been set by an earlier instance; clearing it
        // when the wrapper has no downloader makes setInnerRouteDownloader install this instance's
        // one.
        if (manager.getRouteDownloader() == null) {
            mbInitedDownloader = false;
        }
        if (app != null) {
            mContext = app.getApplicationContext();
        }
        setInnerRouteDownloader();
    }

    @Keep
    public DiDiNavigationNewApi(Context app, Map map) {
        // This constructor dereferences app and map directly, so both must be non-null, and
        // map.getView() must be a MapView or the cast throws.
        manager = NavCreater.getNaviWrapper(app.getApplicationContext());
        if (manager.getRouteDownloader() == null) {
            mbInitedDownloader = false;
        }
        manager.setMapView((MapView) map.getView());

        if (app != null) {
            mContext = app.getApplicationContext();
        }

        // mMap is assigned only by this constructor, so addRoute draws lines and removeRoute
        // removes them only for instances built with a map.
        mMap = map;

        setInnerRouteDownloader();
    }

    @Override
    public LatLng getReportCarPosition() {
        // Reads the position from the engine's global state rather than from this instance's
        // wrapper, unlike getCarPosition below.
        return Converter.convertFromOuterLatLng(NavigationGlobal.getCurrentLatLng());
    }

    @Override
    public void setGetLatestLocationListener(ILocationChangedListener listener) {
    }

    @Override
    public void setDynamicRouteState(boolean isOpen) {
        if (manager != null) {
            // Read-modify-write of the wrapper's Option keeps every other option field as it was;
            // setting a fresh Option would reset them.
            INaviWrapper.Option option = manager.getOption();
            option.setDynamicRoute(isOpen);
            manager.setOption(option);
        }
    }

    @Override
    public void setDynamicRouteListener(final IDynamicRouteListener listener) {
        if (manager == null) {
            return;
        }

        // The caller's listener is captured once and null-checked on every event, so a null
        // listener still installs an adapter that drops all events.
        manager.setDynamicRouteListener(new DynamicRouteListener() {
            @Override
            public void onDynamicRoute(long routeId, int color) {
                if (listener != null) {
                    listener.onDynamicRoute(routeId, color);
                }
            }

            @Override
            public void onEtaChanged(int etaDirect, int etaChange) {
                if (listener != null) {
                    listener.onEtaChanged(etaDirect, etaChange);
                }
            }

            @Override
            public void onRemainDistanceChanged(int remainDistance) {
                if (listener != null) {
                    listener.onRemainDistanceChanged(remainDistance);
                }
            }

            @Override
            public void onDynamicRouteReplaced(long routeId, int color) {
            }
        });
    }

    @Override
    public void set3D(boolean enable) {
        manager.set3D(enable);
    }

    @Override
    public void forcePassNext() {
        if (manager != null) {
            manager.forcePassNext();
        }
    }

    /**
     * Private overload used by calculateRoute (its GpsLocation argument picks this one); it copies
     * accuracy, direction, velocity and time as well, so fields the caller never set are sent with
     * GpsLocation's default values.
     */
    private void setStartPosition(GpsLocation start) {
        if (start == null) {
            return;
        }

        NavigationGpsDescriptor descriptor = new NavigationGpsDescriptor();
        descriptor.latitude = start.latitude;
        descriptor.longitude = start.longitude;
        descriptor.accuracy = start.accuracy;
        descriptor.bearing = start.direction;
        descriptor.speed = start.velocity;
        descriptor.time = start.time;

        manager.setStartPosition(descriptor);
    }

    @Override
    public void setStartPosition(LatLng start) {
        if (start == null) {
            return;
        }

        NavigationGpsDescriptor descriptor = new NavigationGpsDescriptor();
        descriptor.latitude = start.latitude;
        descriptor.longitude = start.longitude;

        manager.setStartPosition(descriptor);
    }

    @Override
    public void setDestinationPosition(LatLng dest) {
        if (dest == null) {
            return;
        }

        // The engine takes its own LatLng type, so the map-model coordinate is rebuilt field by
        // field before being handed over.
        com.didi.map.outer.model.LatLng nowDest = new com.didi.map.outer.model.LatLng(dest.latitude, dest.longitude);

        manager.setDestinationPosition(nowDest);
    }

    @Override
    public NaviRoute getCurrentRoute() {
        // Converts the engine's current plan descriptor to the shared NaviRoute model through
        // DiDiAdapter.
        return DiDiAdapter.toNaviRoute(manager.getCurrentRoute());
    }

    @Override
    public LatLng getCarPosition() {
        return Converter.convertFromOuterLatLng(manager.getCarPosition());
    }

    @Override
    public long getNaviDestinationId() {
        // Passed straight through from the wrapper without a null check on manager.
        return manager.getNaviDestinationId();
    }

    @Override
    public int getNaviTime() {
        // Same result as getRemainTime(): both ask the engine with segment index -1.
        return getRemainTime(-1);
    }

    @Override
    public int getRemainTime() {
        return getRemainTime(-1);
    }

    @Override
    public int getRemainTime(int segmentIndex) {
        if (manager != null) {
            // The segment index is forwarded unchanged to the engine; without a wrapper the method
            // returns 0 instead of failing.
            return manager.getRemainingTime(segmentIndex);
        }
        return 0;
    }

    @Override
    public int getRemainDistance(int segmentIndex) {
        if (manager != null) {
            // Mirrors getRemainTime(int): forwarded segment index, 0 when no wrapper exists.
            return manager.getRemainingDistance(segmentIndex);
        }
        return 0;
    }

    @Override
    public void setVehicle(String vehicle) {
        // The vehicle string is stored as the Option's label through the same read-modify-write
        // pattern.
        INaviWrapper.Option option = manager.getOption();
        option.setLabel(vehicle);
        manager.setOption(option);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean electriEyesPictureEnable) {
        // The flag is written to the Option's map-matching setting.
        INaviWrapper.Option option = manager.getOption();
        option.setMapMatching(electriEyesPictureEnable);
        manager.setOption(option);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean crossingEnlargePictureEnable) {
        // The flag is written to the Option's voice-enabled setting.
        INaviWrapper.Option option = manager.getOption();
        option.setVoiceEnabled(crossingEnlargePictureEnable);
        manager.setOption(option);
    }

    @Override
    public void setUseDefaultRes(boolean isUseDefaultRes) {
        // The flag is written to the Option's legacy flag.
        INaviWrapper.Option option = manager.getOption();
        option.setLegacyFlag(isUseDefaultRes);
        manager.setOption(option);
    }

    @Override
    public void setNavigationLineWidth(int navigationLineWidth) {
        // The width value is written to the Option's route-strategy setting.
        INaviWrapper.Option option = manager.getOption();
        option.setRouteStrategy(navigationLineWidth);
        manager.setOption(option);
    }

    @Override
    public void setConfig(DidiConfig didiConfig) {
        INaviWrapper.Option option = manager.getOption();
        // The shared DidiConfig is converted by DiDiAdapter into the engine's plan config before
        // being stored in the Option.
        option.setPlanConfig(DiDiAdapter.toNaviConfig(didiConfig));
        manager.setOption(option);
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        manager.setNavigationLineMargin(left, top, right, bottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        // Only this margin call checks for a wrapper; setNavigationLineMargin above calls it
        // directly.
        if (manager != null) {
            manager.setNavigationLineMargin3DOffset(left, top, right, bottom);
        }
    }

    @Override
    public void setIsShowNaviLane(boolean isShowNaviLane) {
        // Static configuration field, so the change applies to every instance reading
        // NavigationConfiguration, not just this one.
        NavigationConfiguration.showNaviLane = isShowNaviLane;
    }

    public void setCarMarkerBitmap(BitmapDescriptor normal, BitmapDescriptor selected) {
        if (manager != null) {
            // Both descriptors are converted to the engine's bitmap type; this two-argument form
            // is the one that reaches the wrapper.
            manager.setCarMarkerBitmap(Converter.convertToOuterBitmapDescriptor(normal),
                    Converter.convertToOuterBitmapDescriptor(selected));
        }
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
    }

    @Override
    public void setAutoChooseNaviRoute(boolean isSavePoxy) {
        // The flag is stored as the Option's force-reroute setting; addRoute calls this with false
        // before every search.
        INaviWrapper.Option option = manager.getOption();
        option.setForceReroute(isSavePoxy);
        manager.setOption(option);
    }

    @Override
    public void setNaviType(NaviTypeEnum naviType) {
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
    }

    @Override
    public void setOverSpeedListener(IOverSpeedListener listener) {
    }

    @Override
    public void setIsShowCamera(boolean isShowCamera) {
        // Static configuration field shared by every instance, like setIsShowNaviLane.
        NavigationConfiguration.showCamera = isShowCamera;
    }

    @Override
    public void setNaviBarHighAndBom(int naviBarHigh, int naviBarBom) {
    }

    @Override
    public void setNaviFixingProportion(float pixcel_x, float pixcel_y) {
    }

    @Override
    public void setNaviFixingProportion2D(float pixcel_x, float pixcel_y) {
    }

    @Override
    public void setExtraStatisticalInfo(StatisticalInfo info) {
        if (mStatisticalInfo != null && info != null) {
            // Fields are copied one by one into the shared static object, so later changes to info
            // do not reach it unless this method is called again, and a null info leaves the
            // previous values in place.
            mStatisticalInfo.sourceType = info.sourceType;
            mStatisticalInfo.phoneNum = info.phoneNum;
            mStatisticalInfo.ticket = info.ticket;
            mStatisticalInfo.driverId = info.driverId;
            mStatisticalInfo.passengerId = info.passengerId;
            mStatisticalInfo.orderStatus = info.orderStatus;
            mStatisticalInfo.bizType = info.bizType;

            // Ticket and phone number are also pushed into NavigationGlobal so the engine's global
            // state matches the copied info.
            NavigationGlobal.setDriverTicket(mStatisticalInfo.ticket);
            NavigationGlobal.setLogTag(mStatisticalInfo.phoneNum);

        }
    }

    /**
     * Maps sourceType to the request source: 1 gives 5, 2 gives 6, 8 gives 8, and any other value
     * keeps the default 7; for example sourceType 2 yields 6.
     */
    private int getDriverRouteSourceReq() {
        int source = 7;
        if (mStatisticalInfo != null) {
            if (mStatisticalInfo.sourceType == 1) {
                source = 5;
            } else if (mStatisticalInfo.sourceType == 2) {
                source = 6;
            } else if (mStatisticalInfo.sourceType == 8) {
                source = 8;
            }

        }
        return source;
    }

    /**
     * Installs the downloader once per static flag cycle; without a wrapper nothing happens and
     * the flag stays as it was.
     */
    private void setInnerRouteDownloader() {
        if (manager == null) {
            return;
        }
        if (innerRouteDownloader == null) {
            // Created only if absent, so repeated calls reuse the same downloader object.
            innerRouteDownloader = new OnNavigationDataDownloaderJson() {
                @Override
                public void download(byte[] request) throws Exception {

                }

                @Override
                public DriverRouteParamReq getRouteParamReq() {
                    // Built on every call from the static StatisticalInfo, so values set later
                    // through setExtraStatisticalInfo appear in the next route request; a null
                    // info gives bizType 0 and empty strings.
                    DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
                    builder.setBizType(mStatisticalInfo == null ? 0 : mStatisticalInfo.bizType)
                            .setDriverId(mStatisticalInfo == null ? "" : mStatisticalInfo.driverId)
                            .setPhoneNum(mStatisticalInfo == null ? "" : mStatisticalInfo.phoneNum)
                            .setTicket(mStatisticalInfo == null ? "" : mStatisticalInfo.ticket)
                            .setOrderStatus(mStatisticalInfo == null ? "" : mStatisticalInfo.orderStatus)
                            .setPassengerId(mStatisticalInfo == null ? "" : mStatisticalInfo.passengerId)
                            .setSource(getDriverRouteSourceReq());
                    return builder.build();
                }
            };
        }

        // The flag is set before installing so that later instances see it and leave this
        // downloader in place.
        if (!mbInitedDownloader) {
            mbInitedDownloader = true;
            manager.setRouteDownloader(innerRouteDownloader);
        }
    }

    @Override
    public void onStatusUpdate(String providerName, int status, String str) {
    }

    @Override
    public void hideCarMarkerInfoWindow() {
    }

    @Override
    public void setSearchOffRouteCallback(final ISearchOffRouteCallback callback) {
        // A null callback clears the wrapper's off-route callback; otherwise an adapter converts
        // engine plans to NaviRoute lists.
        if (callback == null) {
            manager.setSearchOffRouteCallback(null);
        } else {
            manager.setSearchOffRouteCallback(new INaviWrapper.OnNavigationLostListener() {
                @Override
                public void onBeginToSearch(int pos) {
                }

                @Override
                public void onRouteMatched() {
                }

                @Override
                public void onOffRouteRecommend(ArrayList<NavigationPlanDescriptor> arr, String errMsg) {
                    // A null plan list is still reported, as a null route list with the error
                    // message, so the caller learns the search ended.
                    if (arr == null) {
                        callback.onSearchUpdate(null, errMsg);
                        return;
                    }
                    // Plans that DiDiAdapter cannot convert (it returns null) are dropped, so the
                    // result may be shorter than arr or empty.
                    ArrayList<NaviRoute> result = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        NavigationPlanDescriptor planD = arr.get(i);
                        NaviRoute route = DiDiAdapter.toNaviRoute(planD);
                        if (route != null) {
                            result.add(route);
                        }
                    }

                    callback.onSearchUpdate(result, errMsg);
                }

                @Override
                public void onOffRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> arr, String errMsg) {
                    // Unlike onOffRouteRecommend, a null plan list here produces no callback at
                    // all.
                    if (arr == null) {
                        return;
                    }
                    ArrayList<NaviRoute> result = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        NavigationPlanDescriptor planD = arr.get(i);
                        NaviRoute route = DiDiAdapter.toNaviRoute(planD);
                        if (route != null) {
                            result.add(route);
                        }
                    }
                    callback.onSearchSuccess(result, errMsg);
                }

                @Override
                public void onOffRouteSearchFail() {
                    // Each terminal search state maps to its own caller method: failure, cancel
                    // and finish are forwarded without data.
                    callback.onSearchFailure();
                }

                public void onSearchCanceled() {
                    callback.onSearchCancel();
                }

                public void onSearchFinished() {
                    callback.onSearchFinish();
                }

                @Override
                public void onFollowRouteSuccess(ArrayList<NavigationPlanDescriptor> arr, String errMsg, boolean bestRoute) {
                    if (arr == null) {
                        return;
                    }
                    ArrayList<NaviRoute> result = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        NavigationPlanDescriptor planD = arr.get(i);
                        NaviRoute route = DiDiAdapter.toNaviRoute(planD);
                        if (route != null) {
                            result.add(route);
                        }
                    }
                }

                @Override
                public void onFollowRouteFail() {
                }

                @Override
                public void onArriveDestination() {
                }
            });
        }
    }

    @Override
    public int addRoute(final DidiNavigation.RouteSearchOptions options) {
        // Both endpoints are required; -1 is returned before any id is taken, so failed calls do
        // not consume an id.
        if (options == null || options.startPoint == null || options.endPoint == null) {
            return -1;
        }

        GpsLocation startPos = new GpsLocation();
        startPos.latitude = options.startPoint.latitude;
        startPos.longitude = options.startPoint.longitude;
        startPos.direction = options.startDirection;

        // The id is returned synchronously, while the line appears only later when the search
        // succeeds.
        final int routeId = ++mRouteId;
        ISearchRouteCallback callback = new ISearchRouteCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchSuccess(ArrayList<NaviRoute> naviRoutes, String errorMessage) {
                // Only the first route of the result is drawn; an empty list or a null first route
                // draws nothing.
                if (naviRoutes == null || naviRoutes.size() == 0 || naviRoutes.get(0) == null) {
                    return;
                }
                List<LatLng> pointsInfo = naviRoutes.get(0).getRoutePoints();
                if (pointsInfo == null) {
                    return;
                }

                // Default width of 30 is used when there is no context; with a context it is 10 dp
                // converted to pixels for the screen density.
                float lineWidth = 30;
                if (mContext != null) {
                    lineWidth = SystemUtil.dp2px(mContext, 10);
                }
                LineOptions lineOptions = new LineOptions();
                // A lineWidth of 0 in the options means use the default width computed above; any
                // other value is used as given.
                if (options.lineWidth == 0) {
                    lineOptions.width(lineWidth);
                } else {
                    lineOptions.width(options.lineWidth);
                }

                LatLng lastLatLng = null;
                // Null points and points with a latitude or longitude of exactly 0 are skipped;
                // lastLatLng is set only when the final element itself passes this filter.
                for (int i = 0; i < pointsInfo.size(); i++) {
                    LatLng points = pointsInfo.get(i);
                    if (points != null && points.latitude != 0 && points.longitude != 0) {
                        if (i == pointsInfo.size() - 1) {
                            lastLatLng = points;
                        }
                        lineOptions.add(points);
                    }
                }

                // 保证终点不遗漏
                if (lastLatLng != null && !(lastLatLng.latitude == options.endPoint.latitude && lastLatLng.longitude == options.endPoint.longitude)) {
                    // Example: points [A, (0,0), B] with B not equal to endPoint give A, B,
                    // endPoint; if the final element was null or zero, lastLatLng stays null and
                    // the end point is not appended.
                    lineOptions.add(options.endPoint);
                }

                // 至少2个点
                if (lineOptions.getPoints().size() < 2) {
                    return;
                }

                // With multi-color enabled the route's per-segment color info is used when
                // present; if it is absent the line keeps LineOptions' default color rather than
                // the fixed color 6.
                if (options.multiColorEnabled) {
                    LineOptions.MultiColorLineInfo[] multiColorLineInfos = naviRoutes.get(0).getMultiColorLineInfos();
                    if (multiColorLineInfos != null && multiColorLineInfos.length > 0) {
                        lineOptions.multiColorLineInfo(multiColorLineInfos);
                    }
                } else {
                    lineOptions.color(6);
                }

                if (mMap != null) {
                    if (mLines == null) {
                        mLines = new SparseArray<>();
                    }

                    // Checked at draw time, so a route removed through removeRoute after being
                    // drawn is not drawn again by a later success for the same id.
                    if (mRemoveLineIds == null || !mRemoveLineIds.contains(routeId)) {
                        Line line = mMap.addLine(lineOptions);
                        mLines.put(routeId, line);
                    }
                }
            }
        };

        // Force-reroute is switched off before the search is started.
        setAutoChooseNaviRoute(false);
        setNavOverlayVisible(false);
        // Runs the search through calculateRoute, which installs the callback above as the
        // wrapper's plan listener.
        calculateRoute(options, callback);
        return routeId;
    }

    @Override
    public void removeRoute(int id) {
        // Only drawn lines can be removed; an unknown id, or one whose search has not finished,
        // changes nothing and is not recorded.
        if (mMap != null && mLines != null && mLines.get(id) != null) {
            if (mRemoveLineIds == null) {
                mRemoveLineIds = new ArrayList<>();
            }

            // The id is recorded before the line is removed so addRoute's success callback skips
            // it if it fires again for this id.
            mRemoveLineIds.add(id);
            Line line = mLines.get(id);
            mMap.removeElement2(line);
            mLines.remove(id);
        }
    }

    @Override
    public boolean calculateRoute(DidiNavigation.RouteSearchOptions options,
            final ISearchRouteCallback listener) {

        // options and its startPoint are dereferenced without checks, so callers must pass
        // non-null values, as addRoute guarantees.
        GpsLocation gpsStartPos = new GpsLocation();
        gpsStartPos.latitude = options.startPoint.latitude;
        gpsStartPos.longitude = options.startPoint.longitude;

        LatLng destPos = options.endPoint;

        // Start and destination are set on the engine before the planning call below, since the
        // call plans between them.
        setStartPosition(gpsStartPos);
        setDestinationPosition(destPos);

        if (listener == null) {
            manager.setSearchRouteCallbck(null);
        } else {
            manager.setSearchRouteCallbck(new INaviWrapper.OnNavigationPlanListener() {
                @Override
                public void onRouteSearchStart() {
                    listener.onSearchStart();
                }

                @Override
                public void onRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> arr, String errMsg) {
                    // A null plan list is reported as a null route list with the message, whereas
                    // startExtraRouteSearch reports an empty list instead.
                    if (arr == null) {
                        listener.onSearchSuccess(null, errMsg);
                        return;
                    }
                    ArrayList<NaviRoute> result = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        NavigationPlanDescriptor planD = arr.get(i);
                        NaviRoute route = DiDiAdapter.toNaviRoute(planD);
                        if (route != null) {
                            result.add(route);
                        }
                    }

                    listener.onSearchSuccess(result, errMsg);
                }

                @Override
                public void onRouteSearchFail() {
                }
            });
        }
        // planStrategy 0 and 1 are forwarded as the engine route strategy, 2 switches to passenger
        // route planning with parameters built from options, and any other value falls back to
        // strategy 0.
        switch (options.planStrategy) {
            case 0:
                return manager.calculateRoute(0);
            case 1:
                return manager.calculateRoute(1);
            case 2:
                return manager.calculatePassengerRoute(DiDiAdapter.toPassengerRouteParam(options));
            default:
                return manager.calculateRoute(0);
        }
    }

    @Override
    public boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options,
            final ISearchRouteCallback listener) {
        // The suggestion string is always empty; the search is driven by the points, direction,
        // accuracy and speed from options and by this instance's downloader.
        String sugStr = "";
        manager.startExtraRouteSearch(sugStr, new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onRouteSearchStart() {
                listener.onSearchStart();
            }

            @Override
            public void onRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> arr, String errMsg) {
                // A null plan list yields an empty list, so the listener always receives a
                // non-null list from this method.
                ArrayList<NaviRoute> result = new ArrayList<>();
                if (arr != null) {
                    for (int i = 0; i < arr.size(); i++) {
                        NavigationPlanDescriptor planD = arr.get(i);
                        NaviRoute route = DiDiAdapter.toNaviRoute(planD);
                        if (route != null) {
                            result.add(route);
                        }
                    }
                }

                listener.onSearchSuccess(result, errMsg);
            }

            @Override
            public void onRouteSearchFail() {
            }
        }, innerRouteDownloader, Converter.convertToOuterLatLng(options.startPoint), Converter.convertToOuterLatLng(options.endPoint),
                options.startDirection, options.startAccuracy, options.startProvider, options.startTag, options.startSpeed,
                Converter.convertToOuterLatLngList(options.wayPoints), 1, 0, 0.0F, "car", 0, 0);

        // The result reaches the caller only through listener; this return value is false
        // regardless of the search.
        return false;
    }

    @Override
    public void chooseNewRoute() {
        if (manager != null) {
            manager.chooseNewRoute();
        }
    }

    @Override
    public void chooseOldRoute() {
        if (manager != null) {
            manager.chooseOldRoute();
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enabled) {
    }

    @Override
    public boolean startNavi(NaviRoute route) {
        // The shared route is converted back to the engine's plan descriptor before navigation
        // starts.
        manager.startNavi(DiDiAdapter.toPlanDescriptor(route));
        // Uses code 1, the same value setNaviMapType stores for NAVIGATION_3D.
        manager.fullScreen2D(1);
        return true;
    }

    @Override
    public void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter multiPositionInfoWindowAdapter) {
    }

    @Override
    public boolean setPassPointNavMode(int passPointNaviType) {
        boolean result = false;
        if (manager != null) {
            result = manager.setPassPointNavMode(passPointNaviType);
        }
        return result;
    }

    @Override
    public void switchToRoadType(boolean isMain) {
        if (manager != null) {
            // true is sent to the engine as road type 3 and false as 4.
            manager.switchToRoadType(isMain ? 3 : 4);
        }
    }

    public INaviWrapper getManager() {
        return manager;
    }

    @Override
    public boolean playMannalVoice() {
        if (manager != null) {
            return manager.playMannalVoice();
        }
        return false;
    }

    @Override
    public int getNaviBarHight() {
        return -1;
    }

    @Override
    public void onDestroy() {
        // Clearing the static flag lets the next instance install its own downloader; the
        // day/night callback is dropped so no event reaches it after destruction.
        mbInitedDownloader = false;
        changeCallback = null;
        manager.onDestroy();
    }

    @Override
    public void stopNavi() {
        // Stopping navigation also removes the engine's overlay from the map, while
        // removeNavigationOverlay removes it without stopping.
        manager.stopNavi();
        manager.removeFromMap();
    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum type) {
        // 3D maps to 1, 2D to 3, full-browse 2D to 2 and full-browse pass-point 2D to 4; an enum
        // value not listed leaves the previous code in place, and a null type throws from the
        // switch.
        switch (type) {
            case NAVIGATION_3D:
                NavigationConfiguration.naviMapType = 1;
                break;
            case NAVIGATION_2D:
                NavigationConfiguration.naviMapType = 3;
                break;
            case FULLBROWSER_2D:
                NavigationConfiguration.naviMapType = 2;
                break;
            case FULLBROWSER_PASSPOINT_2D:
                NavigationConfiguration.naviMapType = 4;
                break;
        }

        if (manager != null) {
            // The wrapper receives whatever code the static configuration now holds, even if the
            // switch left it unchanged.
            manager.fullScreen2D(NavigationConfiguration.naviMapType);
        }
    }

    @Override
    public boolean simulateNavi() {
        return false;
    }

    @Override
    public void stopSimulateNavi() {
    }

    @Override
    public void choseDaynamicRoute() {
    }

    @Override
    public void stopCalcuteRouteTask() {
    }

    @Override
    public void setDidiOrder(Order order) {
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
    }

    @Override
    public void onLocationChanged(GpsLocation location, int errorCode, String errorStr) {
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        if (manager != null) {
            manager.setTrafficDataForPush(data);
        }
    }

    @Override
    public void setTrafficForPushListener(final ITrafficForPushListener listener) {
        // A null listener is ignored rather than clearing the wrapper's listener, so a previously
        // installed one stays active.
        if (listener != null && manager != null) {
            manager.setTrafficForPushListener(new OnTrafficForPushListener() {
                @Override
                public boolean onTrafficForPush(long timestamp, byte[] data) {
                    return listener.onTrafficForPush(timestamp, data);
                }
            });
        }
    }

    @Override
    public void setTrafficIconPosition(int type, String eventId, LatLng position) {
        // eventId is parsed with Long.valueOf, so a null or non-numeric id throws
        // NumberFormatException before anything is reported.
        TrafficEventManager.getInstance().reportTrafficEvent(type, Long.valueOf(eventId),
                Converter.convertToOuterLatLng(position));
    }

    @Override
    public void setIsPassNavi(boolean isPassPoint) {
    }

    @Override
    public void setKeDaXunFei(boolean isKeDaXunFei) {
    }

    @Override
    public void setNaviRouteType(int naviRouteType) {
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
    }

    @Override
    public void animateToCarPosition() {
    }

    @Override
    public void setDayNightModeChangeCallback(IDayNightModeChangeCallback callback) {
        changeCallback = callback;
    }

    @Override
    public boolean isNowNightMode() {
        // Reports false when no wrapper exists instead of asking the engine.
        if (manager != null) {
            return manager.isNight();
        }
        return false;
    }

    @Override
    public void setDayNightMode(NaviDayNightTypeEnum type) {
        if (manager == null) {
            return;
        }

        // Fixed modes turn auto off with the night flag set accordingly; auto mode and any other
        // value turn auto on, where the night flag passed is false.
        switch (type) {
            case NAV_DAY_MODE:
                manager.setAutoDayNight(false, false);
                break;
            case NAV_NIGHT_MODE:
                manager.setAutoDayNight(false, true);
                break;
            case NAV_AUTO_MODE:
                manager.setAutoDayNight(true, false);
                break;
            default:
                manager.setAutoDayNight(true, false);
                break;
        }
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        // A null list clears the engine's way points; otherwise each point is converted and any
        // the converter returns as null are dropped, keeping the order of the rest.
        if (wayPoints == null) {
            manager.setWayPoints(null);
        } else {
            List<com.didi.map.outer.model.LatLng> nowPoints = new ArrayList<>();
            for (int i = 0; i < wayPoints.size(); i++) {
                com.didi.map.outer.model.LatLng nowP = Converter.convertToOuterLatLng(wayPoints.get(i));
                if (nowP != null) {
                    nowPoints.add(nowP);
                }
            }
            manager.setWayPoints(nowPoints);
        }
    }

    @Override
    public void setGuideLineOpen(boolean isOpen) {
        // Stored in engine global state, so it is not tied to this instance's wrapper.
        NavigationGlobal.setGuideLineOpen(isOpen);
    }

    @Override
    public void setGuidelineDest(LatLng destLatLng) {
        if (manager != null) {
            manager.setGuidelineDest(Converter.convertToOuterLatLng(destLatLng));
        }
    }

    @Override
    public void removeNavigationOverlay() {
        if (manager == null) {
            return;
        }
        manager.removeFromMap();
    }

    @Override
    public void setTtsListener(final ITtsListener listener) {
        // A null listener clears the wrapper's TTS listener; otherwise text events are rebuilt as
        // TtsText with media type 0.
        if (listener == null) {
            manager.setTtsListener(null);
        } else {
            manager.setTtsListener(new OnNavigationTtsListener() {
                @Override
                public void onTtsText(NavigationTtsTextInfo textInfo) {
                    // Null text infos are dropped without notifying the listener.
                    if (textInfo == null) {
                        return;
                    }
                    TtsText ttsText = new TtsText();
                    ttsText.mediaType = 0;
                    ttsText.extraInfo = textInfo.extraInfo;
                    ttsText.text = textInfo.text;
                    ttsText.ttsType = textInfo.ttsType;
                    listener.onTtsText(ttsText);
                }

                @Override
                public void onTtsStart() {
                    listener.onTtsStart();
                }
            });
        }
    }

    @Override
    public void setTraverId(boolean openTraverRedraw, DriverProperty property, SameRouteProxy proxyInterface) {
    }

    @Override
    public void setUserAttachPoints(List<GpsLocation> oids) {
    }

    @Override
    public void setCurrentPasspointIndex(int index) {
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
    }

    @Override
    public void setNavLogger(NavLogger logger) {
    }

    @Override
    public void setNaviRoute(NaviRoute route) {
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
    }

    @Override
    public void showNaviOverlay(boolean show) {
    }

    @Override
    public void setNaviCallback(final INavigationCallback callback) {
        // A null callback clears the wrapper's navigation listener; otherwise the adapter below
        // forwards a subset of engine events under the shared callback's names.
        if (callback == null) {
            manager.setNaviCallback(null);
        } else {
            manager.setNaviCallback(new INaviWrapper.OnNavigationListener() {
                public void onFinished() {
                    callback.onFinished();
                }

                public void onTtsTextChanged(String ttsText) {
                    // The engine gives plain text here, so the model is built with null extra info
                    // and media type 0.
                    TtsText ttsModel = new TtsText();
                    ttsModel.extraInfo = null;
                    ttsModel.mediaType = 0;
                    ttsModel.text = ttsText;

                    callback.onTtsTextChanged(ttsModel);
                }

                public void onLoadingStart() {
                    callback.onLoadingStart();
                }

                public void onLoadingEnd() {
                    callback.onLoadingEnd();
                }

                @Override
                public void onAllLaneInfo(ArrayList<Integer> arr, ArrayList<com.didi.map.outer.model.LatLng> list) {
                }

                @Override
                public void onNavigationEnd() {
                    // Engine navigation end is reported to the caller as a navigation stop.
                    callback.onNaviStop();
                }

                public void onNightModeChanged(boolean isNight) {
                    callback.onNightModeChanged(isNight);
                }

                @Override
                public void onStatusRefresh() {
                }

                @Override
                public void onIdle() {
                }

                @Override
                public void onProgressUpdate(int remainDistance, String desc) {
                    // Only the remaining distance is forwarded; the description string is dropped.
                    callback.onProgressChanged(remainDistance);
                }

                @Override
                public void onTrafficResult(NavigationTrafficResult result) {
                }

                public void onReRouteCar(boolean isReRouteCar) {
                    callback.onReRouteCar(isReRouteCar);
                }

                public void onVoiceStateChanged(boolean isReRouteCar) {
                    callback.onVoiceStateChanged(isReRouteCar);
                }

                @Override
                public void onRouteReplan() {
                }

                @Override
                public void onRecalculateFail() {
                    callback.onRerouteFailed();
                }

                @Override
                public void onCarPositionAdjust(boolean isSuccess) {
                }

                public void onRoadNameChanged(String remainDistance) {
                    callback.onRoadNameChanged(remainDistance);
                }

                @Override
                public void onSpeedChanged(int remainDistance) {
                    // The engine's speed value is forwarded as a speed-limit change.
                    callback.onSpeedLimitChanged(remainDistance);
                }

                @Override
                public void onServiceInfo(NavigationServiceDescriptor descriptor) {
                }

                public void onRemainDistanceChanged(int remainDistance) {
                    callback.onRemainDistanceChanged(remainDistance);
                }

                @Override
                public void onUpdateSpeedInfo(NavSpeedInfo info) {
                }

                public void onMuteChanged(boolean isMute) {
                    callback.onMuteChanged(isMute);
                }

                @Override
                public void onArriveDestination() {
                    // Arrival at the destination and the arrived-event info below map to two
                    // separate caller methods: destination reached and arrived.
                    callback.onDestinationReached();
                }

                @Override
                public void onNavigationResume(boolean enable) {
                    // The enable flag from the engine is not passed on; the caller only learns
                    // that navigation resumed.
                    callback.onNaviResume();
                }

                public void onReportEvent(int pos, String event) {
                }

                @Override
                public void onRouteRefresh() {
                }

                @Override
                public void onNavigationPause() {
                    callback.onNaviPause();
                }

                public void onNavigationModeChanged(boolean arg0) {
                    callback.onNavigationModeChanged(arg0);
                }

                @Override
                public void onArrivedEventInfo(NavArrivedEventBackInfo info) {
                    // The event info object is not forwarded; only the fact of arrival is.
                    callback.onArrived();
                }

                @Override
                public void onUpdateAttachResult(String phoneNumber, final NavigationAttachResult attachResult, final NavigationEventDescriptor eventDescriptor) {
                }

                public void onNavIntervalEvent(final NavArrivedEventBackInfo eventBackInfo) {
                }

                @Override
                public void onShowMessage(String errorText) {
                    // Engine messages become notices and engine hints become status text changes.
                    callback.onNotice(errorText);
                }

                @Override
                public void onShowHint(String text) {
                    callback.onStatusTextChanged(text);
                }

                @Override
                public void onRouteSwitch(com.didi.map.outer.model.LatLng latLng) {
                }

                @Override
                public void onTrafficLightSignal(int mapTraffic) {
                }

                @Override
                public void onRecalculateSuccess() {
                }

                @Override
                public void onCameraUpdate(String filePath, ArrayList<NavigationCameraDescriptor> arr) {
                }

                @Override
                public void onLeaveRoad(boolean isYawing) {
                }

                @Override
                public void onSerialCode(String str) {
                }

                @Override
                public void onShowBadge(String roadName, Drawable drawable) {
                    // Badge and lane-image drawables are forwarded with the road name as icon and
                    // sign board changes respectively.
                    callback.onIconChanged(roadName, drawable);
                }

                @Override
                public void onShowLaneImage(String roadName, Drawable drawable) {
                    callback.onSignBoardChanged(roadName, drawable);
                }

                @Override
                public void onArrivedEvent(String errorInfo, NavArrivedEventBackInfo eventBackInfo) {
                }

                @Override
                public void onIdListUpdate(List<Long> list) {
                }

                @Override
                public void onLaneDescriptor(String laneProvider, NavigationLaneDescriptor lane) {
                    // Lane descriptors are converted by DiDiAdapter into the shared lane info
                    // model before forwarding.
                    callback.onLaneInfoChanged(laneProvider, DiDiAdapter.toLaneInfo(lane));
                }

                @Override
                public void onDayNightChanged(boolean isBackNavi) {
                    // Goes to the separately registered day/night callback, not to the navigation
                    // callback; it is read on each event so it may be set after this adapter
                    // exists.
                    if (changeCallback != null) {
                        changeCallback.onDayNightModeChanged(isBackNavi);
                    }
                }

                public void onModeChange() {
                }

                public void onRoadInfoChanged(final String roadName) {
                    callback.onRoadInfoChanged(roadName);
                }

                public void onTrafficEventUpdate() {
                }

                public void onTrafficSegmentsChanged(int type, long[] limit) {
                    // orgLimit is the same array the engine passed, so the remapping below changes
                    // it in place.
                    long[] orgLimit = limit;
                    // Type 90 is forwarded as 65 and 92 as 66; any other type passes unchanged.
                    if (type == 90) {
                        type = 65;
                    } else if (type == 92) {
                        type = 66;
                    }

                    // The same remapping applies to the first array element only, so type 92 with
                    // limit {90, 5} is forwarded as 66 with {65, 5}.
                    if (orgLimit != null && orgLimit.length > 0) {
                        if (orgLimit[0] == 90) {
                            orgLimit[0] = 65;
                        } else if (orgLimit[0] == 92) {
                            orgLimit[0] = 66;
                        }
                    }

                    callback.onTrafficSegmentsChanged(type, orgLimit);
                }

                @Override
                public void onTrackProgress(int distance, int mode, float modeLeftDistance) {
                }

                @Override
                public void onParallelRoadInfo(ParallelRoadInfo roadInfo) {
                    if (roadInfo == null) {
                        return;
                    }

                    roadInfo.getRoadType();
                }

                @Override
                public void onSignalRequestStart(String icon, List<com.didi.map.outer.model.LatLng> pointsInfo) {
                    List<LatLng> list = new ArrayList<LatLng>(pointsInfo.size());
                    for (com.didi.map.outer.model.LatLng tmpLatlng : pointsInfo) {
                        list.add(Converter.convertFromOuterLatLng(tmpLatlng));
                    }
                }

                public void onTTSLoad(boolean isTTSLoad) {
                }

                public void onDriveZoneChanged(boolean isDriving) {
                }

                @Override
                public void onRecalculateRequest(int retryCount) {
                    // Each reroute request from the engine, whatever its retry count, is reported
                    // as a reroute start.
                    if (callback != null) {
                        callback.onRerouteStart();
                    }
                }

                @Override
                public void onNavigationStart() {
                }

                @Override
                public void onSimulationStart() {
                }

                @Override
                public void onSimulationPause() {
                }

                @Override
                public void onSimulationResume() {
                }

                @Override
                public void onSimulationStop(String stopType) {
                }

                @Override
                public void onOffRoute() {
                }

                @Override
                public void onRouteTypeChanged(String type) {
                }

                @Override
                public void onBackToRoute() {
                }

                @Override
                public void onTunnelStateChanged(boolean isEnter) {
                }

                @Override
                public void onParkingStateChanged(boolean parkCar) {
                }

                @Override
                public void onEnterStateChanged(boolean isEnter) {
                }

                @Override
                public void onLaneInfoUpdate(int laneNumber, long[] laneParam) {
                }

                @Override
                public void onEnterMainRoad() {
                }

                @Override
                public void onShowTips(String tips) {
                }

                @Override
                public void onShowLineChanged(boolean isShow) {
                }

                @Override
                public void onShowFoldLineChanged(boolean isShow) {
                }

                @Override
                public void onEnterLink(final int linkId) {
                }

                @Override
                public void onVisibilityChanged(boolean show) {
                }

                @Override
                public void onSpeedCorrection() {
                }
            });
        }
    }
}
