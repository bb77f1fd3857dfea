package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;

/**
 * Registers the MFE info module's Hummer components with a page: the module declares none.
 */
public class HummerRegister$$mfe_info_hummer {

    public static void register(HummerContext context) {
    }
}
