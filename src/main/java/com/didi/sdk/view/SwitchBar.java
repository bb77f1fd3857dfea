/*
 * ImageButton used as a toggle switch whose checked state is the view's selected state. Each click
 * flips the state and reports the new value to the optional listener; setChecked changes it
 * without notifying. The background comes from the theme style in ProductControllerStyleManager,
 * falling back to the built-in selector when that resource id is 0.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.dialog.ProductControllerStyleManager;

public class SwitchBar extends ImageButton implements View.OnClickListener {

    public SwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchBar(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        // A resource id of 0 means the theme gives no switch background, so the default selector
        // is used.
        if (ProductControllerStyleManager.getInstance().getThemeStyle().getSwitchBackgroundRes() == 0) {
            setBackgroundResource(R.drawable.common_switch_selector);
        } else {
            setBackgroundResource(ProductControllerStyleManager.getInstance().getThemeStyle().getSwitchBackgroundRes());
        }
        // The view is its own click listener; a later setOnClickListener call from outside would
        // replace it and stop the toggling.
        setOnClickListener(this);
    }

    public boolean getChecked() {
        return this.isSelected();
    }

    @Override
    public void onClick(View arg0) {
        // The state flips before the listener runs, so the listener receives the new value.
        this.setSelected(!this.isSelected());
        if (changeListener != null) {
            changeListener.onCheckedChanged(this, isSelected());
        }
    }

    public void setChecked(boolean checked) {
        // Changes the state silently; the change listener is called only on clicks.
        this.setSelected(checked);
    }

    public interface OnChangedListener {
        public void onCheckedChanged(SwitchBar swi, boolean isChecked);
    }

    private OnChangedListener changeListener;

    public void setOnChangedListener(OnChangedListener listener) {
        changeListener = listener;
    }

}
