/*
 * Contract for the navigation engine facade, which also receives location updates through
 * OnLocationCallback. Its members fall into configuration setters (map view, route downloaders,
 * margins, day/night, avoidance and overlay options), route planning calls (calculateRoute,
 * calculatePassengerRoute, startExtraRoutesearch), guidance control (startNavi, simulateNavi,
 * stopNavi, stopSimulateNavi, onDestroy) and camera or zoom calls. Results come back through the
 * nested listener interfaces: planning through OnNavigationPlanListener, off-route searching
 * through OnNavigationLostListener, guidance events through the nested OnNavigationListener and
 * pushed traffic bytes through OnTrafficForPushListener. Routes travel as
 * NavigationPlanDescriptor, and positions travel as NavigationGpsDescriptor or LatLng.
 */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.OnLocationCallback;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.model.MissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航提供者接口
 */
public interface NavigationWrapper extends OnLocationCallback {

    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
    int MODE_THIRD = 3;
    int MODE_FOURTH = 4;
    int MODE_FIFTH = 5;
    int MODE_SIXTH = 6;

    /**
     * STATE_INVALID (-1) sits below the OFF/ON pair 0 and 1, so it stays distinct from both.
     */
    int STATE_INVALID = -1;
    int STATE_OFF = 0;
    int STATE_ON = 1;

    /**
     * Asset file names, one for day and one for night.
     */
    String RED_GREEN_LIGHT_IMAGE = "red_green_light.png";
    String RED_GREEN_LIGHT_NIGHT_IMAGE = "red_green_light_night.png";

    /**
     * FLAG_ and SWITCH_ pairs both use 1 for the enabled or on value and 0 for the other.
     */
    int FLAG_DISABLED = 0;
    int FLAG_ENABLED = 1;

    int SWITCH_ON = 1;
    int SWITCH_OFF = 0;

    int LEVEL_THREE = 3;
    int LEVEL_FOUR = 4;
    int LEVEL_FIVE = 5;

    interface OnPassengerRouteListener {
        void onPassengerRoute(NavigationPlanDescriptor route);
    }

    /**
     * Mutable defaults of 5000, 5000 and 10, handed over as a whole through setConfig.
     */
    public static class NavigationPlanConfig {
        public int maxDistance = 5000;
        public int maxTime = 5000;
        public int maxRetry = 10;
    }

    /**
     * The type returned by NavigationPlanDescriptor.getDestinationState and
     * getCurrentDestinationState for routes with several stops.
     */
    interface DestinationState {
        /**
         * 获取已经通过的终点数目
         *
         * @return 已经通过的终点数目
         */
        public int getArrivedCount();

        /**
         * 获取剩余还没达到的终点数目
         *
         * @return 剩余还没达到的终点数目
         */
        public int getRemainingCount();

        /**
         * 获取终点总数目
         *
         * @return 终点总数目
         */
        public int getTotalCount();

        /**
         * 用户已经到达最终目的地
         *
         * @return 用户已经到达最终目的地
         */
        public boolean isArrived();
    }
    
    /**
     * Off-route callbacks registered through setLostListener. The route-list callbacks receive
     * candidate plans together with a retId string, onLostRouteChosen adds an isRouteUpdate flag,
     * and onBeginToSearch receives a period in milliseconds.
     */
    interface OnNavigationLostListener
    {
        public void onLostCancel();
        
        public void onLostStart();
        
        public void onLostEnd();
        
        public void onLostTimeout();
        
        public void onLostRoutesFound(ArrayList<NavigationPlanDescriptor> planDescList, String retId);
        
        public void onLostRouteUpdate(ArrayList<NavigationPlanDescriptor> planDescList, String retId);
        
        public void onLostRouteChosen(ArrayList<NavigationPlanDescriptor> planDescList, String retId, boolean isRouteUpdate);
        
        public void onBeginToSearch(int periodMS);
    }
    
