/*
 * Wraps one MapRenderer as the map's control surface. Nearly every method forwards to the
 * renderer, to its drawer (camera moves, listeners and the command queue), to its map handle or to
 * its element manager, and many calls have several aliases. The class also keeps its own state:
 * the follow mode set by setSceneMode, the last zoom value, and a cached center point that
 * setCenterAndRotate fills. setCenterAndRotate and setCurrentZoom read the mode to decide whether
 * to re-center and reapply the zoom fraction, and setSceneMode moves the camera to that cached
 * point. Static helpers test E6 coordinates against two engine boundaries, and a few flags and
 * per-layer mask alphas are kept here locally.
 */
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
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.base.impl.MapParamCallback;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.download.MapDownloadExecutor;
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

public class MapCore {

    /**
     * Values stored in mode by setSceneMode. That method has branches only for 0 to 3; 4 and 5 are
     * recorded without changing the feature flags. setCenterAndRotate re-centers only in modes 1
     * and 2.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_FOLLOW = 1;
    public static final int MODE_FOLLOW_ROTATE = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;

    public static final int ZOOM_MIN_LEVEL = 11;
    public static final int ZOOM_MAX_LEVEL = 16;
    /**
     * Compared against getMapType(). isSatelliteMode uses TYPE_SATELLITE, while setSceneMode
     * compares against the literal 2, the same value as TYPE_NIGHT.
     */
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
    /**
     * Copied from MapParam.DEFAULT_SCALE when the class is initialized.
     */
    public static final float defaultScale = MapParam.DEFAULT_SCALE;

    /**
     * Last zoom value passed to setCenterAndRotate or setCurrentZoom; setSceneMode(2) reapplies its
     * fraction as the scale within the level.
     */
    private float zoomLevel;
    /**
     * One reused instance that is never replaced. setCenterAndRotate copies coordinates into it,
     * so later changes to the caller's GeoPoint do not move it. setSceneMode(2) moves to it only
     * while its latitude is nonzero.
     */
    private GeoPoint cachedPoint = new GeoPoint();

    /**
     * Set once in the constructor and never reassigned. Every call in this class reaches the
     * engine through this reference.
     */
    @NonNull
    private final MapRenderer engine;
    /**
     * Holds the last value passed to setSceneMode and is returned by getCurrentMode. It is
     * assigned at the end of setSceneMode, so the branches in that method still see the previous
     * mode.
     */
    private int mode = MODE_NONE;
    /**
     * Public and may be null; fireParamChange checks it before calling.
     */
    public DidiMapExt.OnMapParamChangeCallback paramChangeCallback;

    /**
     * Uses engine boundary 1 and passes the point's longitude first. isValidPoint uses boundary 2
     * instead, so a point can pass one test and fail the other.
     */
    public static boolean isPointInBoundary(GeoPoint point) {
        return MapBoundaryFactory.getBoundary(1).contains(point.getLongitudeE6(), point.getLatitudeE6());
    }

    // The boundary takes longitude first, latitude second.
    public static boolean isCoordInBoundary(int i, int i2) {
        // Callers pass latitude as i and longitude as i2, both in E6 units, as isValidPoint does.
        // The arguments are swapped here to suit the boundary's order.
        return MapBoundaryFactory.getBoundary(2).contains(i2, i);
    }

    /**
     * A null point counts as invalid. moveTo relies on this check to ignore positions outside
     * boundary 2.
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
        engine.getDrawer().addRotationListener(mapRenderListener);
    }

    public void setViewportBounds(float f, float f2, float f3, float f4) {
        this.engine.setCameraBounds(f, f2, f3, f4);
    }

    /**
     * animationCallback.onFinish is called as soon as animateToLevel returns, independent of when
     * the runnable handed to the drawer runs.
     */
    public void animateToPointAtLevel(int i, GeoPoint geoPoint, Runnable runnable, AnimationCallback animationCallback) {
        animateToLevel(geoPoint, i, runnable);
        if (animationCallback != null) {
            animationCallback.onFinish();
        }
    }

    public int getZoomLevel() {
        return engine.getDrawer().getZoomLevel();
    }

    public void setGlListener(GlTask glTask) {
        engine.getDrawer().addFrameCallback(glTask);
    }

    public void setParamChangeCallback(DidiMapExt.OnMapParamChangeCallback callback) {
        paramChangeCallback = callback;
    }

    public void animateTo(GeoPoint geoPoint, Runnable runnable, AnimationCallback animationCallback) {
        engine.getDrawer().centerOn(geoPoint, runnable, animationCallback);
    }

    public GeoPoint getCenterPoint() {
        return engine.getDrawer().getCenter();
    }

    public void clearOverlays() {
        engine.elementManager().clear();
    }

