package com.didi.pay.widget;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.pay.base.PaySuccessView;

/**
 * The cashier's paid tick.
 */
@Component("UPSuccessView")
public class UPSuccessView extends HMBase<PaySuccessView> {
    public UPSuccessView(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected PaySuccessView createViewInstance(Context context) {
        return new PaySuccessView(context);
    }

    public void startAnimation() {
        getView().startAnimation();
    }
}
