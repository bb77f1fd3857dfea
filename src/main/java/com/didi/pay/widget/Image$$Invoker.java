package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the Image component.
 */
public class Image$$Invoker extends ComponentInvoker<Image> {
    @Override
    public String getName() {
        return "Image";
    }

    @Override
    protected Class<Image> componentClass() {
        return Image.class;
    }

    @Override
    public Image b(JSValue jsValue, Object[] args) {
        return new Image(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}
