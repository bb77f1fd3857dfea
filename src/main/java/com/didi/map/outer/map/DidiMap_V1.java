// Stand-in for the native map renderer: the DidiMap that DidiMapFactory creates, drawn in Java on a plain view.
package com.didi.map.outer.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.didi.map.alpha.maps.internal.BezierCurveControl;
import com.didi.map.alpha.maps.internal.BitmapTileOverlayControl;
import com.didi.map.alpha.maps.internal.CamerParameter;
import com.didi.map.alpha.maps.internal.CircleControl;
import com.didi.map.alpha.maps.internal.IMarkerDelegate;
import com.didi.map.alpha.maps.internal.IPolylineDelegate;
import com.didi.map.alpha.maps.internal.IProjectionDelegate;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v2;
import com.didi.map.alpha.maps.internal.MapManager;
import com.didi.map.alpha.maps.internal.MarkerControl;
import com.didi.map.alpha.maps.internal.MarkerGroupControl;
import com.didi.map.alpha.maps.internal.MaskLayerControl;
import com.didi.map.alpha.maps.internal.PolylineControl;
import com.didi.map.alpha.maps.internal.UiSettingControl;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.BezierCurve;
import com.didi.map.outer.model.BezierCurveOption;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapTileOverlay;
import com.didi.map.outer.model.BitmapTileOverlayOption;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.HeatDataNode;
import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerGroup;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.VisibleRegion;
import com.didi.map.outer.model.animation.Animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The DidiMap that DidiMapFactory creates by name. The native map engine is not part of this
 * build: this map keeps the camera and the overlays in Java, projects with Web Mercator (256 px
 * tiles) and draws lines, circles, polygons and marker icons on a plain view inside the MapView.
 * The engine layer (MapManager and its GL view, below that view) follows its size, lifecycle and
 * camera, so the engine fetches the tiles of the place shown.
 */
public class DidiMap_V1 extends DidiMapExt implements IProjectionDelegate {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final float TAP_SLOP_PX = 24f;

