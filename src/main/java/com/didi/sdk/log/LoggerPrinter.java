package com.didi.sdk.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes to logcat under its tag, prefixed with the calling method and as many stack frames as
 * the tag's settings ask for. Each tag has its own {@link Settings}; a NONE level or a disabled
 * setting silences the tag.
 */
class LoggerPrinter implements Printer {
    private static final Map<String, Settings> SETTINGS = new HashMap<>();

    private final String tag;
    private final int methodCount;

    LoggerPrinter() {
        this(Logger.defaultTag, 2);
    }

    private LoggerPrinter(String tag, int methodCount) {
        this.tag = tag == null ? Logger.defaultTag : tag;
        this.methodCount = methodCount;
    }

    @Override
    public Printer forTag(String str, int methodCount) {
        return new LoggerPrinter(str, methodCount);
    }

    @Override
    public Settings getSettings() {
        return getSettingsForTag(tag);
    }

    @Override
    public synchronized Settings getSettingsForTag(String str) {
        String key = str == null ? Logger.defaultTag : str;
        synchronized (SETTINGS) {
            Settings settings = SETTINGS.get(key);
            if (settings == null) {
                settings = new Settings();
                SETTINGS.put(key, settings);
            }
            return settings;
        }
    }

    private void log(int priority, Throwable th, String str, Object... args) {
        Settings settings = getSettings();
        if (!settings.isEnabled() || settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String message = str == null ? "" : str;
        if (args != null && args.length > 0) {
            try {
                message = String.format(message, args);
            } catch (RuntimeException ignored) {
            }
        }
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int first = 0;
        while (first < trace.length && (LoggerPrinter.class.getName().equals(trace[first].getClassName())
                || Logger.class.getName().equals(trace[first].getClassName())
                || Printer.class.getName().equals(trace[first].getClassName()))) {
            first++;
        }
        first += settings.getStackOffset();
        for (int i = 0; i < methodCount && first + i < trace.length; i++) {
            StackTraceElement e = trace[first + i];
            sb.append(i == 0 ? "" : " <- ").append(e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1))
                    .append('.').append(e.getMethodName()).append(':').append(e.getLineNumber());
        }
        if (sb.length() > 0) {
            sb.append(" | ");
        }
        sb.append(message);
        if (th != null) {
            sb.append('\n').append(Log.getStackTraceString(th));
        }
        Log.println(priority, tag, sb.toString());
        TraceLogListener listener = TraceLogHolder.getInstance().getListener();
        if (listener != null) {
            listener.onTrace(tag, sb.toString());
        }
    }

    @Override
    public void debug(String str, Object... objArr) {
        log(Log.DEBUG, null, str, objArr);
    }

    @Override
    public void error(Throwable th, String str, Object... objArr) {
        log(Log.ERROR, th, str, objArr);
    }

    @Override
    public void warn(String str, Object... objArr) {
        log(Log.WARN, null, str, objArr);
    }

    @Override
    public void message(String str) {
        log(Log.INFO, null, str);
    }

    @Override
    public void notice(String str, Object... objArr) {
        log(Log.INFO, null, str, objArr);
    }

    @Override
    public void verbose(String str, Object... objArr) {
        log(Log.VERBOSE, null, str, objArr);
    }

    @Override
    public void fatal(String str, Object... objArr) {
        log(Log.ASSERT, null, str, objArr);
    }

    @Override
    public void json(String str) {
        String text = str;
        try {
            String trimmed = str == null ? "" : str.trim();
            if (trimmed.startsWith("{")) {
                text = new org.json.JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new org.json.JSONArray(trimmed).toString(2);
            }
        } catch (org.json.JSONException ignored) {
        }
        log(Log.DEBUG, null, text);
    }

    @Override
    public void trace(String str, Object... objArr) {
        log(Log.VERBOSE, null, str, objArr);
    }

    @Override
    public void xml(String str) {
        log(Log.DEBUG, null, str);
    }
}
