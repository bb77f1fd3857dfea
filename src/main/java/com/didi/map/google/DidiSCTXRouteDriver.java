/*
 * Shows a driver's route on a Google Map and moves a driver marker along it as GPS fixes arrive.
 * Setters fill a shared protobuf request builder, and startRouteOrder or fetchDirections sends it
 * from a background AsyncTask. Its onPostExecute puts the returned points into routePoints and
 * animatedPoints, draws a green polyline and the marker, fits the camera, and restarts
 * MarkerAnimator. onLocationUpdate moves the animator's target index forward, asks for a new route
 * after repeated off-path fixes, and refits the camera every few updates. The driver property,
 * navigation config and version string go into the request only when startRouteOrder runs, so they
 * must be set before it; no marker is drawn unless an icon was set before the route arrives.
 */
package com.didi.map.google;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.google.model.DriverNavType;
import com.didi.map.google.model.DriverProperty;
import com.didi.map.google.model.GpsLocation;
import com.didi.map.google.model.NaviRoute;
import com.didi.map.sdk.proto.driver.DriverConfig;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.squareup.wire.Wire;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Also serves the IOrderRouteBiz order-route calls by serializing the request and handing it to
 * OrderRouteCalculator, separate from the on-map route flow.
 */
public class DidiSCTXRouteDriver implements IOrderRouteBiz {
    private Context context;
    private GoogleMap map;
    /**
     * Shared between the main thread and DirectionsFetcher.doInBackground; it is changed and built
     * only while holding this object's monitor.
     */
    private DriverOrderRouteReq.Builder routeReqBuilder = null;

    /**
     * The current full route, replaced in place with clear and addAll, so lists handed out by
     * getRoutePoints stay current. Indexes from findNearestRouteIndex and the animator's segment
     * and target indexes all refer to this list.
     */
    private List<LatLng> routePoints = new ArrayList<LatLng>();
    /**
     * Drawn as the polyline. The animator keeps its head at the marker's position and drops
     * vertices already passed, so the drawn line shrinks from the start.
     */
    private ArrayList<LatLng> animatedPoints = new ArrayList<LatLng>();

    private Polyline routePolyline;

    private ISearchRouteCallback searchCallback;
    private BitmapDescriptor driverIcon;
    private Marker driverMarker;
    private DriverConfig driverConfig = null;
    private String didiVersion = null;
    private DriverProperty driverProperty;

    /**
     * Set true when a fetch starts and false by clearRoute.
     */
    private boolean routeActive = false;
    /**
     * True from the start of a fetch until onPostExecute; while true, off-route checks are skipped
     * so one stray fix can't start a second request.
     */
    private boolean fetchPending = false;

    private Handler mainHandler = null;
    /**
     * Screen insets that shrink the area the camera fits the route into.
     */
    private int leftPadding, rightPadding, topPadding, bottomPadding;

    /**
     * Counts location updates; the camera refits when it equals
     * DidiSCTXConfig.cameraUpdateInterval, and AnimationMoveToCenter sets it back to 0.
     */
    private int updateCount = 0;
    private MarkerOptions markerOptions = null;

    private MarkerAnimator markerAnimator = new MarkerAnimator();

    private int spareCounter = 0;
    /**
     * Consecutive off-path fixes, used by onLocationUpdate to decide when to re-route.
     */
    private int offRouteCount = 0;
    /**
     * Last destination given, kept so a re-route can reuse it with a new start point.
     */
    private LatLng endPoint = null;

