package com.didi.didipay.pay.view.loadingstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading state of a wallet page: loading with a text, success, or hidden.
 */
public class DidipayLoadingStateView extends LinearLayout {
    private final DidipayLoadingBar loadingBar;
    private final TextView textView;

    public DidipayLoadingStateView(Context context) {
        this(context, null);
    }

    public DidipayLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingBar = new DidipayLoadingBar(context, "#FC9153");
        addView(loadingBar);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setState(State state) {
        switch (state) {
            case LOADING_STATE:
                setVisibility(VISIBLE);
                loadingBar.startLoading();
                break;
            case SUCCESS_STATE:
                setVisibility(VISIBLE);
                loadingBar.showSuccess();
                break;
            default:
                loadingBar.stopLoading();
                setVisibility(GONE);
        }
    }

    public enum State {
        LOADING_STATE,
        SUCCESS_STATE,
        HIDE_LOADING
    }
}
