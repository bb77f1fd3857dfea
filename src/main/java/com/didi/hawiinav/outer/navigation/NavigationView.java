package com.didi.hawiinav.outer.navigation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawiinav.camera.CarUpdateListener;
import com.didi.hawiinav.camera.GuideLineManager;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.NaviEventListener;
import com.didi.hawiinav.camera.RouteCameraAnimator;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v2;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.DayNight;
import com.didi.map.common.MarkerBitmapUtil;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.travel.DriverController;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;
import com.didi.util.PolylineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

public class NavigationView implements NavigationMapView {
    /**
     * Returned by getZoomLevel when there is no map or no camera position. Being public, static
     * and non-final, a change here affects every instance.
     */
    public static int defaultNaviZoom = 19;
    public static int lightVisibleZoom = 16;

    /**
     * Index 0 and 1 are the day and night textures for the selected line, 2 and 3 the day and
     * night textures for unselected lines; each caller picks the night entry when
     * DayNight.isNight() is true.
     */
    private static final String[] COLOR_TEXTURES = {"color_texture.png", "color_texture_night.png",
            "color_texture_unselected.png", "color_texture_unselected_night.png"};

    private final String tag = "NavigationView";
    /**
     * Zero means no override: lines keep the width they were created with (50 for the selected
     * line, 10 for alternatives) and only a nonzero value is pushed to them.
     */
    private int lineWidth = 0;
    /**
     * Counts handled attach events but stops at 2, so callers of getRouteUpdateCount can only tell
     * "none", "one" and "two or more". startNavi sets it back to 0.
     */
    private int routeUpdateCount = 0;
    /**
     * Set true at the end of each fully handled attach event and cleared by startNavi, stopNavi
     * and setAutoFollow in map mode 1. While false, map mode 3 jumps the camera onto the car, and
     * map mode 2 withholds updates to the marker animator.
     */
    private boolean mapViewUpdated = false;
    /**
     * Set by updateScreenCenter in mode 1 so that the next run of routeNamePositionRunnable
     * recenters the road label instead of tracking the screen center, after which the flag is
     * cleared.
     */
    private boolean routeNameNeedsReset = false;
    private CameraPosition cameraPosition = null;
    /**
     * Baseline x of the road label, half the map width minus half the label width;
     * animateRouteNameX measures translationX from this value. calculateRouteNameX and
     * createRouteNameView overwrite it.
     */
    private float curRouteNameOffsetX = 0.0F;
    /**
     * Read by setCarMarkerVisible, setCarScale, setCarOffset and getCarMarker; each of them does
     * nothing to the marker while this is null.
     */
    public Marker carMarker = null;
    private boolean polylineVisible = true;
    /**
     * Created with no explicit looper, so it binds to the looper of the thread running the
     * constructor; every posted runnable below runs on that thread in the order it was posted.
     */
    private final Handler handler = new Handler();
    private ArrayList<Marker> lightMarkers = new ArrayList<>();
    /**
     * Screen-center proportions for updateScreenCenter: the A/B pair is used in mode 1, the 2D
     * pair in the other modes apart from 2 and 5, and both are first mapped into the margin-inset
     * area by adjustCenterX and adjustCenterY.
     */
    private float naviFixingProportionA = 0.5F;
    private float naviFixingProportionB = 0.73F;
    private float fixingProportion2DX = 0.5F;
    private float fixingProportion2DY = 0.5F;