    /**
     * The handler is bound to the main looper, so marker frames and camera moves posted through it
     * run on the UI thread wherever this object was built.
     */
    public DidiSCTXRouteDriver(Context context, GoogleMap map) {
        this.context = context;
        this.map = map;
        routeReqBuilder = new DriverOrderRouteReq.Builder();
        NetUtils.init(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Given a point, find the route segment that passes within the tolerance of it.
     *
     * @param point      The point.
     * @param poly       The polyline to check.
     * @param closed     Whether the polyline is closed, so that the first segment starts at the last point.
     * @param tolerance  Tolerance in meters.
     * @return           The index of the end point of the first segment within tolerance, -1 if there is none.
     */
    private int findNearestRouteIndex(LatLng point, List<LatLng> poly,
                              boolean closed,
                              double tolerance) {
        // An empty polyline has no segment, so -1 is returned at once.
        int nPolyPoints = poly.size();
        if (nPolyPoints == 0) return -1;

        // Tolerance as an angle on the earth's surface.
        double toleranceRadians = tolerance / 6.371009E06;
        // Comparing haversine values avoids turning each distance back into meters. Example: 50 m
        // gives about 7.85e-6 rad, and hav of that is about 1.54e-11.
        final double havTolerance = MathUtil.hav(toleranceRadians);

        double latP = Math.toRadians(point.latitude);
        double lngP = Math.toRadians(point.longitude);

        // With closed false the first segment runs from point 0 to itself, so the first pass of
        // the loop tests only the distance to point 0 and can return index 0.
        LatLng ptB = poly.get(closed ? nPolyPoints - 1 : 0);
        double latB = Math.toRadians(ptB.latitude);
        double lngB = Math.toRadians(ptB.longitude);

        // A latitude band around the point lets segments entirely north or south of it be skipped
        // cheaply.
        double minLatFromTolerance = latP - toleranceRadians;
        double maxLatFromTolerance = toleranceRadians + latP;
        // Segments are treated as straight lines in Mercator space, so y values are projected once
        // and carried from each point to the next.
        double yB = MathUtil.mercatorY(latB);
        double yP = MathUtil.mercatorY(latP);

        // Holds the point's longitude relative to B, also shifted by plus and minus 2π, so
        // segments that cross the antimeridian are still matched.
        final double[] lngPxs = new double[3];
        for (int i = 0; i < poly.size(); i++) {
            LatLng ptA = poly.get(i);
            double latA = Math.toRadians(ptA.latitude);
            double yA = MathUtil.mercatorY(latA);
            double lngA = Math.toRadians(ptA.longitude);

            // Only check segments whose latitude range is within the tolerance of the point.
            double maxLat = Math.max(latB, latA);
            double minLat = Math.min(latB, latA);
            if (maxLat >= minLatFromTolerance && minLat <= maxLatFromTolerance) {
                // Longitude span of segment B→A, wrapped into [-π, π].
                double lngB_A = MathUtil.wrapToRange(lngA - lngB, -Math.PI, Math.PI);

                // LngP: a copy of lngP that might be incremented/decremented by 2pi.
                lngPxs[0] = MathUtil.wrapToRange(lngP - lngB, -Math.PI, Math.PI);
                lngPxs[1] = lngPxs[0] + 2 * Math.PI;
                lngPxs[2] = lngPxs[0] - 2 * Math.PI;

                for (double anLinesLngPx : lngPxs) {
                    double lineDx = lngB_A;
                    double lineDy = yA - yB;
                    double lineDSquare = lineDx * lineDx + lineDy * lineDy;
                    // Fraction along the segment of the point's projection, clamped to [0, 1]. A
                    // zero-length segment gives 0, i.e. B itself. Example: a point level with the
                    // middle of the segment gives 0.5.
                    double lambda = lineDSquare <= 0 ? 0. : MathUtil.clamp((anLinesLngPx * lineDx + (yP - yB) * lineDy) / lineDSquare, 0., 1.);
                    // Project onto the line.
                    double lat = MathUtil.gudermannian(yB + lambda * lineDy);
                    // Longitude difference between the point and its projection, which haversine
                    // takes as its third argument.
                    double lng = anLinesLngPx - lambda * lineDx;
                    // Calculate distance.

                    if (MathUtil.haversine(latP, lat, lng) < havTolerance) {
                        return i;
                    }
                }
            }

            // The current point becomes the start of the next segment.
            lngB = lngA;
            latB = latA;
            yB = yA;
        }

        // -1 means no segment lies within the tolerance.
        return -1;
    }

    /**
     * These static accessors hand out the fields themselves, so callers read and change the live
     * lists, polyline and marker.
     */
    public static Handler getMainHandler(DidiSCTXRouteDriver object) {
        return object.mainHandler;
    }

    public static DriverOrderRouteReq.Builder getRouteReqBuilder(DidiSCTXRouteDriver object) {
        return object.routeReqBuilder;
    }

    public static List getRoutePoints(DidiSCTXRouteDriver object) {
        return object.routePoints;
    }

    public static ArrayList getAnimatedPoints(DidiSCTXRouteDriver object) {
        return object.animatedPoints;
    }

    public static ISearchRouteCallback getSearchCallback(DidiSCTXRouteDriver object) {
        return object.searchCallback;
    }

    public static Polyline getRoutePolyline(DidiSCTXRouteDriver object) {
        return object.routePolyline;
    }

    public static Polyline setRoutePolyline(DidiSCTXRouteDriver object, Polyline polyline) {
        object.routePolyline = polyline;
        return polyline;
    }

    public static BitmapDescriptor getDriverIcon(DidiSCTXRouteDriver object) {
        return object.driverIcon;
    }

    public static MarkerOptions getMarkerOptions(DidiSCTXRouteDriver object) {
        return object.markerOptions;
    }

    public static MarkerOptions setMarkerOptions(DidiSCTXRouteDriver object, MarkerOptions markerOptions) {
        object.markerOptions = markerOptions;
        return markerOptions;
    }

    public static Marker getDriverMarker(DidiSCTXRouteDriver object) {
        return object.driverMarker;
    }

    public static Marker setDriverMarker(DidiSCTXRouteDriver object, Marker marker) {
        object.driverMarker = marker;
        return marker;
    }

    public static MarkerAnimator getMarkerAnimator(DidiSCTXRouteDriver object) {
        return object.markerAnimator;
    }

    public static Context getContext(DidiSCTXRouteDriver object) {
        return object.context;
    }

    public static int getLeftPadding(DidiSCTXRouteDriver object) {
        return object.leftPadding;
    }

    public static int getRightPadding(DidiSCTXRouteDriver object) {
        return object.rightPadding;
    }

    public static int getTopPadding(DidiSCTXRouteDriver object) {
        return object.topPadding;
    }

    public static int getBottomPadding(DidiSCTXRouteDriver object) {
        return object.bottomPadding;
    }

    public static GoogleMap getMap(DidiSCTXRouteDriver object) {
        return object.map;
    }

    public static int setUpdateCount(DidiSCTXRouteDriver object, int count) {
        object.updateCount = count;
        return count;
    }

    /**
     * Stamps fixed request fields plus the driver property and config when they are set. It is
     * only called from startRouteOrder, so re-routes reuse these values, including the timestamp,
     * until the next order start.
     */
    private void fillRequestDefaults() {
        if (routeReqBuilder != null) {
            routeReqBuilder.eventType(0)
                    .timestamp(System.currentTimeMillis())
                    .imei("")
                    .routeEngineReqPack(ByteString.of(new byte[1]))
                    .version("4")
                    .sdkmaptype("google")
                    .didiVersion(didiVersion != null ? didiVersion : "");

            if (driverProperty != null) {
                routeReqBuilder
                        .ticket(driverProperty.ticket)
                        .phoneNum(driverProperty.phoneNum)
                        .driverId(driverProperty.driverId)
                        .traverId(driverProperty.traverId);
            }

            if (driverConfig != null) {
                routeReqBuilder.config(driverConfig);
            }
        }
    }

    public void setDidiVersion(String version) {
        didiVersion = version;
    }

    /**
     * Builds a new config; a null engine becomes an empty string. It reaches the request only at
     * the next startRouteOrder.
     */
    public void setNaviConfig(boolean autoStart, DriverNavType defaultNavi) {
        if (driverConfig != null) {
            driverConfig = null;
        }
        driverConfig = new DriverConfig.Builder()
        .autoStartNavi(autoStart)
        .defaultNaviEngine(defaultNavi == null ? "" : defaultNavi.toString())
        .build();
    }

    public void setDriverProperty(DriverProperty pro) {
        driverProperty = pro;
    }

    public void setDriverIcon(BitmapDescriptor icon) {
        driverIcon = icon;
    }

    public void setDriverMarkerVisible(boolean visible) {
        if (driverMarker != null) {
            driverMarker.setVisible(visible);
        }
    }

    public void setPadding(int left, int right, int top, int bottom) {
        leftPadding = left;
        rightPadding = right;
        topPadding = top;
        bottomPadding = bottom;
    }

    public void setSearchCallback(ISearchRouteCallback callback) {
        searchCallback = callback;
    }

    /**
     * Uses the same monitor as the build in doInBackground, so a fetch never sees half-set
     * endpoints. Speed and direction are truncated to int and accuracy is scaled by 100, e.g.
     * 3.456 becomes 345.
     */
    public synchronized void updateRouteEndpoints(GpsLocation startPoint, LatLng endPoint) {
        if (routeReqBuilder != null) {
            if (startPoint != null) {
                routeReqBuilder.startPoint(new DoublePoint.Builder().lat((float)startPoint.latitude).lng((float)startPoint.longitude).build())
                        .startPointSpeed((int)startPoint.speed)
                        .startPointDirection((int)startPoint.direction)
                        .startPointAccuracy((int)(startPoint.accuracy * 100.0));
            }
            // A null end point leaves the previous destination in the builder and in the endPoint
            // field.
            if (endPoint != null) {
                this.endPoint = endPoint;
                routeReqBuilder.endPoint(new DoublePoint.Builder().lat((float)endPoint.latitude).lng((float)endPoint.longitude).build());
            }
        }
    }

    /**
     * Does nothing until a marker exists. Results of -1 or 0 from the nearest-segment search never
     * move the animator's target back, because setTargetIndex ignores them.
     */
    public void onLocationUpdate(GpsLocation loc, int gofromType, String reqId) {
        if (driverMarker == null || loc == null) {
            return;
        }
        LatLng lngLoc = new LatLng(loc.latitude, loc.longitude);
        if (markerAnimator != null) {
            markerAnimator.setTargetIndex(findNearestRouteIndex(lngLoc, routePoints, false, 50.));
        }

        // Runs only when a route is loaded and no fetch is in flight.
        if (routePoints != null && routePoints.size() > 0 && !fetchPending) {
            if (!PolyUtil.isLocationOnPath(lngLoc, routePoints, false, 50.)) {
                // Re-routing happens on the second consecutive fix off the path. The counter then
                // ends at 1, so the next off-path fix once the new route has arrived re-routes
                // again. Any on-path fix resets it to 0.
                if (offRouteCount == 1) {
                    // Removes the polyline and marker and stops the animator; onPostExecute
                    // creates new ones when the new route arrives.
                    clearRoute();
                    // Re-routes from the current fix to the stored destination.
                    updateRouteEndpoints(loc, endPoint);
                    fetchDirections();
                    offRouteCount = 0;
                }
                offRouteCount++;
            } else {
                offRouteCount = 0;
            }
        }

        // The equality check makes the refit fire when the count reaches the interval; the camera
        // runnable then resets it.
        updateCount++;
        if (updateCount == DidiSCTXConfig.cameraUpdateInterval) {
            moveCameraToRoute(routePoints);
        }
    }

    /**
     * Sends the builder as it is now, without refreshing the defaults. AsyncTask.execute must be
     * called on the main thread.
     */
    public void fetchDirections() {
        if (routeReqBuilder != null) {
            routeActive = true;
            fetchPending = true;
            new DirectionsFetcher().execute();
        }
    }

    /**
     * Order fields and defaults are set under the lock; onStart is called before the request goes
     * out. Endpoints should already have been given through updateRouteEndpoints.
     */
    public void startRouteOrder(String orderId, int bizType, int orderStage) {
        if (routeReqBuilder != null) {
            synchronized (this) {
                routeReqBuilder
                        .orderId(orderId)
                        .bizType(bizType)
                        .orderStage(orderStage);
                fillRequestDefaults();
            }
            routeActive = true;
            fetchPending = true;

            if(searchCallback != null) {
                searchCallback.onStart();
            }
            new DirectionsFetcher().execute();
        }
    }

    /**
     * The routePoints and driverMarker fields keep their values, so later location updates still
     * pass the marker check.
     */
    public void clearRoute() {
        if (routePolyline != null) {
            routePolyline.remove();
        }
        routeActive = false;
        if (driverMarker != null) {
            driverMarker.remove();
        }
        if (markerAnimator != null) {
            markerAnimator.stop();
        }
    }

    /**
     * The move is posted 200 ms later; both callbacks remove any still-pending post of the same
     * runnable once the camera animation ends or is cancelled.
     */
    public void moveCameraToRoute(List<LatLng> points) {
        if (mainHandler != null) {
            // The runnable keeps the list reference, so it fits whatever the list holds when it
            // runs.
            final AnimationMoveToCenter animation = new AnimationMoveToCenter(points);
            animation.setCallback(new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    mainHandler.removeCallbacks(animation);
                }

                @Override
                public void onFinish() {
                    mainHandler.removeCallbacks(animation);
                }
            });

            mainHandler.postDelayed(animation, 200);
        }
    }

