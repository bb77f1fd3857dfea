/*
 * Adapts the swarm toolkit's logging calls onto the app's LoggerFactory loggers. Five query
 * methods report whether trace, debug, info, warn or error is enabled on the one static
 * "LogService" logger. Each write method checks its matching query before writing to a logger
 * obtained for the caller's tag.
 */
package com.didi.sdk.app.swarm;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.swarm.toolkit.LogService;

public class LogServiceImpl implements LogService {
    /**
     * Its levels decide every gate in this class, whatever tag is passed.
     */
    public static final Logger logger = LoggerFactory.getLogger("LogService");

    @Override
    public boolean g() {
        return logger.isWarnEnabled();
    }

    @Override
    public boolean h() {
        return logger.isDebugEnabled();
    }

    @Override
    public void o(String tag, String message, Throwable tr) {
        // Example: if the LogService logger allows only warn and above, a debug call for tag "Net"
        // returns here without touching the "Net" logger.
        if (h()) {
            LoggerFactory.getLogger(tag).debug(message, tr);
        }
    }

    @Override
    public boolean j() {
        return logger.isInfoEnabled();
    }

    @Override
    public boolean n() {
        return logger.isErrorEnabled();
    }

    @Override
    public void m(String tag, String message) {
        if (n()) {
            LoggerFactory.getLogger(tag).error(message);
        }
    }

    @Override
    public void e(String tag, String message, Throwable tr) {
        // Trace writes, here and in i, are gated by d, defined last.
        if (d()) {
            LoggerFactory.getLogger(tag).trace(message, tr);
        }
    }

    @Override
    public void f(String tag, String message, Throwable tr) {
        if (j()) {
            LoggerFactory.getLogger(tag).info(message, tr);
        }
    }

    @Override
    public void l(String tag, String message, Throwable tr) {
        // Warn writes, with or without a Throwable, both use g as their gate.
        if (g()) {
            LoggerFactory.getLogger(tag).warn(message, tr);
        }
    }

    @Override
    public void a(String tag, String message) {
        if (h()) {
            LoggerFactory.getLogger(tag).debug(message);
        }
    }

    @Override
    public void c(String tag, String message, Throwable tr) {
        if (n()) {
            LoggerFactory.getLogger(tag).error(message, tr);
        }
    }

    @Override
    public void b(String tag, String message) {
        if (g()) {
            LoggerFactory.getLogger(tag).warn(message);
        }
    }

    @Override
    public void k(String tag, String message) {
        if (j()) {
            LoggerFactory.getLogger(tag).info(message);
        }
    }

    @Override
    public void i(String tag, String message) {
        if (d()) {
            LoggerFactory.getLogger(tag).trace(message);
        }
    }

    /**
     * Returns logger.isTraceEnabled(), the gate for e and i.
     */
    @Override
    public boolean d() {
        return logger.isTraceEnabled();
    }
}
