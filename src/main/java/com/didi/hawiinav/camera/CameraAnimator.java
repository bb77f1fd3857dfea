/*
 * Keeps a queue of camera segments for AnimationThread and decides when each one should be
 * reached. insertPoints chains new descriptors onto the still-queued ones and prunes the list with
 * trimPoints. scheduleEndTimes then gives every segment a heading and an end time within the
 * requested duration, and the new list is swapped in and the thread woken. The thread reads the
 * queue only through the CameraStateProvider below, popping one segment at a time while following
 * or taking the last one at once after setToTarget sets needsUpdate. pointsLock guards points and
 * needsUpdate across all of these calls.
 */
package com.didi.hawiinav.camera;

import com.didi.map.common.utils.MathUtil;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import java.util.ArrayList;
import java.util.List;

public class CameraAnimator {
    /**
     * One step of the path: from is where it starts, to carries the target and its endTime, and
     * distance is the TransformUtil.getDistance length between them, or 0 when unknown or for a
     * turn in place.
     */
    public class AnimationSegment{
        public double distance;
        public MapAutoCameraDescriptor from;
        public MapAutoCameraDescriptor to;

        private AnimationSegment(){}
    }
    private OnMapAutoCameraExecutor executor;
    private List<AnimationSegment> points = new ArrayList<>();
    private AnimationThread animationThread;
    /**
     * Guards points and needsUpdate; insertPoints, clearPoints, setToTarget and every provider
     * method take it.
     */
    private byte[] pointsLock = new byte[0];
    /**
     * Set by setToTarget to ask the thread to jump to the last queued target, and cleared when
     * getOverviewCamera hands out a valid one.
     */
    private boolean needsUpdate;
    /**
     * The view of the queue given to AnimationThread; every method takes pointsLock, so the thread
     * never sees the list half-replaced.
     */
    private CameraStateProvider targetQueue = new CameraStateProvider() {
        @Override
        public boolean isCameraLocked() {
            synchronized (pointsLock){
                return needsUpdate;
            }
        }

        @Override
        public boolean isCameraFollowing() {
            synchronized (pointsLock){
                return points.size() != 0;
            }
        }

        @Override
        public MapAutoCameraDescriptor getFollowCamera() {
            NavUtils2.logInfo("getNextAnimateTarget start");
            synchronized (pointsLock){
                if (points.size() == 0){
                    return null;
                }
                if (needsUpdate){
                    return getOverviewCamera();
                }
                AnimationSegment p = points.remove(0);
                if (p == null || p.to == null || p.to.center == null){
                    return null;
                }
                return p.to;
            }
        }

        @Override
        public MapAutoCameraDescriptor getOverviewCamera() {
            NavUtils2.logInfo("getLastAnimateTarget start");

            synchronized (pointsLock){
                if (points.size() == 0){
                    return null;
                }
                AnimationSegment p = points.remove(points.size() - 1);
                points.clear();
                if (p == null || p.to == null || p.to.center == null){
                    return null;
                }
                needsUpdate = false;
                return p.to;
            }
        }
    };


    /**
     * The animation thread starts running right away and keeps running until stop().
     */
    public CameraAnimator(OnMapAutoCameraExecutor executor, AnimationCallback listener) {
        this.executor = executor;
        animationThread = new AnimationThread(executor, targetQueue, listener);
    }

    /**
     * Cleans the chained list in place and reports whether anything is left. A single entry is
     * kept without checks. Otherwise the list is walked from the end, and invalid entries are
     * removed along with everything before the latest entry whose index is negative; that entry
     * itself stays.
     */
    private boolean trimPoints(List<AnimationSegment> trimPoints){
        if (trimPoints == null || trimPoints.size() < 1){
            return false;
        }
        if (trimPoints != null  && trimPoints.size() == 1){
            return true;
        }
        AnimationSegment last =  trimPoints.get(trimPoints.size() - 1);
        if (last == null || last.to == null || last.to.center == null){
            return false;
        }
        int lastIndex = last.to.index;
        boolean rollback = false;
        boolean endReached = false;
        for (int i = trimPoints.size() - 1; i >= 0; i--) {
            AnimationSegment p = trimPoints.get(i);
            if (endReached || p == null || p.to == null || p.to.center == null){
                trimPoints.remove(i);
                continue;
            }
            // The walk starts at the last entry, which is compared with its own index, so rollback
            // becomes true at the first step whenever that index is zero or more. It is never
            // reset afterwards, and the forward filter below then runs.
            if (lastIndex >= 0 && !rollback){
                if (p.to.index >= lastIndex){
                    rollback = true;
                }else{
                    rollback = false;
                }
                if (!rollback){
                    lastIndex = p.to.index;
                }
            }
            if (p.to.index < 0){
                endReached = true;
            }
        }
        // The forward pass keeps only entries whose index is not below the last kept one. Example:
        // indices 3, 4, 2, 5 leave 3, 4, 5.
        if (rollback){
            List<AnimationSegment> rollbackSegments = new ArrayList<>();
            AnimationSegment lastPoint = null;
            for (int i = 0; i < trimPoints.size(); i++) {
                AnimationSegment segment = trimPoints.get(i);
                if (lastPoint == null || lastPoint.to.index <= segment.to.index){
                    rollbackSegments.add(segment);
                    lastPoint = segment;
                }
            }
            trimPoints.clear();
            for (int i = 0; i < rollbackSegments.size(); i++) {
                trimPoints.add(rollbackSegments.get(i));
            }
        }
        if (trimPoints.size() <= 0){
            return false;
        }
        return true;
    }