    private final MapView mapView;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 16f, 0f, 0f);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private float centerProportionX = 0.5f;
    private float centerProportionY = 0.5f;
    private boolean destroyed;
    private boolean trafficEnabled;
    private boolean dark;
    private boolean navMode;

    private final Map<String, MarkerState> markers = new LinkedHashMap<>();
    private final Map<String, PolylineState> polylines = new LinkedHashMap<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<MaskLayerControl> maskLayers = new CopyOnWriteArrayList<>();
    private final List<HeatOverlay> heatOverlays = new CopyOnWriteArrayList<>();
    private final MarkerControl markerControl;
    private final PolylineControl polylineControl;
    private final CircleControl circleControl = new CircleControl();
    private final BezierCurveControl bezierCurveControl = new BezierCurveControl();
    private final BitmapTileOverlayControl tileOverlayControl = new BitmapTileOverlayControl();
    private final MarkerGroupControl markerGroupControl = new MarkerGroupControl();
    private final UiSettings uiSettings = new UiSettings(new UiSettingControl());
    private final Projection projection = new Projection(this);
    private final Locator locator = new Locator(null);
    private int markerSeq;
    private int polylineSeq;
    private int polygonSeq;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnCompassClickedListener compassClickedListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener naviMapClickListener;
    private OnPolylineClickListener naviPolylineClickListener;
    private OnMapParamChangeCallback paramChangeCallback;
    private boolean fishBoneGrayBubbleOnly;
    /** The congestion bubble on the route: where it stands, and the time and distance it shows. */
    private LatLng blockBubblePosition;
    private int blockBubbleTime;
    private int blockBubbleDistance;
    private final List<OnMapScaleChangedListener> scaleListeners = new CopyOnWriteArrayList<>();
    private final OnLableMarkerCallback lableMarkerCallback = new LableMarkerManager_v2(this);
    private final List<MapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<MapAllGestureListener> allGestureListeners = new CopyOnWriteArrayList<>();

    private final OverlayView overlayView;
    private final MapManager mapManager;

    public DidiMap_V1(MapView mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
        this.markerControl = new MarkerControl(new Markers());
        this.polylineControl = new PolylineControl(new Polylines());
        this.overlayView = new OverlayView(context);
        mapView.addView(overlayView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.mapManager = new MapManager(mapView, context);
        mapView.addView(mapManager.getMapView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null && !destroyed) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    // ---- projection (Web Mercator) ----

    private static double worldSize(double zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    private static double worldX(double lng, double size) {
        return (lng + 180.0) / 360.0 * size;
    }

    private static double worldY(double lat, double size) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }

    private static double lngOf(double x, double size) {
        return x / size * 360.0 - 180.0;
    }

    private static double latOf(double y, double size) {
        double n = Math.PI - 2.0 * Math.PI * y / size;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private float centerX() {
        int w = getWidth();
        return paddingLeft + (w - paddingLeft - paddingRight) * centerProportionX;
    }

    private float centerY() {
        int h = getHeight();
        return paddingTop + (h - paddingTop - paddingBottom) * centerProportionY;
    }

    private double[] toScreen(double lat, double lng) {
        CameraPosition c = camera;
        double size = worldSize(c.zoom);
        double x = worldX(lng, size) - worldX(c.target.longitude, size) + centerX();
        double y = worldY(lat, size) - worldY(c.target.latitude, size) + centerY();
        return new double[]{x, y};
    }

    private LatLng fromScreen(double sx, double sy) {
        CameraPosition c = camera;
        double size = worldSize(c.zoom);
        double x = worldX(c.target.longitude, size) + sx - centerX();
        double y = worldY(c.target.latitude, size) + sy - centerY();
        return new LatLng(latOf(y, size), lngOf(x, size));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return point == null ? null : fromScreen(point.x, point.y);
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        double[] p = toScreen(latLng.latitude, latLng.longitude);
        return new Point((int) Math.round(p[0]), (int) Math.round(p[1]));
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        int w = getWidth();
        int h = getHeight();
        LatLng nearLeft = fromScreen(0, h);
        LatLng nearRight = fromScreen(w, h);
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(w, 0);
        LatLngBounds bounds = new LatLngBounds.Builder().include(nearLeft).include(nearRight)
                .include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    @Override
    public double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / worldSize(camera.zoom);
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        if (geoPoint == null) {
            return null;
        }
        double[] p = toScreen(geoPoint.getLatitudeE6() / 1E6, geoPoint.getLongitudeE6() / 1E6);
        return new DoublePoint(p[0], p[1]);
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    // ---- view ----

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public int getSDKVersion() {
        return 1;
    }

    @Override
    public int getWidth() {
        return mapView.getWidth();
    }

    @Override
    public int getHeight() {
        return mapView.getHeight();
    }

    @Override
    public float getScreenCenterX() {
        return centerX();
    }

    @Override
    public float getScreenCenterY() {
        return centerY();
    }

    @Override
    public int getmPaddingTop() {
        return paddingTop;
    }

    @Override
    public int getmPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom, boolean animate) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        changed();
    }

    @Override
    public void setMapScreenCenterProportion(float proportionX, float proportionY) {
        centerProportionX = proportionX;
        centerProportionY = proportionY;
        changed();
    }

    @Override
    public void setNaviCenter(int x, int y) {
        int w = getWidth() - paddingLeft - paddingRight;
        int h = getHeight() - paddingTop - paddingBottom;
        if (w > 0 && h > 0) {
            setMapScreenCenterProportion((x - paddingLeft) / (float) w, (y - paddingTop) / (float) h);
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        setMapPadding(left, top, right, bottom, false);
    }

    // ---- camera ----

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    private void setCamera(CameraPosition position) {
        if (position == null || position.target == null) {
            return;
        }
        double zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        double oldZoom = camera.zoom;
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        mapManager.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
        changed();
        if (zoom != oldZoom) {
            OnMapScaleChangedListener.ScaleChangedType type = (int) zoom != (int) oldZoom
                    ? OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED
                    : OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED;
            for (OnMapScaleChangedListener l : scaleListeners) {
                l.onScaleChanged(type);
            }
        }
        if (paramChangeCallback != null) {
            paramChangeCallback.onMapParamChanged();
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        mainHandler.removeCallbacks(stableNotifier);
        mainHandler.post(stableNotifier);
    }

    /** The camera has settled: the map is stable once the moves of one message have run. */
    private final Runnable stableNotifier = new Runnable() {
        @Override
        public void run() {
            for (MapGestureListener l : gestureListeners) {
                l.onMapStable();
            }
            for (MapAllGestureListener l : allGestureListeners) {
                l.onMapStable();
            }
        }
    };

    private float zoomToFit(LatLngBounds bounds, int left, int right, int top, int bottom) {
        int w = getWidth() - left - right;
        int h = getHeight() - top - bottom;
        if (bounds == null || w <= 0 || h <= 0) {
            return (float) camera.zoom;
        }
        double size = worldSize(0);
        double dx = Math.abs(worldX(bounds.northeast.longitude, size) - worldX(bounds.southwest.longitude, size));
        double dy = Math.abs(worldY(bounds.northeast.latitude, size) - worldY(bounds.southwest.latitude, size));
        double zx = dx <= 0 ? MAX_ZOOM : Math.log(w / dx) / Math.log(2);
        double zy = dy <= 0 ? MAX_ZOOM : Math.log(h / dy) / Math.log(2);
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy)));
    }

    private void fit(LatLngBounds bounds, int left, int right, int top, int bottom) {
        if (bounds == null) {
            return;
        }
        float zoom = zoomToFit(bounds, left, right, top, bottom);
        double size = worldSize(zoom);
        double cx = (worldX(bounds.southwest.longitude, size) + worldX(bounds.northeast.longitude, size)) / 2
                + (right - left) / 2.0;
        double cy = (worldY(bounds.southwest.latitude, size) + worldY(bounds.northeast.latitude, size)) / 2
                + (bottom - top) / 2.0;
        setCamera(new CameraPosition(new LatLng(latOf(cy, size), lngOf(cx, size)), zoom, camera.tilt, camera.bearing));
    }

    private void apply(CameraUpdate update) {
        CamerParameter p = update == null ? null : update.getParameter();
        if (p == null) {
            return;
        }
        CameraPosition c = camera;
        switch (p.type) {
            case 0:
                setCamera(new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
                break;
            case 1:
                setCamera(new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing));
                break;
            case 2:
                setCamera(new CameraPosition(fromScreen(centerX() + p.scrollX, centerY() + p.scrollY), c.zoom, c.tilt, c.bearing));
                break;
            case 3:
                setCamera(new CameraPosition(c.target, p.zoomLevel, c.tilt, c.bearing));
                break;
            case 4:
                setCamera(new CameraPosition(c.target, c.zoom + p.zoomDelta, c.tilt, c.bearing));
                break;
            case 5:
                setCamera(new CameraPosition(c.target, c.zoom + p.scale, c.tilt, c.bearing));
                break;
            case 6:
                setCamera(p.position);
                break;
            case 7:
                setCamera(new CameraPosition(p.latLng, c.zoom, c.tilt, c.bearing));
                break;
            case 8:
                setCamera(new CameraPosition(p.latLng2, p.zoomValue, c.tilt, c.bearing));
                break;
            case 9:
                fit(p.bounds, p.boundsPadding, p.boundsPadding, p.boundsPadding, p.boundsPadding);
                break;
            case 10:
                fit(p.latLngBounds, p.paddingAll, p.paddingAll, p.paddingAll, p.paddingAll);
                break;
            case 11:
                fit(p.latLngBounds, p.left, p.right, p.top, p.bottom);
                break;
            case 12:
                setCamera(new CameraPosition(c.target, c.zoom, p.tilt, p.rotation));
                break;
            case 13:
                fit(boundsOf(p.elements), p.left, p.right, p.top, p.bottom);
                break;
            default:
                break;
        }
    }

    private LatLngBounds boundsOf(List<IMapElement> elements) {
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (IMapElement e : elements) {
            if (e instanceof Marker) {
                b.include(((Marker) e).getPosition());
            } else if (e instanceof Polyline) {
                b.include(((Polyline) e).getPoints());
            }
        }
        return b.build();
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    @Override
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0L, callback);
    }

    @Override
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        apply(update);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    @Override
    public void stopAnimation() {
    }

    @Override
    public void clearActions() {
    }

    @Override
    public int getCurScaleLevel() {
        return (int) camera.zoom;
    }

    @Override
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    @Override
    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    @Override
    public void setRotateAngle(float angle) {
        CameraPosition c = camera;
        setCamera(new CameraPosition(c.target, c.zoom, c.tilt, angle));
    }

    @Override
    public void setSkewAngle(float angle) {
        CameraPosition c = camera;
        setCamera(new CameraPosition(c.target, c.zoom, angle, c.bearing));
    }

    @Override
    public CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> points, int left, int right, int top, int bottom) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        LatLngBounds e = boundsOf(elements);
        if (e != null) {
            b.include(e.southwest).include(e.northeast);
        }
        b.include(points);
        LatLngBounds bounds = b.build();
        float zoom = zoomToFit(bounds, left, right, top, bottom);
        return new CameraPosition(bounds.getCenter(), zoom, camera.tilt, camera.bearing);
    }

    @Override
    public float calNaviLevel2(LatLng current, LatLng next, float skewAngle, float rotateAngle, int naviBarHigh, int carOffset, boolean is3d) {
        if (current == null || next == null) {
            return (float) camera.zoom;
        }
        return zoomToFit(new LatLngBounds.Builder().include(current).include(next).build(), 0, 0, naviBarHigh, carOffset);
    }

    @Override
    public float calNaviLevel3(LatLng current, LatLng next, float skewAngle, float rotateAngle, int naviBarHigh, int cameraMode, boolean is3d, float currentZoom) {
        if (current == null || next == null) {
            return currentZoom;
        }
        return calNaviLevel2(current, next, skewAngle, rotateAngle, naviBarHigh, 0, is3d);
    }

    @Override
    public void animateToNaviPosition2(LatLng latLng, float rotate, float tilt, float zoom, boolean tiltMode) {
        if (latLng != null) {
            setCamera(new CameraPosition(latLng, zoom, tiltMode ? tilt : 0f, rotate));
        }
    }

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- overlays ----

    @Override
    public Marker addMarker(MarkerOptions options) {
        Marker m = markerControl.addMarker(options);
        markerGroupControl.registerMarker(m);
        return m;
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        return polylineControl.addPolyline(options);
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        Circle c = circleControl.addCircle(options);
        changed();
        return c;
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        Polygon p = new Polygon(options, polygons, "polygon_" + (polygonSeq++));
        polygons.add(p);
        changed();
        return p;
    }

    @Override
    public MaskLayer addMaskLayer(MaskLayerOptions options) {
        MaskLayerControl control = new MaskLayerControl(options);
        maskLayers.add(control);
        return new MaskLayer(options, control);
    }

    @Override
    public BezierCurve addBezierCurve(BezierCurveOption option) {
        return bezierCurveControl.addBezierCurve(option);
    }

    @Override
    public BitmapTileOverlay addBitmapTileOverlay(BitmapTileOverlayOption option) {
        return tileOverlayControl.addBitmapTileOverlay(option);
    }

    @Override
    public MarkerGroup addMarkerGroup() {
        return markerGroupControl.addMarkerGroup();
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        HeatOverlay overlay = new HeatOverlay(options, heatOverlays, "heat_" + (polygonSeq++));
        heatOverlays.add(overlay);
        changed();
        return overlay;
    }

    @Override
    public void clear() {
        synchronized (lock) {
            markers.clear();
            polylines.clear();
        }
        polygons.clear();
        maskLayers.clear();
        heatOverlays.clear();
        circleControl.clear();
        changed();
    }

    @Override
    public Locator getLocator() {
        return locator;
    }

    @Override
    public InfoWindowAnimationManager getInfoWindowAnimationManager() {
        return new InfoWindowAnimationManager(null);
    }

    @Override
    public List<LatLng> getBounderPoints(Marker marker) {
        Rect r = marker == null ? null : marker.getBounds();
        List<LatLng> out = new ArrayList<>();
        if (r != null) {
            out.add(fromScreen(r.left, r.top));
            out.add(fromScreen(r.right, r.bottom));
        }
        return out;
    }

    @Override
    public List<LatLng> getInfoWindowBoderPoints(Marker marker) {
        return getBounderPoints(marker);
    }

    @Override
    public OnLableMarkerCallback getLableMarkerCallback() {
        return lableMarkerCallback;
    }

    @Override
    public void clearRouteNameSegments() {
    }

    @Override
    public void deleteRouteNameSegments(long routeId) {
    }

    @Override
    public void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sections, long routeId, List<GeoPoint> points, int type, int color, String name) {
    }

    @Override
    public void setRouteNameVisible(boolean visible) {
    }

    @Override
    public void setTrafficEventData(byte[] data) {
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    @Override
    public void setModDark(boolean dark) {
        this.dark = dark;
        changed();
    }

    @Override
    public void setModNav(boolean nav) {
        navMode = nav;
    }

    @Override
    public void setMapMode() {
    }

    @Override
    public void setDrawPillarWith2DStyle(boolean enabled) {
    }

    @Override
    public void setAnnotationShowLight(boolean light) {
    }

    @Override
    public void setCompassExtraPadding(int extraPaddingTop) {
    }

    @Override
    public void setFPS(int fps) {
    }

    // ---- navigation extras ----

    @Override
    public void setCenter(GeoPoint center) {
        if (center != null) {
            setCamera(new CameraPosition(new LatLng(center.getLatitudeE6() / 1E6, center.getLongitudeE6() / 1E6),
                    camera.zoom, camera.tilt, camera.bearing));
        }
    }

    @Override
    public void animateToNaviPosition(LatLng latLng, float rotate, float tilt, float zoom, float scale,
            boolean offset, boolean isNavi) {
        setCamera(new CameraPosition(latLng, zoom, tilt, rotate));
    }

    @Override
    public LatLng getRouteArrowFurthestPoint() {
        return null;
    }

    @Override
    public void addScaleChangeListener(OnMapScaleChangedListener listener) {
        if (listener != null && !scaleListeners.contains(listener)) {
            scaleListeners.add(listener);
        }
    }

    @Override
    public void removeScaleChangeListener(OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    @Override
    public void setOnMapChangeCallback(OnMapParamChangeCallback callback) {
        paramChangeCallback = callback;
    }

    @Override
    public void setNaviOnMapClickListener(OnMapClickListener listener) {
        naviMapClickListener = listener;
    }

    @Override
    public void setNaviOnPolylineClickListener(OnPolylineClickListener listener) {
        naviPolylineClickListener = listener;
    }

    @Override
    public List<TrafficEventRoutePoint> getTrafficEventsPointInfo() {
        return new ArrayList<>();
    }

    @Override
    public List<TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
        return new ArrayList<>();
    }

    @Override
    public void deleteBlockBubble() {
        blockBubblePosition = null;
    }

    @Override
    public void addBlockBubble(ArrayList<RouteSectionWithName> sections, List<GeoPoint> routePoints, int time, int distance) {
        if (sections == null || sections.isEmpty() || routePoints == null) {
            return;
        }
        int start = sections.get(0).startNum;
        if (start >= 0 && start < routePoints.size()) {
            GeoPoint p = routePoints.get(start);
            blockBubblePosition = new LatLng(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6);
            updateBlockBubbleInfo(time, distance);
        }
    }

    @Override
    public void updateBlockBubbleInfo(int time, int distance) {
        if (blockBubblePosition != null) {
            blockBubbleTime = time;
            blockBubbleDistance = distance;
        }
    }

    @Override
    public void setDisplayFishBoneGrayBubbleOnly(boolean grayOnly) {
        fishBoneGrayBubbleOnly = grayOnly;
    }

    // ---- listeners ----

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    @Override
    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        compassClickedListener = listener;
    }

    @Override
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    @Override
    public void addMapGestureListener(MapGestureListener listener) {
        if (listener != null) {
            gestureListeners.add(listener);
        }
    }

    @Override
    public void removeMapGestureListener(MapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    @Override
    public void addMapAllGestureListener(MapAllGestureListener listener) {
        if (listener != null) {
            allGestureListeners.add(listener);
        }
    }

    @Override
    public void removeMapAllGestureListener(MapAllGestureListener listener) {
        allGestureListeners.remove(listener);
    }

    @Override
    public void onStart() {
        if (!destroyed) {
            mapManager.onStart();
        }
    }

    @Override
    public void onResume() {
        if (!destroyed) {
            mapManager.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!destroyed) {
            mapManager.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!destroyed) {
            mapManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        markerControl.exit();
        polylineControl.exit();
        mapManager.onDestroy();
        // Detached, the GL view ends its thread.
        mapView.removeView(mapManager.getMapView());
        mapManager.release();
    }

    private void changed() {
        overlayView.postInvalidate();
    }

    private void sortByZIndex(List<MarkerState> list) {
        Collections.sort(list, new Comparator<MarkerState>() {
            @Override
            public int compare(MarkerState a, MarkerState b) {
                return Float.compare(a.zIndex, b.zIndex);
            }
        });
    }

    // ---- taps ----

    private boolean onTap(float x, float y) {
        for (MapGestureListener l : gestureListeners) {
            if (l.onSingleTap(x, y)) {
                return true;
            }
        }
        for (MapAllGestureListener l : allGestureListeners) {
            if (l.onSingleTap(x, y)) {
                return true;
            }
        }
        List<MarkerState> list;
        synchronized (lock) {
            list = new ArrayList<>(markers.values());
        }
        sortByZIndex(list);
        Collections.reverse(list);
        for (MarkerState s : list) {
            Rect r = s.screenRect();
            if (s.visible && s.clickable && r != null) {
                r.inset((int) -TAP_SLOP_PX / 2, (int) -TAP_SLOP_PX / 2);
                if (r.contains((int) x, (int) y)) {
                    if (s.clickListener != null) {
                        s.clickListener.onMarkerClick(s.marker);
                    }
                    if (s.marker.isInfoWindowEnabled()) {
                        for (MarkerState o : list) {
                            o.infoWindowShown = o == s;
                        }
                    }
                    return true;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
        if (naviMapClickListener != null) {
            naviMapClickListener.onMapClick(fromScreen(x, y));
        }
        return true;
    }

    // ---- markers ----

    private final class MarkerState {
        final String id;
        MarkerOptions options;
        Marker marker;
        LatLng position;
        float rotation;
        float alpha = 1f;
        float anchorU = 0.5f;
        float anchorV = 1f;
        boolean visible = true;
        boolean clickable = true;
        boolean draggable;
        boolean infoWindowShown;
        boolean fixingEnabled;
        Point fixingPoint;
        float zIndex;
        PointF scale;
        PointF offset;
        BitmapDescriptor icon;
        String title;
        String snippet;
        OnMarkerClickListener clickListener;

        MarkerState(String id, MarkerOptions options) {
            this.id = id;
            setOptions(options);
        }

        void setOptions(MarkerOptions o) {
            options = o;
            if (o == null) {
                return;
            }
            position = o.getPosition();
            rotation = o.getRotation();
            alpha = o.getAlpha();
            anchorU = o.getAnchorX();
            anchorV = o.getAnchorY();
            visible = o.isVisible();
            clickable = o.isClickable();
            draggable = o.isDraggable();
            zIndex = o.getZIndex();
            scale = o.getScale();
            offset = o.getOffset();
            icon = o.getIcon();
            title = o.getTitle();
            snippet = o.getSnippet();
        }

        Bitmap bitmap() {
            return icon == null || icon.getFormater() == null ? null : icon.getFormater().getBitmap(context);
        }

        Rect screenRect() {
            LatLng p = position;
            if (p == null) {
                return null;
            }
            double[] s = fixingEnabled && fixingPoint != null ? new double[]{fixingPoint.x, fixingPoint.y}
                    : toScreen(p.latitude, p.longitude);
            Bitmap b = bitmap();
            int w = b == null ? 1 : b.getWidth();
            int h = b == null ? 1 : b.getHeight();
            int left = (int) Math.round(s[0] - w * anchorU + (offset == null ? 0 : offset.x));
            int top = (int) Math.round(s[1] - h * anchorV + (offset == null ? 0 : offset.y));
            return new Rect(left, top, left + w, top + h);
        }
    }

    private MarkerState marker(String id) {
        synchronized (lock) {
            return markers.get(id);
        }
    }

    private final class Markers implements IMarkerDelegate {
        @Override
        public Marker addMarker(MarkerOptions options, MarkerControl control) {
            String id;
            MarkerState s;
            synchronized (lock) {
                id = String.valueOf(markerSeq++);
                s = new MarkerState(id, options);
                markers.put(id, s);
            }
            s.marker = new Marker(options, control, id);
            changed();
            return s.marker;
        }

        @Override
        public void clearMarkers() {
            synchronized (lock) {
                markers.clear();
            }
            changed();
        }

        @Override
        public Rect getBound(String markerId) {
            MarkerState s = marker(markerId);
            return s == null ? null : s.screenRect();
        }

        @Override
        public List<LatLng> getBounderPoints(String markerId) {
            Rect r = getBound(markerId);
            List<LatLng> out = new ArrayList<>();
            if (r != null) {
                out.add(fromScreen(r.left, r.top));
                out.add(fromScreen(r.right, r.bottom));
            }
            return out;
        }

        @Override
        public Point getFixingPoint(String markerId) {
            MarkerState s = marker(markerId);
            return s == null ? null : s.fixingPoint;
        }

        @Override
        public InfoWindowAnimationManager getInfoWindowAnimationManager() {
            return new InfoWindowAnimationManager(null);
        }

        @Override
        public OnMarkerClickListener getOnClickListener(String markerId) {
            MarkerState s = marker(markerId);
            return s == null ? null : s.clickListener;
        }

        @Override
        public LatLng getPosition(String markerId) {
            MarkerState s = marker(markerId);
            return s == null ? null : s.position;
        }

        @Override
        public float getRotateAngle(String markerId) {
            MarkerState s = marker(markerId);
            return s == null ? 0f : s.rotation;
        }

        @Override
        public Rect getScreenRect(String markerId) {
            return getBound(markerId);
        }

        @Override
        public boolean hideInfoWindow(String markerId) {
            MarkerState s = marker(markerId);
            if (s == null) {
                return false;
            }
            s.infoWindowShown = false;
            return true;
        }

        @Override
        public boolean isClickable(String markerId) {
            MarkerState s = marker(markerId);
            return s != null && s.clickable;
        }

        @Override
        public boolean isFixingPointEnabled(String markerId) {
            MarkerState s = marker(markerId);
            return s != null && s.fixingEnabled;
        }

        @Override
        public boolean isInfoWindowShown(String markerId) {
            MarkerState s = marker(markerId);
            return s != null && s.infoWindowShown;
        }

        @Override
        public void onSetTouchableContent(Marker marker) {
        }

        @Override
        public void removeMarker(String markerId) {
            synchronized (lock) {
                markers.remove(markerId);
            }
            changed();
        }

        @Override
        public void setAlpha(String markerId, float value) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.alpha = value;
                changed();
            }
        }

        @Override
        public void setAnchor(String markerId, float x, float y) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.anchorU = x;
                s.anchorV = y;
                changed();
            }
        }

        @Override
        public void setAnimation(String markerId, Animation animation) {
        }

        @Override
        public void setAnimationListener(String markerId, Animation.AnimationListener listener) {
        }

        @Override
        public void setBitmap(String markerId, Bitmap bitmap) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.icon = com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(bitmap);
                changed();
            }
        }

        @Override
        public void setClickable(String markerId, boolean clickable) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.clickable = clickable;
            }
        }

        @Override
        public void setDraggable(String markerId, boolean draggable) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.draggable = draggable;
            }
        }

        @Override
        public void setFixingPoint(String markerId, int x, int y) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.fixingPoint = new Point(x, y);
                changed();
            }
        }

        @Override
        public void setFixingPointEnable(String markerId, boolean enable) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.fixingEnabled = enable;
                changed();
            }
        }

        @Override
        public void setGroundIcon(String markerId, LatLngBounds bounds, BitmapDescriptor descriptor) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.icon = descriptor;
                if (bounds != null) {
                    s.position = bounds.getCenter();
                }
                changed();
            }
        }

        @Override
        public void setIcon(String markerId, BitmapDescriptor descriptor) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.icon = descriptor;
                changed();
            }
        }

        @Override
        public void setInfoWindowUnique(boolean unique) {
        }

        @Override
        public void setMarkerOptions(String markerId, MarkerOptions options) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.setOptions(options);
                changed();
            }
        }

        @Override
        public void setMarkerRotateAngle(String markerId, float rotation) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.rotation = rotation;
                changed();
            }
        }

        @Override
        public void setNaviState(String markerId, boolean followNaviCenter, boolean visible) {
        }

        @Override
        public void setOffset(String markerId, PointF offset) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.offset = offset;
                changed();
            }
        }

        @Override
        public void setOnClickListener(String markerId, OnMarkerClickListener listener) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.clickListener = listener;
            }
        }

        @Override
        public void setOnTapMapInfoWindowHidden(String markerId, boolean hidden) {
        }

        @Override
        public void setPosition(String markerId, LatLng position) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.position = position;
                changed();
            }
        }

        @Override
        public void setPositionNotUpdate(String markerId, LatLng position) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.position = position;
            }
        }

        @Override
        public void setRotateAngleNotUpdate(String markerId, float angle) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.rotation = angle;
            }
        }

        @Override
        public void setScale(String markerId, PointF scale) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.scale = scale;
                changed();
            }
        }

        @Override
        public void setSnippet(String markerId, String snippet) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.snippet = snippet;
            }
        }

        @Override
        public void setTitle(String markerId, String title) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.title = title;
            }
        }

        @Override
        public void setVisible(String markerId, boolean visible) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.visible = visible;
                changed();
            }
        }

        @Override
        public void setZIndex(String markerId, float zIndex) {
            MarkerState s = marker(markerId);
            if (s != null) {
                s.zIndex = zIndex;
                changed();
            }
        }

        @Override
        public boolean showInfoWindow(String markerId) {
            MarkerState s = marker(markerId);
            if (s == null) {
                return false;
            }
            s.infoWindowShown = true;
            return true;
        }

        @Override
        public boolean startAnimation(String markerId) {
            return false;
        }
    }

    // ---- polylines ----

    private static final class PolylineState {
        PolylineOptions options;
        List<LatLng> points;
        float width;
        int color;
        float zIndex;
        float alpha = 1f;
        boolean visible = true;
        OnPolylineClickListener clickListener;
    }

    private PolylineState line(String id) {
        synchronized (lock) {
            return polylines.get(id);
        }
    }

    private final class Polylines implements IPolylineDelegate {
        @Override
        public Polyline addPolyline(PolylineOptions options, PolylineControl control) {
            PolylineState s = new PolylineState();
            s.options = options;
            if (options != null) {
                s.points = options.getPoints() == null ? null : new ArrayList<>(options.getPoints());
                s.width = options.getWidth();
                s.color = options.getColor();
                s.zIndex = options.getZIndex();
                s.visible = options.isVisible();
            }
            String id;
            synchronized (lock) {
                id = "polyline_" + (polylineSeq++);
                polylines.put(id, s);
            }
            changed();
            return new Polyline(options, control, id);
        }

        @Override
        public void addRouteName(String s, List<RouteSectionWithName> list) {
        }

        @Override
        public void clearPolylines() {
            synchronized (lock) {
                polylines.clear();
            }
            changed();
        }

        @Override
        public void deleteRouteName(long l) {
        }

        @Override
        public Rect getBound(String id) {
            PolylineState s = line(id);
            if (s == null || s.points == null || s.points.isEmpty()) {
                return null;
            }
            // in microdegrees, x the longitude and y the latitude, as navigation reads a line's bounds
            Rect r = null;
            for (LatLng p : s.points) {
                int x = (int) (p.longitude * 1E6);
                int y = (int) (p.latitude * 1E6);
                if (r == null) {
                    r = new Rect(x, y, x, y);
                } else {
                    r.union(x, y);
                }
            }
            return r;
        }

        @Override
        public Rect getNaviRouteLineVisibleRect(String id) {
            return getBound(id);
        }

        @Override
        public Rect getNaviRouteLineVisibleRect(String id, int i) {
            return getBound(id);
        }

        @Override
        public GeoPoint getTrueInsertPoint(String id) {
            return null;
        }

        @Override
        public void insertPoint(String id, int index, LatLng latLng, int j) {
        }

        @Override
        public void polyline_addTurnArrow(String id, int i, int j, int k) {
        }

        @Override
        public void polyline_cleanTurnArrow(String id) {
        }

        @Override
        public int[][] polyline_getColors(String id) {
            PolylineState s = line(id);
            return s == null ? null : new int[][]{{s.color}, {0}};
        }

        @Override
        public void polyline_remove(String id) {
            synchronized (lock) {
                polylines.remove(id);
            }
            changed();
        }

        @Override
        public void polyline_setAboveMaskLayer(String id, boolean b) {
        }

        @Override
        public void polyline_setAlpha(String id, float f) {
            PolylineState s = line(id);
            if (s != null) {
                s.alpha = f;
                changed();
            }
        }

        @Override
        public void polyline_setArrow(String id, boolean b) {
        }

        @Override
        public void polyline_setColor(String id, int color) {
            PolylineState s = line(id);
            if (s != null) {
                s.color = color;
                changed();
            }
        }

        @Override
        public void polyline_setColors(String id, int[] colors, int[] indexes) {
            PolylineState s = line(id);
            if (s != null && colors != null && colors.length > 0) {
                s.color = colors[0];
                changed();
            }
        }

        @Override
        public void polyline_setCustomerColorTexture(String id, String label, String sublabel, int labelWidth) {
        }

        @Override
        public void polyline_setGeodesic(String id, boolean b) {
        }

        @Override
        public void polyline_setLineCap(String id, boolean b) {
        }

        @Override
        public void polyline_setOriginPoints(String id, List<LatLng> list) {
            polyline_setPoints(id, list);
        }

        @Override
        public void polyline_setPoints(String id, List<LatLng> list) {
            PolylineState s = line(id);
            if (s != null) {
                s.points = list == null ? null : new ArrayList<>(list);
                changed();
            }
        }

        @Override
        public void polyline_setPoints(String id, List<LatLng> list, int[] colors, int[] indexes) {
            polyline_setPoints(id, list);
            polyline_setColors(id, colors, indexes);
        }

        @Override
        public void polyline_setPoints(String id, LatLng[] points, int[] colors, int[] indexes) {
            List<LatLng> list = new ArrayList<>();
            if (points != null) {
                Collections.addAll(list, points);
            }
            polyline_setPoints(id, list, colors, indexes);
        }

        @Override
        public void polyline_setVisible(String id, boolean visible) {
            PolylineState s = line(id);
            if (s != null) {
                s.visible = visible;
                changed();
            }
        }

        @Override
        public void polyline_setWidth(String id, float width) {
            PolylineState s = line(id);
            if (s != null) {
                s.width = width;
                changed();
            }
        }

        @Override
        public void polyline_setZIndex(String id, float zIndex) {
            PolylineState s = line(id);
            if (s != null) {
                s.zIndex = zIndex;
                changed();
            }
        }

        @Override
        public void removeRoadName(long l) {
        }

        @Override
        public void setAlpha(String id, float f) {
            polyline_setAlpha(id, f);
        }

        @Override
        public void setBoTrafficUpdate(String id, boolean b) {
        }

        @Override
        public void setNaviRouteLineErase(String id, boolean b) {
        }

        @Override
        public void setOnPolylineClickListener(String id, OnPolylineClickListener listener) {
            PolylineState s = line(id);
            if (s != null) {
                s.clickListener = listener;
            }
        }

        @Override
        public void setPolylineOptions(String id, PolylineOptions options) {
            PolylineState s = line(id);
            if (s != null && options != null) {
                s.options = options;
                s.points = options.getPoints() == null ? null : new ArrayList<>(options.getPoints());
                s.width = options.getWidth();
                s.color = options.getColor();
                s.visible = options.isVisible();
                changed();
            }
        }

        @Override
        public void startAnimation(String polylineId, Animation anim) {
        }
    }

    // ---- drawing ----

    /**
     * Draws the overlays over a plain background; taps go to the markers and the map listeners.
     */
    private final class OverlayView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;

        OverlayView(Context context) {
            super(context);
        }

        /** The engine takes the view's size on its GL thread, as from its surface. */
        @Override
        protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
            final OverlayMapView engineView = mapManager.getMapView();
            if (engineView != null && w > 0 && h > 0) {
                engineView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        engineView.onSurfaceChanged(null, w, h);
                    }
                });
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - downX) < TAP_SLOP_PX && Math.abs(event.getY() - downY) < TAP_SLOP_PX) {
                        if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                            if (mapLongClickListener != null) {
                                mapLongClickListener.onMapLongClick(fromScreen(event.getX(), event.getY()));
                            }
                            return true;
                        }
                        return onTap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(dark ? Color.rgb(40, 44, 52) : Color.rgb(242, 239, 233));
            List<PolylineState> lines;
            List<MarkerState> marks;
            synchronized (lock) {
                lines = new ArrayList<>(polylines.values());
                marks = new ArrayList<>(markers.values());
            }
            sortByZIndex(marks);
            paint.setStyle(Paint.Style.FILL);
            for (Polygon pg : polygons) {
                PolygonOptions o = pg.getOptions();
                if (o == null || !o.isVisible() || o.getPoints().size() < 3) {
                    continue;
                }
                Path path = new Path();
                boolean first = true;
                for (LatLng p : o.getPoints()) {
                    double[] xy = toScreen(p.latitude, p.longitude);
                    if (first) {
                        path.moveTo((float) xy[0], (float) xy[1]);
                        first = false;
                    } else {
                        path.lineTo((float) xy[0], (float) xy[1]);
                    }
                }
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(o.getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(o.getStrokeWidth());
                paint.setColor(o.getStrokeColor());
                canvas.drawPath(path, paint);
            }
            for (HeatOverlay heat : heatOverlays) {
                HeatOverlayOptions ho = heat.getOptions();
                int radius = ho == null ? 30 : ho.getRadius();
                for (HeatDataNode node : heat.getData()) {
                    if (node == null || node.getPosition() == null) {
                        continue;
                    }
                    double[] xy = toScreen(node.getPosition().latitude, node.getPosition().longitude);
                    float value = (float) Math.max(0, Math.min(1, node.getWeight()));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(ho != null && ho.getColorMapper() != null ? ho.getColorMapper().colorForValue(value)
                            : Color.argb((int) (160 * value), 255, 80, 0));
                    canvas.drawCircle((float) xy[0], (float) xy[1], radius, paint);
                }
            }
            for (CircleOptions c : circleControl.getCircles().values()) {
                if (c == null || !c.isVisible() || c.getCenter() == null) {
                    continue;
                }
                double[] xy = toScreen(c.getCenter().latitude, c.getCenter().longitude);
                float r = (float) (c.getRadius() / metersPerPixel(c.getCenter().latitude));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle((float) xy[0], (float) xy[1], r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.getStrokeWidth());
                paint.setColor(c.getStrokeColor());
                canvas.drawCircle((float) xy[0], (float) xy[1], r, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            for (PolylineState s : lines) {
                if (!s.visible || s.points == null || s.points.size() < 2) {
                    continue;
                }
                Path path = new Path();
                for (int i = 0; i < s.points.size(); i++) {
                    LatLng p = s.points.get(i);
                    double[] xy = toScreen(p.latitude, p.longitude);
                    if (i == 0) {
                        path.moveTo((float) xy[0], (float) xy[1]);
                    } else {
                        path.lineTo((float) xy[0], (float) xy[1]);
                    }
                }
                paint.setColor(s.color);
                paint.setAlpha((int) (Color.alpha(s.color) * s.alpha));
                paint.setStrokeWidth(Math.max(1f, s.width));
                canvas.drawPath(path, paint);
            }
            paint.setAlpha(255);
            for (MarkerState m : marks) {
                if (!m.visible) {
                    continue;
                }
                Rect r = m.screenRect();
                Bitmap b = m.bitmap();
                if (r == null) {
                    continue;
                }
                paint.setAlpha((int) (255 * m.alpha));
                if (b != null) {
                    canvas.drawBitmap(b, r.left, r.top, paint);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.RED);
                    canvas.drawCircle(r.exactCenterX(), r.bottom, 8f, paint);
                }
            }
            paint.setAlpha(255);
        }
    }
}
