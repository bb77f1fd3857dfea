/*
 * Runs as its own thread that replays a route as simulated location fixes. The constructors turn
 * the route's points into nodes, marking the first and last as anchors; interpolateRoute then
 * fills a queue with the vertices plus evenly spaced points along each segment, a few segments at
 * a time. pollNextPoint drains that queue, dropping points the rate does not let through, and run
 * sends each chosen point to the listener as a LocationResult, sleeps, and pauses while blocked.
 * Observers start and stop the loop through the running flag.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;

import java.util.ArrayList;

public class NavSimulator extends Thread implements LocationSource2, NavigationSimulateCreator {
    /**
     * Static, so it is shared by every simulator; interpolation spaces points about 2 * speed
     * distance units apart, and increaseSpeed and decreaseSpeed keep it within 1 to 5.
     */
    public static int speed = 1;
    private volatile boolean running;
    /**
     * One out of every rate unforced points is reported; the doubling and halving methods keep it
     * between 1 and 32.
     */
    private int rate = 2;
    /**
     * Previous point passed to computeDelay, used to measure the turn at a vertex.
     */
    private NavigationSimulateCreator.NavSimulatePointInfo lastPoint;
    /**
     * How many queued points the latest pollNextPoint consumed, whether chosen or dropped.
     */
    private int emittedCount;
    /**
     * Twice this distance around the next anchor is where points become forced again after a long
     * straight run.
     */
    private int nearDistance = 28;
    /**
     * Number of non-anchor points in a row after which points are forced only near the next
     * anchor.
     */
    private int straightLimit = 35;
    public LocationResultListener listener;
    public GpsStatusListener gpsListener;
    /**
     * Points waiting to be emitted, in route order, refilled by interpolateRoute.
     */
    private ArrayList<NavigationSimulateCreator.NavSimulatePointInfo> pendingPoints = new ArrayList();
    private boolean skipDelay = false;
    private ArrayList<NavSimulator.RouteNode> routeNodes = new ArrayList();
    /**
     * Index of the next segment start in routeNodes; it ends one past the last node once the final
     * point is queued.
     */
    private int routeIndex = 0;
    /**
     * Set by block and cleared by unblock; run pauses after a fix while it is true.
     */
    private boolean waiting;
    /**
     * Points generated since the last anchor vertex.
     */
    private int straightRun = 0;

    public RouteData route = null;

    public NavSimulator(RouteData route) {
        this.running = false;
        this.waiting = false;
        this.route = route;
        this.buildRouteNodes();
    }

    public NavSimulator(NavigationPlanDescriptor descriptor) {
        this.running = false;
        this.waiting = false;
        // Only a RoutePlanDescriptorImpl is accepted; any other descriptor fails the cast.
        this.route = ((RoutePlanDescriptorImpl) descriptor).route;
        this.buildRouteNodes();
    }

    @Override
    public void halveRate() {
        if (this.rate > 1) {
            // Halves the rate, stopping at 1: 32, 16, 8, 4, 2, 1.
            this.rate >>= 1;
        }
    }

    /**
     * Only the first call starts the thread; later calls only replace the listener. Calling this
     * after the thread has ended does not start it again.
     */
    @Override
    public void addLocationObserver(LocationResultListener observer) {
        this.listener = observer;
        if (!this.running) {
            this.running = true;
            synchronized(this) {
                this.waiting = false;
            }

            // Thread.start throws on a thread that was already started, so it is called only while
            // the thread is still NEW.
            if (this.getState() == Thread.State.NEW) {
                this.start();
            }
        }
    }

    @Override
    public void setSpeed(int newSpeed) {
        speed = newSpeed;
    }

    @Override
    public void removeLocationObserver(LocationResultListener observer) {
        this.listener = null;
        // Clearing running makes run return at its next check, ending the thread.
        this.running = false;
    }

    @Override
    public void doubleRate() {
        if (this.rate < 32) {
            // Doubles the rate up to 32: 1, 2, 4, 8, 16, 32.
            this.rate <<= 1;
        }
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void addGpsStatusObserver(GpsStatusListener observer) {
        this.gpsListener = observer;
        if (this.gpsListener != null) {
            this.gpsListener.onGpsStatusChanged(3);
        }

    }

    @Override
    public void removeGpsStatusObserver(GpsStatusListener observer) {
        this.gpsListener = null;
    }

    @Override
    public LocationResult getLatestLocation() {
        return null;
    }

    @Override
    public void unblock() {
        synchronized(this) {
            // Wakes a run loop waiting in awaitResume.
            this.waiting = false;
            this.notifyAll();
        }
    }

    @Override
    public void resetRate() {
        this.rate = 1;
    }

    @Override
    public void decreaseSpeed() {
        if (speed > 1) {
            --speed;
        }

    }

    // Route vertices with a small turn get a longer pause, scaled by the turn angle.
    private long computeDelay(NavigationSimulateCreator.NavSimulatePointInfo info) {
        long delay = 1000L;
        // Non-vertex points, the first point and, when skipDelay is set and the last poll consumed
        // more than 2 * rate points, vertices too take the 1000 ms default; lastPoint is updated
        // on every path.
        if (!info.isVertex || this.lastPoint == null || this.skipDelay && this.emittedCount > this.rate * 2) {
            this.lastPoint = info;
            return delay;
        } else {
            // Java's % keeps the sign, so abs is taken after it: bearings 350 then 5 give |-345| =
            // 345, counted as a large turn.
            float turn = Math.abs((info.bearing - this.lastPoint.bearing) % 360.0F);
            if (turn >= 10.0F) {
                delay = 1000L;
            } else if (!(turn >= 2.0F)) {
                delay = 1000L;
            } else {
                // E.g. a 6 degree turn gives 6 * 1000 / 10 = 600, which the max lifts to 1000.
                delay = (long)Math.max(turn * 1000.0F / 10.0F, 1000.0F);
            }

            this.lastPoint = info;
            return delay;
        }
    }

    private boolean isNearRoute(DoublePoint point, NavSimulator.RouteNode nextAnchor) {
        // For the first straightLimit points after an anchor every point is forced.
        if (this.straightRun > this.straightLimit) {
            float[] results = new float[10];
            if (nextAnchor != null && nextAnchor.position != null && nextAnchor.anchor) {
                TransformUtil.computeDistanceAndBearing((double)nextAnchor.position.getLatitudeE6() / 1000000.0D, (double)nextAnchor.position.getLongitudeE6() / 1000000.0D, point.y, point.x, results);
                // After that, only points within 2 * nearDistance (56) of the next anchor are
                // forced; with no anchor ahead none are.
                return results[0] <= (float)(2 * this.nearDistance);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private void interpolateRoute() {
        float[] results = new float[10];
        float bearing = 0.0F;

        while(true) {
            // The 20-point limit is checked only before each segment, so one long segment can push
            // the queue well past 20.
            while(this.routeIndex < this.routeNodes.size() - 1 && this.pendingPoints.size() < 20) {
                NavSimulator.RouteNode current = this.routeNodes.get(this.routeIndex);
                NavSimulator.RouteNode next = this.routeNodes.get(this.routeIndex + 1);
                if (current == null || next == null || current.position == null || next.position == null) {
                    continue;
                }

                // A repeated position adds no points; an anchor flag on the first copy moves onto
                // the second so the anchor is not lost.
                if (next.position.equals(current.position)) {
                    if (current.anchor && !next.anchor) {
                        next.anchor = true;
                    }
                    ++this.routeIndex;
                } else {
                    double startLat = (double)current.position.getLatitudeE6() / 1000000.0D;
                    double startLng = (double)current.position.getLongitudeE6() / 1000000.0D;
                    double endLat = (double)next.position.getLatitudeE6() / 1000000.0D;
                    double endLng = (double)next.position.getLongitudeE6() / 1000000.0D;
                    TransformUtil.computeDistanceAndBearing(startLat, startLng, endLat, endLng, results);
                    float distance = results[0];
                    bearing = results[1];

                    // Brings the bearing into the 0 to 360 degree range.
                    while(bearing < 0.0F) {
                        bearing += 360.0F;
                    }

                    NavigationSimulateCreator.NavSimulatePointInfo vertex = new NavigationSimulateCreator.NavSimulatePointInfo();
                    vertex.point = new DoublePoint(startLng, startLat);
                    vertex.bearing = bearing;
                    // Each segment start is queued as a vertex; anchor vertices are forced and
                    // restart the straight-run count.
                    vertex.forceReport = vertex.isVertex = current.anchor;
                    this.pendingPoints.add(vertex);
                    if (current.anchor) {
                        this.straightRun = 0;
                    } else {
                        ++this.straightRun;
                    }

                    NavSimulator.RouteNode nextAnchor = this.findNextAnchor();
                    // One point per 2 * speed of distance, truncated: 100 at speed 1 gives 50
                    // segments, that is 49 interpolated points after the vertex, and 10 segments
                    // at speed 5; a segment shorter than 2 * speed gets only its vertex.
                    int segments = (int)(distance / (float)speed / 2.0F);
                    if (segments > 0) {
                        // Interpolation is linear in E6 latitude and longitude, converted back to
                        // degrees for each point.
                        double latStep = (double)(next.position.getLatitudeE6() - current.position.getLatitudeE6());
                        double lngStep = (double)(next.position.getLongitudeE6() - current.position.getLongitudeE6());
                        latStep /= (double)segments;
                        lngStep /= (double)segments;

                        int step;
                        for(step = 0; step < segments - 1; ++step) {
                            double lat = (double)current.position.getLatitudeE6() + (double)(step + 1) * latStep;
                            double lng = (double)current.position.getLongitudeE6() + (double)(step + 1) * lngStep;
                            NavigationSimulateCreator.NavSimulatePointInfo interpolated = new NavigationSimulateCreator.NavSimulatePointInfo();
                            interpolated.point = new DoublePoint(lng / 1000000.0D, lat / 1000000.0D);
                            interpolated.bearing = bearing;
                            // Interpolated points are forced according to isNearRoute, judged
                            // against the next anchor ahead.
                            interpolated.forceReport = this.isNearRoute(interpolated.point, nextAnchor);
                            interpolated.isVertex = false;
                            ++this.straightRun;
                            this.pendingPoints.add(interpolated);
                        }
                    }

                    ++this.routeIndex;
                }
            }

            // Queued once: the increment moves routeIndex past the last node so later calls add
            // nothing here.
            if (this.routeIndex == this.routeNodes.size() - 1) {
                NavSimulator.RouteNode last = this.routeNodes.get(this.routeIndex);
                NavigationSimulateCreator.NavSimulatePointInfo lastInfo = new NavigationSimulateCreator.NavSimulatePointInfo();
                if (last != null && last.position != null) {
                    lastInfo.point = new DoublePoint((double)last.position.getLongitudeE6() / 1000000.0D, (double)last.position.getLatitudeE6() / 1000000.0D);
                }

                lastInfo.bearing = bearing;
                lastInfo.forceReport = true;
                lastInfo.isVertex = true;
                this.pendingPoints.add(lastInfo);
                ++this.routeIndex;
            }

            return;
        }
    }

    private NavSimulator.RouteNode findNextAnchor() {
        // Scans forward from the node after routeIndex and returns null when no anchor remains.
        int index = this.routeIndex;

        while(true) {
            ++index;
            if (index >= this.routeNodes.size()) {
                return null;
            }

            NavSimulator.RouteNode node = this.routeNodes.get(index);
            if (node.anchor) {
                return node;
            }
        }
    }

    // The first and the last route point are anchors, the points between are not.
    private void buildRouteNodes() {
        // Nodes are built only before the simulation starts.
        if (!this.running && this.route != null) {
            ArrayList<GeoPoint> points = this.route.points;
            if (points != null && points.size() != 0) {
                int index = 0;

                NavSimulator.RouteNode node;
                for(int pass = 0; pass < 1; ++pass) {
                    // With index 0 this block runs once and adds the first point as an anchor; the
                    // inner loop adds nothing.
                    if (index <= 0 && points.size() > 0 && index <= 0) {
                        for(; index < 0; ++index) {
                            node = new NavSimulator.RouteNode();
                            node.position = points.get(index);
                            node.anchor = false;
                            this.routeNodes.add(node);
                        }

                        node = new NavSimulator.RouteNode();
                        node.position = points.get(index);
                        node.anchor = true;
                        this.routeNodes.add(node);
                        ++index;
                    }
                }

                for(; index < points.size(); ++index) {
                    // The final point is an anchor; a one-point route adds no further node here.
                    if (index >= points.size() - 1) {
                        node = new NavSimulator.RouteNode();
                        node.position = points.get(index);
                        node.anchor = true;
                        this.routeNodes.add(node);
                        break;
                    }

                    node = new NavSimulator.RouteNode();
                    node.position = points.get(index);
                    node.anchor = false;
                    this.routeNodes.add(node);
                }

            }
        }
    }

    private void awaitResume() {
        synchronized(this) {
            // Blocks the run thread after a fix until unblock notifies it; when not waiting it
            // continues at once.
            if (this.waiting) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }

        }
    }

    @Override
    public double getHeading() {
        return 30.0D;
    }

    @Override
    public void increaseSpeed() {
        if (speed < 5) {
            ++speed;
        }

    }

    @Override
    public void stopSimulate() {
        this.running = false;
    }

    @Override
    public void setSkipDelay(boolean skip) {
        this.skipDelay = skip;
    }

    @Override
    public void block() {
        synchronized(this) {
            this.waiting = true;
        }
    }

    @Override
    public void run() {
        while(true) {
            while(true) {
                if (!this.running) {
                    return;
                }

                NavigationSimulateCreator.NavSimulatePointInfo next = this.pollNextPoint();
                // An empty queue and no point ends the loop at the next check.
                if (this.pendingPoints.isEmpty() && next == null) {
                    this.running = false;
                }

                if (next != null && next.point != null) {
                    long delay = this.computeDelay(next);
                    LocationResult result = new LocationResult();
                    result.errorCode = 2;
                    result.radius = 30.0D;
                    result.bearing = next.bearing;
                    result.latitude = next.point.y;
                    result.longitude = next.point.x;
                    result.timestamp = System.currentTimeMillis();
                    result.speed = 0.0D;
                    result.accuracy = 0.0D;
                    // Read once into a local so a listener cleared by another thread between the
                    // check and the call does not cause a null dereference.
                    LocationResultListener currentListener = this.listener;
                    if (currentListener != null) {
                        currentListener.onLocationResult(result);
                    }

                    try {
                        if (delay > 0L) {
                            Thread.sleep(delay);
                        } else {
                            Thread.sleep(1000L);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }

                    this.awaitResume();
                }
            }
        }
    }

    // Unforced points are skipped until the rate allows one through.
    @Override
    public NavigationSimulateCreator.NavSimulatePointInfo pollNextPoint() {
        // Tops up the queue before draining and again after, so it stays filled for the next call.
        this.interpolateRoute();
        this.emittedCount = 0;

        NavigationSimulateCreator.NavSimulatePointInfo next = null;
        while (this.pendingPoints.size() > 0 && next == null) {
            NavigationSimulateCreator.NavSimulatePointInfo candidate = this.pendingPoints.remove(0);
            if (candidate == null) {
                continue;
            }
            // A forced point is always chosen; otherwise a candidate is chosen only once rate - 1
            // points have been passed over, so with rate 2 the first unforced point is dropped and
            // the second returned, and with rate 1 every point is returned. With skipDelay set
            // only forced points are returned, and a poll can drain the whole queue and return
            // null.
            if (candidate.forceReport || !this.skipDelay && this.emittedCount >= this.rate - 1) {
                next = candidate;
            }
            ++this.emittedCount;
        }

        this.interpolateRoute();
        return next;
    }

    @Override
    public int pendingCount() {
        return this.pendingPoints == null ? 0 : this.pendingPoints.size();
    }

    /**
     * Route point with a flag; anchor points are always reported and reset the straight-run count.
     */
    public class RouteNode {
        public GeoPoint position;
        public boolean anchor;

        private RouteNode() {
        }
    }
}
