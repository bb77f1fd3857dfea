/*
 * Moves a map marker through a queue of sliding metas, each giving a coordinate, an optional
 * heading and a duration, using marker animations driven from a dedicated HandlerThread. Public
 * methods only post messages to AnimHandler, which owns the queue and the animating flag. Each
 * finished animation posts MSG_NEXT_META, so the metas play one after another as a chain. start4
 * must run first: until then animHandler is null and enqueueMetas, showMeta and destroy do
 * nothing. showMeta jumps straight to a position, and destroy stops the chain and quits the
 * thread.
 */
package com.didi.map.hawaii.slidingdowngrade.anim;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.RotateAnimation;
import com.didi.map.outer.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DownGradeSlidingAnimator implements ISlidingAnimator {
    private HandlerThread animThread;
    private Handler animHandler;

    /**
     * True from the moment a meta starts animating until MSG_NEXT_META finds the queue empty or a
     * stop or jump resets it; MSG_ADD_METAS reads it to decide whether to start the chain.
     */
    private boolean animating;

    private DidiMap map;
    private Marker marker;
    /**
     * The constructor replaces this with a synchronized LinkedList, which suits removal from the
     * front as metas are consumed in order.
     */
    private List<SlidingMeta> pendingMetas = new ArrayList<>();
    private SlidingMeta currentMeta;

    /**
     * markerLock guards marker updates in the animation end listeners, and handlerLock pairs the
     * listeners' read of animHandler with MSG_STOP setting it to null.
     */
    private final Object markerLock = new Object();
    private final Object handlerLock = new Object();
    private MarkerInfo markerInfo;

    public DownGradeSlidingAnimator(DidiMap map, Marker marker) {
        this.pendingMetas = Collections.synchronizedList(new LinkedList<SlidingMeta>());
        this.map = map;
        this.marker = marker;
    }

    /**
     * The list itself travels in the message and is appended to the queue on the animation thread
     * when the message is handled.
     */
    @Override
    public void enqueueMetas(List<SlidingMeta> metas) {
        Handler handler = animHandler;
        if (handler != null) {
            handler.obtainMessage(AnimHandler.MSG_ADD_METAS, metas).sendToTarget();
        }
    }

    /**
     * immediate travels as arg1 (1 or 0) and the meta as obj, both unpacked in MSG_SHOW_META.
     */
    @Override
    public void showMeta(SlidingMeta meta, boolean immediate) {
        Handler handler = animHandler;
        if (handler != null) {
            handler.obtainMessage(AnimHandler.MSG_SHOW_META, immediate ? 1 : 0, 0, meta).sendToTarget();
        }
    }

    /**
     * Replaces any previous animation thread with a new one named after markerInfo.markerTag and
     * builds the handler on its looper. The meta is only stored as currentMeta, so nothing moves
     * until metas are queued or shown.
     */
    @Override
    public void start4(final MarkerInfo markerInfo, SlidingMeta meta) {
        this.markerInfo = markerInfo;
        this.currentMeta = meta;

        if (animThread != null) {
            animThread.quit();
        }

        animThread = new HandlerThread("Thread_" + markerInfo.markerTag);
        // Started before getLooper, which waits for the thread's looper to exist.
        animThread.start();
        Looper threadLooper = animThread.getLooper();
        animHandler = new AnimHandler(threadLooper);
    }

    /**
     * Stopping happens on the animation thread through MSG_STOP, so messages already queued ahead
     * of it are still handled first.
     */
    @Override
    public void destroy() {
        Handler handler = animHandler;
        if (handler != null) {
            handler.obtainMessage(AnimHandler.MSG_STOP).sendToTarget();
        }
    }

    @Override
    public Marker get() {
        return marker;
    }

    /**
     * Rotates first, then moves. It takes 4 ms per degree of the smallest turn, capped at the
     * meta's duration: a 90° turn takes 360 ms, and duration - 360 ms is left for the
     * translation. With both angles 0 (a meta without an angle), it skips rotation and only moves.
     */
    private void animateRotate(final LatLng target, float fromAngle, final float toAngle, final int duration) {
        if (target == null || marker == null) {
            return;
        }

        if (fromAngle == 0 && toAngle == 0) {
            marker.setRotateAngle(toAngle);
            animateTranslate(target, duration);
            return;
        }

        // For example, turning from 350 to the unwrapped 370 gives a delta of -20, so 20 steps and
        // 80 ms of rotation, which leaves 120 ms of a 200 ms duration for the move.
        final int stepCount = Math.abs((int) RenderAnimUtils.angleDelta(fromAngle, toAngle));
        final int rotateTime = Math.min(stepCount * 4, duration);

        Animation rotateAnim = new RotateAnimation(fromAngle, toAngle, 0, 0, -1);
        rotateAnim.setDuration(rotateTime);

        // An alpha from 1 to 1 keeps the marker fully opaque while it shares the set's duration.
        Animation fadeIn = new AlphaAnimation(1, 1);
        fadeIn.setDuration(rotateTime);

        AnimationSet aset = new AnimationSet(true);
        aset.addAnimation(rotateAnim);
        aset.addAnimation(fadeIn);
        aset.setDuration(rotateTime);

        marker.setAnimation(aset);
        marker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // This listener does not request the next meta itself: animateTranslate installs
                // its own listener, whose end advances the queue. If the rotation used the whole
                // duration, the move gets 0 ms.
                synchronized (markerLock) {
                    if (marker != null) {
                        marker.setRotateAngle(toAngle);
                        animateTranslate(target, duration - rotateTime);
                    }
                }
            }
        });

        marker.startAnimation();
    }

    /**
     * Turns and moves together over the whole duration and is used for turns under 10 degrees; on
     * end it sets the exact final angle and position, then requests the next meta.
     */
    private void animateRotateTranslate(final LatLng target, float fromAngle, final float toAngle, final int duration) {
        if (target == null || marker == null) {
            return;
        }

        Animation rotateAnim = new RotateAnimation(fromAngle, toAngle, 0, 0, -1);
        rotateAnim.setDuration(duration);

        Animation translateAnim = new TranslateAnimation(target);
        translateAnim.setDuration(duration);

        Animation fadeIn = new AlphaAnimation(1, 1);
        fadeIn.setDuration(duration);

        AnimationSet aset = new AnimationSet(true);
        aset.addAnimation(rotateAnim);
        aset.addAnimation(translateAnim);
        aset.addAnimation(fadeIn);
        aset.setDuration(duration);

        marker.setAnimation(aset);
        marker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (markerLock) {
                    if (marker != null) {
                        marker.setRotateAngle(toAngle);
                        marker.setPositionChecked(target);
                    }
                }
                // Held so that a stop cannot null the handler between the check and the send;
                // after a stop nothing is posted and the chain ends.
                synchronized (handlerLock) {
                    if (animHandler != null) {
                        animHandler.obtainMessage(AnimHandler.MSG_NEXT_META).sendToTarget();
                    }
                }

            }
        });

        marker.startAnimation();

    }

    /**
     * Moves only, keeping the current angle, and replaces any earlier listener on the marker; its
     * end sets the exact target and advances the queue.
     */
    private void animateTranslate(final LatLng target, final int duration) {
        if (marker == null) {
            return;
        }

        Animation translateAnim = new TranslateAnimation(target);
        translateAnim.setDuration(duration);

        Animation fadeIn = new AlphaAnimation(1, 1);
        fadeIn.setDuration(duration);

        AnimationSet aset = new AnimationSet(true);
        aset.addAnimation(translateAnim);
        aset.addAnimation(fadeIn);
        aset.setDuration(duration);

        marker.setAnimation(aset);
        marker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (markerLock) {
                    if (marker != null) {
                        marker.setPositionChecked(target);
                    }
                }
                synchronized (handlerLock) {
                    if (animHandler != null) {
                        animHandler.obtainMessage(AnimHandler.MSG_NEXT_META).sendToTarget();
                    }
                }
            }
        });

        marker.startAnimation();

    }

    /**
     * Runs on the animation thread, so the changes handleMessage makes to pendingMetas, animating
     * and currentMeta happen in order with one another.
     */
    public class AnimHandler extends Handler {

        private static final int MSG_ADD_METAS = 1;
        private static final int MSG_NEXT_META = 2;
        private static final int MSG_SHOW_META = 3;
        private static final int MSG_STOP = 6;

        public AnimHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            Object obj = msg.obj;
            int flag = msg.arg1;
            int temp = msg.what;
            switch (temp) {
                // Also removes pending MSG_STOP messages. Afterwards animHandler is null, so every
                // public call is a no-op until start4 runs again. The listener is detached so an
                // animation still running ends without chaining.
                case MSG_STOP:
                    pendingMetas.clear();
                    removeMessages(MSG_ADD_METAS);
                    removeMessages(MSG_NEXT_META);
                    removeMessages(MSG_SHOW_META);
                    removeMessages(MSG_STOP);
                    animThread.quit();
                    animThread = null;
                    animating = false;
                    synchronized (handlerLock) {
                        animHandler = null;
                    }
                    marker.setAnimationListener(null);

                    break;
                case MSG_SHOW_META:
                    SlidingMeta meta = (SlidingMeta) obj;
                    boolean immediate = (flag == 1) ? true : false;

                    // Dropping the queue and detaching the listener keeps an animation already
                    // running from advancing after this jump. The marker is placed at once, and
                    // its angle is set only when the meta carries one.
                    pendingMetas.clear();
                    marker.setAnimationListener(null);
                    animating = false;

                    currentMeta = meta;

                    VectorCoordinate pc = meta.getCoordinate();
                    LatLng position = new LatLng(pc.getLatitude(), pc.getLongitude());
                    marker.setPositionChecked(position);

                    if (meta.hasAngle()) {
                        float angle = pc.getAngle();
                        marker.setRotateAngle(angle);
                    }

                    // With immediate, the marker fades in from transparent over 500 ms at its new
                    // place; otherwise it appears there with no animation.
                    if (immediate) {
                        Animation fadeIn = new AlphaAnimation(0, 1);
                        fadeIn.setDuration(immediate ? 500 : 0);
                        marker.setAnimation(fadeIn);
                        marker.startAnimation();
                    }

                    break;
                case MSG_ADD_METAS:
                    List<SlidingMeta> metas = (List<SlidingMeta>) obj;
                    if (metas == null || metas.isEmpty()) {
                        return;
                    }
                    // Taken before adding, so only an idle animator with an empty queue starts the
                    // chain; a running chain picks up the new metas through its own MSG_NEXT_META.
                    boolean newbirth = pendingMetas.isEmpty() && !animating;

                    pendingMetas.addAll(metas);

                    if (newbirth) {
                        if (animHandler != null) {
                            animHandler.obtainMessage(MSG_NEXT_META).sendToTarget();
                        }
                    }
                    break;
                case MSG_NEXT_META:
                    // Ends the chain; the next MSG_ADD_METAS then sees animating false and
                    // restarts it.
                    if (pendingMetas.isEmpty()) {
                        animating = false;
                        return;
                    }

                    SlidingMeta meta0 = pendingMetas.remove(0);

                    VectorCoordinate pc0 = meta0.getCoordinate();
                    LatLng position0 = new LatLng(pc0.getLatitude(), pc0.getLongitude());

                    LatLng previous = marker.getPosition();
                    // A meta at the marker's current spot, or a marker without a position, is
                    // skipped and the next meta is requested at once, so duplicates take no
                    // animation time.
                    if (previous == null || previous.equals(position0)) {
                        if (animHandler != null) {
                            animHandler.obtainMessage(MSG_NEXT_META).sendToTarget();
                        }
                        return;
                    }

                    currentMeta = meta0;
                    animating = true;
                    marker.setVisible2(true);

                    float originalAngle = marker.getRotateAngle();
                    // The bearing is then shifted up a full turn when it lies more than 180
                    // degrees below the current angle. For example, current 350 and bearing 10
                    // become 370, and angleDelta(350, 370) is -20, a 20-degree turn.
                    float newAngle = RenderAnimUtils.computeBearing(previous, position0);
                    float unwrapedAngle = RenderAnimUtils.unwrapAngle(originalAngle, newAngle);

                    float delta = RenderAnimUtils.angleDelta(originalAngle, unwrapedAngle);
                    // Without an angle both become 0, so animateRotate moves without turning and
                    // animateRotateTranslate ends at angle 0; either way the marker is left at 0
                    // degrees.
                    float fromAngle = meta0.hasAngle() ? originalAngle : 0;
                    float toAngle = meta0.hasAngle() ? unwrapedAngle : 0;
                    int duration = meta0.getDuration();

                    // Small turns rotate while moving; larger ones rotate first, then move.
                    if (Math.abs((int) delta) < 10) {
                        animateRotateTranslate(position0, fromAngle, toAngle, duration);
                    } else {
                        animateRotate(position0, fromAngle, toAngle, duration);
                    }

                    break;
            }
        }

    }

}
