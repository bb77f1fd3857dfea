/*
 * A Scroller whose scrolls all last the duration set through setDuration, 300 ms by default. It
 * uses a linear interpolator unless one is given.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class SmoothScroller extends Scroller {

    private int duration = 300;

    public SmoothScroller(Context context) {
        this(context, new LinearInterpolator());
    }

    public SmoothScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration){
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored and this.duration is used instead, so callers of either
        // startScroll overload get the configured length.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
