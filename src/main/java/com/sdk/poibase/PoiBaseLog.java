package com.sdk.poibase;

/**
 * Log of the POI and pin-selector code, written through {@link L}. {@code h}, {@code b} and
 * {@code d} are the forms some callers use for info, debug and warn.
 */
public final class PoiBaseLog {

    private PoiBaseLog() {
    }

    public static void info(String tag, String message, Object... args) {
        L.info(tag, message, args);
    }

    public static void h(String tag, String message, Object... args) {
        info(tag, message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        L.debug(tag, message, args);
    }

    public static void b(String tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        L.warn(tag, message, args);
    }

    public static void d(String tag, String message, Object... args) {
        warn(tag, message, args);
    }

    public static void log(String tag, String message, Object... args) {
        info(tag, message, args);
    }
}
