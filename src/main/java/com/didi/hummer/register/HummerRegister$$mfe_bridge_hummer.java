package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.valrelin.hummer.bridge.MFEHummerPageBridge$$Invoker;

/**
 * Registers the MFE page bridge with a page.
 */
public class HummerRegister$$mfe_bridge_hummer {

    public static void register(HummerContext context) {
        context.registerInvoker(new MFEHummerPageBridge$$Invoker());
    }
}
