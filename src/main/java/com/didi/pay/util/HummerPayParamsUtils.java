package com.didi.pay.util;

import com.didi.payment.base.utils.MapParamWrapper;

/**
 * The current Hummer pay page's params in the universal cashier's form.
 */
public class HummerPayParamsUtils {
    private static MapParamWrapper params;

    public static void setParams(MapParamWrapper wrapper) {
        params = wrapper;
    }
}
