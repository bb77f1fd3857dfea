package com.didi.common.map.adapter.didiadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.constant.DiDiMapLanguage;
import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.BezierCurve;
import com.didi.common.map.model.BezierCurveOption;
import com.didi.common.map.model.BitmapTileOverlay;
import com.didi.common.map.model.BitmapTileOverlayOptions;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleLocation;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerGroup;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MaskLayer;
import com.didi.common.map.model.MaskLayerOptions;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.Polyline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The common map over the DiDi map engine: its MapView is the view, its DidiMap draws the
 * elements. The engine holds one listener of each kind, so the lists here hand each event on to
 * every listener added.
 */
@Keep
public class DDMap implements IMapDelegate {

    private final Context context;
    private final boolean loadGoogleTiles;
    private final com.didi.map.outer.map.MapView mapView;
    private DidiMap didiMap;
    private IUiSettingsDelegate uiSettingsDelegate;
    private IProjectionDelegate projectionDelegate;
    private DiDiMapLanguage language = DiDiMapLanguage.LAN_CHINESE;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;
    private int mapType;
    private double lastZoom = -1;
    private Map.FrameCallback frameCallback;
    private Map.OnMapElementClickListener mapElementClickListener;

    private final List<Map.OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnZoomChangeListener> zoomChangeListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapDoubleClickListener> doubleClickListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnFlingListener> flingListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnScrollListener> scrollListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapAllGestureListener> allGestureListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapLoadedCallback> loadedCallbacks = new CopyOnWriteArrayList<>();
    private final List<Map.OnPolygonClickListener> polygonClickListeners = new CopyOnWriteArrayList<>();

    public DDMap(Context context) {
        this(context, false);
    }

