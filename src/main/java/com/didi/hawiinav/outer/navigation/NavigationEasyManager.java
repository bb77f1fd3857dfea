/*
 * Drives a position-tracking navigation engine for one route at a time and relays what it reports
 * to the app. A caller builds the manager with a Context, hands in a plan through setRoute (often
 * made by convertRoute), starts tracking, and then feeds fixes through updateLocation or
 * updateGpsLocation and traffic data through updateTrafficStatuses or onDataReceived. Engine
 * callbacks land in NavigationEngineListener, which turns them into descriptors and posts Messages
 * with integer codes to eventHandler; handleMessage then calls navigationListener and
 * auxNavigationListener, and routeDataListener for attach results, on the handler's thread.
 * routeCurrent's id is the shared key: attach events and traffic results for any other id are
 * dropped. The arrived flag switches attach offsets into converted indexes. Lane guidance images
 * are composed from asset tiles on demand.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.camera.EyePoint;
import com.didi.hawiinav.camera.IndexedGeoPoint;
import com.didi.hawiinav.camera.NaviEventListener;
import com.didi.hawiinav.camera.NavUtils;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.PointAction;
import com.didi.hawiinav.camera.TrafficStatusBuilder;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.core.engine.car.CarNavCallback;
import com.didi.hawiinav.core.engine.car.NavigationWrapperV2;
import com.didi.hawiinav.core.engine.car.PointGeometry;
import com.didi.hawiinav.core.engine.car.PositionTracker;
import com.didi.hawiinav.core.model.car.LaneInfo2;
import com.didi.hawiinav.core.model.car.RouteGuidanceData;
import com.didi.hawiinav.outer.json.NavigationPlannerJson;
import com.didi.hawiinav.outer.json.RouteGuidanceParser;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RouteGuidance;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.PassengerRoute;
import com.didi.map.travel.PassengerTrafficItem;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.core.model.car.RouteGuidanceTrafficTime;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTtsTextInfo;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps the car navigation engine and forwards its callbacks to the registered
 * listeners through a handler.
 */
public class NavigationEasyManager {
    /**
     * Written by the engine's onIndexEvent callback directly on the calling thread, not through
     * eventHandler; the lane-drawing code uses its own local count taken from the bitmap array
     * instead.
     */
    private int laneCount;
    /**
     * Background tiles for the first, middle and last lane slots, filled once by loadLaneBitmaps
     * and reused for every composed lane image; a tile stays null if its nine-patch fails to load,
     * and that slot is then drawn with no background.
     */
    private Bitmap laneLeftBitmap;
    private Bitmap laneMiddleBitmap;
    private Bitmap laneRightBitmap;

    /**
     * A null Context makes initNavigation return at once, so the engine never gets its listener
     * and appContext stays null.
     */
    public NavigationEasyManager(Context context) {
        initNavigation(context);
    }

    /**
     * routeOriginal keeps the plan set with isOffRoute false, while routeCurrent follows every
     * accepted plan including reroutes; routeCurrent's id is what attach and traffic events are
     * matched against.
     */
    public RouteData routeOriginal = null;
    public RouteData routeCurrent = null;

    public List<Point> routePoints = new ArrayList<Point>();


    /**
     * navigationListener and auxNavigationListener receive the same events from eventHandler, in
     * that order; a null listener is skipped.
     */
    private OnNavigationListener navigationListener = null;

    /**
     * Gets only attach events: code 1001 through onAttachEvent and code 4001 through
     * onAttachResult.
     */
    private NaviEventListener routeDataListener = null;


    /**
     * Besides mirroring navigationListener, it alone also receives onAttachResult for code 1001.
     */
    private OnNavigationListener auxNavigationListener = null;

    //格局线路偏离导航后回调上层hook
    private OnNavigationLostListener offRouteListener = null;


    private NavigationPlannerJson planner = null;
    private OnNavigationTtsListener ttsListener = null;
    /**
     * While true, the "[p0]" marker in voice texts reaches the TTS listener untouched; when false,
     * speakVoiceText turns each occurrence into a full-width comma.
     */
    private boolean replaceTtsPause = true;
    /**
     * The tracking engine: fed by updateLocation and updateGpsLocation, started by
     * startNavigation, stopped by stopNavigation, and reporting back through engineListener, which
     * initNavigation registers.
     */
    private final PositionTracker carEngine = new PositionTracker();
    private String language;
    private final PointGeometry distanceHelper = new PointGeometry();
    private final String ttsPlaceholder = "[p0]";
    /**
     * routeIndex mirrors the offset of the latest attach result handled on eventHandler, after any
     * arrived-mode conversion; it, lastLocation and cachedIndex are reset together by clearRoute
     * and setRoute.
     */
    private int routeIndex = 0;
    private int cachedIndex = 0;
    /**
     * Both start times hold SystemClock.uptimeMillis values, so they do not jump when the wall
     * clock is changed and they stop advancing during deep sleep.
     */
    private long simulateStartTime = 0L;
    private long startTime = 0L;
    private Context appContext = null;
    /**
     * Holds the projected point of the latest attach result handled on eventHandler, and becomes
     * null as soon as a result is not attached or has no projection.
     */
    private LatLng lastLocation = null;
    /**
     * trafficStatuses is a shallow copy of the last list given to updateTrafficStatus;
     * trafficTimes is replaced wholesale by code 1026 and emptied by clearRoute and setRoute.
     */
    private ArrayList<RouteGuidanceTrafficStatus> trafficStatuses = null;
    private ArrayList<RouteGuidanceTrafficTime> trafficTimes = null;
    private TrafficStatusBuilder trafficCalculator = null;
    /**
     * Set by the first traffic result for the current route that carries points; from then on
     * attach offsets and event ids pass through trafficCalculator.toIndex before reaching
     * listeners. clearRoute and setRoute set it back to false.
     */
    private boolean arrived = false;
    private OnLastLocationGetter lastLocationGetter = null;
    private String routeTag = "";


    /**
     * Without a context nothing is set up, and the later steps need one.
     */
    private void initNavigation(Context context) {
        if (context == null) {
            return;
        }
        // Keeping the application context rather than the passed one stops this long-lived manager
        // from holding an Activity.
        appContext = context.getApplicationContext();
        // Bound to the main looper whatever thread builds the manager; in this class it is only
        // cleared in release.
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());

        // engineListener is a field initializer, and field initializers run before the constructor
        // body calls this method, so it is non-null here. Registering before any route is set
        // sends every engine callback to it.
        this.carEngine.setListener(this.engineListener);
        NavUtils.initScale(context);

        NetUtil.initNet(context.getApplicationContext(), MapUtil.getUserAgent());
        // These are statics on NavUtils2 shared by every manager in the process, so building a
        // second manager resets lastLogTime to 0 and overwrites the build, tag and package values.
        NavUtils2.lastLogTime = 0;
        NavUtils2.navBuild = NavigationWrapperUtil.getNavBuild(context);
        NavUtils2.sdkTag = NavUtils2.getNetworkType(context);
        NavUtils2.navVersion =  NavUtils2.getAppPackage(context);

