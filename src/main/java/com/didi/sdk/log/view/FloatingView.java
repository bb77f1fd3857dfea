/*
 * Text strip used as the floating overlay: a half-transparent layout holding one white TextView.
 * The TextView starts with placeholder text, is vertically centred, and spans two thirds of the
 * screen width. setMsg replaces its text.
 */
package com.didi.sdk.log.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.log.R;

public class FloatingView extends LinearLayout {

    private TextView messageView;

    public FloatingView(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        messageView = new TextView(getContext());
        ViewGroup.LayoutParams messageViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        messageView.setLayoutParams(messageViewParams);
        messageView.setText("Dchat connection message");
        messageView.setTextColor(getResources().getColor(R.color.white));
        messageView.setHeight((int) getResources().getDimension(R.dimen.top_bar_tab_more_item_img_width));
        // Integer math: a 1080-pixel-wide screen gives 720, and 1081 also gives 720 because 2162 /
        // 3 truncates.
        messageView.setWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
        // The 20 is raw pixels, so the left inset looks narrower on denser screens.
        setPadding(20, 0, 0, 0);
        addView(messageView);
    }

    public void setMsg(String msg) {
        // A null or empty message leaves the previous text in place.
        if (messageView != null && !TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }
    }
}
