/*
 * A View that holds only a checked flag; setChecked just stores it, and both constructors call the
 * initView hook, which is empty here.
 */
package com.didi.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NewSwitchBar extends View{

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked){
        this.checked = checked;
    }

    public NewSwitchBar(Context context) {
        super(context);
        initView();
    }

    public NewSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
    }
}
