/*
 * Binds "UniPay" to an HMXUniPay built from a.h(). The two open calls parse their first argument
 * from text into a Map<String, Object> and pass an optional callback, while the two close calls
 * take no arguments. All four forward to the same instance and return null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class UniPay$$Invoker extends BaseInvoker<HMXUniPay> {
    @Override
    public HMXUniPay b(JSValue jsValue, Object[] objects) {
        return new HMXUniPay(a.h());
    }

    @Override
    public String getName() {
        return "UniPay";
    }

    @Override
    public Object e(HMXUniPay nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "openUniPay": {
                // args[0] must be a String for the cast; a missing or null argument passes a null
                // map.
                Map arg0 = args.length > 0 && args[0] != null ? (Map) HMGsonUtil.a((String) args[0], new TypeToken<java.util.Map<String, Object>>(){}.getType()) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                nativeObj.openUniPay(arg0, arg1);
                break;
            }
            case "closePay": {
                // Any arguments sent with closePay are ignored.
                nativeObj.closePay();
                break;
            }
            case "openUniPrepay": {
                // Uses the same map parsing and callback handling as openUniPay.
                Map arg0 = args.length > 0 && args[0] != null ? (Map) HMGsonUtil.a((String) args[0], new TypeToken<java.util.Map<String, Object>>(){}.getType()) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                nativeObj.openUniPrepay(arg0, arg1);
                break;
            }
            case "closePrePay": {
                nativeObj.closePrePay();
                break;
            }
        }
        return null;
    }
}
