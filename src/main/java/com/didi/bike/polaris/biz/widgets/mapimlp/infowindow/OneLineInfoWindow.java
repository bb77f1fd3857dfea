/*
 * Single-row map info window with an optional left icon, a message and a trailing arrow, all
 * inflated into this LinearLayout. setData copies a OneMessageModel onto those views. The setters
 * can also be called directly after construction.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.infowindow;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.polaris.biz.R;

public class OneLineInfoWindow extends LinearLayout {

    private TextView messageView;
    private ImageView arrowView;
    private ImageView leftIconView;


    public OneLineInfoWindow(Context context) {
        super(context);
        initView();
    }

    /**
     * The inflation has to run before the lookups below, and all three views must exist before any
     * setter is used.
     */
    private void initView() {
        inflate(getContext(), R.layout.plr_map_oneline_info_window, this);
        messageView = findViewById(R.id.message);
        arrowView = findViewById(R.id.arrow);
        leftIconView = findViewById(R.id.left_icon);
    }


    /**
     * false uses GONE rather than INVISIBLE, so the hidden arrow also gives up its space in the
     * row.
     */
    public void setArrowVisibility(boolean visibility) {
        if (visibility) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * The arrow is always set from the model. The message changes only when it is non-null. The
     * icon is shown only for a non-zero iconRes, and a zero value leaves the icon view in whatever
     * state it already had.
     */
    public void setData(OneMessageModel model) {
        if (model == null) {
            return;
        }
        setArrowVisibility(model.isArrowVisible());
        if (model.getMessage() != null) {
            setMessage(model.getMessage());
        }
        if (model.iconRes != 0) {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageResource(model.iconRes);
        }
    }

    /**
     * Unlike setData, this passes null straight to the TextView.
     */
    public void setMessage(CharSequence msg) {
        messageView.setText(msg);
    }
}
