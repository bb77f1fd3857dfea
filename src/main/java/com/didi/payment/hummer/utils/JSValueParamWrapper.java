package com.didi.payment.hummer.utils;

import com.didi.payment.base.utils.MapParamWrapper;

import java.util.Map;

/** Typed reads from the params a Hummer page passed to a native call. */
public class JSValueParamWrapper extends MapParamWrapper {

    public JSValueParamWrapper(Map<String, Object> map) {
        super(map);
    }
}
