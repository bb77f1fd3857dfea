/*
 * Shows a bubble view inside a container ViewGroup, with a grow-and-fade-in animation when the
 * container is empty. Subclasses build the view in createView and toggle its inner content through
 * hideContent and showContent. showBubble calls hideContent before the animation starts and
 * showContent when it ends, so createView must already have stored whatever those two methods
 * touch. A static animating flag is shared by every bubble instance, so a running show animation
 * in one bubble makes any bubble that calls show defer its replacement.
 */
package com.didi.map.destinationselector.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Title:     DestinationPinBubble
 * <p/>
 * Description:AbsPinBubble
 */
public abstract class DestinationPinBubble {

    public static final int pinOffset = 30;

    private ViewGroup container = null;
    /**
     * Multiplier for both durations below; field initializers run in order, so the scale and alpha
     * durations come out as 400 ms.
     */
    private int unitDuration = 1;
    private int scaleDuration = unitDuration * 400;
    private int alphaDuration = unitDuration * 400;
    /**
     * Static, so it is shared across all bubble instances, unlike the per-instance synchronized
     * lock on show.
     */
    private static boolean animating = false;

    public DestinationPinBubble(ViewGroup container) {
        this.container = container;
    }

    /**
     * Creates the bubble view for the given container.
     */
    public abstract View createView(ViewGroup container);

    /**
     * Scales from a reduced size up to full size around the bottom-centre pivot (originW/2,
     * originH), so the bubble grows upward from its anchor. The start x-scale is 0.66·H/W, which
     * makes the starting width equal the starting height. For example, W=300 and H=100 give x 0.22
     * and y 0.66, so the bubble starts as a 66×66 square. AnimationSet(false) lets each child
     * animation keep its own interpolator.
     */
    private AnimationSet createAnimationSet(int originW, int originH, Animation.AnimationListener animationListener) {

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.66f * originH / originW, 1.0f, 0.66f, 1.0f, originW / 2, originH);
        scaleAnimation.setDuration(scaleDuration);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1.0F);
        alphaAnimation.setDuration(alphaDuration);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(animationListener);
        return set;
    }

    public abstract void showContent();

    public abstract void hideContent();


    /**
     * Cancels any animation on each child before removing all children from the container.
     */
    private void clearViews(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = container.getChildAt(i);
            childAt.clearAnimation();
        }
        container.removeAllViews();
    }

    public synchronized void show() {
        showBubble(true);
    }

    /**
     * createView runs before each view is added, so contentLayout in subclasses refers to the
     * newest view once it is created, even before it is attached.
     */
    public synchronized void showBubble(final boolean isNeedAnimator) {
        // A non-empty container means a bubble is already shown. In that case the new view
        // replaces it without animation. If the old bubble is still animating, the replacement is
        // built later rather than here.
        final boolean isShowing = container.getChildCount() > 0;
        final View view = isShowing && animating ? null : createView(container);
        if (isShowing) {
            // while the show animation is running, replace the bubble once it has finished
            if (animating) {
                // Waits one scale duration so that the running grow animation can finish before
                // the container is cleared and refilled.
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearBubbleViews(DestinationPinBubble.this, DestinationPinBubble.this.container);
                        DestinationPinBubble.this.container.addView(createView(DestinationPinBubble.this.container));
                    }
                }, scaleDuration);
            } else {
                clearViews(container);
                container.addView(view);
            }
            return;
        }
        container.addView(view);
        if (isNeedAnimator) {
            // UNSPECIFIED specs measure the new view at its natural size before layout, giving the
            // dimensions the scale pivot and start ratio need.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            view.measure(widthMeasureSpec, heightMeasureSpec);
            int originW = view.getMeasuredWidth();
            int originH = view.getMeasuredHeight();

            AnimationSet animationSet = createAnimationSet(originW, originH, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setAnimating(true);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setAnimating(false);
                    showContent();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Hides the inner content while the outer bubble grows; onAnimationEnd shows it again.
            hideContent();
            view.startAnimation(animationSet);
        }
    }

    /**
     * Updates the shared flag and returns the value just set.
     */
    public static boolean setAnimating(boolean isAnimating) {
        animating = isAnimating;
        return animating;
    }

    public static ViewGroup getContainer(DestinationPinBubble simpleBubble) {
        return simpleBubble.container;
    }

    public static void clearBubbleViews(DestinationPinBubble simpleBubble, ViewGroup bubbleContainer) {
        simpleBubble.clearViews(bubbleContainer);
    }
}
