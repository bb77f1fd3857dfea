/*
 * Declares the interface for running turn-by-turn navigation on a map. Every method of the outer
 * interface carries @MainThread, so it must be called on the UI thread. The methods cover several
 * steps: configuring an Option, and setting the start point, destination and waypoints. They also
 * cover requesting routes, starting guidance with a NavigationPlanDescriptor, querying progress,
 * and stopping and destroying the session. Results come back through three nested listener
 * interfaces. One handles route searches, one handles off-route searches and route following, and
 * one handles live guidance events such as attach results, lanes, cameras, traffic and arrival.
 * Option is a plain mutable settings holder with fixed defaults.
 */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;

import androidx.annotation.MainThread;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;

import java.util.ArrayList;
import java.util.List;

public interface INaviWrapper {

    int MODE_NONE = 0;
    int MODE_DEFAULT = 1;
    int MODE_MAX = 3;

    @MainThread
    Option getOption();

    @MainThread
    void setOption(Option options);

    @MainThread
    void setStartPosition(NavigationGpsDescriptor item);

    @MainThread
    void setDestinationPosition(LatLng end);

    @MainThread
    void setWayPoints(List<LatLng> wayPoints);

    @MainThread
    long getNaviDestinationId();

    /**
     * Returns only a boolean. Route plans arrive as NavigationPlanDescriptor lists through the
     * listener callbacks, and that is the type startNavi accepts.
     */
    @MainThread
    boolean calculateRoute(int type);

    /**
     * Takes a NavigationPlanDescriptor. That is the element type of the plan lists delivered to
     * OnNavigationPlanListener and OnNavigationLostListener, and the type getCurrentRoute returns.
     */
    @MainThread
    void startNavi(NavigationPlanDescriptor plan);

    @MainThread
    void stopNavi();

    @MainThread
    void onDestroy();

    @MainThread
    void setDidiMap(DidiMap map);

    /**
     * Deprecated; setDidiMap above is the non-deprecated way to hand the map to the
     * implementation.
     */
    @Deprecated
    @MainThread
    void setMapView(MapView mapView);

    @MainThread
    void set3D(boolean is3D);

    @MainThread
    void setNavigationLineMargin(int l, int t, int r, int b);

    @MainThread
    void setNavigationLineMargin3DOffset(int l, int t, int r, int b);

    @MainThread
    void zoomToLeftRoute(List<LatLng> cluster, List<IMapElement> other, int padding);

    @MainThread
    float getDrivedDistance();

    @MainThread
    int getRemainingDistance(int segment);

    @MainThread
    int getRemainingTime(int segment);

    @MainThread
    int getRecentlyPassedIndex();

    /**
     * 开始搜索路线
     */
    @MainThread
    boolean calculatePassengerRoute(PassengerRouteReq request);

    @MainThread
    void updateDefaultPosition(LatLng latLng, float speed);

    /**
     * Returns the same descriptor type that startNavi takes and that the search listeners deliver.
     */
    @MainThread
    NavigationPlanDescriptor getCurrentRoute();

    @MainThread
    void setSearchOffRouteCallback(OnNavigationLostListener onSearchOffRouteCallback);

