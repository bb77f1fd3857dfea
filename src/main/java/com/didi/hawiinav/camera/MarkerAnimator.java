/*
 * Queues straight-line moves for one marker and plays them one after another as timed animations.
 * addPoints chains new points onto the queue and posts the add-points message (3); on the main
 * thread distributeDuration then merges short or sharply turning steps, caps the queue and shares
 * totalDuration among the steps by distance before starting playback. playNextStep hands the head
 * step to animateMarker, whose end callback posts the next-step message (2) to clear the animating
 * flag and play the following step. The steps list is the monitor for the queue, and lock is held
 * around reading or setting the marker's angle and position.
 */
package com.didi.hawiinav.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a marker through a queue of move steps.
 */
public class MarkerAnimator {
    private static final int MSG_CALLBACK = 1;
    private static final int MSG_NEXTSTEP = 2;
    private static final int MSG_ADDPOINTS = 3;

    /**
     * One queued move from its from point to its to point, drawn at angle; addPoints sets angle to
     * the bearing between the points (or to the reported heading on the closing step) and heading
     * to the previous step's angle, so their difference is the turn at the step's start.
     */
    public class MoveStep {
        public float angle;
        public float distance;
        public LatLng from;
        public boolean turnFlag;
        public LatLng to;
        public int duration;
        public float heading;

        private MoveStep() {
        }
    }

