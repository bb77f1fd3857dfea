/*
 * Declares what a passenger-side navigation controller offers: attaching to a map, selecting and
 * drawing routes, moving and updating the car marker, tracking passed points, and starting,
 * pausing or stopping guidance. Route data enters as PassengerRoute objects, which
 * buildPlanDescriptor turns into the NavigationPlanDescriptor values that selectRoute and
 * selectRoutes accept. It extends OnLocationCallback, so the same object also receives location
 * updates.
 */
package com.didi.map.travel;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.outer.NavContext;
import com.didi.navi.outer.OnLocationCallback;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.AttachRouteCallback;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.util.List;

public interface PassengerController extends OnLocationCallback {

    void setAutoZoomEnabled(boolean enabled);

    void attachMap(DidiMap didiMap, boolean addToMap);

    void setRouteMode(int routeMode);

    void setWarningTexts(List<String> warningTextList);

    /**
     * Takes a duration besides the target and bearing, unlike showCarOnMap and
     * updateDefaultPosition, which take no duration.
     */
    void moveCarTo(LatLng latLng, float bearing, int duration);

    /**
     * Returns DoublePoint values, while updatePassedPoints and setPassedRoute take LatLng lists.
     */
    List<DoublePoint> getPassedPoints();

    boolean isNaviStarted();

    /**
     * Needs two indices besides position and bearing, so a caller must supply both the current and
     * the next index.
     */
    void updateCarPosition(LatLng latLng, int currentIndex, int nextIndex, float bearing);

    void setAttachRouteCallback(AttachRouteCallback attachRouteCallback);

    /**
     * Takes a route id string, the same type as PassengerRoute.routeId.
     */
    boolean isSameRoute(String routeId);

    void resetNavi();

    void setNavContext(NavContext navContext);

    /**
     * Takes the chosen descriptor together with the full list; selectRoute takes one descriptor
     * and a flag.
     */
    void selectRoutes(NavigationPlanDescriptor selectedRoute, List<NavigationPlanDescriptor> routeList);

    NavigationPlanDescriptor buildPlanDescriptor(PassengerRoute route);

    void setPolylineClickListener(DidiMap.OnPolylineClickListener listener);

    /**
     * Takes only left and right, whereas setNavigationLineMargin takes all four sides.
     */
    void setPadding(int left, int right);

    void arriveDestination();

    boolean isOnRoute(LatLng latLng);

    void updatePassedPoints(List<LatLng> points);

    void setVehicleType(String vehicle);

    void setCompassEnabled(boolean enabled);

    boolean isSimulatingNavi();

    boolean isRerouting();

    void recalculateRoute();

    Marker getCarMarker();

    LatLng getCarPosition();

    int getNaviBarHight();

    void showMap(DidiMap didiMap, boolean addToMap);

    void setTrafficEnabled(boolean enabled);

    void setMultiRouteEnabled(boolean enabled);

    void bindMapView(MapView mapView);

    boolean isInitialized();

    void release();

    long getTimestamp();

    float computeZoom(List<LatLng> points, List<IMapElement> mapElements);

    void onResume();

    boolean isAutoRerouting();

    void showCarOnMap(DidiMap didiMap, LatLng latLng, float bearing);

    void setExtendInfo(NavigationExtendInfo extendInfo);

    void removeFromMap();

    void setPassedRoute(List<LatLng> points);

    void set3D(boolean enabled);

    void setCarMarkerBitmap(BitmapDescriptor descriptor);

    void setMapView(MapView mapView);

    void setMarkerOvelayVisible(boolean visible);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineWidth(int width);

    void setTrafficData(NavigationData data);

    void setTrafficEventData(byte[] data);

    void setUseDefaultRes(boolean enabled);

    void simulateNavi();

    void startNavi();

    void stopNavi();

    void stopSimulateNavi();

    float computeRouteLength(List<LatLng> points);

    void setLanguage(String language);

    /**
     * Deprecated; showCarOnMap takes the same position and bearing plus a map.
     */
    @Deprecated
    void updateDefaultPosition(LatLng latLng, float bearing);

    void selectRoute(NavigationPlanDescriptor selectedRoute, boolean selected);

    void setRouteIndex(int routeIndex);

    void setCarIcon(BitmapDescriptor descriptor);

    void pauseNavi();

    void stopNaviSession();

    void zoomToLeftRoute(List<LatLng> points, List<IMapElement> mapElements);

    void zoomToNaviRoute();

    boolean hasOverlay();

    boolean isNavigation();

    /**
     * Whether the car position is close enough to the current route to count as on it.
     */
    boolean isCarNearRoute(LatLng carPosition);

    /**
     * zoomToLeftRoute for the points alone, applied at once.
     */
    void zoomToLeftRouteNow(List<LatLng> points);
}