    /**
     * Planning callbacks, accepted by setSearchRouteCallbck and passed as the first argument of
     * both startExtraRoutesearch overloads.
     */
    interface OnNavigationPlanListener {
        public void onPlanStart();
        
        public void onPlanResult(ArrayList<NavigationPlanDescriptor> planDescList, String retId);
    }

    void chooseNewRoute();

    void chooseOldRoute();

    /**
     * Inside this interface the simple name OnNavigationListener resolves to this nested type, so
     * setNaviCallback expects it and not the package-level OnNavigationListener. The two differ:
     * here onRouteIdsUpdated takes (int, long[]), onVoiceText is absent, and members such as
     * onNaviEventZ, onIntP and onPointsUpdated appear only here.
     */
    interface OnNavigationListener {
        void onStringO(String roadName);

        void onStringX(String name);

        void onIntM(int position);

        void onIntStringF(int distance, String time);

        void onBoolI(boolean traveDistanceBtnVisible);

        void onStringB(String streetDesc);

        void onStringH(String url);

        void onLaneChanged(String laneId, NavigationLaneDescriptor lane);

        void onRouteIdsUpdated(int routeIndex, long[] idBases);

        void onIconChanged(String url, Drawable icon);

        void onIconUpdated(String url, Drawable icon);

        void onPositionChanged(LatLng position);
        
        public void onProgressChanged(int totalLen, int percentage, float streetIndex);

        void onNaviEventR();

        void onArrivedWithName(String name, NavArrivedEventBackInfo arrivedInfo);

        void onArrivedInfo(NavArrivedEventBackInfo arrivedInfo);
        
        void onParallelRoadInfo(ParallelRoadInfo parallelRoadInfo);

        void onBoolK(boolean status);
        
        void onBoolB0(boolean isOffRoute);
        
        void onIntO(int distance);
        
        void onBoolD(boolean status);
        
        void onIntP(int offRouteFailTimes);
        
        void onTrafficResult(NavigationTrafficResult result);
        
        void onStringC0(String result);

        void onBoolU(boolean isChanged);

        void onBoolJ(boolean keepPneManEnable);

        void onServiceUpdated(NavigationServiceDescriptor service);

        void onNaviEventD();

        void onNaviEventE();

        void onNaviEventG();
        
        /**
         * Deprecated but still abstract, so every implementation of this nested interface must
         * still give it a body.
         */
        @Deprecated
        void onNaviEventH();

        void onNaviEventK();

        void onNaviEventL();

        void onNaviEventM();

        void onNaviEventN();

        void onNaviEventQ();

        void onNaviEventS();

        void onNaviEventT();

        void onNaviEventU();

        void onNaviEventV();

        void onNaviEventX();

        void onNaviEventY();
        
        void onNaviEventZ();
        
        void onNaviEventA0();
        
        void onBoolA(boolean isStraight);

        void onSpeedInfo(NavSpeedInfo navSpeedInfo);
        
        void onBoolP(boolean flag);
        
        void onCameraListUpdated(String name, ArrayList<NavigationCameraDescriptor> list);
        
        public void onIndexesAndPoints(ArrayList<Integer> shapePointIndexes, ArrayList<LatLng> shapePoints);

        public void onAttachResult(String routeId, NavigationAttachResult result, NavigationEventDescriptor extraData);
        
        public void onMissionInfo(MissionInfo missionInfo);

        public void onIdsUpdated(List<Long> idBases);

        void onStringA(String value);

        void onBoolC(boolean status);

        void onPointsUpdated(String name, List<LatLng> points);

        void onIntR(int value);
    }
    
    /**
     * Registered through setTrafficForPushListener; each call hands over one phase value with its
     * raw bytes and returns a boolean.
     */
    interface OnTrafficForPushListener {
        /**
         * 获取路况数据的接口
         * @param phase 数据段
         * @param data 数据
         */
        boolean onTrafficPushData(long phase, byte[] data);
    }

    /**
     * Paired with resumeCalcuteRouteTaskStatus below.
     */
    void stopCalcuteRouteTask();

