package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.didi.map.core.base.impl.OnMapModeListener;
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

import java.util.List;

/**
 * The camera, listeners and settings of one map, as the map API drives them.
 */
public interface IMapControlDelegate {
    void addMapAllGestureListener(MapAllGestureListener listener);

    void addMapGestureListener(MapGestureListener listener);

    void removeMapAllGestureListener(MapAllGestureListener listener);

    void removeMapGestureListener(MapGestureListener listener);

    void addModeListener(OnMapModeListener listener);

    void animateCamera(CameraUpdate update, long duration, DidiMap.CancelableCallback callback);

    void animateToNaviPosition(LatLng pos, float tilt, float angle, boolean followCar);

    void animateToNaviPosition(LatLng latLng, float tilt, float rotate, float zoom, float scale, boolean offset, boolean isNavi);

    void animateToNaviPosition(LatLng latLng, float tilt, float rotate, float zoom, boolean followCar);

    void animateToNaviPosition2(LatLng pos, float tilt, float angle, float zoom, boolean bo3d);

    CameraPosition getCameraPosition();

    String getCityName(LatLng latLng);

    List<Rect> getElementScreenBound(List<String> markerIdList);

    int getMapType();

    float getMaxZoomLevel();

    float getMinZoomLevel();

    LatLng getRouteArrowFurthestPoint();

    void getScreenShot(Handler handler, Bitmap.Config config);

    String getVersion();

    View getView();

    float getZoomToSpanLevel(LatLng location1, LatLng location2);

    CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> latLngList, int n, int s, int w, int e);

    CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> latLngList, int n, int s, int w, int e, LatLng current);

    float calcuteZoomToSpanLevel(int n, int s, int w, int e, LatLng startPoint, LatLng endPoint, LatLng centerPoint);

    void clearRouteNameSegments();

    DoublePoint toScreentLocation(GeoPoint geoPoint);

    void zoomToSpan(LatLng center, LatLng targetCenter, float speed);

    void moveCamera(CameraUpdate update);

    void setOnCompassClickedListener(DidiMap.OnCompassClickedListener l);

    void setCompassExtraPadding(int extraPaddingTop);

    void setCompassExtraPadding(int horizontalPadding, int verticalPadding);

    void setDisplayFishBoneGrayBubbleOnly(boolean newDisplayFishBoneGrayBubbleOnly);

    void setFps(int iFps);

    void setInfoWindowStillVisible(boolean visible);

    void setMapScreenCenterProportion(float proportionX, float proportionY, boolean animation);

    void setMapType();

    void setNaviFixingProportion(float proportionX, float proportionY);

    void setNaviFixingProportion2D(float proportionX, float proportionY);

    void setNaviOnMapClickListener(DidiMap.OnMapClickListener listener);

    void setNaviOnPolylineClickListener(DidiMap.OnPolylineClickListener listener);

    void setOnCameraChangeListener(DidiMap.OnCameraChangeListener listener);

    void setOnLableMarkerCallback(DidiMap.OnLableMarkerCallback lmc);

    void setOnMapClickListener(DidiMap.OnMapClickListener listener);

    void setOnMapLoadedCallback(DidiMap.OnMapLoadedCallback callback);

    void setOnMapLongClickListener(DidiMap.OnMapLongClickListener listener);

    void setRouteNameVisible(boolean visible);

    void setSatelliteEnabled(boolean enabled);

    void setTrafficEnabled(boolean enabled);

    void stopAnimation();

    float calNaviLevel(LatLngBounds bounds, float angle, int iNaviBarHigh, boolean bo3d);

    float calNaviLevel2(LatLng current, LatLng next, float skewAngle, float rotateAngle, int naviBarHigh, int carOffset, boolean bo3d);

    float calNaviLevel3(LatLng current, LatLng next, float skewAngle, float rotateAngle, int naviBarHigh, int carOffset, boolean bo3d, float lastLevel);
}
