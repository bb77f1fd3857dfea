package com.didi.map.destinationselector.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.map.destinationselector.R;

/**
 * The destination pin put over the map centre. It can drop (animation with a listener) and
 * bounce, and be shown or hidden.
 */
public class DestinationPinMarkerWrapperView extends LinearLayout implements DestinationPinMarkerView {

    private static final long JUMP_DURATION = 300;

    private final FrameLayout bubbleLayout;
    private final ImageView pinView;

    public DestinationPinMarkerWrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        bubbleLayout = new FrameLayout(context);
        bubbleLayout.setVisibility(GONE);
        addView(bubbleLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pinView = new ImageView(context);
        pinView.setImageResource(R.drawable.destination_pinselector_recommend_icon);
        addView(pinView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called once the view stands on the map.
     */
    public void init() {
        show();
    }

    public ViewGroup getBubbleLayout() {
        return bubbleLayout;
    }

    public void setBubbleVisible(boolean visible) {
        bubbleLayout.setVisibility(visible && bubbleLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void playAnimation(final AnimationFinishListener listener) {
        jump(listener);
    }

    public void bounce() {
        jump(null);
    }

    private void jump(final AnimationFinishListener listener) {
        float height = pinView.getHeight() > 0 ? pinView.getHeight() / 2f : 20f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(pinView, View.TRANSLATION_Y, 0f, -height, 0f);
        animator.setDuration(JUMP_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }
}
