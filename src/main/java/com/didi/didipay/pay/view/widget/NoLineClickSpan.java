package com.didi.didipay.pay.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable span in the given colour, not underlined.
 */
public abstract class NoLineClickSpan extends ClickableSpan {
    private final int color;

    public NoLineClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
