/*
 * Implements the passenger-side controller by delegating to one NavigationEasyManager, created in
 * the constructor, and to a NavigationOverlay that only pauseNavi creates or replaces. Until then,
 * every overlay-backed method does nothing or returns a fixed default. Position and GPS updates
 * may come from any thread and reach the manager on the main thread, while most other public
 * methods run a main-thread check first. setMapView moves touch, compass and scale listeners from
 * the old map view to the new one. Touches and compass clicks turn follow mode off, and a 5-second
 * main-thread timer may turn it back on. release cancels that timer, detaches the map view and
 * releases the manager.
 */
package com.didi.hawiinav.travel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.outer.navigation.NavigationEasyManager;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.PassengerController;
import com.didi.map.travel.PassengerRoute;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.NavContext;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.navi.outer.navigation.AttachRouteCallback;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

public class PassengerController_V2 implements PassengerController {

    /**
     * Created once in the constructor and never reassigned afterwards, so the null checks on it
     * below do not fail after construction.
     */
    private NavigationEasyManager naviManager = null;
    /**
     * Null until the first pauseNavi call, the only place an overlay is created; each later
     * pauseNavi call removes the old one from the map and replaces it.
     */
    private NavigationOverlay naviOverlay = null;
    /**
     * The view whose map and SurfaceView child carry this controller's listeners; changed only
     * through setMapView.
     */
    private MapView mapView = null;
    /**
     * Receives attach results forwarded from navigationListener; when null, those results are
     * dropped.
     */
    private AttachRouteCallback attachRouteCallback;

    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN; the touch listener suspends follow
     * mode once it exceeds 2.
     */
    private int touchCount = 0;

    /**
     * Snapshot of isRerouting() taken at the latest touch or compass click; resetRunnable restores
     * follow mode only if it was true.
     */
    private boolean followPending = false;


    public final float centerProportion = 0.5f;

    /**
     * Bound to the main looper, so runnables posted from worker threads and the follow-mode timer
     * all run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Delay before resetRunnable fires: 5 * 1000 = 5000 ms, counted from the latest qualifying
     * touch event or compass click because each one reposts the runnable.
     */
    private int resetDelayMs = 5 * 1000;

    // Restores follow mode after the user has stopped interacting with the map.
    private Runnable resetRunnable = new Runnable() {
        public void run() {
            // isAutoRerouting is true exactly when an overlay exists, so this guard skips the
            // reset while no overlay has been created.
            if (!isAutoRerouting()) {
                return;
            }
            // If isRerouting() was false when the timer was scheduled, follow mode stays off.
            if (!followPending) {
                return;
            }

            setFollowMode(true);
        }
    };

    private boolean naviStarted = false;
    private int mapScaleLevel = 0;

    // Clears or refreshes the point overlays when the scale level crosses 15.
    private final OnMapScaleChangedListener scaleChangedListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            DidiMap map = getMapInstance();
            if (map == null) {
                return;
            }

            int curScaleLevel = map.getCurScaleLevel();
            // Only SCALE_CHANGED events are handled; every other change type leaves mapScaleLevel
            // untouched.
            if (ScaleChangedType.SCALE_CHANGED != scaleChangedType) {
                return;
            }
            if (naviOverlay == null) {
                return;
            }
            // Without point overlays the event is ignored and mapScaleLevel is not updated, so the
            // next comparison still uses the older level.
            if (!naviOverlay.hasPointOverlays()) {
                return;
            }
            // A current level of 0 is skipped, so this listener never stores 0.
            if (curScaleLevel == 0) {
                return;
            }

            if (mapScaleLevel == curScaleLevel) {
                return;
            }

            // Acts only when the level crosses the 15 boundary. Going from 16 to 12 clears the
            // point overlays, and going from 14 to 16 refreshes them. Moving from 16 to 17, or
            // from 12 to 13, changes nothing on the overlay. With the initial mapScaleLevel of 0,
            // a first event at level 15 refreshes.
            int oldScaleLevel = mapScaleLevel;
            if (curScaleLevel < 15) {
                if (oldScaleLevel >= 15) {
                    naviOverlay.clearPointOverlays();
                }
            } else {
                if (oldScaleLevel < 15) {
                    naviOverlay.refreshPointOverlays();
                }
            }

