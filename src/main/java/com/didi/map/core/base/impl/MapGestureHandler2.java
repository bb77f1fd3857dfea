/*
 * Turns touch gestures into camera commands on the MapContext's drawer and tags each gesture with
 * an analytics event. A callback first checks its GestureConfig flag, then sets the current event
 * name, then issues a MapController call. onUp and onDoubleTapUp later commit that event with the
 * map state's event info. Two pieces of state link callbacks across time. The animating flag is
 * set by a posted fling task and cleared by onDown or onTwoFingerUp, which lock commands to stop
 * the fling. tiltScale is captured in onDoubleTapDown and used by each later onDoubleTapMove, so
 * the down event must arrive first.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

import com.didi.map.common.StatisticsManager;
import com.didi.map.common.utils.DynamicStatisUtils;
import com.didi.map.config.AnimationTask;
import com.didi.map.config.Easing;
import com.didi.map.core.GestureConfig;
import com.didi.map.core.base.MapContext;

public class MapGestureHandler2 extends GestureListenerAdapter {

    /**
     * Source of the drawer (MapController), viewport, projection, element manager and screen size
     * used by every callback.
     */
    private MapContext mapEngine;

    /**
     * Starts as a default GestureConfig and is replaced by setConfig; every enabling flag is read
     * from it on each event.
     */
    private GestureConfig gestureConfig;

    public MapGestureHandler2(MapContext mapContext) {
        this.mapEngine = mapContext;
        mapEngine.getViewport().addGestureListener(this);
        gestureConfig = new GestureConfig();
    }

    /**
     * True while a fling animation is posted. onDown and onTwoFingerUp clear it and lock commands
     * to stop the fling.
     */
    private boolean animating;
    /**
     * Stays 0 until the first onDoubleTapMove-enabled onDoubleTapDown, so a move before any down
     * multiplies its result by zero.
     */
    private float tiltScale;

    /**
     * Asks the element manager whether a map element lies at this screen point, using the current
     * projection.
     */
    private boolean hitTest(float f, float f2) {
        return this.mapEngine.elementManager().hitTest(this.mapEngine.getProjection(), f, f2, true);
    }

    // Piecewise linear: 0..5 maps to 0.2..1.0, 5..10 maps to 1.0..5.0
    private static float scaleCurve(float f) {
        float f1 = 1.0F;
        float f2;
        // Worked values: f = 2.5 gives 0.2 + 2.5 * 0.8 / 5 = 0.6, and f = 7.5 gives 1.0 + 2.5 * 4
        // / 5 = 3.0. Both branches give 1.0 at f = 5, so the curve has no jump. Inputs outside
        // 0..10 extend the lines, and f below -1.25 goes negative.
        if(f < 5.0F) {
            f1 = 0.2F;
            f2 = 0.8F;
        } else {
            f -= 5.0F;
            f2 = 4.0F;
        }

        return f1 + f * f2 / 5.0F;
    }

    private boolean flingStarted = false;
    /**
     * Takes the fling velocity on each axis and posts one AnimationTask whose two values start at
     * 0 and are eased over time.
     */
    private void startFlingAnimation(float f, float f1) {
        flingStarted = true;
        // A second fling while one is running is dropped rather than stacked; flingStarted is
        // still set first.
        if(this.animating) {
            return;
        }

        // Duration in ms is the larger speed shifted right by 3, never under 512. For example,
        // 8000 gives 1000 ms, while 2000 gives 250 and is raised to 512.
        long duration = Math.max(512L, ((long)Math.max(Math.abs(f), Math.abs(f1))) >> 3) ;
        // Per-axis magnitude is velocity / 64; for example, 6400 gives 100.
        PointF delta = new PointF(f / 64F, f1 / 64F);
        // With no movement on either axis no task is posted and animating stays false, so the next
        // fling is not blocked.
        if(delta.x == 0.0F && delta.y == 0.0F) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        animating = true;
        final AnimationTask task = new AnimationTask(3, new double[]{
                0D, 0D
        }) {


            @Override
            public boolean update() {
                // Each update measures elapsed time from startTime. Once it passes the duration,
                // the task returns true and clears animating so later flings can start.
                long interval = System.currentTimeMillis() - startTime;
                if(interval > duration) {
                    animating = false;
                    return true;
                } else {
                    // An axis with zero delta is skipped and keeps its value at 0.
                    if(delta.x != 0.0F) {
                        values[0] = Easing.ease(interval, delta.x, -delta.x, duration);
                    }

                    if(delta.y != 0.0F) {
                        values[1] = Easing.ease(interval, delta.y, -delta.y, duration);
                    }

                    return false;
                }

            }

            @Override
            public void cancel() {
                animating = false;
            }
        };

        this.mapEngine.getDrawer().postCommand(task);
    }

    /**
     * The finger's height on screen picks the factor. On a 1000 px tall screen, f1 = 250 gives (1
     * - 0.25) * 10 = 7.5, and scaleCurve(7.5) = 3.0 times tiltScale. The top edge (f1 = 0) gives
     * 5.0 and the bottom edge gives 0.2. It returns true even when double-tap zoom is disabled.
     */
    @Override
    public boolean onDoubleTapMove(float f, float f1) {
        if(gestureConfig.isDoubleTapZoomEnabled()) {
            this.mapEngine.getDrawer().rotateWithCommand(scaleCurve((1.0F - f1 / (float)this.mapEngine.getScreenRect().height()) * 10F) * this.tiltScale);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapDown(float f, float f1) {
        if(gestureConfig.isDoubleTapZoomEnabled()) {
            // Reads the scale once per gesture so onDoubleTapMove scales against a fixed base.
            this.tiltScale = this.mapEngine.getDrawer().getScaleValue();
        }
        return false;
    }


    /**
     * Rotates about the tapped point, and the callback tells the controller it is idle when done.
     * A hit test also runs at the tap point.
     */
    @Override
    public boolean onDoubleTap(float f, float f1) {
        if(gestureConfig.isDoubleTapZoomEnabled()) {
            final MapController controller = this.mapEngine.getDrawer();

            Runnable callback = new Runnable(){
                public void run() {
                    controller.notifyIdle();
                }
            };

            DynamicStatisUtils.setCurEvent("map_pinchout_oneFinger_dbl_ck");
            StatisticsManager.setCurTapEvent("map_pinchout_oneFinger_dbl_ck");
            controller.rotateAtPivot(f,f1, callback);
            hitTest(f, f1);
        }
        return false;
    }



    /**
     * A new touch clears the previous analytics event and stops a running fling by locking
     * commands, then resets the flag so the next fling can post.
     */
    @Override
    public boolean onDown(float f, float f1) {
        DynamicStatisUtils.resetEvent();
        StatisticsManager.setCurTapEvent(null);
        if(animating) {
            mapEngine.getDrawer().lockCommands();
            animating = false;
        }
        return false;
    }

    /**
     * The fling event is committed at once, before the animation starts, rather than waiting for
     * onUp.
     */
    @Override
    public boolean onFling(float f, float f1) {
        if(gestureConfig.isScrollEnabled()) {
            DynamicStatisUtils.setCurEvent("map_fling");
            DynamicStatisUtils.commitEvent();
            StatisticsManager.setCurTapEvent("map_fling");
            StatisticsManager.addMapTapEvent(mapEngine.getDrawer().getMapState().getEventInfo());
            startFlingAnimation(f, f1);
        }
        return false;
    }

    @Override
    public boolean onLongPress(float f, float f1) {
        return false;
    }

    /**
     * Scroll distances go straight to zoomToPoint; both branches return false, so the event is
     * never reported as consumed.
     */
    @Override
    public boolean onScroll(float f, float f1) {
        if(gestureConfig.isScrollEnabled()) {
            DynamicStatisUtils.setCurEvent("map_scroll");
            StatisticsManager.setCurTapEvent("map_scroll");
            this.mapEngine.getDrawer().zoomToPoint(f, f1);
            return false;
        }
        return false;
    }


    /**
     * Records the tap together with the current map state's event info.
     */
    @Override
    public boolean onSingleTap(float x, float y) {
        if(gestureConfig.isSingleTapEnabled()) {
            //单指单击，标记事件
            DynamicStatisUtils.setCurEvent("didimap_ck");
            StatisticsManager.setCurTapEvent("didimap_ck");
            StatisticsManager.addMapTapEvent(mapEngine.getDrawer().getMapState().getEventInfo());
        }
        return false;
    }

    /**
     * Commits whatever event is current, regardless of config, so a gesture started by any
     * callback is recorded here.
     */
    @Override
    public boolean onUp(float f, float f1) {

        DynamicStatisUtils.commitEvent();
        StatisticsManager.addMapTapEvent(this.mapEngine.getDrawer().getMapState().getEventInfo());
        return false;
    }

    /**
     * Same fling stop as onDown, so lifting two fingers also ends a fling in progress.
     */
    @Override
    public boolean onTwoFingerUp() {
        DynamicStatisUtils.setCurEvent(null);
        StatisticsManager.setCurTapEvent(null);
        if(this.animating) {
            this.mapEngine.getDrawer().lockCommands();
            this.animating = false;
        }
        return false;
    }

    @Override
    public boolean onTwoFingerScale(PointF first, PointF second, double d, double d1) {
        if (gestureConfig.isPinchZoomEnabled()) {
            // Ratio of new to old finger spacing. For example, 100 to 150 gives 1.5 (pinch out)
            // and 100 to 80 gives 0.8 (pinch in). A ratio of exactly 1 counts as pinch out, as
            // does a NaN from d = 0, since NaN < 1 is false.
            double scale = d1 / d;
            String s = ((scale) < 1.0D)?"map_pinchin_twoFinger":"map_pinchout_twoFinger";

            DynamicStatisUtils.setCurEvent(s);
            StatisticsManager.setCurTapEvent(s);

            final MapController controller = this.mapEngine.getDrawer();
            controller.animateWithCallback(d1 / d, first.x, first.y
                    , second.x, second.y, new Runnable(){
                        public void run() {
                            controller.notifyIdle();
                        }
                    });
        }
        return false;
    }

    /**
     * Gated by isZoomEnabled rather than the pinch flag, and zooms in around the two-finger tap
     * point.
     */
    @Override
    public boolean onTwoFingerSingleTap(float f, float f1) {
        if(gestureConfig.isZoomEnabled()) {
            StatisticsManager.setCurTapEvent("map_pinchin_twoFinger_ck");
            final MapController controller = this.mapEngine.getDrawer();
            controller.zoomInAt(f, f1, new Runnable() {
                public void run() {
                    controller.notifyIdle();
                }
            });
        }

        return false;
    }



    @Override
    public boolean onTwoFingerMoveHorizontal(float scalefactor) {
        return false;
    }


    @Override
    public boolean onTwoFingerMoveVertical(float f) {


        if(gestureConfig.isSkewEnabled()) {
            if (!this.mapEngine.getDrawer().isInteractive()) {
                return false;
            }
            DynamicStatisUtils.setCurEvent("map_moveskew_two_finger");
            StatisticsManager.setCurTapEvent("map_moveskew_two_finger");
            // The step is f / 4. For example, a move of 40 gives 10. The method returns true only
            // when skew is enabled and the controller is interactive.
            this.mapEngine.getDrawer().rotateStep(f / 8F * 2F);

            return true;
        }else {
            return false;
        }
    }

    @Override
    public boolean onTwoFingerDown() {
        return false;
    }

    /**
     * Passes the rotation angle and both finger positions to animateCamera, but only while the
     * controller is interactive.
     */
    @Override
    public boolean onTwoFingerRotate(PointF first, PointF second, float f2) {
        if(gestureConfig.isRotateEnabled()) {
            if (!this.mapEngine.getDrawer().isInteractive()) {
                return false;
            }
            DynamicStatisUtils.setCurEvent("map_fingerrotate_two_finger");
            StatisticsManager.setCurTapEvent("map_fingerrotate_two_finger");
            this.mapEngine.getDrawer().animateCamera(f2, first.x, first.y, second.x, second.y);
        }
        return false;
    }

    /**
     * Closes a double-tap gesture the same way onUp does.
     */
    @Override
    public boolean onDoubleTapUp(float f, float f1) {
        DynamicStatisUtils.commitEvent();
        StatisticsManager.addMapTapEvent(mapEngine.getDrawer().getMapState().getEventInfo());
        return false;
    }

    /**
     * If the new config reports isRegistered, the handler removes itself from the viewport.
     * Otherwise it adds itself again.
     */
    public void setConfig(GestureConfig conf) {
        this.gestureConfig = conf;
        if(conf.isRegistered()) {
            mapEngine.getViewport().removeGestureListener(this);
        } else {
            mapEngine.getViewport().addGestureListener(this);
        }
    }
}
