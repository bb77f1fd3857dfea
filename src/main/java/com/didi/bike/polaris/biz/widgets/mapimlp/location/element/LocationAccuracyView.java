/*
 * Draws a map circle for location accuracy in meters and animates its radius toward each new
 * reading. updateAccuracy or showCircle create the circle, hideCircle removes it, and the shown
 * flag decides whether updates draw anything. Radius changes run over eleven frames posted on a
 * Handler tied to the constructing thread's Looper, so the constructor must run on a Looper
 * thread.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.location.element;

import android.os.Handler;

import com.didi.common.map.Map;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;

public class LocationAccuracyView {
    private static final int FILL_COLOR = 0x1b3ca0e6;
    private static final int STROKE_COLOR = 0xffc4e2f7;
    private static final int MIN_ACCURACY_TO_SHOW = 30; // 最小显示精度，太小不显示
    private static final int MAX_ACCURACY = 500; // 最大显示精度
    private static final int STROKE_WIDTH = 2;
    private static final int FRAME_DELAY_MS = 16;
    private static final float ANIM_INTERVAL_FACTOR = 10f;
    private static final int MOVE_THRESHOLD = 20; // 经纬度差值超过这个范围就算移动了,单位为1e-6度
    private Map map;
    private Circle circle = null;
    private LatLng center;
    private float accuracy; // 精度圈半径（单位米）
    private int fillColor; // 内部填充色
    private int strokeColor; // 边框颜色
    private LatLng lastLocation;
    private Handler handler;
    private int animStep = 0; // 当前精度平滑计算的当前次数
    /**
     * Starts true, so showCircle returns at once until hideCircle has removed a circle and cleared
     * this flag.
     */
    private boolean shown = true;

    public LocationAccuracyView(Map map, float accuracy, LatLng latlng) {
        this.map = map;
        this.accuracy = accuracy;
        this.center = latlng;
        this.fillColor = FILL_COLOR;
        this.strokeColor = STROKE_COLOR;
        this.lastLocation = latlng;
        handler = new Handler();
    }

    public void hideCircle() {
        // With no circle or map, the flag is left as it was.
        if (map != null && circle != null) {
            map.removeElement2(circle);
            shown = false;
        }
    }

    /**
     * Compares coordinates scaled to millionths of a degree and truncated to int. A latitude gap
     * of 0.00005 degrees gives about 50 units and counts as moved; a gap under 20 units on both
     * axes does not. A null argument counts as not moved.
     */
    private boolean isMoved(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return false;
        }
        int latDiff = (int) (a.latitude * 1E6 - b.latitude * 1E6);
        int lngDiff = (int) (a.longitude * 1E6 - b.longitude * 1E6);
        if (Math.abs(latDiff) >= MOVE_THRESHOLD || Math.abs(lngDiff) >= MOVE_THRESHOLD) {
            return true;
        }
        return false;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            showCircle();
        } else {
            hideCircle();
        }
    }

    public void showCircle() {
        if (shown) {
            return;
        }
        // Readings under 30 meters add nothing, and shown stays false.
        if (accuracy < MIN_ACCURACY_TO_SHOW) {
            return;
        }

        shown = true;
        if (map != null) {
            CircleOptions circleOptions = new CircleOptions()
                    .center(center)
                    .radius(accuracy)
                    .fillColor(fillColor)
                    .strokeColor(strokeColor)
                    .strokeWidth(STROKE_WIDTH);
            circle = map.addCircle(circleOptions);
        }
    }

    public void updateAccuracy(LatLng latlng, float accuracy) {
        // A hidden view or a small reading removes any existing circle instead of only skipping
        // the update.
        if (!shown || accuracy < MIN_ACCURACY_TO_SHOW) {
            hideCircle();
            return;
        }

        // The new circle gets the previous this.accuracy as its radius, so the animation below
        // still starts from the old radius.
        if (circle == null || (latlng != null && isMoved(lastLocation, latlng))) {   // 精度圈不存在或位置已移动时重新添加
            CircleOptions circleOptions = new CircleOptions()
                    .center(latlng)
                    .radius(this.accuracy)
                    .fillColor(fillColor)
                    .strokeColor(strokeColor)
                    .strokeWidth(STROKE_WIDTH);
            if (circle != null) {
                map.removeElement2(circle);
            }
            circle = map.addCircle(circleOptions);
        }
        // lastLocation takes even a null value, while center keeps its last non-null value for
        // showCircle.
        lastLocation = latlng;
        if (latlng != null) {
            center = latlng;
        }
        this.accuracy = accuracy;

        // Capped after the assignment, so this.accuracy lies between 30 and 500 from here on.
        if (accuracy >= MAX_ACCURACY) {
            this.accuracy = MAX_ACCURACY;
        }
        if (circle == null) {
            return;
        }
        final double startRadius = circle.getRadius();
        // Splits the change into ten equal steps: going from 100 to 200 meters gives a step of 10,
        // and frames set 100, 110 and so on up to 200.
        final double step = (this.accuracy - startRadius) / ANIM_INTERVAL_FACTOR;
        animStep = 0;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (circle != null) {
                        circle.setRadius(startRadius + animStep * step);
                    }
                    // The check runs before the increment, so frames use animStep 0 through 10, 16
                    // ms apart, and the last frame sets exactly the target radius. A newer update
                    // resets this shared counter to 0.
                    if (animStep++ < ANIM_INTERVAL_FACTOR) {
                        handler.postDelayed(this, FRAME_DELAY_MS);
                    }
                }
            });
        } else {
            circle.setRadius(accuracy);
        }
    }

}
