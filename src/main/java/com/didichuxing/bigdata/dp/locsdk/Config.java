package com.didichuxing.bigdata.dp.locsdk;

/**
 * SDK-wide location settings.
 */
public class Config {

    public enum LocateMode {
        HIGH_ACCURATE, SAVE_GPS_POWER
    }

    public enum LocatePermissonStrategy {
        LOCATE_WITHOUT_PERMISSION, DONT_LOCATE_WITHOUT_PERMISSION
    }

    public static volatile LocateMode locateMode = LocateMode.HIGH_ACCURATE;

    public static volatile LocatePermissonStrategy permissionStrategy = LocatePermissonStrategy.DONT_LOCATE_WITHOUT_PERMISSION;

    private static volatile boolean reportEnabled = true;

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }
}
