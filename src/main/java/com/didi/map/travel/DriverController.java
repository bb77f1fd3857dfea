/*
 * Declares what a driver-side navigation controller offers: attaching to a map, setting route
 * search and display options, starting, simulating, pausing and stopping guidance, and reading
 * back route progress. Results come back either as return values or through the callback objects
 * passed to the set...Callback methods, including the two nested callback interfaces at the end.
 * Because it extends OnLocationCallback, an implementation also receives location updates through
 * the same object. Several values come in paired forms, such as a synchronous zoom computation
 * next to a callback-based one, raw byte setters next to parsed-data setters, and overloads with
 * and without a mode or overlap argument.
 */
package com.didi.map.travel;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.travel.callback.DynamicChangedCallback;
import com.didi.map.travel.callback.NavigationCallback;
import com.didi.map.travel.callback.SearchOffRouteCallback;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.outer.OnLocationCallback;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.navigation.OnTrafficForPushListener;

import java.util.List;

public interface DriverController extends OnLocationCallback {

    void setAutoZoomEnabled(boolean enabled);

    /**
     * Both avoidance flags go in one call, so a caller changing only one of them must still pass
     * the current value of the other.
     */
    void setRouteOptions(boolean avoidHighways, boolean avoidTolls);

    boolean IsMandatoryLocalNav();

    void setNightMode(boolean isNightMode);

    void setDynamicChangedCallback(DynamicChangedCallback callback);

    void setRouteMode(int mode);

    boolean isRunning();

    void setNavigationCallback(NavigationCallback callback);

    /**
     * Returns the zoom level directly; calculateDeltaZoomLevel takes the same three inputs but
     * returns nothing and hands a delta to its callback instead.
     */
    float computeZoomLevel(List<LatLng> mapPoints, List<IMapElement> mapElements, int overlap);

    boolean isNaviStarted();

    void setRouteStyle(int style);

    void setSearchRouteCallback(SearchRouteCallback routeCallback);

    void calculateDeltaZoomLevel(List<LatLng> mapPoints, List<IMapElement> mapElements, int overlap, CalculateDeltaZoomLevelCallback deltaZoomCallback);

    void setPadding(int paddingX, int paddingY);

    void setAutoChooseRouteCallback(AutoChooseRouteCallback callback);

    void arriveDestination();

    boolean isOnRoute(LatLng latLng);

    void removeRoutes();

    void updatePassedPoints(List<LatLng> mapPoints);

    /**
     * Form without a mode argument; calculateRoute(int) lets the caller pick the mode per call,
     * and both report a boolean result.
     */
    boolean calculateRoute();

    boolean calculateRoute(int mode);

    void setCompassEnabled(boolean enabled);

    void setLastLocationGetter(OnLastLocationGetter getter);

    boolean isSimulatingNavi();

    void setVoiceBroadcast(boolean enabled);

    boolean isRerouting();

    void refreshRoute();

    boolean forcePassNext();

    void recalculateRoute();

    void setSearchOffRouteCallback(SearchOffRouteCallback offRouteCallback);

    Marker getCarMarker();

    LatLng getCarPosition();

    NavigationPlanDescriptor getCurrentRoute();

    int getNaviBarHight();

    long getNaviDestinationId();

    int getRecentlyPassedIndex();

    /**
     * Time comes back as a long and distance as an int; the mode-taking getRemainingDistance and
     * getRemainingTime both return int.
     */
    long getRemainTime();

    int getRemainDistance();

    int getRemainingDistance(int mode);

    int getRemainingTime(int mode);

    String getVersion();

    /**
     * Takes the map together with an addToMap flag, whereas bindMapView and setMapView take a
     * MapView.
     */
    void attachMap(DidiMap didiMap, boolean addToMap);

    void setTrafficEnabled(boolean enabled);

    void setMultiRouteEnabled(boolean enabled);

    void bindMapView(MapView mapView);

    boolean isInitialized();

    void release();

    long getTimestamp();

    /**
     * Two-argument form of computeZoomLevel, without the overlap value.
     */
    float computeZoom(List<LatLng> mapPoints, List<IMapElement> mapElements);

    boolean isAutoRerouting();

    void showCarOnMap(DidiMap didiMap, LatLng latLng, float direction);

    void setExtendInfo(NavigationExtendInfo extendInfo);

    void removeFromMap();

    void setPassedRoute(List<LatLng> mapPoints);

    void set3D(boolean enabled);

    void setAutoChooseNaviRoute(boolean enabled);

    void setBusUserPoints(List<LatLng> mapPoints);

    void setCarMarkerBitmap(BitmapDescriptor descriptor);

    void setCarMarkerZIndex(float zIndex);

    void setCrossingEnlargePictureEnable(boolean enabled);

    void setDestinationPosition(LatLng latLng);

    void setElectriEyesPictureEnable(boolean enabled);

    void setKeDaXunFei(boolean enabled);

    void setMapView(MapView mapView);

    void setMarkerOvelayVisible(boolean visible);

    /**
     * Deprecated; setMultiRouteEnabled takes the same single boolean.
     */
    @Deprecated
    void setMultipleRoutes(boolean enabled);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    void setNavigationLineWidth(int width);

    void setOffRouteEnable(boolean enabled);

    /**
     * Unlike most setters in this interface, it returns a boolean.
     */
    boolean setPassPointNavMode(int mode);

    void setRouteDownloader(OnNavigationDataDownloaderJson downloader);

    void setStartPosition(NavigationGpsDescriptor descriptor);

    void setTestData(byte[] data);

    void setTrafficData(NavigationData data);

    /**
     * Takes raw bytes, whereas setTrafficData takes a NavigationData object.
     */
    void setTrafficDataForPush(byte[] data);

    void setTrafficForPushListener(OnTrafficForPushListener listener);

    void setTtsListener(OnNavigationTtsListener listener);

    void setUseDefaultRes(boolean enabled);

    void setVehicle(String vehicle);

    void setWayPoints(List<LatLng> mapPoints);

    /**
     * Simulation and real guidance each have their own stop method, stopSimulateNavi and stopNavi.
     */
    void simulateNavi();

    void startNavi();

    void stopCalcuteRouteTask();

    void stopNavi();

    void stopSimulateNavi();

    float computeRouteLength(List<LatLng> mapPoints);

    void setLanguage(String language);

    void updateDefaultPosition(LatLng latLng, float direction);

    void selectRoute(NavigationPlanDescriptor descriptor, boolean showViolatingRoutes);

    void setRouteIndex(int index);

    void setCarIcon(BitmapDescriptor descriptor);

    void resetNavi();

    void pauseNavi();

    /**
     * Form without overlap; the next overload adds the int overlap argument.
     */
    void zoomToLeftRoute(List<LatLng> mapPoints, List<IMapElement> mapElements);

    void zoomToLeftRoute(List<LatLng> mapPoints, List<IMapElement> mapElements, int overlap);


    void zoomToNaviRoute();

    void clearCurrentRoute();

    /**
     * Receives the result of calculateDeltaZoomLevel as a float delta.
     */
    public interface CalculateDeltaZoomLevelCallback {
        void onZoomLevelCalculated(float deltaZoomLevel);
    }

    /**
     * Registered through setAutoChooseRouteCallback; reports a success flag together with the
     * chosen route descriptor.
     */
    public interface AutoChooseRouteCallback {
        void onRouteChosen(boolean success, NavigationPlanDescriptor routeDescriptor);
    }
}