    /**
     * Bound to the main looper, so distributeDuration, playNextStep and the end-of-step handling
     * run on the main thread whichever thread calls addPoints.
     */
    public class MoveHandler extends Handler {
        public MoveHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALLBACK:
                    playNextStep();
                    return;
                case MSG_NEXTSTEP:
                    // animating stays true from the moment playNextStep claims a step until this
                    // message, so clearing it here is what lets the next step start; with an empty
                    // queue playback simply stops.
                    animating = false;
                    synchronized (MarkerAnimator.this.steps) {
                        if (MarkerAnimator.this.steps.size() > 0) {
                            playNextStep();
                            return;
                        }
                        return;
                    }
                case MSG_ADDPOINTS:
                    distributeDuration();
                    return;
                default:
                    return;
            }
        }
    }

    private Marker marker;
    private List<MoveStep> steps = new ArrayList();
    private int totalDuration = 10000;
    private byte[] lock = new byte[0];
    private boolean animating = false;
    /**
     * Last step taken off the queue; addPoints starts a new chain from its end when the queue is
     * empty.
     */
    private MoveStep lastStep = null;
    private MoveHandler handler = new MoveHandler();
    /**
     * Set by clearSteps so the next step played is applied at once instead of animated.
     */
    private boolean pendingReset = false;

    public MarkerAnimator(Marker m) {
        this.marker = m;
    }

    private void collapseSteps() {
        // Keeps only the last ten steps: with 14 steps the kept head is index 4 and indices 3 down
        // to 0 are removed. The kept head takes over the original first start point and heading.
        MoveStep last = this.steps.get(this.steps.size() - 10);
        last.from = this.steps.get(0).from;
        last.heading = this.steps.get(0).heading;
        last.distance = (float) TransformUtil.distanceBetween(last.from.latitude, last.from.longitude, last.to.latitude, last.to.longitude);
        for (int i = this.steps.size() - 11; i >= 0; i--) {
            this.steps.remove(i);
        }
    }

    private float maxDistance() {
        float dis = this.steps.get(0).distance;
        for (int i = 0; i < this.steps.size(); i++) {
            if (dis < this.steps.get(i).distance) {
                dis = this.steps.get(i).distance;
            }
        }
        return dis;
    }

    private void playNextStep() {
        // A call made while a step runs is dropped; the next-step message posted when that step
        // ends picks up the queue instead.
        if (this.animating) {
            return;
        }
        this.animating = true;
        MoveStep step;
        synchronized (this.steps) {
            do {
                // An empty queue still posts next-step so the handler clears animating; null
                // entries are skipped by the loop.
                if (this.steps.size() == 0) {
                    postMessage(2);
                    return;
                }
                step = this.steps.remove(0);
                this.lastStep = step;
            } while (step == null);
            // After clearSteps the first new step is snapped into place without animation, then
            // playback continues through the next-step message.
            if (this.pendingReset) {
                synchronized (this.lock) {
                    if (this.marker != null) {
                        this.marker.setRotateAngle(step.angle);
                        this.marker.setPositionChecked(step.to);
                    }
                }
                postMessage(2);
                this.pendingReset = false;
                return;
            }
        }
        // The step's target point goes into the parameter named from.
        animateMarker(step.to, step.angle, step.duration);
    }

    private void animateMarker(final LatLng from, final float heading, int dur) {
        // A missing target, a released marker or a zero duration skips the animation without
        // touching the marker and moves straight on to the next step.
        if (from == null || this.marker == null || dur <= 0) {
            postMessage(2);
            return;
        }
        AnimationSet as = new AnimationSet(true);
        synchronized (this.lock) {
            this.marker.setRotateAngle(heading);
        }
        as.addAnimation(new TranslateAnimation(from));
        as.addAnimation(new AlphaAnimation(1.0f, 1.0f));
        as.setDuration(dur);
        this.marker.setAnimation(as);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            // Guards the end handling so it runs at most once per step, even if the callback is
            // repeated.
            private boolean ended = false;

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                if (!this.ended) {
                    this.ended = true;
                    synchronized (MarkerAnimator.this.lock) {
                        if (MarkerAnimator.this.marker != null) {
                            // Detaches this listener, then sets the final angle and position
                            // directly so the marker ends exactly on the step's target.
                            MarkerAnimator.this.marker.setAnimationListener(null);
                            MarkerAnimator.this.marker.setRotateAngle(heading);
                            MarkerAnimator.this.marker.setPositionChecked(from);
                        }
                    }
                    MarkerAnimator.this.postMessage(2);
                }
            }
        };
        this.marker.setAnimationListener(listener);
        this.marker.startAnimation();
    }

    private void postMessage(int msg) {
        // Skips the send when the same message is already queued, so a burst of addPoints calls
        // yields a single redistribution and repeated start requests collapse into one.
        if (!this.handler.hasMessages(msg)) {
            this.handler.sendEmptyMessage(msg);
        }
    }

    // Merges short steps, then shares the total duration among the steps by distance.
    private void distributeDuration() {
        synchronized (this.steps) {
            MoveStep step;
            // With one step nothing can be merged, so it gets the whole totalDuration; an empty
            // queue just requests a start, which playNextStep answers by posting next-step.
            if (this.steps.size() <= 1) {
                if (this.steps.size() == 1) {
                    step = this.steps.get(0);
                    step.turnFlag = false;
                    step.duration = this.totalDuration;
                }
                if (!this.animating) {
                    postMessage(1);
                }
                return;
            }
            // Durations are rebuilt from zero on every pass, so steps already queued have their
            // time re-shared together with the new ones.
            for (int i = 0; i < this.steps.size(); i++) {
                this.steps.get(i).turnFlag = false;
                this.steps.get(i).duration = 0;
            }
            // Sharp short turns are merged first; then, above five steps, steps under a fifth of
            // the longest are merged, and while more than ten remain the limit rises to a third,
            // then a half, with collapseSteps keeping only the last ten as a last resort.
            removeSharpTurns();
            if (this.steps.size() > 5) {
                removeShortSteps(5);
                if (this.steps.size() > 10) {
                    removeShortSteps(3);
                    if (this.steps.size() > 10) {
                        removeShortSteps(2);
                        if (this.steps.size() > 10) {
                            collapseSteps();
                        }
                    }
                }
            }
            float totalDistance = 0.0f;
            int usedDuration = 0;
            for (int i2 = 0; i2 < this.steps.size(); i2++) {
                boolean turnFlag;
                step = this.steps.get(i2);
                float angle = AngleUtil.normalizeAngleDiff(step.heading, step.angle);
                if (this.steps.size() <= 3) {
                    turnFlag = Math.abs((int) angle) > 10;
                } else if (this.steps.size() <= 5) {
                    turnFlag = Math.abs((int) angle) > 10 && (i2 == 0 || i2 == this.steps.size() - 1);
                } else {
                    turnFlag = Math.abs((int) angle) > 10 && i2 == this.steps.size() - 1;
                }
                step.turnFlag = turnFlag;
                step.turnFlag = false;
                usedDuration += step.duration;
                totalDistance += step.distance;
            }
            // usedDuration is 0 here because every duration was reset above, so left is all of
            // totalDuration; e.g. 10000 ms over distances 30, 10 and 0 gives 7500, 2500 and 0 ms.
            int left = this.totalDuration - usedDuration;
            for (int i2 = 0; i2 < this.steps.size(); i2++) {
                step = this.steps.get(i2);
                if (totalDistance != 0.0f) {
                    step.duration = (int) (step.duration + left * step.distance / totalDistance);
                }
            }
        }
        if (!this.animating) {
            postMessage(1);
        }
    }

    private void removeShortSteps(int n) {
        // The limit is fixed before merging, so merged steps growing longer do not raise it: with
        // a longest step of 100 and n = 5, steps under 20 are merged.
        float md = maxDistance();
        // Walks backwards from the second-to-last step, so the last step is never removed and
        // removing index i leaves the indices still to visit unchanged.
        for (int i = this.steps.size() - 2; i >= 0; i--) {
            MoveStep step = this.steps.get(i);
            if (step.distance < md / ((float) n)) {
                MoveStep oldStep;
                // A short first step hands its start point and heading to the step after it; any
                // other short step hands its end point to the step before it, whose bearing and
                // distance are recomputed.
                if (i == 0) {
                    oldStep = this.steps.get(1);
                    oldStep.from = step.from;
                    oldStep.heading = step.heading;
                    oldStep.distance = (float) TransformUtil.distanceBetween(oldStep.from.latitude, oldStep.from.longitude, oldStep.to.latitude, oldStep.to.longitude);
                } else {
                    oldStep = this.steps.get(i - 1);
                    oldStep.to = step.to;
                    oldStep.angle = AngleUtil.bearingBetween(oldStep.from, oldStep.to);
                    oldStep.distance = (float) TransformUtil.distanceBetween(oldStep.from.latitude, oldStep.from.longitude, oldStep.to.latitude, oldStep.to.longitude);
                }
                this.steps.remove(i);
            }
        }
    }

    private void removeSharpTurns() {
        for (int i = this.steps.size() - 2; i >= 0; i--) {
            MoveStep step = this.steps.get(i);
            // Merges steps shorter than 10 whose turn from the previous direction exceeds 10
            // degrees, using the same neighbour rules as removeShortSteps.
            if (step.distance < 10.0f && Math.abs((int) AngleUtil.normalizeAngleDiff(step.heading, step.angle)) > 10) {
                MoveStep oldStep;
                if (i == 0) {
                    oldStep = this.steps.get(1);
                    oldStep.from = step.from;
                    oldStep.heading = step.heading;
                    oldStep.distance = (float) TransformUtil.distanceBetween(oldStep.from.latitude, oldStep.from.longitude, oldStep.to.latitude, oldStep.to.longitude);
                } else {
                    oldStep = this.steps.get(i - 1);
                    oldStep.to = step.to;
                    oldStep.angle = AngleUtil.bearingBetween(oldStep.from, oldStep.to);
                    oldStep.distance = (float) TransformUtil.distanceBetween(oldStep.from.latitude, oldStep.from.longitude, oldStep.to.latitude, oldStep.to.longitude);
                }
                this.steps.remove(i);
            }
        }
    }

    public void addPoints(List<PointHeading> pointHeads) {
        if (pointHeads == null || pointHeads.size() == 0 || this.marker == null) {
            return;
        }
        synchronized (this.steps) {
            LatLng latLng;
            float heading;
            // The new chain starts where the queue will end: the last queued step, else the last
            // step played, else the marker's current position and angle.
            if (this.steps.size() > 0) {
                latLng = this.steps.get(this.steps.size() - 1).to;
                heading = this.steps.get(this.steps.size() - 1).angle;
            } else if (this.lastStep != null) {
                latLng = this.lastStep.to;
                heading = this.lastStep.angle;
            } else {
                synchronized (this.lock) {
                    latLng = this.marker.getPosition();
                    heading = this.marker.getRotateAngle();
                }
            }
            float lastHeading = heading;
            for (int i = 0; i < pointHeads.size(); i++) {
                PointHeading ph = pointHeads.get(i);
                // Null entries are skipped without breaking the chain; each valid point becomes a
                // step from the previous point, and its own heading is kept only for the closing
                // step.
                if (!(ph == null || ph.point == null)) {
                    MoveStep step = new MoveStep();
                    step.from = latLng;
                    step.heading = heading;
                    step.to = ph.point;
                    step.angle = AngleUtil.bearingBetween(latLng, step.to);
                    step.distance = (float) TransformUtil.distanceBetween(latLng.latitude, latLng.longitude, step.to.latitude, step.to.longitude);
                    lastHeading = ph.heading;
                    this.steps.add(step);
                    latLng = step.to;
                    heading = step.angle;
                }
            }
            // A zero-length closing step at the final point whose angle is the heading reported
            // with the last valid point, or the chain's starting angle if there was none.
            MoveStep move2 = new MoveStep();
            move2.from = latLng;
            move2.heading = heading;
            move2.to = latLng;
            move2.angle = lastHeading;
            this.steps.add(move2);
        }
        postMessage(3);
    }

    public void setTotalDuration(int ms) {
        this.totalDuration = ms;
    }

    public void clearSteps() {
        synchronized (this.steps) {
            this.steps.clear();
            // Empties the queue now; a step already animating still finishes, and the next step
            // played afterwards is snapped into place.
            this.pendingReset = true;
        }
    }

}
