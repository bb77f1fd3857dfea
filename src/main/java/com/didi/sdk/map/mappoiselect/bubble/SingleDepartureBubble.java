package com.didi.sdk.map.mappoiselect.bubble;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.map.mappoiselect.util.DimenUtil;

/**
 * A bubble of one line of text.
 */
public class SingleDepartureBubble extends DepartureBubble {
    private CharSequence text;
    private int textColor = Color.BLACK;

    public SingleDepartureBubble(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int pad = DimenUtil.dp2px(parent.getContext(), 8);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad);
        view.setBackground(bg);
        return view;
    }

    public SingleDepartureBubble setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public SingleDepartureBubble setTextColor(String color) {
        this.textColor = Color.parseColor(color);
        return this;
    }

    @Override
    public void show() {
        TextView view = (TextView) getView();
        view.setText(text);
        view.setTextColor(textColor);
        super.show();
    }
}
