/*
 * Cascading picker dialog with the same wiring as SimplePickerV1, but it always uses the second
 * header style. The CommonPopupTitleBar is hidden, and the second title text and confirm button
 * are shown regardless of theme. A title and message set before initView are stored and applied in
 * bindTitleBar, while later ones go straight to the views. Confirming notifies the selection and
 * then dismisses, whereas the close icon and the title bar's left button only dismiss.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

public class SimplePickerV2<T extends IPickerData> extends PickerBaseTree<T> {
    private CommonPopupTitleBar titleBar;
    private CharSequence title;
    private String message;

    public static <T extends IPickerData> void onConfirmClick(SimplePickerV2<T> simplePicker) {
        simplePicker.confirm();
    }

    private void bindTitleBar(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        TextView titleBar2 = view.findViewById(R.id.title_bar2);
        view.findViewById(R.id.rl_root);
        View containertitle_bar = view.findViewById(R.id.containertitle_bar);
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick(SimplePickerV2.this);
            }
        });
        TextView tv_confirm2 = view.findViewById(R.id.tv_confirm2);
        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The title bar is still given the title, message and click handlers above while hidden,
        // so setTitle and setMessage keep working on it.
        titleBar.setVisibility(View.GONE);
        tv_confirm2.setVisibility(View.VISIBLE);
        containertitle_bar.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(SimplePickerV2.this);
            }
        });
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        FrameLayout time_picker = view.findViewById(R.id.time_picker);
        // The wheels already exist here because super.initView ran first.
        time_picker.addView(wheelContainer);
    }

    private void confirm() {
        notifySelected();
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    public void setMessage(String message) {
        // Before initView binds the title bar, the message is stored for bindTitleBar instead.
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    @Override
    public void initView() {
        super.initView();
        bindTitleBar(rootView);
    }

    public void setTitle(CharSequence title) {
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
            TextView titleBar2 = rootView.findViewById(R.id.title_bar2);
            titleBar2.setText(title.toString());
        } else {
            this.title = title;
        }
    }
}
