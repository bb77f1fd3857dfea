package com.didi.bike.beatles.container.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.bike.beatles.container.util.PixUtil;

/**
 * The loading dialog's view: a spinner over the page's message.
 */
public class LoadingView extends LinearLayout {
    private final TextView messageView;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = PixUtil.dp2px(context, 16f);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xCC000000);
        addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        addView(messageView);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
