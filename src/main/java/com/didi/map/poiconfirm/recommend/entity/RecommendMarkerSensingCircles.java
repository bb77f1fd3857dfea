/*
 * Animates pulsing rings on the map around one point. Constructors build a stroke Paint and two
 * SensingCircle rings, each driven by an ActionMeta whose frame counter yields a radius in pixels
 * and an alpha. start adds zero-radius map circles and calls tick, which advances every ring,
 * converts its pixel radius to map distance at the center latitude, and re-posts itself on the
 * main looper every 50 ms. The running flag, center, maxRadius, radiusPx and gapFrames are shared
 * with the inner classes; stop clears running, removes the map circles and cancels the pending
 * tick, while startTransient animates one ring and stops itself after DEFAULT_STOP_DELAY.
 */
package com.didi.map.poiconfirm.recommend.entity;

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
import com.didi.map.poiconfirm.R;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;

public class RecommendMarkerSensingCircles {

    /**
     * Default ring radius in dp, passed as r2 by the two-argument constructor and converted with
     * dpToPx.
     */
    public static final int DEFAULT_RADIUS_DP = 12;

    // 单次扩散动画时长，单位：毫秒
    public static float DEFAULT_MAX_RADIUS = 1200;

    /**
     * Milliseconds startTransient waits before calling stop, cast to long when posted.
     */
    public static float DEFAULT_STOP_DELAY = 800;


    private final int alphaMax = 255; // 最大传感圈透明度
    /**
     * With alphaPerFrame = alphaFactor / spanFrames, a ring's alpha starts at 255 * 0.6 = 153 at
     * frame 0 and falls linearly to 0 at spanFrames, whatever the duration.
     */
    private final float alphaFactor = .6f; // 透明度系数

    private SensingCircle[] circles = new SensingCircle[2]; // 两个传感圈，第二个延迟gapFrames帧后扩散

    private LatLng center; // 传感圈中心点

    private float radiusPx; // 最大半径，单位：像素

    private final int defaultZIndex = -1;
    /**
     * Divides maxRadius to get spanFrames; tick posts its delay as its own literal 50 rather than
     * reading this field.
     */
    private final int durationFrames = 50; // 每帧间隔，单位：毫秒
    public static final int DEFAULT_TOTAL_FRAMES = 48;

    /**
     * Rings drawn by default: circles[0] and circles[1].
     */
    public static final int DEFAULT_RING_COUNT = 2;
    /**
     * Volatile so a stop() on another thread is seen by the next tick or update, both of which
     * return early when it is false.
     */
    private volatile boolean running;

    private float maxRadius = DEFAULT_MAX_RADIUS; // 单次扩散动画时长，单位：毫秒

    /**
     * Besides delaying ring 2, it is added to spanFrames to set the cycle length in advance().
     */
    private int gapFrames = 8; // 内圈1和内圈2的时间间隔，gap >= 1

    private Context context; // 上下文，用于获取颜色

    private Handler handler;

    private final Map map;

    /**
     * A single reused instance, so removeCallbacks in stop can cancel whichever frame is queued.
     */
    private Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public RecommendMarkerSensingCircles(Context context, Map map) {
        this(context, map, R.color.poi_confirm_drop_off_sensing_circle, DEFAULT_MAX_RADIUS, DEFAULT_RADIUS_DP);
    }

    public RecommendMarkerSensingCircles(Context context, Map map, int colorId) {
        // Uses a 1200 ms expansion and a 90 dp radius instead of the defaults.
        this(context, map, colorId, 1200, 90);
    }

    public RecommendMarkerSensingCircles(Context context, Map map, String color) {
        // Same values, but this path stores 90 as pixels without dp conversion.
        this(context, map, color, 1200, 90);
    }

