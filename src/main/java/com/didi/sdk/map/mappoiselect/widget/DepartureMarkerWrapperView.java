package com.didi.sdk.map.mappoiselect.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The departure pin shown over the map centre: the bubble above, the pin head below it.
 */
public class DepartureMarkerWrapperView extends LinearLayout {
    private static final long DISMISS_DURATION = 200;
    private static final long LOADING_PERIOD = 500;

    private final FrameLayout bubbleLayout;
    private final DepartureMarkerView center;

    public DepartureMarkerWrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        bubbleLayout = new FrameLayout(context);
        addView(bubbleLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        center = new DepartureMarkerView(context);
        addView(center, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getBubbleLayout() {
        return bubbleLayout;
    }

    /**
     * Shown, opaque and without a bubble.
     */
    public void reset() {
        clearAnimation();
        setAlpha(1f);
        bubbleLayout.removeAllViews();
        setVisibility(View.VISIBLE);
    }

    public void show() {
        clearAnimation();
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        clearAnimation();
        setVisibility(View.GONE);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void startLoading() {
        AlphaAnimation breath = new AlphaAnimation(1f, 0.4f);
        breath.setDuration(LOADING_PERIOD);
        breath.setRepeatMode(Animation.REVERSE);
        breath.setRepeatCount(Animation.INFINITE);
        center.startAnimation(breath);
    }

    public void stopLoading() {
        center.clearAnimation();
    }

    /**
     * Fades the pin out; the listener hears of it when the pin is gone.
     */
    public void dismissAnimated(final DepartureMarkerView.AnimationFinishListener listener) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(DISMISS_DURATION);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fade);
    }
}
