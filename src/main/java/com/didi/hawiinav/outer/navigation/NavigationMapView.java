/*
 * Contract for the map-side view of navigation. An implementation is bound to a map through
 * attachMap, setMap, show or addToMap, and is then driven by setters for layers, the car marker,
 * the camera, day and night modes and margins. Queries report state such as the zoom level, the
 * car position and the route bounds. Lifecycle hooks onStart, onPause and onResume sit beside the
 * navigation entry points startNavigation, startNavi and stopNavi. The interface itself fixes no
 * call order, so any ordering rule belongs to the implementations.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Rect;

import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;

import java.util.List;

public interface NavigationMapView {
    /**
     * Takes two int sizes. Nothing in this contract bounds them, so zero or negative values are
     * left for the implementation to handle.
     */
    void setScreenSize(int width, int height);

    /**
     * Pairs a map with a reset flag. attachMap and setMap also take a map, and addToMap takes a
     * map with a boolean, so these are the four ways of binding a map.
     */
    void show(DidiMap map, boolean reset);

    void removeFromMap();

    void setEyeMode(boolean isEyeModeEnabled);


    void setTrafficVisible(boolean visible);

    void setRouteVisible(boolean visible);

    void setZoomLevel(int zoomLevel);

    int getZoomLevel();

    void setFPS(int fps);

    void attachMap(DidiMap map);

    void setOverviewMode(boolean overview);

    void setOverviewEnabled(boolean isOverviewEnabled);

    /**
     * Unlike setOverviewMode and setOverviewEnabled, which only set state, this returns a boolean
     * that depends on the orientation it is given.
     */
    boolean checkOverview(boolean isPortrait);

    void setAutoZoom(boolean enabled);

    void set3D(boolean visible);

    void setMapGesture(boolean enableScroll, boolean enableZoom);

    boolean isNavigating();

    void startNavigation();

    void stopNavi();

    void recenter();

    void onStart();

    void onPause();

    void onResume();

    void setNightMode(boolean isNight);

    void setDayNightAuto(boolean isAuto);


    void setMapElementsVisible(boolean visible);

    void setCompass(boolean visible);

    void setCompassEnabled(boolean isCompassEnabled);

    void setLightMode(boolean isLightMode);

    /**
     * Takes the same percent and ratio pair as setNaviFixingProportion2D below; the default and 2D
     * values are set through separate calls.
     */
    void setNaviFixingProportion(float percent, float ratio);

    void setNaviFixingProportion2D(float percent, float ratio);

    void setRouteBorder(boolean visible);

    void setGuideLine(boolean visible);

    /**
     * The parameter name marks this point as GCJ-02, a coordinate system that the other LatLng
     * parameters in this contract do not name.
     */
    void setGuidelineDest(LatLng gcj02Point);

    void setRecorded(boolean isRecorded);

    void setLaneShown(int laneCount, boolean isShown);

    void setUseDefaultRes(boolean useDefault);

    void setSpeedVisible(boolean visible);

    void setSatellite(boolean isSatellite);

    void setRoadNameVisible(boolean visible);

    void setRoadNameMarkerVisible(boolean visible);

    void setTrafficLightVisible(boolean visible);

    void setTollVisible(boolean visible);

    void setCarMarkerBitmap(BitmapDescriptor markerBitmap);

    void setCarMarkerZIndex(float zIndex);

    void setCarScale(float carScale);

    void setCarOffset(float offsetX, float offsetY);

    Marker getCarMarker();

    void clearRoute();

    void clearMapMarkers();

    void setMarkerClickable(boolean isMarkerClickable);

    void setCarIconVisible(boolean visible);

    /**
     * isOutOfScreen also tests a single LatLng against the view; the two signatures do not say how
     * the answers relate.
     */
    boolean isInViewport(LatLng latLng);

    boolean isCarOnRoute();

    void hideCar();

    void showCar();

    /**
     * eta is a long and interval is an int; this contract fixes the units of neither.
     */
    void updateEta(long eta, int interval);

    void drawRoutePoints(List<LatLng> points);

    void setTrafficEvents(List<RouteGuidanceJniWrapper.RouteMarker> markers);

   void setRealTimeTraffic(boolean visible);

    /**
     * Margins are given in left, top, right, bottom order, the same order
     * setNavigationLineMargin3DOffset takes for its offsets.
     */
    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    void setNavigationLineWidth(int width);

    void fitRoute();

    void resetCamera();

    void setCameraLocked(boolean locked);

    void setCameraFollowing(boolean isCameraFollowing);

    void onCameraStop();

    void setRouteLines(List<RouteGuidanceJniWrapper.RouteMarker> lines);

    void setZoom(float zoom);

    /**
     * zoomToRoute adds an int paddingViewRatio, and zoomToLeftRouteFrom adds an int fromIndex, to
     * this same pairing of points and map elements.
     */
    void zoomToLeftRoute(List<LatLng> allPvtLatlngs, List<IMapElement> elements);

    void zoomToNaviRoute();

    void zoomToLeftRoute2D();

    void zoomToRoute(List<LatLng> allPvtLatlngs, List<IMapElement> elements, int paddingViewRatio);

    boolean isRouteDrawn();

    /**
     * Takes the plan wrapper itself; its public route field holds the RouteData behind the plan.
     */
    void showRoute(RoutePlanDescriptorImpl routePlanDescriptorImpl, boolean drawOt);

    void stopAnimation();

    boolean isFollowing();

    boolean isLoaded();

    /**
     * Reads a single value, while setNaviBarHeight further down takes separate top and bottom
     * values.
     */
    int getNaviBarHight();

    int getCameraMode();

    LatLng getCarPosition();

    List<Rect> getCollideRects();

    /**
     * The points to bound are passed in rather than read from a stored route, so any list can be
     * measured.
     */
    LatLngBounds getRouteBounds(List<LatLng> allPvtLatlngs);

    void updateDefaultPosition(LatLng latLng, float angle);

    void resetView();

    DidiMap getMap();

    void fullScreenChanged(boolean flag);

    void clearAll();

    // Members NavigationView declares as this contract's.
    void setGuideVisible(boolean visible);
    void setMultiRouteVisible(boolean visible);
    void resetRotateAndSkew();
    void setRouteNameViewVisible(boolean visible);
    void updateLocatorMode(int naviMapMode);
    void set3DArrowVisible(boolean visible);
    void requestCarCameraAnimation();
    void setLightsVisible(boolean visible);
    void removeLights();
    boolean isMapViewUpdated();
    void setMainRouteVisible(boolean visible);
    void addLights();
    int getRouteUpdateCount();
    void setAutoFollow(boolean autoFollow);
    void clearAndRedrawRoute();
    void setMap(DidiMap map);
    int getBottomBarHeight();
    void setMarkerOverlayVisible(boolean visible);
    void removeAllPolylines();
    void moveCameraToCar();
    void setCarMarkerVisible(boolean visible);
    void updateMultiRouteAttachPoints();
    /**
     * This is the only setter here that returns a boolean; the meaning of that result is left to
     * implementations.
     */
    boolean setLocatorGrey(boolean grey);
    void updateRouteLine();
    void setMapCenterOffset(float x, float y);
    void setNaviBarHeight(int top, int bottom);
    void setMultiRouteBubbleVisible(boolean visible);
    boolean isOutOfScreen(LatLng position);
    void removeMultiRouteBubbles();
    void zoomToPoints(List<LatLng> points);
    void setZoomToRouteEnabled(boolean enabled);
    void setRouteMode(boolean inRouteMode);
    void onZoomChanged(float zoom);
    boolean isRouteLineEmpty();
    void onModeChanged(boolean z, boolean z1);
    boolean isRouteMode();
    void updateScreenCenter(int mode, boolean center);
    void removeRouteLines();
    void setRouteBubbleVisible(boolean visible);
    void addToMap(DidiMap map, boolean z);
    void removeRouteBubbles();
    void setIsEraseLine(boolean eraseLine);
    void setSimpleMode(boolean z);
    void setCurRouteNameViewSpace(float space);
    void setCameraOverlayEnabled(boolean enabled);
    void startNavi(boolean previewMode);
    void setCamerasVisible(boolean visible);
    boolean isNaviInactive();
    void greyOutAlternativeRoutes();
    void addMultiRouteMarker(long routeId, int type);
    void setGesturesEnabled(boolean enabled);
    boolean areCamerasVisible();
    void setCompassNight(boolean night);
    void removePolylines(boolean removeAll);
    void resetLocatorMode();
    void updateDayNightTexture(boolean night);
    void zoomToLeftRouteFrom(List<LatLng> targets, List<IMapElement> elements, int fromIndex);
    void changeCurRouteNightDay(boolean night);
    void updateRoadNameVisible(boolean visible);
}
