package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The confirm page's top bar: the city and the address being confirmed; each opens its picker.
 */
public class PoiConfirmHeaderView extends LinearLayout {
    public final TextView cityView;
    public final TextView addressView;

    public PoiConfirmHeaderView(Context context) {
        this(context, null);
    }

    public PoiConfirmHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        cityView = new TextView(context);
        cityView.setPadding(pad, pad, pad, pad);
        addressView = new TextView(context);
        addressView.setPadding(pad, pad, pad, pad);
        addView(cityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(addressView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setAddressTextName(String name) {
        addressView.setText(name);
    }

    public void setCityDisplayName(String name) {
        cityView.setText(name);
    }
}
