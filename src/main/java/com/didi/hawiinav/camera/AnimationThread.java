/*
 * Runs a background loop, started from the constructor, that moves whatever the
 * OnMapAutoCameraExecutor controls along timed descriptors taken from a CameraStateProvider. Each
 * pass uses advanceUntil to pull the segment whose endTime lies ahead of now. It then interpolates
 * position, heading and scale between mSource and mTarget for the current time and hands the
 * result to the executor. A segment that has ended is applied exactly and then cleared. mBusy,
 * guarded by mNotifyLock, keeps a new frame from being issued until the executor's listener
 * reports the previous one done, and mWaitLock guards the segment state and is where the loop
 * parks until wake() when there is nothing to animate.
 */
package com.didi.hawiinav.camera;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.common.utils.MathUtil;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

public class AnimationThread extends Thread{
    /**
     * mSource is where the current segment starts, and its endTime is the segment's start time;
     * mTarget is where it ends. Both are read and replaced under mWaitLock.
     */
    private MapAutoCameraDescriptor mTarget, mSource;
    private OnMapAutoCameraExecutor mExecutor;
    private boolean isPaused;
    private volatile boolean isRunning;
    /**
     * Used only as a monitor: it guards mSource, mTarget and isPaused, and the loop waits on it
     * when idle.
     */
    private Object mWaitLock = new byte[0];
    private CameraStateProvider mTargetQueue;
    private Interpolator mInterpolator = new LinearInterpolator();
    private AnimationCallback mListener;
    /**
     * Guards mBusy; the listeners notify it when the executor finishes a frame.
     */
    private Object mNotifyLock = new byte[0];
    /**
     * True from the moment a frame is issued until its listener's onAnimationEnd runs, or until
     * the loop gives up after a one second wait.
     */
    private boolean mBusy = false;
    /**
     * Frame period in milliseconds; integer division makes it 16, not 16.67. It also limits how
     * far a chained segment's start is backdated.
     */
    private int frameDelay = 1000 / 60;
    /**
     * The fields must be assigned before startAnimation, because the thread begins executing run()
     * at once.
     */
    public AnimationThread(OnMapAutoCameraExecutor executor,CameraStateProvider targetQueue,AnimationCallback listener){
        mExecutor = executor;
        mTargetQueue = targetQueue;
        mListener = listener;
        startAnimation();
    }

    /**
     * Called from run while it already holds mWaitLock; wait releases that monitor so wake, reset
     * and the end listener can enter. It returns on wake's notifyAll or an interrupt, then clears
     * mBusy so the next pass can issue a frame.
     */
    private void waitForSignal(){
        synchronized (mWaitLock){
            try{
                mWaitLock.wait();
            }catch (InterruptedException e) {
                e.printStackTrace();
                // Restoring the interrupt flag makes the loop's next sleep or wait throw at once,
                // so stopAnimation is not held up.
                currentThread().interrupt();
            }
        }
        synchronized (mNotifyLock){
            mBusy = false;
            mNotifyLock.notify();
        }
    }

    /**
     * Builds one intermediate frame. fraction drives only the position, while heading and scale
     * run on their own clocks measured from mSource.endTime. Returns null when either end lacks a
     * center, and run then falls back to waiting.
     */
    private MapAutoCameraDescriptor getAnimationFractionParam(float fraction){
        if (mSource == null || mTarget == null || mSource.center == null || mTarget.center == null){
            return null;
        }
        MapAutoCameraDescriptor p = new MapAutoCameraDescriptor();
        NavUtils2.logInfo("thread getAnimationFractionParam mSource:index="+mSource.index+"mTarget:index="+mTarget.index);
        // Keep the target index when the position does not change
        if(mSource.index >= 0 && mTarget.index >= 0){
            if(mSource.center.latitude ==  mTarget.center.latitude && mSource.center.longitude == mTarget.center.longitude) {
                p.index = mTarget.index;
            }else {
                p.index = mSource.index;
            }
        }
        // Heading turns at 4 ms per degree of the normalized difference, but never takes longer
        // than the segment. A 90 degree turn gets 360 ms, so in a 1000 ms segment it is done at
        // 360 ms and holds. With equal headings period is 0, and any positive elapsed time gives a
        // fraction of infinity, which selects the target angle.
        long period = (long)(Math.abs(MathUtil.normalizeAngle(mTarget.rotateAngle - mSource.rotateAngle)) * 4);
        period = Math.min(period, mTarget.endTime - mSource.endTime);
        long pastTime = System.currentTimeMillis() - mSource.endTime;
        float rotateFraction = (float)pastTime / period;
        if (rotateFraction >= 1){
            p.rotateAngle = mTarget.rotateAngle;
        }else{
            float interpolatedValue = mInterpolator.getInterpolation(rotateFraction);
            float delta = MathUtil.normalizeAngle(mTarget.rotateAngle - mSource.rotateAngle);
            // The double modulo keeps the result in [0, 360) even for a negative sum: from 5 with
            // delta -20, half way gives -5, which becomes 355.
            p.rotateAngle = ((mSource.rotateAngle + interpolatedValue * delta) % 360 + 360) % 360;
        }
        // Scale is animated only when both ends carry a non-zero value; otherwise p.scale keeps
        // the descriptor's default.
        if (mTarget.scale != 0 && mSource.scale != 0){
            // Zoom lasts at most 720 ms, or the segment's length if that is shorter.
            long zoomPeriod = Math.min(720,  mTarget.endTime - mSource.endTime);
            long zoomPastTime = System.currentTimeMillis() - mSource.endTime;
            float zoomFraction = (float)zoomPastTime / zoomPeriod;
            if (zoomFraction >= 1){
                p.scale = mTarget.scale;
            }else{
                float zoomInterpolatedValue = mInterpolator.getInterpolation(zoomFraction);
                // This interpolates log2 of the scale linearly and raises 2 to it, so zoom changes
                // geometrically. From 4 to 16, half way gives 2^3 = 8, not 10.
                double division2log = Math.log10(2);
                p.scale = (float) Math.pow(2, (1 - zoomInterpolatedValue) * (Math.log10(mSource.scale) / division2log) + zoomInterpolatedValue * (Math.log10(mTarget.scale) / division2log));
            }
        }

        // Position follows the caller's fraction through the interpolator, and
        // RoutePlanDescriptor.evaluate blends the two centers.
        float moveInterpolatedValue = mInterpolator.getInterpolation(fraction);
        p.center = new RoutePlanDescriptor().evaluate(moveInterpolatedValue, mSource.center, mTarget.center);
        return p;
    }

