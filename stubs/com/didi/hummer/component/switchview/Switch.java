// Stand-in for the Hummer SDK's built-in Switch component.
package com.didi.hummer.component.switchview;

import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class Switch extends HMBase<android.widget.Switch> {
    public Switch(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected android.widget.Switch createViewInstance(Context context) {
        return new android.widget.Switch(context);
    }

    public void setChecked(boolean checked) {
        getView().setChecked(checked);
    }
}