    public void setFrameEnabled(boolean frameEnabled) {
        // Does the same as setAutoRefresh.
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setAutoRefresh(frameEnabled);
        }
    }

    public void animateToLevel(GeoPoint geoPoint, int level, Runnable runnable) {
        engine.getDrawer().moveToLevel(geoPoint, level, runnable);
    }

    public Rect getVisibleRect() {
        return engine.getDrawer().getVisibleRect();
    }

    public void resumeRendering() {
        engine.onResume();
    }

    public void setVisibleRects(Rect[] rectArr) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setSnapRects(rectArr);
    }

    public void animateToCurrentZoom(GeoPoint geoPoint, Runnable runnable) {
        // Re-centers at the drawer's current integer level, so the level stays as it is.
        // setCenterAndRotate uses this in follow modes.
        animateToLevel(geoPoint, getZoomLevel(), runnable);
    }

    public GeoPoint getTargetPoint() {
        return engine.getDrawer().getCenter();
    }

    public void pauseTracking() {
        // pauseTracking, pauseAnimation and stopRenderTimer all pause the same drawer command
        // queue. resumeAnimation, startUpdates and startRenderTimer resume it.
        engine.getDrawer().getCommandQueueRef().pause();
    }

    public void setLevelScale(int level, float scale) {
        // Sets the integer level, then the scale within that level. setZoomScale does the same
        // after splitting a fractional zoom.
        engine.getDrawer().setLevelInt(level);
        engine.getDrawer().setScale(scale);
    }

    public void zoomTo(int i) {
        engine.getDrawer().setLevelInt(i);
    }

    public float getRotationAngle() {
        return engine.getDrawer().getRotateAngle();
    }

    public void pauseAnimation() {
        engine.getDrawer().getCommandQueueRef().pause();
    }

    public void setOverlookAngle(float f) {
        this.engine.getDrawer().setZoomFloat(f);
    }

    public void zoomToLevelWithScale(int i, float f) {
        engine.getDrawer().setLevelInt(i);
        engine.getDrawer().setScale(f);
    }

    public List<TrafficEventRoutePoint> getTrafficEventPoints() {
        // Returns a new list holding only the entries whose accessType is 1. The list is empty
        // when the renderer returns null. getTrafficEventRoutePoints, by contrast, returns the
        // renderer's list unfiltered and possibly null.
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return null;
        }
        List<TrafficEventRoutePoint> trafficEventRoutePoints = mapRenderer.getTrafficEventPoints();
        List<TrafficEventRoutePoint> arrayList = new ArrayList<>();
        if (trafficEventRoutePoints != null) {
            for (TrafficEventRoutePoint next : trafficEventRoutePoints) {
                // Points with any other accessType are dropped.
                if (next.accessType == 1) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    public void stopFollowing() {
        // Calls stop on the drawer's commandQueue field directly, whereas the pause and resume
        // methods go through getCommandQueueRef.
        this.engine.getDrawer().commandQueue.stop();
    }

    public void setGestureEnabled(boolean z) {
        engine.getDrawer().setOpenState(z);
    }

    public void moveMapTo(GeoPoint geoPoint, AnimationCallback animationCallback) {
        engine.getDrawer().moveToSmart(geoPoint, animationCallback);
    }

    public List<TrafficEventRoutePoint> getTrafficEventRoutePoints() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return null;
        }
        // Returns the renderer's list as is, with no copy and no filtering.
        return mapRenderer.getTrafficEventPoints();
    }

    public void resumeAnimation() {
        engine.getDrawer().getCommandQueueRef().resume();
    }

    public void setRotateEnabled(boolean z) {
        engine.getMapHandle().setRotateEnabled(z);
    }

    public void animateToPointWithZoom(GeoPoint geoPoint, float f, AnimationCallback animationCallback) {
        engine.getDrawer().moveToSmartLevel(geoPoint, f, animationCallback);
    }

    public LatLng getMapCenterLatLng() {
        return this.engine.getCenterPoint();
    }

    public void setViewOffset(int i, int i2) {
        engine.setCenterOffset(i, i2);
    }

    /** The zoom as a scale of the top level, 2^(zoom - max level), as MapManager's moves hand it. */
    public void setMinZoom(float f) {
        // Converts the scale to a level as max level + log2(f). With a max level of 20 and f =
        // 0.25, log2 gives -2, so the level is 18.0. An f of 0 gives negative infinity and a
        // negative f gives NaN; both are passed on as they are.
        engine.getMapHandle().setZoomLevel((float) (getMaxLevel() + Math.log(f) / Math.log(2)));
    }

    public void setRectBounds(GeoPoint geoPoint, RectF rectF, boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setViewCenter(geoPoint, rectF, z);
        }
    }

    public MapParam.MapStateInfo getMapState() {
        return this.engine.getDrawer().getMapState();
    }

    public void startUpdates() {
        this.engine.getDrawer().getCommandQueueRef().resume();
    }

    public void setOffsetPixels(float f, float f2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.getDrawer().moveByPixels(f, f2);
        }
    }

    public void setMapSize(int i, int i2) {
        // setSize calls resizeScreenRect and setTileSize calls setScreenCenter; this method calls
        // setWindowSize.
        engine.setWindowSize(i, i2);
    }

    public int getLevelRatio() {
        return engine.getDrawer().getMapParam().getLevelRatio();
    }

    public void startAnimator() {
        engine.getDrawer().notifyCommandQueue();
    }

    public void setPixelRatio(double d) {
        engine.getDrawer().setRotationDouble(d);
    }

    public void setPadding(int i, int i2) {
        // setScrollLimit calls the same setViewport, only behind a null check.
        engine.setViewport(i, i2);
    }

    public boolean isAnimating() {
        return this.engine.getDrawer().isAnimating();
    }

    public void setCameraLocked(boolean z) {
        engine.getDrawer().setAnchorEnabled(z);
    }

    public void setTiltLevel(int i) {
        this.engine.getDrawer().setLevelInt(i);
    }

    public boolean isSupported() {
        // Returns true in every case without asking the engine.
        return true;
    }

    public boolean isStyleValid(String str) {
        // True when the map handle reports the given URL as cached.
        return engine.getMapHandle().isUrlCached(str);
    }

    public void setStyleName(String str) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setStyleName(str);
    }

    public void setRotateFactor(float f) {
        this.engine.getDrawer().setRotation(f);
    }

    public void setTileParams(int i, int i2, int i3, int i4, int i5) {
        this.engine.getMapHandle().setPaddingRect(i, i2, i3, i4, i5);
    }

    public boolean isMapReady() {
        return engine.isInitialized();
    }

    public int getOverlayCount(boolean z) {
        return engine.getLayerCount(z);
    }

    public void setLightMode(boolean z) {
        // The flag is inverted: true turns night mode off and false turns it on.
        if (z) {
            engine.setNightMode(false);
        } else {
            engine.setNightMode(true);
        }
    }

    public void resetCamera() {
        engine.getDrawer().resetAll();
    }

    public boolean isRotating() {
        // Reports the drawer's isMoving state. isInertia and isAnimating both report isAnimating
        // instead.
        return this.engine.getDrawer().isMoving();
    }

    public void setClipRect(Rect rect) {
        engine.getDrawer().applyInsets(rect);
    }

    public void setShowTraffic(boolean z) {
        engine.setTrafficActive(z);
    }

    public void clearCache() {
        engine.flushCache();
    }

    public boolean isRendering() {
        return this.engine.isLoaded();
    }

    public void setPaddingRects(Rect rect, Rect rect2) {
        engine.getDrawer().fitBounds(rect, rect2);
    }

    public void setTileMargin(int i, int i2, int i3, int i4) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setScreenPadding(i, i2, i3, i4);
        }
    }

    /** The map view's periodic release (every 10 s) frees the engine's cache; the engine lives on. */
    public void release() {
        // Does the same as clearCache.
        engine.flushCache();
    }

    public boolean isPointVisible(GeoPoint geoPoint) {
        // The negation of the drawer's offscreen test.
        return !engine.getDrawer().isPointOffscreen(geoPoint);
    }

    public void setCenterOffset(float f, float f2, boolean z) {
        // Passes a fixed level argument of 0 to the drawer.
        engine.getDrawer().zoomAtPivotLevel(f, f2, 0, z);
    }

    public void setOverlayMode(boolean grayBubbleOnly) {
        engine.getMapHandle().setDisplayFishBoneGrayBubbleOnly(grayBubbleOnly);
    }

    public void stopRoute() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.stopMap();
    }

    public boolean isSatelliteMode() {
        return engine.getMapHandle().getMapType() == TYPE_SATELLITE;
    }

    public void setTileOffset(int i, int i2) {
        engine.getDrawer().moveToPixel(i, i2);
    }

    public void setMapData(byte[] bArr) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setCustomStyle(bArr);
    }

    public MapParam getMapParam() {
        return this.engine.getDrawer().getMapParam();
    }

    public void setCenterPoint(GeoPoint geoPoint) {
        // Passes latitude then longitude in E6 units. setCenterLatLng does the same after scaling
        // degrees by 1e6.
        this.engine.getDrawer().moveToPixel(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
    }

    public void setMapDataWithSize(byte[] bArr, int i) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setCustomStyleWithSize(bArr, i);
    }

    public void setBaseLayer(int i) {
        engine.setBackgroundLayer(i);
    }

    public boolean isInertia() {
        return this.engine.getDrawer().isAnimating();
    }

    public void setCenterLatLng(LatLng latLng) {
        // Degrees are scaled by 1e6 and truncated toward zero by the int cast, so 39.5 becomes
        // 39500000 and -0.0000015 becomes -1.
        this.engine.getDrawer().moveToPixel((int) (latLng.latitude * 1000000.0d), (int) (latLng.longitude * 1000000.0d));
    }

    public void setZoomIndex(int i) {
        this.engine.getDrawer().setLevelInt(i);
    }

    public void onDestroy() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.destroy();
    }

    public boolean isInteractive() {
        return engine.getDrawer().isInteractive();
    }

    public void setCameraPosition(float f, float f2, int i, boolean z) {
        // Only f, f2 and z reach the drawer; i is not forwarded. setCameraOffset makes the same
        // call.
        engine.getDrawer().zoomAtPivot(f, f2, z);
    }

    public void setRotationEnabled(boolean z) {
        engine.getDrawer().setRotateAnchored(z);
    }

    public void setMarkerLimit(int i) {
        engine.setBufferSize(i);
    }

    public void setCameraOffset(float f, float f2, boolean z) {
        engine.getDrawer().zoomAtPivot(f, f2, z);
    }

    public void setZoomEnabled(boolean z) {
        engine.setScaleEnabled(z);
    }

    public void setSessionId(long j) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setSessionId(j);
    }

    public void setTrafficEnabled(boolean z) {
        engine.setTrafficActive(z);
    }

    public void setCropRegion(Rect rect, int i, int i2, BitmapCallback bitmapCallback) {
        MapRenderer mapRenderer = engine;
        if (rect == null) {
            // A null rect means the full screen rect from the renderer. i and i2 go to
            // captureScreenshot unchanged.
            rect = getViewport();
        }
        mapRenderer.captureScreenshot(rect, i, i2, bitmapCallback);
    }

    public String getDebugInfo() {
        return engine.toString();
    }

    public void clearRoutes() {
        engine.stopAnimation();
    }

    public void setLabelEnabled(boolean z) {
        this.engine.setLabelsVisible(z);
    }

    public void setElementInfoWindow(MapElement mapElement, int i, int i2, BitmapCallback bitmapCallback) {
        engine.drawElement(mapElement, i, i2, bitmapCallback);
    }

    public int fillTile(int i, byte[] bArr) {
        // The caller supplies the buffer. The int returned by getSpecialData is handed back as it
        // is.
        return this.engine.getMapHandle().getSpecialData(i, bArr);
    }

    public void clearSearch() {
        engine.clearSnapshots();
    }

    public void setLabelFont(String str) {
        this.engine.getMapHandle().setMapLanguage(str);
    }

    public void finishLoad() {
        engine.refreshMap();
    }

    @Deprecated
    public OnMapTransformer createProjection() {
        return new MapProjection(this.engine);
    }

    public void moveTo(GeoPoint geoPoint) {
        // Null points and points outside boundary 2 are ignored without any signal to the caller.
        // moveToLocation performs no such check.
        if (isValidPoint(geoPoint)) {
            this.engine.getDrawer().moveTo(geoPoint);
        }
    }

    public void setSize(int i, int i2) {
        engine.resizeScreenRect(i, i2);
    }

    public void clearGroups() {
        engine.getMapHandle().clearRouteNameSegments();
    }

    public void addMapLayer(AnimationTask animationTask) {
        // Uses the drawer's postCommand. postRender and runOnRender instead wrap a Runnable in an
        // AnimationTask and use enqueueCommand.
        engine.getDrawer().postCommand(animationTask);
    }

    public GeoPoint getTopPoint() {
        return engine.getDrawer().getTopLeftGeo();
    }

    public void freezeMap() {
        engine.getDrawer().lockCommands();
    }

    public void setTouchEnabled(boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.getDrawer().setOpenState(z);
    }

    public void setScrollLimit(int i, int i2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.setViewport(i, i2);
    }

    public void setRouteSections(List<RouteSectionWithName> list, List<GeoPoint> list2, int i, int i2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.drawRoutes(list, list2, i, i2);
    }

    public String getAddress(GeoPoint geoPoint) {
        return engine.getPointDescription(geoPoint);
    }

    public void fireParamChange() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        DidiMapExt.OnMapParamChangeCallback onMapParamChangeCallback = paramChangeCallback;
        if (onMapParamChangeCallback != null) {
            onMapParamChangeCallback.onParamChanged();
        }
    }

    public void setOverlayVisible(boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            mapRenderer.setCompassEnabled(z);
        }
    }

    public boolean setTextureData(String str, byte[] bArr) {
        // Both texture setters return false when the renderer has no indoor map object. Otherwise
        // they return that object's result.
        IconProvider textProvider = this.engine.getIndoorMap();
        if (textProvider == null) {
            return false;
        }
        return textProvider.setTextureData(str, bArr);
    }

    public MapLineManager2 getLineManager() {
        return engine.getFrameLayer();
    }

    public void setBuildingFlag(boolean enabled) {
        engine.getMapHandle().setBuildingVisible(enabled);
    }

    public void addElement(MapElement mapElement) {
        engine.elementManager().addElement(mapElement);
    }

    public String[] getLayerNames() {
        return engine.getRoadNamesAtScreen();
    }

    public void stopRenderTimer() {
        this.engine.getDrawer().commandQueue.pause();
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
        this.engine.getDrawer().stopCommands();
    }

    public void setFrameCallback(FrameCallback frameCallback) {
        this.engine.setFrameCallback(frameCallback);
    }

    public void setTileSize(int i, int i2) {
        this.engine.setScreenCenter(i, i2);
    }

    public void addGestureListener(MapGestureListener2 mapGestureListener2) {
        this.engine.getDrawer().addStatusListener(mapGestureListener2);
    }

    public int getMapZoom() {
        return engine.getDrawer().getZoomLevel();
    }

    public void startRenderTimer() {
        this.engine.getDrawer().getCommandQueueRef().resume();
    }

    public void setGridDensity(int i) {
        engine.setTextScale(i);
    }

    public void addPolygonElement(MapJNI.Polygon2D polygon2D) {
        engine.addPolygon(polygon2D);
    }

    public void removeElement(MapElement mapElement) {
        engine.elementManager().removeElement(mapElement);
    }

    public Rect getViewport() {
        return engine.getScreenRect();
    }

    public void moveToLocation(double d, double d2) {
        // Both values are scaled by 1e6 and truncated, so 39.5 becomes 39500000. Unlike moveTo,
        // there is no boundary check.
        engine.getDrawer().moveTo(new GeoPoint((int) (d * 1000000.0d), (int) (d2 * 1000000.0d)));
    }

    public void setHeatTileCallback(MapJNICallback.HeatTileLoadCallback heatTileLoadCallback) {
        engine.setHeatTileLoadCallback(heatTileLoadCallback);
    }

    public boolean setTextureDataPair(String str, byte[] bArr) {
        IconProvider textProvider = this.engine.getIndoorMap();
        if (textProvider == null) {
            return false;
        }
        return textProvider.setTextureDataPair(str, bArr);
    }

    public synchronized void replaceElement(MapElement mapElement, MapElement mapElement2) {
        // mapElement2 is inserted relative to mapElement before mapElement is removed, so the
        // anchor still exists when the insert runs. This method and swapElements are the only
        // synchronized methods; both lock this instance, so they never interleave, but the other
        // element calls do not take the lock.
        engine.elementManager().addElementAfter(mapElement2, mapElement);
        engine.elementManager().removeElement(mapElement);
    }

    public String getPoiName(GeoPoint geoPoint) {
        return engine.getPointDescription(geoPoint);
    }

    public void stopAnimationLoop() {
        this.engine.getDrawer().stopCommands();
    }

    public void setHeatMapEnabled(boolean z) {
        engine.setIndoorEnabled(z);
    }

    public void setTimeRange(long j, int i, boolean z) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.updateLayer(j, i, z);
    }

    public synchronized void swapElements(MapElement mapElement, MapElement mapElement2) {
        // Removes mapElement and then re-adds it relative to mapElement2. mapElement2 itself keeps
        // its place.
        this.engine.elementManager().removeElement(mapElement);
        this.engine.elementManager().addElementAfter(mapElement, mapElement2);
    }

    public long getTimeStamp() {
        return engine.getDrawer().commandQueue.getTimeStamp();
    }

    public void setZoomScale(double d) {
        // d is a zoom level: its whole part is the scale level, its fraction the scale within it.
        engine.getDrawer().setLevelInt((int) d);
        // For d = 15.5 the level is 15 and the scale is 2^0.5, about 1.414. For d = 16.0 the scale
        // is 1. For d = -0.5 the cast truncates toward zero, giving level 0 and scale about 0.707.
        engine.getDrawer().setScale((float) Math.pow(2, d - (int) d));
    }

    public void setIndoorCallback(MapJNICallback.IndoorBuildingChangedCallback indoorBuildingChangedCallback) {
        engine.setIndoorBuildingCallback(indoorBuildingChangedCallback);
    }

    public void postRender(Runnable runnable) {
        // Identical to runOnRender.
        this.engine.getDrawer().enqueueCommand(new AnimationTask(runnable));
    }

    public int getEngineState() {
        return engine.getMapHandle().getMapState();
    }

    public float getSkew() {
        return this.engine.getDrawer().getRotation();
    }

    public void animateToBounds(double d, double d2, double d3, double d4, double d5, Runnable runnable) {
        engine.getDrawer().animateWithCallback(d, d2, d3, d4, d5, runnable);
    }

    public void setDrawMode(int i) {
        engine.setMapSkin(i);
    }

    public void runOnRender(Runnable runnable) {
        this.engine.getDrawer().enqueueCommand(new AnimationTask(runnable));
    }

    public void addLayerElement(Refreshable refreshable) {
        // The element manager holds a single listener. removeLayerElement clears it to null
        // whichever refreshable it is given.
        this.engine.elementManager().setElementListener(refreshable);
    }

    public int getCurrentTileCount() {
        return this.engine.getMapHandle().getMapVersion();
    }

    public void setRotation(double d) {
        engine.getDrawer().setRotation((float) d);
    }

    public void setPreloadLevel(int i) {
        engine.getMapHandle().setLayerMode(i);
    }

    public void setClickListener(DidiMap.OnMapClickListener onMapLocationClickListener) {
        engine.elementManager().setMapClickListener(onMapLocationClickListener);
    }

    public String[] getLayerIds() {
        return engine.getRoadNames();
    }

    public int pushTileData(byte[] bArr, int i, byte[] bArr2, int i2) {
        // Forwards both buffers and lengths to the handle's getTrafficLockState and returns its
        // int.
        return this.engine.getMapHandle().getTrafficLockState(bArr, i, bArr2, i2);
    }

    public int getEngineFlag(boolean z) {
        return engine.switchDataSource(z);
    }

    public void addTouchListener(MapParamCallback mapParamCallback) {
        this.engine.getDrawer().addParamListener(mapParamCallback);
    }

    public int getCurrentMode() {
        return mode;
    }

    public void setMaxScale(int i) {
        engine.setTileCacheSize(i);
    }

    public void setCenterAndRotate(GeoPoint geoPoint, float f, float f2, boolean z) {
        // Stored so that a later setSceneMode(2) can reuse the fraction of this value.
        zoomLevel = f;
        // Coordinates are copied into the cached instance rather than keeping a reference to
        // geoPoint.
        cachedPoint.setLatitudeE6(geoPoint.getLatitudeE6());
        cachedPoint.setLongitudeE6(geoPoint.getLongitudeE6());
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            // The camera is moved first with the zoom f and f2; any follow-mode adjustments below
            // are applied afterwards.
            mapRenderer.moveCamera(cachedPoint, zoomLevel, f2, z);
            if (mode == 1 || mode == 2) {
                // In both follow modes the map is re-centered on the new point at the current
                // integer level.
                animateToCurrentZoom(cachedPoint, null);
            }
            // In mode 2, when the drawer reports no animation, the stored zoom is split into level
            // and scale. For example, 17.3 gives level 17 and scale 2^0.3, about 1.231.
            if (mode == 2 && !isAnimating()) {
                setZoomScale((double) zoomLevel);
            }
        }
    }

    public void addStabledListener(OnMapStabledListener onMapStabledListener) {
        this.engine.getDrawer().addStableListener(onMapStabledListener);
    }

    public float getScaleAt(double d, GeoPoint geoPoint) {
        // A null point yields 0. Otherwise d is converted by the renderer's metersToPixels at that
        // point.
        if (geoPoint == null) {
            return 0.0f;
        }
        return engine.metersToPixels(d, geoPoint);
    }

    public void onRestart() {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.onResume();
    }

    public void setAnimationStyle(int i) {
        engine.setTexts(i);
    }

    public int addMaskLayer(int i, int i2, int i3, int i4, int i5, float f) {
        // Returns the id the engine assigns. setMaskLayerAlpha only records ids above 0.
        return engine.addMask(i, i2, i3, i4, i5, f);
    }

    public MapDownloadExecutor tileProvider() {
        return this.engine.getTileDownloader();
    }

    public void removeOverlay(LevelListener levelListener) {
        this.engine.getDrawer().removeLevelListener(levelListener);
    }

    public void setCurrentZoom(float f) {
        // Also read later by setSceneMode(2) for its fraction.
        this.zoomLevel = f;
        MapRenderer mapRenderer = engine;
        if (mapRenderer != null) {
            // Sets the handle's fractional zoom directly. setZoomScale below then also splits it
            // into drawer level and scale.
            mapRenderer.getMapHandle().setZoomLevel(this.zoomLevel);
            // Same mode 2 rule as in setCenterAndRotate: the split is applied only when no
            // animation is reported.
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
        this.engine.getDrawer().removeStatusListener(mapGestureListener2);
    }

    public void setDebugMode(boolean z) {
        engine.setDrawerFlag(z);
    }

    public int createPolygon(MapJNI.Polygon2D polygon2D) {
        return engine.addPolygonLayer(polygon2D);
    }

    public MapParam getMapParamCopy() {
        return engine.getMapParam();
    }

    public void hideElement(MapElement mapElement) {
        engine.elementManager().removeElement(mapElement);
    }

    public void setBackgroundStyle(String str) {
        engine.setTheme(str);
    }

    public void addRouteListener(MapRouteListener mapRouteListener) {
        this.engine.getDrawer().addRenderListener(mapRouteListener);
    }

    public int[] toScreenPoint(double d, double d2) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return null;
        }
        return mapRenderer.toScreenPoint(d, d2);
    }

    public void setPreviewLevel(int i) {
        engine.setLabelLevel(i);
    }

    // Switches the follow mode; modes 1 and 2 also move the camera to the cached point
    // with a minimum zoom level that depends on the map type.
    public void setSceneMode(int i) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        if (i == 0) {
            // Mode 0 clears all four feature flags.
            mapRenderer.setFeatureFlags(false, false, false, false);
        } else if (i == 1) {
            mapRenderer.setFeatureFlags(false, false, false, false);
            // The target is 17, or 16 when the map type is 2.
            int max = (getMapType() != 2 ? 18 : 17) - 1;
            // mode still holds the previous value here. Coming from mode 2, the level is set
            // directly with no move.
            if (mode == 2) {
                zoomTo(max);
            } else {
                int zoomLevel2 = getZoomLevel();
                if (zoomLevel2 > max) {
                    max = zoomLevel2;
                }
                // Animates to the cached point at the higher of the current and target levels.
                // With a target of 17, a current level of 15 goes to 17, while a current level of
                // 19 stays at 19.
                animateToLevel(cachedPoint, max, null);
            }
        } else if (i == 2) {
            mapRenderer.setFeatureFlags(false, false, false, false);
            // The target is 18, or 17 for map type 2, raised to the current level if that is
            // higher. With zoomLevel 17.5 and a current level of 12, the code below sets level 18
            // with scale 2^0.5, about 1.414.
            int i2 = getMapType() != 2 ? 18 : 17;
            int zoomLevel3 = getZoomLevel();
            if (zoomLevel3 > i2) {
                i2 = zoomLevel3;
            }
            // A cached latitude of 0 skips the move, so only the level and scale below are
            // applied.
            if (cachedPoint.getLatitudeE6() != 0) {
                engine.getDrawer().moveToPixelLevel(cachedPoint.getLatitudeE6(), cachedPoint.getLongitudeE6(), 2);
            }
            // Reapplies the fraction of the last zoom value from setCenterAndRotate or
            // setCurrentZoom as the scale within the level.
            zoomToLevelWithScale(i2, (float) Math.pow(2, this.zoomLevel - (int) this.zoomLevel));
        } else if (i == 3) {
            // Mode 3 sets only the fourth flag.
            mapRenderer.setFeatureFlags(false, false, false, true);
        }
        // Stored last so that the branches above read the previous mode. Values outside 0 to 3 are
        // stored without touching the flags.
        this.mode = i;
    }

    public Rect getVisibleBounds() {
        return engine.getDrawer().getVisibleRect();
    }

    public void addOverlayItem(MapOverlayItem mapOverlayItem) {
        this.engine.getDrawer().addZoomListener(mapOverlayItem);
    }

    public void removeLayerElement(Refreshable refreshable) {
        // Clears the single listener slot regardless of the argument.
        this.engine.elementManager().setElementListener(null);
    }

    public void setElementClickListener(OnMapElementClickListener onMapElementClickListener) {
        this.engine.elementManager().setClickListener(onMapElementClickListener);
    }

    public void setRouteData(List<RouteSectionWithName> list, long j, List<GeoPoint> list2, int i, int i2, String str) {
        MapRenderer mapRenderer = engine;
        if (mapRenderer == null) {
            return;
        }
        mapRenderer.drawRouteSection(list, j, list2, i, i2, str);
    }

    public int getMaxLevel() {
        // Reads the renderer's own MapParam, as getMinLevel and getMapParamCopy do. getMapParam
        // returns the drawer's.
        return engine.getMapParam().getMaxLevel();
    }

    public void clearClickListener(DidiMap.OnMapClickListener onMapLocationClickListener) {
        // Clears the click listener to null regardless of the argument.
        this.engine.elementManager().setMapClickListener(null);
    }

    public void setLayerOverlay(GestureConfig gestureConfig) {
        this.engine.getDrawer().setGestureConfig(gestureConfig);
    }

    public void addScaleListener(OnMapScaleChangedListener onMapScaleChangedListener) {
        this.engine.getDrawer().addScaleListener(onMapScaleChangedListener);
    }

    public int getMinLevel() {
        return engine.getMapParam().getMinLevel();
    }

    public void removeStabledListener(OnMapStabledListener onMapStabledListener) {
        this.engine.getDrawer().removeStableListener(onMapStabledListener);
    }

    public void setContentRect(Rect rect) {
        this.engine.getDrawer().setBoundary(rect);
    }

    public void addInteractionListener(IdleListener idleListener) {
        this.engine.getDrawer().addIdleListener(idleListener);
    }

    public int getMapType() {
        // Read by isSatelliteMode and by the level targets in setSceneMode.
        return this.engine.getMapHandle().getMapType();
    }

    public void setZoomToLevel(int i) {
        engine.getDrawer().setLevelInt(i);
    }

    public void setCropBounds(int i, int i2, int i3, int i4, boolean z) {
        this.engine.getDrawer().setPadding(i, i2, i3, i4, z);
    }

    public void removeRenderListener(MapRenderListener mapRenderListener) {
        this.engine.getDrawer().removeRotationListener(mapRenderListener);
    }

    public OnMapTransformer getTransformer() {
        return this.engine.getProjection();
    }

    public void removeModeListener(OnMapModeListener onMapModeListener) {
        this.engine.getDrawer().removeModeListener(onMapModeListener);
    }

    public void setDisplayMode(int i) {
        this.engine.getMapHandle().setMapMode2(i);
    }

    public void removeGlListener(GlTask glTask) {
        this.engine.getDrawer().removeFrameCallback(glTask);
    }

    public float getZoomPrecision() {
        return engine.getDrawer().getScaleFactor();
    }

    public void removeRouteListener(MapRouteListener mapRouteListener) {
        this.engine.getDrawer().removeRenderListener(mapRouteListener);
    }

    public void setAutoRefresh(boolean z) {
        engine.setAutoRefresh(z);
    }

    public void removeElementFromLayer(MapElement mapElement) {
        this.engine.elementManager().removeElement(mapElement);
    }

    public LatLng getCenterLatLng() {
        return engine.getCenterPoint();
    }

    public void removeOverlayItem(MapOverlayItem mapOverlayItem) {
        this.engine.getDrawer().removeZoomListener(mapOverlayItem);
    }

    public void setFollowEnabled(boolean z) {
        this.engine.getDrawer().setAnimEnabled(z);
    }

    public void setCenterWithRect(GeoPoint geoPoint, Rect rect) {
        this.engine.getDrawer().moveIntoRect(geoPoint, rect);
    }

    public float getPitchAngle() {
        return engine.getDrawer().getRotation();
    }

    public void removeScaleListener(OnMapScaleChangedListener onMapScaleChangedListener) {
        this.engine.getDrawer().removeScaleListener(onMapScaleChangedListener);
    }

    public void setLightFollow(boolean z) {
        engine.getDrawer().setFlagReserved(z);
    }

    public void animateToWithLevel(GeoPoint geoPoint, int i, Runnable runnable) {
        this.engine.getDrawer().moveToLevelAlias(geoPoint, i, runnable);
    }

    public double getScale(Rect rect, Rect rect2) {
        // Returns the drawer's computeLevel result for the two rects, widened to double.
        return this.engine.getDrawer().computeLevel(rect, rect2);
    }

    public void removeInteractionListener(IdleListener idleListener) {
        this.engine.getDrawer().removeIdleListener(idleListener);
    }

    public void finishAnimation() {
        engine.getDrawer().stopCommands();
    }

    private boolean coreFlag;
    private boolean asynMove;
    /**
     * Alpha values keyed by mask layer id, written by setMaskLayerAlpha and deleted by
     * removeMaskLayer.
     */
    private final android.util.SparseIntArray maskAlphas = new android.util.SparseIntArray();

    public int setCoreFlag(boolean z) {
        // Returns the stored flag as 1 for true and 0 for false.
        coreFlag = z;
        return z ? 1 : 0;
    }

    public void setAsynMove(boolean z) {
        asynMove = z;
    }

    /** The engine takes a mask's alpha when it is added; later alphas are kept per layer id. */
    public void setMaskLayerAlpha(int layerId, int alpha) {
        // Ids of 0 or below are ignored. Putting the same id again overwrites its previous alpha.
        if (layerId > 0) {
            maskAlphas.put(layerId, alpha);
        }
    }

    public void removeMaskLayer(int layerId) {
        // Deleting an id that has no entry leaves the map unchanged.
        maskAlphas.delete(layerId);
    }

    /** The engine holds route names as one set of segments, so they go for every route at once. */
    public void removeRoadName(long routeId) {
        // clearGroups clears the route name segments through the same handle, without an id.
        engine.getMapHandle().deleteRouteBubble(routeId);
    }
}