        // Created only when no planner exists yet, with a null argument.
        if (this.planner == null) {
            this.planner = new NavigationPlannerJson(null);
        }

    }

    /**
     * Rounds half up: the 0.5 is added before the int cast truncates. For example, 35 dp at
     * density 1.5 gives 52.5 + 0.5 = 53 px, and 32 dp gives 48.5, truncated to 48 px.
     */
    private int dipToPixel(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);

    }

    /**
     * Loads the three background tiles at most once per manager. laneBitmapsLoaded is set only
     * after all three attempts, so a null context leaves the sizes at zero and the next call tries
     * again.
     */
    private void loadLaneBitmaps(Context context) {
        if (context == null) {
            return;
        }

        if (laneBitmapsLoaded) {
            return;
        }

        // At density 2.0 these come to 70 px for edge slots (35 × 2 + 0.5 = 70.5), 64 px for
        // middle slots and 88 px of height; each tile is rendered at its slot's size.
        this.edgeLaneWidth = this.dipToPixel(context, 35.0F);
        this.middleLaneWidth = this.dipToPixel(context, 32.0F);
        this.laneHeight = this.dipToPixel(context, 44.0F);
        this.laneLeftBitmap = this.loadLaneBitmap(context, "lane_bg_left.9.png", this.edgeLaneWidth, this.laneHeight);
        this.laneRightBitmap = this.loadLaneBitmap(context, "lane_bg_right.9.png", this.edgeLaneWidth, this.laneHeight);
        this.laneMiddleBitmap = this.loadLaneBitmap(context, "lane_bg_middle.9.png", this.middleLaneWidth, this.laneHeight);
        this.laneBitmapsLoaded = true;
    }

    /**
     * Renders a nine-patch asset into a new ARGB_8888 bitmap of exactly width × height, so the
     * patch is stretched to the slot size rather than drawn at its natural size. It returns null
     * for a null name or context, or when NavUtils2 cannot load the drawable.
     */
    private Bitmap loadLaneBitmap(Context context, String assetName, int width, int height) {
        if (assetName != null && context != null) {
            Bitmap bitmap = null;
            Drawable drawable = NavUtils2.loadNinePatch(context, assetName);
            if (drawable == null) {
                return null;
            } else {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                return bitmap;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds the lane strip for one guidance item. arrow and newFlag must both be non-empty and of
     * equal length, one character per lane, or the result is null. property is optional and may be
     * null or shorter; buildLaneBitmaps tolerates that.
     */
    private Bitmap createLaneBitmap(LaneInfo2 laneInfo) {
        if (laneInfo != null && laneInfo.arrow != null && laneInfo.arrow.length() != 0 && laneInfo.newFlag != null && laneInfo.newFlag.length() != 0) {
            int arrowLen = laneInfo.arrow.length();
            int flagLen = laneInfo.newFlag.length();
            if (flagLen != arrowLen) {
                return null;
            } else {
                char[] type = laneInfo.arrow.toCharArray();
                char[] sub = "".toCharArray();
                if (laneInfo.newFlag != null && laneInfo.newFlag.length() > 0) {
                    sub = laneInfo.newFlag.toCharArray();
                }

                char[] bus = laneInfo.property == null ? null : laneInfo.property.toCharArray();
                // The tiles are loaded lazily on the first lane image, from the stored application
                // context rather than from any caller's context.
                this.loadLaneBitmaps(this.appContext);
                Bitmap[] laneAssets = this.buildLaneBitmaps(type, sub, bus);

                // Failures during composition become null instead of escaping into the engine
                // callback. One example is Bitmap.createBitmap rejecting a zero width when the
                // tile sizes were never computed.
                try {
                    Bitmap e = this.composeLaneBitmaps(laneAssets);
                    return e;
                } catch (Exception e) {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * The name is "lane_" plus the lowercased type. A bus lane then gets "_bus.png" whatever sub
     * is. Otherwise "_" plus the lowercased sub is added unless sub is the character '0' (code
     * 48), then ".png". For type 'A': sub '0' gives "lane_a.png", sub '2' gives "lane_a_2.png",
     * and bus gives "lane_a_bus.png".
     */
    private String getLaneImageName(char type, char sub, boolean bus) {
        StringBuffer buffer = new StringBuffer("lane_");
        buffer.append(String.valueOf(type).toLowerCase());
        if (bus) {
            buffer.append("_bus.png");
        } else {
            if (sub != 48) {
                buffer.append("_");
                buffer.append(String.valueOf(sub).toLowerCase());
            }

            buffer.append(".png");
        }

        return buffer.toString();
    }

    /**
     * Returns one scaled icon per lane, or null if type and sub differ in length. bus is read
     * inside the try, so a null or shorter array leaves isBus false for the missing lanes; a lane
     * counts as a bus lane only when its character is '1' (code 49).
     */
    public Bitmap[] buildLaneBitmaps(char[] type, char[] sub, char[] bus) {
        if (type != null && sub != null) {
            int len = type.length;
            if (sub.length != len) {
                return null;
            } else {
                Bitmap[] bitmaps = new Bitmap[len];

                for (int i = 0; i < len; ++i) {
                    boolean isBus = false;

                    try {
                        isBus = bus[i] == 49;
                    } catch (Exception e) {
                    }

                    String assetName = this.getLaneImageName(type[i], sub[i], isBus);
                    // If the lane's own asset is missing, the generic lane_d or lane_d_bus asset
                    // is tried. If that is missing too, the slot stays null and composeLaneBitmaps
                    // draws the background alone.
                    bitmaps[i] = NavUtils2.loadAssetBitmap(this.appContext, assetName, false);
                    if (bitmaps[i] != null) {
                        bitmaps[i] = NavUtils.scaleBitmapByWidth(bitmaps[i]);
                    } else {
                        if (isBus) {
                            bitmaps[i] = NavUtils2.loadAssetBitmap(this.appContext, "lane_d_bus.png", false);
                        } else {
                            bitmaps[i] = NavUtils2.loadAssetBitmap(this.appContext, "lane_d.png", false);
                        }

                        if (bitmaps[i] != null) {
                            bitmaps[i] = NavUtils.scaleBitmapByWidth(bitmaps[i]);
                        }
                    }
                }

                return bitmaps;
            }
        } else {
            return null;
        }
    }

    /**
     * Slot sizes in pixels, computed by loadLaneBitmaps and zero until then; laneBitmapsLoaded
     * stops them being recomputed.
     */
    private int edgeLaneWidth = 0;
    private int middleLaneWidth = 0;
    private int laneHeight = 0;
    private boolean laneBitmapsLoaded = false;

    /**
     * Lays the lanes out left to right in one strip. The first and last slots take the edge width
     * and the left and right tiles; the rest take the middle width and tile. Four lanes at density
     * 2.0 make a strip 70 + 64 + 64 + 70 = 268 px wide and 88 px high. A single lane gets the edge
     * width and the left tile, because the i == 0 branch is tested first.
     */
    private Bitmap composeLaneBitmaps(Bitmap[] bitmaps) {
        if (bitmaps != null && bitmaps.length >= 1) {
            int laneCount = bitmaps.length;
            int totalWidth = 0;

            Bitmap bmp;
            for (int w = 0; w < laneCount; ++w) {
                bmp = null;
                boolean edge = w == 0 || w == laneCount - 1;
                int width = edge ? this.edgeLaneWidth : this.middleLaneWidth;
                totalWidth += width;
            }

            // The first pass only sums the widths, so the output bitmap can be allocated before
            // anything is drawn.
            Bitmap laneBitmap = Bitmap.createBitmap(totalWidth, this.laneHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(laneBitmap);
            int left = 0;

            for (int i = 0; i < laneCount; ++i) {
                bmp = null;
                if (i == 0) {
                    bmp = this.laneLeftBitmap;
                    if (bmp != null) {
                        canvas.drawBitmap(bmp, (float) left, 0.0F, (Paint) null);
                    }
                } else if (i == laneCount - 1) {
                    bmp = this.laneRightBitmap;
                    if (bmp != null) {
                        canvas.drawBitmap(bmp, (float) left, 0.0F, (Paint) null);
                    }
                } else {
                    bmp = this.laneMiddleBitmap;
                    if (bmp != null) {
                        canvas.drawBitmap(bmp, (float) left, 0.0F, (Paint) null);
                    }
                }

                if (bitmaps[i] != null) {
                    // Each icon is drawn at its slot's left edge, 4 px below the top, over the
                    // background tile; a null icon leaves only the tile.
                    canvas.drawBitmap(bitmaps[i], (float) left, 4.0F, (Paint) null);
                }

                // The advance uses the same edge rule as the sizing pass, so the slots fill
                // totalWidth exactly.
                boolean edge = i == 0 || i == laneCount - 1;
                int width = edge ? this.edgeLaneWidth : this.middleLaneWidth;
                left += width;
            }

            canvas.save(31);
            canvas.restore();
            return laneBitmap;
        } else {
            return null;
        }
    }

    /**
     * Uptime in milliseconds, used for both start times.
     */
    private long currentUptime() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Stamps wall-clock milliseconds into the shared NavUtils2.lastLogTime; constructing any
     * manager puts it back to 0.
     */
    public void markStartTime() {
        NavUtils2.lastLogTime = System.currentTimeMillis();
    }

    /**
     * Drops both route references and resets per-route progress: the same reset setRoute does,
     * apart from the start times. trafficStatuses and trafficCalculator are kept. Per-route state
     * added later should be reset in both places.
     */
    public void clearRoute() {
        NavLog.log("keepnv", "clearRoute");

        NavLog.log("keepnv", "clearRoute naviRouteOrinal=null");
        this.routeOriginal = null;// 清除引用
        this.routeCurrent = null;// 清除引用

        if (this.trafficTimes != null) {
            this.trafficTimes.clear();
        }

        this.routeIndex = 0;
        this.lastLocation = null;
        this.cachedIndex = 0;
        this.arrived = false;
    }

    /**
     * Parses the current route id as a decimal long, so "12345" gives 12345. No current route, a
     * null id or a non-numeric id gives 0 after a warning, so 0 cannot be told apart from a route
     * whose id really is 0.
     */
    public long getCurrentRouteId() {
        if (this.routeCurrent != null) {
            String routeId = this.routeCurrent.getRouteId();
            try {
                long task_id = Long.valueOf(routeId).longValue();
                return task_id;
            } catch (Exception e) {
                NavUtils2.logWarn("getCurrentRouteId exception routeId:" + routeId);
            }
        } else {
            NavUtils2.logWarn("getCurrentRouteId null");
        }

        return 0L;
    }

    /**
     * Static conversion from a passenger route into a plan descriptor that setRoute accepts. A
     * null route, or one with a null or empty point list, gives null. Points are converted in
     * order, a missing name becomes "", and the route id is copied only when present.
     */
    public static NavigationPlanDescriptor convertRoute(PassengerRoute route) {
        if (route != null && route.points != null && route.points.size() > 0) {
            RouteData routeData = new RouteData(route.routeType, 0);
            Iterator pointIterator = route.points.iterator();
            while (pointIterator.hasNext()) {
                LatLng routePoint = (LatLng) pointIterator.next();
                GeoPoint turn = NavUtils2.toGeoPoint(routePoint);
                routeData.points.add(turn);
            }
            String routeName = route.routeName;
            if (routeName == null) {
                routeName = "";
            }

            routeData.planName = routeName;
            if (route.routeId != null) {
                routeData.setRouteId(route.routeId);
            }
            routeData.source = 1;
            routeData.roadNames.addAll(route.sections);

            // Only the last passed point and the last timestamp are kept, and only when both lists
            // are non-empty; otherwise RouteData's own lists are left as they were.
            if (route.passedPoints != null && route.timestamps != null && route.passedPoints.size() > 0 && route.timestamps.size() > 0) {
                routeData.pointLatLngs.clear();
                routeData.pointTimes.clear();
                routeData.pointLatLngs.add(route.passedPoints.get(route.passedPoints.size() - 1));
                routeData.pointTimes.add(route.timestamps.get(route.timestamps.size() - 1));
            }

            // wayPoints is assigned, not copied, so the RouteData and the passenger route share
            // that object.
            routeData.viaPoints = route.wayPoints;
            routeData.finished = route.finished;
            routeData.cutPointIndex = route.currentIndex;

            routeData.currentPosition = route.currentPosition;
            routeData.passedCount = route.passedCount;
            routeData.remainingCount = route.remainingCount;

            int turn1;
            // indexes is a flat list of triples: start index, end index, status. For
            // example, two traffic items give six entries. trafficStatuses holds one entry per
            // item, carrying only its start point.
            if (route.trafficItems != null && route.trafficItems.size() > 0) {

                ArrayList trafficStatuss = new ArrayList();
                ArrayList trafficTimess = new ArrayList();

                for (turn1 = 0; turn1 < route.trafficItems.size(); ++turn1) {
                    PassengerTrafficItem item = route.trafficItems.get(turn1);
                    trafficStatuss.add(item.startIndex);
                    trafficStatuss.add(item.endIndex);
                    trafficStatuss.add(item.trafficStatus);
                    GeoPoint point = MapUtil.getGeoPointFromLatLng(item.startPoint);
                    RouteGuidanceTrafficStatus traffic = new RouteGuidanceTrafficStatus();
                    traffic.startGeoPoint = point;
                    trafficTimess.add(traffic);
                }

                routeData.indexes.addAll(trafficStatuss);
                routeData.trafficStatuses.addAll(trafficTimess);
            }

            RouteGuidance guidance = new RouteGuidance();
            guidance.setLastIndex(route.points.size() - 1);
            RouteGuidanceData guidanceData = new RouteGuidanceData();
            guidanceData.index = 60;
            guidance.setGuidanceData(guidanceData);
            // setRoute reads the wrapped RouteData back through plan.route.
            return new RoutePlanDescriptorImpl(routeData);
        } else {
            return null;
        }
    }

    /**
     * Drops null points and failed conversions. A null or empty input gives null rather than an
     * empty list, so onIndexesAndPoints listeners can receive null.
     */
    private ArrayList<LatLng> toLatLngList(ArrayList<GeoPoint> points) {
        if (points == null) {
            return null;
        } else {
            int size = points.size();
            if (size <= 0) {
                return null;
            } else {
                ArrayList out = new ArrayList();

                for (int i = 0; i < size; ++i) {
                    GeoPoint point = points.get(i);
                    if (point != null) {
                        LatLng ll = NavigationWrapperUtil.toLatLng(point);
                        if (ll != null) {
                            out.add(ll);
                        }
                    }
                }

                return out;
            }
        }
    }

    public String getVersion() {
        return "0.0.5";
    }

    public void ignoreEvent(String routeId, int index, String flag) {
    }

    /**
     * A null list is ignored. Otherwise the entries are copied into a new ArrayList, so later
     * changes to the caller's list do not reach the manager's snapshot.
     */
    public void updateTrafficStatuses(List<RouteGuidanceTrafficStatus> trafficStatuses) {
        if (trafficStatuses == null) {
            return;
        }
        ArrayList newTrafficStatuss = new ArrayList();
        newTrafficStatuss.addAll(trafficStatuses);
        this.updateTrafficStatus(newTrafficStatuss, null);
    }

    /**
     * Degrees are scaled to E6 integers by truncation, so latitude 39.9087654 becomes 39908765.
     * The fix is marked as a valid attach, with the same point as raw and attached location, zero
     * confidence and a wall-clock timestamp. It goes to the engine's updateMatch, not to
     * onLocation.
     */
    public void updateLocation(LatLng latLng, int accuracy, int sol, float heading) {
        AttachInfo attachInfo = new AttachInfo();
        GeoPoint variable = new GeoPoint((int) (latLng.latitude * 1000000.0),
                (int) (latLng.longitude * 1000000.0));
        attachInfo.location = variable;
        attachInfo.speed = heading;
        attachInfo.isValidAttach = true;
        attachInfo.attached = variable;
        attachInfo.confidence = 0.0F;
        attachInfo.prePointIndex = accuracy;
        attachInfo.direction = heading;
        attachInfo.timestamp = System.currentTimeMillis();
        attachInfo.matchIndex = sol;
        this.carEngine.updateMatch(attachInfo);
    }

    public void updateGpsLocation(NavigationGpsDescriptor locationDescriptor, int carSpeed, String i) {
        // Builds a location result from the descriptor and hands it straight to the engine.
        // RouteMatcher reads radius as the velocity, so the speed goes there.
        LocationResult locationResult1 = new LocationResult();
        locationResult1.longitude = locationDescriptor.getLongitude();
        locationResult1.latitude = locationDescriptor.getLatitude();
        locationResult1.accuracy = locationDescriptor.accuracy;
        locationResult1.altitude = locationDescriptor.altitude;
        locationResult1.bearing = locationDescriptor.getBearing();
        locationResult1.radius = locationDescriptor.speed;
        this.carEngine.onLocation(locationResult1);
    }

    /**
     * A static on NavUtils2, so the tag applies to every manager in the process.
     */
    public void setAppTag(String appTag) {
        NavUtils2.appTag = appTag;
    }

    /**
     * Stored in a static of NavigationWrapperUtil and shared process-wide.
     */
    public void setExtendInfo(NavigationExtendInfo info) {
        NavigationWrapperUtil.extendInfo = info;
    }

    /**
     * The parser's return replaces data. A null return means no traffic update; otherwise the
     * parser's trafficStatuses field is forwarded.
     */
    public void onDataReceived(byte[] data) {
        data = this.dataParser.parseRouteBytes(data);
        if (data != null) {
            this.updateTrafficStatus(this.dataParser.trafficStatuses, data);
        }

    }

    /**
     * A field initializer, so it exists before any call to onDataReceived.
     */
    private RouteGuidanceParser dataParser = new RouteGuidanceParser(null);

    /**
     * A non-null listener gets onTtsStart at once on the caller's thread; passing null only
     * detaches the old one.
     */
    public void setTtsListener(OnNavigationTtsListener listener) {
        this.ttsListener = listener;
        if (this.ttsListener != null) {
            this.ttsListener.onTtsStart();
        }

    }

    public void setRouteDataListener(NaviEventListener naviEventListener){
        this.routeDataListener = naviEventListener;
    }

    /**
     * Only stamps both start times, and only while a route is current; it does not call the
     * engine.
     */
    public void startSimulation() {
        NavUtils2.logWarn("simulateNavi");
        if (this.routeCurrent != null) {
            this.simulateStartTime = this.currentUptime();
            this.startTime = this.currentUptime();

        }
    }

    /**
     * Only logs; no state changes.
     */
    public void stopSimulation() {
        NavUtils2.logWarn("stopSimulateNavi");
    }

    /**
     * setRoute must come first: with no current route this logs and returns without touching the
     * start times. Otherwise tracking starts on routeCurrent and both times are stamped
     * afterwards.
     */
    public void startNavigation() {
        NavUtils2.logWarn("startNavi");
        if (this.routeCurrent == null) {
            DebugLog.log("NavigationEasyManager:this.naviRouteCurrent == null");
            return;
        } else {
            this.carEngine.startTracking(this.routeCurrent);
        }

        this.simulateStartTime = this.currentUptime();
        this.startTime = this.currentUptime();
    }

    /**
     * Stops the engine but keeps the route, so a later startNavigation hands the same routeCurrent
     * back to the engine.
     */
    public void stopNavigation() {
        NavUtils2.logWarn("stopNavi");
        this.carEngine.stopTracking();

    }

    /** Ends tracking, drops the routes and any pending messages; the manager is not used after. */
    public void release() {
        stopNavigation();
        clearRoute();
        // Pending messages are removed after clearRoute, so events queued before release never
        // reach listeners even though their route-id checks passed when they were posted.
        eventHandler.removeCallbacksAndMessages(null);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /** The language of the guidance texts, e.g. "zh-CN". */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Turns an engine voice text into a TTS info and hands it to ttsListener synchronously on the
     * caller's thread. Nothing happens without both a listener and a text. Type 1 adds the sound
     * file "navi/nav_start.wav"; other types carry none. The text's level becomes the priority.
     */
    public void speakVoiceText(NavVoiceText navVoiceText) {
        if (this.ttsListener != null && navVoiceText != null) {
            String content = navVoiceText.text;
            if (!this.replaceTtsPause) {
                content = content.replace("[p0]", "，");
            }

            String sound = null;
            if (navVoiceText.type == 1) {
                sound = new StringBuilder().append("navi/").append("nav_start.wav").toString();
            }

            NavigationTtsTextInfo info = new NavigationTtsTextInfo();
            info.seqNo = navVoiceText.seqNo;
            info.text = content;
            info.soundFile = sound;
            info.type = navVoiceText.type;
            info.priority = navVoiceText.level;
            this.ttsListener.onTtsText(info);
            Check.trace("SDK语音播报回调", info.text);
        }

    }

    public void setNavigationListener(OnNavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    public void setAuxNavigationListener(OnNavigationListener navigationListener) {
        this.auxNavigationListener = navigationListener;
    }

    /**
     * Returns the stored list itself, not another copy, so the caller shares it until the next
     * update replaces the field.
     */
    public ArrayList<RouteGuidanceTrafficStatus> getTrafficStatuses() {
        return this.trafficStatuses;
    }

    /**
     * Does nothing until a route with an id is current. The incoming list is stored as a shallow
     * clone. The calculator is created on first use and kept across route changes. A result with
     * non-null trafficStatus is posted as code 1025.
     */
    private void updateTrafficStatus(ArrayList<RouteGuidanceTrafficStatus> trafficStatuss, byte[] payload) {
        if (this.routeCurrent == null) {
            return;
        }

        if (this.routeCurrent.getRouteId() == null) {
            return;
        }

        // ArrayList.clone copies the list but not its elements, so the stored entries are the same
        // objects the caller holds.
        this.trafficStatuses = (ArrayList) trafficStatuss.clone();
        if (this.trafficCalculator == null) {
            this.trafficCalculator = new TrafficStatusBuilder();
        }

        TrafficStatusBuilder.TrafficResult result = this.trafficCalculator.buildTrafficResult(this.routeCurrent, trafficStatuss);
        if (result != null && result.trafficStatus != null) {
            if (this.routeCurrent != null && this.routeCurrent.getRouteId() != null) {
                Message message = this.eventHandler.obtainMessage();
                message.obj = result;
                message.what = 1025;
                this.eventHandler.sendMessage(message);
            }

        }
    }

    /**
     * Delegates to the static PointGeometry helper; the distanceHelper field is not involved.
     */
    public int calcDistance(LatLng from, LatLng to) {
        return PointGeometry.distanceBetweenLatLngs(from, to);
    }

    /**
     * A static flag in NavigationWrapperUtil, so it affects every manager in the process.
     */
    public void setArrivedDestination() {
        NavLog.log("keepnv", "set boArrivedDestination=true");
        NavigationWrapperUtil.arrivedDestination = true;
    }

    /**
     * A null plan is ignored. With isOffRoute true only routeCurrent changes, and routeOriginal
     * keeps the plan set without the flag. Per-route progress is then reset and both start times
     * restamped. The engine is not called here; startNavigation passes routeCurrent to it.
     */
    public void setRoute(RoutePlanDescriptorImpl plan, boolean isOffRoute) {
        NavLog.log("keepnv",
                new StringBuilder().append("setRoute route:").append(plan == null).append(" isOffRoute:").append(isOffRoute)
                .toString());
        NavLog.log("keepnv", "setRoute naviRouteOrinal:" + plan);
        if (plan == null) {
            return;
        }
        if (!isOffRoute) {
            this.routeOriginal = plan.route;
        }
        this.routeCurrent = plan.route;

        if (this.trafficTimes != null) {
            this.trafficTimes.clear();
        }

        this.routeIndex = 0;
        this.lastLocation = null;
        this.cachedIndex = 0;
        this.arrived = false;
        this.simulateStartTime = this.currentUptime();
        this.startTime = this.currentUptime();
    }

    /**
     * Receives engine callbacks on whatever thread the engine uses. Most turn their arguments into
     * descriptors and post a Message with a fixed what code to eventHandler; some have empty
     * bodies and onIndexEvent writes outer state directly. It also keeps the latest attach so
     * resendAttachResult can replay it.
     */
    public class NavigationEngineListener implements CarNavCallback {
        /**
         * The last attach seen for the current route, kept for resendAttachResult.
         * lastAttachedPosition holds only the last valid attach, and is cleared when an event for
         * another route arrives.
         */
        private PointAction attachedEvent;
        private AttachInfo attachedPosition;
        private String routeId;
        private AttachInfo lastAttachedPosition;

        /**
         * Private, so only the outer class can create it; its single instance is engineListener.
         */
        private NavigationEngineListener() {
        }

        @Override
        public void onAttachEvent(String routeId, AttachInfo attachInfo, PointAction pointAction, boolean confident) {

            // Only events for routeCurrent's id are handled. An empty or different id clears
            // lastAttachedPosition so a position from another route is never replayed. A matching
            // event replaces routeId, attachedPosition and attachedEvent whether or not it is
            // valid, while lastAttachedPosition advances only on valid attaches.
            if (!StringUtil.isEmpty(routeId) && NavigationEasyManager.this.routeCurrent != null && routeId.equals(NavigationEasyManager.this.routeCurrent.getRouteId())) {
                this.routeId = routeId;
                this.attachedPosition = attachInfo;
                this.attachedEvent = pointAction;
                if (attachInfo != null && attachInfo.isValidAttach) {
                    this.lastAttachedPosition = attachInfo;
                }

                NavigationPositionDescriptor positionDescriptor = new NavigationPositionDescriptor();
                if (attachInfo != null) {
                    NavigationAttachResult ret = new NavigationAttachResult();
                    ret.projectedPoint = NavigationWrapperUtil.toLatLng(attachInfo.attached);
                    ret.distance = attachInfo.direction;
                    ret.attached = attachInfo.isValidAttach;
                    ret.attachPoint = NavigationWrapperUtil.toLatLng(attachInfo.location);
                    ret.offset = attachInfo.prePointIndex;
                    ret.ratio = attachInfo.confidence;
                    ret.linkIndex = attachInfo.matchIndex;
                    // roadType takes the offset before any conversion, so once arrived is set
                    // listeners see the engine's own index in roadType and the converted one in
                    // offset.
                    ret.roadType = ret.offset;
                    if (NavigationEasyManager.this.arrived && NavigationEasyManager.this.trafficCalculator != null) {
                        ret.offset = NavigationEasyManager.this.trafficCalculator.toIndex(ret.offset);
                    }

                    positionDescriptor.attachResult = ret;
                }

                // The event id goes through the same arrived-mode conversion as the attach offset;
                // the other event fields are copied as they come.
                if (pointAction != null) {
                    NavigationEventDescriptor eventDescriptor = new NavigationEventDescriptor();
                    eventDescriptor.eventDelay = pointAction.actionLength;
                    eventDescriptor.eventDistance = pointAction.duration;
                    eventDescriptor.eventId = pointAction.pointIndex;
                    eventDescriptor.eventSubType = pointAction.distance;
                    eventDescriptor.eventType = pointAction.actionType;
                    if (NavigationEasyManager.this.arrived && NavigationEasyManager.this.trafficCalculator != null) {
                        eventDescriptor.eventId = NavigationEasyManager.this.trafficCalculator.toIndex(eventDescriptor.eventId);
                    }

                    positionDescriptor.eventDescriptor = eventDescriptor;
                }
                // Passed through unchanged; resendAttachResult replays with false.
                positionDescriptor.confident = confident;

                if (!StringUtil.isEmpty(routeId) && NavigationEasyManager.this.routeCurrent != null && routeId.equals(NavigationEasyManager.this.routeCurrent.getRouteId())) {
                    Message message = NavigationEasyManager.this.eventHandler.obtainMessage();
                    message.obj = positionDescriptor;
                    message.what = 1001;
                    NavigationEasyManager.this.eventHandler.sendMessage(message);
                }
            } else {
                this.lastAttachedPosition = null;
            }

        }

        @Override
        public void onLocationEvent(String routeId, AttachInfo attachInfo, boolean confident) {
        }

        /**
         * onFlagEvent and onOverlayEvent both put the engine's int in arg1; they differ only in
         * code, 1007 versus 1006.
         */
        @Override
        public void onFlagEvent(String routeId, int type) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.arg1 = type;
            msg.what = 1007;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onOverlayEvent(String routeId, int type) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.arg1 = type;
            msg.what = 1006;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        /**
         * The boolean is boxed into obj rather than arg1; code 2001 casts it back to Boolean.
         */
        @Override
        public void onGpsStateChanged(boolean enabled) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = enabled;
            msg.what = 2001;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onEventCode(int value) {
        }

        /**
         * Posts the arrival info under 1020, which reaches onArrivedInfo; onArrivedWithInfo uses
         * 1035 and onArrivedWithName instead.
         */
        @Override
        public void onArrived(String routeId, NavArrivedEventBackInfo arrivedEventBackInfo) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.what = 1020;
            msg.obj = arrivedEventBackInfo;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onProgressUpdated(int value) {
        }

        @Override
        public void onStatusChange(int value) {
        }

        @Override
        public void onMessage(String routeId, String msg) {
            Message message = NavigationEasyManager.this.eventHandler.obtainMessage();
            message.what = 1033;
            message.obj = msg;
            NavigationEasyManager.this.eventHandler.sendMessage(message);
        }

        @Override
        public void onErrorReported(int code, String text) {
        }

        @Override
        public void onModeChanged(int value) {
        }

        @Override
        public void onStatusText(String text) {
        }

        @Override
        public void onSpeedUpdated(NavSpeedInfo info) {
        }

        @Override
        public void onVoiceStart(String routeId) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.what = 1013;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onCountdownUpdated(String routeId, int value) {
        }

        @Override
        public void onNameChanged(String text) {
        }

        @Override
        public void onSearchStarted(String routeId) {
        }

        @Override
        public void onVoiceStop(String routeId) {
        }

        @Override
        public void onIconUpdated(String routeId, Drawable drawable) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = drawable;
            msg.what = 1010;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onTextUpdated(String text) {
        }

        @Override
        public void onTextEvent(String routeId, String text) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = text;
            msg.what = 1005;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        /**
         * Returns 1 as soon as the message is queued, before any listener has seen the text. This
         * path goes to the navigation listeners through onVoiceText, not to ttsListener.
         */
        @Override
        public int playVoice(NavVoiceText navVoiceText) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = navVoiceText;
            msg.what = 1024;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
            return 1;
        }

        @Override
        public void onReset() {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.what = 1002;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        /**
         * Writes the outer field directly on the engine's thread; no message is posted.
         */
        @Override
        public void onIndexEvent(String to, int index) {
            NavigationEasyManager.this.laneCount = index;
        }

        /**
         * The booleans of onVisibleChanged, onEnabledChanged and onMuteChanged travel as arg1 1 or
         * 0 and are decoded by the handler's flag logic.
         */
        @Override
        public void onVisibleChanged(boolean visible) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.arg1 = visible ? 1 : 0;
            msg.what = 1021;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onEnabledChanged(boolean enabled) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.arg1 = enabled ? 1 : 0;
            msg.what = 1003;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onZoomChanged(int value) {
        }

        @Override
        public void onMuteChanged(boolean muted) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.arg1 = muted ? 1 : 0;
            msg.what = 1022;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onCleared() {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onFlagsChanged(boolean state, int first, int second) {
        }

        @Override
        public void onTipShown(String routeId) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.what = 1011;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onTipHidden(String routeId) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.what = 1030;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        /**
         * The point is converted from E6 integers to degrees, so 39908765 / 1e6 = 39.908765. With
         * no point the descriptor is still posted with its default fields.
         */
        @Override
        public void onSignShown(String routeId, IndexedGeoPoint indexedPoint) {
            NavigationServiceDescriptor serviceDescriptor = new NavigationServiceDescriptor();
            if (indexedPoint != null) {
                serviceDescriptor.index = indexedPoint.index;
                serviceDescriptor.latitude = (double) indexedPoint.point.getLatitudeE6() / 1000000.0D;
                serviceDescriptor.longitude = (double) indexedPoint.point.getLongitudeE6() / 1000000.0D;
            }

            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = serviceDescriptor;
            msg.what = 1029;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        /**
         * Eye points that are null or lack a map point are skipped. The list is posted even when
         * it ends up empty.
         */
        @Override
        public void onRouteListUpdated(String routeId, ArrayList<EyePoint> eyePoints) {
            ArrayList cameraItems = new ArrayList();
            int size = eyePoints.size();

            for (int i = 0; i < size; ++i) {
                EyePoint eyePoint = eyePoints.get(i);
                if (eyePoint != null) {
                    NavigationCameraDescriptor cameraDescriptor = new NavigationCameraDescriptor();
                    cameraDescriptor.zoomLevel = eyePoint.eyeType;
                    cameraDescriptor.tilt = eyePoint.speed;
                    GeoPoint mapPoint = eyePoint.mapPoint;
                    if (mapPoint != null) {
                        cameraDescriptor.position = NavigationWrapperUtil.toLatLng(mapPoint);
                        cameraItems.add(cameraDescriptor);
                    }
                }
            }

            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = cameraItems;
            msg.what = 1014;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onPanelShown(String routeId) {
        }

        /**
         * Posts code 1015 with no obj, so the handler calls onCameraChanged with null before
         * onNaviEventD.
         */
        @Override
        public void onPanelHidden(String routeId) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.what = 1015;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        /**
         * Shares code 1015 with onPanelHidden but carries a filled camera descriptor.
         */
        @Override
        public void onRouteItemUpdated(String routeId, EyePoint eyePoint) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            NavigationCameraDescriptor cameraDescriptor = new NavigationCameraDescriptor();
            cameraDescriptor.zoomLevel = eyePoint.eyeType;
            cameraDescriptor.tilt = eyePoint.speed;
            cameraDescriptor.position = NavigationWrapperUtil.toLatLng(eyePoint.mapPoint);
            msg.obj = cameraDescriptor;
            msg.what = 1015;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        /**
         * A count of 0 is sent as 1. The sections array travels in the message bundle under
         * "sections", where code 1004 reads it back.
         */
        @Override
        public void onSegmentEvent(String routeId, int count, long[] sections) {
            if (count == 0) {
                count = 1;
            }

            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.arg1 = count;
            Bundle bundle = new Bundle();
            bundle.putLongArray("sections", sections);
            msg.setData(bundle);
            msg.what = 1004;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onTrafficSectionUpdated(int index, NavTrafficSection section) {
        }

        /**
         * The lane icon is composed here, synchronously on the engine's thread, before posting,
         * and may be null. laneCount is the number of arrow characters, so arrow "abc" gives 3.
         */
        @Override
        public void onGuideUpdated(String routeId, LaneInfo2 laneInfo) {
            NavigationLaneDescriptor laneDescriptor = new NavigationLaneDescriptor();
            laneDescriptor.laneName = laneInfo.flag;
            laneDescriptor.laneText = laneInfo.arrow;
            if (laneDescriptor.laneText != null) {
                laneDescriptor.laneCount = laneDescriptor.laneText.length();
            }

            laneDescriptor.position = NavigationWrapperUtil.toLatLng(laneInfo.mapPoint);
            laneDescriptor.laneType = laneInfo.startIndex;
            laneDescriptor.icon = NavigationEasyManager.this.createLaneBitmap(laneInfo);
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = laneDescriptor;
            msg.what = 1012;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onLaneUpdated(boolean visible, int index, EyePoint eyePoint) {
        }

        @Override
        public void onArrivedWithInfo(String routeId, NavArrivedEventBackInfo arrivedEventBackInfo) {
            Message msg = NavigationEasyManager.this.eventHandler.obtainMessage();
            msg.obj = arrivedEventBackInfo;
            msg.what = 1035;
            NavigationEasyManager.this.eventHandler.sendMessage(msg);
        }

        @Override
        public void onRouteIdChanged(String to) {
        }

        /**
         * Called from code 1025 once arrived is set. It replays the saved attach with confident
         * false, which posts a new 1001 whose offset and event id now go through toIndex. If a
         * valid attach is remembered and the latest one is missing or invalid, it also posts code
         * 4001 for routeDataListener, built from that valid attach, with no linkIndex set.
         */
        public void resendAttachResult() {

            if (!StringUtil.isEmpty(this.routeId) && NavigationEasyManager.this.routeCurrent != null && this.routeId.equals(NavigationEasyManager.this.routeCurrent.getRouteId())) {
                // The replay needs both a position and an event; an attach that came without an
                // event is not replayed.
                if (this.attachedPosition != null && this.attachedEvent != null) {
                    this.onAttachEvent(this.routeId, this.attachedPosition, this.attachedEvent, false);
                }

                // position is the latest attach, forced to null when no valid attach is
                // remembered; in that case the test below fails because lastAttachedPosition is
                // null.
                AttachInfo position = this.lastAttachedPosition == null ? null : this.attachedPosition;
                if ((position == null || !position.isValidAttach) && this.lastAttachedPosition != null) {
                    NavigationAttachResult ret = new NavigationAttachResult();
                    ret.projectedPoint = NavigationWrapperUtil.toLatLng(this.lastAttachedPosition.attached);
                    ret.distance = this.lastAttachedPosition.direction;
                    ret.attached = this.lastAttachedPosition.isValidAttach;
                    ret.attachPoint = NavigationWrapperUtil.toLatLng(this.lastAttachedPosition.location);
                    ret.offset = this.lastAttachedPosition.prePointIndex;
                    ret.ratio = this.lastAttachedPosition.confidence;
                    ret.roadType = ret.offset;
                    if (NavigationEasyManager.this.arrived && NavigationEasyManager.this.trafficCalculator != null) {
                        ret.offset = NavigationEasyManager.this.trafficCalculator.toIndex(ret.offset);
                    }

                    if (!StringUtil.isEmpty(this.routeId) && NavigationEasyManager.this.routeCurrent != null && this.routeId.equals(NavigationEasyManager.this.routeCurrent.getRouteId())) {
                        Message message = NavigationEasyManager.this.eventHandler.obtainMessage();
                        message.obj = ret;
                        message.what = 4001;
                        NavigationEasyManager.this.eventHandler.sendMessage(message);
                    }
                }
            }

        }

        @Override
        public void onSearchReplaced(String text) {
        }
    }

    /**
     * The single listener instance; initNavigation registers it with carEngine.
     */
    private final NavigationEngineListener engineListener = new NavigationEngineListener();
    private OnNavigationDataDownloaderJson dataDownloader = null;
    private Handler mainHandler = null;

    /**
     * When called, it passes the event type to onIntM on both navigation listeners, then the whole
     * event to offRouteListener. All of this runs directly on the calling thread, not through
     * eventHandler.
     */
    private OnNavigationLostListener offRouteCallback = new OnNavigationLostListener() {
        @Override
        public void onNavigationLost(NavigationWrapperV2.OutWayEvent event) {
            NavUtils2.logWarn("onOffRoute");
            if (NavigationEasyManager.this.navigationListener != null) {
                NavigationEasyManager.this.navigationListener.onIntM(event.type);
            }
            if (NavigationEasyManager.this.auxNavigationListener != null) {
                NavigationEasyManager.this.auxNavigationListener.onIntM(event.type);
            }

            if (NavigationEasyManager.this.offRouteListener != null) {
                NavigationEasyManager.this.offRouteListener.onNavigationLost(event);
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the manager, and that thread must have one. Every listener call below
     * therefore runs on that thread, in posting order. Codes without a case are ignored.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }

            // Reset to false for each message; the boolean cases set it only when arg1 is 1.
            boolean flag = false;
            switch (msg.what) {
                case 1001:
                    // Updates routeIndex and lastLocation before notifying, so listeners that
                    // query the manager see the new position. navigationListener is not called for
                    // this code.
                    NavigationPositionDescriptor descriptor = (NavigationPositionDescriptor) msg.obj;
                    if (descriptor.attachResult != null) {
                        NavigationEasyManager.this.routeIndex = descriptor.attachResult.offset;
                    }
                    if(descriptor.attachResult != null && descriptor.attachResult.attached && descriptor.attachResult.projectedPoint != null) {
                        NavigationEasyManager.this.lastLocation = descriptor.attachResult.projectedPoint;
                    }else{
                        NavigationEasyManager.this.lastLocation = null;
                    }

                    if (NavigationEasyManager.this.routeDataListener != null) {
                        NavigationEasyManager.this.routeDataListener.onAttachEvent(descriptor.attachResult, descriptor.eventDescriptor, descriptor.confident);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onAttachResult("", descriptor.attachResult, descriptor.eventDescriptor);
                    }
                    break;
                case 1002:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventE();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventE();
                    }
                    break;
                case 1003:
                    // Only arg1 1 means true; the 0 posted for false, or any other value, leaves
                    // flag false.
                    if (msg.arg1 == 1) {
                        flag = true;
                    }

                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onBoolI(flag);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onBoolI(flag);
                    }
                    break;
                case 1004:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        // arg1 is the segment count, already forced to at least 1 by
                        // onSegmentEvent.
                        NavigationEasyManager.this.navigationListener.onRouteIdsUpdated("", msg.arg1, msg.getData().getLongArray("sections"));
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onRouteIdsUpdated("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    break;
                case 1005:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onStringPair("", (String) msg.obj);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onStringPair("", (String) msg.obj);
                    }
                    break;
                case 1006:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onStringIntO("", msg.arg1);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onStringIntO("", msg.arg1);
                    }
                    break;
                case 1007:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onStringIntF("", msg.arg1);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onStringIntF("", msg.arg1);
                    }
                    break;
                case 1008:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventU();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventU();
                    }
                    break;
                case 1009:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventM();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventM();
                    }
                    break;
                case 1010:
                    Drawable drawable = (Drawable) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onIconChanged("", drawable);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onIconChanged("", drawable);
                    }
                    break;
                case 1011:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventV();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventV();
                    }
                    break;
                case 1012:
                    NavigationLaneDescriptor laneDescriptor = (NavigationLaneDescriptor) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onLaneChanged("", laneDescriptor);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onLaneChanged("", laneDescriptor);
                    }
                    break;
                case 1013:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventN();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventN();
                    }
                    break;
                case 1014:
                    // A null obj is passed on as a null list rather than rejected.
                    ArrayList cameraItems = null;
                    if (msg.obj != null) {
                        cameraItems = (ArrayList) msg.obj;
                    }
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onCameraListUpdated("", cameraItems);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onCameraListUpdated("", cameraItems);
                    }
                    break;
                case 1015:
                    NavigationCameraDescriptor descriptor1 = null;
                    if (msg.obj != null) {
                        descriptor1 = (NavigationCameraDescriptor) msg.obj;
                    }
                    if (NavigationEasyManager.this.navigationListener != null) {
                        // Each listener gets onCameraChanged, possibly with null from
                        // onPanelHidden, immediately followed by onNaviEventD.
                        NavigationEasyManager.this.navigationListener.onCameraChanged(descriptor1);
                        NavigationEasyManager.this.navigationListener.onNaviEventD();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onCameraChanged(descriptor1);
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventD();
                    }
                    break;
                case 1018:
                    Drawable drawable2 = (Drawable) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onIconUpdated("", drawable2);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onIconUpdated("", drawable2);
                    }
                    break;
                case 1019:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventS();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventS();
                    }
                    break;
                case 1020:
                    NavArrivedEventBackInfo arrivedEventBackInfo = (NavArrivedEventBackInfo) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onArrivedInfo(arrivedEventBackInfo);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onArrivedInfo(arrivedEventBackInfo);
                    }
                    break;
                case 1021:
                    if (msg.arg1 == 1) {
                        flag = true;
                    }

                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onBoolJ(flag);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onBoolJ(flag);
                    }
                    break;
                case 1022:
                    if (msg.arg1 == 1) {
                        flag = true;
                    }

                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onBoolD(flag);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onBoolD(flag);
                    }
                    break;
                case 1024:
                    NavVoiceText navVoiceText = (NavVoiceText) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onVoiceText(navVoiceText);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onVoiceText(navVoiceText);
                    }
                    break;
                case 1025:
                    TrafficStatusBuilder.TrafficResult trafficResult = (TrafficStatusBuilder.TrafficResult) msg.obj;
                    if (trafficResult == null) {
                        return;
                    }

                    // Results for a route that is no longer current are dropped. A result built
                    // for route "A" that is handled after setRoute switched to "B" is discarded,
                    // because the route may change between posting and handling.
                    if (NavigationEasyManager.this.routeCurrent == null || NavigationEasyManager.this.routeCurrent.getRouteId() == null || !NavigationEasyManager.this.routeCurrent.getRouteId().equals(trafficResult.routeId)) {
                        return;
                    }

                    // arrived is set before the replay, so the replayed attach goes through
                    // toIndex. The replay posts new messages that run after this case finishes, so
                    // listeners get onIndexesAndPoints first and the converted attach after it.
                    if (trafficResult.points != null) {
                        NavigationEasyManager.this.arrived = true;
                        NavigationEasyManager.this.engineListener.resendAttachResult();
                    }

                    // Null or empty points reach the listeners as a null list.
                    ArrayList pointArray = NavigationEasyManager.this.toLatLngList(trafficResult.points);
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onIndexesAndPoints(trafficResult.trafficStatus, pointArray);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onIndexesAndPoints(trafficResult.trafficStatus, pointArray);
                    }
                    break;
                case 1026:
                    // The posted list is kept as it is; clearRoute and setRoute empty it later.
                    NavigationEasyManager.this.trafficTimes = (ArrayList) msg.obj;
                    break;
                case 1029:
                    NavigationServiceDescriptor descriptor2 = (NavigationServiceDescriptor) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onServiceUpdated(descriptor2);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onServiceUpdated(descriptor2);
                    }
                    break;
                case 1030:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventT();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventT();
                    }
                    break;
                case 1033:
                    String text = (String) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onStringO(text);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onStringO(text);
                    }
                    break;
                case 1035:
                    NavArrivedEventBackInfo info = (NavArrivedEventBackInfo) msg.obj;
                    if (NavigationEasyManager.this.navigationListener != null) {
                        // The route id passed to the listeners comes from the arrival info, not
                        // from routeCurrent.
                        NavigationEasyManager.this.navigationListener.onArrivedWithName(info.getRouteId(), info);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onArrivedWithName(info.getRouteId(), info);
                    }
                    break;
                case 1036:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        NavigationEasyManager.this.navigationListener.onNaviEventG();
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onNaviEventG();
                    }
                    break;
                case 2001:
                    if (NavigationEasyManager.this.navigationListener != null) {
                        // Unboxes the Boolean posted by onGpsStateChanged.
                        NavigationEasyManager.this.navigationListener.onBoolA((Boolean) msg.obj);
                    }

                    if (NavigationEasyManager.this.auxNavigationListener != null) {
                        NavigationEasyManager.this.auxNavigationListener.onBoolA((Boolean) msg.obj);
                    }
                    break;
                case 4001:
                    // Built by resendAttachResult from the last valid attach; only
                    // routeDataListener receives it.
                    NavigationAttachResult attachResult = (NavigationAttachResult) msg.obj;
                    if (NavigationEasyManager.this.routeDataListener != null) {
                        NavigationEasyManager.this.routeDataListener.onAttachResult(attachResult);
                    }
                    break;
            }

        }
    };

    /**
     * The application context kept by initNavigation, or null if the manager was built with a null
     * context.
     */
    public Context getContext() {
        return this.appContext;
    }
}
