/*
 * Wraps an engine emerge animation around a center point. The constructor builds a
 * MapEmergeAnimation from the given LatLng and keeps that point for getCenter. The overridden
 * setters store values through the base class and then forward them to the engine object, skipping
 * a null interpolator.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.animation.MapEmergeAnimation;
import com.didi.map.outer.model.LatLng;

/**
 * 涌现动画
 */
public class EmergeAnimation extends Animation {

    private LatLng center = null;

    /**
     * 涌现动画
     * 
     * @param center 动画中心点
     */
    public EmergeAnimation(LatLng center) {
        if (mapAnimation == null) {
            mapAnimation = new MapEmergeAnimation(center);
        }
        this.center = center;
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
        // A null interpolator is kept by the base class but is not forwarded to the engine.
        if (Interpolator == null)
            return;
        mapAnimation.setInterpolator(Interpolator);
    }

    public LatLng getCenter() {
        return center;
    }

}