    /**
     * Only DriverOrderRouteReq is accepted; anything else, including null, makes the callback get
     * a null result with an error message.
     */
    @Override
    public void sendOrderRoute(IOrderRouteReqModel request, IOrderRouteCallback callback, BizCategory bizCategory, boolean fromParksuite) {
        // must be DriverOrderRouteReq
        if (request != null && request instanceof DriverOrderRouteReq) {
            DriverOrderRouteReq realRequest = (DriverOrderRouteReq) request;
            new OrderRouteCalculator(bizCategory, true, callback, fromParksuite)
            .execute(realRequest.toByteArray());
        } else if (callback != null) {
            callback.onResult(null, "请求参数为空或非法");
        }
    }

    @Override
    public void sendBrazilOrderRoute(IOrderRouteReqModel request, IOrderRouteCallback callback) {
        // Fixed Brazil category, not from parksuite.
        sendOrderRoute(request, callback, BizCategory.BRAZIL, false);
    }

    public Marker getMarker() {
        return (this.driverMarker == null) ? null : this.driverMarker;
    }

    public MarkerOptions getPendingMarkerOptions() {
        return this.markerOptions;
    }

    public boolean isRouteActive() {
        return this.routeActive;
    }

    /**
     * Re-posts itself on the main handler, moving the marker from route vertex segmentIndex
     * towards the next vertex over durationMs, and never moves past targetIndex, which location
     * fixes push forward.
     */
    public class MarkerAnimator implements Runnable {
        private final Interpolator interpolator = new LinearInterpolator();
        private int durationMs = 3000;
        private long startTime = SystemClock.uptimeMillis();
        /**
         * Index in routePoints of the vertex where the segment being animated starts.
         */
        private int segmentIndex = 0;
        private LatLng toPoint = null;
        private LatLng fromPoint = null;
        private boolean animating = false;
        /**
         * Furthest vertex the marker may reach; lastTargetIndex is the highest accepted value, so
         * the target never goes backwards.
         */
        private int targetIndex = 0;
        private int lastTargetIndex = 0;
        /**
         * Set to 0 on reset but not otherwise read here.
         */
        private int frameCount = 0;

