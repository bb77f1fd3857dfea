package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;

/**
 * The first-visit bubble under the header that tells how to add a stop; closeView dismisses it.
 */
public class WayPointAddTipsView extends LinearLayout {
    public final TextView closeView;

    public WayPointAddTipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(R.string.poi_one_address_way_point_tips);
        closeView = new TextView(context);
        closeView.setText("×");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        closeView.setPadding(pad, 0, pad, 0);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(closeView);
    }
}
