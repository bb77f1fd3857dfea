package com.didi.map.core;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.didi.map.MapJNI;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.config.AnimationCallback;
import com.didi.map.config.AnimationTask;
import com.didi.map.core.base.LevelListener;
import com.didi.map.core.base.MapGestureListener2;
import com.didi.map.core.base.MapOverlayItem;
import com.didi.map.core.base.MapProjection;
import com.didi.map.core.base.MapRouteListener;
import com.didi.map.core.base.IdleListener;
import com.didi.map.core.base.MapRenderListener;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapStabledListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.BitmapCallback;
import com.didi.map.core.base.impl.IconProvider;
import com.didi.map.core.base.impl.MapBoundaryFactory;
import com.didi.map.core.base.impl.MapController;
import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.base.impl.MapParamCallback;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.base.impl.TileProvider;
import com.didi.map.core.element.MapElement;
import com.didi.map.core.element.OnMapElementClickListener;
import com.didi.map.core.element.Refreshable;
import com.didi.map.core.gl.GlTask;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade over a MapRenderer. Nearly every method forwards to the renderer, its drawer, its map
 * handle or its overlay manager. The class itself keeps only the follow mode, the last zoom value
 * and a cached centre, which setSceneMode, setCenterAndRotate and setCurrentZoom read back.
 */
public class MapCore {

    /**
     * Follow modes stored by setSceneMode. Only 0 through 3 change scene flags there. Modes 1 and
     * 2 also move the camera, and in mode 2 zoom updates also apply the zoom scale when no
     * animation is running.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_FOLLOW = 1;
    public static final int MODE_FOLLOW_ROTATE = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;

    public static final int ZOOM_MIN_LEVEL = 11;
    public static final int ZOOM_MAX_LEVEL = 16;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SATELLITE = 1;
    public static final int TYPE_NIGHT = 2;

    public static final int TYPE_NONE = -1;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int ALIGN_NONE = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;
    public static final float defaultScale = MapParam.DEFAULT_SCALE;

    /**
     * Last zoom value passed to setCenterAndRotate or setCurrentZoom; setSceneMode(2) reapplies it
     * as the scale.
     */
    private float zoomLevel;
    /**
     * Reused holder for the last centre from setCenterAndRotate. The coordinates are copied in, so
     * this class does not keep the caller's GeoPoint.
     */
    private GeoPoint cachedPoint = new GeoPoint();

    @NonNull
    private final MapRenderer engine;
    private int mode = MODE_NONE;
    public DidiMapExt.OnMapParamChangeCallback paramChangeCallback;

    public static boolean isPointInBoundary(GeoPoint point) {
        // Uses boundary 1, while the coordinate checks use boundary 2; arguments go longitude
        // first.
        return MapBoundaryFactory.getBoundary(1).contains(point.getLongitudeE6(), point.getLatitudeE6());
    }

    // The boundary takes longitude first, latitude second.
    public static boolean isCoordInBoundary(int i, int i2) {
        return MapBoundaryFactory.getBoundary(2).contains(i2, i);
    }

    /**
     * Null is rejected here. Latitude is passed first because isCoordInBoundary swaps its
     * arguments into the boundary's longitude-first order.
     */
    public static boolean isValidPoint(GeoPoint point) {
        if (point == null) {
            return false;
        }
        return isCoordInBoundary(point.getLatitudeE6(), point.getLongitudeE6());
    }

    public MapCore(@NonNull MapRenderer engine) {
        this.engine = engine;
    }

    public void animateRect(Rect rect, Rect rect2, Runnable runnable, AnimationCallback animationCallback) {
        engine.getDrawer().fitRect(rect, rect2, runnable, animationCallback);
    }

    public float getScaleAtLevel(int level) {
        return engine.getDrawer().getMapParam().getScaleAtLevel(level);
    }

    public void setMapStateListener(MapRenderListener mapRenderListener) {
        engine.getDrawer().removeRotationListener(mapRenderListener);
    }

    public void setViewportBounds(float f, float f2, float f3, float f4) {
        this.engine.setCameraBounds(f, f2, f3, f4);
    }

