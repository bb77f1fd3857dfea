package com.didi.sdk.view.tips;

import android.view.View;

public interface ITips {
    /**
     * Attaches the tips view to the given anchor view.
     *
     * @param anchor   the view the tips is placed relative to
     * @param tipsView the view to show
     */
    void attach(View anchor, TipsView tipsView);

    /**
     * TipsContainer passes 0 as lineLength for tips drawn without a line.
     */
    void show(int verticalPosition, int horizontalPosition,
              int lineLength, int verticalOffset, int horizontalOffset, boolean isAlignRight);

    boolean isShowing();

    void dismiss();
}
