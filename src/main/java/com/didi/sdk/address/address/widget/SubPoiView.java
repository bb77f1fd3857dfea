package com.didi.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.address.address.entity.Address;

import java.util.ArrayList;

/**
 * The sub places of a result (gates, terminals), one tappable label each; hidden when there are
 * none.
 */
public class SubPoiView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(Address address, int subPos);
    }

    private OnItemClickListener listener;

    public SubPoiView(Context context) {
        this(context, null);
    }

    public SubPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSubPois(ArrayList<Address> subPois) {
        removeAllViews();
        if (subPois == null || subPois.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < subPois.size(); i++) {
            final Address sub = subPois.get(i);
            final int pos = i;
            TextView label = new TextView(getContext());
            label.setText(sub.getName() != null ? sub.getName() : sub.getDisplayName());
            label.setPadding(0, 0, 24, 0);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(sub, pos);
                    }
                }
            });
            addView(label);
        }
    }

    public void setOnItemClickLister(OnItemClickListener listener) {
        this.listener = listener;
    }
}
