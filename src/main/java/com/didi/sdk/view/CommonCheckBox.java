/*
 * ImageView used as a check box whose background is chosen from the shared
 * ProductControllerStyleManager theme style by applyStyle, which all three constructors call.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.dialog.ProductControllerStyleManager;

public class CommonCheckBox extends ImageView {
    public CommonCheckBox(Context context) {
        super(context);
        applyStyle();
    }

    public void applyStyle() {
        // Type 0 keeps the built-in checkbox_check_status drawable; any other type uses the
        // drawable resource the theme style supplies.
        if (ProductControllerStyleManager.getInstance().getThemeStyle().getCheckBoxType() == 0) {
            setBackgroundResource(R.drawable.checkbox_check_status);
            return;
        }
        setBackgroundResource(ProductControllerStyleManager.getInstance().getThemeStyle().getCheckBoxDrawable());
    }

    public CommonCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public CommonCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }
}
