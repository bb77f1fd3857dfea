package com.didi.ph.foundation.impl.inner.logger;

import android.util.Log;

import com.didi.ph.foundation.service.logger.LoggerService;
import com.didi.ph.serviceloader.ServicePriority;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * Every entry is written as "[tag] message" through one logger named PHFoundation, e.g.
 * traceI("Net", "ok") logs "[Net] ok".
 */
@ServicePriority(1)
public class LoggerServiceImpl implements LoggerService {

    private Logger logger = LoggerFactory.d("PHFoundation");

    @Override
    public void traceD(String tag, String message) {
        logger.l("[%s] %s", tag, message);
    }

    @Override
    public void traceE(String tag, String message) {
        logger.k("[%s] %s", tag, message);
    }

    @Override
    public void traceI(String tag, String message) {
        logger.p("[%s] %s", tag, message);
    }

    @Override
    public void traceV(String tag, String message) {
        logger.w("[%s] %s", tag, message);
    }

    @Override
    public void traceW(String tag, String message) {
        logger.i("[%s] %s", tag, message);
    }

    /**
     * The stack trace is appended after a comma, giving "[tag] message, <trace>".
     */
    @Override
    public void traceE(String tag, String message, Throwable throwable) {
        logger.k("[%s] %s, %s", tag, message, Log.getStackTraceString(throwable));
    }

    @Override
    public void traceW(String tag, String message, Throwable throwable) {
        logger.i("[%s] %s, %s", tag, message, Log.getStackTraceString(throwable));
    }
}
