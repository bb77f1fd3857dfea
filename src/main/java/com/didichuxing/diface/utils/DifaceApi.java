package com.didichuxing.diface.utils;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;

/**
 * Parameters every face service request carries.
 */
public class DifaceApi {

    public static void putParam(String key, String value) {
        BizAccessInterceptor.putAccessParam(key, value);
    }
}
