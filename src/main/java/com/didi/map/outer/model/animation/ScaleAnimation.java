/*
 * Wraps an engine scale animation. The constructor stores the horizontal and vertical start and
 * end scale factors for the getters and builds a MapScaleAnimation from them in the order fromX,
 * toX, fromY, toY. The overridden setters save each value through the base class and then forward
 * it to that engine object.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.animation.MapScaleAnimation;

/**
 * 
 * @hide
 * 缩放动画
 *
 */
public class ScaleAnimation extends Animation {

    private float fromX = 0;
    private float toX = 0;
    private float fromY = 0;
    private float toY = 0;

    /**
     * 缩放动画
     * 
     * @param fromX 动画起始点 x 坐标 - 缩放比例
     * @param toX 动画结束点 x 坐标 - 缩放比例
     * @param fromY 动画起始点 y 坐标 - 缩放比例
     * @param toY 动画结束点 y 坐标 - 缩放比例
     */
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        // The argument order pairs each axis's start and end rather than the two starts together;
        // for example (1, 2, 1, 2) grows both axes from 1x to 2x.
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        if (mapAnimation == null) {
            mapAnimation = new MapScaleAnimation(fromX, toX, fromY, toY);
        }
    }

    @Override
    public void setDelay(long delay) {
        super.setDelay(delay);
        if (mapAnimation == null)
            return;
        mapAnimation.setDelay(delay);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        if (mapAnimation == null)
            return;
        mapAnimation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator Interpolator) {
        super.setInterpolator(Interpolator);
        if (mapAnimation == null)
            return;
        if (Interpolator == null)
            return;
        mapAnimation.setInterpolator(Interpolator);
    }

    public float getFromX() {
        return fromX;
    }

    public float getFromY() {
        return fromY;
    }

    public float getToX() {
        return toX;
    }

    public float getToY() {
        return toY;
    }

}
