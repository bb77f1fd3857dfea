/*
 * Drives a Scroller in negated coordinates for the wheel. A caller starts a scroll, then on each
 * frame calls advanceScroll and reads getCurrentX or getCurrentY until advanceScroll returns
 * false; forceFinish stops it early.
 */
package com.didi.sdk.view.wheel;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Wraps a Scroller; positions and deltas are exposed with inverted sign.
 */
public class ScrollState{
	
	private Scroller scroller;
	
	public ScrollState(Context context){
		scroller = new Scroller(context);
	}
	
	public ScrollState(Context context, Interpolator interpolator){
		scroller = new Scroller(context, interpolator);
	}
	
	public int getCurrentX() {
        return -scroller.getCurrX();
    }

    public int getCurrentY() {
        return -scroller.getCurrY();
    }

    public int getFinalX() {
        return -scroller.getFinalX();
    }
    public int getFinalY() {
        return -scroller.getFinalY();
    }

    public void forceFinish() {
        scroller.forceFinished(true);
    }

    /**
     * Updates the current position from elapsed time; returns true while the animation is still
     * running, so call it before reading positions.
     */
    public boolean advanceScroll() {
        return scroller.computeScrollOffset();
    }

    /**
     * Starts from the scroller's raw position: with raw currX 0 and deltaX 30 the raw target is
     * -30, so getCurrentX ends at 30.
     */
    public void startRelativeScroll(int deltaX, int deltaY, int durationMillis) {
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -deltaX, -deltaY, durationMillis);
    }

    public void startScroll(int currentX, int currentY, int deltaX, int deltaY, int durationMillis) {
        scroller.startScroll(currentX, currentY, -deltaX, -deltaY, durationMillis);
    }
	
	
	
}