        private MarkerAnimator() {}

        /**
         * Start of the current segment, or null once segmentIndex has passed targetIndex, which
         * makes run wait. Example: segment 2, target 5 gives point 2; segment 5, target 5 gives
         * point 5; segment 6, target 5 gives null.
         */
        private LatLng getCurrentPoint() {
            if (routePoints == null || segmentIndex >= routePoints.size()) {
                return null;
            }

            if (segmentIndex == 0 && targetIndex == 0){
                return routePoints.get(0);
            }

            if (segmentIndex < targetIndex){
                return routePoints.get(segmentIndex);
            }else if (segmentIndex != 0&&segmentIndex == targetIndex){
                return routePoints.get(segmentIndex);
            }else {
                return null;
            }
        }

        /**
         * Returns the next vertex while it is within the target; otherwise it returns the current
         * vertex, a zero-length segment. Example: segment 4, target 4 has next index 5 > 4, so
         * point 4 is returned.
         */
        private LatLng getNextPoint() {
            int nextIndex = segmentIndex + 1;
            if (routePoints == null || nextIndex >= routePoints.size()) {
                return null;
            }

            if (segmentIndex == 0 && targetIndex == 0){
                return routePoints.get(0);
            }

            if (nextIndex < targetIndex || nextIndex == targetIndex){
                return routePoints.get(nextIndex);
            }else if (nextIndex > targetIndex){
                return routePoints.get(segmentIndex);
            }else {
                return null;
            }
        }

