package com.didi.map.core.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.core.point.GeoPoint;

/**
 * An animation that the map advances once per frame: drawAnimation() computes the fraction of the
 * elapsed time and hands the animated values to the SetAnimatePropertyListener.
 */
public abstract class MapAnimation {

    public interface InnerAnimationListener {
        void onAnimationStart();

        void onAnimationFinish();
    }

    public interface SetAnimatePropertyListener {
        void setRotate(float rotate, float pivotX, float pivotY, float pivotZ);

        void setScale(float scaleX, float scaleY);

        void setRatio(float ratio);

        default void setAlpha(float alpha) {
        }

        void setPosition(int latitudeE6, int longitudeE6);
    }

    protected long duration = 500;
    protected long delay;
    protected Interpolator interpolator = new LinearInterpolator();
    protected InnerAnimationListener animationListener;
    protected SetAnimatePropertyListener propertyListener;
    protected GeoPoint startPoint;
    protected GeoPoint targetPoint;
    private long startTime;
    private boolean started;
    private boolean ended;
    private boolean startNotified;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setInterpolator(Interpolator interpolator) {
        if (interpolator != null) {
            this.interpolator = interpolator;
        }
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setAnimationListener(InnerAnimationListener listener) {
        this.animationListener = listener;
    }

    public void setAnimationProperty(SetAnimatePropertyListener listener) {
        this.propertyListener = listener;
    }

    public boolean startAnimation(GeoPoint start, GeoPoint target) {
        startPoint = start == null ? null : new GeoPoint(start);
        targetPoint = target == null ? null : new GeoPoint(target);
        startTime = SystemClock.uptimeMillis() + delay;
        started = true;
        ended = false;
        startNotified = false;
        return true;
    }

    public void stopAnimation() {
        if (started && !ended) {
            ended = true;
            if (animationListener != null) {
                animationListener.onAnimationFinish();
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isRunning() {
        return started && !ended;
    }

    /**
     * Advances the animation to now; the last frame applies fraction 1 and reports the finish.
     */
    public void drawAnimation() {
        if (!started || ended) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now < startTime) {
            return;
        }
        if (!startNotified) {
            startNotified = true;
            if (animationListener != null) {
                animationListener.onAnimationStart();
            }
        }
        float fraction = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        applyFraction(interpolator.getInterpolation(fraction));
        if (fraction >= 1f) {
            ended = true;
            if (animationListener != null) {
                animationListener.onAnimationFinish();
            }
        }
    }

    protected abstract void applyFraction(float fraction);
}