    /**
     * Gives each segment a heading and an endTime so the whole list completes duration ms from
     * now. It returns false, changing nothing, when the list is empty, duration is 0 or the last
     * target has no center. Time is split in proportion to distance after reserving time for a
     * closing turn to the heading the last target originally asked for.
     */
    private boolean scheduleEndTimes(List<AnimationSegment> newPoints,long duration){
        if (!(newPoints.size() != 0 && duration != 0)){
            return false;
        }

        AnimationSegment mLastSegment = newPoints.get(newPoints.size() - 1);
        if (mLastSegment == null || mLastSegment.to == null || mLastSegment.to.center == null){
            return  false;
        }
        // The requested final heading, saved before the loop below overwrites headings with travel
        // directions.
        float rotateAngle = mLastSegment.to.rotateAngle;
        // Supplies a missing start for the first segment and then tracks the previous target.
        MapAutoCameraDescriptor lastParams = executor != null ? executor.getContextParam() : null;
        float totalDistance = 0;
        boolean rotateAngleAccurate = false;
        float lastRotateAngle = 0;
        for (int i = 0; i < newPoints.size(); i++) {
            AnimationSegment p = newPoints.get(i);
            if (p == null){
                continue;
            }
            // A segment without a start is chained from the previous target. If none is known, it
            // gets distance 0 and is skipped.
            if (p.from == null || p.from.center == null){
                p.from = lastParams;
                if (lastParams == null || lastParams.center == null){
                    NavUtils2.logInfo("distance 1 i:"+i+" targetPos.distance:0"+" totalDistance:"+totalDistance);
                    p.distance = 0;
                    continue;
                }
            }
            if (p.to == null || p.to.center == null){
                NavUtils2.logInfo("distance 2 i:"+i+" targetPos.distance:0"+" totalDistance:"+totalDistance);
                p.distance = 0;
                continue;
            }
            // With the same center there is no travel, so the segment keeps its own heading and
            // adds nothing to totalDistance.
            if (p.to.center.equals(p.from.center)){
                p.distance = 0;
                NavUtils2.logInfo("distance 3 i:"+i+" targetPos.distance:0"+" totalDistance:"+totalDistance);
            }else{
                double d = TransformUtil.getDistance(p.from.center.latitude, p.from.center.longitude, p.to.center.latitude,p.to.center.longitude);
                p.distance = d;
                // Below 10 in getDistance's units, the previous segment's heading is reused. For
                // the first segment, the start's own heading is kept when from equals lastParams,
                // and otherwise the bearing is used.
                if (p.distance < 10){
                    if (rotateAngleAccurate){
                        p.to.rotateAngle =  lastRotateAngle;
                    }else{
                        if (p.from.equals(lastParams)){
                            p.to.rotateAngle =  p.from.rotateAngle;
                        }else {
                            p.to.rotateAngle = calculateBearing(p.from.center, p.to.center);
                        }
                    }
                }else{
                    p.to.rotateAngle = calculateBearing(p.from.center, p.to.center);
                }
                totalDistance += p.distance;
                NavUtils2.logInfo("distance  4 i:"+i+" targetPos.distance:"+p.distance+" totalDistance:"+totalDistance);
            }
            lastRotateAngle =  p.to.rotateAngle;
            rotateAngleAccurate = true;
            lastParams = p.to;

        }

        // rotate
        if(rotateAngle != mLastSegment.to.rotateAngle) {
            // The path's final heading differs from the requested one, so a zero-length segment is
            // appended that turns in place. It uses a clone so the previous target keeps its
            // travel heading.
            AnimationSegment p = new AnimationSegment();
            p.from = mLastSegment.to;
            p.to = mLastSegment.to.clone();
            p.to.rotateAngle = rotateAngle;
            p.distance = 0;
            newPoints.add(p);
        }

        AnimationSegment animationSegment = newPoints.get(newPoints.size() - 1);
        long lastRotateDuration = 0;
        if(animationSegment != null && animationSegment.distance==0 && animationSegment.from != null && animationSegment.to != null && animationSegment.from.rotateAngle != animationSegment.to.rotateAngle) {
            // The closing turn uses the thread's rate of 4 ms per degree, capped at duration: a 45
            // degree turn reserves 180 ms of a 1000 ms duration.
            lastRotateDuration = Math.min((long)(Math.abs(MathUtil.normalizeAngle(animationSegment.to.rotateAngle - animationSegment.from.rotateAngle)) * 4), Math.max(duration, 0));
        }

        long remainDuration = duration - lastRotateDuration;
        long last = System.currentTimeMillis();
        NavUtils2.logInfo("insert start last:" + last + " totalDistance:" + totalDistance + " remainDuration:" + remainDuration);

        // End times accumulate from now. Example: duration 1000, no closing turn and distances 30
        // and 10 give now+750 and now+1000. Segments already queued are rescheduled too, since
        // they are in this list, and with zero total distance every segment ends now.
        for (int i = 0; i < newPoints.size(); i++) {
            AnimationSegment p = newPoints.get(i);
            if (totalDistance == 0){
                p.to.endTime = last;
                NavUtils2.logInfo("insert 1 i=" + i + " p.to.endTime:" + p.to.endTime);
            }else{
                p.to.endTime = last + (long)(remainDuration * p.distance / totalDistance);
                NavUtils2.logInfo("insert 1 i=" + i + " p.to.endTime:" + p.to.endTime + " delta:" + remainDuration * p.distance / totalDistance + " p.distance:" + p.distance);
            }
            last = p.to.endTime;
            NavUtils2.logInfo("insert i=" + i + " last:" + last);
        }

        if(lastRotateDuration > 0) {
            // The closing turn runs after travel, so when any distance was travelled the last
            // segment ends duration ms from now.
            animationSegment.to.endTime += lastRotateDuration;
            NavUtils2.logInfo("insert lastRotateDuration last:" + animationSegment.to.endTime);
        }
        return true;
    }

