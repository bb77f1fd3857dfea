/*
 * A vertical list of key/value rows, with one DidipayPayItemView added for each entry passed to
 * setData.
 */
package com.didi.didipay.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayKeyValueInfo;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;

import java.util.List;

/**
 * 订单信息的View
 */

public class DidipayOrderInfoView extends LinearLayout {


    private static final String SEPARATOR = "-";
    public DidipayOrderInfoView(Context context) {
        super(context);

        initOrientation();
    }

    public DidipayOrderInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initOrientation();
    }

    public DidipayOrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initOrientation();
    }

    private void initOrientation() {
        this.setOrientation(VERTICAL);
    }

    /**
     * Appends rows without removing existing ones, so a second call duplicates entries; the list
     * must be non-null.
     */
    public void setData(List<DidipayKeyValueInfo> infoList) {
        for (DidipayKeyValueInfo info : infoList) {
            this.addView(createItemView(info));
        }
    }

    /**
     * Highlighted entries get color_333333 on both key and value, and other entries keep the item
     * view's default text colors.
     */
    private DidipayPayItemView createItemView(DidipayKeyValueInfo info) {
        DidipayPayItemView view = new DidipayPayItemView(getContext());
        if (info.isHighlight()) {
            view.setRightTextWithColor(info.getValue(), R.color.color_333333);
            view.setLeftTextWithColor(info.getKey(), R.color.color_333333);

        } else {
            view.setRightText(info.getValue());
            view.setLeftText(info.getKey());
        }
        return view;

    }
}
