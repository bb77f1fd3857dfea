/*
 * Implements the map control and projection interfaces on top of an OverlayMapView and its MapCore
 * engine, turning camera requests, screen/coordinate queries and navigation zoom calculations into
 * engine calls. Camera changes arrive as CameraUpdate parameters and take one of two paths:
 * immediate setter calls on the engine, or CameraAnimation tasks queued with addMapLayer that the
 * engine hands back to cameraActionListener, which applies each field of the task to the engine.
 * Running animations read live camera state through cameraStateProvider. Bounds fitting needs a
 * laid-out view, so while the view size is zero the request is stored on the view and replayed by
 * a PendingMoveListener on the next surface change. Static Mercator helpers map coordinates onto a
 * 2^28-unit world plane that the zoom-level formulas work in, and the mapView field, created in
 * the constructor and cleared by release(), is the state nearly every method shares.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.map.config.AnimationCallback;
import com.didi.map.config.CameraAnimation;
import com.didi.map.config.AnimationTask;
import com.didi.map.config.OverlayMapView;
import com.didi.map.alpha.adapt.GLMarker;
import com.didi.map.alpha.adapt.GLMarkerOverlay;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.alpha.adapt.PolylineAdapter;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.core.MapCore;
import com.didi.map.core.base.MapProjection;
import com.didi.map.core.base.OnMapStabledListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapController;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.VisibleRegion;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Besides the control and projection roles, the instance registers itself with the view as a
 * FrameListener in the constructor, so the view calls back into it while it is attached.
 */
