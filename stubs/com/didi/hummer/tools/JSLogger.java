// Stand-in for the Hummer SDK's JSLogger: hands script log lines to the app's logger.
package com.didi.hummer.tools;

public final class JSLogger {
    public interface Logger {
        void a(int level, String msg);
    }

    private static Logger logger;

    private JSLogger() {
    }

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void log(int level, String msg) {
        Logger l = logger;
        if (l != null) {
            l.a(level, msg);
        }
    }
}
