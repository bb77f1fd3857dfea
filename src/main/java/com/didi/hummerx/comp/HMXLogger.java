/*
 * Forwards JS log calls to the LoggerService from ServiceLoader, choosing the trace method by
 * numeric level. Calls with a blank tag or message are dropped before the service is fetched.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.ph.foundation.service.logger.LoggerService;
import com.didi.ph.serviceloader.ServiceLoader;

@Component("Logger")
public class HMXLogger {
    /**
     * Level codes sent by JS, from 1 for verbose up to 5 for error.
     */
    private static final int V = 1;
    private static final int D = 2;
    private static final int I = 3;
    private static final int W = 4;
    private static final int E = 5;

    @JsMethod("log")
    public static void log(String tag, String msg, int level) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        LoggerService loggerService = ServiceLoader.getService(LoggerService.class);
        switch (level) {
            case D:
                loggerService.traceD(tag, msg);
                break;
            case I:
                loggerService.traceI(tag, msg);
                break;
            case W:
                loggerService.traceW(tag, msg);
                break;
            case E:
                loggerService.traceE(tag, msg);
                break;
            // Any level outside 2 to 5, including 1, 0 and negative values, is logged as verbose.
            case V:
            default:
                loggerService.traceV(tag, msg);
                break;
        }
    }
}
