package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.valrelin.didipay.hummer.bridge.DDPHummerAdapter$$Invoker;

/**
 * Registers the didipay bridge with a page.
 */
public class HummerRegister$$didipay_hummer_bridge {

    public static void register(HummerContext context) {
        context.registerInvoker(new DDPHummerAdapter$$Invoker());
    }
}
