/*
 * Routes foundation log calls to one shared logger named "PHFoundation", mapping each trace level
 * to the matching logger level. Every message is prefixed with its tag in brackets.
 */
package com.didi.ph.foundation.impl.inner.logger;

import android.util.Log;

import com.didi.ph.foundation.service.logger.LoggerService;
import com.didi.ph.serviceloader.ServicePriority;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

@ServicePriority(1)
public class LoggerServiceImpl implements LoggerService {

    /**
     * With tag "Net" and message "ok", the logged text is "[Net] ok".
     */
    private Logger logger = LoggerFactory.getLogger("PHFoundation");

    @Override
    public void traceD(String tag, String message) {
        logger.debug("[%s] %s", tag, message);
    }

    @Override
    public void traceE(String tag, String message) {
        logger.error("[%s] %s", tag, message);
    }

    @Override
    public void traceI(String tag, String message) {
        logger.info("[%s] %s", tag, message);
    }

    @Override
    public void traceV(String tag, String message) {
        // Verbose is sent at the logger's trace level.
        logger.trace("[%s] %s", tag, message);
    }

    @Override
    public void traceW(String tag, String message) {
        logger.warn("[%s] %s", tag, message);
    }

    @Override
    public void traceE(String tag, String message, Throwable throwable) {
        // The full stack trace text is appended after a comma, so the error lands in the same log
        // entry as the message.
        logger.error("[%s] %s, %s", tag, message, Log.getStackTraceString(throwable));
    }

    @Override
    public void traceW(String tag, String message, Throwable throwable) {
        logger.warn("[%s] %s, %s", tag, message, Log.getStackTraceString(throwable));
    }
}
