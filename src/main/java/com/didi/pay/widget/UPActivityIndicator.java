package com.didi.pay.widget;

import android.content.Context;
import android.widget.ProgressBar;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

/**
 * The cashier's spinner.
 */
@Component("UPActivityIndicator")
public class UPActivityIndicator extends HMBase<ProgressBar> {
    public UPActivityIndicator(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected ProgressBar createViewInstance(Context context) {
        return new ProgressBar(context);
    }
}
