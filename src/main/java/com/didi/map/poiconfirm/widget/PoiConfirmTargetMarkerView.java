package com.didi.map.poiconfirm.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.poiconfirm.R;

/**
 * The look of the drop-off target marker: the place name beside the marker icon. It is drawn
 * into a bitmap for the map marker.
 */
public class PoiConfirmTargetMarkerView extends LinearLayout {

    private final TextView nameView;

    public PoiConfirmTargetMarkerView(Context context, int type) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.drop_off_poi_marker);
        addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        nameView = new TextView(context);
        nameView.setTextSize(12);
        nameView.setMaxLines(type == 1 ? 1 : 2);
        addView(nameView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPoiDisplayname(String displayName) {
        nameView.setText(displayName);
    }
}