    /**
     * 恢复路线规划
     *
     */
    void resumeCalcuteRouteTaskStatus();

    /**
     * 设置日夜模式通知对象
     *
     * @param dayNightNotify
     *            日夜模式监听者回调对象
     */
    void SetDayNightNotify(IDayNightNotify dayNightNotify);
    
    /**
     * 设置OnTrafficForPushListener
     * @param listener 
     */
    public void setTrafficForPushListener(OnTrafficForPushListener listener);
    
    /**
     * 设置是否使用默认的资源
     */
    public void setUseDefaultRes(boolean use);

    int getRemainTime();

    public void setCrossingEnlargePictureEnable(boolean isEnlarge);

    public void setElectriEyesPictureEnable(boolean isEnlarge);

    public void setBusUserPoints(List<LatLng> points);

    /**
     * Takes full NavigationGpsDescriptor fixes rather than bare LatLng points, unlike
     * setBusUserPoints.
     */
    public void setUserAttachPoints(List<NavigationGpsDescriptor> points);

    public void setStartPosition(NavigationGpsDescriptor position);

    boolean playMannalVoice();

    void setOffRouteEnable(boolean isEnabled);

    String getVersion();

    /**
     * 设置是否是全局自动切日夜模式
     *
     * @param isAuto
     *            true 全局自动 false 手动
     */
    void setAutoDayNight(boolean isAuto,boolean isChangeImmediate);

    /**
     * 设置调试模式
     *
     * @param isDebug
     *            true 调试 false 正式
     */
    void setDebug(boolean isDebug);

    int getNaviBarHight();

    void setNaviBarHighAndBom(int spaceHight, int bom);
    
    void setRoadNameMarkerVisible(boolean enable);
    
    void setMarkerOvelayVisible(boolean visible);

    void setCurRouteNameViewSpaceY(float space);

    void setMinNaviLevel(int min);

    void setMaxNaviLevel(int max);

    void setAutoSetNaviMode(boolean isAuto);

    void setGetLatestLocationListener(OnLastLocationGetter l);

    void setNaviFixingProportion(float xProportion, float yProportion);

    void setNaviFixingProportion2D(float xProportion, float yProportion);

    void setTestData(byte[] bytesData);

    public void setMultipleRoutes(boolean enable);

    public boolean setPassPointNavMode(int routePoint);

    void FullScreen2D(int level);

    void setKeDaXunFei(boolean isKDX);

    /**
     * Current overload, which takes a DriverProperty; the string-based overload below is
     * deprecated.
     */
    public void setTraverId(boolean cal, DriverProperty property,
                            SameRouteAdapter adapter);

    /**
     * Deprecated form that passes the direction id and the departure and arrival times as strings.
     */
    @Deprecated
    public void setTraverId(boolean now, String directionId,
                            String departureTime, String arriveTime, SameRouteAdapter routeAdapter);

    public void setAutoChooseNaviRoute(boolean isAuto);

    LatLngBounds getRouteBounds(List<LatLng> averpointsPreprocess);

    boolean isNight();

    public void set3D(boolean b);

    void setDestinationPosition(LatLng destination);

    void setWayPoints(List<LatLng> wayPointList);

    void setDidiDriverPhoneNumber(String phone);

    void setVehicle(String routeParamJson);

    public void onDestroy();

    public void setLostListener(OnNavigationLostListener lostListener);

    void setNaviCallback(OnNavigationListener listener);

    void setNaviRoute(NavigationPlanDescriptor routeDesc);

    void zoomToNaviRoute();

    boolean simulateNavi();

    void setConfig(NavigationPlanConfig config);

    boolean calculatePassengerRoute(PassengerRouteReq req);

    boolean startNavi();

    boolean calculateRoute();

    public void dynamicRouteChoose();

    void stopNavi();

    void stopSimulateNavi();

    boolean IsMandatoryLocalNav();

    void SwitchToRoadType(int type);