    @MainThread
    void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener);

    @MainThread
    void fullScreen2D(int switchControl);

    @MainThread
    boolean isNight();

    @MainThread
    void setAutoDayNight(boolean map, boolean navi);

    @MainThread
    NavMatchedRouteInfo getMatchedRouteInfo();

    @MainThread
    void setCarMarkerBitmap(BitmapDescriptor dayIcon, BitmapDescriptor nightIcon);

    @MainThread
    void setTestData(byte[] data);

    @MainThread
    Marker getCarMarker();

    @MainThread
    void setTrafficDataForPush(byte[] data);

    @MainThread
    void switchToRoadType(int type);

    @MainThread
    boolean setPassPointNavMode(int mode);

    @MainThread
    OnNavigationDataDownloaderJson getRouteDownloader();

    @MainThread
    void arriveDestination();

    @MainThread
    boolean playMannalVoice();

    @MainThread
    boolean forcePassNext();

    @MainThread
    void removeFromMap();

    @MainThread
    LatLng getCarPosition();

    @MainThread
    void setGuidelineDest(LatLng dest);

    @MainThread
    void chooseNewRoute();

    @MainThread
    void chooseOldRoute();

    @MainThread
    boolean IsMandatoryLocalNav();

    /**
     * Holds settings with no validation. Every setter except setLegacyFlag stores its argument as
     * given, including null, zero or negative values. The getters return the stored value
     * unchanged. Defaults are route strategy 10, route and search timeouts of 5000, retry count 10
     * and an empty label. Auto-play voice, lane display and forced reroute start on. Dynamic
     * route, simulation, voice and map matching start off.
     */
    class Option {
        /**
         * Stays null until setPlanConfig is called, so getPlanConfig can return null.
         */
        private NavigationWrapper.NavigationPlanConfig planConfig;
        private int routeStrategy = 10;
        private boolean dynamicRoute = false;
        private boolean simulation = false;
        private boolean voiceEnabled = false;
        private boolean mapMatching = false;
        private boolean autoPlayVoice = true;
        /**
         * Both timeouts are in milliseconds per their Ms suffix, so the 5000 default is five
         * seconds.
         */
        private int routeTimeoutMs = 5000;
        private int searchTimeoutMs = 5000;
        private int retryCount = 10;
        private String label = "";
        private boolean showLane = true;
        private boolean forceReroute = true;
        private final boolean recording = false;

        public void setPlanConfig(NavigationWrapper.NavigationPlanConfig planConfig) {
            this.planConfig = planConfig;
        }

        @Deprecated
        public void setLegacyFlag(boolean legacyFlag) {
            // ignore
        }

        public void setAutoPlayVoice(boolean autoPlayVoice) {
            this.autoPlayVoice = autoPlayVoice;
        }

        public void setVoiceEnabled(boolean voiceEnabled) {
            this.voiceEnabled = voiceEnabled;
        }

        public void setMapMatching(boolean mapMatching) {
            this.mapMatching = mapMatching;
        }

        public void setSimulation(boolean simulation) {
            this.simulation = simulation;
        }

        public void setForceReroute(boolean forceReroute) {
            this.forceReroute = forceReroute;
        }

        public void setRouteStrategy(int routeStrategy) {
            this.routeStrategy = routeStrategy;
        }

        public void setShowLane(boolean showLane) {
            this.showLane = showLane;
        }

        public void setRouteTimeoutMs(int timeoutMs) {
            this.routeTimeoutMs = timeoutMs;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setDynamicRoute(boolean dynamicRoute) {
            this.dynamicRoute = dynamicRoute;
        }

        /**
         * Always returns false; no field affects the result.
         */
        public boolean isUnsupported() {
            return false;
        }

        /**
         * Stored as given, so passing null replaces the empty-string default and getLabel then
         * returns null.
         */
        public void setLabel(String label) {
            this.label = label;
        }

        public NavigationWrapper.NavigationPlanConfig getPlanConfig() {
            return planConfig;
        }

        public boolean isAutoPlayVoice() {
            return autoPlayVoice;
        }

        public boolean isMapMatching() {
            return mapMatching;
        }

        public boolean isVoiceEnabled() {
            return voiceEnabled;
        }

        public boolean isSimulation() {
            return simulation;
        }

        public int getRouteTimeoutMs() {
            return routeTimeoutMs;
        }

        public boolean isForceReroute() {
            return forceReroute;
        }

        public void setSearchTimeoutMs(int searchTimeoutMs) {
            this.searchTimeoutMs = searchTimeoutMs;
        }

        public int getSearchTimeoutMs() {
            return searchTimeoutMs;
        }

        public int getRouteStrategy() {
            return routeStrategy;
        }

        public boolean isDynamicRoute() {
            return dynamicRoute;
        }

        public boolean isShowLane() {
            return showLane;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Only onRouteSearchStart has a default empty body, so an implementation must supply the
     * success and failure callbacks. A success carries the plan list plus a from string naming
     * where the result came from.
     */
    interface OnNavigationPlanListener {

        default void onRouteSearchStart() {
        }

        /**
         * 请求路线成功
         */
        void onRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> plans, String from);

        /**
         * 请求路线失败
         */
        void onRouteSearchFail();
    }

    /**
     * All eight callbacks are abstract. The search-success, follow-success and recommend callbacks
     * deliver plan lists shaped like OnNavigationPlanListener's success. onFollowRouteSuccess also
     * reports whether the start point matched.
     */
    interface OnNavigationLostListener {
        /**
         * 开始进行偏航计算
         */
        void onBeginToSearch(int phrase);

        /**
         * 偏航计算成功
         */
        void onOffRouteSearchSuccess(ArrayList<NavigationPlanDescriptor> plans, String from);

        /**
         * 偏航计算失败
         */
        void onOffRouteSearchFail();

        /**
         * 跟踪合并路线失败
         */
        void onFollowRouteFail();

        /**
         * 跟踪合并路线成功
         */
        void onFollowRouteSuccess(ArrayList<NavigationPlanDescriptor> plans, String from, boolean startPointMatch);

        /**
         * 路段匹配成功
         */
        void onRouteMatched();

        /**
         * 到达终点回调
         */
        void onArriveDestination();

        /**
         * 偏航计算中失败回调推荐内部算路请求
         */
        void onOffRouteRecommend(ArrayList<NavigationPlanDescriptor> plans, String from);
    }

    /**
     * No callback here has a default body, so an implementation must define every one of them,
     * even the ones it ignores.
     */
    interface OnNavigationListener {
        /**
         * The result and event arguments are public-field holders with no validation of their own.
         * Any field may hold its Java default if the caller never set it.
         */
        void onUpdateAttachResult(String s, NavigationAttachResult result, NavigationEventDescriptor event);

        void onUpdateSpeedInfo(NavSpeedInfo info);

        void onShowTips(String tips);

        void onArrivedEvent(String code, NavArrivedEventBackInfo info);

        /**
         * 导航开始
         */
        void onNavigationStart();

        /**
         * 导航结束
         */
        void onNavigationEnd();

        /**
         * 导航暂停
         */
        void onNavigationPause();

        /**
         * 导航继续
         */
        void onNavigationResume(boolean enable);

        /**
         * 导航重新规划路径
         */
        void onRouteReplan();

        /**
         * 导航模拟开始
         */
        void onSimulationStart();

        /**
         * 导航模拟暂停
         */
        void onSimulationPause();

        /**
         * 导航模拟继续
         */
        void onSimulationResume();

        /**
         * 导航模拟停止
         */
        void onSimulationStop(String stopType);

        /**
         * 离开当前道路回调
         */
        void onLeaveRoad(boolean isLeaveCity);

        /**
         * 路线偏离(偏航)
         */
        void onOffRoute();

        void onRouteTypeChanged(String type);

        /**
         * 路线回归
         */
        void onBackToRoute();

        /**
         * 到达目的地回调
         */
        void onArriveDestination();

        void onStatusRefresh();

        /**
         * 自车位置对准
         */
        void onCarPositionAdjust(boolean isAdjust);

        /**
         * 检测到隧道
         */
        void onTunnelStateChanged(boolean isEnter);

        /**
         * 进入地库
         */
        void onParkingStateChanged(boolean parkCar);

        void onEnterStateChanged(boolean isEnter);

        /**
         * 车道线的数量和位置
         */
        void onLaneInfoUpdate(int laneNumber, long[] laneParam);

        void onShowLaneImage(String direction, Drawable lane);

        void onTrafficResult(NavigationTrafficResult result);

        /**
         * 重算成功
         */
        void onRecalculateSuccess();

        /**
         * 重算失败
         */
        @Deprecated
        void onRecalculateFail();

        /**
         * 向服务器请求重算
         */
        void onRecalculateRequest(int retryCount);

        /**
         * 驶入主路
         */
        void onEnterMainRoad();

        void onShowMessage(String tip);

        void onDayNightChanged(boolean isDay);

        /**
         * Camera descriptors compare equal on zoom level, tilt, heading and position only. Entries
         * that differ just in name, type, visibility or image therefore count as the same camera.
         */
        void onCameraUpdate(String intervalDistance, ArrayList<NavigationCameraDescriptor> list);

        void onIdListUpdate(List<Long> idList);

        void onProgressUpdate(int progress, String desc);

        void onShowBadge(String retCode, Drawable badge);

        /**
         * 序列码
         */
        void onSerialCode(String serialCode);

        void onIdle();

        void onServiceInfo(NavigationServiceDescriptor result);

        void onSignalRequestStart(String url, List<LatLng> arr);

        void onTrafficLightSignal(int tcType);

        void onTrackProgress(int total, int current, float distAccum);

        void onLaneDescriptor(String lane, NavigationLaneDescriptor desc);

        /**
         * allLaneInfo
         */
        void onAllLaneInfo(ArrayList<Integer> info, ArrayList<LatLng> list);

        void onSpeedChanged(int speed);

        void onShowLineChanged(boolean isShow);

        void onShowFoldLineChanged(boolean isShow);

        void onParallelRoadInfo(ParallelRoadInfo roadInfo);

        void onArrivedEventInfo(NavArrivedEventBackInfo info);

        void onEnterLink(final int linkId);

        void onShowHint(String tip);

        /**
         * 切换路线回调
         */
        void onRouteSwitch(LatLng point);

        void onVisibilityChanged(boolean show);

        void onRouteRefresh();

        /**
         * 修正速度变化
         */
        void onSpeedCorrection();
    }

    /**
     * These setters install listeners and the route downloader for the whole session.
     * startExtraRouteSearch instead takes its own listener and downloader on each call.
     */
    @MainThread
    void setTtsListener(OnNavigationTtsListener ttsListener);

    @MainThread
    void setTrafficForPushListener(OnTrafficForPushListener trafficForPushListener);

    @MainThread
    void setRouteDownloader(OnNavigationDataDownloaderJson downloader);

    @MainThread
    void setNaviCallback(OnNavigationListener listener);

    @MainThread
    void setSearchRouteCallbck(OnNavigationPlanListener listener);

    /**
     * Runs a separate route search whose results go to the listener passed here. Start,
     * destination, heading angle, waypoints and the routing flags are given per call, as are the
     * timeouts and retry count, alongside the same-named settings that Option holds.
     */
    @MainThread
    void startExtraRouteSearch(String from,
                               OnNavigationPlanListener listener,
                               OnNavigationDataDownloaderJson downloaderJson,
                               LatLng start, LatLng to,
                               float angle, boolean noRoad,
                               boolean needDiff, boolean avoidToll,
                               boolean diff, List<LatLng> wayPoints,
                               int timeoutMs, int routeTimeoutMs,
                               float bearingSigma, String speedSigma,
                               int retryCount, int threshold);
}
