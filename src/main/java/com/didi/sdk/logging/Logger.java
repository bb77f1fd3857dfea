package com.didi.sdk.logging;

import android.util.Log;

/**
 * A named logger: each entry goes to logcat under the logger's tag and, once the main process is
 * set up, to the log file of {@link LoggerFactory}. Messages with arguments are String.format
 * patterns.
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

    public void trace(String msg, Throwable tr) {
        log(Level.TRACE, msg, null, tr);
    }

    public boolean isInfoEnabled() {
        return enabled(Level.INFO);
    }

    public boolean isWarnEnabled() {
        return enabled(Level.WARN);
    }

    public boolean isErrorEnabled() {
        return enabled(Level.ERROR);
    }
}