    /**
     * Keeps pulling queued targets until the current one ends after t or advanceTarget has nothing
     * more to take. This way stale entries are skipped in one pass instead of one per frame.
     */
    private void advanceUntil(long t) {
        while (advanceTarget(t)) {
            if (mTarget != null && mTarget.endTime > t) {
                break;
            }
        }
    }

    /**
     * Takes a new entry only when there is no target, the target's index is negative, or the
     * target ended before time. It returns true when it consumed a queue entry, even one it then
     * discarded. It returns false when the current target still stands or the queue is empty.
     */
    private boolean advanceTarget(long time){
        if (mTarget == null || mTarget.index < 0 || mTarget.endTime < time){
            CameraStateProvider queue = mTargetQueue;
            if (queue != null && queue.isCameraFollowing()){
                MapAutoCameraDescriptor p = queue.getFollowCamera();
                if (p != null && !p.equals(mTarget)){
                    if (p.index >= 0 && mTarget != null){
                        // A queued entry that already ended before time is dropped; returning true
                        // makes advanceUntil fetch the next one.
                        if (p.endTime < time){
                            return true;
                        }
                        // A target with a negative index is not chained from; the new segment
                        // starts from the executor's actual state instead.
                        if (mTarget.index < 0){
                            mTarget = p;
                            mSource = mExecutor.getContextParam();
                            return true;
                        }else if (p.index == mTarget.index){//重复的点
                            // For a repeat of the same index, the start moves only when there is
                            // none or the old target has expired. An in-progress segment toward
                            // that index therefore keeps its origin.
                            if (mSource == null || (mTarget != null && mTarget.endTime < time)){
                                mSource = mTarget;
                                // The reached target becomes the new start, and its endTime is
                                // raised to at least one frame before now so the next segment does
                                // not begin in the past and jump. Example: with time 5000 and an
                                // old end of 4900, the start becomes 4984.
                                mSource.endTime = Math.max(mSource.endTime, time - frameDelay);
                            }
                        }else if (p.index == mTarget.index + 1){
                            mSource = mTarget;
                            mSource.endTime = Math.max(mSource.endTime, time - frameDelay);
                        }else {
                            mSource = mTarget;
                            mSource.endTime = Math.max(mSource.endTime, time - frameDelay);
                        }
                        mTarget = p;
                        return true;
                    }else{
                        // When there is no current target, or p's index is negative, p is taken
                        // directly. A negative index or a missing start makes the segment begin at
                        // the executor's current state.
                        mTarget = p;
                        if (p.index < 0 || mSource == null){
                            mSource = mExecutor.getContextParam();
                        }
                        return true;
                    }
                }
                // Reached when the entry is null or equal to the current target. Returning true
                // lets advanceUntil try the next entry, and the loop ends once the queue is empty.
                return true;
            }
        }
        return false;
    }

