/*
 * A DepartureBubble whose view shows two left-hand texts and one right-hand text. The chainable
 * setters only store strings, and createView copies them into the inflated layout's TextViews.
 * createView also keeps the layout_content group, which hideContent and showContent toggle.
 * Setters called after createView therefore do not change a view already built.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

public class TwoSidesDepartureBubble extends DepartureBubble {

    private String leftFirstText;
    private String leftSecondText;
    private String rightText;

    private ViewGroup contentLayout;

    public TwoSidesDepartureBubble(ViewGroup parent) {
        super(parent);
    }

    @Override
    public View createView(ViewGroup parent) {
        // With attachToRoot false, parent is used only for layout params, and the returned view is
        // not added to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyreport_map_two_sides_bubble_view,
                parent,false);

        TextView leftFirtTextView = (TextView) view.findViewById(R.id.tv_left_first);
        leftFirtTextView.setText(leftFirstText);

        TextView leftSecondTextView = (TextView) view.findViewById(R.id.tv_left_second);
        leftSecondTextView.setText(leftSecondText);

        TextView rightTextView = (TextView) view.findViewById(R.id.tv_right);
        rightTextView.setText(rightText);

        contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
        return view;
    }

    @Override
    public void hideContent() {
        // INVISIBLE keeps the content's space in layout, so the bubble's size does not change;
        // contentLayout is set only in createView, which must run first.
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    public TwoSidesDepartureBubble setLeftFirstText(String leftFirstText) {
        this.leftFirstText = leftFirstText;
        return this;
    }

    public TwoSidesDepartureBubble setLeftSecondText(String leftSecondText) {
        this.leftSecondText = leftSecondText;
        return this;
    }

    public TwoSidesDepartureBubble setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }
}
