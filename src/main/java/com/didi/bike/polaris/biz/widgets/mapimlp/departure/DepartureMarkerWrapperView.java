/*
 * Vertical, horizontally centred layout that inflates a bubble container above a
 * DepartureMarkerView. It passes reset, animation and text calls through to that marker view, and
 * exposes the bubble container so callers can put their own views in it. Each call is skipped when
 * the matching child was not found in the inflated layout.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.bike.polaris.biz.R;

public class DepartureMarkerWrapperView extends LinearLayout {
    private FrameLayout bubbleLayout = null;
    private DepartureMarkerView departureView = null;
    private Context context = null;

    public DepartureMarkerWrapperView(Context context) {
        this(context, null);
    }

    public DepartureMarkerWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflates straight into this view, so the lookups below find the children of the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.plr_mappoiselect_v_departure_wrapper, this);
        bubbleLayout = (FrameLayout) findViewById(R.id.layout_bubble);
        departureView = (DepartureMarkerView) findViewById(R.id.departure_center);
    }

   /**
    * Removes views only when there are some to remove; calling it on an empty or missing container
    * does nothing.
    */
   public void clearBubble() {
        if(bubbleLayout != null && bubbleLayout.getChildCount() > 0) {
            bubbleLayout.removeAllViews();
        }
    }

    public void resetView() {
        if (departureView != null) {
            departureView.resetView();
        }
    }

    public void startAnimation(DepartureMarkerView.AnimationFinishListener listener) {
        if (departureView != null) {
            departureView.startAnimation(listener);
        }
    }

    public void stopAnimation() {
        if (departureView != null) {
            departureView.stopAnimation();
        }
    }

    /**
     * Returns the live container, so views that callers add appear above the pin until clearBubble
     * runs.
     */
    public ViewGroup getBubbleLayout() {
        return bubbleLayout;
    }

    public void setText(String text) {
        if (departureView != null) {
            departureView.setText(text);
        }
    }
}
