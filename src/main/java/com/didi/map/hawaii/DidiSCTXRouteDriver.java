/*
 * Runs a navigation session inside a map view and hands it to and back from an external
 * NavigationWrapper. startSctx configures the DidiSCTXNavigationer and starts route calculation.
 * Found routes come back through searchListener, which starts or simulates navigation, and
 * location and status updates are forwarded only while the static sctxActive flag is set.
 * pause4Navigation clears that flag and lends the wrapper downloaderListener, whose requests are
 * built from the stored start, destination, driver and order fields; resumeAfterNavigation gives
 * the original downloader back and copies the wrapper's route. stopSctx ends the session from any
 * state, and NavigationConfiguration.naviMode is 2 while this class drives and 1 otherwise.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.didi.map.hawaii.logger.LoggerHelper;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.UiSettings;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.sdk.proto.driver.DriverConfig;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

public class DidiSCTXRouteDriver {
    private static final int MAX_RETRY_COUNT = 4;
    /**
     * Read only when routes arrive: true makes onRoutesFound call simulateNavi on the navigationer
     * instead of startNavi.
     */
    public boolean normalNavi = false;
    public boolean started = true;
    private MapView mapView = null;
    private DidiSCTXNavigationer navigationer = null;
    private Context context = null;
    private NavigationGpsDescriptor startPosition;
    private LatLng destPosition;
    /**
     * Kept so startSctx can apply the last value passed to setMarkerVisible when a session opens.
     */
    private boolean markerVisible = true;
    private String driverKey;
    private String driverToken;
    private long driverId = 0;
    /**
     * Null until startSctx builds it; getParamReq falls back to an empty order id and stage 0
     * while it is null.
     */
    private NavigationExtendInfo extendInfo = null;
    /**
     * Starts true and is reapplied by startSctx, so a value set before a session opens still takes
     * effect.
     */
    private boolean useDefaultRes = true;
    private int marginLeft = 0;
    private int marginRight = 0;
    private int marginTop = 0;
    private int marginBottom = 0;
    /**
     * Stays false until setNavigationLineMargin is called; only then does startSctx reapply the
     * four stored margins.
     */
    private boolean marginSet = false;
    /**
     * Per-instance session flag: set by startSctx, cleared only by stopSctx, and left set across a
     * pause and resume.
     */
    private boolean sctxOpened = false;
    /**
     * Static, so every instance shares it. It is true while this class drives navigation and false
     * while the external wrapper does. It is volatile because callbacks and unsynchronized getters
     * read it without holding the lock.
     */
    public volatile static boolean sctxActive;
    /**
     * Caller-supplied callbacks that the internal listeners forward to; each is read at event
     * time, so a null value drops that event and a later setter call takes effect at once.
     */
    private SearchRouteCallback searchRouteCallback = null;
    private SearchOffRouteCallback searchOffRouteCallback = null;
    private NavigationCallback navigationCallback = null;
    /**
     * Supplies the auto-start flag and engine string for route requests; while null, getParamReq
     * sends false and an empty engine.
     */
    private DriverConfig driverConfig = null;
    /**
     * Set through setOrderId and sent as the client version field in getParamReq, apart from the
     * order id held in extendInfo.
     */
    private String orderId = null;
    /**
     * Together with navWrapper, non-null only from the downloader swap in pause4Navigation until
     * resumeAfterNavigation or stopSctx hands it back; navWrapper records which wrapper owns it.
     */
    private OnNavigationDataDownloaderJson routeDownloader = null;
    private NavigationWrapper navWrapper = null;
    private static final double COORDINATE_SCALE = 100000.0d;
    private Timer resumeTimer;
    private AtomicInteger retryCounter;
    private NavigationLogger navLogger;

    /**
     * toString gives the string stored as defaultNaviEngine, which route requests send as the
     * default navigation engine.
     */
    public enum DriverNavType {
        AMAP_THIRD("amap-third"),
        SOSO_THIRD("soso-third"),
        BAIDU_THIRD("baidu-third"),
        SOSO_NATIVE("soso-native"),
        AMAP_NATIVE("amap-native"),
        DIDI_NATIVE("didi-native");
        
        private final String type;

        DriverNavType(String str) {
            this.type = str;
        }

        @Override
        public String toString() {
            return this.type;
        }
    }

    /**
     * Logging is set up first so later steps are logged through LoggerHelper. The four internal
     * listeners are wired into the navigationer once, here; caller callbacks are set later on this
     * class and looked up per event. A null map view is recorded but construction continues, and
     * methods that need the map then skip their map work.
     */
    public DidiSCTXRouteDriver(final Context context, MapView mMapView) {
        this.context = context;
        initLogger();
        this.mapView = mMapView;
        NavigationGlobal.appContext = this.context.getApplicationContext();
        this.navigationer = new DidiSCTXNavigationer(this.context);
        this.navigationer.setMapView(this.mapView);
        this.navigationer.setRouteDownloader(this.downloaderListener);
        this.navigationer.setSearchRouteCallback(this.searchListener);
        this.navigationer.setSearchOffRouteCallback(this.offRouteListener);
        this.navigationer.setNavigationCallback(this.navigationListener);
        this.navigationer.setNavigationLineWidth(10);
        if (mMapView == null) {
            NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.init, "driver init mapview = null");
        }
    }

    /**
     * Keeps the camera target and zoom and zeroes the other two CameraPosition arguments. When
     * there is no map, the only effect is wrapper.set3D(false), and with a null wrapper as well
     * (as startSctx passes) nothing happens.
     */
    private void resetCamera(NavigationWrapper wrapper) {
        if (this.mapView == null || this.mapView.getMap() == null) {
            if (wrapper != null) {
                wrapper.set3D(false);
                return;
            }
            return;
        }
        DidiMap map = this.mapView.getMap();
        CameraPosition pos = map.getCameraPosition();
        CameraPosition updatePos = new CameraPosition(pos.target, pos.zoom, 0.0f, 0.0f);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(updatePos));
    }

    private int locationLogCount = 0;
    private int statusLogCount = 0;

    // Every tenth location log is passed with the flag set.
    private void logLocation(String logStr) {
        // The counter starts at 0, so the first call is flagged and resets it to 1; calls seen at
        // 1 through 9 raise it to 10, and the next call is flagged again, so calls 1, 11, 21 and
        // so on carry true. With no navigationer the counter does not move.
        if (this.locationLogCount % 10 == 0 && this.navigationer != null) {
            this.navigationer.log(logStr, true);
            this.locationLogCount = 1;
        } else if (this.navigationer != null) {
            this.navigationer.log(logStr, false);
            this.locationLogCount++;
        }
    }

    // Every tenth status log is passed with the flag set.
    private void logStatus(String logStr) {
        // Same counting as logLocation with its own counter: calls 1, 11, 21 and so on carry true.
        if (this.statusLogCount % 10 == 0 && this.navigationer != null) {
            this.navigationer.log(logStr, true);
            this.statusLogCount = 1;
        } else if (this.navigationer != null) {
            this.navigationer.log(logStr, false);
            this.statusLogCount++;
        }
    }

    /**
     * Route results from the navigationer's own search. Results that arrive while sctxActive is
     * false, such as during a wrapper handoff, are dropped before the arrived state is reset or
     * any navigation starts.
     */
    private SearchRouteCallback searchListener = new SearchRouteCallback() {
        @Override
        public void onRoutesFound(ArrayList<NavigationPlanDescriptor> routes, String routeId) {
            if (!DidiSCTXRouteDriver.sctxActive) {
                DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchRoute onFinishToSearch return");
                return;
            }
            if (DidiSCTXRouteDriver.this.navigationer != null) {
                DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchRoute onFinishToSearch start");
                DidiSCTXRouteDriver.this.navigationer.resetArrived();
            }
            // The caller's callback also sees empty or null route lists; only the start of
            // navigation below is skipped for them.
            if (DidiSCTXRouteDriver.this.searchRouteCallback != null) {
                DidiSCTXRouteDriver.this.searchRouteCallback.onRoutesFound(routes, routeId);
            }
            if (routes == null || routes.isEmpty()) {
                DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchRoute onFinishToSearch error");
            } else if (DidiSCTXRouteDriver.this.normalNavi) {
                DidiSCTXRouteDriver.this.navigationer.simulateNavi();
            } else {
                DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchRoute onFinishToSearch start light navi");
                DidiSCTXRouteDriver.this.navigationer.startNavi();
            }
        }

        @Override
        public void onSearchStart() {
            if (DidiSCTXRouteDriver.this.searchRouteCallback != null) {
                DidiSCTXRouteDriver.this.searchRouteCallback.onSearchStart();
            }
            DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchRoute onBeginToSearch");
        }
    };

    /**
     * Adding 0.5 lets a truncating int cast round to nearest; for example 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0.
     */
    private float dpToPx(float dp) {
        return (this.context.getResources().getDisplayMetrics().density * dp) + 0.5f;
    }

    /**
     * Rotation is always enabled; only tilt follows the argument, so startSctx and resume pass
     * false and pause and stop pass true. With no map or UI settings nothing changes.
     */
    private void setMapGestures(boolean gestures) {
        DidiMap map;
        UiSettings uiSettings;
        if (this.mapView != null && (map = this.mapView.getMap()) != null && (uiSettings = map.getUiSettings()) != null) {
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setTiltGesturesEnabled(gestures);
        }
    }

    /**
     * Off-route search results. Start and plain route-found events are not forwarded, and empty
     * results never reach the caller's callback, so the caller only sees non-empty routes through
     * onRoutesFoundWithFlag.
     */
    private SearchOffRouteCallback offRouteListener = new SearchOffRouteCallback() {
        @Override
        public void onSearchEnd() {
            DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchOff onNavigationFence");
        }

        @Override
        public void onSearchFailed() {
            DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchOff onOffRouteRetryFail");
        }

        @Override
        public void onSearchStart() {
        }

        @Override
        public void onRoutesFound(ArrayList<NavigationPlanDescriptor> arrayList, String str) {
        }

        @Override
        public void onRoutesFoundWithFlag(ArrayList<NavigationPlanDescriptor> routes, String logId, boolean isArrivedCarFinalDestination) {
            if (routes == null || routes.isEmpty()) {
                DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchOff onFinishToSearch error");
                return;
            }
            if (DidiSCTXRouteDriver.this.searchOffRouteCallback != null) {
                DidiSCTXRouteDriver.this.searchOffRouteCallback.onRoutesFoundWithFlag(routes, logId, isArrivedCarFinalDestination);
            }
            DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchOff onFinishToSearch end");
        }

        @Override
        public void onBeginToSearch(int reason) {
            if (DidiSCTXRouteDriver.this.searchOffRouteCallback != null) {
                DidiSCTXRouteDriver.this.searchOffRouteCallback.onBeginToSearch(reason);
            }
            DidiSCTXRouteDriver.this.navigationer.logDebug("driver searchOff onBeginToSearch end");
        }
    };

    /**
     * Used as the navigationer's downloader and lent to the external wrapper during a pause, so
     * both request routes from the same stored fields. Response bytes are ignored here.
     */
    private OnNavigationDataDownloaderJson downloaderListener = new OnNavigationDataDownloaderJson() {
        @Override
        public void onResponse(byte[] data) throws Exception {
        }

        // Builds each request from the field values at call time, so setStartDestinationPosition,
        // modifyDestination, setDriverProperty and setDriverConfig affect the next request. A null
        // destination leaves the target null, a driverId of 0 is sent as "0", and the source comes
        // from getSctxState: 1 during a pause and 2 while this class drives.
        @Override
        public DriverRouteParamReq getParamReq() {
            NavigationGpsDescriptor gpsDescriptor = null;
            if (DidiSCTXRouteDriver.this.destPosition != null) {
                gpsDescriptor = new NavigationGpsDescriptor();
                gpsDescriptor.latitude = DidiSCTXRouteDriver.this.destPosition.latitude;
                gpsDescriptor.longitude = DidiSCTXRouteDriver.this.destPosition.longitude;
            }
            DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
            builder.setAutoNav(DidiSCTXRouteDriver.this.driverConfig == null ? false : DidiSCTXRouteDriver.this.driverConfig.autoStartNavi.booleanValue()).setNaviEngine(DidiSCTXRouteDriver.this.driverConfig == null ? "" : DidiSCTXRouteDriver.this.driverConfig.defaultNaviEngine).setBizType(Integer.valueOf(DidiSCTXRouteDriver.this.extendInfo == null ? "" : DidiSCTXRouteDriver.this.extendInfo.bizType)).setClientVersion(DidiSCTXRouteDriver.this.orderId == null ? "" : DidiSCTXRouteDriver.this.orderId).setDriverId(String.valueOf(DidiSCTXRouteDriver.this.driverId)).setFrom(DidiSCTXRouteDriver.this.startPosition).setTo(gpsDescriptor).setOrderId(DidiSCTXRouteDriver.this.extendInfo != null ? DidiSCTXRouteDriver.this.extendInfo.orderId : "").setOrderStage(DidiSCTXRouteDriver.this.extendInfo != null ? DidiSCTXRouteDriver.this.extendInfo.orderStage : 0).setPhoneNum(DidiSCTXRouteDriver.this.driverKey).setTicket(DidiSCTXRouteDriver.this.driverToken).setSource(DidiSCTXRouteDriver.this.getSctxState());
            if (DidiSCTXRouteDriver.this.navigationer != null) {
                DidiSCTXRouteDriver.this.navigationer.logDebug("sctx oParamGet dest:" + DidiSCTXRouteDriver.this.destPosition);
                DidiSCTXRouteDriver.this.navigationer.logDebug("sctx oParamGet start:" + DidiSCTXRouteDriver.this.startPosition);
            }
            return builder.build();
        }
    };
    /**
     * Forwards navigation events to the caller's callback when one is set. onProgressChanged,
     * onTrafficResult, onLinkIdsChanged, onShapePoints, onMuteChanged, onModeChanged,
     * onWarningShown and onRerouteChanged are dropped here.
     */
    private NavigationCallback navigationListener = new NavigationCallback() {
        @Override
        public void onNaviReset() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onNaviReset();
            }
        }

        @Override
        public void onNaviPaused() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onNaviPaused();
            }
        }

        @Override
        public void onIndexChanged(int index) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onIndexChanged(index);
            }
        }

        @Override
        public void onIconLoaded(String mark, Drawable drawable) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onIconLoaded(mark, drawable);
            }
        }

        @Override
        public void onRouteRecalculating() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onRouteRecalculating();
            }
        }

        @Override
        public void onNotificationShown(String noti) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onNotificationShown(noti);
            }
        }

        @Override
        public void onEnlargeChanged() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onEnlargeChanged();
            }
        }

        @Override
        public void onCameraVisibleChanged(boolean visible) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onCameraVisibleChanged(visible);
            }
        }

        @Override
        public void onDataError() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onDataError();
            }
        }

        @Override
        public void onImageLoaded(String image, Drawable drawable) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onImageLoaded(image, drawable);
            }
        }

        @Override
        public void onNaviCompleted() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onNaviCompleted();
            }
        }

        @Override
        public void onArrivedWithInfo(String actionPoints, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onArrivedWithInfo(actionPoints, navArrivedEventBackInfo);
            }
        }

        @Override
        public void onCameraList(String leg, ArrayList<NavigationCameraDescriptor> list) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onCameraList(leg, list);
            }
        }

        @Override
        public void onLaneInfo(String content, NavigationLaneDescriptor laneDescriptor) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onLaneInfo(content, laneDescriptor);
            }
        }

        @Override
        public void onCalcStart() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onCalcStart();
            }
        }

        @Override
        public void onVoiceText(String text) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onVoiceText(text);
            }
        }

        @Override
        public void onMessageShown(String message) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onMessageShown(message);
            }
        }

        @Override
        public void onTrafficLightChanged(boolean isWaitingTraffic) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onTrafficLightChanged(isWaitingTraffic);
            }
        }

        @Override
        public void onGpsStateChanged(boolean status) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onGpsStateChanged(status);
            }
        }

        @Override
        public void onNaviFinished() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onNaviFinished();
            }
        }

        @Override
        public void onTurnTipShown(String tip) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onTurnTipShown(tip);
            }
        }

        @Override
        public void onTtsBroadcast(String message) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onTtsBroadcast(message);
            }
        }

        @Override
        public void onTrafficLinks(int type, long[] ids) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onTrafficLinks(type, ids);
            }
        }

        @Override
        public void onNightModeChanged(boolean status) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onNightModeChanged(status);
            }
        }

        @Override
        public void onSessionStart() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onSessionStart();
            }
        }

        // Progress updates are dropped and never reach the caller.
        @Override
        public void onProgressChanged(int idx, int currentDis, float percent) {
        }

        @Override
        public void onRouteCleared() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onRouteCleared();
            }
        }

        @Override
        public void onPositionUpdated(LatLng latLng) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onPositionUpdated(latLng);
            }
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult navigationTrafficResult) {
        }

        @Override
        public void onLinkIdsChanged(List<Long> list) {
        }

        @Override
        public void onShapePoints(String routeType, List<LatLng> list) {
        }

        @Override
        public void onMuteChanged(boolean tip) {
        }

        @Override
        public void onModeChanged(boolean enabled) {
        }

        @Override
        public void onWarningShown(int direction, String warning) {
        }

        @Override
        public void onEventAttached(String eventTip, NavigationAttachResult result, NavigationEventDescriptor eventDescriptor) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onEventAttached(eventTip, result, eventDescriptor);
            }
        }

        @Override
        public void onArrivedEvent(NavArrivedEventBackInfo info) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onArrivedEvent(info);
            }
        }

        @Override
        public void onSpeedChanged(int speed) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onSpeedChanged(speed);
            }
            // Besides forwarding the speed, each speed update writes a debug line to the
            // navigationer.
            if (DidiSCTXRouteDriver.this.navigationer != null) {
                DidiSCTXRouteDriver.this.navigationer.logDebug("driver light navi off route");
            }
        }

        @Override
        public void onLightCountdown(int sec) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onLightCountdown(sec);
            }
        }

        @Override
        public void onRouteStart() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onRouteStart();
            }
        }

        @Override
        public void onResume() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onResume();
            }
        }

        @Override
        public void onPause() {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onPause();
            }
        }

        @Override
        public void onRerouteChanged(boolean isRerouting) {
        }

        @Override
        public void onServiceUpdated(NavigationServiceDescriptor serviceDescriptor) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onServiceUpdated(serviceDescriptor);
            }
        }

        @Override
        public void onGuideIndexChanged(int guideIndex) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onGuideIndexChanged(guideIndex);
            }
        }

        @Override
        public void onRouteSegments(ArrayList<Integer> trafficSegments, ArrayList<LatLng> outPonits) {
            if (DidiSCTXRouteDriver.this.navigationCallback != null) {
                DidiSCTXRouteDriver.this.navigationCallback.onRouteSegments(trafficSegments, outPonits);
            }
        }
    };

    /**
     * The installed logger ignores the int argument and writes only the text to the driver log. It
     * is set through the static NavigationWrapperUtil setter, unlike setNavigationLogger, which
     * sets the navigationer's logger.
     */
    private void initLogger() {
        LoggerHelper.init(this.context);
        this.navLogger = new NavigationLogger() {
            @Override
            public void onLog(int values, String tag) {
                LoggerHelper.writeDriverLog(tag);
            }
        };
        NavigationWrapperUtil.setNavigationLogger(this.navLogger);
    }

    /**
     * The exception is created only to capture the current call stack and is never thrown; each
     * frame is followed by a newline and a space.
     */
    private void dumpStackTrace() {
        Exception exception = new Exception("stack trace for debug hwi");
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            sb.append(stackTrace[i].toString() + "\n ");
        }
        this.navigationer.logDebug("driver resumeAfterNavigation-2 \n " + sb.toString());
    }

    /**
     * With no map, falls back to resetCamera, which puts the wrapper into 2D, and then re-enables
     * zoom to route. With a map, any running animation is stopped first so it cannot move the
     * camera after the reset. The camera keeps target and zoom with the other two arguments
     * zeroed, and zoomToNaviRoute(null) then zooms to the current route data.
     */
    private void switchTo2D(NavigationWrapper wrapper) {
        if (this.mapView == null || this.mapView.getMap() == null) {
            this.navigationer.logDebug("driver map2D-2 : else branch");
            resetCamera(wrapper);
            if (this.navigationer != null) {
                this.navigationer.setZoomToRouteEnabled(true);
                return;
            }
            return;
        }
        if (this.navigationer != null) {
            this.navigationer.logDebug("driver map2D-1 : map to 2D start");
        }
        DidiMap map = this.mapView.getMap();
        map.stopAnimation();
        CameraPosition pos = map.getCameraPosition();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(pos.target, pos.zoom, 0.0f, 0.0f)));
        zoomToNaviRoute(null);
        if (this.navigationer != null) {
            this.navigationer.setZoomToRouteEnabled(true);
        }
    }

    /**
     * Each call is logged with the sampling of logLocation, but updates reach the navigationer
     * only while sctxActive is true, so they are not forwarded while the wrapper navigates.
     */
    public synchronized void onLocationChanged(NavigationGpsDescriptor locationDescriptor, int code, String text) {
        logLocation("driver onLocationChanged mIsSctxed: " + sctxActive + ",lat:" + locationDescriptor.getLatitude() + " lon:" + locationDescriptor.getLongitude() + " " + locationDescriptor.getProvider());
        if (sctxActive) {
            this.navigationer.onLocationChanged(locationDescriptor, code, text);
        }
    }

    /**
     * Same gating as onLocationChanged: logged every time, forwarded only while sctxActive is
     * true.
     */
    public synchronized void onStatusUpdate(String provider, int status, String description) {
        logStatus("driver onStatusUpdate mIsSctxed:" + sctxActive + " provider:" + provider + " status:" + status + "description" + description);
        if (sctxActive) {
            this.navigationer.onStatusUpdate(provider, status, description);
        }
    }

    /**
     * Acts only when a session is open and this class is active. With a null wrapper, zoom to
     * route is still turned off and gestures unlocked, but sctxActive stays true and nothing is
     * stopped. Otherwise sctxActive is cleared before anything is stopped, so route results that
     * arrive late are ignored by searchListener.
     */
    public synchronized void pause4Navigation(NavigationWrapper wrapper) {
        this.navigationer.logDebug("driver pause4Navigation mIsSctxOpened:" + this.sctxOpened);
        if (this.sctxOpened && sctxActive) {
            this.navigationer.setZoomToRouteEnabled(false);
            setMapGestures(true);
            if (wrapper == null) {
                NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.pause4Navi, "driver pause4Navigation TencentNavigationManager = null");
                this.navigationer.logDebug("driver pause4Navigation-3: manager is null , return");
                return;
            }
            this.navigationer.removeGestureListener();
            sctxActive = false;
            this.navigationer.stopCalculateRoute();
            this.navigationer.stopSimulateNavi();
            this.navigationer.stopNavi();
            NavigationConfiguration.naviMode = 1;
            this.navigationer.removeFromMap();
            // The wrapper gets 3D mode and the same start and destination this class used, so it
            // continues the same trip.
            wrapper.set3D(true);
            wrapper.setStartPosition(this.startPosition);
            wrapper.setDestinationPosition(this.destPosition);
            // If the trip has already arrived, the wrapper keeps its own downloader and navWrapper
            // stays null.
            if (!this.navigationer.isArrived()) {
                // Keep the wrapper's own downloader so it can be restored on resume.
                this.routeDownloader = wrapper.getRouteDownloader();
                wrapper.setRouteDownloader(this.downloaderListener);
                this.navWrapper = wrapper;
                this.navigationer.logDebug("driver pause4Navigation-4: set mDownloader to manager");
                return;
            }
            return;
        }
        this.navigationer.logDebug("driver pause4Navigation-2 mIsSctxOpened:" + this.sctxOpened + " |mIsSctxed:" + sctxActive + " |return!!!");
    }

    /**
     * Acts only when a session is open and currently paused. The downloader is given back only if
     * the same wrapper instance that was swapped in pause4Navigation is passed; any other wrapper
     * keeps downloaderListener.
     */
    public synchronized void resumeAfterNavigation(NavigationWrapper wrapper) {
        this.navigationer.logDebug("driver resumeAfterNavigation mIsSctxOpened:" + this.sctxOpened);
        if (this.sctxOpened && !sctxActive) {
            setMapGestures(false);
            if (wrapper == null) {
                NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.resume4Sctx, "driver resumeAfterNavigation TencentNavigationManager = null");
            }
            if (wrapper != null) {
                switchTo2D(wrapper);
                if (wrapper == this.navWrapper) {
                    wrapper.setRouteDownloader(this.routeDownloader);
                    this.navWrapper = null;
                    this.routeDownloader = null;
                }
            }
            NavigationConfiguration.naviMode = 2;
            // Set before the arrival check and route copy, so searchListener accepts route results
            // again from this point.
            sctxActive = true;
            // If the wrapper reached the destination, the navigationer is marked arrived. If it
            // still reports arrived below, the route is cleared instead of copied from the
            // wrapper.
            if (NavigationGlobal.isNavArrivedDest()) {
                this.navigationer.simulateArrive();
                this.navigationer.logDebug("driver resumeAfterNavigation-2: NavigationGlobal.isNavArrivedDest() is true");
            }
            if (!this.navigationer.isArrived()) {
                if (wrapper != null) {
                    NavigationPlanDescriptor route = wrapper.getCurrentRoute();
                    this.navigationer.updateRoute(route);
                    this.navigationer.setNaviRoute(route);
                    this.navigationer.logDebug("driver resumeAfterNavigation-3 : set route form manager");
                }
            } else {
                this.navigationer.setNaviRoute(null);
                this.navigationer.logDebug("driver resumeAfterNavigation-4 : setNaviRoute4Sctx(null)");
            }
            // A remaining distance of 0 or an arrived state leaves navigation stopped after
            // resume.
            if (this.navigationer.getRemainDistance() != 0 && !this.navigationer.isArrived()) {
                this.navigationer.startNavi();
                this.navigationer.logDebug("driver resumeAfterNavigation-5 : start light navi");
            }
            this.navigationer.addGestureListener();
            // Cancelling and purging drop any scheduled resume task; both fields start over as
            // null.
            if (this.resumeTimer != null) {
                this.resumeTimer.cancel();
                this.resumeTimer.purge();
                this.resumeTimer = null;
            }
            if (this.retryCounter != null) {
                this.retryCounter = null;
            }
        }
    }

    public void setMarkerIcon(BitmapDescriptor icon) {
        if (this.navigationer != null) {
            this.navigationer.setCarMarkerBitmap(icon);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The config feeds getParamReq's auto-navigation flag and engine string. A null engine becomes
     * an empty string; otherwise the string the enum holds is sent.
     */
    public void setDriverConfig(boolean autoStart, DriverNavType defaultNaviEngine) {
        String type;
        if (this.driverConfig != null) {
            this.driverConfig = null;
        }
        if (defaultNaviEngine == null) {
            type = "";
        } else {
            type = defaultNaviEngine.toString();
        }
        this.driverConfig = new DriverConfig.Builder().autoStartNavi(Boolean.valueOf(autoStart)).defaultNaviEngine(type != null ? type : "").build();
    }

    /**
     * A null property is ignored and earlier values stay. The key becomes the route id, the log
     * file prefix, the global log tag, and the phone number field in route requests. The token
     * becomes the global ticket and the request ticket.
     */
    public void setDriverProperty(DriverProperty property) {
        if (property == null) {
            return;
        }
        this.driverKey = property.key;
        this.navigationer.setNaviRouteId(this.driverKey);
        this.driverToken = property.token;
        this.driverId = property.driverId;
        LoggerHelper.setFileNamePrefix(this.driverKey);
        NavigationGlobal.setDriverTicket(this.driverToken);
        NavigationGlobal.setLogTag(this.driverKey);
    }

    @Deprecated
    public void setDriverKeyAndToken(String key, String token) {
        DriverProperty property = new DriverProperty();
        property.key = key;
        LoggerHelper.setFileNamePrefix(property.key);
        property.token = token;
        property.driverId = 0L;
        setDriverProperty(property);
    }

    public void setLastLocationGetter(OnLastLocationGetter getter) {
        this.navigationer.setLastLocationGetter(getter);
    }

    public void setCarIcon(BitmapDescriptor icon) {
        if (this.navigationer != null) {
            this.navigationer.setOffRouteCarBitmap(icon);
        }
    }

    /**
     * Stored as well as applied, so a later startSctx applies the same visibility.
     */
    public void setMarkerVisible(boolean visible) {
        this.navigationer.logDebug("driver setMarkerOvelayVisible visible:" + visible);
        this.markerVisible = visible;
        this.navigationer.setMarkerOverlayVisible(this.markerVisible);
    }

    public void setNavigationLogger(NavigationLogger logger) {
        this.navigationer.setNavigationLogger(logger);
    }

    public void setNavigationCallback(NavigationCallback callback) {
        this.navigationCallback = callback;
    }

    /**
     * Applied now and also stored, so startSctx applies the same margins again when a session
     * opens.
     */
    public void setNavigationLineMargin(int left, int right, int top, int bom) {
        this.navigationer.logDebug("driver setNavigationLineMargin left:" + left + " right:" + right + " top:" + top + " bom:" + bom);
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bom;
        this.marginSet = true;
        this.navigationer.setNavigationLineMargin(left, right, top, bom);
    }

    public void setZoomLevel(int level) {
        this.navigationer.setRouteIndex(level);
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        this.searchOffRouteCallback = callback;
    }

    public void setSearchRouteCallback(SearchRouteCallback callback) {
        this.searchRouteCallback = callback;
    }

    /**
     * If either point is null, the failure is recorded and the earlier positions stay unchanged.
     * Points with a zero latitude or longitude are recorded but still stored and applied. The
     * stored values are what getParamReq sends and what pause4Navigation passes to the wrapper.
     */
    public synchronized void setStartDestinationPosition(NavigationGpsDescriptor start, LatLng end) {
        if (start == null || end == null) {
            NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.setStartEnd, "driver setStartDestinationPosition start or end = null");
        } else {
            if (start != null) {
                if (start.getLatitude() == 0.0d || start.getLongitude() == 0.0d) {
                    NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.setStartEnd, "driver setStartDestinationPosition start getLatitude=" + start.getLatitude() + ",getLongitude=" + start.getLongitude());
                }
            }
            if (end != null) {
                if (end.latitude == 0.0d || end.longitude == 0.0d) {
                    NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.setStartEnd, "driver setStartDestinationPosition start latitude=" + end.latitude + ",longitude=" + end.longitude);
                }
            }
            this.navigationer.logDebug("driver setMarkerOvelayVisible start:" + start.latitude + "," + start.longitude + "dest:" + end.latitude + "," + end.longitude);
            this.startPosition = start;
            this.navigationer.setStartLocation(start);
            this.destPosition = end;
            this.navigationer.setDestinationPosition(end);
        }
    }

    /**
     * A repeated value is only logged; a new value is stored and applied, and startSctx applies it
     * again on the next start.
     */
    public void setUseDefaultRes(boolean isUseDefaultRes) {
        this.navigationer.logDebug("driver setUseDefaultRes isUseDefaultRes:" + isUseDefaultRes);
        if (this.useDefaultRes == isUseDefaultRes) {
            return;
        }
        this.useDefaultRes = isUseDefaultRes;
        this.navigationer.setUseDefaultRes(isUseDefaultRes);
    }

    public void setZoomPoints(List<LatLng> zoomPoints) {
        setZoomPointsElements(zoomPoints, null);
    }

    /**
     * Only hands the points and elements to the navigationer; unlike zoomToNaviRouteWithElements,
     * it does not reset the zoom timer or move the camera.
     */
    public void setZoomPointsElements(List<LatLng> zoomPoints, List<IMapElement> zoomMapElements) {
        this.navigationer.logDebug("setZoomPointsElements p-" + (zoomPoints == null ? 0 : zoomPoints.size()) + ", v-" + (zoomMapElements == null ? 0 : zoomMapElements.size()));
        this.navigationer.setRouteData(zoomPoints, zoomMapElements);
    }

    /**
     * Opens a session only for a non-empty order id while none is open; a second call during an
     * open session only writes the debug line. sctxActive is set before calculateRoute, so routes
     * found by that search are not dropped by searchListener. bizType is stored as a string, for
     * example 3 becomes "3", which getParamReq parses back to 3.
     */
    public synchronized void startSctx(String orderId, int bizType, int orderStage) {
        this.navigationer.logDebug("driver start orderId:" + orderId + " bizType:" + bizType + " orderStage:" + orderStage);
        if (!StringUtil.isEmpty(orderId) && !this.sctxOpened) {
            resetCamera(null);
            setMapGestures(false);
            this.started = true;
            this.navigationer.setDebugMode(false);
            this.navigationer.setAutoChooseNaviRoute(true);
            this.navigationer.setCrossingEnlargePictureEnable(false);
            this.navigationer.setElectriEyesPictureEnable(false);
            this.navigationer.setMarkerOverlayVisible(this.markerVisible);
            this.navigationer.setNavOverlayEnabled(true);
            this.navigationer.setNavOverlayVisible(false);
            this.navigationer.setOffRouteEnable(true);
            this.navigationer.setUseDefaultRes(this.useDefaultRes);
            this.navigationer.setVehicle("car");
            this.navigationer.setNavigationLineWidth(10);
            NavigationConfiguration.naviMode = 2;
            this.extendInfo = new NavigationExtendInfo(orderId, Integer.toString(bizType), orderStage);
            this.navigationer.setExtendInfo(this.extendInfo);
            NavigationGlobal.setOrderId(orderId);
            // Margins set before the session opened are applied here, ahead of the route
            // calculation.
            if (this.marginSet) {
                this.navigationer.setNavigationLineMargin(this.marginLeft, this.marginRight, this.marginTop, this.marginBottom);
            }
            this.sctxOpened = true;
            sctxActive = true;
            this.navigationer.resetZoomTime();
            this.navigationer.setZoomToRouteEnabled(true);
            this.navigationer.calculateRoute();
            this.navigationer.addGestureListener();
            NavigationGlobal.setIsSctx(true);
        } else if (StringUtil.isEmpty(orderId)) {
            this.navigationer.logDebug("driver start orderId is empty");
            NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.start, "driver start orderid = null");
        }
    }

    /**
     * Hands an active session to the external wrapper: this class pauses, then the wrapper resumes
     * its route task and starts navigating. Without a current route, with zero remaining distance
     * or after arrival, it returns null. Otherwise the result is a one-element list holding the
     * navigationer's current route, read after the pause.
     */
    public synchronized ArrayList<NavigationPlanDescriptor> startSctxNavi(NavigationWrapper wrapper) {
        NavigationPlanDescriptor pdes = null;
        this.navigationer.logDebug("driver startSctxNavi-1: light navi to normal navi");
        if (this.sctxOpened && this.navigationer.getCurrentRoute() != null && this.navigationer.getRemainDistance() != 0 && !this.navigationer.isArrived()) {
            if (wrapper == null) {
                NavUserDataManager.getInstance().record(NavUserDataManager.SctxDriverParam.startSctxNavi, "driver startSctxNavi TencentNavigationManager = null");
                this.navigationer.logDebug("driver startSctxNavi-2: manager == null ,return!!!");
                return null;
            }
            pause4Navigation(wrapper);
            wrapper.resumeCalcuteRouteTaskStatus();
            wrapper.startNavi();
            pdes = this.navigationer.getCurrentRoute();
            ArrayList<NavigationPlanDescriptor> routes = new ArrayList<>();
            routes.add(pdes);
            return routes;
        }
        return null;
    }

    /**
     * Works from any state. A downloader still on loan to a wrapper is handed back first, then
     * both flags are cleared, naviMode goes to 1 and the navigationer stops everything.
     */
    public synchronized void stopSctx() {
        this.navigationer.logDebug("driver stop");
        this.navigationer.removeGestureListener();
        this.navigationer.resetArrived();
        if (this.navWrapper != null) {
            this.navWrapper.setRouteDownloader(this.routeDownloader);
            this.navWrapper = null;
            this.routeDownloader = null;
        }
        this.sctxOpened = false;
        sctxActive = false;
        this.navigationer.setZoomToRouteEnabled(false);
        setMapGestures(true);
        NavigationConfiguration.naviMode = 1;
        this.navigationer.stopAll();
        NavigationGlobal.setIsSctx(false);
    }

    /**
     * With no navigationer this reports false; otherwise it passes on the navigationer's answer.
     */
    public boolean isNavigationReady() {
        if (this.navigationer != null) {
            return this.navigationer.isMandatoryLocalNav();
        }
        return false;
    }

    public void zoomToNaviRoute(List<LatLng> outPonits) {
        zoomToNaviRouteWithElements(outPonits, null);
    }

    /**
     * Unlike setZoomPointsElements, this also resets the zoom timer and asks the navigationer to
     * zoom to the route or center on it. switchTo2D calls it with null points through
     * zoomToNaviRoute.
     */
    public void zoomToNaviRouteWithElements(List<LatLng> outPoints, List<IMapElement> mapElements) {
        if (this.navigationer != null) {
            this.navigationer.logDebug("Driver zoomToNaviRoute with outPonits and mapElements");
            this.navigationer.setRouteData(outPoints, mapElements);
            this.navigationer.resetZoomTime();
            this.navigationer.zoomToRouteOrCenter(true);
        }
    }

    /**
     * True only when a session is open, this class is active, a current route exists, remaining
     * distance is non-zero and the trip has not arrived. During a pause sctxActive is false, so
     * this returns false even while the wrapper is navigating.
     */
    public synchronized boolean isSctxNavigating() {
        boolean navigating = true;
        synchronized (this) {
            if (!this.sctxOpened || !sctxActive || this.navigationer.getCurrentRoute() == null || this.navigationer.getRemainDistance() == 0 || this.navigationer.isArrived()) {
                navigating = false;
            }
        }
        return navigating;
    }

    public Marker getMarker() {
        return this.navigationer.getCarMarker();
    }

    public LatLng getCurrentPosition() {
        if (this.navigationer != null) {
            return this.navigationer.getCarPosition();
        }
        return null;
    }

    /**
     * Sent as the source in every route request: 2 while this class drives, 1 while the wrapper
     * does or no session is active.
     */
    public int getSctxState() {
        if (sctxActive) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns 0 whenever this class is not active, including during a handoff to the wrapper.
     */
    public int getRemainingTime() {
        if (sctxActive) {
            return this.navigationer.getRemainTime();
        }
        return 0;
    }

    public boolean isArrived() {
        if (this.navigationer != null) {
            return this.navigationer.isArrived();
        }
        return false;
    }

    public boolean isSctxOpened() {
        return this.sctxOpened;
    }

    /**
     * Ignored unless both points are non-null with non-zero coordinates and an open, active
     * session exists. After the stored points are replaced, the current search and navigation are
     * stopped and the route state and overlay cleared, then a new search starts. Its result comes
     * back through searchListener, which starts navigation again.
     */
    public synchronized void modifyDestination(NavigationGpsDescriptor startNode, LatLng endNode) {
        if (endNode != null) {
            if (startNode != null) {
                if (endNode.latitude != 0.0d && endNode.longitude != 0.0d) {
                    if (startNode.latitude != 0.0d && startNode.longitude != 0.0d && sctxActive && this.sctxOpened && this.navigationer != null) {
                        this.navigationer.logDebug("driver modifyDestination:" + startNode.latitude + "," + startNode.longitude + "dest:" + endNode.latitude + "," + endNode.longitude);
                        this.navigationer.setStartLocation(startNode);
                        // Both points are stored, so getParamReq sends the new start and
                        // destination.
                        this.startPosition = startNode;
                        this.destPosition = endNode;
                        this.navigationer.setDestinationPosition(endNode);
                        this.navigationer.stopCalculateRoute();
                        this.navigationer.stopSimulateNavi();
                        this.navigationer.stopNavi();
                        this.navigationer.clearRouteState();
                        this.navigationer.removeRouteOverlay();
                        this.navigationer.calculateRoute();
                    }
                }
            }
        }
    }
}