public final class MapManager
        implements IMapControlDelegate, IProjectionDelegate, MapLifecycle, FrameListener {
    /**
     * Reference level for every fit formula here: level = 20 - log2(worldSpan / screenPixels), so
     * a span exactly as wide as the usable screen gives level 20 and each doubling of the span
     * lowers the level by one.
     */
    private static final int MAX_ZOOM_LEVEL = 20;
    private static final double METERS_PER_DEGREE = 111319.49077777778;
    /**
     * Degrees-to-radians factor (pi/180), used with HALF_DEG_TO_RAD in the Mercator projection
     * helpers below.
     */
    private static final double DEG_TO_RAD = 0.017453292519943295;
    /**
     * Half of DEG_TO_RAD (pi/360); tan((lat + 90) * pi/360) is the Mercator term, and dividing by
     * it undoes the 2*atan step in the inverse formulas.
     */
    private static final double HALF_DEG_TO_RAD = 0.008726646259971648;
    private static final double TWO_RAD_TO_DEG = 114.59155902616465;
    /**
     * Read once when the class loads, so changing the remote flag has no effect until the process
     * restarts; it only gates the detailed logging in calcNaviZoomLevelWithLast.
     */
    public static final boolean BEST_VIEW_DEBUG = ApolloHawaii.isBestViewDebug();

    /**
     * Created in the constructor and set to null by release(); methods that check it return early
     * or a neutral value once it is gone.
     */
    private OverlayMapView mapView = null;
    private Context context = null;
    private final GeoPoint startPoint = null;
    private final GeoPoint endPoint = null;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    /**
     * Result slot for the asynchronous fit in calculateZoomToSpanLevel: cleared before the
     * request, written by the engine's ZoomCallback and read after waiting on this object's
     * monitor.
     */
    private CameraPosition cameraPosition;
    /**
     * Written by setMapScreenCenterProportion; calcNaviZoomLevel multiplies the view height by
     * proportionY, so while it keeps its default of 0 that method returns 0.
     */
    public float proportionX;
    public float proportionY;

    /**
     * When false, setMapStyleData always sends null to the engine, whatever data it is given.
     */
    private boolean mapStyleEnabled = true;
    /**
     * Stored by setNaviCameraMode; fitBoundsWithPadding passes its negation as keepCenter, so
     * padding shifts the fitted center only in 3D camera mode.
     */
    private boolean navi3D;

    /**
     * Two preallocated deferred-fit listeners, one replaying as an immediate move and one as an
     * animation; fitBounds and fitBoundsWithPadding pick one by their animate flag.
     */
    private final PendingMoveListener instantCallback = new PendingMoveListener(false);
    private final PendingMoveListener animatedCallback = new PendingMoveListener(true);
    /**
     * Gives queued CameraAnimation tasks access to the current camera state; each getter returns a
     * neutral value (0 or null) when mapView is null instead of touching the engine.
     */
    private CameraAnimation.StateProvider cameraStateProvider = new CameraAnimation.StateProvider() {

        @Override
        public int getIntZoomLevel() {
            if (mapView == null) {
                return 0;
            }
            // Converts the engine's maximum level through MapZoomUtil.toLevel, so this reports the
            // integer maximum, not the current zoom.
            return MapZoomUtil.toLevel(mapView.getMap().getMaxLevel());
        }

        @Override
        public GeoPoint getCenterPoint() {
            if (mapView == null) {
                return null;
            }
            return mapView.getMap().getTopPoint();
        }

        @Override
        public float getCurrentZoom() {
            if (mapView == null) {
                return 0f;
            }
            // Uses the fractional zoom from getCurrentZoomLevel, which adds log2 of the engine
            // skew to its integer level.
            return MapManager.this.getCurrentZoomLevel();
        }

        @Override
        public void postDelayed(Runnable runnable) {
            if (runnable == null) {
                return;
            }
            if (mapView != null && mapView.mainHandler != null) {
                mapView.mainHandler.postDelayed(runnable, 100L);
            }
        }

        @Override
        public float getRotation() {
            if (mapView == null) {
                return 0f;
            }
            return mapView.getMap().getRotationAngle();
        }

        @Override
        public float getPitch() {
            if (mapView == null) {
                return 0f;
            }
            return mapView.getMap().getPitchAngle();
        }

        @Override
        public GeoPoint getNaviCenter() {
            if (mapView == null) {
                return null;
            }
            return mapView.getNaviCenter();
        }

        @Override
        public float getPrecision() {
            if (mapView == null) {
                return 0f;
            }
            return mapView.getMap().getZoomPrecision();
        }

        @Override
        public float getScale() {
            if (mapView == null) {
                return 0f;
            }
            return mapView.getMap().getMapState().scale;
        }
    };
    private boolean mapReady = false;

    /**
     * Engine-side executor for queued camera tasks: every CameraAnimation built in this class uses
     * type 10000, and this listener turns each field the task carries into the matching MapCore
     * setter.
     */
    private MapController.CommandListener cameraActionListener = new MapController.CommandListener() {

        @Override
        public void onCommand(AnimationTask command) {

            // Only command type 10000 is handled; any other type falls through the switch and does
            // nothing.
            switch (command.type) {
                case 10000:
                    // A type-10000 command that is not a CameraAnimation is ignored rather than
                    // cast, so other AnimationTask kinds sharing the type cannot throw here.
                    if (!(command instanceof CameraAnimation)) {
                        break;
                    }
                    CameraAnimation animation = (CameraAnimation) command;
                    // The view offset is applied first, measured from the view center, and applied
                    // again with the opposite sign after all other fields; keep the two calls
                    // paired and in this order so the center, tilt and rotation steps run between
                    // them.
                    if (animation.hasViewOffset()) {
                        int scrollX = animation.getOffsetX();
                        int scrollY = animation.getOffsetY();
                        mapView.getMap().setViewOffset(mapView.viewWidth / 2 - scrollX,
                                mapView.viewHeight / 2 - scrollY);
                    }

                    // An explicit pixel point is passed straight to setViewOffset; the navigation
                    // animations use it to place the target at the navi fix point chosen in
                    // animateToNaviPosition.
                    if (animation.hasPixelPoint()) {
                        int offsetX = animation.getPixelX();
                        int offsetY = animation.getPixelY();
                        mapView.getMap().setViewOffset(offsetX, offsetY);
                    }

                    if (animation.hasScale()) {
                        float pixelRatio = animation.getScale();
                        mapView.getMap().setPixelRatio(pixelRatio);
                    }

                    if (animation.hasLatLng()) {
                        int topX = animation.getLatE6();
                        int topY = animation.getLngE6();
                        // Logs a diagnostic line when either E6 coordinate is close to zero, which
                        // marks a target near the equator or the prime meridian; the move still
                        // proceeds.
                        if (Math.abs(topX) < 50 || Math.abs(topY) <= 50) {
                            HWLog.log(1, "BestViewBug",  "lat=" + topX + ", lng=" + topY);
                        }

                        // When the center is skipped neither the tile offset nor the camera offset
                        // adjust is applied, but the navi center below is still recorded.
                        if (!animation.isCenterSkipped()) {
                            mapView.getMap().setTileOffset(topX, topY);
                            // The offset adjust is applied with the current vertical navi fix
                            // proportion from getNaviFixingProportionY, which is 0.5 plus the
                            // stored engine proportion.
                            if (animation.hasOffsetAdjust() ) {
                                mapView.getMap().setCameraOffset(animation.getOffsetAdjust(),
                                        MapManager.this.getNaviFixingProportionY(), false);
                            }
                        }

                        // The navi center is stored on the view independently of isCenterSkipped,
                        // so getNaviCenter in cameraStateProvider can report it even when the
                        // camera did not move there.
                        if (animation.isNaviCenter()) {
                            mapView.setNaviCenterLatLng(topX, topY);
                        }
                    }

                    if (animation.hasOverlook()) {
                        float overlook = animation.getOverlookAngle();
                        mapView.getMap().setOverlookAngle(overlook);
                    }

                    if (animation.hasRotate()) {
                        float rotating = animation.getRotateFactor();
                        mapView.getMap().setRotateFactor(rotating);
                    }

                    if (animation.hasViewOffset()) {
                        int scrollX = animation.getOffsetX();
                        int scrollY = animation.getOffsetY();
                        mapView.getMap().setViewOffset(scrollX - mapView.viewWidth / 2,
                                scrollY - mapView.viewHeight / 2);
                    }
                    break;
            }
        }
    };
    /**
     * Fires the map-loaded callback once the engine reports a stable frame, then clears it, so
     * later stable events do not call it again until setOnMapLoadedCallback installs a new one.
     */
    private OnMapStabledListener mapStableListener = new OnMapStabledListener() {

        @Override
        public void onStable() {
            if(mapView.mapLoadedCallback != null){
                mapView.mapLoadedCallback.onMapLoaded();
            }
            mapView.release2() ;
            mapView.mapLoadedCallback = null;
        }
    };

    /**
     * Builds the view and engine, then wires three hooks: this object as frame listener,
     * cameraActionListener as the executor for queued camera tasks, and mapStableListener for the
     * loaded callback.
     */
    public MapManager(ViewGroup anchorView, Context context) {
        // Must be assigned before initForPackage, which checks this.context before reading the
        // package name.
        this.context = context;

        initForPackage(context);
        if (mapView == null) {
            mapView = new OverlayMapView(this.context);
            mapView.setupMap(this.context);
        }

        // The bitmap cache is a static shared by all instances and created only once with the
        // argument 10; release() on any instance clears it for all.
        if (MapUtil.bimMapCach == null) {
            MapUtil.bimMapCach = new BitmapCache(10);
        }

        mapView.addFrameListener(this);
        mapView.getMap().setRenderer(cameraActionListener);
        mapView.getMap().addStabledListener(mapStableListener);
    }

    public interface SurfaceChangedListener {
        void onSurfaceChanged();
    }

    /**
     * Turns map parameters off globally through MapParamConstant when the host package name equals
     * either of the two hard-coded names; any other package leaves the setting unchanged.
     */
    private void initForPackage(Context context) {
        if (this.context != null) {
            String packageName = context.getPackageName();
            if (packageName.equals("com.sdu.didi.psnger") || packageName.equals("com.didi.es.psngr")) {
                MapParamConstant.setMapParamEnabled(false);
            }
        }
    }

    @Override
    public void addMapAllGestureListener(MapAllGestureListener listener) {
        if (mapView == null) {
            return;
        }

        mapView.addAllGestureListener(listener);
    }

    @Override
    public void addMapGestureListener(MapGestureListener listener) {
        if (mapView == null) {
            return;
        }

        mapView.addGestureListener(listener);
    }

    @Override
    public void removeMapAllGestureListener(MapAllGestureListener listener) {
        if (mapView == null) {
            return;
        }

        mapView.removeAllGestureListener(listener);
    }

    @Override
    public void removeMapGestureListener(MapGestureListener listener) {
        if (mapView == null) {
            return;
        }

        mapView.removeGestureListener(listener);
    }

    @Override
    public void addModeListener(OnMapModeListener listener) {
        if (listener != null) {
            mapView.addMapModeListener(listener);
        }
    }

    /**
     * Animated camera dispatcher: maps parameter.type 0 to 13 onto the private helpers with
     * animate=true and the given duration and callback; a null update, a null parameter or an
     * unknown type returns without calling the callback.
     */
    @Override
    public void animateCamera(CameraUpdate update, long duration,
                              DidiMap.CancelableCallback callback) {
        if (update == null) {
            return;
        }

        CamerParameter parameter = update.getParameter();
        if (parameter == null) {
            return;
        }

        switch (parameter.type) {
            case 0:
                zoomIn(true, duration, callback);
                break;
            case 1:
                zoomOut(true, duration, callback);
                break;
            case 2:
                scrollBy(parameter.scrollX, parameter.scrollY, true, duration, callback);
                break;
            case 3:
                zoomToLevel(parameter.zoomLevel, true, duration, callback);
                break;
            case 4:
                zoomByScale(parameter.zoomDelta, true, duration, callback);
                break;
            case 5:
                // Type 5 reads parameter.point directly, so that parameter must carry a non-null
                // point.
                zoomByScaleAt(parameter.scale, parameter.point.x, parameter.point.y, true,
                        duration, callback);
                break;
            case 6:
                moveToCameraPosition(parameter.position, true, duration, callback);
                break;
            case 7:
                // Types 7 and 8 need their LatLng; when it is null the update is dropped and the
                // callback is never called.
                if (parameter.latLng != null) {
                    moveToLatLng(parameter.latLng.latitude, parameter.latLng.longitude, true,
                            duration, callback, parameter.allowDirectMove);
                }
                break;
            case 8:
                if (parameter.latLng2 != null) {
                    moveToLatLngWithZoom(parameter.latLng2.latitude, parameter.latLng2.longitude,
                            parameter.zoomValue, true, duration, callback, parameter.allowDirectMove);
                }
                break;
            case 9:
                fitBounds(parameter.bounds, parameter.boundsPadding, true, duration, callback);
                break;
            // Type 10 applies paddingAll to all four sides, while type 11 uses the separate left,
            // top, right and bottom values.
            case 10:
                fitBoundsWithPadding(parameter.latLngBounds, parameter.paddingAll,
                        parameter.paddingAll, parameter.paddingAll, parameter.paddingAll, true,
                        duration, callback);
                break;
            case 11:
                fitBoundsWithPadding(parameter.latLngBounds, parameter.left, parameter.top,
                        parameter.right, parameter.bottom, true, duration, callback);
                break;
            case 12:
                setTiltAndRotation(parameter.tilt, parameter.rotation, true, duration, callback);
                break;
            case 13:
                fitElements(parameter.elements, parameter.left, parameter.top, parameter.right,
                        parameter.bottom, true, duration, callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void animateToNaviPosition(LatLng pos, float tilt, float angle, boolean followCar) {
        animateToNaviPosition(pos, tilt, angle, 0.0F, followCar);
    }

    /**
     * Navigation animation that also carries a skew (scale) and the followCar flag (offset),
     * without setting a pixel point; duration is fixed at 1000 ms regardless of the caller.
     */
    @Override
    public void animateToNaviPosition(LatLng latLng, float tilt, float rotate, float zoom, float scale,
                                      boolean offset, boolean isNavi) {
        CameraAnimation animation = new CameraAnimation(10000);
        // E6 values come from truncating casts, so 39.9087654 becomes 39908765 and negative
        // coordinates are truncated toward zero.
        animation.setLatLngE6((int) (latLng.latitude * 1000000), (int) (latLng.longitude * 1000000));
        animation.setZoomLevel(zoom);
        animation.setOverlookAngle(tilt);
        animation.setRotation(rotate);
        animation.setStateProvider(cameraStateProvider);
        animation.setNaviMode(true);
        animation.setNaviSkew(scale);
        animation.setFollowCar(offset);
        animation.setDuration(1000L);
        // resetCamera, the same call stopAnimation uses, runs before the new task is queued so the
        // navigation animation starts from a reset camera state.
        mapView.getMap().resetCamera();
        mapView.getMap().addMapLayer(animation);
    }

    @Override
    public void animateToNaviPosition(LatLng latLng, float tilt, float rotate, float zoom,
                                      boolean followCar) {
        CameraAnimation animation = new CameraAnimation(10000);
        animation.setLatLngE6((int) (latLng.latitude * 1000000), (int) (latLng.longitude * 1000000));
        animation.setZoomLevel(zoom);
        animation.setOverlookAngle(tilt);
        animation.setRotation(rotate);
        animation.setStateProvider(cameraStateProvider);
        animation.setNaviMode(true);
        animation.setDuration(1000L);

        // followCar selects the 3D navi fix point, otherwise the 2D one; both are pixel positions
        // computed in setNaviFixingProportion and setNaviFixingProportion2D from the view size at
        // that time.
        int cX, cY;
        if (followCar) {
            cX = mapView.getNaviFixX();
            cY = mapView.getNaviFixY();
        } else {
            cX = mapView.getNaviFixX2D();
            cY = mapView.getNaviFixY2D();
        }

        animation.setPixelPoint(cX, cY);
        mapView.getMap().resetCamera();
        mapView.getMap().addMapLayer(animation);
    }

    @Override
    public void animateToNaviPosition2(LatLng pos, float tilt, float angle, float zoom, boolean bo3d) {
        CameraAnimation animation = new CameraAnimation(10000);
        animation.setLatLngE6((int) (pos.latitude * 1000000), (int) (pos.longitude * 1000000));
        animation.setZoomLevel(zoom);
        animation.setOverlookAngle(tilt);
        animation.setRotation(angle);
        animation.setStateProvider(cameraStateProvider);
        animation.setNaviMode(true);
        animation.setDuration(1000L);
        mapView.getMap().resetCamera();
        mapView.getMap().addMapLayer(animation);
    }

    /**
     * 屏幕大小变化
     *
     * @param wi 宽度
     * @param h 高度
     */
    @Override
    public void onSizeChanged(int wi, int h) {
        // A zero width or height is reported while the view is not laid out yet; such calls are
        // ignored.
        if (wi == 0 || h == 0) {
            return;
        }
        if (startPoint != null && endPoint == null) {
        }
    }

    /**
     * 设置自定义地图样式
     */
    public void setCustomStyleId(String styleId) {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }
        mapView.getMap().setStyleName(styleId);
    }

    /**
     * Returns the engine's result, or 0 when the view or engine is missing.
     */
    public int setCoreFlag(boolean enabled) {
        if (mapView == null || mapView.getMap() == null) {
            return 0;
        }
        return mapView.getMap().setCoreFlag(enabled);
    }

    /**
     * 摄像机模式
     */
    public int setNaviCameraMode(boolean is3dModel) {
        if (mapView == null || mapView.getMap() == null) {
            return 0;
        }

        // The mode is stored even though only the engine flag is returned, because
        // fitBoundsWithPadding later reads navi3D to decide whether padding moves the center.
        navi3D = is3dModel;
        return mapView.getMap().getEngineFlag(is3dModel);
    }

    @Override
    public CameraPosition getCameraPosition() {
        if (mapView == null) {
            return null;
        }

        // Builds a CameraPosition from the engine's current center point, angles and fractional
        // zoom from getCurrentZoomLevel.
        GeoPoint geoPoint = mapView.getMap().getTopPoint();
        LatLng latLng = MapUtil.getLatLngFromGeoPoint(geoPoint);
        float bearing = mapView.getMap().getZoomPrecision();
        if (bearing < 0) {
            // Negative values are folded into the positive range: -30 gives -30 % 360 + 360 = 330,
            // and -390 also gives 330.
            bearing = bearing % 360 + 360; // 负角度转换为正角度
        }
        float tilt = mapView.getMap().getRotationAngle();
        float zoom = getCurrentZoomLevel();
        CameraPosition cameraPosition = CameraPosition.builder().zoom(zoom).target(latLng)
                .bearing(bearing).tilt(tilt).build();
        return cameraPosition;
    }

    /**
     * 根据经纬度查询城市
     */
    @Override
    public String getCityName(LatLng latLng) {
        // Null input returns null; otherwise the engine's address lookup result is returned as is.
        if (latLng == null) {
            return null;
        }

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(latLng);
        String cityName = mapView.getMap().getAddress(geoPoint);
        return cityName;
    }

    /**
     * 获取覆盖物在屏幕的边界
     */
    @Override
    public List<Rect> getElementScreenBound(List<String> markerIdList) {
        // Returns null for a null or empty id list or a released view; ids with no overlay,
        // unsupported overlay types and polylines without a MapLine are skipped, so the result can
        // be shorter than the input and indices need not line up.
        if (markerIdList == null || markerIdList.isEmpty()) {
            return null;
        }

        if (mapView == null) {
            return null;
        }

        List<Rect> markerRects = new ArrayList<Rect>(markerIdList.size());
        // One transformer snapshot is shared by all overlays, so every rectangle is computed
        // against the same camera state.
        OnMapTransformer trans = mapView.getMap().getTransformer();
        for (String markerId : markerIdList) {
            OverlayBase overlay = mapView.findOverlayById(markerId);
            if (overlay == null) {
                continue;
            }

            if (overlay instanceof GLMarker) {
                markerRects.add(((GLMarker) overlay).getBoundingRect(trans));
            } else if (overlay instanceof PolylineAdapter) {
                MapLine mapLine = ((PolylineAdapter) overlay).getMapLine();
                if (mapLine == null) {
                    continue;
                }
                Rect rect = mapLine.getBounds(trans);
                markerRects.add(rect);
            }
        }
        return markerRects;
    }

    @Override
    public int getMapType() {
        int mapType = mapView.getMap().getMapType();
        return mapType;
    }

    /**
     * 获取最大Zoom缩放级别
     */
    @Override
    public float getMaxZoomLevel() {
        float zoomLevel = mapView.getMap().getMaxLevel();
        return zoomLevel;
    }

    /**
     * 获取最小Zoom缩放级别
     */
    @Override
    public float getMinZoomLevel() {
        float zoomLevel = mapView.getMap().getMinLevel();
        return zoomLevel;
    }

    @Override
    public LatLng getRouteArrowFurthestPoint() {
        return null;
    }

    /**
     * 获取地图截屏
     */
    @Override
    public void getScreenShot(Handler handler, Bitmap.Config config) {
        mapView.requestScreenshot(handler, config);
    }

    @Override
    public String getVersion() {
        return "0.0.5";
    }

    @Override
    public View getView() {
        return mapView;
    }

    /**
     * Projects the four view corners back to coordinates: the bottom corners become
     * farLeft/farRight and the top corners nearLeft/nearRight, and the bounds are built to include
     * all four.
     */
    @Override
    public VisibleRegion getVisibleRegion() {
        // 屏幕可显示范围
        Point leftBottomPoint = new Point(0, mapView.viewHeight);
        Point rightBottomPoint = new Point(mapView.viewWidth, mapView.viewHeight);
        Point leftTopPoint = new Point(0, 0);
        Point rightTopPoint = new Point(mapView.viewWidth, 0);

        LatLng farLeft = fromScreenLocation(leftBottomPoint);
        LatLng farRight = fromScreenLocation(rightBottomPoint);
        LatLng nearLeft = fromScreenLocation(leftTopPoint);
        LatLng nearRight = fromScreenLocation(rightTopPoint);
        LatLngBounds bounds = LatLngBounds.builder().include(farLeft).include(farRight)
                .include(nearLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }

    /**
     * 计算两点间范围对应的缩放级别
     */
    @Override
    public float getZoomToSpanLevel(LatLng location1, LatLng location2) {
        // Fits the two points with no padding and no center output, so only the level from
        // calcFitZoomLevel is returned.
        return calcuteZoomToSpanLevel(0, 0, 0, 0, location1, location2, null);
    }

    /**
     * 获取经纬度所在点在屏幕上的坐标
     */
    public int[] getScreenPosition(double lat1, double lng1) {
        if (this.mapView == null || this.mapView.getMap() == null) {
            return null;
        }

        // Returns the engine's screen point array, or null when the view or engine is missing.
        return this.mapView.getMap().toScreenPoint(lat1, lng1);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onStart();
    }

    @Override
    public void onRestart() {
        // Do nothing
    }

    @Override
    public void onResume() {
        mapView.onStop();
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void onStop() {
        // Do nothing
    }

    /**
     * 设置地图显示语言
     */
    public void setLanguage(int language) {
        mapView.setLanguage(language);
    }

    /**
     * 设置地图展示的路段
     */
    public void setRouteSections(List<RouteSectionWithName> routeSections,
                                 List<GeoPoint> arrowLocation, int naviId, int distance) {
        if (mapView == null) {
            return;
        }
        mapView.getMap().setRouteSections(routeSections, arrowLocation, naviId, distance);
    }

    /**
     * 将指定点移动到屏幕标准位置
     */
    public void moveMapToPoint(GeoPoint geoPoint, float zoomlevel, float tiltAngle, boolean animated) {
        if (mapView == null) {
            return;
        }

        mapView.moveMapToPoint(geoPoint, zoomlevel, tiltAngle, animated);
    }

    /**
     * 设置路段显示和点图片显示
     */
    public void setRouteWithNames(List<RouteSectionWithName> routeSections, long linkId,
                                  List<GeoPoint> arrowRoutes, int iconId, int i, String strId) {
        if (mapView == null) {
            return;
        }

        mapView.getMap().setRouteData(routeSections, linkId, arrowRoutes, iconId, i, strId);
    }

    /**
     * No null check: calling this after release() throws.
     */
    public void setNaviCenterOffset(float translationX, float translationY, float translationZ) {
        mapView.setNaviCenterOffset(translationX, translationY, translationZ);
    }

    /**
     * 根据当前位置和下一位置计算导航视野的缩放级别
     */
    public float calcNaviZoomLevel(float angle, float perspectiveAngle, int iNaviBarHigh,
                                   int iCarOffsetForRouteline, LatLng currentLatlng, LatLng nextLatlng) {
        int screenWidth = mapView.viewWidth;
        // Usable height is the view height scaled by proportionY; with the default proportionY of
        // 0 this is 0 and the method returns 0 below.
        int screenHigh = (int) (mapView.viewHeight * this.proportionY);
        // The nav bar height is replaced by the space left below it, widened by 20%: a screen
        // height of 1000 and a bar of 200 give (1000 - 200) * 1.2 = 960.
        iNaviBarHigh = (int) ((screenHigh - iNaviBarHigh) * 1.2);

        if (screenWidth == 0 || screenHigh == 0 || currentLatlng == null || nextLatlng == null) {
            return 0;
        }

        GeoPoint currentGeoPoint = MapUtil.getGeoPointFromLatLng(currentLatlng);
        GeoPoint nextGeoPoint = MapUtil.getGeoPointFromLatLng(nextLatlng);
        DoublePoint dp1 = geoPointToDoublePoint(currentGeoPoint, null);
        DoublePoint dp2 = geoPointToDoublePoint(nextGeoPoint, null);
        double deltaX = dp2.x - dp1.x;
        double deltaY = dp2.y - dp1.y;

        double objectivSkewed;
        // A vertical segment (deltaX 0) is handled separately to avoid dividing by zero; its
        // direction is +pi/2 or -pi/2 depending on the sign of deltaY.
        if (deltaX == 0) {
            if (deltaY > 0)
                objectivSkewed = Math.PI / 2;
            else
                objectivSkewed = -Math.PI / 2;
        } else {
            objectivSkewed = Math.atan(deltaY / deltaX);
        }

        // Turns the segment direction into an angle measured from the vertical axis and adds the
        // map rotation, converted from degrees to radians (90 degrees adds pi/2).
        objectivSkewed = Math.PI / 2 - objectivSkewed;
        objectivSkewed += (angle / 180.0f) * Math.PI;

        // The rotated width and height are absolute values of len*sin and len*cos, so direction
        // does not matter: a 1000-unit segment at 30 degrees gives a width of 500 and a height of
        // about 866.
        double objectivLen = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        double objecviveWidth = objectivLen * Math.sin(objectivSkewed);
        if (objecviveWidth < 0) {
            objecviveWidth = Math.abs(objecviveWidth);
        }

        double objectivHigh = objectivLen * Math.cos(objectivSkewed);
        if (objectivHigh < 0) {
            objectivHigh = Math.abs(objectivHigh);
        }

        double new_ex = objecviveWidth * 1;
        double new_ey = objectivHigh * 1;
        // A tilt of exactly 90 degrees is lowered to 89 because the next step divides by
        // cos(tilt), which would be 0.
        if (perspectiveAngle == 90) {
            perspectiveAngle -= 1;
        }

        // Tilt stretches the available height by 1/cos(tilt): 960 pixels at 60 degrees become
        // 1920, so tilted views allow more ground before zooming out.
        int iScreenHigh = (int) ((iNaviBarHigh / Math.cos(perspectiveAngle * Math.PI / 180)));
        if (screenWidth <= 0) {
            screenWidth = 1;
        }

        if (iScreenHigh <= 0) {
            iScreenHigh = 1;
        }

        // A segment narrower than the screen gives a negative log ratio, clamped to 0 so the
        // result never exceeds MAX_ZOOM_LEVEL; a 4096-unit width on 1024 pixels gives log2(4) = 2
        // and so level 18 if width is the limiting side.
        double new_scale_x = Math.log((new_ex / screenWidth)) / Math.log(2.0d);
        double new_scale_y = Math.log((new_ey / iScreenHigh)) / Math.log(2.0d);
        if (new_scale_x < 0) {
            new_scale_x = 0;
        }

        if (new_scale_y < 0) {
            new_scale_y = 0;
        }
        float fDestiLevel = (float) (MAX_ZOOM_LEVEL - Math.max(new_scale_x, new_scale_y));
        NavLog.d("temp_test",
                "calNavigationZoomToSpan " + new_ex + "：" + new_ey + "  " + new_scale_x + "："
                        + new_scale_y);
        NavLog.d("temp_test",
                "calNavigationZoomToSpan fDestiLevel:" + fDestiLevel + " iScreenHigh:" + iScreenHigh);
        return fDestiLevel;
    }

    /**
     * 使用上一个 Level 变换的值
     */
    private float calcNaviZoomLevelWithLast(float angle, float tiltAngle, int top,
                                            int iCarOffsetForRoutelinie, @NonNull LatLng current, @NonNull LatLng next, float last_level) {
        if (BEST_VIEW_DEBUG) {
            HWLog.log(1, "BestView", String.format(Locale.CHINA,
                    "calNavigationZoomToSpan3 top=%d, current=%s, target=%s, lastLevel=%f", top, current,
                    next, last_level));
        }

        int screenWidth = mapView.viewWidth;
        GeoPoint currentGeoPoint = MapUtil.getGeoPointFromLatLng(current);
        GeoPoint nextGeoPoint = MapUtil.getGeoPointFromLatLng(next);

        // targetPt is in world-plane units, while catPt and targetPt2 are screen pixels from the
        // engine transformer; the ratio below mixes only world-plane distances.
        DoublePoint targetPt = geoPointToDoublePoint(nextGeoPoint, null);
        OnMapTransformer trans = mapView.getMap().getTransformer();
        DoublePoint catPt = trans.toScreentLocation(currentGeoPoint);
        DoublePoint targetPt2 = trans.toScreentLocation(nextGeoPoint);

        // 当前点与目标点连线在 top 高度处的横坐标
        double f1 = targetPt2.x;
        double f2 = (top - targetPt2.y);
        double f3 = catPt.x;
        double f4 = (targetPt2.y - catPt.y);
        // Line through catPt and targetPt2 evaluated at y = top: x = x2 + (top - y2) * (x2 - x1) /
        // (y2 - y1). With catPt (500, 1500), target (700, 700) and top 300, f5 = 700 + (-400 * 200
        // / -800) = 800.
        double f5 = (f2 * (f1 - f3) / f4 + f1);
        double dx = Math.abs(f3 - f5);
        double dy = Math.abs(catPt.y - top);
        // The last level is kept when the crossing falls outside the screen horizontally and the
        // line is flat, meaning its horizontal run exceeds tan(70 degrees), about 2.75, times its
        // vertical run to the top line.
        if (((f5 < 0 || f5 > screenWidth)) && (dx > dy * Math.tan(Math.toRadians(70)))) {
            if (BEST_VIEW_DEBUG) {
                HWLog.log(1, "BestView", "1:Use lastScaleLevel " + last_level);
            }

            return last_level;
        }

        DoublePoint targetPt3 = new DoublePoint(f5, top);
        // A crossing within 3 pixels of the target's screen position would give a ratio of almost
        // exactly 1, so the last level is kept instead.
        if (targetPt3.distanceTo(targetPt2) < 3) {
            if (BEST_VIEW_DEBUG) {
                HWLog.log(1, "BestView", "2:Use lastScaleLevel " + last_level);
            }

            return last_level;
        }

        GeoPoint targetGeoPoint2 = trans.fromScreenLocation(targetPt3);
        DoublePoint targetPt4 = geoPointToDoublePoint(targetGeoPoint2, null);
        DoublePoint catPt2 = geoPointToDoublePoint(currentGeoPoint, null);

        // Ratio of world distance from the current point to the crossing over world distance to
        // the target: if the crossing is halfway along the line the ratio is 0.5, and a crossing
        // beyond the target gives a ratio above 1.
        double radios = targetPt4.distanceTo(catPt2) / targetPt.distanceTo(catPt2);
        // Dividing by 2^-16 adds 16 to the log2, so the result is log2(getPitchAngle() * ratio) +
        // 20; for example a product of 0.25 gives -2 + 20 = 18.
        float fDestiLevel = (float) (Math.log(mapView.getMap().getPitchAngle() * radios / 1.52587890625e-05) / Math.log(2.0) + 4.0);
        if (BEST_VIEW_DEBUG) {
            HWLog.log(1, "BestView",
                    String.format(Locale.CHINA,
                            "calNavigationZoomToSpan3" + " catPt=%s, targetPt=%s, targetPt2=%s, targetGeo2=%s, radios=%f, result=%f",
                            catPt, targetPt2, targetPt3, targetGeoPoint2, radios, fDestiLevel));
        }

        return fDestiLevel;
    }

    /**
     * 计算地图最佳Level级别
     *
     * @param screenWidth          屏幕宽度
     * @param screenHigh           屏幕高度
     * @param voLeft               缩放偏移
     * @param voRight              缩放偏移
     * @param voTop                缩放偏移
     * @param voBottom             缩放偏移
     * @param leftPoint            左下角点
     * @param rightPoint           右上角点
     * @param geoPoint             输出的地图中心Point，可为 null
     * @param keepCenter           为 true 时中心点不随偏移量移动
     */
    public static float computeFitZoomLevel(int screenWidth, int screenHigh, int voLeft,
                                            int voRight, int voTop, int voBottom, LatLng leftPoint, LatLng rightPoint, GeoPoint geoPoint,
                                            boolean keepCenter) {
        if (screenWidth == 0 || screenHigh == 0 || leftPoint == null || rightPoint == null) {
            return 0;
        }

        GeoPoint geoLeft = MapUtil.getGeoPointFromLatLng(leftPoint);
        GeoPoint geoRight = MapUtil.getGeoPointFromLatLng(rightPoint);
        DoublePoint dLeft = geoPointToDoublePoint(geoLeft, null);
        DoublePoint dRight = geoPointToDoublePoint(geoRight, null);
        // Absolute differences make the result independent of which corner is passed first; a span
        // of 0 on both axes gives log2(0) = negative infinity and so an infinite level.
        double new_ex0 = dRight.x - dLeft.x;
        if (new_ex0 < 0) {
            new_ex0 = Math.abs(new_ex0);
        }

        double new_ey0 = dRight.y - dLeft.y;
        if (new_ey0 < 0) {
            new_ey0 = Math.abs(new_ey0);
        }

        new_ey0 = new_ey0 * 1.0;

        // 上下左右缩放
        screenHigh = screenHigh - voTop - voBottom;
        screenWidth = screenWidth - voLeft - voRight;

        // Non-positive usable sizes are clamped to 1 so the log ratio stays finite; width is
        // clamped inline in the expression below.
        if (screenHigh <= 0) {
            screenHigh = 1;
        }

        // The larger ratio decides the level so both spans fit: spans 8800 by 3040 on 880 by 1520
        // give log2(10) about 3.32 and log2(2) = 1, so the level is about 16.68.
        double maxScale = Math.max(Math.log(new_ex0 * 1.0 / (screenWidth <= 0 ? 1 : screenWidth)) / Math.log(2.0d),
                Math.log(new_ey0 / screenHigh) / Math.log(2.0d));
        float fDestiLevel = (float) (MAX_ZOOM_LEVEL - maxScale);

        if (geoPoint != null) {
            // The center starts as the plain average of latitude and longitude, not of Mercator
            // coordinates.
            LatLng latlngCenter = new LatLng((leftPoint.latitude + rightPoint.latitude) / 2,
                    (leftPoint.longitude + rightPoint.longitude) / 2);
            // Padding imbalance in pixels is converted to world units by 2^maxScale and halved:
            // right 0 and left 100 with maxScale 2 give 4 * -100 / 2 = -200 units in x.
            double offsetX = voRight - voLeft;
            double cX = Math.pow(2.0d, maxScale) * offsetX / 2;
            double offsetY = voTop - voBottom;
            double cY = Math.pow(2.0d, maxScale) * offsetY / 2;

            DoublePoint doubleCenter = geoPointToDoublePoint(MapUtil.getGeoPointFromLatLng(latlngCenter), null);
            double centerX = doubleCenter.x + cX;
            doubleCenter.x = centerX;
            double centerY = doubleCenter.y + cY;
            doubleCenter.y = centerY;

            // 更新新的中心点
            if (keepCenter) {
                double backX = offsetX * Math.pow(2.0d, maxScale) / 2;
                double backY = offsetY * Math.pow(2.0d, maxScale) / 2;
                centerX = doubleCenter.x - backX;
                centerY = doubleCenter.y - backY;
            }

            // The output is written into the caller's GeoPoint instead of being returned, which is
            // how calcuteZoomToSpanLevel and the fit methods receive the center.
            GeoPoint geoCenter = doublePointToGeoPoint(new DoublePoint(centerX, centerY), null);
            geoPoint.setLatitudeE6(geoCenter.getLatitudeE6());
            geoPoint.setLongitudeE6(geoCenter.getLongitudeE6());
        }

        return fDestiLevel;
    }

    /**
     * Always keeps the center at the midpoint (keepCenter true); fitBoundsWithPadding calls the
     * logged variant directly to choose keepCenter from the camera mode.
     */
    private float calcFitZoomLevel(int voLeft, int voRight, int voTop, int voBottom,
                                   LatLng latlngLeftDown, LatLng latlngRightUp, GeoPoint geoCenter) {
        return calcFitZoomLevelLogged(voLeft, voRight, voTop, voBottom, latlngLeftDown, latlngRightUp, geoCenter, true);
    }

    private float calcFitZoomLevelLogged(int voLeft, int voRight, int voTop, int voBottom,
                                         LatLng latlngLeftDown, LatLng latlngRightUp, GeoPoint geoCenter, boolean keepCenter) {
        // The log line calls toString on both corners and on geoCenter before computeFitZoomLevel
        // runs its null checks, so callers must pass all three non-null here.
        NavLog.d("temp_test",
                " ipadleft:" + voLeft + " ipadright:" + voRight + " ipadtop:" + voTop + " ipadbom:"
                        + voBottom + " latlngLeftDown:" + latlngLeftDown.toString() + " latlngRightUp:"
                        + latlngRightUp.toString() + " geoCenter:" + geoCenter.toString());

        // Uses the live view size; while the view is not laid out computeFitZoomLevel returns 0
        // and leaves geoCenter unchanged.
        float fDestiLevel = computeFitZoomLevel(mapView.viewWidth, mapView.viewHeight, voLeft, voRight, voTop, voBottom, latlngLeftDown, latlngRightUp, geoCenter, keepCenter);

        NavLog.d("temp_test",
                "fDestiLevel:" + fDestiLevel + " geoCenter:" + geoCenter.toString());
        return fDestiLevel;
    }

    /**
     * Inverse of latLngToDoublePoint on a 2^28-unit plane whose y grows southward: y = 2^27 maps
     * to 180 - 180 = 0 and so to latitude 0, and x = 0 maps to longitude -180.
     */
    public static LatLng pointToLatLng(DoublePoint point) {
        double y = 180.0 - point.y * 360.0 / 2.68435456E08;
        double x = point.x * 360.0 / 2.68435456E08 - 180.0;
        double latitude = Math.atan(Math.exp(y * DEG_TO_RAD)) / HALF_DEG_TO_RAD - 90.0;
        return new LatLng(latitude, x);
    }

    /**
     * Mercator projection onto a 2^28-unit plane: longitude 0 gives x = 180 / 360 * 2^28 = 2^27,
     * latitude 0 gives tan(pi/4) = 1, log 1 = 0 and y = 2^27, and northern latitudes get smaller
     * y.
     */
    public static DoublePoint latLngToDoublePoint(LatLng latlng) {
        double y = Math.log(Math.tan((latlng.latitude + 90.0) * HALF_DEG_TO_RAD)) / DEG_TO_RAD;
        DoublePoint result = new DoublePoint();
        result.x = (latlng.longitude + 180.0) / 360.0 * 2.68435456E08;
        result.y = (180.0 - y) / 360.0 * 2.68435456E08;
        return result;
    }

    /**
     * Mercator projection used by all fit formulas in this class: x and y are offsets from 2^27
     * scaled by 2^28 / 360 units per degree, and unlike latLngToDoublePoint y grows northward. A
     * non-null dest is filled and returned instead of allocating.
     */
    public static DoublePoint geoPointToDoublePoint(GeoPoint src, DoublePoint dest) {
        Math.min(Math.max(Math.sin(src.getLatitudeE6() / 1E6 * DEG_TO_RAD), -0.9999), 0.9999);
        // Longitude 90 gives 90 * 745654.04 + 134217728 = 201326592, three quarters of the plane's
        // width.
        double x = src.getLongitudeE6() / 1E6 * 745654.0444444445 + 1.34217728E08;
        double y = 1.34217728E08
                + Math.log(Math.tan((src.getLatitudeE6() / 1E6 + 90.0) * HALF_DEG_TO_RAD))
                / DEG_TO_RAD * 745654.0444444445;

        if (dest == null) {
            dest = new DoublePoint();
        }
        dest.set(x, y);
        return dest;
    }

    /**
     * Inverse of geoPointToDoublePoint: x back to longitude, and y through the Mercator inverse 2
     * * atan(e^psi) - 90 degrees, where dividing by HALF_DEG_TO_RAD supplies the factor of two.
     */
    private static GeoPoint doublePointToGeoPoint(DoublePoint dest, GeoPoint result) {
        double longitude = (dest.x - 1.34217728E08) / 745654.0444444445;
        double latitude = Math.atan(Math.pow(Math.E,
                (dest.y - 1.34217728E08) / 745654.0444444445 * DEG_TO_RAD)) / HALF_DEG_TO_RAD - 90;
        if (result == null) {
            result = new GeoPoint(0, 0);
        }

        // E6 values are truncated by the int cast, so a round trip can lose up to one microdegree.
        result.setLatitudeE6((int) (latitude * 1E6));
        result.setLongitudeE6((int) (longitude * 1E6));
        return result;
    }

    public int getLanguage() {
        return mapView.getLanguage();
    }

    /**
     * Asks the engine for the scale that shows horzDistance at the given point; a null point
     * returns 0, and the E6 conversion truncates like the other helpers.
     */
    public float getZoomForDistance(double horzDistance, LatLng lonLan) {
        if (lonLan == null) {
            return 0;
        }

        GeoPoint geo = new GeoPoint((int) (lonLan.latitude * 1E6),
                (int) (lonLan.longitude * 1E6));
        float scale = mapView.getMap().getScaleAt(horzDistance, geo);
        return scale;
    }

    /**
     * cameraStateProvider is set at construction and never reassigned in this class, so these
     * getters delegate to it; the fallbacks apply only if it becomes null.
     */
    public float getPrecision() {
        if (cameraStateProvider != null) {
            return cameraStateProvider.getPrecision();
        }

        return 0;
    }

    public float getMapScale() {
        if (cameraStateProvider != null) {
            return cameraStateProvider.getPitch();
        }

        return 1.5258789e-05F;
    }

    public float getZoomLevel() {
        if (cameraStateProvider != null) {
            return cameraStateProvider.getCurrentZoom();
        }

        return 0;
    }

    public float getRotation() {
        if (cameraStateProvider != null) {
            return cameraStateProvider.getRotation();
        }

        return 0;
    }

    /**
     * Looks the marker up by id on the view; only GLMarker overlays are converted, other overlay
     * types or unknown ids give null. The marker and the view must be non-null.
     */
    public GeoPoint getGeoPointOfMarker(Marker markder) {
        OverlayBase overlay = mapView.findOverlayById(markder.getMarkerId());
        if (overlay != null && overlay instanceof GLMarker) {
            return ((GLMarker) overlay).screenToGeo(markder.getScreenPoint());
        }

        return null;
    }

    public DoublePoint getDoublePointOfMarker(Marker markder) {
        OverlayBase overlay = mapView.findOverlayById(markder.getMarkerId());
        if (overlay != null && overlay instanceof GLMarker) {
            return ((GLMarker) overlay).getScreenLocation();
        }

        return null;
    }

    /**
     * Returns 0.5 plus the stored engine proportion, so a stored 0.25 yields 0.75; without a view
     * the screen center proportion 0.5 is returned.
     */
    public float getNaviFixingProportionX() {
        if (getMapView() == null) {
            return 0.5f;
        }

        return getMapView().getMap().getMapParamCopy().getProportion().getX() + 0.5f;
    }

    public float getNaviFixingProportionY() {
        if (getMapView() == null) {
            return 0.5f;
        }

        return getMapView().getMap().getMapParamCopy().getProportion().getY() + 0.5f;
    }

    public List<TrafficEventRoutePoint> getTrafficEventPoints() {
        if (mapView == null || mapView.getMap() == null) {
            return null;
        }

        return mapView.getMap().getTrafficEventPoints();
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Computes a camera that fits a set of points and, when given, map elements inside the padding
     * n, s, w, e. One point keeps the current zoom with that point as center; several points are
     * reduced to their bounding box and fitted by calcuteZoomToSpanLevel. Elements are then fitted
     * by the engine asynchronously, and this call blocks for up to 200 ms for the answer.
     */
    @Override
    public CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements,
                                                   List<LatLng> latLngList, int n, int s, int w, int e) {
        MapProjection projection = (MapProjection) mapView.getMap().createProjection();
        if (projection == null) {
            return null;
        }

        // Starts at (0, 0) and is overwritten by calcuteZoomToSpanLevel for several points; with
        // an empty list and non-empty elements the engine receives no seed points.
        LatLng centerPoint = new LatLng(0, 0);
        List<LatLng> latLngList2 = new ArrayList<LatLng>();
        float zoomLevel = 22.0F;
        if (latLngList != null && !latLngList.isEmpty()) {
            if (latLngList.size() == 1) {
                centerPoint = latLngList.get(0);
                zoomLevel = mapView.getMap().getMapZoom();
                latLngList2.add(centerPoint);
            } else {
                double south = 0;
                double west = 0;
                double nort = 0;
                double east = 0;
                for (LatLng item : latLngList) {
                    if (item == null) {
                        continue;
                    }
                    // Each bound treats 0 as not yet set and takes the first non-null item's
                    // value; after that the comparisons widen the box to the minimum and maximum
                    // latitude and longitude.
                    if (south == 0) {
                        south = item.latitude;
                    }
                    if (west == 0) {
                        west = item.longitude;
                    }
                    if (nort == 0) {
                        nort = item.latitude;
                    }
                    if (east == 0) {
                        east = item.longitude;
                    }

                    if (item.latitude < south) {
                        south = item.latitude;
                    }
                    if (item.latitude > nort) {
                        nort = item.latitude;
                    }
                    if (item.longitude < west) {
                        west = item.longitude;
                    }
                    if (item.longitude > east) {
                        east = item.longitude;
                    }
                }
                // The bounding box corners go into both the fit calculation and the seed list sent
                // to the engine with the elements.
                LatLng startPoint = new LatLng(south, west);
                LatLng endPoint = new LatLng(nort, east);
                zoomLevel = calcuteZoomToSpanLevel(n, s, w, e, startPoint, endPoint, centerPoint);
                latLngList2.add(startPoint);
                latLngList2.add(endPoint);
            }
        }

        if (elements != null && !elements.isEmpty()) {
            // Rect takes left, top, right, bottom, so n becomes left, w top, s right and e bottom
            // for the engine.
            Rect bound = new Rect(n, w, s, e);
            // Cleared before the request so a timeout returns null instead of a result from an
            // earlier call.
            this.cameraPosition = null;

            // The point level is passed as a scale: a level in 4 to 20 becomes 1 / 2^(20 - level),
            // so 18 gives 0.25, while any other level, including the default 22, sends 4.0.
            projection.fitElementsWithZoom(elements,
                    zoomLevel >= 4.0F && zoomLevel <= MAX_ZOOM_LEVEL
                            ? (float) (1.0 / Math.pow(2.0, MAX_ZOOM_LEVEL - zoomLevel)) : 4.0F,
                    MapUtil.getGeoPointFromLatLng(latLngList2), bound, new MapProjection.ZoomCallback() {

                        @Override
                        public void onResult(float zoom, GeoPoint center, double rotation) {
                            LatLng cameraLatLng = MapUtil.getLatLngFromGeoPoint(center);
                            // Converts the engine scale back to a level: with getMaxZoomLevel
                            // truncated to 20 and zoom 0.125, log2(8) = 3 and the level is 20 - 3
                            // - 2 = 15; negative results are clamped to 0.
                            double level = (int) MapManager.this.getMaxZoomLevel()
                                    - Math.log(1f / zoom) / Math.log(2.0) - 2.0;
                            if (level < 0) {
                                level = 0;
                            }

                            cameraPosition = new CameraPosition(cameraLatLng, (float) level,
                                    mapView.getMap().getRotationAngle(), mapView.getMap().getZoomPrecision());
                            // Wakes the caller blocked in wait(200) below; the notify has to hold
                            // the same monitor, this MapManager.
                            synchronized (MapManager.this) {
                                MapManager.this.notifyAll();
                            }
                        }
                    });
            // 等待回调结果，最多 200ms
            synchronized (this) {
                try {
                    wait(200L);
                } catch (InterruptedException ex) {
                    // On interrupt the flag is restored and whatever cameraPosition holds,
                    // possibly null, is returned.
                    Thread.currentThread().interrupt();
                    if (this.cameraPosition == null) {
                        HWLog.log(1, "MapManager", "calculate cameraPosition position callback no response,return null");
                    }
                    ex.printStackTrace();
                }
            }
            return this.cameraPosition;
        }

        // Without elements the result comes from the point fit alone, using the current rotation
        // and precision; no points and no elements give null.
        if (latLngList != null && !latLngList.isEmpty()) {
            return new CameraPosition(centerPoint, zoomLevel, mapView.getMap().getRotationAngle(),
                    mapView.getMap().getZoomPrecision());
        }
        return null;
    }

    /**
     * Same as the other overload, except that current is added to the seed points and passed
     * separately to fitElementsWithCurrent, so the engine can keep that location in view as well.
     */
    @Override
    public CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements,
                                                   List<LatLng> latLngList, int n, int s, int w, int e,
                                                   LatLng current) {
        MapProjection projection = (MapProjection) mapView.getMap().createProjection();
        if (projection == null) {
            return null;
        }

        LatLng centerPoint = new LatLng(0, 0);
        List<LatLng> latLngList2 = new ArrayList<LatLng>();
        float zoomLevel = 22.0F;
        if (latLngList != null && !latLngList.isEmpty()) {
            if (latLngList.size() == 1) {
                centerPoint = latLngList.get(0);
                zoomLevel = mapView.getMap().getMapZoom();
                latLngList2.add(centerPoint);
            } else {
                double south = 0;
                double west = 0;
                double nort = 0;
                double east = 0;
                for (LatLng item : latLngList) {
                    if (item == null) {
                        continue;
                    }
                    if (south == 0) {
                        south = item.latitude;
                    }
                    if (west == 0) {
                        west = item.longitude;
                    }
                    if (nort == 0) {
                        nort = item.latitude;
                    }
                    if (east == 0) {
                        east = item.longitude;
                    }

                    if (item.latitude < south) {
                        south = item.latitude;
                    }
                    if (item.latitude > nort) {
                        nort = item.latitude;
                    }
                    if (item.longitude < west) {
                        west = item.longitude;
                    }
                    if (item.longitude > east) {
                        east = item.longitude;
                    }
                }
                LatLng startPoint = new LatLng(south, west);
                LatLng endPoint = new LatLng(nort, east);
                zoomLevel = calcuteZoomToSpanLevel(n, s, w, e, startPoint, endPoint, centerPoint);
                latLngList2.add(startPoint);
                latLngList2.add(endPoint);
            }
        }

        if (elements != null && !elements.isEmpty()) {
            Rect bound = new Rect(n, w, s, e);
            this.cameraPosition = null;

            // Same conversion as the other overload: a level in 4 to 20 becomes 1 / 2^(20 -
            // level), otherwise 4.0 is sent.
            float maxLevel = zoomLevel >= 4.0F && zoomLevel <= MAX_ZOOM_LEVEL
                    ? (float) (1.0 / Math.pow(2.0, MAX_ZOOM_LEVEL - zoomLevel)) : 4.0F;
            // current is appended after the bounding box corners; MapUtil.getGeoPointFromLatLng
            // then converts the whole list, so current should be non-null.
            latLngList2.add(current);
            projection.fitElementsWithCurrent(elements, maxLevel,
                    MapUtil.getGeoPointFromLatLng(latLngList2), bound, current, new MapProjection.ZoomCallback() {

                        @Override
                        public void onResult(float zoom, GeoPoint center, double rotation) {
                            LatLng cameraLatLng = MapUtil.getLatLngFromGeoPoint(center);
                            double level = (int) MapManager.this.getMaxZoomLevel()
                                    - Math.log(1f / zoom) / Math.log(2.0) - 2.0;
                            if (level < 0) {
                                level = 0;
                            }

                            cameraPosition = new CameraPosition(cameraLatLng, (float) level,
                                    mapView.getMap().getRotationAngle(), mapView.getMap().getZoomPrecision());
                            synchronized (MapManager.this) {
                                MapManager.this.notifyAll();
                            }
                        }
                    });
            // 等待回调结果，最多 200ms
            synchronized (this) {
                try {
                    wait(200L);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    if (this.cameraPosition == null) {
                        HWLog.log(1, "MapManager", "calculate cameraPosition position callback no response,return null");
                    }
                    ex.printStackTrace();
                }
            }
            return this.cameraPosition;
        }

        if (latLngList != null && !latLngList.isEmpty()) {
            return new CameraPosition(centerPoint, zoomLevel, mapView.getMap().getRotationAngle(),
                    mapView.getMap().getZoomPrecision());
        }
        return null;
    }

    /**
     * Computes the fit level with n, s, w, e passed in that order as the left, right, top and
     * bottom paddings of calcFitZoomLevel, and writes the fitted center into centerPoint.
     */
    @Override
    public float calcuteZoomToSpanLevel(int n, int s, int w, int e,
                                        LatLng startPoint, LatLng endPoint, LatLng centerPoint) {
        // A fresh GeoPoint receives the center because calcFitZoomLevel logs it and needs it
        // non-null.
        GeoPoint geoPoint = new GeoPoint();
        float zoomLevel = 0;
        zoomLevel = calcFitZoomLevel(n, s, w, e,
                startPoint, endPoint, geoPoint);

        if (centerPoint != null) {
            // The caller's LatLng is changed in place; calculateZoomToSpanLevel relies on this to
            // get the center without a second return value.
            centerPoint.latitude = geoPoint.getLatitudeE6() / 1E6;
            centerPoint.longitude = geoPoint.getLongitudeE6() / 1E6;
        }

        return zoomLevel;
    }

    @Override
    public void clearRouteNameSegments() {
        if (mapView == null) {
            return;
        }

        mapView.getMap().clearGroups();
    }

    /**
     * 设置指南针不显示图片（方向变换）
     */
    public void setCompassHidden(boolean bHidden) {
        if (mapView == null) {
            return;
        }

        mapView.setCompassMarkerHidden(bHidden);
    }

    public void setMapLabelEnabled(boolean enabled) {
        mapView.getMap().setLabelEnabled(enabled);
    }

    /**
     * 屏幕到经纬度的转换
     */
    @Override
    public LatLng fromScreenLocation(@NonNull Point point) {
        if (mapView == null) {
            return null;
        }

        DoublePoint doublePoint = new DoublePoint(point.x, point.y);
        OnMapTransformer trans = mapView.getMap().getTransformer();
        GeoPoint geoPoint = trans.fromScreenLocation(doublePoint);
        LatLng resultLatLng = MapUtil.getLatLngFromGeoPoint(geoPoint);
        return resultLatLng;
    }

    /**
     * LatLng to screen Point
     */
    @Override
    public Point toScreenLocation(@NonNull LatLng latLng) {
        if (mapView == null) {
            return null;
        }

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(latLng);
        OnMapTransformer trans = mapView.getMap().getTransformer();
        DoublePoint doublePoint = trans.toScreentLocation(geoPoint);

        Point point = new Point();
        // Screen coordinates are rounded to the nearest pixel, so 10.5 becomes 11 and 10.49
        // becomes 10.
        point.x = (int) Math.round(doublePoint.x);
        point.y = (int) Math.round(doublePoint.y);
        return point;
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        // Unlike the LatLng version this returns a (0, 0) point instead of null when the view or
        // point is missing.
        if (mapView == null || geoPoint == null) {
            return new DoublePoint(0, 0);
        }

        OnMapTransformer trans = mapView.getMap().getTransformer();
        DoublePoint doublePoint = trans.toScreentLocation(geoPoint);
        return doublePoint;
    }

    /**
     * Detaches the stable listener before releasing the view so no loaded callback can fire
     * afterwards, then clears the static bitmap cache shared by every instance.
     */
    public void release() {
        if (mapView != null) {
            mapView.getMap().removeStabledListener(mapStableListener);
            mapView.release();
            mapView = null;
        }
        if (context != null) {
            context = null;
        }
        BitmapCache bitmapCache = MapUtil.bimMapCach;
        if (bitmapCache != null) {
            bitmapCache.clear();
        }

    }

    /**
     * 设置地图瓦片的Margin
     */
    public void setTileMargin(int lPadding, int tPadding, int rPadding, int bPadding) {
        mapView.getMap().setTileMargin(lPadding, tPadding, rPadding, bPadding);
    }

    public void resetMapState() {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().onRestart();
        }
    }

    /**
     * Sends the style data, or null while style is disabled; nothing happens without a view or
     * engine.
     */
    public void setMapStyleData(byte[] data) {
        if (mapView == null) {
            return;
        }

        MapCore mapCore = mapView.getMap();
        if (mapCore == null) {
            return;
        }

        if (mapStyleEnabled) {
            mapCore.setMapData(data);
        } else {
            mapCore.setMapData(null);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setStyleTextureData(byte[] data, int count) {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setMapDataWithSize(data, count);
        }
    }

    public int getIntZoomLevel() {
        if (mapView != null && mapView.getMap() != null) {
            int mapZoom = mapView.getMap().getMapZoom();
            return mapZoom;
        }

        return 0;
    }

    /**
     * Fractional zoom: the engine's integer level plus log2 of its skew, so level 15 with skew 2
     * gives 16 and skew 0.5 gives 14.
     */
    public float getCurrentZoomLevel() {
        float zoomEqual = (float) ((float) mapView.getMap().getZoomLevel()
                + Math.log(mapView.getMap().getSkew()) / Math.log(2.0));
        return zoomEqual;
    }

    /**
     * Disabling pushes null to the engine at once; enabling only changes the flag, and the engine
     * gets style data again on the next setMapStyleData call.
     */
    public void setMapStyleEnabledFlag(boolean enabled) {
        mapStyleEnabled = enabled;
        if (!enabled) {
            setMapStyleData(null);
        }
    }

    public void setViewportBounds(float s, float e, float v1, float v2) {
        if (mapView == null) {
            return;
        }

        mapView.getMap().setViewportBounds(s, e, v1, v2);
    }

    /**
     * 偏移
     */
    public void setMapPixelOffset(int range, int range1) {
        if (mapView == null) {
            return;
        }

        mapView.getMap().setScrollLimit(range, range1);
    }

    /**
     * 设置交通事件
     *
     * @param infos
     */
    public void setTrafficEvents(TrafficEventModel[] infos) {
        // A null array becomes an empty one, so the engine always receives an array and null
        // clears the events like an empty list.
        if (mapView != null && mapView.getMap() != null) {
            if (infos == null) {
                infos = new TrafficEventModel[0];
            }
            mapView.getMap().setTrafficEvents(infos);
        }
    }

    public OverlayMapView getMapView() {
        return mapView;
    }

    /**
     * Returns the point list of the marker's GLMarkerOverlay delegate; a missing view, marker,
     * overlay or delegate, or a non-GLMarker overlay, gives null.
     */
    public List<LatLng> getMarkerPoints(Marker marker) {
        if (mapView == null || marker == null) {
            return null;
        }

        OverlayBase overlay = mapView.findOverlayById(marker.getMarkerId());
        if (overlay == null || !(overlay instanceof GLMarker)) {
            return null;
        }

        GLMarkerOverlay atMarker = ((GLMarker) overlay).getDelegate();
        if (atMarker == null) {
            return null;
        }

        List<LatLng> list = atMarker.getPoints();
        return list;
    }

    @Override
    public void zoomToSpan(LatLng center, LatLng targetCenter, float speed) {
    }

    public void setCameraAnimation(long duration, int startTime, boolean enable) {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }

        mapView.getMap().setTimeRange(duration, startTime, enable);
    }


    /**
     * The paddings are kept here for the getters and also sent to the engine as crop bounds, with
     * cameraAnim controlling whether the engine animates the change.
     */
    public void setMapPadding(int lPadding, int tPadding, int rPadding, int bPadding, boolean cameraAnim) {
        paddingLeft = lPadding;
        paddingTop = tPadding;
        paddingRight = rPadding;
        paddingBottom = bPadding;

        mapView.getMap().setCropBounds(lPadding, tPadding, rPadding, bPadding, cameraAnim);
    }

    public void setOverlayEnabled(boolean enabled) {
        mapView.getMap().setAutoRefresh(enabled);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mapView.setZOrderMediaOverlay(isMediaOverlay);
    }

    /**
     * Same level formula as computeFitZoomLevel, with the span-to-screen ratio taken in log2 and
     * subtracted from 20, but without center output or logging; zero view size or a null corner
     * returns 0.
     */
    public float calcFitZoomNoLog(int voleft, int voright, int votop, int vobottom,
                                  LatLng latlngLeftDown, LatLng latlngRightUp) {
        int screenWidth = mapView.viewWidth;
        int screenHigh = mapView.viewHeight;

        if (screenWidth == 0 || screenHigh == 0 || latlngLeftDown == null
                || latlngRightUp == null) {
            return 0;
        }

        GeoPoint left = MapUtil.getGeoPointFromLatLng(latlngLeftDown);
        GeoPoint right = MapUtil.getGeoPointFromLatLng(latlngRightUp);

        DoublePoint dLeft = geoPointToDoublePoint(left, null);
        DoublePoint dRight = geoPointToDoublePoint(right, null);

        double new_ex0 = dRight.x - dLeft.x;
        if (new_ex0 < 0) {
            new_ex0 = Math.abs(new_ex0);
        }

        double new_ey0 = dRight.y - dLeft.y;
        if (new_ey0 < 0) {
            new_ey0 = Math.abs(new_ey0);
        }

        double presitionParameter = 1.0;

        new_ex0 = new_ex0 * presitionParameter;
        new_ey0 = new_ey0 * presitionParameter;

        screenHigh = screenHigh - votop - vobottom;
        screenWidth = screenWidth - voleft - voright;
        if (screenWidth <= 0) {
            screenWidth = 1;
        }

        if (screenHigh <= 0) {
            screenHigh = 1;
        }

        // A span of 2048 on 1024 usable pixels gives log2(2) = 1, and the larger of the two axes
        // decides the level.
        double new_scale_x = Math.log((new_ex0 / screenWidth)) / Math.log(2.0d);
        double new_scale_y = Math.log((new_ey0 / screenHigh)) / Math.log(2.0d);

        float fDestiLevel = (float) (MAX_ZOOM_LEVEL - Math.max(new_scale_x, new_scale_y));
        return fDestiLevel;
    }

    public void setBuildingEnabled(boolean enabled) {
        mapView.getMap().setBuildingFlag(enabled);
    }

    @Override
    public double metersPerPixel(double meter) {
        if (mapView == null) {
            return 0;
        }

        OnMapTransformer trans = mapView.getMap().getTransformer();
        return trans.metersPerPixel(meter);
    }

    /**
     * Immediate counterpart of animateCamera: same type codes, but every helper runs with
     * animate=false, duration 0 and no callback.
     */
    @Override
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }

        CamerParameter parameter = update.getParameter();
        if (parameter == null) {
            return;
        }

        switch (parameter.type) {
            case 0:
                zoomIn(false, 0L, null);
                break;
            case 1:
                zoomOut(false, 0L, null);
                break;
            case 2:
                scrollBy(parameter.scrollX, parameter.scrollY, false, 0L, null);
                break;
            case 3:
                zoomToLevel(parameter.zoomLevel, false, 0L, null);
                break;
            case 4:
                zoomByScale(parameter.zoomDelta, false, 0L, null);
                break;
            case 5:
                zoomByScaleAt(parameter.scale, parameter.point.x, parameter.point.y, false, 0L, null);
                break;
            case 6:
                moveToCameraPosition(parameter.position, false, 0L, null);
                break;
            case 7:
                if (parameter.latLng != null) {
                    moveToLatLng(parameter.latLng.latitude, parameter.latLng.longitude, false, 0L,
                            null, parameter.allowDirectMove);
                }
                break;
            case 8:
                if (parameter.latLng2 != null) {
                    moveToLatLngWithZoom(parameter.latLng2.latitude, parameter.latLng2.longitude,
                            parameter.zoomValue, false, 0L, null, parameter.allowDirectMove);
                }
                break;
            case 9:
                fitBounds(parameter.bounds, parameter.boundsPadding, false, 0L, null);
                break;
            case 10:
                fitBoundsWithPadding(parameter.latLngBounds, parameter.paddingAll,
                        parameter.paddingAll, parameter.paddingAll, parameter.paddingAll, false, 0L,
                        null);
                break;
            case 11:
                fitBoundsWithPadding(parameter.latLngBounds, parameter.left, parameter.top,
                        parameter.right, parameter.bottom, false, 0L, null);
                break;
            case 12:
                setTiltAndRotation(parameter.tilt, parameter.rotation, false, 0L, null);
                break;
            case 13:
                fitElements(parameter.elements, parameter.left, parameter.top, parameter.right,
                        parameter.bottom, false, 0L, null);
                break;
            default:
                break;
        }
    }

    /**
     * Non-animated moves set center, zoom, tilt and bearing directly on the engine; animated moves
     * queue a CameraAnimation carrying the same values. A negative bearing leaves the rotation
     * unchanged in both paths.
     */
    private void moveToCameraPosition(CameraPosition position, boolean animate, long duration,
                                      DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (position == null) {
            return;
        }

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(position.target);

        if (!animate) {
            float zoom = (float) position.zoom;
            float max = MapZoomUtil.toLevel(mapView.getMap().getMaxLevel());
            // The target level is capped at the maximum and turned into a scale: with max 20 and
            // zoom 17 this is 1 / 2^3 = 0.125; any zoom at or above max gives 1.
            double minZoom = 1.0 / Math.pow(2.0, max - (zoom >= max ? max : zoom));
            if (geoPoint != null) {
                mapView.getMap().setTileOffset(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
            }

            mapView.getMap().setMinZoom((float) minZoom);
            mapView.getMap().setOverlookAngle(position.tilt);
            if (position.bearing >= 0) {
                mapView.getMap().setRotateFactor(position.bearing);
            }
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            if (geoPoint != null) {
                animation.setLatLngE6(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
            }

            animation.setZoomLevel(position.zoom);
            animation.setOverlookAngle(position.tilt);
            if (position.bearing >= 0) {
                animation.setRotation(position.bearing);
            }

            animation.setStateProvider(cameraStateProvider);
            animation.setDuration(duration);
            animation.setCallback(callback);
            mapView.getMap().addMapLayer(animation);
        }
    }

    /**
     * Fits elements inside the pixel rectangle using the engine's asynchronous fit. The result is
     * applied on the main handler, either as a CameraAnimation at the derived level or by setting
     * the center and scale directly; null or empty elements return without calling the callback.
     */
    private void fitElements(List<IMapElement> elements, int left, int top, int right, int bottom,
                             final boolean animate, final long duration, final DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        final MapProjection projection = (MapProjection) mapView.getMap().createProjection();
        if (projection == null) {
            return;
        }

        if (elements == null || elements.isEmpty()) {
            return;
        }

        projection.fitElements(elements, new Rect(left, top, right, bottom), new MapProjection.ZoomCallback() {
            @Override
            public void onResult(final float desireZoom, final GeoPoint geo, final double desireRotation) {
                // The engine callback can arrive off the main thread, so the camera change is
                // posted to the view's main handler.
                mapView.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (animate) {
                            // Same scale-to-level conversion as calculateZoomToSpanLevel: with a
                            // truncated maximum of 20 and a desired scale of 0.25 the level is 20
                            // - 2 - 2 = 16, clamped at 0.
                            double level = (int) MapManager.this.getMaxZoomLevel()
                                    - Math.log(1f / desireZoom) / Math.log(2.0) - 2.0;
                            if (level < 0) {
                                level = 0;
                            }

                            new GeoPoint(geo);
                            CameraAnimation animation = new CameraAnimation(10000);
                            animation.setLatLngE6(geo.getLatitudeE6(), geo.getLongitudeE6());
                            animation.setZoomLevel((float) level);
                            animation.setStateProvider(cameraStateProvider);
                            animation.setCallback(callback);
                            animation.setDuration(duration);
                            mapView.getMap().addMapLayer(animation);
                        } else {
                            // The immediate path uses the engine scale desireZoom as is, without
                            // the level conversion used for the animation.
                            mapView.getMap().setCenterPoint(geo);
                            mapView.getMap().setMinZoom(desireZoom);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets tilt and rotation together, either immediately or as one animation; there is no null
     * check, so it throws after release().
     */
    private void setTiltAndRotation(float tilt, float rotation, boolean animate, long duration,
                                    DidiMap.CancelableCallback callback) {
        if (!animate) {
            mapView.getMap().setOverlookAngle(tilt);
            mapView.getMap().setRotateFactor(rotation);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setOverlookAngle(tilt);
            animation.setRotation(rotation);
            animation.setStateProvider(cameraStateProvider);
            animation.setCallback(callback);
            animation.setDuration(duration);
            mapView.getMap().addMapLayer(animation);
        }
    }

    /**
     * Fits bounds with separate paddings and resets tilt and rotation to 0. If the view has no
     * size yet, the request is stored on the view and replayed by a PendingMoveListener when the
     * surface changes.
     */
    private void fitBoundsWithPadding(LatLngBounds bounds, int left, int top, int right,
                                      int bottom, final boolean animate, long duration, final DidiMap.CancelableCallback callback) {
        if (bounds == null || bounds.northeast == null || bounds.southwest == null) {
            return;
        }

        // A zero view size would make the fit return level 0, so bounds, paddings and callback are
        // stored on the view instead of moving now.
        if (mapView.viewWidth == 0 || mapView.viewHeight == 0) {
            mapView.centerLatLng = bounds.southwest;
            mapView.targetLatLng = bounds.northeast;
            mapView.padLeft = left;
            mapView.padTop = top;
            mapView.padRight = right;
            mapView.padBottom = bottom;
            mapView.cancelableCallback = callback;
            // 等待显示区域变为有效值后执行
            if (animate) {
                mapView.setOnSurfaceChangedListener(animatedCallback);
            } else {
                mapView.setOnSurfaceChangedListener(instantCallback);
            }

        } else {
            // Clears any pending deferred fit so an older stored request cannot replay over this
            // one.
            mapView.setOnSurfaceChangedListener(null);
            GeoPoint centerPoint = new GeoPoint();
            // keepCenter is the negation of navi3D, so in 3D mode the padding imbalance moves the
            // center; the level is lowered by 0.15 to leave a little margin around the bounds.
            float maxZoom = calcFitZoomLevelLogged(left, right, top, bottom, bounds.southwest, bounds.northeast,
                    centerPoint, !navi3D) - 0.15f;

            if (!animate) {
                mapView.getMap().setTileOffset(centerPoint.getLatitudeE6(),
                        centerPoint.getLongitudeE6());
                zoomToLevel(maxZoom, false, duration, null);
                mapView.getMap().setOverlookAngle(0f);
                mapView.getMap().setRotateFactor(0f);
            } else {
                CameraAnimation cameraAnimation = new CameraAnimation(10000);
                cameraAnimation.setOverlookAngle(0f);
                cameraAnimation.setRotation(0f);
                cameraAnimation.setLatLngE6(centerPoint.getLatitudeE6(), centerPoint.getLongitudeE6());
                cameraAnimation.setZoomLevel(maxZoom);
                cameraAnimation.setStateProvider(cameraStateProvider);
                cameraAnimation.setCallback(callback);
                cameraAnimation.setDuration(duration);
                mapView.getMap().addMapLayer(cameraAnimation);
            }
        }
    }

    /**
     * Immediate zoom-in sets the engine level to its current integer level plus 1; the animated
     * path queues a delta of +1.
     */
    private void zoomIn(boolean animate, long duration, DidiMap.CancelableCallback callback) {
        if (!animate) {
            mapView.getMap().setTiltLevel(mapView.getMap().getZoomLevel() + 1);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setZoomDelta(1.0F);
            animation.setStateProvider(cameraStateProvider);
            animation.setCallback(callback);
            animation.setDuration(duration);
            mapView.getMap().addMapLayer(animation);
        }
    }

    private void zoomOut(boolean animate, long duration, DidiMap.CancelableCallback callback) {
        if (!animate) {
            mapView.getMap().setTiltLevel(mapView.getMap().getZoomLevel() - 1);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setZoomDelta(-1.0F);
            animation.setStateProvider(cameraStateProvider);
            animation.setCallback(callback);
            animation.setDuration(duration);
            mapView.getMap().addMapLayer(animation);
        }
    }

    /**
     * Immediate path converts the level to a scale 1 / 2^(max - zoom), capped at 1, and sends it
     * to the engine; the animated path queues the level itself.
     */
    private void zoomToLevel(float zoom, boolean animate, long duration,
                             DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (!animate) {
            float max = MapZoomUtil.toLevel(mapView.getMap().getMaxLevel());
            // With max 20, zoom 18 gives 1 / 4 = 0.25 and zoom 22 is capped to 20, giving 1.
            double minZoom = 1.0 / Math.pow(2.0, max - (zoom >= max ? max : zoom));
            mapView.getMap().setRotation((float) minZoom);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setZoomLevel(zoom);
            animation.setStateProvider(cameraStateProvider);
            animation.setCallback(callback);
            animation.setDuration(duration);
            mapView.getMap().addMapLayer(animation);
        }
    }

    /**
     * A scale of 0 is a no-op. The immediate path multiplies the engine value by 2^|scale| for
     * positive scale and by 1 / 2^|scale| for negative scale; the animated path queues the delta.
     */
    private void zoomByScale(float scale, boolean animate, long duration, DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (scale == 0f) {
            return;
        }

        if (!animate) {
            // Base 0.5 for zooming in makes 1 / 0.5^|scale| a growth factor: scale 2 gives 4,
            // while scale -1 uses base 2 and gives 0.5.
            double oscilation = 0.5;
            if (scale < 0) {
                oscilation = 2;
            }

            float newScale = (float) (1.0 / Math.pow(oscilation, Math.abs(scale)));
            newScale = mapView.getMap().getPitchAngle() * newScale;
            mapView.getMap().setRotation(newScale);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setZoomDelta(scale);
            animation.setStateProvider(cameraStateProvider);
            animation.setCallback(callback);
            animation.setDuration(duration);
            mapView.getMap().addMapLayer(animation);
        }
    }

    /**
     * Zoom around a pixel: the factor is built like in zoomByScale, and the engine animates from
     * the pivot (x, y) toward the view center; the animated path stores the pivot as the task's
     * pixel point.
     */
    private void zoomByScaleAt(float scale, float x, float y, boolean animate, long duration,
                               DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (scale == 0) {
            return;
        }

        if (!animate) {
            double factor = 0.5;
            if (scale < 0) {
                factor = 2;
            }

            float value = (float) (1.0 / Math.pow(factor, Math.abs(scale)));
            mapView.getMap().animateToBounds(value, x, y, mapView.viewWidth / 2,
                    mapView.viewHeight / 2, null);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setPixelPoint((int) x, (int) y);
            animation.setZoomDelta(scale);
            animation.setStateProvider(cameraStateProvider);
            animation.setCallback(callback);
            animation.setDuration(duration);
            mapView.getMap().addMapLayer(animation);
        }
    }

    /**
     * Moving by (0, 0) returns early without calling the callback; float offsets are truncated to
     * whole pixels.
     */
    private void scrollBy(float scrollX, float scrollY, boolean animate, long duration,
                          DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (scrollX == 0 && scrollY == 0) {
            return;
        }

        if (!animate) {
            mapView.getMap().setViewOffset((int) scrollX, (int) scrollY);
        } else {
            CameraAnimation animation = new CameraAnimation(10000);
            animation.setScrollPoint((int) scrollX, (int) scrollY);
            animation.setStateProvider(cameraStateProvider);
            animation.setCallback(callback);
            animation.setDuration(duration);
            mapView.getMap().addMapLayer(animation);
        }
    }

    /**
     * Moves to a coordinate at a zoom level that is capped at the engine maximum. Animated moves
     * to a point that is already visible, when direct is false, use the engine's own point
     * animation; others queue a CameraAnimation.
     */
    private void moveToLatLngWithZoom(double lat, double lng, float zoom, boolean animate,
                                      long duration, final DidiMap.CancelableCallback callback, boolean direct) {
        if (mapView == null) {
            return;
        }

        int lat2 = (int) (lat * 1E6);
        int lnt2 = (int) (lng * 1E6);

        float maxZoom = MapZoomUtil.toLevel(mapView.getMap().getMaxLevel());
        if (zoom >= maxZoom) {
            zoom = maxZoom;
        }
        // The capped level becomes a scale: max 20 and zoom 16 give 1 / 2^4 = 0.0625.
        double minZoom = 1.0 / Math.pow(2.0, maxZoom - zoom);

        if (!animate) {
            mapView.getMap().setTileOffset(lat2, lnt2);
            mapView.getMap().setMinZoom((float) minZoom);
        } else {
            GeoPoint geoPoint = new GeoPoint(lat2, lnt2);
            // The visible-point shortcut is skipped when direct is true, which forces the
            // CameraAnimation path.
            if (mapView.getMap().isPointVisible(geoPoint) && !direct) {
                AnimationCallback c2 = null;
                if (callback != null) {
                    // The engine callback is wrapped only when a callback exists; onFinish and
                    // onCancel are reposted to the main handler so the caller's callback runs on
                    // the main thread, and onStart is not forwarded.
                    c2 = new AnimationCallback() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                            mapView.mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFinish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            mapView.mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onCancel();
                                    }
                                }
                            });
                        }
                    };
                }
                mapView.getMap().animateToPointWithZoom(geoPoint, (float) minZoom, c2);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setLatLngE6(lat2, lnt2);
                animation.setZoomLevel(zoom);
                animation.setStateProvider(cameraStateProvider);
                animation.setCallback(callback);
                animation.setDuration(duration);
                mapView.getMap().addMapLayer(animation);
            }
        }
    }

    /**
     * Center-only counterpart of moveToLatLngWithZoom: truncated E6 target, immediate tile offset,
     * or an animated move that uses the engine's visible-point animation when direct is false.
     */
    private void moveToLatLng(double lat, double lng, boolean animate, long duration,
                              final DidiMap.CancelableCallback callback, boolean direct) {
        if (mapView == null) {
            return;
        }

        int x = (int) (lat * 1E6);
        int y = (int) (lng * 1E6);
        if (!animate) {
            mapView.getMap().setTileOffset(x, y);
        } else {
            GeoPoint geoPoint = new GeoPoint(x, y);
            if (mapView.getMap().isPointVisible(geoPoint) && !direct) {
                AnimationCallback c2 = null;
                if (callback != null) {
                    c2 = new AnimationCallback() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                            mapView.mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFinish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            mapView.mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onCancel();
                                    }
                                }
                            });
                        }
                    };
                }
                // Builds a second GeoPoint with the same E6 values as the one checked for
                // visibility.
                mapView.getMap().moveMapTo(new GeoPoint(x, y), c2);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setLatLngE6(x, y);
                animation.setStateProvider(cameraStateProvider);
                animation.setCallback(callback);
                animation.setDuration(duration);
                mapView.getMap().addMapLayer(animation);
            }
        }
    }

    /**
     * Single-padding variant of fitBoundsWithPadding: the same padding on all four sides, the
     * midpoint kept as center, no 0.15 reduction, and tilt and rotation reset to 0.
     */
    private void fitBounds(LatLngBounds bounds, int padding, boolean animate, long duration,
                           DidiMap.CancelableCallback callback) {
        if (bounds == null || bounds.northeast == null || bounds.southwest == null) {
            return;
        }

        if (mapView.viewWidth == 0 || mapView.viewHeight == 0) {
            mapView.centerLatLng = bounds.southwest;
            mapView.targetLatLng = bounds.northeast;
            mapView.boundsPadding = padding;
            // All four stored paddings take the single value, so the deferred listener fits with
            // the same padding the direct path would use.
            mapView.padLeft = mapView.padTop = mapView.padRight = mapView.padBottom = padding;
            mapView.cancelableCallback = callback;
            // 等待显示区域变为有效值后执行
            if (animate) {
                mapView.setOnSurfaceChangedListener(animatedCallback);
            } else {
                mapView.setOnSurfaceChangedListener(instantCallback);
            }
        } else {
            mapView.setOnSurfaceChangedListener(null);
            GeoPoint centerPoint = new GeoPoint();
            // calcFitZoomLevel keeps the center at the midpoint, so equal paddings cannot shift
            // it.
            float maxZoom = calcFitZoomLevel(padding, padding, padding, padding, bounds.southwest,
                    bounds.northeast, centerPoint);

            int lat = centerPoint.getLatitudeE6();
            int lnt = centerPoint.getLongitudeE6();

            if (!animate) {
                mapView.getMap().setTileOffset(lat, lnt);
                zoomToLevel(maxZoom, false, duration, null);
                mapView.getMap().setOverlookAngle(0f);
                mapView.getMap().setRotateFactor(0f);
            } else {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setOverlookAngle(0f);
                animation.setRotation(0f);
                animation.setLatLngE6(lat, lnt);
                animation.setZoomLevel(maxZoom);
                animation.setStateProvider(cameraStateProvider);
                animation.setCallback(callback);
                animation.setDuration(duration);
                mapView.getMap().addMapLayer(animation);
            }
        }
    }

    /**
     * No null check: calling this after release() throws.
     */
    public void setMapCenterOffset(float x, float y) {
        mapView.getMap().setOffsetPixels(x, y);
    }

    /**
     * Replays a fit stored on the view by fitBounds or fitBoundsWithPadding once the surface has a
     * real size, then clears the stored request so it runs at most once per registration.
     */
    public class PendingMoveListener implements SurfaceChangedListener {

        private boolean animate = false;

        public PendingMoveListener(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onSurfaceChanged() {
            // Surface changes that still report zero size are ignored and the listener stays
            // registered for the next one.
            if (mapView.viewWidth == 0 || mapView.viewHeight == 0) {
                return;
            }

            // Unregisters before doing the fit, so even a request without stored bounds is dropped
            // instead of being retried.
            mapView.setOnSurfaceChangedListener(null);
            if (mapView.centerLatLng == null || mapView.targetLatLng == null) {
                return;
            }

            GeoPoint centerPoint = new GeoPoint();
            float maxZoom;
            // Zero paddings on all sides and stored paddings go through the same calcFitZoomLevel
            // call; the center stays the midpoint and the level is used as computed, without the
            // 0.15 reduction.
            if (mapView.padLeft == 0 && mapView.padTop == 0 && mapView.padRight == 0
                    && mapView.padBottom == 0) {
                maxZoom = calcFitZoomLevel(0, 0, 0, 0, mapView.centerLatLng, mapView.targetLatLng, centerPoint);
            } else {
                maxZoom = calcFitZoomLevel(mapView.padLeft, mapView.padRight, mapView.padTop,
                        mapView.padBottom, mapView.centerLatLng, mapView.targetLatLng, centerPoint);
            }

            DidiMap.CancelableCallback callback = mapView.cancelableCallback;
            int lat = centerPoint.getLatitudeE6();
            int lnt = centerPoint.getLongitudeE6();

            // The animated replay sets no duration, so the CameraAnimation default applies; the
            // stored callback is attached only here, as the immediate path passes none.
            if (animate) {
                CameraAnimation animation = new CameraAnimation(10000);
                animation.setOverlookAngle(0f);
                animation.setRotation(0f);
                animation.setLatLngE6(lat, lnt);
                animation.setZoomLevel(maxZoom);
                animation.setStateProvider(cameraStateProvider);
                animation.setCallback(callback);
                mapView.getMap().addMapLayer(animation);
            } else {
                mapView.getMap().setOverlookAngle(0f);
                mapView.getMap().setRotateFactor(0f);
                mapView.getMap().setTileOffset(lat, lnt);
                zoomToLevel(maxZoom, false, 0L, null);
            }
            // The stored state is cleared after use so a later surface change cannot replay it.
            mapView.centerLatLng = null;
            mapView.targetLatLng = null;
            mapView.padLeft = mapView.padTop = mapView.padRight = mapView.padBottom = 0;
            mapView.cancelableCallback = null;
        }
    }

    @Override
    public void setOnCompassClickedListener(DidiMap.OnCompassClickedListener l) {
        if (null != mapView) {
            mapView.compassClickListener = l;
        }
    }

    @Override
    public void setCompassExtraPadding(int extraPaddingTop) {
        if (mapView == null) {
            return;
        }

        mapView.setCompassExtraPadding(extraPaddingTop);
    }

    @Override
    public void setCompassExtraPadding(int horizontalPadding, int verticalPadding) {
        if (mapView == null) {
            return;
        }

        mapView.setCompassOffset(horizontalPadding, verticalPadding);
    }

    @Override
    public void setDisplayFishBoneGrayBubbleOnly(boolean newDisplayFishBoneGrayBubbleOnly) {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setOverlayMode(newDisplayFishBoneGrayBubbleOnly);
        }
    }

    @Override
    public void setFps(int iFps) {
    }

    @Override
    public void setInfoWindowStillVisible(boolean visible) {
        if (mapView == null) {
            return;
        }
        mapView.setInfoWindowStill(visible);
    }

    /**
     * Stores the proportions for calcNaviZoomLevel and forwards them to the engine as the camera
     * position proportion; ignored after release().
     */
    @Override
    public void setMapScreenCenterProportion(float proportionX, float proportionY, boolean animation) {
        if (mapView == null) {
            return;
        }

        this.proportionX = proportionX;
        this.proportionY = proportionY;
        mapView.getMap().setCameraPosition(proportionX, proportionY, 0, animation);
    }

    /**
     * Finishes any engine animation before initMapDomain reinitializes the map domain.
     */
    @Override
    public void setMapType() {
        mapView.getMap().finishAnimation();
        MapUtil.initMapDomain(true);
    }

    /**
     * Clamps both proportions to 0..1, converts them to a 3D navi fix pixel with truncation and
     * stores the ratios: 0.5 of a 1080-pixel width gives 540, and 1.7 is clamped to 1, giving
     * 1080.
     */
    @Override
    public void setNaviFixingProportion(float proportionX, float proportionY) {
        if (mapView == null) {
            return;
        }

        if (proportionX < 0) {
            proportionX = 0;
        } else if (proportionX > 1) {
            proportionX = 1;
        }

        if (proportionY < 0) {
            proportionY = 0;
        } else if (proportionY > 1) {
            proportionY = 1;
        }

        // The pixel point uses the view size at the time of the call, so a call before layout
        // stores a fix point of (0, 0) while the ratios are still kept.
        mapView.setNaviFixPoint((int) (mapView.viewWidth * proportionX),
                (int) (mapView.viewHeight * proportionY));
        mapView.naviFixRatioX = proportionX;
        mapView.naviFixRatioY = proportionY;
    }

    /**
     * 2D counterpart of setNaviFixingProportion, with the same clamping and truncation, writing
     * the 2D fix point and ratios used when followCar or bo3d is false.
     */
    @Override
    public void setNaviFixingProportion2D(float proportionX, float proportionY) {
        if (mapView == null) {
            return;
        }

        if (proportionX < 0) {
            proportionX = 0;
        } else if (proportionX > 1) {
            proportionX = 1;
        }

        if (proportionY < 0) {
            proportionY = 0;
        } else if (proportionY > 1) {
            proportionY = 1;
        }

        mapView.setNaviFixPoint2D((int) (mapView.viewWidth * proportionX),
                (int) (mapView.viewHeight * proportionY));
        mapView.naviFixRatioX2D = proportionX;
        mapView.naviFixRatioY2D = proportionY;
    }

    @Override
    public void setNaviOnMapClickListener(DidiMap.OnMapClickListener listener) {
        mapView.setNaviOnMapClickListener(listener);
    }

    @Override
    public void setNaviOnPolylineClickListener(DidiMap.OnPolylineClickListener listener) {
        mapView.setNaviPolyLineListener(listener);
    }

    /**
     * The listener is stored on the view, and the view is told whether it was cleared: the flag
     * passed is true exactly when listener is null.
     */
    @Override
    public void setOnCameraChangeListener(DidiMap.OnCameraChangeListener listener) {
        mapView.cameraChangeListener = listener;
        mapView.setCamerChangeListener(listener == null);
    }

    @Override
    public void setOnLableMarkerCallback(DidiMap.OnLableMarkerCallback lmc) {
        mapView.lableMarkerCallback = lmc;
    }

    @Override
    public void setOnMapClickListener(DidiMap.OnMapClickListener listener) {
        mapView.onMapClickListener = listener;
    }

    /**
     * Consumed once by mapStableListener, which calls it on the next stable frame and then sets it
     * back to null.
     */
    @Override
    public void setOnMapLoadedCallback(DidiMap.OnMapLoadedCallback callback) {
        mapView.mapLoadedCallback = callback;
    }

    @Override
    public void setOnMapLongClickListener(DidiMap.OnMapLongClickListener listener) {
        mapView.longClickListener = listener;
    }

    @Override
    public void setRouteNameVisible(boolean visible) {
    }

    @Override
    public void setSatelliteEnabled(boolean enabled) {
        MapCore engine = mapView.getMap();
    }

    /**
     * Turning traffic on or off also sets the engine's light-follow flag to the same value and
     * finishes any running engine animation.
     */
    @Override
    public void setTrafficEnabled(boolean enabled) {
        MapCore engine = mapView.getMap();

        engine.setShowTraffic(enabled);
        engine.setLightFollow(enabled);
        engine.finishAnimation();
    }

    @Override
    public void stopAnimation() {
        mapView.getMap().resetCamera();
    }

    public void cancelAnimation() {
        mapView.getMap().resetCamera();
    }

    public void setSessionId(long sessionId) {
        if (mapView == null) {
            return;
        }

        mapView.getMap().setSessionId(sessionId);
    }

    public void setVisibleRects(Rect[] regions) {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setVisibleRects(regions);
        }
    }

    public void setMapGestureEnabled(boolean bEnable) {
        mapView.getMap().setGestureEnabled(bEnable);
    }

    public void setAsynScrollMap(boolean flag) {
        if (mapView == null) {
            return;
        }

        mapView.getMap().setAsynMove(flag);
    }

    public void refreshMap() {
        if (mapView == null) {
            return;
        }

        mapView.getMap().onDestroy();
    }

    /**
     * Navi level for bounds: the vertical fix point comes from the 3D or 2D fix depending on bo3d,
     * tilt applies only in 3D, and rotation is 0; the southwest and northeast corners stand in for
     * the current and next points.
     */
    @Override
    public float calNaviLevel(LatLngBounds bounds, float angle, int iNaviBarHigh,
                              boolean bo3d) {
        if (bounds == null) {
            return 0;
        }

        // 根据当前引擎模式取对应的位置属性
        int ry; // 中心点位置

        if (bo3d) {
            ry = mapView.getNaviFixY();
        } else {
            ry = mapView.getNaviFixY2D();
        }
        // In 2D the tilt is forced to 0, so calcNaviZoomLevel divides the height by cos(0) = 1.
        float tilt = !bo3d ? 0.0F : angle; // 3D下的倾角参数

        if (ry < 0) {
            ry = mapView.viewWidth / 2;
        }

        return calcNaviZoomLevel(0, tilt, iNaviBarHigh, mapView.viewHeight - ry, bounds.southwest, bounds.northeast);
    }

    /**
     * Thin logging wrapper over calcNaviZoomLevel; tilt is dropped to 0 when bo3d is false, and a
     * missing point returns 0.
     */
    @Override
    public float calNaviLevel2(LatLng current, LatLng next, float skewAngle, float rotateAngle,
                               int naviBarHigh, int carOffset, boolean bo3d) {
        if (current != null && next != null) {
            NavLog.d("temp_test",
                    "calNaviLevel2: currentPos:(" + current.longitude + "," + current.latitude + "),nextPos:("
                            + next.longitude + "," + next.latitude + "),skewangle:" + skewAngle + " rotateangle:"
                            + rotateAngle + " iNaviBarHigh:" + naviBarHigh + " bo3d:" + bo3d);
            return calcNaviZoomLevel(rotateAngle, !bo3d ? 0.0F : skewAngle, naviBarHigh, carOffset, current, next);
        }
        return 0;
    }

    /**
     * Wrapper over calcNaviZoomLevelWithLast with the same 2D tilt rule; unlike calNaviLevel2 a
     * missing point returns lastLevel, so the caller keeps its current level.
     */
    @Override
    public float calNaviLevel3(LatLng current, LatLng next, float skewAngle, float rotateAngle,
                               int naviBarHigh, int carOffset, boolean bo3d, float lastLevel) {
        if (current != null && next != null) {
            NavLog.d("BestView",
                    "calNaviLevel3: currentPos:(" + current.longitude + "," + current.latitude + "),nextPos:("
                            + next.longitude + "," + next.latitude + "),skewangle:" + skewAngle + " rotateangle:"
                            + rotateAngle + " iNaviBarHigh:" + naviBarHigh + " bo3d:" + bo3d);
            return calcNaviZoomLevelWithLast(rotateAngle, !bo3d ? 0.0F : skewAngle, naviBarHigh, carOffset,
                    current, next, lastLevel);
        }
        return lastLevel;
    }
}
