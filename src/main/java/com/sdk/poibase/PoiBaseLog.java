package com.sdk.poibase;

/**
 * Log of the POI and pin-selector code, written through {@link L}.
 */
public final class PoiBaseLog {

    private PoiBaseLog() {
    }

    public static void info(String tag, String message, Object... args) {
        L.info(tag, message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        L.debug(tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        L.warn(tag, message, args);
    }

    public static void log(String tag, String message, Object... args) {
        info(tag, message, args);
    }
}
