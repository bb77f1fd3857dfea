package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The title row of the wallet pages: a left button (back or close) and a centred title or icon.
 */
public class DidipayTitleView extends FrameLayout {
    private final ImageView leftIcon;
    private final TextView titleText;

    public DidipayTitleView(Context context) {
        this(context, null);
    }

    public DidipayTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftIcon, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        titleText.setTextSize(17);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Shows an icon in place of the title text.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        titleText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
        leftIcon.setVisibility(listener == null ? INVISIBLE : VISIBLE);
    }
}
