package com.didi.didipay.pay.view.loadingstate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * A spinning indicator in the wallet's colour that can end in a success mark.
 */
public class DidipayLoadingBar extends FrameLayout {
    private final ProgressBar progressBar;
    private final ImageView successMark;

    public DidipayLoadingBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public DidipayLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        successMark = new ImageView(context);
        successMark.setImageResource(android.R.drawable.checkbox_on_background);
        successMark.setVisibility(GONE);
        addView(successMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Tinted with the colour readAttribute finds in the XML attributes (0 keeps the default). */
    public DidipayLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color}, defStyleAttr, 0);
        int color = readAttribute(typedArray);
        typedArray.recycle();
        if (color != 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public int readAttribute(TypedArray typedArray) {
        return typedArray.getColor(0, 0);
    }

    public DidipayLoadingBar(Context context, String color) {
        this(context, (AttributeSet) null);
        try {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(color)));
        } catch (IllegalArgumentException ignored) {
            // keeps the default colour
        }
    }

    public void startLoading() {
        successMark.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
    }

    public void showSuccess() {
        progressBar.setVisibility(GONE);
        successMark.setVisibility(VISIBLE);
    }
}
