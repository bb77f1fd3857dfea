/*
 * Wraps a SwitchButton for script code. createViewInstance builds the button. setChecked and
 * getChecked write and read its state. checkListener forwards each checked change to a script
 * callback.
 */
package com.didi.didipay.hummer.view;

import android.content.Context;

import com.didi.didipay.pay.view.widget.SwitchButton;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

@Component("DDPHummerSwitch")
public class DidiPaySwitchHummerView extends HMBase<SwitchButton> {
    public DidiPaySwitchHummerView(HummerContext hummerContext, JSValue jsValue, String functionArgs) {
        super(hummerContext, jsValue, functionArgs);
    }


    @JsMethod("checkListener")
    public void checkListener(JSCallback jsCallback) {
        // A null callback or absent view returns early and installs nothing. Otherwise each
        // checked change passes the new boolean flag to the callback.
        if (jsCallback == null || getView() == null) {
            return;
        }
        getView().setOnCheckedChangeListener((buttonView, isChecked) ->
                jsCallback.d(isChecked)
        );
    }

    @JsMethod("getChecked")
    public boolean getChecked() {
        if (getView() != null) {
            return getView().isChecked();
        }
        // With no view, the switch reports unchecked.
        return false;
    }

    @JsMethod("setChecked")
    public void setChecked(boolean checked) {
        if (getView() != null) {
            getView().setChecked(checked);
        }
    }

    @Override
    public SwitchButton createViewInstance(Context context) {
        return new SwitchButton(context);
    }
}