    public DDMap(Context context, boolean loadGoogleTiles) {
        this.context = context;
        this.loadGoogleTiles = loadGoogleTiles;
        this.mapView = new com.didi.map.outer.map.MapView(context);
        this.didiMap = mapView.getMap();
        if (didiMap != null) {
            attachListeners(didiMap);
        }
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    public com.didi.map.outer.map.MapView getMapView() {
        return mapView;
    }

    public boolean isLoadGoogleTiles() {
        return loadGoogleTiles;
    }

    private DidiMap map() throws MapNotExistApiException {
        if (didiMap == null) {
            throw new MapNotExistApiException("DidiMap is null");
        }
        return didiMap;
    }

    private void attachListeners(final DidiMap map) {
        map.setOnCameraChangeListener(new DidiMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.didi.map.outer.model.CameraPosition position) {
                CameraPosition common = Converter.convertFromDidiCameraPosition(position);
                for (Map.OnCameraChangeListener l : cameraChangeListeners) {
                    l.onCameraChange(common);
                }
                if (common != null && common.zoom != lastZoom) {
                    lastZoom = common.zoom;
                    for (Map.OnZoomChangeListener l : zoomChangeListeners) {
                        l.onZoomChanged(common.zoom);
                    }
                }
                if (frameCallback != null) {
                    frameCallback.onFrame();
                }
            }
        });
        map.setOnMapClickListener(new DidiMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.didi.map.outer.model.LatLng latLng) {
                LatLng common = Converter.convertFromDidiLatLng(latLng);
                for (Map.OnMapClickListener l : mapClickListeners) {
                    l.onMapClick(common);
                }
            }
        });
        map.setOnMapLongClickListener(new DidiMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.didi.map.outer.model.LatLng latLng) {
                LatLng common = Converter.convertFromDidiLatLng(latLng);
                for (Map.OnMapLongClickListener l : longClickListeners) {
                    l.onMapLongClick(common);
                }
            }
        });
        map.setOnMapLoadedCallback(new DidiMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                for (Map.OnMapLoadedCallback c : loadedCallbacks) {
                    c.onMapLoaded();
                }
            }
        });
        map.addMapAllGestureListener(new MapAllGestureListener() {
            @Override
            public boolean onDown(float x, float y) {
                boolean handled = false;
                for (Map.OnMapGestureListener l : gestureListeners) {
                    handled |= l.onDown(x, y);
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onDown(x, y);
                }
                return handled;
            }

            @Override
            public boolean onUp(float x, float y) {
                boolean handled = false;
                for (Map.OnMapGestureListener l : gestureListeners) {
                    handled |= l.onUp(x, y);
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onUp(x, y);
                }
                return handled;
            }

            @Override
            public boolean onSingleTap(float x, float y) {
                boolean handled = false;
                for (Map.OnMapGestureListener l : gestureListeners) {
                    handled |= l.onSingleTap(x, y);
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onSingleTap(x, y);
                }
                return handled;
            }

            @Override
            public boolean onDoubleTap(float x, float y) {
                boolean handled = false;
                for (Map.OnMapGestureListener l : gestureListeners) {
                    handled |= l.onDoubleTap(x, y);
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onDoubleTap(x, y);
                }
                if (!doubleClickListeners.isEmpty()) {
                    LatLng latLng = Converter.convertFromDidiLatLng(
                            map.getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
                    for (Map.OnMapDoubleClickListener l : doubleClickListeners) {
                        l.onMapDoubleClick(latLng);
                    }
                }
                return handled;
            }

            @Override
            public boolean onScroll(float x, float y) {
                boolean handled = false;
                for (Map.OnMapGestureListener l : gestureListeners) {
                    handled |= l.onScroll(x, y);
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onScroll(x, y);
                }
                for (Map.OnScrollListener l : scrollListeners) {
                    l.onMapScroll();
                }
                return handled;
            }

            @Override
            public boolean onFling(float x, float y) {
                boolean handled = false;
                for (Map.OnMapGestureListener l : gestureListeners) {
                    handled |= l.onFling(x, y);
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onFling(x, y);
                }
                for (Map.OnFlingListener l : flingListeners) {
                    l.onMapFling();
                }
                return handled;
            }

            @Override
            public boolean onLongPress(float x, float y) {
                boolean handled = false;
                for (Map.OnMapGestureListener l : gestureListeners) {
                    handled |= l.onLongPress(x, y);
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onLongPress(x, y);
                }
                return handled;
            }

            @Override
            public void onMapStable() {
                for (Map.OnMapGestureListener l : gestureListeners) {
                    l.onMapStable();
                }
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    l.onMapStable();
                }
            }

            @Override
            public boolean onTwoFingerRotate(PointF first, PointF second, float angle) {
                boolean handled = false;
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onRotationAngle(angle);
                }
                return handled;
            }

            @Override
            public boolean onScale(float scale) {
                boolean handled = false;
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onScaleChange(scale);
                }
                return handled;
            }

            @Override
            public boolean onScaleEnd() {
                boolean handled = false;
                for (Map.OnMapAllGestureListener l : allGestureListeners) {
                    handled |= l.onPinchEnd();
                }
                return handled;
            }
        });
    }

    @Override
    public View getView() throws MapNotExistApiException {
        return mapView;
    }

    @Override
    public Marker addMarker(MarkerOptions options) throws MapNotExistApiException {
        com.didi.map.outer.model.MarkerOptions didiOptions = Converter.convertToDidiMarkerOptions(options);
        com.didi.map.outer.model.Marker marker = map().addMarker(didiOptions);
        if (marker == null) {
            return null;
        }
        return new Marker(new MarkerDelegate(marker, didiOptions, didiMap));
    }

    @Override
    public Marker addMarker(IMarkerDelegate delegate, MarkerOptions options) throws MapNotExistApiException {
        if (delegate == null) {
            return addMarker(options);
        }
        return new Marker(delegate);
    }

    @Override
    public Circle addCircle(CircleOptions options) throws MapNotExistApiException {
        com.didi.map.outer.model.Circle circle = map().addCircle(Converter.convertCircleOptions(options));
        return circle == null ? null : new Circle(new CircleDelegate(circle));
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) throws MapNotExistApiException {
        com.didi.map.outer.model.Polygon polygon = map().addPolygon(Converter.convertToDidiPolygonOptions(options));
        return polygon == null ? null : new Polygon(new PolygonDelegate(polygon));
    }

    @Override
    public Line addLine(LineOptions options) throws MapNotExistApiException {
        Polyline polyline = map().addPolyline(Converter.convertLineOptions(options, context));
        if (polyline == null) {
            return null;
        }
        LineDelegate delegate = new LineDelegate(polyline, context);
        if (options != null && options.getMultiColorLineInfos() != null) {
            delegate.setMultiColorInfos(options.getMultiColorLineInfos());
        }
        return new Line(delegate, options);
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public MarkerGroup addMarkerGroup() throws MapNotExistApiException {
        com.didi.map.outer.model.MarkerGroup group = map().addMarkerGroup();
        return group == null ? null : new MarkerGroup(new MarkerGroupDelegate(group));
    }

    @Override
    public MaskLayer addMaskLayer(MaskLayerOptions options) throws MapNotExistApiException {
        com.didi.map.outer.model.MaskLayer layer = map().addMaskLayer(Converter.convertToDidiMaskLayerOptions(options));
        return layer == null ? null : new MaskLayer(new MaskLayerDelegate(layer));
    }

    @Override
    public CircleLocation addLocationCircle(CircleOptions options) throws MapNotExistApiException {
        com.didi.map.outer.model.Circle circle = map().addCircle(Converter.convertCircleOptions(options));
        return circle == null ? null : new CircleLocation(new CircleDelegate(circle));
    }

    @Override
    public void clear() throws MapNotExistApiException {
        map().clear();
    }

    @Override
    public void remove(IMapElement mapElement) {
        if (mapElement == null) {
            return;
        }
        Object element = mapElement.getElement();
        if (element instanceof com.didi.map.outer.model.Marker) {
            ((com.didi.map.outer.model.Marker) element).remove();
        } else if (element instanceof Polyline) {
            ((Polyline) element).remove();
        } else if (element instanceof com.didi.map.outer.model.Circle) {
            ((com.didi.map.outer.model.Circle) element).remove();
        } else if (element instanceof com.didi.map.outer.model.Polygon) {
            ((com.didi.map.outer.model.Polygon) element).remove();
        } else if (element instanceof com.didi.map.outer.model.MaskLayer) {
            ((com.didi.map.outer.model.MaskLayer) element).remove();
        } else if (element instanceof com.didi.map.outer.model.MarkerGroup) {
            ((com.didi.map.outer.model.MarkerGroup) element).clear();
        }
    }

    @Override
    public LatLng getReportCarPosition() {
        return null;
    }

    @Override
    public void setVioParkingRegionData(byte[] data, int type) {
        if (didiMap != null) {
            didiMap.setTrafficEventData(data);
        }
    }

    @Override
    public void setMapType(int mapType) throws MapNotExistApiException {
        this.mapType = mapType;
    }

    @Override
    public int getMapType() throws MapNotExistApiException {
        return mapType;
    }

    @Override
    public boolean isTrafficEnabled() throws MapNotExistApiException {
        return map().isTrafficEnabled();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws MapNotExistApiException {
        map().setTrafficEnabled(enabled);
    }

    @Override
    public boolean isMyLocationEnabled() throws MapNotExistApiException {
        return myLocationEnabled;
    }

    @Override
    public void setMyLocationEnabled(boolean enable) throws MapNotExistApiException {
        myLocationEnabled = enable;
        if (map().getLocator() != null) {
            map().getLocator().setVisible(enable);
        }
    }

    @Override
    public boolean isIndoorEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean setIndoorEnabled(boolean enabled) throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean setIsInternationalWMS(boolean isInternational) {
        return false;
    }

    @Override
    public boolean isBuildingsEnabled() throws MapNotExistApiException {
        return buildingsEnabled;
    }

    @Override
    public void setBuildingsEnabled(boolean enable) throws MapNotExistApiException {
        buildingsEnabled = enable;
    }

    @Override
    public double getMinZoomLevel() throws MapNotExistApiException {
        return map().getMinZoomLevel();
    }

    @Override
    public double getMaxZoomLevel() throws MapNotExistApiException {
        return map().getMaxZoomLevel();
    }

    @Override
    public IUiSettingsDelegate getUiSettingsDelegate() throws MapNotExistApiException {
        if (uiSettingsDelegate == null) {
            uiSettingsDelegate = new UiSettingsDelegate(map());
        }
        return uiSettingsDelegate;
    }

    @Override
    public IProjectionDelegate getProjectionDelegate() throws MapNotExistApiException {
        if (projectionDelegate == null) {
            projectionDelegate = new ProjectionDelegate(map());
        }
        return projectionDelegate;
    }

    @Override
    public void setLanguage(DiDiMapLanguage language) {
        if (language != null) {
            this.language = language;
        }
    }

    @Override
    public DiDiMapLanguage getLanguage() {
        return language;
    }

    @Override
    public void setContentDescription(String contentDescription) throws MapNotExistApiException {
        mapView.setContentDescription(contentDescription);
    }

    @Override
    public void animateCamera(CameraUpdate update) throws MapNotExistApiException {
        com.didi.map.outer.map.CameraUpdate didiUpdate = Converter.convertToDidiCameraUpdate(update);
        if (didiUpdate != null) {
            map().animateCamera(didiUpdate);
        }
    }

    @Override
    public void animateCameraWithCallback(CameraUpdate update, Map.CancelableCallback callback) throws MapNotExistApiException {
        com.didi.map.outer.map.CameraUpdate didiUpdate = Converter.convertToDidiCameraUpdate(update);
        if (didiUpdate != null) {
            map().animateCamera(didiUpdate, toDidiCallback(callback));
        }
    }

    @Override
    public void animateCameraWithDurationAndCallback(CameraUpdate update, int durationMs, Map.CancelableCallback callback) throws MapNotExistApiException {
        com.didi.map.outer.map.CameraUpdate didiUpdate = Converter.convertToDidiCameraUpdate(update);
        if (didiUpdate != null) {
            map().animateCamera(didiUpdate, durationMs, toDidiCallback(callback));
        }
    }

    private static DidiMap.CancelableCallback toDidiCallback(final Map.CancelableCallback callback) {
        if (callback == null) {
            return null;
        }
        return new DidiMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }

    @Override
    public void stopAnimation() throws MapNotExistApiException {
        map().stopAnimation();
    }

    @Override
    public void moveCamera(CameraUpdate update) throws MapNotExistApiException {
        com.didi.map.outer.map.CameraUpdate didiUpdate = Converter.convertToDidiCameraUpdate(update);
        if (didiUpdate != null) {
            map().moveCamera(didiUpdate);
        }
    }

    @Override
    public CameraPosition getCameraPosition() throws MapNotExistApiException {
        return Converter.convertFromDidiCameraPosition(map().getCameraPosition());
    }

    @Override
    public void addOnCameraChangeListener(Map.OnCameraChangeListener listener) throws MapNotExistApiException {
        addOnce(cameraChangeListeners, listener);
    }

    @Override
    public void removeOnCameraChangeListener(Map.OnCameraChangeListener listener) throws MapNotExistApiException {
        cameraChangeListeners.remove(listener);
    }

    @Override
    public float calculateZoomToSpanLevel(LatLng from, LatLng to) throws MapNotExistApiException {
        return calculateZoomToSpanLevel(0, 0, 0, 0, null, from, to);
    }

    @Override
    public float calculateZoomToSpanLevel(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, LatLng center, LatLng from, LatLng to) throws MapNotExistApiException {
        List<com.didi.map.outer.model.LatLng> points = new ArrayList<>();
        if (from != null) {
            points.add(Converter.convertToDidiLatLng(from));
        }
        if (to != null) {
            points.add(Converter.convertToDidiLatLng(to));
        }
        if (center != null && from != null && to != null) {
            // the span is kept symmetric about the center
            points.add(new com.didi.map.outer.model.LatLng(2 * center.latitude - from.latitude,
                    2 * center.longitude - from.longitude));
            points.add(new com.didi.map.outer.model.LatLng(2 * center.latitude - to.latitude,
                    2 * center.longitude - to.longitude));
        }
        com.didi.map.outer.model.CameraPosition position = map().calculateZoomToSpanLevel(null, points,
                paddingLeft, paddingRight, paddingTop, paddingBottom);
        return position == null ? 0 : (float) position.zoom;
    }

    @Override
    public CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> padding, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, LatLng newCenter) {
        if (didiMap == null) {
            return null;
        }
        List<com.didi.map.outer.model.LatLng> points = Converter.convertToDidiLatLngList(padding);
        if (points == null) {
            points = new ArrayList<>();
        }
        if (newCenter != null) {
            points.add(Converter.convertToDidiLatLng(newCenter));
        }
        return Converter.convertFromDidiCameraPosition(didiMap.calculateZoomToSpanLevel(
                Converter.convertToDidiMapElements(elements), points, paddingLeft, paddingRight, paddingTop,
                paddingBottom));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) throws MapNotExistApiException {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() throws MapNotExistApiException {
        mapView.onStart();
    }

    @Override
    public void onResume() throws MapNotExistApiException {
        mapView.onResume();
    }

    @Override
    public void onPause() throws MapNotExistApiException {
        mapView.onPause();
    }

    @Override
    public void onStop() throws MapNotExistApiException {
        mapView.onStop();
    }

    @Override
    public void onDestroy() throws MapNotExistApiException {
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) throws MapNotExistApiException {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() throws MapNotExistApiException {
        mapView.onLowMemory();
    }

    @Override
    public void setZOrderOnTop(boolean onTop) throws MapNotExistApiException {
        mapView.setOnTop(onTop);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) throws MapNotExistApiException {
    }

    @Override
    public void addOnMapClickListener(Map.OnMapClickListener listener) throws MapNotExistApiException {
        addOnce(mapClickListeners, listener);
    }

    @Override
    public void addOnMapDoubleClickListener(Map.OnMapDoubleClickListener listener) throws MapNotExistApiException {
        addOnce(doubleClickListeners, listener);
    }

    @Override
    public void addOnMapLongClickListener(Map.OnMapLongClickListener listener) throws MapNotExistApiException {
        addOnce(longClickListeners, listener);
    }

    @Override
    public void removeOnMapClickListener(Map.OnMapClickListener listener) throws MapNotExistApiException {
        mapClickListeners.remove(listener);
    }

    @Override
    public void removeOnMapDoubleClickListener(Map.OnMapDoubleClickListener listener) throws MapNotExistApiException {
        doubleClickListeners.remove(listener);
    }

    @Override
    public void removeOnMapLongClickListener(Map.OnMapLongClickListener listener) throws MapNotExistApiException {
        longClickListeners.remove(listener);
    }

    @Override
    public void setFrameCallback(Map.FrameCallback callback) {
        frameCallback = callback;
    }

    @Override
    public void addOnFlingListener(Map.OnFlingListener listener) throws MapNotExistApiException {
        addOnce(flingListeners, listener);
    }

    @Override
    public void removeOnFlingListener(Map.OnFlingListener listener) throws MapNotExistApiException {
        flingListeners.remove(listener);
    }

    @Override
    public void addOnScrollListener(Map.OnScrollListener listener) throws MapNotExistApiException {
        addOnce(scrollListeners, listener);
    }

    @Override
    public void removeOnScrollListener(Map.OnScrollListener listener) throws MapNotExistApiException {
        scrollListeners.remove(listener);
    }

    @Override
    public void addOnZoomChangeListener(Map.OnZoomChangeListener listener) throws MapNotExistApiException {
        addOnce(zoomChangeListeners, listener);
    }

    @Override
    public void removeOnZoomChangeListener(Map.OnZoomChangeListener listener) throws MapNotExistApiException {
        zoomChangeListeners.remove(listener);
    }

    @Override
    public void addOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException {
        addOnce(gestureListeners, listener);
    }

    @Override
    public void removeOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException {
        gestureListeners.remove(listener);
    }

    @Override
    public void addOnMapAllGestureListener(Map.OnMapAllGestureListener listener) throws MapNotExistApiException {
        addOnce(allGestureListeners, listener);
    }

    @Override
    public void removeOnMapAllGestureListener(Map.OnMapAllGestureListener listener) throws MapNotExistApiException {
        allGestureListeners.remove(listener);
    }

    @Override
    public void setLineColorTexture(int resId) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void addOnMapLoadedCallback(Map.OnMapLoadedCallback callback) throws MapNotExistApiException {
        addOnce(loadedCallbacks, callback);
    }

    @Override
    public void removeOnMapLoadedCallback(Map.OnMapLoadedCallback callback) throws MapNotExistApiException {
        loadedCallbacks.remove(callback);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) throws MapNotExistApiException {
        map().setMapPadding(left, top, right, bottom, false);
    }

    /**
     * Ready once the engine hands its map over (after the view's first pass); failure when it
     * could not build one.
     */
    @Override
    public void getMapAsync(final MapView.InnerMapReadyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        mapView.getMapAsync(new com.didi.map.outer.map.OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap map) {
                if (map == null) {
                    callBack.onMapReadyFailed(-1);
                    return;
                }
                if (map != didiMap) {
                    didiMap = map;
                    uiSettingsDelegate = null;
                    projectionDelegate = null;
                    attachListeners(map);
                }
                callBack.onMapReady();
            }
        });
    }

    @Override
    public Location getMyLocation() throws MapNotExistApiException {
        if (!myLocationEnabled || map().getLocator() == null || map().getLocator().getPosition() == null) {
            return null;
        }
        com.didi.map.outer.model.LatLng position = map().getLocator().getPosition();
        Location location = new Location("didi");
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        location.setBearing(map().getLocator().getAngle());
        return location;
    }

    @Override
    public void addOnPolygonClickListener(Map.OnPolygonClickListener listener) throws MapNotExistApiException {
        addOnce(polygonClickListeners, listener);
    }

    @Override
    public void removeOnPolygonClickListener(Map.OnPolygonClickListener listener) throws MapNotExistApiException {
        polygonClickListeners.remove(listener);
    }

    @Override
    public void setShowTrafficEvent(boolean isShow) {
    }

    @Override
    public void setShowFakeTrafficEvent(boolean isShow) {
    }

    @Override
    public void setTrafficIconPosition(int event_id, String direction, LatLng position) {
    }

    @Override
    public void clearRealTrafficIcon() throws MapNotExistApiException {
    }

    @Override
    public void setUserPhoneNum(String userPhone) {
    }

    /**
     * Draws the map view into a bitmap of its size.
     */
    @Override
    public void captureMapView(Map.OnCaptureMapViewListener listener, Bitmap.Config config) throws MapNotExistApiException {
        if (listener == null) {
            return;
        }
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width <= 0 || height <= 0) {
            listener.onMapViewCaptured(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
        mapView.draw(new Canvas(bitmap));
        listener.onMapViewCaptured(bitmap);
    }

    @Override
    public void setMapCenterAndScale(float scale, float centerX, float centerY) {
        if (didiMap != null) {
            didiMap.setMapScreenCenterProportion(centerX, centerY);
        }
    }

    @Override
    public void setMapElementsRect(Rect[] rects) {
    }

    @Override
    public void setMapElementClickListener(Map.OnMapElementClickListener listener) {
        mapElementClickListener = listener;
    }

    @Override
    public void setCameraCenter(float x, float y) throws MapNotExistApiException {
        map().setMapScreenCenterProportion(x, y);
    }

    @Override
    public void setCameraCenter(float x, float y, boolean force) throws MapNotExistApiException {
        map().setMapScreenCenterProportion(x, y);
    }

    @Override
    public void setScaleCenter(float centerX, float centerY) {
        if (didiMap != null) {
            didiMap.setMapScreenCenterProportion(centerX, centerY);
        }
    }

    @Override
    public void setRotateAngle(float angle) {
        if (didiMap != null) {
            didiMap.setRotateAngle(angle);
        }
    }

    @Override
    public void setInfoWindowStillVisible(boolean InfoWindowStillVisible) {
    }

    @Override
    public BezierCurve addBezierCurve(BezierCurveOption option) {
        if (didiMap == null || option == null) {
            return null;
        }
        com.didi.map.outer.model.BezierCurveOption didiOption = new com.didi.map.outer.model.BezierCurveOption()
                .setStartPoint(Converter.convertToDidiLatLng(option.getStart()))
                .setEndPoint(Converter.convertToDidiLatLng(option.getEnd()))
                .setLineWidth(option.getWidth())
                .setColor(option.getColor());
        com.didi.map.outer.model.BezierCurve curve = didiMap.addBezierCurve(didiOption);
        return curve == null ? null : new BezierCurve(new BezierCurveDelegate(curve));
    }

    @Override
    public BitmapTileOverlay addBitmapTileOverlay(BitmapTileOverlayOptions options) throws MapNotExistApiException {
        if (options == null || options.getBounds() == null) {
            return null;
        }
        Bitmap bitmap = options.getTileProvider() == null ? null
                : options.getTileProvider().getBitmap(options.getBounds());
        com.didi.map.outer.model.BitmapTileOverlayOption didiOption = new com.didi.map.outer.model.BitmapTileOverlayOption()
                .setBitmap(bitmap)
                .setBounds(Converter.convertToDidiLatLngBounds(options.getBounds()));
        com.didi.map.outer.model.BitmapTileOverlay overlay = map().addBitmapTileOverlay(didiOption);
        return overlay == null ? null : new BitmapTileOverlay(new BitmapTileOverlayDelegate(overlay));
    }

    @Override
    public void clearRouteNameSegments() {
        if (didiMap != null) {
            didiMap.clearRouteNameSegments();
        }
    }

    @Override
    public String getRouterEventId() {
        return null;
    }

    @Override
    public void destroy() {
        cameraChangeListeners.clear();
        zoomChangeListeners.clear();
        mapClickListeners.clear();
        doubleClickListeners.clear();
        longClickListeners.clear();
        flingListeners.clear();
        scrollListeners.clear();
        gestureListeners.clear();
        allGestureListeners.clear();
        loadedCallbacks.clear();
        polygonClickListeners.clear();
        mapView.onDestroy();
    }

    @Override
    public void setAboardPointJson(String json) {
    }

    private static <T> void addOnce(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }
}
