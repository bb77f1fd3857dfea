/*
 * Animates the view's width toward a target size in fixed pixel steps, one step per posted frame,
 * then notifies a listener. The constructors give the view a default bubble background.
 * animateSize reschedules itself through postDelayed, reading and writing the view's own layout
 * params on each frame, so the view must already have layout params before it is called.
 */
package com.didi.map.destinationselector.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.map.destinationselector.R;

public class DestinationBubbleAnimationView extends ImageView {

    // pixels added per frame and delay between frames in ms
    private final int growStep = 20;
    private final int frameDelay = 4;

    public DestinationBubbleAnimationView(Context context) {
        this(context, null);
    }

    public DestinationBubbleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyDefaultBackground();
    }

    private void applyDefaultBackground() {
        //default background
        setBackgroundResource(R.drawable.destination_mappoiselect_map_pop_tworow);
    }

    /**
     * Grows the width by growStep on each frame and clamps it at targetWidth. Width 100 toward 150
     * gives frames of 120, 140, then 150 (clamped); the next frame sees 150, which is not below
     * 150, so it calls onFinish instead of rescheduling.
     */
    public void animateSize(final int targetWidth, final int targetHeight, final IAnimationListener animationListener) {

        postDelayed(new Runnable() {
            @Override
            public void run() {
                int curWidth = getLayoutParams().width;
                int curHeight = getLayoutParams().height;

                if (curWidth < targetWidth) {
                    curWidth += growStep; //expand

                    //normalize to target size
                    if (curWidth > targetWidth) {
                        curWidth = targetWidth;
                    }

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = curWidth;
                    // The height is set straight to targetHeight, in the first frame where it is
                    // still below target, rather than stepping.
                    if (curHeight < targetHeight) {
                        curHeight += growStep;
                        layoutParams.height = targetHeight;
                    }

                    setLayoutParams(layoutParams);
                    // Recursion schedules the next frame; growth stops only when the width reaches
                    // the target.
                    animateSize(targetWidth, targetHeight, animationListener);
                } else {
                    if (animationListener != null) {
                        animationListener.onFinish();
                    }
                }
            }
        }, frameDelay);
    }


    public interface IAnimationListener {
        void onFinish();
    }
}
