package com.didi.sdk.logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loggers by name. {@link #init} sets the level for every process; {@link #initMainProcess} also
 * writes each entry to files/logs/log-yyyyMMdd.txt on one background thread.
 */
public class LoggerFactory {
    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();
    private static volatile Level sLevel = Level.TRACE;
    private static volatile LoggerConfig sConfig;
    private static volatile File sLogDir;
    private static ExecutorService sWriter;

    public static Logger getLogger(String name) {
        return getLoggerWithTag(name, name);
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLoggerWithTag(String name, String tag) {
        String key = name + '\u0000' + tag;
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new Logger(name, tag);
            Logger old = LOGGERS.put(key, logger);
            if (old != null) {
                logger = old;
            }
        }
        return logger;
    }

    public static void init(Context context, LoggerConfig config) {
        sConfig = config;
        if (config != null && config.getLogLevel() != null) {
            sLevel = config.getLogLevel();
        }
    }

    public static synchronized void initMainProcess(Context context, LoggerConfig config) {
        init(context, config);
        File dir = new File(context.getFilesDir(), "logs");
        if (dir.isDirectory() || dir.mkdirs()) {
            sLogDir = dir;
            if (sWriter == null) {
                sWriter = Executors.newSingleThreadExecutor();
            }
        }
    }

    static Level getLevel() {
        return sLevel;
    }

    public static LoggerConfig getConfig() {
        return sConfig;
    }

    static void write(final Level level, final String tag, final String text) {
        final File dir = sLogDir;
        final ExecutorService writer = sWriter;
        if (dir == null || writer == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        final String thread = Thread.currentThread().getName();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Date date = new Date(time);
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
                String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
                try (Writer out = new FileWriter(new File(dir, "log-" + day + ".txt"), true)) {
                    out.write(stamp + ' ' + level.name().charAt(0) + '/' + tag + " [" + thread + "] " + text + '\n');
                } catch (IOException ignored) {
                }
            }
        });
    }
}
