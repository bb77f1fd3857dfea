package com.didi.sdk.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.view.BaseDialogFragment;

/**
 * A spinner with a message.
 */
public class ProgressDialogFragment extends BaseDialogFragment {
    private CharSequence content;
    private boolean cancelable;
    private int indeterminateDrawable;

    public void setContent(CharSequence content, boolean cancelable) {
        this.content = content;
        this.cancelable = cancelable;
        setCancelable(cancelable);
    }

    public void setIndeterminateDrawable(int drawableRes) {
        this.indeterminateDrawable = drawableRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (20 * density);
        root.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        if (indeterminateDrawable != 0) {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(indeterminateDrawable));
        }
        root.addView(progressBar);
        TextView text = new TextView(inflater.getContext());
        text.setText(content);
        text.setPadding(pad / 2, 0, 0, 0);
        root.addView(text);
        return root;
    }
}
