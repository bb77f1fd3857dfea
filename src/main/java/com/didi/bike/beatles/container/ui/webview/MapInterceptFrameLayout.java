/*
 * Frame layout that, while enabled, consumes every touch event reaching its own onTouchEvent. When
 * disabled, it behaves like a plain FrameLayout.
 */
package com.didi.bike.beatles.container.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapInterceptFrameLayout extends FrameLayout {
    private boolean interceptEnabled;

    public MapInterceptFrameLayout(Context context) {
        super(context);
    }

    public MapInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture, so its later events come here as well and are not
        // offered to views further up.
        if (interceptEnabled) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setInterceptEnabled(boolean intercept) {
        interceptEnabled = intercept;
    }
}
