/*
 * Routes script method calls on "WheelView" to HMXWheelView. b passes the field a and the script
 * object to the component constructor. e converts arguments for setData, setOnItemSelectedListener
 * and setSelectedPosition before forwarding them, and returns null each time.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WheelView$$Invoker extends BaseInvoker<HMXWheelView> {
    @Override
    public HMXWheelView b(JSValue jsValue, Object[] objects) {
        return new HMXWheelView(a, jsValue);
    }

    @Override
    public String getName() {
        return "WheelView";
    }

    @Override
    public Object e(HMXWheelView nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "setData": {
                // args[0] must be a String, which HMGsonUtil.a parses into a List<String>. A
                // missing or null argument passes null, which setData ignores.
                List<String> arg0 = args.length > 0 && args[0] != null ? (List<String>) HMGsonUtil.a((String) args[0], new TypeToken<java.util.List<String>>(){}.getType()) : null;
                nativeObj.setData(arg0);
                break;
            }
            case "setOnItemSelectedListener": {
                JSCallback arg0 = args.length > 0 && args[0] != null ? (JSCallback) args[0] : null;
                // A null callback still installs a listener on the wheel, but that listener
                // forwards nothing.
                nativeObj.setOnItemSelectedListener(arg0);
                break;
            }
            case "setSelectedPosition": {
                // A missing or null value becomes 0, selecting the first item; a fractional Number
                // is truncated, so 2.7 becomes 2.
                int arg0 = args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0;
                nativeObj.setSelectedPosition(arg0);
                break;
            }
        }
        return null;
    }
}
