package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the UPAnimateImageView component.
 */
public class UPAnimateImageView$$Invoker extends ComponentInvoker<UPAnimateImageView> {
    @Override
    public String getName() {
        return "UPAnimateImageView";
    }

    @Override
    protected Class<UPAnimateImageView> componentClass() {
        return UPAnimateImageView.class;
    }

    @Override
    public UPAnimateImageView b(JSValue jsValue, Object[] args) {
        return new UPAnimateImageView(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}
