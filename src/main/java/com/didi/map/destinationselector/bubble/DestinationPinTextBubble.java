/*
 * A bubble showing one line of text in a configurable color, built fresh in createView from the
 * stored values. createView also records the inner content layout that the base class hides during
 * the show animation and reveals afterward.
 */
package com.didi.map.destinationselector.bubble;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.map.destinationselector.R;

/**
 * Title:     DestinationPinTextBubble
 * <p/>
 * Description: bubble with a single line of text
 */
public class DestinationPinTextBubble extends DestinationPinBubble {

    private CharSequence text;
    /**
     * Parsed in the setter, unlike the icon-text bubble, so a malformed color string throws from
     * setTextColor.
     */
    private int textColor = Color.parseColor("#FF333333");
    private ViewGroup contentLayout;

    public DestinationPinTextBubble(ViewGroup container) {
        super(container);
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.destination_pin_selector_one_line_bubble_view, container, false);
        TextView textView = (TextView) view.findViewById(R.id.bubble_content);
        textView.setTextColor(textColor);
        // Null or empty text is passed through as is, with no visibility change.
        textView.setText(text);
        contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
        return view;
    }

    @Override
    public void hideContent() {
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    public DestinationPinTextBubble setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public DestinationPinTextBubble setTextColor(String textColor) {
        this.textColor = Color.parseColor(textColor);
        return this;
    }
}
