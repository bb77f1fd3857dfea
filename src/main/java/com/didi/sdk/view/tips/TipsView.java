package com.didi.sdk.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The content of a tip, placed by a {@link TipsContainer} next to its anchor.
 */
public class TipsView extends FrameLayout {

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
