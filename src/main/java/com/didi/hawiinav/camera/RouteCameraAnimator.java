/*
 * Moves a marker along route points by feeding camera descriptors to a CameraAnimator, which
 * reports each frame and the finish to a CarUpdateListener. updateWalked takes the newest matched
 * index and position. It jumps there on the first update, on request, or when the path is too
 * long; otherwise it queues one descriptor per route point passed, plus the target. lastIndex and
 * lastCenter record the position reached; setRouteData resets them, and they block backward moves.
 * All public methods except jumpTo are synchronized.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteCameraAnimator {

    private boolean started = false;
    private CameraAnimator animator;
    private RouteData routeData;
    /**
     * Route index of the last position sent; -1 until the first update on a route.
     */
    private int lastIndex = -1;
    private LatLng lastCenter = null;
    /**
     * Sets both the animation length, smoothness * 1000 ms, and the jump threshold, smoothness *
     * 50 of path distance; the default 3 gives 3000 ms and 150.
     */
    private int smoothness = 3;

    public RouteCameraAnimator(Marker marker, final CarUpdateListener listener) {
        MarkerCameraExecutor executor = new MarkerCameraExecutor(marker);
        animator = new CameraAnimator(executor, new AnimationCallback() {
            @Override
            public void onAnimationUpdate(MapAutoCameraDescriptor cameraPos) {
                if (listener != null) {
                    // Frames pass -1 as the target index with true; the finish passes the
                    // descriptor's target index with false.
                    listener.onCarUpdated(cameraPos.index, -1, cameraPos.center, true);
                }
            }

            @Override
            public void onAnimationFinish(MapAutoCameraDescriptor cameraPos) {
                if (listener != null) {
                    listener.onCarUpdated(cameraPos.index, cameraPos.targetIndex, cameraPos.center, false);
                }
            }
        });
    }

    /**
     * Places the animator at the position with the current time as end time and records it, so the
     * next updateWalked animates from here.
     */
    public void jumpTo(int newIndex, LatLng newCenter, float newRotateAngle) {
        lastIndex = newIndex;
        lastCenter = newCenter;

        MapAutoCameraDescriptor cd = new MapAutoCameraDescriptor();

        cd.center = lastCenter;
        cd.index = lastIndex;
        cd.rotateAngle = newRotateAngle;
        cd.endTime = System.currentTimeMillis();

        animator.setToTarget(cd);
    }

    public synchronized void updateWalked(int newIndex, LatLng newCenter, float newRotateAngle, boolean isImmediately) {
        NavUtils2.logInfo("animation walkedOnRoute preIndex:" + newIndex + " targetPos:" +
                (newCenter == null ? "null" : newCenter.toString()) + " mPreIndex:" + lastIndex);
        if (newIndex < 0 || newCenter == null) {
            return;
        }

        // An index behind the last one is ignored, so the marker never moves back along the route.
        if (lastIndex > newIndex) {
            return;
        }

        if (routeData == null) {
            return;
        }

        ArrayList<GeoPoint> points = routeData.points;
        if (points == null || points.size() == 0) {
            return;
        }

        if (newIndex > points.size() - 1) {
            return;
        }

        if (isImmediately) {
            jumpTo(newIndex, newCenter, newRotateAngle);
            return;
        }

        if (!started) { //如果是第一次更新位置点，直接设置
            jumpTo(newIndex, newCenter, newRotateAngle);
            started = true;
            return;
        }

        // A negative last index falls back to the route's first point.
        if (lastIndex < 0) {
            lastIndex = 0;
            lastCenter = NavigationWrapperUtil.toLatLng(points.get(0));
        }

        if (lastCenter == null) {
            lastCenter = NavigationWrapperUtil.toLatLng(points.get(lastIndex));
            if (lastCenter == null) {
                return;
            }
        }

        // Within the same segment, the update is dropped unless the new center is at least 0.1
        // farther from the segment's start point than the last center.
        if (lastCenter != null && (lastIndex == newIndex) && (newIndex <= points.size() - 1 )){
            GeoPoint geoPoint_preIndex = points.get(newIndex);
            LatLng latLng_preIndex = NavigationWrapperUtil.toLatLng(geoPoint_preIndex);
            float distanceProjectionToPreIndex = (float) TransformUtil.distanceBetween(newCenter.latitude, newCenter.longitude,
                    latLng_preIndex.latitude, latLng_preIndex.longitude);
            float distanceLastToPreIndex = (float) TransformUtil.distanceBetween(lastCenter.latitude, lastCenter.longitude,
                    latLng_preIndex.latitude, latLng_preIndex.longitude);
            if (distanceLastToPreIndex + 0.1 > distanceProjectionToPreIndex) {
                return;
            }
        }

        List<MapAutoCameraDescriptor> params = new ArrayList<MapAutoCameraDescriptor>();

        // 补充路径
        float distance = 0;
        LatLng curPoint = lastCenter;
        if (lastIndex + 1 <= newIndex) {
            int nextIndex = lastIndex + 1;
            GeoPoint geoPoint_next = points.get(nextIndex);
            LatLng latLng_next = NavigationWrapperUtil.toLatLng(geoPoint_next);
            distance += (float) TransformUtil.distanceBetween(lastCenter.latitude, lastCenter.longitude,
                    latLng_next.latitude, latLng_next.longitude);
            curPoint = latLng_next;
            nextIndex++;
            // Descriptor i sits on point i, facing point i+1. For example, lastIndex 4 and
            // newIndex 6 queue points 5 and 6, and distance sums lastCenter to point 5 to point 6.
            // The loop stops at the last route point, where there is no next point to face.
            for (int i = lastIndex + 1; i <= newIndex; i++) {
                if (nextIndex > points.size() - 1) {
                    break;
                }
                GeoPoint nextGeoPoint = points.get(nextIndex);
                LatLng nextLatLng = NavigationWrapperUtil.toLatLng(nextGeoPoint);
                MapAutoCameraDescriptor c = new MapAutoCameraDescriptor();
                c.index = i;
                c.center = curPoint;
                c.rotateAngle = AngleUtil.bearingBetween(curPoint, nextLatLng);
                NavUtils2.logInfo("animation update params.add i:" + i);
                params.add(c);
                nextIndex++;
                if (i < newIndex) {
                    distance += (float) TransformUtil.distanceBetween(curPoint.latitude, curPoint.longitude, nextLatLng.latitude, nextLatLng.longitude);
                    curPoint = nextLatLng;
                }
            }
        }

        // If the whole path, including the leg to newCenter, exceeds smoothness * 50, the queued
        // points are dropped and the marker jumps; otherwise the target is appended with the
        // caller's angle.
        if (curPoint != null && newCenter != null) {
            if (distance + (float) TransformUtil.distanceBetween(curPoint.latitude, curPoint.longitude,
                    newCenter.latitude, newCenter.longitude) > smoothness * 50) {
                params.clear();
                jumpTo(newIndex, newCenter, newRotateAngle);
                return;
            }
            MapAutoCameraDescriptor c = new MapAutoCameraDescriptor();
            c.index = newIndex;
            c.center = newCenter;
            c.rotateAngle = newRotateAngle;
            params.add(c);
        }

        // All descriptors share one smoothness * 1000 ms budget; the target becomes the start of
        // the next update.
        animator.insertPoints(params, smoothness * 1000L);

        lastIndex = newIndex;
        lastCenter = newCenter;
    }

    /**
     * A null or empty route is ignored and the old one kept; a new route clears the last position
     * and started, so the next update jumps.
     */
    public synchronized void setRouteData(RouteData route) {
        if (route == null) {
            return;
        }

        ArrayList<GeoPoint> points = route.points;
        if (points == null || points.size() == 0) {
            return;
        }

        routeData = route;
        lastIndex = -1;
        lastCenter = null;
        started = false;
    }

    public synchronized void pause() {
        // Only clears queued points; reset also stops the animator.
        animator.clearPoints();
    }

    public synchronized void setSmoothness(int value) {
        smoothness = value;
    }

    public synchronized void reset() {
        animator.clearPoints();
        animator.stop();
    }

}