            // Recorded only after every guard passes, so it is the baseline for the next crossing
            // test.
            mapScaleLevel = curScaleLevel;
        }
    };

    /**
     * Field initializers, including navigationListener, have already run when this body executes,
     * so a non-null listener is registered with the manager; no overlay or map view exists yet.
     */
    public PassengerController_V2(Context context) {
        naviManager = new NavigationEasyManager(context);
        naviManager.setAuxNavigationListener(navigationListener);
    }

    /**
     * Removes the overlay from the map but keeps the reference, so the same overlay can later be
     * added again through showMap.
     */
    private void removeNavigationOverlay() {
        if (naviOverlay == null) {
            return;
        }
        naviOverlay.removeFromMap();
    }

    /**
     * Returns null when no map view is bound or it has no map; callers use this to skip map work.
     */
    private DidiMap getMapInstance() {
        if (mapView != null && mapView.getMap() != null) {
            return mapView.getMap();
        }
        return null;
    }

    /**
     * Forwards only the trafficStatuses field; the event byte array is passed on separately by
     * setTrafficEventData.
     */
    private void applyTrafficData(@NonNull NavigationData data) {
        if (naviManager != null && data != null) {
            naviManager.updateTrafficStatuses(data.trafficStatuses);
        }
    }

    @Override
    @MainThread
    public void setAutoZoomEnabled(boolean flag) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setAnimatedMode(flag);
        }
    }

    @MainThread
    @Override
    public void attachMap(DidiMap map, boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Touches only the given map's annotation light setting; the map is not stored, no overlay
        // is involved, and a null map is ignored.
        if (map != null) {
            map.setAnnotationShowLight(visible);
        }
    }

    @Override
    public void setRouteMode(@ColorInt int color) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setLineColor(color);
        }
    }

    @MainThread
    @Override
    public void setWarningTexts(List<String> texts) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.removeRoutes(texts);
        }
    }

    @MainThread
    @Override
    public void moveCarTo(LatLng point, float angle, int duration) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.updateVehiclePosition(point, angle, duration);
        }
    }

    /**
     * No main-thread check here; returns null, not an empty list, when no overlay exists.
     */
    @Override
    public List<DoublePoint> getPassedPoints() {
        if (naviOverlay != null) {
            return naviOverlay.getScreenPointsOfVehicle();
        }
        return null;
    }

    /**
     * Reads the same flag as isNavigation, which skips the main-thread check.
     */
    @MainThread
    @Override
    public boolean isNaviStarted() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return naviStarted;
    }

    /**
     * Callable from any thread. It compares the caller's thread id with the main looper's thread
     * and, off the main thread, posts the update through mainHandler so the manager is updated
     * only on the UI thread. Posted updates run in posting order but after this call returns. The
     * naviManager null check is made on the caller's thread.
     */
    @Override
    public void updateCarPosition(final LatLng point, final int i, final int j, final float angle) {
        if (naviManager != null) {
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                naviManager.updateLocation(point, i, j, angle);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        naviManager.updateLocation(point, i, j, angle);
                    }
                });
            }
        }
    }

    /**
     * Public but without a main-thread check; resetRunnable calls it from mainHandler. It maps
     * follow on or off to the overlay's auto zoom, and does nothing without an overlay.
     */
    public void setFollowMode(boolean following) {
        if (naviOverlay != null) {
            naviOverlay.setAutoZoom(following);
        }
    }

    @MainThread
    @Override
    public void setAttachRouteCallback(AttachRouteCallback callback) {
        MainThreadChecker.checkMainThread("nav_sdk");
        attachRouteCallback = callback;
    }

    @Override
    public boolean isSameRoute(String routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.clearIfSameRoute(routeId);
        }
        return false;
    }

    /**
     * Only marks a start time on the manager; the overlay and naviStarted are untouched.
     */
    @MainThread
    @Override
    public void resetNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviManager != null) {
            naviManager.markStartTime();
        }
    }

    @MainThread
    @Override
    public void setNavContext(NavContext result) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setNavContext(result);
        }
    }

    @MainThread
    @Override
    public void selectRoutes(NavigationPlanDescriptor result, List<NavigationPlanDescriptor> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setPlanRoutes(result, list);
        }
    }

    @MainThread
    @Override
    public NavigationPlanDescriptor buildPlanDescriptor(PassengerRoute result) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return NavigationEasyManager.convertRoute(result);
    }

    @MainThread
    @Override
    public void setPolylineClickListener(DidiMap.OnPolylineClickListener listener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setPolylineClickListener(listener);
        }
    }

    @MainThread
    @Override
    public void setPadding(int l, int t) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setPadding(l, t);
        }
    }

    /**
     * Unlike most methods, it does not null-check naviManager. onArrivedInfo also calls it, so the
     * main-thread check applies inside that callback too.
     */
    @MainThread
    @Override
    public void arriveDestination() {
        MainThreadChecker.checkMainThread("nav_sdk");
        naviManager.setArrivedDestination();
    }

    @MainThread
    public boolean isOffScreen(LatLng point) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isOffScreen(point);
        }
        return false;
    }

    @MainThread
    @Override
    public void updatePassedPoints(List<LatLng> points) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.zoomToPoints(points);
        }
    }

    /**
     * naviStarted becomes true only when an overlay exists; without one, the call changes nothing.
     */
    @MainThread
    @Override
    public void setVehicleType(String vehicleType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.reselectRoute(vehicleType);
            naviStarted = true;
        }
    }

    @MainThread
    @Override
    public void setCompassEnabled(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setNavigating(visible);
        }
    }

    /**
     * Returns true when no overlay exists, and otherwise whether the overlay's route is empty.
     */
    @MainThread
    @Override
    public boolean isSimulatingNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isRouteEmpty();
        }
        return true;
    }

    @MainThread
    @Override
    public boolean isRerouting() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isNavigatingFlag();
        }
        return false;
    }

    @MainThread
    @Override
    public void recalculateRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.clearRoutePolyline();
        }
    }

    @MainThread
    @Override
    public Marker getCarMarker() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getCurrentVehicleMarker();
        }
        return null;
    }

    @Override
    public LatLng getCarPosition() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getVehicleLatLng();
        }
        return null;
    }

    @MainThread
    @Override
    public int getNaviBarHight() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getTopPadding();
        }
        return 0;
    }

    public String getVersion() {
        return naviManager.getVersion();
    }

    /**
     * Stores the map's current level as the baseline for scaleChangedListener, so the first scale
     * event compares against the level at the time the overlay was added rather than 0.
     */
    @MainThread
    @Override
    public void showMap(DidiMap map, boolean drawPlainRoute) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.addToMap(map, drawPlainRoute);
            mapScaleLevel = map.getCurScaleLevel();
        }
    }

    @MainThread
    @Override
    public void setTrafficEnabled(boolean bTrafficColor) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setEraseTrail(bTrafficColor);
        }
    }

    @MainThread
    @Override
    public void setMultiRouteEnabled(boolean multiRouteEnable) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setInfoVisible(multiRouteEnable);
        }
    }

    /**
     * setMapView also calls this with the outgoing map view, so the overlay removes its views from
     * that view.
     */
    @MainThread
    @Override
    public void bindMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.removeNavViews(mapView);
        }
    }

    @MainThread
    @Override
    public boolean isInitialized() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isInfoWindowOffScreen();
        }
        return false;
    }

    /**
     * Cancels any pending follow-mode reset first, so it cannot run after teardown.
     * setMapView(null) then removes the overlay from the map and detaches every listener from the
     * old view, and finally the manager is released.
     */
    @MainThread
    @Override
    public void release() {
        MainThreadChecker.checkMainThread("nav_sdk");
        mainHandler.removeCallbacks(resetRunnable);
        setMapView(null);
        naviManager.release();
    }

    /**
     * Returns the manager's current route id, not a clock value.
     */
    @MainThread
    @Override
    public long getTimestamp() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return naviManager.getCurrentRouteId();
    }

    @MainThread
    @Override
    public float computeZoom(List<LatLng> points, List<IMapElement> elements) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getZoomLevelWithElements(points, elements);
        }
        return 0.0f;
    }

    /**
     * Same thread hand-off as updateCarPosition: a direct call on the main thread, otherwise
     * posted to mainHandler with the final parameters captured.
     */
    @Override
    public void onLocationChanged(final NavigationGpsDescriptor gps, final int i, final String plainGps) {
        if (naviManager != null) {
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                naviManager.updateGpsLocation(gps, i, plainGps);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        naviManager.updateGpsLocation(gps, i, plainGps);
                    }
                });
            }
        }
    }

    /**
     * Only resets the overlay's zoom countdown; no listener or map state is restored here.
     */
    @MainThread
    @Override
    public void onResume() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.resetZoomCountdown();
        }
    }

    /**
     * No main-thread check and no null check; status updates go straight to the manager's
     * ignoreEvent.
     */
    @Override
    public void onStatusUpdate(String status, int value, String desc) {
        naviManager.ignoreEvent(status, value, desc);
    }

    /**
     * True exactly when an overlay has been created; the touch, compass and timer paths use it as
     * an overlay-present guard.
     */
    @MainThread
    @Override
    public boolean isAutoRerouting() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return true;
        }
        return false;
    }

    @MainThread
    @Override
    public void showCarOnMap(DidiMap map, LatLng point, float angle) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.addVehicleToMap(map, point, angle);
        }
    }

    @MainThread
    @Override
    public void setExtendInfo(NavigationExtendInfo info) {
        MainThreadChecker.checkMainThread("nav_sdk");
        naviManager.setExtendInfo(info);
    }

    @MainThread
    @Override
    public void removeFromMap() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.removeFromMap();
        }
    }

    @MainThread
    @Override
    public void setPassedRoute(List<LatLng> points) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.zoomToRoutePoints(points);
        }
    }

    @MainThread
    @Override
    public void set3D(boolean is3D) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setAutoRepple(is3D);
        }
    }

    @MainThread
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setCustomVehicleIcon(bitmap);
        }
    }

    /**
     * Order matters: the overlay is removed from the map and all listeners are detached from the
     * old view and its map before the field is replaced, then they are attached to the new view.
     * Passing null performs only the teardown, which is how release detaches.
     */
    @MainThread
    @Override
    public void setMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Runs even when the new view equals the old one, so rebinding the same view re-adds
        // listeners from scratch; the overlay is not added back here, which needs showMap.
        removeNavigationOverlay();
        if (this.mapView != null) {
            View view = null;
            // Finds the first SurfaceView child, resetting view to null for each non-matching
            // child. For children [ViewGroup, SurfaceView] the loop stops at index 1; with no
            // SurfaceView, view ends null. Only that child had the touch listener.
            for (int i = 0, childCount = this.mapView.getChildCount(); i < childCount; i++) {
                view = this.mapView.getChildAt(i);
                if (view != null
                        && view instanceof SurfaceView) {
                    break;
                } else {
                    view = null;
                }
            }
            if (view != null) {
                view.setOnTouchListener(null);
            }
        }

        // getMapInstance still reads the old mapView here, so these removals target the previous
        // map.
        DidiMap map = getMapInstance();
        if (map != null) {
            map.setOnCompassClickedListener(null);
            if (map instanceof DidiMapExt) {
                ((DidiMapExt) map).removeScaleChangeListener(scaleChangedListener);
            }
        }

        // When an overlay exists, its views are removed from the outgoing map view.
        if (this.mapView != null && isAutoRerouting()) {
            bindMapView(this.mapView);
            this.mapView = null;
        }

        this.mapView = mapView;

        // A null view leaves the controller unbound, with no touch, compass or scale listeners
        // attached.
        if (mapView == null) {
            return;
        }

        View view = null;

        // The listeners below are attached only if the new view has a SurfaceView child; with
        // none, there is no touch handling and no compass or scale listener.
        for (int i = 0, childCount = mapView.getChildCount(); i < childCount; i++) {
            view = mapView.getChildAt(i);
            if (view != null
                    && view instanceof SurfaceView) {
                break;
            } else {
                view = null;
            }
        }

        if (view != null) {
            view.setOnTouchListener(touchListener);
            // getMapInstance now reads the new mapView, so the compass and scale listeners go to
            // the new map.
            map = getMapInstance();
            if (map != null) {
                map.setOnCompassClickedListener(compassClickListener);
                ((DidiMapExt) map).addScaleChangeListener(scaleChangedListener);
            }
        }
    }

    /**
     * Registered with the manager as its auxiliary listener in the constructor. Only
     * onAttachResult and onArrivedInfo act; onVoiceText returns 0, and every other callback has an
     * empty body.
     */
    private OnNavigationListener navigationListener = new OnNavigationListener() {


        public void onTrafficSection(int index, NavTrafficSection section) {
        }

        public void onNaviEventE() {
        }

        public void onLaneChanged(String id, NavigationLaneDescriptor lane) {
        }

        public void onServiceUpdated(NavigationServiceDescriptor descriptor) {
        }



        public void onAttachResult(String id, NavigationAttachResult result, NavigationEventDescriptor event) {
            // Forwards only the result; the id and event descriptor are dropped, and nothing
            // happens when no callback is set.
            if (attachRouteCallback != null) {
                attachRouteCallback.onAttachResult(result);
            }
        }

        public void onStringIntF(String id, int value) {
        }


        public void onIdsUpdated(List<Long> ids) {
        }

        public void onNaviEventG() {
        }

        public void onNaviEventD() {
        }

        public void onCameraChanged(NavigationCameraDescriptor camera) {
        }

        public void onBoolP(boolean enabled) {
        }

        @Override
        public void onBoolK(boolean night) {

        }

        @Override
        public void onArrivedInfo(NavArrivedEventBackInfo info) {
            // Recentres the map at half width and half height unless
            // NavigationConfiguration.naviMapMode is 2. It then clears naviStarted, marks arrival
            // on the manager and clears the route polyline through recalculateRoute; both calls
            // run the main-thread check.
            DidiMap map = getMapInstance();
            if (map != null && NavigationConfiguration.naviMapMode != 2) {
                map.setMapScreenCenterProportion(0.5f, 0.5f);
            }
            naviStarted = false;
            arriveDestination();
            recalculateRoute();
        }

        public void onStringIntO(String id, int value) {
        }

        public void onIntR(int value) {
        }


        public void onTrafficResult(NavigationTrafficResult result) {
        }

        @Override
        public void onStringPair(String first, String second) {

        }

        @Override
        public void onIndexesAndPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points) {

        }

        public void onMissionInfo(MissionInfo info) {
        }


        @Override
        public void onStringB(String name) {

        }

        @Override
        public void onIntStringF(int code, String message) {

        }

        @Override
        public void onBoolD(boolean enabled) {

        }

        @Override
        public void onBoolB0(boolean inTunnel) {

        }

        public void onNaviEventH() {
        }

        public void onNaviEventK() {
        }

        public void onNaviEventL() {
        }

        public void onStringO(String name) {
        }

        public void onBoolA(boolean offRoute) {
        }

        @Override
        public void onStringX(String text) {

        }

        public void onRouteIdsUpdated(String id, int count, long[] routeIds) {
        }

        @Override
        public void onNaviEventM() {

        }

        @Override
        public void onNaviEventN() {

        }

        @Override
        public void onNaviEventQ() {

        }


        public int onVoiceText(NavVoiceText voice) {
            return 0;
        }

        @Override
        public void onNaviEventS() {

        }

        @Override
        public void onNaviEventT() {

        }

        @Override
        public void onBoolU(boolean simulating) {

        }

        @Override
        public void onBoolI(boolean enabled) {

        }

        @Override
        public void onNaviEventU() {

        }

        @Override
        public void onParallelRoadInfo(ParallelRoadInfo info) {

        }

        @Override
        public void onBoolJ(boolean visible) {

        }

        @Override
        public void onIntM(int index) {

        }

        @Override
        public void onNaviEventV() {

        }

        @Override
        public void onIconChanged(String id, Drawable icon) {

        }

        @Override
        public void onPositionChanged(LatLng position) {

        }

        @Override
        public void onTrafficData(NavigationData data) {

        }

        @Override
        public void onIconUpdated(String id, Drawable icon) {

        }

        @Override
        public void onSpeedInfo(NavSpeedInfo info) {

        }

        @Override
        public void onArrivedWithName(String name, NavArrivedEventBackInfo info) {

        }

        @Override
        public void onCameraListUpdated(String id, ArrayList<NavigationCameraDescriptor> cameras) {

        }

        @Override
        public void onCameraListChanged(boolean visible, int index, List<NavigationCameraDescriptor> cameras) {

        }

        @Override
        public void onNaviEventX() {

        }

        @Override
        public void onNaviEventY() {

        }

        @Override
        public void onStringH(String message) {

        }

        @Override
        public void onNaviEventR() {

        }


    };

    // Dragging the map suspends follow mode and schedules its restoration.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // ACTION_DOWN starts a new count and each ACTION_MOVE adds one; other actions leave
            // the count as it is. For DOWN followed by three MOVEs, the count goes 0, 1, 2, 3, and
            // the third move is the first to pass the test below.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }

            // While the count stays above 2, every event repeats this step, including later moves
            // and the final ACTION_UP. Each one disables follow mode again and reposts the timer,
            // so follow mode can return about 5000 ms after the last such event.
            if (touchCount > 2 && isAutoRerouting()) {
                // Reads the overlay's navigating flag at this moment; if it is false, the timer
                // will leave follow mode off.
                followPending = isRerouting();

                setFollowMode(false);

                // Removing before posting keeps at most one pending reset in the handler.
                mainHandler.removeCallbacks(resetRunnable);
                mainHandler.postDelayed(resetRunnable, resetDelayMs);
            }

            // Returning false leaves the event unconsumed, so the map still handles the gesture.
            return false;
        }
    };

    private DidiMap.OnCompassClickedListener compassClickListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            // A single compass click has the same effect as a long drag: snapshot isRerouting,
            // turn follow off and restart the 5000 ms timer; without an overlay it is ignored.
            if (!isAutoRerouting()) {
                return;
            }

            followPending = isRerouting();

            setFollowMode(false);

            mainHandler.removeCallbacks(resetRunnable);
            mainHandler.postDelayed(resetRunnable, resetDelayMs);
        }
    };

    @MainThread
    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setShowStartEnd(visible);
        }
    }

    // Margins requested before the overlay exists are applied when it is created.
    private boolean lineMarginPending = false;
    private int lineMarginLeft = 0;
    private int lineMarginTop = 0;
    private int lineMarginRight = 0;
    private int lineMarginBottom = 0;

    @MainThread
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // With an overlay, the margins go straight to it; otherwise they are stored and the
        // pending flag is set. The flag is never cleared, so every overlay later created by
        // pauseNavi receives the stored values, and margins applied directly to an overlay do not
        // update them.
        if (naviOverlay != null) {
            naviOverlay.setCameraMargins(left, top, right, bottom);
        } else {
            lineMarginPending = true;
            lineMarginLeft = left;
            lineMarginTop = top;
            lineMarginRight = right;
            lineMarginBottom = bottom;
        }
    }

    @MainThread
    @Override
    public void setNavigationLineWidth(int lineWidth) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            // Widths of 0 or less are ignored, leaving the current width; unlike the margins, the
            // value is not stored for a later overlay.
            if (lineWidth > 0) {
                naviOverlay.setLineWidth(lineWidth);
            }
        }
    }

    @MainThread
    @Override
    public void setTrafficData(NavigationData data) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Statuses reach the manager for any non-null data, but the event bytes reach the map only
        // when data.valid is true; the log reports the byte count, or 0 when trafficData is null.
        if (data == null) {
            return;
        }
        applyTrafficData(data);
        if (data.valid) {
            NavLog.log("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = " + (data.trafficData == null ? 0 : data.trafficData.length));
            setTrafficEventData(data.trafficData);
        }
    }


    @Override
    public void setTrafficEventData(byte[] trafficEventData) {
        // No main-thread check; the bytes go to the currently bound map and are dropped when no
        // map is bound.
        DidiMap map = getMapInstance();
        if (map != null) {
            map.setTrafficEventData(trafficEventData);
        }
    }

    public void setTtsListener(OnNavigationTtsListener listener) {
        naviManager.setTtsListener(listener);
    }

    @MainThread
    @Override
    public void setUseDefaultRes(boolean flag) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setDensityScaled(flag);
        }
    }

    @MainThread
    @Override
    public void simulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviManager != null) {
            naviManager.startSimulation();
            if (naviOverlay != null) {
                naviOverlay.resetNavigation();
            }
        }
        // naviStarted becomes true even when the manager is null; the overlay's navigation state
        // is reset only if it exists.
        naviStarted = true;
    }

    @MainThread
    @Override
    public void startNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviManager != null) {
            naviManager.startNavigation();
            if (naviOverlay != null) {
                naviOverlay.resetNavigation();
            } else {
                DebugLog.log("PassengerController:naviOverlay == null");
            }
        } else {
            DebugLog.log("PassengerController:naviManager == null");
        }
        // Logs which of the manager or overlay is missing, but still sets naviStarted in every
        // case.
        naviStarted = true;
    }

    @MainThread
    @Override
    public void stopNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviManager != null) {
            naviManager.stopNavigation();
            if (naviOverlay != null) {
                naviOverlay.stopNavigation();
            }
        }
        // naviStarted is cleared in every case, even when the manager is null.
        naviStarted = false;
    }

    @MainThread
    @Override
    public void stopSimulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviManager != null) {
            // Stops only the manager's simulation; naviStarted, set by simulateNavi, stays true
            // until stopNavi or arrival clears it.
            naviManager.stopSimulation();
        }
    }

    @MainThread
    @Override
    public float computeRouteLength(List<LatLng> points) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            // Returns the overlay's zoom level for the points, or 0.0f without an overlay.
            return naviOverlay.getZoomLevelForRoute(points);
        }
        return 0.0f;
    }

    @MainThread
    @Override
    public void setLanguage(String language) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviManager != null) {
            naviManager.setLanguage(language);
        }
    }

    @MainThread
    @Override
    public void updateDefaultPosition(LatLng latLng, float angle) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            // Same overlay call as moveCarTo, but with a fixed duration argument of 10000 instead
            // of a caller value.
            naviOverlay.updateVehiclePosition(latLng, angle, 10000);
        }
    }

    @MainThread
    @Override
    public void selectRoute(NavigationPlanDescriptor result, boolean isNavi) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // No null checks; the descriptor must be a RoutePlanDescriptorImpl, or the cast throws
        // ClassCastException.
        naviManager.setRoute((RoutePlanDescriptorImpl) result, isNavi);
    }

    @MainThread
    @Override
    public void setRouteIndex(int index) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setDirectionMode(index);
        }
    }

    @MainThread
    @Override
    public void setCarIcon(BitmapDescriptor bitmap) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setVehicleIcon(bitmap);
        }
    }

    public void forwardEventData(byte[] data) {
        if (naviManager != null) {
            // Raw bytes go to the manager on the caller's thread, with no main-thread hand-off.
            naviManager.onDataReceived(data);
        }
    }

    @MainThread
    @Override
    public void pauseNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Each call takes the current overlay off the map and builds a fresh one bound to the
        // manager. Overlay settings other than the stored line margins, such as colour, width,
        // icons or padding, are not carried over by this method. The new overlay is not added to a
        // map here; showMap does that.
        if (naviOverlay != null) {
            naviOverlay.removeFromMap();
        }
        naviOverlay = new NavigationOverlay();
        naviOverlay.setRouteController(naviManager);
        if (lineMarginPending) {
            naviOverlay.setCameraMargins(lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom);
        }
    }

    @MainThread
    @Override
    public void stopNaviSession() {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Only resets the vehicle icon; navigation and naviStarted are untouched.
        if (naviOverlay != null) {
            naviOverlay.resetVehicleIcon();
        }
    }

    @MainThread
    @Override
    public void zoomToLeftRoute(List<LatLng> latLngs, List<IMapElement> extraElements) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.zoomToRoute(latLngs, false, extraElements);
        }
    }

    @MainThread
    @Override
    public void zoomToLeftRouteNow(List<LatLng> latLngs) {
        // Same as zoomToLeftRoute with no extra elements; the main-thread check runs inside that
        // call.
        zoomToLeftRoute(latLngs, null);
    }

    @Override
    public boolean hasOverlay() {
        // No main-thread check; true once pauseNavi has run at least once, since nothing sets the
        // overlay back to null.
        return naviOverlay != null;
    }

    @Override
    public boolean isNavigation() {
        // Reads naviStarted without the main-thread check that isNaviStarted performs.
        return naviStarted;
    }

    @Override
    public boolean isOnRoute(LatLng point) {
        // True only with an overlay, a non-null point, a non-empty route and the overlay's
        // isOffScreen test false; before the first pauseNavi, every point gives false.
        return naviOverlay != null && point != null && !naviOverlay.isRouteEmpty()
                && !naviOverlay.isOffScreen(point);
    }

    @Override
    public boolean isCarNearRoute(LatLng carPosition) {
        // Uses exactly the same test as isOnRoute.
        return isOnRoute(carPosition);
    }

    @MainThread
    @Override
    public void zoomToNaviRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.zoomToNaviRoute();
        }
    }
}