    /**
     * Overload of calculateRoute() that adds an int type argument.
     */
    boolean calculateRoute(int type);

    void setOverSpeedListener(OnNavigationOverSpeedListener listener);

    void setSearchRouteCallbck(OnNavigationPlanListener listener);

    void zoomToLeftRoute();

    /**
     * One of four zoomToLeftRoute overloads; this one adds end points, exit map elements and an
     * int showId, and the next one drops showId.
     */
    void zoomToLeftRoute(List<LatLng> endPoints, List<IMapElement> exitElements, int showId);

    void zoomToLeftRoute(List<LatLng> endPoints, List<IMapElement> exitElements);

    void zoomToLeftRoute2D();

    public void setMapView(com.didi.map.outer.map.MapView mView);

    void setNavLogger(NavigationLogger mLogger);

    public void setDidiOrder(NavigationExtendInfo mOrderInfo);

    /**
     * Takes a lostDistance argument; getRemainingTime below has the same parameter shape.
     */
    public int getRemainingDistance(int lostDistance);

    public int getRemainingTime(int lostDistance);

    void showNaviOverlay(boolean show);

    int getRouteABTest();

    /**
     * The only difference from the overload below is the trailing routeType argument.
     */
    boolean startExtraRoutesearch(OnNavigationPlanListener planListener, LatLng start, LatLng destination, float averageSpeed,
                                  boolean isProvider, boolean isNotPadding, boolean isHighway, boolean isToll, List<LatLng> wayPoints, int routeType);

    boolean startExtraRoutesearch(OnNavigationPlanListener planListener, LatLng start, LatLng destination, float averageSpeed,
                                  boolean isProvider, boolean isNotPadding, boolean isHighway, boolean isToll, List<LatLng> wayPoints);

    public void setGuidelineDest(LatLng destPoint);

    public void removeNavigationOverlay();

    void setmManualFullScreen(boolean manualFullScreen);

    void setSimTickCountCallBack(boolean needLog);

    void simTickCountIncrease();

    /**
     * Works alongside setRouteDownloader and setDefaultRouteDownloader, which set a downloader and
     * a default one separately.
     */
    OnNavigationDataDownloaderJson getRouteDownloader();

    void setRouteDownloader(OnNavigationDataDownloaderJson downloader);

    void setDefaultRouteDownloader(OnNavigationDataDownloaderJson downloader);

    public void setTrafficData(NavigationData data);

    void setShortestTimeOrShortestDist(boolean isShortestTime);

    int getNaviTime();

    public void setTrafficDataForPush(byte[] bytesArray);

    /**
     * Returns an engine model object, unlike most getters here, which return primitives, LatLng or
     * route descriptors.
     */
    public NavMatchedRouteInfo getMatchedRouteInfo();

    long getNaviDestinationId();

    NavigationPlanDescriptor getCurrentRoute();

    /**
     * 强制跳转到下一个路口
     */
    void forcePassNext();

    LatLng getCarPosition();

    void animateToCarPosition();

    void animateToCarPositionAndLevel(int levelGo);

    void zoomtoLevel(int levelGo);

    void setNavOverlayVisible(boolean visible);

    void setNavigationLineMargin(int top, int left, int right, int bom);

    void setNavigationLineMargin3DOffset(int top, int left,
                                         int right, int bom);

    void setNavigationLineWidth(int width);

    public void setDynamicRouteListener(DynamicRouteListener listener);

    public void setNavigationOverlayEnable(boolean enable);

    public void setDynamicRouteState(boolean routeSwitch);

    public void setCarMarkerZIndex(float zindex);

    public void setTtsListener(OnNavigationTtsListener listener);

    void setAvoidToll(boolean value);

    void setAvoidHighway(boolean avoid);

    public void hideCarMarkerInfoWindow();

    public void setCarMarkerBitmap(BitmapDescriptor descriptor);

    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter listener);

    int getRecentlyPassedIndex();

    public void setZoomToRouteAnimEnable(boolean enable);
}