    public void animateToPointAtLevel(int i, GeoPoint geoPoint, Runnable runnable, AnimationCallback animationCallback) {
        this.engine.getDrawer().moveToLevelRun(geoPoint, i, runnable);
    }

    public int getZoomLevel() {
        return engine.getDrawer().getZoomLevel();
    }

    public void setGlListener(GlTask glTask) {
        engine.getDrawer().removeFrameCallback(glTask);
    }

    public void setParamChangeCallback(DidiMapExt.OnMapParamChangeCallback callback) {
        paramChangeCallback = callback;
    }

    public void animateTo(GeoPoint geoPoint, Runnable runnable, AnimationCallback animationCallback) {
        engine.getDrawer().centerOn(geoPoint, runnable, animationCallback);
    }

    public GeoPoint getCenterPoint() {
        return engine.getDrawer().getCenterPoint();
    }

    public void clearOverlays() {
        engine.getDrawer().clearOverlays();
    }

    public void setFrameEnabled(boolean frameEnabled) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setFrameEnabled(frameEnabled);
        }
    }

    public void animateToLevel(GeoPoint geoPoint, int level, Runnable runnable) {
        engine.getDrawer().animateToLevel(geoPoint, level, runnable);
    }

    public Rect getVisibleRect() {
        return engine.getDrawer().getVisibleRect();
    }

    public void resumeRendering() {
        engine.resumeRendering();
    }

    public void setVisibleRects(Rect[] rectArr) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setVisibleRects(rectArr);
    }

    public void animateToCurrentZoom(GeoPoint geoPoint, Runnable runnable) {
        // Recentres while keeping the integer zoom level read at call time.
        animateToLevel(geoPoint, getZoomLevel(), runnable);
    }

    public GeoPoint getTargetPoint() {
        return engine.getDrawer().getTargetPoint();
    }

    public void pauseTracking() {
        engine.getDrawer().getCommandQueueRef().pause();
    }

    public void setLevelScale(int level, float scale) {
        engine.setLevelScale(level, scale);
    }

    public void zoomTo(int i) {
        engine.getDrawer().zoomTo(i);
    }

    public float getRotationAngle() {
        return engine.getDrawer().getRotationAngle();
    }

    public void pauseAnimation() {
        engine.getDrawer().pauseAnimation();
    }

    public void setOverlookAngle(float f) {
        this.engine.getDrawer().setOverlookAngle(f);
    }

    public void zoomToLevelWithScale(int i, float f) {
        // Always passes true as the third argument.
        engine.getDrawer().zoomToLevelWithScale(i, f, true);
    }

    /**
     * Keeps only points whose accessType is 1. A null list from the renderer gives an empty list,
     * but a null renderer gives null, so callers must handle both.
     */
    public List<TrafficEventRoutePoint> getTrafficEventPoints() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return null;
        }
        List<TrafficEventRoutePoint> trafficEventRoutePoints = mapRenderer.getTrafficEventRoutePoints();
        List<TrafficEventRoutePoint> arrayList = new ArrayList<>();
        if (trafficEventRoutePoints != null) {
            for (TrafficEventRoutePoint next : trafficEventRoutePoints) {
                if (next.accessType == 1) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    public void stopFollowing() {
        this.engine.getDrawer().commandQueue.stopFollowing();
    }

    public void setGestureEnabled(boolean z) {
        engine.setGestureEnabled(z);
    }

    public void moveMapTo(GeoPoint geoPoint, AnimationCallback animationCallback) {
        engine.getDrawer().moveMapTo(geoPoint, animationCallback);
    }

    /**
     * Unfiltered counterpart of getTrafficEventPoints; may return null.
     */
    public List<TrafficEventRoutePoint> getTrafficEventRoutePoints() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return null;
        }
        return mapRenderer.getTrafficEventRoutePoints();
    }

    public void resumeAnimation() {
        engine.getDrawer().resumeAnimation();
    }

    public void setRotateEnabled(boolean z) {
        engine.getDrawer().setRotateEnabled(z);
    }

    public void animateToPointWithZoom(GeoPoint geoPoint, float f, AnimationCallback animationCallback) {
        engine.getDrawer().animateToPointWithZoom(geoPoint, f, animationCallback);
    }

    public LatLng getMapCenterLatLng() {
        return this.engine.getMapCenterLatLng();
    }

    public void setViewOffset(int i, int i2) {
        engine.getDrawer().setViewOffset(i, i2);
    }

    public void setMinZoom(float f) {
        engine.getDrawer().setMinZoom(f);
    }

    public void setRectBounds(GeoPoint geoPoint, RectF rectF, boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setRectBounds(geoPoint, rectF, z);
        }
    }

    public MapParam.MapStateInfo getMapState() {
        return this.engine.getDrawer().getMapState();
    }

    public void startUpdates() {
        this.engine.getDrawer().startUpdates();
    }

    public void setOffsetPixels(float f, float f2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.getDrawer().setOffsetPixels(f, f2);
        }
    }

    public void setMapSize(int i, int i2) {
        engine.setMapSize(i, i2);
    }

    public int getLevelRatio() {
        return engine.getDrawer().getMapParam().getLevelRatio();
    }

    public void startAnimator() {
        engine.getDrawer().startAnimator();
    }

    public void setPixelRatio(double d) {
        engine.getDrawer().setPixelRatio(d);
    }

    public void setPadding(int i, int i2) {
        engine.setPadding(i, i2);
    }

    public boolean isAnimating() {
        return this.engine.getDrawer().isAnimating();
    }

    public void setCameraLocked(boolean z) {
        engine.getDrawer().setCameraLocked(z);
    }

    public void setTiltLevel(int i) {
        this.engine.getDrawer().setTiltLevel(i);
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isStyleValid(String str) {
        return engine.isStyleValid(str);
    }

    public void setStyleName(String str) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setStyleName(str);
    }

    public void setRotateFactor(float f) {
        this.engine.getDrawer().setRotateFactor(f);
    }

    public void setTileParams(int i, int i2, int i3, int i4, int i5) {
        this.engine.getMapHandle().setTileParams(i, i2, i3, i4, i5);
    }

    public boolean isMapReady() {
        return engine.isMapReady();
    }

    public int getOverlayCount(boolean z) {
        return engine.getOverlayCount(z);
    }

    public void setLightMode(boolean z) {
        if (z) {
            engine.enableLightMode();
        } else {
            engine.disableLightMode();
        }
    }

    public void resetCamera() {
        engine.getDrawer().resetCamera();
    }

    public boolean isRotating() {
        return this.engine.getDrawer().isRotating();
    }

    public void setClipRect(Rect rect) {
        engine.getDrawer().setClipRect(rect);
    }

    public void setShowTraffic(boolean z) {
        engine.setShowTraffic(z);
    }

    public void clearCache() {
        engine.clearCache();
    }

    public boolean isRendering() {
        return this.engine.isRendering();
    }

    public void setPaddingRects(Rect rect, Rect rect2) {
        engine.getDrawer().setPaddingRects(rect, rect2);
    }

    public void setTileMargin(int i, int i2, int i3, int i4) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setTileMargin(i, i2, i3, i4);
        }
    }

    public void release() {
        engine.release();
    }

    public boolean isPointVisible(GeoPoint geoPoint) {
        return engine.getDrawer().isPointVisible(geoPoint);
    }

    public void setCenterOffset(float f, float f2, boolean z) {
        // The third argument is fixed at 0.
        engine.getDrawer().setCenterOffset(f, f2, 0, z);
    }

    public void setOverlayMode(int i) {
        engine.setOverlayMode(i);
    }

    public void stopRoute() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.stopRoute();
    }

    public boolean isSatelliteMode() {
        return engine.isSatelliteMode();
    }

    public void setTileOffset(int i, int i2) {
        engine.getDrawer().setCenterE6(i, i2);
    }

    public void setMapData(byte[] bArr) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setMapData(bArr);
    }

    public MapParam getMapParam() {
        return this.engine.getDrawer().getCurrentMapParam();
    }

    public void setCenterPoint(GeoPoint geoPoint) {
        // The drawer takes latitude first, both in E6 units.
        this.engine.getDrawer().setCenterE6(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
    }

    public void setMapDataWithSize(byte[] bArr, int i) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setMapDataWithSize(bArr, i);
    }

    public void setBaseLayer(int i) {
        engine.setBaseLayer(i);
    }

    public boolean isInertia() {
        return this.engine.getDrawer().isInertia();
    }

    public void setCenterLatLng(LatLng latLng) {
        // Degrees are scaled to E6 and truncated toward zero. For example, 39.9087654 becomes
        // 39908765 and -0.0000009 becomes 0.
        this.engine.getDrawer().setCenterE6((int) (latLng.latitude * 1000000.0d), (int) (latLng.longitude * 1000000.0d));
    }

    public void setZoomIndex(int i) {
        this.engine.getDrawer().setTiltLevel(i);
    }

    public void onDestroy() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.onDestroy();
    }

    public boolean isInteractive() {
        return engine.isInteractive();
    }

    public void setCameraPosition(float f, float f2, int i, boolean z) {
        engine.getDrawer().setCameraOffset(f, f2, z);
    }

    public void setRotationEnabled(boolean z) {
        engine.getDrawer().setRotationEnabled(z);
    }

    public void setMarkerLimit(int i) {
        engine.setMarkerLimit(i);
    }

    public void setCameraOffset(float f, float f2, boolean z) {
        engine.getDrawer().setCameraOffset(f, f2, z);
    }

    public void setZoomEnabled(boolean z) {
        engine.getDrawer().setZoomEnabled(z);
    }

    public void setSessionId(long j) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setSessionId(j);
    }

    public void setTrafficEnabled(boolean z) {
        engine.setTrafficEnabled(z);
    }

    public void setCropRegion(Rect rect, int i, int i2, BitmapCallback bitmapCallback) {
        MapRenderer mapRenderer = engine;
        // A null rect means the current viewport.
        if (rect == null) {
            rect = getViewport();
        }
        mapRenderer.setCropRegion(rect, i, i2, bitmapCallback);
    }

    public String getDebugInfo() {
        return engine.toString();
    }

    public void clearRoutes() {
        engine.clearRoutes();
    }

    public void setLabelEnabled(boolean z) {
        this.engine.getMapHandle().setLabelEnabled(z);
    }

    public void setElementInfoWindow(MapElement mapElement, int i, int i2, BitmapCallback bitmapCallback) {
        engine.setElementInfoWindow(mapElement, i, i2, bitmapCallback);
    }

    public int fillTile(int i, byte[] bArr) {
        return this.engine.getMapHandle().fillTile(i, bArr);
    }

    public void clearSearch() {
        engine.clearSearch();
    }

    public void setLabelFont(String str) {
        this.engine.getMapHandle().setLabelFont(str);
    }

    public void finishLoad() {
        engine.finishLoad();
    }

    @Deprecated
    public OnMapTransformer createProjection() {
        // Each call builds a new MapProjection over the renderer; getTransformer returns the
        // renderer's own projection instead.
        return new MapProjection(this.engine);
    }

    public void moveTo(GeoPoint geoPoint) {
        // Null or out-of-boundary points are dropped without feedback.
        if (isValidPoint(geoPoint)) {
            this.engine.getDrawer().moveTo(geoPoint);
        }
    }

    public void setSize(int i, int i2) {
        engine.setSize(i, i2);
    }

    public void clearGroups() {
        engine.clearGroups();
    }

    public void addMapLayer(AnimationTask animationTask) {
        engine.getDrawer().addMapLayer(animationTask);
    }

    public GeoPoint getTopPoint() {
        return engine.getDrawer().getTopPoint();
    }

    public void freezeMap() {
        engine.getDrawer().freezeMap();
    }

    public void setTouchEnabled(boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setTouchEnabled(z);
    }

    public void setScrollLimit(int i, int i2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setScrollLimit(i, i2);
    }

    public void setRouteSections(List<RouteSectionWithName> list, List<GeoPoint> list2, int i, int i2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setRouteSections(list, list2, i, i2);
    }

    public String getAddress(GeoPoint geoPoint) {
        return engine.getAddress(geoPoint);
    }

    public void fireParamChange() {
        // Read once into a local so that a concurrent setParamChangeCallback(null) between the
        // check and the call cannot cause a NullPointerException.
        DidiMapExt.OnMapParamChangeCallback onMapParamChangeCallback = paramChangeCallback;
        if (onMapParamChangeCallback != null) {
            onMapParamChangeCallback.onParamChanged();
        }
    }

    public void setOverlayVisible(boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setOverlayVisible(z);
        }
    }

    public boolean setTextureData(String str, byte[] bArr) {
        // Returns false without storing anything when the renderer has no indoor icon provider.
        IconProvider textProvider = this.engine.getIndoorMap();
        if (textProvider == null) {
            return false;
        }
        return textProvider.setTextureData(str, bArr);
    }

    public void addElement(MapElement mapElement) {
        engine.getOverlayManager().addElement(mapElement);
    }

    public String[] getLayerNames() {
        return engine.getRoadNamesAtScreen();
    }

    public void stopRenderTimer() {
        this.engine.getDrawer().commandQueue.stopRenderTimer();
    }

    public void setRenderer(MapController.CommandListener commandListener) {
        this.engine.getDrawer().setCommandListener(commandListener);
    }

    public void setTrafficEvents(TrafficEventModel[] trafficEventModelArr) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setTrafficEvents(trafficEventModelArr);
    }

    public void addOverlay(LevelListener levelListener) {
        engine.getDrawer().addLevelListener(levelListener);
    }

    public String getVersion() {
        return this.engine.getCenterRoadName();
    }

    public void stopRenderTimer2() {
        this.engine.getDrawer().stopRendering();
    }

    public void setFrameCallback(FrameCallback frameCallback) {
        this.engine.setFrameCallback(frameCallback);
    }

    public void setTileSize(int i, int i2) {
        this.engine.setTileSize(i, i2);
    }

    public void addGestureListener(MapGestureListener2 mapGestureListener2) {
        this.engine.getDrawer().addGestureListener(mapGestureListener2);
    }

    public int getMapZoom() {
        // Same value as getZoomLevel.
        return engine.getDrawer().getZoomLevel();
    }

    public void startRenderTimer() {
        this.engine.getDrawer().startRenderTimer();
    }

    public void setGridDensity(int i) {
        engine.getDrawer().getCommandQueueRef().setGridDensity(i);
    }

    public void addPolygonElement(MapJNI.Polygon2D polygon2D) {
        engine.addPolygonElement(polygon2D);
    }

    public void removeElement(MapElement mapElement) {
        engine.getOverlayManager().removeElement(mapElement);
    }

    public Rect getViewport() {
        return engine.getDrawer().getViewport();
    }

    public void moveToLocation(double d, double d2) {
        engine.getDrawer().moveToLocation(d, d2);
    }

    public void setHeatTileCallback(MapJNICallback.HeatTileLoadCallback heatTileLoadCallback) {
        engine.setHeatTileCallback(heatTileLoadCallback);
    }

    public boolean setTextureDataPair(String str, byte[] bArr) {
        // Returns false without storing anything when the renderer has no indoor icon provider.
        IconProvider textProvider = this.engine.getIndoorMap();
        if (textProvider == null) {
            return false;
        }
        return textProvider.setTextureDataPair(str, bArr);
    }

    /**
     * Synchronized on this MapCore, so it runs one at a time with swapElements; addElement and
     * removeElement take no lock here.
     */
    public synchronized void replaceElement(MapElement mapElement, MapElement mapElement2) {
        engine.getOverlayManager().replaceElement(mapElement, mapElement2);
    }

    public String getPoiName(GeoPoint geoPoint) {
        return engine.getPointDescription(geoPoint);
    }

    public void stopAnimationLoop() {
        this.engine.getDrawer().stopAnimationLoop();
    }

    public void setHeatMapEnabled(boolean z) {
        engine.setHeatMapEnabled(z);
    }

    public void setTimeRange(long j, int i, boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setTimeRange(j, i, z);
    }

    public synchronized void swapElements(MapElement mapElement, MapElement mapElement2) {
        this.engine.getOverlayManager().swapElements(mapElement, mapElement2);
    }

    public long getTimeStamp() {
        return engine.getDrawer().commandQueue.getTimeStamp();
    }

    public void setZoomScale(double d) {
        engine.getDrawer().setZoomScale(d);
    }

    public void setIndoorCallback(MapJNICallback.IndoorBuildingChangedCallback indoorBuildingChangedCallback) {
        engine.setIndoorCallback(indoorBuildingChangedCallback);
    }

    public void postRender(Runnable runnable) {
        this.engine.getDrawer().postRender(runnable);
    }

    public int getEngineState() {
        return engine.getEngineState();
    }

    public float getSkew() {
        return this.engine.getDrawer().getSkew();
    }

    public void animateToBounds(double d, double d2, double d3, double d4, double d5, Runnable runnable) {
        engine.getDrawer().animateToBounds(d, d2, d3, d4, d5, runnable);
    }

    public void setDrawMode(int i) {
        engine.setDrawMode(i);
    }

    public void runOnRender(Runnable runnable) {
        this.engine.getDrawer().runOnRender(runnable);
    }

    public void addLayerElement(Refreshable refreshable) {
        this.engine.getOverlayManager().setLayerElement(refreshable);
    }

    public int getCurrentTileCount() {
        return this.engine.getMapHandle().getCurrentTileCount();
    }

    public void setRotation(double d) {
        engine.getDrawer().setRotation(d);
    }

    public void setPreloadLevel(int i) {
        engine.getMapHandle().setPreloadLevel(i);
    }

    public void setClickListener(DidiMap.OnMapClickListener onMapLocationClickListener) {
        engine.getOverlayManager().setClickListener(onMapLocationClickListener);
    }

    public String[] getLayerIds() {
        return engine.getRoadNames();
    }

    public int pushTileData(byte[] bArr, int i, byte[] bArr2, int i2) {
        return this.engine.getMapHandle().pushTileData(bArr, i, bArr2, i2);
    }

    public int getEngineFlag(boolean z) {
        return engine.getEngineFlag(z);
    }

    public void addTouchListener(MapParamCallback mapParamCallback) {
        this.engine.getDrawer().addTouchListener(mapParamCallback);
    }

    /**
     * Returns the value last stored by setSceneMode, including values that setSceneMode does not
     * act on.
     */
    public int getCurrentMode() {
        return mode;
    }

    public void setMaxScale(int i) {
        engine.setMaxScale(i);
    }

    public void setCenterAndRotate(GeoPoint geoPoint, float f, float f2, boolean z) {
        // Caches the zoom and a copy of the centre, then hands them to the renderer. In modes 1
        // and 2 the camera also recentres at the current zoom level. In mode 2 the zoom scale is
        // set as well, unless an animation is running.
        zoomLevel = f;
        cachedPoint.setLatitudeE6(geoPoint.getLatitudeE6());
        cachedPoint.setLongitudeE6(geoPoint.getLongitudeE6());
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setCenterAndRotate(cachedPoint, zoomLevel, f2, z);
            if (mode == 1 || mode == 2) {
                animateToCurrentZoom(cachedPoint, null);
            }
            // Checked after animateToCurrentZoom. If that call leaves an animation running, the
            // scale is not applied on this update.
            if (mode == 2 && !isAnimating()) {
                setZoomScale((double) zoomLevel);
            }
        }
    }

    public void addStabledListener(OnMapStabledListener onMapStabledListener) {
        this.engine.getDrawer().addStabledListener(onMapStabledListener);
    }

    public float getScaleAt(double d, GeoPoint geoPoint) {
        // A null point yields 0 instead of reaching the renderer.
        if (geoPoint == null) {
            return 0.0f;
        }
        return engine.getScaleAt(d, geoPoint);
    }

    public void onRestart() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.onRestart();
    }

    public void setAnimationStyle(int i) {
        engine.setAnimationStyle(i);
    }

    public int calculateGrid(int i, int i2, int i3, int i4, int i5, float f) {
        return engine.calculateGrid(i, i2, i3, i4, i5, f);
    }

    public TileProvider tileProvider() {
        return this.engine.getTileProvider();
    }

    public void removeOverlay(LevelListener levelListener) {
        this.engine.getDrawer().removeLevelListener(levelListener);
    }

    public void setCurrentZoom(float f) {
        // Stores the zoom even when no renderer is present. In mode 2 it is also applied as the
        // zoom scale, unless an animation is running.
        this.zoomLevel = f;
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setCurrentZoom(this.zoomLevel);
            if (this.mode == 2 && !isAnimating()) {
                setZoomScale((double) this.zoomLevel);
            }
        }
    }

    public void addModeListener(OnMapModeListener onMapModeListener) {
        this.engine.getDrawer().addModeListener(onMapModeListener);
    }

    public Rect getPaddingRect() {
        return engine.getDrawer().getPaddingRect();
    }

    public void removeGestureListener(MapGestureListener2 mapGestureListener2) {
        this.engine.getDrawer().removeGestureListener(mapGestureListener2);
    }

    public void setDebugMode(boolean z) {
        engine.setDebugMode(z);
    }

    public int createPolygon(MapJNI.Polygon2D polygon2D) {
        return engine.createPolygon(polygon2D);
    }

    /**
     * Reads the parameters from the renderer directly, while getMapParam reads the drawer's
     * current parameters.
     */
    public MapParam getMapParamCopy() {
        return engine.getMapParam();
    }

    public void hideElement(MapElement mapElement) {
        engine.getOverlayManager().hideElement(mapElement);
    }

    public void setBackgroundStyle(String str) {
        engine.setBackgroundStyle(str);
    }

    public void addRouteListener(MapRouteListener mapRouteListener) {
        this.engine.getDrawer().addRouteListener(mapRouteListener);
    }

    public int[] toScreenPoint(double d, double d2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return null;
        }
        return mapRenderer.toScreenPoint(d, d2);
    }

    public void setPreviewLevel(int i) {
        engine.setPreviewLevel(i);
    }

    // Switches the follow mode; modes 1 and 2 also move the camera to the cached point
    // with a minimum zoom level that depends on the map type.
    public void setSceneMode(int i) {
        // The stored mode is only updated at the end, so the mode == 2 test below sees the
        // previous mode. Values other than 0 to 3 change no flags and move nothing, but are still
        // stored.
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        if (i == 0) {
            mapRenderer.setSceneFlags(false, false, false, false);
        } else if (i == 1) {
            mapRenderer.setSceneFlags(false, false, false, false);
            // The target is one level below the mode 2 target: 17, or 16 when the map type is 2,
            // the value of TYPE_NIGHT.
            int max = (getMapType() != 2 ? 18 : 17) - 1;
            // Coming from mode 2, the zoom jumps straight to the target, even if that lowers it.
            // Otherwise the current level is kept when it is higher: current 19 stays 19, while
            // current 15 animates to 17.
            if (mode == 2) {
                zoomTo(max);
            } else {
                int zoomLevel2 = getZoomLevel();
                if (zoomLevel2 > max) {
                    max = zoomLevel2;
                }
                animateToLevel(cachedPoint, max, null);
            }
        } else if (i == 2) {
            mapRenderer.setSceneFlags(false, false, false, false);
            // Minimum level is 18, or 17 for map type 2, raised to the current level when that is
            // higher. For example, current 20 keeps 20.
            int i2 = getMapType() != 2 ? 18 : 17;
            int zoomLevel3 = getZoomLevel();
            if (zoomLevel3 > i2) {
                i2 = zoomLevel3;
            }
            // A cached latitude of exactly 0 skips recentring, so the camera centre is left
            // unchanged.
            if (cachedPoint.getLatitudeE6() != 0) {
                engine.getDrawer().setCenterWithMode(cachedPoint.getLatitudeE6(), cachedPoint.getLongitudeE6(), 2);
            }
            // Reapplies the last zoom value from setCenterAndRotate or setCurrentZoom as the
            // scale.
            zoomToLevelWithScale(i2, this.zoomLevel);
        } else if (i == 3) {
            // Mode 3 sets only the last scene flag; the camera is not moved.
            mapRenderer.setSceneFlags(false, false, false, true);
        }
        this.mode = i;
    }

    public Rect getVisibleBounds() {
        return engine.getDrawer().getVisibleRect();
    }

    public void addOverlayItem(MapOverlayItem mapOverlayItem) {
        this.engine.getDrawer().addOverlayItem(mapOverlayItem);
    }

    public void removeLayerElement(Refreshable refreshable) {
        this.engine.getOverlayManager().setLayerElement(null);
    }

    public void setElementClickListener(OnMapElementClickListener onMapElementClickListener) {
        this.engine.getOverlayManager().setElementClickListener(onMapElementClickListener);
    }

    public void setRouteData(List<RouteSectionWithName> list, long j, List<GeoPoint> list2, int i, int i2, String str) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setRouteData(list, j, list2, i, i2, str);
    }

    public int getMaxLevel() {
        return engine.getMapParam().getMaxLevel();
    }

    public void clearClickListener(DidiMap.OnMapClickListener onMapLocationClickListener) {
        this.engine.getOverlayManager().setClickListener(null);
    }

    public void setLayerOverlay(GestureConfig gestureConfig) {
        this.engine.getDrawer().setLayerOverlay(gestureConfig);
    }

    public void addScaleListener(OnMapScaleChangedListener onMapScaleChangedListener) {
        this.engine.getDrawer().addScaleListener(onMapScaleChangedListener);
    }

    public int getMinLevel() {
        return engine.getMapParam().getMinLevel();
    }

    public void removeStabledListener(OnMapStabledListener onMapStabledListener) {
        this.engine.getDrawer().removeStabledListener(onMapStabledListener);
    }

    public void setContentRect(Rect rect) {
        this.engine.getDrawer().setContentRect(rect);
    }

    public void addInteractionListener(IdleListener idleListener) {
        this.engine.getDrawer().addInteractionListener(idleListener);
    }

    public int getMapType() {
        return this.engine.getDrawer().getMapType();
    }

    public void setZoomToLevel(int i) {
        engine.setZoomToLevel(i);
    }

    public void setCropBounds(int i, int i2, int i3, int i4, boolean z) {
        this.engine.getDrawer().setCropBounds(i, i2, i3, i4, z);
    }

    public void removeRenderListener(MapRenderListener mapRenderListener) {
        this.engine.getDrawer().addRenderListener(mapRenderListener);
    }

    public OnMapTransformer getTransformer() {
        return this.engine.getProjection();
    }

    public void removeModeListener(OnMapModeListener onMapModeListener) {
        this.engine.getDrawer().removeModeListener(onMapModeListener);
    }

    public void setDisplayMode(int i) {
        this.engine.getMapHandle().setDisplayMode(i);
    }

    public void removeGlListener(GlTask glTask) {
        this.engine.getDrawer().addFrameCallback(glTask);
    }

    public float getZoomPrecision() {
        return engine.getDrawer().getZoomPrecision();
    }

    public void removeRouteListener(MapRouteListener mapRouteListener) {
        this.engine.getDrawer().removeRouteListener(mapRouteListener);
    }

    public void setAutoRefresh(boolean z) {
        engine.getDrawer().setAutoRefresh(z);
    }

    public void removeElementFromLayer(MapElement mapElement) {
        this.engine.getOverlayManager().removeElementFromLayer(mapElement);
    }

    public LatLng getCenterLatLng() {
        return engine.getCenterLatLng();
    }

    public void removeOverlayItem(MapOverlayItem mapOverlayItem) {
        this.engine.getDrawer().removeOverlayItem(mapOverlayItem);
    }

    public void setFollowEnabled(boolean z) {
        this.engine.getDrawer().setFollowEnabled(z);
    }

    public void setCenterWithRect(GeoPoint geoPoint, Rect rect) {
        this.engine.getDrawer().setCenterWithRect(geoPoint, rect);
    }

    public float getPitchAngle() {
        return engine.getDrawer().getPitchAngle();
    }

    public void removeScaleListener(OnMapScaleChangedListener onMapScaleChangedListener) {
        this.engine.getDrawer().removeScaleListener(onMapScaleChangedListener);
    }

    public void setLightFollow(boolean z) {
        engine.getDrawer().setLightFollow(z);
    }

    public void animateToWithLevel(GeoPoint geoPoint, int i, Runnable runnable) {
        this.engine.getDrawer().animateToWithLevel(geoPoint, i, runnable);
    }

    public double getScale(Rect rect, Rect rect2) {
        return this.engine.getDrawer().getScale(rect, rect2);
    }

    public void removeInteractionListener(IdleListener idleListener) {
        this.engine.getDrawer().removeInteractionListener(idleListener);
    }

    public void finishAnimation() {
        engine.getDrawer().finishAnimation();
    }
}
