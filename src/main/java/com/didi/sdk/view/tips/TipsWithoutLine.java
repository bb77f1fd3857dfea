package com.didi.sdk.view.tips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A tip placed beside its anchor inside the container: vertically above, top-aligned, centred,
 * bottom-aligned or below; horizontally left of, left-aligned, centred, right-aligned or right of
 * it, moved by the offsets.
 */
public class TipsWithoutLine implements ITips {
    protected final Activity activity;
    protected final TipsContainer container;
    protected View anchor;
    protected TipsView tipsView;
    protected boolean showing;

    public TipsWithoutLine(Activity activity, TipsContainer container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void attach(View anchor, TipsView tipsView) {
        this.anchor = anchor;
        this.tipsView = tipsView;
    }

    @Override
    public void show(final int verticalPosition, final int horizontalPosition, final int lineLength,
                     final int verticalOffset, final int horizontalOffset, final boolean isAlignRight) {
        if (anchor == null || tipsView == null) {
            return;
        }
        tipsView.setVisibility(View.INVISIBLE);
        if (tipsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipsView.getParent()).removeView(tipsView);
        }
        container.addView(tipsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        showing = true;
        container.post(new Runnable() {
            @Override
            public void run() {
                place(verticalPosition, horizontalPosition, lineLength, verticalOffset, horizontalOffset, isAlignRight);
            }
        });
    }

    /**
     * The anchor's rectangle in the container's coordinates: left, top, right, bottom.
     */
    protected int[] anchorRect() {
        int[] a = new int[2];
        int[] c = new int[2];
        anchor.getLocationInWindow(a);
        container.getLocationInWindow(c);
        int left = a[0] - c[0];
        int top = a[1] - c[1];
        return new int[]{left, top, left + anchor.getWidth(), top + anchor.getHeight()};
    }

    protected void place(int vp, int hp, int lineLength, int voffset, int hoffset, boolean alignRight) {
        if (!showing) {
            return;
        }
        int[] r = anchorRect();
        int w = tipsView.getWidth();
        int h = tipsView.getHeight();
        int y;
        switch (vp) {
            case Position.VerticalPosition.TOP:
                y = r[1] - h - lineLength;
                break;
            case Position.VerticalPosition.ALIGN_TOP:
                y = r[1];
                break;
            case Position.VerticalPosition.CENTER:
                y = (r[1] + r[3] - h) / 2;
                break;
            case Position.VerticalPosition.ALIGN_BOTTOM:
                y = r[3] - h;
                break;
            default:
                y = r[3] + lineLength;
                break;
        }
        int x;
        switch (hp) {
            case Position.HorizontalPosition.LEFT:
                x = r[0] - w - (vp == Position.VerticalPosition.CENTER ? lineLength : 0);
                break;
            case Position.HorizontalPosition.ALIGN_LEFT:
                x = r[0];
                break;
            case Position.HorizontalPosition.CENTER:
                x = (r[0] + r[2] - w) / 2;
                break;
            case Position.HorizontalPosition.ALIGN_RIGHT:
                x = r[2] - w;
                break;
            default:
                x = r[2] + (vp == Position.VerticalPosition.CENTER ? lineLength : 0);
                break;
        }
        if (alignRight) {
            x = r[2] - w;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        lp.leftMargin = Math.max(0, x + hoffset);
        lp.topMargin = Math.max(0, y + voffset);
        tipsView.setLayoutParams(lp);
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        container.removeView(tipsView);
        TipsContainer.decrementTipCount();
    }
}
