/*
 * A bubble whose layout holds an optional icon loaded from a URL, a top line and a bottom line of
 * text. The chained setters only store values; createView reads them each time it inflates a fresh
 * view, so they must be set before show. createView also records the inner content layout that
 * hideContent and showContent toggle, so those two calls work only after a view has been created.
 */
package com.didi.map.destinationselector.bubble;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.map.destinationselector.R;

/**
 * Title:     DestinationPinIconTextBubble
 * <p/>
 * Description: bubble with an icon, a top text and a bottom text
 */
public class DestinationPinIconTextBubble extends DestinationPinBubble {

    private String iconUrl;
    private CharSequence topText;
    private CharSequence bottomText;

    /**
     * Kept as strings and parsed with Color.parseColor in createView, so a malformed color fails
     * there rather than in the setter.
     */
    private String topTextColor = "#FF333333";
    private String bottomTextColor = "#FFFF584D";

    /**
     * Reassigned on every createView call, so it always points at the most recently inflated view.
     */
    private ViewGroup contentLayout;

    public DestinationPinIconTextBubble(ViewGroup container) {
        super(container);
    }

    @Override
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.destination_pin_selector_two_sides_bubble_view, container, false);

        TextView topTextView = (TextView) view.findViewById(R.id.bubble_top_content);
        // An empty or null top text leaves the layout's own text and color untouched.
        if (!TextUtils.isEmpty(topText)) {
            topTextView.setText(topText);
            topTextView.setTextColor(Color.parseColor(topTextColor));
        }

        TextView bottomTextView = (TextView) view.findViewById(R.id.bubble_bottom_content);
        // The bottom line is made visible only when there is text; otherwise it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(bottomText)) {
            bottomTextView.setText(bottomText);
            bottomTextView.setTextColor(Color.parseColor(bottomTextColor));
            bottomTextView.setVisibility(View.VISIBLE);
        }

        ImageView iconImageView = (ImageView) view.findViewById(R.id.bubble_icon);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The same drawable serves as the placeholder while loading and as the fallback on
            // failure. The application context ties the request to the app rather than to an
            // activity.
            Glide.with(container.getContext().getApplicationContext()).load(iconUrl).placeholder(R.drawable.destination_pinselector_recommend_icon)
                    .error(R.drawable.destination_pinselector_recommend_icon).into(iconImageView);
            iconImageView.setVisibility(View.VISIBLE);
        } else {
            iconImageView.setVisibility(View.GONE);
        }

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

    public DestinationPinIconTextBubble setBottomText(CharSequence bottomText) {
        this.bottomText = bottomText;
        return this;
    }

    public DestinationPinIconTextBubble setBottomTextColor(String bottomTextColor) {
        this.bottomTextColor = bottomTextColor;
        return this;
    }

    public DestinationPinIconTextBubble setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DestinationPinIconTextBubble setTopText(CharSequence topText) {
        this.topText = topText;
        return this;
    }

    public DestinationPinIconTextBubble setTopTextColor(String topTextColor) {
        this.topTextColor = topTextColor;
        return this;
    }
}