    public RecommendMarkerSensingCircles(Context context, Map map, int colorId, float r, float r2) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        initCircles(colorId, r, r2);
    }

    public RecommendMarkerSensingCircles(Context context, Map map, String color, float r, float r2) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        initCirclesWithColor(color, r, r2);
    }


    /**
     * Runs one frame: advances each non-null ring, then schedules itself again after 50 ms; the
     * running check is what ends the loop after stop.
     */
    private void tick() {
        if (!running) {
            return;
        }

        // circles[1] is null after startTransient, so it is skipped here.
        for (SensingCircle circle : circles) {
            if (circle != null) {
                circle.update();
            }
        }

        if (handler != null) {
            handler.postDelayed(frameTask, 50);
        }
    }

    private void initCircles(int colorId, float r, float r2) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // A colorId of -1 falls back to the default sensing-circle color.
        if (-1 != colorId) {
            paint.setColor(resources.getColor(colorId));
        } else {
            paint.setColor(resources.getColor(R.color.poi_confirm_drop_off_sensing_circle));
        }
        // Only the starting alpha; update overwrites it every frame with the meta's alpha.
        paint.setAlpha(102);

        // Must be assigned before the metas below are built, because ActionMeta computes
        // spanFrames and radiusPerFrame from maxRadius and radiusPx in its field initializers.
        // Example: r = 1200 gives spanFrames = 1200 / 50 = 24.
        maxRadius = r;
        radiusPx = PoiConfirmCommonUtil.dpToPx(context, r2);
        // Each ring gets its own Paint copy because update changes each ring's alpha
        // independently.
        circles[0] = new SensingCircle(new Paint(paint), new CircleActionMeta().setFrame(0));
        circles[1] = new SensingCircle(new Paint(paint), new Circle2ActionMeta().setFrame(0));
    }

    private void initCirclesWithColor(String color, float r, float r2) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (color != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            paint.setColor(Color.parseColor(color));
        } else {
            paint.setColor(resources.getColor(R.color.poi_confirm_drop_off_sensing_circle));
        }
        paint.setAlpha(76);

        maxRadius = r;
        // Stored as pixels directly, unlike initCircles, which converts from dp.
        radiusPx = r2;
        circles[0] = new SensingCircle(new Paint(paint), new CircleActionMeta().setFrame(0));
        circles[1] = new SensingCircle(new Paint(paint), new Circle2ActionMeta().setFrame(0));
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        SensingCircle[] allCircles = circles;
        for (SensingCircle circle : allCircles) {
            if (circle != null) {
                // release also resets the frame, so the next start begins every ring at frame 0.
                circle.resetFrame();
                circle.release();
            }
        }
        // Cleared so a later start with the same LatLng object passes the reference check.
        center = null;
        if (handler != null) {
            // Drops the already queued tick; it would return anyway since running is false.
            handler.removeCallbacks(frameTask);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void start(LatLng LatLng) {
        // Compares by reference, so an equal but distinct LatLng still starts. stop() clears
        // center.
        if (running || center == LatLng) {
            return;
        }
        running = true;
        center = LatLng;

        // 对内圈1做操作
        CircleOptions options = new CircleOptions();
        // Radius 0 and stroke width 0.1 only create the circle; the tick call at the end sets its
        // real radius and alpha right away.
        options.center(LatLng).radius(0).strokeColor(circles[0].getPaint().getColor()).strokeWidth(.1f).zIndex(PoiConfirmCommonUtil.getSizeForType(9));
        if (map != null) {
            circles[0].setCircle(map.addCircle(options));

        }

        // 对内圈2做操作
        if (circles[1] == null) {
            // Reached after startTransient nulled ring 2; it is rebuilt with a copy of ring 1's
            // Paint and a fresh delayed meta.
            circles[1] = new SensingCircle(new Paint(circles[0].getPaint()), new Circle2ActionMeta().setFrame(0));
        }
        CircleOptions options2 = new CircleOptions();
        options2.center(LatLng).radius(0).strokeColor(circles[1].getPaint().getColor()).strokeWidth(.1f).zIndex(PoiConfirmCommonUtil.getSizeForType(10));
        if (map != null) {
            circles[1].setCircle(map.addCircle(options2));
        }

        // Draws the first frame synchronously on the caller's thread; later frames run on the main
        // looper.
        tick();
    }


    /**
     * Animates only ring 1 for DEFAULT_STOP_DELAY ms, then stops; with maxRadius 1200 that is
     * roughly 16 of the 24 expansion frames.
     */
    public void startTransient(LatLng LatLng) {
        if (running || center == LatLng) {
            return;
        }
        running = true;
        center = LatLng;

        // 对内圈1做操作
        CircleOptions options = new CircleOptions();


        options.center(LatLng).radius(0).strokeColor(circles[0].getPaint().getColor()).strokeWidth(.1f).zIndex(PoiConfirmCommonUtil.getSizeForType(10));
        if (map != null) {
            circles[0].setCircle(map.addCircle(options));
        }
        // 对CircleTransientActionMeta做操作
        circles[0].setMeta(new CircleTransientActionMeta().setFrame(0));

        // With ring 2 gone, tick and stop skip it until start recreates it.
        circles[1] = null;

        tick();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, (long) DEFAULT_STOP_DELAY);
        }
    }

    /**
     * Moves the drawn map circles only; the center field, used for the meters-per-pixel latitude
     * and start's duplicate check, keeps the LatLng given to start.
     */
    public void setCenter(LatLng latLng) {
        if (circles == null || circles.length <= 0) {
            return;
        }
        for (int i = 0, len = circles.length; i < len; ++i) {
            if (circles[i] != null) {
                circles[i].updateCenter(latLng);
            }
        }
    }

    /**
     * One ring: holds its map Circle and Paint and asks its ActionMeta for radius and alpha each
     * frame. The lock guards circle across update, release and setZIndex.
     */
    public class SensingCircle {
        private Paint paint;
        private Circle circle;
        private float radius;
        private Object lock = new Object();
        private ActionMeta meta;

        public SensingCircle(Paint paint, ActionMeta meta) {
            this.paint = paint;
            this.meta = meta;
        }

        /**
         * Skips the frame until start has attached a map circle and while center is set. advance
         * runs before the radius is read, so the first drawn frame is frame 1.
         */
        private void update() {
            synchronized (lock) {
                if (circle == null || paint == null || meta == null || center == null ) {
                    return;
                }

                if (!running) {
                    return;
                }
                if (map != null) {
                    Projection projection = map.getProjection();
                    if (projection != null) {

                        meta.advance();
                        radius = meta.getRadius();
                        try {
                            // radius is in screen pixels; multiplying by meters per pixel at the
                            // center latitude turns it into map distance, so the ring keeps its
                            // on-screen size across zoom levels.
                            circle.setRadius((double) radius * projection.metersPerPixel(center.latitude));
                        } catch (Exception e) {
                            // On failure the frame is skipped, leaving alpha and color unchanged.
                            e.printStackTrace();
                            return;
                        }
                        paint.setAlpha(meta.getAlpha());

                        // Fill and stroke share the paint color, whose alpha component was just
                        // set.
                        circle.setFillColor(paint.getColor());
                        circle.setStrokeColor(paint.getColor());
                    }
                }
            }
        }

        private void resetFrame() {
            meta.setFrame(0);
        }

        private void updateCenter(LatLng latLng) {
            if (circle != null) {
                circle.setCenter(latLng);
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

        public float getRadius() {
            return radius;
        }

        /**
         * Nulling circle makes update return early until setCircle is called again.
         */
        public SensingCircle release() {
            this.resetFrame();
            synchronized (lock) {
                if (circle != null) {
                    if (map != null) {
                        map.removeElement2(circle);
                    }
                    circle = null;
                }
                return this;
            }
        }


        public SensingCircle setMeta(ActionMeta meta) {
            this.meta = meta;
            return this;
        }

        public SensingCircle setCircle(Circle circle) {
            this.circle = circle;
            return this;
        }

        public SensingCircle setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public SensingCircle setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public SensingCircle setZIndex(float zIndex) {
            synchronized (lock) {
                if (circle != null) {
                    circle.setZIndex((int) zIndex);
                }
                return this;
            }
        }
    }

    // 默认的动画action
    public class ActionMeta {
        public int step = 1; // 步长

        public int frame = 0; // 当前帧：0-N帧

        /**
         * Computed once when the meta is constructed, so later changes to maxRadius or radiusPx do
         * not affect existing metas. Default: 1200 / 50 = 24.
         */
        public float spanFrames = maxRadius / durationFrames; // 一次扩散所需帧数

        /**
         * Example: radiusPx 90 over 24 frames grows the ring by 3.75 px per frame.
         */
        public float radiusPerFrame = radiusPx / spanFrames; // 每帧半径变化

        public float alphaPerFrame = alphaFactor / spanFrames; // 每帧透明度变化

        private ActionMeta() {
        }

        /**
         * Base versions return 0; the subclasses supply the real alpha and radius curves.
         */
        public int getAlpha() {
            return 0;
        }

        public float getAlphaPerFrame() {
            return alphaPerFrame;
        }

        public int getStep() {
            return step;
        }

        public int getFrame() {
            return frame;
        }

        public float getRadius() {
            return 0;
        }

        public float getRadiusPerFrame() {
            return radiusPerFrame;
        }

        /**
         * Wraps after spanFrames + gapFrames. Example with 24 and 8: frame runs 1 through 33, and
         * the advance after 33 resets it to 0 and adds step, giving 1, so one cycle is 33 frames,
         * about 1.65 s at 50 ms per tick.
         */
        public void advance() {
            if (frame > spanFrames + gapFrames) {
                frame = 0;
            }
            frame += step;
        }

        public ActionMeta setAlphaPerFrame(float alphaPerFrame) {
            this.alphaPerFrame = alphaPerFrame;
            return this;
        }

        public ActionMeta setStep(int step) {
            this.step = step;
            return this;
        }

        public ActionMeta setFrame(int frame) {
            this.frame = frame;
            return this;
        }

        public ActionMeta setRadiusPerFrame(float radiusPerFrame) {
            this.radiusPerFrame = radiusPerFrame;
            return this;
        }
    }

    // 对于circle1的扩散动画信息
    public class CircleActionMeta extends ActionMeta {
        private CircleActionMeta() {
        }

        @Override
        public int getAlpha() {
            // Ring 1 expands from frame 0 to spanFrames, then stays at radius 0 and alpha 0 for
            // the rest of the cycle. Example with 24 frames: frame 12 gives alpha (24 - 12) * 255
            // * 0.025 = 76 and half the full radius.
            if (frame < 0 || frame > spanFrames) {
                return 0;
            }
            return (int) ((spanFrames - frame) * alphaMax * alphaPerFrame);
        }

        @Override
        public float getRadius() {
            if (frame < 0 || frame > spanFrames) {
                return 0;
            }
            return radiusPerFrame * frame;
        }
    }

    /**
     * Same radius and alpha curve as CircleActionMeta; startTransient uses it and, with the
     * default values, stops before the cycle wraps.
     */
    public class CircleTransientActionMeta extends ActionMeta {
        private CircleTransientActionMeta() {
        }

        @Override
        public int getAlpha() {
            if (frame < 0 || frame > spanFrames) {
                return 0;
            }
            return (int) ((spanFrames - frame) * alphaMax * alphaPerFrame);
        }

        @Override
        public float getRadius() {
            if (frame < 0 || frame > spanFrames) {
                return 0;
            }
            return radiusPerFrame * frame;
        }
    }

    // 对于circle2的扩散动画信息
    public class Circle2ActionMeta extends ActionMeta {
        private Circle2ActionMeta() {
        }

        @Override
        public int getAlpha() {
            // 静止阶段，完全透明
            if (frame >= 0 && frame <= gapFrames) {
                return 0;
            }

            // 发射阶段，透明度渐变消失
            if (frame > gapFrames && frame <= spanFrames + gapFrames) {
                // Ring 1's curve shifted by gapFrames. Example with 24 and 8: frame 20 gives (32 -
                // 20) * 255 * 0.025 = 76.
                return (int) ((spanFrames + gapFrames - frame) * alphaMax * alphaPerFrame);
            }

            // Only reached for a frame past spanFrames + gapFrames; advance lets frame go at most
            // one step beyond that before wrapping.
            return alphaMax;
        }

        @Override
        public float getRadius() {
            // 静止阶段，半径直接给到gap
            if (frame >= 0 && frame <= gapFrames) {
                // The frame count gapFrames itself is returned as the pixel radius while waiting.
                return gapFrames;
            }

            // 发射阶段
            if (frame > gapFrames && frame <= spanFrames + gapFrames) {
                // Example: with gapFrames 8, frame 9 gives one frame's growth, radiusPerFrame * 1.
                return radiusPerFrame * (frame - gapFrames);
            }

            return 0;
        }
    }
}
