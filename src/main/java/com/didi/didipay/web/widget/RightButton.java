package com.didi.didipay.web.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A button the web page puts at the right of the title (setRightButtons): its text; the icon url
 * is kept for the page.
 */
public class RightButton extends TextView {
    private String iconUrl;

    public RightButton(Context context) {
        super(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setIconAndText(String iconUrl, String text) {
        this.iconUrl = iconUrl;
        setText(text);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setTextColor(String color) {
        if (color == null || color.isEmpty()) {
            return;
        }
        try {
            setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
            // keeps the current colour
        }
    }
}
