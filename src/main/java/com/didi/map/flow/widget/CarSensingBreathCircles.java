/*
 * Animates two rings around a map point that grow and fade, driven by a main-thread Handler that
 * reruns breathRunnable every 60 ms after a 1500 ms delay. Each SensingCircle pairs a map Circle
 * with an ActionMeta that turns a shared frame counter into a pixel radius and an alpha value. On
 * each tick the frame advances, the pixel radius is converted to metres at the centre's latitude,
 * and the map circle is updated. initCircles must fill the circles array before start, and the
 * constructor already calls it. stop cancels pending ticks and removes both circles from the map.
 */
package com.didi.map.flow.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.MapView;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.map.flow.R;
import com.didi.map.flow.utils.MapUtil;

import java.util.Locale;

public class CarSensingBreathCircles {
    /**
     * Filled with the instance index and the ring number, e.g. index 2, ring 1 gives
     * "car_marker_tag_sensing_circle_2_1".
     */
    private static final String tagFormat = "car_marker_tag_sensing_circle_%d_%d";
    /**
     * Created on the main looper by the first constructor and shared by every instance;
     * removeCallbacks with the per-instance breathRunnable cancels only this instance's ticks.
     */
    private static Handler handler;
    private LatLng center;
    private MapView mapView;
    private boolean running;
    /**
     * Slot 0 gets CircleActionMeta and slot 1 gets Circle2ActionMeta; both are set by initCircles.
     */
    private SensingCircle[] circles = new SensingCircle[2];
    private Context context;
    private Runnable breathRunnable = new Runnable() {
        @Override
        public void run() {
            animate();
        }
    };
    private int index;

    public CarSensingBreathCircles(Context context, MapView mapView,int index) {
        this.context = context.getApplicationContext();
        this.index = index;
        this.mapView = mapView;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        init();
    }

    private void animate() {
        // Once running is false the chain is not rescheduled, so a tick that still fires after
        // stop does nothing.
        if (running) {
            for (SensingCircle circle : circles) {
                if (circle != null) {
                    circle.applyAnimation();
                }
            }

            // Ticks every 60 ms while running. stop removes the pending tick, which ends the
            // chain.
            handler.postDelayed(breathRunnable, 60);
        }
    }

    private String formatTag(int index, int type) {
        return String.format(Locale.getDefault(), tagFormat, index, type);
    }

    private void init() {
        initCircles(R.color.mfv_sensing_circle);
    }

    public void stop() {
        // Does nothing unless running; frames are reset so a later start begins from frame 0, and
        // center is left as it was.
        if (running) {
            running = false;
            handler.removeCallbacks(breathRunnable);
            for (SensingCircle circle : circles) {
                if (circle != null) {
                    circle.resetMeta();
                    circle.clear();
                }
            }

        }
    }

    public boolean isRunning() {
        return running;
    }

    public void start(LatLng center) {
        // center is compared by reference, so a different LatLng object with equal coordinates
        // still starts the animation.
        if (running || this.center == center) {
            return;
        }

        running = true;
        this.center = center;

        // Both rings begin at radius 0 and take their fill from the paint (alpha 76 at this
        // point); zIndex -99 draws ring 2 above ring 1.
        CircleOptions circleOptions = new CircleOptions().center(center).radius(0)
                .fillColor(circles[0].getPaint().getColor())
                .strokeWidth(0.1f)
                .zIndex(-100);

        String circle1Tag = formatTag(index, 0);
        Circle circle = mapView.getMap()
                .addCircleToGroup(circle1Tag, circleOptions);

        circles[0].setOptions(circleOptions);
        circles[0].setTag(circle1Tag);
        circles[0].setCircle(circle);

        CircleOptions circleOptions2 = new CircleOptions().center(center).radius(0)
                .fillColor(circles[1].getPaint().getColor())
                .strokeWidth(0.1f)
                .zIndex(-99);

        String circle2Tag = formatTag(index, 1);

        Circle circle2 = mapView.getMap()
                .addCircleToGroup(circle2Tag, circleOptions2);

        circles[1].setOptions(circleOptions2);
        circles[1].setTag(circle2Tag);
        circles[1].setCircle(circle2);


        // The first frame comes 1500 ms after start, and it and later frames use breathRunnable. If
        // stop runs before then, this tick is removed.
        handler.postDelayed(breathRunnable, 1500);
    }

    /**
     * theme is a colour resource id; if context or resources are null, the method returns and
     * leaves the circles array as it was.
     */
    public void initCircles( int theme) {

        if ((this.context == null) || (this.context.getResources() == null)) {
            return;
        }

        Resources res = context.getResources();
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(res.getColor(theme));
        p.setAlpha(76);

        // Each ring gets its own Paint copy because applyAnimation overwrites that paint's alpha
        // on every frame.
        circles[0] = new SensingCircle(new Paint(p), new CircleActionMeta()
                .setFrame(0));

        circles[1] = new SensingCircle(new Paint(p), new Circle2ActionMeta()
                .setFrame(0));
    }

    public class SensingCircle {

        private Paint paint;
        private CircleOptions options;
        private ActionMeta meta;
        private String tag;
        private float radius;
        private Circle circle;
        /**
         * Guards circle so that an animation tick and clear never use it at the same time.
         */
        private Object lock = new Object();

