package com.didi.map.poiconfirm.widget;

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

import com.didi.map.poiconfirm.R;

/**
 * The confirm pin put over the map centre: a bubble area above the pin image. The pin can jump
 * (drop animation) and be shown or hidden.
 */
public class PoiConfirmMarkerWrapperView extends LinearLayout implements PoiConfirmMarkerView {

    private static final long JUMP_DURATION = 300;

    private final FrameLayout bubbleLayout;
    private final ImageView pinView;

    public PoiConfirmMarkerWrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        bubbleLayout = new FrameLayout(context);
        bubbleLayout.setVisibility(GONE);
        addView(bubbleLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pinView = new ImageView(context);
        pinView.setImageResource(R.drawable.drop_off_poi_marker);
        addView(pinView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called once the view stands on the map: the pin shows.
     */
    public void onAddedToMap() {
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

    public void refresh() {
        requestLayout();
        invalidate();
    }

    /**
     * The pin jumps up and lands again; the listener is told when it has landed.
     */
    public void animateWithListener(final AnimationFinishListener listener) {
        float height = pinView.getHeight() > 0 ? pinView.getHeight() / 2f : 20f;
        ObjectAnimator jump = ObjectAnimator.ofFloat(pinView, View.TRANSLATION_Y, 0f, -height, 0f);
        jump.setDuration(JUMP_DURATION);
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        jump.start();
    }
}
