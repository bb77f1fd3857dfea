/*
 * Base for the map animation wrappers: it keeps the delay, duration and interpolator a caller
 * sets, and holds the engine-side MapAnimation that each subclass constructor creates. Subclasses
 * override the setters to store the value here and then forward it to that engine object. The
 * listener path is handled in this class: a user AnimationListener is wrapped in a
 * ListenerAdapter, and the engine calls that adapter back on start and finish.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.animation.MapAnimation;

/**
 * 动画基类
 */
public abstract class Animation {
    private Interpolator interpolator;
    private long duration;
    private long delay;
    /**
     * Each subclass constructor builds this engine animation, and the setters skip forwarding
     * while it is null.
     */
    public MapAnimation mapAnimation = null;
    public ListenerAdapter listenerAdapter;


    /**
     * 动画持续时间
     *
     * @return 返回动画持续时间
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 动画插值器
     *
     * @return 返回插值器
     */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * 获取动画监听器
     *
     * @return 动画监听器
     */
    public AnimationListener getAnimationListener() {
        if (listenerAdapter != null) {
            return ListenerAdapter.getListener(listenerAdapter);
        } else {
            return null;
        }
    }

    /**
     * 设置动画监听器
     *
     * @param animationListener 监听器
     *
     */
    public void setAnimationListener(AnimationListener animationListener) {
        // A new adapter is made on every call, even for a null listener; the getter then returns
        // null, and the adapter's null checks drop the engine callbacks.
        listenerAdapter = new ListenerAdapter(animationListener);
        if (mapAnimation == null) {
            return;
        }
        mapAnimation.setAnimationListener(listenerAdapter);
    }

    /**
     * 开始延迟
     *
     * @param delay 开始延迟时长
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * 设置动画持续时间
     *
     * @param duration 动画持续时间
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置插值器
     *
     * @param Interpolator 插值器
     */
    public void setInterpolator(Interpolator Interpolator) {
        interpolator = Interpolator;
    }

    /**
     * 动画监听器
     */
    public interface AnimationListener {

        /**
         * 动画开始时回调
         */
        void onAnimationStart();

        /**
         * 动画结束时回调
         */
        void onAnimationEnd();
    }

    public static class ListenerAdapter implements MapAnimation.InnerAnimationListener {
        private AnimationListener listener;

        public ListenerAdapter(AnimationListener listener) {
            this.listener = listener;
        }

        public static AnimationListener getListener(ListenerAdapter adapter) {
            return adapter.listener;
        }

        /**
         * Maps the engine's finish callback onto the public onAnimationEnd.
         */
        @Override
        public void onAnimationFinish() {
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationStart() {
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
    }
}
