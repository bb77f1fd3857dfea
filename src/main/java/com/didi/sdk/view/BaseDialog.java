/*
 * Dialog that reports its simple class name and calls onContentViewChanged before any content view
 * is installed.
 */
package com.didi.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 获取当前Dialog名字
     */
    public String getDialogName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating here and delegating to the View overload makes the hook run for layout IDs
        // too.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        onContentViewChanged(view);
        super.setContentView(view);
    }

    /**
     * 设置内容View前的回调，子类可覆写
     */

    public void onContentViewChanged(View view) {

    }

}
