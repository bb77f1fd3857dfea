/*
 * Draws pulsing ring animations around a map point: stroke circles are added to the map at one
 * center and redrawn frame by frame on a main-looper Handler every 50 ms (20 frames per second).
 * Each SensingCircle pairs its map Circle with a Paint for color and alpha and an ActionMeta that
 * turns the current frame into a pixel radius and an alpha; updateCircle converts that radius to
 * meters through the map projection. startSensing loops two rings until stop, while flashAt runs
 * one ring and schedules stop after DEFAULT_DISMISS_DELAY. range and maxRadius must be set before
 * any meta is built, because each ActionMeta reads them when it is constructed.
 */
package com.didi.sdk.map.mappoiselect.recommend.entity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.R;
import com.didi.sdk.map.mappoiselect.util.DimenUtil;
import com.didi.sdk.map.mappoiselect.util.ZIndexUtil;

public class DepartureSensingCircles {
    /**
     * Each tick runs advanceFrame, which posts this same Runnable again; stop removes it from the
     * handler queue.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            DepartureSensingCircles.runTick(DepartureSensingCircles.this);
        }
    };
    private LatLng center;
    /**
     * Full opacity, 255; computeAlpha scales it by the remaining frames times alphaStep.
     */
    private final int maxAlpha;

    public static final int DEFAULT_STEP_COUNT = 12;

    public static final int DEFAULT_SIZE_DP = 48;

    /**
     * Default range; ActionMeta divides it by steps (50) to get the frames of one expansion, so
     * 1200 gives 24 frames.
     */
    public static float DEFAULT_RADIUS = 1200;

    /**
     * Milliseconds before flashAt calls stop; at one frame per 50 ms this is 16 frames.
     */
    public static float DEFAULT_DISMISS_DELAY = 800;

    private Context context;

    private Handler handler;

    private final Map map;

    private final float alphaFactor;

    /**
     * range / steps sets totalFrames in every ActionMeta, e.g. 800 / 50 = 16.
     */
    private float range = DEFAULT_RADIUS;

    /**
     * Final ring radius in screen pixels, reached at frame totalFrames.
     */
    private float maxRadius;

    /**
     * Frames the second ring waits before growing, also added as idle frames to each loop in
     * ActionMeta.advance.
     */
    private int holdFrames = 8;

    /**
     * Index 0 is the leading ring and index 1 the ring that trails it by holdFrames; flashAt sets
     * index 1 to null.
     */
    private SensingCircle circles[] = new SensingCircle[2];

    // 一个无用的占位值
    private final int unusedIndex = -1;

    /**
     * Divisor that turns range into the number of frames in one expansion.
     */
    private final int steps = 50;

    /**
     * Set by startSensing or flashAt and cleared by stop; advanceFrame and updateCircle do nothing
     * while it is false.
     */
    private volatile boolean running;

    /**
     * Uses the default color resource, range 1200 and maxR DEFAULT_STEP_COUNT (12 dp): 24 frames
     * growing to 12 dp.
     */
    public DepartureSensingCircles(Context context, Map map) {
        this(context, map, R.color.mappoiselect_departure_sensing_circle, DEFAULT_RADIUS, DEFAULT_STEP_COUNT);
    }

    /**
     * color is a color resource id resolved through Resources.getColor; range 1200 and maxR 90 dp.
     */
    public DepartureSensingCircles(Context context, Map map, int color) {
        this(context, map, color, 1200, 90);
    }

    /**
     * strColor is parsed by Color.parseColor, and maxR 90 is used as pixels on this path.
     */
    public DepartureSensingCircles(Context context, Map map, String strColor) {
        this(context, map, strColor, 1200, 90);
    }

    /**
     * maxR is in dp and is converted to pixels in initCircles.
     */
    public DepartureSensingCircles(Context context, Map map, int color, float range,
                                   float maxR) {
        maxAlpha = 0xff;
        alphaFactor = 0.6f;
        this.context = context.getApplicationContext();
        this.map = map;

        if (null == this.handler) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        initCircles(color, range, maxR);
    }

    /**
     * maxR is taken as pixels, without dp conversion.
     */
    public DepartureSensingCircles(Context context, Map map, String strColor, float range,
                                   float maxR) {
        maxAlpha = 0xff;
        alphaFactor = 0.6f;
        this.context = context.getApplicationContext();
        this.map = map;

        if (null == this.handler) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        initCirclesFromColor(strColor, range, maxR);
    }

    /**
     * Builds both rings from one stroke Paint copied per ring, so an alpha change on one ring does
     * not touch the other.
     */
    private void initCircles(int color, float range, float maxR) {
        if (null == context) {
            return;
        }

        Resources res = context.getResources();
        if (null == res) {
            return;
        }

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);

