package com.garmetro.finance.dcep.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The e-CNY pages' spinning indicator.
 */
public class DcepLoadingBar extends FrameLayout {
    private final ProgressBar progressBar;

    public DcepLoadingBar(Context context) {
        this(context, null);
    }

    public DcepLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
    }
}
