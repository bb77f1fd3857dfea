/*
 * Wraps a single DriverController_V2 and exposes it through the DriverController interface, so a
 * caller drives navigation, route calculation, simulation, map and car-marker display, zoom
 * computation and traffic feeds through one object. The constructor initializes SDKSystem with the
 * given context and then builds the delegate. After that, most methods write one line through
 * NavUtils2.logKeepNav and then forward their arguments unchanged to the delegate, returning its
 * result where there is one. The wrapper keeps no state besides the delegate, so call order, range
 * checks and null handling, if any, belong to the delegate.
 */
package com.didi.hawiinav.travel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.callback.DynamicChangedCallback;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;

import java.util.List;

/**
 * Navigation API
 */
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public final class DriverControllerV3 implements DriverController {

    /**
     * The forwarding methods call this one delegate; it is final and assigned only in the
     * constructor, so it stays the same object for the whole life of this controller and is never
     * swapped.
     */
    @NonNull
    private final DriverController_V2 delegate;

    /**
     * SDKSystem.init receives the context first, and only then is the delegate built with that
     * same context. The log line runs last, so it appears only if both earlier steps return
     * normally; if either throws, no controller exists and nothing is logged. The context reaches
     * the log through string concatenation, so its toString text is what gets written.
     */
    public DriverControllerV3(Context context) {
        SDKSystem.init(context);
        delegate = new DriverController_V2(context);
        NavUtils2.logKeepNav("DriverControllerV3: DriverControllerV3 (" + context + ")");
    }

    /**
     * The wrapper keeps no initialized flag of its own, so this reflects only what the delegate's
     * constructor and later calls have set.
     */
    @Override
    public boolean isInitialized() {
        NavUtils2.logKeepNav("DriverControllerV3: isBubbleOutScreen ()");
        return delegate.isInitialized();
    }

    /**
     * The log text is built with StringBuffer.append, which writes the text "null" for a null map
     * instead of throwing, so a null map still reaches the delegate unchanged. The boolean is
     * appended as "true" or "false".
     */
    @Override
    public void attachMap(DidiMap map, boolean is2D) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: addToMap (").append(map).append(",").append(is2D).append(")").toString());
        delegate.attachMap(map, is2D);
    }

    /**
     * No attached map is recorded here, so this is forwarded whether or not attachMap was called
     * first.
     */
    @Override
    public void removeFromMap() {
        NavUtils2.logKeepNav("DriverControllerV3: removeFromMap ()");
        delegate.removeFromMap();
    }

    /**
     * A pure query; this layer adds nothing beyond the log line.
     */
    @Override
    public boolean isRunning() {
        NavUtils2.logKeepNav("DriverControllerV3: notifyResearchRouteFail ()");
        return delegate.isRunning();
    }


    @Override
    public void resetNavi() {
        NavUtils2.logKeepNav("DriverControllerV3: createOverlay ()");
        delegate.resetNavi();
    }

    /**
     * No running or simulating flag is checked here, so starting while a simulation runs, or the
     * reverse, is passed straight through and left for the delegate to accept or refuse.
     */
    @Override
    public void startNavi() {
        NavUtils2.logKeepNav("DriverControllerV3: startNavi ()");
        delegate.startNavi();
    }

    /**
     * Forwarded with no argument and no guard, the same way as startNavi.
     */
    @Override
    public void simulateNavi() {
        NavUtils2.logKeepNav("DriverControllerV3: simulateNavi ()");
        delegate.simulateNavi();
    }

    @Override
    public void stopSimulateNavi() {
        NavUtils2.logKeepNav("DriverControllerV3: stopSimulateNavi ()");
        delegate.stopSimulateNavi();
    }

    @Override
    public boolean isSimulatingNavi() {
        NavUtils2.logKeepNav("DriverControllerV3: isNavigationLineNull ()");
        return delegate.isSimulatingNavi();
    }

    /**
     * Takes no route argument; the route that gets refreshed is whatever the delegate currently
     * holds.
     */
    @Override
    public void refreshRoute() {
        NavUtils2.logKeepNav("DriverControllerV3: clearRoute ()");
        delegate.refreshRoute();
    }

    @Override
    public void clearCurrentRoute() {
        NavUtils2.logKeepNav("DriverControllerV3: resetCancelTaskFlag ()");
        delegate.clearCurrentRoute();
    }

    @Override
    public boolean isRerouting() {
        NavUtils2.logKeepNav("DriverControllerV3: getCompassMode ()");
        return delegate.isRerouting();
    }

    /**
     * The delegate is queried twice, once to build the HWLog text under the tag "nv" and once for
     * the return value. These are two separate reads, so the value that was logged and the value
     * that is returned come from different calls.
     */
    @Override
    public boolean IsMandatoryLocalNav() {
        NavUtils2.logKeepNav("DriverControllerV3: IsMandatoryLocalNav ()");
        HWLog.log(1, "nv", "drivercontrollerv3 nav  parse navi data mandatory ++++ " + delegate.IsMandatoryLocalNav());
        return delegate.IsMandatoryLocalNav();
    }

    @Override
    public boolean isAutoRerouting() {
        NavUtils2.logKeepNav("DriverControllerV3: hasOverlay ()");
        return delegate.isAutoRerouting();
    }

    /**
     * A different method from setMapView, which also takes a MapView. Each one calls its own
     * delegate method, so in this layer one does not stand in for the other.
     */
    @Override
    public void bindMapView(MapView view) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: updateOverlayView (").append(view).append(")").toString());
        delegate.bindMapView(view);
    }

    @Override
    public void pauseNavi() {
        NavUtils2.logKeepNav("DriverControllerV3: restoreCarMarkerBitmap ()");
        delegate.pauseNavi();
    }

    /**
     * setCarMarkerBitmap also takes a BitmapDescriptor, but each of the two forwards to a
     * different delegate method.
     */
    @Override
    public void setCarIcon(BitmapDescriptor descriptor) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: replaceCarMarkerBitmap (").append(descriptor).append(")").toString());
        delegate.setCarIcon(descriptor);
    }

    /**
     * The delegate's Marker is handed back as returned, with no wrapping or copy made here.
     */
    @Override
    public Marker getCarMarker() {
        NavUtils2.logKeepNav("DriverControllerV3: getCarMarker ()");
        return delegate.getCarMarker();
    }

    /**
     * Nothing is reset in this wrapper, so calling startNavi after stopNavi goes straight to the
     * delegate, which alone decides whether the restart works.
     */
    @Override
    public void stopNavi() {
        NavUtils2.logKeepNav("DriverControllerV3: stopNavi ()");
        delegate.stopNavi();
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setAsistCompassMode (").append(isNightMode).append(")").toString());
        delegate.setNightMode(isNightMode);
    }

    @Override
    public boolean forcePassNext() {
        NavUtils2.logKeepNav("DriverControllerV3: forcePassNext ()");
        return delegate.forcePassNext();
    }

    @Override
    public void arriveDestination() {
        NavUtils2.logKeepNav("DriverControllerV3: arriveDestination ()");
        delegate.arriveDestination();
    }

    /**
     * Nothing is cleared here. Because the delegate field is final, this object still points at
     * the same delegate afterwards, and any later call still reaches it.
     */
    @Override
    public void release() {
        NavUtils2.logKeepNav("DriverControllerV3: clearRoute ()");
        delegate.release();
    }

    /**
     * The flag is appended to the log as "true" or "false" and forwarded unchanged.
     */
    @Override
    public void setVoiceBroadcast(boolean open) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setDrawPolyline (").append(open).append(")").toString());
        delegate.setVoiceBroadcast(open);
    }

    /**
     * The callback's toString goes into the log. A null callback is logged as "null" and still
     * forwarded, so whether null clears an earlier callback is the delegate's choice.
     */
    @Override
    public void setSearchRouteCallback(SearchRouteCallback searchRouteCallback) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setSearchRouteCallbck (").append(searchRouteCallback).append(")").toString());
        delegate.setSearchRouteCallback(searchRouteCallback);
    }

    @Override
    public void setSearchOffRouteCallback(SearchOffRouteCallback searchOffRouteCallback) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setSearchOffRouteCallback (").append(searchOffRouteCallback).append(")").toString());
        delegate.setSearchOffRouteCallback(searchOffRouteCallback);
    }

    /**
     * Appending a byte array to a StringBuffer goes through String.valueOf, which writes the
     * array's type and identity hash, not its bytes. The log therefore shows which array was
     * passed but not its contents or length, while the bytes themselves go to the delegate
     * untouched.
     */
    @Override
    public void setTestData(byte[] data) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setTestData (").append(data).append(")").toString());
        delegate.setTestData(data);
    }

    @Override
    public boolean isNaviStarted() {
        NavUtils2.logKeepNav("DriverControllerV3: isOffRouting ()");
        return delegate.isNaviStarted();
    }

    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        NavUtils2.logKeepNav("DriverControllerV3: getCurrentRoute ()");
        return delegate.getCurrentRoute();
    }

    @Override
    public LatLng getCarPosition() {
        NavUtils2.logKeepNav("DriverControllerV3: getCarPosition ()");
        return delegate.getCarPosition();
    }

    @Override
    public void setKeDaXunFei(boolean start) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setKeDaXunFei (").append(start).append(")").toString());
        delegate.setKeDaXunFei(start);
    }

    @Override
    public String getVersion() {
        NavUtils2.logKeepNav("DriverControllerV3: getVersion ()");
        return delegate.getVersion();
    }

    /**
     * The index comes from the delegate; no bounds or default are applied here.
     */
    @Override
    public int getRecentlyPassedIndex() {
        NavUtils2.logKeepNav("DriverControllerV3: getRecentlyPassedIndex ()");
        return delegate.getRecentlyPassedIndex();
    }

    /**
     * Returns a long, while the per-index getRemainingTime returns an int. Each passes the
     * delegate's value through with no widening, narrowing or unit change in this layer.
     */
    @Override
    public long getRemainTime() {
        NavUtils2.logKeepNav("DriverControllerV3: getRemainTime ()");
        return delegate.getRemainTime();
    }

    @Override
    public int getRemainDistance() {
        NavUtils2.logKeepNav("DriverControllerV3: getRemainDistance ()");
        return delegate.getRemainDistance();
    }

    /**
     * The index is logged and forwarded unchecked, so a negative or out-of-range index reaches the
     * delegate as given.
     */
    @Override
    public int getRemainingDistance(int index) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: getRemainingDistance (").append(index).append(")").toString());
        return delegate.getRemainingDistance(index);
    }

    @Override
    public int getRemainingTime(int index) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: getRemainingTime (").append(index).append(")").toString());
        return delegate.getRemainingTime(index);
    }

    /**
     * The synchronous form of calculateDeltaZoomLevel, with the same three inputs: here the float
     * comes back as the return value. Both lists are written into the log through their own
     * toString, so long point or element lists make equally long log lines.
     */
    @Override
    public float computeZoomLevel(List<LatLng> oldRoutePoints, List<IMapElement> mapElementList, int boundMode) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: getDeltaZoomLevelCurTarget (").append(oldRoutePoints).append(",").append(mapElementList).append(",").append(boundMode).append(")").toString());
        return delegate.computeZoomLevel(oldRoutePoints, mapElementList, boundMode);
    }

    /**
     * The whole point list is written to the log before forwarding. A null list is logged as
     * "null" and still forwarded, and the delegate computes the length.
     */
    @Override
    public float computeRouteLength(List<LatLng> routePoints) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: getDeltaZoomLevelCurTarget (").append(routePoints).append(")").toString());
        return delegate.computeRouteLength(routePoints);
    }

    /**
     * The parameter is named List. Java keeps variable and type names in separate namespaces, so
     * List<LatLng> in the signature still names the type, while List inside the body refers to
     * this argument.
     */
    @Override
    public float computeZoom(List<LatLng> List, List<IMapElement> mapElements) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: getDeltaZoomLevelCurTarget (").append(List).append(",").append(mapElements).append(")").toString());
        return delegate.computeZoom(List, mapElements);
    }

    /**
     * Returns nothing. The callback is forwarded with the three inputs, so any result reaches the
     * caller only through it, and the callback's toString is also logged.
     */
    @Override
    public void calculateDeltaZoomLevel(List<LatLng> oldRoutePoints, List<IMapElement> mapElementList, int boundMode
            , CalculateDeltaZoomLevelCallback callback) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: getDeltaZoomLevelCurTargetAsyns (")
                .append(oldRoutePoints).append(",").append(mapElementList).append(",").append(boundMode).append(",").append(callback).append(")").toString());
        delegate.calculateDeltaZoomLevel(oldRoutePoints, mapElementList, boundMode, callback);
    }

    @Override
    public void setCompassEnabled(boolean isOpen) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setCompassMode (").append(isOpen).append(")").toString());
        delegate.setCompassEnabled(isOpen);
    }

    /**
     * The visibility flag is forwarded as given; no marker state is kept in this layer.
     */
    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setMarkerOvelayVisible (").append(visible).append(")").toString());
        delegate.setMarkerOvelayVisible(visible);
    }

    @Override
    public void set3D(boolean b) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: set3D (").append(b).append(")").toString());
        delegate.set3D(b);
    }

    @Override
    public void setRouteOptions(boolean open, boolean rightAngle) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setAutoSwitch (").append(open).append(",").append(rightAngle).append(")").toString());
        delegate.setRouteOptions(open, rightAngle);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean open) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setAutoChooseNaviRoute (").append(open).append(")").toString());
        delegate.setAutoChooseNaviRoute(open);
    }

    /**
     * The list object itself is forwarded after being logged, with no copy made here, so the
     * delegate receives the caller's own list.
     */
    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setWayPoints (").append(wayPoints).append(")").toString());
        delegate.setWayPoints(wayPoints);
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setBusUserPoints (").append(points).append(")").toString());
        delegate.setBusUserPoints(points);
    }

    @Override
    @Deprecated
    public void setUseDefaultRes(boolean open) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setUseDefaultRes (").append(open).append(")").toString());
        delegate.setUseDefaultRes(open);
    }

    @Override
    public void setNavigationCallback(NavigationCallback mapNaviCallback) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setNaviCallback (").append(mapNaviCallback).append(")").toString());
        delegate.setNavigationCallback(mapNaviCallback);
    }

    /**
     * The width is forwarded as an int with no range check here.
     */
    @Override
    public void setNavigationLineWidth(int width) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setNavigationLineWidth (").append(width).append(")").toString());
        delegate.setNavigationLineWidth(width);
    }

    /**
     * The arguments run top, bottom, left, right in both the log and the delegate call, which
     * differs from the left, top, right, bottom order of View.setPadding. Keep that order when
     * changing callers. For example, setNavigationLineMargin(10, 20, 5, 5) sets top 10 and bottom
     * 20.
     */
    @Override
    public void setNavigationLineMargin(int top, int bottom, int left, int right) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setNavigationLineMargin (").append(top).append(",").append(bottom).append(",").append(left).append(",").append(right).append(")").toString());
        delegate.setNavigationLineMargin(top, bottom, left, right);
    }

    @Override
    public void setMultipleRoutes(boolean multiple) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setMultipleRoutes (").append(multiple).append(")").toString());

    }

    /**
     * Each location update writes its own log line made from the descriptor's toString, the code
     * and the message, and is then forwarded with all three unchanged.
     */
    @Override
    public void onLocationChanged(NavigationGpsDescriptor gps, int code, String message) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: onLocationChanged (").append(gps).append(",").append(code).append(",").append(message).append(")").toString());
        delegate.onLocationChanged(gps, code, message);
    }

    /**
     * Status updates are forwarded in the same way, with from, status and description in the same
     * order they arrived.
     */
    @Override
    public void onStatusUpdate(String from, int status, String description) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: onStatusUpdate (").append(from).append(",").append(status).append(",").append(description).append(")").toString());
        delegate.onStatusUpdate(from, status, description);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setElectriEyesPictureEnable (").append(enable).append(")").toString());
        delegate.setElectriEyesPictureEnable(enable);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setCrossingEnlargePictureEnable (").append(enable).append(")").toString());
        delegate.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setMultiRouteEnabled(boolean show) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setShowNaviBar (").append(show).append(")").toString());
        delegate.setMultiRouteEnabled(show);
    }

    @Override
    public void setTrafficEnabled(boolean erase) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setIsEraseLine (").append(erase).append(")").toString());
        delegate.setTrafficEnabled(erase);
    }

    /**
     * The value comes straight from the delegate; nothing is cached here.
     */
    @Override
    public int getNaviBarHight() {
        NavUtils2.logKeepNav("DriverControllerV3: getNaviBarHight ()");
        return delegate.getNaviBarHight();
    }

    /**
     * Takes only top and bottom, unlike setNavigationLineMargin, which takes all four sides;
     * nothing here sets left or right.
     */
    @Override
    public void setPadding(int top, int bottom) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setNaviBarHigh (").append(top).append(",").append(bottom).append(")").toString());
        delegate.setPadding(top, bottom);
    }

    /**
     * This overload passes no boundMode, so whatever mode applies to this form is decided by the
     * delegate's own two-argument method.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> mapElementList) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: zoomToLeftRoute (").append(points).append(",").append(mapElementList).append(")").toString());
        delegate.zoomToLeftRoute(points, mapElementList);
    }

    /**
     * Adds boundMode, which is forwarded unchecked. The same int parameter also appears in
     * computeZoomLevel and calculateDeltaZoomLevel.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> points, List<IMapElement> mapElementList, int boundMode) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: zoomToLeftRoute (").append(points).append(",").append(mapElementList).append(",").append(boundMode).append(")").toString());
        delegate.zoomToLeftRoute(points, mapElementList, boundMode);
    }

    @Override
    public void zoomToNaviRoute() {
        NavUtils2.logKeepNav("DriverControllerV3: zoomToNaviRoute ()");
        delegate.zoomToNaviRoute();
    }

    /**
     * The start descriptor is forwarded as given; a null is logged as "null" and not stopped here.
     */
    @Override
    public void setStartPosition(NavigationGpsDescriptor gps) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setStartPosition (").append(gps).append(")").toString());
        delegate.setStartPosition(gps);
    }

    /**
     * The int is forwarded unchanged, and no range or unit is applied in this layer.
     */
    @Override
    public void setRouteStyle(int animateDuration) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setCarAnimateDuration (").append(animateDuration).append(")").toString());
        delegate.setRouteStyle(animateDuration);
    }

    @Override
    public void setAutoZoomEnabled(boolean enable) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setCarAnimateEnable (").append(enable).append(")").toString());
        delegate.setAutoZoomEnabled(enable);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setOffRouteEnable (").append(enable).append(")").toString());
        delegate.setOffRouteEnable(enable);
    }

    @Override
    public void recalculateRoute() {
        NavUtils2.logKeepNav("DriverControllerV3: removeLineFromMap ()");
        delegate.recalculateRoute();
    }

    @Override
    public void setExtendInfo(NavigationExtendInfo info) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setOrder (").append(info).append(")").toString());
        delegate.setExtendInfo(info);
    }

    @Override
    public void setLanguage(String phoneNumber) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setDriverPhoneNumber (").append(phoneNumber).append(")").toString());
        delegate.setLanguage(phoneNumber);
    }

    @Override
    public void setRouteIndex(int index) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setServiceErrorCode (").append(index).append(")").toString());
        delegate.setRouteIndex(index);
    }

    @Override
    public void setRouteMode(int count) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setRetryCount (").append(count).append(")").toString());
        delegate.setRouteMode(count);
    }

    /**
     * The float direction is appended with StringBuffer.append(float), so a direction of 90f shows
     * as 90.0 in the log, and the same value goes to the delegate.
     */
    @Override
    public void updateDefaultPosition(LatLng position, float direction) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: updateDefaultPosition (").append(position).append(",").append(direction).append(")").toString());
        delegate.updateDefaultPosition(position, direction);
    }

    /**
     * The map arrives here as an argument together with position and direction, separate from any
     * map given to attachMap, and all three are forwarded unchanged.
     */
    @Override
    public void showCarOnMap(DidiMap map, LatLng position, float direction) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: showDefaultPosition (").append(map).append(",").append(position).append(",").append(direction).append(")").toString());
        delegate.showCarOnMap(map, position, direction);
    }

    /**
     * Both overloads return the delegate's boolean unchanged. This one passes no mode, and the
     * other forwards its mode as given.
     */
    @Override
    public boolean calculateRoute() {
        NavUtils2.logKeepNav("DriverControllerV3: calculateRoute ()");
        return delegate.calculateRoute();
    }

    @Override
    public boolean calculateRoute(int mode) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: calculateRoute (").append(mode).append(")").toString());
        return delegate.calculateRoute(mode);
    }

    /**
     * The id comes from the delegate as a long with no default applied here.
     */
    @Override
    public long getNaviDestinationId() {
        NavUtils2.logKeepNav("DriverControllerV3: getNaviDestinationId ()");
        return delegate.getNaviDestinationId();
    }

    @Override
    public void setDestinationPosition(LatLng position) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setDestinationPosition (").append(position).append(")").toString());
        delegate.setDestinationPosition(position);
    }

    /**
     * Both this method and setPassedRoute take a list of passed points, but each one calls its own
     * delegate method.
     */
    @Override
    public void updatePassedPoints(List<LatLng> points) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: moveToCarPosition (").append(points).append(")").toString());
        delegate.updatePassedPoints(points);
    }

    @Override
    public void setLastLocationGetter(OnLastLocationGetter onLastLocationGetter) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setOnLocationChangedListener (").append(onLastLocationGetter).append(")").toString());
        delegate.setLastLocationGetter(onLastLocationGetter);
    }

    @Override
    public void setMapView(MapView mapView) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setMapView (").append(mapView).append(")").toString());
        delegate.setMapView(mapView);
    }

    @Override
    public void setVehicle(String vehicle) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setVehicle (").append(vehicle).append(")").toString());
        delegate.setVehicle(vehicle);
    }

    /**
     * The downloader is forwarded without being wrapped, so the delegate calls the caller's object
     * directly.
     */
    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setRouteDownloader (").append(downloader).append(")").toString());
        delegate.setRouteDownloader(downloader);
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener trafficData) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setTrafficForPushListener (").append(trafficData).append(")").toString());
        delegate.setTrafficForPushListener(trafficData);
    }

    /**
     * As with setTestData, the log records only the array's type and identity hash, while the full
     * bytes go to the delegate.
     */
    @Override
    public void setTrafficDataForPush(byte[] data) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setTrafficDataForPush (").append(data).append(")").toString());
        delegate.setTrafficDataForPush(data);
    }

    @Override
    public void stopCalcuteRouteTask() {
        NavUtils2.logKeepNav("DriverControllerV3: stopCalcuteRouteTask ()");
        delegate.stopCalcuteRouteTask();
    }

    /**
     * The callback is forwarded unchanged, and a null one is logged as "null" and still passed on.
     */
    @Override
    public void setAutoChooseRouteCallback(AutoChooseRouteCallback autoChooseRouteCallback) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setAutoChooseRouteCallback (").append(autoChooseRouteCallback).append(")").toString());
        delegate.setAutoChooseRouteCallback(autoChooseRouteCallback);
    }

    @Override
    public void setDynamicChangedCallback(DynamicChangedCallback callback) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: startNavDynamicUpdate (").append(callback).append(")").toString());
        delegate.setDynamicChangedCallback(callback);
    }

    @Override
    public void removeRoutes() {
        NavUtils2.logKeepNav("DriverControllerV3: stopNavDynamicUpdate ()");
        delegate.removeRoutes();
    }

    /**
     * Nothing here checks latLng, so a null position is logged as "null" and the delegate's
     * boolean answer is returned as is.
     */
    @Override
    public boolean isOnRoute(LatLng latLng) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: isOutScreen (").append(latLng).append(")").toString());
        return delegate.isOnRoute(latLng);
    }

    @Override
    public void setPassedRoute(List<LatLng> passedPoints) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: zoomToLeftRoute (").append(passedPoints).append(")").toString());
        delegate.setPassedRoute(passedPoints);
    }

    /**
     * The mode goes to the delegate unchecked, and the delegate's boolean is returned unchanged;
     * that return value is the only signal this layer passes back.
     */
    @Override
    public boolean setPassPointNavMode(int mode) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setPassPointNavMode (").append(mode).append(")").toString());
        return delegate.setPassPointNavMode(mode);
    }

    @Override
    public void setTtsListener(OnNavigationTtsListener ttsListener) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setTtsListener (").append(ttsListener).append(")").toString());
        delegate.setTtsListener(ttsListener);
    }

    /**
     * The NavigationData object is logged through its toString and then forwarded by reference.
     */
    @Override
    public void setTrafficData(NavigationData data) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setTrafficData (").append(data).append(")").toString());
        delegate.setTrafficData(data);
    }

    /**
     * The long comes straight from the delegate with no conversion here.
     */
    @Override
    public long getTimestamp() {
        NavUtils2.logKeepNav("DriverControllerV3: getCurrentRouteId ()");
        return delegate.getTimestamp();
    }

    /**
     * The descriptor and the reset flag are forwarded in the same order. Nothing compares the
     * descriptor with getCurrentRoute, so selecting the current route again is still passed on.
     */
    @Override
    public void selectRoute(NavigationPlanDescriptor navigationPlanDescriptor, boolean needResetNaviData) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setRoute (").append(navigationPlanDescriptor).append(",").append(needResetNaviData).append(")").toString());
        delegate.selectRoute(navigationPlanDescriptor, needResetNaviData);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor carBitmap) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setCarMarkerBitmap (").append(carBitmap).append(")").toString());
        delegate.setCarMarkerBitmap(carBitmap);
    }

    /**
     * The float is appended with StringBuffer.append(float), so a z-index of 2f shows as 2.0 in
     * the log, while the value itself reaches the delegate unchanged.
     */
    @Override
    public void setCarMarkerZIndex(float zIndex) {
        NavUtils2.logKeepNav(new StringBuffer().append("DriverControllerV3: setCarMarkerZIndex (").append(zIndex).append(")").toString());
        delegate.setCarMarkerZIndex(zIndex);
    }


}
