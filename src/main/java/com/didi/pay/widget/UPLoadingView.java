package com.didi.pay.widget;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.pay.base.PayLoadingView;

/**
 * The cashier's loading bar, which ends in a tick on success.
 */
@Component("UPLoadingView")
public class UPLoadingView extends HMBase<PayLoadingView> {
    public UPLoadingView(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected PayLoadingView createViewInstance(Context context) {
        return new PayLoadingView(context);
    }

    public void start() {
        getView().startLoading();
    }

    public void stop() {
        getView().stopLoading();
    }

    public void showSuccess() {
        getView().showSuccess();
    }
}