    /**
     * Listener for an intermediate frame: it frees the loop for the next frame and reports p
     * through onAnimationUpdate.
     */
    private Animation.AnimationListener createInterpolationListener(final MapAutoCameraDescriptor p){
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (mNotifyLock){
                    mBusy = false;
                    mNotifyLock.notify();
                }
                if (mListener != null){
                    mListener.onAnimationUpdate(p);
                }
            }
        };
    }

    /**
     * Listener for a segment's final frame. Besides freeing the loop, it clears mTarget so the
     * next pass pulls a new target, while mSource keeps the reached state.
     */
    private Animation.AnimationListener createEndListener(final MapAutoCameraDescriptor p){
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                synchronized (mNotifyLock){
                    mBusy = false;
                    mNotifyLock.notify();
                }
                synchronized (mWaitLock){
                    // Taking mWaitLock here is reentrant when the executor calls this
                    // synchronously from inside run, which already holds it.
                    mTarget = null;
                }
                if (mListener != null){
                    mListener.onAnimationFinish(p);
                }
            }
        };
    }
    /**
     * Thread.start succeeds only once, and the constructor already calls this, so any further call
     * throws IllegalThreadStateException.
     */
    public void startAnimation(){
        isRunning = true;
        start();
    }

    /**
     * Interrupting ends any sleep or wait in run; the loop then sees isRunning false and exits. A
     * stopped Thread cannot be started again.
     */
    public void stopAnimation(){
        isRunning = false;
        interrupt();
    }

    /**
     * Releases waitForSignal so the loop re-reads the queue.
     */
    public void wake(){
        synchronized (mWaitLock){
            mWaitLock.notifyAll();
        }
    }

    /**
     * Drops the current segment. When a new target arrives, the next pass starts it from the
     * executor's own state.
     */
    public void reset(){
        synchronized (mWaitLock){
            mTarget = null;
            mSource = null;
            isPaused = false;
        }
    }
    @Override
    public void run() {
        while (isRunning){
            NavUtils2.logInfo("thread run 1");
            // If the previous frame's listener has not fired, the loop waits up to one second for
            // it, then clears mBusy anyway and retries without sleeping. A lost callback therefore
            // stalls the loop for about a second at most.
            synchronized (mNotifyLock){
                if (mBusy){
                    try {
                        mNotifyLock.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        currentThread().interrupt();
                    }
                    mBusy = false;
                    continue;
                }
                mBusy = true;
            }

            // All segment state is read and changed under mWaitLock, and the executor is also
            // called while it is held.
            synchronized (mWaitLock){
                CameraStateProvider queue = mTargetQueue;
                if (queue != null){
                    // When the camera is locked because a jump was requested, the loop takes the
                    // queue's last target, stamps it with now and applies it at once as a finished
                    // segment. The continue skips the frame sleep.
                    if (queue.isCameraLocked() && !isPaused){
                        if (queue.isCameraFollowing()){
                            MapAutoCameraDescriptor params = queue.getOverviewCamera();
                            if (params != null && params.center != null){
                                mTarget = params;
                            }
                        }

                        if (mTarget != null && mTarget.center != null){
                            mTarget.endTime = System.currentTimeMillis();
                            mSource = mTarget;
                            mExecutor.executeAction(mTarget, createEndListener(mTarget));
                            continue;
                        }
                    }
                }
                long t = System.currentTimeMillis();
                advanceUntil(t);
                // A fresh target with no start begins from where the executor currently is.
                if (mSource == null && mTarget != null){
                    mSource = mExecutor.getContextParam();
                }
                // A start that lies in the future and past the target's end makes the target
                // obsolete, so it is dropped.
                if (mSource != null && mSource.endTime > t){
                    if(mTarget != null && mSource.endTime > mTarget.endTime) {
                        mTarget = null;
                    }
                }
                NavUtils2.logInfo("thread run 5");

                if (mTarget == null || mSource == null || mTarget.equals(mSource) || isPaused){
                    waitForSignal();
                }else{
                    long start = mSource.endTime;
                    long end = mTarget.endTime;
                    // When the segment has not started yet or is inverted, no frame is issued;
                    // mBusy is cleared and the loop tries again after the sleep.
                    if (start > t || start > end){
                        synchronized (mNotifyLock){
                            mBusy = false;
                        }
                    }else{
                        // 1.1 marks the segment as done, and it stays when end is not after t or
                        // the segment has zero length. Example: start 1000, end 1400 and t 1100
                        // give 0.25.
                        float percent = 1.1f;
                        if (end > t && end != start){
                            percent = (float)(t - start) / (end - start);
                        }
                        // Done: the target is applied exactly and becomes the start of whatever
                        // follows.
                        if (percent >= 1){
                            mTarget.endTime = t;
                            mSource = mTarget;
                            mExecutor.executeAction(mTarget, createEndListener(mTarget));
                        }else{
                            MapAutoCameraDescriptor params = getAnimationFractionParam(percent);
                            if (params == null){
                                waitForSignal();
                            }else{
                                // Intermediate frames carry the index they are heading toward in
                                // targetIndex, while their index follows the rule in
                                // getAnimationFractionParam.
                                params.targetIndex = mTarget.index;
                                mExecutor.executeAction(params, createInterpolationListener(params));
                            }
                        }
                    }
                }
            }
            NavUtils2.logInfo("thread run end");
            try {
                // One frame period passes between passes; the locked path skips it with continue,
                // and the busy path waits on mNotifyLock instead.
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                currentThread().interrupt();
            }
        }
    }
}
