/*
 * Wraps a DriverController obtained from NavCreater and a MapView, relays navigation events to an
 * optional client callback, and manages the car marker, route overlay and camera. Location fixes
 * enter through onLocationChanged. Before navigation starts, and for non-GPS fixes, the car is
 * drawn at a default position; during navigation, GPS/VDR fixes are handed to the driver. Route
 * display runs through showNaviOverlay, which setNaviRoute, the auto-choose callback and the
 * dynamic route callback all reach; it replays cached settings on the driver before selecting and
 * attaching the route. Camera moves are throttled: zoomToRoute fires at most every 1.5 s, a finger
 * lift schedules a delayed re-zoom, and idle zooms are skipped shortly after a touch. setMapView
 * should come before the map-dependent methods, several of which dereference mapView directly.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.hawaii.logger.LoggerHelper;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.callback.DynamicChangedCallback;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.NavCreater;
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
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;

import java.util.ArrayList;
import java.util.List;

public class DidiSCTXNavigationer {

    /**
     * Null until setMapView; most map operations return early while it is null.
     */
    private MapView mapView = null;

    /**
     * Assigned once in the constructor from NavCreater; nothing in this class reassigns it.
     */
    private DriverController driver = null;

    private Context context = null;

    /**
     * Cached so applyNaviConfig can replay it; it is forwarded to driver.setAutoZoomEnabled.
     */
    private boolean carSmoothEnable = false;

    /**
     * Cached for applyNaviConfig; setUseDefaultRes skips the driver call when the value is
     * unchanged.
     */
    private boolean useDefaultRes = true;

    /**
     * Forwarded to driver.setMultiRouteEnabled, both directly and on every applyNaviConfig.
     */
    private boolean navOverlayVisible = true;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object. It only carries zoomRunnable.
     */
    private Handler delayHandler = new Handler();

    /**
     * Wall-clock millis of the last zoomToLeftRoute call. Zero, which is the initial value and
     * what resetZoomTime sets, always lets the next zoomToRoute through the throttle.
     */
    private long lastZoomTime;

    /**
     * Screen-center fraction restored by stopNavi, and the default horizontal fraction for both 2D
     * and 3D.
     */
    public final float defaultProportion = 0.5f;

    /**
     * Set by setNaviRoute. The next showNaviOverlay that reaches the zoom step delays the zoom by
     * one second and then clears the flag.
     */
    private boolean pendingZoom = false;

    /**
     * Initialised from the global naviMapMode (true only when it is 1); set3D overwrites it
     * afterwards.
     */
    private boolean is3D = (NavigationConfiguration.naviMapMode == 1);

    /**
     * True after startNavi or simulateNavi, false after stopNavi or an arrival event. It selects
     * which branch onLocationChanged takes.
     */
    private boolean naviStarted = false;

    /**
     * Set by an arrival event and cleared by startNavi, simulateNavi and resetArrived.
     * showDefaultPosition moves an existing car marker only while this is true.
     */
    private boolean arrived = false;

    /**
     * When false, showNaviOverlay only selects the route and simulateNavi skips its precondition
     * checks.
     */
    private boolean navOverlayEnabled = true;

    /**
     * Normal car icon. It is reapplied on each showNaviOverlay, and when absent the icon-choosing
     * code calls pauseNavi instead.
     */
    private BitmapDescriptor carMarkerBitmap = null;

    /**
     * Latest fix shown while not navigating. It is cleared once a GPS/VDR fix arrives during
     * navigation, so showNaviOverlay cannot fall back to a stale position.
     */
    private NavigationGpsDescriptor lastLocation;

    /**
     * Icon used for fixes where isGpsOrVdr() is false.
     */
    private BitmapDescriptor offRouteCarBitmap = null;

    /**
     * Takes precedence over lastLocation when showNaviOverlay has no current route to draw.
     */
    private LatLng orderStartPosition;

    /**
     * Zero means unset; applyNaviConfig forwards only non-zero values.
     */
    private int lineStyle;

    /**
     * Client listener; it may stay null, so every forward in internalCallback checks it first.
     */
    private NavigationCallback callback = null;

    private NavigationLogger logger = null;

    /**
     * Bound to the main Looper, so the delayed zoom posted by autoChooseRouteCallback runs on the
     * UI thread wherever the callback fires.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Margins are replayed by applyNaviConfig only once lineMarginSet has been set by
     * setNavigationLineMargin.
     */
    private int lineMarginLeft = 0;

    private int lineMarginTop = 0;

    private int lineMarginRight = 0;

    private int lineMarginBottom = 0;

    /**
     * Cached for applyNaviConfig; forwarded to driver.setMarkerOvelayVisible.
     */
    private boolean markerOverlayVisible = false;

    private boolean lineMarginSet = false;

    /**
     * Car anchor offsets are passed to driver.setPadding, and are replayed only after setCarAnchor
     * has set carAnchorSet.
     */
    private int carAnchorX = 0;

    private int carAnchorY = 0;

    private boolean carAnchorSet = false;

    /**
     * Zero means unset; applyNaviConfig then uses a width of 10.
     */
    private int lineWidth = 0;

    /**
     * Screen-center fractions used while navigating. The setters clamp them to [0, 1], but these
     * public fields can be written directly without clamping. They take effect on the next
     * startNavi, simulateNavi or set3D.
     */
    public float proportion3dX = defaultProportion;

    public float proportion3dY = 3f / 4f;

    public float proportion2dX = defaultProportion;

    public float proportion2dY = defaultProportion;

    /**
     * Route geometry from the last zoomToRoute or setRouteData. It is shared by the delayed zooms,
     * isRouteOffScreen and zoomToCar.
     */
    private List<LatLng> routePoints = null;

    private List<IMapElement> routeElements = null;

    /**
     * When false, zoomToRouteAfterIdle never zooms; forced zooms from gestures and route selection
     * are unaffected.
     */
    private boolean zoomToRouteEnabled = true;

    /**
     * Registered with the driver in the constructor. Most events are forwarded unchanged to
     * callback when one is set. onMuteChanged, onShapePoints, onTrafficResult, onRerouteChanged,
     * onOffRouteChanged, onProgressChanged, onWarningShown and onLinkIdsChanged have empty bodies,
     * so the client never receives those events.
     */
    private NavigationCallback internalCallback = new NavigationCallback() {
        @Override
        public void onVoiceText(String text) {
            if (callback != null) {
                callback.onVoiceText(text);
            }
        }

        @Override
        public void onMuteChanged(boolean b) {}

        @Override
        public void onEventAttached(String s, NavigationAttachResult attach_result, NavigationEventDescriptor attach_descriptor) {
            if (callback != null) {
                callback.onEventAttached(s, attach_result, attach_descriptor);
            }
        }

        @Override
        public void onRouteRecalculating() {
            if (callback != null) {
                callback.onRouteRecalculating();
            }
        }

        @Override
        public void onLaneInfo(String s, NavigationLaneDescriptor navigationLaneDescriptor) {
            if (callback != null) {
                callback.onLaneInfo(s, navigationLaneDescriptor);
            }
        }

        @Override
        public void onShapePoints(String s, List<LatLng> list) {}

        @Override
        public void onTrafficResult(NavigationTrafficResult navigationTrafficResult) {}

        @Override
        public void onTrafficLinks(int i, long[] longs) {
            if (callback != null) {
                callback.onTrafficLinks(i, longs);
            }
        }

        @Override
        public void onRerouteChanged(boolean b) {}

        @Override
        public void onOffRouteChanged(boolean b) {}

        @Override
        public void onProgressChanged(int i, int i1, float v) {}

        @Override
        public void onWarningShown(int i, String s) {}

        @Override
        public void onNaviFinished() {
            if (callback != null) {
                callback.onNaviFinished();
            }
        }

        @Override
        public void onNaviPaused() {
            if (callback != null) {
                callback.onNaviPaused();
            }
        }

        @Override
        public void onLinkIdsChanged(List<Long> longs) {}

        @Override
        public void onPositionUpdated(LatLng latLng) {
            if (callback != null) {
                callback.onPositionUpdated(latLng);
            }
        }

        @Override
        public void onServiceUpdated(NavigationServiceDescriptor navigationServiceDescriptor) {
            if (callback != null) {
                callback.onServiceUpdated(navigationServiceDescriptor);
            }
        }

        // The arrival sequence runs in this order: mark arrived, notify the client, recenter the
        // map, clear naviStarted, then tell the driver. A client reading isArrived() inside its
        // callback already sees true.
        @Override
        public void onArrivedEvent(NavArrivedEventBackInfo arrivedEventBackInfo) {
            logDebug("navigationer onArriveDestination");
            arrived = true;
            if (callback != null) {
                callback.onArrivedEvent(arrivedEventBackInfo);
            }
            if (mapView != null && mapView.getMap() != null) {
                // The center is reset to the middle of the screen unless naviMapMode is 2, in
                // which case the proportion is left alone.
                if (NavigationConfiguration.naviMapMode != 2) {
                    logDebug("navigationer onArriveDestination setMapScreenCenterProportion 2d");
                    mapView.getMap().setMapScreenCenterProportion(0.5f, 0.5f);
                }
            }
            // Clearing this routes later location fixes into the default-position branch of
            // onLocationChanged.
            naviStarted = false;
            driver.arriveDestination();
            // When the driver reports auto-rerouting and the SCTX config flag is enabled, a fresh
            // route is requested and selectRoute is called with a null route and no cancel.
            if (driver.isAutoRerouting() && DidiSCTXConfig.enabled) {
                driver.recalculateRoute();
                driver.selectRoute(null, false);
            }
        }

        @Override
        public void onSpeedChanged(int i) {
            if (callback != null) {
                callback.onSpeedChanged(i);
            }
        }

        @Override
        public void onLightCountdown(int i) {
            if (callback != null) {
                callback.onLightCountdown(i);
            }
        }

        @Override
        public void onGuideIndexChanged(int i) {
            if (callback != null) {
                callback.onGuideIndexChanged(i);
            }
        }

        @Override
        public void onRouteSegments(ArrayList<Integer> arrayList, ArrayList<LatLng> list) {
            if (callback != null) {
                callback.onRouteSegments(arrayList, list);
            }
        }

        @Override
        public void onRouteRefreshed() {
            if (callback != null) {
                callback.onRouteRefreshed();
            }
        }

        @Override
        public void onNaviReset() {
            if (callback != null) {
                callback.onNaviReset();
            }
        }

        @Override
        public void onGpsStateChanged(boolean b) {
            if (callback != null) {
                callback.onGpsStateChanged(b);
            }
        }

        @Override
        public void onTtsBroadcast(String s) {
            if (callback != null) {
                callback.onTtsBroadcast(s);
            }
        }

        @Override
        public void onIconLoaded(String s, Drawable drawable) {
            if (callback != null) {
                callback.onIconLoaded(s, drawable);
            }
        }

        @Override
        public void onTurnTipShown(String s) {
            if (callback != null) {
                callback.onTurnTipShown(s);
            }
        }

        @Override
        public void onCameraVisibleChanged(boolean b) {
            if (callback != null) {
                callback.onCameraVisibleChanged(b);
            }
        }

        @Override
        public void onNaviCompleted() {
            if (callback != null) {
                callback.onNaviCompleted();
            }
        }

        @Override
        public void onArrivedWithInfo(String s, NavArrivedEventBackInfo arrivedEventBackInfo) {
            if (callback != null) {
                callback.onArrivedWithInfo(s, arrivedEventBackInfo);
            }
        }

        @Override
        public void onNotificationShown(String s) {
            if (callback != null) {
                callback.onNotificationShown(s);
            }
        }

        @Override
        public void onNightModeChanged(boolean b) {
            if (callback != null) {
                callback.onNightModeChanged(b);
            }
        }

        @Override
        public void onTrafficLightChanged(boolean b) {
            if (callback != null) {
                callback.onTrafficLightChanged(b);
            }
        }

        @Override
        public void onSessionStart() {
            if (callback != null) {
                callback.onSessionStart();
            }
        }

        @Override
        public void onRouteCleared() {
            if (callback != null) {
                callback.onRouteCleared();
            }
        }

        @Override
        public void onDataError() {
            if (callback != null) {
                callback.onDataError();
            }
        }

        @Override
        public void onMessageShown(String s) {
            if (callback != null) {
                callback.onMessageShown(s);
            }
        }

        @Override
        public void onCalcStart() {
            if (callback != null) {
                callback.onCalcStart();
            }
        }

        @Override
        public void onIndexChanged(int i) {
            if (callback != null) {
                callback.onIndexChanged(i);
            }
        }

        @Override
        public void onEnlargeChanged() {
            if (callback != null) {
                callback.onEnlargeChanged();
            }
        }

        @Override
        public void onCameraList(String s, ArrayList<NavigationCameraDescriptor> arrayList) {
            if (callback != null) {
                callback.onCameraList(s, arrayList);
            }
        }

        @Override
        public void onResume() {
            if (callback != null) {
                callback.onResume();
            }
        }

        @Override
        public void onPause() {
            if (callback != null) {
                callback.onPause();
            }
        }

        @Override
        public void onImageLoaded(String s, Drawable drawable) {
            if (callback != null) {
                callback.onImageLoaded(s, drawable);
            }
        }
    };

    /**
     * Millis of the last finger lift on the map; zero until the first lift. zoomToRouteAfterIdle
     * compares against it.
     */
    private long lastActionTime = 0;

    /**
     * Posted by the gesture listener after a finger lift. It clears lastZoomTime first so that
     * zoomToRoute's 1.5 s throttle cannot swallow this forced zoom.
     */
    private Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            logDebug("navigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");

            resetZoomTime();
            zoomToRouteOrCenter(true);
        }
    };

    /**
     * Added by addGestureListener. Every callback returns false, so gestures are never consumed.
     * Only onUp has an effect, which is to schedule a re-zoom.
     */
    private MapGestureListener mapGestureListener = new MapGestureListener() {
        @Override
        public boolean onSingleTap(final float x, final float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(final float x, final float y) {
            return false;
        }

        @Override
        public boolean onFling(final float x,final float y) {
            return false;
        }

        @Override
        public boolean onScroll(final float x,final float y) {
            return false;
        }

        @Override
        public boolean onLongPress(final float x,final float y) {
            return false;
        }

        @Override
        public boolean onUp(final float x,final float y) {
            updateActionTime();
            return false;
        }

        @Override
        public boolean onDown(final float x,final float y) {
            return false;
        }

        @Override
        public void onMapStable() {}

        // Removing before posting keeps at most one pending re-zoom and restarts its delay. For
        // example, with zoomDelayMillis 5000, a lift at t schedules a zoom at t+5000, and a second
        // lift at t+3000 moves it to t+8000. With a zero delay or the config disabled, any pending
        // zoom is cancelled.
        private void updateActionTime() {
            logDebug("navigationer updateActionTime");
            lastActionTime = System.currentTimeMillis();
            if (DidiSCTXConfig.zoomDelayMillis > 0 && DidiSCTXConfig.enabled) {
                if (delayHandler != null) {
                    delayHandler.removeCallbacks(zoomRunnable);
                    delayHandler.postDelayed(zoomRunnable, DidiSCTXConfig.zoomDelayMillis);
                }
            } else {
                if (delayHandler != null) {
                    delayHandler.removeCallbacks(zoomRunnable);
                }
            }
        }
    };

    /**
     * Set on the driver in the constructor. It draws the chosen route immediately, and a forced
     * zoom follows 600 ms later on the main thread. sctxActive is checked when the runnable runs,
     * not when it is posted.
     */
    private DriverController.AutoChooseRouteCallback autoChooseRouteCallback = new DriverController.AutoChooseRouteCallback() {
        @Override
        public void onRouteChosen(boolean boIndoor, NavigationPlanDescriptor naviRoute) {
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DidiSCTXRouteDriver.sctxActive) {
                            zoomToRouteOrCenter(true);
                        }
                    }
                }, 600);
            }
            showNaviOverlay(naviRoute, boIndoor);
        }
    };

    /**
     * Registered only through registerDynamicCallback, which startNavi calls; each route change
     * redraws the overlay without cancelling.
     */
    private DynamicChangedCallback dynamicChangedCallback = new DynamicChangedCallback() {
        @Override
        public void onRouteChanged(NavigationPlanDescriptor naviplan) {
            showNaviOverlay(naviplan, false);
        }
    };

    public Marker getCarMarker() {
        return this.driver.getCarMarker();
    }

    public LatLng getCarPosition() {
        return this.driver.getCarPosition();
    }

    public NavigationPlanDescriptor getCurrentRoute() {
        return this.driver.getCurrentRoute();
    }

    /**
     * Returns null when the driver has no current route.
     */
    public LatLng getRouteDestination() {
        if (this.driver.getCurrentRoute() == null) {
            logDebug("navigationer getRouteDestPoint error");
            return null;
        }
        return this.driver.getCurrentRoute().getDestination();
    }

    /**
     * Returns null when there is no route, when its id is empty, or when its point list is null or
     * empty; otherwise returns the first route point.
     */
    public LatLng getRouteFirstPoint() {
        if (this.driver.getCurrentRoute() != null && !StringUtil.isEmpty(this.driver.getCurrentRoute().getRouteId())) {
            if (this.driver.getCurrentRoute().getRoutePoints() != null) {
                List<LatLng> points = this.driver.getCurrentRoute().getRoutePoints();
                if (points != null && points.size() != 0) return points.get(0);
                logDebug("navigationer getRouteFirstPoint return error 2");
                return null;
            }
        }
        logDebug("navigationer getRouteFirstPoint return error 1");
        return null;
    }

    public long getRemainDistance() {
        return this.driver.getRemainDistance();
    }

    public int getRemainTime() {
        // Narrows the driver's remaining time to int, and returns 0 when there is no driver.
        return this.driver != null ? (int) this.driver.getRemainTime() : 0;
    }

    public LatLng getRouteStartPoint() {
        if (this.driver.getCurrentRoute() == null) {
            logDebug("navigationer getRouteStartPoint error");
            return null;
        }
        return this.driver.getCurrentRoute().getStartPoint();
    }

    public int getRouteTime() {
        // Returns -1 as a sentinel when there is no current route.
        return this.driver.getCurrentRoute() == null ? -1 : this.driver.getCurrentRoute().getTime();
    }

    public String getVersion() {
        return this.driver.getVersion();
    }

    public boolean isArrived() {
        return this.arrived;
    }

    public boolean isNaviStarted() {
        return this.naviStarted;
    }

    public void setElectriEyesPictureEnable(boolean enable) {
        if (this.driver != null) {
            this.driver.setElectriEyesPictureEnable(enable);
        }
    }

    public void setExtendInfo(NavigationExtendInfo extendInfo) {
        this.driver.setExtendInfo(extendInfo);
    }

    public void setNaviRouteId(String routeId) {
        this.driver.setLanguage(routeId);
    }

    public void setDestinationPosition(LatLng destLatLng) {
        this.driver.setDestinationPosition(destLatLng);
    }

    public long getNaviDestinationId() {
        return this.driver.getNaviDestinationId();
    }

    public boolean isMandatoryLocalNav() {
        // Returns false when there is no driver to ask.
        if (this.driver != null) {
            return this.driver.IsMandatoryLocalNav();
        }
        return false;
    }

    public void onPause() {
    }

    public void setDebugMode(boolean boTrue) {
    }

    public void onPreview(int which) {
    }

    /**
     * Replays every cached setting onto the driver after resetNavi, so values given to the setters
     * survive a reset. While the driver reports auto-rerouting, nothing is reset or replayed. The
     * compass is always enabled.
     */
    private void applyNaviConfig() {
        if (driver.isAutoRerouting()) {
            return;
        }

        this.driver.resetNavi();
        this.driver.setNavigationLineWidth(this.lineWidth != 0 ? this.lineWidth : 10);
        this.driver.setMultiRouteEnabled(this.navOverlayVisible);
        this.driver.setAutoZoomEnabled(this.carSmoothEnable);
        this.driver.setUseDefaultRes(this.useDefaultRes);
        this.driver.setMarkerOvelayVisible(this.markerOverlayVisible);
        this.driver.setCompassEnabled(true);
        if (this.lineStyle != 0) {
            this.driver.setRouteIndex(this.lineStyle);
        }
        if (this.carAnchorSet) {
            this.driver.setPadding(this.carAnchorX, this.carAnchorY);
        }
        this.driver.set3D(is3D);
        if (this.lineMarginSet) {
            this.driver.setNavigationLineMargin(lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom);
        }
    }

    /**
     * Requires a non-null mapView, and callers check it. If no car marker exists yet, one is
     * created at the position with the given accuracy radius; an existing marker is moved only
     * after arrival.
     */
    private void showDefaultPosition(LatLng lat, float radius) {
        log("navigationer showDefaultPosition", false);
        if (this.driver.getCarMarker() == null) {
            log("navigationer showDefaultPosition1", false);
            this.driver.showCarOnMap(mapView.getMap(), lat, radius);
        } else {
            log("navigationer showDefaultPosition2", false);
            if (arrived) {
                this.driver.updateDefaultPosition(lat, radius);
            }
        }
    }

    /**
     * Draws the route and camera for a new plan. With the overlay disabled it only selects the
     * given route. Otherwise it replays the config unless auto-rerouting, reselects the driver's
     * current route, attaches the map, zooms and sets traffic.
     */
    public void showNaviOverlay(NavigationPlanDescriptor naviRoute, boolean boCancelTask) {
        if (!this.navOverlayEnabled) {
            this.driver.selectRoute(naviRoute, boCancelTask);
            return;
        }
        if (!this.driver.isAutoRerouting()) {
            applyNaviConfig();
            if (carMarkerBitmap != null) {
                this.driver.setCarMarkerBitmap(carMarkerBitmap);
            }
        }

        if (mapView == null) {
            return;
        }

        // With no route yet, the car is shown at the order start if set, else at the last fix. The
        // icon is the off-route one for a non-GPS fix, else the normal icon, else pauseNavi is
        // called.
        if (this.driver.getCurrentRoute() == null) {
            logDebug("navigationer showNaviOverlay special");
            if (orderStartPosition != null) {
                this.showDefaultPosition(orderStartPosition, 0f);
            } else {
                if (lastLocation != null) {
                    showDefaultPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), lastLocation.getAccuracy());
                    if (offRouteCarBitmap != null && !lastLocation.isGpsOrVdr()) {
                        this.driver.setCarIcon(offRouteCarBitmap);
                    } else {
                        if (carMarkerBitmap != null) {
                            this.driver.setCarIcon(carMarkerBitmap);
                        } else {
                            this.driver.pauseNavi();
                        }
                    }
                }
            }
            return;
        }

        this.driver.selectRoute(this.driver.getCurrentRoute(), boCancelTask);

        // Attaching is skipped when cancelling. An exception is only logged, so the zoom and
        // traffic steps below still run.
        if (!boCancelTask) {
            try {
                this.driver.attachMap(mapView.getMap(), boCancelTask);
            } catch (Exception e) {
                logDebug("navigationer addToMap exception e:"+e.getMessage());
            }
        }

        logDebug("navigationer showNaviOverlay zoomToRoute");
        // After setNaviRoute the zoom waits one second, and is dropped if SCTX is no longer active
        // by then. The runnable reads routePoints and routeElements when it runs, so data set
        // during the wait is used.
        if (pendingZoom) {
            pendingZoom = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DidiSCTXRouteDriver.sctxActive) {
                        zoomToRoute(routePoints, routeElements);
                    }
                }
            }, 1000);
        } else {
            this.zoomToRoute(routePoints, routeElements);
        }

        logDebug("navigationer showNaviOverlay setIsEraseLine true --- " + this.driver.isSimulatingNavi());

        this.driver.setTrafficEnabled(DidiSCTXConfig.enabled);
    }

    /**
     * Skips zooming while the SCTX config is disabled or a touch was recent. For example, with
     * zoomDelayMillis 5000 and a lift at t, a fix at t+5500 is skipped (5500 <= 6000) and one at
     * t+6500 proceeds. The zoom it makes is unforced.
     */
    private void zoomToRouteAfterIdle() {
        if (!DidiSCTXConfig.enabled) {
            return;
        }
        if (System.currentTimeMillis() - lastActionTime <= DidiSCTXConfig.zoomDelayMillis + 1000) {
            logDebug("navigationer handleZoomToRoute2");
            return;
        }
        if (zoomToRouteEnabled) {
            zoomToRouteOrCenter(false);
        }
    }

    /**
     * Returns false unless the driver reports auto-rerouting, and true once the driver is
     * initialized. Otherwise it compares driver.computeZoom over the stored route data against
     * 0.3.
     */
    private boolean isRouteOffScreen() {
        if (!driver.isAutoRerouting()) {
            return false;
        }
        if (this.driver.isInitialized()) {
            return true;
        } else {
            return driver.computeZoom(routePoints, routeElements) > 0.3;
        }
    }

    /**
     * Must run on a thread with a Looper, because the delayHandler field initializer creates a
     * Handler before this body runs. The application context is published globally, and the driver
     * receives the internal and auto-choose callbacks here.
     */
    public DidiSCTXNavigationer(Context context) {
        this.context = context;
        NavigationGlobal.appContext = context.getApplicationContext();
        this.driver = NavCreater.getDriverController(this.context);
        this.driver.setNavigationCallback(internalCallback);
        this.driver.setAutoChooseRouteCallback(autoChooseRouteCallback);
    }

    public void setNavigationCallback(NavigationCallback navCallback) {
        this.callback = navCallback;
    }

    /**
     * Null fixes are ignored. Before navigation, the fix is shown as a default position. During
     * navigation, a GPS/VDR fix goes to the driver, while any other fix only moves the
     * default-position marker and is not passed on.
     */
    public void onLocationChanged(NavigationGpsDescriptor locationDescriptor, int type, String msg) {
        if (locationDescriptor == null) {
            return;
        }
        if (!naviStarted) {
            applyNaviConfig();
            // Without a map view, the fix in this branch is dropped completely and lastLocation is
            // left unchanged.
            if (mapView != null) {
                log("navigationer onLocationChanged boIsNavigation = false", false);
                lastLocation = locationDescriptor;
                showDefaultPosition(new LatLng(
                        locationDescriptor.getLatitude(),
                        locationDescriptor.getLongitude()),
                    locationDescriptor.getAccuracy());
                if (offRouteCarBitmap != null && !locationDescriptor.isGpsOrVdr()) {
                    this.driver.setCarIcon(offRouteCarBitmap);
                } else {
                    if (carMarkerBitmap != null) {
                        this.driver.setCarIcon(carMarkerBitmap);
                    } else {
                        this.driver.pauseNavi();
                    }
                }
                zoomToRouteAfterIdle();
            }
        } else {
            // A GPS/VDR fix during navigation restores the normal icon, or pauses when there is
            // none, before the driver consumes the fix.
            if (locationDescriptor.isGpsOrVdr()) {
                log("navigationer onLocationChanged 1", false);
                if (carMarkerBitmap != null) {
                    this.driver.setCarIcon(carMarkerBitmap);
                } else {
                    this.driver.pauseNavi();
                }
                if (driver != null) {
                    driver.onLocationChanged(locationDescriptor, type, msg);
                }
                zoomToRouteAfterIdle();
                // Cleared so that showNaviOverlay will not later draw this older non-navigation
                // fix.
                lastLocation = null;
            } else {
                log("navigationer onLocationChanged 2", false);
                applyNaviConfig();
                if (mapView != null) {
                    lastLocation = locationDescriptor;
                    showDefaultPosition(new LatLng(
                            locationDescriptor.getLatitude(),
                            locationDescriptor.getLongitude()),
                        locationDescriptor.getAccuracy());
                }
                // Unlike the other branches, the normal icon is not used as a fallback here; the
                // current icon stays when no off-route bitmap is set.
                if (offRouteCarBitmap != null) {
                    this.driver.setCarIcon(offRouteCarBitmap);
                }
                zoomToRouteAfterIdle();
            }
        }
    }

    public void onStatusUpdate(String provider, int status, String extras) {
        if (driver != null) {
            driver.onStatusUpdate(provider, status, extras);
        }
    }

    /**
     * With the overlay enabled, returns false unless the driver reports auto-rerouting and is not
     * already simulating. Otherwise it sets the screen center, starts simulation and returns true.
     * It does not register the dynamic route callback.
     */
    public boolean simulateNavi() {
        logDebug("navigationer simulateNavi");
        if (navOverlayEnabled) {
            if (!driver.isAutoRerouting()) {
                return false;
            } else if (this.driver.isSimulatingNavi()) {
                return false;
            }
        }

        if (mapView != null && mapView.getMap() != null) {
            if (NavigationConfiguration.naviMapMode != 2) {
                if (is3D) {
                    logError("navigationer simulateNavi setMapScreenCenterProportion 3d");
                    mapView.getMap().setMapScreenCenterProportion(proportion3dX, proportion3dY);
                } else {
                    logError("navigationer simulateNavi setMapScreenCenterProportion 2d");
                    mapView.getMap().setMapScreenCenterProportion(proportion2dX, proportion2dY);
                }
            }
        }

        this.driver.simulateNavi();
        this.naviStarted = true;
        this.arrived = false;
        return true;
    }

    public void registerDynamicCallback() {
        this.driver.setDynamicChangedCallback(dynamicChangedCallback);
    }

    public void resetArrived() {
        this.arrived = false;
    }

    /**
     * Always returns true. It registers the dynamic callback, so that later route changes redraw
     * the overlay through showNaviOverlay.
     */
    public boolean startNavi() {
        logDebug("navigationer startNavi");
        if (mapView != null && mapView.getMap() != null) {
            if (NavigationConfiguration.naviMapMode != 2) {
                if (is3D) {
                    logError("navigationer startNavi setMapScreenCenterProportion 3d");
                    mapView.getMap().setMapScreenCenterProportion(proportion3dX, proportion3dY);
                } else {
                    logError("navigationer startNavi setMapScreenCenterProportion 2d");
                    mapView.getMap().setMapScreenCenterProportion(proportion2dX, proportion2dY);
                }
            }
        }
        this.driver.startNavi();
        this.naviStarted = true;
        this.arrived = false;
        registerDynamicCallback();
        return true;
    }

    public void recalculateRoute() {
        if (this.driver != null) {
            this.driver.recalculateRoute();
        }
    }

    /**
     * Cancels any pending gesture re-zoom, then hands the stored routePoints, which may be null,
     * to driver.updatePassedPoints.
     */
    public void zoomToCar() {
        if (delayHandler != null) {
            delayHandler.removeCallbacks(zoomRunnable);
        }
        this.driver.updatePassedPoints(this.routePoints);
    }

    public void setTtsListener(OnNavigationTtsListener listener) {
        this.driver.setTtsListener(listener);
    }

    /**
     * Level 2 goes to the logger only. logDebug uses level 1 and also writes to the driver log
     * file; log(msg, false) only dispatches.
     */
    public void logError(String msg) {
        this.dispatchLog(2, msg);
    }

    public void setUseDefaultRes(boolean boDefault) {
        logDebug("navigationer setUseDefaultRes bodefault :" + boDefault);
        if (boDefault == useDefaultRes) {
            return;
        }
        this.useDefaultRes = boDefault;
        this.driver.setUseDefaultRes(boDefault);
    }

    public void logDebug(String msg) {
        this.log(msg, true);
    }

    public void setVehicle(String type) {
        this.driver.setVehicle(type);
    }

    public void log(String msg, boolean writeToFile) {
        dispatchLog(1, msg);
        if (writeToFile) {
            LoggerHelper.writeDriverLog(msg);
        }
    }

    public void setWayPoints(List<LatLng> latLngs) {
        this.driver.setWayPoints(latLngs);
    }

    /**
     * Messages are dropped silently when no logger has been set.
     */
    public void dispatchLog(int level, String msg) {
        if (logger != null) {
            logger.onLog(level, msg);
        }
    }

    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        this.driver.setRouteDownloader(downloader);
    }

    /**
     * Tears down in order: route calculation, map attachment, simulation, navigation, and finally
     * the route overlays. stopNavi also restores the screen center and refreshes the route state.
     */
    public void stopAll() {
        stopCalculateRoute();
        removeFromMap();
        stopSimulateNavi();
        stopNavi();
        removeRouteOverlay();
    }

    /**
     * Cancels any pending gesture re-zoom and stores the route data even when the throttle then
     * skips the call, so later delayed and idle zooms use the newest geometry.
     */
    public void zoomToRoute(List<LatLng> routePoints, List<IMapElement> routeElements) {
        if (delayHandler != null) {
            delayHandler.removeCallbacks(zoomRunnable);
        }
        this.routePoints = routePoints;
        this.routeElements = routeElements;
        logDebug("navigationer zoomToLeftNaviRoute");
        // Zoom at most once every 1.5 seconds
        if (System.currentTimeMillis() - lastZoomTime > 1500) {
            // For example, with lastZoomTime at 10000, a call at 11000 is skipped (1000 <= 1500),
            // while one at 11600 zooms and sets lastZoomTime to 11600.
            lastZoomTime = System.currentTimeMillis();
            if (this.driver != null) {
                this.driver.zoomToLeftRoute(routePoints, routeElements);
            }
        }
    }
    
    /**
     * Cached so that showNaviOverlay and the icon choices in onLocationChanged can reapply it.
     */
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        logDebug("navigationer setCarMarkerBitmap");
        carMarkerBitmap = bitmap;
        this.driver.setCarMarkerBitmap(bitmap);
    }

    /**
     * Cached for applyNaviConfig, which replays it only when it is non-zero.
     */
    public void setLineStyle(int style) {
        lineStyle = style;
        driver.setRouteIndex(lineStyle);
    }

    public void setCarSmoothEnable(boolean enable) {
        logDebug("navigationer setCarSmoothEnable boSmoothCar :" + enable);
        carSmoothEnable = enable;
        driver.setAutoZoomEnabled(enable);
    }

    public void zoomToNaviRoute() {
        this.driver.zoomToNaviRoute();
    }

    /**
     * Needs mapView to be set, and does nothing unless the driver reports auto-rerouting. A null
     * or (0, 0) car position is ignored. In simulation it recenters on the car when forced or
     * on-route. Otherwise it zooms to the route when forced or isRouteOffScreen is true;
     * zoomToRoute's throttle still applies.
     */
    public void zoomToRouteOrCenter(boolean force) {
        if (mapView.getMap() == null || !driver.isAutoRerouting()) {
            logDebug("navigationer zoomToRouteOrCenter-1");
            return;
        }
        LatLng carPosition = getCarPosition();
        if (carPosition == null || (carPosition.latitude == 0 && carPosition.longitude == 0)) {
            return;
        }
        if (driver.isSimulatingNavi()) {
            if (force || driver.isOnRoute(getCarPosition())) {
                logDebug("navigationer zoomToRouteOrCenter-2: zoomToCar");
                zoomToCar();
            } else {
                log("navigationer zoomToRouteOrCenter3", false);
            }
        } else {
            log("navigationer zoomToRouteOrCenter4", false);
            if (force || isRouteOffScreen()) {
                log("navigationer zoomToRouteOrCenter will zoomToRoute", false);
                zoomToRoute(routePoints, routeElements);
            }
        }
    }

    public void setCrossingEnlargePictureEnable(boolean enable) {
        if (this.driver != null) {
            this.driver.setCrossingEnlargePictureEnable(enable);
        }
    }

    /**
     * Cached for applyNaviConfig as well as applied immediately.
     */
    public void setMarkerOverlayVisible(boolean visible) {
        markerOverlayVisible = visible;
        this.driver.setMarkerOvelayVisible(visible);
    }

    public void setNavigationLineWidth(int width) {
        // Stored for applyNaviConfig; passing 0 here makes the replay use 10.
        lineWidth = width;
        driver.setNavigationLineWidth(width);
    }

    /**
     * Sets carAnchorSet, so every later applyNaviConfig replays this padding.
     */
    public void setCarAnchor(int x, int y) {
        carAnchorX = x;
        carAnchorY = y;
        carAnchorSet = true;
        driver.setPadding(x, y);
    }

    /**
     * Needs mapView to be set. Registering the same listener twice is left to DidiMap.
     */
    public void addGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.addMapGestureListener(mapGestureListener);
        }
    }

    public void removeGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.removeMapGestureListener(mapGestureListener);
        }
    }

    /**
     * Only stored; it takes effect on the next showNaviOverlay or simulateNavi.
     */
    public void setNavOverlayEnabled(boolean enabled) {
        navOverlayEnabled = enabled;
    }

    public void setNavOverlayVisible(boolean visible) {
        logDebug("navigationer setNavOverlayVisible visible:" + visible);
        // Unchanged values return early without touching the driver.
        if (visible == navOverlayVisible) {
            return;
        }
        navOverlayVisible = visible;
        this.driver.setMultiRouteEnabled(navOverlayVisible);
    }

    /**
     * While navigating, the screen center switches to the chosen mode's proportions unless
     * naviMapMode is 2. Switching to 2D with a map view also animates rotateTo(0, 0), again unless
     * the mode is 2.
     */
    public void set3D(boolean boolMode3D) {
        is3D = boolMode3D;
        this.driver.set3D(boolMode3D);
        if (naviStarted) {
            if (mapView != null && mapView.getMap() != null) {
                if (NavigationConfiguration.naviMapMode != 2) {
                    if (is3D) {
                        logError("navigationer set3D setMapScreenCenterProportion 3d");
                        mapView.getMap().setMapScreenCenterProportion(proportion3dX, proportion3dY);
                    } else {
                        logError("navigationer set3D setMapScreenCenterProportion 2d");
                        mapView.getMap().setMapScreenCenterProportion(proportion2dX, proportion2dY);
                    }
                }
            }
        }
        if (!is3D && mapView != null) {
            if (NavigationConfiguration.naviMapMode != 2) {
                mapView.getMap().animateCamera(CameraUpdateFactory.rotateTo(0f, 0f));
            }
        }
    }

    public void setZoomToRouteEnabled(boolean boolEnabled) {
        // Affects only zoomToRouteAfterIdle; forced zooms still run.
        zoomToRouteEnabled = boolEnabled;
    }

    public void stopCalculateRoute() {
        this.driver.stopCalcuteRouteTask();
    }

    public void removeFromMap() {
        this.driver.removeFromMap();
    }

    public void clearRouteState() {
        driver.refreshRoute();
    }

    public void setKeDaXunFeiEnabled(boolean boEnable) {
        if (driver != null) {
            driver.setKeDaXunFei(boEnable);
        }
    }

    /**
     * Zero lets the next zoomToRoute pass the 1.5 s throttle.
     */
    public void resetZoomTime() {
        lastZoomTime = 0;
    }

    /**
     * Restores the screen center to the middle unless naviMapMode is 2, then stops the driver.
     * Clearing naviStarted routes later fixes to the default-position branch.
     */
    public void stopNavi() {
        logDebug("navigationer stopNavi");
        if (mapView != null) {
            if (NavigationConfiguration.naviMapMode != 2) {
                DidiMap map = mapView.getMap();
                if (map != null) {
                    map.setMapScreenCenterProportion(defaultProportion, defaultProportion);
                }
            }
        }
        this.driver.stopNavi();
        this.naviStarted = false;
        clearRouteState();
    }

    public void stopSimulateNavi() {
        logDebug("navigationer stopSimulateNavi");
        this.driver.stopSimulateNavi();
    }

    /**
     * Runs the full arrival path with empty info, so it also clears naviStarted, calls
     * driver.arriveDestination and may trigger a recalculation.
     */
    public void simulateArrive() {
        if (internalCallback != null) {
            internalCallback.onArrivedEvent(new NavArrivedEventBackInfo());
        }
    }

    /**
     * Does nothing unless the driver reports auto-rerouting, a map exists and the car has a
     * position. The zoom level is left as it is; only the center moves.
     */
    public void animateCameraToCar() {
        if (!driver.isAutoRerouting()) {
            return;
        }
        if (mapView == null) return;
        if (mapView.getMap() == null)
            return;
        LatLng carPos = driver.getCarPosition();
        if (carPos == null)
            return;
        if(NavigationConfiguration.naviMapMode != 2) {
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(carPos));
        }
    }

    /**
     * Sets lineMarginSet, so every later applyNaviConfig replays these margins.
     */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        lineMarginLeft = left;
        lineMarginTop = top;
        lineMarginRight = right;
        lineMarginBottom = bottom;
        lineMarginSet = true;
        driver.setNavigationLineMargin(left, top, right, bottom);
    }

    /**
     * Clamps each value to [0, 1]; for example, (1.4, -0.2) becomes (1, 0). NaN fails both
     * comparisons and is stored unchanged. The values are applied only on the next startNavi,
     * simulateNavi or set3D.
     */
    public void setProportion3d(float x, float y) {
        if (x < 0) {
            x = 0f;
        } else if (x > 1f) {
            x = 1f;
        }

        if (y < 0) {
            y = 0f;
        } else if (y > 1f) {
            y = 1f;
        }
        proportion3dX = x;
        proportion3dY = y;
    }

    /**
     * Same clamping as setProportion3d; for example, (-1, 0.3) becomes (0, 0.3). It is applied
     * when navigation starts or the mode switches to 2D.
     */
    public void setProportion2d(float x, float y) {
        if (x < 0) {
            x = 0f;
        } else if (x > 1f) {
            x = 1f;
        }

        if (y<0) {
            y = 0f;
        } else if (y > 1f) {
            y = 1f;
        }

        proportion2dX = x;
        proportion2dY = y;
    }

    public void onResume() {}

    public void removeRouteOverlay() {
        if (this.driver != null) {
            this.driver.removeRoutes();
        }
    }

    /**
     * Shows the car immediately only when the driver reports auto-rerouting, has no route and a
     * map view is set. Passing null makes showNaviOverlay fall back to lastLocation.
     */
    public void setOrderStartPosition(LatLng latlng) {
        logDebug("navigationer setOrderStartPosition");
        orderStartPosition = latlng;
        if (this.driver.isAutoRerouting() && this.driver.getCurrentRoute() == null && mapView != null) {
            if (orderStartPosition != null) {
                showDefaultPosition(latlng, 0f);
            }
        }
    }

    /**
     * Only cached; it is used on the next non-GPS fix or the next showNaviOverlay without a route.
     */
    public void setOffRouteCarBitmap(BitmapDescriptor bitmap) {
        logDebug("navigationer setCarMarkerBitmap");
        offRouteCarBitmap = bitmap;
    }

    public void setAutoChooseNaviRoute(boolean auto) {
        this.driver.setAutoChooseNaviRoute(auto);
    }

    /**
     * The driver gets the view before the local field is set.
     */
    public void setMapView(MapView view) {
        this.driver.setMapView(view);
        this.mapView = view;
    }

    /**
     * Selects the route directly, bypassing the config replay, attachment and zoom that
     * showNaviOverlay performs.
     */
    public void updateRoute(NavigationPlanDescriptor naviRoute) {
        if (this.driver != null) {
            this.driver.selectRoute(naviRoute, false);
        }
    }

    public void setNavigationLogger(NavigationLogger logger) {
        this.logger = logger;
    }

    public void setStartLocation(NavigationGpsDescriptor start) {
        this.driver.setStartPosition(start);
    }

    public void setOffRouteEnable(boolean enable) {
        this.driver.setOffRouteEnable(enable);
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        this.driver.setSearchOffRouteCallback(callback);
    }

    /**
     * Stores geometry without zooming; the next zoomToCar, delayed zoom or route check uses it.
     */
    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
    }

    public void setRouteData(List<LatLng> routePoints1, List<IMapElement> routeElements1) {
        this.routePoints = routePoints1;
        this.routeElements = routeElements1;
    }

    public boolean calculateRoute() {
        logDebug("navigationer calculateRoute");
        boolean result = this.driver.calculateRoute();
        return result;
    }

    /**
     * Clears the driver's route and requests a delayed zoom. If showNaviOverlay returns early
     * because of no map view or no current route, pendingZoom stays set for the next call that
     * reaches the zoom step.
     */
    public void setNaviRoute(NavigationPlanDescriptor naviRoute) {
        logError("navigationer setNaviRoute4Sctx boCancelTask=false");
        if (this.driver != null) {
            this.driver.clearCurrentRoute();
        }
        pendingZoom = true;
        this.showNaviOverlay(naviRoute, false);
    }

    public void setRouteIndex(int index) {
        this.driver.setRouteStyle(index);
    }

    public void setSearchRouteCallback(SearchRouteCallback searchRouteCallback) {
        this.driver.setSearchRouteCallback(searchRouteCallback);
    }

    public void setRouteStrategy(int strategy) {
        this.driver.setRouteMode(strategy);
    }

    public int getNaviBarHeight() {
        return this.driver.getNaviBarHight();
    }

    public void setLastLocationGetter(OnLastLocationGetter getter) {
        if (this.driver != null) {
            this.driver.setLastLocationGetter(getter);
        }
    }

}
