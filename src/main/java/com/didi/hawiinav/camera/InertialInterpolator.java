/*
 * Runs a background thread that emits one synthetic location per second along a route, so a
 * position keeps advancing without fresh fixes. The PointSource supplies route points, a step
 * length, and the start point and time. interpolate cuts each segment into points about one step
 * apart and queues them in locations. run keeps that queue at five entries and hands the oldest to
 * the ResultListener. The thread starts in the constructor and ends after destroy or when the
 * source runs out of points.
 */
package com.didi.hawiinav.camera;

import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;

import java.util.ArrayList;

public class InertialInterpolator extends Thread {
    public interface ResultListener {
        void onLocation(LocationResult l);
    }

    public interface PointSource {
        GeoPoint getPoint(int index);
        int getInterval();
        int getStartIndex();
        GeoPoint getStartPoint();
        long getStartTime();
    }

    private PointSource source;
    private ResultListener listener;
    private volatile boolean running;
    /**
     * Pending positions, filled by interpolate and drained by run, both on the worker thread.
     */
    private ArrayList<LocationResult> locations = new ArrayList<LocationResult>();

    public InertialInterpolator(PointSource source, ResultListener listener) {
        super("inertial");
        this.source = source;
        this.listener = listener;
        this.running = true;
        // The thread starts before the constructor returns, so the source is queried right away on
        // the new thread.
        start();
    }

    private void interpolate(GeoPoint lastPoint, GeoPoint curPoint, int interval) {
        if (lastPoint == null || curPoint == null || lastPoint.equals(curPoint)) {
            return;
        }

        float[] results = new float[10];
        TransformUtil.computeDistanceAndBearing(lastPoint.getLatitudeE6() / 1e6, lastPoint.getLongitudeE6() / 1e6,
                curPoint.getLatitudeE6() / 1e6, curPoint.getLongitudeE6() / 1e6,
                results);

        // results[1] is the bearing; adding 360 until non-negative folds it into the 0..360 range.
        float direction = results[1];
        while (direction < 0) {
            direction += 360;
        }

        // Steps of one interval along the segment. For example, a distance of 23 with interval 10
        // gives count 2: one midpoint plus the end point below. Counts of 0 or 1 add only the end
        // point.
        int count = ((int) (results[0] / interval));
        if (count > 0) {
            double dlat = (curPoint.getLatitudeE6() - lastPoint.getLatitudeE6()) / (double) count;
            double dlng = (curPoint.getLongitudeE6() - lastPoint.getLongitudeE6()) / (double) count;
            for (int i = 0; i < count - 1; i++) {
                double lat = lastPoint.getLatitudeE6() + (i + 1) * dlat;
                double lng = lastPoint.getLongitudeE6() + (i + 1) * dlng;
                LocationResult l = new LocationResult();
                l.errorCode = 2;
                l.radius = interval;
                l.bearing = direction;
                l.latitude = lat / 1e6;
                l.longitude = lng / 1e6;
                locations.add(l);
            }
        }

        // The segment end is always queued, even when it is closer than one interval.
        LocationResult l = new LocationResult();
        l.errorCode = 2;
        l.radius = interval;
        l.bearing = direction;
        l.latitude = curPoint.getLatitudeE6() / 1e6;
        l.longitude = curPoint.getLongitudeE6() / 1e6;
        locations.add(l);
    }

    public void destroy() {
        running = false;
    }

    @Override
    public void run() {
        int index = source.getStartIndex();
        GeoPoint previousPoint = source.getPoint(index);
        // With no point at the start index, the thread exits without emitting anything.
        if (previousPoint == null) {
            return;
        }

        // A given attached start point replaces the route point, so the first segment begins at
        // the actual position.
        GeoPoint l = source.getStartPoint();
        if (l != null) {
            previousPoint = l;
        }

        int interval = source.getInterval();
        if (interval <= 0) {
            return;
        }

        int locationCount = 5;
        // Whole seconds since the start time, capped at five; for example, 3.4 s elapsed gives
        // skip 3.
        int skip = Math.min((int) ((System.currentTimeMillis() - source.getStartTime()) / 1000), locationCount);

        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag; the loop still continues while running is true.
                Thread.currentThread().interrupt();
            }

            // A null point means the route is used up: running turns false, so this pass emits
            // nothing and the thread ends.
            while (locations.size() < 5) {
                GeoPoint curPoint = source.getPoint(++index);
                if (curPoint == null) {
                    running = false;
                    break;
                }
                interpolate(previousPoint, curPoint, interval);
                if (curPoint != null) {
                    previousPoint = curPoint;
                }
            }

            if (running) {
                if (listener != null) {
                    // skip the positions already elapsed since the start time, only once
                    for (; skip > 1; skip--) {
                        // With skip 3 this drops two entries and emits the third; skip then ends
                        // at 1 (or stays 0), so later ticks drop nothing.
                        locations.remove(0);
                    }
                    LocationResult next = locations.remove(0);
                    listener.onLocation(next);
                }
            }
        }
    }
}
