package com.didi.common.map.model.animation;

import android.view.animation.Interpolator;

/**
 * A marker animation described for the map vendor to play.
 */
public abstract class Animation {

    public enum AnimationType {
        ALPHA, SCALE, TRANSLATE, ROTATE, EMERGE, SET
    }

    private long duration = 250;
    private Interpolator interpolator;
    private AnimationListener listener;
    private final AnimationType animationType;

    protected Animation(AnimationType animationType) {
        this.animationType = animationType;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }
}
