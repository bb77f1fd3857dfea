/*
 * Inflates a walking-guidance bubble layout into a wrap-content RelativeLayout and lets callers
 * put a display name into the layout's stroke text view.
 */
package com.didi.map.element.draw.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.map.element.draw.R;
import com.didi.sdk.view.StrokeTextView;

/**
 * 步行引导的气泡view
 */

public class WalkGuideMarkerView extends RelativeLayout {

    private StrokeTextView nameView = null;

    public WalkGuideMarkerView(Context context) {
        super(context);
        initViews();
    }

    public WalkGuideMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors run this, so nameView is set before any caller can reach
     * setPoiDisplayname.
     */
    private void initViews() {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.departure_parking_walk_guide_marker_layout, this);
        View view = findViewById(R.id.gray_departure_name);
        // The cast expects the view with this id in the inflated layout to be a StrokeTextView;
        // any other view type throws ClassCastException here.
        nameView = (StrokeTextView)view;
    }
    
    public void setPoiDisplayname(String poiDisplayName) {
        // Null or empty names are ignored, so the text already shown stays in place and is not
        // cleared.
        if (!TextUtils.isEmpty(poiDisplayName)) {
            nameView.setText(poiDisplayName);
        }
    }
}