        /**
         * Rewinds to the route start for a newly loaded route; targetIndex keeps its old value
         * until the next setTargetIndex pins it to the reset lastTargetIndex.
         */
        public void resetSegment() {
            startTime = SystemClock.uptimeMillis();
            frameCount = 0;
            segmentIndex = 0;
            lastTargetIndex = 0;
            toPoint = getNextPoint();
            fromPoint = getCurrentPoint();
        }

        /**
         * Accepts only increases. Example: with last at 3, idx 2 keeps the target at 3, and idx 7
         * sets both target and last to 7.
         */
        public void setTargetIndex(int idx) {
            if (idx <= lastTargetIndex){
                targetIndex = lastTargetIndex;
                return;
            }

            if ((lastTargetIndex == 0&&lastTargetIndex == -1) || (idx == 0||idx == -1)){
                targetIndex = lastTargetIndex;
            }else {
                targetIndex = idx;
                lastTargetIndex = idx;
            }

        }

        /**
         * Ignored while already running; otherwise it rewinds and posts the first frame.
         */
        public void start() {
            if (animating) {
                return;
            }

            resetSegment();
            animating = true;

            mainHandler.post(this);
        }

        /**
         * Removes any pending frame as well, so no further run happens.
         */
        public void stop() {
            animating = false;
            mainHandler.removeCallbacks(this);
        }

        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // When the marker is 3 or more vertices behind its target, each segment takes 1500 ms
            // instead of 3000 ms so it catches up.
            if (targetIndex - segmentIndex >= 3){
                durationMs = 1500;
            } else {
                durationMs = 3000;
            }

