/*
 * Turns raw touch events from a map view into map gestures sent through a GestureDispatcher.
 * One-finger events go to an Android GestureDetector whose GestureCallbacks report taps,
 * double-tap sequences, long presses, scrolls and flings; once a second finger lands the detector
 * is no longer fed and both pointers are tracked directly. For two fingers, handleMove compares
 * each pointer's current position with its last dispatched one and locks into a vertical drag,
 * rotate, scale or scroll mode on the first that passes its threshold. Usage is reported to
 * GestureTracker along the way, and setMapView must be called before the first release, since that
 * path reads the map's scale level.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.common.utils.MathUtil;
import com.didi.map.core.base.MapContext;

import java.lang.reflect.Method;

public class MapGestureHandler implements View.OnTouchListener {
    /**
     * Cosine of 0.1 degrees; handleMove treats a change whose cosine magnitude reaches this, i.e.
     * within 0.1 degrees of 0 or 180, as no rotation.
     */
    private static final float ROTATE_COS_LIMIT = (float) Math.cos(0.1 / 180 * Math.PI);
    private GestureDetector simpleDetector;
    private GestureDispatcher gestureDispatcher;

    /**
     * Reflective handles for MotionEvent.getX(int) and getY(int), looked up on first use and then
     * cached.
     */
    private Method getXMethod;
    private Method getYMethod;
    private PointF pointer1Current = new PointF();
    private PointF pointer2Current = new PointF();
    /**
     * Positions at the last dispatched two-finger gesture, or at second-finger down; they advance
     * only when a gesture fires, so slow motion builds up until it crosses a threshold.
     */
    private PointF pointer1Prev = new PointF();
    private PointF pointer2Prev = new PointF();
    private PointF prevMidpoint = new PointF();
    private PointF curMidpoint = new PointF();
    private PointF centerPoint = new PointF();

    private boolean pointerDown;
    private boolean secondPointerReleased; // true after one finger lifted during a multi-touch gesture
    /**
     * Time of second-finger down; reset to 0 on first-finger down, so a one-finger release sees
     * the whole clock value as its elapsed time and never passes the 200 ms two-finger tap window.
     */
    private long downTime = 0;

    public static GestureDispatcher getGestureDispatcher(MapGestureHandler handler) {
        return handler.gestureDispatcher;
    }

    /**
     * 0 while undecided after a second finger lands, then locked to 1 vertical two-finger drag, 2
     * rotate, 3 scale or 4 scroll until the next second-finger down.
     */
    private int gestureMode;

    private MapContext mapView;

    public MapGestureHandler() {
        simpleDetector = new GestureDetector(new GestureCallbacks());
        gestureDispatcher = new GestureDispatcher();
    }

    /**
     * Reads pointer indexes 0 and 1 only. On any exception, including a failed method lookup, both
     * points are left unchanged because they are set only after all four reads.
     */
    private void readPointerCoords(PointF p1, PointF p2, MotionEvent event) {
        try {
            if (getXMethod == null) {
                getXMethod = findGetX();
                getYMethod = findGetY();
            }
            float x0 = ((Float) getXMethod.invoke(event, 0)).floatValue();
            float x1 = ((Float) getXMethod.invoke(event, 1)).floatValue();
            float y0 = ((Float) getYMethod.invoke(event, 0)).floatValue();
            float y1 = ((Float) getYMethod.invoke(event, 1)).floatValue();
            p1.set(x0, y0);
            p2.set(x1, y1);
        } catch (Exception e) {
        }
    }

    public static boolean isPointerDown(MapGestureHandler handler) {
        return handler.pointerDown;
    }

    private void handleMove() {
        float dx1 = pointer1Current.x - pointer1Prev.x;
        float dy1 = pointer1Current.y - pointer1Prev.y;
        float dx2 = pointer2Current.x - pointer2Prev.x;
        float dy2 = pointer2Current.y - pointer2Prev.y;

        if (gestureMode == 0 || gestureMode == 1) {
            double gestureThreshold = gestureMode == 0 ? 24 : 8; // less sensitive in initial detection phase
            // Vertical drag needs a finger past the threshold, both fingers moving the same
            // vertical way, and each moving more than 1.2 times as far vertically as horizontally;
            // e.g. dy1 = 30, dx1 = 5, dy2 = 26, dx2 = 4 passes while undecided and dispatches 30,
            // the larger move.
            if ((Math.abs(dx1) > gestureThreshold || Math.abs(dy1) > gestureThreshold || Math.abs(dx2) > gestureThreshold || Math.abs(dy2) > gestureThreshold)
                    && dy1 * dy2 > 0 && Math.abs(dy1) > Math.abs(dx1) * 1.2 && Math.abs(dy2) > Math.abs(dx2) * 1.2) {
                gestureMode = 1;
                pointer1Prev.set(pointer1Current.x, pointer1Current.y);
                pointer2Prev.set(pointer2Current.x, pointer2Current.y);
                gestureDispatcher.onVerticalTwoFingerMove((Math.abs(dy1) > Math.abs(dy2)) ? dy1 : dy2);
                return;
            }
        }
        // a is the vector from finger 1 to finger 2 at the last dispatch, b the same vector now;
        // rotation and scale both come from how it changed.
        double ax = pointer2Prev.x - pointer1Prev.x;
        double ay = pointer2Prev.y - pointer1Prev.y;
        double bx = pointer2Current.x - pointer1Current.x;
        double by = pointer2Current.y - pointer1Current.y;

        double aLen = Math.sqrt(ax * ax + ay * ay);
        double bLen = Math.sqrt(bx * bx + by * by);

        if (gestureMode == 0 || gestureMode == 2) {
            if (aLen * bLen > 0) {
                // Angle from the dot product, signed by the cross product below; e.g. a = (100,
                // 0), b = (100, 10) gives a cosine near 0.995, about 5.7 degrees, positive, which
                // passes the 5 degree undecided threshold.
                double cosAngle = (ax * bx + ay * by) / (aLen * bLen);
                if (Math.abs(cosAngle) < ROTATE_COS_LIMIT) {
                    double angle = Math.acos(cosAngle) * 180.0 / Math.PI;

                    if (ax * by - ay * bx < 0) {
                        angle = -angle;
                    }

                    double angleThreshold = gestureMode == 0 ? 5 : 1; // less sensitive in initial detection phase
                    if (Math.abs(angle) > angleThreshold) {
                        gestureMode = 2;
                        // If the lines through the old and new finger positions meet near the
                        // screen center, the rotation pivots on the screen center; otherwise it
                        // carries the fingers' old and new midpoints.
                        if (isPinchAtCenter()) {
                            int centerX = mapView == null ? 0 : mapView.getScreenRect().width() / 2;
                            int centerY = mapView == null ? 0 : mapView.getScreenRect().height() / 2;
                            centerPoint.set(centerX, centerY);
                            gestureDispatcher.onRotate(centerPoint, centerPoint, (float) angle);
                        } else {
                            prevMidpoint.set((pointer1Prev.x + pointer2Prev.x) / 2, (pointer1Prev.y + pointer2Prev.y) / 2);
                            curMidpoint.set((pointer1Current.x + pointer2Current.x) / 2, (pointer1Current.y + pointer2Current.y) / 2);
                            gestureDispatcher.onRotate(prevMidpoint, curMidpoint, (float) angle);
                        }
                        pointer1Prev.set(pointer1Current.x, pointer1Current.y);
                        pointer2Prev.set(pointer2Current.x, pointer2Current.y);
                        return;
                    }
                }
            }
        }

        // Scale is new spacing over old; e.g. 200 px growing to 212 px gives 1.06, past the 0.05
        // undecided threshold, so mode 3 starts, and any value below 1 is recorded as zooming out.
        if ((gestureMode == 0 || gestureMode == 3) && aLen > 0) {
            double scale = bLen / aLen;
            double scaleThreshold = gestureMode == 0 ? 0.05 : 0.025; // less sensitive in initial detection phase
            if (Math.abs(scale - 1) > scaleThreshold) {
                gestureMode = 3;
                prevMidpoint.set((pointer1Prev.x + pointer2Prev.x) / 2, (pointer1Prev.y + pointer2Prev.y) / 2);
                curMidpoint.set((pointer1Current.x + pointer2Current.x) / 2, (pointer1Current.y + pointer2Current.y) / 2);
                gestureDispatcher.onScale(prevMidpoint, curMidpoint, aLen, bLen);
                if (scale < 1) {
                    com.didi.map.common.utils.GestureTracker.setZoomedOut(true);
                } else {
                    com.didi.map.common.utils.GestureTracker.setZoomedIn(true);
                }
                pointer1Prev.set(pointer1Current.x, pointer1Current.y);
                pointer2Prev.set(pointer2Current.x, pointer2Current.y);
                return;
            }
        }

        // Scroll is tried last and needs a finger to move more than 80 px while undecided or 8 px
        // once locked; it dispatches the average of both fingers' deltas.
        if (gestureMode == 0 || gestureMode == 4) {
            double moveThreshold = gestureMode == 0 ? 80 : 8; // less sensitive in initial detection phase
            if (Math.abs(dx1) > moveThreshold || Math.abs(dy1) > moveThreshold
                    || Math.abs(dx2) > moveThreshold || Math.abs(dy2) > moveThreshold) {
                gestureMode = 4;
                gestureDispatcher.onScroll((dx1 + dx2) / 2, (dy1 + dy2) / 2);
                pointer1Prev.set(pointer1Current.x, pointer1Current.y);
                pointer2Prev.set(pointer2Current.x, pointer2Current.y);
            }
        }
    }

    private boolean isPinchAtCenter() {
        // Intersects the line through both previous finger positions with the line through both
        // current ones; a null intersection counts as not at center.
        PointF pinchPoint = MathUtil.getLineIntersection(pointer2Prev, pointer1Prev, pointer2Current, pointer1Current);
        if (pinchPoint == null)
            return false;

        return isInCenterRegion(pinchPoint.x, pinchPoint.y);
    }

    private boolean hasMovedEnough() {
        // Measures the distance between the two fingers' last recorded positions, true when over
        // 50 px (2500 is 50 squared); in mode 0 these are still the positions at second-finger
        // down.
        double dx = pointer1Prev.x - pointer2Prev.x;
        double dy = pointer1Prev.y - pointer2Prev.y;
        return (dx * dx + dy * dy) > 2500;
    }

    private Method findGetX() throws SecurityException, NoSuchMethodException {
        return MotionEvent.class.getMethod("getX", int.class);
    }

    private Method findGetY() throws SecurityException, NoSuchMethodException {
        return MotionEvent.class.getMethod("getY", int.class);
    }

    public static GestureDetector getDetector(MapGestureHandler handler) {
        return handler.simpleDetector;
    }

    public static MapContext getMapView(MapGestureHandler handler) {
        return handler.mapView;
    }

    private boolean isInCenterRegion(float x, float y) {
        // True inside a box centered on the screen reaching a third of the width and height each
        // way; e.g. width 900 gives centerX 450 and x strictly between 150 and 750. With no map
        // view the ranges are 0, so it is always false.
        int centerX = mapView == null ? 0 : mapView.getScreenRect().width() / 2;
        int centerY = mapView == null ? 0 : mapView.getScreenRect().height() / 2;
        float rangeX = mapView == null ? 0 : mapView.getScreenRect().width() / 3.0f;
        float rangeY = mapView == null ? 0 : mapView.getScreenRect().height() / 3.0f;
        return Math.abs(x - centerX) < rangeX && Math.abs(y - centerY) < rangeY;
    }

    public void setMapView(MapContext mapView) {
        this.mapView = mapView;
    }

    public void addGestureListener(OnMapGestureListener listener) {
        synchronized (gestureDispatcher) {
            gestureDispatcher.addListener(listener);
        }
    }

    public void removeGestureListener(OnMapGestureListener listener) {
        synchronized (gestureDispatcher) {
            gestureDispatcher.removeListener(listener);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the masked action is used, so the pointer index bits of pointer down and up events
        // are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new first finger clears the two-finger state so the detector is fed again.
                downTime = 0;
                pointerDown = false;
                com.didi.map.common.utils.GestureTracker.setMultiTouch(false);
                gestureDispatcher.onDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                downTime = System.currentTimeMillis();
                gestureMode = 0;
                pointerDown = true;
                secondPointerReleased = false;
                com.didi.map.common.utils.GestureTracker.setMultiTouch(true);
                // Starting positions of both fingers, which handleMove measures from until a
                // gesture fires.
                readPointerCoords(pointer1Prev, pointer2Prev, event);
                gestureDispatcher.onTwoPointerDown();
                break;
            case MotionEvent.ACTION_MOVE:
                // Before a second finger lands, or once one of two has lifted, moves go to onMove
                // instead of two-finger detection.
                if (!pointerDown || secondPointerReleased) {
                    gestureDispatcher.onMove(event.getX(), event.getY());
                    break;
                }
                readPointerCoords(pointer1Current, pointer2Current, event);
                handleMove();
                break;
            case MotionEvent.ACTION_POINTER_UP: // up event for second finger
                // Only the first finger lift of a multi-touch gesture is reported; returning early
                // also skips the detector, which pointerDown already blocks.
                if (!secondPointerReleased) {
                    secondPointerReleased = true;
                    gestureDispatcher.onTwoPointerUp();
                    com.didi.map.common.utils.GestureTracker.onTwoPointerUp(mapView.getMapParam().getScaleLevel());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                long diff = System.currentTimeMillis() - downTime;
                // A two-finger tap needs no gesture chosen yet, a release within 200 ms of
                // second-finger down and the fingers more than 50 px apart; the tap point is their
                // midpoint at second-finger down.
                if (gestureMode == 0 && diff > 0 && diff < 200 && hasMovedEnough()) {
                    float x = (pointer1Prev.x + pointer2Prev.x) / 2;
                    float y = (pointer1Prev.y + pointer2Prev.y) / 2;
                    gestureDispatcher.onTwoFingerSingleTap(x, y);
                    com.didi.map.common.utils.GestureTracker.onTwoFingerTap(mapView.getMapParam().getScaleLevel());
                }
                gestureDispatcher.onUp(event.getX(), event.getY());
                com.didi.map.common.utils.GestureTracker.onUp(mapView.getMapParam().getScaleLevel());
                break;
        }


        // Once a second finger has landed, the detector gets no events until the next first-finger
        // down, so one-finger taps, scrolls and flings cannot fire mid-pinch.
        if (!pointerDown) {
            simpleDetector.onTouchEvent(event);
        }

        return true;
    }

    /**
     * moved starts true and is cleared when a double-tap sequence drifts, which suppresses the
     * double tap on release.
     */
    public class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {
        private PointF lastPoint = new PointF();
        private boolean moved = true;

        private GestureCallbacks() {
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // GestureDetector fires long press from a timer, so it can arrive after a second
            // finger went down; it is dropped then.
            if (!isPointerDown(MapGestureHandler.this)) {
                gestureDispatcher.onLongPress(event.getX(), event.getY());
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            gestureDispatcher.onSingleTap(x, y);
            return true;
        }

        /**
         * Reported as unhandled; all double-tap work happens in onDoubleTapEvent.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Long press is turned off for the second tap so holding it does not also
                    // trigger a long press; any move or the release turns it back on.
                    moved = true;
                    getDetector(MapGestureHandler.this).setIsLongpressEnabled(false);// 屏蔽LongPress事件
                    lastPoint.set(event.getX(), event.getY());
                    gestureDispatcher.onDoubleTapDown(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // onDoubleTap fires only if the finger never drifted more than 10 px, while
                    // onDoubleTapUp fires either way.
                    if (moved) {
                        gestureDispatcher.onDoubleTap(x, y);
                    }
                    lastPoint.set(0, 0);
                    getDetector(MapGestureHandler.this).setIsLongpressEnabled(true);// 打开LongPress事件
                    gestureDispatcher.onDoubleTapUp(x, y);
                    com.didi.map.common.utils.GestureTracker.onDoubleTap(getMapView(MapGestureHandler.this).getMapParam().getScaleLevel());
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastPoint.x;
                    float dy = y - lastPoint.y;
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {//一次双击事件，手指移动超过10个像素认为是下拉事件，屏蔽掉双击事件
                        moved = false;
                        gestureDispatcher.onDoubleTapMove(x, y);
                    }
                    getDetector(MapGestureHandler.this).setIsLongpressEnabled(true);// 打开LongPress事件
                    break;
            }

            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // GestureDetector distances are previous minus current, so they are negated to give
            // finger motion, the same sign handleMove uses.
            gestureDispatcher.onScroll(-distanceX, -distanceY);
            com.didi.map.common.utils.GestureTracker.setMoved(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Minimum travel is 40 dp, or 120 px when no context is available.
            float targetDelta = HWContextProvider.getContext() != null ? DisplayUtils.dip2px(HWContextProvider.getContext(), 40.0F) : 120.0F;
            float fromX = e1.getX();
            float toX = e2.getX();
            float fromY = e1.getY();
            float toY = e2.getY();
            // A fling needs travel beyond the minimum along an axis and a velocity above 512 on
            // that same axis; e.g. with a 120 px minimum, x from 100 to 300 at velocityX 800
            // qualifies, but at velocityX 400 it does not unless the Y axis qualifies.
            if (((fromX - toX > targetDelta) && (Math.abs(velocityX) > 512))
                    || ((toX - fromX > targetDelta) && (Math.abs(velocityX) > 512))
                    || ((fromY - toY > targetDelta) && (Math.abs(velocityY) > 512))
                    || ((toY - fromY > targetDelta) && (Math.abs(velocityY) > 512))) {
                gestureDispatcher.onFling(velocityX, velocityY);
            }
            // Movement is recorded even when the fling is too weak to dispatch.
            com.didi.map.common.utils.GestureTracker.setMoved(true);
            return true;
        }
    }
}
