/*
 * Frame layout that, while enabled, takes a whole gesture away from its children unless the
 * gesture starts inside one of the pass-through frames. The decision is made once, on ACTION_DOWN
 * for pointer id 0, and stored in intercepting, which later events of the same gesture reuse.
 */
package com.didi.bike.beatles.container.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.didi.bike.beatles.container.bean.TouchInterceptFrame;

import java.util.ArrayList;
import java.util.Map;

public class TouchInterceptFrameLayout extends FrameLayout {

    private boolean interceptEnabled;
    /**
     * The decision for the current gesture. Only ACTION_DOWN with pointer id 0 changes it.
     */
    private boolean intercepting;
    private ArrayList<TouchInterceptFrame> frames;

    public TouchInterceptFrameLayout(Context context) {
        super(context);
        init();
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        interceptEnabled = false;
        intercepting = false;
        frames = new ArrayList<>();
    }

    public void setFrames(Map<String, TouchInterceptFrame> frameMap) {
        // Replaces the list, and a null map throws at values().
        frames = new ArrayList<>(frameMap.values());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (ev.getPointerId(ev.getActionIndex()) == 0) {
                    intercepting = true;
                    for (TouchInterceptFrame frame : frames) {
                        // Bounds are strict. With a frame at x=0, y=0, width=100, height=50, a
                        // down at (50,20) passes to the children, while one at (50,80) or exactly
                        // on an edge is intercepted.
                        if (frame.x < ev.getX() && ev.getX() < frame.x + frame.width &&
                                frame.y < ev.getY() && ev.getY() < frame.y + frame.height) {
                            intercepting = false;
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        // Returning true sends this event and the rest of the gesture to this layout's own
        // onTouchEvent instead of its children.
        if (intercepting) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setInterceptEnabled(boolean intercept) {
        interceptEnabled = intercept;
    }

}
