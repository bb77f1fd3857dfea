package com.didi.payment.hummer;

import com.didi.hummer.context.HummerContext;

/** Lets the host add its native functions to each new page context. */
public interface CustomJSInitCallback {
    void onJSContextInit(HummerContext hummerContext);
}