        public SensingCircle(Paint paint, ActionMeta meta) {
            this.paint = paint;
            this.meta = meta;
        }

        private void applyAnimation() {

            synchronized (lock) {

                // Each guard skips only this frame; animate still schedules the next tick.
                if (circle == null || paint == null || meta == null) {
                    return;
                }

                if (center == null) {
                    return;
                }

                if (mapView.getMap() == null) {
                    return;
                }

                try {

                    // The frame advances before it is read, so the first frame shown is 1.
                    meta.advanceFrame();
                    float size = meta.getRadius();
                    // The field keeps the pixel size; the local below, which shadows it, holds
                    // metres.
                    radius = size;

                    int alpha = meta.getAlpha();
                    paint.setAlpha(alpha);

                    // 将像素尺寸换算为地图上的距离
                    double radius = size * 2
                            * MapUtil.getMetersPerPixel(mapView.getMap(),
                            center.latitude);

                    // fill used as stroke color
                    updateCircle(radius, paint.getColor(),
                            paint.getColor());

                } catch (Exception e) {
                    // An exception skips this frame only; the loop keeps running.
                    e.printStackTrace();
                    return;
                }
            }
        }

        private void updateCircle(double radius, int fillColor,
                                  int strokeColor) {
            circle.setRadius(radius);
            circle.setFillColor(fillColor);
            circle.setStrokeColor(strokeColor);
        }

        private void resetMeta() {
            meta.setFrame(0);
        }

        public SensingCircle clear() {

            // The frame reset runs outside the lock; only removing the map circle is guarded.
            resetMeta();
            synchronized (lock) {
                if (circle != null) {
                    mapView.getMap().removeElement2(circle);
                    circle = null;
                }
            }
            return this;
        }

        public void setCircle(Circle circle) {
            this.circle = circle;
        }

        public ActionMeta getMeta() {
            return meta;
        }

        public CircleOptions getOptions() {
            return options;
        }

        public float getRadius() {
            return radius;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public SensingCircle setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public SensingCircle setOptions(CircleOptions options) {
            this.options = options;
            return this;
        }

        public SensingCircle setMeta(ActionMeta meta) {
            this.meta = meta;
            return this;
        }

        public Paint getPaint() {
            return paint;
        }

        public SensingCircle setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }
    }

    /**
     * Holds the frame counter plus tuning values: step frames per tick, speed pixels per frame,
     * and fade as the alpha fraction lost per frame; the base radius and alpha are 0.
     */
    public class ActionMeta {
        public int step = 1;
        public int frame = 0;
        public float speed = 1.75f;
        public float fade = 0.025f;

        private ActionMeta() {
        }

        public int getAlpha() {
            return 0;
        }

        public float getRadius() {
            return 0;
        }

        public float getFade() {
            return fade;
        }

        public int getStep() {
            return step;
        }

        public int getFrame() {
            return frame;
        }

        public float getSpeed() {
            return speed;
        }

        public void advanceFrame() {
            // The wrap check runs before the increment, so with step 1 the frame runs 1 to 33, and
            // 33 resets to 0 and moves to 1, a 33-tick cycle of about 2 s at 60 ms.
            if (frame > 32) {
                frame = 0;
            }
            frame += step;
        }

        public ActionMeta setFade(float fade) {
            this.fade = fade;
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

        public ActionMeta setSpeed(float speed) {
            this.speed = speed;
            return this;
        }
    }

    public final class CircleActionMeta extends ActionMeta {

        private CircleActionMeta() {
        }

        public int getAlpha() {

            int alpha = 0;
            if (frame < 0) {
                return alpha;
            }

            // Frames 0–24 fade from 24×255×0.025 = 153 down to 0; the first frame shown, 1, gives
            // 146, and frames 25–33 give 0.
            if (frame >= 0 && frame <= 24) {
                alpha = (int) ((24 - frame) * 255 * fade);
            }
            return alpha;
        }

        public float getRadius() {
            float out = 0.0f;
            if (frame < 0) {
                return out;
            }

            // The radius grows 1.75 px per frame up to 42 px at frame 24; later frames give 0.
            if (frame >= 0 && frame <= 24) {
                out = frame * speed;
            }

            return out;
        }
    }

    public final class Circle2ActionMeta extends ActionMeta {

        private Circle2ActionMeta() {
        }

        @Override
        public int getAlpha() {
            int alpha = 0;

            // Ring 2 stays hidden for frames 0–8, then fades from 146 at frame 9 to 0 at 32; frame
            // 33 falls to the else branch and gets 255.
            if (frame >= 0 && frame <= 8) {
                alpha = 0;
            } else if (frame > 8 && frame <= 32) {
                alpha = (int) ((32 - frame) * 255 * fade);
            } else {
                alpha = 255;
            }
            return alpha;
        }

        @Override
        public float getRadius() {
            float out = 0.0f;
            if (frame < 0) {
                return out;
            }

            // A fixed 8 px during frames 0–8, then (frame − 8) × 1.75, up to 42 px at frame 32, so
            // this ring trails ring 1 by 8 frames; frame 33 gives 0.
            if (frame >= 0 && frame <= 8) {
                out = 8;
            } else if (frame > 8 && frame <= 32) {
                out = (frame - 8) * speed;
            }

            return out;
        }
    }
}
