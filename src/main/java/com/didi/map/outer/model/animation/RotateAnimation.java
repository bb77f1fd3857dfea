/*
 * Wraps an engine rotation animation. The constructor records the start and end angles and the
 * pivot point for later reads, and builds a MapRotateAnimation from the same five values. The
 * overridden setters first store through the base class and then forward to that engine object.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

/**
 * 旋转动画
 */
public class RotateAnimation extends Animation {

    private float fromDegrees = 0;
    private float toDegrees = 0;
    /**
     * The pivot coordinates are only passed to the engine; unlike the angles, they have no
     * getters.
     */
    private float pivotX = 0;
    private float pivotY = 0;
    private float pivotZ = 0;

    /**
     * 构造函数
     * 
     * @param fromDegrees
     *            开始角度
     * @param toDegrees
     *            结束角度
     * @param pivotX
     *            旋转中心点x坐标
     * @param pivotY
     *            旋转中心点y坐标
     * @param pivotZ
     *            旋转中心点z坐标
     */
    public RotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY,
            float pivotZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        if (mapAnimation == null) {
            mapAnimation = new com.didi.map.core.animation.MapRotateAnimation(fromDegrees,
                    toDegrees, pivotX, pivotY, pivotZ);
        }
    }

    @Override
    public void setDelay(long delay) {
        super.setDelay(delay);
        if (mapAnimation == null) {
            return;
        }
        mapAnimation.setDelay(delay);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        if (mapAnimation == null) {
            return;
        }
        mapAnimation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator Interpolator) {
        super.setInterpolator(Interpolator);
        if (mapAnimation == null) {
            return;
        }
        // Skipping null leaves the engine animation with whatever interpolator it had before,
        // while getInterpolator returns null.
        if (Interpolator == null) {
            return;
        }
        mapAnimation.setInterpolator(Interpolator);
    }

    public float getFromDegrees() {
        return fromDegrees;
    }

    public float getToDegrees() {
        return toDegrees;
    }

}
