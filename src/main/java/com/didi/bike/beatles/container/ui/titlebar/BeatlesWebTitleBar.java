package com.didi.bike.beatles.container.ui.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.bike.beatles.container.util.PixUtil;

/**
 * The title bar above a page: its title and colours are set by the page's script.
 */
public class BeatlesWebTitleBar extends FrameLayout {
    private final TextView titleView;

    public BeatlesWebTitleBar(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setMinimumHeight(PixUtil.dp2px(context, 44f));
    }

    public void setTitleName(String title) {
        titleView.setText(title);
    }

    public void setContainerBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
    }
}
