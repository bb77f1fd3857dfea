/*
 * Wraps an engine alpha animation. The constructor records the start and end opacity for the
 * getters and builds a MapAlphaAnimation from the same pair. Each overridden setter stores the
 * value through the base class and then forwards it to that engine object.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

/**
 * 透明动画
 */
public class AlphaAnimation extends Animation {
    private float fromAlpha = 0;
    private float toAlpha = 0;

    /**
     * 透明动画
     * 
     * @param from 动画起始点透明度（0-1）
     * @param to 动画结束点透明度（0-1）
     */
    public AlphaAnimation(float from, float to) {
        fromAlpha = from;
        toAlpha = to;
        // The base field starts out null, so this branch builds the engine animation once for each
        // instance.
        if (mapAnimation == null) {
            mapAnimation = new com.didi.map.core.animation.MapAlphaAnimation(from, to);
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

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }

}
