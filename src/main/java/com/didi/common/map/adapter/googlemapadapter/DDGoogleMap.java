package com.didi.common.map.adapter.googlemapadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.adapter.googlemapadapter.CustomView.GoogleMapViewWrapper;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The common map over the Google Maps SDK: its MapView is the view, the GoogleMap it hands back
 * draws the elements. GoogleMap holds one listener of each kind, so the lists here hand each event
 * on to every listener added.
 */
@Keep
public class DDGoogleMap implements IMapDelegate {

    public static class Padding {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    private final Context context;
    private final com.google.android.gms.maps.MapView mapView;
    private GoogleMap googleMap;
    private final Padding padding = new Padding();
    private DiDiMapLanguage language;
    private Map.FrameCallback frameCallback;
    private double lastZoom = -1;
    private final List<Map.OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnZoomChangeListener> zoomChangeListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapLoadedCallback> loadedCallbacks = new CopyOnWriteArrayList<>();
    private final List<Map.OnPolygonClickListener> polygonClickListeners = new CopyOnWriteArrayList<>();

    public DDGoogleMap(Context context) {
        this.context = context;
        this.mapView = new GoogleMapViewWrapper(context);
        // the common wrappers of Google markers, which the same-route passenger keeps on the view
        this.mapView.setTag(117440512, new ConcurrentHashMap<com.google.android.gms.maps.model.Marker, Marker>());
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public Context getContext() {
        return context;
    }

    public Padding getPadding() {
        return padding;
    }

    private GoogleMap map() throws MapNotExistApiException {
        if (googleMap == null) {
            throw new MapNotExistApiException("GoogleMap is null");
        }
        return googleMap;
    }

    private static Marker commonMarker(com.google.android.gms.maps.model.Marker marker) {
        Object tag = marker.getTag();
        return tag instanceof Marker ? (Marker) tag : null;
    }

    private void attachListeners(final GoogleMap map) {
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                CameraPosition position = Converter.fromGoogleCameraPosition(map.getCameraPosition());
                for (Map.OnCameraChangeListener l : cameraChangeListeners) {
                    l.onCameraChange(position);
                }
                if (position != null && position.zoom != lastZoom) {
                    lastZoom = position.zoom;
                    for (Map.OnZoomChangeListener l : zoomChangeListeners) {
                        l.onZoomChanged(position.zoom);
                    }
                }
                if (frameCallback != null) {
                    frameCallback.onFrame();
                }
            }
        });
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                for (Map.OnMapClickListener l : mapClickListeners) {
                    l.onMapClick(Converter.fromGoogleLatLng(latLng));
                }
            }
        });
        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.google.android.gms.maps.model.LatLng latLng) {
                for (Map.OnMapLongClickListener l : longClickListeners) {
                    l.onMapLongClick(Converter.fromGoogleLatLng(latLng));
                }
            }
        });
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                for (Map.OnMapLoadedCallback c : loadedCallbacks) {
                    c.onMapLoaded();
                }
            }
        });
        map.setOnPolygonClickListener(new GoogleMap.OnPolygonClickListener() {
            @Override
            public void onPolygonClick(com.google.android.gms.maps.model.Polygon polygon) {
                Object tag = polygon.getTag();
                if (tag instanceof Polygon) {
                    for (Map.OnPolygonClickListener l : polygonClickListeners) {
                        l.onPolygonClick((Polygon) tag);
                    }
                }
            }
        });
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
                Marker common = commonMarker(marker);
                if (common == null) {
                    return false;
                }
                try {
                    Map.OnMarkerClickListener l = common.getDelegate().getOnMarkerClickListener(common);
                    return l != null && l.onMarkerClick(common);
                } catch (MapNotExistApiException e) {
                    return false;
                }
            }
        });
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            private Map.OnMarkerDragListener listener(Marker common) {
                try {
                    return common == null ? null : common.getDelegate().getOnMarkerDragListener(common);
                } catch (MapNotExistApiException e) {
                    return null;
                }
            }

            @Override
            public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
                Marker common = commonMarker(marker);
                Map.OnMarkerDragListener l = listener(common);
                if (l != null) {
                    l.onMarkerDragStart(common);
                }
            }

            @Override
            public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
                Marker common = commonMarker(marker);
                Map.OnMarkerDragListener l = listener(common);
                if (l != null) {
                    l.onMarkerDrag(common);
                }
            }

            @Override
            public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
                Marker common = commonMarker(marker);
                Map.OnMarkerDragListener l = listener(common);
                if (l != null) {
                    l.onMarkerDragEnd(common);
                }
            }
        });
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
                Marker common = commonMarker(marker);
                if (common != null && common.getDelegate() instanceof MarkerDelegate) {
                    Map.OnInfoWindowClickListener l = ((MarkerDelegate) common.getDelegate()).getInfoWindowClickListener();
                    if (l != null) {
                        l.onInfoWindowClick(common);
                    }
                }
            }
        });
    }

    @Override
    public View getView() throws MapNotExistApiException {
        return mapView;
    }

    @Override
    public Marker addMarker(MarkerOptions options) throws MapNotExistApiException {
        GoogleMap map = map();
        com.google.android.gms.maps.model.MarkerOptions googleOptions = Converter.toGoogleMarkerOptions(options);
        com.google.android.gms.maps.model.Marker marker = map.addMarker(googleOptions);
        if (marker == null) {
            return null;
        }
        Marker common = new Marker(new MarkerDelegate(marker, googleOptions, googleMap));
        common.setOptions(options);
        marker.setTag(common);
        return common;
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
        com.google.android.gms.maps.model.Circle circle = map().addCircle(Converter.toGoogleCircleOptions(options));
        return circle == null ? null : new Circle(new CircleDelegate(circle));
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) throws MapNotExistApiException {
        com.google.android.gms.maps.model.Polygon polygon = map().addPolygon(Converter.toGooglePolygonOptions(options));
        if (polygon == null) {
            return null;
        }
        Polygon common = new Polygon(new PolygonDelegate(polygon));
        polygon.setTag(common);
        return common;
    }

    @Override
    public Line addLine(LineOptions options) throws MapNotExistApiException {
        com.google.android.gms.maps.model.Polyline polyline = map().addPolyline(Converter.toGooglePolylineOptions(options));
        return polyline == null ? null : new Line(new LineDelegate(polyline), options);
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) throws MapNotExistApiException {
        HeatmapTileProvider provider = Converter.toHeatmapTileProvider(options);
        com.google.android.gms.maps.model.TileOverlay overlay = map().addTileOverlay(new TileOverlayOptions().tileProvider(provider));
        return overlay == null ? null : new HeatOverlay(new HeatOverlayDelegate(overlay, provider));
    }

    @Override
    public MarkerGroup addMarkerGroup() throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public MaskLayer addMaskLayer(MaskLayerOptions options) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public CircleLocation addLocationCircle(CircleOptions options) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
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
        if (element instanceof com.google.android.gms.maps.model.Marker) {
            ((com.google.android.gms.maps.model.Marker) element).remove();
        } else if (element instanceof com.google.android.gms.maps.model.Polyline) {
            ((com.google.android.gms.maps.model.Polyline) element).remove();
        } else if (element instanceof com.google.android.gms.maps.model.Circle) {
            ((com.google.android.gms.maps.model.Circle) element).remove();
        } else if (element instanceof com.google.android.gms.maps.model.Polygon) {
            ((com.google.android.gms.maps.model.Polygon) element).remove();
        }
    }

    @Override
    public LatLng getReportCarPosition() {
        return null;
    }

    @Override
    public void setVioParkingRegionData(byte[] data, int type) {
    }

    @Override
    public void setMapType(int mapType) throws MapNotExistApiException {
        map().setMapType(mapType);
    }

    @Override
    public int getMapType() throws MapNotExistApiException {
        return map().getMapType();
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
        return map().isMyLocationEnabled();
    }

    @Override
    public void setMyLocationEnabled(boolean enable) throws MapNotExistApiException {
        try {
            map().setMyLocationEnabled(enable);
        } catch (SecurityException e) {
            throw new MapNotExistApiException(e.getMessage());
        }
    }

    @Override
    public boolean isIndoorEnabled() throws MapNotExistApiException {
        return map().isIndoorEnabled();
    }

    @Override
    public boolean setIndoorEnabled(boolean enabled) throws MapNotExistApiException {
        return map().setIndoorEnabled(enabled);
    }

    @Override
    public boolean setIsInternationalWMS(boolean isInternational) {
        return false;
    }

    @Override
    public boolean isBuildingsEnabled() throws MapNotExistApiException {
        return map().isBuildingsEnabled();
    }

    @Override
    public void setBuildingsEnabled(boolean enable) throws MapNotExistApiException {
        map().setBuildingsEnabled(enable);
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
        return new UiSettingsDelegate(map());
    }

    @Override
    public IProjectionDelegate getProjectionDelegate() throws MapNotExistApiException {
        return new ProjectionDelegate(map(), context);
    }

    @Override
    public void setLanguage(DiDiMapLanguage language) {
        this.language = language;
    }

    @Override
    public DiDiMapLanguage getLanguage() {
        return language;
    }

    @Override
    public void setContentDescription(String contentDescription) throws MapNotExistApiException {
        map().setContentDescription(contentDescription);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        com.google.android.gms.maps.CameraUpdate googleUpdate = Converter.toGoogleCameraUpdate(this, update);
        if (googleUpdate != null && googleMap != null) {
            googleMap.animateCamera(googleUpdate);
        }
    }

    @Override
    public void animateCameraWithCallback(CameraUpdate update, Map.CancelableCallback callback) throws MapNotExistApiException {
        com.google.android.gms.maps.CameraUpdate googleUpdate = Converter.toGoogleCameraUpdate(this, update);
        if (googleUpdate != null) {
            map().animateCamera(googleUpdate, Converter.toGoogleCallback(callback));
        }
    }

    @Override
    public void animateCameraWithDurationAndCallback(CameraUpdate update, int durationMs, Map.CancelableCallback callback) throws MapNotExistApiException {
        com.google.android.gms.maps.CameraUpdate googleUpdate = Converter.toGoogleCameraUpdate(this, update);
        if (googleUpdate != null) {
            map().animateCamera(googleUpdate, durationMs, Converter.toGoogleCallback(callback));
        }
    }

    @Override
    public void stopAnimation() throws MapNotExistApiException {
        map().stopAnimation();
    }

    @Override
    public void moveCamera(CameraUpdate update) throws MapNotExistApiException {
        com.google.android.gms.maps.CameraUpdate googleUpdate = Converter.toGoogleCameraUpdate(this, update);
        if (googleUpdate != null) {
            map().moveCamera(googleUpdate);
        }
    }

    @Override
    public CameraPosition getCameraPosition() {
        return googleMap == null ? null : Converter.fromGoogleCameraPosition(googleMap.getCameraPosition());
    }

    @Override
    public void addOnCameraChangeListener(Map.OnCameraChangeListener listener) {
        if (listener != null && !cameraChangeListeners.contains(listener)) {
            cameraChangeListeners.add(listener);
        }
    }

    @Override
    public void removeOnCameraChangeListener(Map.OnCameraChangeListener listener) {
        cameraChangeListeners.remove(listener);
    }

    @Override
    public float calculateZoomToSpanLevel(LatLng from, LatLng to) throws MapNotExistApiException {
        return calculateZoomToSpanLevel(0, 0, 0, 0, null, from, to);
    }

    /** The zoom at which the span from-to fills the view less the paddings (256 dp tiles at zoom 0). */
    @Override
    public float calculateZoomToSpanLevel(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, LatLng center, LatLng from, LatLng to) {
        if (from == null || to == null) {
            CameraPosition position = getCameraPosition();
            return position == null ? 0 : (float) position.zoom;
        }
        // Google's default zoom range while no map has been handed over.
        double minZoom = googleMap != null ? googleMap.getMinZoomLevel() : 2;
        double maxZoom = googleMap != null ? googleMap.getMaxZoomLevel() : 21;
        float density = context.getResources().getDisplayMetrics().density;
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        double spanWidth = Math.max(1, width - paddingLeft - paddingRight) / density;
        double spanHeight = Math.max(1, height - paddingTop - paddingBottom) / density;
        double lngFraction = Math.abs(to.longitude - from.longitude) / 360.0;
        double latFraction = Math.abs(mercatorY(to.latitude) - mercatorY(from.latitude)) / (2 * Math.PI);
        double zoomX = lngFraction > 0 ? log2(spanWidth / 256.0 / lngFraction) : maxZoom;
        double zoomY = latFraction > 0 ? log2(spanHeight / 256.0 / latFraction) : maxZoom;
        return (float) Math.max(minZoom, Math.min(maxZoom, Math.min(zoomX, zoomY)));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    @Override
    public CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> points, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, LatLng newCenter) {
        com.google.android.gms.maps.model.LatLngBounds.Builder builder = com.google.android.gms.maps.model.LatLngBounds.builder();
        int count = 0;
        if (elements != null) {
            for (IMapElement element : elements) {
                if (element instanceof Marker && ((Marker) element).getPosition() != null) {
                    builder.include(Converter.toGoogleLatLng(((Marker) element).getPosition()));
                    count++;
                } else if (element instanceof Line && ((Line) element).getPoints() != null) {
                    for (LatLng p : ((Line) element).getPoints()) {
                        builder.include(Converter.toGoogleLatLng(p));
                        count++;
                    }
                }
            }
        }
        if (points != null) {
            for (LatLng p : points) {
                builder.include(Converter.toGoogleLatLng(p));
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        com.google.android.gms.maps.model.LatLngBounds bounds = builder.build();
        LatLng center = newCenter != null ? newCenter : Converter.fromGoogleLatLng(bounds.getCenter());
        float zoom = calculateZoomToSpanLevel(paddingLeft, paddingTop, paddingRight, paddingBottom, center,
                Converter.fromGoogleLatLng(bounds.southwest), Converter.fromGoogleLatLng(bounds.northeast));
        return new CameraPosition(center, zoom, 0, 0);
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
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void addOnMapClickListener(Map.OnMapClickListener listener) throws MapNotExistApiException {
        if (listener != null && !mapClickListeners.contains(listener)) {
            mapClickListeners.add(listener);
        }
    }

    @Override
    public void addOnMapDoubleClickListener(Map.OnMapDoubleClickListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void addOnMapLongClickListener(Map.OnMapLongClickListener listener) throws MapNotExistApiException {
        if (listener != null && !longClickListeners.contains(listener)) {
            longClickListeners.add(listener);
        }
    }

    @Override
    public void removeOnMapClickListener(Map.OnMapClickListener listener) throws MapNotExistApiException {
        mapClickListeners.remove(listener);
    }

    @Override
    public void removeOnMapDoubleClickListener(Map.OnMapDoubleClickListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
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
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void removeOnFlingListener(Map.OnFlingListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void addOnScrollListener(Map.OnScrollListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void removeOnScrollListener(Map.OnScrollListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void addOnZoomChangeListener(Map.OnZoomChangeListener listener) throws MapNotExistApiException {
        if (listener != null && !zoomChangeListeners.contains(listener)) {
            zoomChangeListeners.add(listener);
        }
    }

    @Override
    public void removeOnZoomChangeListener(Map.OnZoomChangeListener listener) throws MapNotExistApiException {
        zoomChangeListeners.remove(listener);
    }

    @Override
    public void addOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void removeOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void addOnMapAllGestureListener(Map.OnMapAllGestureListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void removeOnMapAllGestureListener(Map.OnMapAllGestureListener listener) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setLineColorTexture(int resId) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void addOnMapLoadedCallback(Map.OnMapLoadedCallback callback) throws MapNotExistApiException {
        if (callback != null && !loadedCallbacks.contains(callback)) {
            loadedCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnMapLoadedCallback(Map.OnMapLoadedCallback callback) throws MapNotExistApiException {
        loadedCallbacks.remove(callback);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) throws MapNotExistApiException {
        map().setPadding(left, top, right, bottom);
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    @Override
    public void getMapAsync(final MapView.InnerMapReadyCallBack callBack) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                if (map == null) {
                    if (callBack != null) {
                        callBack.onMapReadyFailed(-1);
                    }
                    return;
                }
                if (map != googleMap) {
                    googleMap = map;
                    mapView.setTag(map);
                    attachListeners(map);
                }
                if (callBack != null) {
                    callBack.onMapReady();
                }
            }
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    public Location getMyLocation() throws MapNotExistApiException {
        return map().getMyLocation();
    }

    @Override
    public void addOnPolygonClickListener(Map.OnPolygonClickListener listener) throws MapNotExistApiException {
        if (listener != null && !polygonClickListeners.contains(listener)) {
            polygonClickListeners.add(listener);
        }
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
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setUserPhoneNum(String userPhone) {
    }

    @Override
    public void captureMapView(final Map.OnCaptureMapViewListener listener, Bitmap.Config config) throws MapNotExistApiException {
        map().snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                if (listener != null) {
                    listener.onMapViewCaptured(bitmap);
                }
            }
        });
    }

    @Override
    public void setMapCenterAndScale(float scale, float centerX, float centerY) {
    }

    @Override
    public void setMapElementsRect(Rect[] rects) {
    }

    @Override
    public void setMapElementClickListener(Map.OnMapElementClickListener listener) {
    }

    @Override
    public void setCameraCenter(float x, float y) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setCameraCenter(float x, float y, boolean force) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setScaleCenter(float centerX, float centerY) {
    }

    @Override
    public void setRotateAngle(float angle) {
    }

    @Override
    public void setInfoWindowStillVisible(boolean infoWindowStillVisible) {
    }

    @Override
    public BezierCurve addBezierCurve(BezierCurveOption bezierCurveOption) {
        return null;
    }

    @Override
    public BitmapTileOverlay addBitmapTileOverlay(BitmapTileOverlayOptions bitmapTileOverlayOptions) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void clearRouteNameSegments() {
    }

    @Override
    public String getRouterEventId() {
        return null;
    }

    @Override
    public void destroy() {
        mapView.onDestroy();
        googleMap = null;
    }

    @Override
    public void setAboardPointJson(String json) {
    }
}
