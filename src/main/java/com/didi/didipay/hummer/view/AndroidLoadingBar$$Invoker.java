/*
 * Bridge for the AndroidLoadingBar script component. b constructs a DidiPayLoadingHummerView from
 * the field a, the JS value and the first argument as tag, using null if that argument is absent.
 * e routes showSuccess, start and stop to the view, ignores other names and always returns null.
 */
package com.didi.didipay.hummer.view;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

/**
 * Component 的调用代理类
 */
public class AndroidLoadingBar$$Invoker extends BaseInvoker<DidiPayLoadingHummerView> {

    @Override
    public DidiPayLoadingHummerView b(JSValue jsValue, Object[] args) {
        return new DidiPayLoadingHummerView(a, jsValue, (args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null));
    }

    @Override
    public String getName() {
        return "AndroidLoadingBar";
    }

    @Override
    public Object e(DidiPayLoadingHummerView target, String method, Object[] args) {
        switch (method) {
            case "showSuccess":
                target.showSuccess();break;
            case "stop":
                target.stop();break;
            case "start":
                target.start();break;
            default:break;
        }
        return null;
    }

}
