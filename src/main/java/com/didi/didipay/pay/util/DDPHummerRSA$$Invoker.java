/*
 * Exposes EncryptionUtils to script under the name DDPHummerRSA. Method b creates a fresh instance
 * and ignores its arguments; method e dispatches on the method name, and only "encrypt" produces a
 * result.
 */
package com.didi.didipay.pay.util;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class DDPHummerRSA$$Invoker extends BaseInvoker<EncryptionUtils> {

    @Override
    public EncryptionUtils b(JSValue jsValue, Object[] args) {
        return new EncryptionUtils();
    }

    @Override
    public String getName() {
        return "DDPHummerRSA";
    }

    @Override
    public Object e(EncryptionUtils object, String methodName, Object[] args) {
        Object result = null;
        // encrypt is called statically, so the object argument goes unused. A missing or null
        // argument becomes null, and any other argument goes through String.valueOf, so a number
        // 123 becomes "123". Every other method name returns null.
        switch (methodName) {
            case "encrypt":
                String pasword = null;
                String pupKey = null;
                if (args.length > 0 && args[0] != null) {
                    pasword = String.valueOf(args[0]);
                }
                if (args.length > 1 && args[1] != null) {
                    pupKey = String.valueOf(args[1]);
                }
                result = EncryptionUtils.encrypt(pasword, pupKey);
                break;
            default:
                break;
        }
        return result;
    }
}
