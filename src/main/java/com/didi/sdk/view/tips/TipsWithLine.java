package com.didi.sdk.view.tips;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A tip joined to its anchor by a line of the given length; it may appear after a delay, and its
 * text is what accessibility reads for it.
 */
public class TipsWithLine extends TipsWithoutLine {
    private long delayMs;
    private View line;
    private Runnable pendingShow;

    public TipsWithLine(Activity activity, TipsContainer container) {
        super(activity, container);
    }

    public void setDelayAndText(long delayMs, String text) {
        this.delayMs = delayMs;
        if (tipsView != null && !TextUtils.isEmpty(text)) {
            tipsView.setContentDescription(text);
        }
    }

    @Override
    public void show(final int verticalPosition, final int horizontalPosition, final int lineLength,
                     final int verticalOffset, final int horizontalOffset, final boolean isAlignRight) {
        if (delayMs > 0) {
            container.postDelayed(pendingShow = new Runnable() {
                @Override
                public void run() {
                    TipsWithLine.super.show(verticalPosition, horizontalPosition, lineLength,
                            verticalOffset, horizontalOffset, isAlignRight);
                }
            }, delayMs);
            showing = true;
        } else {
            super.show(verticalPosition, horizontalPosition, lineLength, verticalOffset, horizontalOffset, isAlignRight);
        }
    }

    @Override
    protected void place(int vp, int hp, int lineLength, int voffset, int hoffset, boolean alignRight) {
        super.place(vp, hp, lineLength, voffset, hoffset, alignRight);
        if (!showing || lineLength <= 0) {
            return;
        }
        int[] r = anchorRect();
        boolean vertical = vp == Position.VerticalPosition.TOP || vp == Position.VerticalPosition.BOTTOM;
        int thickness = Math.max(1, Math.round(container.getResources().getDisplayMetrics().density));
        line = new View(container.getContext());
        line.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams lp;
        if (vertical) {
            lp = new FrameLayout.LayoutParams(thickness, lineLength);
            lp.leftMargin = (r[0] + r[2]) / 2 + hoffset;
            lp.topMargin = (vp == Position.VerticalPosition.TOP ? r[1] - lineLength : r[3]) + voffset;
        } else {
            lp = new FrameLayout.LayoutParams(lineLength, thickness);
            lp.leftMargin = (hp == Position.HorizontalPosition.LEFT ? r[0] - lineLength : r[2]) + hoffset;
            lp.topMargin = (r[1] + r[3]) / 2 + voffset;
        }
        container.addView(line, lp);
    }

    @Override
    public void dismiss() {
        if (pendingShow != null) {
            container.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        if (line != null) {
            container.removeView(line);
            line = null;
        }
        super.dismiss();
    }
}