    /**
     * Registered through setMapViewListener in the constructor and again in addToMap, and cleared
     * in removeFromMap; its callbacks only touch the map while one is attached.
     */
    private OnNavigationListener navListener = new OnNavigationListenerAdapter() {
        @Override
        public void onTrafficSection(int action, NavTrafficSection section) {
            // A single traffic section is wrapped in a one-element list; action 0 adds a block
            // bubble, 1 updates its time and distance, 2 deletes it, and any other action is
            // ignored.
            if (NavigationView.this.map != null && NavigationView.this.navigationManager != null) {
                ArrayList<RouteSectionWithName> sws = new ArrayList<>();
                RouteSectionWithName sw = new RouteSectionWithName();
                sw.startNum = section.getStartNum();
                sw.endNum = section.getEndNum();
                // The name bytes carry distance and time joined by an underscore; for example
                // distance 1200 and time 300 become the text 1200_300 before encoding.
                sw.roadName = MapSerializeUtil.nameToBytes(section.getDistance() + "_" + section.getTime());
                sws.add(sw);
                switch (action) {
                    case 0:
                        // Adding a bubble needs the current route's points; when the manager
                        // returns null no bubble is added for this section.
                        List<GeoPoint> currentRoutePoints = NavigationView.this.navigationManager.getRoutePoints();
                        if (currentRoutePoints != null) {
                            ((DidiMapExt) NavigationView.this.map).addBlockBubble(sws, currentRoutePoints,
                                    section.getTime(), section.getDistance());
                        }
                        break;
                    case 1:
                        ((DidiMapExt) NavigationView.this.map).updateBlockBubbleInfo(section.getTime(),
                                section.getDistance());
                        break;
                    case 2:
                        ((DidiMapExt) NavigationView.this.map).deleteBlockBubble();
                        break;
                }
            }
        }

        @Override
        public void onRouteIdsUpdated(String previousId, int segSize, long[] ids) {
            // The alternate-segment count is turned into a segment type for the selected line;
            // before a line exists the update is dropped.
            int segmentType = PolylineUtils.toRouteSegmentType(segSize);
            if (NavigationView.this.routePolyline != null) {
                NavigationView.this.routePolyline.setSegmentType(segmentType);
            }
        }

        @Override
        public void onArrivedInfo(NavArrivedEventBackInfo naArrivedEventBackInfo) {
            NavigationView.this.naviActive = true;
        }

        @Override
        public void onIndexesAndPoints(final ArrayList<Integer> indexes, final ArrayList<LatLng> points) {
            // Posted so that the route line is rebuilt on the handler's thread, after any map work
            // already queued there.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    NavigationView.this.updateRouteLineWithTraffic(points, indexes);
                }
            };
            NavigationView.this.handler.post(runnable);
        }

        @Override
        public int onVoiceText(NavVoiceText naVoiceText) {
            // The voice text is handed to the manager to be spoken, and 1 is returned whatever the
            // outcome.
            NavigationView.this.navigationManager.speakVoiceText(naVoiceText);
            return 1;
        }

        @Override
        public void onTrafficData(NavigationData data) {
            if (data != null && data.routeData != null) {
                try {
                    // The route data is parsed as a protobuf response; its event bytes reach the
                    // map only when the event field is non-empty, and any parse failure is printed
                    // and dropped.
                    OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data.routeData);
                    if (res != null) {
                        if (res.getEvent() != null) {
                            if (res.getEvent().size() > 0) {
                                NavigationView.this.setTrafficEventData(res.getEvent().toByteArray());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCameraChanged(NavigationCameraDescriptor navigationCameraDescriptor) {
            if (navigationCameraDescriptor == null) {
                return;
            }
            NavigationView.this.primaryOverlayHandler.onCameraChanged(navigationCameraDescriptor);
        }

        @Override
        public void onCameraListChanged(boolean isSimulation, int from, List<NavigationCameraDescriptor> cameras) {
            // In simulation the whole list goes to the secondary handler at once, a null list
            // included; otherwise each descriptor is reported one by one, and a null list does
            // nothing.
            if (isSimulation) {
                NavigationView.this.secondaryOverlayHandler.onCameraList(cameras);
            } else if (cameras != null) {
                for (NavigationCameraDescriptor navigationCameraDescriptor : cameras) {
                    NavigationView.this.secondaryOverlayHandler.onCameraChanged(navigationCameraDescriptor);
                }
            }
        }

        @Override
        public void onNaviEventM() {
            NavigationView.this.naviActive = true;
        }

        @Override
        public void onStringO(String curRoadName) {
            // A non-empty name with a map present is passed to the label callback and stored, and
            // setRouteNameRunnable is posted unless the name equals the fixed road-name literal,
            // compared ignoring case. That literal, a null or empty name, or a missing map all end
            // by hiding the label.
            if (curRoadName != null && NavigationView.this.map != null && curRoadName.length() > 0) {
                DidiMap.OnLableMarkerCallback cb = NavigationView.this.map.getLableMarkerCallback();
                if (null != cb) {
                    cb.callBackCurRouteName(curRoadName);
                }
                NavigationView.this.curRouteName = curRoadName;
                if (!NavigationView.this.curRouteName.equalsIgnoreCase("无名路")) {
                    NavigationView.this.handler.post(NavigationView.this.setRouteNameRunnable);
                    return;
                }
            } else {
                NavUtils2.logInfo("curRoadname===" + curRoadName);
            }
            NavigationView.this.setRouteNameViewVisible(false);
        }

        @Override
        public void onCameraListUpdated(String routeId, ArrayList<NavigationCameraDescriptor> cameras) {
            // A null or empty list is ignored. Cameras are shown only after startNavi has run
            // outside preview mode; in any other state the primary handler is reset instead.
            if ((cameras != null) && (cameras.size() != 0)) {
                if (NavigationView.this.naviStarted && !NavigationView.this.isPreviewMode) {
                    NavigationView.this.primaryOverlayHandler.onCameraList(cameras);
                } else {
                    NavigationView.this.primaryOverlayHandler.onCameraReset();
                }
            }
        }

        @Override
        public void onNaviEventU() {
            NavigationView.this.naviActive = false;
        }
    };

    public DidiMap map = null;
    /**
     * The four default locator icons, loaded once in addVehicleMarker; getLocatorBitmap picks one
     * by light and grey state, and removeFromMap drops them so the next initialization reloads
     * them.
     */
    private BitmapDescriptor greyLocatorBitmap = null;
    private BitmapDescriptor locatorBitmap = null;
    private BitmapDescriptor lightLocatorBitmap = null;
    private BitmapDescriptor lightGreyLocatorBitmap = null;
    private boolean isNightMode = false;
    /**
     * Custom car icon from setCarMarkerBitmap. getLocatorBitmap prefers it over the light icons
     * when naviMode is 0.
     */
    private BitmapDescriptor carMarkerBitmap = null;
    /**
     * Guards the one-time locator setup in addVehicleMarker; removeFromMap clears it so the next
     * attach runs the setup again.
     */
    private boolean locatorInitialized = false;
    private boolean directionMarkerCreated = false;
    private RouteCameraAnimator markerAnimator = null;
    /**
     * Tracks how far along routePoints the car has travelled and erases the line up to that point;
     * the route rebuild methods reset it because they replace routePoints.
     */
    private RouteProgressTracker walkTracker = new RouteProgressTracker();
    private Marker startMarker = null;
    private Marker endMarker = null;
    private Marker passMarker = null;
    /**
     * The selected route's line. onAttachEvent compares its route id with the manager's current
     * route before drawing, and the turn arrow, walked point, width and erase flag are applied to
     * this line.
     */
    private Polyline routePolyline = null;
    /**
     * Lines drawn for unselected routes; doAddPolyline also puts each of them into allPolylines.
     */
    private ArrayList<Polyline> multiPolylines = new ArrayList<>();
    /**
     * Every line added to the map by this class, used for bulk removal, dirty marking, texture
     * changes and the erase flag in overview mode.
     */
    private List<Polyline> allPolylines = new ArrayList<>();
    private boolean isInRouteMode = false;
    private boolean autoFollow = true;
    /**
     * The current route converted to LatLng, refilled by updateRouteLineWithTraffic and
     * doUpdateRouteLine; RouteProgressTracker indexes into this list, so its indexes are valid
     * only for the last rebuilt route.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    private LatLng lastPosition = null;
    private int lastIndex = -1;
    /**
     * Set together by setNaviBarHeight. Without custom margins the top value pads the camera when
     * fitting bounds and widens the top margin in isOutOfScreen; with custom margins the bottom
     * value is the bottom margin there.
     */
    public int naviBarHeight = 0;
    public int bottomBarHeight = 0;
    /**
     * Filled lazily in populate from routeMarginDp, so it is computed once per instance from the
     * first context given.
     */
    private int routeMarginPx = 0;
    private int routeMarginDp = 50;
    private boolean is3DMode = true;
    /**
     * Pixel margins, 15 by default, replaced by setNavigationLineMargin, which also sets
     * hasCustomMargin. Many camera and center calculations read them only when hasCustomMargin is
     * true.
     */
    private int marginLeft = 15;
    private int marginRight = 15;
    private int marginTop = 15;
    private int marginBottom = 15;
    private final boolean traceEnabled = false;
    /**
     * The turn arrow last read from the car status: index -1 and type 0 mean no arrow, and
     * updateTurnArrow passes that pair on to clear the arrow.
     */
    private int turnArrowIndex = -1;
    private int turnArrowType = 0;
    /**
     * Set after a route rebuild so that the next attach event applies the stored turn arrow to the
     * new line once and then clears the flag.
     */
    private boolean routeLinePointsUpdated = false;
    private boolean hasCustomMargin = false;
    private List<Marker> extraMarkers = new ArrayList<>();
    public boolean naviActive = false;
    /**
     * Set by setAutoZoom; in map mode 2 the marker animator is fed walked positions only while
     * this is true.
     */
    private boolean followAnimatorEnabled = false;
    private boolean zoomToRouteEnabled = true;
    /**
     * Set when guidance reports a route error or a status other than 2, cleared on route progress,
     * status 2 and stopNavi. While set, setLocatorGrey refuses to un-grey and setOverviewMode
     * leaves the direction alone.
     */
    private boolean isOffRoute = false;
    /**
     * Set when the car is back on route; the next follow-mode attach event in map mode 1 calls
     * BestViewController with its third argument false instead of true, then clears the flag.
     */
    private boolean cameraResetPending = false;

    /**
     * Registered through setInternalOverlayCallback in the constructor and in addToMap, and
     * cleared in removeFromMap; it receives attach results and route state changes.
     */
    private NaviEventListener naviEventListener = new NaviEventListener() {
        public boolean firstLinePointsLog = true;

        // events of these kinds hide the turn arrow
        private boolean isSkipArrowEvent(int eventType) {
            // Event types 60, 61 and 62 clear the turn arrow instead of drawing the stored one.
            return eventType == 60 || eventType == 61 || eventType == 62;
        }

        @Override
        public void onRouteError(int type) {
            // isOffRoute is set first and the compass direction hidden. Because the flag is
            // already set, the call to setLocatorGrey(false) in the first branch returns without
            // changing the icon, so only the second branch can alter it.
            NavigationView.this.isOffRoute = true;
            Locator locator = NavigationView.this.locator;
            if (locator != null) {
                locator.setDirectionVisible(false);
            }
            if (ApolloHawaii.keepLocatorLightOnYaw()) {
                NavigationView.this.setLocatorGrey(false);
            } else {
                NavigationView.this.setLocatorGrey(true);
            }
        }

        @Override
        public void onRouteProgress(int type) {
            // isOffRoute must be cleared before setLocatorGrey(false), since that method rejects
            // un-greying while off route; the pending camera reset lets the next attach event
            // reposition the camera.
            NavigationView.this.isOffRoute = false;
            NavigationView.this.cameraResetPending = true;
            Locator locator = NavigationView.this.locator;
            if (locator != null) {
                locator.setDirectionVisible(true);
            }
            NavigationView.this.setLocatorGrey(false);
        }

        @Override
        public void onRouteStatusChanged(int status) {
            // Only status 2 counts as on route and restores the normal icon; every other status
            // hides the direction but leaves the icon's grey state as it is.
            if (status == 2) {
                NavigationView.this.isOffRoute = false;
                NavigationView.this.setLocatorGrey(false);
                return;
            }
            NavigationView.this.isOffRoute = true;
            Locator locator = NavigationView.this.locator;
            if (locator != null) {
                locator.setDirectionVisible(false);
            }
        }

        @Override
        public void onAttachEvent(NavigationAttachResult result, NavigationEventDescriptor descriptor, boolean z) {
            NavigationView view = NavigationView.this;
            // Drawing happens only when the selected line belongs to the manager's current route,
            // its string id parsed as a long; with any mismatch the best-view state is reset and
            // nothing moves.
            if (view.navigationManager != null && view.navigationManager.naviRouteCurrent != null
                    && view.routePolyline != null
                    && view.routePolyline.getRouteId() == Long.parseLong(view.navigationManager.naviRouteCurrent.getRouteId())) {
                try {
                    NavUtils2.logDebug("onUpdateMapView start");
                    if (view.map == null) {
                        NavLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute map==null");
                        return;
                    }
                    // The count stops at 2; see routeUpdateCount.
                    if (view.routeUpdateCount < 2) {
                        view.routeUpdateCount++;
                    }
                    // coorIndex and actionLength of the car status become the arrow index and
                    // type; a missing status clears them to -1 and 0.
                    RouteGuidanceJniWrapper.IntersectionGuide arrowInfo = view.navigationManager.getCarStatus();
                    if (descriptor != null) {
                        if (arrowInfo != null) {
                            view.turnArrowIndex = arrowInfo.coorIndex;
                            view.turnArrowType = arrowInfo.actionLength;
                        } else {
                            view.turnArrowIndex = -1;
                            view.turnArrowType = 0;
                        }
                        // The arrow is touched only when an index is known, a line exists and the
                        // map is not in mode 2; clearing routeLinePointsUpdated afterwards keeps
                        // the block below from drawing it a second time.
                        if (view.turnArrowIndex >= 0 && view.routePolyline != null
                                && NavigationConfiguration.naviMapMode != 2) {
                            if (isSkipArrowEvent(descriptor.eventType)) {
                                view.updateTurnArrow(-1, 0);
                            } else {
                                view.updateTurnArrow(view.turnArrowIndex, view.turnArrowType);
                            }
                            view.routeLinePointsUpdated = false;
                        }
                    }
                    // Runs after a rebuild when the block above did not draw the arrow, for
                    // example because no arrow index was known; the stored arrow is applied to the
                    // rebuilt line once.
                    if (view.routeLinePointsUpdated) {
                        view.routeLinePointsUpdated = false;
                        if (descriptor != null && view.routePolyline != null
                                && NavigationConfiguration.naviMapMode != 2) {
                            if (isSkipArrowEvent(descriptor.eventType)) {
                                view.updateTurnArrow(-1, 0);
                            } else {
                                view.updateTurnArrow(view.turnArrowIndex, view.turnArrowType);
                            }
                        }
                        NavLog.log("test boHasUpdateLinePoints use");
                        if (firstLinePointsLog) {
                            DebugLog.trackEvent("test boHasUpdateLinePoints use");
                            firstLinePointsLog = false;
                        }
                    }
                    // In mode 1, following in route mode outside preview, this makes sure the
                    // compass and locator exist before camera work starts.
                    if (view.isInRouteMode && view.autoFollow && result != null
                            && NavigationConfiguration.naviMapMode == 1 && !view.isPreviewMode) {
                        view.createDirectionMarker(result);
                    }
                    // The first attach result creates the locator at the attach point;
                    // addVehicleMarker only does work on its first call after setup or teardown.
                    if (view.locator == null && result != null) {
                        view.addVehicleMarker(result.attachPoint, 0.0F);
                        RouteData route = view.navigationManager.naviRouteCurrent;
                        if (route != null && view.markerAnimator != null) {
                            view.markerAnimator.setRouteData(route);
                        }
                    }
                    // Without a locator nothing else can be placed, so the method returns here,
                    // before mapViewUpdated is set or the label is repositioned.
                    if (view.locator == null) {
                        NavLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute markerVehicle==null");
                        return;
                    }
                    if (view.isInRouteMode && view.autoFollow) {
                        view.setFishBoneGrayBubbleOnly(true, false);
                    }
                    // Follow mode in map mode 1 has three cases: a pending camera reset calls
                    // BestViewController with false and updates the animator, a pending camera
                    // request animates straight to the car, and otherwise BestViewController runs
                    // with true.
                    if (view.isInRouteMode && view.autoFollow && result != null
                            && NavigationConfiguration.naviMapMode == 1) {
                        if (view.cameraResetPending) {
                            view.cameraResetPending = false;
                            view.overlayController.update(view.is3DMode, result, false,
                                    view.navigationWrapper.getCurrentRoute(), arrowInfo);
                            if (view.markerAnimator != null) {
                                view.markerAnimator.updateWalked(result.segmentIndex, result.attachPoint,
                                        result.distance, z);
                            }
                        } else if (view.pendingCameraAnimation) {
                            // Zoom 19 and tilt 35; result.distance fills the last argument, the
                            // same field the locator receives as its direction in moveToPosition.
                            // The request flag is cleared so the animation happens once.
                            CameraUpdate update = CameraUpdateFactory.fromCameraPosition(
                                    new CameraPosition(result.attachPoint, 19.0F, 35.0F, result.distance));
                            view.map.animateCamera(update);
                            view.pendingCameraAnimation = false;
                        } else {
                            // The normal per-update path: BestViewController places the camera
                            // from the attach result, the current route and the arrow information.
                            view.overlayController.update(view.is3DMode, result, true,
                                    view.navigationWrapper.getCurrentRoute(), arrowInfo);
                        }
                    } else if (result != null) {
                        // Outside mode-1 following, preview mode hides the compass direction
                        // instead of creating the direction marker.
                        if (!view.isPreviewMode) {
                            view.createDirectionMarker(result);
                        } else {
                            Locator locator = view.locator;
                            if (locator != null) {
                                locator.setDirectionVisible(false);
                            }
                        }
                        NavUtils2.logDebug("onUpdateView 2");
                        if (view.isInRouteMode && view.autoFollow && !view.isPreviewMode) {
                            view.setFishBoneGrayBubbleOnly(true, true);
                            // Mode 3 keeps the map north-up while following.
                            if (NavigationConfiguration.naviMapMode == 3) {
                                view.map.setRotateAngle(0.0F);
                            }
                        } else {
                            // When not following, the map is not moved; only the locator is
                            // animated to the attach point.
                            view.setFishBoneGrayBubbleOnly(false, true);
                            Locator locator = view.locator;
                            if (locator != null) {
                                locator.moveToPosition(true, result.attachPoint, result.distance);
                            }
                        }
                        // Attached results raise the tracker's upper bound, which limits how far
                        // ahead findWalkedIndex may search.
                        if (result.attached) {
                            view.walkTracker.updateMaxPointIndex(result.offset);
                        }
                        // The animator is fed in mode 2 only after a first full update, with auto
                        // zoom on, an attached result and a visible locator.
                        if (view.markerAnimator != null && NavigationConfiguration.naviMapMode == 2
                                && view.followAnimatorEnabled && result.attached && view.mapViewUpdated
                                && view.locator.isVisible()) {
                            view.markerAnimator.updateWalked(result.segmentIndex, result.attachPoint, result.distance, z);
                        }
                        // In mode 3 the first update after mapViewUpdated was cleared snaps the
                        // camera to the car at zoom 19, flat and north-up; later updates only move
                        // the locator.
                        if (NavigationConfiguration.naviMapMode == 3 && !view.isPreviewMode && view.autoFollow) {
                            if (!view.mapViewUpdated && result.attachPoint != null) {
                                LatLng attachPoint = result.attachPoint;
                                LatLng target = new LatLng(attachPoint.latitude, attachPoint.longitude);
                                CameraPosition position = CameraPosition.builder().target(target).bearing(0.0F)
                                        .tilt(0.0F).zoom(19.0F).build();
                                view.map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                            }
                            Locator locator = view.locator;
                            if (locator != null) {
                                locator.moveToPosition(true, result.attachPoint, result.distance);
                            }
                        }
                    }
                    // Attached results erase the selected line up to the attach offset and then
                    // ask the manager for each alternative's own attach point.
                    if (result != null && result.attached) {
                        if (view.routePolyline != null) {
                            view.routePolyline.setWalkedPoint(result.offset, result.attachPoint);
                            view.updateMultiRoutePositions();
                        } else {
                            NavLog.d("navsdk", "NavigationView-onUpdateMapView---checkroute polylineRoute==null");
                        }
                    }
                    view.mapViewUpdated = true;
                    // Removing before posting debounces the label: a burst of attach events
                    // repositions it once, 20 ms after the last one.
                    view.handler.removeCallbacks(view.routeNamePositionRunnable);
                    view.handler.postDelayed(view.routeNamePositionRunnable, 20L);
                    if (view.primaryOverlayHandler != null) {
                        view.primaryOverlayHandler.onCameraStop();
                    }
                    if (view.secondaryOverlayHandler != null) {
                        view.secondaryOverlayHandler.onCameraStop();
                    }
                } catch (Exception e) {
                    // Any exception in this update is logged and swallowed so that one bad event
                    // does not stop later ones.
                    NavLog.logCrash(e);
                }
                return;
            }
            // Reached when the ids differ or the manager, its route or the line is missing.
            NavLog.log("onUpdateMapView:polylineRoute routeid != naviRouteCurrent routeid");
            view.overlayController.resetStatus();
        }

        @Override
        public void onAttachResult(NavigationAttachResult result) {
            // Unlike onAttachEvent, this path only erases the walked part of the selected line;
            // the locator and camera are left alone.
            if (result != null && result.attached && NavigationView.this.routePolyline != null) {
                int passedCount = NavigationView.this.countPassedTrafficPoints(result.offset);
                NavigationView.this.routePolyline.setWalkedPoint(result.offset, result.attachPoint);
            }
        }
    };

    private final int routeNameExtraSpace = 28;
    /**
     * True until startNavi is called with false, and set back by stopNavi; in preview mode margins
     * are not sent to the map, the label stays hidden and grey changes are not applied to the
     * locator.
     */
    private boolean isPreviewMode = true;
    private final int routeNameDayColor = -11447709;
    private final int routeNameNightColor = -591112;

    private Runnable routeNamePositionRunnable = new Runnable() {
        @Override
        public void run() {
            // One run after updateScreenCenter switches to mode 1 centers the label; later runs
            // track the screen center again.
            if (routeNameNeedsReset) {
                NavigationView.this.resetRouteNamePosition();
                routeNameNeedsReset = false;
                return;
            }
            NavigationView.this.updateCurRouteNamePosition();
        }
    };
    private Runnable setRouteNameRunnable = new Runnable() {
        @Override
        public void run() {
            if (curRouteName != null && curRouteNameView != null) {
                curRouteNameView.setText(curRouteName);
                // A label without a background gets the day/night style again, in the current day
                // or night state.
                if (curRouteNameView.getBackground() == null) {
                    NavUtils2.logInfo("curRouteNameViewBackground=null");
                    NavigationView.this.changeCurRouteNightDay(DayNight.isNight());
                }
            }
        }
    };

    /**
     * Gap in pixels between the map's bottom edge and the road label; adjustCenterY also subtracts
     * it when placing the car in mode 1.
     */
    private float curRouteNameViewSpace = 60.0F;
    /**
     * Starts from MapApolloHawaii.canShowRouteBubbles() and changes through
     * setRoadNameMarkerVisible. While false the floating label stays hidden and
     * setRouteNameVisible keeps the map's own route names on.
     */
    private boolean roadNameMarkerVisible = false;
    private final String compassNightName = "marker_watcher_normal_night.png";
    private final String compassDayName = "marker_watcher_normal_day.png";

    /**
     * Both listeners forward a tapped route id to clickMapLine and differ only in the second
     * argument, 2 here and 6 below; doAddMultiRouteMarker installs this one for type 1 and the
     * other for any other type, and the bubble click handlers use the same two values.
     */
    private LableMarkerManager.OnSelectMapRouteIdListener routeSelectListener =
            new LableMarkerManager.OnSelectMapRouteIdListener() {
                @Override
                public void onSelectMapRouteId(long routeId) {
                    NavigationView.this.navigationWrapper.clickMapLine(routeId, 2);
                }
            };
    private LableMarkerManager.OnSelectMapRouteIdListener routeSelectListenerAlt =
            new LableMarkerManager.OnSelectMapRouteIdListener() {
                @Override
                public void onSelectMapRouteId(long routeId) {
                    NavigationView.this.navigationWrapper.clickMapLine(routeId, 6);
                }
            };
    /**
     * Markers from doAddRouteBubbles and doAddMultiRouteBubbles, kept so their visibility can be
     * switched and so they can be removed in one go.
     */
    private List<Marker> routeBubbleMarkers = new ArrayList<>();
    private List<Marker> multiRouteBubbleMarkers = new ArrayList<>();
    /**
     * Bubble backgrounds chosen by getMultiBubbleBackground: day or night, BitmapUtil.fDensityXH
     * of at least 1 or below it (the assets named with 3), and left or right.
     */
    private String leftBubbleDay = "map/lable_marker_other_left_day.9.png";
    private String rightBubbleDay = "map/lable_marker_other_right_day.9.png";
    private String leftBubbleDay3 = "map/lable_marker_other_left3_day.9.png";
    private String rightBubbleDay3 = "map/lable_marker_other_right3_day.9.png";
    private String leftBubbleNight = "map/lable_marker_other_left_night.9.png";
    private String rightBubbleNight = "map/lable_marker_other_right_night.9.png";
    private String leftBubbleNight3 = "map/lable_marker_other_left3_night.9.png";
    private String rightBubbleNight3 = "map/lable_marker_other_right3_night.9.png";
    /**
     * Builds the alternative-route bubble bitmaps; removeMultiRouteBubbles clears it with the
     * markers.
     */
    private MarkerBitmapUtil markerBitmapUtil = new MarkerBitmapUtil();
    private boolean routeBubbleVisible = true;
    private boolean multiRouteBubbleVisible = true;

    /**
     * Compass height in dp, from loadCompassHeight; adjustCenterY subtracts half of it when
     * placing the car in mode 1.
     */
    private int compassHeight;
    public Locator locator;
    /**
     * Set by requestCarCameraAnimation. A follow-mode attach event in mode 1 consumes it with one
     * animation to the car; moveCameraToCar reads it to choose animate over move but does not
     * clear it.
     */
    private boolean pendingCameraAnimation;
    private NavigationCameraDescriptor cameraDescriptor;
    /**
     * Zero means unset: the locator and its compass then get the z-index 99.
     */
    private float carMarkerZIndex;
    /**
     * The primary handler is chosen in initCameraOverlays and receives camera lists, camera
     * changes and traffic-light markers; the secondary one receives simulation camera lists.
     */
    private NavigationViewListener primaryOverlayHandler;
    private NavigationViewListener secondaryOverlayHandler;
    /**
     * Copy of the destination from setGuidelineDest; addGuideLine prefers it over the wrapper's
     * destination.
     */
    private LatLng guidelineDest;
    private boolean naviStarted;
    private TextView curRouteNameView;
    private String curRouteName;
    private LinearLayout curRouteNameContainer;

    @Nullable
    private final NavigationWrapper_V2 navigationWrapper;
    private final NavigationManager navigationManager;
    private final BestViewController overlayController;
    private final ViewState viewState;
    private final GuideLineManager guideLineController;
    private final CompassAssets directionIconHelper;

    /**
     * The map is still null here, so initRouteNameView returns at once and the label is built
     * later by populate or startNavi; the listeners are registered first, before the fields they
     * use are assigned.
     */
    public NavigationView(@NonNull NavigationManager navigationManager, @Nullable NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
        this.navigationManager = navigationManager;
        setNavigationManagerListeners(navigationManager);
        initRouteBubbleSwitch();
        initRouteNameView();
        loadCompassHeight();
        overlayController = new BestViewController(this, navigationManager);
        viewState = new ViewState();
        guideLineController = GuideLineManager.getInstance();
        directionIconHelper = new CompassAssets(HWContextProvider.getContext());
        initCameraOverlays();
    }

    /**
     * In naviMode 0 a request to show the direction is dropped entirely, without being stored;
     * requests to hide are always stored in viewState and applied to the locator if there is one.
     */
    private void setDirectionVisible(boolean visible) {
        HWLog.log(1, "nv", "setDirectionVisible = " + visible);
        if (visible && NavigationConfiguration.naviMode == 0) {
            return;
        }
        viewState.directionVisible = visible;
        Locator locator = this.locator;
        if (locator != null) {
            locator.setDirectionVisible(visible);
        }
    }

    private float getCurRouteNameViewSpace() {
        return curRouteNameViewSpace;
    }

    /**
     * When naviMode is not 0 and the light icon is not asked for, the normal or grey icon is used;
     * in naviMode 0 a custom car icon wins; otherwise the light icon or its grey form. For example
     * naviMode 1, useLight true and grey state give lightGreyLocatorBitmap.
     */
    private BitmapDescriptor getLocatorBitmap(boolean useLight) {
        if (NavigationConfiguration.naviMode != 0 && !useLight) {
            return viewState.locatorGrey ? greyLocatorBitmap : locatorBitmap;
        }
        if (NavigationConfiguration.naviMode == 0) {
            BitmapDescriptor descriptor = carMarkerBitmap;
            if (descriptor != null) {
                return descriptor;
            }
        }
        return viewState.locatorGrey ? lightGreyLocatorBitmap : lightLocatorBitmap;
    }

    /**
     * The label sits above the bottom edge by its own height plus the configured gap: a 1920-pixel
     * map, an 80-pixel label and a 60-pixel gap give y 1780; x comes from calculateRouteNameX.
     */
    private void updateCurRouteNamePosition() {
        TextView nameView = this.curRouteNameView;
        if (nameView != null && map != null) {
            float x = calculateRouteNameX(nameView);
            float y = map.getHeight() - this.curRouteNameView.getHeight() - curRouteNameViewSpace;
            if (this.curRouteNameView.getHeight() == 0 || curRouteNameViewSpace == 0.0F) {
                HWLog.log(1, "nv", "curRouteNameVie height = " + this.curRouteNameView.getHeight() + " , "
                        + curRouteNameViewSpace);
            }
            moveRouteNameView(x, y);
            return;
        }
        setRouteNameViewVisible(false);
    }

    // counts traffic section boundaries already passed at the given point index
    private int countPassedTrafficPoints(int pointIndex) {
        NavigationManager manager = navigationManager;
        int i = 0;
        if (manager == null) {
            return 0;
        }
        ArrayList<RouteGuidanceTrafficStatus> list = manager.getGuidanceTrafficStatuses();
        if (list != null && list.size() > 0) {
            int count = 0;
            for (; i < list.size(); i++) {
                RouteGuidanceTrafficStatus status = list.get(i);
                if (status != null) {
                    int startIndex = status.startIndex;
                    if (status.endIndex <= pointIndex) {
                        count++;
                    }
                    if (startIndex <= pointIndex) {
                        count++;
                    }
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * The label is centered on the screen center point but kept inside the margins: past the right
     * edge it ends 5 pixels inside the right margin, past the left edge it starts 5 pixels inside
     * the left margin. With a 1080-pixel map, a 300-pixel label, center x 540 and center offset
     * 0.5, neither edge is crossed and x is 540 - 150 = 390.
     */
    private float calculateRouteNameX(View view) {
        curRouteNameOffsetX = getMap().getWidth() / 2 - view.getWidth() / 2;
        float right = getMap().getWidth() - 5.0F - marginRight;
        float left = marginLeft + 5.0F;
        int width;
        if (getMap().getScreenCenterX() + view.getWidth() / 2 > right) {
            width = view.getWidth();
        } else {
            if (getMap().getScreenCenterX() - view.getWidth() / 2 < left) {
                return left;
            }
            // In the centered case, right is reused to hold the center position from
            // BestViewController's offset ratio, and half the width is taken off it.
            right = getMap().getWidth() * overlayController.getCenterOffset();
            width = view.getWidth() / 2;
        }
        return right - width;
    }

    private void initRouteBubbleSwitch() {
        roadNameMarkerVisible = MapApolloHawaii.canShowRouteBubbles();
    }

    /**
     * setRouteNameVisible(true) turns the map's route names on in either state of
     * roadNameMarkerVisible, so hiding the label markers always brings them back.
     */
    private void hideLableMarkers() {
        DidiMap map = this.map;
        if (map != null) {
            map.getLableMarkerCallback().setVisible(false);
            setRouteNameVisible(true);
        }
    }

    /**
     * Returns the camera that fits the bounds' two corners and the given map elements, with the
     * locator included when its body or its direction is visible; null when the bounds or the map
     * are missing.
     */
    private CameraPosition calculateTargetCamera(List<IMapElement> elements, LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        if (this.map == null) {
            return null;
        }
        ArrayList<IMapElement> mapElements = new ArrayList<>();
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(bounds.northeast);
        points.add(bounds.southwest);
        Locator locator = this.locator;
        if (locator != null && locator.isVisible()) {
            mapElements.add(this.locator);
        }
        Locator locator1 = this.locator;
        if (locator1 != null && locator1.isDirectionVisible()) {
            mapElements.add(this.locator);
        }
        if (elements != null) {
            mapElements.addAll(elements);
        }
        // Default side margin is a tenth of the map view width, for example 108 on a 1080-pixel
        // view; custom margins replace it on each side only where they are nonzero.
        int margin = (int) (this.map.getMapView().getWidth() * 0.1);
        int left;
        int top;
        int bottom;
        if (hasCustomMargin) {
            NavUtils2.logDebug("navoverlay calculateTargetCamera margin=[" + this.marginLeft + "," + this.marginRight
                    + "," + this.marginTop + "," + this.marginBottom);
            int marginLeft = this.marginLeft;
            int marginRight = this.marginRight;
            left = marginLeft == 0 ? margin : marginLeft;
            if (marginRight != 0) {
                margin = marginRight;
            }
            top = this.marginTop;
            bottom = this.marginBottom;
        } else {
            NavUtils2.logDebug("navoverlay calculateTargetCamera margin=[0,0,0,0]");
            top = 0;
            bottom = 0;
            left = margin;
        }
        // The arguments go in the order left, right, top, bottom; margin holds the right value at
        // this point.
        return this.map.calculateZoomToSpanLevel(mapElements, points, left, margin, top, bottom);
    }

    /**
     * Posted rather than done at once so that it runs after route drawing already queued on the
     * handler.
     */
    private void postRemoveRouteLine() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.removeRouteLine();
            }
        };
        handler.post(runnable);
    }

    /**
     * The line's remaining bounds come back as a Rect in millionths of a degree, top and bottom
     * being the northern and southern latitudes; an all-zero Rect means no bounds and gives null.
     */
    private LatLngBounds getRouteLeftBounds(List<LatLng> targets, int fromIndex) {
        Polyline polyline = routePolyline;
        if (polyline != null) {
            Rect rect = polyline.getBoundsFromIndex(fromIndex);
            routePolyline.getBounds();
            if (rect != null) {
                NavUtils2.logDebug("navoverlay getRouteLeftBounds routerect " + rect.left + "," + rect.right + ","
                        + rect.top + "," + rect.bottom);
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                // Example: left 116300000 and bottom 39900000 give the south-west corner 39.9,
                // 116.3.
                LatLng southWest = new LatLng(rect.bottom * 1.0 / 1E06, rect.left * 1.0 / 1E06);
                LatLng northEast = new LatLng(rect.top * 1.0 / 1E06, rect.right * 1.0 / 1E06);
                NavUtils2.logDebug("navoverlay getRouteLeftBounds 2 " + southWest.toString() + " --- "
                        + northEast.toString());
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southWest);
                builder.include(northEast);
                // Targets at exactly 0, 0 are skipped, as is a car position there, so unset
                // coordinates do not stretch the bounds.
                if (targets != null && targets.size() > 0) {
                    for (int i = 0; i < targets.size(); i++) {
                        LatLng target = targets.get(i);
                        NavUtils2.logDebug("navoverlay getRouteLeftBounds 3 targetPos "
                                + (target == null ? "null" : target.latitude + ";" + target.longitude));
                        if (target != null && (target.latitude != 0.0 || target.longitude != 0.0)) {
                            builder.include(target);
                        }
                    }
                }
                LatLng carPosition = getCarPosition();
                if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
                    builder.include(carPosition);
                }
                return builder.build();
            }
        }
        return null;
    }

    private void removeRouteLine() {
        Polyline polyline = routePolyline;
        if (polyline != null) {
            polyline.remove();
            routePolyline = null;
        }
    }

    /**
     * The route name segments are removed per route id before the line itself; the list is emptied
     * afterwards.
     */
    private void removeMultiPolylines() {
        for (int i = 0; i < multiPolylines.size(); i++) {
            Polyline polyline = multiPolylines.get(i);
            if (polyline != null) {
                removeRouteNameSegments(polyline.getRouteId());
                polyline.remove();
            }
        }
        multiPolylines.clear();
    }

    /**
     * Removes every line and the name segments, forgets the selected and alternative lines, then
     * queues a rebuild of the current route through updateRouteLine, which runs after this method
     * returns.
     */
    private void clearAndRedraw() {
        List<Polyline> list = allPolylines;
        if (list != null) {
            Iterator<Polyline> iterator = list.iterator();
            clearRouteNameSegments();
            while (iterator.hasNext()) {
                Polyline polyline = iterator.next();
                if (polyline != null) {
                    polyline.remove();
                }
                iterator.remove();
            }
            if (routePolyline != null) {
                routePolyline = null;
            }
            ArrayList<Polyline> multi = multiPolylines;
            if (multi != null) {
                multi.clear();
            }
        }
        updateRouteLine();
        removeRouteBubbles();
        removeMultiRouteBubbles();
        primaryOverlayHandler.onCameraReset();
        overlayController.resetStatus();
    }

    /**
     * A missing map or map view counts as outside and a null Rect as inside; a Rect that crosses
     * any screen edge is outside.
     */
    private boolean isRectOutOfMap(Rect rect) {
        DidiMap map = getMap();
        if (map != null && map.getMapView() != null) {
            if (rect != null) {
                int left = rect.left;
                int top = rect.top;
                int bottom = rect.bottom;
                int right = rect.right;
                if (left < 0 || top < 0 || bottom > map.getHeight() || right > map.getWidth()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The background suffix follows the wrapper's A/B setting, 1 selecting the _b assets. The
     * anchor comes from the background's corner: left_top gives 0,0, left_bottom 0,1, right_top
     * 1,0 and any other background 1,1.
     */
    private void addRouteBubble(final RouteGuidanceJniWrapper.RouteBubble bubble, String background) {
        NavigationWrapper_V2 wrapper = navigationWrapper;
        String suffix;
        if (wrapper != null && wrapper.getRouteABTest() == 1) {
            suffix = "_b.9.png";
        } else {
            suffix = "_a.9.png";
        }
        DidiMap map = this.map;
        if (map != null && bubble != null && bubble.position != null) {
            if (map.getMapView() == null) {
                return;
            }
            GeoPoint position = bubble.position;
            LatLng lng = new LatLng(position.getLatitudeE6() / 1E06, position.getLongitudeE6() / 1E06);
            String bubbleBackground = navigationWrapper != null && bubble.text.contains("\u6162")
                    ? background.replaceAll("_a.9.png", "_b.9.png") : background;
            Bitmap bitmap = BitmapUtil.drawTextToBitmap(this.map.getMapView().getContext(), bubble.text, bubbleBackground);
            boolean isLeftTop = background.equals("dynamic/dynamic_route_bubble_left_top" + suffix);
            float anchorX = 1.0F;
            float anchorY = 0.0F;
            if (isLeftTop) {
                anchorX = 0.0F;
            } else if (background.equals("dynamic/dynamic_route_bubble_left_bottom" + suffix)) {
                anchorX = 0.0F;
                anchorY = 1.0F;
            } else if (!background.equals("dynamic/dynamic_route_bubble_right_top" + suffix)) {
                anchorY = 1.0F;
            }
            MarkerOptions options = new MarkerOptions().setPosition(lng).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .setAnchor(anchorX, anchorY);
            options.setTitle(bubble.text);
            options.setZIndex(98.0F);
            options.setClickable(false);
            options.setFlat(true);
            options.avoidCollision(true);
            options.setDraggable(false);
            // Bubbles whose trimmed text is hidden get no marker at all; other markers take type 3
            // and the current routeBubbleVisible state.
            if (!bubble.text.trim().equals("hidden")) {
                Marker marker = this.map.addMarker(options);
                if (marker != null) {
                    marker.setClickable(true);
                    marker.setMarkerType(3);
                    routeBubbleMarkers.add(marker);
                    // Tapping reports the bubble's route with code 2 and consumes the tap by
                    // returning true.
                    marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker clicked) {
                            if (NavigationView.this.navigationWrapper != null) {
                                NavigationView.this.navigationWrapper.clickMapLine(bubble.routeId, 2);
                            }
                            return true;
                        }
                    });
                    marker.setVisible(routeBubbleVisible);
                }
            }
        }
    }

    private void clearRouteNameSegments() {
        DidiMap map = this.map;
        if (map != null) {
            map.clearRouteNameSegments();
        }
    }

    /**
     * The primary handler type depends on ApolloHawaii.useNewCameraOverlay(); the secondary is a
     * WatcherMarkerLayer in both cases.
     */
    private void initCameraOverlays() {
        primaryOverlayHandler = ApolloHawaii.useNewCameraOverlay() ? new SpeedCameraOverlay(this) : new CameraMarkerManager(this);
        secondaryOverlayHandler = new WatcherMarkerLayer(this);
    }

    /**
     * The height comes from the options returned by loadAssetBitmapOptions, divided by the screen
     * density: an outHeight of 342 at density 3 gives 114. A missing or zero height falls back to
     * 228.
     */
    private void loadCompassHeight() {
        Context context = HWContextProvider.getContext();
        if (context == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options = NavUtils2.loadAssetBitmapOptions(context, "hawaii_compass.png", false);
        int outHeight = options.outHeight;
        compassHeight = outHeight > 0 ? (int) (outHeight / context.getResources().getDisplayMetrics().density) : 228;
    }

    /**
     * Each alternative line asks the manager for its own attach point by route id and erases
     * itself up to that coordinate index; lines the manager has no point for are left as they are.
     */
    private void updateMultiRoutePositions() {
        for (int i = 0; i < multiPolylines.size(); i++) {
            Polyline polyline = multiPolylines.get(i);
            NavigationManager manager = navigationManager;
            if (manager != null && polyline != null) {
                // The guidance point is converted through TransformUtil into a GeoPoint in
                // millionths of a degree and then into degrees for the map.
                RGGPSPoint_t attachPoint = manager.getRGGPSPoint(polyline.getRouteId());
                if (attachPoint != null) {
                    RGMapRoutePoint_t routeMapPos = attachPoint.getRouteMapPos();
                    RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                    GeoPoint point = TransformUtil.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                    LatLng lng = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
                    polyline.setWalkedPoint(routeMapPos.getCoorIdx(), lng);
                }
            }
        }
    }

    /**
     * The label needs its container and the road-name switch. Its visibility follows the locator,
     * shown only in locator mode 1; y changes at once, but x animates only when it moves by 3
     * pixels or more.
     */
    private void moveRouteNameView(float x, float y) {
        if (curRouteNameContainer == null) {
            return;
        }
        if (!roadNameMarkerVisible) {
            setRouteNameViewVisible(false);
            return;
        }
        Locator locator = this.locator;
        if (locator != null) {
            if (locator.getMode() == 1) {
                setRouteNameViewVisible(true);
            } else {
                setRouteNameViewVisible(false);
            }
        }
        curRouteNameContainer.setY(y);
        if (Math.abs(curRouteNameView.getX() - x) < 3.0F) {
            return;
        }
        animateRouteNameX(x);
    }

    /**
     * The first call sets up the compass on the map's locator for the current day or night state
     * and map mode; every call then goes on to addVehicleMarker, which does its own setup only
     * once.
     */
    private void createDirectionMarker(NavigationAttachResult result) {
        if (!directionMarkerCreated) {
            boolean night = isNightMode = DayNight.isNight();
            directionIconHelper.setNightMode(night);
            locator = map.getLocator();
            locator.setVisible(true);
            locator.setCompassIcon(directionIconHelper.buildDescriptor());
            locator.setDirectionVisible(!isOffRoute);
            locator.setPosition(result.attachPoint);
            Locator current = locator;
            NavLog.log("DirectionMarker", "createDirectionMarker() called with: bDark=" + isNightMode + ", marker="
                    + (current == null ? "null" : current.toString()) + ", curNaviMapMODE="
                    + NavigationConfiguration.naviMapMode + ", " + this + ", visible=" + !isOffRoute);
            if (locator != null) {
                updateLocatorMode(NavigationConfiguration.naviMapMode);
                Locator directionLocator = locator;
                float zIndex = carMarkerZIndex;
                // A z-index of 0 means none was set, so the compass gets 99; setDirectionVisible
                // then applies the stored flag, which takes over from the off-route value set a
                // few lines above.
                directionLocator.setDirectionZIndex(zIndex == 0.0F ? 99.0F : zIndex);
                setDirectionVisible(viewState.directionVisible);
            } else {
                NavUtils2.logInfo("onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + map.isDestroyed());
            }
            directionMarkerCreated = true;
        }
        if (result != null) {
            addVehicleMarker(result.attachPoint, result.distance);
        }
    }

    private void deleteRouteNameSegments(long routeId) {
        DidiMap map = this.map;
        if (map != null) {
            map.deleteRouteNameSegments(routeId);
        }
    }

    /**
     * Targets near the screen are animated to and others are jumped to at once; a null map or
     * position only logs.
     */
    private void animateCameraWithPosition(CameraPosition position) {
        if (map != null && position != null) {
            NavUtils2.logInfo("NavigationView animateCameraWithPosition new cameraPosition = " + position);
            CameraUpdate update = CameraUpdateFactory.fromCameraPosition(position);
            if (isNearScreen(position.target)) {
                map.animateCamera(update);
            } else {
                map.moveCamera(update);
            }
            return;
        }
        NavUtils2.logInfo("zoom animateCameraWithPosition ,error return map:" + map + "  position:" + position);
    }

    /**
     * Custom margins become the padding on all four sides; without them only the top is padded, by
     * the navigation bar height.
     */
    private void animateCameraWithMargin(LatLngBounds bounds) {
        if (map == null) {
            return;
        }
        NavUtils2.logInfo("navOverlay animateCameraWithMargin");
        if (hasCustomMargin) {
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, marginLeft, marginRight, marginTop,
                    marginBottom));
        } else {
            int top = naviBarHeight;
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, top, 0));
        }
    }

    /**
     * A negative direction picks the left asset and any other value the right one; day or night
     * and the density threshold pick among the four pairs.
     */
    private String getMultiBubbleBackground(String text, int direction) {
        if (!DayNight.isNight()) {
            if (BitmapUtil.fDensityXH >= 1.0F) {
                if (direction < 0) {
                    return leftBubbleDay;
                }
                return rightBubbleDay;
            }
            if (direction < 0) {
                return leftBubbleDay3;
            }
            return rightBubbleDay3;
        }
        if (BitmapUtil.fDensityXH >= 1.0F) {
            if (direction < 0) {
                return leftBubbleNight;
            }
            return rightBubbleNight;
        }
        if (direction < 0) {
            return leftBubbleNight3;
        }
        return rightBubbleNight3;
    }

    private void setPolylineVisible(Polyline polyline, boolean visible) {
        polyline.setVisible(visible);
        polyline.setVisible(visible);
    }

    /**
     * Maps a proportion of the margin-inset width onto the full width. With width 1080, left
     * margin 100 and right margin 20, 0.5 becomes (100 + 960 * 0.5) / 1080, about 0.537; a view
     * with zero size returns the ratio unchanged.
     */
    private float adjustCenterX(float ratio) {
        FrameLayout mapView = map.getMapView();
        if (mapView == null) {
            return ratio;
        }
        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            int width = mapView.getWidth();
            int left = this.marginLeft;
            ratio = (left + (width - left - marginRight) * ratio) / mapView.getWidth();
        }
        return ratio;
    }

    /**
     * Rebuilds routePoints from the current route, then either creates the selected line with the
     * given traffic segments or updates the existing one in place; afterwards
     * routeLinePointsUpdated asks the next attach event to redraw the turn arrow.
     */
    private void updateRouteLineWithTraffic(ArrayList<LatLng> trafficPoints, ArrayList<Integer> trafficIndexes) {
        if (trafficPoints != null && trafficIndexes != null && map != null) {
            NavigationManager manager = navigationManager;
            if (manager != null) {
                RouteData route = manager.naviRouteCurrent;
                if (route == null) {
                    return;
                }
                List<LatLng> points = routePoints;
                if (points != null) {
                    points.clear();
                } else {
                    routePoints = new ArrayList<>();
                }
                // The walked index is reset because the point list it refers to is being replaced.
                walkTracker.reset();
                ArrayList<GeoPoint> geoPoints = route.points;
                if (geoPoints == null) {
                    return;
                }
                int size = geoPoints.size();
                if (size <= 0) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    GeoPoint point = geoPoints.get(i);
                    if (point != null) {
                        LatLng lng = NavigationWrapperUtil.toLatLng(point);
                        routePoints.add(lng);
                    }
                }
                // Creating the line: width 50, the current route id, traffic segments, the stored
                // main-route visibility and the selected texture for day or night.
                if (routePolyline == null) {
                    NavUtils2.logInfo("NavOverlay updateRouteLine line is null");
                    PolylineOptions options = new PolylineOptions();
                    options.setPoints(routePoints);
                    options.setWidth(50.0F);
                    options.routeId(navigationManager.getCurrentRouteId());
                    HWLog.log(1, "hw", "Traffic updateRouteLine=" + navigationManager.getCurrentRouteId());
                    // The first null index is reported once; the index list is still handed to
                    // updateSegments afterwards.
                    for (Integer index : trafficIndexes) {
                        if (index == null) {
                            DebugLog.reportError("insertNewRouteLatLngs listTraffic item == null, routeid = "
                                    + navigationManager.getCurrentRouteId());
                            break;
                        }
                    }
                    options.updateSegments(trafficIndexes, trafficPoints);
                    options.setVisible(viewState.mainRouteVisible);
                    options.setClickable(true);
                    options.setStyleInfo("", DayNight.isNight() ? COLOR_TEXTURES[1] : COLOR_TEXTURES[0], 1);
                    Polyline polyline = map.addPolyline(options);
                    routePolyline = polyline;
                    if (polyline == null) {
                        NavLog.log("Traffic updateRouteLine addPolyline fail updateRouteLine()");
                        return;
                    }
                    polyline.setRouteId(navigationManager.getCurrentRouteId());
                    if (!polylineVisible) {
                        setPolylineVisible(routePolyline, false);
                    }
                    // The new line joins allPolylines, then picks up the stored arrow and erase
                    // settings and any width override.
                    allPolylines.add(routePolyline);
                    if (routePolyline != null) {
                        setArrow(viewState.arrowVisible);
                        routePolyline.setEraseable(viewState.eraseLine);
                        int width = lineWidth;
                        if (width != 0) {
                            routePolyline.setWidth(width);
                        }
                    } else {
                        NavUtils2.logInfo("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
                    }
                } else {
                    // Updating in place: every line is marked dirty, then the selected line gets
                    // fresh points, segments, texture and multi-colours from its own options.
                    NavUtils2.logInfo("NavOverlay updateRouteLine line is not null");
                    markPolylinesDirty();
                    routePolyline.setDirty(true);
                    for (Integer index : trafficIndexes) {
                        if (index == null) {
                            DebugLog.reportError("listTraffic item == null, routeid = "
                                    + navigationManager.getCurrentRouteId());
                            break;
                        }
                    }
                    routePolyline.getOptions().setPoints(route.latLngPoints());
                    routePolyline.getOptions().updateSegments(trafficIndexes, trafficPoints);
                    routePolyline.setColorTexture(DayNight.isNight() ? COLOR_TEXTURES[1] : COLOR_TEXTURES[0], "", 1);
                    // toLineArrays gives two arrays, the first and second of which go to
                    // setMultiColors in that order.
                    if (routePolyline.getOptions().toLineArrays() != null) {
                        Polyline line = routePolyline;
                        line.setPoints(line.getOptions().getPoints());
                        line.setMultiColors(routePolyline.getOptions().toLineArrays()[0], routePolyline.getOptions().toLineArrays()[1]);
                    }
                    if (lineWidth != 0) {
                        float currentWidth = routePolyline.getWidth();
                        int width = lineWidth;
                        if (currentWidth != width) {
                            routePolyline.setWidth(width);
                        }
                    }
                    // Marks the selected line dirty once more after its points and colours
                    // changed.
                    refreshRouteLine();
                }
                routeLinePointsUpdated = true;
            }
        }
    }

    /**
     * Without the cached camera the bounds are those remaining from fromIndex; when they are
     * missing or both corners lie at 0, 0 the whole route's bounds are used, and the fitting
     * camera is then animated to.
     */
    private void zoomToLeftRouteFromIndex(List<LatLng> targets, boolean useCached, List<IMapElement> elements,
                                          int fromIndex) {
        CameraPosition target;
        if (!useCached || (target = this.cameraPosition) == null) {
            LatLngBounds bounds = getRouteLeftBounds(targets, fromIndex);
            if (bounds != null) {
                LatLng southwest = bounds.southwest;
                if (southwest.latitude == 0.0 && southwest.longitude == 0.0) {
                    LatLng northeast = bounds.northeast;
                    if (northeast.latitude == 0.0 && northeast.longitude == 0.0) {
                        bounds = getRouteBounds(targets);
                    }
                }
            } else {
                bounds = getRouteBounds(targets);
            }
            target = calculateTargetCamera(elements, bounds);
        }
        NavUtils2.logInfo("PassengerOverlay zoomToLeftRoute");
        animateCameraWithPosition(target);
    }

    /**
     * Maps a proportion of the margin-inset height onto the full height. In mode 1 the value is
     * replaced so the car sits above the label, half the compass, the label gap and 28 more
     * pixels, limited to between 0.5 and 0.8.
     */
    private float adjustCenterY(float ratio) {
        FrameLayout mapView = map.getMapView();
        if (mapView == null) {
            return ratio;
        }
        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            int height = mapView.getHeight();
            int top = this.marginTop;
            ratio = (top + (height - top - marginBottom) * ratio) / mapView.getHeight();
            if (NavigationConfiguration.naviMapMode == 1) {
                int nameHeight = getCurRouteNameHeight();
                int compass = getCompassHeight();
                // Example: height 1920, label 80, compass 228 and gap 60 give (1920 - 80 - 114 -
                // 60 - 28) / 1920, about 0.853, which the upper limit turns into 0.8.
                ratio = (mapView.getHeight() - nameHeight - compass / 2 - getCurRouteNameViewSpace() - 28.0F)
                        / mapView.getHeight();
                if (ratio > 0.8F) {
                    ratio = 0.8F;
                }
                if (ratio < 0.5F) {
                    ratio = 0.5F;
                }
            }
        }
        return ratio;
    }

    private void addRouteNameSegments(List<RouteSectionWithName> sections, long routeId, List<GeoPoint> points,
                                      int type, int diffMinutes, String chargeLabel) {
        DidiMap map = this.map;
        if (map != null) {
            map.addRouteNameSegmentsForMultiRouteBubble(sections, routeId, points, type, diffMinutes, chargeLabel);
        }
    }

    /**
     * The arrow is drawn only in naviMode 1 with the 3D arrow enabled; in every other case the
     * line gets -1, 0, which removes it.
     */
    private void updateTurnArrow(int arrowIndex, int arrowType) {
        if (routePolyline != null) {
            if (NavigationConfiguration.naviMode == 1 && viewState.arrow3DVisible) {
                routePolyline.setTurnArrow(arrowIndex, arrowType);
            } else {
                routePolyline.setTurnArrow(-1, 0);
            }
        }
    }

    /**
     * Animates translationX over one second, measured from curRouteNameOffsetX: with offset 390,
     * current x 390 and target 500 it runs from 0 to 110.
     */
    private void animateRouteNameX(float x) {
        TextView nameView = this.curRouteNameView;
        if (nameView != null && curRouteNameContainer != null) {
            float[] values = new float[2];
            float currentX = nameView.getX();
            float offset = curRouteNameOffsetX;
            values[0] = currentX - offset;
            values[1] = x - offset;
            ObjectAnimator.ofFloat(nameView, "translationX", values).setDuration(1000L).start();
        }
    }

    /**
     * The container stays INVISIBLE until text arrives.
     */
    private void createRouteNameView(Context context) {
        // Builds an 18sp bold single-line label inside a container and styles it for day or night.
        // The label has not been laid out yet, so its width reads 0 and the offset becomes half
        // the map width.
        if (context == null) {
            return;
        }
        curRouteNameContainer = new LinearLayout(context);
        curRouteNameContainer.setGravity(Gravity.CENTER_VERTICAL);
        curRouteNameContainer.setGravity(Gravity.CENTER);
        curRouteNameView = new TextView(context);
        curRouteNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        curRouteNameView.setGravity(Gravity.CENTER);
        curRouteNameView.setSingleLine();
        curRouteNameView.setText("");
        curRouteNameView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        curRouteNameContainer.addView(curRouteNameView, params);
        curRouteNameContainer.setVisibility(View.INVISIBLE);
        changeCurRouteNightDay(DayNight.isNight());
        curRouteNameOffsetX = getMap().getWidth() / 2 - curRouteNameView.getWidth() / 2;
    }

    /**
     * Alternative-route bubbles are drawn with text coloured by getBubbleTextColor over a
     * nine-patch background; they take marker type 4, collide with other markers and report taps
     * with code 6.
     */
    private void addMultiRouteBubble(final RouteGuidanceJniWrapper.RouteBubble bubble, String background) {
        DidiMap map = this.map;
        if (map != null && bubble != null && bubble.position != null) {
            if (map.getMapView() == null) {
                return;
            }
            GeoPoint position = bubble.position;
            LatLng lng = new LatLng(position.getLatitudeE6() / 1E06, position.getLongitudeE6() / 1E06);
            // Horizontal padding is 7dp on both sides; vertical padding and the arrow height
            // depend on whether BitmapUtil.fDensityXH is at least 1.
            int dip2px = DisplayUtils.dip2px(this.map.getMapView().getContext(), 7.0F);
            int paddingTop;
            int paddingBottom;
            int arrowHeight;
            if (BitmapUtil.fDensityXH >= 1.0F) {
                paddingTop = 8;
                paddingBottom = 8;
                arrowHeight = 19;
            } else {
                paddingTop = 14;
                paddingBottom = 11;
                arrowHeight = 31;
            }
            // The padding array runs left, top, right, bottom.
            int[] paddings = new int[4];
            paddings[0] = dip2px;
            paddings[2] = dip2px;
            paddings[1] = paddingTop;
            paddings[3] = paddingBottom;
            MarkerBitmapUtil util = markerBitmapUtil;
            Context context = this.map.getMapView().getContext();
            String text = bubble.text;
            Bitmap bitmap = util.createBubbleBitmap(context, text, 18.0F, getBubbleTextColor(text), background,
                    arrowHeight, paddings);
            // A left background is recognized by comparing it with the left asset for the same
            // text, which anchors the bubble at x 0; any other background anchors at x 1, and all
            // bubbles anchor at their bottom edge.
            float anchorX = background.equals(getMultiBubbleBackground(bubble.text, -1)) ? 0.0F : 1.0F;
            MarkerOptions options = new MarkerOptions().setPosition(lng).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .setAnchor(anchorX, 1.0F);
            options.setTitle(bubble.text);
            options.setZIndex(98.0F);
            options.setClickable(false);
            options.setFlat(true);
            options.avoidCollision(true);
            options.setDraggable(false);
            options.setVisible(multiRouteBubbleVisible);
            if (!bubble.text.trim().equals("hidden")) {
                Marker marker = this.map.addMarker(options);
                if (marker != null) {
                    marker.setClickable(true);
                    marker.setMarkerType(4);
                    multiRouteBubbleMarkers.add(marker);
                    marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker clicked) {
                            if (NavigationView.this.navigationWrapper != null) {
                                NavigationView.this.navigationWrapper.clickMapLine(bubble.routeId, 6);
                            }
                            return true;
                        }
                    });
                    marker.setVisible(multiRouteBubbleVisible);
                }
            }
        }
    }

    /**
     * A target counts as near when its screen point lies within 0 to 30 times the screen size, or
     * within 30 screen widths and heights of the current center; with a width of 1080 the x limit
     * is 32400.
     */
    private boolean isNearScreen(@NonNull LatLng target) {
        int width = map.getWidth();
        int height = map.getHeight();
        Point point = map.getProjection().toScreenLocation(target);
        boolean inScreen;
        boolean nearCenter;
        if (point != null) {
            int x = point.x;
            int maxX = width * 30;
            inScreen = inRange(x, 0, maxX) && inRange(point.y, 0, height * 30);
            Point center = map.getProjection().toScreenLocation(map.getCameraPosition().target);
            if (center != null) {
                double dx = Math.abs(center.x - point.x);
                double dy = Math.abs(center.y - point.y);
                nearCenter = dx <= maxX && dy <= height * 30;
            } else {
                nearCenter = false;
            }
        } else {
            nearCenter = false;
            inScreen = false;
        }
        return inScreen || nearCenter;
    }

    /**
     * Synchronized and run in full once between teardowns: it loads the four locator icons, sets
     * up the map's locator, sets the navigation center in millionths of a degree and hands the
     * locator to the label marker manager.
     */
    private synchronized void addVehicleMarker(LatLng position, float direction) {
        DidiMap map = this.map;
        if (map != null && position != null) {
            if (!locatorInitialized) {
                greyLocatorBitmap = BitmapDescriptorFactory.fromBitmap(NavUtils.scaleBitmapByWidth(
                        NavUtils2.loadAssetBitmap(map.getMapView().getContext(), "hawaii_locator_grey.png", false)));
                lightLocatorBitmap = BitmapDescriptorFactory.fromBitmap(NavUtils.scaleBitmapByWidth(
                        NavUtils2.loadAssetBitmap(this.map.getMapView().getContext(), "hawaii_locator_light.png", false)));
                lightGreyLocatorBitmap = BitmapDescriptorFactory.fromBitmap(NavUtils.scaleBitmapByWidth(
                        NavUtils2.loadAssetBitmap(this.map.getMapView().getContext(), "hawaii_locator_light_grey.png",
                                false)));
                locatorBitmap = BitmapDescriptorFactory.fromBitmap(NavUtils.scaleBitmapByWidth(
                        NavUtils2.loadAssetBitmap(this.map.getMapView().getContext(), "hawaii_locator.png", false)));
                if (carMarkerBitmap != null) {
                    DidiMap currentMap = this.map;
                    if (currentMap != null && currentMap.getMapView() != null
                            && carMarkerBitmap.getBitmap(this.map.getMapView().getContext()) == null) {
                        NavLog.log("mBitmapVehicle not null , mBitmapVehicle.getBitmap is null");
                    }
                }
                NavUtils2.logSdkMessage("nav_debug", "before add marker,this:" + this);
                // When the map has no locator only an error is logged, yet locatorInitialized is
                // still set below, so later calls skip the setup until removeFromMap clears the
                // flag.
                if ((locator = this.map.getLocator()) != null) {
                    NavLog.log("navsdk", "addVehicleMarker:" + locator.toString() + "@" + position);
                    locator.setIcon(getLocatorBitmap(false));
                    locator.setVisible(true);
                    locator.setPosition(position);
                    Locator vehicleLocator = locator;
                    float zIndex = carMarkerZIndex;
                    vehicleLocator.setZIndex(zIndex == 0.0F ? 99.0F : zIndex);
                    GeoPoint geoPointFromLatLng = MapUtil.getGeoPointFromLatLng(position);
                    this.map.setNaviCenter(geoPointFromLatLng.getLatitudeE6(), geoPointFromLatLng.getLongitudeE6());
                    // naviMode 0 shows every bubble, any other mode only grey ones.
                    if (NavigationConfiguration.naviMode == 0) {
                        setFishBoneGrayBubbleOnly(false, false);
                    } else {
                        setFishBoneGrayBubbleOnly(true, false);
                    }
                    updateLocatorMode(NavigationConfiguration.naviMapMode);
                    ((LableMarkerManager_v2) this.map.getLableMarkerCallback()).setLocator(locator);
                } else {
                    NavUtils2.logInfo("addVehicleMarker markerVehicle addMarker error, map.isDestroyed:"
                            + this.map.isDestroyed());
                }
                // A previous animator is reset and dropped so that it does not keep driving an old
                // locator.
                RouteCameraAnimator animator = markerAnimator;
                if (animator != null) {
                    animator.reset();
                    markerAnimator = null;
                }
                locatorInitialized = true;
            }
        }
    }

    /**
     * Zoom 16 and above is close enough for speed camera markers.
     */
    private static boolean isCameraZoomLevel(float zoom) {
        return zoom >= 16.0F;
    }

    private void setFishBoneGrayBubbleOnly(boolean grayOnly, boolean fromUpdate) {
        ((DidiMapExt) map).setDisplayFishBoneGrayBubbleOnly(grayOnly);
    }

    /**
     * Both ends are inclusive.
     */
    private boolean inRange(int value, int min, int max) {
        return min <= value && value <= max;
    }

    /**
     * Same as getRouteLeftBounds but over the whole selected line rather than the part from an
     * index.
     */
    private LatLngBounds getRouteBounds2D(List<LatLng> targets) {
        Polyline polyline = routePolyline;
        if (polyline != null) {
            Rect rect = polyline.getBounds();
            if (rect != null) {
                NavUtils2.logDebug("navoverlay getRouteLeftBounds routerect " + rect.left + "," + rect.right + ","
                        + rect.top + "," + rect.bottom);
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                LatLng southWest = new LatLng(rect.bottom * 1.0 / 1E06, rect.left * 1.0 / 1E06);
                LatLng northEast = new LatLng(rect.top * 1.0 / 1E06, rect.right * 1.0 / 1E06);
                NavUtils2.logDebug("navoverlay getRouteLeftBounds 2 " + southWest.toString() + " --- "
                        + northEast.toString());
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southWest);
                builder.include(northEast);
                if (targets != null && targets.size() > 0) {
                    for (int i = 0; i < targets.size(); i++) {
                        LatLng target = targets.get(i);
                        NavUtils2.logDebug("navoverlay getRouteLeftBounds 3 targetPos "
                                + (target == null ? "null" : target.latitude + ";" + target.longitude));
                        if (target != null && (target.latitude != 0.0 || target.longitude != 0.0)) {
                            builder.include(target);
                        }
                    }
                }
                LatLng carPosition = getCarPosition();
                if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
                    builder.include(carPosition);
                }
                return builder.build();
            }
        }
        return null;
    }

    private void setNavigationManagerListeners(NavigationManager navigationManager) {
        if (navigationManager == null) {
            return;
        }
        navigationManager.setMapViewListener(navListener);
        navigationManager.setInternalOverlayCallback(naviEventListener);
    }

    /**
     * Returns margins as left, right, top, bottom. Without custom margins the top is the bar
     * height plus a fifth of the width and the bottom a fifth of the width: a 1080-pixel width
     * with a 200-pixel bar gives 0, 0, 416, 216.
     */
    private int[] getScreenMargins() {
        if (!hasCustomMargin) {
            int top = naviBarHeight;
            int extra = (int) (map.getMapView().getWidth() * 0.2);
            return new int[]{0, 0, top + extra, extra};
        }
        return new int[]{marginLeft, marginRight, marginTop, bottomBarHeight};
    }

    /**
     * Builds a box centered on the car whose half-size is the largest latitude and longitude
     * distance to any point. A car at 30, 120 with points 30.01, 120.02 and 29.995, 119.99 gives
     * spans 0.01 and 0.02, so the corners are 29.99, 119.98 and 30.01, 120.02.
     */
    private LatLngBounds getBoundsAroundCar(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            LatLng carPosition = getCarPosition();
            if (carPosition != null) {
                double latSpan = 0.0;
                double lngSpan = 0.0;
                for (int i = 0; i < points.size(); i++) {
                    LatLng point = points.get(i);
                    if (point != null) {
                        double latitude = point.latitude;
                        if (latitude != 0.0 || point.longitude != 0.0) {
                            latSpan = Math.max(Math.abs(carPosition.latitude - latitude), latSpan);
                            lngSpan = Math.max(Math.abs(carPosition.longitude - point.longitude), lngSpan);
                        }
                    }
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(carPosition.latitude + latSpan, carPosition.longitude + lngSpan));
                builder.include(new LatLng(carPosition.latitude - latSpan, carPosition.longitude - lngSpan));
                return builder.build();
            }
        }
        return null;
    }

    private void refreshRouteLine() {
        Polyline polyline = routePolyline;
        if (polyline == null) {
            return;
        }
        polyline.setDirty(true);
    }

    private void removeExtraMarkers() {
        List<Marker> markers = this.extraMarkers;
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < this.extraMarkers.size(); i++) {
                this.extraMarkers.get(i).remove();
            }
            this.extraMarkers.clear();
        }
    }

    /**
     * Grows the selected line's bounds by every alternative line with a non-zero Rect, then by the
     * targets and the car, skipping any at 0, 0; null without a selected line or with an all-zero
     * Rect.
     */
    private LatLngBounds getAllRoutesBounds(List<LatLng> targets) {
        Polyline polyline = routePolyline;
        if (polyline != null) {
            Rect rect = polyline.getBounds();
            if (rect != null) {
                NavUtils2.logDebug("navoverlay getRouteLeftBounds routerect " + rect.left + "," + rect.right + ","
                        + rect.top + "," + rect.bottom);
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                LatLng southWest = new LatLng(rect.bottom * 1.0 / 1E06, rect.left * 1.0 / 1E06);
                LatLng northEast = new LatLng(rect.top * 1.0 / 1E06, rect.right * 1.0 / 1E06);
                NavUtils2.logDebug("navoverlay getRouteLeftBounds 2 " + southWest.toString() + " --- "
                        + northEast.toString());
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southWest);
                builder.include(northEast);
                if (multiPolylines.size() > 0) {
                    for (Polyline multi : multiPolylines) {
                        Rect multiRect = multi.getBounds();
                        LatLng multiSouthWest;
                        LatLng multiNorthEast;
                        if (multiRect != null && (multiRect.bottom != 0 || multiRect.top != 0 || multiRect.left != 0
                                || multiRect.right != 0)) {
                            multiSouthWest = new LatLng(multiRect.bottom * 1.0 / 1E06, multiRect.left * 1.0 / 1E06);
                            multiNorthEast = new LatLng(multiRect.top * 1.0 / 1E06, multiRect.right * 1.0 / 1E06);
                        } else {
                            multiSouthWest = null;
                            multiNorthEast = null;
                        }
                        if (multiSouthWest != null) {
                            builder.include(multiSouthWest);
                        }
                        if (multiNorthEast != null) {
                            builder.include(multiNorthEast);
                        }
                    }
                }
                if (targets != null && targets.size() > 0) {
                    for (int i = 0; i < targets.size(); i++) {
                        LatLng target = targets.get(i);
                        NavUtils2.logDebug("navoverlay getRouteLeftBounds 3 targetPos "
                                + (target == null ? "null" : target.latitude + ";" + target.longitude));
                        if (target != null && (target.latitude != 0.0 || target.longitude != 0.0)) {
                            builder.include(target);
                        }
                    }
                }
                LatLng carPosition = getCarPosition();
                if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
                    builder.include(carPosition);
                }
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Preview mode keeps margins off the map; note that the map call takes its sides in the order
     * top, left, bottom, right.
     */
    private void applyNavigationLineMargin(int left, int right, int top, int bottom) {
        if (isPreviewMode) {
            return;
        }
        DidiMap map = this.map;
        if (map != null) {
            // The map receives the values directly as given.
            map.setNavigationLineMargin(top, left, bottom, right);
        }
    }

    /**
     * For each other route it builds a time-difference label against routeId and draws it on that
     * route's traffic sections as name segments; the route-click listener installed at the end
     * depends on type.
     */
    private void doAddMultiRouteMarker(long routeId, int type) {
        if (navigationManager != null) {
            DidiMap map = this.map;
            if (map != null && map.getLableMarkerCallback() != null) {
                RoutePlanDescriptorImpl current = navigationManager.getRouteById(routeId);
                // Route times are multiplied by 60 before being compared, and a route the manager
                // does not know counts as 0.
                long currentTime = current == null ? 0L : current.getTime() * 60L;
                List<RoutePlanDescriptorImpl> routes = navigationManager.getRoutes();
                for (int i = 0; i < routes.size(); i++) {
                    RoutePlanDescriptorImpl route = routes.get(i);
                    if (route != null && !TextUtils.isEmpty(route.getRouteId())) {
                        long otherRouteId = Long.valueOf(route.getRouteId());
                        if (routeId != Long.valueOf(route.getRouteId()).longValue()) {
                            // Example: the current route taking 10 and another 13 gives diff 180,
                            // minutes 3 and remainder 0.
                            long diff = route.getTime() * 60L - currentTime;
                            long minutes = diff / 60L;
                            long seconds = Math.abs(diff) % 60L;
                            String label = "\u7528\u65f6\u63a5\u8fd1";
                            int sign = -1;
                            long diffMinutes;
                            // Type 1 rounds a remainder of 20 seconds or more away from zero and
                            // labels any non-zero difference; other types round at 30 seconds and
                            // leave differences within plus or minus 2 with the default label.
                            if (type == 1) {
                                int roundUp = seconds >= 20L ? 1 : 0;
                                if (diff >= 0L) {
                                    sign = 1;
                                }
                                diffMinutes = minutes + roundUp * sign;
                                if (diffMinutes <= 0L) {
                                    if (diffMinutes < 0L) {
                                        label = "\u5feb" + Math.abs(diffMinutes) + "\u5206\u949f";
                                    }
                                } else {
                                    label = "\u6162" + Math.abs(diffMinutes) + "\u5206\u949f";
                                }
                            } else {
                                int roundUp = seconds >= 30L ? 1 : 0;
                                if (diff >= 0L) {
                                    sign = 1;
                                }
                                diffMinutes = minutes + roundUp * sign;
                                // With a difference of 2 this branch keeps the default label,
                                // whereas type 1 would label it.
                                if (diffMinutes <= 2L) {
                                    if (diffMinutes < -2L) {
                                        label = "\u5feb" + Math.abs(diffMinutes) + "\u5206\u949f";
                                    }
                                } else {
                                    label = "\u6162" + Math.abs(diffMinutes) + "\u5206\u949f";
                                }
                            }
                            // A non-empty route description is appended after a comma.
                            String extraLabel = route.getRouteDescription();
                            if (extraLabel != null && extraLabel.length() > 0) {
                                label = label + "," + extraLabel;
                            }
                            List<RouteGuidanceJniWrapper.RouteMarkerSection> sections =
                                    navigationManager.getRouteTrafficList(otherRouteId);
                            HWLog.log(1, "mul", "addMultiRouteMarker_" + route.getRouteId() + ",roadName=" + label
                                    + "_markerSections:" + (sections != null ? String.valueOf(sections.size()) : "null")
                                    + "_isCharge:" + route.isTollRoute());
                            if (sections != null) {
                                ArrayList<RouteSectionWithName> names = new ArrayList<>();
                                List<Object> sectionPoints = new ArrayList<>();
                                for (int j = 0; j < sections.size(); j++) {
                                    RouteGuidanceJniWrapper.RouteMarkerSection section = sections.get(j);
                                    sectionPoints.add(section.startPoint);
                                    sectionPoints.add(section.endPoint);
                                    RouteSectionWithName name = new RouteSectionWithName();
                                    name.startNum = section.startIndex;
                                    name.endNum = section.endIndex;
                                    name.roadName = MapSerializeUtil.nameToBytes(label);
                                    names.add(name);
                                }
                                RouteData routeData = route.route;
                                if (routeData != null) {
                                    ArrayList<GeoPoint> points = routeData.points;
                                    int minutesDiff = (int) diffMinutes;
                                    // Toll routes also receive the label as the charge label;
                                    // other routes pass null.
                                    addRouteNameSegments(names, otherRouteId, points, type, minutesDiff,
                                            route.isTollRoute() ? label : null);
                                }
                            }
                        }
                    }
                }
                this.map.getLableMarkerCallback().setOnSelectMapRouteIdListener(
                        type == 1 ? routeSelectListener : routeSelectListenerAlt);
            }
        }
    }

    /**
     * Clears old bubbles first. One bubble uses right_top; with two or more, the first pair gets
     * opposite corners from their relative position, and every later bubble uses right_top.
     */
    private void doAddRouteBubbles(List<RouteGuidanceJniWrapper.RouteBubble> bubbles) {
        NavigationWrapper_V2 wrapper = navigationWrapper;
        String suffix;
        if (wrapper != null && wrapper.getRouteABTest() == 1) {
            suffix = "_b.9.png";
        } else {
            suffix = "_a.9.png";
        }
        removeRouteBubbles();
        if (bubbles != null && bubbles.size() > 0) {
            int size = bubbles.size();
            List<String> backgrounds = new ArrayList<>(size);
            if (size == 1) {
                addRouteBubble(bubbles.get(0), "dynamic/dynamic_route_bubble_right_top" + suffix);
            } else {
                for (int i = 1; i < size; i++) {
                    RouteGuidanceJniWrapper.RouteBubble bubble;
                    String background;
                    if (i == 1) {
                        String second;
                        // Example: a first bubble at 39.90, 116.30 and a second at 39.95, 116.35
                        // lie west and south of each other, so they get right_top and left_bottom.
                        if (bubbles.get(0).position.getLongitudeE6() < bubbles.get(1).position.getLongitudeE6()) {
                            if (bubbles.get(0).position.getLatitudeE6() < bubbles.get(1).position.getLatitudeE6()) {
                                backgrounds.add("dynamic/dynamic_route_bubble_right_top" + suffix);
                                second = "dynamic/dynamic_route_bubble_left_bottom";
                            } else {
                                backgrounds.add("dynamic/dynamic_route_bubble_right_bottom" + suffix);
                                second = "dynamic/dynamic_route_bubble_left_top";
                            }
                        } else if (bubbles.get(0).position.getLatitudeE6() < bubbles.get(1).position.getLatitudeE6()) {
                            backgrounds.add("dynamic/dynamic_route_bubble_left_top" + suffix);
                            second = "dynamic/dynamic_route_bubble_right_bottom";
                        } else {
                            backgrounds.add("dynamic/dynamic_route_bubble_left_bottom" + suffix);
                            second = "dynamic/dynamic_route_bubble_right_top";
                        }
                        backgrounds.add(second + suffix);
                        addRouteBubble(bubbles.get(0), backgrounds.get(0));
                        bubble = bubbles.get(1);
                        background = backgrounds.get(1);
                    } else {
                        // From the third bubble on, no pairing is done.
                        bubble = bubbles.get(i);
                        background = "dynamic/dynamic_route_bubble_right_top" + suffix;
                    }
                    addRouteBubble(bubble, background);
                }
            }
        }
    }

    /**
     * A selected route gets width 50, arrows, section colours and the selected texture, and
     * replaces routePolyline; any other route gets width 10, no arrows, the unselected texture,
     * erasing on, and joins multiPolylines.
     */
    private void doAddPolyline(RoutePlanDescriptorImpl route, boolean selected) {
        if (map != null && route != null && route.getRoutePoints() != null && route.getIndexes() != null) {
            PolylineOptions options = new PolylineOptions();
            options.setPoints(route.getRoutePoints());
            for (Integer index : route.getIndexes()) {
                if (index == null) {
                    DebugLog.reportError("route.getRouteTrafficIndex() item == null, routeid = "
                            + navigationManager.getCurrentRouteId());
                    break;
                }
            }
            options.updateSegments(route.getIndexes(), route.route.latLngPoints());
            options.setZIndex(0);
            String texture;
            if (selected) {
                options.sectionIndexes(route.route.sectionIndexes);
                options.sectionColors(route.route.sectionColors);
                options.arrow(viewState.arrowVisible);
                options.setWidth(50.0F);
                texture = DayNight.isNight() ? COLOR_TEXTURES[1] : COLOR_TEXTURES[0];
            } else {
                options.arrow(false);
                options.setWidth(10.0F);
                options.sectionIndexes(null);
                texture = DayNight.isNight() ? COLOR_TEXTURES[3] : COLOR_TEXTURES[2];
            }
            options.setStyleInfo("", texture, 1);
            long routeId = Long.valueOf(route.getRouteId());
            options.routeId(routeId);
            options.setVisible(viewState.mainRouteVisible);
            options.setClickable(true);
            Polyline polyline = map.addPolyline(options);
            HWLog.log(1, "hw", "addPolyline=" + routeId + "_selected=" + selected);
            if (polyline != null) {
                if (!polylineVisible) {
                    setPolylineVisible(polyline, false);
                }
                // A freshly added line is erased up to the car's attach point on its own route at
                // once, when the manager has one.
                RGGPSPoint_t attachPoint = navigationManager.getRGGPSPoint(routeId);
                if (attachPoint != null) {
                    RGMapRoutePoint_t routeMapPos = attachPoint.getRouteMapPos();
                    RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                    GeoPoint point = TransformUtil.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                    LatLng lng = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
                    polyline.setWalkedPoint(routeMapPos.getCoorIdx(), lng);
                }
                polyline.setRouteId(routeId);
                int width = lineWidth;
                if (width != 0) {
                    polyline.setWidth(width);
                }
                // The earlier selected line is taken off the map before the new one becomes
                // routePolyline; a failure there is logged and does not stop the swap.
                if (selected) {
                    polyline.setEraseable(viewState.eraseLine);
                    try {
                        Polyline oldPolyline = routePolyline;
                        if (oldPolyline != null) {
                            oldPolyline.remove();
                            routePolyline = null;
                        }
                    } catch (Exception e) {
                        NavLog.logCrash(e);
                    }
                    routePolyline = polyline;
                } else {
                    // Alternative lines are always eraseable and follow the stored multi-route
                    // visibility.
                    polyline.setEraseable(true);
                    multiPolylines.add(polyline);
                    setPolylineVisible(polyline, viewState.multiRouteVisible);
                }
                allPolylines.add(polyline);
            }
            return;
        }
        HWLog.log(1, "navoverlay", "addPolyLine_return");
    }

    /**
     * Like doAddRouteBubbles but pairing only by longitude: when the first bubble lies at or west
     * of the second, the first takes the right background and the second the left. The new markers
     * are then registered for collision with the label manager.
     */
    private void doAddMultiRouteBubbles(List<RouteGuidanceJniWrapper.RouteBubble> bubbles) {
        removeMultiRouteBubbles();
        if (bubbles != null && bubbles.size() > 0) {
            int size = bubbles.size();
            List<String> backgrounds = new ArrayList<>(size);
            if (size == 1) {
                addMultiRouteBubble(bubbles.get(0), getMultiBubbleBackground(bubbles.get(0).text, 1));
            } else {
                for (int i = 1; i < size; i++) {
                    RouteGuidanceJniWrapper.RouteBubble bubble;
                    String background;
                    if (i == 1) {
                        String second;
                        if (bubbles.get(0).position.getLongitudeE6() <= bubbles.get(1).position.getLongitudeE6()) {
                            backgrounds.add(getMultiBubbleBackground(bubbles.get(0).text, 1));
                            second = getMultiBubbleBackground(bubbles.get(1).text, -1);
                        } else {
                            backgrounds.add(getMultiBubbleBackground(bubbles.get(0).text, -1));
                            second = getMultiBubbleBackground(bubbles.get(1).text, 1);
                        }
                        backgrounds.add(second);
                        addMultiRouteBubble(bubbles.get(0), backgrounds.get(0));
                        bubble = bubbles.get(1);
                        background = backgrounds.get(1);
                    } else {
                        bubble = bubbles.get(i);
                        background = getMultiBubbleBackground(bubbles.get(i).text, 1);
                    }
                    addMultiRouteBubble(bubble, background);
                }
            }
            DidiMap map = this.map;
            if (map != null && map.getLableMarkerCallback() != null) {
                this.map.getLableMarkerCallback().setCollideMarkers(multiRouteBubbleMarkers);
            }
        }
    }

    private int getBubbleTextColor(String text) {
        return Color.parseColor(text.contains("\u5feb") ? !DayNight.isNight() ? "#B3009E4F" : "#B354D192"
                : text.contains("\u6162") ? !DayNight.isNight() ? "#B3F2514B" : "#B3DE5954"
                : !DayNight.isNight() ? "#B31D98F0" : "#B34DACF0");
    }

    private void addGuideLine() {
        if (map != null) {
            LatLng dest = this.guidelineDest;
            // The explicit destination wins; otherwise the wrapper's destination is used, and when
            // both are missing null is passed to bind.
            if (dest == null) {
                NavigationWrapper_V2 wrapper = navigationWrapper;
                if (wrapper != null && wrapper.getDestinationPosition() != null) {
                    dest = navigationWrapper.getDestinationPosition();
                }
            }
            guideLineController.bind(map, dest);
            setGuideVisible(viewState.guideVisible);
        }
    }

    /**
     * Synchronized rebuild of the selected line from the manager's current route, also refreshing
     * the turn-arrow info; afterwards the best-view state is reset, the arrow redrawn and the line
     * erased back to the car's current attach point.
     */
    private synchronized void doUpdateRouteLine() {
        if (map != null) {
            NavigationManager manager = navigationManager;
            if (manager != null && walkTracker != null) {
                RouteData route = manager.naviRouteCurrent;
                if (route == null) {
                    return;
                }
                List<LatLng> points = routePoints;
                if (points != null) {
                    points.clear();
                } else {
                    routePoints = new ArrayList<>();
                }
                RouteGuidanceJniWrapper.IntersectionGuide arrowInfo = navigationManager.getCarStatus();
                if (arrowInfo != null) {
                    turnArrowIndex = arrowInfo.coorIndex;
                    turnArrowType = arrowInfo.actionLength;
                } else {
                    turnArrowIndex = -1;
                    turnArrowType = 0;
                }
                // The walked index is reset because routePoints is refilled.
                walkTracker.reset();
                ArrayList<GeoPoint> geoPoints = route.points;
                if (geoPoints == null) {
                    return;
                }
                int size = geoPoints.size();
                if (size <= 0) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    GeoPoint point = geoPoints.get(i);
                    if (point != null) {
                        LatLng lng = NavigationWrapperUtil.toLatLng(point);
                        routePoints.add(lng);
                    }
                }
                Polyline polyline = routePolyline;
                if (polyline == null) {
                    PolylineOptions options = new PolylineOptions();
                    options.setPoints(routePoints);
                    options.sectionIndexes(route.sectionIndexes);
                    options.sectionColors(route.sectionColors);
                    options.routeId(navigationManager.getCurrentRouteId());
                    options.setWidth(50.0F);
                    for (Integer index : navigationManager.naviRouteCurrent.indexes) {
                        if (index == null) {
                            DebugLog.reportError(
                                    "naviManager.naviRouteCurrent.indexes item == null, routeid = "
                                            + navigationManager.getCurrentRouteId());
                            break;
                        }
                    }
                    RouteData current = navigationManager.naviRouteCurrent;
                    options.updateSegments(current.indexes, current.latLngPoints());
                    options.setVisible(viewState.mainRouteVisible);
                    options.setClickable(true);
                    options.setStyleInfo("", DayNight.isNight() ? COLOR_TEXTURES[1] : COLOR_TEXTURES[0], 1);
                    routePolyline = map.addPolyline(options);
                    HWLog.log(1, "hw", "updateRouteLine=" + route.getRouteId());
                    Polyline added = routePolyline;
                    if (added == null) {
                        NavLog.log("updateRouteLine addPolyline fail updateRouteLine()");
                        return;
                    }
                    added.setRouteId(Long.valueOf(route.getRouteId()));
                    if (!polylineVisible) {
                        setPolylineVisible(routePolyline, false);
                    }
                    allPolylines.add(routePolyline);
                    if (routePolyline != null) {
                        setArrow(viewState.arrowVisible);
                        routePolyline.setEraseable(viewState.eraseLine);
                        int width = lineWidth;
                        if (width != 0) {
                            routePolyline.setWidth(width);
                        }
                    } else {
                        NavUtils2.logInfo("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
                    }
                } else {
                    // The existing line takes the route's id and is marked clean before its points
                    // and colours are replaced; refreshRouteLine marks it dirty again only when
                    // traffic data was applied.
                    polyline.setRouteId(Long.valueOf(route.getRouteId()));
                    routePolyline.setDirty(false);
                    RouteData current = navigationManager.naviRouteCurrent;
                    ArrayList<Integer> trafficIndexes = current.indexes;
                    ArrayList<LatLng> trafficPoints = current.latLngPoints();
                    if (trafficIndexes != null && trafficPoints != null) {
                        for (Integer index : trafficIndexes) {
                            if (index == null) {
                                DebugLog.reportError("insertNewRouteLatLngs list item == null, routeid = "
                                        + navigationManager.getCurrentRouteId());
                                break;
                            }
                        }
                        routePolyline.getOptions().setPoints(route.latLngPoints());
                        routePolyline.getOptions().updateSegments(trafficIndexes, trafficPoints);
                        if (routePolyline.getOptions().toLineArrays() != null) {
                            Polyline line = routePolyline;
                            line.setPoints(line.getOptions().getPoints());
                            line.setMultiColors(routePolyline.getOptions().toLineArrays()[0], routePolyline.getOptions().toLineArrays()[1]);
                        }
                    }
                    routePolyline.setSectionIndexes(route.sectionIndexes);
                    routePolyline.setSectionColors(route.sectionColors);
                    routePolyline.setColorTexture(DayNight.isNight() ? COLOR_TEXTURES[1] : COLOR_TEXTURES[0], "", 1);
                    if (lineWidth != 0) {
                        float currentWidth = routePolyline.getWidth();
                        int width = lineWidth;
                        if (currentWidth != width) {
                            routePolyline.setWidth(width);
                        }
                    }
                    if (trafficIndexes != null && trafficPoints != null) {
                        refreshRouteLine();
                    }
                }
                // The best-view state is reset because the route geometry may have changed.
                overlayController.resetStatus();
                if (routePolyline != null && !isPreviewMode && NavigationConfiguration.naviMapMode != 2) {
                    updateTurnArrow(turnArrowIndex, turnArrowType);
                    NavLog.log("updateRouteLine addTurnArrow iTurnArrowIndex=" + turnArrowIndex);
                }
                // The line is first erased back to its start, then to the manager's attach point,
                // so stale progress from the previous geometry is not kept.
                RouteProgressTracker tracker = walkTracker;
                if (tracker != null) {
                    tracker.resetToStart();
                }
                Polyline line = routePolyline;
                if (line != null) {
                    RGGPSPoint_t attachPoint = navigationManager.getRGGPSPoint(line.getRouteId());
                    if (attachPoint != null) {
                        RGMapRoutePoint_t routeMapPos = attachPoint.getRouteMapPos();
                        RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                        GeoPoint point = TransformUtil.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                        LatLng lng = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
                        routePolyline.setWalkedPoint(routeMapPos.getCoorIdx(), lng);
                    }
                }
                DebugLog.log("route line updated");
            }
        }
    }

    private void markPolylinesDirty() {
        if (allPolylines != null) {
            for (int i = 0; i < allPolylines.size(); i++) {
                Polyline polyline = allPolylines.get(i);
                if (polyline != null) {
                    polyline.setDirty(true);
                }
            }
        }
    }

    /**
     * Returns null when there is no map view or loading the nine-patch asset throws; the exception
     * is dropped.
     */
    private NinePatchDrawable getRouteNameBackground(boolean night) {
        DidiMap map = this.map;
        NinePatchDrawable drawable = null;
        if (map != null && map.getMapView() != null) {
            Context context = this.map.getMapView().getContext();
            try {
                drawable = BitmapUtil.getNinePathDrawableFromBitmap(context, BitmapUtil.getBitmapFromAsset(context,
                        night ? "map/cur_route_name_night.9.png" : "map/cur_route_name.9.png"));
            } catch (Exception e) {
            }
        }
        return drawable;
    }

    /**
     * Needs a map; the label is built once and then attached to the map view with full width at
     * the bottom center, being detached first from any other parent it still has.
     */
    private void initRouteNameView() {
        DidiMap map = this.map;
        if (map == null) {
            return;
        }
        Context context = map.getMapView().getContext();
        if (curRouteNameContainer == null) {
            createRouteNameView(context);
        }
        if (this.map.getMapView().indexOfChild(curRouteNameContainer) < 0) {
            NavLog.d("NVR", "\u6dfb\u52a0\u5230mapView");
            if (curRouteNameContainer.getParent() != null) {
                NavUtils2.logInfo("mapViewDouble");
                ((ViewGroup) curRouteNameContainer.getParent()).removeView(curRouteNameContainer);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            curRouteNameContainer.setLayoutParams(params);
            this.map.getMapView().addView(curRouteNameContainer);
        }
        // Preview mode keeps the label hidden; otherwise updateRoadNameVisible decides between the
        // label markers and the map's route names.
        if (isPreviewMode) {
            setRouteNameViewVisible(false);
        } else {
            updateRoadNameVisible(true);
        }
    }

    /**
     * While road-name markers are switched off the map's own route names are always shown,
     * whatever is asked.
     */
    private void setRouteNameVisible(boolean visible) {
        DidiMap map = this.map;
        if (map != null) {
            map.setRouteNameVisible(!roadNameMarkerVisible ? true : visible);
        }
    }

    @Override
    public void setGuideVisible(boolean visible) {
        HWLog.log(1, "nv", "setGuideVisible = " + visible);
        viewState.guideVisible = visible;
        guideLineController.setVisible(visible);
    }

    public void setTrafficEventData(byte[] data) {
        if (ApolloHawaii.isTrafficEventEnabled()) {
            DidiMap map = this.map;
            if (map != null) {
                map.setTrafficEventData(data);
            }
        }
    }

    /**
     * Alternative lines, their bubbles and the route bubbles all follow the one flag.
     */
    @Override
    public void setMultiRouteVisible(boolean visible) {
        HWLog.log(1, "nv", "setMultiRouteVisible = " + visible);
        viewState.multiRouteVisible = visible;
        for (Polyline polyline : multiPolylines) {
            if (polyline != null) {
                setPolylineVisible(polyline, visible);
            }
        }
        setMultiRouteBubbleVisible(visible);
        setRouteBubbleVisible(visible);
    }

    /**
     * Only in 2D mode and outside map mode 2 is the camera rotated and tilted back to 0.
     */
    @Override
    public void resetRotateAndSkew() {
        if (!is3DMode) {
            DidiMap map = this.map;
            if (map != null && NavigationConfiguration.naviMapMode != 2) {
                map.animateCamera(CameraUpdateFactory.rotateTo(0.0F, 0.0F));
            }
        }
    }

    public void resetRouteNamePosition() {
        animateRouteNameX(curRouteNameOffsetX);
    }

    /**
     * Posted to the handler, so callers on other threads may use it.
     */
    @Override
    public void setRouteNameViewVisible(final boolean visible) {
        // The container goes INVISIBLE when road-name markers are off; otherwise it is VISIBLE
        // only in map modes 1 and 3, with non-empty text and a show request, and GONE in every
        // other case.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (curRouteNameContainer != null) {
                    if (!roadNameMarkerVisible) {
                        curRouteNameContainer.setVisibility(View.INVISIBLE);
                        return;
                    }
                    int mode = NavigationConfiguration.naviMapMode;
                    int visibility = View.GONE;
                    LinearLayout layout;
                    if (mode != 1 && mode != 3 || curRouteNameView == null || curRouteNameView.getText().length() <= 0) {
                        layout = curRouteNameContainer;
                    } else {
                        layout = curRouteNameContainer;
                        if (visible) {
                            visibility = View.VISIBLE;
                        }
                    }
                    layout.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * Map mode 1 becomes locator mode 1, map mode 3 locator mode 2, and any other value locator
     * mode 0.
     */
    @Override
    public void updateLocatorMode(int naviMapMode) {
        Locator locator = this.locator;
        if (locator == null) {
            return;
        }
        int mode = 0;
        if (naviMapMode == 1) {
            mode = 1;
        } else if (naviMapMode == 3) {
            mode = 2;
        }
        locator.setMode(mode);
    }

    @Override
    public void set3DArrowVisible(boolean visible) {
        HWLog.log(1, "nv", "set3DArrowVisible = " + visible);
        // As with the direction, showing the 3D arrow is not possible in naviMode 0; the stored
        // arrow is redrawn with the new setting.
        if (visible && NavigationConfiguration.naviMode == 0) {
            return;
        }
        viewState.arrow3DVisible = visible;
        updateTurnArrow(turnArrowIndex, turnArrowType);
    }

    @Override
    public void requestCarCameraAnimation() {
        pendingCameraAnimation = true;
    }

    public void removeRouteNameSegments(long routeId) {
        deleteRouteNameSegments(routeId);
    }

    /**
     * The flag is stored first because addLights does nothing while it is false.
     */
    @Override
    public void setLightsVisible(boolean visible) {
        HWLog.log(1, "nv", "setLightsVisible = " + visible);
        viewState.lightsVisible = visible;
        if (visible) {
            addLights();
        } else {
            removeLights();
        }
    }

    @Override
    public void removeLights() {
        try {
            ArrayList<Marker> markers = this.lightMarkers;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < this.lightMarkers.size(); i++) {
                    Marker marker = this.lightMarkers.get(i);
                    if (marker != null) {
                        marker.remove();
                        // Each removed marker is also reported to the primary handler; any failure
                        // is logged and the rest of the list is then not processed.
                        primaryOverlayHandler.onMarkerRemoved(marker);
                    }
                }
                this.lightMarkers.clear();
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    @Override
    public boolean isMapViewUpdated() {
        return mapViewUpdated;
    }

    /**
     * Ensures the label, computes the route margin once, queues a rebuild of the route line and
     * places the start and end markers; new markers are created only when the marker overlay is
     * enabled, while existing ones are just moved.
     */
    public void populate(Context context, boolean z) {
        initRouteNameView();
        String message;
        if (map == null) {
            message = "populate map == null";
        } else {
            if (routeMarginPx == 0) {
                routeMarginPx = DisplayUtils.dip2px(context, routeMarginDp);
            }
            // Queued on the handler, so the line appears after this method returns.
            updateRouteLine();
            RouteData route = navigationManager.naviRouteCurrent;
            if (route != null) {
                if (startMarker == null) {
                    if (viewState.markerOverlayVisible) {
                        Bitmap bitmap = NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(context, "line_strat_point.png", false));
                        LatLng lng = NavigationWrapperUtil.toLatLng(route.startNode().point);
                        Marker marker = map.addMarker(new MarkerOptions().setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .setPosition(lng).setAnchor(0.5F, 0.5F));
                        startMarker = marker;
                        if (marker != null) {
                            marker.setClickable(false);
                        } else {
                            NavUtils2.logInfo("populate markerStart addMarker error, map.isDestroyed:" + map.isDestroyed());
                        }
                    }
                } else {
                    LatLng lng = NavigationWrapperUtil.toLatLng(route.startNode().point);
                    startMarker.setPosition(lng);
                }
                if (endMarker == null) {
                    if (viewState.markerOverlayVisible) {
                        Bitmap bitmap = NavUtils.scaleBitmapByWidth(NavUtils2.loadAssetBitmap(context, "line_end_point.png", false));
                        LatLng lng = NavigationWrapperUtil.toLatLng(route.endNode().point);
                        Marker marker = map.addMarker(new MarkerOptions().setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .setPosition(lng).setAnchor(0.5F, 0.5F));
                        endMarker = marker;
                        if (marker != null) {
                            marker.setClickable(false);
                        } else {
                            NavUtils2.logInfo("populate markerEnd addMarker error, map.isDestroyed:" + map.isDestroyed());
                        }
                    }
                } else {
                    LatLng lng = NavigationWrapperUtil.toLatLng(route.endNode().point);
                    endMarker.setPosition(lng);
                }
                RouteCameraAnimator animator = markerAnimator;
                if (animator != null) {
                    animator.setRouteData(route);
                }
                return;
            }
            message = "populate naviRout == null";
        }
        NavUtils2.logInfo(message);
    }

    @Override
    public void setMainRouteVisible(boolean visible) {
        HWLog.log(1, "nv", "setMainRouteVisible = " + visible);
        ViewState state = viewState;
        // Nothing happens when the value is unchanged.
        if (state.mainRouteVisible == visible) {
            return;
        }
        state.mainRouteVisible = visible;
        Polyline polyline = routePolyline;
        if (polyline != null) {
            polyline.setVisible(visible);
        }
    }

    /**
     * Redraws every traffic light from scratch, but only after startNavi, with a current route,
     * outside map mode 2 and at zoom 16 or above; each marker is reported to the primary handler.
     */
    @Override
    public void addLights() {
        if (viewState.lightsVisible) {
            removeLights();
            if (navigationManager.naviRouteCurrent != null && naviStarted) {
                if (NavigationConfiguration.naviMapMode == 2) {
                    return;
                }
                DidiMap map = this.map;
                if (map != null && map.getCameraPosition().zoom < 16.0F) {
                    return;
                }
                List<?> lights = navigationManager.naviRouteCurrent.trafficLights;
                if (lights != null && lights.size() > 0) {
                    NavLog.d("navdev", "NavigationWrapper_V2-addLights() lights.size=" + lights.size());
                    for (int i = 0; i < lights.size(); i++) {
                        // Each entry of the route's light list is cast to LatLng.
                        LatLng lng = (LatLng) lights.get(i);
                        NavLog.d("navdev", "NavigationWrapper_V2-addLights() index=" + i + "----latlng=" + lng.toString());
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromAsset(DayNight.isNight()
                                ? "navi/red_green_light_night.png" : "navi/red_green_light.png");
                        MarkerOptions options = new MarkerOptions().setPosition(lng).setIcon(descriptor).setAnchor(0.5F, 0.5F);
                        options.setClickable(true);
                        options.setFlat(true);
                        options.setDraggable(false);
                        options.setZIndex(0.0F);
                        options.ignorePlacement(true);
                        if (map != null) {
                            Marker marker = map.addMarker(options);
                            if (marker != null) {
                                marker.setInfoWindowEnabled(false);
                            }
                            lightMarkers.add(marker);
                            primaryOverlayHandler.onMarkerAdded(marker);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getRouteUpdateCount() {
        return routeUpdateCount;
    }

    @Override
    public void setAutoFollow(boolean autoFollow) {
        this.autoFollow = autoFollow;
        // Only mode 1 clears mapViewUpdated here.
        if (NavigationConfiguration.naviMapMode == 1) {
            mapViewUpdated = false;
        }
    }

    public int getCompassHeight() {
        return compassHeight;
    }

    /**
     * Runs at once on the main thread and otherwise goes through the handler.
     */
    @Override
    public void clearAndRedrawRoute() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.clearAndRedraw();
            }
        };
        if (SystemUtil.isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Null or the same map is ignored; the locator is fetched from the new map only when one
     * existed before.
     */
    @Override
    public void setMap(DidiMap map) {
        if (this.map != map && map != null) {
            this.map = map;
            if (locator != null) {
                locator = map.getLocator();
            }
        }
    }

    @Override
    public int getBottomBarHeight() {
        return bottomBarHeight;
    }

    @Override
    public void setMarkerOverlayVisible(boolean visible) {
        HWLog.log(2, "NavigationView", "setMarkerOverlayVisible = " + visible);
        viewState.markerOverlayVisible = visible;
    }

    /**
     * Removes everything at once, unlike removeRouteLines, whose removal of the selected line is
     * queued.
     */
    @Override
    public void removeAllPolylines() {
        List<Polyline> list = allPolylines;
        if (list != null && list.size() > 0) {
            Iterator<Polyline> iterator = allPolylines.iterator();
            clearRouteNameSegments();
            while (iterator.hasNext()) {
                Polyline polyline = iterator.next();
                if (polyline != null) {
                    polyline.remove();
                }
                iterator.remove();
            }
        }
        multiPolylines.clear();
        removeRouteBubbles();
        removeMultiRouteBubbles();
        routePoints.clear();
        primaryOverlayHandler.onCameraReset();
        overlayController.resetStatus();
        routePolyline = null;
    }

    /**
     * Queued so that lines are added in call order on the handler's thread.
     */
    public void addPolyline(final RoutePlanDescriptorImpl route, final boolean selected) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.doAddPolyline(route, selected);
            }
        };
        handler.post(runnable);
    }

    /**
     * In any mode but 2 the camera goes to the car at zoom 19, flat and north-up, animated while a
     * camera request is pending and jumped otherwise; the request stays pending.
     */
    @Override
    public void moveCameraToCar() {
        DidiMap map = getMap();
        if (map == null) {
            return;
        }
        LatLng carPosition = getCarPosition();
        if (carPosition == null) {
            return;
        }
        if (NavigationConfiguration.naviMapMode != 2) {
            CameraPosition position = new CameraPosition(carPosition, 19, 0.0F, 0.0F);
            if (pendingCameraAnimation) {
                map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
            } else {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            }
        }
    }

    @Override
    public void setCarMarkerVisible(boolean visible) {
        viewState.carMarkerVisible = visible;
        Marker marker = this.carMarker;
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public void updateMultiRouteAttachPoints() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.updateMultiRoutePositions();
            }
        };
        handler.post(runnable);
    }

    /**
     * Switches one line to the day or night unselected texture by rewriting its options.
     */
    public void setUnselectedTexture(Polyline polyline) {
        PolylineOptions options = polyline.getOptions();
        options.setStyleInfo("", DayNight.isNight() ? COLOR_TEXTURES[3] : COLOR_TEXTURES[2], 1);
        polyline.setOptions(options);
    }

    /**
     * Returns false when off route and asked to un-grey, or when the state is unchanged; with no
     * locator the state is only stored. In preview mode it returns true without storing. Otherwise
     * the icon changes, mode 2 picking the light variant, and the manager is told.
     */
    @Override
    public boolean setLocatorGrey(boolean grey) {
        boolean offRoute = this.isOffRoute;
        if (offRoute && !grey) {
            return false;
        }
        Locator locator = this.locator;
        if (locator == null) {
            viewState.locatorGrey = grey;
            return true;
        }
        ViewState state = viewState;
        if (state.locatorGrey == grey) {
            return false;
        }
        if (isPreviewMode) {
            return true;
        }
        state.locatorGrey = grey;
        locator.setIcon(getLocatorBitmap(NavigationConfiguration.naviMapMode == 2));
        navigationManager.onLocatorGreyChanged(grey);
        return true;
    }

    /**
     * Synchronized only while queuing; the rebuild itself runs later in doUpdateRouteLine on the
     * handler's thread.
     */
    @Override
    public synchronized void updateRouteLine() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.doUpdateRouteLine();
            }
        };
        handler.post(runnable);
    }

    @Override
    public void setMapCenterOffset(float x, float y) {
    }

    /**
     * Like zoomToLeftRouteFromIndex but fits all drawn routes, with the whole current route as
     * fallback.
     */
    public void doZoomToLeftRoute(List<LatLng> targets, boolean useCached, List<IMapElement> elements) {
        CameraPosition target;
        if (!useCached || (target = this.cameraPosition) == null) {
            LatLngBounds bounds = getAllRoutesBounds(targets);
            if (bounds != null) {
                LatLng southwest = bounds.southwest;
                if (southwest.latitude == 0.0 && southwest.longitude == 0.0) {
                    LatLng northeast = bounds.northeast;
                    if (northeast.latitude == 0.0 && northeast.longitude == 0.0) {
                        bounds = getRouteBounds(targets);
                    }
                }
            } else {
                bounds = getRouteBounds(targets);
            }
            target = calculateTargetCamera(elements, bounds);
        }
        animateCameraWithPosition(target);
    }

    @Override
    public void setNaviBarHeight(int top, int bottom) {
        naviBarHeight = top;
        bottomBarHeight = bottom;
    }

    @Override
    public void setMultiRouteBubbleVisible(boolean visible) {
        multiRouteBubbleVisible = visible;
        for (int i = 0; i < multiRouteBubbleMarkers.size(); i++) {
            multiRouteBubbleMarkers.get(i).setVisible(visible);
        }
    }

    /**
     * A null position or one at exactly 0, 0 counts as on screen. The left edge is exclusive and
     * the others inclusive: with margins 0, 0, 416, 216 on a 1080 by 1920 view, points with 0 < x
     * ≤ 1080 and 416 ≤ y ≤ 1704 are on screen.
     */
    @Override
    public boolean isOutOfScreen(LatLng position) {
        if (position != null && (position.latitude != 0.0 || position.longitude != 0.0)) {
            DidiMap map = this.map;
            if (map != null && map.getProjection() != null) {
                Point point = ((DidiMapExt) this.map).toScreenLocation(position);
                if (point != null) {
                    int[] margins = getScreenMargins();
                    if (margins != null && margins.length == 4) {
                        int x = point.x;
                        if (x > margins[0] && x <= this.map.getMapView().getWidth() - margins[1]) {
                            int y = point.y;
                            if (y >= margins[2] && y <= this.map.getMapView().getHeight() - margins[3]) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The now empty list is registered again as the collision set, and the bitmap cache is
     * cleared.
     */
    @Override
    public void removeMultiRouteBubbles() {
        List<Marker> markers = multiRouteBubbleMarkers;
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
            multiRouteBubbleMarkers.clear();
            DidiMap map = this.map;
            if (map != null && map.getLableMarkerCallback() != null) {
                this.map.getLableMarkerCallback().setCollideMarkers(multiRouteBubbleMarkers);
            }
        }
        markerBitmapUtil.clear();
    }

    /**
     * Fits a car-centered box around the points; with no points or no box it falls back to the car
     * at zoom 16, and without a car position nothing moves.
     */
    @Override
    public void zoomToPoints(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            LatLngBounds bounds = getBoundsAroundCar(points);
            if (bounds != null) {
                animateCameraWithMargin(bounds);
                return;
            }
        }
        LatLng carPosition = getCarPosition();
        if (carPosition != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(carPosition, 16.0F));
        }
    }

    @Override
    public void setZoomToRouteEnabled(boolean enabled) {
        this.zoomToRouteEnabled = enabled;
    }

    @Override
    public void setRouteMode(boolean inRouteMode) {
        isInRouteMode = inRouteMode;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // Camera markers are shown only at zoom 16 or above and only while the stored flag is on;
        // the combined result is then stored as the new flag by setCamerasVisible.
        setCamerasVisible(isCameraZoomLevel(zoom) && viewState.camerasVisible);
    }

    @Override
    public boolean isRouteLineEmpty() {
        return routePolyline == null;
    }

    @Override
    public void onModeChanged(boolean z, boolean z1) {
    }

    @Override
    public boolean isRouteMode() {
        return isInRouteMode;
    }

    /**
     * Centered layouts and modes 2 and 5 use the middle of the screen; mode 1 uses the A/B
     * proportions and asks for the label to be recentered; other modes use the 2D proportions.
     */
    @Override
    public void updateScreenCenter(int mode, boolean center) {
        DidiMap map = this.map;
        if (map != null) {
            if (center) {
                map.setMapScreenCenterProportion(0.5F, 0.5F);
                return;
            }
            if (mode == 1) {
                NavUtils2.logInfo("NavigationView startNavi setMapScreenCenterProportion 3d");
                routeNameNeedsReset = true;
                this.map.setMapScreenCenterProportion(adjustCenterX(naviFixingProportionA),
                        adjustCenterY(naviFixingProportionB));
            } else if (mode != 2 && mode != 5) {
                map.setMapScreenCenterProportion(adjustCenterX(fixingProportion2DX), adjustCenterY(fixingProportion2DY));
            } else {
                map.setMapScreenCenterProportion(0.5F, 0.5F);
            }
        }
    }

    @Override
    public synchronized void removeRouteLines() {
        // The selected line's removal is queued while alternatives are removed at once.
        postRemoveRouteLine();
        removeMultiPolylines();
    }

    @Override
    public void setRouteBubbleVisible(boolean visible) {
        routeBubbleVisible = visible;
        for (int i = 0; i < routeBubbleMarkers.size(); i++) {
            routeBubbleMarkers.get(i).setVisible(visible);
        }
    }

    @Override
    public LatLng getCarPosition() {
        Locator locator = this.locator;
        if (locator == null) {
            return null;
        }
        return locator.getPosition();
    }

    /**
     * Adds the rectangles of visible traffic-light markers that lie fully on screen to the label
     * manager's rectangles.
     */
    @Override
    public List<Rect> getCollideRects() {
        List<Rect> rects = new ArrayList<>();
        DidiMap map = this.map;
        if (map != null) {
            rects.addAll(map.getLableMarkerCallback().getCollideRects());
        }
        for (Marker marker : lightMarkers) {
            if (marker != null && marker.isVisible() && !isRectOutOfMap(marker.getScreenRect())) {
                rects.add(marker.getScreenRect());
            }
        }
        return rects;
    }

    @Override
    public int getNaviBarHight() {
        return naviBarHeight;
    }

    /**
     * Fits every point of the current route and every non-null target; unlike the other bounds
     * helpers, targets at 0, 0 are included.
     */
    @Override
    public LatLngBounds getRouteBounds(List<LatLng> targets) {
        NavUtils2.logInfo("getRouteBounds");
        RouteData route = navigationManager.naviRouteCurrent;
        if (route == null) {
            return null;
        }
        if (map == null) {
            return null;
        }
        ArrayList<GeoPoint> points = route.points;
        if (points == null) {
            return null;
        }
        int size = points.size();
        if (size <= 0) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int j = 0;
        for (int i = 0; i < size; i++) {
            GeoPoint point = points.get(i);
            if (point != null) {
                builder.include(NavigationWrapperUtil.toLatLng(point));
            }
        }
        if (targets != null) {
            for (; j < targets.size(); j++) {
                LatLng target = targets.get(j);
                if (target != null) {
                    builder.include(target);
                }
            }
        }
        return builder.build();
    }

    /**
     * Resets the camera overlay even when the map is null, then attaches the map, binds the guide
     * line and registers both listeners again, since removeFromMap clears them, before populate
     * draws the route.
     */
    @Override
    public synchronized void addToMap(DidiMap map, boolean z) {
        NavUtils2.logInfo("addToMap start");
        primaryOverlayHandler.onCameraReset();
        if (map == null) {
            NavUtils2.logInfo("addToMap mapv == null");
            return;
        }
        this.map = map;
        addGuideLine();
        NavigationManager manager = navigationManager;
        if (manager != null) {
            manager.setMapViewListener(navListener);
            navigationManager.setInternalOverlayCallback(naviEventListener);
        }
        removeExtraMarkers();
        populate(this.map.getMapView().getContext(), z);
        naviActive = true;
        NavUtils2.logInfo("addToMap end");
    }

    /**
     * Removes every route bubble marker from the map and empties the list.
     */
    @Override
    public void removeRouteBubbles() {
        List<Marker> markers = routeBubbleMarkers;
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
            routeBubbleMarkers.clear();
        }
    }

    /**
     * The flag is stored for lines created later and applied to the selected and alternative lines
     * at once.
     */
    @Override
    public void setIsEraseLine(boolean eraseLine) {
        HWLog.log(2, "NavigationView", "setIsEraseLine = " + eraseLine);
        viewState.eraseLine = eraseLine;
        NavUtils2.logInfo("navOverlay setIsEraseLine " + eraseLine);
        Polyline polyline = routePolyline;
        if (polyline != null) {
            polyline.setEraseable(eraseLine);
        }
        for (int i = 0; i < multiPolylines.size(); i++) {
            Polyline multi = multiPolylines.get(i);
            if (multi != null) {
                multi.setEraseable(eraseLine);
            }
        }
    }

    /**
     * Only the compass icon follows the mode here; route textures change through
     * updateDayNightTexture.
     */
    @Override
    public void setNightMode(boolean night) {
        if (isNightMode == night) {
            return;
        }
        isNightMode = night;
        directionIconHelper.setNightMode(night);
        Locator locator = this.locator;
        if (locator != null) {
            locator.setCompassIcon(directionIconHelper.buildDescriptor());
        }
    }

    @Override
    public void setSimpleMode(boolean z) {
    }

    /**
     * Queues a label reposition with the new gap.
     */
    @Override
    public void setCurRouteNameViewSpace(float space) {
        HWLog.log(1, "nv", "setCurRouteNameViewSpace = " + space);
        curRouteNameViewSpace = space;
        handler.post(routeNamePositionRunnable);
    }

    @Override
    public void setCameraOverlayEnabled(boolean enabled) {
        primaryOverlayHandler.onRouteVisibilityChanged(enabled);
    }

    /**
     * isPreviewMode is assigned before the margins are sent, so a preview start keeps them off the
     * map; the label is rebuilt if needed and moved back to its centered x.
     */
    @Override
    public void startNavi(boolean previewMode) {
        this.isPreviewMode = previewMode;
        autoFollow = true;
        routeUpdateCount = 0;
        mapViewUpdated = false;
        RouteProgressTracker tracker = walkTracker;
        if (tracker != null) {
            tracker.reset();
        }
        naviStarted = true;
        initRouteNameView();
        loadCompassHeight();
        applyNavigationLineMargin(marginLeft, marginRight, marginTop, marginBottom);
        addGuideLine();
        TextView nameView = this.curRouteNameView;
        if (nameView != null || curRouteNameContainer != null) {
            nameView.setX(curRouteNameOffsetX);
        }
    }

    /**
     * Both camera handlers receive the flag.
     */
    @Override
    public void setCamerasVisible(boolean visible) {
        viewState.camerasVisible = visible;
        this.primaryOverlayHandler.onTrafficVisibilityChanged(visible);
        secondaryOverlayHandler.onTrafficVisibilityChanged(visible);
    }

    /**
     * Overview makes every line eraseable and shows the light icon; the compass direction is
     * hidden in overview and shown otherwise, unless the car is off route.
     */
    @Override
    public void setOverviewMode(boolean overview) {
        for (int i = 0; i < allPolylines.size(); i++) {
            Polyline polyline = allPolylines.get(i);
            if (polyline != null) {
                polyline.setEraseable(overview);
            }
        }
        if (!isOffRoute) {
            setDirectionVisible(!overview);
        }
        Locator locator = this.locator;
        if (locator != null) {
            locator.setIcon(getLocatorBitmap(overview));
        }
    }

    @Override
    public boolean isNaviInactive() {
        return !naviActive;
    }

    @Override
    public void greyOutAlternativeRoutes() {
        if (navigationManager != null) {
            List<Polyline> list = allPolylines;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < allPolylines.size(); i++) {
                    Polyline polyline = allPolylines.get(i);
                    // Only lines with a positive id other than the current route are greyed, and
                    // only when a wrapper exists.
                    if (navigationWrapper != null && polyline != null && polyline.getRouteId() > 0L
                            && polyline.getRouteId() != navigationManager.getCurrentRouteId()) {
                        setUnselectedTexture(polyline);
                    }
                }
            }
        }
    }

    @Override
    public void addMultiRouteMarker(final long routeId, final int type) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.doAddMultiRouteMarker(routeId, type);
            }
        };
        handler.post(runnable);
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        DidiMap map = this.map;
        if (map != null) {
            map.getUiSettings().setScrollGesturesEnabled(enabled);
            this.map.getUiSettings().setZoomGesturesEnabled(enabled);
        }
    }

    @Override
    public boolean areCamerasVisible() {
        ViewState state = viewState;
        if (state == null) {
            return false;
        }
        return state.camerasVisible;
    }

    /**
     * Unlike setNightMode, isNightMode is not updated, and nothing happens without a locator.
     */
    @Override
    public void setCompassNight(boolean night) {
        if (locator == null) {
            return;
        }
        directionIconHelper.setNightMode(night);
        locator.setCompassIcon(directionIconHelper.buildDescriptor());
    }

    @Override
    public Marker getCarMarker() {
        return carMarker;
    }

    public void addRouteBubbles(final List<RouteGuidanceJniWrapper.RouteBubble> bubbles) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.doAddRouteBubbles(bubbles);
            }
        };
        handler.post(runnable);
    }

    /**
     * Detaches both listeners first so no callback arrives during teardown, then removes markers,
     * the locator, lines, the guide line and the label, and finally drops the map.
     */
    @Override
    public synchronized void removeFromMap() {
        clearRouteNameSegments();
        Runnable runnable = routeNamePositionRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        NavigationManager manager = navigationManager;
        if (manager != null) {
            manager.setMapViewListener(null);
            navigationManager.setInternalOverlayCallback(null);
        }
        if (this.map == null) {
            return;
        }
        NavigationViewListener overlayHandler = this.primaryOverlayHandler;
        if (overlayHandler != null) {
            overlayHandler.onCameraReset();
            this.primaryOverlayHandler.onDestroy();
        }
        if (cameraDescriptor != null) {
            cameraDescriptor = null;
        }
        removeExtraMarkers();
        Locator locator = this.locator;
        if (locator != null) {
            locator.setDirectionVisible(false);
        }
        Marker marker = endMarker;
        if (marker != null) {
            marker.remove();
            endMarker = null;
        }
        Marker marker1 = startMarker;
        if (marker1 != null) {
            marker1.remove();
            startMarker = null;
        }
        directionIconHelper.recycle();
        RouteCameraAnimator animator = markerAnimator;
        if (animator != null) {
            animator.reset();
            markerAnimator = null;
        }
        // Clearing both setup flags makes the next attach event build the locator and compass
        // again.
        if (this.locator != null) {
            NavUtils2.logSdkMessage("nav_debug", "before remove marker,this:" + this + " locator:" + this.locator + " id:"
                    + this.locator);
            this.locator.setVisible(false);
            this.locator = null;
            directionMarkerCreated = false;
            locatorInitialized = false;
            NavUtils2.logSdkMessage("nav_debug", "after remove marker,this:" + this);
        }
        Marker marker2 = passMarker;
        if (marker2 != null) {
            marker2.remove();
            passMarker = null;
        }
        // Queued, so the selected line is removed after this method has already set the map to
        // null.
        postRemoveRouteLine();
        removeMultiPolylines();
        guideLineController.unbind(map);
        if (curRouteNameContainer != null) {
            DidiMap map = this.map;
            if (map != null && map.getMapView() != null && this.map.getMapView().indexOfChild(curRouteNameContainer) >= 0) {
                this.map.getMapView().removeView(curRouteNameContainer);
                NavLog.d("NVR", "\u4ecemapview-------------------------\u4e2d\u79fb\u9664"
                        + Thread.currentThread().getName());
            }
        }
        if (curRouteNameContainer != null) {
            curRouteNameContainer = null;
        }
        if (curRouteNameView != null) {
            curRouteNameView = null;
        }
        if (carMarkerBitmap != null) {
            carMarkerBitmap = null;
        }
        if (locatorBitmap != null) {
            locatorBitmap = null;
        }
        if (greyLocatorBitmap != null) {
            greyLocatorBitmap = null;
        }
        if (lightLocatorBitmap != null) {
            lightLocatorBitmap = null;
        }
        if (lightGreyLocatorBitmap != null) {
            lightGreyLocatorBitmap = null;
        }
        // After this, every method that checks the map does nothing until a new map is attached.
        this.map = null;
    }

    @Override
    public DidiMap getMap() {
        return map;
    }

    @Override
    public void set3D(boolean is3DMode) {
        this.is3DMode = is3DMode;
    }

    /**
     * A null descriptor is stored but leaves the current icon on the locator; restoreVehicleBitmap
     * brings back the default.
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {
        carMarkerBitmap = descriptor;
        Locator locator = this.locator;
        if (locator != null && descriptor != null) {
            locator.setIcon(descriptor);
        }
    }

    /**
     * The new value also applies when the locator is created again; 0 there is read as 99.
     */
    @Override
    public void setCarMarkerZIndex(float zIndex) {
        carMarkerZIndex = zIndex;
        Locator locator = this.locator;
        if (locator != null) {
            locator.setZIndex(zIndex);
        }
    }

    @Override
    public void setFPS(int fps) {
        DidiMap map = this.map;
        if (map != null) {
            map.setFPS(fps);
        }
    }

    @Override
    public void setGuidelineDest(LatLng dest) {
        if (dest == null) {
            return;
        }
        // A copy is kept so later changes to the caller's object do not move the guide line.
        guidelineDest = new LatLng(dest.latitude, dest.longitude);
        guideLineController.setPosition(dest);
    }

    @Override
    public void setNaviFixingProportion(float proportionX, float proportionY) {
        this.naviFixingProportionA = proportionX;
        this.naviFixingProportionB = proportionY;
    }

    @Override
    public void setNaviFixingProportion2D(float proportionX, float proportionY) {
        this.fixingProportion2DX = proportionX;
        this.fixingProportion2DY = proportionY;
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        NavLog.log("navsdk", "setNavigationLineMargin " + left + ":" + right + ":" + top + ":" + bottom);
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
        // From here on camera fitting and center calculations use these margins; they also reach
        // the map (outside preview) and BestViewController.
        hasCustomMargin = true;
        applyNavigationLineMargin(left, right, top, bottom);
        overlayController.setMargin(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        overlayController.setPadding(left, right, top, bottom);
    }

    /**
     * The selected line is updated at once only when the width changes; lines created later pick
     * it up at creation.
     */
    @Override
    public void setNavigationLineWidth(int width) {
        if (lineWidth != width) {
            Polyline polyline = routePolyline;
            if (polyline != null) {
                polyline.setWidth(width);
            }
        }
        lineWidth = width;
    }

    @Override
    public void setRoadNameMarkerVisible(boolean visible) {
        roadNameMarkerVisible = visible;
        updateRoadNameVisible(visible);
    }

    @Override
    public void setUseDefaultRes(boolean z) {
    }

    @Override
    public void stopAnimation() {
        DidiMap map = this.map;
        if (map != null) {
            map.stopAnimation();
        }
    }

    /**
     * Leaves preview off and clears the flags, removes all lines, destroys both camera handlers,
     * hides the label and name markers, unbinds the guide line and releases BestViewController;
     * the locator stays on the map.
     */
    @Override
    public void stopNavi() {
        isOffRoute = false;
        isPreviewMode = true;
        mapViewUpdated = false;
        naviStarted = false;
        removeAllPolylines();
        primaryOverlayHandler.onCameraReset();
        primaryOverlayHandler.onDestroy();
        secondaryOverlayHandler.onDestroy();
        setRouteNameViewVisible(false);
        updateRoadNameVisible(false);
        guideLineController.unbind(map);
        overlayController.release();
    }

    /**
     * With removeAll false, the current route's line and lines with id 0 or less are kept, and the
     * others drop their own name segments. That path needs navigationManager.naviRouteCurrent. With
     * removeAll true, all name segments go and routePolyline is cleared.
     */
    @Override
    public void removePolylines(boolean removeAll) {
        List<Polyline> list = allPolylines;
        if (list != null && list.size() > 0) {
            Iterator<Polyline> iterator = allPolylines.iterator();
            if (removeAll) {
                clearRouteNameSegments();
            }
            while (iterator.hasNext()) {
                Polyline polyline = iterator.next();
                // Kept lines are skipped before any removal; routePolyline itself is cleared only
                // when removeAll is true.
                if (!removeAll && (polyline.getRouteId() <= 0L
                        || polyline.getRouteId() == Long.valueOf(navigationManager.naviRouteCurrent.getRouteId()).longValue())) {
                    continue;
                }
                if (!removeAll) {
                    removeRouteNameSegments(polyline.getRouteId());
                }
                polyline.remove();
                iterator.remove();
                if (removeAll) {
                    routePolyline = null;
                }
            }
            NavLog.log("removePolyline = " + removeAll + " other size = " + allPolylines.size());
        }
        // Alternatives and both kinds of bubble are cleared in either mode, and the best-view
        // state is reset.
        multiPolylines.clear();
        removeRouteBubbles();
        removeMultiRouteBubbles();
        if (removeAll) {
            primaryOverlayHandler.onCameraReset();
        }
        overlayController.resetStatus();
    }

    @Override
    public void resetLocatorMode() {
        Locator locator = this.locator;
        if (locator == null) {
            return;
        }
        locator.setMode(0);
    }

    /**
     * The first call creates the locator; naviMode 0 also shows every bubble and hides the
     * direction before the locator moves.
     */
    @Override
    public void updateDefaultPosition(LatLng position, float direction) {
        if (position != null && map != null) {
            addVehicleMarker(position, direction);
            if (NavigationConfiguration.naviMode == 0) {
                setFishBoneGrayBubbleOnly(false, true);
                setDirectionVisible(false);
            }
            Locator locator = this.locator;
            if (locator != null) {
                locator.moveToPosition(true, position, direction);
            }
        }
    }

    public void addMultiRouteBubbles(final List<RouteGuidanceJniWrapper.RouteBubble> bubbles) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.doAddMultiRouteBubbles(bubbles);
            }
        };
        handler.post(runnable);
    }

    /**
     * The selected line gets texture 0 or 1 and the alternatives 2 or 3.
     */
    @Override
    public void updateDayNightTexture(boolean night) {
        Polyline polyline = routePolyline;
        if (polyline != null) {
            String[] textures = COLOR_TEXTURES;
            polyline.setColorTexture(night ? textures[1] : textures[0], "", 1);
        }
        for (Polyline multi : multiPolylines) {
            if (multi != null) {
                String[] textures = COLOR_TEXTURES;
                multi.setColorTexture(night ? textures[3] : textures[2], "", 1);
            }
        }
    }

    @Override
    public void zoomToLeftRouteFrom(final List<LatLng> targets, final List<IMapElement> elements, final int fromIndex) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NavigationView.this.zoomToLeftRouteFromIndex(targets, false, elements, fromIndex);
            }
        });
    }

    @Override
    public void changeCurRouteNightDay(boolean night) {
        if (curRouteNameView == null) {
            NavLog.log("changeCurRouteRNightDay==null" + night);
            return;
        }
        int dip2px = DisplayUtils.dip2px(HWContextProvider.getContext(), 7.0F);
        // Text colour follows day or night; the padding is 7dp on the sides and 10 and 12 pixels
        // at the top and bottom.
        curRouteNameView.setTextColor(night ? -591112 : -11447709);
        NinePatchDrawable drawable = getRouteNameBackground(night);
        curRouteNameView.setBackgroundDrawable(drawable);
        curRouteNameView.setPadding(dip2px, 10, dip2px, 12);
    }

    public int getCurRouteNameHeight() {
        LinearLayout container = this.curRouteNameContainer;
        if (container == null) {
            return 0;
        }
        return container.getHeight();
    }

    public void setArrow(boolean visible) {
        HWLog.log(1, "nv", "setArrow = " + visible);
        viewState.arrowVisible = visible;
        Polyline polyline = routePolyline;
        if (polyline != null) {
            polyline.setArrowVisible(visible);
        }
    }

    /**
     * After startNavi in a naviMode other than 0, with road-name markers on, the label markers are
     * shown above the zoom threshold and the map's route names take the opposite state; below it
     * both are hidden.
     */
    @Override
    public void updateRoadNameVisible(boolean visible) {
        if (map != null) {
            if (naviStarted && NavigationConfiguration.naviMode != 0) {
                if (roadNameMarkerVisible) {
                    if (map.getCameraPosition().zoom >= LableMarkerManager_v2.SUITABLE_BUBBLE_INVISIBLE_LEVEL) {
                        map.getLableMarkerCallback().setVisible(visible);
                        setRouteNameVisible(!visible);
                    } else {
                        map.getLableMarkerCallback().setVisible(false);
                        setRouteNameVisible(false);
                    }
                } else {
                    // With road-name markers off the label markers are hidden and route names
                    // shown.
                    hideLableMarkers();
                }
            } else {
                // Before navigation or in naviMode 0 both are hidden, except that
                // setRouteNameVisible keeps route names on while road-name markers are off.
                map.getLableMarkerCallback().setVisible(false);
                setRouteNameVisible(false);
            }
        }
    }

    @Override
    public void zoomToLeftRoute(final List<LatLng> targets, final List<IMapElement> elements) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NavigationView.this.doZoomToLeftRoute(targets, false, elements);
            }
        });
    }

    @Override
    public void zoomToLeftRoute2D() {
        // Fits the whole selected line, falling back to the whole route when there is no line or
        // both corners are at 0, 0, and pads with the stored margins.
        LatLngBounds bounds = getRouteBounds2D(null);
        if (bounds != null) {
            LatLng southwest = bounds.southwest;
            if (southwest.latitude == 0.0 && southwest.longitude == 0.0) {
                LatLng northeast = bounds.northeast;
                if (northeast.latitude == 0.0 && northeast.longitude == 0.0) {
                    bounds = getRouteBounds(null);
                }
            }
        } else {
            bounds = getRouteBounds(null);
        }
        if (bounds != null) {
            animateCameraWithMargin(bounds);
        }
    }

    /**
     * Only while zooming to the route is enabled; the whole current route plus the car, unless the
     * car is at 0, 0, is fitted with the stored margins.
     */
    @Override
    public void zoomToNaviRoute() {
        NavUtils2.logInfo("zoomToNaviRoute");
        if (!zoomToRouteEnabled) {
            return;
        }
        RouteData route = navigationManager.naviRouteCurrent;
        if (route == null) {
            return;
        }
        if (map == null) {
            return;
        }
        ArrayList<GeoPoint> points = route.points;
        if (points == null) {
            return;
        }
        int size = points.size();
        if (size <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            GeoPoint point = points.get(i);
            if (point != null) {
                builder.include(NavigationWrapperUtil.toLatLng(point));
            }
        }
        LatLng carPosition = getCarPosition();
        if (carPosition != null && (carPosition.latitude != 0.0 || carPosition.longitude != 0.0)) {
            builder.include(carPosition);
        }
        animateCameraWithMargin(builder.build());
    }

    @Override
    public void setScreenSize(int width, int height) {
        // The map view reports its own size (getMap().getWidth()/getHeight()).
    }

    @Override
    public void show(DidiMap map, boolean reset) {
        addToMap(map, reset);
    }

    @Override
    public void setEyeMode(boolean isEyeModeEnabled) {
        setCamerasVisible(isEyeModeEnabled);
    }

    @Override
    public void setTrafficVisible(boolean visible) {
        DidiMap map = this.map;
        if (map != null) {
            map.setTrafficEnabled(visible);
        }
    }

    @Override
    public void setRouteVisible(boolean visible) {
        setMainRouteVisible(visible);
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        DidiMap map = this.map;
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    @Override
    public int getZoomLevel() {
        DidiMap map = this.map;
        // The zoom is cut to an integer.
        return map == null || map.getCameraPosition() == null ? defaultNaviZoom : (int) map.getCameraPosition().zoom;
    }

    @Override
    public void attachMap(DidiMap map) {
        setMap(map);
    }

    @Override
    public void setOverviewEnabled(boolean isOverviewEnabled) {
        setZoomToRouteEnabled(isOverviewEnabled);
    }

    /**
     * True when the locator took the state: grey while the GPS is weak, not grey with a usable fix.
     */
    @Override
    public boolean checkOverview(boolean gpsWeak) {
        return setLocatorGrey(gpsWeak);
    }

    /**
     * Auto zoom here only feeds the mode-2 marker animator.
     */
    @Override
    public void setAutoZoom(boolean enabled) {
        followAnimatorEnabled = enabled;
    }

    @Override
    public void setMapGesture(boolean enableScroll, boolean enableZoom) {
        DidiMap map = this.map;
        if (map != null) {
            map.getUiSettings().setScrollGesturesEnabled(enableScroll);
            map.getUiSettings().setZoomGesturesEnabled(enableZoom);
        }
    }

    @Override
    public boolean isNavigating() {
        return naviStarted;
    }

    @Override
    public void startNavigation() {
        startNavi(false);
    }

    @Override
    public void recenter() {
        moveCameraToCar();
    }

    @Override
    public void onStart() {
        requestCarCameraAnimation();
    }

    @Override
    public void onPause() {
        stopAnimation();
    }

    @Override
    public void onResume() {
        requestCarCameraAnimation();
    }

    @Override
    public void setDayNightAuto(boolean isAuto) {
        if (isAuto) {
            setNightMode(DayNight.isNight());
        }
    }

    @Override
    public void setMapElementsVisible(boolean visible) {
        setMarkerOverlayVisible(visible);
    }

    @Override
    public void setCompass(boolean visible) {
        setDirectionVisible(visible);
    }

    @Override
    public void setCompassEnabled(boolean isCompassEnabled) {
        setDirectionVisible(isCompassEnabled);
    }

    @Override
    public void setLightMode(boolean isLightMode) {
        Locator locator = this.locator;
        if (locator != null) {
            locator.setIcon(getLocatorBitmap(isLightMode));
        }
    }

    @Override
    public void setRouteBorder(boolean visible) {
        // The route line is drawn without a border here.
    }

    @Override
    public void setGuideLine(boolean visible) {
        setGuideVisible(visible);
    }

    @Override
    public void setRecorded(boolean isRecorded) {
    }

    /**
     * The lane count is passed as the screen mode and the shown flag as the center request.
     */
    @Override
    public void setLaneShown(int laneCount, boolean isShown) {
        updateScreenCenter(laneCount, isShown);
    }

    @Override
    public void setSpeedVisible(boolean visible) {
    }

    @Override
    public void setSatellite(boolean isSatellite) {
        // DidiMap has no satellite layer.
    }

    @Override
    public void setRoadNameVisible(boolean visible) {
        updateRoadNameVisible(visible);
    }

    @Override
    public void setTrafficLightVisible(boolean visible) {
        setLightsVisible(visible);
    }

    @Override
    public void setTollVisible(boolean visible) {
    }

    @Override
    public void setCarScale(float carScale) {
        Marker marker = carMarker;
        if (marker != null) {
            marker.setScale(new PointF(carScale, carScale));
        }
    }

    @Override
    public void setCarOffset(float offsetX, float offsetY) {
        Marker marker = carMarker;
        if (marker != null) {
            marker.setOffset(new PointF(offsetX, offsetY));
        }
    }

    @Override
    public void clearRoute() {
        removeRouteLines();
    }

    @Override
    public void clearMapMarkers() {
        removeExtraMarkers();
        removeLights();
    }

    @Override
    public void setMarkerClickable(boolean isMarkerClickable) {
        if (startMarker != null) {
            startMarker.setClickable(isMarkerClickable);
        }
        if (endMarker != null) {
            endMarker.setClickable(isMarkerClickable);
        }
    }

    @Override
    public void setCarIconVisible(boolean visible) {
        setCarMarkerVisible(visible);
    }

    @Override
    public boolean isInViewport(LatLng latLng) {
        return !isOutOfScreen(latLng);
    }

    @Override
    public boolean isCarOnRoute() {
        return !isOffRoute;
    }

    @Override
    public void hideCar() {
        setCarMarkerVisible(false);
    }

    @Override
    public void showCar() {
        setCarMarkerVisible(true);
    }

    /**
     * The eta is passed as the route id and the interval as the label type.
     */
    @Override
    public void updateEta(long eta, int interval) {
        addMultiRouteMarker(eta, interval);
    }

    @Override
    public void drawRoutePoints(List<LatLng> points) {
        zoomToPoints(points);
    }

    @Override
    public void setTrafficEvents(List<RouteGuidanceJniWrapper.RouteMarker> markers) {
    }

    @Override
    public void setRealTimeTraffic(boolean visible) {
        setTrafficVisible(visible);
    }

    @Override
    public void fitRoute() {
        zoomToNaviRoute();
    }

    @Override
    public void resetCamera() {
        resetRotateAndSkew();
    }

    @Override
    public void setCameraLocked(boolean locked) {
        setGesturesEnabled(!locked);
    }

    @Override
    public void setCameraFollowing(boolean isCameraFollowing) {
        setAutoFollow(isCameraFollowing);
    }

    @Override
    public void onCameraStop() {
        requestCarCameraAnimation();
    }

    @Override
    public void setRouteLines(List<RouteGuidanceJniWrapper.RouteMarker> lines) {
    }

    @Override
    public void setZoom(float zoom) {
        DidiMap map = this.map;
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
        onZoomChanged(zoom);
    }

    /**
     * The padding ratio is used as the index the remaining-route bounds start from.
     */
    @Override
    public void zoomToRoute(List<LatLng> allPvtLatlngs, List<IMapElement> elements, int paddingViewRatio) {
        zoomToLeftRouteFrom(allPvtLatlngs, elements, paddingViewRatio);
    }

    @Override
    public boolean isRouteDrawn() {
        return !isRouteLineEmpty();
    }

    @Override
    public void showRoute(RoutePlanDescriptorImpl routePlanDescriptorImpl, boolean drawOt) {
        addPolyline(routePlanDescriptorImpl, drawOt);
    }

    @Override
    public boolean isFollowing() {
        return autoFollow;
    }

    /**
     * Loaded means a map is attached and a locator exists.
     */
    @Override
    public boolean isLoaded() {
        return map != null && locator != null;
    }

    @Override
    public int getCameraMode() {
        return NavigationConfiguration.naviMapMode;
    }

    @Override
    public void resetView() {
        resetLocatorMode();
        resetRotateAndSkew();
    }

    @Override
    public void fullScreenChanged(boolean flag) {
        updateScreenCenter(NavigationConfiguration.naviMapMode, flag);
    }

    @Override
    public void clearAll() {
        removeAllPolylines();
        clearMapMarkers();
        removeRouteBubbles();
        removeMultiRouteBubbles();
    }

    /**
     * Measures against the whole current route and the given points.
     */
    public float computeZoom(List<LatLng> points, List<IMapElement> elements) {
        return zoomDelta(getRouteBounds(points), elements);
    }

    /** Like zoomToRoute, the node type is taken as the route index the bounds start from. */
    public float getZoomDeltaWithRoute(List<LatLng> points, List<IMapElement> elements, int nodeType) {
        LatLngBounds bounds = getRouteLeftBounds(points, nodeType);
        return zoomDelta(bounds != null ? bounds : getRouteBounds(points), elements);
    }

    public void calculateDeltaZoomLevel(List<LatLng> points, List<IMapElement> elements, int nodeType,
                                        DriverController.CalculateDeltaZoomLevelCallback callback) {
        float delta = getZoomDeltaWithRoute(points, elements, nodeType);
        if (callback != null) {
            callback.onZoomLevelCalculated(delta);
        }
    }

    public void calculateFullDeltaZoomLevel(List<LatLng> points, List<IMapElement> elements,
                                            DriverController.CalculateDeltaZoomLevelCallback callback) {
        float delta = computeZoom(points, elements);
        if (callback != null) {
            callback.onZoomLevelCalculated(delta);
        }
    }

    /** Absolute zoom difference between the current camera and the one fitting the bounds, 0 if either is unknown. */
    private float zoomDelta(LatLngBounds bounds, List<IMapElement> elements) {
        // Example: a fitting camera at zoom 15.5 and a current zoom of 17 give 1.5.
        CameraPosition target = calculateTargetCamera(elements, bounds);
        CameraPosition current = map != null ? map.getCameraPosition() : null;
        if (target == null || current == null) {
            return 0;
        }
        return (float) Math.abs(target.zoom - current.zoom);
    }

    public boolean isRerouting() {
        return isOffRoute;
    }

    /**
     * Does nothing while no animator exists.
     */
    public void setRouteIndex(int smoothness) {
        RouteCameraAnimator animator = markerAnimator;
        if (animator != null) {
            animator.setSmoothness(smoothness);
        }
    }

    /** Drops a custom car icon and puts the default locator icon back. */
    public void restoreVehicleBitmap() {
        carMarkerBitmap = null;
        Locator locator = this.locator;
        if (locator != null) {
            locator.setIcon(getLocatorBitmap(NavigationConfiguration.naviMapMode == 2));
        }
    }

    /**
     * Display flags kept between calls so that lines, locators and arrows created later apply
     * them; the private constructor leaves creation to the enclosing view.
     */
    public class ViewState {
        public boolean carMarkerVisible = true;
        public boolean directionVisible = true;
        public boolean multiRouteVisible = true;
        public boolean arrowVisible = true;
        public boolean locatorGrey = false;
        public boolean eraseLine = false;
        public boolean guideVisible = true;
        public boolean arrow3DVisible = true;
        public boolean lightsVisible = true;
        public boolean mainRouteVisible = true;
        public boolean markerOverlayVisible = false;
        public boolean camerasVisible = true;

        private ViewState() {
        }
    }

    /**
     * Receives car updates on any thread, hands them to the main looper, finds the route segment
     * holding the car and erases the selected line up to it; maxPointIndex from attach results
     * limits how far ahead it searches.
     */
    public class RouteProgressTracker implements CarUpdateListener {
        private int walkedPointIndex = 0;
        private int maxPointIndex = 0;
        /**
         * Bound to the main looper, so the line is changed on the main thread whichever thread
         * sent the update.
         */
        private Handler updateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                try {
                    int preIndex = message.arg1;
                    LatLng position = (LatLng) message.obj;
                    if (position == null) {
                        return;
                    }
                    NavUtils2.logDebug("onCarUpdated preIndex:" + preIndex + " position:" + position.toString());
                    // Negative indexes, and positive ones before any upper bound is known, are
                    // ignored.
                    if (RouteProgressTracker.this.maxPointIndex == 0 && preIndex > 0 || preIndex < 0) {
                        return;
                    }
                    if (NavigationView.this.routePolyline != null) {
                        List<LatLng> points = NavigationView.this.routePoints;
                        int index = RouteProgressTracker.this.findWalkedIndex(preIndex, position);
                        // On the last point only an exact match with its coordinate is accepted.
                        if (index == points.size() - 1 && !position.equals(points.get(index))) {
                            return;
                        }
                        int next = index + 1;
                        if (next < points.size()) {
                            LatLng start = points.get(index);
                            LatLng end = points.get(next);
                            // Updates whose position is not on the chosen segment are dropped, so
                            // the line is never erased past the car.
                            if (!RouteProgressTracker.this.isOnSegment(start, end, position)) {
                                return;
                            }
                        }
                        RouteProgressTracker.this.walkedPointIndex = index;
                        NavUtils2.logDebug("onCarUpdated 1 preIndex:" + preIndex + " mWalkedPointIndex:"
                                + RouteProgressTracker.this.walkedPointIndex);
                        NavigationView.this.routePolyline.setWalkedPoint(RouteProgressTracker.this.walkedPointIndex,
                                position);
                    }
                } catch (Exception e) {
                }
            }
        };

        private RouteProgressTracker() {
        }

        /**
         * Starts from the larger of the walked and given indexes and scans forward up to the upper
         * bound for the first segment holding the position. For walked 5, given 3 and bound 9 it
         * tests segments 5 to 8 and otherwise returns 5.
         */
        private int findWalkedIndex(int preIndex, LatLng position) {
            int index = Math.max(walkedPointIndex, preIndex);
            if (index < 0) {
                index = 0;
            }
            // A start past the end of the list returns the last index; an upper bound past the end
            // is pulled back to the last index.
            if (index >= routePoints.size()) {
                return routePoints.size() - 1;
            }
            if (maxPointIndex >= routePoints.size()) {
                maxPointIndex = routePoints.size() - 1;
            }
            while (index < maxPointIndex) {
                if (index == routePoints.size() - 1 || routePoints.size() <= 0) {
                    return index;
                }
                LatLng start = routePoints.get(index);
                int next = index + 1;
                if (isOnSegment(start, routePoints.get(next), position)) {
                    return index;
                }
                index = next;
            }
            return Math.max(walkedPointIndex, preIndex);
        }

        // true when the position lies (within tolerance) on the segment start-end
        private boolean isOnSegment(LatLng start, LatLng end, LatLng position) {
            // A point lies on the segment when the two partial distances add up to the whole
            // within 0.2, in TransformUtil's distance units: a whole of 100 with parts 40 and 60.1
            // differs by 0.1 and counts.
            return start != null && end != null && Math.abs(TransformUtil.distance(start.latitude, start.longitude,
                    end.latitude, end.longitude) - TransformUtil.distance(start.latitude, start.longitude,
                    position.latitude, position.longitude) - TransformUtil.distance(position.latitude,
                    position.longitude, end.latitude, end.longitude)) < 0.20000000298023224;
        }

        @Override
        public void onCarUpdated(int preIndex, int index, LatLng position, boolean z) {
            Message message = new Message();
            message.arg1 = preIndex;
            message.obj = position;
            updateHandler.sendMessage(message);
        }

        /**
         * Only the walked index goes back to 0; the upper bound is kept.
         */
        public synchronized void reset() {
            walkedPointIndex = 0;
        }

        /**
         * Erases the line back to its first point; a failure is logged.
         */
        public synchronized void resetToStart() {
            try {
                if (routePolyline != null && routePoints != null && routePoints.size() > 0) {
                    routePolyline.setWalkedPoint(0, routePoints.get(0));
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }

        public synchronized void updateMaxPointIndex(int pointIndex) {
            NavUtils2.logDebug("update maxPoiontIndex:" + pointIndex + " mMaxPointIndex:" + maxPointIndex);
            // Zero is ignored and the bound only grows.
            if (pointIndex != 0 && pointIndex >= maxPointIndex) {
                maxPointIndex = pointIndex;
            }
        }
    }
}
