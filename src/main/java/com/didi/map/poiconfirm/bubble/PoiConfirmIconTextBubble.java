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

    public PoiConfirmIconTextBubble(ViewGroup parent) {
        super(parent);
    }

    public PoiConfirmIconTextBubble setTopContent(CharSequence content) {
        this.topContent = content;
        return this;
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
        layout.addView(top);
        if (bottomContent != null) {
            TextView bottom = new TextView(parent.getContext());
            bottom.setText(bottomContent);
            layout.addView(bottom);
        }
        return layout;
    }
}
