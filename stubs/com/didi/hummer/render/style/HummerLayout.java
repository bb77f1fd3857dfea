// Stand-in for the Hummer SDK's HummerLayout: the root view a page's components are put in.
package com.didi.hummer.render.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HummerLayout extends FrameLayout {
    public HummerLayout(Context context) {
        super(context);
    }

    public HummerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HummerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
