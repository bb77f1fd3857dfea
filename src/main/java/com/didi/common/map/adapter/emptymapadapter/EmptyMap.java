/*
 * Stands in for a map engine when none is available, satisfying IMapDelegate while rendering
 * nothing. The view is a blank Android View. The single-argument addMarker, addCircle, addPolygon,
 * addLine and addHeatOverlay wrap fresh do-nothing delegates from this package, while the group,
 * mask layer, location circle, Bezier curve and tile overlay adds return null. Queries answer with
 * fixed defaults, setters and listener registrations keep nothing, and getMapAsync reports failure
 * at once. The only state is the application context plus UI settings and projection delegates
 * that are created on first request and reused afterwards.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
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

import java.util.List;

@Keep
public class EmptyMap implements IMapDelegate {

    /**
     * Holds the application context taken in the constructor, not the caller's context, so an
     * Activity passed in is not retained; getView and getProjectionDelegate build from it.
     */
    private final Context mContext;

    /**
     * Null until getProjectionDelegate first runs; that call creates it, and later calls return
     * the same object.
     */
    private IProjectionDelegate mProjectionDelegate;

    /**
     * Null until getUiSettingsDelegate first runs, then reused in the same way as the projection
     * delegate.
     */
    private IUiSettingsDelegate mUiSettingsDelegate;

    public EmptyMap(Context context) {
        // A null context throws NullPointerException here, so construction needs a real context.
        mContext = context.getApplicationContext();
    }

    @Override
    public View getView() throws MapNotExistApiException {
        // Builds a new empty View on every call; callers that attach the view must keep the one
        // they got, since a second call returns a different instance.
        return new View(mContext);
    }

    @Override
    public Marker addMarker(MarkerOptions options) throws MapNotExistApiException {
        // The options are ignored: each call gets its own MarkerDelegate with null tag, title and
        // snippet, so the Marker is distinct per call but every read returns that delegate's
        // defaults.
        MarkerDelegate markerDelegate = new MarkerDelegate(null, null, null);
        return new Marker(markerDelegate);
    }

    @Override
    public Marker addMarker(IMarkerDelegate delegate, MarkerOptions options) throws MapNotExistApiException {
        // Wraps the caller's delegate as given and drops the options, so this marker behaves
        // exactly as that delegate does.
        return new Marker(delegate);
    }

    @Override
    public Circle addCircle(CircleOptions options) throws MapNotExistApiException {
        // Options are ignored; the returned Circle is backed by a new CircleDelegate whose getters
        // return fixed defaults.
        CircleDelegate circleDelegate = new CircleDelegate(null);
        return new Circle(circleDelegate);
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) throws MapNotExistApiException {
        // Same pattern as addCircle: options are ignored and a new PolygonDelegate backs the
        // result.
        PolygonDelegate polygonDelegate = new PolygonDelegate(null);
        return new Polygon(polygonDelegate);
    }

    @Override
    public Line addLine(LineOptions options) throws MapNotExistApiException {
        LineDelegate delegate = new LineDelegate(null);
        // Unlike addCircle and addPolygon, the options also go to the Line constructor; the new
        // LineDelegate behind it ignores anything later set on it.
        return new Line(delegate, options);
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) throws MapNotExistApiException {
        // Both HeatOverlayDelegate arguments are null, and the options are not passed on.
        HeatOverlayDelegate delegate = new HeatOverlayDelegate(null, null);
        return new HeatOverlay(delegate);
    }

    @Override
    public MarkerGroup addMarkerGroup() throws MapNotExistApiException {
        // Returns null, as do addMaskLayer, addLocationCircle, addBezierCurve and
        // addBitmapTileOverlay, so callers must check the result before using it.
        return null;
    }

    @Override
    public MaskLayer addMaskLayer(MaskLayerOptions options) throws MapNotExistApiException {
        return null;
    }

    @Override
    public CircleLocation addLocationCircle(CircleOptions options) throws MapNotExistApiException {
        return null;
    }

    /**
     * Nothing to clear, since the add methods never record the elements they create.
     */
    @Override
    public void clear() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void remove(IMapElement mapElement) {
        // do nothing;
    }

    @Override
    public LatLng getReportCarPosition() {
        // No car position is tracked, so the answer is null on every call.
        return null;
    }

    @Override
    public void setVioParkingRegionData(byte[] data, int type) {
        // do nothing;
    }

    @Override
    public void setMapType(int mapType) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public int getMapType() throws MapNotExistApiException {
        // Fixed at 0; setMapType stores nothing, so a type set earlier is never reported back.
        return 0;
    }

    /**
     * Stays false even after setTrafficEnabled(true). The same holds for the my-location, indoor
     * and buildings flags below, since no setter stores state.
     */
    @Override
    public boolean isTrafficEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public boolean isMyLocationEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setMyLocationEnabled(boolean enable) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public boolean isIndoorEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean setIndoorEnabled(boolean enabled) throws MapNotExistApiException {
        // Returns false whatever is passed, and isIndoorEnabled stays false.
        return false;
    }

    @Override
    public boolean setIsInternationalWMS(boolean isInternational) {
        return false;
    }

    @Override
    public boolean isBuildingsEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setBuildingsEnabled(boolean enable) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public double getMinZoomLevel() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public double getMaxZoomLevel() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public IUiSettingsDelegate getUiSettingsDelegate() throws MapNotExistApiException {
        // Created lazily on first request with a null argument and cached in mUiSettingsDelegate,
        // so every later call returns the same object.
        if (null == mUiSettingsDelegate) {
            mUiSettingsDelegate = new UiSettingsDelegate(null);
        }
        return mUiSettingsDelegate;
    }

    @Override
    public IProjectionDelegate getProjectionDelegate() throws MapNotExistApiException {
        if (null == mProjectionDelegate) {
            // Created once with a null first argument and the application context, then cached
            // like the UI settings delegate.
            mProjectionDelegate = new ProjectionDelegate(null, mContext.getApplicationContext());
        }
        return mProjectionDelegate;
    }

    @Override
    public void setLanguage(DiDiMapLanguage language) {
        // do nothing;
    }

    @Override
    public DiDiMapLanguage getLanguage() {
        // Always Chinese: setLanguage above keeps nothing, so a language set earlier is not
        // reflected here.
        return DiDiMapLanguage.LAN_CHINESE;
    }

    @Override
    public void setContentDescription(String contentDescription) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void animateCamera(CameraUpdate update) throws MapNotExistApiException {
        // do nothing;
    }

    /**
     * The callback is never invoked, so neither completion nor cancellation is reported and code
     * waiting on it will not continue from here.
     */
    @Override
    public void animateCameraWithCallback(CameraUpdate update, Map.CancelableCallback callback) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void animateCameraWithDurationAndCallback(CameraUpdate update, int durationMs, Map.CancelableCallback callback) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void stopAnimation() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void moveCamera(CameraUpdate update) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public CameraPosition getCameraPosition() throws MapNotExistApiException {
        // Returns a new CameraPosition at latitude and longitude 0.0, with zero for the remaining
        // values, on every call. Since moveCamera and animateCamera do nothing, the camera never
        // appears to move.
        return new CameraPosition(new LatLng(0.0, 0.0), 0.0, 0.0F, 0.0F);
    }

    @Override
    public void addOnCameraChangeListener(Map.OnCameraChangeListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnCameraChangeListener(Map.OnCameraChangeListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    /**
     * The span-to-zoom calculations return 0 regardless of the points or padding given.
     */
    @Override
    public float calculateZoomToSpanLevel(LatLng from, LatLng to) throws MapNotExistApiException {
        return 0;
    }

    @Override
    public float calculateZoomToSpanLevel(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, LatLng center, LatLng from, LatLng to) throws MapNotExistApiException {
        return 0;
    }

    @Override
    public CameraPosition calculateZoomToSpanLevel(List<IMapElement> elements, List<LatLng> padding, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, LatLng newCenter) {
        // Returns null rather than a CameraPosition, so callers that move the camera to the result
        // must check it first.
        return null;
    }

    /**
     * Lifecycle callbacks here record nothing, so they may be called in any order or number of
     * times without effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void onStart() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void onResume() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void onPause() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void onStop() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void onDestroy() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void onLowMemory() throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void setZOrderOnTop(boolean onTop) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) throws MapNotExistApiException {
        // do nothing;
    }

    /**
     * Listeners are not stored and no map events are produced, so a registered listener is never
     * called, and the remove calls have nothing to remove.
     */
    @Override
    public void addOnMapClickListener(Map.OnMapClickListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void addOnMapDoubleClickListener(Map.OnMapDoubleClickListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void addOnMapLongClickListener(Map.OnMapLongClickListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnMapClickListener(Map.OnMapClickListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnMapDoubleClickListener(Map.OnMapDoubleClickListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnMapLongClickListener(Map.OnMapLongClickListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void setFrameCallback(Map.FrameCallback callback) {
        // do nothing;
    }

    @Override
    public void addOnFlingListener(Map.OnFlingListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnFlingListener(Map.OnFlingListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void addOnScrollListener(Map.OnScrollListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnScrollListener(Map.OnScrollListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void addOnZoomChangeListener(Map.OnZoomChangeListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnZoomChangeListener(Map.OnZoomChangeListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void addOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void addOnMapAllGestureListener(Map.OnMapAllGestureListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void removeOnMapAllGestureListener(Map.OnMapAllGestureListener listener) throws MapNotExistApiException {
        // do nothing;
    }

    @Override
    public void setLineColorTexture(int resId) throws MapNotExistApiException {
        // do nothing
    }

    /**
     * The loaded callback is not stored and never fires.
     */
    @Override
    public void addOnMapLoadedCallback(Map.OnMapLoadedCallback callback) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void removeOnMapLoadedCallback(Map.OnMapLoadedCallback callback) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) throws MapNotExistApiException {
        // do nothing
    }

    /**
     * The callback runs on the calling thread before getMapAsync returns, with -1 as its argument;
     * a null callback throws NullPointerException.
     */
    @Override
    public void getMapAsync(MapView.InnerMapReadyCallBack callBack) {
        // no real map behind this adapter, so report failure right away
        callBack.onMapReadyFailed(-1);
    }

    @Override
    public Location getMyLocation() throws MapNotExistApiException {
        // Returns a new Location on each call instead of null, so callers can read it without a
        // null check; no fix data is set on it.
        return new Location("");
    }

    @Override
    public void addOnPolygonClickListener(Map.OnPolygonClickListener listener) {
        // do nothing
    }

    @Override
    public void removeOnPolygonClickListener(Map.OnPolygonClickListener listener) {
        // do nothing
    }

    @Override
    public void setShowTrafficEvent(boolean isShow) {
        // do nothing
    }

    @Override
    public void setShowFakeTrafficEvent(boolean isShow) {
        // do nothing
    }

    @Override
    public void setTrafficIconPosition(int event_id, String direction, LatLng position) {
        // do nothing
    }

    @Override
    public void clearRealTrafficIcon() {
        // do nothing
    }

    @Override
    public void setUserPhoneNum(String userPhone) {
        // do nothing
    }

    /**
     * The listener is never called, so no bitmap is produced and a caller waiting for one gets no
     * result.
     */
    @Override
    public void captureMapView(Map.OnCaptureMapViewListener listener, Bitmap.Config config) throws MapNotExistApiException {
        // do nothing
    }

    @Override
    public void setMapCenterAndScale(float scale, float centerX, float centerY) {
        // do nothing
    }

    @Override
    public void setMapElementsRect(Rect[] rects) {
        // do nothing
    }

    @Override
    public void setMapElementClickListener(Map.OnMapElementClickListener listener) {
        // do nothing
    }

    @Override
    public void setCameraCenter(float x, float y) {
        // do nothing
    }

    @Override
    public void setCameraCenter(float x, float y, boolean force) {
        // do nothing
    }

    @Override
    public void setScaleCenter(float centerX, float centerY) {
        // do nothing
    }

    @Override
    public void setRotateAngle(float angle) {
        // do nothing
    }

    @Override
    public void setInfoWindowStillVisible(boolean InfoWindowStillVisible) {
        // do nothing
    }

    @Override
    public BezierCurve addBezierCurve(BezierCurveOption bezierCurveOption) {
        return null;
    }

    @Override
    public BitmapTileOverlay addBitmapTileOverlay(BitmapTileOverlayOptions bitmapTileOverlayOptions) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void clearRouteNameSegments() {
        // do nothing
    }

    @Override
    public String getRouterEventId() {
        // No route event id exists here, so null is returned.
        return null;
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public void setAboardPointJson(String json) {
        // do nothing
    }

}
