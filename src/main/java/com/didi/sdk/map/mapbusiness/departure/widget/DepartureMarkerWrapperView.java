/*
 * A vertical, horizontally centered container that inflates a layout holding a bubble area and a
 * departure center marker, then forwards center operations to that marker. Bubble content is
 * removed through a short fade: the first bubble child is faded, and when that animation ends
 * every child of the bubble layout is cleared. Each forwarding method does nothing if the center
 * view was not found.
 */
package com.didi.sdk.map.mapbusiness.departure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.sdk.map.didimapbusiness.R;

public class DepartureMarkerWrapperView extends LinearLayout {

    private FrameLayout bubbleLayout = null;

    private DepartureMarkerView departureCenter = null;

    private Context context = null;

    public DepartureMarkerWrapperView(Context context) {
        this(context, null);
    }

    public DepartureMarkerWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating with this view as root attaches the layout directly, so both lookups below
        // must run after it.
        LayoutInflater.from(getContext()).inflate(R.layout.mapbusiness_v_departure_wrapper, this);
        bubbleLayout = findViewById(R.id.layout_bubble);
        departureCenter = findViewById(R.id.departure_center);
    }

    /**
     * Static accessor that the anonymous listener in fadeOutBubble uses to reach the enclosing
     * view's bubble layout.
     */
    public static FrameLayout bubbleLayoutOf(DepartureMarkerWrapperView wrapperView) {
        return wrapperView.bubbleLayout;
    }

    private Animation createFadeOutAnimation(Animation.AnimationListener animationListener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(100);
        // Keeps the view transparent after the 100 ms fade until its children are removed.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(animationListener);
        return alphaAnimation;
    }

    public void fadeOutBubble() {
        // An empty bubble has nothing to fade. After a completed fade the layout is empty, so
        // repeat calls do nothing until new content is added.
        if (bubbleLayout == null || bubbleLayout.getChildCount() <= 0) {
            return;
        }

        Animation alphaAnimation = createFadeOutAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DepartureMarkerWrapperView.bubbleLayoutOf(DepartureMarkerWrapperView.this).removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bubbleLayout.getChildAt(0).startAnimation(alphaAnimation);
    }

    public void resetCenterView() {
        if (departureCenter != null) {
            departureCenter.reset();
        }
    }

    public void animateCenter(DepartureMarkerView.AnimationFinishListener finishListener) {
        if (departureCenter != null) {
            departureCenter.playAnimation(finishListener);
        }
    }

    public void hideCenter() {
        if (departureCenter != null) {
            departureCenter.hide();
        }
    }

    public ViewGroup getBubbleLayout() {
        return bubbleLayout;
    }

    public void setText(String text) {
        if (departureCenter != null) {
            departureCenter.setText(text);
        }
    }
}
