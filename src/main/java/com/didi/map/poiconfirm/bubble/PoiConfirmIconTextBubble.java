package com.didi.map.poiconfirm.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bubble with a top and a bottom line of text.
 */
public class PoiConfirmIconTextBubble extends PoiConfirmBubble {

    private CharSequence topContent;
    private CharSequence bottomContent;
    private String topContentColor;
    private String bottomContentColor;

    public PoiConfirmIconTextBubble(ViewGroup parent) {
        super(parent);
    }

    public PoiConfirmIconTextBubble setTopContent(CharSequence content) {
        this.topContent = content;
        return this;
    }

    /** A colour as Color.parseColor reads it; empty keeps the default. */
    public PoiConfirmIconTextBubble setTopContentColor(String color) {
        this.topContentColor = color;
        return this;
    }

    public PoiConfirmIconTextBubble setBottomContentColor(String color) {
        this.bottomContentColor = color;
        return this;
    }

    private static void applyColor(TextView view, String color) {
        if (color != null && !color.isEmpty()) {
            view.setTextColor(android.graphics.Color.parseColor(color));
        }
    }

    public PoiConfirmIconTextBubble setBottomContent(CharSequence content) {
        this.bottomContent = content;
        return this;
    }

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView top = new TextView(parent.getContext());
        top.setText(topContent);
        applyColor(top, topContentColor);
        layout.addView(top);
        if (bottomContent != null) {
            TextView bottom = new TextView(parent.getContext());
            bottom.setText(bottomContent);
            applyColor(bottom, bottomContentColor);
            layout.addView(bottom);
        }
        return layout;
    }
}
