/*
 * Wraps a passenger navigation controller and the map view it draws on. Setters store display
 * options and forward them to the controller, and addNaviOverlay replays the stored options when
 * an overlay is first created. setRouteDataAndShow decodes a route response into a plan descriptor
 * kept in routePlan. showNaviOverlay selects and draws that plan; before any plan exists it
 * instead places a car marker at the order start or the last fix. Location updates arrive through
 * onLocationChanged. Camera zooms toward the remaining route are either requested directly or
 * scheduled on a handler after the user lifts a finger from the map.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.os.Handler;

import com.didi.map.hawaii.logger.LoggerHelper;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didi.map.sdk.proto.passenger.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.passenger.RouteFeature;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didi.map.sdk.proto.passenger.TrafficLighInfo;
import com.didi.map.travel.PassengerController;
import com.didi.map.travel.PassengerRoute;
import com.didi.map.travel.PassengerTrafficItem;
import com.didi.navi.outer.NavContext;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.AttachRouteCallback;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DidiPassengerNavigationer {

    private static final float DEFAULT_OFFSET_PROPORTION = 0.5f;
    /**
     * Map centre proportions used by startNavi: y is 0.75 of the view in 3D and 0.5 in 2D, and x
     * is 0.5 in both; stopNavi restores 0.5 for both axes.
     */
    private static final float CENTER_Y_PROPORTION_3D = 0.75f;
    private static final float CENTER_Y_PROPORTION_2D = 0.5f;
    private static final float CENTER_X_PROPORTION = 0.5f;
    private static final float DEFAULT_ZOOM_PROPORTION = 0.5f;

    private Context context = null;
    private MapView mapView = null;
    private PassengerController passengerController = null;

    private NavigationPlanDescriptor routePlan = null;
    private ArrayList<LatLng> routePoints = null;
    private boolean carSmoothEnabled = false;
    private boolean useDefaultRes = true;
    private boolean navOverlayVisible = true;
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that constructs this
     * object; that thread must have one, and the delayed zoom runnable runs there.
     */
    private Handler handler = new Handler();
    private int lineMarginLeft = 0;
    private int lineMarginTop = 0;
    private int lineMarginRight = 0;
    private int lineMarginBottom = 0;
    private boolean markerOverlayVisible = false;
    private int overlayStyle;
    private int lineWidth;
    /**
     * Kept so addNaviOverlay can replay it onto a newly created overlay; 0 means no icon was set
     * and is not replayed.
     */
    private int carIconResId;
    /**
     * Read once when the object is built; a later change to NavigationConfiguration.mapMode does
     * not update it, though startNavi, stopNavi and moveCameraToCar read mapMode directly.
     */
    private boolean is3d = NavigationConfiguration.mapMode == 1;
    /**
     * Latest fix shown while no route is being followed; showNaviOverlay uses it for the car when
     * there is neither a route plan nor an order start. It is cleared after a GPS or VDR fix goes
     * to the controller.
     */
    private NavigationGpsDescriptor lastGpsLocation;

    private boolean useNaviOverlay = true;
    private BitmapDescriptor carMarkerBitmap = null;
    private NavigationLogger naviLogger = null;
    private List<LatLng> routeLatLngs = null;
    private List<IMapElement> routeElements = null;
    private boolean autoZoomEnabled = true;
    /**
     * Created before the constructor body runs, so setOrderId never sees it null and the
     * controller receives it at construction.
     */
    private MNavContext navContext = new MNavContext();

    private LatLng orderStartPosition;

    /**
     * Wall-clock time of the last finger lift on the map; it stays 0 until the first lift, so
     * handleZoomToRouteDelayed treats the user as idle until then.
     */
    private long lastTouchTime = 0;

    /**
     * Creates the car marker on the first call and only moves it afterwards; callers check mapView
     * first, because creation draws on mapView.getMap().
     */
    private void showDefaultPosition(LatLng point, float accuracy) {
        if (passengerController.getCarMarker() == null) {
            logMessageAndReport("navigationer showDefaultPosition1,position =" + (point != null ? point.toString() : " null "), true);
            passengerController.showCarOnMap(mapView.getMap(), point, accuracy);
        } else {
            logMessageAndReport("navigationer updateDefaultPosition2,position =" + (point != null ? point.toString() : " null "), true);
            passengerController.updateDefaultPosition(point, accuracy);
        }
    }

    public void removeGestureListener() {
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.removeMapGestureListener(mapGestureListener);
        }
    }

    /**
     * Posted by the gesture listener after a touch, and runs an immediate zoom.
     * zoomToLeftNaviRoute and zoomToLeftRouteNow remove it before acting, so a zoom made by any
     * path cancels a pending one.
     */
    private Runnable zoomToLeftRouteRunnable = new Runnable() {
        @Override
        public void run() {
            logMessage("Pnavigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
            handleZoomToRoute(true);
        }
    };

    private MapGestureListener mapGestureListener = new MapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            onTouchInteraction();
            return false;
        }

        // Each lift restarts the countdown: a pending zoom is removed and reposted with the
        // configured delay. With a delay of 0 or less, or the feature disabled, the pending zoom
        // is only cancelled. Example: with 15000 ms, lifts at t=0 and t=10 s leave a single zoom
        // due at t=25 s.
        private void onTouchInteraction() {
            lastTouchTime = System.currentTimeMillis();
            if (DidiSCTXConfig.zoomDelayMillis <= 0 || !DidiSCTXConfig.enabled) {
                if (handler != null) {
                    handler.removeCallbacks(zoomToLeftRouteRunnable);
                }
                return;
            }
            if (handler != null) {
                handler.removeCallbacks(zoomToLeftRouteRunnable);
                handler.postDelayed(zoomToLeftRouteRunnable, DidiSCTXConfig.zoomDelayMillis);
            }
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {

        }
    };

    /**
     * Gives NetUtils and NavigationGlobal the application context rather than the passed one, then
     * obtains the controller and hands it navContext. passengerController is assigned only here.
     */
    public DidiPassengerNavigationer(Context context) {
        this.context = context;
        NetUtils.init(this.context.getApplicationContext());
        NavigationGlobal.appContext = this.context.getApplicationContext();
        passengerController = NavCreater.getPassengerController(this.context);
        passengerController.setNavContext(navContext);
    }

    /**
     * Returns at once if the controller already has an overlay. Otherwise it pauses navigation and
     * replays the stored settings, so values set before the overlay existed take effect. It passes
     * navOverlayVisible to setMultiRouteEnabled, carSmoothEnabled to setAutoZoomEnabled and
     * carIconResId to setRouteIndex, the same calls the individual setters make.
     */
    private void addNaviOverlay() {
        if (passengerController.hasOverlay()) {
            logMessageAndReport("--DidiPassengerNavigationer-addNaviOverlay1--hasOverlay is true,just return", true);
            return;
        }

        logMessageAndReport("--DidiPassengerNavigationer-addNaviOverlay2--", true);
        passengerController.pauseNavi();
        passengerController.setMultiRouteEnabled(navOverlayVisible);
        passengerController.setAutoZoomEnabled(carSmoothEnabled);
        passengerController.setUseDefaultRes(useDefaultRes);
        passengerController.setMarkerOvelayVisible(markerOverlayVisible);
        passengerController.setCompassEnabled(true);
        if (carIconResId != 0) {
            passengerController.setRouteIndex(carIconResId);
        }

        passengerController.set3D(is3d);
        if (lineMarginSet) {
            passengerController.setNavigationLineMargin(lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom);
        }
    }


    /**
     * Forwards to the controller's recalculateRoute; routePlan and the stored route lists are left
     * as they are.
     */
    public void clear() {
        if (passengerController != null) {
            passengerController.recalculateRoute();
        }
    }

    public void removeFromMap() {
        passengerController.removeFromMap();
    }

    /**
     * Only stored, never sent to the controller; it gates the non-immediate zooms in
     * handleZoomToRoute.
     */
    public void setAutoZoomEnabled(boolean enabled) {
        autoZoomEnabled = enabled;
    }

    /**
     * Forwarded to the controller's setRouteIndex and also kept for replay.
     */
    public void setCarIconResId(int carIconResId) {
        this.carIconResId = carIconResId;
        passengerController.setRouteIndex(carIconResId);
    }

    /**
     * Kept so showNaviOverlay can apply it again after it creates an overlay.
     */
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        this.logMessage("navigationer setCarMarkerBitmap");
        this.carMarkerBitmap = bitmap;
        passengerController.setCarMarkerBitmap(bitmap);
    }

    /**
     * The flag feeds the controller's auto zoom setting now and again whenever the overlay is
     * rebuilt.
     */
    public void setCarSmoothEnable(boolean boSmoothCar) {
        logMessage("navigationer setCarSmoothEnable boSmoothCar :" + boSmoothCar);
        this.carSmoothEnabled = boSmoothCar;
        passengerController.setAutoZoomEnabled(boSmoothCar);
    }

    public void setMapStyle(String mapStyle) {
        passengerController.setLanguage(mapStyle);
    }

    public void setExtendInfo(NavigationExtendInfo info) {
        passengerController.setExtendInfo(info);
    }

    /**
     * showNaviOverlay, moveCameraToCar and the location branches that draw return early or skip
     * drawing until this has been called.
     */
    public void setMapView(MapView mapView) {
        passengerController.setMapView(mapView);
        this.mapView = mapView;
    }

    public void setMarkerOverlayVisible(boolean boMinMaxIconVisible) {
        this.markerOverlayVisible = boMinMaxIconVisible;
        passengerController.setMarkerOvelayVisible(boMinMaxIconVisible);
    }

    public void setLogger(NavigationLogger naviLogger) {
        this.naviLogger = naviLogger;
    }

    /**
     * Skips the call when the value is unchanged; because the field starts true, a first call with
     * true is not forwarded.
     */
    public void setNavOverlayVisible(boolean boMaxLineVisible) {
        logMessage("navigationer setNavOverlayVisible visible:" + boMaxLineVisible);
        if (boMaxLineVisible == this.navOverlayVisible) {
            return;
        }

        this.navOverlayVisible = boMaxLineVisible;
        passengerController.setMultiRouteEnabled(boMaxLineVisible);
    }

    public void setOverlayStyle(int overlayStyle) {
        this.overlayStyle = overlayStyle;
        passengerController.setRouteMode(overlayStyle);
    }


    /**
     * Set once any margin is given, so addNaviOverlay replays the four margins only when they were
     * explicitly set, even if all of them are zero.
     */
    private boolean lineMarginSet;

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        this.lineMarginLeft = left;
        this.lineMarginTop = top;
        this.lineMarginRight = right;
        this.lineMarginBottom = bottom;
        lineMarginSet = true;
        passengerController.setNavigationLineMargin(left, top, right, bottom);
    }

    public void setNavigationLineWidth(int width) {
        this.lineWidth = width;
        passengerController.setNavigationLineWidth(width);
    }

    public void setUseNaviOverlay(boolean useNaviOverlay) {
        this.useNaviOverlay = useNaviOverlay;
    }

    public void setOrderId(String orderId) {
        if (navContext != null) {
            navContext.setOrderId(orderId);
        }
    }

    /**
     * Shows the car here right away only if an overlay exists, no route plan has been set, a map
     * view is attached and the point is non-null. Otherwise the point is kept for the no-route
     * fallback in showNaviOverlay.
     */
    public void setOrderStartPosition(LatLng orderStartPosition) {
        logMessageAndReport("navigationer setOrderStartPosition, position =" + (orderStartPosition != null ? orderStartPosition.toString() : "point = null"), true);
        this.orderStartPosition = orderStartPosition;

        if (passengerController.hasOverlay() && routePlan == null && mapView != null && this.orderStartPosition != null) {
            showDefaultPosition(this.orderStartPosition, 0);
        }

    }

    /**
     * Only stores the lists that later zooms and the off-route test read; nothing is redrawn.
     */
    public void setRouteElements(List<LatLng> routeLatLngs, List<IMapElement> routeElements) {
        this.routeLatLngs = routeLatLngs;
        this.routeElements = routeElements;
    }

    public void setAttachRouteCallback(AttachRouteCallback callback) {
        if (passengerController != null) {
            passengerController.setAttachRouteCallback(callback);
        }
    }

    public boolean setRouteData(MapPassengeOrderRouteRes mapPassengeOrderRouteRes) {
        return setRouteDataAndShow(mapPassengeOrderRouteRes, true);
    }

    public boolean setRouteDataAndShow(MapPassengeOrderRouteRes mapPassengeOrderRouteRes, boolean boolShow) {

        if (mapPassengeOrderRouteRes == null) {
            return false;
        }
        logMessage("navigationer setRouteData");
        DiffGeoPoints pointsData = mapPassengeOrderRouteRes.routePoints;
        logMessage("navigationer pointsData:" + (pointsData == null));
        // Rejects a missing point set, an empty latitude list or delta lists of different lengths
        // before any decoding starts.
        if (pointsData == null || pointsData.dlats.size() <= 0 || (pointsData.dlats.size() != pointsData.dlngs.size())) {
            return false;
        }
        // Coordinates are decoded as a running sum: the base is in units of 1e-5 degree and each
        // delta is a hundredth of that unit. Example: base lat 3990000 gives 39.9; a delta of 150
        // moves the sum to 3990001.5, or 39.900015. Without a base the sum starts at 0 and no base
        // point is added, so the list holds dlats.size() points, or one more with a base.
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        double lat = 0;
        double lng = 0;
        if (pointsData.base != null) {
            lat = (double) pointsData.base.lat.floatValue();
            lng = (double) pointsData.base.lng.floatValue();
            points.add(new LatLng(lat / 100000, lng / 100000));
        }
        if (pointsData.dlats != null && pointsData.dlngs != null && pointsData.dlats.size() == pointsData.dlngs.size()) {
            for (int i = 0; i < pointsData.dlats.size(); i++) {
                lat = lat + ((double) pointsData.dlats.get(i).intValue () / 100);
                lng = lng + ((double) pointsData.dlngs.get(i).intValue () / 100);
                points.add(new LatLng(lat / 100000, lng / 100000));
            }
        }

        List<TrafficItem> trafficItemList = mapPassengeOrderRouteRes.traffic;
        PassengerTrafficItem passengerTrafficItem;
        ArrayList<PassengerTrafficItem> passengerTrafficItemList = new ArrayList<PassengerTrafficItem>();
        // Null entries are skipped; for each other item the status, index range and end points are
        // copied into the controller's traffic type.
        if (trafficItemList != null && !trafficItemList.isEmpty()) {
            for (TrafficItem trafficItem : trafficItemList) {
                passengerTrafficItem = new PassengerTrafficItem();
                if (trafficItem != null) {
                    passengerTrafficItem.trafficStatus = trafficItem.status;
                    passengerTrafficItem.startIndex = trafficItem.startIndex;
                    passengerTrafficItem.endIndex = trafficItem.endIndex;
                    passengerTrafficItem.startPoint = new LatLng(trafficItem.startPoint.lat, trafficItem.startPoint.lng);
                    passengerTrafficItem.endPoint = new LatLng(trafficItem.endPoint.lat, trafficItem.endPoint.lng);
                    passengerTrafficItemList.add(passengerTrafficItem);
                }
            }
        }
        RouteFeature routeFeature = mapPassengeOrderRouteRes.rf;
        ArrayList<LatLng> wayPointList = new ArrayList<LatLng>();
        if (routeFeature != null) {
            List<TrafficLighInfo> trafficLightCounts = routeFeature.trafficLights;
            if (trafficLightCounts != null && !trafficLightCounts.isEmpty()) {
                for (TrafficLighInfo trafficLighInfo : trafficLightCounts) {
                    if (trafficLighInfo != null && trafficLighInfo.point != null) {
                        LatLng latLng = new LatLng(trafficLighInfo.point.lat, trafficLighInfo.point.lng);
                        wayPointList.add(latLng);
                    }
                }
            }
        }
        PassengerRoute passengerRoute = new PassengerRoute();
        passengerRoute.points = points;
        passengerRoute.routeId = Long.toString(mapPassengeOrderRouteRes.routeId);
        passengerRoute.eta = mapPassengeOrderRouteRes.eta;
        passengerRoute.trafficItems = passengerTrafficItemList;
        // Traffic-light positions with a point are gathered above, but they reach the route only
        // when this feature check passes, and the same check marks the route finished.
        if (HawaiiApolloTools.isTrafficLightEnabled()) {
            passengerRoute.wayPoints = wayPointList;
            passengerRoute.finished = true;
        }

        NavigationPlanDescriptor descriptor = passengerController.buildPlanDescriptor(passengerRoute);
        // A plan missing its route id or its points counts as a failure, and the previous
        // routePlan stays in place.
        if (descriptor == null || StringUtil.isEmpty(descriptor.getRouteId()) || descriptor.getRoutePoints() == null) {
            logMessageAndReport("navigationer setRouteData error return", true);
            logMessageAndReport("parseRouteData error, routeid(" + mapPassengeOrderRouteRes.routeId + "), eta(" + mapPassengeOrderRouteRes.eta + ")", true);
            return false;
        } else {
            this.routePlan = descriptor;
            // With boolShow false the plan is only stored and drawn by a later showNaviOverlay;
            // drawing here passes isOffRoute false.
            if (boolShow) {
                showNaviOverlay(false);
            }
        }
        return true;
    }

    public void setTrafficData(NavigationData navigationData) {
        if (passengerController != null) {
            passengerController.setTrafficData(navigationData);
        }
    }

    public void setTrafficEventData(byte[] data) {
        if (passengerController != null) {
            passengerController.setTrafficEventData(data);
        }
    }

    public void setUseDefaultRes(boolean boDefaultRes) {
        logMessage("navigationer setUseDefaultRes bodefault :" + boDefaultRes);
        if (boDefaultRes == this.useDefaultRes) {
            return;
        }

        this.useDefaultRes = boDefaultRes;
        passengerController.setUseDefaultRes(this.useDefaultRes);
    }

    public void attachToMap(DidiMap map, boolean boolIsOffRoute) {
        if (passengerController != null) {
            passengerController.attachMap(map, boolIsOffRoute);
        }
    }

    /**
     * Runs a non-immediate zoom only when the feature is enabled and the last touch is older than
     * the delay plus one second. Example: with a 15000 ms delay, a touch 10 s ago gives 10000 <=
     * 16000 and nothing happens; a touch 17 s ago proceeds, and handleZoomToRoute still requires
     * autoZoomEnabled.
     */
    private void handleZoomToRouteDelayed() {
        if (!DidiSCTXConfig.enabled) {
            return;
        }

        if (System.currentTimeMillis() - lastTouchTime <= DidiSCTXConfig.zoomDelayMillis + 1000) { // 1秒容错
            logMessage("Pnavigationer handleZoomToRoute2");
            return;
        }
        handleZoomToRoute(false);
    }

    public void showNaviOverlay(boolean isOffRoute) {
        // Without the navi overlay it only selects routePlan, even a null one, and returns.
        if (!useNaviOverlay) {
            passengerController.selectRoute(routePlan, isOffRoute);
            return;
        }

        if (!passengerController.hasOverlay()) {
            logMessageAndReport("!passengerController.hasOverlay() is true", true);
            addNaviOverlay();
            // The stored car bitmap is reapplied to a fresh overlay because addNaviOverlay does
            // not replay it.
            if (carMarkerBitmap != null) {
                logMessageAndReport("passengerController.setCarMarkerBitmap(mBitmapVehicle)", true);
                passengerController.setCarMarkerBitmap(carMarkerBitmap);
            }
        }

        if (mapView == null) {
            logMessageAndReport("mapview == null ,return", true);
            return;
        }

        if (routePlan == null) {
            //特殊情况处理
            logMessageAndReport("navigationer showNaviOverlay special", true);
            // With no plan, the car goes to the order start if known, else to the last fix; with
            // neither, nothing is drawn. This path returns without zooming.
            if (orderStartPosition != null) {
                showDefaultPosition(orderStartPosition, 0);
            } else if (lastGpsLocation != null) {
                showDefaultPosition(new LatLng(lastGpsLocation.getLatitude(), lastGpsLocation.getLongitude()), lastGpsLocation.getAccuracy());
            }
            return;
        }

        passengerController.selectRoute(routePlan, isOffRoute);
        // A failure while showing the map is logged and swallowed, so the zoom and the traffic
        // setting below still run.
        try {
            passengerController.showMap(mapView.getMap(), isOffRoute);
        } catch (Exception e) {
            logMessageAndReport("navigationer addToMap exception e:" + e.getMessage(), true);
        }
        logMessageAndReport("Pnavigationer showNaviOverlay isoffroute=" + isOffRoute, true);
        // Re-zooms with the lists stored by setRouteElements or by the last zoom, which also
        // cancels any pending delayed zoom.
        zoomToLeftNaviRoute(routeLatLngs, routeElements);

        // Route traffic drawing follows the same global flag that enables delayed zooms.
        passengerController.setTrafficEnabled(DidiSCTXConfig.enabled);
        logMessageAndReport("PassengerController history and current routes paints refreshing, IsEraseLine(" + DidiSCTXConfig.enabled + ")", true);

    }

    public void addGestureListener() {
        // Dereferences mapView directly, so setMapView must come first.
        DidiMap map = this.mapView.getMap();
        if (map != null) {
            map.addMapGestureListener(mapGestureListener);
        }
    }

    public boolean startNavi() {
        logMessage("navigationer startNavi");
        // In map mode 2 the screen centre is left unchanged; otherwise its y proportion depends on
        // the 3D flag captured at construction. The method returns true without checking the
        // controller.
        if (mapView != null && mapView.getMap() != null && NavigationConfiguration.mapMode != 2) {
            if (is3d) {
                logDetail("navigationer startNavi setMapScreenCenterProportion 3d");
                mapView.getMap().setMapScreenCenterProportion(CENTER_X_PROPORTION, CENTER_Y_PROPORTION_3D);
            } else {
                logDetail("navigationer startNavi setMapScreenCenterProportion 2d");
                mapView.getMap().setMapScreenCenterProportion(CENTER_X_PROPORTION, CENTER_Y_PROPORTION_2D);
            }
        }
        passengerController.startNavi();
        return true;
    }

    public void stopNavi() {
        logMessage("navigationer stopNavi");
        if (mapView != null && NavigationConfiguration.mapMode != 2) {
            DidiMap map = mapView.getMap();
            if (map != null) {
                map.setMapScreenCenterProportion(0.5f, 0.5f);
            }
        }
        passengerController.stopNavi();
    }

    /**
     * Returns silently if there is no overlay, no map view, no map or no car position; in map mode
     * 2 the camera is never moved.
     */
    public void moveCameraToCar() {

        if (!passengerController.hasOverlay()) {
            return;
        }

        if (mapView == null) {
            return;
        }

        if (mapView.getMap() == null) {
            return;
        }

        LatLng carPos = passengerController.getCarPosition();
        if (carPos == null) {
            return;
        }

        if (NavigationConfiguration.mapMode != 2) {
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(carPos));
        }
    }

    /**
     * Stores the given lists so later delayed zooms and the off-route test reuse them, and cancels
     * a pending delayed zoom before zooming.
     */
    public void zoomToLeftNaviRoute(List<LatLng> routeLatLngs, List<IMapElement> routeElements) {
        if (handler != null) {
            handler.removeCallbacks(zoomToLeftRouteRunnable);
        }

        logMessage("Pnavigationer zoomToLeftNaviRoute");
        this.routeLatLngs = routeLatLngs;
        this.routeElements = routeElements;
        passengerController.zoomToLeftRoute(routeLatLngs, routeElements);
    }

    public void onPause() {
        if (passengerController != null) {
            // release() also ends with this call; onResume forwards the matching resume.
            passengerController.release();
        }
    }

    public void zoomToNaviRoute() {
        passengerController.zoomToNaviRoute();
    }

    public Marker getCarMarker() {
        if (passengerController != null) {
            return passengerController.getCarMarker();
        }
        return null;
    }

    /**
     * Zooms to the car or to the remaining route; when handleImmerately is set the auto zoom switch is ignored.
     */
    public void handleZoomToRoute(boolean handleImmerately) {
        // Does nothing without a map or an overlay. While simulating, a zoom to the remaining
        // route runs when the request is immediate, the car is near the route, or the controller
        // reports initialized. Otherwise the route zoom runs when the request is immediate or
        // isCarOffRoute holds. In both branches a non-immediate request also needs
        // autoZoomEnabled.
        if (mapView.getMap() == null || !passengerController.hasOverlay()) {
            logMessage("Pnavigationer handleZoomToRoute");
            return;
        }

        if (passengerController.isSimulatingNavi()) {
            if (handleImmerately
                    || (passengerController.isCarNearRoute(getCarPosition())) || passengerController.isInitialized()) {
                logMessage("Pnavigationer handleZoomToRoute zoomToCar");
                if (handleImmerately) {
                    zoomToLeftRouteNow();
                } else if (autoZoomEnabled) {
                    zoomToLeftRouteNow();
                }
            }

        } else if (handleImmerately || isCarOffRoute()) {
            logMessage("Pnavigationer handleZoomToRoute will zoomToRoute");
            if (handleImmerately) {
                zoomToLeftNaviRoute(routeLatLngs, routeElements);
            } else if (autoZoomEnabled) {
                zoomToLeftNaviRoute(routeLatLngs, routeElements);
            }
        }
    }

    /**
     * 车辆是否在路线外。
     */
    private boolean isCarOffRoute() {

        // An initialized controller counts as off route, and a missing overlay counts as not off
        // route. Otherwise the zoom computed for the stored lists decides: values above 0.5 mean
        // off route, so 0.6 gives true and 0.5 gives false.
        if (passengerController.isInitialized()) {
            return true;
        }

        if (!passengerController.hasOverlay()) {
            return false;
        }

        if (passengerController.computeZoom(routeLatLngs, routeElements) > 0.5) {
            return true;

        } else {
            return false;
        }
    }


    public LatLng getCarPosition() {
        return passengerController.getCarPosition();
    }

    public NavigationPlanDescriptor getRoutePlan() {
        return routePlan;
    }

    public long getNaviTime() {
        return passengerController.getTimestamp();
    }

    public int getRouteTime() {
        // -1 stands for no route plan; otherwise the plan's own time value is returned.
        if (routePlan == null) {
            return -1;
        } else {
            return routePlan.getTime();
        }
    }

    public LatLng getRouteDestPoint() {
        // Returns the last point of the plan, or null when there is no plan or no points.
        if (routePlan == null || routePlan.getRoutePoints() == null || routePlan.getRoutePoints().size() <= 0) {
            logMessage("navigationer getRouteDestPoint error");
            return null;
        }
        return routePlan.getRoutePoints().get(routePlan.getRoutePoints().size() - 1);
    }

    public LatLng getRouteFirstPoint() {

        // Unlike getRouteStartPoint, this also returns null when the plan's route id is empty.
        if (routePlan == null || StringUtil.isEmpty(routePlan.getRouteId()) || routePlan.getRoutePoints() == null) {
            logMessage("navigationer getRouteFirstPoint return error 1");
            return null;
        }

        List<LatLng> points = routePlan.getRoutePoints();
        if (points == null || points.size() == 0) {
            logMessage("navigationer getRouteFirstPoint return error 2");
            return null;
        }
        return points.get(0);
    }

    public LatLng getRouteStartPoint() {
        if (routePlan == null || routePlan.getRoutePoints() == null || routePlan.getRoutePoints().size() <= 0) {
            logMessage("navigationer getRouteStartPoint error");
            return null;
        }
        return routePlan.getRoutePoints().get(0);
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    /**
     * Cancels any pending delayed zoom, then passes only the stored point list, without the route
     * elements.
     */
    public void zoomToLeftRouteNow() {
        if (handler != null) {
            handler.removeCallbacks(zoomToLeftRouteRunnable);
        }
        passengerController.zoomToLeftRouteNow(routeLatLngs);
    }

    public void logDetail(String msg) {
        // Level 2 goes only to the local logger. logMessage sends level 1 locally, and
        // logMessageAndReport also forwards to LoggerHelper when asked. Without a logger, local
        // output is dropped but reporting still happens.
        dispatchLog(2, msg);
    }

    public void logMessage(String msg) {
        logMessageAndReport(msg, false);
    }


    public void logMessageAndReport(String msg, boolean reportToServer) {
        dispatchLog(1, msg);
        if (reportToServer) {
            LoggerHelper.logToLogger(msg);
        }
    }

    public void dispatchLog(int level, String msg) {
        if (naviLogger != null) {
            naviLogger.onLog(level, msg);
        }
    }

    public void release() {
        // Cancels the pending zoom first so it cannot fire after teardown. It then removes the
        // overlay, stops navigation, which resets the screen centre, and finally releases the
        // controller.
        if (handler != null) {
            handler.removeCallbacks(zoomToLeftRouteRunnable);
        }

        removeFromMap();
        stopNavi();
        onPause();
    }

    public void onLocationChanged(NavigationGpsDescriptor location, int hasInitialized, String mapMatchedRoadInfo) {
        // Null fixes are ignored.
        if (location == null) {
            logMessageAndReport("--DidiPassengerNavigationer-onLocationChanged1--location == null,just return", true);
            return;
        }

        // Outside navigation, and during navigation for fixes that are neither GPS nor VDR, the
        // overlay is ensured and the car is moved to the fix, which is remembered for
        // showNaviOverlay. A GPS or VDR fix during navigation instead ends the controller's
        // navigation session and goes to the controller. Each branch then tries a delayed zoom,
        // except the first when no map view is set.
        if (!passengerController.isNavigation()) {
            addNaviOverlay();
            if (mapView != null) {
                logMessageAndReport("--DidiPassengerNavigationer-onLocationChanged2-isNavigation() is false", true);
                lastGpsLocation = location;
                showDefaultPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                        location.getAccuracy());
                handleZoomToRouteDelayed();
            }
        } else if (location.isGpsOrVdr()) {
            if (passengerController != null) {
                passengerController.stopNaviSession();
                logMessageAndReport("--DidiPassengerNavigationer-onLocationChanged3--location.isFromGps() is true--", true);
                passengerController.onLocationChanged(location, hasInitialized, mapMatchedRoadInfo);
            }
            handleZoomToRouteDelayed();
            lastGpsLocation = null;
        } else {
            addNaviOverlay();
            if (mapView != null) {
                lastGpsLocation = location;
                logMessageAndReport("--DidiPassengerNavigationer-onLocationChanged4--", true);
                showDefaultPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                        location.getAccuracy());
            }
            handleZoomToRouteDelayed();
        }
    }

    public void onResume() {
        if (passengerController != null) {
            passengerController.onResume();
        }
    }

    public static class MNavContext implements NavContext {

        /**
         * volatile, so a value set on one thread is visible to whichever thread builds the bundle;
         * it is empty until setOrderId runs.
         */
        private volatile String orderId = "";

        private MNavContext() {
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public HashMap<String, Object> getBundle() {
            // Builds a new map on each call, holding the current order id under order_id.
            HashMap<String, Object> map = new HashMap<>();
            map.put("order_id", orderId);
            return map;
        }
    }

}
