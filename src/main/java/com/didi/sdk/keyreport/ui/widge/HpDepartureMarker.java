package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.common.map.Map;

/**
 * The pin in the middle of the report map: a bubble over a dot. While the place under it is
 * looked up it shows loading; a failed lookup greys the pin.
 */
public class HpDepartureMarker {

    /**
     * The pin's view: the bubble layout on top, the dot below.
     */
    public static class MarkerView extends LinearLayout {
        private final FrameLayout bubbleLayout;
        private final View dot;
        private final View loading;

        public MarkerView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            bubbleLayout = new FrameLayout(context);
            loading = new View(context);
            loading.setVisibility(GONE);
            dot = new View(context);
            int size = (int) (16 * context.getResources().getDisplayMetrics().density);
            addView(bubbleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(loading, new LayoutParams(size, size / 4));
            addView(dot, new LayoutParams(size, size));
        }

        public FrameLayout getBubbleLayout() {
            return bubbleLayout;
        }
    }

    private MarkerView markerView;
    private int pinColor;
    private int failedColor;

    private HpDepartureMarker() {
    }

    public static HpDepartureMarker create(Context context, Map map) {
        HpDepartureMarker marker = new HpDepartureMarker();
        marker.markerView = new MarkerView(context);
        map.showMapElementView(marker.markerView, 0.5f, 1f);
        return marker;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    /**
     * The pin's colour, its colour while loading, and its colour after a failed lookup.
     */
    public void setColors(int pinColor, int loadingColor, int failedColor) {
        this.pinColor = pinColor;
        this.failedColor = failedColor;
        paint(markerView.dot, pinColor);
        markerView.loading.setBackgroundColor(loadingColor);
    }

    public void startLoading() {
        paint(markerView.dot, pinColor);
        markerView.loading.setVisibility(View.VISIBLE);
    }

    public void stopLoading(Runnable then) {
        markerView.loading.setVisibility(View.GONE);
        if (then != null) {
            then.run();
        }
    }

    public void onLoadFailed() {
        paint(markerView.dot, failedColor);
    }

    private static void paint(View view, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        view.setBackground(shape);
    }
}
