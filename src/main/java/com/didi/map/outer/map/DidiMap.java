package com.didi.map.outer.map;

import android.graphics.Rect;
import android.view.View;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.BezierCurve;
import com.didi.map.outer.model.BezierCurveOption;
import com.didi.map.outer.model.BitmapTileOverlay;
import com.didi.map.outer.model.BitmapTileOverlayOption;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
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

import java.util.List;

/**
 * The map: camera, overlays and listeners. DidiMapFactory creates the implementation.
 */
public abstract class DidiMap {

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface MultiPositionInfoWindowAdapter extends InfoWindowAdapter {
        View[] getInfoWindows(Marker marker);

        View[] getBottomInfoWindows(Marker marker);
    }

    public interface OnCompassClickedListener {
        void onCompassClicked();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowAreaClick(int left, int top, int right, int bottom);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(android.location.Location location);
    }

    /**
     * The labels the engine places along the route (road names, bubbles) and their markers.
     */
    public interface OnLableMarkerCallback {
        void onLableRouteCallback(List<TextLableOnRoute> lables);

        void callBackCurRouteName(String name);

        void setVisible(boolean visible);

        void setNaviMapMode(int mode);

        List<Rect> getCollideRects();

        void setCollideMarkers(List<Marker> markers);

        void setOnSelectMapRouteIdListener(com.didi.map.alpha.maps.internal.LableMarkerManager.OnSelectMapRouteIdListener listener);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public abstract MapView getMapView();

    public abstract boolean isDestroyed();

    public abstract int getSDKVersion();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract float getScreenCenterX();

    public abstract float getScreenCenterY();

    public abstract int getmPaddingTop();

    public abstract int getmPaddingBottom();

    public abstract void setMapPadding(int left, int top, int right, int bottom, boolean animate);

    public abstract void setMapScreenCenterProportion(float proportionX, float proportionY);

    public abstract void setNaviCenter(int x, int y);

    public abstract void setNavigationLineMargin(int left, int right, int top, int bottom);

    // camera

    public abstract CameraPosition getCameraPosition();

    public abstract void moveCamera(CameraUpdate update);

    public abstract void animateCamera(CameraUpdate update);

    public abstract void animateCamera(CameraUpdate update, CancelableCallback callback);

    public abstract void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback);

    public abstract void stopAnimation();

    public abstract void clearActions();

    public abstract int getCurScaleLevel();

    public abstract float getMaxZoomLevel();

    public abstract float getMinZoomLevel();

    public abstract void setRotateAngle(float angle);

    public abstract void setSkewAngle(float angle);

    public abstract CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> points, int left, int right, int top, int bottom);

    public abstract float calNaviLevel2(LatLng current, LatLng next, float skewAngle, float rotateAngle, int naviBarHigh, int carOffset, boolean is3d);

    /** As calNaviLevel2, with the navigation camera mode and the zoom it has now. */
    public abstract float calNaviLevel3(LatLng current, LatLng next, float skewAngle, float rotateAngle, int naviBarHigh, int cameraMode, boolean is3d, float currentZoom);

    /** Moves the camera onto the car at latLng, turned by rotate, tilted by tilt (when tiltMode), at zoom. */
    public abstract void animateToNaviPosition2(LatLng latLng, float rotate, float tilt, float zoom, boolean tiltMode);

    public abstract Projection getProjection();

    public abstract DoublePoint toScreentLocation(GeoPoint geoPoint);

    public abstract UiSettings getUiSettings();

    // overlays

    public abstract Marker addMarker(MarkerOptions options);

    public abstract Polyline addPolyline(PolylineOptions options);

    public abstract Circle addCircle(CircleOptions options);

    public abstract Polygon addPolygon(PolygonOptions options);

    public abstract MaskLayer addMaskLayer(MaskLayerOptions options);

    public abstract BezierCurve addBezierCurve(BezierCurveOption option);

    public abstract BitmapTileOverlay addBitmapTileOverlay(BitmapTileOverlayOption option);

    public abstract MarkerGroup addMarkerGroup();

    public abstract HeatOverlay addHeatOverlay(HeatOverlayOptions options);

    public abstract void clear();

    public abstract Locator getLocator();

    public abstract InfoWindowAnimationManager getInfoWindowAnimationManager();

    public abstract List<LatLng> getBounderPoints(Marker marker);

    public abstract List<LatLng> getInfoWindowBoderPoints(Marker marker);

    public abstract OnLableMarkerCallback getLableMarkerCallback();

    public abstract void clearRouteNameSegments();

    public abstract void deleteRouteNameSegments(long routeId);

    public abstract void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sections, long routeId, List<GeoPoint> points, int type, int color, String name);

    public abstract void setRouteNameVisible(boolean visible);

    public abstract void setTrafficEventData(byte[] data);

    // modes and style

    public abstract void setTrafficEnabled(boolean enabled);

    public abstract boolean isTrafficEnabled();

    public abstract void setModDark(boolean dark);

    public abstract void setModNav(boolean nav);

    public abstract void setMapMode();

    public abstract void setDrawPillarWith2DStyle(boolean enabled);

    public abstract void setAnnotationShowLight(boolean light);

    public abstract void setCompassExtraPadding(int extraPaddingTop);

    public abstract void setFPS(int fps);

    // listeners

    public abstract void setOnMapClickListener(OnMapClickListener listener);

    public abstract void setOnMapLongClickListener(OnMapLongClickListener listener);

    public abstract void setOnCameraChangeListener(OnCameraChangeListener listener);

    public abstract void setOnCompassClickedListener(OnCompassClickedListener listener);

    public abstract void setOnMapLoadedCallback(OnMapLoadedCallback callback);

    public abstract void addMapGestureListener(MapGestureListener listener);

    public abstract void removeMapGestureListener(MapGestureListener listener);

    public abstract void addMapAllGestureListener(MapAllGestureListener listener);

    public abstract void removeMapAllGestureListener(MapAllGestureListener listener);

    // lifecycle, forwarded by MapView

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();
}
