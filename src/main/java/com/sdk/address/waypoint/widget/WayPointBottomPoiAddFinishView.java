package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar shown once every stop is filled, holding the confirm button.
 */
public class WayPointBottomPoiAddFinishView extends LinearLayout {
    public WayPointBottomPoiAddFinishView(Context context) {
        super(context);
    }

    public WayPointBottomPoiAddFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
