/*
 * Dead-reckons progress along a route using a remaining distance that shrinks as matched points
 * advance. An update with a coorIdx 7 camera record and a valid attach seeds that distance, the
 * match index and the last point, and marks the tracker moving. Later updates walk along route
 * points until the distance is used up; then progress resets and interpolation stops.
 * startInterpolation launches an InertialInterpolator whose locations are matched back to attach
 * results and fed through the same walk. update, stopInterpolation, setRouteData and the
 * interpolator callback all lock the tracker.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.core.model.car.CameraInfo;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;

import java.util.ArrayList;

public class InertialTracker {
    /**
     * Distance left in the current run; reaching zero or below ends it.
     */
    private float remainDistance;
    /**
     * Built from attach confidence values in update; it also sets the interpolation step length.
     */
    private float smoothSpeed;
    private float lastSpeed;
    private GeoPoint lastPoint;
    private boolean moving;
    /**
     * Index of the last route point consumed by advanceAlongRoute.
     */
    private int matchIndex;
    /**
     * True from startInterpolation until stopInterpolation.
     */
    private boolean speedLocked;
    private RouteData routeData;
    private InertialInterpolator interpolator;

    public boolean isMoving() {
        return moving;
    }

    public boolean isSpeedLocked() {
        return speedLocked;
    }

    public interface LocationMatcher {
        AttachInfo match(LocationResult l);
    }

    private void resetProgress() {
        smoothSpeed = 0;
        remainDistance = 0;
        moving = false;
    }

    public static float getLastSpeed(InertialTracker t) {
        return t.lastSpeed;
    }

    public static float getSmoothSpeed(InertialTracker t) {
        return t.smoothSpeed;
    }

    public static boolean getMoving(InertialTracker t) {
        return t.moving;
    }

    public static float getRemainDistance(InertialTracker t) {
        return t.remainDistance;
    }

    public static RouteData getRouteData(InertialTracker t) {
        return t.routeData;
    }

    /**
     * Moves matchIndex up to the attach's point index, subtracting each segment length, then
     * subtracts the leg to the attached point. For example, remaining 100 with segments 40 and 50
     * and a final leg 15 ends at -5, which resets progress and stops interpolation. Results behind
     * matchIndex are ignored, and an index outside the list ends the walk early.
     */
    private void advanceAlongRoute(AttachInfo atInfo) {
        if (atInfo == null) {
            return;
        }

        if (atInfo.prePointIndex < matchIndex) {
            return;
        }

        if (routeData == null) {
            return;
        }

        ArrayList<GeoPoint> points = routeData.points;

        while (matchIndex < atInfo.prePointIndex) {
            matchIndex++;
            if (points != null && matchIndex >= 0 && matchIndex < points.size()) {
                GeoPoint np = points.get(matchIndex);
                if (lastPoint != null) {
                    remainDistance -= TransformUtil.distanceBetweenPoints(lastPoint, np);
                }
                if (remainDistance > 0) {
                    lastPoint = np;
                } else {
                    resetProgress();
                    stopInterpolation();
                    return;
                }
            } else {
                break;
            }
        }

        if (lastPoint != null) {
            remainDistance -= TransformUtil.distanceBetweenPoints(lastPoint, atInfo.attached);
        }
        if (remainDistance > 0) {
            lastPoint = atInfo.attached;
        } else {
            resetProgress();
            stopInterpolation();
            return;
        }
    }

    public static void applyAttach(InertialTracker t, AttachInfo atInfo) {
        t.advanceAlongRoute(atInfo);
    }

    /**
     * With routeData cleared, the point source returns null; destroy makes the interpolator thread
     * leave its loop on a later tick.
     */
    public synchronized void stopInterpolation() {
        routeData = null;
        speedLocked = false;
        if (interpolator != null) {
            interpolator.destroy();
            interpolator = null;
        }
    }

    public void startInterpolation(final AttachInfo atInfo, final LocationMatcher m) {
        if (atInfo == null) {
            return;
        }

        // A null atInfo is ignored, leaving speedLocked unchanged.
        speedLocked = true;
        InertialInterpolator.PointSource source = new InertialInterpolator.PointSource() {

            @Override
            public GeoPoint getPoint(int index) {
                GeoPoint l = null;
                // Points run out once the tracker stops moving, the distance is used up or route
                // data is cleared, and that ends the interpolator thread.
                if (!getMoving(InertialTracker.this) || !(getRemainDistance(InertialTracker.this) > 0) || getRouteData(InertialTracker.this) == null) {
                    return null;
                }

                ArrayList<GeoPoint> points =  getRouteData(InertialTracker.this).points;
                // Scans forward from index for the first non-null point; an index outside the list
                // gives null.
                while (l == null && (points != null && (points.size() > 0 && (index >= 0 && index < points.size())))) {
                    l = points.get(index);
                    index++;
                }
                return l;
            }

            @Override
            public int getInterval() {
                // Step length: if lastSpeed is at most 5, the larger of 5 and the truncated
                // smoothSpeed, otherwise lastSpeed truncated. For example, 3 and 2.7 give 5, and
                // lastSpeed 8.6 gives 8.
                if (getLastSpeed(InertialTracker.this) <= 5) {
                    return Math.max(5, (int) getSmoothSpeed(InertialTracker.this));
                } else {
                    return (int) getLastSpeed(InertialTracker.this);
                }
            }

            @Override
            public long getStartTime() {
                return atInfo.timestamp;
            }

            @Override
            public int getStartIndex() {
                // A negative point index is clamped to the first route point.
                int index = atInfo.prePointIndex;
                if (index < 0) {
                    index = 0;
                }
                return index;
            }

            @Override
            public GeoPoint getStartPoint() {
                return atInfo.attached;
            }
        };

        InertialInterpolator.ResultListener listener = new InertialInterpolator.ResultListener() {

            @Override
            public void onLocation(LocationResult l) {
                if (m != null) {
                    // Stamps the current time before matching; the lock is taken only after
                    // matching, and the result applies only while the tracker is still moving.
                    l.timestamp = System.currentTimeMillis();
                    AttachInfo at = m.match(l);
                    synchronized (InertialTracker.this) {
                        if (getMoving(InertialTracker.this)) {
                            applyAttach(InertialTracker.this, at);
                        }
                    }
                }
            }
        };

        interpolator = new InertialInterpolator(source, listener);
    }

    public synchronized void update(AttachInfo atInfo, CameraInfo cameraInfo) {
        if (isSpeedLocked()) {
            // A running interpolation stops first, so fresh input replaces dead reckoning.
            stopInterpolation();
        }

        if (moving) {
            // Keeps the previous value in lastSpeed. Below 0.5, smoothSpeed takes the confidence
            // outright; otherwise it averages with confidences above 0.5, so 4 and 6 give 5.
            lastSpeed = smoothSpeed;
            if (smoothSpeed < 0.5f) {
                smoothSpeed = atInfo.confidence;
            } else if (atInfo.confidence > 0.5f) {
                if (!speedLocked) {
                    smoothSpeed = (smoothSpeed + atInfo.confidence) / 2;
                }
            }
        }

        // Only this case restarts progress, seeding remainDistance from distance plus flag; any
        // other record only advances a run already moving.
        if (cameraInfo != null && cameraInfo.coorIdx == 7) {
            if (atInfo != null && atInfo.isValidAttach) {
                remainDistance = cameraInfo.distance + cameraInfo.flag;
                matchIndex = atInfo.prePointIndex;
                lastPoint= atInfo.attached;
                moving = true;
            }
        } else if (moving) {
             advanceAlongRoute(atInfo);
        }
    }

    /**
     * Clears progress but keeps matchIndex and lastPoint, which the next qualifying update
     * overwrites.
     */
    public synchronized void setRouteData(RouteData data) {
        resetProgress();
        routeData = data;
    }
}
