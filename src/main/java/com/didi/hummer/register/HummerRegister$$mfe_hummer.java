package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;

/**
 * Registers the MFE container module's Hummer components with a page: the module declares none.
 */
public class HummerRegister$$mfe_hummer {

    public static void register(HummerContext context) {
    }
}
