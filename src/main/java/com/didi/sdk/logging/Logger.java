package com.didi.sdk.logging;

import android.util.Log;

/**
 * A named logger: each entry goes to logcat under the logger's tag and, once the main process is
 * set up, to the log file of {@link LoggerFactory}. Messages with arguments are String.format
 * patterns. The one-letter methods are the level methods in the form their callers use:
 * w/u/r trace, l/o/h debug, p/t/j info, i/m/g warn, k/d/n error.
 */
public class Logger {
    private final String name;
    private final String tag;

    protected Logger(String name) {
        this(name, name);
    }

    protected Logger(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    private boolean enabled(Level level) {
        return level.ordinal() >= LoggerFactory.getLevel().ordinal();
    }

    /**
     * Every level method ends here; a subclass may write entries elsewhere by overriding it.
     */
    protected void log(Level level, String msg, Object[] args, Throwable tr) {
        if (!enabled(level)) {
            return;
        }
        String text = msg;
        if (args != null && args.length > 0 && msg != null) {
            try {
                text = String.format(msg, args);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(msg);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level.priority, tag, String.valueOf(text));
        LoggerFactory.write(level, tag, String.valueOf(text));
    }

    public boolean isTraceEnabled() {
        return enabled(Level.TRACE);
    }

    public boolean isDebugEnabled() {
        return enabled(Level.DEBUG);
    }

    public void trace(String msg, Object... args) {
        log(Level.TRACE, msg, args, null);
    }

    public void debug(String msg, Object... args) {
        log(Level.DEBUG, msg, args, null);
    }

    public void debug(String msg, Throwable tr) {
        log(Level.DEBUG, msg, null, tr);
    }

    public void info(String msg, Object... args) {
        log(Level.INFO, msg, args, null);
    }

    public void info(String msg, Throwable tr) {
        log(Level.INFO, msg, null, tr);
    }

    public void warn(String msg, Object... args) {
        log(Level.WARN, msg, args, null);
    }

    public void warn(String msg, Throwable tr) {
        log(Level.WARN, msg, null, tr);
    }

    public void error(String msg, Object... args) {
        log(Level.ERROR, msg, args, null);
    }

    public void error(String msg, Throwable tr) {
        log(Level.ERROR, msg, null, tr);
    }

    public boolean r() {
        return enabled(Level.TRACE);
    }

    public void w(String msg, Object... args) {
        log(Level.TRACE, msg, args, null);
    }

    public void u(String msg, Throwable tr) {
        log(Level.TRACE, msg, null, tr);
    }

    public boolean h() {
        return enabled(Level.DEBUG);
    }

    public void l(String msg, Object... args) {
        log(Level.DEBUG, msg, args, null);
    }

    public void f(String msg, Object... args) {
        log(Level.DEBUG, msg, args, null);
    }

    public void o(String msg, Throwable tr) {
        log(Level.DEBUG, msg, null, tr);
    }

    public boolean j() {
        return enabled(Level.INFO);
    }

    public void p(String msg, Object... args) {
        log(Level.INFO, msg, args, null);
    }

    public void t(String msg, Throwable tr) {
        log(Level.INFO, msg, null, tr);
    }

    public boolean g() {
        return enabled(Level.WARN);
    }

    public void i(String msg, Object... args) {
        log(Level.WARN, msg, args, null);
    }

    public void c(String msg, Object... args) {
        log(Level.WARN, msg, args, null);
    }

    public void m(String msg, Throwable tr) {
        log(Level.WARN, msg, null, tr);
    }

    public boolean n() {
        return enabled(Level.ERROR);
    }

    public void k(String msg, Object... args) {
        log(Level.ERROR, msg, args, null);
    }

    public void e(String msg, Object... args) {
        log(Level.ERROR, msg, args, null);
    }

    public void d(String msg, Throwable tr) {
        log(Level.ERROR, msg, null, tr);
    }
}
