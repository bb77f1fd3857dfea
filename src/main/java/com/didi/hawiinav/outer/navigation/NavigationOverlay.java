/*
 * Draws and maintains a navigation route on an Android map view: the selected route polyline,
 * alternative route polylines, start and end markers, a vehicle marker, camera and lane markers,
 * an optional end circle, and a panel of views laid over the map. setRouteController hands in the
 * NavigationEasyManager, and addToMap then registers two listener objects on it and builds
 * everything through populateMap and updateRoute. navigationListener takes route points, text,
 * icons and camera lists, while mapViewListener takes attach results that move the vehicle and
 * camera and erase the walked part of each route. The WalkedPointTracker inner class posts car
 * updates to the main looper and advances a walked index along routeLatLngs, the point list that
 * updateRoute and updateRouteLine rebuild. removeFromMap detaches the listeners and removes what
 * addToMap created, and planRoutes, alternativePolylines and routePointsByRouteId hold the
 * per-route state that selectRoute and clearAllRoutes rebuild and empty.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.camera.CarUpdateListener;
import com.didi.hawiinav.camera.MarkerMover;
import com.didi.hawiinav.camera.NaviEventListener;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.RouteCameraAnimator;
import com.didi.hawiinav.camera.VoiceText;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.common.utils.RouteAnimUtil;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.DayNight;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.NavContext;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didi.util.PolylineUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavigationOverlay {

    private final String compassIconName = "navi_location_compass.png";
    private final String startPointIconName = "line_strat_point.png";
    private final String endPointIconName = "line_end_point.png";
    private int routeIndexHint = -1;
    private float lastBearing = 0f;
    /**
     * Zero means no width override. A non-zero value replaces the default width on every polyline
     * that updateRoute, updateRouteLine or addPolyline creates.
     */
    private int lineWidth = 0;
    /**
     * Null means no colour has been set. Once set, applyStoredLineColor re-applies it after each
     * route rebuild, so a rebuilt polyline keeps the colour.
     */
    private Integer lineColor = null;
    /**
     * False until an onAttachEvent finishes, and reset by stopNavigation and resetNavigation.
     * While it is false, the next attach event jumps the camera with moveCamera before animating,
     * so the first position after a reset is shown without a long animation.
     */
    private boolean cameraLocked = false;
    /**
     * Set by setVehicleIcon and cleared by resetVehicleIcon. It makes setVehicleIcon take effect
     * only once until the icon is reset.
     */
    private boolean vehicleIconCustomized = false;
    /**
     * Written as a side effect of calculateZoomDelta and reused by zoomToRoute when disableReset
     * is true, so a zoom computed earlier can be applied without recomputing bounds.
     */
    private CameraPosition lastCameraPosition = null;
    /**
     * These flags are read once: the two instance flags when the overlay is built, the static one
     * when the class loads. Changing the source values later has no effect on an existing overlay.
     */
    private final boolean customMarkerEnabled = ApolloHawaii.isCarMarkerAnimEnabled();
    private final boolean circleEnabled = ApolloHawaii.isCircleOptionEnabled();
    private static final boolean sApolloEnabled = ApolloHawaii.isSkipSegmentCheck();
    /**
     * -1 means no cut point. addToMap copies routeCurrent.cutPointIndex here, and a value above 0
     * with a circle centre makes updateRoute drop every route point after it and draw the end
     * circle.
     */
    private int passedPointIndex = -1;
    /**
     * Via-point overlays of the current route, sorted after they are built. The walked-point
     * handler and updatePointOverlays prune them as the vehicle passes.
     */
    private List<RoutePoint> pointOverlays = new ArrayList<RoutePoint>();

    @Nullable
    private NavContext navContext;


    /**
     * Camera markers are removed before the map null check, so even a call with a null map clears
     * them. With no controller or no current route the method returns before registering
     * listeners, and addedToMap stays unchanged.
     */
    public synchronized void addToMap(DidiMap mapv, boolean zoom) {

        NavUtils2.logWarn("addToMap start");

        if (electricEyeMarkers != null) {
            int nCount = electricEyeMarkers.size();
            if (nCount > 0) {
                for (int i = 0; i < nCount; i++) {
                    electricEyeMarkers.get(i).remove();
                }
                electricEyeMarkers.clear();
            }
        }

        if (mapv == null) {
            NavUtils2.logWarn("addToMap mapv == null");
            return;
        }

        map = mapv;

        if (routeController == null || routeController.routeCurrent == null) {
            return;
        }
        // Listeners are registered again here because removeFromMap sets both to null on the
        // controller.
        routeController.setNavigationListener(navigationListener);
        routeController.setRouteDataListener(mapViewListener);

        // The cut point must be read before populateMap, because updateRoute inside it uses
        // passedPointIndex to decide on truncation and the circle.
        passedPointIndex = routeController.routeCurrent.cutPointIndex;

        // 清除marker
        clearTrafficMarkers();

        // 清除路线
        clearRoute();

        // The zoom argument is passed on as populateMap's withoutMarker, so true skips the summary
        // text and the turn-icon hiding.
        populateMap(map.getMapView().getContext(), zoom);

        //清除搜索点图标
        clearPointOverlays();
        // The list is emptied only after clearPointOverlays has removed the markers its entries
        // hold, so no marker is left on the map without an owner.
        pointOverlays.clear();
        //有途经点才绘制搜索点图标
        if (routeController.routeCurrent.hasViaPoints) {
            List<LatLng> searchPoints = routeController.routeCurrent.viaPoints;
            if (searchPoints != null && searchPoints.size() > 0) {
                // Overlays are built from the route's geoPoints and the via points, then sorted so
                // later pruning can walk them in route order. refreshPointOverlays draws them only
                // at a scale level of 15 or more.
                pointOverlays = RouteOverlayUtils.buildOverlays(routeController.routeCurrent.geoPoints, searchPoints);
                Collections.sort(pointOverlays);
                refreshPointOverlays();
            }
        }

        // Marks the overlay as present, which calculateZoomLevel checks after its first two
        // updates.
        addedToMap = true;

        NavUtils2.logWarn("addToMap end");

    }

    /**
     * Removes each overlay's marker but keeps the RoutePoint entries, so callers that want an
     * empty list must clear it themselves. Any exception is logged and swallowed.
     */
    public void clearPointOverlays() {
        try {
            if (pointOverlays != null && pointOverlays.size() > 0) {
                for (int i = 0; i < pointOverlays.size(); i++) {
                    if (pointOverlays.get(i) != null && pointOverlays.get(i).getMarker() != null) {
                        pointOverlays.get(i).clearMarker();
                        pointOverlays.get(i).setMarker(null);
                    }
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    /**
     * Draws nothing below scale level 15; at level 14, for example, it returns early. Markers
     * already drawn are not removed by this method.
     */
    public void refreshPointOverlays() {
        if (routeController.routeCurrent == null) {
            return;
        }
        if (map != null && map.getCurScaleLevel() < 15) {
            return;
        }
        if (pointOverlays != null && pointOverlays.size() > 0) {
            RouteOverlayUtils.drawMarkers(map, pointOverlays, 0);
        }
    }

    /**
     * The listeners are detached before the map check, so even with no map the controller stops
     * calling into this overlay.
     */
    public synchronized void removeFromMap() {
        if (routeController != null) {
            routeController.setNavigationListener(null);
            routeController.setRouteDataListener(null);
        }

        if (map == null) {
            return;
        }

        if (electricEyeMarkers != null) {
            int nCount = electricEyeMarkers.size();
            if (nCount > 0) {
                for (int i = 0; i < nCount; i++) {
                    electricEyeMarkers.get(i).remove();
                }
                electricEyeMarkers.clear();
            }
        }
        clearTrafficMarkers();
        clearPointOverlays();
        pointOverlays.clear();
        clearRouteCircle();
        // marker
        if (directionMarker != null) {
            directionMarker.remove();
            directionMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        // Dropping the mover makes updateVehiclePosition build a new one, with a new duration, the
        // next time it animates.
        vehicleAnimator = null;
        // The controller is reset and dropped along with the vehicle marker it drives;
        // addVehicleMarker creates a fresh one with the next marker.
        if (directionController != null) {
            directionController.reset();
            directionController = null;
        }
        if (vehicleMarker != null) {
            vehicleMarker.remove();
            vehicleMarker = null;
        }
        if (trafficEyeMarker != null) {
            trafficEyeMarker.remove();
            trafficEyeMarker = null;
        }

        map.clearRouteNameSegments();

        // route
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        // Removing the panel also sets the compass padding back to 0, since the panel no longer
        // covers the top of the map. currentRoadLayout stays attached here; removeNavViews removes
        // it.
        if (navInfoLayout != null) {
            if (map != null && map.getMapView() != null
                    && map.getMapView().indexOfChild(navInfoLayout) >= 0) {
                map.getMapView().removeView(navInfoLayout);
                map.setCompassExtraPadding(0);
            }
        }
        if (backgroundImageView != null) {
            if (map != null && map.getMapView() != null
                    && map.getMapView().indexOfChild(backgroundImageView) >= 0) {
                map.getMapView().removeView(backgroundImageView);
            }
        }

    }

    /**
     * The panel views are attached first, then the route line, then the start and end markers.
     * Existing start and end markers are only moved to the route's current nodes and never
     * recreated, so their icons stay as first loaded.
     */
    public void populateMap(Context context, boolean withoutMarker) {

        addNavInfoToMap(context);

        if (map == null) {
            NavUtils2.logWarn("populate map == null");
            return;
        }

        // The pixel size is computed from markerSizeDp once and kept for later calls.
        if (markerSizePx == 0) {
            markerSizePx = NavUtils2.dpToPx(context, markerSizeDp);
        }

        // Builds or updates routePolyline and routeLatLngs from routeCurrent before the markers
        // are placed.
        updateRoute(true);

        RouteData naviRout = routeController.routeCurrent;

        if (naviRout != null) {
            //添加起点marker
            if (startMarker == null) {
                // With showStartEndPoints off, no marker is created, but a marker that already
                // exists is still moved in the else branch.
                if (showStartEndPoints) {
                    Bitmap bitmap = NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(context, startPointIconName, densityScaled));
                    LatLng start = NavigationWrapperUtil.toLatLng(naviRout.startNode().point);
                    startMarker = map.addMarker(new MarkerOptions().
                            setIcon(
                                    BitmapDescriptorFactory.fromBitmap(bitmap)).
                            setPosition(start)
                            .setAnchor(0.5f, 0.5f));
                    if (startMarker != null) {
                        startMarker.setClickable(false);
                    } else {
                        NavUtils2.logWarn("populate markerStart addMarker error, map.isDestroyed:" + map.isDestroyed());
                    }
                }
            } else {
                LatLng pos = NavigationWrapperUtil.toLatLng(naviRout.startNode().point);
                startMarker.setPosition(pos);
            }
            //添加终点marker
            if (endMarker == null) {
                if (showStartEndPoints) {
                    Bitmap bitmap = NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(context, endPointIconName, densityScaled));
                    LatLng end = NavigationWrapperUtil.toLatLng(naviRout.endNode().point);
                    endMarker = map.addMarker(new MarkerOptions().
                            setIcon(
                                    BitmapDescriptorFactory.fromBitmap(bitmap)).
                            setPosition(end)
                            .setAnchor(0.5f, 0.5f));
                    if (endMarker != null) {
                        endMarker.setClickable(false);
                    } else {
                        NavUtils2.logWarn("populate markerEnd addMarker error, map.isDestroyed:" + map.isDestroyed());
                    }
                }
            } else {
                LatLng pos = NavigationWrapperUtil.toLatLng(naviRout.endNode().point);
                endMarker.setPosition(pos);
            }

            // Keeps the camera animator's route data in step with the route that was just drawn.
            if (directionController != null) {
                directionController.setRouteData(naviRout);
            }

            // The summary string is built from formattedDistance and time and shown in the
            // next-intersection text until the first turn text replaces it.
            if (!withoutMarker) {
                if (nextIntersectionText != null) {
                    String strTime = "全程" + naviRout.formattedDistance + ",约需" + naviRout.time + "分钟";
                    nextIntersectionText.setText(strTime);
                }
            }

            if (!withoutMarker) {
                setTurnIconVisible(false);
            }

        } else {
            NavUtils2.logWarn("populate naviRout == null");
        }
    }

    /**
     * Returning true from onTouchEvent consumes every touch that reaches this layout, so taps on
     * the panel are not passed on to the map view it sits on.
     */
    public class TouchConsumingLayout extends LinearLayout {
        public TouchConsumingLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    public LinearLayout currentRoadLayout = null;
    public TouchConsumingLayout navInfoLayout = null;
    public TextView distanceText = null;
    public ImageView turnIconView = null;
    public ImageView dividerView = null;
    public TextView nextIntersectionText = null;
    public TextView currentRoadText = null;
    public TouchConsumingLayout navInfoContent = null;
    public ImageView backgroundImageView = null;
    private int topPadding = 0;
    private int bottomPadding = 0;
    /**
     * Height of the background image view in dp; addNavInfoToMap converts it to pixels once into
     * infoHeightPx.
     */
    private int infoHeightRes = 215;
    private int infoHeightPx = 0;


    /**
     * Fixed view ids given to the turn icon and the next-intersection text when createInfoLayout
     * builds them.
     */
    public final int turnIconId = 1000;
    public final int nextIntersectionId = 1001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Prefers a box centred on the vehicle that holds all points. Without a vehicle marker the
     * bounds are null, and the camera then zooms to level 16 on the vehicle position, which also
     * needs a marker, so nothing moves when there is none.
     */
    public void zoomToPoints(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            LatLngBounds bounds = buildCenteredBounds(points);
            if (bounds != null) {
                animateCameraToBounds(bounds);
                return;
            }
        }
        final LatLng latLng = getVehicleLatLng();
        if (latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
        }
    }

    /**
     * Builds a box symmetric around the vehicle. maxLonDiff collects the largest latitude gap and
     * maxLatDiff the largest longitude gap, and each is added back on the same axis. Example:
     * vehicle (30.0, 120.0) with points (30.2, 120.1) and (29.9, 120.3) gives gaps 0.2 and 0.3, so
     * the box runs from (29.8, 119.7) to (30.2, 120.3).
     */
    private LatLngBounds buildCenteredBounds(List<LatLng> points) {
        if (points == null || points.size() <= 0) {
            return null;
        }
        LatLng center = getVehicleLatLng();
        if (center == null) {
            return null;
        }
        double maxLonDiff = 0;
        double maxLatDiff = 0;
        for (int i = 0; i < points.size(); i++) {
            LatLng target = points.get(i);
            if (target == null) {
                continue;
            }
            // Points at (0, 0) are treated as unset and left out. If every point is skipped the
            // box collapses onto the vehicle before extendBounds widens it.
            if (target.latitude == 0 && target.longitude == 0) {
                continue;
            }
            double lonDiff = Math.abs(center.latitude - target.latitude);
            double latDiff = Math.abs(center.longitude - target.longitude);
            maxLonDiff = Math.max(lonDiff, maxLonDiff);
            maxLatDiff = Math.max(latDiff, maxLatDiff);
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(center.latitude + maxLonDiff, center.longitude + maxLatDiff));
        builder.include(new LatLng(center.latitude - maxLonDiff, center.longitude - maxLatDiff));

        // Other routes are added after the symmetric box is built, so the final bounds may no
        // longer be centred on the vehicle.
        extendBounds(builder);

        return builder.build();
    }

    /**
     * Only the target and zoom of the position are used; its bearing and tilt are not applied.
     */
    private void animateCameraTo(CameraPosition position) {
        if (map == null || position == null || position.target == null) {
            return;
        }
        NavUtils2.logWarn("Poverlay animateCameraWithPosition target zoom = " + position.zoom);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.target, (float) position.zoom));
    }

    /**
     * Custom margins are passed in left, right, top, bottom order. Without them the bounds fill
     * the view with no margin.
     */
    private void animateCameraToBounds(LatLngBounds bounds) {
        if (map == null) {
            return;
        }
        NavUtils2.logWarn("PassengerOverlay animateCameraWithMargin");
        if (customMarginsSet) {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, marginLeft, marginRight, marginTop, marginBottom));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, 0, 0));
        }
    }

    public void zoomToRoutePoints(List<LatLng> leftPoints) {
        zoomToRoute(leftPoints, false, null);
    }

    private NavigationEasyManager routeController = null;

    public void setRouteController(NavigationEasyManager controller) {
        if (controller == null) {
            return;
        }
        routeController = controller;
        controller.setNavigationListener(navigationListener);
        routeController.setRouteDataListener(mapViewListener);
    }

    /**
     * With disableReset and a stored lastCameraPosition, the stored camera is reused and no bounds
     * are computed. Otherwise the polyline bounds are used, falling back to the route's geoPoints
     * when they are null or all four corners are zero.
     */
    public void zoomToRoute(List<LatLng> leftPoints, boolean disableReset, List<IMapElement> elements) {
        CameraPosition position = disableReset ? lastCameraPosition : null;
        if (position == null) {
            LatLngBounds bounds = getPolylineBounds(leftPoints);
            if (bounds == null || (bounds.southwest.latitude == 0 && bounds.southwest.longitude == 0 && bounds.northeast.latitude == 0 && bounds.northeast.longitude == 0)) {
                bounds = getRouteBounds(leftPoints);
            }
            // The end circle's corners are added so the circle stays in view along with the route.
            if (routeCircle != null && routeCircle.getBounds() != null) {
                bounds = bounds.including(routeCircle.getBounds().southwest).including(routeCircle.getBounds().northeast);
            }
            // Returns null when there is no vehicle marker, and animateCameraTo then does nothing.
            position = calculateTargetCamera(elements, bounds);
        }
        NavUtils2.logWarn("PassengerOverlay zoomToLeftRoute");
        animateCameraTo(position);
    }

    /**
     * Asks the map for a camera that shows the vehicle marker, any extra elements and both corners
     * of the bounds. A null bounds, map or vehicle marker gives null.
     */
    private CameraPosition calculateTargetCamera(List<IMapElement> elements, LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        if (map == null || vehicleMarker == null) {
            return null;
        }
        ArrayList<IMapElement> targets = new ArrayList<>();
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(bounds.northeast);
        points.add(bounds.southwest);
        if (vehicleMarker != null) {
            targets.add(vehicleMarker);
        }
        if (elements != null) {
            targets.addAll(elements);
        }
        // The default margin is a tenth of the map view width, so a width of 1080 gives 108. It
        // replaces a zero custom left or top margin, while the right and bottom margins are passed
        // as they are.
        int defaultValue = (int) (map.getMapView().getWidth() * 0.1);
        if (customMarginsSet) {
            return map.calculateZoomToSpanLevel(targets, points, marginLeft == 0 ? defaultValue : marginLeft,
                    marginTop == 0 ? defaultValue : marginTop, marginRight, marginBottom);
        } else {
            NavUtils2.logWarn("Poverlay calculateTargetCamera margin=[0,0,0,0]");
            return map.calculateZoomToSpanLevel(targets, points,
                    defaultValue, defaultValue, 0, 0);
        }
    }

    /**
     * The code treats the Rect from getBounds() as integer microdegrees, with bottom/top as
     * latitudes and left/right as longitudes, so 39900000 becomes 39.9. An all-zero Rect counts as
     * no bounds. The result also covers non-zero extra points, the other routes through
     * extendBounds, and a non-zero vehicle position.
     */
    private LatLngBounds getPolylineBounds(List<LatLng> points) {
        if (routePolyline == null) {
            return null;
        }
        Rect polylineBounds = routePolyline.getBounds();
        if (polylineBounds == null) {
            return null;
        }
        if (polylineBounds.bottom == 0 && polylineBounds.top == 0 && polylineBounds.left == 0 && polylineBounds.right == 0) {
            return null;
        }
        double latLow = polylineBounds.bottom * 1.0 / 1E06;
        double lonLow = polylineBounds.left * 1.0 / 1E06;
        double latHigh = polylineBounds.top * 1.0 / 1E06;
        double lonHigh = polylineBounds.right * 1.0 / 1E06;
        LatLng latLngLow = new LatLng(latLow, lonLow);
        LatLng latLngHigh = new LatLng(latHigh, lonHigh);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLngLow);
        builder.include(latLngHigh);
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                LatLng target = points.get(i);
                if (target == null) {
                    continue;
                }
                if (target.latitude == 0 && target.longitude == 0) {
                    continue;
                }
                builder.include(target);
            }
        }

        extendBounds(builder);

        LatLng vehicleLatLng = getVehicleLatLng();
        if (vehicleLatLng != null) {
            if (vehicleLatLng.latitude != 0 || vehicleLatLng.longitude != 0) {
                builder.include(vehicleLatLng);
            }
        }
        return builder.build();
    }

    /**
     * Adds every route except the selected one, which is skipped in both lists: alternative
     * polylines whose getRouteId() equals routePolyline's, and plan routes whose id text equals it.
     * Polyline Rects are read as microdegrees, as in getPolylineBounds. The same builder is
     * returned.
     */
    public LatLngBounds.Builder extendBounds(LatLngBounds.Builder builder) {
        if (alternativePolylines != null && alternativePolylines.size() > 0) {
            for (int i = 0; i < alternativePolylines.size(); i++) {
                Polyline polyline = alternativePolylines.get(i);
                if (polyline == null) {
                    continue;
                }
                if (routePolyline != null) {
                    if (polyline.getRouteId() == routePolyline.getRouteId()) {
                        continue;
                    }
                }

                Rect polylineBounds = polyline.getBounds();
                if (polylineBounds == null) {
                    continue;
                }
                if (polylineBounds.bottom == 0 && polylineBounds.top == 0 && polylineBounds.left == 0 && polylineBounds.right == 0) {
                    continue;
                }

                double latLow = polylineBounds.bottom * 1.0 / 1E06;
                double lonLow = polylineBounds.left * 1.0 / 1E06;
                double latHigh = polylineBounds.top * 1.0 / 1E06;
                double lonHigh = polylineBounds.right * 1.0 / 1E06;
                LatLng latLngLow = new LatLng(latLow, lonLow);
                LatLng latLngHigh = new LatLng(latHigh, lonHigh);

                builder.include(latLngLow);
                builder.include(latLngHigh);
            }
        }

        if (planRoutes != null && planRoutes.size() > 0) {
            for (int i = 0; i < planRoutes.size(); i++) {
                RoutePlanDescriptorImpl descriptor = planRoutes.get(i);
                //已选中的路线要过滤掉
                if (routePolyline != null && descriptor != null) {
                    if (("" + routePolyline.getRouteId()).equals(planRoutes.get(i).getRouteId())) {
                        continue;
                    }
                }
                if (descriptor == null) {
                    continue;
                }
                List<LatLng> routPoints = descriptor.getRoutePoints();
                if (routPoints != null && routPoints.size() > 0) {
                    builder.include(descriptor.getRoutePoints());
                }
            }

        }
        return builder;
    }

    /**
     * Holds every polyline addPolyline adds, the selected one included, which is why extendBounds
     * and refreshAlternativeRoutes skip entries whose route id matches routePolyline.
     */
    private List<Polyline> alternativePolylines = new ArrayList<>();

    /**
     * Unlike getPolylineBounds, this adds every non-null extra point, including (0, 0) ones, and
     * does not add the vehicle position. It returns null when there is no current route, no map or
     * no route points.
     */
    private LatLngBounds getRouteBounds(List<LatLng> points) {
        NavUtils2.logWarn("getRouteBounds");

        RouteData naviRout = routeController.routeCurrent;

        if (naviRout == null) {
            return null;
        }
        if (map == null) {
            return null;
        }
        ArrayList<GeoPoint> coPoints = naviRout.geoPoints;
        if (coPoints == null) {
            return null;
        }
        int nSize = coPoints.size();
        if (nSize <= 0) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < nSize; i++) {
            GeoPoint point = coPoints.get(i);
            if (point != null) {
                LatLng target = NavigationWrapperUtil.toLatLng(point);
                builder.include(target);
            }
        }
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                LatLng target = points.get(i);
                if (target == null) {
                    continue;
                }
                builder.include(target);
            }
        }
        extendBounds(builder);
        return builder.build();
    }

    /**
     * Returns null only for null or empty input, which onCameraListUpdated screens out. Null
     * entries and icons that fail to load are skipped.
     */
    private ArrayList<Marker> createElectricEyeMarkers(ArrayList<NavigationCameraDescriptor> descriptor) {
        if (descriptor == null) {
            return null;
        }
        int nSize = descriptor.size();
        if (nSize <= 0) {
            return null;
        }
        ArrayList<Marker> markerArray = new ArrayList<Marker>();

        for (int i = 0; i < nSize; i++) {
            NavigationCameraDescriptor tempName = descriptor.get(i);
            if(tempName == null){
                continue;
            }
            Marker resultMarker = getElectricEyeMarker(tempName);
            if (resultMarker != null) {
                markerArray.add(resultMarker);
            }
        }
        return markerArray;
    }

    private Marker getElectricEyeMarker(NavigationCameraDescriptor camera) {
        String iconName = null;
        boolean anchorCenter = true;

        if (camera == null) {
            return null;
        }

        // Types 3 and 4 pick the icon by camera.tilt, and 9 to 12 share one icon. Any other type
        // falls back to the day or night watcher icon.
        switch (camera.type) {
            case 3:
                iconName = "marker_speed_" + camera.tilt + ".png";
                anchorCenter = false;
                break;
            case 4:
                iconName = "marker_speed_" + camera.tilt + ".png";
                anchorCenter = false;
                break;
            case 5:
                iconName = "marker_watcher_bus.png";
                anchorCenter = false;
                break;
            case 6:
                iconName = "marker_watcher_single.png";
                anchorCenter = false;
                break;
            case 7:
                iconName = "marker_watcher_emergency.png";
                anchorCenter = false;
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                iconName = "marker_watcher_range.png";
                anchorCenter = false;
                break;
            default:
                iconName = getWatcherIconName();
        }

        // Every branch of the switch sets iconName, so this returns null only when no map is set.
        if (iconName == null || map == null) {
            return null;
        }

        Bitmap bitmap;
        // A failed load returns null here, and createElectricEyeMarkers leaves the camera out.
        try {
            bitmap = NavUtils.scaleBitmapByHeight(NavUtils2.loadAssetBitmap(map.getMapView().getContext(), iconName, densityScaled));

        } catch (Throwable e) {
            return null;
        }

        // Only the default watcher icon is anchored at its center
        Marker marker = map.addMarker(new MarkerOptions().
                setAnchor(anchorCenter ? 0.5f : 1f, anchorCenter ? 0.5f : 1f).
                setIcon(BitmapDescriptorFactory.fromBitmap(bitmap)).setPosition(camera.position));
        if (marker != null) {
            marker.setClickable(false);
        } else {
            NavUtils2.logWarn("getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
        }
        return marker;

    }

    /**
     * Chooses by DayNight at call time, so a marker built in the day keeps the day icon until
     * onCameraListUpdated builds the markers again.
     */
    private String getWatcherIconName() {
        int timeStayToday = DayNight.isNight() ? 1 : 0;
        return timeStayToday == 0 ? "marker_watcher_normal_day.png" : "marker_watcher_normal_night.png";
    }

    /**
     * Cases 60, 61 and 62 all give "navi_icon_end.png". Every other listed case gives the same
     * name the default would build, "navi_icon_" plus the number, so 7 gives "navi_icon_7.png" and
     * an unlisted 5 gives "navi_icon_5.png".
     */
    public String getTurnIconName(int turnType) {

        String str = "";

        switch (turnType) {
            case 1: {
                str = "navi_icon_1";
                break;
            }
            case 2: {
                str = "navi_icon_2";
                break;
            }
            case 3: {
                str = "navi_icon_3";
                break;
            }
            case 4: {
                str = "navi_icon_4";
                break;
            }
            case 6: {
                str = "navi_icon_6";
                break;
            }
            case 7: {
                str = "navi_icon_7";
                break;
            }
            case 8: {
                str = "navi_icon_8";
                break;
            }
            case 10: {
                str = "navi_icon_10";
                break;
            }
            case 11: {
                str = "navi_icon_11";
                break;
            }
            case 12: {
                str = "navi_icon_12";
                break;
            }
            case 13: {
                str = "navi_icon_13";
                break;
            }
            case 14: {
                str = "navi_icon_14";
                break;
            }
            case 15: {
                str = "navi_icon_15";
                break;
            }
            case 20: {
                str = "navi_icon_20";
                break;
            }
            case 21: {
                str = "navi_icon_21";
                break;
            }
            case 22: {
                str = "navi_icon_22";
                break;
            }
            case 23: {
                str = "navi_icon_23";
                break;
            }
            case 24: {
                str = "navi_icon_24";
                break;
            }
            case 25: {
                str = "navi_icon_25";
                break;
            }
            case 30: {
                str = "navi_icon_30";
                break;
            }
            case 31: {
                str = "navi_icon_31";
                break;
            }
            case 40: {
                str = "navi_icon_40";
                break;
            }
            case 41: {
                str = "navi_icon_41";
                break;
            }
            case 51: {
                str = "navi_icon_51";
                break;
            }
            case 52: {
                str = "navi_icon_52";
                break;
            }
            case 53: {
                str = "navi_icon_53";
                break;
            }
            case 54: {
                str = "navi_icon_54";
                break;
            }
            case 55: {
                str = "navi_icon_55";
                break;
            }
            case 56: {
                str = "navi_icon_56";
                break;
            }
            case 57: {
                str = "navi_icon_57";
                break;
            }
            case 58: {
                str = "navi_icon_58";
                break;
            }
            case 59: {
                str = "navi_icon_59";
                break;
            }
            case 60: {
                str = "navi_icon_end";
                break;
            }
            case 61: {
                str = "navi_icon_end";
                break;
            }
            case 62: {
                str = "navi_icon_end";
                break;
            }
            case 63: {
                str = "navi_icon_63";
                break;
            }
            default: {
                str = "navi_icon_" + turnType;
                break;
            }
        }

        return str + ".png";
    }

    /**
     * Returns without drawing unless trafficds has exactly one entry per LatLng. The built
     * overlays are stored under the polyline's route id as a string, replacing the previous list
     * for that id, so the walked-point handler and refreshAlternativeRoutes can prune them later.
     */
    public void updateTrafficForPolyline(List<GeoPoint> points, List<LatLng> latLngs, ArrayList<Long> trafficds, Polyline polyline) {
        if (polyline == null) {
            return;
        }

        if (points == null || latLngs == null) {
            return;
        }

        if (trafficds == null || trafficds.size() != latLngs.size()) {
            return;
        }

        List<RoutePoint> overlays = RouteOverlayUtils.buildCachedOverlays(String.valueOf(polyline.getRouteId()), points, latLngs);
        Collections.sort(overlays);
        routePointsByRouteId.put(String.valueOf(polyline.getRouteId()), overlays);

        if (polyline != null) {
            // Type 1 is passed for the selected route and 2 for every other route;
            // drawMarkersWithIcons receives it to style the markers.
            int polyType = 2;
            if (routePolyline != null && polyline.getRouteId() == routePolyline.getRouteId()) {
                polyType = 1;
            }
            RouteOverlayUtils.drawMarkersWithIcons(map, overlays, trafficds, routeController.getContext(), polyType);
        }
    }

    /**
     * True as soon as one border point of the vehicle marker's info window falls outside the
     * padded area isOffScreen checks. Null or empty border lists give false.
     */
    public boolean isInfoWindowOffScreen() {
        if (map == null) {
            return false;
        }
        List<LatLng> borderPoints = map.getInfoWindowBoderPoints(vehicleMarker);
        if (borderPoints != null && borderPoints.size() > 0) {
            for (int i = 0; i < borderPoints.size(); i++) {
                if (isOffScreen(borderPoints.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * carIndex is used as the turn type. The icon is decoded from assets on every call, which is
     * why onRouteIdsUpdated calls this only on a change.
     */
    private void updateTurnIcon() {
        if (!infoVisible || map == null || turnIconView == null) {
            return;
        }
        String strIcon = getTurnIconName(carIndex);
        Bitmap bitmap = NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(map.getMapView().getContext(), strIcon, densityScaled));
        turnIconView.setImageBitmap(bitmap);
        setTurnIconVisible(true);
    }

    /**
     * Marking the polyline dirty makes the map redraw it with its current points and colours.
     */
    private void refreshPolyline() {
        if (routePolyline == null) {
            return;
        }
        routePolyline.setDirty(true);
    }

    /*
     * 添加车辆
     */
    private void addVehicleMarker(LatLng point, float bearing) {
        if (map != null && point != null) {

            if (vehicleMarker == null) {
                BitmapDescriptor descriptor = customVehicleIcon;
                if (descriptor == null) {
                    Bitmap vehicle = NavUtils2.loadAssetBitmap(map.getMapView().getContext(), "navi_marker_location_new.png", false);
                    descriptor = BitmapDescriptorFactory.fromBitmap(NavUtils.scaleBitmapByWidth(vehicle));
                }
                vehicleMarker = map.addMarker(new MarkerOptions()
                        .setAnchor(0.5f, 0.5f)
                        .setIcon(descriptor)
                        .setPosition(point)
                        .setFlat(true)
                        .setZIndex(99.0F)
                        .setInfoWindowEnabled(false)
                        .setAnimationEnabled(true));

                if (vehicleMarker != null) {
                    NavLog.log("keepnv","addVehicleMarker:"+ vehicleMarker.toString());
                    vehicleMarker.setNaviState(false, false);
                    vehicleMarker.setClickable(false);
                } else {
                    NavLog.log("keepnv","addVehicleMarker markerVehicle addMarker error, map.isDestroyed:" + map.isDestroyed());
                }

                // A new marker needs a new camera animator, because RouteCameraAnimator is bound
                // to the marker it is given. The old one is reset first so it stops driving a
                // marker that is no longer used.
                if (directionController != null) {
                    directionController.reset();
                    directionController = null;
                }
                directionController = new RouteCameraAnimator(vehicleMarker, walkedPointTracker);
            } else {
                vehicleMarker.setPosition(point);
            }
            if (vehicleMarker != null) {
                vehicleMarker.setRotation(bearing);
            }
        }
    }

    private void clearTrafficMarkers() {
        if (trafficMarkers != null && trafficMarkers.size() > 0) {
            for (int i = 0; i < trafficMarkers.size(); i++) {
                trafficMarkers.get(i).remove();
            }
            trafficMarkers.clear();
        }
    }

    private void clearRouteCircle() {
        if (routeCircle != null) {
            routeCircle.remove();
            routeCircle = null;
        }
    }

    /**
     * Any earlier circle is removed first, so at most one exists. The radius is one tenth of the
     * distance from reducePoint to endPoint, in the unit TransformUtil.getDistance returns; for
     * example, 800 gives 80.
     */
    private void drawRouteCircle(DidiMap map, LatLng reducePoint, LatLng endPoint, int color, int borderColor) {
        clearRouteCircle();
        double radius = TransformUtil.getDistance(reducePoint, endPoint);
        CircleOptions options = new CircleOptions();
        options.setCenter(endPoint);
        options.setRadius(radius / 10.0);
        options.setFillColor(color);
        options.setStrokeWidth(2.0F);
        options.setStrokeColor(borderColor);
        if (circleEnabled) {
            options.setClickable(true);
        }
        options.setZIndex(51.0F);
        routeCircle = map.addCircle(options);
    }

    /**
     * Receives car updates from the camera animator on any thread and replays them on the main
     * looper, where it finds how far along routeLatLngs the vehicle has gone and erases that part
     * of the selected polyline.
     */
    public class WalkedPointTracker implements CarUpdateListener {

        /**
         * 用来统计已走过的路线点，主要目的是为了去除路线中走过的路段
         */
        private int walkedPointIndex = 0;
        /**
         * Upper bound for the segment search, fed only by updateMaxPointIndex. It only grows, and
         * findPointIndex clamps it to the last route index.
         */
        private int maxPointIndex = 0;

        private WalkedPointTracker() {
        }

        /**
         * Zero and smaller values are ignored, so with a bound of 40 a call with 35 changes
         * nothing and a call with 50 raises it to 50.
         */
        public synchronized void updateMaxPointIndex(int point) {

            NavUtils2.logInfo("update maxPoiontIndex:" + point + " mMaxPointIndex:" + maxPointIndex);

            if (point == 0 || point < maxPointIndex) {
                return;
            }

            maxPointIndex = point;

        }

        /**
         * Scans segments from the larger of walkedPointIndex and preIndex up to, but not
         * including, maxPointIndex, or posIndex when posIndex lies between 0 and maxPointIndex. It
         * returns the first segment the position lies on. Example: walked 10, pre 12, bound 20,
         * posIndex -1 scans segments 12 to 19; if none match, 12 is returned.
         */
        private int findPointIndex(int preIndex, LatLng currentPos, int posIndex) {
            int max = Math.max(walkedPointIndex, preIndex);
            if (max < 0) {
                max = 0;
            }
            // A start at or past the end of the route returns the last point index without
            // scanning.
            if (max >= routeLatLngs.size()) {
                return routeLatLngs.size() - 1;
            }
            if (maxPointIndex >= routeLatLngs.size()) {
                maxPointIndex = routeLatLngs.size() - 1;
            }
            int max2 = maxPointIndex;
            // A posIndex of 0 makes the upper bound 0, so no segment is scanned and the start
            // index is returned. A guide update reaches this case, because its match index of -1
            // becomes posIndex 0.
            if (posIndex != -1 && posIndex <= maxPointIndex && posIndex >= 0) {
                max2 = posIndex;
            }
            for (int i = max; i < max2; i++) {
                if (i == routeLatLngs.size() - 1) {
                    return i;
                }

                if (routeLatLngs.size() <= 0) {
                    return i;
                }
                if (isPointOnSegment(routeLatLngs.get(i), routeLatLngs.get(i + 1), currentPos)) {
                    return i;
                }
            }

            return Math.max(walkedPointIndex, preIndex);
        }

        public synchronized void resetWalkedIndex() {
            walkedPointIndex = 0;
        }

        /**
         * Sets the walked point to the first route point with index 0, so a rebuilt polyline
         * starts with nothing erased. Exceptions are logged and swallowed.
         */
        public synchronized void initRouteStart() {
            try {
                if (routePolyline != null) {
                    if (routeLatLngs != null && routeLatLngs.size() > 0) {
                        routePolyline.setWalkedPoint(0, routeLatLngs.get(0));
                    }
                }

            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }

        /**
         * Triangle test: P counts as on A–B when dist(A,P) + dist(P,B) is within 30 of dist(A,B),
         * in the unit TransformUtil.getDistance returns. Example: A–B 100, A–P 60 and P–B 45 give
         * diff -5, so true. A point 50 beside the midpoint gives about 70.7 + 70.7 and diff about
         * -41, so false. A null endpoint gives false.
         */
        private boolean isPointOnSegment(LatLng pointStart, LatLng pointEnd, LatLng pointP) {

            if (pointStart != null && pointEnd != null) {

                double disA2B = TransformUtil.getDistance(pointStart.latitude, pointStart.longitude, pointEnd.latitude, pointEnd.longitude);

                double disA2P = TransformUtil.getDistance(pointStart.latitude, pointStart.longitude, pointP.latitude, pointP.longitude);

                double disP2B = TransformUtil.getDistance(pointP.latitude, pointP.longitude, pointEnd.latitude, pointEnd.longitude);

                double diff = disA2B - disA2P - disP2B;
                if (Math.abs(diff) < 30) {
                    return true;
                }

            }

            return false;

        }

        /**
         * what is 0 for guide updates and 1 otherwise. A negative match index leaves arg2 at the
         * Message default of 0, so the handler then uses 0 as the match index.
         */
        @Override
        public void onCarUpdated(int preIndex, int matchIndex, LatLng attachPoint, boolean guideFlag) {
            Message msg = new Message();
            msg.arg1 = preIndex;
            if (matchIndex >= 0) {
                msg.arg2 = matchIndex;
            }
            msg.obj = attachPoint;
            msg.what = guideFlag ? 0 : 1;
            carHandler.sendMessage(msg);
        }

        /**
         * Bound to the main looper, so polyline, marker and overlay changes run on the UI thread
         * no matter which thread called onCarUpdated. Any exception ends the update with only a
         * log line.
         */
        private Handler carHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                try {
                    int preIndex = msg.arg1;
                    LatLng position = (LatLng) msg.obj;
                    int matchIndex = -1;

                    if (msg.what == 1) {
                        matchIndex = msg.arg2;
                    }

                    if (position == null) return;
                    NavUtils2.logInfo("onCarUpdated preIndex:" + preIndex + " position:" + position.toString());

                    // Read as (maxPointIndex == 0 and preIndex > 0) or preIndex < 0. Updates are
                    // dropped while no bound exists unless preIndex is 0, and negative indexes are
                    // always dropped.
                    if (maxPointIndex == 0 && preIndex > 0 || preIndex < 0) {
                        return;
                    }

                    if (routePolyline != null) {

                        // matchIndex + 1 becomes the search bound. A guide update passes 0 here,
                        // so its index is simply the larger of walkedPointIndex and preIndex.
                        int index = findPointIndex(preIndex, position, matchIndex + 1);

                        // At the last route point the update goes on only when the position equals
                        // that point exactly.
                        if (index == routeLatLngs.size() - 1 && !position.equals(routeLatLngs.get(index))) {

                            return;
                        }

                        // Unless the static flag is set, an index whose following segment does not
                        // contain the position, under the 30-unit triangle test, discards the
                        // update without moving the walked index.
                        if (!sApolloEnabled) {
                            if (index + 1 < routeLatLngs.size()) {
                                LatLng startPoint = routeLatLngs.get(index);
                                LatLng endPoint = routeLatLngs.get(index + 1);

                                if (!isPointOnSegment(startPoint, endPoint, position)) {
                                    return;
                                }
                            }
                        }

                        walkedPointIndex = index;

                        // 更新剩余路段
                        NavUtils2.logInfo("onCarUpdated 1 preIndex:" + preIndex + " mWalkedPointIndex:" + walkedPointIndex);

                        int nTraffIndex = countPassedTraffic(walkedPointIndex);

                        // Only on what == 0 updates that have a previous lastLocation. A null
                        // getWalkedPoint() result falls back to GeoPoint(0,0) before the E6 values
                        // are converted to degrees.
                        if (customMarkerEnabled && lastLocation != null && msg.what == 0) {
                            GeoPoint endGeo = MapUtil.getGeoPointFromLatLng(routePolyline.getWalkedPoint());
                            if(endGeo == null){
                                endGeo = new GeoPoint(0,0);
                            }
                            LatLng latLng = new LatLng( endGeo.getLatitudeE6()/1e6,   endGeo.getLongitudeE6()/1e6);
                            RouteAnimUtil.moveCarMarker(navContext,lastLocation,latLng);
                        }

                        // Erases the polyline up to the walked index and position, after the
                        // marker animation has read the previous walked point.
                        routePolyline.setWalkedPoint(walkedPointIndex, position);

                        // The distance from the position to the walked vertex lets both pruning
                        // calls drop the via-point overlays and the cached overlays of the
                        // selected route that lie behind the vehicle.
                        int distance = routeController.calcDistance(position, routeLatLngs.get(walkedPointIndex));
                        RouteOverlayUtils.removePassedOverlays(pointOverlays, walkedPointIndex, distance);
                        List<RoutePoint> cachedPoints = routePointsByRouteId.get(String.valueOf(routePolyline.getRouteId()));
                        RouteOverlayUtils.removePassed(position, walkedPointIndex, distance, cachedPoints);
                        refreshAlternativeRoutes(position);
                    }
                } catch (Exception e) {
                    NavUtils2.logInfo("onCarUpdated exception");
                }
            }
        };
    }

    /**
     * One tracker serves the whole overlay; addVehicleMarker hands it to each new
     * RouteCameraAnimator.
     */
    private WalkedPointTracker walkedPointTracker = new WalkedPointTracker();

    /*
     *  路线
     */

    private synchronized boolean updateRoute(boolean needTraffic) {

        if (map == null) {
            return false;
        }

        RouteData naviRout = routeController.routeCurrent;
        if (naviRout == null) {
            return false;
        }

        if (routeLatLngs != null) {
            routeLatLngs.clear();
        } else {
            routeLatLngs = new ArrayList<LatLng>();
        }

        walkedPointTracker.resetWalkedIndex(); // 复位点的匹配计数

        ArrayList<GeoPoint> coPoints = naviRout.geoPoints;
        if (coPoints == null) {
            return false;
        }

        int nSize = coPoints.size();
        if (nSize <= 0) {
            return false;
        }

        for (int j = 0; j < nSize; ++j) {
            GeoPoint geo = coPoints.get(j);
            if (geo != null) {
                LatLng latLng = NavigationWrapperUtil.toLatLng(geo);
                routeLatLngs.add(latLng);
            }
        }

        int routePointSize = routeLatLngs.size();

        LatLng circleEndPoint = naviRout.circleCenter;
        int circleColor = naviRout.circleColor;
        int circleBorderColor = naviRout.circleBorderColor;

        // With a circle centre and a cut point inside the list, every point after the cut is
        // removed. Example: 100 points and passedPointIndex 40 remove 59 points, leaving indexes 0
        // to 40, and point 40 becomes the circle's reduce point.
        if (circleEndPoint != null && passedPointIndex != -1 && passedPointIndex > 0 && passedPointIndex < routeLatLngs.size()) {
            for (int i = routePointSize - 1; i > passedPointIndex; --i) {
                routeLatLngs.remove(routeLatLngs.size() - 1);
            }
            LatLng reducePoint = routeLatLngs.get(passedPointIndex);
            // A route colour of 0 counts as unset, and fixed default fill and border colours are
            // used instead.
            if (circleColor == 0) {
                circleColor = Color.parseColor("#D9FFAEB9");
            }
            if (circleBorderColor == 0) {
                circleBorderColor = Color.parseColor("#FF8C69");
            }
            drawRouteCircle(map, reducePoint, circleEndPoint, circleColor, circleBorderColor);
        } else {
            clearRouteCircle();
        }

        // A new polyline gets width 50, the controller's current route id, traffic segments when
        // both lists exist, colour type 0 and the road names. The arrow, dirty flag, erase flag,
        // width override, click listener and stored colour are applied after it is added.
        if (routePolyline == null) { //路线为空单独画一条
            PolylineOptions options = new PolylineOptions();
            options.setWidth(50.0F);
            options.setPoints(routeLatLngs);
            if (routeController != null) {
                options.routeId(routeController.getCurrentRouteId());
            }

            ArrayList<Integer> routeTrafficIndex = null;
            ArrayList<LatLng> trafficLatLng = null;
            RouteData naviRout1 = routeController.routeCurrent;
            routeTrafficIndex = naviRout1.indexes;
            trafficLatLng = naviRout1.latLngPoints();

            if (routeTrafficIndex != null && trafficLatLng != null) {
                options.updateSegments(routeTrafficIndex, trafficLatLng);
            }
            options.setClickable(true);
            options.setColorType(0);
            options.setRouteWithNames(buildRouteNames(naviRout.roadNames, true));
            routePolyline = map.addPolyline(options);

            if (routePolyline != null) {
                routePolyline.setArrowVisible(true);
                routePolyline.setDirty(true);
                routePolyline.setEraseable(routeErase);
                if (lineWidth != 0) {
                    routePolyline.setWidth(lineWidth);
                }
                routePolyline.setClickListener(polylineClickListener);
                applyStoredLineColor();
            }  else {
                NavUtils2.logWarn("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }


        } else {
            ArrayList<Integer> routeTrafficIndex = null;
            ArrayList<LatLng> trafficLatLng = null;
            RouteData naviRout1 = routeController.routeCurrent;
            routeTrafficIndex = naviRout1.indexes;
            trafficLatLng = naviRout1.latLngPoints();

            // The options receive the full geoPoints, while setPoints(routeLatLngs) below gets the
            // points the circle step may have cut short.
            routePolyline.getOptions().setPoints(naviRout.latLngPoints());
            if (routeTrafficIndex != null && trafficLatLng != null) {
                routePolyline.getOptions().updateSegments(routeTrafficIndex, trafficLatLng);
            }
            int[][] colors = routePolyline.getOptions().toLineArrays();
            // The two-array variant is used only when toLineArrays() returns an array.
            if (colors == null) {
                routePolyline.setPoints(routePolyline.getOptions().getPoints());
            } else {
                routePolyline.setPoints(routePolyline.getOptions().getPoints());
                routePolyline.setMultiColors(colors[0], colors[1]);
            }

            // This last setPoints overrides the points set from the options above, so the drawn
            // line is the one that may have been cut at passedPointIndex.
            routePolyline.setPoints(routeLatLngs);
            if (lineWidth != 0 && routePolyline.getWidth() != lineWidth) {
                routePolyline.setWidth(lineWidth);
            }
            applyStoredLineColor();
            if (routeTrafficIndex != null && trafficLatLng != null) {
                refreshPolyline();//此处刷新 防止将 setPoints的设置给冲掉。
            }
        }

        // needTraffic true restarts the walked point at the route start. clearIfSameRoute passes
        // false, which leaves the erased part as it was.
        if (walkedPointTracker != null && needTraffic) {
            walkedPointTracker.initRouteStart(); // 初始路段
        }
        return true;
    }


    /**
     * Does the same rebuild as updateRoute but takes the traffic segments from the listener call.
     * It does not reset the walked point to the route start, and it sets routeUpdated so the next
     * onAttachEvent re-applies the turn arrow.
     */
    private synchronized void updateRouteLine(ArrayList<LatLng> trafficSign, ArrayList<Integer> trafficIndex) {

        if (trafficSign == null || trafficIndex == null || map == null) {
            return;
        }

        RouteData naviRout = routeController.routeCurrent;
        if (naviRout == null) {
            return;
        }

        if (routeLatLngs != null) {
            routeLatLngs.clear();
        } else {
            routeLatLngs = new ArrayList<LatLng>();
        }

        walkedPointTracker.resetWalkedIndex(); // 复位点的匹配计数

        ArrayList<GeoPoint> coPoints = naviRout.geoPoints;
        if (coPoints == null) {
            return;
        }

        int nSize = coPoints.size();
        if (nSize <= 0) {
            return;
        }

        for (int j = 0; j < nSize; ++j) {
            GeoPoint geo = coPoints.get(j);
            if (geo != null) {
                LatLng latLng = NavigationWrapperUtil.toLatLng(geo);
                routeLatLngs.add(latLng);
            }
        }
        int routePointSize = routeLatLngs.size();

        LatLng circleEndPoint = naviRout.circleCenter;
        int circleColor = naviRout.circleColor;
        int circleBorderColor = naviRout.circleBorderColor;

        if (circleEndPoint != null && passedPointIndex != -1 && passedPointIndex > 0 && passedPointIndex < routeLatLngs.size()) {
            for (int i = routePointSize - 1; i > passedPointIndex; --i) {
                routeLatLngs.remove(routeLatLngs.size() - 1);
            }
            LatLng reducePoint = routeLatLngs.get(passedPointIndex);
            if (circleColor == 0) {
                circleColor = Color.parseColor("#D9FFAEB9");
            }
            if (circleBorderColor == 0) {
                circleBorderColor = Color.parseColor("#FF8C69");
            }
            drawRouteCircle(map, reducePoint, circleEndPoint, circleColor, circleBorderColor);
        } else {
            clearRouteCircle();
        }

        if (routePolyline == null) { //路线为空单独画一条
            PolylineOptions options = new PolylineOptions();
            options.setPoints(routeLatLngs);
            options.setWidth(50.0F);
            if (routeController != null) {
                options.routeId(routeController.getCurrentRouteId());
            }
            options.updateSegments(trafficIndex, trafficSign);
            options.setClickable(true);
            options.setColorType(0);
            options.setRouteWithNames(buildRouteNames(naviRout.roadNames, true));
            routePolyline = map.addPolyline(options);

            if (routePolyline != null) {
                routePolyline.setArrowVisible(true);
                routePolyline.setDirty(true);
                routePolyline.setEraseable(routeErase);
                if (lineWidth != 0) {
                    routePolyline.setWidth(lineWidth);
                }
                routePolyline.setClickListener(polylineClickListener);
                applyStoredLineColor();
            } else {
                NavUtils2.logWarn("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }

        } else {
            // With a cut point set, the options get routeLatLngs, which may be shortened;
            // otherwise they get the full route points.
            if (passedPointIndex != -1) {
                routePolyline.getOptions().setPoints(routeLatLngs);
            } else {
                routePolyline.getOptions().setPoints(naviRout.latLngPoints());
            }
            routePolyline.getOptions().updateSegments(trafficIndex, trafficSign);

            routePolyline.setPoints(routePolyline.getOptions().getPoints());
            routePolyline.setMultiColors(routePolyline.getOptions().toLineArrays()[0], routePolyline.getOptions().toLineArrays()[1]);
            if (lineWidth != 0 && routePolyline.getWidth() != lineWidth) {
                routePolyline.setWidth(lineWidth);
            }
            applyStoredLineColor();
            refreshPolyline();//此处刷新 防止将 setPoints的设置给冲掉。
        }
        routeUpdated = true;

    }

    /**
     * Road name segments are cleared only when a polyline exists; clearRoutePolyline clears them
     * in every case.
     */
    private void clearRoute() {
        if (routePolyline != null) {
            map.clearRouteNameSegments();
            routePolyline.remove();
            routePolyline = null;
        }
    }

    /**
     * The icon goes only onto an existing vehicle marker and is not stored, so a marker built
     * later uses customVehicleIcon or the asset icon. Calls after the first are ignored until
     * resetVehicleIcon.
     */
    public void setVehicleIcon(BitmapDescriptor icon) {
        if (vehicleIconCustomized) {
            return;
        }
        if (vehicleMarker != null) {
            MarkerOptions options = vehicleMarker.getOptions().setIcon(icon);
            vehicleMarker.applyOptions(options);
        }
        vehicleIconCustomized = true;
    }

    /**
     * Does nothing unless setVehicleIcon has taken effect. Otherwise it puts back the asset icon,
     * loaded without density scaling as in addVehicleMarker.
     */
    public void resetVehicleIcon() {
        if (!vehicleIconCustomized) {
            return;
        }
        Bitmap vehicle = NavUtils2.loadAssetBitmap(map.getMapView().getContext(), "navi_marker_location_new.png", false);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(NavUtils.scaleBitmapByWidth(vehicle));
        if (vehicleMarker != null) {
            MarkerOptions options = vehicleMarker.getOptions().setIcon(descriptor);
            vehicleMarker.applyOptions(options);
        }
        vehicleIconCustomized = false;
    }

    /**
     * Fields are copied to locals so the checks and the uses see the same objects. The list holds
     * the vehicle's screen point first, then the one for getWalkedPoint() when present. Coordinates
     * become microdegrees by truncation, so 39.9000009 gives 39900000.
     */
    public List<DoublePoint> getScreenPointsOfVehicle() {
        List<DoublePoint> list = new ArrayList<>(2);

        DidiMap nowMap = map;
        Marker nowMarker = vehicleMarker;
        Polyline polyline = routePolyline;

        if (nowMap == null || nowMarker == null || polyline == null) {
            return list;
        }

        LatLng latLng = nowMarker.getPosition();

        if (latLng != null) {

            int latValue = (int) (latLng.latitude * 1E06);
            int lonValue = (int) (latLng.longitude * 1E06);

            GeoPoint geoPoint = new GeoPoint(latValue, lonValue);

            DoublePoint screenPoint = nowMap.toScreentLocation(geoPoint);

            list.add(screenPoint);
        }

        GeoPoint attechPoint = MapUtil.getGeoPointFromLatLng(polyline.getWalkedPoint());

        if (attechPoint != null) {
            DoublePoint screenPoint = nowMap.toScreentLocation(attechPoint);
            list.add(screenPoint);
        }
        return list;
    }

    /**
     * roadName bytes are decoded as UTF-8. If decoding fails, the section is still added without a
     * name. driven passes 0 to setType(), otherwise 1.
     */
    public List<PolylineOptions.RouteWithName> buildRouteNames(List<RouteSectionWithName> routSectionWithNames, boolean driven) {
        List<PolylineOptions.RouteWithName> names = new ArrayList<>();
        if (routSectionWithNames == null || routSectionWithNames.isEmpty()) {
            return names;
        }
        for (RouteSectionWithName section : routSectionWithNames) {
            if (section == null) {
                continue;
            }
            PolylineOptions.RouteWithName name = new PolylineOptions.RouteWithName();
            name.setStartNum(section.startNum);
            name.setEndNum(section.endNum);
            name.setColor(section.color);
            try {
                name.setRoadName(new String(section.roadName, "utf-8"));
            } catch (Exception e) {
            }
            name.setType(driven ? 0 : 1);
            names.add(name);
        }
        return names;
    }

    public boolean isNavigatingFlag() {
        return navigating;
    }

    /**
     * Fits the camera to every point of the current route, not the shortened list, plus a non-zero
     * vehicle position, the end circle and the other plan routes. onArrivedInfo calls this after
     * removing the overlay.
     */
    public void zoomToNaviRoute() {

        NavUtils2.logWarn("Poverlay zoomToNaviRoute");

        if (!zoomToRouteEnabled) {
            return;
        }

        RouteData naviRout = routeController.routeCurrent;

        if (naviRout == null) {
            return;
        }
        if (map == null) {
            return;
        }

        ArrayList<GeoPoint> coPoints = naviRout.geoPoints;

        if (coPoints == null) {
            return;
        }

        int nSize = coPoints.size();
        if (nSize <= 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < nSize; ++i) {
            GeoPoint geo = coPoints.get(i);
            if (geo != null) {
                LatLng latLng = NavigationWrapperUtil.toLatLng(geo);
                builder.include(latLng);
            }
        }

        LatLng loc = getVehicleLatLng();
        if (loc != null) {
            if (loc.latitude != 0 || loc.longitude != 0) {
                builder.include(loc);
            }
        }

        if (routeCircle != null && routeCircle.getBounds() != null) {
            builder.include(routeCircle.getBounds().southwest);
            builder.include(routeCircle.getBounds().northeast);
        }

        extendBounds(builder);

        LatLngBounds b = builder.build();
        animateCameraToBounds(b);

    }

    private boolean customMarginsSet = false;
    /**
     * These defaults are used only after setCameraMargins sets customMarginsSet, which replaces
     * all four.
     */
    private int marginLeft = 15, marginTop = 15, marginRight = 15, marginBottom = 15;

    /**
     * isOffScreen reads this array as left, right, top and bottom insets in pixels. Without custom
     * margins there are no side insets. The top inset is topPadding (15 when the info panel is
     * absent or hidden) plus 20% of the width, and the bottom inset is 20% of the width. For
     * example, width 1000 and topPadding 300 give {0, 0, 500, 200}. With custom margins the
     * entries are marginLeft, marginRight, marginTop and marginBottom, in that order.
     */
    private int[] getCameraPadding() {
        if (!customMarginsSet) {
            int def = topPadding;
            if (navInfoLayout == null || navInfoLayout.getVisibility() != View.VISIBLE) {
                def = 15;
            }
            int min = (int) (map.getMapView().getWidth() * 0.2);
            return new int[]{0, 0, def + min, min};
        } else {
            return new int[]{marginLeft, marginRight, marginTop, marginBottom};
        }
    }

    /**
     * Takes left, top, right, bottom, while getCameraPadding and animateCameraToBounds pass them
     * in left, right, top, bottom order.
     */
    public void setCameraMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        customMarginsSet = true;
    }

    /**
     * autoRepple decides in onAttachEvent whether the camera uses the default tilt or none, and is
     * passed on to the zoom calculation.
     */
    public void setAutoRepple(boolean repple) {
        autoRepple = repple;
    }

    /**
     * A point is on screen when x is above the left inset and at most width minus the right inset,
     * and y lies between the top inset and height minus the bottom inset, both ends included.
     * Example: insets {0, 0, 500, 200} on a 1000 by 2000 view make a point at y 400 off screen.
     * Null, (0, 0) or points that cannot be projected give false.
     */
    public boolean isOffScreen(LatLng poi) {
        if (poi != null) {
            if (poi.latitude != 0 || poi.longitude != 0) {
                if (map != null) {
                    // The cast assumes the map also implements the extension interface; a map that
                    // does not would throw ClassCastException.
                    Point point = ((DidiMapExt) map).toScreenLocation(poi);
                    if (point != null) {
                        int[] paddings = getCameraPadding();
                        if (paddings != null && paddings.length == 4) {
                            if (point.x > paddings[0] && point.x <= (map.getMapView().getWidth() - paddings[1])) {
                                if (point.y >= paddings[2] && point.y <= (map.getMapView().getHeight() - paddings[3])) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Prunes via-point overlays the attach result has passed, using its attach point, point offset
     * and link index.
     */
    private void updatePointOverlays(NavigationAttachResult result) {
        if (pointOverlays == null || pointOverlays.isEmpty() || result == null) {
            return;
        }
        RouteOverlayUtils.removePassed(result.attachPoint, result.offset, result.linkIndex, pointOverlays);
    }

    public boolean hasPointOverlays() {
        return pointOverlays != null && !pointOverlays.isEmpty();
    }

    /**
     * Returns 0 when the selected polyline has no usable bounds, the same value calculateZoomDelta
     * returns when it cannot compute a target.
     */
    public float getZoomLevelForRoute(List<LatLng> points) {
        LatLngBounds bounds = getPolylineBounds(points);
        if (bounds == null) {
            return 0;
        }
        return calculateZoomDelta(bounds, null);
    }

    public float getZoomLevelWithElements(List<LatLng> points, List<IMapElement> elements) {
        LatLngBounds bounds = getPolylineBounds(points);
        if (bounds == null) {
            return 0;
        }
        return calculateZoomDelta(bounds, elements);
    }

    /**
     * Returns the absolute gap between the target zoom and the current zoom, so a target of 15.5
     * against a current 17 gives 1.5. The target is also kept in lastCameraPosition for
     * zoomToRoute to reuse.
     */
    public float calculateZoomDelta(LatLngBounds bounds, List<IMapElement> elements) {
        if (map == null) {
            return 0;
        }
        CameraPosition target = calculateTargetCamera(elements, bounds);
        CameraPosition current = map.getCameraPosition();
        if (current == null || target == null) {
            return 0;
        }
        lastCameraPosition = target;
        return (float) Math.abs(target.zoom - current.zoom);
    }

    /**
     * bottomPadding is read only by the navigation zoom calculation. topPadding is overwritten by
     * addNavInfoToMap whenever it attaches the panel.
     */
    public void setPadding(int top, int bottom) {
        this.topPadding = top;
        this.bottomPadding = bottom;
    }

    public boolean isRouteEmpty() {
        return routePolyline == null;
    }

    /*保存每条路线每个点覆盖物信息*/

    private Map<String, List<RoutePoint>> routePointsByRouteId = new HashMap<>();

    /**
     * Removes each cached overlay marker and empties the list, but the route id stays as a key
     * holding an empty list.
     */
    public synchronized void clearPointOverlaysByRoute(String routeId) {
        List<RoutePoint> markers = routePointsByRouteId.get(routeId);
        if (markers != null && markers.size() > 0) {
            for (RoutePoint p : markers) {
                p.clearMarker();
                p.setMarker(null);
            }
            markers.clear();
        }
    }

    public synchronized void clearRoutePolyline() {
        map.clearRouteNameSegments();
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
    }

    /**
     * For each plan route other than the selected one, matches the point onto that route and moves
     * the walked point of its polyline, then prunes that route's cached overlays. Nothing happens
     * while routePolyline is null, because every route is skipped.
     */
    private void refreshAlternativeRoutes(LatLng point) {
        if (point == null) {
            return;
        }
        if (planRoutes != null && planRoutes.size() > 0) {
            for (int i = 0; i < planRoutes.size(); i++) {
                RoutePlanDescriptorImpl descriptor = planRoutes.get(i);
                if (descriptor == null) {
                    continue;
                }
                if (routePolyline == null) {
                    continue;
                }
                if (descriptor.getRouteId().equals(String.valueOf(routePolyline.getRouteId()))) {
                    continue;
                }
                AttachInfo info = RouteOverlayUtils.calcCarRoute(descriptor.route.geoPoints, point);
                if (alternativePolylines != null && alternativePolylines.size() > 0) {
                    if (info != null && info.attached != null && info.prePointIndex != -1) {
                        for (int j = 0; j < alternativePolylines.size(); j++) {
                            Polyline polyline = alternativePolylines.get(j);
                            if (polyline == null) {
                                continue;
                            }
                            if (String.valueOf(polyline.getRouteId()).equals(descriptor.getRouteId())) {
                                LatLng matchP = NavigationWrapperUtil.toLatLng(info.attached);
                                int nTraffIndex = info.prePointIndex;
                                polyline.setWalkedPoint(info.prePointIndex, matchP);
                            }
                        }
                    }
                }

                if (routePointsByRouteId != null && routePointsByRouteId.size() > 0) {
                    //刷新覆盖物
                    RouteOverlayUtils.updatePassed(descriptor.route.geoPoints, point, routePointsByRouteId.get(descriptor.getRouteId()));
                }
            }
        }
    }

    /**
     * Adds one for each traffic status that starts at or before the index and one more if it also
     * ends there. Example: statuses 0–10, 10–20 and 20–30 at index 15 give 2 for the first, 1 for
     * the second and 0 for the third, so 3.
     */
    private int countPassedTraffic(int coorIndex) {
        if (routeController == null) {
            return 0;
        }
        int nPassedTraffic = 0;
        ArrayList<RouteGuidanceTrafficStatus> trafficSteatus = routeController.getTrafficStatuses();
        if (trafficSteatus != null && trafficSteatus.size() > 0) {
            for (int i = 0; i < trafficSteatus.size(); ++i) {
                RouteGuidanceTrafficStatus tmp = trafficSteatus.get(i);
                if (tmp != null) {
                    int start = tmp.startIndex;
                    int end = tmp.endIndex;
                    if (end <= coorIndex) {
                        nPassedTraffic++;
                    }
                    if (start <= coorIndex) {
                        nPassedTraffic++;
                    }
                }
            }
        }
        return nPassedTraffic;
    }

    /**
     * Returns 19 whenever a zoom cannot be worked out: after two updates without addedToMap, with
     * no map, position or route points, or with preIndex past the end. After two updates a next
     * point that is not ahead also gives 19. Otherwise the map's navigation zoom is clamped to 16
     * to 19, so 21 gives 19 and 14.2 gives 16.
     */
    public float calculateZoomLevel(LatLng currentPos, int preIndex, float tiletAngle, float bearing, boolean autoRepple) {

        if (!addedToMap && mapUpdateCount > 1) {
            return 19;
        }

        if (map == null) {
            return 19;
        }

        if (currentPos == null) {
            return 19;
        }

        if (routeLatLngs == null) {
            return 19;
        }

        int nSize = routeLatLngs.size();

        if (nSize <= 0) {
            return 19;
        }

        LatLng nextPoint = null;
        if (preIndex < nSize) {
            nextPoint = routeLatLngs.get(preIndex);
        }

        if (nextPoint == null) {
            return 19;
        }

        boolean forward = isTargetInForwardDirection(currentPos, nextPoint);

        if (mapUpdateCount > 1 && !forward) {
            return 19;
        }

        float zoom = map.calNaviLevel2(currentPos, nextPoint, tiletAngle, bearing, topPadding, bottomPadding, autoRepple);

        zoom = zoom > 19 ? 19 : zoom;
        zoom = zoom < 16 ? 16 : zoom;

        return zoom;

    }

    /**
     * Compares screen slopes. The next point's offset from the vehicle gives |dy / dx|, with dx 0
     * treated as 1, and the vehicle's height below topPadding divided by half the view width gives
     * the threshold. Example: width 1000, topPadding 300 and vehicle y 800 give a threshold of 1;
     * an offset of (100, -300) gives 3, so true, and (400, 100) gives 0.25, so false.
     */
    public boolean isTargetInForwardDirection(LatLng currentPos, LatLng nextPointOfVehicle) {
        if (currentPos == null || nextPointOfVehicle == null) {
            return false;
        }
        if (map == null) {
            return false;
        }
        if (map.getProjection() == null) {
            return false;
        }

        Point currentPoint = ((DidiMapExt) map).toScreenLocation(currentPos);
        Point nextPoint = ((DidiMapExt) map).toScreenLocation(nextPointOfVehicle);
        if (currentPoint == null || nextPoint == null) {
            return false;
        }
        nextPoint.x -= currentPoint.x;
        nextPoint.y -= currentPoint.y;
        double halfWidth = map.getMapView().getWidth() / 2;
        double wVehicle = (currentPoint.y - topPadding) / (halfWidth <= 0.0 ? 1.0 : halfWidth);
        double nextVehicle = nextPoint.x != 0 ? nextPoint.x : 1;
        double wFactor = Math.abs(nextPoint.y / nextVehicle);
        if (wFactor > wVehicle) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置是否需要进行画线隐藏
     */
    public void setEraseTrail(boolean erase) {
        routeErase = erase;
        if (routePolyline != null) {
            NavUtils2.logWarn("set erase " + erase);
            try {
                routePolyline.setEraseable(erase);
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }
    }

    /**
     * Set by addToMap and addVehicleToMap. Most methods return early while it is null.
     */
    private DidiMap map = null;

    public Marker getCurrentVehicleMarker() {
        return vehicleMarker;
    }

    /**
     * The context is passed to the car marker animation in the walked-point handler, and may be
     * null.
     */
    public void setNavContext(NavContext context) {
        navContext = context;
    }

    /**
     * Draws one plan route. The selected route gets an arrow and width 50, others get no arrow,
     * width 10 and a day or night texture. The route id is parsed with Long.valueOf, so a
     * non-numeric id throws NumberFormatException before anything is drawn.
     */
    public void addPolyline(RoutePlanDescriptorImpl route, boolean main) {
        if (map == null || route == null || route.getRoutePoints() == null || route.getIndexes() == null) {
            HWLog.log(1, "hw", "NavigationEasyOverlay addPolyLine_return");
            return;
        }
        PolylineOptions options = new PolylineOptions();
        options.setPoints(route.getRoutePoints());

        // The loop only logs the first null traffic index and stops; the list is still passed to
        // updateSegments as it is.
        for (Integer tr : route.getIndexes()) {
            if (tr == null) {
                DebugLog.log("route.getRouteTrafficIndex() item == null, routeid = " + routeController.getCurrentRouteId());
                break;
            }
        }
        options.updateSegments(route.getIndexes(), route.route.latLngPoints());
        options.setColorType(0);
        options.setRouteWithNames(buildRouteNames(route.route.roadNames, main));
        if (main) {
            HWLog.log(1, "hw", "NavigationEasyOverlay-addPolyLine:selected route=" + route.getRouteId());
            options.arrow(true);
            options.setWidth(50.0F);
        } else {
            HWLog.log(1, "hw", "NavigationEasyOverlay-addPolyLine:unselected route=" + route.getRouteId());
            options.arrow(false);
            options.setWidth(10.0F);
            options.setStyleInfo("", DayNight.isNight() ? "color_texture_dynamic_night.png" : "color_texture_dynamic_day.png", 1);
        }
        long time = Long.valueOf(route.getRouteId());
        options.routeId(time);

        Polyline alternative = map.addPolyline(options);
        HWLog.log(1, "hw", "NavigationEasyOverlay addPolyline=" + time + "_selected=" + main);
        if (alternative != null) {
            alternative.setRouteId(time);
            alternative.setArrowVisible(true);
            alternative.setEraseable(routeErase);
            if (lineWidth != 0) {
                alternative.setWidth(lineWidth);
            }
            // The selected route replaces routePolyline, and the old polyline is removed first so
            // two selected lines are never drawn.
            if (main) {
                try {
                    if (routePolyline != null) {
                        routePolyline.remove();
                        routePolyline = null;
                    }
                } catch (Exception e) {
                    NavLog.logCrash(e);
                }
                this.routePolyline = alternative;
                this.applyStoredLineColor();
            }
            // Every added polyline, selected or not, also goes into alternativePolylines and gets
            // its cached traffic overlays built from the route's point times.
            updateTrafficForPolyline(route.route.geoPoints, route.route.pointLatLngs, route.route.pointTimes, alternative);
            alternativePolylines.add(alternative);
            alternative.setClickListener(polylineClickListener);     //允许触发polyline点击事件。
        }
    }

    private void applyStoredLineColor() {
        if (lineColor != null) {
            applyLineColor(lineColor);
        }
    }

    /**
     * Only routePolyline is recoloured; the other route polylines keep their styles.
     */
    private void applyLineColor(@ColorInt int color) {
        if (routePolyline == null) {
            return;
        }

        PolylineOptions options = routePolyline.getOptions();
        if (options == null) {
            return;
        }

        // Returns early when the colour type is already 5 and the colour already equals color. Otherwise colour type 5,
        // the colour and no arrow are set and pushed with setOptions(). applyStoredLineColor calls this after
        // every route rebuild, so the early return keeps repeated calls cheap.
        if (options.getColorType() == 5 && options.getColor() == color) {
            return;
        }

        options.setColorType(5);
        options.setColor(color);
        options.arrow(false);
        routePolyline.setOptions(options);
    }

    /**
     * navigating gates the camera-following branch in onAttachEvent together with autoZoom.
     */
    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    /**
     * Clearing cameraLocked makes the next attach event jump the camera before animating again.
     */
    public void stopNavigation() {
        cameraLocked = false;

        if (directionController != null) {
            directionController.pause();
        }

        //清理轨迹点缓存信息
        RouteOverlayUtils.clearPointCache();
    }

    public void setAnimatedMode(boolean smooth) {
        this.animatedVehicle = smooth;
    }

    /**
     * Set true by addToMap, onArrivedInfo and onNaviEventM, and false by onNaviEventU.
     * calculateZoomLevel returns 19 when it is false after two updates.
     */
    private boolean addedToMap = false;

    /**
     * Zeroing mapUpdateCount brings back the grace period in which calculateZoomLevel skips its
     * addedToMap and forward-direction checks.
     */
    public void resetNavigation() {
        autoZoom = true;
        mapUpdateCount = 0;
        cameraLocked = false;

        if (walkedPointTracker != null) {
            walkedPointTracker.resetWalkedIndex(); // 复位点的匹配计数
        }
    }

    private boolean navigating = false;
    private boolean autoZoom = true;
    /**
     * Rebuilt in place by updateRoute and updateRouteLine once created; the walked-point tracker
     * and calculateZoomLevel read it by index.
     */
    private List<LatLng> routeLatLngs = null;
    private Circle routeCircle = null;
    /**
     * The projected point of the previous attach result, or null after a null result. The
     * walked-point handler animates the car marker only when it is set.
     */
    private LatLng lastLocation = null;
    private LatLng lastCarPosition = null;

    private int markerSizePx = 0;
    private int markerSizeDp = 50;

    private Polyline routePolyline = null;
    private boolean autoRepple = true;

    private boolean densityScaled = true;

    /**
     * Affects only assets loaded afterwards; views and markers already built keep their bitmaps.
     */
    public void setDensityScaled(boolean scaled) {
        if (this.densityScaled == scaled) {
            return;
        }
        this.densityScaled = scaled;
    }

    private boolean infoVisible = true;

    /**
     * Changes the panel's visibility and the compass padding to match. Before the panel exists
     * only the flag is stored, and addNavInfoToMap then skips building it while the flag is false.
     */
    public void setInfoVisible(boolean visible) {
        if (visible == infoVisible) {
            return;
        }
        infoVisible = visible;
        if (navInfoLayout == null) {
            return;
        }
        if (visible) {
            navInfoLayout.setVisibility(View.VISIBLE);
        } else {
            navInfoLayout.setVisibility(View.GONE);
        }
        if (map != null) {
            if (infoVisible) {
                map.setCompassExtraPadding(topPadding);
            } else {
                map.setCompassExtraPadding(0);
            }
        }
    }

    /**
     * Removes the selected polyline and the two panel layouts from the given view. Road name
     * segments, the background view and the compass padding are not touched here.
     */
    public void removeNavViews(MapView mpView) {

        //清路线
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (currentRoadLayout != null) {
            if (mpView != null && mpView != null && mpView.indexOfChild(currentRoadLayout) >= 0) {
                mpView.removeView(currentRoadLayout);
            }
        }

        if (navInfoLayout != null) {
            if (mpView != null
                    && mpView.indexOfChild(navInfoLayout) >= 0) {
                mpView.removeView(navInfoLayout);
            }
        }
    }

    /**
     * Starting at 3, the next attach event counts down to 2, saves animatedVehicle and turns
     * animation off; the one after counts to 1 and restores it first. Only that next event is
     * handled without animation.
     */
    public void resetZoomCountdown() {
        zoomCountdown = 3;
    }

    /**
     * Index of the last plan event applied as a turn arrow, -1 before any. onAttachEvent also
     * passes it, floored at 0, to calculateZoomLevel as the route point index.
     */
    private int routeIndex = -1;
    private int lastTurnIndex = -1;
    private boolean routeErase = true;
    /**
     * Last choosedId from onRouteIdsUpdated; updateTurnIcon uses it as the turn type.
     */
    private int carIndex = 0;
    /**
     * Set by updateRouteLine so the next attach event re-applies the turn arrow on the rebuilt
     * polyline.
     */
    private boolean routeUpdated = false;

    /**
     * Created lazily by updateVehiclePosition and dropped by removeFromMap.
     */
    private MarkerMover vehicleAnimator = null;
    private BitmapDescriptor customVehicleIcon = null;
    /**
     * Compass marker shown only in the naviMapMode 1 following branch of onAttachEvent, and
     * removed by the other branch.
     */
    private Marker directionMarker = null;

    private Marker vehicleMarker = null;
    private RouteCameraAnimator directionController = null;

    private Marker startMarker = null;
    private Marker endMarker = null;

    /**
     * Lane picture marker, reused by onLaneChanged and hidden by onNaviEventN rather than removed.
     */
    private Marker trafficEyeMarker = null;
    private List<Marker> electricEyeMarkers = new ArrayList<Marker>();
    private List<Marker> trafficMarkers = new ArrayList<Marker>();
    private boolean showStartEndPoints = true;

    private boolean animatedVehicle = false;
    private int zoomCountdown = 0;

    public boolean isTurnIconVisible() {
        if (turnIconView == null) {
            return false;
        }
        return turnIconView.getVisibility() == View.VISIBLE;
    }

    /**
     * Distance text, turn icon and divider are shown or hidden together, and each view is changed
     * only when its visibility differs.
     */
    public void setTurnIconVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (distanceText != null && distanceText.getVisibility() != visibility) {
            distanceText.setVisibility(visibility);
        }
        if (turnIconView != null && turnIconView.getVisibility() != visibility) {
            turnIconView.setVisibility(visibility);
        }
        if (dividerView != null && dividerView.getVisibility() != visibility) {
            dividerView.setVisibility(visibility);
        }
    }

    private NaviEventListener mapViewListener = new NaviEventListener() {

        // Holds animatedVehicle while the zoom countdown turns animation off, so it can be
        // restored.
        private boolean wasAnimated = false;

        @Override
        public void onAttachEvent(NavigationAttachResult result, NavigationEventDescriptor routePlanDescriptor, boolean show) {

            NavUtils2.logDebug("onUpdateMapView start");

            // The count stops at 2, which is enough for calculateZoomLevel's checks on more than
            // one update.
            if (mapUpdateCount < 2) {
                mapUpdateCount++;
            }

            if (zoomCountdown > 0) {
                zoomCountdown--;
            }

            switch (zoomCountdown) {
                case 1:
                    animatedVehicle = wasAnimated;
                    break;
                case 2:
                    wasAnimated = animatedVehicle;
                    animatedVehicle = false;
                    break;
                default:
                    break;
            }

            //规划收到事件 重新绘制规划路线
            if (routePlanDescriptor != null) {
                // A plan event is re-applied only when its index changed, is not negative, and
                // NavigationConfiguration.naviMapMode is not 2. routeUpdated is cleared because this call
                // has already re-applied it.
                int eventIndex = routePlanDescriptor.eventId;
                if (routeIndex != eventIndex && eventIndex >= 0 && routePolyline != null
                        && NavigationConfiguration.naviMapMode != 2) {
                    routeIndex = routePlanDescriptor.eventId;
                    routePolyline.setTurnArrow(-1, 0);
                    routePolyline.setTurnArrow(routeIndex, routePlanDescriptor.eventType);
                    routeUpdated = false;
                }
            }

            if (routeUpdated) {
                routeUpdated = false;
                if (routePlanDescriptor != null && routePolyline != null && routeIndex > 0
                        && NavigationConfiguration.naviMapMode != 2) {
                    routePolyline.setTurnArrow(-1, 0);
                    routePolyline.setTurnArrow(routeIndex, routePlanDescriptor.eventType);
                }
            }

            if (map == null) {
                return;
            }
            // The first result without a marker creates the vehicle marker at the attach point
            // with bearing 0; addVehicleMarker also creates a new camera animator, which is given
            // the current route here.
            if (vehicleMarker == null && result != null) {
                addVehicleMarker(result.attachPoint, 0.0F);
                RouteData naviRout = routeController.routeCurrent;
                if (naviRout != null && directionController != null) {
                    directionController.setRouteData(naviRout);
                }
            }

            if (vehicleMarker == null) {
                return;
            }

            boolean naviActive = vehicleMarker.isNaviActive();

            if (navigating && autoZoom && !naviActive) {
                vehicleMarker.setNaviState(false, false);
            }

            // result.distance is used as the vehicle marker's rotation. The compass marker is
            // created once, with a tiny non-zero rotation.
            if (navigating && autoZoom && result != null && NavigationConfiguration.naviMapMode == 1) {
                if (directionMarker == null) {
                    Bitmap bmp = NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(map.getMapView().getContext(), compassIconName, false));
                    directionMarker = map.addMarker(
                            new MarkerOptions().
                                    setAnchor(0.5f, 0.5f).
                                    setIcon(BitmapDescriptorFactory.fromBitmap(bmp)).setPosition(result.attachPoint).setFlat(true));
                    if (directionMarker != null) {
                        directionMarker.setRotation(0.00001f);
                        directionMarker.setNaviState(false, true);
                        directionMarker.setClickable(false);
                    } else {
                        NavUtils2.logWarn("onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + map.isDestroyed());
                    }
                }

                vehicleMarker.setRotation(result.distance);

                // rotateAngle is 360 minus result.distance; for example, 90 gives 270. The same value
                // goes to calculateZoomLevel as its bearing and to animateToNaviPosition2.
                float rotateAngle = 360.0F - result.distance;
                int preIndex = routeIndex;
                if (preIndex < 0) {
                    preIndex = 0;
                }
                // With autoRepple the camera uses the default skew as tilt; otherwise it stays
                // flat.
                boolean tiltMode = autoRepple;
                float tilt = tiltMode ? BestViewController.SKEW_DEFAULT : 0.0F;
                float zoom = calculateZoomLevel(result.attachPoint, preIndex, tilt, rotateAngle, tiltMode);
                // Only the first event after a reset jumps the camera, because cameraLocked is set
                // true at the end of every event; later events rely on animateToNaviPosition2.
                if (!cameraLocked && result.attachPoint != null) {
                    LatLng latLng = new LatLng(result.attachPoint.latitude, result.attachPoint.longitude);
                    CameraPosition position = CameraPosition.builder().target(latLng).bearing(rotateAngle).tilt(tilt).zoom(zoom).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                }
                map.animateToNaviPosition2(result.attachPoint, rotateAngle, tilt, zoom, tiltMode);

            } else if (result != null) {

                NavUtils2.logInfo("onUpdateView 2");

                // In this branch the vehicle is placed either by the camera animator or directly,
                // and its rotation again comes from result.distance.
                vehicleMarker.setNaviState(false, true);
                if (result.attached) {
                    // Only results with result.attached set feed the tracker's search bound.
                    walkedPointTracker.updateMaxPointIndex(result.offset); //更新最大索引
                }

                // The animator path needs all of these: a controller, NavigationConfiguration.naviMapMode ==
                // 2, animatedVehicle, result.attached, cameraLocked and vehicleMarker.isVisible(). Otherwise the
                // marker is set directly and passed point overlays are pruned here.
                if (directionController != null && NavigationConfiguration.naviMapMode == 2 && animatedVehicle && result.attached && cameraLocked && vehicleMarker.isVisible()) {
                    directionController.updateWalked(result.segmentIndex, result.attachPoint, result.distance, show);
                } else {
                    vehicleMarker.setPosition(result.attachPoint);
                    updatePointOverlays(result);
                }

                // Without animation an attached result snaps the camera animator to its segment
                // and point.
                if (!animatedVehicle && result.attached) {
                    directionController.jumpTo(result.segmentIndex, result.attachPoint, result.distance);
                }
                vehicleMarker.setRotation(result.distance);
                if (directionMarker != null) {
                    directionMarker.remove();
                    directionMarker = null;
                }

                // NavigationConfiguration.naviMapMode == 3 uses fixed camera values: rotation 0, tilt 0 and
                // zoom 19, centred on result.attachPoint.
                if (NavigationConfiguration.naviMapMode == 3) {
                    if (!cameraLocked && result.attachPoint != null) {
                        LatLng latLng = new LatLng(result.attachPoint.latitude, result.attachPoint.longitude);
                        CameraPosition position = CameraPosition.builder().target(latLng).bearing(0.0F).tilt(0.0F).zoom(19.0F).build();
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                    }

                    map.animateToNaviPosition2(result.attachPoint, 0.0F, 0.0F, 19.0F, false);
                }

            }

            if (result != null && result.attached) {
                // Skipped exactly when naviMapMode == 2, animatedVehicle, cameraLocked and the
                // vehicle marker's isVisible() all hold.
                // These are the same conditions, apart from the controller, that select the
                // animated path above.
                if (NavigationConfiguration.naviMapMode != 2 || !animatedVehicle || !cameraLocked || !vehicleMarker.isVisible()) {
                    if (routePolyline != null) {
                        int traffIndex = countPassedTraffic(result.offset);
                        routePolyline.setWalkedPoint(result.offset, result.attachPoint);
                        RouteOverlayUtils.removePassed(result.attachPoint, result.offset, result.linkIndex, routePointsByRouteId.get(String.valueOf(routePolyline.getRouteId())));
                    }
                    refreshAlternativeRoutes(result.attachPoint);
                }

            }

            // Set after every event, including ones with a null result.
            cameraLocked = true;

            if (result != null) {
                lastLocation = result.projectedPoint;
            } else {
                lastLocation = null;
            }

        }

        @Override
        public void onAttachResult(NavigationAttachResult result) {
            if (result != null && result.attached) {
                if (NavigationConfiguration.naviMapMode != 2 || !animatedVehicle || !cameraLocked || !vehicleMarker.isVisible()) {
                    if (routePolyline != null) {
                        int traffIndex = countPassedTraffic(result.offset);
                        routePolyline.setWalkedPoint(result.offset, result.attachPoint);
                    }
                }
            }
        }

        @Override
        public void onRouteStatusChanged(int status) {

        }

        @Override
        public void onRouteProgress(int currRouteId) {

        }

        @Override
        public void onRouteError(int currRouteId) {

        }
    };

    /**
     * Stored so later rebuilds re-apply it, and applied at once to the current selected polyline.
     */
    public void setLineColor(@ColorInt int color) {
        lineColor = color;
        applyLineColor(color);
    }

    /**
     * The width is applied to the current selected polyline when it changes, and stored for
     * polylines created later.
     */
    public void setLineWidth(int width) {
        if (lineWidth != width) {
            if (routePolyline != null) {
                routePolyline.setWidth(width);
            }
        }
        lineWidth = width;
    }

    private int mapUpdateCount = 0;

    private boolean zoomToRouteEnabled = true;

    /**
     * Most callbacks here do nothing. The ones with bodies rebuild the route line, update the
     * panel texts and turn icon, show or hide the background image, manage camera and lane
     * markers, speak voice text and handle arrival.
     */
    private OnNavigationListener navigationListener = new OnNavigationListener() {

        @Override
        public void onIndexesAndPoints(ArrayList<Integer> trafficIndex, ArrayList<LatLng> trafficSign) {
            //路线刷新绘制
            updateRouteLine(trafficSign, trafficIndex);
        }

        @Override
        public void onStringPair(String next, String right) {
            // Only right is shown, and only while the panel is visible; next is ignored.
            if (right == null) {
                return;
            }
            if (infoVisible) {
                if (nextIntersectionText != null) {
                    nextIntersectionText.setText(right);
                }
            }
        }

        @Override
        public int onVoiceText(NavVoiceText voiceText) {
            // Forwards the text to the controller to be spoken and reports 1.
            routeController.speakVoiceText(voiceText);
            return 1;
        }

        @Override
        public void onTrafficData(NavigationData naviJsonData) {

        }

        @Override
        public void onNaviEventG() {

        }

        @Override
        public void onIdsUpdated(List<Long> trafficTime) {

        }

        @Override
        public void onServiceUpdated(NavigationServiceDescriptor descriptor) {

        }

        @Override
        public void onNaviEventS() {
            if (backgroundImageView != null) {
                backgroundImageView.setBackgroundDrawable(null);
                backgroundImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onBoolK(boolean offline) {

        }

        @Override
        public void onAttachResult(String routeId, NavigationAttachResult alterResult, NavigationEventDescriptor description) {

        }

        @Override
        public void onTrafficSection(int routeId, NavTrafficSection section) {

        }

        @Override
        public void onSpeedInfo(NavSpeedInfo speedInfo) {

        }

        @Override
        public void onStringX(String routeId) {

        }

        @Override
        public void onArrivedInfo(NavArrivedEventBackInfo arrivedEventBackInfo) {
            // Speaks a fixed arrival text. Unless naviMapMode is 2, the overlay is removed, which
            // also detaches both listeners, and the camera is fitted to the whole route.
            NavVoiceText voiceText = new VoiceText();
            voiceText.text = "到达目的地附近,导航结束";
            routeController.speakVoiceText(voiceText);

            if (NavigationConfiguration.naviMapMode != 2) {
                removeFromMap();
                zoomToNaviRoute();
            }
            addedToMap = true;
        }

        @Override
        public void onNaviEventT() {

        }

        @Override
        public void onBoolI(boolean traffic) {

        }

        @Override
        public void onNaviEventK() {

        }

        @Override
        public void onStringH(String slopeKey) {

        }

        @Override
        public void onNaviEventH() {

        }

        @Override
        public void onParallelRoadInfo(ParallelRoadInfo parallelRoadInfo) {

        }

        @Override
        public void onNaviEventX() {

        }

        @Override
        public void onBoolU(boolean cameraVisible) {

        }

        @Override
        public void onIconChanged(String backgroudImagePath, Drawable data) {
            // Shows the drawable on the background view; a null drawable leaves the view as it is.
            // onIconUpdated does the same.
            if (data != null) {
                if (backgroundImageView != null) {
                    backgroundImageView.setBackgroundDrawable(data);
                    backgroundImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onIconUpdated(String backgroudImagePath, Drawable data) {

            if (data != null) {
                if (backgroundImageView != null) {
                    backgroundImageView.setBackgroundDrawable(data);
                    backgroundImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onNaviEventV() {
            if (backgroundImageView != null) {
                backgroundImageView.setBackgroundDrawable(null);
                backgroundImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onStringB(String busname) {

        }

        @Override
        public void onNaviEventE() {

        }

        @Override
        public void onBoolD(boolean alternative) {

        }

        @Override
        public void onIntStringF(int mate, String routId) {

        }

        @Override
        public void onArrivedWithName(String routId, NavArrivedEventBackInfo arrived) {

        }

        @Override
        public void onLaneChanged(String routId, NavigationLaneDescriptor laneDescriptor) {

            // Requires NavigationConfiguration.showNaviLane to be on and h not to be 2, and laneDescriptor
            // must not be null. One marker is reused: it is created for the first picture and
            // updated in place after that.
            if (!NavigationConfiguration.showNaviLane) {//可以控制开关.
                return;
            }

            if (NavigationConfiguration.naviMapMode == 2) {
                return;
            }

            //先将车道线显示.
            if (laneDescriptor.icon != null) {
                if (trafficEyeMarker == null) {
                    if (map == null) {
                        return;
                    }
                    Bitmap bitmap = laneDescriptor.icon;
                    trafficEyeMarker = map.addMarker(new MarkerOptions().
                            setAnchor(0.5f, 1f).
                            setIcon(BitmapDescriptorFactory.fromBitmap(bitmap)).setPosition(laneDescriptor.position));
                    if (trafficEyeMarker != null) {
                        trafficEyeMarker.setClickable(false);
                    } else {
                        NavUtils2.logWarn("onShowLanePicture markerElectirtic addMarker error, map.isDestroyed:" + map.isDestroyed());
                    }
                } else {
                    // The existing marker is reused with the new picture and position and made
                    // visible again after onNaviEventN hid it.
                    trafficEyeMarker.setIcon(BitmapDescriptorFactory.fromBitmap(laneDescriptor.icon));
                    trafficEyeMarker.setPosition(laneDescriptor.position);
                    trafficEyeMarker.setVisible(true);
                }
            }

        }

        @Override
        public void onPositionChanged(LatLng position) {

        }

        @Override
        public void onNaviEventN() {
            if (trafficEyeMarker != null) {
                trafficEyeMarker.setVisible(false);
            }
        }

        @Override
        public void onBoolA(boolean navigating) {

        }

        @Override
        public void onNaviEventL() {

        }

        @Override
        public void onNaviEventM() {
            addedToMap = true;
        }

        @Override
        public void onIntM(int result) {

        }

        @Override
        public void onTrafficResult(NavigationTrafficResult trafficResult) {

        }

        @Override
        public void onBoolB0(boolean isWarning) {

        }

        @Override
        public void onStringIntF(String routId, int pointIndex) {

        }

        @Override
        public void onBoolP(boolean useEngineer) {

        }

        // Removes all camera markers and empties the list. onCameraChanged does the same whatever
        // camera it is given.
        @Override
        public void onNaviEventD() {
            if (electricEyeMarkers == null) {
                return;
            }
            int nCount = electricEyeMarkers.size();
            if (nCount == 0) {
                return;
            }
            for (int i = 0; i < nCount; i++) {
                electricEyeMarkers.get(i).remove();
            }
            electricEyeMarkers.clear();
        }

        @Override
        public void onCameraChanged(NavigationCameraDescriptor camera) {
            if (electricEyeMarkers == null) {
                return;
            }
            int nCount = electricEyeMarkers.size();
            if (nCount == 0) {
                return;
            }
            for (int i = 0; i < nCount; i++) {
                electricEyeMarkers.get(i).remove();
            }
            electricEyeMarkers.clear();
        }

        // An empty or null list leaves the current markers in place; otherwise they are removed
        // and replaced by markers for the new list.
        @Override
        public void onCameraListUpdated(String routeId, ArrayList<NavigationCameraDescriptor> list) {
            if (list == null) {
                return;
            }
            int nSize = list.size();
            if (nSize == 0) {
                return;
            }
            onNaviEventD();
            electricEyeMarkers = createElectricEyeMarkers(list);
        }

        @Override
        public void onNaviEventU() {
            addedToMap = false;
        }

        @Override
        public void onIntR(int status) {

        }

        @Override
        public void onMissionInfo(MissionInfo missionInfo) {
        }

        @Override
        public void onCameraListChanged(boolean clusterEnable, int screenTime, List<NavigationCameraDescriptor> cameras) {

        }

        @Override
        public void onRouteIdsUpdated(String routId, int choosedId, long[] carIndexRange) {
            // The segment type comes from choosedId through PolylineUtils. The turn icon is
            // redrawn when the id changes or the icon is hidden, so 60 after 7 loads
            // "navi_icon_end.png".
            int colorIndex = PolylineUtils.toRouteSegmentType(choosedId);
            if (routePolyline != null) {
                routePolyline.setSegmentType(colorIndex);
            }
            if (carIndex != choosedId || !isTurnIconVisible()) {
                carIndex = choosedId;
                updateTurnIcon();
            }
        }

        @Override
        public void onBoolJ(boolean cameraVisible) {

        }

        @Override
        public void onStringIntO(String turnName, int turnId) {
            // Shows turnId followed by a fixed suffix in the distance text while the panel is
            // visible.
            if (infoVisible && distanceText != null) {
                distanceText.setText(turnId + "米");
            }
        }

        @Override
        public void onStringO(String name) {

        }

        @Override
        public void onNaviEventR() {

        }

        @Override
        public void onNaviEventQ() {

        }

        @Override
        public void onNaviEventY() {

        }

    };

    /**
     * Applies only to the current camera animator; the one addVehicleMarker creates for a new
     * marker does not receive it.
     */
    public void setDirectionMode(int smoothness) {
        if (directionController != null) {
            directionController.setSmoothness(smoothness);
        }
    }

    public void setAutoZoom(boolean zoom) {
        autoZoom = zoom;
    }

    public void setCustomVehicleIcon(BitmapDescriptor icon) {
        customVehicleIcon = icon;
    }

    /**
     * Sets the map before adding the marker, so this can be the first call that gives the overlay
     * a map. In naviMapMode 2 the marker is put in the state setNaviState(false, true) sets.
     */
    public synchronized void addVehicleToMap(DidiMap mapv, LatLng point, float bearing) {
        if (point != null && mapv != null) {
            map = mapv;
            addVehicleMarker(point, bearing);
            if (vehicleMarker != null && NavigationConfiguration.naviMapMode == 2) {
                vehicleMarker.setNaviState(false, true);
            }
        }
    }

    /**
     * When NavigationConfiguration.naviMapMode is 2 and animation is on, a MarkerMover is created once and
     * mode applies only then. Later mode values are ignored until removeFromMap drops the mover.
     * Exceptions are swallowed, so a failed update leaves the marker where it was.
     */
    public void updateVehiclePosition(LatLng point, float bearing, int mode) {
        if (point != null && map != null) {
            if (vehicleMarker != null) {
                try {
                    if (NavigationConfiguration.naviMapMode == 2 && animatedVehicle) {
                        if (vehicleAnimator == null) {
                            vehicleAnimator = new MarkerMover(vehicleMarker);
                            vehicleAnimator.setDuration(mode);
                        }
                        if (vehicleAnimator != null) {
                            vehicleAnimator.moveTo(point, bearing);
                        }
                    } else {
                        vehicleMarker.setPosition(point);
                        vehicleMarker.setRotation(bearing);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds the panel once: a horizontal layout with a nine-patch background holding a vertical
     * column with the distance text and turn icon, then a divider, then the next-intersection text
     * with weight 1. Each part is built only while its field is null, so repeated calls add
     * nothing twice.
     */
    private void createInfoLayout(Context context) {
        if (navInfoLayout == null) {
            navInfoLayout = new TouchConsumingLayout(context);
            navInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
            navInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
            Bitmap background = NavUtils2.loadAssetBitmap(context, "bg_navigate.9.png", densityScaled);
            if (background != null) {
                byte[] chunk = background.getNinePatchChunk();
                NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), background, chunk,
                        new Rect(), null);
                navInfoLayout.setBackgroundDrawable(drawable);
            }
        }

        if (navInfoContent == null) {
            navInfoContent = new TouchConsumingLayout(context);
            navInfoContent.setOrientation(LinearLayout.VERTICAL);
            navInfoContent.setGravity(Gravity.CENTER_HORIZONTAL);
            // Margins are 10 dp for the column and 6 dp for the divider, so density 3 gives 30 and
            // 18 pixels. A density that rounds to 0 falls back to 20 and 10 pixels.
            int margin = (int) (context.getResources().getDisplayMetrics().density * 10.0F);
            if (margin <= 0) {
                margin = 20;
            }

            distanceText = new TextView(context);
            distanceText.setTextColor(Color.WHITE);
            distanceText.setTextSize(15.0F);
            distanceText.setGravity(Gravity.CENTER_HORIZONTAL);
            distanceText.setText("");
            navInfoContent.addView(distanceText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            turnIconView = new ImageView(context);
            turnIconView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap icon = NavUtils2.loadAssetBitmap(context, "navi_icon_1.png", densityScaled);
            turnIconView.setImageBitmap(icon);
            turnIconView.setId(turnIconId);
            navInfoContent.addView(turnIconView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.setMargins(margin, margin, margin, margin);
            navInfoLayout.addView(navInfoContent, contentParams);
        }

        if (dividerView == null) {
            dividerView = new ImageView(context);
            dividerView.setScaleType(ImageView.ScaleType.CENTER);
            Bitmap divider = NavUtils2.loadAssetBitmap(context, "navi_layout_div.9.png", densityScaled);
            if (divider != null) {
                byte[] chunk = divider.getNinePatchChunk();
                NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), divider, chunk,
                        new Rect(), null);
                dividerView.setBackgroundDrawable(drawable);
            }
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int margin = (int) (context.getResources().getDisplayMetrics().density * 6.0F);
            if (margin <= 0) {
                margin = 10;
            }
            dividerParams.topMargin = margin;
            dividerParams.bottomMargin = margin;
            navInfoLayout.addView(dividerView, dividerParams);
        }

        if (nextIntersectionText == null) {
            nextIntersectionText = new TextView(context);
            nextIntersectionText.setTextColor(Color.WHITE);
            nextIntersectionText.setTextSize(25.0F);
            nextIntersectionText.setGravity(Gravity.CENTER);
            nextIntersectionText.setText("下个路口");
            nextIntersectionText.setId(nextIntersectionId);
            navInfoLayout.addView(nextIntersectionText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        }
    }

    /**
     * Attaches the road layout, the panel and the background view to the map view, each only when
     * it is not already a child, so repeated populateMap calls do not add views twice.
     */
    private void addNavInfoToMap(Context context) {
        if (!infoVisible) {
            return;
        }

        if (context == null) {
            return;
        }

        if (navInfoLayout == null) {
            createInfoLayout(context);
            if (!infoVisible) {
                navInfoLayout.setVisibility(View.GONE);
            }
        }

        if (currentRoadText == null) {

            // The road layout is built hidden and placed at the bottom centre with a 20 pixel
            // margin.
            currentRoadLayout = new LinearLayout(context);
            currentRoadLayout.setGravity(Gravity.CENTER_VERTICAL);
            Bitmap bitmap = NavUtils2.loadAssetBitmap(context, "navi_info.png", densityScaled);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            currentRoadLayout.setBackgroundDrawable(drawable);
            currentRoadLayout.setGravity(Gravity.CENTER);


            currentRoadText = new TextView(context);
            currentRoadText.setTextColor(Color.BLACK);
            currentRoadText.setTextSize(25);
            currentRoadText.setGravity(Gravity.CENTER);
            currentRoadText.setText("当前道路");
            currentRoadLayout.addView(currentRoadText);

            currentRoadLayout.setVisibility(View.GONE);
        }

        if (map.getMapView().indexOfChild(currentRoadLayout) < 0) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.bottomMargin = 20;
            map.getMapView().addView(currentRoadLayout, p);
        }

        if (map.getMapView().indexOfChild(navInfoLayout) < 0) {
            // The panel height is 100 dp, so density 2.75 gives 275 pixels, with 100 as the
            // fallback for 0. The same value becomes topPadding and the compass padding.
            topPadding = (int) (context.getResources().getDisplayMetrics().density * 100);
            topPadding = topPadding > 0 ? topPadding : 100;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, topPadding);
            p.gravity = Gravity.TOP;
            if (infoVisible) {
                map.setCompassExtraPadding(topPadding);
            }
            map.getMapView().addView(navInfoLayout, p);
        }

        if (backgroundImageView == null) {
            backgroundImageView = new ImageView(context);

            if (infoHeightPx == 0) {
                infoHeightPx = NavUtils2.dpToPx(context, infoHeightRes);
            }
        }

        // The background view is 215 dp tall, converted once, and stays invisible until an icon
        // callback shows it.
        if (map.getMapView().indexOfChild(backgroundImageView) < 0) {

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, infoHeightPx);

            p.gravity = Gravity.TOP;

            map.getMapView().addView(backgroundImageView, p);
            backgroundImageView.setVisibility(View.INVISIBLE);
        }
    }

    private List<RoutePlanDescriptorImpl> planRoutes = new ArrayList<>();

    /**
     * The selected route goes first, then the unselected ones. Both are cast to
     * RoutePlanDescriptorImpl, so another implementation throws ClassCastException.
     */
    public void setPlanRoutes(NavigationPlanDescriptor select, List<NavigationPlanDescriptor> unSelected) {
        if (planRoutes != null && planRoutes.size() > 0) {
            planRoutes.clear();
        }
        planRoutes.add((RoutePlanDescriptorImpl) select);
        if (unSelected != null && unSelected.size() > 0) {
            for (int i = 0; i < unSelected.size(); i++) {
                RoutePlanDescriptorImpl descriptor = (RoutePlanDescriptorImpl) unSelected.get(i);
                planRoutes.add(descriptor);
            }
        }
    }

    /**
     * When the id matches the current route, the cut point is dropped and the route is rebuilt
     * without the circle and without resetting the walked point to the start.
     */
    public boolean clearIfSameRoute(String routeId) {
        if (routeController != null) {
            RouteData routData = routeController.routeCurrent;
            if (routData != null) {
                if (routeId.equals(routData.getRouteId())) {
                    passedPointIndex = -1;
                    updateRoute(false);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Drops matching plan entries only; polylines already on the map stay until clearAllRoutes.
     */
    public void removeRoutes(List<String> routId) {
        if (routId != null && routId.size() > 0) {
            if (planRoutes == null || planRoutes.size() <= 0) {
                return;
            }
            Iterator<RoutePlanDescriptorImpl> it = planRoutes.iterator();
            while (it.hasNext()) {
                RoutePlanDescriptorImpl plan = it.next();
                if (plan != null) {
                    if (routId.contains(plan.getRouteId())) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Clears every drawn route first, then redraws from planRoutes with the given route selected.
     */
    public void reselectRoute(String routId) {
        if (planRoutes == null || planRoutes.size() == 0) {
            return;
        }
        clearAllRoutes();
        selectRoute(routId);
    }

    /**
     * Clears the controller's route and removes the selected polyline, then removes every
     * remaining route polyline with its cached overlays and empties the overlay cache.
     */
    public void clearAllRoutes() {
        if (map != null) {
            map.clearRouteNameSegments();
        }

        if (routeController != null) {
            routeController.setRoute(null, false);
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
        }

        if (alternativePolylines != null) {
            alternativePolylines.remove(routePolyline);
            if (alternativePolylines.size() > 0) {
                Iterator<Polyline> iterator = alternativePolylines.iterator();
                while (iterator.hasNext()) {
                    Polyline polyline = iterator.next();
                    if (polyline != null) {
                        clearPointOverlaysByRoute(String.valueOf(polyline.getRouteId()));
                        polyline.remove();
                        iterator.remove();
                    }
                }
            }
            alternativePolylines.clear();
        }
        if (routePointsByRouteId != null) {
            routePointsByRouteId.clear();
        }
    }

    /**
     * Unselected routes are drawn first and the selected one last, so it becomes routePolyline.
     * The controller then restarts navigation on it and updateRoute rebuilds the line from
     * routeCurrent. An id not in planRoutes draws every route as unselected and changes nothing
     * else.
     */
    public void selectRoute(String routId) {
        if (planRoutes == null || planRoutes.size() <= 0) {
            return;
        }
        RoutePlanDescriptorImpl selectedRoute = null;
        for (RoutePlanDescriptorImpl impl : planRoutes) {
            if (impl.getRouteId().equals(routId)) {
                selectedRoute = impl;
            } else {
                addPolyline(impl, false);
            }

        }

        if (selectedRoute != null) {
            addPolyline(selectedRoute, true);
            //切换路线 需要重新规划 剩余的路段 和距离
            if (routeController != null) {
                routeController.setRoute(selectedRoute, false);
                routeController.startNavigation();
                if (directionController != null) {
                    directionController.setRouteData(selectedRoute.route);
                }
            }
            updateRoute(true);
        }

    }

    /**
     * Passed to polylines when they are created; setting it later does not change polylines
     * already drawn.
     */
    public DidiMap.OnPolylineClickListener polylineClickListener = null;

    public void setShowStartEnd(boolean show) {
        showStartEndPoints = show;
    }

    public void setPolylineClickListener(DidiMap.OnPolylineClickListener isShow) {
        polylineClickListener = isShow;
    }

    /**
     * Null when there is no vehicle marker. The bounds and zoom methods above use this position as
     * their anchor.
     */
    public LatLng getVehicleLatLng() {
        if (vehicleMarker == null) {
            return null;
        }

        return vehicleMarker.getPosition();
    }


    public int getTopPadding() {
        return topPadding;
    }

}