        // -1 selects the default color resource; any other value is treated as a resource id.
        if (-1 != color) {
            p.setColor(res.getColor(color));
        } else {
            p.setColor(res.getColor(R.color.mappoiselect_departure_sensing_circle));
        }

        // Starting alpha 102 of 255, about 40%; updateCircle overwrites it with computeAlpha on
        // the first frame.
        p.setAlpha(102);

        // Must be assigned before the metas below are created, since ActionMeta field initializers
        // read range and maxRadius.
        this.range = range;
        this.maxRadius = DimenUtil.dp2px(context, maxR);

        int cx = 0;
        Paint p1 =  new Paint(p);
        // Both rings start at frame 0; advance moves them to frame 1 before the first draw.
        circles[cx++] = new SensingCircle(p1, new CircleActionMeta().setFrame(0));

        Paint p2 = new Paint(p);
        circles[cx++] = new SensingCircle(p2, new Circle2ActionMeta().setFrame(0));
    }

    private void initCirclesFromColor(String strColor, float range, float maxR){
        if (null == context) {
            return;
        }

        Resources res = context.getResources();
        if (null == res) {
            return;
        }

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);

        if (strColor != null) {
            p.setColor( Color.parseColor(strColor));
        } else {
            p.setColor(res.getColor(R.color.mappoiselect_departure_sensing_circle));
        }

        // 0.3 × 255 truncates to 76.
        p.setAlpha((int) (0.3f * maxAlpha));

        this.range = range;
        this.maxRadius = maxR;

        int cx = 0;
        Paint p1 =  new Paint(p);
        circles[cx++] = new SensingCircle(p1, new CircleActionMeta().setFrame(0));

        Paint p2 = new Paint(p);
        circles[cx++] = new SensingCircle(p2, new Circle2ActionMeta().setFrame(0));
    }

    /**
     * One animation tick: updates each non-null ring, then schedules the next tick 1000 / 20 = 50
     * ms later; once running is false nothing is drawn or scheduled.
     */
    private void advanceFrame() {
        if (!running) {
            return;
        }

        for (SensingCircle c : circles) {
            if (null != c) {
                SensingCircle.tickCircle(c);
            }
        }

        if (null != handler) {
            handler.postDelayed(tickTask, 1000 / 20);
        }
    }

    /**
     * Clears running first so a queued tick exits, rewinds each meta to frame 0, removes each map
     * circle and cancels pending ticks. The handler is dropped, so this instance schedules no
     * further ticks; RecommendDepartureMarker creates a fresh instance for each pulse.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;

        for (SensingCircle c : circles) {
            if (null != c) {
                SensingCircle.resetCircle(c);
                c.release();
            }
        }

        if (null != handler) {
            handler.removeCallbacks(tickTask);
            handler = null;
        }
    }

    public boolean isActive() {
        return running;
    }

    /**
     * Ignored while running, or when center is the same object as the last center (reference
     * comparison, not coordinate equality). Both map circles start at radius 0 with z-index levels
     * 9 and 10 from ZIndexUtil, and the first frame is drawn immediately.
     */
    public void startSensing(LatLng center) {
        if (running) {
            return;
        } else {
            if (this.center == center) {
                return;
            }
            running = true;
        }

        this.center = center;

        CircleOptions options = new CircleOptions();
        options.center(center)
        .radius(0)
        .strokeColor(circles[0].getPaint().getColor())
        .strokeWidth(0.1F)
        .zIndex(ZIndexUtil.getZIndex(9));

        if (null != map) {
            circles[0].setCircle(map.addCircle(options));
        }

        options = new CircleOptions();
        options.center(center)
        .radius(0)
        .strokeColor(circles[1].getPaint().getColor())
        .strokeWidth(0.1F)
        .zIndex(ZIndexUtil.getZIndex(10));

        if (null != map) {
            circles[1].setCircle(map.addCircle(options));
        }

        advanceFrame();
    }

    /**
     * One-shot variant: only ring 0 is shown, using a CircleTransientActionMeta that grows from 0
     * toward maxRadius while fading, and ring 1 is discarded. stop runs after
     * DEFAULT_DISMISS_DELAY (800 ms); with range 800 that is 16 frames, about one expansion. The
     * same guards as startSensing apply.
     */
    public void flashAt(LatLng center) {
        if (running) {
            return;
        } else {
            if (this.center == center) {
                return;
            }
            running = true;
        }

        this.center = center;

        CircleOptions options = new CircleOptions();
        options.center(center)
                .radius(0)
                .strokeColor(circles[0].getPaint().getColor())
                .strokeWidth(0.1F)
                .zIndex(ZIndexUtil.getZIndex(10));

        if (null != map) {
            circles[0].setCircle(map.addCircle(options));
        }

        // The transient meta is built here, after range and maxRadius are set, so its totalFrames
        // reflects this instance's range.
        circles[0].setMeta(new CircleTransientActionMeta().setFrame(0));
        circles[1] = null;

        advanceFrame();

        if (null != handler) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, (long) DEFAULT_DISMISS_DELAY);
        }
    }

    /**
     * Moves each existing map circle's center; this.center is unchanged, so updateCircle keeps
     * using the original latitude for meters per pixel.
     */
    public void moveTo(LatLng to) {
        if (null == circles || circles.length <= 0) {
            return;
        }

        for (int i = 0, l = circles.length; i < l; ++i) {
            if (null != circles[i]) {
                SensingCircle.moveCircle(circles[i], to);
            }
        }
    }

    /**
     * Static accessors let the inner classes read outer state through an explicit instance.
     */
    private static void runTick(DepartureSensingCircles instance) {
        instance.advanceFrame();
    }

    private static float getRange(DepartureSensingCircles instance) {
        return instance.range;
    }

    private static int getHoldFrames(DepartureSensingCircles instance) {
        return instance.holdFrames;
    }

    private static boolean isRunningOf(DepartureSensingCircles instance) {
        return instance.running;
    }

    private static float getMaxRadius(DepartureSensingCircles instance) {
        return instance.maxRadius;
    }

    private static Map getMap(DepartureSensingCircles instance) {
        return instance.map;
    }

    private static LatLng getCenter(DepartureSensingCircles instance) {
        return instance.center;
    }

    /**
     * One animated ring: pairs the map Circle, null until startSensing or flashAt sets it and
     * again after release, with its Paint and frame logic. updateCircle, setZIndex and release
     * lock the same object, so a frame update and a removal don't interleave.
     */
    public class SensingCircle {
        private Paint paint;

        private Circle circle;

        private ActionMeta meta;

        private float lastRadius;

        public SensingCircle(Paint p, ActionMeta b) {
            paint = p;
            meta = b;
        }

        private static void tickCircle(SensingCircle circle) {
            circle.updateCircle();
        }

        private static void moveCircle(SensingCircle circle, LatLng to) {
            circle.applyCenter(to);
        }

        private static void resetCircle(SensingCircle circle) { circle.resetMeta(); }

        private Object lock = new Object();

        /**
         * Advances the meta, computes a pixel radius, converts it to meters with metersPerPixel at
         * the center latitude, then sets alpha and applies the Paint color to fill and stroke.
         * With defaults, frame 12 of 24 and a 12 dp maximum give a 6 dp radius and alpha (int)(255
         * × 12 × 0.025) = 76.
         */
        private void updateCircle() {
            synchronized (lock) {
                if (null == circle || null == paint || null == meta || null == getCenter(DepartureSensingCircles.this)) {
                    return;
                }

                if (!isRunningOf(DepartureSensingCircles.this)) {
                    return;
                }

                if (null == getMap(DepartureSensingCircles.this)) {
                    return;
                }

                Projection proj = getMap(DepartureSensingCircles.this)
                        .getProjection();
                if (null == proj) {
                    return;
                }
                float radius = 0;

                meta.advance();

                radius = meta.computeRadius();

                // Records the pixel radius, before conversion to meters.
                lastRadius = radius;

                try {
                    // The meta's radius is multiplied by proj.metersPerPixel at the center
                    // latitude. If that throws, the frame ends before alpha or color change.
                    circle.setRadius(radius * proj.metersPerPixel(getCenter(DepartureSensingCircles.this).latitude));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                paint.setAlpha(meta.computeAlpha());
                // Fill and stroke both take the Paint color with the alpha just set.
                circle.setFillColor(paint.getColor());
                circle.setStrokeColor(paint.getColor());
            }
        }

        /**
         * Rewinds to frame 0, so the next run starts from the smallest radius.
         */
        private void resetMeta() {
            meta.setFrame(0);
        }

        private void applyCenter(LatLng to) {
            if (null != circle) {
                circle.setCenter(to);
            }
        }

        public ActionMeta getMeta() {
            return meta;
        }

        public Circle getCircle() {
            return circle;
        }

        public Paint getPaint() {
            return paint;
        }

        public float getLastRadius() {
            return lastRadius;
        }

        public SensingCircle setZIndex(float z) {
            synchronized (lock) {
                if (null != this.circle) {
                    this.circle.setZIndex((int) z);
                }
                return this;
            }
        }

        public SensingCircle setCircle(Circle circle) {
            this.circle = circle;
            return this;
        }

        public SensingCircle setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public SensingCircle setMeta(ActionMeta meta) {
            this.meta = meta;
            return this;
        }

        public SensingCircle setLastRadius(float radius) {
            this.lastRadius = radius;
            return this;
        }

        /**
         * Resets the frame, then removes the circle from the map under the lock and clears the
         * reference, so a later updateCircle returns early.
         */
        public SensingCircle release() {
            resetMeta();

            synchronized (lock) {
                if (null != this.circle) {
                    if (null != getMap(DepartureSensingCircles.this)) {
                        getMap(DepartureSensingCircles.this).removeElement2(this.circle);
                    }
                    this.circle = null;
                }

                return this;
            }
        }
    }

    /**
     * Frame counter and steps for one ring, fixed when the meta is built: with range 1200 and 12
     * dp, totalFrames = 24, radiusStep is 0.5 dp in pixels and alphaStep = 0.6 / 24 = 0.025. The
     * base class returns 0 for radius and alpha.
     */
    public class ActionMeta {
        public int stepSize = 1;
        public int frame = 0;
        public float totalFrames = DepartureSensingCircles.getRange(DepartureSensingCircles.this)
                / steps;
        public float radiusStep = DepartureSensingCircles.getMaxRadius(DepartureSensingCircles.this)
                / totalFrames;

        public float alphaStep = 0.6f / totalFrames;

        private ActionMeta() {
        }

        public float getAlphaStep() {
            return alphaStep;
        }

        public int getStepSize() {
            return stepSize;
        }

        public int getFrame() {
            return frame;
        }

        public float getRadiusStep() {
            return radiusStep;
        }

        /**
         * Moves forward by stepSize, wrapping to 0 first once frame exceeds totalFrames +
         * holdFrames. With 24 + 8 = 32, frame runs 1 through 33 and the tick after 33 yields 1, a
         * 33-tick cycle of about 1.65 s.
         */
        public void advance() {
            if (frame > totalFrames + DepartureSensingCircles.getHoldFrames(DepartureSensingCircles.this)) {
                frame = 0;
            }

            frame += stepSize;
        }

        public ActionMeta setAlphaStep(float alphaStep) {
            this.alphaStep = alphaStep;

            return this;
        }

        public ActionMeta setStepSize(int stepSize) {
            this.stepSize = stepSize;

            return this;
        }

        public ActionMeta setFrame(int frame) {
            this.frame = frame;

            return this;
        }

        public ActionMeta setRadiusStep(float radiusStep) {
            this.radiusStep = radiusStep;

            return this;
        }

        public int computeAlpha() {
            return 0;
        }

        public float computeRadius() {
            return 0;
        }
    }

    /**
     * Same curve as CircleActionMeta, used by flashAt: radius frame × radiusStep, and alpha
     * falling from 0.6 × 255 = 153 at frame 0 to 0 at totalFrames; outside 0..totalFrames both are
     * 0.
     */
    public class CircleTransientActionMeta extends ActionMeta {
        private CircleTransientActionMeta() {
        }

        @Override
        public int computeAlpha() {
            if (frame < 0 || frame > totalFrames) {
                return 0;
            }
            return (int) (maxAlpha * (totalFrames - frame) * alphaStep);
        }

        @Override
        public float computeRadius() {
            if (frame < 0 || frame > totalFrames) {
                return 0;
            }

            return (frame) * radiusStep;
        }
    }

    /**
     * Leading ring: grows linearly to maxRadius at frame totalFrames while alpha drops linearly to
     * 0; during the hold frames after that both are 0, hiding the ring until the cycle wraps.
     */
    public class CircleActionMeta extends ActionMeta {
        private CircleActionMeta() {
        }

        @Override
        public int computeAlpha() {
            if (frame < 0 || frame > totalFrames) {
                return 0;
            }
            return (int) (maxAlpha * (totalFrames - frame) * alphaStep);
        }

        @Override
        public float computeRadius() {
            if (frame < 0 || frame > totalFrames) {
                return 0;
            }

            return (frame) * radiusStep;
        }
    }

    /**
     * Trailing ring shifted by holdFrames: for frames 0..holdFrames alpha is 0 and the radius is
     * the value holdFrames; it then grows (frame − holdFrames) × radiusStep with alpha reaching 0
     * at totalFrames + holdFrames, and past that the radius is 0 with full alpha. With defaults,
     * frame 20 gives 12 × radiusStep and alpha (int)(255 × 12 × 0.025) = 76.
     */
    public class Circle2ActionMeta extends ActionMeta {

        private Circle2ActionMeta() {
        }

        @Override
        public int computeAlpha() {
            if (frame >= 0 && frame <= holdFrames) {
                return 0;
            } else if (frame > holdFrames && frame <= totalFrames + holdFrames) {
                return (int) (maxAlpha
                        * ((totalFrames + holdFrames) - frame) * alphaStep);
            } else {
                return maxAlpha;
            }
        }

        @Override
        public float computeRadius() {
            if (frame < 0) {
                return 0;
            }

            if (frame <= holdFrames) {
                return holdFrames;
            } else if (frame <= totalFrames + holdFrames) {
                return (frame - holdFrames) * radiusStep;
            } else {
                return 0;
            }
        }
    }
}
