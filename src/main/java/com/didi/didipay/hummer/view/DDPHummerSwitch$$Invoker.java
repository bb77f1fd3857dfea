/*
 * Bridge for the DDPHummerSwitch script component. b builds a DidiPaySwitchHummerView, and e maps
 * setChecked, checkListener and getChecked onto it.
 */
package com.didi.didipay.hummer.view;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

/**
 * Component 的调用代理类
 */
public class DDPHummerSwitch$$Invoker extends BaseInvoker<DidiPaySwitchHummerView> {

    @Override
    public DidiPaySwitchHummerView b(JSValue jsValue, Object[] args) {
        return new DidiPaySwitchHummerView(a, jsValue, (args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null));
    }

    @Override
    public String getName() {
        return "DDPHummerSwitch";
    }

    @Override
    public Object e(DidiPaySwitchHummerView target, String method, Object[] args) {
        switch (method) {
            case "setChecked":
                // A missing or null first argument means unchecked. A non-Boolean value would
                // throw ClassCastException.
                target.setChecked((args.length > 0 && args[0] != null ? (boolean) (Boolean) args[0] : false)); return null;
            case "checkListener":
                target.checkListener((args.length > 0 && args[0] != null ? (JSCallback) args[0] : null)); return null;
            case "getChecked":
                // getChecked is the only method whose value is returned to the script, boxed as
                // Boolean. Unknown names return null.
                return Boolean.valueOf(target.getChecked());
            default:break;
        }
        return null;
    }

}