            double t = interpolator.getInterpolation((float)elapsed/durationMs);

            // Animates only with both segment ends known and the segment start behind the target;
            // otherwise it polls once a second.
            if (fromPoint != null && toPoint != null && segmentIndex < targetIndex) {
                LatLng snappedPoint = SphericalUtil.interpolate(
                        new LatLng(fromPoint.latitude, fromPoint.longitude),
                        new LatLng(toPoint.latitude, toPoint.longitude), t);
                // Replaces the head of the drawn list with the marker's position so the line
                // starts under the marker. Example: [p0, p1, p2] becomes [s, p1, p2].
                animatedPoints.remove(0);
                animatedPoints.add(0, snappedPoint);
                if (routePolyline != null) {
                    if (animatedPoints.size() > 0) {
                        routePolyline.setPoints(animatedPoints);
                    }
                }
                // Heading from the segment start to the current position; the marker is rotated 45
                // degrees less than this.
                float bearing = GoogleMapUtils.computeBearing(fromPoint, snappedPoint);
                String bearStr = "" +bearing;

                driverMarker.setPosition(snappedPoint);
                driverMarker.setRotation(bearing - 45.0F);
                if (t < 1.) {
                    // Roughly 60 frames per second until the segment fraction reaches 1.
                    mainHandler.postDelayed(this, 16);
                } else {
                    // Advances while another segment follows. With 5 points, segments 0 to 3
                    // exist, so finishing segment 3 fails 3 < 3 and ends the run.
                    if (segmentIndex < routePoints.size() - 2) {
                        segmentIndex++;
                        toPoint = getNextPoint();
                        fromPoint = getCurrentPoint();
                        startTime = SystemClock.uptimeMillis();
                        // Drops the vertex just reached, so the next frame replaces the new
                        // segment's start. Example: [p1, p2] then has p1 replaced.
                        animatedPoints.remove(0);
                        mainHandler.postDelayed(this, 16);
                    } else {
                        // Last segment done: the line is removed and segmentIndex moves past the
                        // end, so getCurrentPoint returns null from then on.
                        routePolyline.remove();
                        segmentIndex++;
                        stop();
                    }
                }
            } else {
                // Waiting: the segment ends are recomputed in case a newer fix has raised the
                // target.
                fromPoint = getCurrentPoint();
                toPoint = getNextPoint();
                mainHandler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Fits the camera to the bounding box of a list of points, leaving room for the padding.
     */
    public class AnimationMoveToCenter implements Runnable {
        private List<LatLng> points;
        private GoogleMap.CancelableCallback callback;

        public AnimationMoveToCenter(List<LatLng> points) {
            this.points = points;
        }

        public void setCallback(GoogleMap.CancelableCallback cb) {
            callback = cb;
        }

        @Override
        public void run() {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Without this guard LatLngBounds.Builder.build would throw; an empty list leaves the
            // camera and updateCount unchanged.
            if (points == null || points.size() <= 0) {
                return;
            }

            for (LatLng item: points) {
                builder.include(item);
            }

            // Each side is inset by the larger of its two paddings. Example: width 1080 with left
            // 40 and right 60 gives 1080 - 120 = 960 px, plus 10 px of inner padding.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds (
              builder.build(),
              Global.getScreenWidth(context) - (leftPadding > rightPadding ? leftPadding : rightPadding) * 2,
              Global.getScreenHeight(context) - (topPadding > bottomPadding ? topPadding : bottomPadding) * 2,
              10
            );

            map.animateCamera(cameraUpdate, callback);
            updateCount = 0;
        }
    }