    public void wakeAnimation(){
        animationThread.wake();
    }

    /**
     * Treats latitude and longitude as flat y and x. atan2 gives the angle counterclockwise from
     * east, and 90 minus it in degrees gives an angle clockwise from north. North gives 0, east
     * 90, south 180 and west -90, so the result is not wrapped into [0, 360).
     */
    public float calculateBearing(LatLng from,LatLng to){
        if(from == null || to == null){
            return 0;
        }
        double angle = Math.atan2(to.latitude - from.latitude, to.longitude - from.longitude);
        return (float) (90 - angle / Math.PI * 180);
    }

    /**
     * Appends targets after the still-valid queued segments, each chained from the previous
     * target, or from the executor's current state when nothing is queued. Targets that are null
     * or lack a center are skipped without breaking the chain. A null or empty list or a zero
     * duration is ignored, and if trimming leaves nothing the queue stays as it was and the thread
     * is not woken.
     */
    public void insertPoints(List<MapAutoCameraDescriptor> segmentPoints,long duration){
        NavUtils2.logInfo("animation insertPoints 1 duration:"+duration);
        if(segmentPoints==null || segmentPoints.size()==0 || duration == 0)
            return;

        synchronized (pointsLock){
            List<AnimationSegment> newPoints = new ArrayList<>();
            MapAutoCameraDescriptor endTarget = null;
            for(int i=0;i<points.size();i++) {
                AnimationSegment p = points.get(i);
                if (p != null && p.to != null && p.to.center != null) {
                    newPoints.add(p);
                    endTarget = p.to;
                }
            }
            if(endTarget == null){
                endTarget = executor != null ? executor.getContextParam() : null;
            }

            for(int i=0;i<segmentPoints.size();i++) {
                MapAutoCameraDescriptor targetPos = segmentPoints.get(i);
               if(targetPos ==null || targetPos.center == null) {
                   continue;
               }
               AnimationSegment p = new AnimationSegment();
               p.from = endTarget;
               p.to = targetPos;
               if (p.from != null && p.from.center != null) {
                   p.distance = TransformUtil.getDistance(p.from.center.latitude, p.from.center.longitude, p.to.center.latitude,p.to.center.longitude);
               }
               newPoints.add(p);
               endTarget = p.to;
            }

            if (!trimPoints(newPoints)){
                return;
            }
            if (!scheduleEndTimes(newPoints, duration)){
                return;
            }
            // The old list is emptied; its valid segments live on in newPoints.
            this.points.clear();
            points = newPoints;
            NavUtils2.logInfo("animation insertPoints 1 mpoints.size:"+points.size());
        }
        wakeAnimation();
    }

    /**
     * Resets the thread's current segment before emptying the queue, and drops any pending jump.
     */
    public void clearPoints(){
        animationThread.reset();
        synchronized (pointsLock){
            points.clear();
            needsUpdate = false;
        }
    }

    /**
     * Requests an immediate jump. The target is queued as a zero-length segment whose endTime has
     * already passed, and needsUpdate makes the thread apply the queue's last target in one step.
     * The caller's descriptor has its endTime overwritten.
     */
    public void setToTarget(MapAutoCameraDescriptor target){
        if (target == null || target.center == null){
            return;
        }
        NavUtils2.logInfo("animation set2Target target:"+target.toString());
        synchronized (pointsLock){
            target.endTime = System.currentTimeMillis() - 1;

            AnimationSegment p = new AnimationSegment();
            p.from = target;
            p.to = target;
            points.add(p);
            needsUpdate = true;
        }
        wakeAnimation();
    }

    /**
     * Ends the thread for good, and nothing in this class starts a new one.
     */
    public void stop(){
        animationThread.stopAnimation();
    }

}
