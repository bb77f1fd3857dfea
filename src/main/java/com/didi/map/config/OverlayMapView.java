/*
 * Keeps the overlays drawn on a GL map in one zIndex-ordered list and in three per-kind lists
 * (markers, polylines, everything else), all guarded by overlayLock, and draws them each frame
 * before the map core's own frame. A single tap goes through handleMapClick, which tests the
 * compass, then the tapped marker, markers, bubbles, polylines and other overlays from top to
 * bottom, and only then falls back to the map click listeners. The other gestures mostly pass
 * straight to two listener holders. Camera, scale and stable callbacks from the map core become
 * zoom-state, map-status and camera-position notifications; the camera and stable ones are
 * delivered through mapHandler. setupMap must run before the GL surface is created, because
 * onSurfaceCreated uses the texture cache that setupMap fetches.
 */
package com.didi.map.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.MapJNI;
import com.didi.map.alpha.adapt.DelegatingOverlay;
import com.didi.map.alpha.adapt.GLMarker;
import com.didi.map.alpha.adapt.GLMarkerOverlay;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.alpha.adapt.PolygonLabelOverlay;
import com.didi.map.alpha.adapt.PolylineAdapter;
import com.didi.map.alpha.maps.internal.AllGestureDispatcher;
import com.didi.map.alpha.maps.internal.BubbleOverlay;
import com.didi.map.alpha.maps.internal.FrameListener;
import com.didi.map.alpha.maps.internal.InfoWindowHost;
import com.didi.map.alpha.maps.internal.MapManager;
import com.didi.map.alpha.maps.internal.MapZoomUtil;
import com.didi.map.alpha.maps.internal.MarkerInfoWindowDelegate;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.GestureConfig;
import com.didi.map.core.MapCore;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapStabledListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapControllerImpl;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.base.impl.MapParamCallback;
import com.didi.map.core.base.impl.OnMapGestureListener;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.element.MapLineManager;
import com.didi.map.core.gl.TextureCache;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.GestureListenerHolder;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.animation.Animation;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL map view that manages overlays: adding, removing, hit testing and drawing of markers,
 * polylines, polygons, bubbles and the compass, and dispatching map gestures to listeners.
 */

public class OverlayMapView extends MapControllerImpl {
    private static final String TAG = OverlayMapView.class.getSimpleName();

    /**
     * Empty array used only as a monitor. Every read and write of the overlay lists and of
     * bubblesOverlay happens while holding it, so drawing on the GL side and tap handling never
     * see a list in the middle of a change.
     */
    public final byte[] overlayLock = new byte[0];
    /**
     * Created on the first addFrameListener call and set back to null by release.
     * notifySizeChanged walks it on each size change.
     */
    private List<FrameListener> frameListeners = null;
    public DidiMap.OnMapClickListener onMapClickListener = null;// Map click event callback
    public MarkerInfoWindowDelegate.TouchHandler touchListener = null;// Map touch event callback
    public DidiMap.OnCameraChangeListener cameraChangeListener = null;// Map camera change listener
    public DidiMap.OnMapLongClickListener longClickListener = null;// Map long press callback
    public DidiMap.OnMapLoadedCallback mapLoadedCallback = null; // Showing map callback
    public DidiMap.OnLableMarkerCallback lableMarkerCallback = null; // Route label callback
    private float labelWidth = 100.0F;
    private float labelHeight = 100.0F;
    private DidiMap.OnMapClickListener naviMapClickListener;
    private DidiMap.OnPolylineClickListener naviPolylineListener;
    private AllGestureDispatcher allGestureListener;
    private boolean compassEnabled = true;
    private int compassPadding = 10;
    private int compassOffsetX = 0;
    private int compassOffsetY = 0;
    /**
     * Id of the marker whose info window is active; an empty string means none. This marker gets
     * tap priority in handleMapClick and is drawn last in drawOverlays. While it is non-empty,
     * findOverlayById and handleOverlayTap also consider delegates and info windows.
     */
    private String markerOnTapedId = "";
    private BubbleOverlay bubblesOverlay; // For bubble overlay
    private CompassOverlay fallbackCompass = null;
    /**
     * Its icon is loaded in the constructor from compass.png. handleCompassTap takes the size of
     * that bitmap as the tappable rectangle.
     */
    private final CompassOverlay compassOverlay = new CompassOverlay();
    public GLMarkerOverlay infoWindowOverlay = null;
    /**
     * When true, the tapped marker keeps being drawn even while it is invisible; when false, such
     * a marker is released each frame instead.
     */
    private boolean infoWindowStill = false;
    /**
     * When true, a tap hides the info window of every marker that was tested and missed before a
     * hit.
     */
    private boolean infoWindowHiddenOnTap = false;
    private GestureListenerHolder gestureListeners = null;
    private boolean scrollGestureEnabled = true;
    private boolean zoomGestureEnabled = true;
    private boolean skewGestureEnabled = true;
    private boolean rotateGestureEnabled = true;
    /**
     * Both zoom bounds are replaced in the constructor: the upper one with
     * MapZoomUtil.toLevelIndex of the core's maximum, the lower one with the core's minimum. They
     * clamp the reported camera zoom and drive the zoom-in/zoom-out state.
     */
    private int maxZoomLevel = 22;
    private int minZoomLevel = 21;
    public MapAnimation zoomInAnimation = null;
    public MapAnimation zoomOutAnimation = null;
    public MapAnimation rotateAnimation = null;
    public MapAnimation scrollAnimation = null;
    public Animation.AnimationListener animationListener = null;
    /**
     * Receives MapState objects of type 0, carrying the zoom-in/zoom-out flags, and of type 1,
     * carrying the level and meters per pixel.
     */
    private MapState.MapStateListener mapEventHandler = null;
    public Handler mainHandler = null;

    // Comparator of zIndex
    private Comparator<OverlayBase> overlayComparator = new Comparator<OverlayBase>() {
        private int compareOverlays(OverlayBase overlay1, OverlayBase overlay2) {
            return Float.compare(overlay1.getZIndex(), overlay2.getZIndex());
        }

        @Override
        public int compare(OverlayBase obj1, OverlayBase obj2) {
            return compareOverlays(obj1, obj2);
        }
    };