    /**
     * Fetches a route on a background thread and applies it to the map in onPostExecute on the
     * main thread.
     */
    public class DirectionsFetcher extends AsyncTask<URL, Integer, DriverOrderRouteRes> {
        private DirectionsFetcher() {}

        @Override
        public DriverOrderRouteRes doInBackground(URL... params) {
            if(null == routeReqBuilder){
                return null;
            }
            DriverOrderRouteReq driverOrderRouteReq;
            // Takes a snapshot of the request under the lock shared with the setters, so later
            // changes don't affect this send.
            synchronized (DidiSCTXRouteDriver.this) {
                driverOrderRouteReq = routeReqBuilder.build();
            }
            DriverOrderRouteRes driverOrderRouteRes = null;
            if (driverOrderRouteReq != null){
                try {
                    // Posts the protobuf bytes and parses the reply with Wire; any exception is
                    // printed and the result stays null.
                    byte[] decodeBytes = NetUtils.post(DidiSCTXUrls.globalDriverUrl,driverOrderRouteReq.toByteArray());
                    Wire wire = new Wire();
                    driverOrderRouteRes = wire.parseFrom(decodeBytes, DriverOrderRouteRes.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return driverOrderRouteRes;
        }

        @Override
        public void onPostExecute(DriverOrderRouteRes result) {
            // Cleared first, even on failure, so off-route checks start again.
            fetchPending = false;
            NaviRoute route = new NaviRoute(result);
            List<LatLng> points = route.getPoints();
            // A null result or empty route leaves the map, the lists and the callback untouched.
            if (routePoints != null&&points != null && points.size() > 0) {
                routePoints.clear();
                routePoints.addAll(points);
                animatedPoints.clear();
                animatedPoints.addAll(points);

                if (searchCallback != null) {
                    searchCallback.onResult(route, "");
                }

                if (routePoints != null) {
                    // Green line, 23 px wide, drawn from the copy that the animator trims.
                    PolylineOptions options = new PolylineOptions().color(Color.GREEN)
                            .width(23).clickable(false)
                            .addAll(animatedPoints);
                    // The old line is removed first so only one route line is ever drawn.
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }
                    routePolyline = map.addPolyline(options);
                    // A marker is made only when an icon has been set; it sits at the route start,
                    // centered, and flat so it turns with the map.
                    if (driverIcon != null && map != null &&
                            routePoints.size() > 0 && routePoints.get(0) != null) {
                        markerOptions = new MarkerOptions().position(routePoints.get(0))
                                .anchor(0.5F, 0.5F)
                                .flat(true)
                                .icon(driverIcon);
                        if (driverMarker != null) {
                            driverMarker.remove();
                        }
                        driverMarker = map.addMarker(markerOptions);
                    }

                    moveCameraToRoute(routePoints);

                    // Stops it first because start ignores calls while animating; restarting
                    // rewinds it onto the new route.
                    if (markerAnimator != null) {
                        if (markerAnimator.animating) {
                            markerAnimator.stop();
                        }

                        markerAnimator.start();
                    }
                }
            }
        }

        /**
         * Adds nothing to the default set-up.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Nothing calls publishProgress, so this is never given any values.
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
        }
    }
}
