/*
 * Shows an alert dialog whose content is a single button inflated from a layout resource. Call
 * setData before the content view is created, because createContentView copies the stored text and
 * listener onto the button only at that moment.
 */
package com.didi.sdk.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;

public class LongPressDialog extends AlertDialogBase {
    private View view;
    private Button button;
    private String text;
    private View.OnClickListener clickListener;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.view_long_press_dialog_btn, container);
        button = view.findViewById(R.id.button);
        button.setText(text);
        button.setOnClickListener(clickListener);
        return view;
    }

    public void setData(String text, View.OnClickListener clickListener) {
        this.text = text;
        this.clickListener = clickListener;
    }
}
