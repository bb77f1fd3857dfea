package com.didi.sdk.app.swarm;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.swarm.toolkit.LogService;

/**
 * Each write checks a level on the shared LogService logger, then writes through a logger fetched
 * for the caller's tag.
 */
public class LogServiceImpl implements LogService {
    public static final Logger logger = LoggerFactory.d("LogService");

    @Override
    public boolean g() {
        return logger.g();
    }

    @Override
    public boolean h() {
        return logger.h();
    }

    /**
     * Gated by h(), as is a().
     */
    @Override
    public void o(String tag, String message, Throwable tr) {
        if (h()) {
            LoggerFactory.d(tag).o(message, tr);
        }
    }

    @Override
    public boolean j() {
        return logger.j();
    }

    @Override
    public boolean n() {
        return logger.n();
    }

    /**
     * Gated by n(), as is c().
     */
    @Override
    public void m(String tag, String message) {
        if (n()) {
            LoggerFactory.d(tag).k(message);
        }
    }

    /**
     * Gated by d(), as is i().
     */
    @Override
    public void e(String tag, String message, Throwable tr) {
        if (d()) {
            LoggerFactory.d(tag).u(message, tr);
        }
    }

    /**
     * Gated by j(), as is k().
     */
    @Override
    public void f(String tag, String message, Throwable tr) {
        if (j()) {
            LoggerFactory.d(tag).t(message, tr);
        }
    }

    /**
     * Gated by g(), as is b().
     */
    @Override
    public void l(String tag, String message, Throwable tr) {
        if (g()) {
            LoggerFactory.d(tag).m(message, tr);
        }
    }

    @Override
    public void a(String tag, String message) {
        if (h()) {
            LoggerFactory.d(tag).l(message);
        }
    }

    @Override
    public void c(String tag, String message, Throwable tr) {
        if (n()) {
            LoggerFactory.d(tag).d(message, tr);
        }
    }

    @Override
    public void b(String tag, String message) {
        if (g()) {
            LoggerFactory.d(tag).i(message);
        }
    }

    @Override
    public void k(String tag, String message) {
        if (j()) {
            LoggerFactory.d(tag).p(message);
        }
    }

    @Override
    public void i(String tag, String message) {
        if (d()) {
            LoggerFactory.d(tag).w(message);
        }
    }

    /**
     * Returns logger.r(), the gate for e and i.
     */
    @Override
    public boolean d() {
        return logger.r();
    }
}
