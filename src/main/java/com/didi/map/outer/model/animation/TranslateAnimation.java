/*
 * Wraps an engine move animation toward a map point. Each constructor converts the target LatLng
 * into an engine GeoPoint with MapUtil and builds a MapTranslateAnimation from it. The setters
 * store values through the base class and then forward them to that engine object.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.animation.MapTranslateAnimation;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * 平移动画
 */
public class TranslateAnimation extends Animation {
    /**
     * Stays null when the one-argument constructor is used.
     */
    private LatLng from = null;
    private LatLng to = null;

    /**
     * 平移动画
     * 
     * @param to 动画结束点
     */
    public TranslateAnimation(LatLng to) {
        this.to = to;
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(to);
        if (mapAnimation == null) {
            mapAnimation = new MapTranslateAnimation(geoPoint);
        }
    }

    /**
     * 平移动画
     * 
     * @param from 动画起始点
     * @param to 动画结束点
     */
    public TranslateAnimation(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
        // As in the one-argument form, only the end point reaches the engine animation; from is
        // kept for getFrom.
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(to);
        if (mapAnimation == null) {
            mapAnimation = new MapTranslateAnimation(geoPoint);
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
        // A null interpolator is recorded by the base class but is not sent to the engine.
        if (Interpolator == null)
            return;
        mapAnimation.setInterpolator(Interpolator);
    }

    public LatLng getFrom() {
        return from;
    }

    public LatLng getTo() {
        return to;
    }

}
