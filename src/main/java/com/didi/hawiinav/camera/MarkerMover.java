/*
 * Feeds single positions to a MarkerAnimator one call at a time, remembering the previous position
 * to detect jumps.
 */
package com.didi.hawiinav.camera;

import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker运动
 */
public class MarkerMover {

    private MarkerAnimator markerAnim = null;

    private LatLng lastPoint = null;

    public MarkerMover(Marker marker) {
        markerAnim = new MarkerAnimator(marker);
    }

    public synchronized void moveTo(LatLng currentPoint, float currentHeading) {
        if (currentPoint == null) {
            return;
        }

        List<PointHeading> pointList = new ArrayList<>();

        // A jump of more than 2000 between consecutive points drops the queued steps, so the
        // marker is snapped to the new point instead of animated.
        if (lastPoint != null && (float) TransformUtil.distanceBetween(lastPoint.latitude, lastPoint.longitude,
                currentPoint.latitude, currentPoint.longitude) > 2000) {
            markerAnim.clearSteps();
        }

        PointHeading ph = new PointHeading();
        ph.point = currentPoint;
        ph.heading = currentHeading;
        pointList.add(ph);

        markerAnim.addPoints(pointList);

        // Recorded even when the queue was cleared, so the next call measures from this point.
        lastPoint = currentPoint;
    }

    public synchronized void setDuration(int duration) {
        markerAnim.setTotalDuration(duration);
    }
}