    /**
     * Fired by the map core when map parameters change. The status update runs right away on the
     * calling thread, while the camera callback is posted to mapHandler so the listener runs on
     * that handler's thread.
     */
    private final MapParamCallback cameraListener = new MapParamCallback() {

        @Override
        public void onMapParam(MapParam param) {
            notifyMapStatus();
            if (cameraChangeListener == null) {
                return;
            }
            Handler mapHandler = OverlayMapView.this.mapHandler;
            mapHandler.sendEmptyMessage(0);
        }
    };
    // Delivers camera change (0) and map stable (1) notifications
    private final Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0: {
                MapCore mapCore = getMap();
                GeoPoint center = mapCore.getCenterPoint();
                if (center != null && cameraChangeListener != null) {
                    LatLng latLng = MapUtil.getLatLngFromGeoPoint(center);
                    float bearing = mapCore.getRotationAngle();
                    if (bearing < 0) {
                        // normalize bearing to [0, 360]
                        bearing = bearing % 360f + 360f;
                    }
                    float tilt = mapCore.getSkew();

                    // The zoom is the integer core level plus log2 of the fractional scale. For
                    // example, level 15 with scale value 2.0 gives 15 + 1 = 16, and scale 1.0 adds
                    // nothing.
                    float scale = (float) ((float) mapCore.getZoomLevel() + Math.log(mapCore.getMapParam().getScaleValue()) / Math.log(2));
                    // The result is clamped to [minZoomLevel, getUpperLevel(maxZoomLevel) - 1],
                    // the same bounds updateZoomState uses.
                    if (scale < minZoomLevel) {
                        scale = minZoomLevel;
                    } else if (scale > MapZoomUtil.getUpperLevel(maxZoomLevel) - 1) {
                        scale = MapZoomUtil.getUpperLevel(maxZoomLevel) - 1;
                    }
                    CameraPosition cameraPosition = CameraPosition.builder().zoom(scale).target(latLng)
                            .bearing(bearing).tilt(tilt).build();
                    cameraChangeListener.onCameraChange(cameraPosition);
                }
                break;
            }
            case 1: {
                // Sent by stableListener only when gestureListeners existed at posting time; it is
                // checked again here because the holder is read on a different call.
                if (gestureListeners != null) {
                    gestureListeners.onMapStable();
                }
                break;
            }
            }
        }
    };

    public LatLng centerLatLng = null;
    public LatLng targetLatLng = null;
    public int boundsPadding = 0;

    public int padLeft = 0;
    public int padTop = 0;
    public int padRight = 0;
    public int padBottom = 0;
    public int scrollOffsetX = 0;
    /**
     * Set in onSurfaceChanged and zero before it. They size the screenshot buffer and give the
     * default navi fix point.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public DidiMap.CancelableCallback cancelableCallback = null;
    /**
     * Non-null means a screenshot is pending. onDrawFrame captures the next frame into it and then
     * clears it.
     */
    private Handler screenshotHandler;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    /**
     * Starts true, so the first call to refreshIfDirty asks for one extra frame.
     */
    private boolean needsRedraw = true;
    private DidiMapExt.RenderPerformance renderPerformance;// for test performance
    /**
     * Kept in ascending zIndex order by addOverlay. drawOverlays walks it from the front, so lower
     * zIndex overlays are painted first and end up underneath.
     */
    private final List<OverlayBase> overlays = new ArrayList<OverlayBase>();// The list of overlays mounted on the MapView
    private final List<OverlayBase> pointOverlays = new ArrayList<OverlayBase>();// Point overlays, such as markers
    private final List<OverlayBase> polylineOverlays = new ArrayList<OverlayBase>();// Line overlays
    private final List<OverlayBase> otherOverlays = new ArrayList<OverlayBase>();// All other overlays
    public TextureCache textureCache;
    public DidiMap.OnCompassClickedListener compassClickListener = null;
    /**
     * Keyed by the exact runtime class (handleOverlayTap looks up overlay.getClass()), so a
     * subclass needs its own registration.
     */
    private Map<Class<? extends OverlayBase>, InfoWindowHost> overlayHandlers = new HashMap<Class<? extends OverlayBase>, InfoWindowHost>();
    private MapManager.SurfaceChangedListener surfaceChangedListener = null;
    /**
     * Integer.MIN_VALUE means the point has not been set; getNaviCenter substitutes half the view
     * size.
     */
    private int naviFixX = Integer.MIN_VALUE;
    private int naviFixY = Integer.MIN_VALUE;
    private int naviFixX2D = Integer.MIN_VALUE;
    private int naviFixY2D = Integer.MIN_VALUE;
    /**
     * Fractions of the surface size; onSurfaceChanged turns them into the pixel fix points. At 0.5
     * the fix point is the view centre.
     */
    public float naviFixRatioX = 0.5f;
    public float naviFixRatioY = 0.5f;
    public float naviFixRatioX2D = 0.5f;
    public float naviFixRatioY2D = 0.5f;
    /**
     * Cached geo position under the navi fix point. It is computed lazily by getNaviCenter and
     * reset by setNaviCenterOffset.
     */
    private GeoPoint naviCenter = null;

    public OverlayMapView(Context context) {
        super(context);
        Bitmap bitmapFromAsset = MapUtil.getBitmapFromAsset(context, "compass.png");
        if (bitmapFromAsset != null) {
            Bitmap bitmap = MapUtil.adaptFromXhResource(bitmapFromAsset);
            // The padding in dp is scaled to pixels and half the icon width is added, giving the
            // compass centre. For example, 10 dp at density 2.0 with a 40 px icon gives 20 + 20 =
            // 40.
            compassPadding = (int) (compassPadding * context.getResources().getDisplayMetrics().density)
                    + bitmap.getWidth() / 2;
            compassOverlay.setIcon(false, bitmap, "compass", 1);
        }
        // Overwrites the field defaults with the real limits of the map core.
        maxZoomLevel = MapZoomUtil.toLevelIndex(getMap().getMaxLevel());
        minZoomLevel = getMap().getMinLevel();
        // Registers this view's gesture dispatcher, stable listener, gesture config and scale
        // listener with the core. Each of them reads fields declared in this class.
        setOnMapGestureListener(gestureListener);
        getMap().addStabledListener(stableListener);
        getMap().setLayerOverlay(mapStatusListener);
        getMap().addScaleListener(scaleChangedListener);
        // The field initializer leaves mainHandler null, so this creates it on the constructing
        // thread.
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        // Starts the 10-second cycle; release cancels it by clearing mainHandler.
        mainHandler.postDelayed(periodicRefreshTask, 10000L);
    }

    public boolean isRotateGestureEnabled() {
        return rotateGestureEnabled;
    }

    private boolean zoomInEnabled = true;// Whether zoom in is available
    private boolean zoomOutEnabled = true;// Whether zoom out is available

    /**
     * Recomputes both flags from the current core zoom level and pushes a type-0 MapState. For
     * example, with minZoomLevel 4, level 4 disables zoom-out only, and the top level disables
     * zoom-in only.
     */
    private void updateZoomState() {
        MapState.MapStateListener listener = mapEventHandler;
        int zoomLevel = getMap().getZoomLevel();
        zoomInEnabled = true;
        zoomOutEnabled = true;
        // Both flags start as true, and at most one is cleared, the lower bound being checked
        // first.
        if (zoomLevel <= minZoomLevel) {
            zoomOutEnabled = false;
        } else if (zoomLevel >= MapZoomUtil.getUpperLevel(maxZoomLevel) - 1) {
            zoomInEnabled = false;
        }
        if (listener != null) {
            MapState stat = new MapState();
            stat.type = 0;
            stat.zoomInEnabled = zoomInEnabled;
            stat.zoomOutEnabled = zoomOutEnabled;
            listener.onChanged(stat);
        }
    }

    /**
     * Republishes the last computed flags without recomputing them.
     */
    private void notifyZoomListener() {
        MapState.MapStateListener listener = mapEventHandler;
        if (listener != null) {
            MapState stat = new MapState();
            stat.type = 0;
            stat.zoomInEnabled = zoomInEnabled;
            stat.zoomOutEnabled = zoomOutEnabled;
            listener.onChanged(stat);
        }
    }

    /**
     * Updates the zoom in / zoom out state when the zoom level changes
     */
    private final OnMapScaleChangedListener scaleChangedListener = new OnMapScaleChangedListener() {

        @Override
        public void onScaleChanged(final ScaleChangedType type) {
            switch (type) {
            case SCALE_LEVEL_CHANGED:
                // updateZoomState already notifies the listener, so a level change delivers the
                // same type-0 state twice.
                updateZoomState();
                // Synchronize zoom status and control status
                notifyZoomListener();
                break;
            default:
                break;
            }
        }
    };

    // Periodic task, runs every 10s
    private Runnable periodicRefreshTask = new Runnable() {
        @Override
        public void run() {
            getMap().release();
            // Removing before posting leaves exactly one pending copy of the task, even if run was
            // triggered some other way.
            mainHandler.removeCallbacks(periodicRefreshTask);
            mainHandler.postDelayed(periodicRefreshTask, 10000L);
        }
    };

    /**
     * Null or type 0 means the native layer found nothing under the tap.
     */
    private boolean isTappedElement(final MapJNI.TappedElement element) {
        if (element != null && element.type != 0) {
            return true;
        }
        return false;
    }

    /**
     * Class-level lock, so concurrent views initialise networking one at a time. A null context is
     * ignored.
     */
    public static synchronized void initNetwork(Context context) {
        if (context == null) {
            return;
        }
        NetUtil.initNet(context, MapUtil.getUserAgent());
    }

    /**
     * Handle click events
     */
    private boolean handleMapClick(float x, float y) {
        // check whether the click is on the compass
        if (handleCompassTap(x, y)) {
            return true;
        }

        // Read once, before overlayLock is taken; it is used later both to match route polylines
        // and to decide whether map click listeners fire.
        MapJNI.TappedElement tappedElement = getRenderer().getMapHandle().getTappedElement(x, y);

        synchronized (overlayLock) {
            // When the info window is clicked with priority, if the hit is false(meaning it was not clicked), each overlay will continue to hit.
            boolean clicked = false;
            // The marker with the active info window is tested first. If it consumes the tap, the
            // marker scan below is skipped.
            if (null != markerOnTapedId && !markerOnTapedId.equals("")) {
                OverlayBase overlay = findPointOverlayById(markerOnTapedId);
                if (null != overlay) {
                    clicked = handleOverlayTap(overlay, x, y);
                }
            }
            int pointSize = pointOverlays.size();
            if (!clicked) {
                // Walked from the end of a list sorted by ascending zIndex, so the topmost marker
                // is tested first and the first hit stops the scan.
                for (int i = pointSize - 1; i >= 0; i--) {
                    OverlayBase overlay = pointOverlays.get(i);
                    clicked = handleOverlayTap(overlay, x, y);
                    if (clicked) {
                        break;
                    }
                    if (overlay instanceof GLMarker) {
                        GLMarker marker = (GLMarker) overlay;
                        GLMarkerOverlay glmarker = marker.getDelegate();

                        // Only markers reached before the hit, which are those with higher zIndex,
                        // get hidden; markers below the hit are never visited.
                        if (infoWindowHiddenOnTap && glmarker != null) {
                            glmarker.setInfoWindowShown(false);
                        }
                    }
                }
            }

            if (clicked) {
                requestRefresh();
                return true;
            }

            if (null != bubblesOverlay) {
                clicked = bubblesOverlay.hitTest(getMap().getTransformer(), x, y);
                if (clicked) {
                    requestRefresh();
                    return true;
                }
            }

            int polylineSize = polylineOverlays.size();
            // A PolylineAdapter is matched first by native route id. If that fails, it still goes
            // through the generic overlay tap like any other line overlay.
            for (int i = polylineSize - 1; i >= 0; i--) {
                OverlayBase overlay = polylineOverlays.get(i);
                if (overlay instanceof PolylineAdapter) {
                    clicked = handlePolylineTap(x, y, (PolylineAdapter) overlay, tappedElement);
                    if (clicked) {
                        break;
                    }
                }

                clicked = handleOverlayTap(overlay, x, y);
                if (clicked) {
                    break;
                }
            }
            if (clicked) {
                requestRefresh();
                return true;
            }
            for (int i = otherOverlays.size() - 1; i >= 0; i--) {
                OverlayBase overlay = otherOverlays.get(i);
                clicked = handleOverlayTap(overlay, x, y);
                if (clicked) {
                    break;
                }
            }
            if (clicked) {
                requestRefresh();
                return true;
            }
        }

        // The element hit test result is not used here. The tap point is then converted from
        // screen to geographic coordinates for the listeners.
        getRenderer().elementManager().hitTest(getRenderer().getProjection(), x, y, false);
        DoublePoint screenPoint = new DoublePoint(x, y);
        GeoPoint tappedGeoCoord = getMap().getTransformer().fromScreenLocation(screenPoint);
        LatLng tappedLatLng = MapUtil.getLatLngFromGeoPoint(tappedGeoCoord);
        // Map click listeners are called only when the native layer hit no element, so taps on
        // native map elements do not count as blank-map clicks.
        if (onMapClickListener != null && !isTappedElement(tappedElement)) {
            onMapClickListener.onMapClick(tappedLatLng);
        }
        if (naviMapClickListener != null && !isTappedElement(tappedElement)) {
            naviMapClickListener.onMapClick(tappedLatLng);
        }
        // A tap that no overlay consumed also refreshes the bubbles.
        synchronized (overlayLock) {
            refreshBubblesOverlay();
        }
        requestRefresh();
        // Returning false means no overlay consumed the tap; onSingleTap ignores the result either
        // way.
        return false;
    }

    /**
     * Accepts the tap only when the native element is a route line whose routeId matches this
     * adapter's line. The click listener receives the polyline, then the adapter gets its own
     * onTouch.
     */
    private boolean handlePolylineTap(float x, float y, PolylineAdapter overlay, MapJNI.TappedElement tappedElement) {
        if (tappedElement == null) {
            return false;
        }
        // type 5 is a tapped route line
        if (tappedElement.type == 5 && overlay.getMapLine() != null &&
                tappedElement.routeId == overlay.getMapLine().getRouteId()) {
            Polyline polyline = overlay.getPolyline();
            if (null != naviPolylineListener) {
                naviPolylineListener.onPolylineClick(polyline, null);
            }
            overlay.onTouch(x, y);
            return true;
        }
        return false;
    }

    private boolean handleCompassTap(float pointX, float pointY) {
        if (compassOverlay == null || compassOverlay.getIcon(false) == null) {
            return false;
        }

        Bitmap image = compassOverlay.getIcon(false).bitmap;
        if (compassEnabled && image != null) {
            MapCore map = getMap();
            float skew = map.getSkew();
            float rotate = map.getRotationAngle();
            // A map with no tilt and no rotation shows nothing to reset, so taps there are left to
            // the overlays.
            if (0 == skew && 0 == rotate) {
                return false;
            }

            // The rectangle is centred on (compassPadding + compassOffsetX, compassPadding +
            // compassOffsetY) and is as large as the icon. With a centre of 40 and a 40 px icon,
            // it spans x 20..60 and y 20..60.
            float left = compassPadding + compassOffsetX - image.getWidth() / 2;
            float right = compassPadding + compassOffsetX + image.getWidth() / 2;
            float top = compassPadding + compassOffsetY - image.getHeight() / 2;
            float bottom = compassPadding + compassOffsetY + image.getHeight() / 2;

            if (pointX >= left && pointX <= right
                    && pointY <= bottom && pointY >= top) {

                // A compass hit resets the camera before the listener runs, so the listener sees
                // the reset state.
                map.resetCamera();
                if (null != compassClickListener) {
                    compassClickListener.onCompassClicked();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The marker touch handler wins when an overlay id is found. findOverlayIdAt returns an empty
     * string for an info-window hit, and that trims to length 0, so the long press then goes to
     * the map long-click listener instead.
     */
    private boolean handleLongPressAt(float x, float y) {
        if (touchListener != null) {
            String id = findOverlayIdAt(x, y);
            if (id != null && id.trim().length() != 0) {
                touchListener.onMarkerTouchDown(id);
                return true;
            }
        }

        if (longClickListener != null) {
            DoublePoint screenPoint = new DoublePoint(x, y);
            GeoPoint tappedGeoCoord = getMap().getTransformer().fromScreenLocation(screenPoint);
            LatLng tappedLatLng = MapUtil.getLatLngFromGeoPoint(tappedGeoCoord);
            longClickListener.onMapLongClick(tappedLatLng);
        }

        return false;
    }

    /**
     * Returns null when no marker is tapped or the id is not found; otherwise the found overlay is
     * cast to GLMarker.
     */
    public GeoPoint getMarkerOnTapedPosition() {
        synchronized (overlayLock) {
            OverlayBase overlay;
            if (null == markerOnTapedId || markerOnTapedId.trim().length() == 0 || (overlay = findOverlayById(markerOnTapedId)) == null) {
                return null;
            } else {
                return ((GLMarker) overlay).getPosition();
            }
        }
    }

    /**
     * Inserts before the first existing overlay whose zIndex is greater than or equal to the new
     * one. With zIndexes [1, 3, 5], a new overlay with zIndex 3 lands at index 1, giving [1, 3new,
     * 3, 5], so among equals the newest is drawn first. A null overlay returns false and is not
     * added.
     */
    public boolean addOverlay(OverlayBase overlay) {
        if (overlay == null) {
            return false;
        }

        synchronized (overlayLock) {//add : zIndex Smaller the value is more insert the marker to the front
            int nInsertPos = overlays.size(), nTmp = nInsertPos;// default add
            boolean bNeedReplace = false;
            for (int i = 0; i < nTmp; ++i) {
                OverlayBase o = overlays.get(i);
                if (null != o && !bNeedReplace) {
                    if (o.getZIndex() >= overlay.getZIndex()) {
                        nInsertPos = i;// reset nInsertPos
                        bNeedReplace = true;
                    }
                }
            }
            overlays.add(nInsertPos, overlay);
            // Each overlay also joins exactly one per-kind list, which is re-sorted at once.
            // There, stable sorting puts the newest of equal zIndexes last, so hit tests that walk
            // from the end try it first.
            if (overlay instanceof GLMarker) {
                pointOverlays.add(overlay);
                Collections.sort(pointOverlays, overlayComparator);
            } else if (overlay instanceof PolylineAdapter) {
                polylineOverlays.add(overlay);
                Collections.sort(polylineOverlays, overlayComparator);
            } else {
                otherOverlays.add(overlay);
                Collections.sort(otherOverlays, overlayComparator);
            }
            return true;
        }
    }

    public void reorderOverlay(String id, float zIndex) {
        if (null == id || id.equals("")) {
            return;
        }
        synchronized (overlayLock) {
            // nInsertPos ends as the first index whose zIndex is greater than the requested one, or
            // the list size when none is greater. Only the list position changes here; the
            // overlay's own zIndex is not updated.
            int nInsertPos = overlays.size(), nFindPos = -1;
            int nTmp = nInsertPos;
            OverlayBase moveOverlay;
            for (int i = 0; i < nTmp; i++) {
                OverlayBase o = overlays.get(i);
                if (null == o) {
                    continue;
                }
                if (nInsertPos == nTmp && o.getZIndex() > zIndex) {
                    nInsertPos = i;
                }
                if (TextUtils.equals(o.getId(), id)) {
                    nFindPos = i;
                }
            }
            if (nFindPos == -1 || nFindPos == nInsertPos) {
                return;
            }
            // Removing the overlay shifts later indexes down by one. For zIndexes a=1, b=2, c=4,
            // d=6, moving b to 5 finds insert 3 and found 1; insert becomes 2, and the result is
            // [a, c, b, d]. The per-kind lists used for hit testing are left as they are.
            if (nInsertPos >= nFindPos) {
                nInsertPos--;
            }
            moveOverlay = overlays.remove(nFindPos);
            if (moveOverlay == null) {
                return;
            }
            overlays.add(nInsertPos, moveOverlay);
        }
    }

    /**
     * Matches only point overlays that are DelegatingOverlay with a non-null delegate, so a plain
     * marker with the same id yields null.
     */
    public OverlayBase findPointOverlayById(String id) {
        synchronized (overlayLock) {
            OverlayBase overlay;
            int size = pointOverlays.size();
            for (int i = 0; i < size; i++) {
                overlay = pointOverlays.get(i);
                if (overlay != null && overlay.getId().equals(id) && overlay instanceof DelegatingOverlay
                        && ((DelegatingOverlay) overlay).getDelegate() != null) {
                    return overlay;
                }
            }
            return null;
        }
    }

    /**
     * Searches the top-level list by id. While a tapped marker id is set, it also matches the
     * delegate inside a DelegatingOverlay and returns that delegate rather than its container.
     */
    public OverlayBase findOverlayById(String id) {
        synchronized (overlayLock) {
            OverlayBase overlay;
            int size = overlays.size();
            for (int i = 0; i < size; i++) {
                if (null != (overlay = overlays.get(i))) {
                    if (TextUtils.equals(overlay.getId(), id)) {
                        return overlay;
                    } else if (overlay instanceof DelegatingOverlay
                            && !markerOnTapedId.equals("")) {
                        DelegatingOverlay provider = (DelegatingOverlay) overlay;
                        OverlayBase markerOverlay = provider.getDelegate();
                        if (markerOverlay != null && TextUtils.equals(markerOverlay.getId(), id)) {
                            return markerOverlay;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns the first GLMarker with this id, or null for an empty id or when nothing matches.
     * Non-marker overlays with the same id are passed over.
     */
    public Marker findMarker(String id) {
        if (StringUtil.isEmpty(id)) {
            return null;
        }
        synchronized (overlayLock) {
            for (OverlayBase overlay : overlays) {
                if (overlay.getId().equals(id) && overlay instanceof GLMarker) {
                    GLMarker glMarker = (GLMarker) overlay;
                    return glMarker.marker;
                }
            }
            return null;
        }
    }

    /**
     * Invisible or non-interactive overlays never consume a tap. While a tapped marker id is set,
     * a hit on a DelegatingOverlay's info window performs the window click first.
     */
    private boolean handleOverlayTap(OverlayBase overlay, float x, float y) {
        if (null == overlay)
            return false;

        if (overlay.isVisible() && overlay.isInteractive()) {
            if (overlay instanceof DelegatingOverlay && !markerOnTapedId.equals("")) {
                HWLog.log(1, TAG, "GLOverlay2WithInfoWindow onTapClick");
                DelegatingOverlay provider = ((DelegatingOverlay) overlay);
                if (provider.hitTest(x, y)) {
                    provider.performInfoWindowClick();
                    HWLog.log(1, TAG, "GLOverlay2WithInfoWindow performInfoWindowClick");
                    return true;
                }
            }

            // When onTouch reports a hit, the result is whatever the handler registered for that
            // class returns. If no handler is registered, the tap is not consumed even though the
            // overlay was touched.
            if (overlay.onTouch(x, y)) {
                // Notify the handler registered for this overlay class
                InfoWindowHost host = overlayHandlers.get(overlay.getClass());
                if (host != null) {
                    return host.onTapped(overlay, true, getMap().getTransformer().fromScreenLocation(new DoublePoint(x, y)));
                }
            }
        }
        return false;
    }

    public InfoWindowHost getOverlayHandler(Class<? extends OverlayBase> overlayClass) {
        return overlayHandlers.get(overlayClass);
    }

    public int getNaviFixX() {
        return naviFixX;
    }

    public int getNaviFixY() {
        return naviFixY;
    }

    public int getNaviFixX2D() {
        return naviFixX2D;
    }

    public int getNaviFixY2D() {
        return naviFixY2D;
    }

    /**
     * Computed once from the navi fix point and cached until setNaviCenterOffset clears it. An
     * unset coordinate falls back to half the view size; for a 1080 x 1920 view that is (540,
     * 960).
     */
    public GeoPoint getNaviCenter() {
        if (naviCenter == null) {
            if (naviFixX == Integer.MIN_VALUE) {
                naviFixX = viewWidth / 2;
            }
            if (naviFixY == Integer.MIN_VALUE) {
                naviFixY = viewHeight / 2;
            }
            DoublePoint point = new DoublePoint(naviFixX, naviFixY);
            GeoPoint geo1 = getMap().getTransformer().fromScreenLocation(point);
            naviCenter = geo1;
        }
        return naviCenter;
    }

    public void setNaviFixPoint(int x, int y) {
        naviFixX = x;
        naviFixY = y;
    }

    public void setNaviFixPoint2D(int x, int y) {
        naviFixX2D = x;
        naviFixY2D = y;
    }

    public boolean getZoomInEnable() {
        return zoomInEnabled;
    }

    public boolean getZoomOutEnable() {
        return zoomOutEnabled;
    }

    /**
     * Only stores the request; the capture happens on the next drawn frame, which this forces. A
     * second request before that frame replaces the first.
     */
    public void requestScreenshot(Handler handler, Bitmap.Config config) {
        screenshotHandler = handler;
        bitmapConfig = config;
        requestRefresh();
    }

    /**
     * A zero latitude or longitude leaves the centre unchanged. When nothing is cached yet, a
     * GeoPoint is created from the map centre and then overwritten with the given E6 values.
     */
    public void setNaviCenterLatLng(int lat, int lng) {
        if (lat == 0 || lng == 0) {
            return;
        }
        if (naviCenter == null) {
            GeoPoint mapCenter = getMap().getCenterPoint();
            naviCenter = new GeoPoint(mapCenter.getLatitudeE6(), mapCenter.getLongitudeE6());
        }
        naviCenter.setLatitudeE6(lat);
        naviCenter.setLongitudeE6(lng);
    }

    private void captureScreenshot(GL10 gl) {
        int width = viewWidth;
        int height = viewHeight;

        // Read pixels from frame buffer
        int screenshotSize = width * height;
        int pixelBuffer[] = new int[screenshotSize];
        int pixelRevised[] = new int[screenshotSize];
        IntBuffer buffer = IntBuffer.wrap(pixelBuffer);
        ((Buffer) buffer).position(0);
        // Reads the whole surface, sized from the last onSurfaceChanged, as RGBA bytes into one
        // int per pixel.
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

        // Correct pixels, it is bottom-to-top in gl, but windows(Bitmap on Android) is
        // top-to-bottom.
        // Swap the red and blue channels
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pix = pixelBuffer[i * width + j];
                // Bits 0-7 and 16-23 trade places while alpha and green stay under mask
                // 0xFF00FF00. For example, 0xFF112233 gives pb 0x11, pr 0x330000 and kept
                // 0xFF002200, so the result is 0xFF332211.
                int pb = (pix >> 16) & 0xFF;
                int pr = (pix << 16) & 0xFF0000;
                int pix1 = (pix & 0xFF00FF00) | pr | pb;
                // Rows are flipped: with height 100, GL row 0 becomes bitmap row 99.
                pixelRevised[(height - i - 1) * width + j] = pix1;
            }
        }

        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(pixelRevised, width, height, bitmapConfig);
        }
        catch (OutOfMemoryError oome) {
            // the handler receives a null bitmap
        }

        // The handler receives message what 0 with the bitmap as obj. Clearing the field
        // afterwards limits each request to one capture.
        Message msg = screenshotHandler.obtainMessage(0, b);
        screenshotHandler.sendMessage(msg);
        screenshotHandler = null;
    }

    public void setRenderPerformance(DidiMapExt.RenderPerformance detector) {
        renderPerformance = detector;
    }

    /**
     * Overlays are drawn first, then the core frame; the screenshot is taken after both. The
     * core's return value is passed on unchanged.
     */
    @Override
    public boolean onDrawFrame(GL10 gl) {
        DidiMapExt.RenderPerformance performance = renderPerformance;
        long delta = 0;
        if (performance != null) {
            // uptimeMillis gives the frame time in milliseconds, covering the overlays, the core
            // frame and any screenshot.
            delta = SystemClock.uptimeMillis();
        }
        drawOverlays(gl);

        boolean refresh = super.onDrawFrame(gl);

        if (screenshotHandler != null) {
            captureScreenshot(gl);
        }

        refreshIfDirty();

        if (performance != null) {
            delta = SystemClock.uptimeMillis() - delta;
            performance.onFrameFinish(delta);
        }
        return refresh;
    }

    /**
     * Null on either side counts as no overlap.
     */
    private boolean rectsIntersect(Rect r1, Rect r2) {

        if (null == r2 || null == r1) {
            return false;
        }
        return Rect.intersects(r2, r1);
    }

    /**
     * Snapshots the markers under the lock, then runs the geometry tests outside it.
     */
    public boolean hasCollision(GLMarkerOverlay b, GLMarker glmarkOverlay) {// collision
        List<GLMarker> markers = new ArrayList<GLMarker>();
        synchronized (overlayLock) {
            int size = pointOverlays.size();
            for (int i = 0; i < size; i++) {
                OverlayBase overlay = pointOverlays.get(i);
                if (overlay != null) {
                    if (overlay instanceof GLMarker) {
                        markers.add((GLMarker) overlay);
                    }
                }
            }
        }

        return isLabelBlocked(b, glmarkOverlay, markers);
    }

    /**
     * Only markers flagged as fixed-position can be blocked. Such a marker is blocked when its
     * getBounds rectangle meets a competing marker but its getBoundingRect rectangle meets none;
     * every other case returns false.
     */
    private boolean isLabelBlocked(GLMarkerOverlay b, GLMarker overlay, List<GLMarker> markers) {
        Marker curMarker = overlay.marker;
        if (curMarker != null && curMarker.isFixedPositionFlag()) {
            if (!hasCollidingMarker(true, b, overlay, markers)) {
                return false;
            }

            return !hasCollidingMarker(false, b, overlay, markers);
        }

        return false;
    }

    private boolean hasCollidingMarker(boolean ignoreInterval, GLMarkerOverlay b, GLMarker overlay, List<GLMarker> markers) {
        OnMapTransformer mapTransformer = this.getMap().getTransformer();
        String curId = overlay.getId();
        int curSortOrder = overlay.marker.getSortOrder();
        // The flag picks which rectangle of the label overlay b to test: getBounds when true,
        // getBoundingRect when false.
        Rect curRect = ignoreInterval ? b.getBounds(mapTransformer) : b.getBoundingRect(mapTransformer);

        for (GLMarker otherOverlay : markers) {
            if (TextUtils.equals(otherOverlay.getId(), curId)) {
                continue;
            }
            Marker otherMarker = otherOverlay.marker;
            if (otherMarker == null) {
                continue;
            }
            int otherSortOrder = otherMarker.getSortOrder();
            // Only markers with a positive sort order no greater than the current one compete.
            // With a current order of 3, an order of 2 or 3 is tested, while 0 or 5 is skipped.
            // The current marker itself is skipped by id.
            if (otherSortOrder <= 0 || otherSortOrder > curSortOrder) {
                continue;
            }
            if (rectsIntersect(curRect, otherOverlay.getBounds())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks the top-level list from the end, the highest zIndex first, and considers only visible
     * DelegatingOverlay instances. An info-window hit returns an empty string, an overlay hit
     * returns its id, and no hit returns null.
     */
    public String findOverlayIdAt(float x, float y) {
        synchronized (overlayLock) {
            int size = overlays.size();
            for (int i = size - 1; i >= 0; i--) {
                OverlayBase overlay = overlays.get(i);
                if ((overlay != null) && (overlay.isVisible()) && overlay instanceof DelegatingOverlay) {
                    DelegatingOverlay provider = (DelegatingOverlay) overlay;
                    if (provider.hitTest(x, y)) {
                        return "";
                    }

                    if (overlay.onTouch(x, y)) {
                        return overlay.getId();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Dispatches map gestures to the overlays and the registered gesture listeners
     */
    private final OnMapGestureListener gestureListener = new OnMapGestureListener() {
        // Clears the pressed state of every marker under the finger and redraws only when some
        // marker reports a change. The listener holders are called after the lock is released.
        @Override
        public boolean onUp(float x, float y) {
            synchronized (overlayLock) {
                int size = pointOverlays.size();
                boolean invalidate = false;
                for (int i = 0; i < size; i++) {
                    OverlayBase overlay = pointOverlays.get(i);
                    if (overlay instanceof GLMarker) {
                        GLMarker container = (GLMarker) overlay;
                        if (container.hitTest(x, y)
                                && container.getDelegate().onPressChanged(false)) {
                            invalidate = true;
                        }
                    }
                }
                if (invalidate) {
                    requestRefresh();
                }
            }
            if (gestureListeners != null) {
                gestureListeners.onUp(x, y);
            }

            if (allGestureListener != null) {
                allGestureListener.onUp(x, y);
            }
            return false;
        }

        // Mirrors onUp with a pressed value of true. It returns false so the core still handles
        // the gesture.
        @Override
        public boolean onDown(float x, float y) {
            synchronized (overlayLock) {
                int size = pointOverlays.size();
                boolean invalidate = false;
                for (int i = 0; i < size; i++) {
                    OverlayBase overlay = pointOverlays.get(i);
                    if (overlay instanceof GLMarker) {
                        GLMarker container = (GLMarker) overlay;
                        if (container.hitTest(x, y)
                                && container.getDelegate().onPressChanged(true)) {
                            invalidate = true;
                        }
                    }
                }
                if (invalidate) {
                    requestRefresh();
                }
            }

            if (gestureListeners != null) {
                gestureListeners.onDown(x, y);
            }

            if (allGestureListener != null) {
                allGestureListener.onDown(x, y);
            }

            return false;
        }

        // Stable events reach gestureListeners through stableListener and mapHandler instead.
        @Override
        public void onMapStable() {
        }

        @Override
        public boolean onTwoFingerDown() {
            // The two-finger, move and double-tap callbacks go only to allGestureListener, each
            // mapped one-to-one to the dispatcher method written here.
            if (allGestureListener != null) {
                allGestureListener.onGestureStart();
            }
            return false;
        }

        @Override
        public boolean onTwoFingerUp() {
            if (allGestureListener != null) {
                allGestureListener.onGestureEnd();
            }
            return false;
        }

        @Override
        public boolean onMove(float dx, float dy) {
            if (allGestureListener != null) {
                allGestureListener.onRotateStep(dx, dy);
            }
            return false;
        }

        @Override
        public boolean onTwoFingerSingleTap(float dx, float dy) {
            if (allGestureListener != null) {
                allGestureListener.onSkewStep(dx, dy);
            }
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            // Errors from hit testing are logged and swallowed, so both listener holders still
            // receive the tap.
            try {
                handleMapClick(x, y);
            } catch (Exception e) {
                HWLog.logError(1, "hw", "onSingleTap error : " + e.getMessage());
            }
            if (gestureListeners != null) {
                gestureListeners.onSingleTap(x, y);
            }

            if (allGestureListener != null) {
                allGestureListener.onSingleTap(x, y);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            if (gestureListeners != null) {
                gestureListeners.onDoubleTap(x, y);
            }

            if (allGestureListener != null) {
                allGestureListener.onDoubleTap(x, y);
            }
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            // The long-press hit test result is ignored; both listener holders are always called
            // afterwards.
            handleLongPressAt(x, y);
            if (gestureListeners != null) {
                gestureListeners.onLongPress(x, y);
            }

            if (allGestureListener != null) {
                allGestureListener.onLongPress(x, y);
            }
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            if (gestureListeners != null) {
                gestureListeners.onFling(velocityX, velocityY);
            }
            if (allGestureListener != null) {
                allGestureListener.onFling(velocityX, velocityY);
            }
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            if (gestureListeners != null) {
                gestureListeners.onScroll(x, y);
            }
            if (allGestureListener != null) {
                allGestureListener.onScroll(x, y);
            }
            return false;
        }

        @Override
        public boolean onDoubleTapDown(float cx, float cy) {
            if (allGestureListener != null) {
                allGestureListener.onMoveStart(cx, cy);
            }
            return false;
        }

        @Override
        public boolean onDoubleTapUp(float cx, float cy) {
            if (allGestureListener != null) {
                allGestureListener.onMoveEnd(cx, cy);
            }
            return false;
        }

        @Override
        public boolean onTwoFingerMoveHorizontal(float dx) {
            if (allGestureListener != null) {
                allGestureListener.onZoomStep(dx);
            }
            return false;
        }

        @Override
        public boolean onDoubleTapMove(float cx, float cy) {
            if (allGestureListener != null) {
                allGestureListener.onTiltStep(cx, cy);
            }
            return false;
        }

        @Override
        public boolean onTwoFingerMoveVertical(float scale) {
            if (allGestureListener != null) {
                allGestureListener.onScaleStep(scale);
            }
            return false;
        }

        @Override
        public boolean onTwoFingerRotate(PointF first, PointF second, float distance) {
            if (allGestureListener != null) {
                allGestureListener.onTwoFingerMove(first, second, distance);
            }
            return false;
        }

        @Override
        public boolean onTwoFingerScale(PointF first, PointF second, double startAngle,
                                     double endAngle) {
            if (allGestureListener != null) {
                allGestureListener.onAngleChange(first, second, startAngle, endAngle);
            }
            return false;
        }
    };

    /**
     * Everything, including bubbles and delegates, is drawn under overlayLock, so overlays cannot
     * be added or removed mid-frame.
     */
    private void drawOverlays(GL10 gl) {
        synchronized (overlayLock) {
            int size = overlays.size();
            OverlayBase itm = null;
            OverlayBase infoWindow = null;
            for (int i = 0; i < size; i++) {
                itm = overlays.get(i);
                if (null != itm) {
                    // The tapped marker is set aside and drawn after the loop. When it is hidden
                    // and infoWindowStill is false, it is released each frame instead.
                    if (TextUtils.equals(itm.getId(), markerOnTapedId)) {
                        if (itm.isVisible() || infoWindowStill) {
                            infoWindow = itm;
                        } else {
                            itm.onRelease();
                        }
                    } else if (itm instanceof PolygonLabelOverlay) {
                        // Polygon labels draw through the renderer's frame layer and the map
                        // transformer instead of plain draw(gl).
                        PolygonLabelOverlay polygonLabelOverlay = (PolygonLabelOverlay) itm;
                        polygonLabelOverlay.drawWith(getRenderer().getFrameLayer(), getMap().getTransformer(), gl);
                    } else {
                        itm.draw(gl);
                    }
                }
            }

            // the tapped marker is drawn last so it stays on top
            if (infoWindow != null) {
                infoWindow.draw(gl);
            }
            // Bubbles and then the DelegatingOverlay delegates are painted after every overlay,
            // including the tapped marker, so they lie on top.
            drawBubbles(gl);
            drawGlOverlays(gl);
        }
    }

    /**
     * Display Bubble
     */
    private void drawBubbles(GL10 gl) {
        if (null == bubblesOverlay) {
            return;
        }
        OnMapTransformer mapTrans = getMap().getTransformer();
        MapLineManager2 mapline = getRenderer().getFrameLayer();
        bubblesOverlay.draw(mapline, mapTrans);
    }

    /**
     * Draws the delegates of overlays that carry one.
     */
    private void drawGlOverlays(GL10 gl) {
        // Reached only from drawOverlays, so overlayLock is already held while iterating.
        for (OverlayBase itm : overlays) {
            if (itm instanceof DelegatingOverlay && null != itm) {
                DelegatingOverlay provider = (DelegatingOverlay) itm;
                provider.drawDelegate(gl);
            }
        }
    }

    /**
     * Removes only the first overlay with this id, from the ordered list and from every per-kind
     * list. It is destroyed only when bFromOverlay is true. Returns the removed overlay, or null
     * for an empty id or when nothing matches.
     */
    public OverlayBase removeOverlay(String overlayId, boolean bFromOverlay) {
        if (TextUtils.isEmpty(overlayId)) {
            return null;
        }

        synchronized (overlayLock) {
            OverlayBase removeOverLay = null;
            Iterator<OverlayBase> it = overlays.iterator();
            while (it.hasNext()) {
                OverlayBase overlay = it.next();
                if (null != overlay) {
                    if (TextUtils.equals(overlay.getId(), overlayId)) {
                        it.remove();
                        if (bFromOverlay) {
                            overlay.destroy();
                        }
                        removeOverLay = overlay;
                        break;
                    }
                }
            }

            if (removeOverLay != null) {
                pointOverlays.remove(removeOverLay);
                polylineOverlays.remove(removeOverLay);
                otherOverlays.remove(removeOverLay);
            }

            return removeOverLay;
        }
    }

    public void removeOverlaysOfClass(Class<? extends OverlayBase> clazz) {
        if (clazz == null) {
            return;
        }

        synchronized (overlayLock) {

            Iterator<OverlayBase> it = overlays.iterator();
            while (it.hasNext()) {
                OverlayBase overlay = it.next();
                if (null == overlay) {
                    continue;
                }
                // isInstance also matches subclasses. Each match is destroyed and dropped from all
                // four lists, and a redraw follows once the lock is released.
                if (clazz.isInstance(overlay)) {
                    overlay.destroy();
                    it.remove();
                    pointOverlays.remove(overlay);
                    polylineOverlays.remove(overlay);
                    otherOverlays.remove(overlay);
                }
            }
        }

        requestRefresh();
    }

    /**
     * Destroys every overlay and empties all four lists. Unlike removeOverlaysOfClass, it does not
     * request a redraw.
     */
    public void clearOverlays() {
        synchronized (overlayLock) {

            Iterator<OverlayBase> it = overlays.iterator();
            while (it.hasNext()) {
                OverlayBase overlay = it.next();
                if (null != overlay) {
                    overlay.destroy();
                }
                it.remove();
            }
            pointOverlays.clear();
            polylineOverlays.clear();
            otherOverlays.clear();
        }
    }

    /**
     * A second registration for the same class replaces the earlier handler.
     */
    public void registerOverlayHandler(Class<? extends OverlayBase> overlayClass, InfoWindowHost handler) {
        overlayHandlers.put(overlayClass, handler);
    }

    public InfoWindowHost removeOverlayHandler(Class<? extends OverlayBase> overlayClass) {
        return overlayHandlers.remove(overlayClass);
    }

    public interface OverlayVisitor {

        void visit(OverlayBase overlay);
    }

    /**
     * The visitor runs on a copy taken under the lock and without holding it. Overlays added or
     * removed during the visit do not affect which ones are visited.
     */
    public void forEachOverlay(OverlayVisitor visitor) {
        if (visitor == null) {
            return;
        }
        List<OverlayBase> cloneList = new ArrayList<OverlayBase>();
        synchronized (overlayLock) {
            cloneList.addAll(overlays);
        }
        int size = cloneList.size();
        for (int i = 0; i < size; i++) {
            OverlayBase overlay = cloneList.get(i);
            if (overlay != null) {
                visitor.visit(overlay);
            }
        }
    }

    public void destroyBubblesOverlay() {
        synchronized (overlayLock) {
            if (bubblesOverlay != null) {
                bubblesOverlay.destroy();
                bubblesOverlay = null;
            }
        }
    }

    /**
     * A null bubble is ignored, so destroyBubblesOverlay is the way to clear it. Setting a new
     * bubble does not destroy the previous one.
     */
    public void setBubblesOverlay(BubbleOverlay bubble) {
        if (null == bubble) {
            return;
        }

        synchronized (overlayLock) {
            bubblesOverlay = bubble;
        }
    }

    public void refreshBubblesOverlay() {
        synchronized (overlayLock) {
            if (bubblesOverlay != null) {
                bubblesOverlay.refresh();
            }
        }
    }

    public BubbleOverlay getBubblesOverlay() {
        synchronized (overlayLock) {
            return bubblesOverlay;
        }
    }

    public boolean hasBubblesOverlay() {
        synchronized (overlayLock) {
            return bubblesOverlay != null;
        }
    }

    /**
     * Ignores null and duplicate listeners.
     */
    public void addFrameListener(FrameListener listener) {
        if (listener == null) {
            return;
        }

        if (frameListeners == null) {
            frameListeners = new ArrayList<FrameListener>();
        }
        if (frameListeners.contains(listener)) {
            return;
        }
        frameListeners.add(listener);
    }

    /**
     * After the listeners hear the new size, every overlay gets onAttach under the lock.
     */
    private void notifySizeChanged(int width, int height) {
        if (null != frameListeners) {
            int listenerSize = frameListeners.size();
            for (int i = 0; i < listenerSize; i++) {
                FrameListener listener = frameListeners.get(i);
                if (listener != null) {
                    listener.onSizeChanged(width, height);
                }
            }
        }
        if (overlayLock != null && overlays != null) {
            synchronized (overlayLock) {
                for (OverlayBase overlay : overlays) {
                    overlay.onAttach();
                }
            }
        }
    }

    public void setMapEventHandler(MapState.MapStateListener handler) {
        mapEventHandler = handler;
    }

    public String getMarkerOnTapedId() {
        return markerOnTapedId;
    }

    public void setMarkerOnTapedId(String markerOnTapedId, boolean bLock) {
        setMarkerOnTapedIdWith(markerOnTapedId, bLock, false);
    }

    /**
     * bLock chooses whether the write happens under overlayLock. When force is true, the stored id
     * is left unchanged.
     */
    public void setMarkerOnTapedIdWith(String markerOnTapedId, boolean bLock, boolean force) {
        if (bLock) {
            synchronized (overlayLock) {
                if (!force) {
                    this.markerOnTapedId = markerOnTapedId;
                }
            }
        } else {
            if (!force) {
                this.markerOnTapedId = markerOnTapedId;
            }
        }
    }

    @Override
    public void onPause() {
        requestRefresh();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post, including periodicRefreshTask.
     * The overlays are then destroyed, and frame listeners and class handlers are discarded.
     */
    public void release() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (frameListeners != null) {
            frameListeners.clear();
            frameListeners = null;
        }
        clearOverlays();
        if (overlayHandlers != null) {
            overlayHandlers.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Also clears the line list held by MapLineManager, which is reached through a static call
        // and so is shared beyond this view.
        super.onDestroy();
        getMap().onDestroy();
        MapLineManager.getLines().clear();
    }

    /**
     * Default call initialization OnCreate
     */
    public void setupMap(Context context) {
        // initMapCore has to run before getTextureCache. The cache must be set before the first
        // onSurfaceCreated, which clears it.
        initNetwork(context.getApplicationContext());
        super.initMapCore();
        textureCache = getTextureCache();
        getMap().setLightFollow(false);
        getMap().setCameraLocked(false);
        getMap().setRotationEnabled(false);
        getMap().clearOverlays();
    }

    /**
     * Clears the flag before requesting, so one dirty mark yields exactly one extra refresh.
     */
    public void refreshIfDirty() {
        if (needsRedraw) {
            needsRedraw = false;
            requestRefresh();
        }
    }

    public void setCamerChangeListener(boolean remove) {
        // a true value detaches the camera callback
        if (remove) {
            // The detach goes through the renderer's drawer, while the attach registers with the
            // map core.
            getRenderer().getDrawer().removeParamListener(cameraListener);
        } else {
            getMap().addTouchListener(cameraListener);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Listeners and overlays are told after the superclass has handled the new size.
        notifySizeChanged(width, height);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        viewWidth = width;
        viewHeight = height;
        // Turns the ratios into pixels. A 1080 x 1920 surface at 0.5 gives (540, 960); fractions
        // are truncated by the int cast. The cached naviCenter is left as it is.
        int fixX = (int) (width * naviFixRatioX);
        int fixY = (int) (height * naviFixRatioY);
        setNaviFixPoint(fixX, fixY);
        fixX = (int) (viewWidth * naviFixRatioX2D);
        fixY = (int) (viewHeight * naviFixRatioY2D);
        setNaviFixPoint2D(fixX, fixY);
        if (surfaceChangedListener != null) {
            surfaceChangedListener.onSurfaceChanged();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        textureCache.clear2();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MarkerInfoWindowDelegate.TouchHandler handler = touchListener;
        if (handler != null) {
            handler.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Uses one value for both axes; setCompassOffset takes separate values. Both move the compass
     * hit rectangle and set the renderer viewport to the same numbers.
     */
    public void setCompassExtraPadding(int padding) {
        compassOffsetX = padding;
        compassOffsetY = padding;
        getRenderer().setViewport(padding, padding);
        requestRefresh();
    }

    public void setCompassOffset(int offsetX, int offsetY) {
        compassOffsetX = offsetX;
        compassOffsetY = offsetY;
        getRenderer().setViewport(offsetX, offsetY);
        requestRefresh();
    }

    /**
     * Also controls whether handleCompassTap reacts.
     */
    public void setCompassEnable(boolean enable) {
        compassEnabled = enable;
        getRenderer().setCompassEnabled(enable);
        requestRefresh();
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isScrollGestureEnabled() {
        return scrollGestureEnabled;
    }

    /**
     * The gesture flags take effect through mapStatusListener, which the core queries; nothing is
     * pushed to the core here.
     */
    public void setScrollGestureEnable(boolean enable) {
        scrollGestureEnabled = enable;
    }

    public boolean isZoomGestureEnabled() {
        return zoomGestureEnabled;
    }

    public void setZoomGestureEnable(boolean enable) {
        zoomGestureEnabled = enable;
    }

    public boolean isSkewGestureEnabled() {
        return skewGestureEnabled;
    }

    public void setSkewGestureEnable(boolean enable) {
        skewGestureEnabled = enable;
    }

    public void setRotateGestureEnable(boolean enable) {
        rotateGestureEnabled = enable;

    }

    public void setInfoWindowStill(boolean infoWindowStill) {
        this.infoWindowStill = infoWindowStill;
    }

    /**
     * The listener holders are created lazily, and their add and remove methods synchronize on
     * this view rather than on overlayLock.
     */
    public synchronized void addAllGestureListener(MapAllGestureListener listener) {
        if (allGestureListener == null) {
            allGestureListener = new AllGestureDispatcher();
        }
        allGestureListener.addListener(listener);
    }

    public synchronized void removeAllGestureListener(MapAllGestureListener listener) {
        if (allGestureListener == null) {
            return;
        }
        allGestureListener.removeListener(listener);
    }

    public synchronized void addGestureListener(MapGestureListener listener) {
        if (gestureListeners == null) {
            gestureListeners = new GestureListenerHolder();
        }
        gestureListeners.addListener(listener);
    }

    public synchronized void removeGestureListener(MapGestureListener listener) {
        if (gestureListeners == null) {
            return;
        }
        gestureListeners.removeListener(listener);
    }

    public void addMapModeListener(OnMapModeListener listener) {
        if (listener != null) {
            getMap().addModeListener(listener);
        }
    }

    public void setOnSurfaceChangedListener(MapManager.SurfaceChangedListener listener) {
        surfaceChangedListener = listener;
    }

    /**
     * Add a map scale change listener
     * @param scaleChangedListener
     */
    public void addScaleChangedListener(OnMapScaleChangedListener scaleChangedListener) {
        // addScaleChangedListener and setScaleChangedListener both add a listener; neither
        // replaces one registered earlier.
        getMap().addScaleListener(scaleChangedListener);
    }

    public void setScaleChangedListener(OnMapScaleChangedListener scaleChangedListener) {
        getMap().addScaleListener(scaleChangedListener);
    }

    /**
     * Listening for the final rendering stable frame
     */
    private OnMapStabledListener stableListener = new OnMapStabledListener() {
        @Override
        public void onStable() {
            if (gestureListeners == null) {
                return;
            }
            Handler handler = OverlayMapView.this.mapHandler;
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Publishes a type-1 MapState with the core level and meters per pixel at the centre latitude.
     * Dividing by 1E6 turns E6 units into degrees, so 39900000 becomes 39.9.
     */
    public void notifyMapStatus() {// stat
        MapState.MapStateListener listener = mapEventHandler;
        if (listener != null) {
            MapState stat = new MapState();
            stat.type = 1;
            stat.level = getMap().getZoomLevel();
            stat.scale = getMap().getTransformer().metersPerPixel(getMap().getCenterPoint().getLatitudeE6() / 1E6);
            listener.onChanged(stat);
        }
    }

    /**
     * The core asks this config which gestures to honour. Pinch and double-tap zoom both follow
     * the zoom flag.
     */
    private GestureConfig mapStatusListener = new GestureConfig() {

        @Override
        public boolean isScrollEnabled() {
            return scrollGestureEnabled;
        }

        @Override
        public boolean isZoomEnabled() {
            return zoomGestureEnabled;
        }

        @Override
        public boolean isSkewEnabled() {
            return skewGestureEnabled;
        }

        @Override
        public boolean isRotateEnabled() {
            return rotateGestureEnabled;
        }

        @Override
        public boolean isPinchZoomEnabled() {
            return zoomGestureEnabled;
        }

        // Fling and long press keep the defaults of GestureConfig.
        @Override
        public boolean isFlingEnabled() {
            return super.isFlingEnabled();
        }

        @Override
        public boolean isDoubleTapZoomEnabled() {// double click zoom
            return zoomGestureEnabled;
        }

        @Override
        public boolean isLongPressEnabled() {
            return super.isLongPressEnabled();
        }

    };

    public void setOnTapMapViewInfoWindowHidden(boolean hidden) {
        this.infoWindowHiddenOnTap = hidden;
    }

    public void setNaviPolyLineListener(DidiMap.OnPolylineClickListener listener) {
        naviPolylineListener = listener;
    }

    public void setNaviOnMapClickListener(
            DidiMap.OnMapClickListener naviOnMapClickListener) {
        this.naviMapClickListener = naviOnMapClickListener;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLableRouteCallback(List<TextLableOnRoute> listLable) {
        if (lableMarkerCallback != null) {
            lableMarkerCallback.onLableRouteCallback(listLable);
        }
    }

    private int language;

    /** Once the map has loaded, the loaded callback is spent. */
    public void release2() {
        mapLoadedCallback = null;
    }

    public void setLanguage(int language) {
        // A language change forces a redraw; the value is only stored and returned here.
        this.language = language;
        requestRefresh();
    }

    public int getLanguage() {
        return language;
    }

    /**
     * A null target is ignored; otherwise zoom, tilt and animation are handed to the core.
     */
    public void moveMapToPoint(GeoPoint geoPoint, float zoomLevel, float tiltAngle, boolean animated) {
        if (geoPoint != null) {
            getMap().setCenterAndRotate(geoPoint, zoomLevel, tiltAngle, animated);
        }
    }

    /**
     * Offsets are measured from the view centre. With a 1080 px wide view and translationX -100,
     * naviFixX is 440. translationZ is not used.
     */
    public void setNaviCenterOffset(float translationX, float translationY, float translationZ) {
        // The navi fix point moves off the view centre; the cached geo centre follows it.
        naviFixX = (int) (viewWidth / 2 + translationX);
        naviFixY = (int) (viewHeight / 2 + translationY);
        naviCenter = null;
        requestRefresh();
    }

    /** Hides the compass image while the compass itself stays enabled. */
    public void setCompassMarkerHidden(boolean hidden) {
        getRenderer().setCompassEnabled(!hidden);
    }
}
