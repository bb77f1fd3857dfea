/*
 * Vertical list of key/value rows. Every constructor forces vertical orientation, and setData
 * appends one DidipayPayItemView per entry. Highlighted entries get both texts in color_333333;
 * the others keep the item view's default styling.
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

public class DidipayPayInfoView extends LinearLayout {

    public DidipayPayInfoView(Context context) {
        super(context);
        setVertical();
    }

    public DidipayPayInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVertical();
    }

    public DidipayPayInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVertical();
    }

    private void setVertical() {
        setOrientation(VERTICAL);
    }


    /**
     * The list must be non-null. Existing children are not removed, so a second call adds rows
     * below the first set.
     */
    public void setData(List<DidipayKeyValueInfo> dataList) {
        for (DidipayKeyValueInfo info : dataList) {
            DidipayPayItemView itemView = createItemView(info);
            addView(itemView);
        }
    }

    private DidipayPayItemView createItemView(DidipayKeyValueInfo info) {
        DidipayPayItemView itemView = new DidipayPayItemView(getContext());
        if (info.isHighlight()) {
            itemView.setRightTextWithColor(info.getValue(), R.color.color_333333);
            itemView.setLeftTextWithColor(info.getKey(), R.color.color_333333);
        } else {
            itemView.setRightText(info.getValue());
            itemView.setLeftText(info.getKey());
        }

        return itemView;
    }

}
